/*
 * Holds an ordered list of key and value properties built from ValueFactory values. put appends
 * and keeps duplicate keys, and getProperty returns null for an index at or past the end.
 */
package com.melrobex.engine.windows.jni;

import java.io.Serializable;
import java.util.Vector;

public class Device implements Serializable 
{
	protected Vector vector = null;
	public Device() 
	{
		super();
		vector = new Vector();
	}
	
	public void put(String theKey, ValueFactory theValue) 
	{
		Property property =	new Property(theKey, theValue);
		vector.add(property);
	}
	
	public Property getProperty(int theIndex) 
	{
		Property propertyReturned = null;
		// Only the upper bound is checked, so a negative index reaches elementAt and throws.
		if (theIndex < vector.size()) {
			propertyReturned = (Property)vector.elementAt(theIndex);
		}
			
		return propertyReturned;
	}
	
	public int size() 
	{
		return vector.size();
	}
}
