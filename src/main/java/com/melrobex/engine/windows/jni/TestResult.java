/*
 * Same fields as SubtestResult but without deviceCount. toString likewise needs both time stamps
 * and testPassCounts to be non-null, and prints testResult with no space after its colon.
 */
package com.melrobex.engine.windows.jni;

import java.io.Serializable;

public class TestResult implements Serializable
{
	public TimeStamp startTimeStamp;
	public TimeStamp endTimeStamp;
	public TestPassCounts testPassCounts;
	public byte percentComplete;
	public int testResult;

	public String toString()
	{
		return new String
		(
			"CLASS TestResult\n" +
			"startTimeStamp: " + startTimeStamp.toString() + "\n" +
			"endTimeStamp: " + endTimeStamp.toString() + "\n" +
			"testPassCounts: " + testPassCounts.toString() + "\n" +
			"percentComplete: " + percentComplete + "\n" +
			"testResult:" + testResult
		);
	}
}
