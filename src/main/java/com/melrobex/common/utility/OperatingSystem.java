package com.melrobex.common.utility;

import java.io.File;

/**
 * Utilities for operating system dependencies.
 */
public class OperatingSystem {

	/**
	 * Not instantiable.
	 */
	private OperatingSystem() {
		super();
	} 

	/**
	 * Get the initial part of a URL.  The initial part of the URL is
	 * necessary for opening connections to local files.
	 */
	public static String getStartOfURL() {
		// Linux gets "file:"; other systems add the separator, e.g. "file:\" on Windows.
		return isLinux() ? "file:" : "file:" + File.separator;
	}

	public static boolean isWindows9x() {
		return System.getProperty("os.name").indexOf("Windows 9") != -1;
	}

	public static boolean isWindowsNT() {
		// Matches any os.name containing "NT".
		return System.getProperty("os.name").indexOf("NT") != -1;
	}

	public static boolean isWindows2000() {
		return System.getProperty("os.name").indexOf("2000") != -1;
	}
	
	public static boolean isWindowsXP() {
		return System.getProperty("os.name").indexOf("XP") != -1;
	}
	
	public static boolean isLinux() {
		// The substring "inux" matches both "Linux" and "linux".
		return System.getProperty("os.name").indexOf("inux") != -1;
	}

}
