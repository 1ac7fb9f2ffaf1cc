/*
 * Keeps the state of one Bluetooth LE connection (device name, address, connected and bonded
 * flags, battery value) and forwards device commands to a BlueManager that a subclass supplies
 * through initializeManager. The BlueManagerCallbacks methods update the flags as connection
 * events arrive. Bound clients use LocalBinder to connect, disconnect and read or write data, and
 * each call goes straight to the manager. The manager exists only between onCreate and onDestroy,
 * so binder calls outside that window have none to reach.
 */
package jalrozo.jalrozo.ble;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import jalrozo.entity.AlarmInfo;

import java.util.List;

public abstract class BlueService extends Service 
		implements BlueManagerCallbacks {
	
    private final static String TAG = "BluetoothService";
    
	/**
	 * resetStatus writes EXTRA_DEFAULT_ADDRESS and EXTRA_DEFAULT_NAME into the address and name
	 * fields. After a disconnect, getDeviceAddress returns "00:00"; before any connect or after
	 * onDestroy it returns null.
	 */
	public final static String EXTRA_DEVICE_ADDRESS = "greennet.jalrozo.EXTRA_DEVICE_ADDRESS";
    public final static String EXTRA_DEFAULT_NAME = "DEFAULT_NAME";
    public final static String EXTRA_DEFAULT_ADDRESS = "00:00";
	
    //电池电量
    private int mBattaryValue = -1;

    private String mDeviceName;
    private String mDeviceAddress;
    private boolean mConnected;
    /**
     * Set in onCreate and cleared in onDestroy; no LocalBinder method checks it for null.
     */
    private BlueManager<BlueManagerCallbacks> BleManager;
    
    private boolean mbonded;
    
    public int getBattaryValue() {
		return mBattaryValue;
	}

	public void setBattaryValue(int mBattaryValue) {
		this.mBattaryValue = mBattaryValue;
	}
    public BlueManager<BlueManagerCallbacks> getBleManager() {
		return BleManager;
	}

	public boolean isMbonded() {
		return mbonded;
	}

	public String getDeviceAddress() {
        return mDeviceAddress;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public boolean isConnected(){
    	return mConnected;
    }
    
    /**LocalBinder类通过IBinder，Activity与service连接交互
     *
     */
    public   abstract class LocalBinder extends Binder {

        /**
         * 连接到指定的设备
         * @param device
         */

        public void connect(final BluetoothDevice device) {

            // A null device is ignored. The name and address are recorded before connecting, so
            // the getters report the target even before onDeviceConnected sets mConnected.
            if (device != null) {
                mDeviceName = device.getName();
                mDeviceAddress = device.getAddress();

                // The manager is passed its own GATT callback, so connection events flow back
                // through the manager rather than this service.
                BleManager.connect(device, BleManager.getGattCallback());
            }
        }

        /**
         * disconnects
         */
        public final void disconnect() {

            // Status is reset at once, without waiting for onDeviceDisconnected; when that
            // callback fires it only repeats the same reset.
            BleManager.disconnect();
            resetStatus();
        }
        
        public void ReadPersonInfo() {
         
            BleManager.ReadPersonInfo();
        }
        
        public void ReadAlarmInfo() {
        	 
            BleManager.ReadAlarmInfo();
        }
        
        public void WriteAlertInfo(int info){
			
		    BleManager.WriteAlertInfo(info);
			
		}
		public void WritePersonInfo(byte[] info){
			 
		    BleManager.WritePersonInfo(info);
			
		} 
		
		public void WriteMessageInfo(byte[] info){
		 
		    BleManager.WriteMessageInfo(info);
			
		}
		
		/**
		 * 来电提醒
		 * @param info
		 */
		public void WriteCallInfo(byte[] info){
		 
		    BleManager.WriteCallInfo(info);
			
		}
		/**
		 * 写闹钟信息
		 * @param AlarmInfos
		 */
		public void WriteAlarmInfo(List<AlarmInfo> AlarmInfos){
		    
		    BleManager.WriteAlarmInfo(AlarmInfos);
			
		}
		
		/**
		 * 拉取计步数据
		 */
		public void onRefresh(){
			
		    Log.i("BlueService90","实时刷新");
		    BleManager.onRefresh();
			
		}
		
		public void onPastRefresh(){
		    
		    BleManager.onPastRefresh();
			
		}
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BleManager = initializeManager();
    }

    /**
     * The manager is created only when absent, so repeated start requests keep the existing
     * manager and its connection.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        if (BleManager == null) {
            BleManager = initializeManager();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    protected void onServiceStarted() {
    }

    /**
     * The fields are cleared to null rather than the default constants, so a destroyed service can
     * be told apart from a merely disconnected one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BleManager = null;
        mDeviceAddress = null;
        mDeviceName = null;
        mConnected = false;
        mbonded = false;
    }

    /**
     * Returning true asks Android to call onRebind when clients bind again after all have unbound.
     */
    @Override
    public boolean onUnbind(final Intent intent) {
        return true;
    }

    protected abstract BlueManager<BlueManagerCallbacks> initializeManager();
    
    @Override
    public void onDeviceConnected() {
    	mConnected = true;
    }

    @Override
    public void onDeviceDisconnected() {
        resetStatus();
    }
    
    /**
     * A link loss clears only mConnected; unlike resetStatus, it keeps the name, address and
     * bonded flag, so the last device is still known.
     */
    @Override
    public void onLinklossOccur() {
    	mConnected = false;
    }

    @Override
    public void onBonded() {
    	mbonded = true;
    }

    /**
     * The manager is told to disconnect before the local status is reset.
     */
    @Override
    public void onError(final String message, final int errorCode) {
        BleManager.disconnect();
        resetStatus();
    }

    @Override
    public void onDeviceNotSupported() {
       
        resetStatus();
    }

    /**
     * No binder is returned here, so a client can bind only to a subclass that overrides this and
     * supplies a concrete LocalBinder.
     */
    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    /**
     * Shared by disconnect, onDeviceDisconnected, onError and onDeviceNotSupported. It clears both
     * flags and writes the default name and address.
     */
    void resetStatus() {
        mbonded = false;
    	mConnected = false;
        mDeviceAddress = EXTRA_DEFAULT_ADDRESS;
        mDeviceName = EXTRA_DEFAULT_NAME;
    }
}
