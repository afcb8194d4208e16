package com.melrobex.engine.windows.jni;

import java.io.Serializable;

/**
 * Information regarding the pass status of a test.
 *
 *  This structure contains counters regarding the passes of a physical test.
 *
 */
public class TestPassCounts implements Serializable
{
	/**
	 * Pass Index
	 *
	 * This is the current pass of the test.
	 */
	public int currentPass;

	/**
	 * Number of test passes requested
	 */
	public int passCount;

	/**
	 * Success counts
	 *
	 * Number of successful passes.
	 */
	public int successCount;

	/**
	 * Fail Count
	 * Number of test passes that failed.
	 */
	public int failCount;

	/**
	 * The Not Applicable Counts
	 * Number of NA passes.
	 */
	public int naCount;

	/**
	 * Not Run Counts
	 * Number of passes not yet run
	 */
	public int notRunCount;

	/**
	 * Aborted Counts
	 * Number of passes of this test that were aborted.
	 */
	public int abortedCount;


	/**
	 * Default constructor
	 */
	public TestPassCounts()
	{
	}

	/**
	 * Constructor
	 *
	 * @param currentPass      Pass Index
	 * @param passCount   		Number of Passes
	 * @param successCount     	Number of successful Passes
	 * @param failCount        	Number of Failing Passes
	 * @param naCount          	Number of NA Passes
	 * @param notRunCount      	Number of Not Run Passes
	 * @param abortedCount     	Number of Aborted Passes
	 */
	public TestPassCounts(int currentPass, int passCount, int successCount, int failCount, int naCount, int notRunCount, int abortedCount)
	{
		// Counts are stored as given, with no check that the per-outcome counts add up to
		// passCount. The no-argument constructor leaves all seven at 0.
		this.currentPass  = currentPass;
		this.passCount 		   = passCount;
		this.successCount 	   = successCount;
		this.failCount 		   = failCount;
		this.naCount 		   = naCount;
		this.notRunCount 	   = notRunCount;
		this.abortedCount 	   = abortedCount;
	}

	public String toString()
	{
		return new String(
							"CLASS TestPassCounts\n" +
							"currentPass: " + currentPass +  "\n" +
							"passCount: " + passCount + "\n" +
							"successCount: " + successCount + "\n" +
							"failCount: " + failCount + "\n" +
							"naCount: " + naCount + "\n" +
							"notRunCount: " + notRunCount + "\n" +
							"abortedCount: " + abortedCount
						 );
	}
}
