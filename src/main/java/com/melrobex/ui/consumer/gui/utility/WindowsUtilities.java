package com.melrobex.ui.consumer.gui.utility;

import com.melrobex.common.log.Logger;
import com.melrobex.common.log.PcdrCategory;
import com.melrobex.engine.windows.jni.PcdrAPI;

import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Wrapper for discovering various things about the local Windows system.
 *
 */
public class WindowsUtilities {
	/** Reference to the log. */
	private final static Logger CAT = PcdrCategory
			.getInstance(WindowsUtilities.class.getName());
	
	/**
	 * Private constructor to prevent instantiation.
	 */
	private WindowsUtilities() {
	}

	/**
	 * Gets the Windows directory.
	 *
	 * @return The Windows directory.
	 */
	public static String getWindowsDirectory() {
		return modifyPath(PcdrAPI.getInstance().native_GetWindowsDirectory());
	}

	/**
	 * Gets the System directory.
	 *
	 * @return The System directory.
	 */
	public static String getSystemDirectory() {
		return modifyPath(PcdrAPI.getInstance().native_GetSystemDirectory());
	}

	/**
	 * Gets a desired registry key value.
	 *
	 * @param keyRoot    the key to access
	 * @param subKeyPath the path to access the key at
	 * @param value      item to look at
	 * @return A registry value for a given key and value.
	 */
	public static String getRegistryKeyValue(int keyRoot, String subKeyPath, String value) {
		return PcdrAPI.getInstance().native_GetRegistryKeyValue(keyRoot, subKeyPath, value);
	}

	/**
	 * Starts an external program without waiting for it.
	 *
	 * @param executablePath Path to the executable
	 * @param arguments      Command line arguments of the executable 
	 * @param rdsTimeout	 not used
	 */
	public static void runApp(String executablePath, String arguments, String rdsTimeout) {
		try {
			// A null path throws NullPointerException here, because only IOException is caught.
			if (executablePath.endsWith("cleanmgr.exe")){
				// The first character of user.home is passed to /d as the drive.
				arguments = arguments + " /d " +  System.getProperty("user.home").charAt(0);
			}
			CAT.info("Executing: " + executablePath + " " + arguments);
			// The path stays one element of the argument list, so a path containing spaces runs
			// as it is; the arguments are split on whitespace. The process is not awaited.
			Vector command = new Vector();
			command.add(executablePath);
			for (StringTokenizer tokens = new StringTokenizer(arguments == null ? "" : arguments); tokens.hasMoreTokens();) {
				command.add(tokens.nextToken());
			}
			Runtime.getRuntime().exec((String[]) command.toArray(new String[0]));
		} catch (IOException e) {
			CAT.warn("Execution failed with command: " + executablePath + " " + arguments);
		}
	}

	/**
	 * Modifies the actual path returned to conform with Windows standards.
	 * @param path the path
	 * @return the fixed path
	 */
	private static String modifyPath(String path){
		Vector paths = new Vector();
		String pathReturn = null;

		// The tokenizer drops empty segments, so each segment gets two backslashes. "C:\Windows"
		// becomes "C:\\Windows\\".
		StringTokenizer tokenizer = new StringTokenizer(path, "\\");  
		while (tokenizer.hasMoreTokens()) {
			String tokenPiece = tokenizer.nextToken();
			paths.add(tokenPiece + "\\\\");
		}

		if (!paths.isEmpty()) {
			try {
				pathReturn = paths.elementAt(0).toString();  
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}

		// Element 0 seeds the result, and the loop starts at 1. A path with no segments returns
		// null.
		for (int i = 1; i < paths.size(); i++) {
			try {
				pathReturn = pathReturn.concat(paths.elementAt(i).toString());
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}
		return pathReturn;
	}
}
