/*
 * Shows one day's record (steps, distance, calories, sport, deep and light sleep times, a wake
 * count and an activity label), read from the mytab table by its yyyy-MM-dd key, and draws the
 * steps against the saved goal on a round progress bar. Moving to another day restarts the
 * activity with the shown time and a direction in extras, and onCreateView shifts that time by 24
 * hours. On pull-down, and before LeftActivity opens, it asks the bound BLE service's manager to
 * refresh. Readings come back as local broadcasts and are written into today's row or yesterday's
 * row. Each database pass opens a fresh helper and table wrapper and closes them at the end.
 */
package jalrozo.android.gametools.shouhuan;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.StatFs;
import android.os.StrictMode;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import jalrozo.android.gametools.MenuManager;
import jalrozo.android.gametools.PollingService;
import jalrozo.android.gametools.PollingUtils;
import jalrozo.android.gametools.RSCService;
import jalrozo.android.gametools.profile.BleProfileService;
import jalrozo.android.gametools.profile.BleProfileServiceReadyActivity;
import jalrozo.ble.imp.BLEService;
import jalrozo.ble.imp.BLEService_;
import jalrozo.jalrozo.ble.BlueManager;
import jalrozo.jalrozo.ble.BlueManagerCallbacks;
import jalrozo.ui.BLEActivity_;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import evridor.game.android.gametools.R;

/**
 * The screen is built in the onCreateView hook, not in onCreate, and the profile-service hooks of
 * the base class are overridden with mostly empty bodies.
 */
public class MainActivity extends BleProfileServiceReadyActivity<BleProfileService.LocalBinder> {

    /**
     * Set together with myservice in onServiceConnected and cleared with it in
     * onServiceDisconnected.
     */
    BLEService.myLocalBinder mBinder;

	SharedPreferences mySharedPreferencescolor;
	/**
	 * Fixed once in onCreateView from time. Moving to another day starts a new instance instead of
	 * changing this field, so every write in this instance targets the same day key.
	 */
	String shownDay;
	String today;


	private static final String TAG = "BluetoothChat";
    private static final boolean D = true;
    
	// Intent request codes
    private static final int REQUEST_ENABLE_BT = 2;
    private static final int REQUEST_DISCOVERABLE = 2;

    
	private BluetoothAdapter mBluetoothAdapter = null;
	
	private String mSendmessage = "";
	private Boolean FirstLongin=true;  
	private Context mContext ;
	private RelativeLayout pillars;
	private RelativeLayout left;
	private RelativeLayout linear;
	private LinearLayout arc;
	private TextView linklanya;
	private SwipeRefreshLayout swipeLayout;
	private List<View> list = null;
	private ScrollView wroplayout;
	private TextView textView11 ; 
	private ImageView imageView1 ;
	private ImageView imageView2 ;
	private LayoutAdder layoutAdder; 
	/**
	 * One intent shared across calls: onMeasurementReceived fills its extras, and the left panel's
	 * click reuses it to open LeftActivity, so that activity gets the extras of the last live
	 * reading, if one arrived.
	 */
	private Intent intentdata =new Intent();
	private SQLiteOpenHelper helper = null;
	/**
	 * Replaced on every database pass (onCreateView and both measurement methods) and closed by
	 * closedDB at the end of that pass.
	 */
	private MytabOperate mtab = null;
	/**
	 * The row most recently selected for a day. A pass changes it, then writes it back with
	 * updateBut.
	 */
	private MytabOperate.Bean bean;
	/**
	 * Start time in milliseconds of the shown day. It stays 0 until onCreateView takes it from the
	 * shangyitian extra or from the clock, and the arrow and fling checks compare it with the
	 * current time.
	 */
	private long time;
	private long time1;
	private GestureDetector gestureDetector;
	
	private ImageView shareButton;
	private ImageView settingsButton;


	/**
	 * Step count for the ring, taken from the stored row or the steps view. nowbushu1 holds the
	 * live reading's count for RefreshTag1.
	 */
	private int nowbushu;
	private int nowbushu1;
	private int progress=0;
	private TextView timeview;
	private TextView textView2;
	private RoundProgressBar mRoundProgressBar2;
	/**
	 * Step goal. chang takes it from the row's bushu, onResume takes it from preferences key
	 * mubiao, and both fall back to 1000.
	 */
	private int mubiaoTag;
	
	/**
	 * Last reading formatted as strings by both measurement methods and copied into the bean
	 * before it is saved.
	 */
	private String buxingzhuangtai1;
	private String mCurrentStepsView1;
	private String msporttimeView1;
	private String msporttimeminView1;
	private String mdeeptimeView1;
	private String mdeeptimeminView1;
	private String mlighttimeView1;
	private String mlighttimeminView1;
	private String mdistanceView1;
	private String mcalorieView1;
	private String mspeedView1;

	
	public static final String MyTAG="MyBroadcastReceiver";
	/**
	 * 1000 × 60 × 60 × 24 = 86,400,000 ms. Day navigation and the yesterday key add or subtract
	 * exactly this amount.
	 */
	public static final long OneDayMillmunitues=1000l*60l*60l*24l;//24个小时的毫秒值
	public static final String mACTION="android.provider.Telephony.SMS_RECEIVED";
	public static final String B_PHONE_STATE="android.intent.action.PHONE_STATE";	
	
	public static String Device_Name = "-" ;
	public static String Battery_Value = "0%";
	public static Boolean IsConnected = false;
	private BlueManager<BlueManagerCallbacks> mBleManager;
	private BLEService myservice;
	
	private static final String PREFS_BOND_DEVICE_NAME 	= "evridor.android.gametools.shouhuan.PREFS_BOND_DEVICE_NAME";
	private static final String PREFS_BOND_DEVICE_ADDR  = "evridor.android.gametools.shouhuan.PREFS_BOND_DEVICE_ADDR";
	private static final String PREFS_BOND_DEVICE_STATUS 	= "evridor.android.gametools.shouhuan.PREFS_BOND_DEVICE_STATUS";
	
	/**
	 * Until onServiceConnected runs, myservice is null, and ReFresh and PastReFresh check for that
	 * and do nothing.
	 */
	private ServiceConnection sconnection = new ServiceConnection() {

			// bind local service
			public void onServiceConnected(ComponentName name, IBinder service) {
				myservice = ((BLEService.myLocalBinder) service).getService();
				mBinder = (BLEService.myLocalBinder)service;
				Log.i("MainActivity", "--绑定服务-----");

			}
			
			// unbind local service
			public void onServiceDisconnected(ComponentName name) {
				myservice = null;
				mBinder = null;
				Log.i("MainActivity", "--解绑服务-----");

			}
	};
	
