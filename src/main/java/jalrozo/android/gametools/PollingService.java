/*
 * A started service that takes a device address from each start intent and, on a new thread, waits
 * and then asks the bound BLE service to connect to that device. It binds to BLEService_ in
 * onCreate and unbinds in onDestroy. The connection callbacks fill and clear the binder that
 * reconnect uses. No connection is tried while RSCService.DFU_MODE is true or when the address is
 * "00:00".
 */
package jalrozo.android.gametools;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import jalrozo.android.gametools.utility.DebugLogger;
import jalrozo.ble.imp.BLEService;
import jalrozo.ble.imp.BLEService_;

public class PollingService extends Service {
	public static final String ACTION = "GAMESTOOLPOLLINGSERVICE";
	public static final String EXTRA_DEVICE_ADDRESS = "DEVICE_ADDRESS";

	/**
	 * This field is static, so each start overwrites it, and the polling thread reads whatever
	 * value is current.
	 */
	public static String mDeviceAddress = null;
	private ServiceConnection sconnection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			myservice = null;
			mBinder = null;
			Log.i("MainActivity", "--解绑服务-----");
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The binder and the service come from the same local binder. If reconnect runs before
			// this callback, mBinder is still null and the connect is skipped.
			myservice = ((BLEService.myLocalBinder) service).getService();
			mBinder = ((BLEService.myLocalBinder) service);
			Log.i("MainActivity", "--绑定服务-----");
		}
	};

	BLEService.myLocalBinder mBinder;
	private BLEService myservice;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind to this service; it is used only by starting
		// it.
		return null;
	}

	@Override
	public void onCreate() {
		bindService();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		//取得设备地址
		mDeviceAddress = intent.getStringExtra(PollingService.EXTRA_DEVICE_ADDRESS);
		// A new thread is started on each start, so the wait and the connect happen off the main
		// thread where onStart runs.
		new PollingThread().start();
	}

	private void bindService() {
		Intent bindIntent = new Intent(this, BLEService_.class); //绑定时需要实例，用生成类名
		// Creates BLEService_ if it is not already running.
		bindService(bindIntent, sconnection, Context.BIND_AUTO_CREATE);
	}

	private void unbindService() {
		unbindService(sconnection);
	}

	class PollingThread extends Thread {
		@Override
		public void run() {
			System.out.println("Polling...");
			reconnect(mDeviceAddress);
		}
	}

	private void reconnect(String address) {

		// Wait for a possible Service Changed indication before reconnecting
		if (!RSCService.DFU_MODE) {
			try {
				synchronized (this) {
					DebugLogger.d("Polling", "Waiting 10000 ms for a possible Service Changed indication...");
					// Holds this object's monitor for up to 5000 ms before connecting. An
					// interrupt only ends the wait early.
					wait(5000);
				}
			} catch (final InterruptedException e) {
			}
			if (!address.equals("00:00")) {
				final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
				final BluetoothAdapter mBluetoothAdapter =bluetoothManager.getAdapter();
				if (mBluetoothAdapter != null) {
					final BluetoothDevice device = mBluetoothAdapter
							.getRemoteDevice(address);
					// Both must be present: a device alone cannot connect until the binding to
					// BLEService_ has completed.
					if (device != null && mBinder!=null) {
						mBinder.connect(device);
					}
				}
			}
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();

		// Pairs with the bind in onCreate; without it the service connection would leak after this
		// service is destroyed.
		unbindService();
	}
}
