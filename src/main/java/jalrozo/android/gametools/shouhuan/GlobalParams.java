/*
 * Process-wide mutable static fields that any class can read or overwrite directly, holding
 * session values such as user id, login state and coordinates; each field starts from the default
 * below when the class is first loaded.
 */
package jalrozo.android.gametools.shouhuan;

import android.graphics.Bitmap;

/**
 * 	存储全局变量信息
 */
public class GlobalParams {
	
	public static int USER_ID = 0; 				//用户ID
	public static String ISLOGIN = "";
	public static double LONGITUDE = 0D;			//经纬度
	public static double LATITUDE = 0D;			//经纬度
	public static boolean ISVOICE = false;			//是否语音提示
	public static String LOGINNAME="";
	public static int ACCOUNTTYPE = -1;
	public static int LOCATIONPAGE=1;
	public static Bitmap USERHEADICON = null;
	public static int BUSHU = 10000;
	public static boolean YUYAN = false;
	public static boolean SETTINGYUYAN = true;
	public static boolean SETTINGXIAOXI = false;
}
