/*
 * Outer wrapper holding one AjaxGetHistoryTranslationsWithPicPagingResult, so a page of DataStrId
 * records and its AllCount are reached through getAjaxGetHistoryTranslationsWithPicPagingResult()
 * followed by getData() or getAllCount(). The setter stores the reference as given, and toString
 * nests the inner object's text, or null when unset.
 */
package jalrozo.android.gametools.shouhuan.bean;

public  class History{

	private AjaxGetHistoryTranslationsWithPicPagingResult AjaxGetHistoryTranslationsWithPicPagingResult;

	public AjaxGetHistoryTranslationsWithPicPagingResult getAjaxGetHistoryTranslationsWithPicPagingResult() {
		return AjaxGetHistoryTranslationsWithPicPagingResult;
	}

	public void setAjaxGetHistoryTranslationsWithPicPagingResult(
			AjaxGetHistoryTranslationsWithPicPagingResult ajaxGetHistoryTranslationsWithPicPagingResult) {
		AjaxGetHistoryTranslationsWithPicPagingResult = ajaxGetHistoryTranslationsWithPicPagingResult;
	}

	@Override
	public String toString() {
		return "History{" +
				"AjaxGetHistoryTranslationsWithPicPagingResult=" + AjaxGetHistoryTranslationsWithPicPagingResult +
				"}";
	}
}
