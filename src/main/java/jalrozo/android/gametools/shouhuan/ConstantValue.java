/*
 * Holds shared constants, which are implicitly public, static and final because they are declared
 * in an interface: server base addresses, relative request paths, query-string fragments,
 * validation patterns, a date pattern, a storage path and data keys. Code reads them by qualified
 * name or by implementing the interface.
 */
package jalrozo.android.gametools.shouhuan;

public interface ConstantValue {
	

    String SPEECHID = "YOUR_SPEECH_APP_ID";

    String SPCONFIG = "config";
    /**
     * These bounds describe a latitude/longitude box, with each minimum below its maximum.
     */
    double MIN_LATITUDE = 3.866667;
    double MAX_LATITUDE = 53.55;
    double MIN_LONGITUDE = 73.666667;
    double MAX_LONGITUDE = 135.041667;
    
    /**
     * The trailing slash lets a file name be appended directly.
     */
    String PATH = "/sdcard/TravelVoiceForder/Record/";
    
    String BAIDUMAP_BASE = "http://maps.example/webdemo/baidumap/index.html";
    String GOOGLEMAP_BASE = "http://maps.example/webdemo/googlemap/index.html";

    
    String URL_404 = "file:///android_asset/404.html";

    String TOURISM_V2 = "Travel2ApplyService/";

    /**
     * Base addresses end in '/', so the relative paths below, which have no leading slash, join
     * them by plain concatenation.
     */
    String BASEURL = "http://203.0.113.10:40008/";
    String BASEURL_GET_V2 = "http://203.0.113.10:40008/Travel2ApplyService/";

    String BASEALLURL = "http://visitor.example:20006/";

    String INFORMATION = "http://203.0.113.20:8010/Account/ChangeUserInformation";
    String REGISTER = "http://203.0.113.20:8010/Account/Register";
    String LOGIN = "http://203.0.113.20:8010/Account/Login";
    String HEADICON = "http://203.0.113.10:40008/Travel2ApplyService/AjaxVisitor/AjaxChangeHeadIcon";
    String EXCHANGE = "http://203.0.113.10:40009/TranApplyService/AjaxExchangeRate/AjaxGetAllExchangeRate?torkenring=";

    /**
     * Each fragment starts with '&' and ends with '=', so it goes after a URL that already has a
     * query and right before its value.
     */
    String LOGIN_PWD = "&pwd=";
    String REGISTER_EMAIL = "&useremail=";
    String REGISTER_PWD = "&userpassword=";

    /**
     * This pattern follows SimpleDateFormat letters and produces 19-character timestamps.
     */
    String MS_FORMART = "yyyy-MM-dd HH:mm:ss";

    /**
     * BASEURL concatenated with this path begins with the same prefix as BASEURL_GET_V2.
     */
    final static String SEND_ANSWER_METHOD = "Travel2ApplyService/AjaxAsk/AjaxAddAsk";
    final static String SEND_TRANSLATE_METHOD = "Travel2ApplyService/AjaxTran/AjaxAddTranslation";
    /**
     * Each of these ends in 'visitorId=', so the visitor id is appended directly.
     */
    final static String ANSWERS = "http://203.0.113.10:40008/Travel2ApplyService/AjaxAsk/AjaxAskCollectGetByVisitorId?tokenring=&visitorId=";
    final static String TRANSLATE = "http://203.0.113.10:40008/Travel2ApplyService/AjaxTran/AjaxTranCollectGetByVisitorId?tokenring=&visitorId=";


    String BASEURL_GET = "http://203.0.113.10:40008/TranslationService/";
    String GETTRANSLATIONBYID = "AjaxTranslator/AjaxGetTranslationbyId";
    String COLLECT = "AjaxTran/AjaxTranCollectSet";
    String COLLECT_ASK = "AjaxAsk/AjaxAskCollectSet";
    String AJAXTRANSLATIONAJAXSENDSOURCE = "AjaxTranslator/AjaxAddTranslation";
    String HISMETHODGETPIC = "AjaxTranslator/AjaxGetHistoryTranslationsWithPicPaging";
    String DOWNLOADIMAGE = "AjaxTran/AjaxGetTranImage";

    String GETTRANBYID = "AjaxTran/AjaxGetTranslationbyId";
    String GETHISTORYTRANSLATIONSPAGING = "AjaxTran/AjaxGetHistoryTranslationsPaging";

    String GETASKBYID = "AjaxAsk/AjaxGetAskbyId";
    String GETHISTORYANSWERPAGING = "AjaxAsk/AjaxGetHistoryAsksPaging";

    /**
     * The old and new password fragments follow the appended visitor id.
     */
    String CHANGEPASS = "http://203.0.113.10:40008/Travel2ApplyService/AjaxVisitor/AjaxChangePwd?tokenring=tokenring&visitorid=";
    String CHANGEPASS_OLD = "&oldpwd=";
    String CHANGEPASS_NEW = "&newpwd=";

    String NICKNAME = "http://203.0.113.10:40008/Travel2ApplyService/AjaxVisitor/AjaxChangeNickname?tokenring=&visitorId=";
    String NICKNAME_NICKNAME = "&nickname=";
    String SIGNATURE = "http://203.0.113.10:40008/Travel2ApplyService/AjaxVisitor/AjaxChangeSignature?tokenring=&visitorId=";
    String SIGNATURE_SIGNATURE = "&signature=";
    String FINDPASS = "http://203.0.113.10:40008/Travel2ApplyService/AjaxVisitor/AjaxFindPwd?tokenring=tokenring&loginname=";

    String FINDPASS_EMIL = "&email=";



    /**
     * This pattern matches an 11-digit string that starts with 13, with 15 followed by any digit
     * except 4, or with 18 followed by 0 or 5-9.
     */
    String REGEXPPHONE = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
    /**
     * The domain part is either a bracketed group of three dotted 1-3 digit numbers or dotted
     * labels, and it ends with 2-4 letters or 1-3 digits.
     */
    String REGEXPEMAIL = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
    /**
     * A password must begin with a letter, followed by any number of letters, digits or
     * underscores.
     */
    String REGEXPPWD = "^[a-zA-Z][a-zA-Z0-9_]*$";


    String TRANSLATE_TITLE = "trandata";
    String ANSWER_TITLE = "askdata";

}
