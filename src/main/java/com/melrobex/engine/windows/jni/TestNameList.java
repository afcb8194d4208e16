package com.melrobex.engine.windows.jni;

import java.io.Serializable;

/**
 * This is a list of test names.
 */
public class TestNameList implements Serializable
{

	/**
	 * Total count of Test Names in the List
	 */
	public int testNameCount;

	/**
	 * Array of Test Names
	 *
	 */
	public TestName[] testNameArray;

	/**
	 * Empty constructor
	 *
	 */
	public TestNameList()
	{
		testNameArray = new TestName[0];
	}

	/**
	 * Constructor.
	 *
	 * Initialize structure with an empty array of test names with a specific size.
	 *
	 * @param testNameCount number of tests to be added in array
	 */
	public TestNameList(int testNameCount)
	{
		// The array is sized from the count, and every slot starts null until filled.
		this.testNameCount = testNameCount;

		// For zero or a negative count the array is empty, as with the no-argument constructor.
		if (testNameCount > 0)
		{
			this.testNameArray = new TestName[this.testNameCount];
		}
		else
		{
			this.testNameArray = new TestName[0];
		}
	}

	public String toString()
	{
		String str = new String(
							"CLASS TestNameList\n" +
							"testNameArray.length: " + testNameArray.length
					  );

		// Each slot is dereferenced, so all of them must be filled before calling.
		for (int i = 0; i < testNameArray.length; i++)
		{
			str = new String(str + "\n" + testNameArray[i].toString() );
		}

		return str;
	}
}
