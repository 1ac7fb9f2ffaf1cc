/*
 * Flat record of one entry carrying question and answer texts, date strings, manager and visitor
 * ids and names, a coordinate pair and int status values. Each field has one getter and one
 * setter; no setter validates or converts its input, so every setter stores exactly what it is
 * given and the matching getter returns it.
 */
package jalrozo.android.gametools.shouhuan.bean;

public class AnswersBean3 {

	private String Answer;
	/**
	 * Dates are kept as raw strings; nothing here parses or orders them, so comparing them as
	 * dates must be done by the caller.
	 */
	private String CollectDate;
	/**
	 * Id is a String that stays null until set, while ManagerId and VisitorId are ints that
	 * default to 0.
	 */
	private String Id;
	private String InputDate;
	/**
	 * IsSend and Status are ints, so an unset value reads as 0 and cannot be told apart from an
	 * explicit 0.
	 */
	private int IsSend;
	/**
	 * Both coordinates are primitive doubles defaulting to 0.0, so an entry with no position reads
	 * as 0.0, 0.0 rather than null.
	 */
	private double Lat;
	private double Lng;
	private int ManagerId;
	private String ManagerName;
	private String Media;
	private String OsId;
	private String Position;
	private String Question;
	private String ReplyDate;
	private int Status;
	private String Type;
	private int VisitorId;
	private String VisitorName;
	
	
	public String getAnswer() {
		return Answer;
	}
	public void setAnswer(String answer) {
		Answer = answer;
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
	public String getManagerName() {
		return ManagerName;
	}
	public void setManagerName(String managerName) {
		ManagerName = managerName;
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
	public String getPosition() {
		return Position;
	}
	public void setPosition(String position) {
		Position = position;
	}
	public String getQuestion() {
		return Question;
	}
	public void setQuestion(String question) {
		Question = question;
	}
	public String getReplyDate() {
		return ReplyDate;
	}
	public void setReplyDate(String replyDate) {
		ReplyDate = replyDate;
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
	public int getVisitorId() {
		return VisitorId;
	}
	public void setVisitorId(int visitorId) {
		VisitorId = visitorId;
	}
	public String getVisitorName() {
		return VisitorName;
	}
	public void setVisitorName(String visitorName) {
		VisitorName = visitorName;
	}
	/**
	 * Every field appears in declaration order; a null string prints literally, for example
	 * Answer=null.
	 */
	@Override
	public String toString() {
		return "AnswersBean3 [Answer=" + Answer + ", CollectDate="
				+ CollectDate + ", Id=" + Id + ", InputDate=" + InputDate
				+ ", IsSend=" + IsSend + ", Lat=" + Lat + ", Lng=" + Lng
				+ ", ManagerId=" + ManagerId + ", ManagerName=" + ManagerName
				+ ", Media=" + Media + ", OsId=" + OsId + ", Position="
				+ Position + ", Question=" + Question + ", ReplyDate="
				+ ReplyDate + ", Status=" + Status + ", Type=" + Type
				+ ", VisitorId=" + VisitorId + ", VisitorName=" + VisitorName
				+ "]";
	}
}
