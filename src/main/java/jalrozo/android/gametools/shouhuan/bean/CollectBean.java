/*
 * Outer wrapper holding one CollectBean2 in a field named AjaxTranCollectGetByVisitorIdResult,
 * built the same way as AnswersBean1. The getter returns the stored reference as is, and toString
 * nests that object's text or prints null.
 */
package jalrozo.android.gametools.shouhuan.bean;

public class CollectBean {

	private CollectBean2 AjaxTranCollectGetByVisitorIdResult;

	public CollectBean2 getAjaxTranCollectGetByVisitorIdResult() {
		return AjaxTranCollectGetByVisitorIdResult;
	}

	public void setAjaxTranCollectGetByVisitorIdResult(
			CollectBean2 ajaxTranCollectGetByVisitorIdResult) {
		AjaxTranCollectGetByVisitorIdResult = ajaxTranCollectGetByVisitorIdResult;
	}

	@Override
	public String toString() {
		return "CollectBean [AjaxTranCollectGetByVisitorIdResult="
				+ AjaxTranCollectGetByVisitorIdResult + "]";
	}

	
	
}
