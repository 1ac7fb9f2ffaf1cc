/*
 * Callback that receives the list entry the user picked for bonding.
 */
package jalrozo.android.gametools.scanner;

public interface OnDeviceSelectListenerForBond {
    public void onDeviceSelectedForBond(ExtendedBluetoothDevice d);
}
