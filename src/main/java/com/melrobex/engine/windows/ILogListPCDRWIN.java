package com.melrobex.engine.windows;

import com.melrobex.engine.api.ILog;
import com.melrobex.engine.api.ILogList;

/**
 * Adds helper functions to ILogList.
 */
public interface ILogListPCDRWIN extends ILogList
{
	/**
	 * Adds the specified element to this collection.
	 *
	 * @param  log element to be added to this collection
	 */
	public boolean add(ILog log);

	/**
	 * Removes all of the elements from this collection.
	 */
	public void clear();
}
