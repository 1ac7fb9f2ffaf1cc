/*
 * Holds an int Status and a list of DataStrId records. The getter returns the stored list itself,
 * not a copy, so changes a caller makes to it show up in this object. A list that was never set
 * reads as null, and an unset Status reads as 0.
 */
package jalrozo.android.gametools.shouhuan.bean;

import java.util.List;

public class AjaxGetCacheMessageResult extends BaseBean {

	private int Status;
	private List<DataStrId> Data;

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public List<DataStrId> getData() {
		return Data;
	}

	public void setData(List<DataStrId> data) {
		Data = data;
	}

	@Override
	public String toString() {
		return "AjaxGetCacheMessageResult{" +
				"Status=" + Status +
				", Data=" + Data +
				"}";
	}
}
