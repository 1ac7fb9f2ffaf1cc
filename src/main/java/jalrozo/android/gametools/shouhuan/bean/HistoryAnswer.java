/*
 * Holds one AjaxGetHistoryAsksPagingResult behind a getter and setter; the field stays null until
 * the setter runs, and no other logic is attached.
 */
package jalrozo.android.gametools.shouhuan.bean;

public class HistoryAnswer{
	private AjaxGetHistoryAsksPagingResult AjaxGetHistoryAsksPagingResult;

	public AjaxGetHistoryAsksPagingResult getAjaxGetHistoryAsksPagingResult() {
		return AjaxGetHistoryAsksPagingResult;
	}

	public void setAjaxGetHistoryAsksPagingResult(
			AjaxGetHistoryAsksPagingResult ajaxGetHistoryAsksPagingResult) {
		this.AjaxGetHistoryAsksPagingResult = ajaxGetHistoryAsksPagingResult;
	}
	
}
