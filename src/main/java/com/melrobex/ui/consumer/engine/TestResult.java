/*
 * Plain holder for one test outcome: device name and description, unique id, test name, result,
 * module name and test index. All are strings that start as null and are read and written through
 * accessors that neither check nor change the value, so null can be stored and returned.
 */
package com.melrobex.ui.consumer.engine;

public class TestResult {

	private String deviceName = null;
	private String deviceDescription = null;
	private String testName = null;
	/**
	 * Read and written through getResult and setResult, not through accessors named after the
	 * field.
	 */
	private String testResult = null;
	private String moduleName = null;
	/**
	 * The index is kept as text, so any ordering or arithmetic on it needs parsing by the caller.
	 */
	private String testIndex = null;
	private String uniqueID = null;
	
	// Getter methods
	public String getDeviceName()
	{
		return this.deviceName;
	}
        
        public String getDeviceDescription()
        {
            return this.deviceDescription;
        }
        
         public String getUniqueID()
        {
            return this.uniqueID;
        }
	
	public String getTestName()
	{
		return this.testName;
	}
	
	public String getResult()
	{
		return this.testResult;
	}
	
	public String getModuleName()
	{
		return this.moduleName;
	}
	
	public String getTestIndex()
	{
		return this.testIndex;
	}
	
	//Setter Methods
	public void setResult(String result)
	{
		this.testResult = result;
	}
	
	public void setDeviceName(String value)
	{
		this.deviceName = value;
	}
        
        public void setDeviceDescription(String value)
	{
		this.deviceDescription = value;
	}
        
        public void setUniqueID(String value)
	{
		this.uniqueID = value;
	}
	
	public void setTestName(String value)
	{
		this.testName = value;
	}
	
	public void setModuleName(String value)
	{
		this.moduleName = value;
	}
	
	public void setTestIndex(String value)
	{
		this.testIndex = value;
	}
}
