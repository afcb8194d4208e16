/*
 * Holds four string attributes of one component property (name, caption, description and value),
 * each null until its setter runs. Callers read them through the getters or generically by id:
 * getAttributeIds lists the four ids in field order, and getAttributeValue maps an id back to its
 * field.
 */
package com.melrobex.ui.consumer.engine;

import java.util.Vector;

public class ComponentProperty
{
	private String name 	 	= null;
	private String caption 	 	= null;
	private String description	= null;
	private String value 	 	= null;

	public ComponentProperty()
	{

	}

	//getters
	public String getName()
	{
		return name;
	}
	public String getCaption()
	{
		return caption;
	}
	public String getDescription()
	{
		return description;
	}
	public String getValue()
	{
		return value;
	}

	//setters
	public void setName(String name)
	{
		this.name = name;
	}
	public void setCaption(String caption)
	{
		this.caption = caption;
	}
	public void setDescription(String description)
	{
		this.description = description;
	}
	public void setValue(String value)
	{
		this.value = value;
	}

	//other
	public Vector getAttributeIds()
	{
		// A new Vector is built on each call, so a caller may change the list without affecting
		// this object.
		Vector result = new Vector();
		result.add(ComponentConstants.NAME);
		result.add(ComponentConstants.CAPTION);
		result.add(ComponentConstants.DESCRIPTION);
		result.add(ComponentConstants.VALUE);

		return result;
	}

	/**
	 * Matching ignores case, and an unknown id yields null.
	 */
	public String getAttributeValue(String attributeId)
	{
		String result = null;

		// attributeId must not be null, since equalsIgnoreCase is called on it.
		if (attributeId.equalsIgnoreCase(ComponentConstants.NAME))
			result = name;
		if (attributeId.equalsIgnoreCase(ComponentConstants.CAPTION))
			result = caption;
		if (attributeId.equalsIgnoreCase(ComponentConstants.DESCRIPTION))
			result = description;
		if (attributeId.equalsIgnoreCase(ComponentConstants.VALUE))
			result = value;

		return result;
	}

}
