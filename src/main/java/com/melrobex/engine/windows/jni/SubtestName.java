package com.melrobex.engine.windows.jni;

import java.io.Serializable;

/**
 * Name of a Subtest corresponding to a test in a test set definition.
 * 
 */
public class SubtestName implements Serializable
{
	/**
	 * Unique symbolic name.
	 */
	public String symbolicName;

	/**
	 * Empty constructor
	 */
	public SubtestName()
	{
	}

	/**
	 * Constructor
	 * 
	 * @param symbolicName Symbolic name of the subtest
	 */
	public SubtestName(String symbolicName)
	{
		// Stored as given; a null name is allowed and prints as "null".
		this.symbolicName = symbolicName;
	}
	
	public String toString()
	{
		return new String
		(
			"CLASS SubtestName\n" +
			"symbolicName: " + symbolicName
		);
	}
}
