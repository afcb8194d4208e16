package com.melrobex.engine.windows.jni;

import java.io.Serializable;

/**
 * Information regarding a Script Subtest.
 * 
 *  Note that this structure is filled by the engine
 *  
 */
public class ScriptSubtestInfo implements Serializable
{
	/**
	 * The unique symbolic name of the subtest.
	 */
	public String symbolicName; 
	
	/**
	 * The actual subtest index. In case the subtest being run repeats multiple times
	 * within the testset, this value differentiates the matching 
	 * subtests within the testset.
	 */
	public int actualSubtestIndex; 
	
	/**
	 * Device instances requested via the scripting language.
	 */
	public String requestedDevice;
	
	/**
	 * Number of Devices as requested by the scripting language.
	 */
	public int scriptDeviceCount;

	/**
	 * Default Constructor
	 */
	public ScriptSubtestInfo()
	{
		// Only requestedDevice gets a non-null default here. symbolicName stays null and the int
		// fields stay 0 until filled.
		requestedDevice = new String();
	}

	/**
	 * Constructor
	 * 
	 * @param symbolicName The unique symbolic name of the subtest
	 * @param actualSubtestIndex The actual subtest index
	 * @param requestedDevice Device specifications for the subtests
	 */
	public ScriptSubtestInfo(String symbolicName, 
							 int actualSubtestIndex, 
							 String requestedDevice)
	{
		this.symbolicName 			= symbolicName;
		this.actualSubtestIndex 	= actualSubtestIndex;
		// scriptDeviceCount is not set by this constructor and stays 0.
		this.requestedDevice 	    = requestedDevice;
	}
	
	public String toString()
	{
		return new String( 
							"CLASS ScriptSubtestInfo\n" +
							"symbolicName: " + symbolicName + "\n" +
							"actualSubtestIndex: " + actualSubtestIndex + "\n" +
							"requestedDevice: " + requestedDevice
						 );
	}
}
