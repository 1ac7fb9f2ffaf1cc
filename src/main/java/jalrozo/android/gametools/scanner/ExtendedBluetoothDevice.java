/*
 * Pairs a BluetoothDevice with its last signal strength and a bonded flag for the scanner's list,
 * and compares entries by hardware address only.
 */
package jalrozo.android.gametools.scanner;

import android.bluetooth.BluetoothDevice;

public class ExtendedBluetoothDevice {
    public BluetoothDevice device;
    public int rssi;
    public boolean isBonded;

    public ExtendedBluetoothDevice(BluetoothDevice device, int rssi, boolean isBonded) {
        this.device = device;
        this.rssi = rssi;
        this.isBonded = isBonded;
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof ExtendedBluetoothDevice) {
            ExtendedBluetoothDevice that = (ExtendedBluetoothDevice)o;
            // Two entries with the same address are equal whatever their rssi or isBonded, so a
            // fresh scan result matches the entry already listed.
            return device.getAddress().equals(that.device.getAddress());
        }
        return super.equals(o);
    }


    public static class AddressComparator  {
        public String address;

        @Override
        public boolean equals(Object o) {
            if(o instanceof ExtendedBluetoothDevice) {
                ExtendedBluetoothDevice that = (ExtendedBluetoothDevice)o;
                return address.equals(that.device.getAddress());
            }
            return super.equals(o);
        }
    }
}
