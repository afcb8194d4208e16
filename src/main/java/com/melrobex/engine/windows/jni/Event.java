/*
 * Holds one timestamped event with a numeric type and lists of integer and string arguments, and
 * renders them as text for debugging.
 */
package com.melrobex.engine.windows.jni;

import java.io.Serializable;

public class Event implements Serializable {
	// Class Event Data Members
	public TimeStamp timeStamp;
	public int eventType;
	public int[] intArray = new int[] {};
	public String[] stringArray = new String[] {};

	// Class Event Constructors
	public Event() 
	{
	}
	
	/**
	 * The arrays are stored by reference, not copied. Passing null replaces the empty defaults and
	 * would make toString throw.
	 */
	public Event(
			final TimeStamp theTimeStamp, 
			int theEventType, 
			final int[] theIntArray, 
			final String[] theStringArray) 
	{
		super();
		timeStamp = theTimeStamp;
		eventType = theEventType;
		intArray = theIntArray;
		stringArray = theStringArray;
	}

	public String toString()
	{
		String returnValue = new String("Class Event\n");
		// The no-argument constructor leaves timeStamp null, and toString dereferences it, so it
		// must be set before printing.
		returnValue += "timeStamp: " + timeStamp.toString() + "\n";
		returnValue += "eventType: " + eventType;

		returnValue += "\n" + "intArray.length: " + intArray.length;
		for (int i = 0; i < intArray.length; i++) {
			returnValue += "\n" + "intArray[" + i + "]: " + intArray[i];
		}

		returnValue += "\n" + "stringArray.length: " + stringArray.length;
		for (int i = 0; i < stringArray.length; i++) {
			returnValue += "\n" + "stringArray[" + i + "]: " + stringArray[i];
		}

		return returnValue;
	}
}
