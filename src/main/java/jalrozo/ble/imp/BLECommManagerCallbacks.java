/*
 * Declares the listener interface through which the BLE manager hands decoded device data to its
 * owner: person info in two parameter orders, live and past measurements, battery level, the alarm
 * list and a find-phone flag.
 */
package jalrozo.ble.imp;

import jalrozo.jalrozo.ble.BlueManagerCallbacks;

import java.util.ArrayList;

public interface BLECommManagerCallbacks extends BlueManagerCallbacks {

	void onPersonInfoReceived(int sex,int age, int steplenght, int height, int weight,
			int longsittime);
	
	void onPersonInfoReceived(int sex, int age, int height, int weight,int goal, int lenth,
			int longsittime);


	void onMeasurementReceived(float speed, int strides, int totalDistance, int caloie,int sporttimes,int deeptime,int lighttime,int waketimes,int curactivity);

	
	void onPastMeasurementReceived(float speed, int strides, int totalDistance, int caloie,int sporttimes,int deeptime,int lighttime,int waketimes,int curactivity);

	/**
	 * BLEService sends this value as the battery level after a disconnect or a link loss.
	 */
	public final static int NOT_AVAILABLE = -1;
	public final static int ACTIVITY_WALKING = 0;
	public final static int ACTIVITY_RUNNING = 1;

	void onBatteryValueReceived(int value);
	
	void onClickAlarmInfoReceived(ArrayList<String> alarmlist);

	void onFindPhone(byte ins);
}
