package com.melrobex.engine.windows.jni;

import java.io.Serializable;

/**
 * List of TestInfo structures.
 *
 *
 */
public class TestInfoList implements Serializable
{
	/**
	 * Total count of test infos in the list.
	 */
	public int testInfoCount;

	/**
	 * Array of test info structures.
	 */
	public TestInfo[] testInfoArray;

	/**
	 * Empty constructor
	 */
	public TestInfoList()
	{
		// An empty array rather than null, so toString works before the list is filled;
		// testInfoCount stays 0.
		testInfoArray = new TestInfo[0];
	}

	public String toString()
	{
		String str = new String(
							"CLASS TestInfoList\n" +
							"testInfoArray.length: " + testInfoArray.length
					  );

		// Each element is dereferenced, so none may be null.
		for(int i=0; i<testInfoArray.length; i++)
		{
			str = new String(str + "\n" + testInfoArray[i].toString() );
		}

		return str;
	}
}
