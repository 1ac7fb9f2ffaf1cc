/*
 * Wraps one AjaxAddTranslationResult with a getter and setter only, so its toString is Object's
 * default.
 */
package jalrozo.android.gametools.shouhuan.bean;

public class Translate{
	private AjaxAddTranslationResult AjaxAddTranslationResult;

	public AjaxAddTranslationResult getAjaxAddTranslationResult() {
		return AjaxAddTranslationResult;
	}

	public void setAjaxAddTranslationResult(
			AjaxAddTranslationResult ajaxAddTranslationResult) {
		this.AjaxAddTranslationResult = ajaxAddTranslationResult;
	}


	
}
