package com.melrobex.engine.windows;

import com.melrobex.engine.api.IParameterBoolean;

/**
 * Parameter of type 1 whose value and default are expected to be Boolean.
 */
public class PCDR40ParameterBoolean extends PCDR40Parameter implements IParameterBoolean
{

	/**
	 * Constructor for PCDR40ParameterBoolean.
	 * 
	 * @param caption
	 * @param description
	 * @param value
	 */
	public PCDR40ParameterBoolean(String caption, String description, Object value, boolean visible)
	{
		super(caption, description, value, visible);
		this.type = BOOLEAN;
	}

	/**
	 * Constructor for PCDR40ParameterBoolean.
	 * 
	 * @param caption
	 * @param description
	 * @param value
	 */
	public PCDR40ParameterBoolean(String caption, String description, Object value, boolean visible, String scriptSection, String scriptKey)
	{
		super(caption, description, value, visible, scriptSection, scriptKey);
		this.type = BOOLEAN;
	}

	/**
	 * @see IParameterBoolean#getValueBoolean()
	 */
	public Boolean getValueBoolean()
	{
		// Throws ClassCastException if a non-Boolean value was stored through modifyValue.
		return (Boolean) value;
	}

	/**
	 * @see IParameterBoolean#getDefaultBoolean()
	 */
	public Boolean getDefaultBoolean()
	{
		return (Boolean) defaultValue;
	}
}
