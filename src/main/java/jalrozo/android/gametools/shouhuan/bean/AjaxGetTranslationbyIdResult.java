/*
 * Wraps a single DataStrId record and, unlike the by-id ask result, has no Status field. toString
 * prints null when nothing was set.
 */
package jalrozo.android.gametools.shouhuan.bean;

public class AjaxGetTranslationbyIdResult extends BaseBean {

	private DataStrId Data;

	public DataStrId getData() {
		return Data;
	}

	public void setData(DataStrId data) {
		Data = data;
	}

	@Override
	public String toString() {
		return "AjaxGetTranslationbyIdResult{" +
				"Data=" + Data +
				"}";
	}
}
