/*
 * Lets the user search for Bluetooth LE devices, remember one in the private "config" preferences
 * and connect to it through MenuManager. onCreate fetches the adapter and preferences, and once
 * AndroidAnnotations has injected the views, init lists the remembered device. The search button
 * toggles a scan of at most SCAN_DURATION, and its results reach the list adapter on the UI
 * thread. Tapping a row stops scanning and passes the entry to onDeviceSelectedForBond, which
 * opens a first-bond, replace or reconnect/unbind dialog. mSearchFlag follows the button, and
 * mIsScanning follows the radio scan.
 */
package jalrozo.android.gametools.shouhuan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter.LeScanCallback;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import jalrozo.android.gametools.MenuManager;
import jalrozo.android.gametools.scanner.DeviceListAdapter;
import jalrozo.android.gametools.scanner.ExtendedBluetoothDevice;
import jalrozo.android.gametools.scanner.OnDeviceSelectListenerForBond;
import jalrozo.android.gametools.utility.DebugLogger;
import jalrozo.android.gametools.widget.CustomProgressBar;

import java.util.UUID;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

import evridor.game.android.gametools.R;

@EActivity(R.layout.activity_bound)
public class BoundActivity extends Activity implements OnDeviceSelectListenerForBond {

    @ViewById(R.id.SearchProgressBar)
    CustomProgressBar mSearchProgressBar;

    @ViewById(R.id.devicelist)
    ListView listview;

    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Whether the search button is in its searching state; unlike mIsScanning, it is reset only by
     * stopSearchScan.
     */
    private Boolean mSearchFlag = false;

    /**
     * Only one device is remembered at a time. "DEFAULT_NAME" or "DEFAULT_ADDR" stored under these
     * keys means no device is bonded. A device without a name is stored with an empty one, since
     * storing null would remove the key.
     */
    public static final String PREFS_BOND_DEVICE_NAME = "evridor.android.gametools.shouhuan.PREFS_BOND_DEVICE_NAME";// 蓝牙设备名称
    public static final String PREFS_BOND_DEVICE_ADDR = "evridor.android.gametools.shouhuan.PREFS_BOND_DEVICE_ADDR";// 蓝牙设备蓝牙地址
    /**
     * Written only when unbinding, and then as false; this class never reads it.
     */
    public static final String PREFS_BOND_DEVICE_STATUS = "evridor.android.gametools.shouhuan.PREFS_BOND_DEVICE_STATUS";// 蓝牙设备绑定状态

    private DeviceListAdapter mAdapter;
    /**
     * Always this activity; row clicks reach onDeviceSelectedForBond through it.
     */
    private OnDeviceSelectListenerForBond mListener;
    /**
     * In milliseconds: 10 * 1000 gives a 10 second scan before the timeout posted in startScan
     * stops it.
     */
    private static final long SCAN_DURATION = 10 * 1000;//蓝牙搜索的时间

    private static final boolean DEVICE_IS_BONDED = true;// 设备已绑定
    private static final boolean DEVICE_NOT_BONDED = false;// 设备未绑定
    /**
     * Signal value given to the remembered device when it is listed from preferences, before any
     * scan has seen it.
     */
    static final int NO_RSSI = -1000;
    /**
     * Created with the activity on the main thread, so the scan timeout runs on the UI thread and
     * may touch views.
     */
    private Handler mHandler = new Handler();
    private boolean mIsScanning = false;
    private UUID mUuid;
    private boolean mIsCustomUUID;
    private static final String PARAM_UUID = "param_uuid";
    private static final String CUSTOM_UUID = "custom_uuid";
    private SharedPreferences preference;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the content view is set, which the generated subclass does after this
        // method returns.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mListener = this;

        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // The remembered device is kept here under the PREFS_BOND_* keys; init and every dialog
        // read or write this same file.
        preference = getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /**
     * Runs after view injection, so listview and mSearchProgressBar are set; mAdapter is created
     * here, so every later adapter call relies on this having run.
     */
    @AfterViews
    void init() {
        listview.setEmptyView(findViewById(android.R.id.empty));
        listview.setAdapter(mAdapter = new DeviceListAdapter(this));
        addBondedDevices();
    }

