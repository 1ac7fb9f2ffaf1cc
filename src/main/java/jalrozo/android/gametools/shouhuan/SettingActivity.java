/*
 * Runs a settings screen for a paired Bluetooth LE device. It turns call and SMS monitoring on and
 * off, keeping the switches in the "config" preferences. It also opens the other settings screens
 * and relays local broadcasts to write calls on the BLE manager. onCreateView wires the views,
 * listeners, alarm sound, title and background, and registers two receivers that onDestroy
 * releases. Manager callbacks come back as screen launches, local measurement broadcasts, or
 * vibration and alarm sound. The static RSCService flags REFRESH, CALL and MESSAGE gate the
 * writes: a write happens only while its flag reads 0, and the flag is then set to 1.
 */
package jalrozo.android.gametools.shouhuan;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import jalrozo.android.gametools.MenuManager;
import jalrozo.android.gametools.MenuManagerCallbacks;
import jalrozo.android.gametools.RSCService;
import jalrozo.android.gametools.profile.BleManager;
import jalrozo.android.gametools.profile.BleManagerCallbacks;
import jalrozo.android.gametools.profile.BleProfileActivity;
import jalrozo.android.gametools.shouhuan.utils.ToastUtils;
import jalrozo.entity.AlarmInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import evridor.game.android.gametools.R;

/**
 * The device link is the MenuManager returned by initializeManager, with this activity set as its
 * GATT callbacks, so the overridden callback methods below run here.
 */
public class SettingActivity extends BleProfileActivity implements MenuManagerCallbacks {
	private RelativeLayout  update;
	private RelativeLayout guanyuwomen;
	private RelativeLayout  link;
	private RelativeLayout fangdiu;
	private RelativeLayout time;
	private ImageView pushnotification;
	private ImageView language_imageView;
	private RelativeLayout relativeLayout2;
	private RelativeLayout relativeLayout3;
	private RelativeLayout relativeLayout4;
	private RelativeLayout softwareup;
	private RelativeLayout setbg;
	private Boolean isLogin;
	private RelativeLayout relativebound;   // 绑定
	private SharedPreferences preference;
	private SharedPreferences preference2;
	/**
	 * Copied from the base class field in initViews, just after mDataFreshReceiver is registered.
	 * Every receiver branch and device-facing click listener goes through it.
	 */
	private BleManager<? extends BleManagerCallbacks> mBleManager;
	private static final String ACTION_DATAFRESH = "jalrozo.rsc.ACTION_DATAFRESH";
    private Ringtone mRingtoneAlarm;
    //改变背景广播
    private final String ACTION_NAME_COLORA = "广播颜色1";
    private final String ACTION_NAME_COLORB = "广播颜色2";
    private final String ACTION_NAME_COLORC = "广播颜色3";
    SharedPreferences mySharedPreferencescolor;
    private Boolean dataFreshEnabled = true;
    private Boolean callEnabled = true;
    private Boolean message = false;//短消息
    
