/*
 * Lets the user choose one Bluetooth LE device to keep as the bonded device. That device is stored
 * as a name and address pair in the "config" preferences, where the strings "DEFAULT_NAME" and
 * "DEFAULT_ADDR" mean no device is stored. Once the views exist, the stored device is put in the
 * list and the BLE service is bound. The search button toggles a low-energy scan that also ends on
 * its own after SCAN_DURATION. Tapping a list entry stops the scan and opens a dialog whose
 * buttons save, replace or clear the stored device and ask the bound service to connect or
 * disconnect. Pressing back returns the current device name and address as the activity result.
 */
package jalrozo.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import jalrozo.Utils.MyPrefs_;
import jalrozo.android.gametools.scanner.DeviceListAdapter;
import jalrozo.android.gametools.scanner.ExtendedBluetoothDevice;
import jalrozo.android.gametools.scanner.OnDeviceSelectListenerForBond;
import jalrozo.android.gametools.utility.DebugLogger;
import jalrozo.android.gametools.widget.CustomProgressBar;
import jalrozo.ble.imp.BLEService;
import jalrozo.ble.imp.BLEService_;
import jalrozo.jalrozo.ble.BlueManager;
import jalrozo.jalrozo.ble.BlueManagerCallbacks;

import java.util.UUID;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

import evridor.game.android.gametools.R;

