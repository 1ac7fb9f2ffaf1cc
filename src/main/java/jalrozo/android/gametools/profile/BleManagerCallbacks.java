/*
 * Receives connection, service discovery, bonding, error, battery and link-loss events from a
 * BleManager, which gets this object through setGattCallbacks.
 */
package jalrozo.android.gametools.profile;

public interface BleManagerCallbacks {
	
	public void onDeviceConnected();

	public void onDeviceDisconnected();

	public void onServicesDiscovered(boolean optionalServicesFound);

	public void onDeviceNotSupported();

	public void onBondingRequired();

	public void onBonded();

	public void onError(String message, int errorCode);

	public void onBatteryValueReceived(int value);

	public void onLinklossOccur();
	
	public void onDfuDeviceDisconnected();

}
