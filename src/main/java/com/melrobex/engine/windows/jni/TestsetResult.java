/*
 * Carries the progress of one testset run as public fields on a Serializable holder: start and end
 * stamps, status text, pass counts and completion figures.
 */
package com.melrobex.engine.windows.jni;

import java.io.Serializable;

public class TestsetResult implements Serializable
{
	public TimeStamp startTimeStamp;
	public TimeStamp endTimeStamp;
	public String currentSubtestStatus;
	public TestPassCounts testPassCounts;
	public byte percentComplete;
	public int activeTest;
	public int scriptTestCount;
	
	/**
	 * Calls toString directly on startTimeStamp, endTimeStamp and testPassCounts, so all three
	 * must be set first or a NullPointerException results.
	 */
	public String toString() {
		return new String(
			        "CLASS TestsetResult\n" +
			 		 "startTimeStamp: " + startTimeStamp.toString() + "\n"  +
	                 "endTimeStamp: " + endTimeStamp.toString() + "\n"  +
	                 "currentSubtestStatus: " + currentSubtestStatus + "\n"  +
	                 "testPassCounts: " + testPassCounts.toString() + "\n"  +
	                 "percentComplete: " + percentComplete + "\n"  +
	                 "scriptTestCount: " + scriptTestCount + "\n"  +
	                 "activeTest: " + activeTest);
	}
}
