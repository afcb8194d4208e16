package com.melrobex.engine.windows.jni;

import java.io.Serializable;

/**
 * Value of a scripting parameter.
 */
public class ScriptValue implements Serializable
{
	/**
	 * Value of a parameter if defined by a string.
	 */
	public String string;

	/**
	 * Leaves string null; toString then prints "string: null".
	 */
	public ScriptValue()
	{
	}
	
	public String toString()
	{
		return new String( 
							"CLASS ScriptValue\n" +
							"string: " + string
						 );
	}
}
