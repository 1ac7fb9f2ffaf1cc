package jalrozo.ble.imp;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

import jalrozo.entity.AlarmInfo;
import jalrozo.jalrozo.ble.BlueManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * The band protocol: one GATT link, its operations run one at a time, and the band's packets
 * turned into BLECommManagerCallbacks. Numbers are unsigned, little-endian.
 * <ul>
 * <li>Service 0x1814: 0x2A53 notifies band-to-phone packets, 0x2A55 takes phone-to-band commands.
 * Byte 0 of a packet is its opcode.</li>
 * <li>Battery 0x180F, level 0x2A19 (read and notify, 0-100). Immediate Alert 0x1802, Alert Level
 * 0x2A06: one byte (2 on, 0 off).</li>
 * <li>Phone to band: 0x01 today's totals; 0x02 yesterday's; 0x03 read profile; 0x04 + 9 profile
 * bytes (sex, age, step length, height (2), weight (2), long-sit minutes (2)); 0x05 read alarms;
 * 0x06 + 5 bytes per alarm; 0x07 + 20 call bytes (state, id, one digit per byte); 0x08 + 2
 * message bytes (type, id); 0x09 call ended, read unanswered calls; 0x0A + year (2), month 1-12,
 * day, hour, minute, second (sent after each connection).</li>
 * <li>Band to phone: 0x01 today's totals: speed (2, 1/256 m/s), steps (4), distance m (4),
 * calories (2), sport min (2), deep-sleep min (2), light-sleep min (2), wake times (2), activity
 * (1); 0x02 the same for yesterday; 0x03 + 9 profile bytes; 0x05 + 5 bytes per alarm; 0x0B + 1
 * byte find phone (1 start, 0 stop).</li>
 * <li>An alarm is a 40-bit number, from the top: year-2000 (6), month 1-12 (4, 0 unset), day (5),
 * hour (5), minute (6), alarm number (3), four zero bits, repeat days (7). It is reported as a string
 * of 40 '0'/'1', most significant bit first.</li>
 * </ul>
 * Connected: services are discovered; without 0x1814 the device is not supported, otherwise the
 * notifications are enabled, the clock set and the battery read. A disconnection after
 * disconnect() is reported as such, any other one as link loss.
 */
public class BLECommManager implements BlueManager<BLECommManagerCallbacks> {

	private static final String TAG = "BLECommManager";

	public static final UUID RUNNING_SPEED_AND_CADENCE_SERVICE_UUID = uuid(0x1814);
	private static final UUID PACKET_UUID = uuid(0x2A53);
	private static final UUID COMMAND_UUID = uuid(0x2A55);
	private static final UUID BATTERY_SERVICE_UUID = uuid(0x180F);
	private static final UUID BATTERY_LEVEL_UUID = uuid(0x2A19);
	private static final UUID ALERT_SERVICE_UUID = uuid(0x1802);
	private static final UUID ALERT_LEVEL_UUID = uuid(0x2A06);
	private static final UUID CCC_UUID = uuid(0x2902);

	private static final int READ = 0, WRITE = 1, NOTIFY = 2;

	private static BLECommManager sInstance;

	private final Context mContext;
	private BLECommManagerCallbacks mCallbacks;
	private BluetoothGatt mBluetoothGatt;
	private boolean mConnected;
	private boolean mUserDisconnected;
	private final LinkedList<Object[]> mQueue = new LinkedList<Object[]>();
	private boolean mBusy;

	protected BLECommManager(Context context) {
		mContext = context;
	}

	public static synchronized BLECommManager getManagerInstance(Context context) {
		if (sInstance == null) {
			sInstance = new BLECommManager(context.getApplicationContext());
		}
		return sInstance;
	}

	static UUID uuid(int shortUuid) {
		return UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", shortUuid));
	}

	@Override
	public void connect(BluetoothDevice device, BluetoothGattCallback callback) {
		closeBluetoothGatt();
		mUserDisconnected = false;
		mBluetoothGatt = device.connectGatt(mContext, false, callback);
	}

	@Override
	public void setManagerCallbacks(BLECommManagerCallbacks callbacks) {
		mCallbacks = callbacks;
	}

	@Override
	public void disconnect() {
		mUserDisconnected = true;
		if (mBluetoothGatt != null) {
			mBluetoothGatt.disconnect();
		}
	}

	@Override
	public BluetoothGatt getBluetoothGatt() {
		return mBluetoothGatt;
	}

