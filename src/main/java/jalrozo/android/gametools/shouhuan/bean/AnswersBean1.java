/*
 * Outer wrapper holding one AnswersBean2 in a field named AjaxAskCollectGetByVisitorIdResult, so
 * callers reach the inner object only through this getter. If the field was never set or was set
 * to null, the getter returns null and toString prints null in its place.
 */
package jalrozo.android.gametools.shouhuan.bean;

public class AnswersBean1 {

	private AnswersBean2 AjaxAskCollectGetByVisitorIdResult;

	public AnswersBean2 getAjaxAskCollectGetByVisitorIdResult() {
		return AjaxAskCollectGetByVisitorIdResult;
	}

	public void setAjaxAskCollectGetByVisitorIdResult(
			AnswersBean2 ajaxAskCollectGetByVisitorIdResult) {
		AjaxAskCollectGetByVisitorIdResult = ajaxAskCollectGetByVisitorIdResult;
	}

	@Override
	public String toString() {
		return "AnswersBean1 [AjaxAskCollectGetByVisitorIdResult="
				+ AjaxAskCollectGetByVisitorIdResult + "]";
	}
	
}
