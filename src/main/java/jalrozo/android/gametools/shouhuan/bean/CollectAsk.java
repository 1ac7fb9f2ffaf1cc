/*
 * Wrapper holding one AjaxAskCollectSetResult through a getter and setter. It defines no toString,
 * so printing it falls back to Object's default.
 */
package jalrozo.android.gametools.shouhuan.bean;

public  class CollectAsk{

	private AjaxAskCollectSetResult AjaxAskCollectSetResult;

	public AjaxAskCollectSetResult getAjaxAskCollectSetResult() {
		return AjaxAskCollectSetResult;
	}

	public void setAjaxAskCollectSetResult(
			AjaxAskCollectSetResult ajaxAskCollectSetResult) {
		AjaxAskCollectSetResult = ajaxAskCollectSetResult;
	}

}
