package com.melrobex.ui.consumer.gui.pages.pcdoctor;

import com.melrobex.ui.consumer.gui.pages.AbstractDevicePage;

/**
 * The object used to create and paint the Devices page.
 */

public class PCDoctorDevicePage extends AbstractDevicePage {
	private static PCDoctorDevicePage instance = null;

	private PCDoctorDevicePage(String deviceName, String categoryName) {
        super(deviceName, categoryName);
	}

	/**
	 * The first call constructs the page. Later calls reload the same instance with the new names
	 * instead of creating another page.
	 */
	protected static synchronized PCDoctorDevicePage getInstance(
			String deviceName, String categoryName) {


		if ( instance == null ) {
			PCDoctorDevicePage.instance = new PCDoctorDevicePage(
					deviceName, categoryName);
		} else {
			instance.reload(deviceName, categoryName);
		}

		return PCDoctorDevicePage.instance;
	}

}
