/*
 * Wraps a single AjaxGetHistoryTranslationsPagingResult with a plain getter and setter; nothing
 * checks the value, so the getter returns the reference last set, or null.
 */
package jalrozo.android.gametools.shouhuan.bean;

public class HistoryTranslation{
	private AjaxGetHistoryTranslationsPagingResult AjaxGetHistoryTranslationsPagingResult;

	public AjaxGetHistoryTranslationsPagingResult getAjaxGetHistoryTranslationsPagingResult() {
		return AjaxGetHistoryTranslationsPagingResult;
	}

	public void setAjaxGetHistoryTranslationsPagingResult(
			AjaxGetHistoryTranslationsPagingResult ajaxGetHistoryTranslationsPagingResult) {
		this.AjaxGetHistoryTranslationsPagingResult = ajaxGetHistoryTranslationsPagingResult;
	}
	
}
