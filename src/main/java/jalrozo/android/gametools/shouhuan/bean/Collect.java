/*
 * Wrapper holding one AjaxTranCollectSetResult, a type that adds nothing to BaseBean. The setter
 * stores the reference as given, null included, and toString nests the inner object's text.
 */
package jalrozo.android.gametools.shouhuan.bean;

public  class Collect{

	private AjaxTranCollectSetResult AjaxTranCollectSetResult;

	public AjaxTranCollectSetResult getAjaxTranCollectSetResult() {
		return AjaxTranCollectSetResult;
	}

	public void setAjaxTranCollectSetResult(
			AjaxTranCollectSetResult ajaxTranCollectSetResult) {
		AjaxTranCollectSetResult = ajaxTranCollectSetResult;
	}

	@Override
	public String toString() {
		return "Collect [AjaxTranCollectSetResult=" + AjaxTranCollectSetResult
				+ "]";
	}

}
