/*
 * Receives NewEvent notifications and prints each one to standard output through its toString,
 * without adding a newline.
 */
package com.melrobex.engine.windows.jni;

public class EventSubscriber
{
	public void Notify(NewEvent theEvent) 
	{
		System.out.print(theEvent);
	}
}
