/*
 * Pairs a property name with a ValueFactory value, both fixed at construction, without null
 * checks, and read back through the two getters.
 */
package com.melrobex.engine.windows.jni;

import java.io.Serializable;

public class Property implements Serializable
{
	private String strPropertyName = null;
	private ValueFactory obj = null;
	
	public Property(String strPropertyName, ValueFactory value)
	{
		this.strPropertyName = strPropertyName;
		this.obj = value;
	}
	
	public String getName()
	{
		return strPropertyName;
	}
	
	public ValueFactory getValue()
	{
		return obj;
	}
}
