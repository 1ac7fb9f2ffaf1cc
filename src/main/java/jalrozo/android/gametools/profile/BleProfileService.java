/*
 * Bound service base that creates a BleManager in onCreate and registers itself as that manager's
 * callbacks, so connection events update mConnected and mDeviceName here. Clients bind, receive
 * the subclass's LocalBinder and can disconnect through it. isConnected and getDeviceName report
 * what the last callbacks set, and onServiceStarted runs after the manager is wired up.
 */
package jalrozo.android.gametools.profile;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import no.nordicsemi.android.log.ILogSession;
import no.nordicsemi.android.log.Logger;

/**
 * Base of a bound service that owns a BleManager, registers itself as its callbacks and keeps the
 * link state those report.
 */
public abstract class BleProfileService extends Service implements BleManagerCallbacks {

	@SuppressWarnings("rawtypes")
	private BleManager mBleManager;
	private ILogSession mLogSession;
	/**
	 * True from onDeviceConnected until a disconnect, link loss or unsupported-device event.
	 */
	private boolean mConnected;
	private String mDeviceName;

	public class LocalBinder extends Binder {
		public void disconnect() {
			// Valid once onCreate has run, which always precedes any bind.
			mBleManager.disconnect();
		}
	}

	@SuppressWarnings("rawtypes")
	protected abstract BleManager initializeManager();

	protected abstract LocalBinder getBinder();

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate() {
		super.onCreate();
		// A new log session each time the service is created, named after the concrete subclass.
		mLogSession = Logger.newSession(getApplicationContext(), getClass().getSimpleName(), "");
		mBleManager = initializeManager();
		// Unchecked: the manager's callback type must accept this service.
		mBleManager.setGattCallbacks(this);
		onServiceStarted();
	}

	protected void onServiceStarted() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return getBinder();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// true: a later bind arrives through onRebind
		return true;
	}

	protected ILogSession getLogSession() {
		return mLogSession;
	}

	public boolean isConnected() {
		return mConnected;
	}

	public String getDeviceName() {
		return mDeviceName;
	}

	@Override
	public void onDeviceConnected() {
		mConnected = true;
		BluetoothDevice device = mBleManager.ReBondAndReturnConnectedDevice();
		// The name stays null when the manager returns no device, e.g. if the link dropped before
		// this ran.
		mDeviceName = device != null ? device.getName() : null;
	}

	@Override
	public void onDeviceDisconnected() {
		mConnected = false;
	}

	@Override
	public void onLinklossOccur() {
		mConnected = false;
	}

	@Override
	public void onDeviceNotSupported() {
		mConnected = false;
	}

	@Override
	public void onError(String message, int errorCode) {
		// Errors are only logged; the connection state is left as it was.
		Logger.e(mLogSession, message + " (" + errorCode + ")");
	}

	@Override
	public void onServicesDiscovered(boolean optionalServicesFound) {
	}

	@Override
	public void onBondingRequired() {
	}

	@Override
	public void onBonded() {
	}

	@Override
	public void onBatteryValueReceived(int value) {
	}

	@Override
	public void onDfuDeviceDisconnected() {
	}
}
