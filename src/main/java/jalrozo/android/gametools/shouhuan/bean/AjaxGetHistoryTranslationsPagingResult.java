/*
 * Pairs a list of DataStrId records with an AllCount total. Each is set and read independently,
 * and nothing checks that the two agree.
 */
package jalrozo.android.gametools.shouhuan.bean;

import java.util.List;

public class AjaxGetHistoryTranslationsPagingResult extends BaseBean {

	private int AllCount;
	private List<DataStrId> Data;

	public int getAllCount() {
		return AllCount;
	}

	public void setAllCount(int allCount) {
		AllCount = allCount;
	}

	public List<DataStrId> getData() {
		return Data;
	}

	public void setData(List<DataStrId> data) {
		Data = data;
	}

	/**
	 * With AllCount 42 and no list set, this prints AllCount=42, Data=null inside the braces.
	 */
	@Override
	public String toString() {
		return "AjaxGetHistoryTranslationsPagingResult{" +
				"AllCount=" + AllCount +
				", Data=" + Data +
				"}";
	}
}
