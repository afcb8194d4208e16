package com.melrobex.engine.windows;

import com.melrobex.engine.api.IDevice;

/**
 * Adds helper functions to IDevice.
 */
public interface IDevicePCDRWIN extends IDevice
{
	/**
	 * Adds this device to the system's component list.
	 */
	public void addToComponentList();

	/**
	 * Adds a device type for this device.
	 */
	public void addDeviceType(PCDR40DeviceType theDeviceType);
	/**
	 * Device numbers are stored per subtest symbolic name.
	 */
	public boolean addDeviceNumber(String subtestSymbolicName, int deviceNumber);
	/**
	 * CTestScript writes this value as each test's DeviceNumber0 entry.
	 */
	public int getDeviceNumber(String subtestSymbolicName);
}
