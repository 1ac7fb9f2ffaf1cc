/*
 * Runs as a foreground Bluetooth LE service that relays a wearable's data to the app and phone
 * events to the wearable. Manager callbacks arrive through the BLECommManagerCallbacks methods,
 * each of which repackages its values as a local broadcast under the BROADCAST_ and EXTRA_ keys
 * below. Local call and message intents go the other way and become byte buffers, which are
 * written through the manager only while connected. The last connected address is stored in
 * preferences so that onCreate can reconnect, and a link loss starts a polling service that
 * onDeviceConnected stops again.
 */
package jalrozo.ble.imp;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import jalrozo.Utils.MyPrefs_;
import jalrozo.Utils.PushServiceUtils;
import jalrozo.android.gametools.PollingService;
import jalrozo.android.gametools.PollingUtils;
import jalrozo.jalrozo.ble.BlueManager;
import jalrozo.jalrozo.ble.BlueService;
import jalrozo.ui.StartActivity_;

import java.util.ArrayList;

import org.androidannotations.annotations.EService;
import org.androidannotations.annotations.Receiver;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.sharedpreferences.Pref;

import evridor.game.android.gametools.R;

@EService
public class BLEService extends BlueService implements BLECommManagerCallbacks {

	/**
	 * These action and extra names are the contract with listeners: a receiver must register for
	 * the same action and read each value with the same key, or it gets nothing or its own
	 * default.
	 */
	public static final String BROADCAST_BATTERY = "jalrozo.rsc.BROADCAST_BATTERY";
	public static final String BROADCAST_CONNECT = "jalrozo.rsc.BROADCAST_CONNECT";

	public static final String BROADCAST_DATAFRESH = "jalrozo.rsc.BROADCAST_DATAFRESH";
	public static final String BROADCAST_PASTDATAFRESH = "jalrozo.rsc.BROADCAST_PASTDATAFRESH";

	public static final String BROADCAST_RSC_MEASUREMENT = "jalrozo.rsc.BROADCAST_RSC_MEASUREMENT";
	public static final String BROADCAST_RSC_PAST_MEASUREMENT = "jalrozo.rsc.BROADCAST_RSC_PAST_MEASUREMENT";

	public static final String BROADCAST_PERSONINFO = "jalrozo.rsc.BROADCAST_PERSONINFO";

	public static final String BROADCAST_CLICKALARM = "jalrozo.rsc.BROADCAST_CLICKALARM";

	public static final String EXTRA_BATTERYVALUE = "jalrozo.rsc.EXTRA_BATTERYVALUE";

	public static final String EXTRA_CONNECTSTATUS = "jalrozo.rsc.EXTRA_CONNECTSTATUS";

	public static final String EXTRA_SPEED = "jalrozo.rsc.EXTRA_SPEED";

	public static final String EXTRA_STRIDES = "jalrozo.rsc.EXTRA_STRIDES";

	public static final String EXTRA_TOTAL_DISTANCE = "jalrozo.rsc.EXTRA_TOTAL_DISTANCE";

	public static final String EXTRA_CALORIE = "jalrozo.rsc.EXTRA_CALORIE";
	
	public static final String EXTRA_SPORTTIME = "jalrozo.rsc.EXTRA_SPORTTIME";
	public static final String EXTRA_DEEPTIME = "jalrozo.rsc.EXTRA_DEEPTIME";
	public static final String EXTRA_LIGHTTIME = "jalrozo.rsc.EXTRA_LIGHTTIME";
	
	public static final String EXTRA_WAKETIMES = "jalrozo.rsc.EXTRA_WAKETIMES";
	
	public static final String EXTRA_ACTIVITY = "jalrozo.rsc.EXTRA_ACTIVITY";

	public static final String EXTRA_SEX = "jalrozo.rsc.EXTRA_SEX";

	public static final String EXTRA_AGE = "jalrozo.rsc.EXTRA_AGE";

	public static final String EXTRA_STEPLENGHT = "jalrozo.rsc.EXTRA_STEPLENGHT";
	
	public static final String EXTRA_HEIGHT = "jalrozo.rsc.EXTRA_HEIGHT";
	
	public static final String EXTRA_WEIGHT = "jalrozo.rsc.EXTRA_WEIGHT";


	public static final String EXTRA_GOAL = "jalrozo.rsc.EXTRA_GOAL";



	public static final String EXTRA_LONGSITTIME = "jalrozo.rsc.EXTRA_LONGSITTIME";

