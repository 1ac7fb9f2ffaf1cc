/*
 * Turns each system SMS-received broadcast into a local ACTION_MESSAGE broadcast that carries
 * neither sender nor text. The receiver is registered in onCreate and unregistered in onDestroy,
 * so relaying lasts exactly as long as the service.
 */
package jalrozo.Utils;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import jalrozo.ble.imp.BLEService;

/**
 * SMS monitor (action com.jalrozo.li.MyMessage): while it runs, relays each incoming SMS as a
 * local ACTION_MESSAGE broadcast to BLEService.
 */
public class MessageMonitorService extends Service {

	private final BroadcastReceiver mSmsReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The incoming intent's extras are not copied; BLEService learns only that a message
			// arrived.
			LocalBroadcastManager.getInstance(MessageMonitorService.this)
					.sendBroadcast(new Intent(BLEService.ACTION_MESSAGE));
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(mSmsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(mSmsReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is used started.
		return null;
	}
}
