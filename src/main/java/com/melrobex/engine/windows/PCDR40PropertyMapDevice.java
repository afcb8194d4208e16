package com.melrobex.engine.windows;

import com.melrobex.common.log.Logger;
import com.melrobex.common.log.PcdrCategory;
import com.melrobex.engine.api.IProperty;
import com.melrobex.engine.api.IPropertyMap;
import com.melrobex.engine.windows.jni.DeviceInfo;
import com.melrobex.engine.windows.jni.PcdrAPI;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Property map of a device; system info properties are exposed under prefixed keys.
 */
public class PCDR40PropertyMapDevice extends PCDR40PropertyMap implements IPropertyMap {
	private boolean sysinfoCollected = false; // whether system info has been collected or not
	private PCDR40System system;
	private DeviceInfo deviceInfo;
	private static final String SYSINFO_KEYPREFIX = "sysinfo_"; // prefixed to sysinfo keys
	private static final Logger CAT =
		PcdrCategory.getInstance(PCDR40PropertyMapDevice.class.getName());
/**
 * @param deviceInfo com.melrobex.engine.windows.jni.DeviceInfo
 */
public 	PCDR40PropertyMapDevice(DeviceInfo deviceInfo, PCDR40System system) {
	super();
	this.deviceInfo	= deviceInfo;
	this.system	= system;
}
/**
 * @param propMap com.melrobex.engine.windows.PCDR40PropertyMapDevice
 */
public PCDR40PropertyMapDevice(PCDR40PropertyMapDevice propMap) {
	super(propMap);
	// The device info and system are the same objects as in the source map, so both maps see the
	// same collected properties.
	this.sysinfoCollected	= propMap.sysinfoCollected;
	this.deviceInfo		= propMap.deviceInfo;
	this.system		= propMap.system;
}
/**
 * Keys held by the base map win. Only keys starting with "sysinfo_" trigger the one-time native
 * collection, and they are then looked up without the prefix.
 */
public boolean containsKey(String key) {
	boolean result	= false;
	
	if (super.containsKey(key)) {
		result	= true;
	} else if (key.startsWith(SYSINFO_KEYPREFIX)) {
		// Collection runs at most once per map, because collectSystemInfo sets sysinfoCollected
		// even when the native call fails.
		if (!sysinfoCollected) {
			this.collectSystemInfo();
		}
		
		// key name without prefix
		String keyName	= removeSysInfoKeyPrefix(key);
		// For example, "sysinfo_Vendor" is checked as "Vendor" in DeviceProperties.
		result		= this.deviceInfo.DeviceProperties.containsKey(keyName);
	}
	
	return result;
}
public boolean equals(IPropertyMap propertyMap) {
	return false;
}
public IProperty get(String key) {
	IProperty property	= null;
	
	if (super.containsKey(key)) {
		// found key in base class... 
		property	= super.get(key);
	} else if (key.startsWith(SYSINFO_KEYPREFIX)) {
		// this might be a system info key
		if (!sysinfoCollected) {
			this.collectSystemInfo();
		}
		
		// key name without prefix
		String keyName	= removeSysInfoKeyPrefix(key);
		
		if (this.deviceInfo.DeviceProperties.containsKey(keyName)) {
			// found sysinfo key
			String propValue	= (String)this.deviceInfo.DeviceProperties.get(keyName);
			// The property id is the unprefixed name, not the key that was asked for. The
			// description is empty and the stored value must be a String.
			property			= new PCDR40Property(keyName, "", propValue);
		}
	}
	
	return property;
}
public Set keySet() {
	// Copying the base keys keeps the prefixed names out of the base map's own key set. A base key
	// that equals a prefixed sysinfo key appears only once.
	Set keySet	= new HashSet(super.keySet());
	
	// add in sysinfo keys
	if (!sysinfoCollected) {
		this.collectSystemInfo();
	}
	
	Set sysinfoKeySet	= this.deviceInfo.DeviceProperties.keySet();	
	Iterator keys		= sysinfoKeySet.iterator();
	
	while (keys.hasNext()) {
		String key	= (String)keys.next();
		keySet.add(this.addSysInfoKeyPrefix(key));
	}
	
	return keySet;
}
public int size() {
	if (!sysinfoCollected) {
		this.collectSystemInfo();
	}
	
	// The size is that of the merged key set, so both kinds of keys are counted.
	return keySet().size();
}
/**
 * Retrieve system info
 */
protected void collectSystemInfo() {
	// The native call needs a non-empty device class and key name and a non-null key value, which
	// may be empty. Otherwise DeviceProperties is left as it is.
	if (this.deviceInfo.deviceClass != null && this.deviceInfo.keyName != null && this.deviceInfo.keyValue != null) {
		if (this.deviceInfo.deviceClass.length() > 0 && this.deviceInfo.keyName.length() > 0) {
			// looks like we have enough info to get the system properties
			int nApiResult = this.system.getPcdrApi().native_GetDeviceSysInfoProperties(this.deviceInfo);

			if (nApiResult != PcdrAPI.PCD_SUCCESS) {
				// API call was not successful
				CAT.warn("GetDeviceSysInfoProperties( ... ) failed: error=\"" + Integer.toHexString(nApiResult) + "\", deviceClass=\"" + this.deviceInfo.deviceClass + "\", keyName=\"" + this.deviceInfo.keyName+ "\", keyValue=\"" + this.deviceInfo.keyValue+ "\". ");
			
			}
			
		}//end if
	}
	
	// This is set whatever the outcome, so a failure is logged once and not retried.
	this.sysinfoCollected	= true;
}
// for system components
public void collectSysInfo() {
	// Only the device class is required here. Setting the flag also stops later lookups from
	// running collectSystemInfo.
	if (this.deviceInfo.deviceClass != null) {
		if (this.deviceInfo.deviceClass.length() > 0) {
			int  nApiResult = this.system.getPcdrApi().native_GetSysInfo(this.deviceInfo);
			if (nApiResult != PcdrAPI.PCD_SUCCESS) {
				// API call was not successful 
				System.out.println("GetSysInfo( ... ) failed: error=\"" + Integer.toHexString(nApiResult) + "\", deviceClass=\"" + this.deviceInfo.deviceClass + "\". ");
			}
		}
	}
	
	this.sysinfoCollected	= true;
}
/**
 * Prefix a system info key to make it unique in the property map collection.
 * @return java.lang.String
 * @param key java.lang.String
 */
private String addSysInfoKeyPrefix(String key) {
	return SYSINFO_KEYPREFIX + key;
}
/**
 * @param key java.lang.String
 */
private String removeSysInfoKeyPrefix(String key) {
	String keyName	= key;
	
	// key name without prefix
	if (keyName.startsWith(SYSINFO_KEYPREFIX)) {
		// Only one leading prefix is removed, and keys without it come back unchanged.
		keyName	= keyName.substring(SYSINFO_KEYPREFIX.length());
	}
	
	return keyName;
}
}
