/*
 * Wraps a single module path string and renders it with a label and a trailing newline.
 */
package com.melrobex.engine.windows.jni;

import java.io.Serializable;

public class ModulePath implements Serializable {
	public String modulePath;

	public String toString()
	{
		String returnValue = new String("CLASS ModulePath\n");
		returnValue += "modulePath: " + modulePath + "\n";
		return returnValue;
	}
}