	// 下拉刷新：先刷新手环数据，一秒后结束刷新状态
	LayoutAdder.PullToRefreshListener pullListener = new LayoutAdder.PullToRefreshListener() {

		@Override
		public void onPullToRefreshing() {
			// The refresh runs on a worker thread so the one-second wait does not block the UI.
			// Message 0 triggers ReFresh, and the finally block sends message 1 even when the
			// sleep is interrupted, so the pull indicator is always ended.
			new Thread() {
				@Override
				public void run() {
					try {
						handler.sendEmptyMessage(0);
						Log.d("mytest", "sendEmptyMessage0");
						Thread.sleep(1000);
					} catch (Exception e) {
						return;
					} finally {
						handler.sendEmptyMessage(1);
					}
				}
			}.start();
		}
	};
	
	/**
	 * Created during construction on the main thread, so both messages are handled there and
	 * ReFresh and setRefreshingCompleted touch views from the UI thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				ReFresh();
				break;
			case 1:
				layoutAdder.setRefreshingCompleted();
				break;
			default:
				break;
			}
		}
	};
	
	
	 @Override
	 protected void onCreateView(Bundle savedInstanceState) {

		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		setContentView(R.layout.activity_main);

		// 放开主线程的StrictMode限制
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			// permitAll lifts every thread-policy check, so the database work in onCreateView and
			// the measurement handlers, and the screenshot file write, all run on the main thread
			// without StrictMode flagging them.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}


		// 初始化UI
		setGui();

		// Must run before the background colour is read below, because it assigns scrollView, and
		// the colour branches call setBackgroundResource on it.
		getControl();
		
		mContext = getApplicationContext();
		
		// 读取保存的背景颜色
		mySharedPreferencescolor = getSharedPreferences("test", Activity.MODE_PRIVATE); 
		// Uses the same three drawables as mycolorBroadcastReceiver. The default "0", or any other
		// value, leaves the layout's own background.
		String color = mySharedPreferencescolor.getString("color", "0");

		if(color.equals("1")){
			scrollView.setBackgroundResource(R.drawable.index_bg1);
			Log.i("-======", "--改 背景1-----");
		}else if(color.equals("2")){
			scrollView.setBackgroundResource(R.drawable.index_bg);
			Log.i("-======", "--改 背景2-----");
		}else if(color.equals("3")){
			scrollView.setBackgroundResource(R.drawable.index_bg2);
			Log.i("-======", "--改 背景3-----");
		}

		getText();

		// Binding is asynchronous, so myservice stays null for the rest of onCreateView and
		// becomes usable only after sconnection's callback.
		bindService();
	
		imageView1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Going back a day always makes a next day possible, so the forward arrow is
				// restored before this instance is replaced.
				imageView2.setImageResource(R.drawable.ic_next);
				showPre();
			}
		});
		
		imageView2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Moves forward only when one day later is not in the future. Example: opened at
				// 10:00, previous day gives time = yesterday 10:00, and tapping next at 10:05
				// gives yesterday 10:00 + 24 h = today 10:00 ≤ 10:05, so showNext runs.
				if (time + OneDayMillmunitues <= System.currentTimeMillis()) {
					showNext();				
				}
				// The forward arrow turns grey after every tap. If the tap moved forward, the new
				// instance then starts with the arrow as defined in its layout.
				imageView2.setImageResource(R.drawable.ic_next_grey);
			}
		});
			
		getSystemDataATime2();
		Intent intent = getIntent();
		if (intent != null) {
			// Set only by loadActivity. shangyitian is the previous instance's time, and isLeft
			// tells whether to step back (true) or forward one day. A value of 0 means a plain
			// launch.
			long shangyitian = intent.getLongExtra("shangyitian", 0);
			boolean isLeft = intent.getBooleanExtra("isLeft", false);
			if (shangyitian != 0) {
			    if (isLeft) {
					time = shangyitian - OneDayMillmunitues;
				} else {
					time = shangyitian + OneDayMillmunitues;
				}
			}
			
		}

		// No navigation extra was given, so the current moment is the shown day and shownDay
		// equals today.
		if (time == 0) {
			time = System.currentTimeMillis();
		} 
		
		// shownDay and today are yyyy-MM-dd keys. They match only while today is shown.
		shownDay= getSystemDataATime(time);
		textView2.setText(shownDay);
		today=getSystemDataATime2();
		// Opened here and closed by closedDB after the row has been shown and written back.
		helper = new MyDatabaseHelper(MainActivity.this);
        mtab = new MytabOperate(helper.getWritableDatabase());
        Log.i("FUCk", "时间是"+shownDay);
	
		// An empty bean.time means no row exists for this day, so a blank row keyed by shownDay is
		// inserted.
		bean = mtab.select(shownDay,"mytab");
	
		Log.d("FUCK","bean.time  ===  " +bean.time);	
		Log.d("FUCK","shownDay  ===  " +shownDay);	
	
		if(!TextUtils.isEmpty(bean.time)){
			if(today.equals(bean.time)){
				
			}
		}else{
			bean.time = shownDay;
			Log.i("FUCK", bean.toString());
			mtab.insert(bean);
		}
		//将数据库的数据显示到界面上
		//初始化主窗口的数据
		chang(bean);
		
		// Writes the row back through updataOrInsert, even when the branch above has just inserted
		// it.
		updateBut(bean);
		
		closedDB();
		
		// Registered on the application-wide broadcast system and unregistered in onDestroy.
		registerBoradcastReceiver();
		
		//打开蓝牙设备界面
		settingsButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(MainActivity.this, BLEActivity_.class);
				startActivity(intent);
			}
		
		});
		//点击屏幕左边的那一栏，切换到leftactivity
		 left.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) { 
				// The request for past data goes to the service before LeftActivity starts, and
				// the answer arrives later as a past-measurement broadcast.
				PastReFresh();
				intentdata.setClass(getApplicationContext(), LeftActivity.class);
				startActivity(intentdata);
			}
		});
			
		//分享按钮监听
		shareButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showShare(getApplicationContext());
			}
		});
	}

	/**
	 * BIND_AUTO_CREATE creates the service if needed. onDestroy undoes this with unbindService.
	 */
	private void bindService() {
		final Intent bindIntent = new Intent(this,BLEService_.class);
		bindService(bindIntent, sconnection, Context.BIND_AUTO_CREATE);

	}

