/*
 * Relays phone call state changes as local broadcasts that BLEService receives. onCreate registers
 * the listener with the telephony service and onDestroy removes it, so events flow only while the
 * service exists. The listener keeps mInCall so that an idle state is passed on only when a
 * ringing or off-hook event came before it.
 */
package jalrozo.Utils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import jalrozo.ble.imp.BLEService;

/**
 * Call monitor (action com.jalrozo.li.My): while it runs, relays ringing (with the number),
 * off-hook and the idle state after a call as local broadcasts to BLEService.
 */
public class CallMonitorService extends Service {
	private TelephonyManager mTelephonyManager;
	/**
	 * True after a ringing or off-hook event and false after idle; it lets an idle event be
	 * dropped when no call preceded it.
	 */
	private boolean mInCall;

	private final PhoneStateListener mListener = new PhoneStateListener() {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			Intent intent;
			if (state == TelephonyManager.CALL_STATE_RINGING) {
				intent = new Intent(BLEService.ACTION_CALL);
				intent.putExtra(BLEService.EXTRA_INCOMING_NUMBER, incomingNumber);
			} else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
				intent = new Intent(BLEService.ACTION_CALL_OFFHOOK);
			} else if (mInCall) {
				intent = new Intent(BLEService.ACTION_CALL_IDLE);
			} else {
				return;
			}
			// Set only after the intent is chosen, because the idle branch above must read the
			// previous value.
			mInCall = state != TelephonyManager.CALL_STATE_IDLE;
			LocalBroadcastManager.getInstance(CallMonitorService.this).sendBroadcast(intent);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	@Override
	public void onDestroy() {
		// Stops callbacks from reaching a destroyed service.
		mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is refused, so the service can only be used started.
		return null;
	}
}
