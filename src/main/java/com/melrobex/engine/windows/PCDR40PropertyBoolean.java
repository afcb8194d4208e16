package com.melrobex.engine.windows;

import com.melrobex.engine.api.IPropertyBoolean;

/**
 * Property whose value is expected to be Boolean.
 */
public class PCDR40PropertyBoolean extends PCDR40Property implements IPropertyBoolean
{

	/**
	 * Constructor for PCDR40PropertyBoolean.
	 */
	public PCDR40PropertyBoolean()
	{
		super();
	}

	/**
	 * Constructor for PCDR40PropertyBoolean.
	 * 
	 * @param caption
	 * @param description
	 * @param value
	 */
	public PCDR40PropertyBoolean(String caption, String description, Boolean value)
	{
		super(caption, description, value);
	}

	/**
	 * @see IPropertyBoolean#getValueBoolean()
	 */
	public Boolean getValueBoolean()
	{
		// Throws ClassCastException if the value is not Boolean. The no-argument constructor
		// stores "".
		return (Boolean) value;
	}

}
