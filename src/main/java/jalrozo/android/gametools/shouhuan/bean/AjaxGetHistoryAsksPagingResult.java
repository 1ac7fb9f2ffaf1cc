/*
 * Carries one page of DataStrId records alongside an AllCount total. AllCount is stored on its own
 * and never derived from the list's size. No toString is defined here, so printing uses the
 * inherited one.
 */
package jalrozo.android.gametools.shouhuan.bean;

import java.util.List;

public class AjaxGetHistoryAsksPagingResult extends BaseBean {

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

}
