/*
 * Abstract screen that creates its BleManager in onCreate before asking the subclass to build its
 * views, so onCreateView can already use mBleManager. The BleManagerCallbacks methods are empty
 * defaults, and subclasses override only the events they show.
 */
package jalrozo.android.gametools.profile;

import android.app.Activity;
import android.os.Bundle;

import java.util.UUID;

/**
 * Base of a screen that talks to the band through its own BleManager, which it receives the
 * events of.
 */
public abstract class BleProfileActivity extends Activity implements BleManagerCallbacks {

	/**
	 * Assigned from initializeManager in each onCreate; null before that.
	 */
	protected BleManager<? extends BleManagerCallbacks> mBleManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBleManager = initializeManager();
		onCreateView(savedInstanceState);
	}

	protected abstract void onCreateView(Bundle savedInstanceState);

	protected abstract BleManager<? extends BleManagerCallbacks> initializeManager();

	protected abstract void setDefaultUI();

	protected abstract int getAboutTextId();

	protected abstract int getDefaultDeviceName();

	protected abstract UUID getFilterUUID();

	@Override
	public void onDeviceConnected() {
	}

	@Override
	public void onDeviceDisconnected() {
	}

	@Override
	public void onDeviceNotSupported() {
	}

	@Override
	public void onBondingRequired() {
	}

	@Override
	public void onBonded() {
	}

	@Override
	public void onError(String message, int errorCode) {
	}

	@Override
	public void onBatteryValueReceived(int value) {
	}

	@Override
	public void onLinklossOccur() {
	}

	@Override
	public void onDfuDeviceDisconnected() {
	}
}
