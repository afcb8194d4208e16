package com.melrobex.engine.api;

/**
 * One entry of a scenario's log. The caption and the description hold
 * name=value lines, one per line, that LogFileCreator reads back as columns.
 */
public interface ILog
{
	/**
	 * @return The caption line, such as "Caption=engine (21)".
	 */
	public String getCaption();

	/**
	 * @return The description line and one line for each property of the entry.
	 */
	public String getDescription();
}
