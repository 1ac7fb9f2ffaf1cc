/*
 * Wraps one AjaxGetCacheMessageResult with a getter and setter; toString shows the nested object's
 * text in braces, or null if the setter was never called.
 */
package jalrozo.android.gametools.shouhuan.bean;

public class TranCacheMessage{
	private AjaxGetCacheMessageResult AjaxGetCacheMessageResult;

	public AjaxGetCacheMessageResult getAjaxGetCacheMessageResult() {
		return AjaxGetCacheMessageResult;
	}

	public void setAjaxGetCacheMessageResult(
			AjaxGetCacheMessageResult ajaxGetCacheMessageResult) {
		this.AjaxGetCacheMessageResult = ajaxGetCacheMessageResult;
	}

	@Override
	public String toString() {
		return "TranCacheMessage{" +
				"AjaxGetCacheMessageResult=" + AjaxGetCacheMessageResult +
				'}';
	}
}