	@Override
	public BluetoothGattCallback getGattCallback() {
		return mGattCallback;
	}

	@Override
	public synchronized void closeBluetoothGatt() {
		mConnected = false;
		mQueue.clear();
		mBusy = false;
		if (mBluetoothGatt != null) {
			mBluetoothGatt.close();
			mBluetoothGatt = null;
		}
	}

	@Override
	public BluetoothDevice GetConnectedDevice() {
		BluetoothGatt gatt = mBluetoothGatt;
		return mConnected && gatt != null ? gatt.getDevice() : null;
	}

	public boolean isConnected() {
		return mConnected;
	}

	@Override
	public void ReadPersonInfo() {
		command(0x03, null);
	}

	@Override
	public void ReadAlarmInfo() {
		command(0x05, null);
	}

	@Override
	public void onRefresh() {
		command(0x01, null);
	}

	@Override
	public void onPastRefresh() {
		command(0x02, null);
	}

	@Override
	public void fristReadUnAnsweredCall() {
		command(0x09, null);
	}

	@Override
	public void readUnAnsweredCall() {
		command(0x09, null);
	}

	@Override
	public void writeSysTime() {
		Calendar now = Calendar.getInstance();
		int year = now.get(Calendar.YEAR);
		command(0x0A, new byte[] { (byte) year, (byte) (year >> 8),
				(byte) (now.get(Calendar.MONTH) + 1), (byte) now.get(Calendar.DAY_OF_MONTH),
				(byte) now.get(Calendar.HOUR_OF_DAY), (byte) now.get(Calendar.MINUTE),
				(byte) now.get(Calendar.SECOND) });
	}

	@Override
	public void onLinklossOccur() {
		closeBluetoothGatt();
		if (mCallbacks != null) {
			mCallbacks.onLinklossOccur();
		}
	}

	@Override
	public void WriteAlertInfo(int info) {
		enqueue(WRITE, ALERT_SERVICE_UUID, ALERT_LEVEL_UUID, new byte[] { (byte) info });
	}

	@Override
	public void WritePersonInfo(byte[] info) {
		command(0x04, info);
	}

	@Override
	public void WriteMessageInfo(byte[] info) {
		command(0x08, info);
	}

	@Override
	public void WriteCallInfo(byte[] info) {
		command(0x07, info);
	}

	@Override
	public void WriteAlarmInfo(List<AlarmInfo> AlarmInfos) {
		byte[] out = new byte[AlarmInfos.size() * 5];
		for (int i = 0; i < AlarmInfos.size(); i++) {
			AlarmInfo a = AlarmInfos.get(i);
			Calendar c = a.getAlarmCalendar();
			long bits = (long) ((c.get(Calendar.YEAR) - 2000) & 0x3F) << 34
					| (long) (c.get(Calendar.MONTH) + 1) << 30 | c.get(Calendar.DAY_OF_MONTH) << 25
					| c.get(Calendar.HOUR_OF_DAY) << 20 | c.get(Calendar.MINUTE) << 14
					| (a.getAlarmNo() & 7) << 11 | (a.getRepeatType() & 0x7F);
			for (int k = 0; k < 5; k++) {
				out[i * 5 + k] = (byte) (bits >> (8 * k));
			}
		}
		command(0x06, out);
	}

	public void readBatteryLevel() {
		enqueue(READ, BATTERY_SERVICE_UUID, BATTERY_LEVEL_UUID, null);
	}

	protected void enableNotifications() {
		enqueue(NOTIFY, RUNNING_SPEED_AND_CADENCE_SERVICE_UUID, PACKET_UUID, null);
		enqueue(NOTIFY, BATTERY_SERVICE_UUID, BATTERY_LEVEL_UUID, null);
	}

	private void command(int opcode, byte[] payload) {
		int n = payload == null ? 0 : payload.length;
		byte[] value = new byte[n + 1];
		value[0] = (byte) opcode;
		if (n > 0) {
			System.arraycopy(payload, 0, value, 1, n);
		}
		enqueue(WRITE, RUNNING_SPEED_AND_CADENCE_SERVICE_UUID, COMMAND_UUID, value);
	}

	/** GATT takes one operation at a time: each waits for the callback of the one before. */
	private synchronized void enqueue(int kind, UUID service, UUID characteristic, byte[] value) {
		if (mBluetoothGatt == null) {
			return;
		}
		mQueue.add(new Object[] { kind, service, characteristic, value });
		if (!mBusy) {
			next();
		}
	}

