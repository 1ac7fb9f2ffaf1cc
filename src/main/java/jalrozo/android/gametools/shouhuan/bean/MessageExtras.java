/*
 * Holds four independent String values, Data, AppName, Event and Side, each with its own getter
 * and setter and no checks between them.
 */
package jalrozo.android.gametools.shouhuan.bean;

public class MessageExtras {

	private String Data;
	private String AppName;
	private String Event;
	private String Side;
	
	public String getSide() {
		return Side;
	}
	public void setSide(String side) {
		this.Side = side;
	}
	public String getData() {
		return Data;
	}
	public void setData(String data) {
		Data = data;
	}
	public String getAppName() {
		return AppName;
	}
	public void setAppName(String appName) {
		AppName = appName;
	}
	public String getEvent() {
		return Event;
	}
	public void setEvent(String event) {
		Event = event;
	}
	@Override
	public String toString() {
		// Each value is wrapped in single quotes, so an unset field prints as 'null' and an empty
		// one as ''.
		return "MessageExtras{" +
				"Data='" + Data + '\'' +
				", AppName='" + AppName + '\'' +
				", Event='" + Event + '\'' +
				", Side='" + Side + '\'' +
				'}';
	}
}
