package com.melrobex.engine.windows;

import com.melrobex.engine.api.IEvent;
import com.melrobex.engine.api.IEventList;

/**
 * Adds helper functions to IEventList.
 */
public interface IEventListPCDRWIN extends IEventList
{
	/**
	 * Adds the specified element to this collection.
	 *
	 * @param  event element to be added to this collection
	 */
	public boolean add(IEvent event);

	/**
	 * Removes all of the elements from this collection.
	 */
	public void clear();
}
