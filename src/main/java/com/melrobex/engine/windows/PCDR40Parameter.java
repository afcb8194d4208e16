/*
 * Holds one named engine parameter whose value can change while its starting value is kept as the
 * default. Subclasses reuse these fields and only replace the type code. Parameters built with a
 * script section and key are marked as script parameters, and only those report that section and
 * key. PCDR40ParameterMap.modifyValue updates stored parameters through setValue.
 */
package com.melrobex.engine.windows;

import com.melrobex.engine.api.IParameter;

public class PCDR40Parameter implements IParameter
{
	private String	caption;
	private String	description;
	protected Object	value;
	/**
	 * Set once from the constructor's value. setValue leaves it alone, so getDefaultString still
	 * reports the starting value after edits.
	 */
	protected Object	defaultValue;
	/**
	 * Starts as STRING in both constructors. Subclasses overwrite it after calling super; for
	 * example, the boolean subclass sets BOOLEAN.
	 */
	protected int		type;
	private boolean	visible;

	static final int INTERNAL_PARAMETER_TYPE_OTHER = 0;
	static final int INTERNAL_PARAMETER_TYPE_SCRIPT = 1;
    
	/**
	 * Decides whether getScriptSection and getScriptKey return the stored section and key.
	 */
	private int internalParameterType;
    private String scriptSection;
    private String scriptKey;
    
	public PCDR40Parameter(String caption, String description, Object value, boolean visible)
	{
		this.type = STRING;

		this.caption = caption;
		this.description = description;
		this.value = value;
		this.defaultValue = value;
		this.visible = visible;
		this.internalParameterType = INTERNAL_PARAMETER_TYPE_OTHER;
	}

	public PCDR40Parameter(String caption, String description, Object value, boolean visible, String scriptSection, String scriptKey)
	{
		this.type = STRING;

		this.caption = caption;
		this.description = description;
		this.value = value;
		this.defaultValue = value;
		this.visible = visible;
		this.internalParameterType = INTERNAL_PARAMETER_TYPE_SCRIPT;
        this.scriptSection = scriptSection;
        this.scriptKey = scriptKey;
	}

	/**
	 * @see IParameter#equals(IParameter)
	 */
	public boolean equals(IParameter p)
	{
		// Compares caption, description, default text and type only. The current value and
		// visibility are ignored, so an edited parameter still equals an unedited copy. Every
		// getter on both sides must return non-null.
		return (p.getCaption().equals(getCaption()) && p.getDescription().equals(getDescription()) && p.getDefaultString().equals(getDefaultString()) && p
		.getType() == getType());
	}

	/**
	 * @see IParameter#getCaption()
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
	 * @see IParameter#getDescription()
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
	 * @see IParameter#getValueString()
	 */
	public String getValueString()
	{
		// value must be non-null, since toString is called on it directly.
		return value.toString();
	}

	protected void setValue(Object v)
	{
		value = v;
	}

	/**
	 * @see IParameter#getDefaultString()
	 */
	public String getDefaultString()
	{
		return defaultValue.toString();
	}

	/**
	 * @see IParameter#getType()
	 */
	public int getType()
	{
		return type;
	}

	/**
	 * @see IParameter#getTypeString()
	 */
	public String getTypeString()
	{
		String rtnString = "String";

		switch (type)
		{
			case BOOLEAN :
				rtnString = "Boolean";
				break;
			case BYTE :
				rtnString = "Byte";
				break;
			case CHOICE :
				rtnString = "Choice";
				break;
			case DOUBLE :
				rtnString = "Double";
				break;
			case FLOAT :
				rtnString = "Float";
				break;
			case INTEGER :
				rtnString = "Integer";
				break;
			case LONG :
				rtnString = "Long";
				break;
			case RANGE :
				rtnString = "Range";
				break;
			case SHORT :
				rtnString = "Short";
				break;
			// Any type code not listed above, including STRING, yields "String".
			default :
				rtnString = "String";
				break;
		}

		return rtnString;
	}

	 protected boolean getVisible()
	 {
		 return visible;
	 }
	 
	 protected int getInternalParameterType()
	 {
	 		return internalParameterType;
	 }

	 protected String getScriptSection()
	 {
	 	String result = "";
	 	
	 	// Non-script parameters return an empty string instead of the unset field.
	 	if (internalParameterType == INTERNAL_PARAMETER_TYPE_SCRIPT)
	 	{
	 		result = this.scriptSection;
	 	}
	 	return result;
	 }

	 protected String getScriptKey()
	 {
	 	String result = "";
	 	
	 	if (internalParameterType == INTERNAL_PARAMETER_TYPE_SCRIPT)
	 	{
	 		result = this.scriptKey;
	 	}
	 	return result;
	 }
}
