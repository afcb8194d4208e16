/*
 * Holds the start and end times, pass counts, progress and outcome of one subtest as public
 * fields, using the default constructor. toString needs both time stamps and testPassCounts to be
 * set; if any is null it throws NullPointerException.
 */
package com.melrobex.engine.windows.jni;

import java.io.Serializable;

public class SubtestResult implements Serializable
{
	public TimeStamp startTimeStamp;
	public TimeStamp endTimeStamp;
	public TestPassCounts testPassCounts;
	public byte percentComplete;
	public int testResult;
	public int deviceCount;
	
	public String toString()
	{
		return new String(
							"CLASS SubtestResult\n" + 
							"startTimeStamp: " + startTimeStamp.toString() + "\n" + 
							"endTimeStamp: " + endTimeStamp.toString() + "\n" +
							"testResult: " + testResult + "\n" +
							"testPassCounts: " + testPassCounts.toString() + "\n" +
							"percentComplete: " + percentComplete + "\n" +
							"deviceCount: " + deviceCount 
						 );
	}
}
