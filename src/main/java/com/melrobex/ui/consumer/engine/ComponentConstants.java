/*
 * Shared constants for the engine package: query category and mode names, attribute ids, tag and
 * element names, integer state codes, numeric limits, and device identifier strings. Association
 * and Component match NAME, TYPE, CAPTION, DESCRIPTION and ASSOCIATEDTO as attribute ids ignoring
 * case. The test suite polls until a bean's state equals READY. Several constants under different
 * names share one text, so code that compares strings cannot tell which of them was meant.
 */
package com.melrobex.ui.consumer.engine;

/**
* ComponentConstants holds various
* constants for use by the classes in Component-Engine package.
*/
public class ComponentConstants
{
	//constants for query categories
	public static final String SYSTEM             = "system";
	public static final String DEVICE             = "device";
	/**
	 * TEST has the same value as ELEMENT_TEST, and DEVICETYPE has the same value as
	 * ELEMENT_DEVICETYPE.
	 */
	public static final String TEST               = "test";
	public static final String DEVICETYPE         = "deviceType";
	public static final String TESTPACKAGE        = "testPackage";

	//query modes
	public static final String TESTONSYSTEM       = "testOnSystem";
	/**
	 * Each mode joins a category, a connective (On, For or In) and a second category with its
	 * first letter capitalised. For example, device plus "On" plus "System" gives deviceOnSystem.
	 */
	public static final String DEVICEONSYSTEM     = "deviceOnSystem";
	public static final String DEVICETYPEONSYSTEM = "deviceTypeOnSystem";
	public static final String TESTPACKAGEONSYSTEM= "testPackageOnSystem";
	public static final String DEVICEFORTEST      = "deviceForTest";
	public static final String TESTPACKAGEFORTEST = "testPackageForTest";
	public static final String TESTINTESTPACKAGE  = "testInTestPackage";
	public static final String TESTFORDEVICE      = "testForDevice";
	public static final String DEVICETYPEFORDEVICE= "deviceTypeForDevice";
	public static final String DEVICEINDEVICETYPE = "deviceInDeviceType";

	//attributes
	public static final String NAME        = "name";
	public static final String TYPE        = "type";
	public static final String DESCRIPTION = "description";
	public static final String CAPTION     = "caption";
	/**
	 * NAME, VALUE and PROPERTY have the same text as ATTRIBUTE_NAME, ATTRIBUTE_VALUE and
	 * ELEMENT_PROPERTY. Either name of each pair therefore stands for the same string.
	 */
	public static final String VALUE       = "value";
	public static final String ASSOCIATEDTO= "associatedTo";

	//tagnames
	public static final String COMPONENT    = "component";
	/**
	 * These tag names are lowercase, while the root tag COMPONENTTREE is uppercase and hyphenated.
	 * Any exact, case-sensitive comparison must keep that difference.
	 */
	public static final String ASSOCIATION  = "association";
	public static final String PROPERTY     = "property";

	//root tagname
	public static final String COMPONENTTREE   = "COMPONENT-TREE";

	//version number
	public static final String VERSION = "PCDJ-BEANS 1.00.000";
	
	//states
	public static final int NEW    			= 1;
	/**
	 * The states are distinct ints from NEW = 1 to DONGLE_REQUIRED = 6. The test suite's wait loop
	 * ends only on READY (3).
	 */
	public static final int COLLECTING		= 2;
	public static final int READY			= 3;
	public static final int ERROR			= 4;
	public static final int UNAUTHORIZED	= 5;
	public static final int DONGLE_REQUIRED = 6;
	
	//tags
	public static final String ELEMENT_SCRIPT = "script";

	//subset elements
	public static final String ELEMENT_SUBSET 		= "subset";
	public static final String ELEMENT_FILTER 		= "filter";
	public static final String ELEMENT_CHECKBOX 	= "checkbox";
	public static final String ELEMENT_TEST		 	= "test";
	/**
	 * ELEMENT_TESTS differs from ELEMENT_TEST only by its trailing s.
	 */
	public static final String ELEMENT_TESTS		 	= "tests";
	public static final String ATTRIBUTE_PROPNAME 	= "propName";
	public static final String ATTRIBUTE_PROPVALUE	= "propValue";
	public static final String ATTRIBUTE_NAME 		= "name";
	public static final String ATTRIBUTE_LABEL 		= "label";
	public static final String ATTRIBUTE_SELECTED 	= "selected";
	public static final String ELEMENT_TESTNAME 	= "testName";
	public static final String ELEMENT_TESTVALUE 	= "testValue";
	public static final String ELEMENT_DEVICETYPE 	= "deviceType";
	public static final String ELEMENT_PRIORITY 	= "priority";

	//component elements
	public static final String ATTRIBUTE_ID			= "id";
	public static final String IMAGEPATH     		= "imagepath";
	public static final String PATH     		    = "path";
	public static final String ARGUMENTS            = "arguments";
	public static final String ELEMENT_FILTERS      = "filters";

	//report elements
	public static final String ELEMENT_REPORT    	= "report";
  	public static final String ELEMENT_CONTENTS		= "contents";
  	public static final String ELEMENT_PROPERTY		= "property";
  	public static final String ELEMENT_TAG			= "tag";
  	public static final String ELEMENT_TEXT			= "text";
	public static final String ATTRIBUTE_VALUE		= "value";
	public static final String ATTRIBUTE_KEY		= "key";
	public static final String ATTRIBUTE_CONTENT	= "content";
  	//parameter elements
  	public static final String ELEMENT_PARAMETERS = "parameters";
  	public static final String ELEMENT_PARAMETER = "parameter";
  	
	//test engine constants
	public static final String CYCLE 				= "cycle";
	public static final String ELEMENT_CHECKBOXES 	= "checkboxes";
	
	//constants
	public static final int MAX_TEST_COUNT						= 13;
	public static final int NUM_PARAMETERS_ENTRY				= 2;
	public static final int MAX_SUBSET_CYCLES					= 100;
	public static final int MAX_SCRIPT							= 100;

	//drive types
	public static final String CDRW_DRIVE	      = "pcdrcdrw";
	/**
	 * The device identifiers are all lowercase. MUSIC_CD_DRIVE is CD_DRIVE's text with the suffix
	 * _4 added, and the two serial ports differ only in their _0 and _1 suffixes.
	 */
	public static final String CD_DRIVE			 = "pcdrcddrive";
	public static final String DVDRAM_DRIVE	  	 = "pcdrdvdramdrive";
	public static final String DVDROM_DRIVE	  	 = "pcdrdvddrive";
	public static final String DVDPLUSRW_DRIVE       = "pcdrdvdrw";
	public static final String DVDMINUSRW_DRIVE      = "pcdrdvdminusrw";
	public static final String HARD_DRIVE            = "pcdrharddrive";
	
	//Other devices
	public static final String MUSIC_CD_DRIVE    = "pcdrcddrive_4";
	public static final String SERIAL_PORT_0     = "pcdrserialport_0";
	public static final String SERIAL_PORT_1     = "pcdrserialport_1";
	public static final String NETWORK           = "pcdrnetwork";
	public static final String MODEM             = "pcdrmodem";

	
}
