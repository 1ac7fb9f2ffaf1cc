/*
 * Wraps one AjaxGetAskbyIdResult with a getter and setter, and toString shows it in square
 * brackets, or null when unset.
 */
package jalrozo.android.gametools.shouhuan.bean;

public class MessageAskNew {
	private AjaxGetAskbyIdResult AjaxGetAskbyIdResult;

	public AjaxGetAskbyIdResult getAjaxGetAskbyIdResult() {
		return AjaxGetAskbyIdResult;
	}

	public void setAjaxGetAskbyIdResult(
			AjaxGetAskbyIdResult ajaxGetAskbyIdResult) {
		this.AjaxGetAskbyIdResult = ajaxGetAskbyIdResult;
	}

	@Override
	public String toString() {
		return "MessageAskNew [AjaxGetAskbyIdResult=" + AjaxGetAskbyIdResult
				+ "]";
	}
	
}