	public static final String EXTRA_CLICKALARM = "jalrozo.rsc.EXTRA_CLICKALARM";
	
	public static final String EXTRA_INCOMING_NUMBER = "jalrozo.rsc.EXTRA_INCOMING_NUMBER";

	public static final String EXTRA_DEVICENAME = "jalrozo.rsc.EXTRA_DEVICENAME";

	public static final String EXTRA_DEVICEADDR = "jalrozo.rsc.EXTRA_DEVICEADDR";

	public static final String ACTION_CALL = "jalrozo.rsc.ACTION_CALL";

	public static final String ACTION_CALL_OFFHOOK = "jalrozo.rsc.ACTION_CALL_OFFHOOK";

	public static final String ACTION_CALL_IDLE = "jalrozo.rsc.ACTION_CALL_IDLE";
	
	public static final String ACTION_MESSAGE = "jalrozo.rsc.ACTION_MESSAGE";

	public static final String ACTION_PERAONALINFO = "jalrozo.rsc.ACTION_PERAONALINFO";

	public static final String ACTION_LPERAONALINFO = "jalrozo.rsc.ACTION_LPERAONALINFO";

	public static final String ACTION_CLICKALARM = "jalrozo.rsc.ACTION_CLICKALARM";

	/**
	 * Set to 1 by onCall and back to 0 by onCallIdle and onCallHook; it is public and static, so
	 * one value is shared by all instances and other classes can read it.
	 */
	public static int CALLING = 0;

	/**
	 * The "00:00" sentinel means no device has connected in this instance yet; onDeviceConnected
	 * replaces it, and onLinklossOccur starts polling only once it has been replaced.
	 */
	private String addr = "00:00";

	/**
	 * Injected by the annotation-generated subclass; onFindPhone uses this vibrator, while the
	 * disconnect handlers look a vibrator up directly.
	 */
	@SystemService
	Vibrator vibratorob;

	public BLEService() {
		super();
	}

	@Override
	public void onMeasurementReceived(float speed, int strides,
			int totalDistance, int caloie, int sporttimes, int deeptime,
			int lighttime,int waketimes,int curactivity) {
		// Speed is a float extra and the other values are ints, so readers must use getFloatExtra
		// for EXTRA_SPEED.
		final Intent broadcast = new Intent(BROADCAST_RSC_MEASUREMENT);
		broadcast.putExtra(EXTRA_SPEED, speed);
		broadcast.putExtra(EXTRA_STRIDES, strides);
		broadcast.putExtra(EXTRA_TOTAL_DISTANCE, totalDistance);
		broadcast.putExtra(EXTRA_CALORIE, caloie);
		broadcast.putExtra(EXTRA_SPORTTIME, sporttimes);
		broadcast.putExtra(EXTRA_DEEPTIME, deeptime);
		broadcast.putExtra(EXTRA_LIGHTTIME, lighttime);
		broadcast.putExtra(EXTRA_WAKETIMES, waketimes);
		broadcast.putExtra(EXTRA_ACTIVITY, curactivity);

		LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
		Log.i("BLEService", "发送实时数据广播");
	}

