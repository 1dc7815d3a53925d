/*
 * Supplies the device model from BaseDeviceInfo as the device name that FDT debugging reports.
 */
package app.fdt;

import app.base.BaseDeviceInfo;

/**
 * 以设备型号作为fdt调试设备名
 */
public final class DeviceModelProvider implements FDTHooks.DeviceNameProvider {
    @Override
    public String getDeviceName() {
        return BaseDeviceInfo.getModel();
    }
}
