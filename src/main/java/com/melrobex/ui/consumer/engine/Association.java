/*
 * Holds an association's name, type and target as nullable strings, readable through plain getters
 * or by attribute id: getAttributeIds lists the ids and getAttributeValue maps each id back to its
 * field.
 */
package com.melrobex.ui.consumer.engine;

import java.util.Vector;

public class Association
{
	private String name 	 	= null;
	private String type  	 	= null;
	private String associatedTo = null;

	public Association()
	{

	}

	//getters
	public String getAssociationName()
	{
		return name;
	}
	public String getAssociationType()
	{
		return type;
	}
	public String getAssociatedTo()
	{
		return associatedTo;
	}

	//setters
	public void setAssociationName(String name)
	{
		this.name = name;
	}
	public void setAssociationType(String type)
	{
		this.type = type;
	}
	public void setAssociatedTo(String associatedTo)
	{
		this.associatedTo = associatedTo;
	}

	//other
	public Vector getAttributeIds()
	{
		// A new Vector on each call, in the order name, type, associatedTo.
		Vector result = new Vector();
		result.add(ComponentConstants.NAME);
		result.add(ComponentConstants.TYPE);
		result.add(ComponentConstants.ASSOCIATEDTO);

		return result;
	}
	
	public String getAttributeValue(String attributeId)
	{
		String result = null;

		// The checks are case-insensitive, so "NAME" returns name. An unknown id returns null, and
		// a null id throws NullPointerException.
		if (attributeId.equalsIgnoreCase(ComponentConstants.NAME))
			result = name;
		if (attributeId.equalsIgnoreCase(ComponentConstants.TYPE))
			result = type;
		if (attributeId.equalsIgnoreCase(ComponentConstants.ASSOCIATEDTO))
			result = associatedTo;
		
		return result;
	}

}
