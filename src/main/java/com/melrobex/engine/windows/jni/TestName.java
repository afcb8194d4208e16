package com.melrobex.engine.windows.jni;

import java.io.Serializable;

/**
 * This is a test name.
 *
 * A test name is a combination of symbolic subtest names.
 */
public class TestName implements Serializable
{
	/**
	 * Symbolic name identifying this test
	 */
	public String symbolicName;

	/**
	 * Count of subtests within the test name
	 */
	public int subtestNameCount;

	/**
	 * Array of subtests name included in the test.
	 */
	public SubtestName[] subtestNameArray;

	/**
	 * Empty constructor
	 */
	public TestName()
	{
		// An empty array lets toString work on a default instance; symbolicName stays null.
		subtestNameArray = new SubtestName[0];
	}

	/**
	 * Constructor.
	 *
	 * @param symbolicName Symbolic name of the test
	 * @param subtestNameCount Number of subtests contained within this test
	 * @param subtestNameArray Array of subtests in the test
	 */
	public TestName(String symbolicName, int subtestNameCount, SubtestName[] subtestNameArray)
	{
		this.symbolicName 	  = symbolicName;
		// The count is kept as given and never checked against the array length.
		this.subtestNameCount = subtestNameCount;
		this.subtestNameArray = subtestNameArray;
	}

	public String toString()
	{
		String str = new String(
							"CLASS TestName\n" +
							"subtestNameArray.length: " + subtestNameArray.length
					  );

		for(int i=0; i<subtestNameArray.length; i++)
		{
			str= new String( str + "\n" + subtestNameArray[i].toString() );
		}

		return str;
	}
}
