package com.melrobex.engine.api;

/**
 * IDevice is an IComponent that gathers system information about a real 
 * physical devices. System information is collected from an IDeviceType and
 * can be gathered by associating the IDevice with the appropriate IDeviceType.
 *
 * <p>Notice the difference between the IDevice and the IDeviceType. In a PC,
 * there is only one IDeviceType in the ISystem, but there may be
 * several IDevice objects, each with distinct properties. For example::
 * <ul>
 * <li> (IDeviceType) "IDE Hard Drive" <- model class
 * <li> (IDevice) "IDE Hard Drive 0" <- actual device
 * <li> (IDevice) "IDE Hard Drive 1" <- actual device
 * <li> (IDevice) "IDE Hard Drive 2" <- actual device
 * </ul>
 * 
 * The DeviceType and Device are associated via an IAssociation and represent
 * a specific physical device that can be tested.
 *  
 */
public interface IDevice extends IComponent
{
	/**
	 * Returns the array of system information pieces that describes this
	 * IDevice. This system information is got from its associated IDeviceType.
	 * 
	 * @return All compatibility {@link ISystemInformationPiece} objects 
	 * for this particular device.
	 */
	public ISystemInformationPiece[] getDeviceInformation();
}