    /**
     * Bound by method name to the devicelist view; position is the clicked row in mAdapter.
     */
    @ItemClick
    void devicelist(int position) {
        // Halts the radio scan before a dialog opens; onDeviceSelectedForBond then also resets the
        // search button through stopSearchScan.
        stopScan();
        // The cast assumes that each clickable row of the adapter holds an
        // ExtendedBluetoothDevice.
        mListener.onDeviceSelectedForBond((ExtendedBluetoothDevice) mAdapter.getItem(position));
    }

    /**
     * Chooses a dialog from two facts: the entry's isBonded flag and whether the preferences hold
     * a device. For example, an unbonded entry with DEFAULT_NAME stored offers a first bond, the
     * same entry with another device stored offers to overwrite that device, and a bonded entry
     * offers reconnect or unbind.
     */
    @Override
    public void onDeviceSelectedForBond(final ExtendedBluetoothDevice exdevice) {
        stopSearchScan();
        Boolean isBond = exdevice.isBonded;
        final BluetoothDevice device = exdevice.device;
        if (isBond == false) {
            String name = preference.getString(PREFS_BOND_DEVICE_NAME, "DEFAULT_NAME");
            String addr = preference.getString(PREFS_BOND_DEVICE_ADDR, "DEFAULT_ADDR");
            // Either default on its own counts as no device stored.
            if (name.equals("DEFAULT_NAME") || addr.equals("DEFAULT_ADDR")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.bondinfo)
                        .setMessage(R.string.bondAnswer)
                        .setNegativeButton(cn.sharesdk.onekeyshare.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).
                        setPositiveButton(R.string.setting_confirm, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                String addr = exdevice.device.getAddress();
                                String name = exdevice.device.getName();
                                Editor edit = preference.edit();
                                edit.putString(PREFS_BOND_DEVICE_NAME, name == null ? "" : name);
                                edit.putString(PREFS_BOND_DEVICE_ADDR, addr);
                                // commit writes synchronously, so the preferences hold the new
                                // device before the connection is attempted.
                                edit.commit();
                                // Setting isBonded sends a later tap on this entry to the bonded
                                // branch; the entry then goes to addBondedDevice and is removed
                                // with delDevice.
                                exdevice.isBonded = true;
                                mAdapter.addBondedDevice(exdevice);
                                mAdapter.delDevice(exdevice);
                                {
                                    MenuManager manage = MenuManager.getMenuManager(BoundActivity.this.getApplicationContext());
                                    DebugLogger.d("Bond", "[service]  connect");
                                    manage.connect(BoundActivity.this.getApplicationContext(), exdevice.device);
                                    DebugLogger.d("Bond", "[service]  open");
                                }
                            }
                        }).show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.bondinfo)
                        .setMessage(R.string.bonddelinfo)
                        .setNegativeButton(R.string.setting_cover_old_bond_info, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                {
                                    String addr = exdevice.device.getAddress();
                                    String name = exdevice.device.getName();
                                    Editor edit = preference.edit();
                                    edit.putString(PREFS_BOND_DEVICE_NAME, name == null ? "" : name);
                                    edit.putString(PREFS_BOND_DEVICE_ADDR, addr);
                                    edit.commit();
                                    exdevice.isBonded = true;
                                    // Unlike the first-bond path, the entry goes to
                                    // updateBondedDevice and is not removed with delDevice.
                                    mAdapter.updateBondedDevice(exdevice);
                                    MenuManager manage = MenuManager.getMenuManager(BoundActivity.this.getApplicationContext());
                                    DebugLogger.d("Bond", "[service]  connect");
                                    manage.connect(BoundActivity.this.getApplicationContext(), exdevice.device);
                                    DebugLogger.d("Bond", "[service]  open");
                                }
                            }
                        }).setPositiveButton(R.string.setting_confirm, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).show();
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.bondinfo)
                    .setMessage(R.string.bonddelask)
                    .setNegativeButton(R.string.linkRoll, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A failed connect shows that the device is not connected.
                            try {
                                MenuManager manage = MenuManager.getMenuManager(BoundActivity.this.getApplicationContext());
                                DebugLogger.d("Bond", "[service]  connect");
                                manage.connect(BoundActivity.this.getApplicationContext(), exdevice.device);
                                DebugLogger.d("Bond", "[service]  open");
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), R.string.info_device_disconnect, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).setPositiveButton(R.string.bonddelask, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    String addr = exdevice.device.getAddress();
                    String name = exdevice.device.getName();
                    Editor edit = preference.edit();
                    // Writing both defaults marks that no device is stored, so the next tap on an
                    // unbonded entry offers a first bond again.
                    edit.putString(PREFS_BOND_DEVICE_NAME, "DEFAULT_NAME");
                    edit.putString(PREFS_BOND_DEVICE_ADDR, "DEFAULT_ADDR");
                    edit.putBoolean(PREFS_BOND_DEVICE_STATUS, false);
                    edit.commit();
                    MenuManager manage = MenuManager.getMenuManager(BoundActivity.this.getApplicationContext());
                    manage.disconnect();
                    // Clearing isBonded sends a later tap on this entry to the unbonded branch.
                    exdevice.isBonded = false;
                    mAdapter.delBondedDevice(exdevice);
                }
            }).show();
        }

    }

    /**
     * Toggles on mSearchFlag: a tap while idle starts a search, and a tap while searching stops
     * it.
     */
    public void onSearchClicked(View view) {
        if (!mSearchFlag) {
            startSearchScan();
        } else {
            stopSearchScan();
        }
    }

    private void startSearchScan() {
        mSearchProgressBar.StartSearch();
        mSearchFlag = true;
        // Skips startScan if a scan is already running, so the list is not cleared again and
        // startLeScan is not repeated with the same callback.
        if (!mIsScanning) {
            startScan();
        }
    }

    /**
     * Resets the button and the flag even when no scan is running; in that case stopScan does
     * nothing.
     */
    private void stopSearchScan() {
        mSearchProgressBar.StopSearch();
        mSearchFlag = false;
        stopScan();
    }

    @SuppressLint("NewApi")
    private void startScan() {
        mAdapter.clearDevices();
        {
            mBluetoothAdapter.startLeScan(mLEScanCallback);
            mIsScanning = true;
            // An earlier search's timeout is removed, so it cannot end this search early.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A tap on a row has already cleared mIsScanning; for example, after a row is
                    // tapped at 4 s, the 10 s timeout does nothing.
                    if (mIsScanning) {
                        stopSearchScan();
                    }
                }
            }, SCAN_DURATION);
        }
    }

    @SuppressLint("NewApi")
    private void stopScan() {
        // This guard means stopLeScan is called only after a scan was started, so repeated stops
        // do nothing.
        if (mIsScanning) {
            mBluetoothAdapter.stopLeScan(mLEScanCallback);
            mIsScanning = false;
        }
    }

    //从缓存中获得已绑定的设备，并显示
    private void addBondedDevices() {
        String name = preference.getString(PREFS_BOND_DEVICE_NAME, "DEFAULT_NAME");
        String addr = preference.getString(PREFS_BOND_DEVICE_ADDR, "DEFAULT_ADDR");
        // Nothing is stored, so the list starts without a remembered device.
        if (name.equals("DEFAULT_NAME") || addr.equals("DEFAULT_ADDR")) {
        } else {
            // Builds a device object from the stored address without scanning; the framework
            // throws IllegalArgumentException for an address that is not a valid hardware address.
            BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(addr);
            if (device != null) {
                // Listed as bonded with NO_RSSI until a scan reports its signal.
                mAdapter.addBondedDevice(new ExtendedBluetoothDevice(device, NO_RSSI, DEVICE_IS_BONDED));
            }
        }
    }

    private void addScannedDevice(final BluetoothDevice device, final int rssi, final boolean isBonded) {
        // LE scan callbacks may arrive off the UI thread, so the adapter is changed only inside
        // runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.addOrUpdateDevice(new ExtendedBluetoothDevice(device, rssi, isBonded));
            }
        });
    }

    private void updateScannedDevice(final BluetoothDevice device, final int rssi) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the address is passed, so the adapter matches the bonded entry by address
                // alone.
                mAdapter.updateRssiOfBondedDevice(device.getAddress(), rssi);
            }
        });
    }

    @SuppressLint("NewApi")
    private LeScanCallback mLEScanCallback = new LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi,
                             byte[] scanRecord) {
            //  处理找到的设备
            if (device != null) {
                updateScannedDevice(device, rssi);
                addScannedDevice(device, rssi, DEVICE_NOT_BONDED);
            }
        }
    };
}
