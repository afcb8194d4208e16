package com.melrobex.engine.windows;

import com.melrobex.common.utility.Utility;
import com.melrobex.engine.api.IEvent;
import com.melrobex.engine.windows.jni.NewEvent;

import java.text.DateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * An implementation of the <code>IEvent</code> interface which wraps engine 
 * Events which are <code>PCDR_EVENT</code>.
 *
 */
public class PCDR40Event
   implements IEvent
{
	private NewEvent apiEvent;
	
	/**
	 * Standard constructor.  Creates a copy of the Events's members.
	 * @param apiEvent The <code>NewEvent</code> to copy.
	 */
	public PCDR40Event(NewEvent apiEvent)
	{
	 	// Source, description and properties are copied so later changes to the engine's event do
	 	// not reach this wrapper. A null in any of them throws.
	 	this.apiEvent = new NewEvent(new String(apiEvent.source), 
	 			apiEvent.id, apiEvent.timeStamp, 
	 			new String(apiEvent.description), 
	 			new Hashtable(apiEvent.properties));
	}
	
	/**
	 * Compares the caption, description, event type code and time stamp
	 * of this <code>IEvent</code> against the given another to determine if they
	 * represent the same thing.
	 * @param event The event to compare with this one.
	 * @return True if all of the event's properties match.
	 */
	public boolean equals(IEvent event)
	{
	  // This overloads rather than overrides equals(Object), so Vector.contains and indexOf do not
	  // use it.
	  return  (event.getCaption().equals(getCaption()) &&
	          event.getDescription().equals(getDescription()) &&
	          event.getEventType() == getEventType() &&
	          event.getTimeStamp().equals(getTimeStamp()));	
	}

	public String getCaption()
	{
		// The source followed by the id in parentheses.
		return Utility.strip(apiEvent.source + " (" + apiEvent.id + ")");
	}

	public String getDescription()
	{
		String result = Utility.strip(apiEvent.description);
		int count = 0;
		
		// Properties are appended as " (name=value, name=value)"; with none, only the description
		// remains. The order follows Hashtable iteration, not insertion.
		for (Iterator it = apiEvent.properties.keySet().iterator(); it.hasNext(); count++)
		{
			if (count == 0) { result += " ("; }
			
			String name = (String)it.next();
			String value = (String)apiEvent.properties.get(name);
			result += (name + "=" + value);
			
			if (it.hasNext()) { result += ", "; }
		}
		
		if (count > 0) { result += ")"; }
		
		return Utility.strip(result);
	}
	
	/**
	 * Every event reports type 1, matching the "Information" string below.
	 */
	public int getEventType() { return INFORMATION; }
	public String getEventTypeString() { return "Information"; }
	
	public Date getTimeStamp()
	{ 
		return Utility.convertTimeStamp(apiEvent.timeStamp);
	}

	public String toString()
	{
		return "" + getCaption() + " \n" +
			DateFormat.getDateTimeInstance().format(getTimeStamp()) + " \n" +
			getDescription() + " \n";
	}


	protected NewEvent getApiEvent()
	{
		return apiEvent;
	}
}
