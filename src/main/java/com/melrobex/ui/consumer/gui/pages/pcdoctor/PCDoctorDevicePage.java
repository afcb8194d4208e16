/*
 * Keeps one shared device-list page: the first getInstance call builds it from the given devices
 * and group, and every later call reloads that same instance with the new arguments.
 */
package com.melrobex.ui.consumer.gui.pages.pcdoctor;

import com.melrobex.ui.consumer.gui.pages.AbstractDevicePage;

/**
 * The object used to create and paint the Devices page.
 */

public class PCDoctorDevicePage extends AbstractDevicePage {
	private static PCDoctorDevicePage instance = null;

	private PCDoctorDevicePage(String devices, String group) {
        super(devices, group);
	}

	protected static synchronized PCDoctorDevicePage getInstance(
			String devices, String group) {


		if ( instance == null ) {
			PCDoctorDevicePage.instance = new PCDoctorDevicePage(
					devices, group);
		} else {
			instance.reload(devices, group);
		}

		return PCDoctorDevicePage.instance;
	}

}