	@Override
	public void onPastMeasurementReceived(float speed, int strides,
			int totalDistance, int caloie, int sporttimes, int deeptime,
			int lighttime,int waketimes,int curactivity) {
		// Uses the same extras as the live path but a different action, so listeners can tell
		// stored records from live ones.
		final Intent broadcast = new Intent(BROADCAST_RSC_PAST_MEASUREMENT);
		broadcast.putExtra(EXTRA_SPEED, speed);
		broadcast.putExtra(EXTRA_STRIDES, strides);
		broadcast.putExtra(EXTRA_TOTAL_DISTANCE, totalDistance);
		broadcast.putExtra(EXTRA_CALORIE, caloie);
		broadcast.putExtra(EXTRA_SPORTTIME, sporttimes);
		broadcast.putExtra(EXTRA_DEEPTIME, deeptime);
		broadcast.putExtra(EXTRA_LIGHTTIME, lighttime);
		broadcast.putExtra(EXTRA_WAKETIMES, waketimes);
		broadcast.putExtra(EXTRA_ACTIVITY, curactivity);
		LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);

	}

	@Override
	public void onPersonInfoReceived(int isex, int iage, int ilenth,
			int iheight, int iweight, int longsit) {
		// This overload sends no goal, so EXTRA_GOAL is missing and a receiver's getIntExtra
		// returns its default; the third parameter goes out as the step length.
		final Intent broadcast = new Intent(BROADCAST_PERSONINFO);
		broadcast.putExtra(EXTRA_SEX, isex);
		broadcast.putExtra(EXTRA_AGE, iage);
		broadcast.putExtra(EXTRA_STEPLENGHT, ilenth);
		broadcast.putExtra(EXTRA_HEIGHT, iheight);
		broadcast.putExtra(EXTRA_WEIGHT, iweight);
		broadcast.putExtra(EXTRA_LONGSITTIME, longsit);
		LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
	}
	
	@Override
	public void onPersonInfoReceived(int sex, int age, int height, int weight,
			int goal, int lenth, int longsittime) {
		// Uses the same action as the other overload and adds EXTRA_GOAL; extras are read by key,
		// so the different parameter order does not matter to receivers.
		final Intent broadcast = new Intent(BROADCAST_PERSONINFO);
		broadcast.putExtra(EXTRA_SEX, sex);
		broadcast.putExtra(EXTRA_AGE, age);
		broadcast.putExtra(EXTRA_HEIGHT, height);
		broadcast.putExtra(EXTRA_WEIGHT, weight);
		broadcast.putExtra(EXTRA_GOAL, goal);
		broadcast.putExtra(EXTRA_STEPLENGHT, lenth);
		broadcast.putExtra(EXTRA_LONGSITTIME, longsittime);
		LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
		
	}
	

	@Override
	public void onClickAlarmInfoReceived(ArrayList<String> alarmlist) {
		final Intent broadcast = new Intent(BROADCAST_CLICKALARM);
		broadcast.putStringArrayListExtra(EXTRA_CLICKALARM, alarmlist);
		LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
	}

	@Override
	public void onFindPhone(byte findFlag) {
		// The alarm Ringtone is built once and kept, so a stop request reaches the same Ringtone
		// that the start request played.
		if (mRingtoneAlarm == null) {
			initializeAlarm(getApplicationContext());
		}
		// 0x01 starts the alert, 0x00 stops it, and any other flag does nothing.
		if (findFlag == 0x01) {
			// The first entry is a delay before vibrating, and after that off and on times
			// alternate: wait 2000 ms, buzz 1000 ms, five times in all, ending after 15000 ms; -1
			// means the pattern does not repeat.
			long[] pattern = { 2000, 1000, 2000, 1000, 2000, 1000, 2000, 1000,
					2000, 1000 };
			vibratorob.vibrate(pattern, -1);
			if (mRingtoneAlarm != null) {
				mRingtoneAlarm.play();
			}
		} else if (findFlag == 0x00) {
			vibratorob.cancel();
			if (mRingtoneAlarm != null) {
				mRingtoneAlarm.stop();
			}
		}

	}
	
	@Receiver(actions = ACTION_CALL, local = true)
	protected void onCall(Intent intent){
		Log.i("BLEService", "来电执行了么?");
		// The number may be missing; then only the two-byte header and zero bytes are sent.
		String sPhoneNumber = intent.getStringExtra(EXTRA_INCOMING_NUMBER);
		// two header bytes, then one digit of the number per byte
		byte[] switchBuffer = new byte[20];
		switchBuffer[0] = 0x01;
		switchBuffer[1] = 0x00;
		if (sPhoneNumber != null) {
			int pos = 2;
			// Character.digit returns -1 for non-digits, so '+', spaces and dashes are skipped,
			// and at most 18 digits fit after the header; for example "+1 555" gives 01 00 01 05
			// 05 05 followed by fourteen zero bytes.
			for (int i = 0; i < sPhoneNumber.length() && pos < switchBuffer.length; i++) {
				int digit = Character.digit(sPhoneNumber.charAt(i), 10);
				if (digit >= 0) {
					switchBuffer[pos++] = (byte) digit;
				}
			}
		}
		// The flag is raised even when no device is connected, so it follows the phone's call
		// state rather than what was sent to the device.
		CALLING = 1;
		if(super.isConnected()){
			super.getBleManager().WriteCallInfo(switchBuffer);
		}
		
	}
	
	@Receiver(actions = ACTION_CALL_IDLE, local = true)
	protected void onCallIdle(Intent intent){
		Log.i("BLEService", "来电挂断了么?");
		// Idle and off-hook end the ringing state in the same way, then ask the manager to run
		// fristReadUnAnsweredCall if a device is connected.
		CALLING = 0;
		if(super.isConnected()){
			super.getBleManager().fristReadUnAnsweredCall();
		}
	}
	
	@Receiver(actions = ACTION_CALL_OFFHOOK, local = true)
	protected void onCallHook(Intent intent){
		Log.i("BLEService", "来电接听了么?");
		CALLING = 0;
		if(super.isConnected()){
			super.getBleManager().fristReadUnAnsweredCall();
		}
	}
	@Receiver(actions = ACTION_MESSAGE, local = true)
	protected void onMessage(Intent intent){
		Log.i("BLEService", "短信来到了么?");
		// Only the fixed two-byte header is sent; the message content is not passed on.
		byte buffer[] = {0x01, 0x00};
		if(super.isConnected()){
			super.getBleManager().WriteMessageInfo(buffer);
		}
	}

	private void initializeAlarm(Context context) {
		Uri alarmUri = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_ALARM);
		mRingtoneAlarm = RingtoneManager.getRingtone(context, alarmUri);
		// Uses the alarm stream, so the find-phone sound follows the alarm volume rather than the
		// ringer volume.
		mRingtoneAlarm.setStreamType(AudioManager.STREAM_ALARM);
	}

	@Override
	public void onBatteryValueReceived(int batteryValue) {
		final Intent broadcast = new Intent(BROADCAST_BATTERY);
		broadcast.putExtra(EXTRA_BATTERYVALUE, batteryValue);
		LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
		// Also stores the level in the base class, where a disconnect or a link loss later resets
		// it to NOT_AVAILABLE.
		super.setBattaryValue(batteryValue);

	}

	@Override
	protected BlueManager initializeManager() {

		// Registering this service as the callbacks is what routes the manager's decoded data into
		// the methods above; the field keeps the concrete manager type.
		bleManager = BLECommManager.getManagerInstance(getApplicationContext());
		bleManager.setManagerCallbacks(this);
		Log.i("BLEService", "初始化Manager");
		return bleManager;
	}

	private BLECommManager bleManager;

	/**
	 * Created in onCreate and returned by onBind, so it stays null until onCreate has run.
	 */
	myLocalBinder Binder;

	@Pref
	MyPrefs_ prefers;

	@Override
	public void onCreate() {

		super.onCreate();
		String call = prefers.callpush().get();
		Log.i("BLEService", "onStart" + call);
		String message = prefers.messagepush().get();
		Log.i("BLEService", "onStart" + message);
		this.checkPushNotification();
		// Must be created before reconnect runs, because reconnect connects through
		// Binder.connect.
		Binder = new myLocalBinder();
		Log.i("BLEService", "onCreate" + prefers.deviceaddr().get());
		reconnect();

	}

	@SuppressWarnings("deprecation")
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
	
	void checkPushNotification(){
		String call = prefers.callpush().get();
		// The values are the strings "TRUE" and "FALSE"; any other value leaves the matching push
		// service as it is.
		if(call.equals("FALSE")){
			PushServiceUtils.stopCallService(getApplicationContext());
		}else if(call.equals("TRUE")){
			PushServiceUtils.startCallService(getApplicationContext());
		}
		String message = prefers.messagepush().get();
		if(message.equals("FALSE")){
			PushServiceUtils.stopMessageService(getApplicationContext());
		}else if(message.equals("TRUE")){
			PushServiceUtils.startMessageService(getApplicationContext());
		}
	}

	

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("BLEService", "onStartCommand" + super.getDeviceName());

		// A foreground service with a persistent notification is less likely to be killed by the
		// system; tapping the notification opens StartActivity_.
		Notification notification = new Notification(R.drawable.ic_launch,
				getString(R.string.app_name), System.currentTimeMillis());
		
		PendingIntent pendingintent = PendingIntent.getActivity(this, 0,
				new Intent(this, StartActivity_.class), 0);
		
		notification.setLatestEventInfo(this, getString(R.string.app_name),
				getString(R.string.application_state), pendingintent);
		startForeground(273, notification);
		return super.onStartCommand(intent, Service.START_STICKY, startId);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("BLEService", "onDestroymmmmmm" + prefers.deviceaddr().get());

		// Starts a new instance through the generated subclass's intent builder each time this one
		// is destroyed, so the service restarts.
		BLEService_.intent(getApplicationContext()).start();

	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	@Override
	public void onDeviceConnected() {

		super.onDeviceConnected();
		// Stops the reconnection polling started on link loss and shows the connected toast.
		stopReconnenct();

		addr = super.getDeviceAddress();
		// Saving the address lets reconnect in a later onCreate find the same device again.
		prefers.deviceaddr().put(addr);
		Log.i("BLEService", "onDeviceConnected" + prefers.deviceaddr().get());

	}

	@Override
	public void onDeviceDisconnected() {
		super.onDeviceDisconnected();
		super.setBattaryValue(NOT_AVAILABLE);
		Vibrator vibrator = (Vibrator) this
				.getSystemService(Service.VIBRATOR_SERVICE);

		// No delay, then a single 100 ms buzz.
		vibrator.vibrate(new long[] { 0, 100 }, -1);
		Log.d("BLEService", "onDeviceDisconnected");

	}

	@Override
	public void onLinklossOccur() {
		super.onLinklossOccur();

		Intent broadcast = new Intent(BROADCAST_CONNECT);
		// Sends status 0x02 for a link loss, with the battery set to NOT_AVAILABLE in the same
		// broadcast.
		broadcast.putExtra(EXTRA_CONNECTSTATUS, 0x02);
		broadcast.putExtra(EXTRA_BATTERYVALUE, NOT_AVAILABLE);
		LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);

		showToast(R.string.LinkLoss);

		playNotification(this);

		// Polling starts only after a device has connected in this instance; PollingUtils receives
		// the 10 and the address extra and drives PollingService with them.
		if (!addr.equals("00:00")) {
			reconnection(addr);
		}
		super.setBattaryValue(NOT_AVAILABLE);
		Vibrator vibrator = (Vibrator) this
				.getSystemService(Service.VIBRATOR_SERVICE);

		// A 3000 ms buzz, longer than the one for a plain disconnect.
		vibrator.vibrate(new long[] { 0, 3000 }, -1);
	}

	@Override
	public void onBonded() {
		super.onBonded();
		showToast(R.string.bonded);

	}

	@Override
	public void onError(String message, int errorCode) {
		super.onError(message, errorCode);
		Log.d("BLEService", "onError" + message);
	}

	@Override
	public void onDeviceNotSupported() {
		super.onDeviceNotSupported();

	}

	@Override
	public IBinder onBind(Intent intent) {
		return Binder;
	}

	public class myLocalBinder extends BlueService.LocalBinder {

		/**
		 * Bound clients use this to reach the running service instance directly.
		 */
		public BLEService getService() {
			return BLEService.this;
		}

	}

	/**
	 * The generated subclass runs this on the main thread, so it can be called from other threads.
	 */
	@UiThread
	protected void showToast(String string) {
		Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
	}

	@UiThread
	protected void showToast(int messageResId) {
		Toast.makeText(this, messageResId, Toast.LENGTH_SHORT).show();
	}

	public void reconnection(String deviceAddr) {
		// The action name must match the one in stopReconnenct, or this polling cannot be stopped.
		PollingUtils.startPollingService(this, 10, "DEVICE_ADDRESS", deviceAddr,
				PollingService.class, "GAMESTOOLPOLLINGSERVICE");
	}

	void stopReconnenct() {
		PollingUtils.stopPollingService(this, PollingService.class,
				"GAMESTOOLPOLLINGSERVICE");
		showToast(R.string.info_device_connect);
	}

	private void reconnect() {
		// Skips when no address was stored or when it is still the "00:00" sentinel, which is not
		// a valid Bluetooth address and would make getRemoteDevice throw IllegalArgumentException.
		if (prefers.deviceaddr().exists()) {

			String addr = prefers.deviceaddr().get();
			if (!addr.equals("00:00")) {
				BluetoothManager bluetoothManager = (BluetoothManager) this
						.getSystemService(Context.BLUETOOTH_SERVICE);
				BluetoothAdapter mBluetoothAdapter = bluetoothManager
						.getAdapter();

				// A null adapter means the phone has no Bluetooth, so no connection is tried.
				if (mBluetoothAdapter != null) {
					BluetoothDevice device = mBluetoothAdapter
							.getRemoteDevice(addr);
					if (device != null) {
						Binder.connect(device);
					}
				}
			}
		}
	}

	private void playNotification(Context mContext) {
		Log.d("BLEService", "playNotification");

		if (mContext != null) {
			// A new notification Ringtone is fetched on each call, unlike the alarm Ringtone,
			// which is cached.
			Ringtone r = getNotification(mContext);
			r.play();
		}
	}

	private Ringtone mRingtoneAlarm;

	private Ringtone getNotification(Context mContext) {
		Uri notification = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		return RingtoneManager.getRingtone(mContext, notification);
	}

}
