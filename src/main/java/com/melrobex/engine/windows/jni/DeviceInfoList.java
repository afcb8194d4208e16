/*
 * Wraps an array of DeviceInfo, empty by default, together with a separate count that nothing here
 * ties to the array length. toString prints the length and then each entry's dump.
 */
package com.melrobex.engine.windows.jni;

import java.io.Serializable;

public class DeviceInfoList implements Serializable {
	public DeviceInfo[] deviceInfoArray = new DeviceInfo[] {};
	public int deviceInfoCount;

	public String toString()
	{
		String returnValue = new String("CLASS DeviceInfoList\n");
		returnValue += "deviceInfoArray.length :" + deviceInfoArray.length;

		for (int i = 0; i < deviceInfoArray.length; i++) {
			returnValue += "\n" + deviceInfoArray[i].toString();
		}
		
		return returnValue;
	}
}
