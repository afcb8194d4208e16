/*
 * Describes an event by source, id, timestamp, description and a Hashtable of string properties.
 * The full constructor also records the timestamp's text under the key "Time".
 */
package com.melrobex.engine.windows.jni;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * The NewEvent class describes an event with its source, id, time stamp, description and properties.
 */
public class NewEvent implements Serializable 
{
	public String source;
	public int id;
	public TimeStamp timeStamp;
	public String description;
	public Hashtable properties;
	
	/**
	 * The no-argument constructor only allocates an empty table, so no "Time" entry is added.
	 */
	public NewEvent()
	{
		properties = new Hashtable();
	}
	
	public NewEvent(String theSource, int theId, TimeStamp theTimeStamp, 
							String theDescription, Hashtable theProperties)
	{
		super();
		source = theSource;
		id = theId;
		timeStamp = theTimeStamp;
		description = theDescription;
		// The caller's Hashtable is kept by reference, so the "Time" entry is written into it. A
		// null table or null timestamp throws NullPointerException.
		properties = theProperties;
		properties.put("Time",timeStamp.toString());
	}

	public void AddProperty (String theKey, String theValue) {
		properties.put(theKey, theValue);
	}
	
	public String toString()
	{
		String returnValue = new String("\n" + "Class Event\n");
		returnValue += "source: " + source + "\n";
		returnValue += "id: " + id + "\n";
		// Here the timestamp is concatenated directly, so a null one prints as "null" instead of
		// throwing.
		returnValue += "timeStamp: " + timeStamp + "\n";
		returnValue += "description: " + description + "\n";
		returnValue += "properties: " + properties + "\n";
		return returnValue;
	}
}