	private void unbindService(){
		unbindService(sconnection);
	}
	
	//一个方法，用来判断服务是否在运行
	private boolean isPollingServiceRunning() {
		// Compares each running service's class name with PollingService's, returning at the first
		// match. Integer.MAX_VALUE asks for every running service.
		ActivityManager manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (PollingService.class.getName().equals(
					service.service.getClassName()))
				return true;
		}
		return false;
	}
	
	public void reconnection(String deviceAddr) {

		//启动轮询服务
		PollingUtils.startPollingService(MainActivity.this, 10,
				"DEVICE_ADDRESS", deviceAddr, PollingService.class,
				"GAMESTOOLPOLLINGSERVICE");
		
		showToast("[MAIN] start sevice......." + deviceAddr);
		
	}
	
	private void getControl(){
		
		//初始化LayoutAdder
		LinearLayout layout_innerLayout = (LinearLayout)
				findViewById(R.id.inner_container);
		// scrollView is the outer container that the colour code and the colour receiver recolour.
		// LayoutAdder below wraps it together with the inner container.
		scrollView = (LinearLayout) findViewById(R.id.scrollview_container);

		layoutAdder = new LayoutAdder(layout_innerLayout, scrollView,MainActivity.this);
  	
		//设置监听器
		layoutAdder.setOnPullToRefreshListener(pullListener);
			
	}
	

	LinearLayout scrollView;

	/**
	 * Both refresh methods fetch the manager anew each call and do nothing unless the service is
	 * bound and reports a connection. Results arrive only through mBroadcastReceiver.
	 */
	private void PastReFresh() {
		Log.d("mytest","BROADCAST_PASTDATAFRESH");
		if(myservice != null) {
			mBleManager = myservice.getBleManager();
			
			if(myservice.isConnected()) {
				mBleManager.onPastRefresh();   //刷新手环
			}
		}	
		
	}

	private void ReFresh() {
		Log.d("mytest","ACTION_DATAFRESH");
		if(myservice != null) {
			mBleManager = myservice.getBleManager();
			
			if(myservice.isConnected()) {
				mBleManager.onRefresh();   //刷新手环
			}
		}		
	}
	
	
	private void closedDB() {
	    mtab.closdDB();
	}
	
	
	private void updateBut(MytabOperate.Bean bean ) {
		// The bean must carry its day key in time, because this is the single write path used by
		// every pass.
		mtab.updataOrInsert(bean);
	} 
	
  /**
   * A colour broadcast must use exactly these action strings for registerBoradcastReceiver's
   * filter to match it.
   */
  private final String ACTION_NAME_COLORA = "广播颜色1"; 
  private final String ACTION_NAME_COLORB = "广播颜色2";
  private final String ACTION_NAME_COLORC = "广播颜色3";
  
  
  //初始化主窗口降数据
  public void chang(MytabOperate.Bean bean) {
	  
		Log.i("=====", "--执行了么---");
		
		// Fields are copied as stored. A row inserted blank by onCreateView shows its values as
		// they were stored there.
		mdistanceView.setText(bean.mdistanceView);
		mCurrentStepsView.setText(bean.mCurrentStepsView);
		mcalorieView.setText(bean.mcalorieView);
		msporttimehrView.setText(bean.msporttimehrView);
		msporttimeminView.setText(bean.msporttimeminView);
		mdeeptimehrView.setText(bean.mdeeptimehrView);
		mdeeptimeminView.setText(bean.mdeeptimeminView);
		mlighttimehrView.setText(bean.mlighttimehrView);
		mlighttimeminView.setText(bean.mlighttimeminView);
		// mspeedView holds the wake count that onMeasurementReceived stores from waketimes, shown
		// split into hours and minutes. Example: "135" becomes 135 / 60 = 2 and 135 % 60 = 15.
		int resetMinutes;
		if (bean.mspeedView==null) {
		    resetMinutes=0;
        }else {
            resetMinutes=Integer.parseInt(bean.mspeedView);
        }
		
		mresethrView.setText(String.format("%d", resetMinutes / 60));
		mresetminuteView.setText(String.format("%d", resetMinutes % 60));
		buxingzhuangtai.setText(bean.buxingzhuangtai);
		
		String mubiao = bean.bushu;
		String CurrentStep=bean.mCurrentStepsView;
		
		// An empty step count becomes 0, which RefreshTag treats as "leave the ring as it is".
		if(!TextUtils.isEmpty(CurrentStep)){
			nowbushu=Integer.parseInt(CurrentStep);
			Log.i("FUCK", "===设置控件==="+nowbushu);

		}else{
			nowbushu=0;

		}

		
		// onResume reads the goal from preferences again, so the 1000 fallback here is replaced
		// there.
		if(!TextUtils.isEmpty(mubiao)){
			mubiaoTag=Integer.parseInt(mubiao);
			Log.i("FUCK", "===读取目标==="+mubiaoTag);
		}else {
        	mubiaoTag=1000;
        }
		
		RefreshTag();
	}
	
	
	
  //注册广播接受者
	public void registerBoradcastReceiver() {
		// All three colour actions share one filter and one receiver. onReceive tells them apart
		// by the action string.
		IntentFilter myIntentFilter = new IntentFilter();
	       //只有持有相同的action的接受者才能接收此广播
		myIntentFilter.addAction(ACTION_NAME_COLORA);
		myIntentFilter.addAction(ACTION_NAME_COLORB);
		myIntentFilter.addAction(ACTION_NAME_COLORC);
		//注册广播        
		//动态注册时，需要使用unregisterReceiver()来解除广播接收者
		registerReceiver(mycolorBroadcastReceiver, myIntentFilter);
		
	}
  
    
	/**
	 * Runs on the main thread. An action other than the three leaves the background unchanged.
	 */
	private BroadcastReceiver mycolorBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.i("-======", "--改 背景-----"+action);
			if (action.equals(ACTION_NAME_COLORA)) {
			    	scrollView.setBackgroundResource(R.drawable.index_bg1);
			    	Log.i("-======", "--改 背景1-----");
			    	
			} else if (action.equals(ACTION_NAME_COLORB)) {
			    	scrollView.setBackgroundResource(R.drawable.index_bg);
			    	Log.i("-======", "--改 背景2-----");
			    	
			} else if (action.equals(ACTION_NAME_COLORC)) {
			    	scrollView.setBackgroundResource(R.drawable.index_bg2);
			    	Log.i("-======", "--改 背景3-----");
			}
				
		}
	};
	
	
	  /**
	   * Order matters: the screenshot file has to be written before setImagePath and show, so the
	   * share UI picks up the current screen.
	   */
	  private void showShare(Context mContext) {
	        ShareSDK.initSDK(mContext);                                      
	        OnekeyShare oks = new OnekeyShare();
	        //关闭sso授权
	        oks.disableSSOWhenAuthorize();
	        // title标题
	        oks.setTitle(mContext.getString(cn.sharesdk.onekeyshare.R.string.share));
	        // text是分享文本
	        oks.setText("嗨，我正在使用智能手环,速来围观!");
	        // 截屏保存后作为分享图片
	        savePic(takeScreenShot(this), "sdcard/share.png");
	        oks.setImagePath("/sdcard/share.png");
	        oks.setUrl("http://sharesdk.cn");
	        
	     // 启动分享GUI
	        oks.show(mContext);
	   }
	  
	  private static void savePic(Bitmap b, String strFileName)
	  {
	    try
	    {
	      FileOutputStream fos = new FileOutputStream(strFileName);
	      if(null != fos)
	      {
	        // PNG is lossless, so Bitmap.compress ignores the quality value 90 here.
	        b.compress(Bitmap.CompressFormat.PNG, 90, fos);
	        fos.flush();
	        fos.close();
	      }
	    }
	    catch (FileNotFoundException e)
	    {
	      // Failures are only logged, and showShare goes on to open the share UI with whatever
	      // file is at the image path.
	      e.printStackTrace();
	    }
	    catch (IOException e)
	    {
	      e.printStackTrace();
	    }
	  }
	  // 获取指定Activity的截屏
	  private static Bitmap takeScreenShot(Activity activity)
	  {
	    // View是你需要截图的View
	    View view = activity.getWindow().getDecorView();
	    // The decor view's drawing cache provides a bitmap of the whole window, status bar
	    // included.
	    view.setDrawingCacheEnabled(true);
	    view.buildDrawingCache();
	    Bitmap bitmap = view.getDrawingCache();
	 
	    // 获取状态栏高度
	    Rect frame = new Rect();
	    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
	    // The top of the visible display frame is the status bar height, which is cut off below.
	    int statusBarHeight = frame.top;
	    Log.i("TAG", "" + statusBarHeight);
	 
	    // 获取屏幕长和高
	    int width = activity.getWindowManager().getDefaultDisplay().getWidth();
	    int height = activity.getWindowManager().getDefaultDisplay().getHeight();
	    // 去掉状态栏
	    Bitmap b = Bitmap.createBitmap(bitmap, 0, statusBarHeight, width, height - statusBarHeight);
	    view.destroyDrawingCache();
	    return b;
	  }
	
	
	@Override
	protected void onInitialize() {
		// Measurement broadcasts arrive only through LocalBroadcastManager, so they come from
		// inside this process. onDestroy unregisters this receiver.
		LocalBroadcastManager.getInstance(this).
		registerReceiver(mBroadcastReceiver, makeIntentFilter());
		
	}
	
	@Override
	protected void onDestroy() {
		// Releases the BLE service binding and both receivers before the base class tears down.
		unbindService();
		unregisterReceiver(mycolorBroadcastReceiver);
		LocalBroadcastManager.getInstance(this).
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}
	
	private void setGui() {
		// Every view used by chang and the measurement methods is looked up here, so this must run
		// before any of them.
		mCurrentStepsView = (TextView) findViewById(R.id.CurrentSteps);
		mCurrentStepsView.setTextSize(20);
		mCurrentStepsView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
		mdistanceView = (TextView) findViewById(R.id.distance);
		mcalorieView = (TextView) findViewById(R.id.calorie);
		msporttimehrView = (TextView) findViewById(R.id.sporttimehr);
		msporttimeminView = (TextView) findViewById(R.id.sporttimemin);
		mdeeptimehrView = (TextView) findViewById(R.id.deeptimehr);
		mdeeptimeminView = (TextView) findViewById(R.id.deeptimemin);
		mlighttimehrView = (TextView) findViewById(R.id.lighttimehr);
		mlighttimeminView = (TextView) findViewById(R.id.lighttimemin);
		mresethrView = (TextView) findViewById(R.id.resettimehr);
		mresetminuteView = (TextView) findViewById(R.id.resettimemin);
		buxingzhuangtai=(TextView) findViewById(R.id.buxingzhuangtai);
		// The detector receives every touch through dispatchTouchEvent, so a fling is seen even
		// over child views.
		gestureDetector = new GestureDetector(this, new MyOnGestureListener());
		textView11=(TextView) findViewById(R.id.textView11);
		left=(RelativeLayout) findViewById(R.id.left);
		shareButton=(ImageView) findViewById(R.id.imageView3);
		settingsButton=(ImageView) findViewById(R.id.imageView8);
		textView2=(TextView) findViewById(R.id.textView2);
        imageView1=(ImageView) findViewById(R.id.imageView1);
        imageView2=(ImageView) findViewById(R.id.imageView2);
        mRoundProgressBar2=(RoundProgressBar)findViewById(R.id.roundProgressBar2);
	}
	

	@Override
	protected Class<? extends BleProfileService> getServiceClass() {
		// The base class is given RSCService as its profile service. This activity's own data
		// comes through the BLEService binding made in bindService.
		return RSCService.class;
	}
	

	@Override
	protected void setDefaultUI() {
		
	}
	//读取设置
	private SharedPreferences preference;
    
	@Override
	protected void onResume() {

		// Holds the goal from before the preference is read, so the ring is redrawn only when the
		// goal changed since chang or the last resume.
		int mubiaobei=mubiaoTag;
		
		preference = getSharedPreferences("config", MODE_PRIVATE);
		// From here on, the preference overrides the goal that chang took from the row.
		mubiaoTag=preference.getInt("mubiao", 1000);
		textView11.setText(new StringBuilder().append(mubiaoTag).toString());
		
		// The ring follows the shown day's count, which is empty while its row holds no steps.
		if(!TextUtils.isEmpty(mCurrentStepsView.getText())){
			nowbushu=Integer.parseInt(mCurrentStepsView.getText().toString());

		}else{
			nowbushu=0;
		}
		if(mubiaobei!=mubiaoTag){

			Log.i("FUCK", "===恢复控件==="+nowbushu);
			RefreshTag();
		}
		
	
	
		super.onResume();
	}
	        
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and replaced with a confirm dialog. Cancel closes only the dialog, and
		// confirm calls finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {   
			
			 new AlertDialog.Builder(this).setTitle(R.string.prompt)
					 .setMessage(R.string.quit_desc)
					 .setNegativeButton(cn.sharesdk.onekeyshare.R.string.cancel, new DialogInterface.OnClickListener() {
				 		public void onClick(DialogInterface dialog, int which) {
				 	 	}
					 }).setPositiveButton(R.string.setting_confirm,
							 new DialogInterface.OnClickListener() {
				 						public void onClick(DialogInterface dialog, int whichButton) {
				 							finish();
									}

		              }).show();
					 
			 return true; 			
		}
		else {
			 return super.onKeyDown(keyCode, event);

		}
	}
            
    /**
     * Total size in bytes of the data partition: block count × block size. Because bloSize is
     * long, the product is computed in long arithmetic. Example: 1,000,000 blocks × 4096 bytes =
     * 4,096,000,000, which would overflow an int.
     */
    private static long getEnvironmentSize() {
    		File blockPath = Environment.getDataDirectory();
    		StatFs blockFs = new StatFs(blockPath.getPath());
    		long bloSize = blockFs.getBlockSize();
    		return blockFs.getBlockCount() * bloSize;
    }
    
    
	@Override
	protected int getAboutTextId() {
		return R.string.about_text;
	}

	@Override
	protected int getDefaultDeviceName() {
		return R.string.default_name;
	}

	@Override
	protected UUID getFilterUUID() {
		// The base class receives this UUID through getFilterUUID.
		return MenuManager.RUNNING_SPEED_AND_CADENCE_SERVICE_UUID;
	}
	
	private TextView mCurrentStepsView;
	private TextView mcalorieView;
	private TextView msporttimehrView;
	private TextView msporttimeminView;
	private TextView mlighttimehrView;
	private TextView mlighttimeminView;

	private TextView mdeeptimehrView;
	private TextView mdeeptimeminView;
	private TextView mdistanceView;
	
	private TextView mresethrView;
	private TextView mresetminuteView;
    /**
     * These action strings must match both what the senders use and the comparisons in
     * mBroadcastReceiver. A new action needs an entry in both places.
     */
    private static IntentFilter makeIntentFilter() {
   		final IntentFilter intentFilter = new IntentFilter();
   		intentFilter.addAction("jalrozo.rsc.BROADCAST_RSC_MEASUREMENT");
   		intentFilter.addAction("jalrozo.rsc.BROADCAST_RSC_PAST_MEASUREMENT");
   		return intentFilter;
    }


	private TextView buxingzhuangtai;

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
			public void onReceive(Context context, Intent intent) {
				// A missing extra reads as 0. Current readings go to onMeasurementReceived and
				// past readings go to onPastMeasurementReceived.
				final String action = intent.getAction();

				if ("jalrozo.rsc.BROADCAST_RSC_MEASUREMENT".equals(action)) {
					final float speed = intent.getFloatExtra("jalrozo.rsc.EXTRA_SPEED", 0.0f);
					Log.i("FUCK", "今天数据有没有"+speed);
					final int steps = intent.getIntExtra("jalrozo.rsc.EXTRA_STRIDES", 0);
					final int distance = intent.getIntExtra("jalrozo.rsc.EXTRA_TOTAL_DISTANCE", 0);
					final int calorie = intent.getIntExtra("jalrozo.rsc.EXTRA_CALORIE", 0);
					final int sporttime = intent.getIntExtra("jalrozo.rsc.EXTRA_SPORTTIME", 0);
					final int deeptime = intent.getIntExtra("jalrozo.rsc.EXTRA_DEEPTIME", 0);
					final int lighttime = intent.getIntExtra("jalrozo.rsc.EXTRA_LIGHTTIME", 0);
					final int waketimes = intent.getIntExtra("jalrozo.rsc.EXTRA_WAKETIMES", 0);
					final int activity = intent.getIntExtra("jalrozo.rsc.EXTRA_ACTIVITY", 0);
					// The activity code comes first, followed by the rest in the same order as the
					// extras were read.
					onMeasurementReceived(activity,speed, steps, distance, calorie, sporttime, deeptime, lighttime, waketimes);	
				} else if ("jalrozo.rsc.BROADCAST_RSC_PAST_MEASUREMENT".equals(action)) {
					
					Log.i("FUCK", "昨天数据有没有======");
					final float speed = intent.getFloatExtra("jalrozo.rsc.EXTRA_SPEED", 0.0f);
					Log.i("FUCK", "speed===="+"昨天数据有没有"+speed);
					final int steps = intent.getIntExtra("jalrozo.rsc.EXTRA_STRIDES", 0);
					final int distance = intent.getIntExtra("jalrozo.rsc.EXTRA_TOTAL_DISTANCE", 0);
					final int calorie = intent.getIntExtra("jalrozo.rsc.EXTRA_CALORIE", 0);
					final int sporttime = intent.getIntExtra("jalrozo.rsc.EXTRA_SPORTTIME", 0);
					final int deeptime = intent.getIntExtra("jalrozo.rsc.EXTRA_DEEPTIME", 0);
					final int lighttime = intent.getIntExtra("jalrozo.rsc.EXTRA_LIGHTTIME", 0);
					final int waketimes = intent.getIntExtra("jalrozo.rsc.EXTRA_WAKETIMES", 0);
					final int activity = intent.getIntExtra("jalrozo.rsc.EXTRA_ACTIVITY", 0);
					
					onPastMeasurementReceived(activity,speed, steps, distance, calorie, sporttime, deeptime, lighttime, waketimes);
				}
			}
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onServiceBinded(BleProfileService.LocalBinder binder) {

	}

	@Override
	protected void onServiceUnbinded() {

	}
    
    /**
     * Formats the reading into the buffer fields, shows it only if today is shown, fills
     * intentdata, then reselects the shown day's row. Only today's row takes the values; any other
     * day's row is written back as it was.
     */
    public void onMeasurementReceived(int activity,float speed, int steps, int distance, int calorie, int sporttime, int deeptime, int lighttime, int waketimes) {
    	
    	Log.i("FUCK", "这句话执行了么");
    	mdistanceView1 = String.format("%d", distance); 
    	mcalorieView1 =  String.format("%d", calorie); 
    	// Time values arrive as minutes and are split into hour and minute strings. Example:
    	// sporttime 135 gives "2" and "15".
    	msporttimeView1 = String.format("%d", sporttime / 60);
    	msporttimeminView1 =  String.format("%d", sporttime % 60);
    	mdeeptimeView1 = String.format("%d", deeptime / 60);
    	mdeeptimeminView1 =  String.format("%d", deeptime % 60);
    	mlighttimeView1 = String.format("%d", lighttime / 60);
    	mlighttimeminView1 = String.format("%d", lighttime % 60);
    	mCurrentStepsView1 = String.format("%d", steps);
    	// The wake count is stored in the row's speed column, and chang later reads that column
    	// back as minutes.
    	mspeedView1 = String.format("%d", waketimes);
    	// Codes 0 to 6 each select one fixed label. Any other code keeps the label from the
    	// previous reading.
    	if (activity==0) {
    		buxingzhuangtai1="慢走";

		}else if (activity==1) {
    		buxingzhuangtai1="快走";

		}else if (activity==2) {
    		buxingzhuangtai1="跑步";

		}else if (activity==3) {
    		buxingzhuangtai1="日间休息";

		}else if (activity==4) {
    		buxingzhuangtai1="未睡眠";

		}else if (activity==5) {
    		buxingzhuangtai1="浅睡";

		}else if (activity==6) {
    		buxingzhuangtai1="深睡";

		}
    	
    	Log.i("FUCK", "这句话执行了么---------"+mdistanceView1);
		// The views and the ring show the live reading only while today is shown.
		if(today.equals(shownDay)){
			mdistanceView.setText(String.format("%d", distance)); 
			mcalorieView.setText(String.format("%d", calorie)); 
			msporttimehrView.setText(String.format("%d", sporttime / 60));
			msporttimeminView.setText(String.format("%d", sporttime % 60));
			mdeeptimehrView.setText(String.format("%d", deeptime / 60));
			mdeeptimeminView.setText(String.format("%d", deeptime % 60));
			mlighttimehrView.setText(String.format("%d", lighttime / 60));
			mlighttimeminView.setText(String.format("%d", lighttime % 60));
			mresethrView.setText(String.format("%d", waketimes / 60));
			mresetminuteView.setText(String.format("%d", waketimes % 60));
			mCurrentStepsView.setText(String.format("%d", steps));
		
			if (activity==0) {
				buxingzhuangtai.setText("慢走");
			
			}else if (activity==1) {
				buxingzhuangtai.setText("快走");
			
			}else if (activity==2) {
				buxingzhuangtai.setText("跑步");
			
			}else if (activity==3) {
				buxingzhuangtai.setText("日间休息");
			
			}else if (activity==4) {
				buxingzhuangtai.setText("未睡眠");
			
			}else if (activity==5) {
				buxingzhuangtai.setText("浅睡");
			
			}else if (activity==6) {
				buxingzhuangtai.setText("深睡");
			
			}

			// String.format of an int is never empty, so the parse branch is the one taken and
			// nowbushu1 equals steps.
			if(!TextUtils.isEmpty(String.format("%d", steps))){
				nowbushu1=Integer.parseInt(String.format("%d", steps));
				Log.i("FUCK", "===设置控件1==="+nowbushu1);
			}else{
				nowbushu1=0;
			}

			RefreshTag1();
		}
		// Distance, deep time, sport time and steps are passed as raw totals. Light time, calories
		// and speed are always sent as "0".
		intentdata.putExtra("mdistanceView1", String.format("%d", distance));
		intentdata.putExtra("mdeeptimeView1", String.format("%d", deeptime));
		intentdata.putExtra("msporttimeView1", String.format("%d", sporttime));
		intentdata.putExtra("mlighttimeView1", "0");
		intentdata.putExtra("mcalorieView1", "0");		        
		intentdata.putExtra("mspeedView1", "0");
		intentdata.putExtra("mCurrentStepsView1", String.format("%d", steps));
        
	      
		    Log.i("FUCK", "主窗口mCurrentStepsView数据是什么"+mCurrentStepsView);
			
	        bean.mdistanceView=String.format("%d", distance);
			Log.i("FUCK", "-------"+String.format("%d", distance));

	        // Each reading opens its own helper and table wrapper, and closedDB at the end of the
	        // method closes them.
	        helper = new MyDatabaseHelper(MainActivity.this);
	        mtab = new MytabOperate(helper.getWritableDatabase());
	        Log.i("FUCk", "时间是"+shownDay);
			bean = mtab.select(shownDay,"mytab");
		
				Log.d("FUCK","bean.time  ===  " +bean.time);	
				Log.d("FUCK","shownDay  ===  " +shownDay);	
			
				if(!TextUtils.isEmpty(bean.time)){
				
					// The goal is saved into bushu together with the reading, so chang can restore
					// both for this day later.
					if(today.equals(bean.time)){
						bean.bushu=new StringBuilder().append(mubiaoTag).toString();
						bean.mdistanceView=intentdata.getStringExtra("mdistanceView1");
						Log.i("看看刚开始的数据是什么", "-----"+intentdata.getStringExtra("mdistanceView1"));
						bean.mCurrentStepsView=mCurrentStepsView1;
						bean.mcalorieView=mcalorieView1;
						bean.msporttimehrView=msporttimeView1;
						bean.msporttimeminView=msporttimeminView1;
						bean.mdeeptimehrView=mdeeptimeView1;	
						bean.mdeeptimeminView=mdeeptimeminView1;	
						bean.mlighttimehrView=mlighttimeView1;	
						bean.mlighttimeminView=mlighttimeminView1;
						bean.mspeedView=mspeedView1;
						bean.buxingzhuangtai=buxingzhuangtai1;
					}
				}else{
					// No row yet for the shown day, so one is inserted with only its key set and
					// no reading values.
					bean.time = shownDay;
					Log.i("FUCK", bean.toString());
					mtab.insert(bean);
				} 
				updateBut(bean);
				closedDB();
			
    }

    
	/**
	 * Runs on a new thread and reads the goal from preferences first, into a local so that the
	 * main thread's mubiaoTag is left alone. When nowbushu is 0, the ring is left as it was.
	 */
	private void RefreshTag() {//实现进度条
		    new Thread( new	Runnable() {
				public void run() {
				preference =getSharedPreferences("config", MODE_PRIVATE);
		    	int goal=preference.getInt("mubiao", 1000);
		    		Log.i("=====", "--读取目标2---"+goal);
			    		if(nowbushu!=0){
				    			mRoundProgressBar2.setMax(goal);
				    			mRoundProgressBar2.setProgress(nowbushu);
					    		    try {
						    			 Thread.sleep(1); }
					    			catch (InterruptedException e) {
						    			e.printStackTrace();}
					    
			   					}
		    			}
		    }).start();
   			}
	
	/**
	 * Same as RefreshTag but driven by the live count nowbushu1. It is called only from the branch
	 * where today is shown.
	 */
	private void RefreshTag1() {//实现进度条
	    new Thread( new	Runnable() {
			public void run() {
				Log.i("=====", "--更新进度控件---"+nowbushu1);
				preference =getSharedPreferences("config", MODE_PRIVATE);
		    	int goal=preference.getInt("mubiao", 1000);
		    	Log.i("=====", "--更新进度控件---"+goal);
			    		if(nowbushu1!=0){
				    			mRoundProgressBar2.setMax(goal);
				    			mRoundProgressBar2.setProgress(nowbushu1);
					    		    try {
						    			 Thread.sleep(1); }
					    			catch (InterruptedException e) {
						    			e.printStackTrace();}
					    
			   					}
		    			}
		    }).start();
   				}
	 /**
	  * Always writes yesterday's row, whatever day is shown. On screen only the activity label
	  * changes, and even that happens when another day is shown.
	  */
	 public void onPastMeasurementReceived(int activity,float speed, int steps, int distance, int calorie, int sporttime, int deeptime, int lighttime, int waketimes) {
 	    	
    	Log.i("FUCK", "这句话执行了么");
    	mdistanceView1 = String.format("%d", distance); 
    	
    	mcalorieView1 =  String.format("%d", calorie); 
    	msporttimeView1 = String.format("%d", sporttime / 60);
    	msporttimeminView1 =  String.format("%d", sporttime % 60);
    	mdeeptimeView1 = String.format("%d", deeptime / 60);
    	
    	mdeeptimeminView1 =  String.format("%d", deeptime % 60);
    	mlighttimeView1 = String.format("%d", lighttime / 60);
    	mlighttimeminView1 = String.format("%d", lighttime % 60);
    	mCurrentStepsView1 = String.format("%d", steps);

    	mspeedView1 = String.format("%d", waketimes);
 	    	
 	    	if (activity==0) {
 	    		buxingzhuangtai1="慢走";
 	    		
 			}else if (activity==1) {
 	    		buxingzhuangtai1="快走";
 	    		
 			}else if (activity==2) {
 	    		buxingzhuangtai1="跑步";
 	    		
 			}else if (activity==3) {
 	    		buxingzhuangtai1="日间休息";
 	    		
 			}else if (activity==4) {
 	    		buxingzhuangtai1="未睡眠";
 	    		
 			}else if (activity==5) {
 	    		buxingzhuangtai1="浅睡";
 	    		
 			}else if (activity==6) {
 	    		buxingzhuangtai1="深睡";
 	    		
 			}
    	
    	Log.i("FUCK", "历史数据这句话执行了么----步数-----"+buxingzhuangtai1);
    	Log.i("FUCK", "历史数据这句话执行了么----距离-----"+mdistanceView1);
    	Log.i("FUCK", "历史数据这句话执行了么-----能量----"+mcalorieView1);
    	Log.i("FUCK", "历史数据这句话执行了么-----运动小时----"+msporttimeView1);
    	Log.i("FUCK", "历史数据这句话执行了么----运动分钟-----"+msporttimeminView1);
    	Log.i("FUCK", "历史数据这句话执行了么----深睡小时----"+mdeeptimeView1);
    	
    	Log.i("FUCK", "历史数据这句话执行了么-----深睡分钟----"+mdeeptimeminView1);
    	Log.i("FUCK", "历史数据这句话执行了么----浅睡小时-----"+mlighttimeView1);
    	Log.i("FUCK", "历史数据这句话执行了么-----浅睡分钟----"+mlighttimeminView1);
		if (activity==0) {

			buxingzhuangtai.setText("慢走");

		}else if (activity==1) {

			buxingzhuangtai.setText("快走");

		}else if (activity==2) {

			buxingzhuangtai.setText("跑步");

		}else if (activity==3) {

			buxingzhuangtai.setText("日间休息");

		}else if (activity==4) {

			buxingzhuangtai.setText("未睡眠");

		}else if (activity==5) {
			
			buxingzhuangtai.setText("浅睡");
			
		}else if (activity==6) {
			
			buxingzhuangtai.setText("深睡");
		}
		Log.i("FUCK", "这句话执行了么mCurrentStepsView"+mCurrentStepsView1);
			
        
		Date now = new Date();
		long longtime = now.getTime();	//毫秒值
		helper = new MyDatabaseHelper(MainActivity.this);
		mtab = new MytabOperate(helper.getWritableDatabase());
		// Yesterday is now minus 24 hours, formatted to a day key. Example: at 2 a.m. on the 10th
		// the key is the 9th's.
		long btime= longtime-OneDayMillmunitues;
		String yestday = getSystemDataATime(btime);
		bean = mtab.select(yestday,"mytab");
			if(TextUtils.isEmpty(bean.time)){
				// No row for yesterday yet: updateBut inserts one under yestday.
				bean.time = yestday;
			}
				// When select returns a row keyed differently from yestday, the buffer values are
				// skipped and the row is written back unchanged.
				if(yestday.equals(bean.time)){
					bean.mdistanceView=mdistanceView1;
			        bean.mCurrentStepsView=mCurrentStepsView1;
				    bean.mcalorieView=mcalorieView1;
					bean.msporttimehrView=msporttimeView1;
					bean.msporttimeminView=msporttimeminView1;
					bean.mdeeptimehrView=mdeeptimeView1;	
					bean.mdeeptimeminView=mdeeptimeminView1;	
					bean.mlighttimehrView=mlighttimeView1;	
					bean.mlighttimeminView=mlighttimeminView1;
					bean.mspeedView=mspeedView1;
					bean.buxingzhuangtai=buxingzhuangtai1;
				}
         updateBut(bean);	
         closedDB();
	}

	
    
	  /**
	 * weight 体重
	 * sporthr 运动小时
	 * stepscount 步数
	 * stepLenth 步长
	 * return calorie 卡路里数
	 */
	 double calculateCalorie(double weight, double sporthr, int stepscount, double stepLenth)
	  {
	      // Example: sporthr 1, stepscount 6000, stepLenth 0.5 gives 60 × 1 × 400 / 3000 = 8, so K
	      // = 30 / 8 = 3.75, and weight 60 gives 60 × 1 × 3.75 = 225. With stepscount 0 the
	      // division yields Infinity, K becomes 0, and the result is 0.
	      double everyHourStep = 60 * sporthr * 400.0 / (stepscount * stepLenth);
		  double K = 30 / everyHourStep;
		  
	  return weight * sporthr * K;
	  }
	

	@Override
	public void onServicesDiscovered(boolean optionalServicesFound) {

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch goes to the gesture detector before normal dispatch, so child views still
		// receive events. gestureDetector is null until setGui runs.
		if (ev != null && gestureDetector != null) {
			// The detector only observes the event. Normal dispatch still decides the return
			// value, so child clicks and the pull layout keep working.
			gestureDetector.onTouchEvent(ev);
			return super.dispatchTouchEvent(ev);
		} else {
			return super.dispatchTouchEvent(ev);
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

    	if (event != null && gestureDetector != null) {
			// Touches that no child handled reach the detector here, and its result becomes this
			// method's result.
			return gestureDetector.onTouchEvent(event);
		} else {
			return super.onTouchEvent(event);
		}
	}
	
	
	
	
	/**
	 * Only onFling returns anything other than false. Every other callback returns false or does
	 * nothing, so presses, scrolls and taps pass through.
	 */
	class MyOnGestureListener implements GestureDetector.OnGestureListener {
		
	    private int verticalMinDistance = 20;
		private int minVelocity         = 0;
		
		public boolean onDown(MotionEvent e) {
			return false;
		}
		public boolean onFling(MotionEvent e1, MotionEvent e2,
		float velocityX, float velocityY) {
			if (e1 == null || e2 == null) {
				return false;
			}
			// A diagonal fling (more than 100 px vertically and 200 px horizontally) is reported
			// as consumed. A leftward fling is refused when a day ahead would be in the future,
			// and a rightward one is accepted, with neither branch changing the shown day.
			if(Math.abs(e1.getRawY()-e2.getRawY())>100 && Math.abs(e1.getRawX()- e2.getRawX())>200){
		
			}else {
				if (e1.getRawX()-e2.getRawX()>200) {
					   if (time + OneDayMillmunitues > System.currentTimeMillis()) {
						   return false;
						}
		    } else if (e2.getRawX()-e1.getRawX()>200) {
		    	Calendar calendar_test = Calendar.getInstance();

		   } else {
			   return false;
		   }
		}
			return true;
			
		}
		public void onLongPress(MotionEvent e) {
		}
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
		float distanceX, float distanceY) {
			return false;
		}
		
		public void onShowPress(MotionEvent e) {
		
		}
		
		public boolean onSingleTapUp(MotionEvent e) {
		
			return false;
			}
		}

	public void showNext(){
		    // false means forward, so the next instance adds one day to time.
		    loadActivity(false);
			// Must follow startActivity and finish, which loadActivity has already called, so the
			// slide animation applies to this switch.
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
		}
	
		/**
		 * Starts a fresh MainActivity carrying the current time and finishes this one, so the back
		 * stack does not grow as the user pages through days.
		 */
		private void loadActivity(boolean isLeft) {
			    Intent intent = new Intent(MainActivity.this, MainActivity.class);
			    intent.putExtra("shangyitian", time);
			    intent.putExtra("isLeft", isLeft);
			    startActivity(intent);
			    finish();
			}
		
		
		//实现跳转到前一天
		public void showPre() {
			loadActivity(true);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
		}
	//获取今天的值
	public static String getSystemDataATime2() {
        // A new formatter per call, using the default time zone, avoids sharing a SimpleDateFormat
        // between threads.
        SimpleDateFormat dateFormat24 = new SimpleDateFormat( "yyyy-MM-dd");        
        return dateFormat24.format(Calendar.getInstance().getTime());
  }
	//获取该时间的值
	public static String getSystemDataATime(long timeLong) {
        SimpleDateFormat dateFormat24 = new SimpleDateFormat( "yyyy-MM-dd");        
        // DateFormat.format(Object) accepts a boxed Long as epoch milliseconds, so the key follows
        // the default time zone.
        return dateFormat24.format(timeLong);
  }
		
	//请求开启蓝牙
	@Override
	public void onStart() {
        super.onStart();
        if(D) Log.e(TAG, "++ ON START ++");
        // 请求用户开启蓝牙
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
        }
    }
    
	// 语言设置
	private boolean isZh() {        
        Locale locale = getResources().getConfiguration().locale;        
        String language = locale.getLanguage();        
        // Any language code ending in "zh" counts as Chinese, and everything else falls back to
        // English in getText.
        if (language.endsWith("zh"))
            return true;        
        else            
        	return false;    
        }
	
	/**
     * 切换语言
     * @param locale
     */
    public void switchLanguage(Locale locale) {
        Resources resources = getBaseContext().getResources();
        // Changes the process default locale and the base resources' configuration, which later
        // resource lookups use.
        Locale.setDefault(locale);
        
        Configuration config = resources.getConfiguration(); 
        DisplayMetrics dm = resources.getDisplayMetrics();
        config.locale = locale;
        resources.updateConfiguration(config,dm);
    }


    // 获取当前语言
	public void getText(){
    	// Picks exactly one of two locales, CHINA or ENGLISH, based on the current configuration's
    	// language.
    	if (isZh()){
            switchLanguage(Locale.CHINA);    	
    	} else {	
    		switchLanguage(Locale.ENGLISH);    	
    	}	
	};
    
	// 请求配对蓝牙
    public void onMakeDiscoverableButtonClicked(View view) {
        // The system asks the user to make the device discoverable, and the answer comes back
        // through onActivityResult with this request code.
        Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
        startActivityForResult(enabler, REQUEST_DISCOVERABLE);
    }
   
    
	public static String getSystemDataATime3() {
        // Time of day with no separators. Example: 09:05:07 becomes "090507".
        SimpleDateFormat dateFormat24 = new SimpleDateFormat( "HHmmss");        
        return dateFormat24.format(Calendar.getInstance().getTime());
  }
	    
    
}
