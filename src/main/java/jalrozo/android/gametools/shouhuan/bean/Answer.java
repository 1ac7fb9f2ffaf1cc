/*
 * Wrapper holding one AjaxAddAskResult under a field of the same name, with plain accessors and a
 * toString that nests the inner object's text.
 */
package jalrozo.android.gametools.shouhuan.bean;

public  class Answer{

	private AjaxAddAskResult AjaxAddAskResult;

	public AjaxAddAskResult getAjaxAddAskResult() {
		return AjaxAddAskResult;
	}

	public void setAjaxAddAskResult(AjaxAddAskResult ajaxAddAskResult) {
		AjaxAddAskResult = ajaxAddAskResult;
	}

	@Override
	public String toString() {
		return "Answer [AjaxAddAskResult=" + AjaxAddAskResult + "]";
	}

}
