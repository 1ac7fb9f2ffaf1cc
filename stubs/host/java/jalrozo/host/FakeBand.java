package jalrozo.host;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Stands in for the wristband device, inside Robolectric's Bluetooth shadows: it accepts each
 * connection, offers the band, battery and alert services, records what the phone writes, answers
 * the commands from the values a run gives it and sends battery, find-phone and link-loss events.
 */
public class FakeBand implements ShadowBluetoothDevice.BluetoothGattConnectionInterceptor {

	private static final UUID CCC = uuid(0x2902);

	public final BluetoothDevice device;
	/** Commands written to 0x2A55, in order. */
	public final List<byte[]> written = new ArrayList<byte[]>();
	/** Alert levels written to 0x2A06, in order. */
	public final List<Integer> alerts = new ArrayList<Integer>();
	/** Totals for opcodes 0x01 and 0x02 (see totals()); null: no answer. */
	public byte[] today, yesterday;
	/** The 9 profile bytes; 0x04 replaces them. */
	public byte[] profile;
	/** 5 bytes per alarm (see alarm()); 0x06 replaces them. */
	public byte[] alarms = new byte[0];
	/** The clock the phone set with 0x0A. */
	public Calendar clock;

	private final BluetoothGattCharacteristic packets = characteristic(0x2A53,
			BluetoothGattCharacteristic.PROPERTY_NOTIFY);
	private final BluetoothGattCharacteristic commands = characteristic(0x2A55,
			BluetoothGattCharacteristic.PROPERTY_WRITE);
	private final BluetoothGattCharacteristic battery = characteristic(0x2A19,
			BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY);
	private final BluetoothGattCharacteristic alert = characteristic(0x2A06,
			BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE);
	private final BluetoothGattService[] services = { service(0x1814, packets, commands),
			service(0x180F, battery), service(0x1802, alert) };
	private BluetoothGatt gatt;
	private Relay relay;

	public FakeBand(String address, String name) {
		device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
		shadowOf(device).setName(name);
		shadowOf(device).setGattConnectionInterceptor(this);
		packets.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
		battery.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
		battery.setValue(new byte[0]); // no level until setBattery (the shadow skips reads of null)
	}

	private static UUID uuid(int id) {
		return UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", id));
	}

	private static BluetoothGattCharacteristic characteristic(int id, int properties) {
		return new BluetoothGattCharacteristic(uuid(id), properties, 0);
	}

	private static BluetoothGattService service(int id, BluetoothGattCharacteristic... cs) {
		BluetoothGattService s = new BluetoothGattService(uuid(id),
				BluetoothGattService.SERVICE_TYPE_PRIMARY);
		for (BluetoothGattCharacteristic c : cs) {
			s.addCharacteristic(c);
		}
		return s;
	}

	private static void le(byte[] out, int off, long value, int n) {
		for (int i = 0; i < n; i++) {
			out[off + i] = (byte) (value >> (8 * i));
		}
	}

	/** Packs speed (1/256 m/s), steps, distance, calories, sport, deep, light, wake, activity. */
	public static byte[] totals(int... v) {
		int[] widths = { 2, 4, 4, 2, 2, 2, 2, 2, 1 };
		byte[] out = new byte[21];
		for (int i = 0, off = 0; i < 9; off += widths[i++]) {
			le(out, off, v[i], widths[i]);
		}
		return out;
	}

	/** One alarm's 5 bytes: year-2000, month 1-12, day, hour, minute, number, repeat days. */
	public static byte[] alarm(int year, int month, int day, int hour, int minute, int no, int repeat) {
		byte[] out = new byte[5];
		le(out, 0, (long) year << 34 | (long) month << 30 | (long) day << 25 | hour << 20
				| minute << 14 | no << 11 | repeat, 5);
		return out;
	}

	/** The last command written with this opcode, or null. */
	public byte[] lastCommand(int opcode) {
		byte[] last = null;
		for (byte[] c : written) {
			last = c[0] == opcode ? c : last;
		}
		return last;
	}

	@Override
	public void onNewGattConnection(BluetoothGatt newGatt) {
		gatt = newGatt;
		final ShadowBluetoothGatt shadow = shadowOf(newGatt);
		for (BluetoothGattService s : services) {
			shadow.addDiscoverableService(s);
		}
		shadow.allowCharacteristicNotification(packets);
		shadow.allowCharacteristicNotification(battery);
		packets.getDescriptor(CCC).setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
		battery.getDescriptor(CCC).setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
		relay = new Relay(shadow.getGattCallback());
		shadow.setGattCallback(relay);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				shadow.notifyConnection(device.getAddress());
			}
		});
	}

	public void setBattery(int level) {
		notify(battery, new byte[] { (byte) level });
	}

	public void findPhone(int flag) {
		send(0x0B, new byte[] { (byte) flag });
	}

	public void dropLink() {
		shadowOf(gatt).notifyDisconnection(device.getAddress());
	}

	public void send(int opcode, byte[] payload) {
		if (payload != null) {
			byte[] packet = new byte[payload.length + 1];
			packet[0] = (byte) opcode;
			System.arraycopy(payload, 0, packet, 1, payload.length);
			notify(packets, packet);
		}
	}

	private void notify(BluetoothGattCharacteristic c, byte[] value) {
		c.setValue(value);
		if (gatt != null && Arrays.equals(c.getDescriptor(CCC).getValue(),
				BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
			relay.app.onCharacteristicChanged(gatt, c);
		}
	}

	private void answer(byte[] v) {
		written.add(v);
		byte[] p = Arrays.copyOfRange(v, 1, v.length);
		switch (v[0]) {
		case 0x01:
			send(0x01, today);
			break;
		case 0x02:
			send(0x02, yesterday);
			break;
		case 0x03:
			send(0x03, profile);
			break;
		case 0x04:
			profile = p;
			break;
		case 0x05:
			send(0x05, alarms);
			break;
		case 0x06:
			alarms = p;
			break;
		case 0x0A:
			clock = new GregorianCalendar((p[0] & 0xFF) | (p[1] & 0xFF) << 8, p[2] - 1, p[3], p[4],
					p[5], p[6]);
			break;
		}
	}

	/** Passes the shadow's callbacks on to the app's and reads what the app wrote. */
	private class Relay extends BluetoothGattCallback {
		final BluetoothGattCallback app;

		Relay(BluetoothGattCallback app) {
			this.app = app;
		}

		@Override
		public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
			app.onConnectionStateChange(g, status, state);
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt g, int status) {
			app.onServicesDiscovered(g, status);
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
			app.onCharacteristicRead(g, c, status);
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
			app.onDescriptorWrite(g, d, status);
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
			if (c == alert) {
				alerts.add(c.getValue()[0] & 0xFF);
			} else if (c == commands) {
				answer(c.getValue().clone());
			}
			app.onCharacteristicWrite(g, c, status);
		}
	}
}
