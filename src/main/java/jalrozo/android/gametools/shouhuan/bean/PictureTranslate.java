/*
 * Wraps one AjaxAddTranslationResult with a getter and setter; toString nests its string form in
 * braces, printing null when unset. Translate holds the same type.
 */
package jalrozo.android.gametools.shouhuan.bean;

public class PictureTranslate {
	private AjaxAddTranslationResult AjaxAddTranslationResult;

	public AjaxAddTranslationResult getAjaxAddTranslationResult() {
		return AjaxAddTranslationResult;
	}

	public void setAjaxAddTranslationResult(
			AjaxAddTranslationResult ajaxAddTranslationResult) {
		this.AjaxAddTranslationResult = ajaxAddTranslationResult;
	}

	@Override
	public String toString() {
		return "PictureTranslate{" +
				"AjaxAddTranslationResult=" + AjaxAddTranslationResult +
				'}';
	}
}