    private Boolean CallFlag = false;//接电话


	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		setContentView(R.layout.setting);
		// Order matters: inient and setbackground use views that initViews looks up, and inient's
		// listeners also use the preferences opened there.
		initViews();
		inient();
		initializeAlarm(this);
		inititle();
		setbackground();
		registerBoradcastReceiver();
		packagename = getPackageName();
		getClass().toString();
	}

	/**
	 * Reads the "message" and "phone" switches from "config" (both default false). It sets their
	 * icons, starts the matching service for each switch that is on, and subscribes
	 * mDataFreshReceiver to the device actions.
	 */
	private void initViews() {
		setbg=(RelativeLayout) findViewById(R.id.setbg);
		preference = getSharedPreferences("config", Activity.MODE_PRIVATE);
		relativebound = (RelativeLayout) findViewById(R.id.relativebound);
		softwareup=(RelativeLayout) findViewById(R.id.softwareup);
		relativeLayout2 = (RelativeLayout) findViewById(R.id.relativeLayout2);     //个people		
		relativeLayout3 = (RelativeLayout) findViewById(R.id.relativeLayout3);     //个tags		
		relativeLayout4 = (RelativeLayout) findViewById(R.id.relativeLayout4);     //个提醒开关		
		time =  (RelativeLayout) findViewById(R.id.time);     // time
		link = (RelativeLayout) findViewById(R.id.link);
		update = (RelativeLayout) findViewById(R.id.update); //意见反馈
		guanyuwomen= (RelativeLayout) findViewById(R.id.guanyuwomen);//关于我们
		fangdiu = (RelativeLayout) findViewById(R.id.fangdiu); //防丢器
		language_imageView = (ImageView) findViewById(R.id.language_imageView);
		pushnotification = (ImageView) findViewById(R.id.pushnotification);
		// set_o marks a switch as on and set_f as off. Both switches and their click listeners
		// follow this pairing.
		if(preference.getBoolean("message",false)){
			language_imageView.setImageResource(R.drawable.set_o );
		}else{
			language_imageView.setImageResource(R.drawable.set_f);
		}
		if(preference.getBoolean("message",false)){
			// Services are started by implicit action string, so this runs on every creation of
			// the screen while the switch stays on.
			startService(new Intent("com.jalrozo.li.MyMessage"));
			Log.i("FUCK", "开启短信服务=====");	
		}
		if(preference.getBoolean("phone",false)){
			pushnotification.setImageResource(R.drawable.set_o);
		}else{
			pushnotification.setImageResource(R.drawable.set_f);
		}
		if(preference.getBoolean("phone",false)){
			startService(new Intent("com.jalrozo.li.My"));
			Log.i("FUCK", "开启电话服务=====");	
		}
		// Only broadcasts sent through LocalBroadcastManager reach mDataFreshReceiver. A system
		// broadcast with the same action is not delivered to it.
		IntentFilter filter1 = new IntentFilter();
		filter1.addAction(ACTION_DATAFRESH);
		filter1.addAction("jalrozo.rsc.ACTION_PASTDATAFRESH");
		filter1.addAction("jalrozo.rsc.ACTION_CALL");
		filter1.addAction("jalrozo.rsc.ACTION_CALL_IDLE");
		filter1.addAction("jalrozo.rsc.ACTION_CALL_OFFHOOK");
		filter1.addAction("jalrozo.rsc.ACTION_MESSAGE");
		filter1.addAction("jalrozo.rsc.MESSAGECOUNT");
		filter1.addAction("jalrozo.rsc.ACTION_MESSAGE");
		filter1.addAction("jalrozo.rsc.ACTION_PERAONALINFO");
		filter1.addAction("jalrozo.rsc.ALARMSET");
		LocalBroadcastManager.getInstance(this).registerReceiver(mDataFreshReceiver, filter1);
		mBleManager = super.mBleManager;
		preference.getBoolean("evridor.android.gametools.shouhuan.PREFS_BOND_DEVICE_STATUS", false);	
	}
	
	/**
	 * Loads the default alarm sound once, so onFindPhone can play and later stop the same Ringtone
	 * instance. The alarm stream makes it follow the alarm volume.
	 */
	private void initializeAlarm(Context context) {
	 	Uri alarmUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        mRingtoneAlarm = RingtoneManager.getRingtone(context, alarmUri);
        // RingtoneManager.getRingtone can return null, so the stream is set only on a ringtone.
        if (mRingtoneAlarm != null) mRingtoneAlarm.setStreamType(AudioManager.STREAM_ALARM);
    }
	/**
	 * Reads "color" from the "test" preferences, defaulting to "0". "1", "2" and "3" map to
	 * second_bg1, second_bg and second_bg2, the same mapping the color receiver uses. Any other
	 * value keeps the layout's own background.
	 */
	private void setbackground() {
		mySharedPreferencescolor= getSharedPreferences("test", Activity.MODE_PRIVATE); 
		String color=mySharedPreferencescolor.getString("color","0");
		if(color.equals("1")){
			setbg.setBackgroundResource(R.drawable.second_bg1);
			Log.i("-======", "--改 背景1-----");	
		}else if(color.equals("2")){
			setbg.setBackgroundResource(R.drawable.second_bg);
			Log.i("-======", "--改 背景2-----");	
		}else if(color.equals("3")){
			setbg.setBackgroundResource(R.drawable.second_bg2);
			Log.i("-======", "--改 背景3-----");	
			
		}
	}
	/**
	 * Dispatches each local device action to one BleManager call. The refresh, call and message
	 * branches write only when their RSCService flag is 0.
	 */
	private BroadcastReceiver mDataFreshReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			final String action = intent.getAction();
			if (ACTION_DATAFRESH.equals(action))
			{
				Toast.makeText(SettingActivity.this, String.valueOf(RSCService.REFRESH), 1000).show();
				// Example: REFRESH is 0, so onRefresh runs and REFRESH becomes 1. A second
				// broadcast before the flag returns to 0 only shows the toast.
				if(RSCService.REFRESH == 0){
					mBleManager.onRefresh();
					// 到此处发送数据请求
					RSCService.REFRESH = 1;
				}
			}else if("jalrozo.rsc.ACTION_PASTDATAFRESH".equals(action)){
				mBleManager.onPastRefresh();
			}else if("jalrozo.rsc.ALARMSET".equals(action)){
				// The alarm list travels under the same extra key that the ACTION_CALL branch uses
				// for the phone number. The cast is unchecked, so the sender must put a
				// serializable List of AlarmInfo there.
				List<AlarmInfo> Alarms= (List<AlarmInfo>) intent.getSerializableExtra("jalrozo.rsc.EXTRA_INCOMING_NUMBER");
				Log.i("FUCK", "收到闹钟广播?" + action+intent);
				mBleManager.WriteAlarmInfo(Alarms);	
			}
		
			else if("jalrozo.rsc.ACTION_CALL".equals(action)){
				Log.i("FUCK", "来电执行了么?");
				String sPhoneNumber = intent.getStringExtra("jalrozo.rsc.EXTRA_INCOMING_NUMBER");
				Log.i("FUCK", "来电数据有没有sPhoneNumber===" + sPhoneNumber);
				if(RSCService.CALL == 0){
					// Ringing writes 1 with the caller's number. The idle and off-hook branches
					// write 0 with an empty string.
					mBleManager.WriteCallInfo((byte) 1,0, sPhoneNumber);
					// 到此处发送数据请求
					RSCService.CALL = 1;
				}
			}
			else if("jalrozo.rsc.ACTION_CALL_IDLE".equals(action)){
				Log.i("FUCK", "来电挂断执行了么?");
				// All three call branches share RSCService.CALL. After a ringing write sets it to
				// 1, this hang-up write is skipped unless the flag has been reset to 0 in between.
				if(RSCService.CALL == 0){
					mBleManager.WriteCallInfo((byte) 0,0,"");	
					RSCService.CALL = 1;			
				}
			}else if("jalrozo.rsc.ACTION_CALL_OFFHOOK".equals(action)){
				Log.i("FUCK", "来电通话中执行了么?");
				if(RSCService.CALL == 0){
					mBleManager.WriteCallInfo((byte) 0,0,"");		
					RSCService.CALL = 1;		
				}
			} 		
			else if("jalrozo.rsc.ACTION_MESSAGE".equals(action)){
				Log.i("FUCK", "消息有没有");
				// The byte 1 is written only while MESSAGE is 0, then the flag is set to 1, the
				// same gate the call branches use.
				if(RSCService.MESSAGE == 0){
					mBleManager.WriteMessageInfo((byte) 1, 0);
					// 到此处发送数据请求
					RSCService.MESSAGE = 1;
				}
			}else if("jalrozo.rsc.MESSAGECOUNT".equals(action)){
				Log.i("FUCK", "获取未接来电数量?");
				int missedCallCount = intent.getIntExtra("jalrozo.rsc.EXTRA_UNRECIVED_NUMBER",0);
				Log.i("FUCK", "未接来电有没有===" + missedCallCount);
			}
			else if("jalrozo.rsc.ACTION_PERAONALINFO".equals(action)){
				Log.i("FUCK", "获取久坐时间数量?");
				// The fallbacks used when an extra is missing are sex 0, age 25, height 170,
				// weight 50, step length 50 and long-sit 60.
				int sex = intent.getIntExtra("jalrozo.rsc.EXTRA_SEX",0);
				int age = intent.getIntExtra("jalrozo.rsc.EXTRA_AGE",25);
				int height = intent.getIntExtra("jalrozo.rsc.EXTRA_HEIGHT",170);
				int weight = intent.getIntExtra("jalrozo.rsc.EXTRA_WEIGHT",50);
				int steplenght = intent.getIntExtra("jalrozo.rsc.EXTRA_STEPLENGHT",50);
				int longsit = intent.getIntExtra("jalrozo.rsc.EXTRA_LONGSITTIME",60);
				 // Builds 9 bytes. Sex, age and step length take one byte each, keeping only their
				 // low 8 bits (age 300 becomes 44). Height, weight and long-sit take two bytes
				 // each, low byte first. Height 170 gives 0xAA, 0x00, and long-sit 300 gives 0x2C,
				 // 0x01.
				 byte[] buffer = { 
			        		(byte) (sex),(byte) (age),(byte) (steplenght),
			        		(byte) ((height) & 0xFF), (byte) ((height >> 8) & 0xFF), (byte) ((weight) & 0xFF), (byte) ((weight>> 8) & 0xFF),(byte) ((longsit) & 0xFF),(byte) ((longsit>> 8) & 0xFF)};
				Log.i("FUCK", "久坐时间有没有longsit===" + longsit);
				mBleManager.WritePersonInfo(buffer);
			}
			
		}
	};
	/**
	 * Registers with the activity context for the three background-color actions. onDestroy
	 * unregisters it through the matching unregisterReceiver.
	 */
	public void registerBoradcastReceiver(){  
		IntentFilter myIntentFilter = new IntentFilter();  
		// 改变背景
		myIntentFilter.addAction(ACTION_NAME_COLORA);  
		myIntentFilter.addAction(ACTION_NAME_COLORB); 
		myIntentFilter.addAction(ACTION_NAME_COLORC);   
		//注册广播        
		    registerReceiver(mycolorBroadcastReceiver, myIntentFilter);  
		} 
	
	/**
	 * Changes only the on-screen background. It writes nothing to the "test" preferences, so after
	 * a restart setbackground shows whatever value is stored there.
	 */
	private BroadcastReceiver mycolorBroadcastReceiver = new BroadcastReceiver() {  
		
        @Override  
        public void onReceive(Context context, Intent intent) { 
        	// 接受    
            String action = intent.getAction();
            Log.i("-======", "--改 背景-----"+action);
              if(action.equals(ACTION_NAME_COLORA)){	
            	  setbg.setBackgroundResource(R.drawable.second_bg1);
            	  Log.i("-======", "--改 背景1-----");	
            }else if(action.equals(ACTION_NAME_COLORB)){
          	      setbg.setBackgroundResource(R.drawable.second_bg);
          	  Log.i("-======", "--改 背景2-----");	
            }else if(action.equals(ACTION_NAME_COLORC)){
            	setbg.setBackgroundResource(R.drawable.second_bg2);
          	  Log.i("-======", "--改 背景3-----");	
            }
       }  
	};  
	boolean findModeOn = false;


	@Override
	protected void onDestroy() {
		// Each receiver is released through the same mechanism that registered it, before the base
		// class tears down.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mDataFreshReceiver);
		unregisterReceiver(mycolorBroadcastReceiver);
		super.onDestroy();
	}

	/**
	 * Left empty: this screen reacts to device data only through the receiver and the callback
	 * methods below.
	 */
	@Override
	public void onServicesDiscovered(boolean optionalServicesFound) {
	}

	@Override
	protected void setDefaultUI() {
	}

	@Override
	protected int getAboutTextId() {
		return R.string.about_text;
	}

	@Override
	protected int getDefaultDeviceName() {
		return R.string.rsc_default_name;
	}

	@Override
	protected UUID getFilterUUID() {
		return MenuManager.RUNNING_SPEED_AND_CADENCE_SERVICE_UUID;
	}

	/**
	 * getMenuManager receives the application context rather than this activity. The activity is
	 * attached only as the callbacks target through setGattCallbacks.
	 */
	@Override
	protected BleManager<MenuManagerCallbacks> initializeManager() {
		final MenuManager manager = MenuManager.getMenuManager(getApplicationContext());
		manager.setGattCallbacks(this);
		return manager;
	}
	private String packagename = "";
	/**
	 * Must run after initViews, because every listener here is attached to a view field that
	 * initViews fills.
	 */
	private void inient() {
		pushnotification.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// The icon is chosen from the old value before the flip is written. After commit
				// the value is read back to choose start or stop. Example: "phone" false shows
				// set_o, stores true, then starts the call service.
				pushnotification.setImageResource(preference.getBoolean("phone",false)?R.drawable.set_f:R.drawable.set_o);
				SharedPreferences.Editor edit=preference.edit();
				edit.putBoolean("phone", !preference.getBoolean("phone", false));
				edit.commit();
				if(preference.getBoolean("phone",false)){
					startService(new Intent("com.jalrozo.li.My"));
					Log.i("FUCK", "开启服务=====");	
					ToastUtils.showShort(getApplicationContext(), R.string.setting_start_call_monitor);
				}else{
					stopService(new Intent("com.jalrozo.li.My"));
					Log.i("FUCK", "关闭服务=====");
					ToastUtils.showShort(getApplicationContext(), R.string.setting_close_call_monitor);
				}
			}
			
		});
		language_imageView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				language_imageView.setImageResource(preference.getBoolean("message",false)?R.drawable.set_f:R.drawable.set_o);
				SharedPreferences.Editor edit=preference.edit();
				edit.putBoolean("message", !preference.getBoolean("message", false));
				edit.commit();
				if(preference.getBoolean("message",false)){
					startService(new Intent("com.jalrozo.li.MyMessage"));
					ToastUtils.showShort(getApplicationContext(), R.string.setting_start_sms_monitor);
				}else{
					stopService(new Intent("com.jalrozo.li.MyMessage"));
					ToastUtils.showShort(getApplicationContext(), R.string.setting_close_sms_monitor);
				}
				
			}
			
		});
		relativeLayout2.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), PersonalInformation.class);
				startActivity(intent);				
			}
		});
		relativeLayout3.setOnClickListener(new View.OnClickListener(){//个tags	
			@Override
			public void onClick(View v) {
				 // When connected, the values are read from the device and arrive in
				 // onPersonInfoReceived, which opens SettingTag with them. Otherwise SettingTag
				 // opens without any extras.
				 if(mBleManager.CheckConnect()){
		        		mBleManager.ReadPersonInfo();
					}else{
						Intent intent = new Intent(getApplicationContext(), SettingTag.class);
						startActivity(intent);		
					}
				
			}
		});
		time.setOnClickListener(new View.OnClickListener(){//个time      ChangeClick
			@Override
			public void onClick(View arg0) {
				// When connected, the alarm list comes back through onClickAlarmInfoReceived.
				// Otherwise ChangeClick gets an empty list under the same extra key.
				if(mBleManager.CheckConnect()){
	        		   mBleManager.ReadAlarmInfo();
					}else{
						Intent intent = new Intent(getApplicationContext(), ChangeClick.class);
						ArrayList<String> list = new ArrayList<String>();
						intent.putStringArrayListExtra("jalrozo.rsc.EXTRA_CLICKALARM", list);
						startActivity(intent);		
					}
			}
			
		});
		//提醒组件
		relativeLayout4.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), RemindSettingActivity.class);
				startActivity(intent);				
			}
		});		
		link.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), SystemSettingAtivity.class);
				startActivity(intent);				
			}
		});
		update.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), FeedBackActivity.class);
				startActivity(intent);		
			}			
		});
		guanyuwomen.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), AboutActivity.class);
				startActivity(intent);		
			}
			
		});
		relativebound.setOnClickListener(new View.OnClickListener(){//bound蓝牙
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), BoundActivity_.class);
				startActivity(intent);		
			}			
		});
		
		fangdiu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// findModeOn only tracks the find-device state locally and starts false on every
				// launch; it is never read back from the device. Taps alternate between writing 2
				// (on) and 0 (off).
				if(findModeOn==false){
					mBleManager.WriteAlertInfo((byte) 2);
					ToastUtils.showShort(getApplicationContext(), R.string.setting_open_find);
				}else{
					mBleManager.WriteAlertInfo((byte) 0);
					ToastUtils.showShort(getApplicationContext(), R.string.setting_close_find);
				}
				findModeOn=!findModeOn?true:false;
				Log.i("FUCK", "===颜色="+findModeOn);
			}
		});
		softwareup.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Toast.makeText(SettingActivity.this, R.string.setting_softversion_new, Toast.LENGTH_LONG).show();				
			}
		});	
		
	}
	@Override
	public void onFindPhone(byte findFlag) {
		// Flag 1 runs a one-shot pattern: wait 2 s, buzz 1 s, repeated five times, about 15 s in
		// all since the repeat index is -1. It also plays the alarm sound. Flag 0 cancels both,
		// and any other value does nothing.
		if (findFlag == 1){
	    	Vibrator vibratorob = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);  
	        vibratorob.vibrate(new long[]{2000,1000,2000,1000,2000,1000,2000,1000,2000,1000}, -1);  
		    if (mRingtoneAlarm != null) mRingtoneAlarm.play();
	    }else if (findFlag == 0){
	    	 Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);  
	         vibrator.cancel();
	         if (mRingtoneAlarm != null) mRingtoneAlarm.stop();
	    }
	}
	@Override
	public void onPersonInfoReceived(int isex, int iage, int ilenth, int iheight, int iweight, int longsit) {
	
		 // Uses the same extra keys that the ACTION_PERAONALINFO branch reads, so the values keep
		 // their names from device to screen.
		 Intent intent = new Intent(getApplicationContext(), SettingTag.class);
		 intent.putExtra("jalrozo.rsc.EXTRA_SEX", isex);
		 intent.putExtra("jalrozo.rsc.EXTRA_AGE", iage);
		 intent.putExtra("jalrozo.rsc.EXTRA_STEPLENGHT", ilenth);
		 intent.putExtra("jalrozo.rsc.EXTRA_HEIGHT", iheight);
		 intent.putExtra("jalrozo.rsc.EXTRA_WEIGHT", iweight);
		 intent.putExtra("jalrozo.rsc.EXTRA_LONGSITTIME", longsit);
		 startActivity(intent);
	}
	@Override
	public void onClickAlarmInfoReceived( ArrayList<String> list) {
		// Forwards the list read from the device unchanged, under the key the disconnected path in
		// inient also uses.
		Intent intent = new Intent(getApplicationContext(), ChangeClick.class);
		intent.putStringArrayListExtra("jalrozo.rsc.EXTRA_CLICKALARM", list);
		startActivity(intent);		
	}	
	@Override
	public void onMeasurementReceived(float speed, int steps, int distance, int calorie, int sporttime, int deeptime, int lighttime, int waketimes, int activity) {
		// Today's values are forwarded only to in-process listeners. Note that steps travel under
		// EXTRA_STRIDES and waketimes under EXTRA_WAKETIMES.
		Intent broadcast = new Intent("jalrozo.rsc.BROADCAST_RSC_MEASUREMENT");
		broadcast.putExtra("jalrozo.rsc.EXTRA_SPEED", speed);
		broadcast.putExtra("jalrozo.rsc.EXTRA_STRIDES", steps);
		broadcast.putExtra("jalrozo.rsc.EXTRA_TOTAL_DISTANCE", distance);
		broadcast.putExtra("jalrozo.rsc.EXTRA_CALORIE", calorie);
		broadcast.putExtra("jalrozo.rsc.EXTRA_SPORTTIME", sporttime);
		broadcast.putExtra("jalrozo.rsc.EXTRA_DEEPTIME", deeptime);
		broadcast.putExtra("jalrozo.rsc.EXTRA_LIGHTTIME", lighttime);
		broadcast.putExtra("jalrozo.rsc.EXTRA_WAKETIMES", waketimes);
		broadcast.putExtra("jalrozo.rsc.EXTRA_ACTIVITY", activity);
		LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
	}
	//获取昨天数据
	 @Override
	public void onPastMeasurementReceived(float speed, int steps, int distance, int calorie, int sporttime, int deeptime, int lighttime, int waketimes, int activity) {
		 // Sends the same extra keys as onMeasurementReceived; only the action differs, so
		 // listeners tell today's data and past data apart by action alone.
		 Intent broadcast = new Intent("jalrozo.rsc.BROADCAST_RSC_PAST_MEASUREMENT");
		 broadcast.putExtra("jalrozo.rsc.EXTRA_SPEED", speed);
		 broadcast.putExtra("jalrozo.rsc.EXTRA_STRIDES", steps);
		 broadcast.putExtra("jalrozo.rsc.EXTRA_TOTAL_DISTANCE", distance);
		 broadcast.putExtra("jalrozo.rsc.EXTRA_CALORIE", calorie);
		 broadcast.putExtra("jalrozo.rsc.EXTRA_SPORTTIME", sporttime);
		 broadcast.putExtra("jalrozo.rsc.EXTRA_DEEPTIME", deeptime);
		 broadcast.putExtra("jalrozo.rsc.EXTRA_LIGHTTIME", lighttime);
		 broadcast.putExtra("jalrozo.rsc.EXTRA_WAKETIMES", waketimes);
		 broadcast.putExtra("jalrozo.rsc.EXTRA_ACTIVITY", activity);
		 LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
        Log.i("FUCK", "发送昨日数据");
	}
	 /**
	  * Sets the title text and makes the left title image close this screen.
	  */
	 private void inititle() {
		 
		 ((TextView)findViewById(R.id.text_title_name)).setText(R.string.setting_setting);
		 ImageView image_title_left=(ImageView) findViewById(R.id.image_title_left);
		 
		 image_title_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				SettingActivity.this.finish();
			}
		});
	}
}
