/*
 * Stores a component's name, type, caption and description, plus two caller-supplied Vectors of
 * properties and associations. The four strings can also be read by attribute id, as in
 * Association, and two components count as equal when their names match ignoring case.
 */
package com.melrobex.ui.consumer.engine;

import java.util.Vector;

/**  
*  Bean to store and manipulate information about
*  a computer component.
*  
*/
public class Component
{
	private String name 		= null;
	private String type  	 	= null;
	private String caption		= null;
	private String description	= null;
	/**
	 * The setter stores the caller's Vector and the getter returns that same Vector, so a change
	 * on either side is visible in the bean.
	 */
	private Vector property	 	= null;
	private Vector association	= null;

	public Component()
	{
	}

	//getter

	public String getName()
	{
		return name;
	}
	public String getType()
	{
		return type;
	}
	public String getCaption()
	{
		return caption;
	}
	public String getDescription()
	{
		return description;
	}
	public Vector getProperty()
	{
		return property;
	}
	public Vector getAssociation()
	{
		return association;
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
	public void setType(String type)
	{
		this.type = type;
	}
	public void setDescription(String description)
	{
		this.description = description;
	}
	public void setProperty(Vector property)
	{
		this.property = property;
	}
	public void setAssociation(Vector association)
	{
		this.association = association;
	}

	//other
	public Vector getAttributeIds()
	{
		// Only the four string fields are listed. The property and association Vectors cannot be
		// read by attribute id.
		Vector result = new Vector();

		result.add(ComponentConstants.NAME);
		result.add(ComponentConstants.TYPE);
		result.add(ComponentConstants.CAPTION);
		result.add(ComponentConstants.DESCRIPTION);

		return result;
	}
	
	public String getAttributeValue(String attributeId)
	{
		String result = null;

		// The ids are matched ignoring case, so "Caption" returns caption. An unknown id gives
		// null, and a null id throws NullPointerException.
		if (attributeId.equalsIgnoreCase(ComponentConstants.NAME))
			result = name;
		if (attributeId.equalsIgnoreCase(ComponentConstants.CAPTION))
			result = caption;
		if (attributeId.equalsIgnoreCase(ComponentConstants.DESCRIPTION))
			result = description;
		if (attributeId.equalsIgnoreCase(ComponentConstants.TYPE))
			result = type;
		
		return result;
	}	
	/**
	 * This method takes a Component, so it is an overload of equals. Calls through equals(Object),
	 * such as Vector.contains, still use Object's identity check. A null name on this component,
	 * or a null argument, throws NullPointerException.
	 */
	public boolean equals(Component comp)
	{
		if (getName().equalsIgnoreCase(comp.getName()))
			return true;
		else	
			return false;
	}
	

}
