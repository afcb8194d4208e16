/*
 * Mutable pair of a value string and a type string, both null until set. toString yields only the
 * value, so it returns null until SetValue is called.
 */
package com.melrobex.engine.windows.jni;

public class ValueFactory
{
    private String value = null;
    private String type = null;

    public ValueFactory()
    {}
	
    public String GetValue()
    {
        return value;
    }
	
    public String GetType()
    {
        return type;
    }
	
    public void SetValue(String value)
    {
        this.value =  value;
    }
	
    public void SetType(String type)
    {
        this.type = type;
    }
	
    public String toString()
    {
        return value;
    }
	
}
