/*
 * Holds IEvent objects in a Vector in the order they were added, passing adds, lookups, size and
 * clear straight to it. Only equals(IEventList) adds logic of its own, comparing two lists
 * position by position.
 */
package com.melrobex.engine.windows;

import com.melrobex.engine.api.IEvent;
import com.melrobex.engine.api.IEventList;

import java.util.Vector;

/**
 * An implementation of the <code>IEventList</code> interface which wraps engine 
 * Event Lists which are arrays of <code>PCDR_EVENT</code>.
 */
public class PCDR40EventList
   implements IEventListPCDRWIN
{
	private Vector list;

	/**
	 * Standard constructor.  Instantiates an internal <code>Vector</code>.
	 */
	public PCDR40EventList()
	{
		list = new Vector();
	}
   
   /**
    * @see com.melrobex.engine.api.IEventList#add(IEvent)
    */
   public boolean add(IEvent event)
   {
   	return list.add(event);
   }

   /**
    * @see com.melrobex.engine.api.IEventList#contains(IEvent)
    */
   public boolean contains(IEvent event)
   {
   	// Matching uses each element's equals(Object), not the IEvent overload that equals(IEventList)
   	// relies on.
   	return list.contains(event);
   }

	/**
	 * @see com.melrobex.engine.api.IEventList#equals(IEventList)
	 */
	public boolean equals(IEventList list)
	{
		boolean result = false;
		
		// Lists of different sizes are never equal, and equal sizes are compared index by index,
		// so the same events in another order give false.
		if (this.list.size() == list.size())
		{
			boolean equal = true;

			for (int i = 0; i < this.list.size(); i++)
			{
				Object elem1 = this.list.get(i);
				IEvent elem2 = list.get(i);

				if ((elem1 instanceof PCDR40Event) && (elem2 instanceof PCDR40Event))
				{
					// The cast picks PCDR40Event's equals(IEvent), which compares caption,
					// description, event type and time stamp instead of identity.
					if (!((PCDR40Event)elem1).equals((PCDR40Event)elem2)) { equal = false; }
				}
				else
				{
					// Two nulls at the same index count as equal; a single null does not.
					if ((elem1 != null && elem2 != null))
					{
						if (!elem1.equals(elem2)) { equal = false; }
					}
					else if (elem1 != elem2) { equal = false; }
				}
			}
			
			if (equal) { result = true; }
		}
		
		return result;
	}

	/**
	 * @see com.melrobex.engine.api.IEventList#get(int)
	 */
	public IEvent get(int index)
	{
		return (IEvent)list.get(index);
	}

	/**
	 * @see com.melrobex.engine.api.IEventList#indexOf(IEvent)
	 */
	public int indexOf(IEvent event)
	{
		return list.indexOf(event);
	}

	/**
	 * @see com.melrobex.engine.api.IEventList#isEmpty()
	 */
	public boolean isEmpty()
	{
		return list.isEmpty();
	}

	/**
	 * @see com.melrobex.engine.api.IEventList#lastIndexOf(IEvent)
	 */
	public int lastIndexOf(IEvent event)
	{
		return list.lastIndexOf(event);
	}

	/**
	 * @see com.melrobex.engine.api.IEventList#size()
	 */
	public int size()
	{
		return list.size();
	}

	/**
	 * @see com.melrobex.engine.api.IEventList#clear()
	 */
	public void clear()
	{
		list.clear();
	}
}
