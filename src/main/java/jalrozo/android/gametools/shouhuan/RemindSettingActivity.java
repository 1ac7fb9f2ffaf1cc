/*
 * Settings screen built on the BLE profile base activity. At creation it restores the SMS and call
 * monitoring switches from the "config" preferences, restarting their services when on. It also
 * registers a local receiver that forwards alarm lists to the BLE manager. Taps on the time row
 * either open ChangeClick directly or ask the connected device for its alarms. As the MenuManager
 * callbacks target, it turns device events into actions: find-phone alerts, opening SettingTag or
 * ChangeClick with received data, and rebroadcasting live and past measurements locally.
 */
package jalrozo.android.gametools.shouhuan;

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

import jalrozo.android.gametools.MenuManager;
import jalrozo.android.gametools.MenuManagerCallbacks;
import jalrozo.android.gametools.profile.BleManager;
import jalrozo.android.gametools.profile.BleManagerCallbacks;
import jalrozo.android.gametools.profile.BleProfileActivity;
import jalrozo.android.gametools.shouhuan.utils.ToastUtils;
import jalrozo.entity.AlarmInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import evridor.game.android.gametools.R;

public class RemindSettingActivity extends BleProfileActivity implements MenuManagerCallbacks{
	private Boolean  isLogin ;
	private RelativeLayout time;
	private RelativeLayout relativeLayout2;
	private RelativeLayout relativeLayout3;
	private RelativeLayout relativeLayout4;
	private RelativeLayout link;//连接
	private RelativeLayout update;
	private RelativeLayout guanyuwomen;
	private RelativeLayout fangdiu;
	private ImageView language_imageView;
	private ImageView pushnotification;
	private Boolean fFlag = true;
	private Boolean hFlag= true;		
	private Boolean message = false;
	private Boolean CallFlag = false;
	boolean findModeOn = false;
	private SharedPreferences preference2 ;
	private SharedPreferences preference;
	
