/*
 * Carries one AjaxGetTranslationbyIdResult reference through a getter and setter; toString nests
 * the held object's string form in braces and prints null when nothing has been set.
 */
package jalrozo.android.gametools.shouhuan.bean;

public class MessageAsk{

	private AjaxGetTranslationbyIdResult AjaxGetTranslationbyIdResult;

	public AjaxGetTranslationbyIdResult getAjaxGetTranslationbyIdResult() {
		return AjaxGetTranslationbyIdResult;
	}

	public void setAjaxGetTranslationbyIdResult(
			AjaxGetTranslationbyIdResult ajaxGetTranslationbyIdResult) {
		this.AjaxGetTranslationbyIdResult = ajaxGetTranslationbyIdResult;
	}

	@Override
	public String toString() {
		return "MessageAsk{" +
				"AjaxGetTranslationbyIdResult=" + AjaxGetTranslationbyIdResult +
				'}';
	}


}
