package com.melrobex.engine.api;

/**
 * A DeviceType represents the logical class of devices to which a physical Device belongs.
 * It contains system information about the class (model) of the device that is
 * used to match it to compatibility information. It also knows about the 
 * diagnostic code (drivers) that will test a device only if it has been
 * successfully "matched", or associated, with a physical Device.
 * 
 */
public interface IDeviceType extends IComponent
{
	
	/**
	 * A boolean flag of this device type, alongside its inherited IComponent data.
	 */
	public boolean isTransparent();

}
