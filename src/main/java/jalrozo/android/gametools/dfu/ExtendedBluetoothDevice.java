/*
 * Pairs a Bluetooth device with a display name, signal strength and bond flag. Two wrappers are
 * equal when their devices share an address, so a list search finds the entry for a device even
 * when its name or rssi has changed.
 */
package jalrozo.android.gametools.dfu;

import android.bluetooth.BluetoothDevice;

/**
 * Extended bluetooth device
 * <p>
 */
public class ExtendedBluetoothDevice {
    public final BluetoothDevice device;
    public boolean isBonded;
    public String name;
    public int rssi;

    /**
     * 使用设备信息 构造一个扩展蓝牙设备对象
     */
    public ExtendedBluetoothDevice(final BluetoothDevice device, final String name, final int rssi, final boolean isBonded) {
        this.device = device;
        this.name = name;
        this.rssi = rssi;
        this.isBonded = isBonded;
    }

    /**
     * 同类型对象按设备地址比较 否则使用默认比较
     */
    @Override
    public boolean equals(final Object o) {
        if (o instanceof ExtendedBluetoothDevice) {
            final ExtendedBluetoothDevice that = (ExtendedBluetoothDevice) o;
            // Only the address decides equality; name, rssi and bond state are ignored.
            return device.getAddress().equals(that.device.getAddress());
        }
        return super.equals(o);
    }

    /**
     * 地址比较器 用地址与扩展蓝牙设备比较
     */
    public static class AddressComparator {
        /**
         * Must be set before equals is called, or the comparison fails on a null address.
         */
        public String address;

        /**
         * 判断地址是否与设备地址相同
         */
        @Override
        public boolean equals(final Object o) {
            // Equals is called on the comparator, so passing it to a list's indexOf finds the
            // device with this address without building a wrapper.
            if (o instanceof ExtendedBluetoothDevice) {
                final ExtendedBluetoothDevice that = (ExtendedBluetoothDevice) o;
                return address.equals(that.device.getAddress());
            }
            return super.equals(o);
        }
    }
}
