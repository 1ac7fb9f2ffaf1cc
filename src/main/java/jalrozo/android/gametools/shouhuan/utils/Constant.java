/*
 * Shared application-wide values: key names, service base addresses and path segments, remote
 * method names, page addresses, date patterns, and a group of non-final static fields. The
 * non-final fields act as mutable process-wide state: any class can read or change them, every
 * screen sees the same value, and they last only as long as the process.
 */
package jalrozo.android.gametools.shouhuan.utils;

/**
 * 可以存放一些常用的变量，简单的静态字符串直接存到strings.xml里面
 */

public class Constant {
	/**
	 * These are plain key strings; code that writes an entry and code that reads it must use the
	 * same constant for the lookup to match.
	 */
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
    
	public static final String OSID = "98464aa1df7a";
	
	
	/**
	 * An action string; a sender and a receiver must use exactly this value to reach each other.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	
	public static final String URL = "http://203.0.113.20:20001/";
	public static final String URL2 = "http://phone.example:20007/PlatformPhoneService/";
	public static final String URL3 = "http://log.example:20009/LogService/";
	public static final String NameSpace = "http://tempuri.org/";
	/**
	 * The PORT_NAME and PORT2_NAME segments end in a slash, so appending a method name after one
	 * yields a path with no extra separator.
	 */
	public static final String PORT_NAME = "PhoneVisitor/";
	public static final String PORT_NAME2 = "PhoneQuestion/";
	public static final String PORT_NAME3 = "PhoneTranslation/";
	public static final String PORT_NAME4 = "Log/";
	
	public static final String PORT2_LOGIN_METHODNAME="Login"; 						//登录
	public static final String PORT2_REGIST_METHODNAME="Regist"; 					//注册
	public static final String PORT2_FINDPWD_METHODNAME="FindPwd"; 					//找回密码
	public static final String PORT2_CHANGEPWD_METHODNAME="ChangePwd"; 				//修改密码
	public static final String PORT2_CHANGESIGNATURE_METHODNAME="ChangeSignature";  //修改个性签名
	public static final String PORT2_CHANGEHEADICON_METHODNAME="ChangeHeadIcon";  
	public static final String PORT2_GETHISTORYTRANSLATIONS_METHODNAME="GetHistoryTranslations"; //获取历史翻译
	public static final String PORT2_NAME="IPhoneVisitor/";    
	public static final String PORT2_NAME2="IPhoneQuestion/";    
	public static final String PORT2_NAME3="IPhoneTranslation/";    
	public static final String PORT2_NAME4="ILog/";    
	public static final String PORT2_GETBINDURLBYWIFIMAC_METHODNAME="GetBindUrlbyWifiMac"; //获取BINDURL信息 
	public static final String PORT2_QUESTION_METHODNAME="SendQuestion";                   	//发送问题
	public static final String PORT2_SOURCE_METHODNAME="SendSource";
	public static final String PORT2_LOGOUT_METHODNAME= "Logout";                           //退出
	public static final String PORT2_GETHISTORYQUESTIONS_METHODNAME= "GetHistoryQuestions"; //获取问的历史记录
	public static final String PORT2_ADDFEEDBACK_METHODNAME= "AddFeedBack"; //意见反馈 上传
	public static final String PORT2_GETQAEXPERTGROUP_METHODNAME="GetQaExpertGroup";
	public static final String PORT2_GETTRANEXPERTGROUP_METHODNAME="GetTranExpertGroup";
	public static final String PORT2_ADDNOTICE_METHODNAME="GetNotice";                               //获取通知
	public static final String PORT2_ADDLOG_METHODNAME= "AddLog";                                      //添加log
	
	/**
	 * The page addresses come in language pairs: the first two and the next two differ only by
	 * type=cn versus type=en, the fifth and sixth by an added language=EN, and the last two by a
	 * cn or en path segment.
	 */
	public static final String mainUrl = "http://demo.example/webdemo/Flushing/index.html?type=cn";
	public static final String mainUrl2 = "http://demo.example/webdemo/Flushing/index.html?type=en";
	public static final String mainUrl3 = "http://demo.example/webdemo/Asiatic/index.html?type=cn";
	public static final String mainUrl4 = "http://demo.example/webdemo/Asiatic/index.html?type=en";
	public static final String mainUrl5 = "http://microsite.example/home/index?key=YOUR_SITE_KEY";
	public static final String mainUrl6 = "http://microsite.example/home/index?key=YOUR_SITE_KEY&language=EN";
	public static final String mainUrl7 = "http://demo.example/webdemo/Asiatic/cn/list.html";
	public static final String mainUrl8 = "http://demo.example/webdemo/Asiatic/en/list.html";
	
	/**
	 * Unlike the constants above, these fields are not final, so an assignment in any class is
	 * seen by every other class until the process ends.
	 */
	public static String DATA = "";
	public static String DATA2 = "";
	
	public static boolean isVoice = false;
	/**
	 * FLAG and isNotice are integers that start at 0, and the boolean flags here start false.
	 */
	public static int FLAG = 0;
	public static boolean noticeFlag = false;
	public static boolean isServiceFlag=false;
	/**
	 * MapUrl is also mutable, so this base address can be replaced at run time, unlike URL and the
	 * page addresses.
	 */
	public static String MapUrl="http://demo-cn.example/webdemo/";
	
	public static int isNotice=0;
	
	public static String isLogin = "";
	public static boolean isExit = false;
	
	//百度push id
	public static String BAIDU_USERID = "";
	
	/**
	 * These are date-format patterns using a 24-hour clock (HH); MSS_FORMART adds milliseconds
	 * after a space, and MS_FORMART2 keeps only the date.
	 */
	public static final String MS_FORMART ="yyyy-MM-dd HH:mm:ss";
	public static final String MS_FORMART2 ="yyyy-MM-dd";
	public static final String MSS_FORMART ="yyyy-MM-dd HH:mm:ss SSS";
}
