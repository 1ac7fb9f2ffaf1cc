/*
 * Single record type shared by the by-id, cache and history result classes in this package, which
 * hold it alone or in lists. It has Question and Answer like AnswersBean3 and Source, Result,
 * their codes and Path like CollectBean3, but no CollectDate or AppName. It also keeps a MediaStr
 * beside Media. Each field has a plain getter and setter with no checks, so any field never set
 * stays null, 0 or 0.0.
 */
package jalrozo.android.gametools.shouhuan.bean;

/**
 * 数据项，Id 为字符串
 *
 */
public class DataStrId {

	/**
	 * Unlike ManagerId and VisitorId, which are ints defaulting to 0, this stays null until set.
	 */
	private String Id;
	private String InputDate;
	/**
	 * IsSend and Status are ints, so an unset value reads as 0, the same as an explicit 0.
	 */
	private int IsSend;
	private int ManagerId;
	private int Status;
	private int VisitorId;
	private String ManagerName;
	private String OsId;
	private String Path;
	private String Position;
	private String ReplyDate;
	private String Result;
	private String ResultCode;
	/**
	 * Source and SourceCode, like Result and ResultCode, are independent fields; setting a text
	 * never changes its code.
	 */
	private String Source;
	private String SourceCode;
	private String Type;
	private String VisitorName;
	/**
	 * Primitive coordinates default to 0.0, so a record with no position reads as 0.0, 0.0.
	 */
	private double Lat;
	private double Lng;
	/**
	 * Media and MediaStr are two independent strings; setting one never changes the other.
	 */
	private String Media;
	private String MediaStr;
	private String Answer;
	private String Question;

	public String getAnswer() {
		return Answer;
	}

	public void setAnswer(String answer) {
		Answer = answer;
	}

	public String getQuestion() {
		return Question;
	}

	public void setQuestion(String question) {
		Question = question;
	}

	public String getMediaStr() {
		return MediaStr;
	}

	public void setMediaStr(String mediaStr) {
		MediaStr = mediaStr;
	}

	public String getMedia() {
		return Media;
	}

	public void setMedia(String media) {
		Media = media;
	}

	public String getSourceCode() {
		return SourceCode;
	}

	public void setSourceCode(String sourceCode) {
		SourceCode = sourceCode;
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

	public int getManagerId() {
		return ManagerId;
	}

	public void setManagerId(int managerId) {
		ManagerId = managerId;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public int getVisitorId() {
		return VisitorId;
	}

	public void setVisitorId(int visitorId) {
		VisitorId = visitorId;
	}

	public String getManagerName() {
		return ManagerName;
	}

	public void setManagerName(String managerName) {
		ManagerName = managerName;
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

	/**
	 * Prints all 23 fields in declaration order; a string that was never set shows as null and an
	 * unset coordinate as 0.0.
	 */
	@Override
	public String toString() {
		return "DataStrId [Id=" + Id + ", InputDate=" + InputDate
				+ ", IsSend=" + IsSend + ", ManagerId=" + ManagerId
				+ ", Status=" + Status + ", VisitorId=" + VisitorId
				+ ", ManagerName=" + ManagerName + ", OsId=" + OsId
				+ ", Path=" + Path + ", Position=" + Position + ", ReplyDate="
				+ ReplyDate + ", Result=" + Result + ", ResultCode="
				+ ResultCode + ", Source=" + Source + ", SourceCode="
				+ SourceCode + ", Type=" + Type + ", VisitorName="
				+ VisitorName + ", Lat=" + Lat + ", Lng=" + Lng + ", Media="
				+ Media + ", MediaStr=" + MediaStr + ", Answer=" + Answer
				+ ", Question=" + Question + "]";
	}
}
