/*
 * Holds the name, description, ten behaviour flags and a device count of one subtest, all as
 * public fields. The no-argument constructor leaves strings null, flags false and deviceCount
 * zero, so fields can be assigned one by one afterwards. The full constructor copies each argument
 * unchanged. TestInfo.toString appends this class's text for each element of its subtestInfoArray.
 */
package com.melrobex.engine.windows.jni;

import java.io.Serializable;

public class SubtestInfo implements Serializable
{
	public String symbolicName;
	public String name;
	public String description;
	public boolean enumeratesDevices;
	public boolean deviceSpecificTesting;
	public boolean multipleInstances;
	public boolean interactive;
	public boolean destructive;
	public boolean bundled;
	public boolean factory;
	public boolean requiresMedia;
	public boolean requiresPlug;
	public boolean optionalParameters;
	public int deviceCount;
	
	public SubtestInfo()
	{
	}

	/**
	 * The arguments are positional and ten of them are booleans, so swapping two flags still
	 * compiles. Keep the call order the same as this parameter list.
	 */
	public SubtestInfo(String symbolicName, 
					   String name, 
					   String description, 
					   boolean enumeratesDevices, 
					   boolean deviceSpecificTesting, 
					   boolean multipleInstances, 
					   boolean interactive, 
					   boolean destructive, 
					   boolean bundled, 
					   boolean factory, 
					   boolean requiresMedia, 
					   boolean requiresPlug, 
					   boolean optionalParameters, 
					   int deviceCount )
	{
		this.symbolicName 			  = symbolicName;
		this.name 					  = name;
		this.description 			  = description;
		this.enumeratesDevices 		  = enumeratesDevices;
		this.deviceSpecificTesting 	  = deviceSpecificTesting;
		this.multipleInstances 		  = multipleInstances;
		this.interactive 			  = interactive;
		this.destructive 			  = destructive;
		this.bundled 				  = bundled;
		this.factory 				  = factory;
		this.requiresMedia 			  = requiresMedia;
		this.requiresPlug 			  = requiresPlug;
		this.optionalParameters 	  = optionalParameters;
		this.deviceCount 			  = deviceCount;
	}
	
	/**
	 * Null strings print as "null". The result is fifteen lines (the header plus one per field)
	 * with no trailing newline, so the caller's "\n" is what separates one entry from the next.
	 */
	public String toString()
	{
		return new String( 
							"CLASS SubtestInfo\n" +
							"symbolicName: " + symbolicName + "\n" +
							"name: " + name + "\n" +
							"description: " + description + "\n" +
							"enumeratesDevices: " + enumeratesDevices + "\n" +
							"deviceSpecificTesting: " + deviceSpecificTesting + "\n" +
							"multipleInstances: " + multipleInstances + "\n" +
							"interactive: " + interactive + "\n" +
							"destructive: " + destructive + "\n" +
							"bundled: " + bundled + "\n" +
							"factory: " + factory + "\n" +
							"requiresMedia: " + requiresMedia + "\n" +
							"requiresPlug: " + requiresPlug + "\n" +
							"optionalParameters: " + optionalParameters + "\n" +
							"deviceCount: " + deviceCount
					 );
	}
}
