package jalrozo.android.gametools;

import android.app.IntentService;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Periodically tries to reconnect to the device whose address is passed in the intent.
 */
public class ReConnectService extends IntentService {

	public ReConnectService() {
		super("ReConnectService");
	}

	/**
	 * This is static and replaced on every handled intent, after the one before is cancelled.
	 * onDestroy cancels whichever timer is current.
	 */
	private static Timer timer;
	public static final String EXTRA_DEVICE_ADDRESS = "DEVICE_ADDRESS";

	public static String mDeviceAddress = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		mDeviceAddress = intent.getStringExtra(EXTRA_DEVICE_ADDRESS);

		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		// The first attempt runs at once, then every 10 s on the Timer's own thread, not the
		// IntentService worker.
		timer.schedule(new ReConnectionSchedule(mDeviceAddress), 0, 10 * 1000);
	}

	@Override
	public void onCreate() {
		super.onCreate();

	}

	@Override
	public void onStart(Intent intent, int startId) {
		// Handled here, not passed to the worker, which would stop the service once the intent is
		// handled, and onDestroy would then cancel the timer.
		onHandleIntent(intent);
	}

	@Override
	public void onDestroy() {

		timer.cancel();
		timer = null;
		super.onDestroy();
	}

	class ReConnectionSchedule extends TimerTask {
		/**
		 * Copied when the task is scheduled, so a later intent that changes the static
		 * mDeviceAddress does not redirect this task.
		 */
		private String mDeviceAddr = null;

		public ReConnectionSchedule(String deviceAddr) {
			mDeviceAddr = deviceAddr;
		}

		@Override
		public void run() {
			final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);

			if (bluetoothManager != null) {

				final BluetoothAdapter mBluetoothAdapter = bluetoothManager
						.getAdapter();
				// A null address skips the attempt instead of throwing from getRemoteDevice.
				if (mBluetoothAdapter != null && mDeviceAddr != null) {
					final BluetoothDevice device = mBluetoothAdapter
							.getRemoteDevice(mDeviceAddr);
					if (device != null) {
						MenuManager manage = MenuManager
								.getMenuManager(getApplicationContext());
						// connect closes the current link first, so a live one is left alone.
						if (!manage.CheckConnect()) {
							manage.connect(getApplicationContext(), device);
						}
					}
				}
			}
		}
	}
}
