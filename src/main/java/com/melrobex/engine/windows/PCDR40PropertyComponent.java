package com.melrobex.engine.windows;

import com.melrobex.engine.api.IComponent;
import com.melrobex.engine.api.IPropertyComponent;

/**
 * Property whose value is expected to be an IComponent.
 */
public class PCDR40PropertyComponent extends PCDR40Property implements IPropertyComponent
{

	/**
	 * Constructor for PCDR40PropertyComponent.
	 */
	public PCDR40PropertyComponent()
	{
		super();
	}

	/**
	 * Constructor for PCDR40PropertyComponent.
	 * 
	 * @param caption
	 * @param description
	 * @param value
	 */
	public PCDR40PropertyComponent(String caption, String description, IComponent value)
	{
		super(caption, description, value);
	}

	/**
	 * @see IPropertyComponent#getValueComponent()
	 */
	public IComponent getValueComponent()
	{
		// Throws ClassCastException if the value is not an IComponent. The no-argument constructor
		// stores "".
		return (IComponent) value;
	}
}
