package com.melrobex.engine.windows.jni;

import java.io.Serializable;

/**
 * Information regarding Script Test.
 * 
 *  A Script Test is a test contained in a TestSet as defined in a Script file.
 */
public class ScriptTestInfo implements Serializable
{
	/**
	 * Symbolic name of the test.
	 */
	public String symbolicName; 
	
	/**
	 * Script Subtest information associated with this test.
	 */
	public ScriptSubtestInfo scriptSubtestInfo;

	/**
	 * Default Constructor
	 */
	public ScriptTestInfo()
	{
		// A non-null nested object lets toString work on a default instance.
		scriptSubtestInfo = new ScriptSubtestInfo();
	}

	/**
	 * Constructor
	 * 
	 * @param symbolicName The symbolic name of the test
	 * @param scriptSubtestInfo Script Subtest Info
	 */
	public ScriptTestInfo(String symbolicName, 
						  ScriptSubtestInfo scriptSubtestInfo)
	{
		this.symbolicName 		   = symbolicName;
		this.scriptSubtestInfo 	   = scriptSubtestInfo;
	}
	
	public String toString()
	{
		// Dereferences scriptSubtestInfo, so the two-argument constructor needs a non-null one if
		// toString will be called.
		return new String( 
							"CLASS ScriptTestInfo\n" +
							"symbolicName: " + symbolicName + "\n" +
							scriptSubtestInfo.toString()
						 );
	}
}
