/*
 * Collects system information for one device class through the diagnostic engine and serves it as
 * strings by key. The constructor does all the collecting at once. It creates the agent, a system
 * bound to the local host name (or "localhost" if that lookup fails) and a property map for the
 * device, then calls collectSysInfo.
 */
package com.melrobex.ui.consumer.engine;

import com.melrobex.common.log.Logger;
import com.melrobex.common.log.PcdrCategory;
import com.melrobex.engine.api.IJavaDiagnosticAgent;
import com.melrobex.engine.api.IProperty;
import com.melrobex.engine.windows.PCDR40JavaDiagnosticAgent;
import com.melrobex.engine.windows.PCDR40PropertyMapDevice;
import com.melrobex.engine.windows.PCDR40System;
import com.melrobex.engine.windows.jni.DeviceInfo;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class InfoGenerator{
	
	private static final Logger CAT  = PcdrCategory.getInstance(InfoGenerator.class.getName());
	
    private boolean bGenerated    	= false;
	private DeviceInfo deviceInfo   = new DeviceInfo();
	private PCDR40PropertyMapDevice propertyMapDevice;
	private PCDR40System system;
	private IJavaDiagnosticAgent diagnosticAgent;
	
	public InfoGenerator(String deviceClass){
        // An empty deviceClass builds nothing and leaves isGenerated false. Call getKeyValue only
        // on a generated instance, because the property map is set only here.
        if (deviceClass.length() != 0){
        	this.deviceInfo.deviceClass = deviceClass; 
	    	this.diagnosticAgent = new PCDR40JavaDiagnosticAgent();
	    	try {
	    		this.system = new PCDR40System(InetAddress.getLocalHost().getHostName(),(PCDR40JavaDiagnosticAgent) diagnosticAgent);
			} catch (UnknownHostException e) {
				CAT.warn("The host name could not be retrieved.", e);
				this.system = new PCDR40System("localhost", (PCDR40JavaDiagnosticAgent) diagnosticAgent);
			}
	    	this.propertyMapDevice = new PCDR40PropertyMapDevice(this.deviceInfo,this.system);
	    	this.propertyMapDevice.collectSysInfo();
	    	this.bGenerated = true;
        }		
	}

	public String getKeyValue(String key){
		IProperty property          = null;
		// "EMPTY" is returned for an empty key, an unknown key, or a property whose value string
		// is null.
		String keyValue              = "EMPTY";
		if (key.length() == 0)
			return keyValue;
		
		property = propertyMapDevice.get(key);
		if (property == null){
			keyValue = "EMPTY";
		} else {
			if (property.getValueString() != null){
				keyValue = property.getValueString();
			}
		}
		return keyValue;
	}

	public boolean isGenerated() {
		return bGenerated;
	}
}
