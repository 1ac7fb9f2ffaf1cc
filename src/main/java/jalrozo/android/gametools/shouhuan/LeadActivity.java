/*
 * A launch screen that fades in its layout, resets the default preferences for the connected
 * device, opens MainActivity and finishes, then starts the bluetooth service. It also holds an
 * update flow and a version-check flow. The version check runs on a worker thread and reports back
 * through the `handler` field with one of the message codes. Every handled message, and every
 * choice in the update dialog, ends in loadMainUI().
 */
package jalrozo.android.gametools.shouhuan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.Toast;

import jalrozo.android.gametools.shouhuan.utils.PhoneUtils;
import jalrozo.android.gametools.shouhuan.utils.UIUtils;
import jalrozo.ble.imp.BLEService_;

import evridor.game.android.gametools.R;

public class LeadActivity extends Activity {
	
	/**
	 * These codes are the `what` values that `handler` switches on. checkVersion sends LOADNEXT or
	 * NETWORK_ERROR, and the update dialog posts LOADNEXT after a delay.
	 */
	protected static final int LOADNEXT = 2000;
	protected static final int SERVER_CODE_ERROR = 2001;
	protected static final int URL_ERROR = 2002;
	protected static final int NETWORK_ERROR = 2003;
	protected static final int JSON_ERROR = 2004;
	protected static final int SHOW_UPDATE_DIALOG = 2005;
	/**
	 * 更新路径
	 */
	private static String updateURL = null;
	private static String versionUpdate = null;//存版本信息
	private static String urlType = null;//存类型信息
	private static String appVersion = null;//存当前版本信息
	private static String updateFilePath = null;
	private PackageInfo pi;
	private String name;
	private String name2;
	private String path;
	/**
	  * 版本信息描述
	  */
	private String description;
	private PackageManager pm;
	private static final int DOWN_OVER = 2;
	private SharedPreferences sp;//定义偏好设置对象
	//设备相关参数的SharedPreferences的K值
	public static final String PREFS_CONNECTED_DEVICE_NAME = "evridor.android.gametools.shouhuan.CONNECTED_DEVICE_NAME";
	public static final String PREFS_CONNECTED_DEVICE_STATUS = "evridor.android.gametools.shouhuan.CONNECTED_DEVICE_STATUS";
	public static final String PREFS_CURRENT_BATTRAY_VALUE = "evridor.android.gametools.shouhuan.PREFS_CURRENT_BATTRAY_VALUE";
	

