package com.melrobex.engine.windows;

import com.melrobex.common.log.Logger;
import com.melrobex.common.log.PcdrCategory;
import com.melrobex.engine.api.IDevice;
import com.melrobex.engine.api.exceptions.BIOSLockedException;
import com.melrobex.engine.api.exceptions.DongleRequiredException;
import com.melrobex.engine.windows.jni.DeviceInfoList;
import com.melrobex.engine.windows.jni.PcdrAPI;
import com.melrobex.engine.windows.jni.TestInfoList;
import com.melrobex.engine.windows.jni.TestNameList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

public class PCDR40System extends PCDR40Component implements ISystemPCDRWIN {
	private static final Logger CAT = PcdrCategory.getInstance(PCDR40System.class.getName());
	
	private Vector components = new Vector();
	private boolean informationAvailable = false;
	private Locale locale;
	private Vector supportedLocales = new Vector();
	private PCDR40JavaDiagnosticAgent agent;

public PCDR40System(String uniqueID, PCDR40JavaDiagnosticAgent agent ) {
	super(uniqueID, uniqueID, null);

	CAT.debug("Entering PCDR40System(" + uniqueID + ")");	
	this.agent = agent;
	this.uniqueId = uniqueID;

	// US is the only supported locale, and setLocale always returns false, so the locale never
	// changes.
	locale = Locale.US;
	supportedLocales.add( locale ); 

    // The agent must be non-null here, because its properties are read during construction. The
    // image path is set only when that key is present.
    CProperties props = this.getJavaDiagnosticAgent().getProperties();
    if(props.containsKey("System_Local_ImagePath"))
    {
        this.propertyMap.putImagePathProperty((String)props.get("System_Local_ImagePath"));
    }
    CAT.debug("Returning from PCDR40System(...)");

}
/**
 * @return com.melrobex.engine.windows.jni.PcdrAPI
 */

public PcdrAPI getPcdrApi() {
	return PcdrAPI.getInstance();
}

/**
 * @return com.melrobex.engine.windows.PCDR40JavaDiagnosticAgent
 */

public PCDR40JavaDiagnosticAgent getJavaDiagnosticAgent() {
	return agent;
}
/**
 * Steps run in order: fetch the symbolic test names, write the enumeration script, start it, wait
 * for its result, then enumerate tests and their devices. Components are replaced first, so
 * earlier tests and devices are dropped. The method returns true only when enumeration succeeds.
 */
public boolean collectInformation() throws com.melrobex.engine.api.exceptions.BIOSLockedException,com.melrobex.engine.api.exceptions.DongleRequiredException {
	CAT.debug("Entering collectInformation()");
	boolean result = false;
	components = new Vector();
	TestNameList testNames = new TestNameList();
	int iApiResult = getPcdrApi().native_GetSymbolicTestNames(testNames);
	
	CAT.debug("collectInformation() iApiResult= " + Integer.toHexString(iApiResult));
	if (iApiResult == PcdrAPI.PCD_SUCCESS)
	{
		//build Ini spec from testNames
		//call StartAction "@PCDoctor.DiagINISpec!<path of ini file>"

		CEnumerateScript testScript= new CEnumerateScript(testNames);
		if (testScript.validFile())
		{
			CAT.debug("Script Contents: \n" + testScript.toStringRemote());
	
			if (testScript.writeToFile()) 
			{
				String testSpecPath = "@PCDoctor.DiagINISpec!" + testScript.getFilePath();
				iApiResult = getPcdrApi().native_StartAction(testSpecPath);
				CAT.debug("native_StartAction(" + testSpecPath + ") " + " result: " + Integer.toHexString(iApiResult));
			
				// These two result codes become exceptions. They are thrown before
				// informationAvailable is updated, and by then the component list is already
				// empty.
				if (iApiResult == -1023410163)
				{
					throw new BIOSLockedException();
				}

				if (iApiResult == -1023410164)
				{
					throw new DongleRequiredException();
				}
				
				if (iApiResult == PcdrAPI.PCD_SUCCESS)
				{
					//Wait for GetScriptResult to finish; call it again while it returns PCD_IN_PROGRESS.
					do {
						iApiResult = getPcdrApi().native_GetScriptResult();
					} while (iApiResult == PcdrAPI.PCD_IN_PROGRESS);
					
					CAT.debug("collectInformation()  Got Script Result iApiResult=" + Integer.toHexString(iApiResult));
					if (iApiResult == PcdrAPI.PCD_SUCCESS)
					{
						//call EnumerateTestInformation to get list of tests & subtests and associated devices
						TestInfoList testInfoList = new TestInfoList();
						iApiResult = getPcdrApi().native_EnumerateTestInformation(testInfoList);
						if (iApiResult == PcdrAPI.PCD_SUCCESS)
						{
							int i,j;
							//add as many tests as there are subtests
							for (i = 0; i < testInfoList.testInfoArray.length; i++) 
								for (j = 0; j < testInfoList.testInfoArray[i].subtestInfoArray.length; j++) 
								{
									PCDR40Test newTest = new PCDR40Test(testInfoList.testInfoArray[i], j, this);
									components.add(newTest);
									CAT.debug("collectInformation()  adding new test " + newTest);
									getTestDevices(getPcdrApi(), newTest);
								}
							result = true;
						}
						else
						{
							//iApiResult is not success
							CAT.fatal("collectInformation() Java API Error: EnumerateTestInformation(...) returned " + Integer.toHexString(iApiResult) + ". ");
						}							
					}//get ScriptResult succeeded
				} else { 		//start action result code != 0(SUCCESS)
					CAT.fatal("collectInformation()Java API Error: StartAction(\"" + testSpecPath + "\", 0) returned " + Integer.toHexString(iApiResult) + ". ");
				}
			}//test script was written
		}						
		//delete ini file
		testScript.deleteFiles();
	}//get tests names succeeded
	else
	{
		//iApiResult NOT successful
		CAT.fatal("collectInformation() Java API Error: GetSymbolicTestNames(...) returned " + Integer.toHexString(iApiResult) + ". ");
	}		

	this.informationAvailable = result;
	CAT.debug("Returning from collectInformation() " + result);
	return result;
}

/**
 * Get the devices that a test uses.
 * @return boolean
 * @param pcdrApi com.melrobex.engine.windows.jni.PcdrAPI
 * @param test com.melrobex.engine.windows.PCDR40Test
 */
private boolean getTestDevices(PcdrAPI pcdrApi, PCDR40Test test) {
	boolean result = true;
	CAT.debug("Entering getTestDevices(..)");
	DeviceInfoList deviceInfoList = new DeviceInfoList();
	int iApiResult = pcdrApi.native_EnumerateSubtestDevices(test.getApiSubtestSymbolicName(), deviceInfoList);
	CAT.debug("getTestDevices(..) EnumerateSubtestDevices( " + test.getApiSubtestSymbolicName() + " , ..." + "iApiResult" + Integer.toHexString(iApiResult));
			
	if (iApiResult == PcdrAPI.PCD_SUCCESS)
	{
		int i;
		//iterate through the list and create device if it doesn't exist.
		for (i = 0; i < deviceInfoList.deviceInfoArray.length; i++) 
		{
			// A candidate device is built for every entry. If an equal device already exists, that
			// one is updated and reused, and the candidate is discarded.
			PCDR40Device d = new PCDR40Device(deviceInfoList.deviceInfoArray[i],this, test);
			
			// After the search, current is either the matching existing device or the new one.
			PCDR40Device current = d;
			boolean deviceFound = false;
			Enumeration elements = components.elements();
			while (elements.hasMoreElements())
			{
				Object cmp = elements.nextElement();
				if (cmp instanceof PCDR40Device)
				{
					current = (PCDR40Device) cmp;
					if (d.equals(current)) 
					{
						deviceFound = true;
						//update current device with d's device number
						current.updateDevice(d);
						break;
					}
				}				
			}
			if (!deviceFound)
			{
				d.addToComponentList();
				current = d;
				CAT.debug("getTestDevices(..) adding new device " + d);
			}
			//have now finalized the device for this iteration.
			//add in a ReferenceInstance indicating that 'test' USES 'current' device
			PCDR40TestAssociation ti  = new PCDR40TestAssociation( test, current, this);
			// An association is added for every entry, so a device shared by several subtests gets
			// one association per subtest.
			components.add(ti);
			
			CAT.debug("device unique id " + current.getUniqueId());
			// Device numbers are recorded per subtest symbolic name.
			current.addDeviceNumber(test.getApiSubtestSymbolicName(), deviceInfoList.deviceInfoArray[i].deviceNumber);
		}
	}
	//iApiResult is != success, nothing to do
	CAT.debug("Returning from getTestDevices(..) " + result);
	return result;
}
public List getComponents() {
	// return a read-only view of the components list
	// to prevent unauthorized updates
	return Collections.unmodifiableList(components);
}
public IDevice[] getDevices() {
	List components = getComponents();
	List devices = new ArrayList();
	
	// Devices keep their order in the component list, and tests and associations are skipped.
	for (int i=0; i<components.size(); i++) {
		if (components.get(i) instanceof IDevice) {
			devices.add(components.get(i));
		}
	}
	
	return (IDevice[])devices.toArray(new IDevice[0]);
}
public IDevice getDeviceWithID(String deviceID) {
	IDevice[] devices = getDevices();
	
	for (int i=0; i<devices.length; i++) {
		// The first match wins. Every device's unique id must be non-null here.
		if (devices[i].getUniqueId().equals(deviceID)) {
			// device identifiers match
			// found the device
			return devices[i];
		}
	}
	
	// did not find any device with the specified identifier
	return null;
}
public List getSupportedLocales() {
	return Collections.unmodifiableList( supportedLocales );
}
public Locale getLocale() {
	return locale;
}
public boolean setLocale(Locale localeObj) {
	// not yet implemented.  Always return false for now.
	return false;
}

/**
 * @return java.util.Vector
 */
public Vector getComponentVector() {
	// Unlike getComponents, this returns the live, modifiable Vector.
	return components;
}

/**
 * @param apiSubtestSymbolicName java.lang.String
 */
public ITestPCDRWIN getEventApiSubtestSymbolicName(String apiSubtestSymbolicName) {
	// This is a linear scan returning the first test with a matching subtest name. It returns null
	// if there is no match or before collectInformation has run.
	Enumeration e = components.elements();
	PCDR40Test t = null;
	while (e.hasMoreElements()) {
		Object o = e.nextElement();
		if (o instanceof PCDR40Test) {
			//o is a test
			t = (PCDR40Test) o;
			if ((t.getApiSubtestSymbolicName()).equals(apiSubtestSymbolicName))
			return t;
		}		
	}//end while
	return null;
}
}
