/*
 * Records the start and end timestamps, status code, completion percentage and testset counts of a
 * diagnostic run, and renders them as text.
 */
package com.melrobex.engine.windows.jni;

import java.io.Serializable;

/**
 * The OverallTestResult class represents an overall test result for diagnostics
 * tests.
 */
public class OverallTestResult implements Serializable 
{
	public TimeStamp startTimeStamp;
	public TimeStamp endTimeStamp;
	public int testStatus;
	/**
	 * Stored as a signed byte, so it holds values from -128 to 127 and prints as a plain number.
	 */
	public byte percentComplete;
	public int scriptTestsetCount;
	public int activeTestsetCount;

	public String toString()
	{
		String returnValue = new String("CLASS OverallTestResult\n");
		// Both timestamps are dereferenced, so toString throws unless both are set.
		returnValue += "startTimeStamp: " + startTimeStamp.toString() + "\n";
		returnValue += "endTimeStamp: " + endTimeStamp.toString() + "\n";
		returnValue += "testStatus: " + testStatus + "\n";
		returnValue += "percentComplete: " + percentComplete + "\n";
		returnValue += "scriptTestsetCount: " + scriptTestsetCount + "\n";
		returnValue += "activeTestsetCount: " + activeTestsetCount;
		return returnValue;
	}
}
