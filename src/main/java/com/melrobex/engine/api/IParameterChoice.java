package com.melrobex.engine.api;

import java.util.List;

/**
 * This interface is for representing a user-modifiable value that must be
 * selected from a set of choices.
 */
public interface IParameterChoice extends IParameter
{
	/**
	 * @return a List of String objects that are the valid values for this choice.
	 */
	public List getChoices();
}
