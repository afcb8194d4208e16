package com.melrobex.engine.windows;

import com.melrobex.common.utility.Utility;
import com.melrobex.engine.api.ILog;
import com.melrobex.engine.windows.jni.NewEvent;

import java.io.Serializable;
import java.util.Iterator;

/**
 * An implementation of the <code>ILog</code> interface made from an engine event.
 */
public class PCDR40Log implements ILog, Serializable
{
	private String caption;
	private String description;

	/**
	 * Creates the log entry of an event: the caption names the source and the id of the event,
	 * the description holds the event's description and properties.
	 * @param event The event to log.
	 */
	public PCDR40Log(NewEvent event)
	{
		caption = "Caption=" + Utility.strip(event.source + " (" + event.id + ")");
		StringBuffer text = new StringBuffer("Description=" + Utility.strip(event.description));
		for (Iterator it = event.properties.keySet().iterator(); it.hasNext();)
		{
			Object name = it.next();
			text.append("\n" + name + "=" + Utility.strip(String.valueOf(event.properties.get(name))));
		}
		description = text.toString();
	}

	public String getCaption()
	{
		return caption;
	}

	public String getDescription()
	{
		return description;
	}
}