@EActivity(R.layout.activity_bound)
public class BondActivity extends Activity implements
		OnDeviceSelectListenerForBond {
	private static final String PARAM_UUID = "param_uuid";
	private static final String CUSTOM_UUID = "custom_uuid";

	/**
	 * Written to ExtendedBluetoothDevice.isBonded and to the status preference, so a list entry
	 * shows whether it is the stored device.
	 */
	private static final boolean DEVICE_IS_BONDED = true;
	private static final boolean DEVICE_NOT_BONDED = false;

	private UUID mUuid;
	private boolean mIsCustomUUID;

	/**
	 * Returned by onBackPressed when the service is not bound, and overwritten by every
	 * connectDevice call.
	 */
	String deviceName = "0";
	String deviceAddr = "1";
	/**
	 * Tracks the search button state, meaning the progress bar and toggle. mIsScanning separately
	 * tracks whether the adapter scan is running, and stopScan alone clears only that.
	 */
	private Boolean mSearchFlag = false;

	private BluetoothAdapter mBluetoothAdapter;
	private SharedPreferences preference;

	/**
	 * Signal value given to the stored device added at startup, which was not seen by a scan.
	 */
	static final int NO_RSSI = -1000;

	@ViewById(R.id.devicelist)
	ListView listview;
	@ViewById(R.id.SearchProgressBar)
	CustomProgressBar mSearchProgressBar;
	@ViewById(R.id.bondsetbg)
	RelativeLayout setbg;
	@Pref
	MyPrefs_ perfers;
	private DeviceListAdapter mAdapter;
	/**
	 * Set to this activity in onCreate, so list item clicks reach this class's own
	 * onDeviceSelectedForBond.
	 */
	private OnDeviceSelectListenerForBond mListener;
	/**
	 * Created with the activity on the main thread; it runs the scan timeout posted by startScan.
	 */
	private Handler mHandler = new Handler();
	private final static long SCAN_DURATION = 10000;
	private boolean mIsScanning = false;
	/**
	 * Both mBinder and myservice are set when the service connects and nulled when it disconnects.
	 * connectDevice and disconnectDevice do nothing while mBinder is null.
	 */
	BLEService.myLocalBinder mBinder;
	private BLEService myservice;
	/**
	 * A device without a name is stored with an empty one, since storing null would remove the key.
	 */
	public final static String PREFS_BOND_DEVICE_NAME = "evridor.android.gametools.shouhuan.PREFS_BOND_DEVICE_NAME";
	public final static String PREFS_BOND_DEVICE_ADDR = "evridor.android.gametools.shouhuan.PREFS_BOND_DEVICE_ADDR";
	/**
	 * The only write to this key in this class stores DEVICE_NOT_BONDED, when the bond is cleared.
	 */
	public final static String PREFS_BOND_DEVICE_STATUS = "evridor.android.gametools.shouhuan.PREFS_BOND_DEVICE_STATUS";

	protected BlueManager<BlueManagerCallbacks> mBleManager;

	private ServiceConnection sconnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			myservice = ((BLEService.myLocalBinder) service).getService();

			mBinder = (BLEService.myLocalBinder) service;

			Log.i("BondActivity", "--绑定服务-----");
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			myservice = null;
			mBinder = null;
			Log.i("BondActivity", "--解绑服务-----");
		}
	};

	@Override
	protected void onDestroy() {
		// Releases the binding made in init through bindService.
		unbindService();
		super.onDestroy();
	}

	private void unbindService() {
		unbindService(sconnection);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Android requires window features to be requested before the content view is installed.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mListener = this;

		// 获取蓝牙适配器
		BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = bluetoothManager.getAdapter();
		// 初始化配置
		preference = getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	@AfterViews
	void init() {

		setbackground();
		// 设置清单视图的空视图
		listview.setEmptyView(findViewById(android.R.id.empty));
		// The adapter must exist before addBondedDevices runs, because that method adds the stored
		// device to it.
		listview.setAdapter(mAdapter = new DeviceListAdapter(this));
		addBondedDevices();
		// Binding is asynchronous, so connect requests made before onServiceConnected runs are
		// dropped by the null check on mBinder.
		bindService();
	}

	private void setbackground() {
		// Values 1 to 3 pick a drawable; any other value keeps the layout's own background.
		int backId = perfers.backgroundcolor().get();
		switch (backId) {
		case 1:
			setbg.setBackgroundResource(R.drawable.second_bg1);
			Log.i("BLEActivity", "--改 背景1-----");
			break;
		case 2:
			setbg.setBackgroundResource(R.drawable.second_bg);
			Log.i("BLEActivity", "--改 背景2-----");
			break;
		case 3:
			setbg.setBackgroundResource(R.drawable.second_bg2);
			Log.i("BLEActivity", "--改 背景3-----");
			break;
		}
	}

	private void bindService() {
		Intent bindIntent = new Intent(this, BLEService_.class);
		bindService(bindIntent, sconnection, Context.BIND_AUTO_CREATE);
	}

	@ItemClick
	void devicelist(int position) {
		// This ends only the adapter scan. onDeviceSelectedForBond then calls stopSearchScan,
		// which also resets the progress bar and the search flag.
		stopScan();
		mListener.onDeviceSelectedForBond((ExtendedBluetoothDevice) mAdapter
				.getItem(position));
	}

	@Override
	public void onDeviceSelectedForBond(final ExtendedBluetoothDevice exdevice) {
		stopSearchScan();
		// 如果未绑定
		if (!exdevice.isBonded) {
			String name = preference.getString(PREFS_BOND_DEVICE_NAME,
					"DEFAULT_NAME");
			String addr = preference.getString(PREFS_BOND_DEVICE_ADDR,
					"DEFAULT_ADDR");
			// If either key is absent or holds its placeholder, no device counts as stored, so the
			// dialog offers to bond this one.
			if (name.equals("DEFAULT_NAME") || addr.equals("DEFAULT_ADDR")) {
				new AlertDialog.Builder(this)
						.setTitle(R.string.bondinfo)
						.setMessage(R.string.bondAnswer)
						.setNegativeButton(
								cn.sharesdk.onekeyshare.R.string.cancel,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// 取消按钮事件

									}
								})
						.setPositiveButton(R.string.setting_confirm,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int whichButton) {
										String addr = exdevice.device
												.getAddress();
										String name = exdevice.device
												.getName();

										SharedPreferences.Editor edit = preference
												.edit();
										edit.putString(PREFS_BOND_DEVICE_NAME,
												name == null ? "" : name);
										edit.putString(PREFS_BOND_DEVICE_ADDR,
												addr);
										edit.commit();

										exdevice.isBonded = DEVICE_IS_BONDED;
										// The entry is added to the bonded section first and then
										// removed from the scanned entries, so the device shows
										// once, as bonded.
										mAdapter.addBondedDevice(exdevice);
										mAdapter.delDevice(exdevice);
										connectDevice(exdevice.device);
									}
								}).show();
			} else {
				// Another device is already stored. The negative button, labelled to cover the old
				// bond, overwrites it; the positive confirm button only closes the dialog.
				new AlertDialog.Builder(this)
						.setTitle(R.string.bondinfo)
						.setMessage(R.string.bonddelinfo)
						.setNegativeButton(
								R.string.setting_cover_old_bond_info,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										String addr = exdevice.device
												.getAddress();
										String name = exdevice.device
												.getName();

										SharedPreferences.Editor edit = preference
												.edit();
										edit.putString(PREFS_BOND_DEVICE_NAME,
												name == null ? "" : name);
										edit.putString(PREFS_BOND_DEVICE_ADDR,
												addr);
										edit.commit();

										exdevice.isBonded = DEVICE_IS_BONDED;
										// Replaces the existing bonded entry instead of adding a
										// second one, which keeps a single bonded device in the
										// list.
										mAdapter.updateBondedDevice(exdevice);
										connectDevice(exdevice.device);
									}
								})
						.setPositiveButton(R.string.setting_confirm,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int whichButton) {

									}
								}).show();
			}

		} else {// 显示已经绑定信息
			new AlertDialog.Builder(this)
					.setTitle(R.string.bondinfo)
					.setMessage(R.string.bonddelask)
					.setNegativeButton(R.string.linkRoll,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									try {
										// The info_device_connect message is shown both when the
										// service is not bound and when it is already connected.
										// Only a bound, disconnected service receives a connect
										// request.
										if (myservice == null
												|| myservice.isConnected()) {
											Toast.makeText(
													getApplicationContext(),
													R.string.info_device_connect,
													Toast.LENGTH_SHORT).show();
										} else {
											// 未连接时
											connectDevice(exdevice.device);
										}
									} catch (Exception e) {
										// Any exception thrown while checking or connecting shows
										// the disconnect message instead.
										Toast.makeText(getApplicationContext(),
												R.string.info_device_disconnect,
												Toast.LENGTH_SHORT).show();
									}
								}
							})
					.setPositiveButton(R.string.bonddelask,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Writes the placeholder strings back instead of removing the
									// keys; addBondedDevices and the checks above read them as no
									// device stored.
									SharedPreferences.Editor edit = preference
											.edit();
									edit.putString(PREFS_BOND_DEVICE_NAME,
											"DEFAULT_NAME");
									edit.putString(PREFS_BOND_DEVICE_ADDR,
											"DEFAULT_ADDR");
									edit.putBoolean(PREFS_BOND_DEVICE_STATUS,
											DEVICE_NOT_BONDED);
									edit.commit();

									// Disconnects the current link, then also removes the
									// deviceaddr value kept in the annotation preferences.
									disconnectDevice();
									perfers.deviceaddr().remove();
									exdevice.isBonded = DEVICE_NOT_BONDED;
									mAdapter.delBondedDevice(exdevice);

								}
							}).show();
		}

	}

	@Override
	public void onBackPressed() {
		// When the service is bound, its current device name and address replace the ones recorded
		// by connectDevice.
		if (myservice != null) {
			deviceName = myservice.getDeviceName();
			deviceAddr = myservice.getDeviceAddress();
		}
		Intent intent = new Intent();
		// These extra keys carry the result back to the activity that started this screen.
		intent.putExtra("jalrozo.rsc.EXTRA_DEVICENAME", deviceName);
		intent.putExtra("jalrozo.rsc.EXTRA_DEVICEADDR", deviceAddr);
		setResult(Activity.RESULT_OK, intent);
		finish();

	}

	private void connectDevice(BluetoothDevice device) {
		// getName may return null for an unnamed device. That null is recorded here and can be
		// returned through onBackPressed.
		deviceName = device.getName();
		deviceAddr = device.getAddress();
		if (mBinder != null) {
			mBinder.connect(device);
			DebugLogger.d("Bond", "[service]  connect");
		}

	}

	private void disconnectDevice() {
		if (mBinder != null) {
			mBinder.disconnect();
			DebugLogger.d("Bond", "[service]  disconnect");
		}
	}

	/**
	 * 搜索点击事件
	 * 
	 * @param view
	 **/
	public void onSearchClicked(final View view) {

		// The same button starts the search when it is off and stops it when it is on.
		if (!mSearchFlag) {
			startSearchScan();
		} else {
			stopSearchScan();
		}

	}

	/**
	 * 开启搜索
	 */
	private void startSearchScan() {
		mSearchProgressBar.StartSearch();
		mSearchFlag = true;
		// Skips startScan while a scan is already running, so the adapter is not asked to start a
		// second one.
		if (!mIsScanning) {
			startScan();
		}
	}

	/**
	 * 停止搜索
	 */
	private void stopSearchScan() {
		mSearchProgressBar.StopSearch();
		mSearchFlag = false;
		stopScan();
	}

	/**
	 * 开启搜索
	 */
	@SuppressLint("NewApi")
	private void startScan() {
		// The adapter's device list is reset via clearDevices before each new scan begins.
		mAdapter.clearDevices();
		mBluetoothAdapter.startLeScan(mLEScanCallback);
		mIsScanning = true;
		// Ends the search after SCAN_DURATION unless the scan has already stopped. An earlier
		// search's timeout is removed first, so it cannot end this search early.
		mHandler.removeCallbacksAndMessages(null);
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// For example, a scan started at 0 s and restarted at 4 s ends at 14 s. If the
				// user has already stopped it, mIsScanning is false and nothing happens.
				if (mIsScanning) {
					stopSearchScan();
				}
			}
		}, SCAN_DURATION);
	}

	/**
	 * 停止搜索
	 */
	@SuppressLint("NewApi")
	private void stopScan() {
		// The guard makes repeated stop calls harmless, because stopLeScan only runs for a scan
		// this class started.
		if (mIsScanning) {
			mBluetoothAdapter.stopLeScan(mLEScanCallback);
			mIsScanning = false;
		}
	}

	/**
	 * 判断SharedPreferences中的数据是否存在，如果存在就添加到设备扫描列表中
	 */
	private void addBondedDevices() {
		String name = preference.getString(PREFS_BOND_DEVICE_NAME,
				"DEFAULT_NAME");
		String addr = preference.getString(PREFS_BOND_DEVICE_ADDR,
				"DEFAULT_ADDR");
		// Both keys must hold real values before the stored device is rebuilt.
		if (!name.equals("DEFAULT_NAME") && !addr.equals("DEFAULT_ADDR")) {
			// Builds a device object from the saved address without needing a scan.
			BluetoothDevice btDevice = mBluetoothAdapter.getRemoteDevice(addr);
			if (btDevice != null) {
				mAdapter.addBondedDevice(new ExtendedBluetoothDevice(btDevice,
						NO_RSSI, DEVICE_IS_BONDED));
			}
		}
	}

	private void addScannedDevice(final BluetoothDevice device, final int rssi,
			final boolean isBonded) {
		// Scan results may arrive off the UI thread, so list changes are posted to it.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mAdapter.addOrUpdateDevice(new ExtendedBluetoothDevice(device,
						rssi, isBonded));
			}
		});
	}

	private void updateScannedDevice(final BluetoothDevice device,
			final int rssi) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Refreshes the signal strength of the bonded entry that has the same address, if
				// there is one.
				mAdapter.updateRssiOfBondedDevice(device.getAddress(), rssi);
			}
		});
	}

	@SuppressLint("NewApi")
	private BluetoothAdapter.LeScanCallback mLEScanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {

			if (device != null) {
				// Each result goes two ways: it refreshes the stored device's signal strength if
				// addresses match, and it adds or updates an unbonded scanned entry.
				updateScannedDevice(device, rssi);
				// 添加的默认未绑定的设备
				addScannedDevice(device, rssi, DEVICE_NOT_BONDED);

			}
		}
	};
}
