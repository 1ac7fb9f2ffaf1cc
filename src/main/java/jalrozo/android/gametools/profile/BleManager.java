/*
 * Declares what a Bluetooth LE manager offers: connecting and disconnecting, checking and
 * rebonding the link, and reading or writing person, alert, call, message and alarm data. The type
 * parameter E ties each manager to the callbacks interface it reports events to.
 */
package jalrozo.android.gametools.profile;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import jalrozo.entity.AlarmInfo;

import java.util.List;

public interface BleManager<E extends BleManagerCallbacks> {

	public void setGattCallbacks(E callbacks);

	public void connect(Context context, BluetoothDevice device);

	public void disconnect();
	
	public boolean CheckConnect();

	public void onLinklossOccur();

	public BluetoothDevice ReBondAndReturnConnectedDevice();

	public void closeBluetoothGatt();

    public void onPastRefresh();
    
    public void onRefresh();
    
    public void onClose(Context context);

    void WritePersonInfo(byte[] person_info);

    public void WriteAlertInfo(byte level);
    
    public void WriteCallInfo(byte state, int id, String number);
    
    public void WriteMessageInfo(byte type, int id);
    
    public void ReadAlarmInfo();
    
	/**
	 * Sends the whole alarm list in one call; ReadAlarmInfo is the matching read.
	 */
	public void WriteAlarmInfo(List<AlarmInfo> alarmList);
	
	public void ReadPersonInfo();

}
