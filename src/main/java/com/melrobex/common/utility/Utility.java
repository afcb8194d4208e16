package com.melrobex.common.utility;

import com.melrobex.engine.windows.jni.TimeStamp;

import java.util.Date;

/**
 * Conversions shared by the engine classes.
 */
public class Utility {

	/**
	 * Not instantiable.
	 */
	private Utility() {
	}

	/**
	 * Returns the date of the engine's time stamp, or null when there is no time stamp.
	 */
	public static Date convertTimeStamp(TimeStamp timeStamp) {
		return timeStamp == null ? null : timeStamp.getDate();
	}

	/**
	 * Removes the characters above 127 when melrobex.displayASCIIOnly is "true", as
	 * DeviceInfo does for device captions; otherwise returns the text unchanged.
	 */
	public static String strip(String text) {
		if (text == null || !"true".equals(System.getProperty("melrobex.displayASCIIOnly"))) {
			return text;
		}
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) <= 127) {
				result.append(text.charAt(i));
			}
		}
		return result.toString();
	}
}
