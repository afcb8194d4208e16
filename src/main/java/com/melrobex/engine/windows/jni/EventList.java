/*
 * Holds an array of Event together with a count and renders every entry as text.
 */
package com.melrobex.engine.windows.jni;

import java.io.Serializable;

/**
 * The EventList is a container for a set of Event-s.
 * 
 */
public class EventList implements Serializable {
	public Event[] eventArray = new Event[] {};
	public int eventCount;

	public EventList() 
	{
		super();
	}

	/**
	 * A positive count allocates an array of that many null slots to be filled later. A zero or
	 * negative count keeps the empty array but still stores the value.
	 */
	public EventList(int theEventCount) 
	{
		super();
		eventCount = theEventCount;
		if (eventCount > 0) {
			eventArray = new Event[eventCount];
		}
	}

	public String toString()
	{
		String returnValue = new String("Class EventList\n");
		returnValue += "eventArray.length: " + eventArray.length;
		// Every slot must be filled before printing, because a null entry throws here.
		for (int i = 0; i < eventArray.length; i++) {
			returnValue += "\n" + eventArray[i].toString();
		}
		return returnValue;
	}
}