	private static final String ACTION_DATAFRESH = "jalrozo.rsc.ACTION_DATAFRESH";
	/**
	 * Holds the manager reference copied from the base class in ini; the alarm receiver and the
	 * time row listener both use this copy.
	 */
	private BleManager<? extends BleManagerCallbacks> mBleManager;
	/**
	 * Default alarm ringtone played by onFindPhone; it stays null when the system returns none, so
	 * every use checks it first.
	 */
	private Ringtone mRingtoneAlarm;
	
	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_remindsetting);
		inititle();
		ini();
		inient();
		initializeAlarm(this);
	}
	

	private void ini()
	{
		// One "config" preference file holds both the "message" and "phone" switches, and each
		// defaults to false when absent.
		preference = getSharedPreferences("config", Context.MODE_PRIVATE);

		relativeLayout2 = (RelativeLayout) findViewById(R.id.relativeLayout2);
		relativeLayout3 = (RelativeLayout) findViewById(R.id.relativeLayout3);
		relativeLayout4 = (RelativeLayout) findViewById(R.id.relativeLayout4);
		time = (RelativeLayout) findViewById(R.id.time);
		link = (RelativeLayout)findViewById(R.id.link);
		update = (RelativeLayout) findViewById(R.id.update);
		guanyuwomen = (RelativeLayout) findViewById(R.id.guanyuwomen);
		fangdiu = (RelativeLayout) findViewById(R.id.fangdiu);
		
		language_imageView = (ImageView) findViewById(R.id.language_imageView);
		pushnotification = (ImageView) findViewById(R.id.pushnotification);
		
		// Restores the SMS switch: a stored true shows set_oo and restarts the MyMessage service,
		// while false shows set_f and leaves the service alone.
		language_imageView.setImageResource(
				preference.getBoolean("message", false) ? R.drawable.set_oo : R.drawable.set_f);
		if(preference.getBoolean("message", false)) {
			startService(new Intent("com.jalrozo.li.MyMessage"));
			ToastUtils.showShort(getApplicationContext(), R.string.setting_sms_monitor_start);
		}
		
		// Same restore for the call switch; the inverted condition gives the same mapping, so true
		// shows set_oo and restarts the My service.
		pushnotification.setImageResource(!preference.getBoolean("phone", false) ? R.drawable.set_f : R.drawable.set_oo);
		if(preference.getBoolean("phone", false)) {
			startService(new Intent("com.jalrozo.li.My"));
			Log.i("FUCK", "开启服务=====");
			ToastUtils.showShort(getApplicationContext(), R.string.setting_call_monitor_start);
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("jalrozo.rsc.ALARMSET");
		// Registered with the local manager only, so just broadcasts sent in this process through
		// LocalBroadcastManager arrive; onDestroy undoes this registration.
		LocalBroadcastManager.getInstance(this).registerReceiver(mDataFreshReceiver, intentFilter);
		mBleManager = super.mBleManager;
	}
	
	private void initializeAlarm(Context context) {
		// Looks up the default alarm sound and routes it to the alarm stream, so its volume
		// follows the alarm volume setting.
		Uri alarmSound =  RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
		mRingtoneAlarm = RingtoneManager.getRingtone(context, alarmSound);
		if (mRingtoneAlarm != null) {
			mRingtoneAlarm.setStreamType(AudioManager.STREAM_ALARM);
		}
	} 
	
	@Override
	protected void onDestroy() {
		// Pairs with the registration in ini so the receiver is not left registered after this
		// activity is destroyed.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mDataFreshReceiver);
		super.onDestroy();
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
		// The base class is handed this service UUID as its device filter.
		return MenuManager.RUNNING_SPEED_AND_CADENCE_SERVICE_UUID;
	}
	@Override
	protected BleManager<MenuManagerCallbacks> initializeManager() {
		// Gets the shared MenuManager and makes this activity its callback target, which is how
		// onFindPhone and the other callbacks below are reached.
		final MenuManager manager = MenuManager.getMenuManager(getApplicationContext());
		manager.setGattCallbacks(this);
		return manager;
	}
	@Override
	public void onServicesDiscovered(boolean optionalServicesFound) {
		
	}
	@Override
	protected void setDefaultUI() {
	}
	private BroadcastReceiver mDataFreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();

			if ("jalrozo.rsc.ALARMSET".equals(action)) {
				Log.i("FUCK", "闹钟设置?");
				// The alarm list travels in an extra keyed EXTRA_INCOMING_NUMBER and is cast
				// without a check; a missing extra gives null, which is passed on as is.
				List<AlarmInfo> Alarms = (List<AlarmInfo>) intent.getSerializableExtra("jalrozo.rsc.EXTRA_INCOMING_NUMBER");
				Log.i("FUCK", "收到闹钟广播?" + action + intent);
				mBleManager.WriteAlarmInfo(Alarms);
			}
		}
	};	
	@Override
	public void onFindPhone(byte findFlag) {
		// A flag of 1 starts the alert and 0 stops it; any other value does nothing.
		if(findFlag==1)
		{
			Vibrator vibratorob=(Vibrator)getSystemService(VIBRATOR_SERVICE);
	        // The pattern alternates wait and buzz: a 2000 ms delay, then five 1000 ms pulses
	        // separated by 2000 ms gaps, about 15 s in all; -1 plays it once with no repeat.
	        vibratorob.vibrate(new long[] {2000,1000,2000,1000,2000,1000,2000,1000,2000,1000}, -1);
			if (mRingtoneAlarm != null) {
				mRingtoneAlarm.play();
			}
		}else if(findFlag==0)
		{
			Vibrator vibrator=(Vibrator)getSystemService(VIBRATOR_SERVICE);
			// Cancels the vibration and stops the ringtone even when neither is running.
			vibrator.cancel();
			if (mRingtoneAlarm != null) {
				mRingtoneAlarm.stop();
			}
		}
		
	}
	
	@Override
	public void onPersonInfoReceived(int isex,int iage,int ilenth,int iheight,int iweight,int longsit){
		// Hands the received profile to SettingTag; stride length goes under the EXTRA_STEPLENGHT
		// key and long-sit time under EXTRA_LONGSITTIME, so readers must use these exact keys.
		Intent intent = new Intent(getApplicationContext(), SettingTag.class); //SettingTag
		intent.putExtra("jalrozo.rsc.EXTRA_SEX", isex);
		intent.putExtra("jalrozo.rsc.EXTRA_AGE", iage);
		intent.putExtra("jalrozo.rsc.EXTRA_STEPLENGHT", ilenth);
		intent.putExtra("jalrozo.rsc.EXTRA_HEIGHT", iheight);
		intent.putExtra("jalrozo.rsc.EXTRA_WEIGHT", iweight);
		intent.putExtra("jalrozo.rsc.EXTRA_LONGSITTIME", longsit);
		startActivity(intent);
	}
	
	@Override
	public void onClickAlarmInfoReceived(ArrayList<String> alarms){
		// Opens the alarm editor with the list read from the device.
		Intent intent = new Intent(getApplicationContext(), ChangeClick.class);
		intent.putStringArrayListExtra("jalrozo.rsc.EXTRA_CLICKALARM", alarms);
		startActivity(intent);
	}
	
	@Override
	public void onMeasurementReceived(float speed, int strides, int totaldistance,int totalcalorie,
			int totalsporttime,int totaldeeptime,int totallighttime,int totalawaketimes,int totalRhythmtime) {
		// Live values go out as a local broadcast, reaching only receivers registered with
		// LocalBroadcastManager in this process; totalRhythmtime travels under EXTRA_ACTIVITY.
		Intent mIntent = new Intent("jalrozo.rsc.BROADCAST_RSC_MEASUREMENT");
		mIntent.putExtra("jalrozo.rsc.EXTRA_SPEED", speed);
		mIntent.putExtra("jalrozo.rsc.EXTRA_STRIDES", strides);
		mIntent.putExtra("jalrozo.rsc.EXTRA_TOTAL_DISTANCE", totaldistance);
		mIntent.putExtra("jalrozo.rsc.EXTRA_CALORIE", totalcalorie);
		mIntent.putExtra("jalrozo.rsc.EXTRA_SPORTTIME", totalsporttime);
		mIntent.putExtra("jalrozo.rsc.EXTRA_DEEPTIME", totaldeeptime);
		mIntent.putExtra("jalrozo.rsc.EXTRA_LIGHTTIME", totallighttime);
		mIntent.putExtra("jalrozo.rsc.EXTRA_WAKETIMES", totalawaketimes);
		mIntent.putExtra("jalrozo.rsc.EXTRA_ACTIVITY", totalRhythmtime);
		LocalBroadcastManager.getInstance(this).sendBroadcast(mIntent);
	}
	
	@Override
	public void onPastMeasurementReceived(float speed, int strides, int totaldistance,int totalcalorie,
			int totalsporttime,int totaldeeptime,int totallighttime,int totalawaketimes,int totalRhythmtime){
		// Uses the same extras as onMeasurementReceived, so one reader can parse both; only the
		// action string tells past data from live data.
		Intent pastIntent = new Intent("jalrozo.rsc.BROADCAST_RSC_PAST_MEASUREMENT");
		pastIntent.putExtra("jalrozo.rsc.EXTRA_SPEED", speed);
		pastIntent.putExtra("jalrozo.rsc.EXTRA_STRIDES", strides);
		pastIntent.putExtra("jalrozo.rsc.EXTRA_TOTAL_DISTANCE", totaldistance);
		pastIntent.putExtra("jalrozo.rsc.EXTRA_CALORIE", totalcalorie);
		pastIntent.putExtra("jalrozo.rsc.EXTRA_SPORTTIME", totalsporttime);
		pastIntent.putExtra("jalrozo.rsc.EXTRA_DEEPTIME", totaldeeptime);
		pastIntent.putExtra("jalrozo.rsc.EXTRA_LIGHTTIME", totallighttime);
		pastIntent.putExtra("jalrozo.rsc.EXTRA_WAKETIMES", totalawaketimes);
		pastIntent.putExtra("jalrozo.rsc.EXTRA_ACTIVITY", totalRhythmtime);
		LocalBroadcastManager.getInstance(this).sendBroadcast(pastIntent);
		Log.i("FUCK", "发送昨日数据");
	}
	
	private void inient() {
		pushnotification.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The icon is picked from the value before the toggle, so it already shows the new
				// state: a stored false yields set_oo, then the flag becomes true, matching the
				// mapping ini uses.
				pushnotification.setImageResource(preference.getBoolean("phone", false) ? R.drawable.set_f : R.drawable.set_oo);

				SharedPreferences.Editor editor = preference.edit();
				editor.putBoolean("phone",!preference.getBoolean("phone", false));
				// commit writes synchronously, so the read just below sees the toggled value.
				editor.commit();
				if(preference.getBoolean("phone", false)) {
					startService(new Intent("com.jalrozo.li.My"));
					Log.i("FUCK", "开启服务=====");
					ToastUtils.showShort(getApplicationContext(), R.string.setting_start_call_monitor);
				}else {
					stopService(new Intent("com.jalrozo.li.My"));
					Log.i("FUCK", "关闭服务=====");
					ToastUtils.showShort(getApplicationContext(), R.string.setting_close_call_monitor);
				}
				
				
			
			}
		});
		language_imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Same toggle-then-start-or-stop logic as the call switch, applied to the
				// "message" flag and the MyMessage service.
				language_imageView.setImageResource(preference.getBoolean("message", false) ? R.drawable.set_f : R.drawable.set_oo);

				SharedPreferences.Editor editor = preference.edit();
				editor.putBoolean("message",!preference.getBoolean("message", false));
				editor.commit();
				if(preference.getBoolean("message", false)) {
					startService(new Intent("com.jalrozo.li.MyMessage"));
					ToastUtils.showShort(getApplicationContext(), R.string.setting_start_sms_monitor);
				}else {
					stopService(new Intent("com.jalrozo.li.MyMessage"));
					ToastUtils.showShort(getApplicationContext(), R.string.setting_close_sms_monitor);
				}
			}
		});
		
		time.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Without a connection ChangeClick opens at once with an empty list; when
				// connected it only requests the alarms, and onClickAlarmInfoReceived is where a
				// received list opens ChangeClick.
				if (!mBleManager.CheckConnect()) {
					Intent intent = new Intent(getApplicationContext(), ChangeClick.class);
					ArrayList<String> alarms = new ArrayList<String>();
					intent.putStringArrayListExtra("jalrozo.rsc.EXTRA_CLICKALARM", alarms);
					startActivity(intent);
				}else {
					mBleManager.ReadAlarmInfo();
				}
			}
		});
	}
	
	
	private void inititle() {
		// Fills the title bar: it sets the title text and makes the left image a back button that
		// finishes this activity.
		TextView textView = (TextView) findViewById(R.id.text_title_name);
		textView.setText(R.string.setting_remain_setting);
		ImageView image_title_left = (ImageView) findViewById(R.id.image_title_left);
		image_title_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	
}
