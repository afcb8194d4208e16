/*
 * Reads configuration once, at construction, from a file named pcd4japi.props, and exposes it
 * through the inherited Properties lookups. The constants hold the key names and key prefixes used
 * with it.
 */
package com.melrobex.engine.windows;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

class CProperties extends Properties {

	static final String KEY_DEFAULT_DEVICEIMAGEPATH = "Default_DeviceImagePath";
	static final String KEY_DEFAULT_DEVICETYPEIMAGEPATH = "Default_DeviceTypeImagePath";
	static final String KEY_DEFAULT_TESTIMAGEPATH = "Default_TestImagePath";
	static final String KEY_DEFAULT_TESTPACKAGEIMAGEPATH = "Default_TestPackageImagePath";

	static final String KEY_SYSTEM_REMOTEIMAGEPATH = "System_Remote_ImagePath";
	static final String KEY_SYSTEM_LOCALIMAGEPATH = "System_Local_ImagePath";

	static final String PREFIX_MODULE_DEVICETYPE = "Module_DeviceType_";
	static final String PREFIX_MODULE_DEVICEIMAGEPATH = "Module_DeviceImagePath_";
	static final String PREFIX_MODULE_TESTPACKAGEIMAGEPATH = "Module_TestPackageImagePath_";
	static final String PREFIX_MODULE_TESTIMAGEPATH = "Module_TestImagePath_";
	static final String PREFIX_DEVICETYPE_CAPTION = "DeviceType_Caption_";
	static final String PREFIX_DEVICETYPE_DESCRIPTION = "DeviceType_Description_";
	static final String PREFIX_DEVICETYPE_IMAGEPATH = "DeviceType_ImagePath_";

	// Values
	private File file = null;
	
	///////////////////////////////////////////////////////////////////////////
	// Constructor(s)
	///////////////////////////////////////////////////////////////////////////
	
	CProperties() {
		// The platform separator keeps the built path valid on each operating system.
		String fs = System.getProperty("file.separator");
		// melrobex.home decides the location. For example, home C:\pcdr on Windows gives
		// C:\pcdr\Java\conf\pcd4japi.props.
		String home = System.getProperty("melrobex.home");
		// Properties file lives under <melrobex.home>/Java/conf, or in the
		// working directory when melrobex.home is not set
		String path = null;
		if (null != home) {
			path = home + fs 
					+ "Java" + fs
					+ "conf" + fs
					+ "pcd4japi.props";
		} else {
			// For example, user.dir D:\work gives D:\work\pcd4japi.props.
			path = System.getProperty("user.dir") + fs
					+ "pcd4japi.props";
		}
		
		file = new File(path);
		
		try {
			// A missing file is not an error: the object stays empty and lookups find nothing.
			if (file.exists()) {
				FileInputStream in = new FileInputStream(file);
				try {
					load(in);
				} finally {
					// Closing in finally releases the stream even when load throws; the
					// IOException is then caught below, and whatever was loaded before the failure
					// stays in the map.
					in.close();
				}
			}
		} catch (FileNotFoundException e) {
			// This can still happen when the file exists but cannot be opened.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
