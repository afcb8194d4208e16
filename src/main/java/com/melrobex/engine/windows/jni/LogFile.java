/*
 * Holds a typed, timestamped log as an array of lines plus a count, and renders it for debugging.
 * toString requires a non-null timeStamp.
 */
package com.melrobex.engine.windows.jni;

import java.io.Serializable;

public class LogFile implements Serializable 
{
	public int logFileType;
	public String[] logLineArray = new String[] {};
	public int logLineCount;
	public TimeStamp timeStamp;

	public String toString() {
		String returnValue = new String("CLASS LogFile\n");
		returnValue += "timeStamp: " + timeStamp.toString() + "\n";
		returnValue += "logFileType: " + logFileType + "\n";
		returnValue += "logLineArray.length: " + logLineArray.length;
		for (int i = 0; i < logLineArray.length; i++) {
			// The index label runs straight into the line text with no separator, for example
			// "logLineArray[0]Started".
			returnValue += "\n" + "logLineArray[" + i + "]"
					+ logLineArray[i];
		}
		return returnValue;
	}
}
