/*
 * Extends the BLE manager callbacks with the events this band manager reports: current and past
 * measurements, the wearer's profile, an alarm list, a find-phone request and link loss.
 * RSCService implements it.
 */
package jalrozo.android.gametools;

import jalrozo.android.gametools.profile.BleManagerCallbacks;

import java.util.ArrayList;

public interface MenuManagerCallbacks extends BleManagerCallbacks {
    public static final int ACTIVITY_WALKING = 0;
	public static final int ACTIVITY_RUNNING = 1;
    public static final int NOT_AVAILABLE = -1;
	
	
	/**
	 * Each argument is a separate reading; implementers get them together in one call.
	 */
	public void onMeasurementReceived(final float speed, final int steps, final int distance,final int calorie,final int sporttime,final int deeptime,final int lighttime,final int waketimes,final int activity);
	
	public void onPastMeasurementReceived(final float speed, final int steps, final int distance,final int calorie,final int sporttime,final int deeptime,final int lighttime,final int waketimes,final int activity);
	
	public void onPersonInfoReceived(final int sex,final int age,final int stepLength,final int height,final int weight,final int longsitalarmtime);
	
	public void onClickAlarmInfoReceived(final ArrayList<String> list);
	
	public void onFindPhone(final byte value);
	
	@Override
	public void onLinklossOccur();


}
