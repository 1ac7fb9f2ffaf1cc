/*
 * Holds four String values, AppName, Data, Event and Side, each with a getter and setter; the
 * fields match those of MessageExtras in another order.
 */
package jalrozo.android.gametools.shouhuan.bean;

public class PushExtras {

	private String AppName;
	private String Data;
	private String Event;
	private String Side;
	public String getAppName() {
		return AppName;
	}
	public void setAppName(String appName) {
		this.AppName = appName;
	}
	public String getData() {
		return Data;
	}
	public void setData(String data) {
		this.Data = data;
	}
	public String getEvent() {
		return Event;
	}
	public void setEvent(String event) {
		this.Event = event;
	}
	public String getSide() {
		return Side;
	}
	public void setSide(String side) {
		this.Side = side;
	}
	@Override
	public String toString() {
		// Values print without quotes, so a missing field and the text "null" look the same.
		return "PushExtras [AppName=" + AppName + ", Data=" + Data + ", Event="
				+ Event + ", Side=" + Side + "]";
	}
	
	
}
