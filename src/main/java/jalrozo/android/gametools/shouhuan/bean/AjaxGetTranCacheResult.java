/*
 * Holds an int Status and a list of DataStrId records, naming java.util.List in full because the
 * file has no import.
 */
package jalrozo.android.gametools.shouhuan.bean;

public class AjaxGetTranCacheResult extends BaseBean {

	private int Status;
	private java.util.List<DataStrId> Data;

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public java.util.List<DataStrId> getData() {
		return Data;
	}

	public void setData(java.util.List<DataStrId> data) {
		Data = data;
	}

	/**
	 * With Status 1 and no list set, this prints AjaxGetTranCacheResult [Status=1, Data=null].
	 */
	@Override
	public String toString() {
		return "AjaxGetTranCacheResult [Status=" + Status + ", Data=" + Data
						+ "]";
	}
}
