package jalrozo.jalrozo.ble;

/**
 * BlueService turns these into its state flags. A connection sets connected, link loss clears only
 * connected, and disconnect, error or unsupported resets everything.
 */
@SuppressWarnings("unused")
public interface BlueManagerCallbacks {
    /**
     * Called when the device has been bonded
     */
    void onBonded();

    /**
     * Called when the device has been connected.
     */
    void onDeviceConnected();

    /**
     * Called when user initialized disconnection.
     */
    void onDeviceDisconnected();

    /**
     * Called when the device doesn't support all required services.
     */
    void onDeviceNotSupported();
    
    /**
     * Linkloss occur
     */
    void onLinklossOccur();

    /**
     * Called when an error has been reported by the device.
     * @param message error message
     * @param errorCode error code received from the device
     */
    void onError(String message, int errorCode);
}