	private NotificationManager mNotificationManager;
	private Notification mNotification;
	
	
	private LinearLayout initial_LinearLayout;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 隐藏标题栏
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lead);
		initial_LinearLayout = (LinearLayout) findViewById(R.id.loadLayoout);
		
		// Fades the layout from 30% to full opacity over 2000 ms.
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f,1.0f);
		alphaAnimation.setDuration(2000);
		initial_LinearLayout.startAnimation(alphaAnimation);
		// `sp` points at the "config" preferences file, which is separate from the default
		// preferences reset below.
		sp = getSharedPreferences("config", Context.MODE_PRIVATE);//初始化配置文件，获得偏好引用
		// 初始化配置文件，获得偏好引用
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		// 初始化偏好值
		SharedPreferences.Editor editor = preferences.edit();
		// initialize the SharedPreferences
		editor.putString(PREFS_CONNECTED_DEVICE_NAME, "DEFULT_NAME");
		editor.putBoolean(PREFS_CONNECTED_DEVICE_STATUS, false);
		editor.putInt(PREFS_CURRENT_BATTRAY_VALUE, -1);
		
		// commit() writes synchronously, so the reset values are already stored before
		// MainActivity, started on the next line, can read them.
		editor.commit();// 记得提交

		// loadMainUI() calls finish(), but finish() does not end onCreate, so the lines after it
		// still run.
		loadMainUI();
		mContext = this;
		
		//启动手环的bluetooth的服务
		BLEService_.intent(getApplicationContext()).start();
		
		RemindServiceCheck();
	}
	
	private void RemindServiceCheck(){
	}
	
	/**
	 * Each dialog outcome and each handled message ends here, which hands control to MainActivity
	 * and closes this screen.
	 */
	private void loadMainUI() {
		Intent intent = new Intent(LeadActivity.this, MainActivity.class);
		startActivity(intent);
		// 干掉当前的Activity
		finish();
	}
	/**
	 * Stores the installed versionName in `name`. If the package lookup fails, `name` keeps its
	 * previous value.
	 */
	private void getVersion() {

		try {

			// 获取packagemanager的实例
			pm = getPackageManager();
			// getPackageName()是你当前类的包名，0代表是获取版本信息
			pi = pm.getPackageInfo(getPackageName(), 0);
			name = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Because setCancelable(false) is set, the back key does not dismiss the dialog, so its cancel
	 * listener fires only when cancel() is called in code.
	 */
	protected void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				loadMainUI();
			}
		});
		builder.setTitle("更新提醒");
		builder.setMessage(description);
		builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 判断是否有SD卡

				if (!PhoneUtils.isHaveSDCard()) {
					
					// Without an SD card, no notification or download progress is shown, and the
					// user goes straight to the main UI.
					UIUtils.showToastSafe("\u672a\u68c0\u6d4b\u5230SD\ufffd?????");
					loadMainUI();
					
				} else {
					// Posts a notification with a custom layout whose progress bar runs from 0 to
					// 100 and starts at 0, under `notification_id`. If notify() throws
					// IllegalArgumentException, the main UI opens at once.
					mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
					mNotification = new Notification(R.drawable.logo,
							"立即更新", System.currentTimeMillis());
					mNotification.contentView = new RemoteViews(
							getPackageName(), R.layout.notification);
					mNotification.contentView.setProgressBar(R.id.pb, 100, 0,
							false);
					try {
						mNotificationManager.notify(notification_id,
								mNotification);
					} catch (IllegalArgumentException e) {
						loadMainUI();
					}
					
					// 显示对话框
					ViewProcessDialog();
					
					// 延时发送进入主页面的消息
					Message msg = Message.obtain();
					msg.what = LOADNEXT;
					// After 2000 ms the handler receives LOADNEXT and opens the main UI, whatever
					// the progress dialog shows.
					handler.sendMessageDelayed(msg, 2000);
				}
			}
		});
		builder.setNegativeButton("稍后再说",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						loadMainUI();
					}
				});
		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * Shows a horizontal progress dialog with a maximum of 100. The back key can cancel it, but
	 * touching outside cannot.
	 */
	private void ViewProcessDialog() {
		ProgressDialog p = new ProgressDialog(this);
		p.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		p.setCancelable(true);
		p.setCanceledOnTouchOutside(false);
		p.setIcon(R.drawable.ic_launch);
		p.setTitle("有新版本，是否更新？");
		p.setMax(100);
		p.setButton(DialogInterface.BUTTON_POSITIVE, "\ufffd????",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (updateURL != null) {
						}
					}
				});
		p.setButton(DialogInterface.BUTTON_NEGATIVE, "\ufffd????",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
					}

				});
		p.setMessage("\u6b63\u5728\u4e0b\u8f7d\u6587\u4ef6\u3002\ufffd?\ufffd\ufffd??");
		p.show();
	}
	


	// 检查版本
	private void checkVersion(final Context context) {

		// Reads the versionName into `appVersion` off the main thread and keeps the splash on
		// screen for at least 2 s before reporting. For example, a lookup that takes 300 ms is
		// followed by a 1700 ms sleep.
		new Thread() {
			@Override
			public void run() {
				long startTime = System.currentTimeMillis();
				Message msg = Message.obtain();
				try {
					// 获取版本号
					PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
					appVersion = packageInfo.versionName;
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
					// Only Resources.NotFoundException sets an error code. After
					// NameNotFoundException, `what` stays 0 and becomes LOADNEXT below.
					msg.what = NETWORK_ERROR;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				} finally {
					// 效果显示
					long endTime = System.currentTimeMillis();// 判断时间，超过两秒无所谓
					// 在两秒内判断是否完成，不足的补差值


					long dTime = endTime - startTime;
					if (dTime < 2000) {
						try {
							Thread.sleep(2000 - dTime);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					// A message from obtain() starts with `what` set to 0, so 0 here means no
					// error code was set.
					if (msg.what == 0) {
						msg.what = LOADNEXT;
					}
					// Sending through `handler` moves the result to the main thread, where the
					// handler was created along with the activity.
					handler.sendMessage(msg);
				}
			}
		}.start();
	}
	
	private Context mContext;//代表此activity
	private Handler socketHandler;
	
	/**
	 * 处理不同情况下的信息
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case LOADNEXT:
				loadMainUI();
				break;
			case SERVER_CODE_ERROR:
				Toast.makeText(getApplicationContext(), "\u670d\u52a1\ufffd???? \u6b63\u5728 CODING?2001", Toast.LENGTH_SHORT).show();
				loadMainUI();
				break;
			case URL_ERROR:
				Toast.makeText(getApplicationContext(), "\u8fde\u63a5\u670d\u52a1\u5668\u51fa\u73b0\u4e86\u5c0f\u95ee\ufffd?????2002", Toast.LENGTH_SHORT).show();
				loadMainUI();
				break;
			case NETWORK_ERROR:
				Toast.makeText(getApplicationContext(), "你的网络不给力哦?", Toast.LENGTH_SHORT).show();
				loadMainUI();
				break;
			case JSON_ERROR:
				Toast.makeText(getApplicationContext(), "JSON数据格式错误?2004", Toast.LENGTH_SHORT).show();
				loadMainUI();
				break;
			case SHOW_UPDATE_DIALOG:
				// 展示更新对话框
				showUpdateDialog();
				break;
			}
		}
	};
	
	/**
	 * The same id is passed to notify(), so posting again replaces this app's update notification.
	 */
	private int notification_id = 19172439;
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			
			
			}
		}
	};
}
