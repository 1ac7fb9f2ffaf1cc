/*
 * Backs a ListView with two lists, mBonded shown first and mScanned after it, and maps each row
 * position onto one of them. Every mutator calls notifyDataSetChanged so the list redraws. Lookups
 * use ExtendedBluetoothDevice equality through contains, indexOf and remove, so whether two scan
 * results share a row depends on that class's equals.
 */
package jalrozo.android.gametools.scanner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import evridor.game.android.gametools.R;

/**
 * Device list of the bind screens: the remembered band first, then the devices a scan found. Each
 * row shows name, address and signal.
 */
public class DeviceListAdapter extends BaseAdapter {
	private final Context mContext;
	/**
	 * Usually one entry, but addBondedDevice can append more.
	 */
	private final ArrayList<ExtendedBluetoothDevice> mBonded = new ArrayList<ExtendedBluetoothDevice>();
	private final ArrayList<ExtendedBluetoothDevice> mScanned = new ArrayList<ExtendedBluetoothDevice>();

	public DeviceListAdapter(Context context) {
		mContext = context;
	}

	public void addBondedDevice(ExtendedBluetoothDevice device) {
		mBonded.add(device);
		notifyDataSetChanged();
	}

	/** The given device replaces the remembered one. */
	public void updateBondedDevice(ExtendedBluetoothDevice device) {
		mBonded.clear();
		mBonded.add(device);
		// Keeps the device from appearing in both parts.
		mScanned.remove(device);
		notifyDataSetChanged();
	}

	public void delBondedDevice(ExtendedBluetoothDevice device) {
		mBonded.remove(device);
		notifyDataSetChanged();
	}

	public void updateRssiOfBondedDevice(String address, int rssi) {
		for (ExtendedBluetoothDevice d : mBonded) {
			// Matched by address rather than equals; each match triggers a redraw.
			if (d.device.getAddress().equals(address)) {
				d.rssi = rssi;
				notifyDataSetChanged();
			}
		}
	}

	/** Lists a scanned device once, refreshing its signal; the remembered one stays in its part. */
	public void addOrUpdateDevice(ExtendedBluetoothDevice device) {
		// A scanned device equal to a bonded one is ignored, so its signal is not refreshed here;
		// updateRssiOfBondedDevice does that.
		if (mBonded.contains(device)) {
			return;
		}
		int i = mScanned.indexOf(device);
		if (i >= 0) {
			// Updates the existing entry so its row keeps its position.
			mScanned.get(i).rssi = device.rssi;
		} else {
			mScanned.add(device);
		}
		notifyDataSetChanged();
	}

	public void delDevice(ExtendedBluetoothDevice device) {
		mScanned.remove(device);
		notifyDataSetChanged();
	}

	public void clearDevices() {
		// Bonded entries are kept when the scanned ones are cleared.
		mScanned.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mBonded.size() + mScanned.size();
	}

	@Override
	public Object getItem(int position) {
		// Example: with 1 bonded and 3 scanned, position 0 is the bonded device and position 2 is
		// mScanned.get(1).
		return position < mBonded.size() ? mBonded.get(position) : mScanned.get(position - mBonded.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused only if it is a TextView.
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
		// 12 dp in pixels, e.g. 24 px at density 2.
		int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
		row.setPadding(pad, pad, pad, pad);
		ExtendedBluetoothDevice d = (ExtendedBluetoothDevice) getItem(position);
		String name = d.device.getName();
		row.setText((name != null ? name : mContext.getString(R.string.default_name)) + "\n"
				+ d.device.getAddress() + (d.rssi > -1000 ? "\n" + d.rssi + " dBm" : ""));
		return row;
	}
}