	private synchronized void next() {
		Object[] op = mQueue.poll();
		BluetoothGatt gatt = mBluetoothGatt;
		mBusy = op != null && gatt != null;
		if (mBusy && !start(gatt, op)) {
			next();
		}
	}

	private boolean start(BluetoothGatt gatt, Object[] op) {
		BluetoothGattService service = gatt.getService((UUID) op[1]);
		BluetoothGattCharacteristic c = service == null ? null
				: service.getCharacteristic((UUID) op[2]);
		if (c == null) {
			return false;
		}
		switch ((Integer) op[0]) {
		case READ:
			return gatt.readCharacteristic(c);
		case NOTIFY:
			BluetoothGattDescriptor d = c.getDescriptor(CCC_UUID);
			if (d == null || !gatt.setCharacteristicNotification(c, true)) {
				return false;
			}
			d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
			return gatt.writeDescriptor(d);
		default:
			c.setValue((byte[]) op[3]);
			return gatt.writeCharacteristic(c);
		}
	}

	private static long le(byte[] v, int off, int n) {
		long r = 0;
		for (int i = n - 1; i >= 0; i--) {
			r = (r << 8) | (v[off + i] & 0xFF);
		}
		return r;
	}

	private void received(BluetoothGattCharacteristic c) {
		byte[] v = c.getValue();
		BLECommManagerCallbacks cb = mCallbacks;
		if (cb == null || v == null || v.length == 0) {
			return;
		}
		if (BATTERY_LEVEL_UUID.equals(c.getUuid())) {
			cb.onBatteryValueReceived(v[0] & 0xFF);
			return;
		}
		if (!PACKET_UUID.equals(c.getUuid())) {
			return;
		}
		switch (v[0]) {
		case 0x01:
		case 0x02:
			if (v.length < 22) {
				break;
			}
			float speed = le(v, 1, 2) / 256f;
			int[] t = new int[8];
			int[] widths = { 4, 4, 2, 2, 2, 2, 2, 1 };
			for (int i = 0, off = 3; i < 8; off += widths[i++]) {
				t[i] = (int) le(v, off, widths[i]);
			}
			if (v[0] == 0x01) {
				cb.onMeasurementReceived(speed, t[0], t[1], t[2], t[3], t[4], t[5], t[6], t[7]);
			} else {
				cb.onPastMeasurementReceived(speed, t[0], t[1], t[2], t[3], t[4], t[5], t[6], t[7]);
			}
			break;
		case 0x03:
			if (v.length >= 10) {
				cb.onPersonInfoReceived(v[1] & 0xFF, v[2] & 0xFF, v[3] & 0xFF, (int) le(v, 4, 2),
						(int) le(v, 6, 2), (int) le(v, 8, 2));
			}
			break;
		case 0x05:
			ArrayList<String> alarms = new ArrayList<String>();
			for (int off = 1; off + 5 <= v.length; off += 5) {
				alarms.add(Long.toBinaryString(le(v, off, 5) | (1L << 40)).substring(1));
			}
			cb.onClickAlarmInfoReceived(alarms);
			break;
		case 0x0B:
			if (v.length >= 2) {
				cb.onFindPhone(v[1]);
			}
			break;
		default:
			Log.i(TAG, "unknown packet " + v[0]);
		}
	}

	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
				mBluetoothGatt = gatt;
				mConnected = true;
				if (mCallbacks != null) {
					mCallbacks.onDeviceConnected();
				}
				gatt.discoverServices();
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				if (!mUserDisconnected) {
					onLinklossOccur();
					return;
				}
				closeBluetoothGatt();
				if (mCallbacks != null) {
					mCallbacks.onDeviceDisconnected();
				}
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			if (status != BluetoothGatt.GATT_SUCCESS) {
				if (mCallbacks != null) {
					mCallbacks.onError("service discovery failed", status);
				}
			} else if (gatt.getService(RUNNING_SPEED_AND_CADENCE_SERVICE_UUID) == null) {
				closeBluetoothGatt();
				if (mCallbacks != null) {
					mCallbacks.onDeviceNotSupported();
				}
			} else {
				enableNotifications();
				writeSysTime();
				readBatteryLevel();
			}
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic c,
				int status) {
			if (status == BluetoothGatt.GATT_SUCCESS) {
				received(c);
			}
			next();
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic c) {
			received(c);
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c,
				int status) {
			next();
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor d, int status) {
			next();
		}
	};
}
