/*
 * Flat record of one collected entry holding source and result texts with their codes, a path, an
 * app name, date strings, manager and visitor ids and names, coordinates and int status values.
 * Every field has one getter and one setter that store and return the value unchanged, with no
 * validation, so any string is accepted, null included. Nothing links one field to another, so a
 * caller filling this record must set each value it needs.
 */
package jalrozo.android.gametools.shouhuan.bean;

public class CollectBean3 {

	private String AppName;
	/**
	 * CollectDate, InputDate and ReplyDate are plain strings; no method here parses, compares or
	 * orders them.
	 */
	private String CollectDate;
	/**
	 * Id is a String that stays null until set, while ManagerId and VisitorId are ints that read 0
	 * until set.
	 */
	private String Id;
	private String InputDate;
	/**
	 * IsSend and Status are ints, so a value that was never set reads 0, the same as an explicit
	 * 0.
	 */
	private int IsSend;
	/**
	 * Lat and Lng are primitive doubles; an entry given no coordinates reads 0.0, 0.0 instead of
	 * null.
	 */
	private double Lat;
	private double Lng;
	private int ManagerId;
	private String ManagerName;
	private int VisitorId;
	private String Media;
	private String OsId;
	private String Path;
	private String Position;
	private String ReplyDate;
	/**
	 * Result and ResultCode, like Source and SourceCode, are separate fields; setting a text never
	 * updates its code, so callers must keep each pair in step themselves.
	 */
	private String Result;
	private String ResultCode;
	private String Source;
	private String SourceCode;
	private int Status;
	private String Type;
	private String VisitorName;

	public String getAppName() {
		return AppName;
	}

	public void setAppName(String appName) {
		AppName = appName;
	}

	public String getCollectDate() {
		return CollectDate;
	}

	public void setCollectDate(String collectDate) {
		CollectDate = collectDate;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getInputDate() {
		return InputDate;
	}

	public void setInputDate(String inputDate) {
		InputDate = inputDate;
	}

	public int getIsSend() {
		return IsSend;
	}

	public void setIsSend(int isSend) {
		IsSend = isSend;
	}

	public double getLat() {
		return Lat;
	}

	public void setLat(double lat) {
		Lat = lat;
	}

	public double getLng() {
		return Lng;
	}

	public void setLng(double lng) {
		Lng = lng;
	}

	public int getManagerId() {
		return ManagerId;
	}

	public void setManagerId(int managerId) {
		ManagerId = managerId;
	}

	public int getVisitorId() {
		return VisitorId;
	}

	public void setVisitorId(int visitorId) {
		VisitorId = visitorId;
	}

	public String getMedia() {
		return Media;
	}

	public void setMedia(String media) {
		Media = media;
	}

	public String getOsId() {
		return OsId;
	}

	public void setOsId(String osId) {
		OsId = osId;
	}

	public String getPath() {
		return Path;
	}

	public void setPath(String path) {
		Path = path;
	}

	public String getPosition() {
		return Position;
	}

	public void setPosition(String position) {
		Position = position;
	}

	public String getReplyDate() {
		return ReplyDate;
	}

	public void setReplyDate(String replyDate) {
		ReplyDate = replyDate;
	}

	public String getResult() {
		return Result;
	}

	public void setResult(String result) {
		Result = result;
	}

	public String getResultCode() {
		return ResultCode;
	}

	public void setResultCode(String resultCode) {
		ResultCode = resultCode;
	}

	public String getSource() {
		return Source;
	}

	public void setSource(String source) {
		Source = source;
	}

	public String getSourceCode() {
		return SourceCode;
	}

	public void setSourceCode(String sourceCode) {
		SourceCode = sourceCode;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getVisitorName() {
		return VisitorName;
	}

	public void setVisitorName(String visitorName) {
		VisitorName = visitorName;
	}

	/**
	 * All 22 fields print in declaration order, with ManagerName between ManagerId and VisitorId
	 * as declared, even though its accessors come after this method; null strings print as null.
	 */
	@Override
	public String toString() {
		return "Datas [AppName=" + AppName + ", CollectDate=" + CollectDate
				+ ", Id=" + Id + ", InputDate=" + InputDate + ", IsSend="
				+ IsSend + ", Lat=" + Lat + ", Lng=" + Lng + ", ManagerId="
				+ ManagerId + ", ManagerName=" + ManagerName + ", VisitorId="
				+ VisitorId + ", Media=" + Media + ", OsId=" + OsId + ", Path="
				+ Path + ", Position=" + Position + ", ReplyDate=" + ReplyDate
				+ ", Result=" + Result + ", ResultCode=" + ResultCode
				+ ", Source=" + Source + ", SourceCode=" + SourceCode
				+ ", Status=" + Status + ", Type=" + Type + ", VisitorName="
				+ VisitorName + "]";
	}

	/**
	 * ManagerName's accessors sit after toString but work exactly like the others.
	 */
	public String getManagerName() {
		return ManagerName;
	}

	public void setManagerName(String managerName) {
		ManagerName = managerName;
	}
}
