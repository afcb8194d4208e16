package com.melrobex.engine.windows;

import com.melrobex.engine.api.IProperty;
import com.melrobex.engine.api.IPropertyMap;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Properties keyed by name. The caption, description and imagePath helpers use fixed lowercase
 * keys.
 */
public class PCDR40PropertyMap implements IPropertyMap, java.io.Serializable
{

	protected HashMap	map;

	/**
	 * Constructor for PCDR40PropertyMap.
	 */
	public PCDR40PropertyMap()
	{
		super();
		map = new HashMap();
	}

	/**
	 * Copy Constructor for PCDR40PropertyMap.
	 * 
	 * @param pm
	 */
	public PCDR40PropertyMap(PCDR40PropertyMap pm)
	{
		super();
		map = new HashMap(pm.map);
	}

	/**
	 * Protected helper to put objects in the map.
	 * 
	 * @param key
	 *            The key with which the specified value is to be associated.
	 * @param value
	 *            The value to be associated with the specified key.
	 * @return the previous value associated with specified key, or null if there was no mapping for key. A null return can also indicate that the map previously associated null with the specified key.
	 * @see java.util.Map#put(Object, Object)
	 */
	protected Object put(Object key, PCDR40Property value)
	{
		return map.put(key, value);
	}

	/**
	 * Protected helper to put objects in the map.
	 * 
	 * @param value
	 *            The value to be associated with the "caption" key.
	 */
	protected void putCaptionProperty(String value)
	{
		map.put("caption", new PCDR40Property("Caption", "", value));
	}

	/**
	 * Helper method to get the Caption property.
	 * 
	 * @return the Caption property
	 */
	protected String getCaptionProperty()
	{
		String caption = "";
		Object vo = map.get("caption");
		if (vo != null && vo instanceof PCDR40Property)
		{
			caption = ((PCDR40Property) vo).getValueString();
		}
		return caption;
	}

	/**
	 * Protected helper to put objects in the map.
	 * 
	 * @param value
	 *            The value to be associated with the "description" key.
	 */
	protected void putDescriptionProperty(String value)
	{
		map.put("description", new PCDR40Property("Description", "", value));
	}

	/**
	 * Helper method to get the Description property.
	 * 
	 * @return the Description property
	 */
	protected String getDescriptionProperty()
	{
		String description = "";
		Object vo = map.get("description");
		if (vo != null && vo instanceof PCDR40Property)
		{
			description = ((PCDR40Property) vo).getValueString();
		}
		return description;
	}

	/**
	 * Protected helper to put objects in the map.
	 * 
	 * @param value
	 *            The value to be associated with the "imagePath" key.
	 */
	protected void putImagePathProperty(String value)
	{
		map.put("imagePath", new PCDR40Property("Image Path", "", value));
	}

	/**
	 * Returns true if this map contains a mapping for the specified key.
	 * 
	 * @param key
	 *            key whose presence in this map is to be tested.
	 * @return true if this map contains a mapping for the specified key.
	 */
	public boolean containsKey(String key)
	{
		return map.containsKey(key);
	}

	/**
	 * Compares the specified map with this map. Returns true if the two maps represent the same mappings.
	 * 
	 * @param m
	 *            Map to be compared for equality with this map.
	 * @return true if the specified map is equal to this map.
	 */
	public boolean equals(IPropertyMap m)
	{
		boolean equals = false;

		// Check size
		if (map.size() == m.size())
		{
			Iterator i = map.keySet().iterator();
			// Stays true only while every entry compared so far matches.
			boolean allEqual = true;
			while (i.hasNext() && allEqual)
			{
				String key = (String) i.next();
				Object vo = map.get(key);
				IProperty p = m.get(key);
				if (vo instanceof PCDR40Property && p instanceof PCDR40Property)
				{
					if (!((PCDR40Property) vo).equals(p))
					{
						allEqual = false;
					}
				}
				else
				{
					// A missing entry matches only a missing entry.
					if (vo == null || p == null)
					{
						if (vo != p)
						{
							allEqual = false;
						}
					}
					else if (!vo.equals(p))
					{
						allEqual = false;
					}
				}
			}
			if (allEqual)
			{
				equals = true;
			}
		}

		return equals;
	}

	/**
	 * @see IPropertyMap#get(String)
	 */
	public IProperty get(String key)
	{
		return (IProperty) map.get(key);
	}

	/**
	 * @see IPropertyMap#keySet()
	 */
	public Set keySet()
	{
		return new HashSet(map.keySet());
	}

	/**
	 * @see IPropertyMap#size()
	 */
	public int size()
	{
		return map.size();
	}

}
