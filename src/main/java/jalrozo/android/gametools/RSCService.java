/*
 * A BLE profile service for the band that supplies the shared MenuManager as its BLE manager.
 * While no client is bound, it shows an ongoing notification that has a disconnect button. Binding
 * or rebinding removes the notification, and unbinding posts it again. Tapping the notification
 * opens MainActivity with LeadActivity beneath it. The measurement, profile, alarm and find-phone
 * callbacks arrive here but are not acted on. DFU_MODE and the counters are static values shared
 * with other classes, and PollingService skips reconnecting while DFU_MODE is true.
 */
package jalrozo.android.gametools;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import jalrozo.android.gametools.profile.BleManager;
import jalrozo.android.gametools.profile.BleProfileService;
import jalrozo.android.gametools.shouhuan.LeadActivity;
import jalrozo.android.gametools.shouhuan.MainActivity;

import java.util.ArrayList;

import no.nordicsemi.android.log.Logger;

import evridor.game.android.gametools.R;

public class RSCService extends BleProfileService implements
		MenuManagerCallbacks {
	/**
	 * Intent actions and extra keys for measurement broadcasts; senders and receivers must use
	 * these exact strings.
	 */
	public static final String BROADCAST_RSC_MEASUREMENT = "jalrozo.rsc.BROADCAST_RSC_MEASUREMENT";
	public static final String BROADCAST_RSC_PAST_MEASUREMENT = "jalrozo.rsc.BROADCAST_RSC_PAST_MEASUREMENT";

	public static final String EXTRA_SPEED = "jalrozo.rsc.EXTRA_SPEED";
	public static final String EXTRA_GOAL = "jalrozo.rsc.EXTRA_GOAL";
	public static final String EXTRA_TOTAL_DISTANCE = "jalrozo.rsc.EXTRA_TOTAL_DISTANCE";
	public static final String EXTRA_STRIDES = "jalrozo.rsc.EXTRA_STRIDES";
	public static final String EXTRA_CADENCE = "jalrozo.rsc.EXTRA_CADENCE";
	public static final String EXTRA_SPORTTIME = "jalrozo.rsc.EXTRA_SPORTTIME";
	public static final String EXTRA_CALORIE = "jalrozo.rsc.EXTRA_CALORIE";
	public static final String EXTRA_ACTIVITY = "jalrozo.rsc.EXTRA_ACTIVITY";
	public static final String EXTRA_CLIACKALARM = "jalrozo.rsc.EXTRA_CLIACKALARM";
	public static final String EXTRA_DEEPTIME = "jalrozo.rsc.EXTRA_DEEPTIME";
	public static final String EXTRA_LIGHTTIME = "jalrozo.rsc.EXTRA_LIGHTTIME";
	public static final String EXTRA_WAKETIMES = "jalrozo.rsc.EXTRA_WAKETIMES";
	public static final String EXTRA_STEPLENGHT = "jalrozo.rsc.EXTRA_STEPLENGHT";
	/**
	 * Static mutable values shared with other classes in the process; nothing in this class reads
	 * or writes them.
	 */
	public static int MESSAGE=0;
	public static int CALL=0;
	public static int FIND=0;
	public static int REFRESH=0;
	/**
	 * A boxed Boolean read by PollingService; while it is true, no reconnect is tried.
	 */
	public static Boolean DFU_MODE=false;
	
	/**
	 * Has the same string value as ACTION_MESSAGE, so a receiver filtering on one action also
	 * receives intents sent with the other.
	 */
	public static final String ACTION_CALL_UNRECIVED = "jalrozo.rsc.ACTION_MESSAGE";
	public static final String  EXTRA_UNRECIVED_NUMBER = "jalrozo.rsc.EXTRA_UNRECIVED_NUMBER";
	public static final String  MESSAGECOUNT = "jalrozo.rsc.MESSAGECOUNT";
	public static final String  PARA_MESSAGECOUNT = "MESSAGECOUNT";
	public static final String  ALARMSET = "jalrozo.rsc.ALARMSET";

	public static final String ACTION_CALL_IDLE = "jalrozo.rsc.ACTION_CALL_IDLE";
	public static final String ACTION_CALL_OFFHOOK = "jalrozo.rsc.ACTION_CALL_OFFHOOK";
	public static final String EXTRA_INCOMING_NUMBER="jalrozo.rsc.EXTRA_INCOMING_NUMBER";//入电号码
	public static final String ACTION_CALL = "jalrozo.rsc.ACTION_CALL";

	public static final String ACTION_PERAONALINFO = "jalrozo.rsc.ACTION_PERAONALINFO";
	public static final String ACTION_DATAFRESH = "jalrozo.rsc.ACTION_DATAFRESH";
    public static final String ACTION_PASTDATAFRESH = "jalrozo.rsc.ACTION_PASTDATAFRESH";


	public static final String EXTRA_SEX = "jalrozo.rsc.EXTRA_SEX";
	public static final String EXTRA_AGE = "jalrozo.rsc.EXTRA_AGE";
	public static final String EXTRA_HEIGHT = "jalrozo.rsc.EXTRA_HEIGHT";
	public static final String EXTRA_WEIGHT = "jalrozo.rsc.EXTRA_WEIGHT";
	public static final String EXTRA_LONGSITTIME = "jalrozo.rsc.EXTRA_LONGSITTIME";

	public static final String ACTION_MESSAGE = "jalrozo.rsc.ACTION_MESSAGE";
	/**
	 * The message extras reuse the call extras' string values. For example, EXTRA_MESSAGESWITCH
	 * and EXTRA_CALLSWITCH are the same key within one intent.
	 */
	public static final String EXTRA_MESSAGESWITCH = "jalrozo.rsc.EXTRA_CALLSWITCH";
	public static final String EXTRA_MESSAGELEDDISPALY = "jalrozo.rsc.EXTRA_CALLLEDDISPALY";
	public static final String EXTRA_MESSAGEVIBRATEDISPALY = "jalrozo.rsc.EXTRA_CALLVIBRATEDISPALY";
	public static final String EXTRA_MESSAGESCREENDISPLAY = "jalrozo.rsc.EXTRA_CALLSCREENDISPLAY";

	private static final String TAG = "RSCService";

	public static final String EXTRA_CALLSWITCH = "jalrozo.rsc.EXTRA_CALLSWITCH";
	public static final String EXTRA_CALLLEDDISPALY = "jalrozo.rsc.EXTRA_CALLLEDDISPALY";
	public static final String EXTRA_CALLVIBRATEDISPALY = "jalrozo.rsc.EXTRA_CALLVIBRATEDISPALY";
	public static final String EXTRA_CALLSCREENDISPLAY = "jalrozo.rsc.EXTRA_CALLSCREENDISPLAY";

	/**
	 * Sent by the notification's disconnect button and caught by the receiver registered in
	 * onCreate.
	 */
	private static final String ACTION_DISCONNECT = "jalrozo.rsc.ACTION_DISCONNECT";


	/**
	 * A fixed ID, so each showNotification replaces the previous notification and
	 * cancelNotification removes it.
	 */
	private static final int NOTIFICATION_ID = 200;
	private static final int OPEN_ACTIVITY_REQ = 0;
	private static final int DISCONNECT_REQ = 1;

	private float mStrideLength;
	private int mStepsNumber;// 步数
	private float mCadence;
	private float mDistance;

	private boolean mTaskInProgress;
	private final LocalBinder mBinder = new RSCBinder();

	/**
	 * True while a client is bound; set in onBind and onRebind, cleared in onUnbind.
	 */
	private boolean mBinded;

	/**
	 * Holds the same instance that initializeManager returns, so disconnect, readBatteryLevel and
	 * setLogger can be called on the concrete type.
	 */
	private MenuManager mManager;

	/** Disconnects from the device when the notification's disconnect action is pressed, or stops the service if not connected. */
	private BroadcastReceiver mDisconnectActionBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			Logger.i(getLogSession(), "[RSC] Disconnect action pressed");
			// When a link exists, it is closed through the binder. Otherwise there is nothing to
			// disconnect, so the service stops itself.
			if (isConnected())
				getBinder().disconnect();
			else
				stopSelf();
		}
	};

	/**
	 * Adds no members to LocalBinder; a client can still cast to it to check that it is bound to
	 * this service.
	 */
	public class RSCBinder extends LocalBinder {

	}

	@Override
	protected LocalBinder getBinder() {
		return mBinder;
	}

	@Override
	protected BleManager<MenuManagerCallbacks> initializeManager() {
		// Assigns and returns in one step, so the base class and mManager share one instance.
		// Using the application context keeps that shared manager from holding on to this service.
		return mManager = MenuManager.getMenuManager(getApplicationContext());
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Registered here and unregistered in onDestroy; the two calls must stay paired, because
		// unregistering a receiver that was never registered throws.
		final IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_DISCONNECT);
		registerReceiver(mDisconnectActionBroadcastReceiver, filter);
	}

	@Override
	public void onDestroy() {
		// The notification and the receiver are removed before the manager disconnects and the
		// base class tears down.
		cancelNotification();
		unregisterReceiver(mDisconnectActionBroadcastReceiver);

		mManager.disconnect();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Service has been bound
		mBinded = true;
		return super.onBind(intent);
	}

	@Override
	public void onRebind(Intent intent) {
		// Service has been bound again
		mBinded = true;
		// A client is bound again, so the notification meant for the unbound state is removed.
		cancelNotification();

		// If not connected - service is stopping or there is no device
		if (isConnected()) {
			mManager.readBatteryLevel(); // to make sure that the value is
											// refreshed after Activity is
											// resumed
		}
	}
	
	public void refresh(){
		// Re-enables measurement notifications on the device. mManager is null until
		// initializeManager has run.
		mManager.enableRSCMeasurementNotification();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		mBinded = false;
		// Posted on every unbind, whether or not a device is connected. A defaults value of 0
		// means no default sound, vibration or lights, and no timestamp is shown.
		showNotification(R.string.rsc_notification_connected_message, 0);
		return super.onUnbind(intent);
	}

	@Override
	protected void onServiceStarted() {
		// Gives the manager this service's log session, so its events are written to the same log.
		mManager.setLogger(getLogSession());
	}

	@Override
	public void onLinklossOccur() {
		// Only logs the event; nothing is reconnected here.
		Logger.i(getLogSession(), "[RSC] Link is Loss.......");

	}

	@Override
	public void onClickAlarmInfoReceived(ArrayList<String> list) {

	}

	@Override
	public void onFindPhone(byte value) {

	}

	@Override
	public void onPersonInfoReceived(int sex, int age, int stepLength, int height,
			int weight,int longsitalarmtime) {

	}

	/**
	 * This method creates a notification that will appear when the service is unbound. If
	 * user presses it the main activity will be opened.
	 * 
	 * @param messageResId
	 *            the message resource id. The message must have one formatter argument (%s) that will be replaced with device name
	 * @param defaults
	 *            additional notification properties
	 */
	private void showNotification(final int messageResId, final int defaults) {
		// getActivities puts the last intent on top, so MainActivity is shown and Back returns to
		// LeadActivity.
		final Intent parentIntent = new Intent(this, LeadActivity.class);
		parentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		final Intent targetIntent = new Intent(this, MainActivity.class);
		final Intent disconnect = new Intent(ACTION_DISCONNECT);
		// FLAG_UPDATE_CURRENT reuses one PendingIntent per request code and refreshes its intent
		// on each call.
		final PendingIntent disconnectAction = PendingIntent.getBroadcast(
				this, DISCONNECT_REQ, disconnect,
				PendingIntent.FLAG_UPDATE_CURRENT);
		final PendingIntent pendingIntent = PendingIntent.getActivities(this,
				OPEN_ACTIVITY_REQ, new Intent[] { parentIntent, targetIntent },
				PendingIntent.FLAG_UPDATE_CURRENT);
		final Notification.Builder builder = new Notification.Builder(this)
				.setContentIntent(pendingIntent);
		builder.setContentTitle(getString(R.string.app_name)).setContentText(
				getString(messageResId, getDeviceName()));
		builder.setSmallIcon(R.drawable.stat_notif_rsc);
		// Ongoing means the user cannot swipe it away. Tapping it clears it through autoCancel,
		// and otherwise a rebind or onDestroy cancels it.
		builder.setShowWhen(defaults != 0).setDefaults(defaults)
				.setAutoCancel(true).setOngoing(true);

		builder.addAction(R.drawable.ic_action_bluetooth,
				getString(R.string.rsc_notification_action_disconnect),
				disconnectAction);
		Notification myNotication = builder.build();
		final NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		manager.notify(NOTIFICATION_ID, myNotication);
	}

	private void cancelNotification() {
		final NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		manager.cancel(NOTIFICATION_ID);
	}

	@Override
	public void onMeasurementReceived(float speed,int steps,int distance,final int calorie,final int sporttime,final int deeptime,final int lighttime,
			final int waketimes,final int activity) {

	}

	@Override
	public void onPastMeasurementReceived(float speed,int steps, int distance, final int calorie,final int sporttime,final int deeptime,final int lighttime,
			final int waketimes,final int activity) {

	}

}
