package com.melrobex.engine.windows.jni;

import java.io.Serializable;

/**
 * Information regarding a TestSet Definition.
 * 
 *  A combination of tests is called a TestSet
 */
public class ScriptTestsetInfo implements Serializable
{
	/**
	 * Name of this TestSet
	 */
	public String name; 
	
	/**
	 * Total number of tests in this TestSet
	 */
	public int scriptTestCount; 
	
	/**
	 * Array of Test information regarding the tests in this TestSet.
	 */
	public ScriptTestInfo[] scriptTestInfoArray;

	/**
	 * Default constructor.
	 */
	public ScriptTestsetInfo()
	{
		// An empty array rather than null, so toString on a default instance prints a length of 0.
		scriptTestInfoArray = new ScriptTestInfo[0];
	}

	/**
	 * Constructor
	 * 
	 * @param name Name of the TestSet
	 * @param scriptTestCount Number of tests in a TestSet.
	 * @param scriptTestInfoArray Test Information per test in this test set.
	 */
	public ScriptTestsetInfo(String name, 
							 int scriptTestCount, 
							 ScriptTestInfo[] scriptTestInfoArray)
	{
		this.name 				  = name;
		// scriptTestCount is stored as given and never checked against the array length; toString
		// uses the array length.
		this.scriptTestCount 	  = scriptTestCount;
		this.scriptTestInfoArray  = scriptTestInfoArray;
	}
	
	public String toString()
	{
		String str = new String(
							"CLASS ScriptTestsetInfo\n" + 
							"name: " + name + "\n" +
							"scriptTestInfoArray.length: " + scriptTestInfoArray.length
					   );
		
		// Every element is dereferenced, so none may be null.
		for(int i=0; i<scriptTestInfoArray.length; i++)
		{
			str = new String(str + "\n" + scriptTestInfoArray[i].toString() );
		}
		
		return str;
	}
}
