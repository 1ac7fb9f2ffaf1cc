package jalrozo.jalrozo.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;

import jalrozo.entity.AlarmInfo;

import java.util.List;

/**
 * One manager per link. C fixes which callbacks type setManagerCallbacks accepts. BlueService
 * passes the manager's own getGattCallback() to connect, so the manager supplies both ends of the
 * GATT callback.
 */
public interface BlueManager <C extends BlueManagerCallbacks> {

    /**
     * Connects to the Bluetooth Smart device
     * 连接到低功耗蓝牙设备
     * @param device target device
     * @param callback the callback used to notify activity 
     */
    void connect(final BluetoothDevice device, final BluetoothGattCallback callback);

    /**
     * Sets the callbacks notified about connection events.
     * 设置回调。
     */
    void setManagerCallbacks(C callbacks);

    /**
     * Disconnects from connected device.
     * 断开连接的设备时使用，或者直接关闭蓝牙设备
     */
    void disconnect();
    
    /**
     * 获取连接的GATT
     * @return
     */
    
    public BluetoothGatt getBluetoothGatt();
    
    /**
     * gatt回调
     * @return
     */
    
    public BluetoothGattCallback getGattCallback();
    
    /**
     * Separate from disconnect, so an implementation can end the link without releasing the
     * BluetoothGatt.
     */
    public void closeBluetoothGatt();
    
    public BluetoothDevice GetConnectedDevice();
    
    public void ReadPersonInfo();
   
    public void ReadAlarmInfo();
    
    public void onRefresh();
    
    public void  onPastRefresh();
    
    public void fristReadUnAnsweredCall();
    
    public void readUnAnsweredCall();
    
    public void writeSysTime();
    
    public void onLinklossOccur();
    
    public void WriteAlertInfo(int info);
    
    public void WritePersonInfo(byte[] info);
    
    public void WriteMessageInfo(byte[] info);
    
    public void WriteCallInfo(byte[] info);
    
    public void WriteAlarmInfo(List<AlarmInfo> AlarmInfos);
}
