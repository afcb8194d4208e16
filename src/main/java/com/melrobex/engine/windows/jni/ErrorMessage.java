package com.melrobex.engine.windows.jni;

import java.io.Serializable;

/**
 * The ErrorMessage class holds an error message.
 */
public class ErrorMessage implements Serializable 
{
	public String message;

	public String toString()
	{
		String returnValue = new String("CLASS ErrorMessage\n");
		// A null message prints as "null".
		returnValue += "message: " + message;
		return returnValue;
	}
}
