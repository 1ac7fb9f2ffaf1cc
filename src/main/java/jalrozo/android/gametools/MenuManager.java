/*
 * Adapts BLECommManager to the BleManager interface used by the profile screens and services.
 * connect uses the inherited GATT callback, the call and message writers pack their arguments into
 * the byte arrays the protocol commands take, and setGattCallbacks wraps a MenuManagerCallbacks so
 * that each protocol event is forwarded to it. Because this is a singleton of its own, its
 * operation queue and connection flag are not shared with the instance from getManagerInstance.
 */
package jalrozo.android.gametools;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import jalrozo.android.gametools.profile.BleManager;
import jalrozo.ble.imp.BLECommManager;
import jalrozo.ble.imp.BLECommManagerCallbacks;

import java.util.ArrayList;

import no.nordicsemi.android.log.ILogSession;
import no.nordicsemi.android.log.Logger;

/**
 * The BLECommManager protocol behind the BleManager calls, with its events passed on to
 * MenuManagerCallbacks. Its one instance (getMenuManager) holds a link of its own, separate from
 * the one of BLECommManager.getManagerInstance.
 */
public class MenuManager extends BLECommManager implements BleManager<MenuManagerCallbacks> {

	/**
	 * Created lazily under the class lock from the application context, so no activity is held by
	 * the singleton.
	 */
	private static MenuManager sMenuManager;

	/**
	 * Null until setLogger is called.
	 */
	private ILogSession mLogSession;

	private MenuManager(Context context) {
		super(context);
	}

	public static synchronized MenuManager getMenuManager(Context context) {
		if (sMenuManager == null) {
			sMenuManager = new MenuManager(context.getApplicationContext());
		}
		return sMenuManager;
	}

	public void setLogger(ILogSession session) {
		mLogSession = session;
	}

	public void enableRSCMeasurementNotification() {
		enableNotifications();
	}

	@Override
	public void connect(Context context, BluetoothDevice device) {
		Logger.i(mLogSession, "Connecting to " + device.getAddress());
		// The inherited connect closes any earlier GATT first, so calling this again replaces the
		// link.
		connect(device, getGattCallback());
	}

	@Override
	public boolean CheckConnect() {
		// Reads the flag set on a successful connection and cleared by closeBluetoothGatt.
		return isConnected();
	}

	@Override
	public BluetoothDevice ReBondAndReturnConnectedDevice() {
		// No bonding happens here; it returns the device only while connected, otherwise null.
		return GetConnectedDevice();
	}

	@Override
	public void onClose(Context context) {
		closeBluetoothGatt();
	}

	@Override
	public void WriteAlertInfo(byte level) {
		// Widened to int; BLECommManager casts it back to one byte for the alert level.
		super.WriteAlertInfo((int) level);
	}

	/** state, id, then the digits of the number one per byte; other characters are skipped. */
	@Override
	public void WriteCallInfo(byte state, int id, String number) {
		// Always 20 bytes, with unused tail bytes left 0. Example: state 1, id 3 and number "+1
		// 555" give 1, 3, 1, 5, 5, 5, then zeros.
		byte[] buffer = new byte[20];
		buffer[0] = state;
		// Only the low 8 bits of id are kept, e.g. 258 becomes 2.
		buffer[1] = (byte) id;
		// pos < 20 caps the number at 18 digits; a null number leaves only state and id.
		for (int i = 0, pos = 2; number != null && i < number.length() && pos < 20; i++) {
			int digit = Character.digit(number.charAt(i), 10);
			if (digit >= 0) {
				buffer[pos++] = (byte) digit;
			}
		}
		WriteCallInfo(buffer);
	}

	@Override
	public void WriteMessageInfo(byte type, int id) {
		// id is cut to its low byte, as in WriteCallInfo.
		WriteMessageInfo(new byte[] { type, (byte) id });
	}

	@Override
	public void setGattCallbacks(final MenuManagerCallbacks cb) {
		// Replaces any callbacks set earlier on this manager.
		setManagerCallbacks(new BLECommManagerCallbacks() {
			public void onBonded() {
				cb.onBonded();
			}

			public void onDeviceConnected() {
				cb.onDeviceConnected();
			}

			public void onDeviceDisconnected() {
				cb.onDeviceDisconnected();
			}

			public void onDeviceNotSupported() {
				cb.onDeviceNotSupported();
			}

			public void onLinklossOccur() {
				cb.onLinklossOccur();
			}

			public void onError(String message, int errorCode) {
				cb.onError(message, errorCode);
			}

			public void onPersonInfoReceived(int sex, int age, int steplenght, int height,
					int weight, int longsittime) {
				cb.onPersonInfoReceived(sex, age, steplenght, height, weight, longsittime);
			}

			public void onPersonInfoReceived(int sex, int age, int height, int weight, int goal,
					int lenth, int longsittime) {
				// The seven-argument form drops goal and passes lenth in the place where the
				// six-argument form passes step length.
				cb.onPersonInfoReceived(sex, age, lenth, height, weight, longsittime);
			}

			public void onMeasurementReceived(float speed, int strides, int totalDistance,
					int caloie, int sporttimes, int deeptime, int lighttime, int waketimes,
					int curactivity) {
				cb.onMeasurementReceived(speed, strides, totalDistance, caloie, sporttimes,
						deeptime, lighttime, waketimes, curactivity);
			}

			public void onPastMeasurementReceived(float speed, int strides, int totalDistance,
					int caloie, int sporttimes, int deeptime, int lighttime, int waketimes,
					int curactivity) {
				cb.onPastMeasurementReceived(speed, strides, totalDistance, caloie, sporttimes,
						deeptime, lighttime, waketimes, curactivity);
			}

			public void onBatteryValueReceived(int value) {
				cb.onBatteryValueReceived(value);
			}

			public void onClickAlarmInfoReceived(ArrayList<String> alarmlist) {
				cb.onClickAlarmInfoReceived(alarmlist);
			}

			public void onFindPhone(byte ins) {
				cb.onFindPhone(ins);
			}
		});
	}
}
