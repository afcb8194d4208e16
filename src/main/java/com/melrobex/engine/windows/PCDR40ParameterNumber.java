package com.melrobex.engine.windows;

import com.melrobex.engine.api.IParameterNumber;

/**
 * Parameter of type 5 ("Integer") whose value and default are expected to be Number instances.
 */
public class PCDR40ParameterNumber extends PCDR40Parameter implements IParameterNumber
{

	/**
	 * Constructor for PCDR40ParameterNumber.
	 * 
	 * @param caption
	 * @param description
	 * @param value
	 */
	public PCDR40ParameterNumber(String caption, String description, Object value, boolean visible)
	{
		super(caption, description, value, visible);
		this.type = INTEGER;
	}

	/**
	 * Constructor for PCDR40ParameterNumber.
	 * 
	 * @param caption
	 * @param description
	 * @param value
	 */
	public PCDR40ParameterNumber(String caption, String description, Object value, boolean visible, String scriptSection, String scriptKey)
	{
		super(caption, description, value, visible, scriptSection, scriptKey);
		this.type = INTEGER;
	}

	/**
	 * @see IParameterNumber#getValueNumber()
	 */
	public Number getValueNumber()
	{
		// Throws ClassCastException if the stored value is not a Number.
		return (Number) value;
	}

	/**
	 * @see IParameterNumber#getDefaultNumber()
	 */
	public Number getDefaultNumber()
	{
		return (Number) defaultValue;
	}

}
