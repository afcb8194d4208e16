/*
 * Holds a caption, description and value object. Subclasses cast the shared protected value to
 * their own types, as the boolean and component properties do, and the protected setters let code
 * in the package change all three.
 */
package com.melrobex.engine.windows;

import com.melrobex.engine.api.IProperty;

public class PCDR40Property implements IProperty, java.io.Serializable
{
	private String	caption;
	private String	description;
	protected Object	value;

	/**
	 * Constructor for PCDR40Property.
	 */
	public PCDR40Property()
	{
		// The no-argument form starts with empty strings, so getValueString and equals work
		// without nulls.
		caption = "";
		description = "";
		value = "";
	}

	/**
	 * Constructor for PCDR40Property.
	 * 
	 * @param caption
	 * @param description
	 * @param value
	 */
	public PCDR40Property(String caption, String description, Object value)
	{
		this.caption = caption;
		this.description = description;
		this.value = value;
	}

	/**
	 * @see IProperty#equals(IProperty)
	 */
	public boolean equals(IProperty p)
	{
		// Equality is by caption, description and value text, so different value objects with the
		// same toString output match.
		return (p.getCaption().equals(getCaption()) && p.getDescription().equals(getDescription())
				&& p.getValueString().equals(getValueString()));
	}

	/**
	 * @see IProperty#getCaption()
	 */
	public String getCaption()
	{
		return caption;
	}

	protected void setCaption(String c)
	{
		caption = c;
	}

	/**
	 * @see IProperty#getDescription()
	 */
	public String getDescription()
	{
		return description;
	}

	protected void setDescription(String d)
	{
		description = d;
	}

	/**
	 * @see IProperty#getValueString()
	 */
	public String getValueString()
	{
		return value.toString();
	}
    
    protected void setValue( Object v )
    {
        this.value = v;
    }
}
