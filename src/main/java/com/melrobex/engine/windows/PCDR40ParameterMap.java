package com.melrobex.engine.windows;

import com.melrobex.engine.api.IParameter;
import com.melrobex.engine.api.IParameterMap;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Parameters keyed by name. Script subclasses build each key as section plus key with no
 * separator.
 */
public class PCDR40ParameterMap implements IParameterMap
{

	protected HashMap	map	= new HashMap();

	/**
	 * Constructor for PCDR40ParameterMap.
	 */
	public PCDR40ParameterMap()
	{
		super();
	}

	/**
	 * Validates a new value for the specified parameter.
	 */
	public boolean validateValue(String key, Serializable value)
	{
		// TODO: Need to implement
        return true;
    }

	/**
	 * Changes the mapping for the specified key to the specified value in this map.
	 */
	public boolean modifyValue(String key, Serializable value)
	{
		boolean modified = false;
		Object vo = map.get(key);

		if (vo != null && vo instanceof PCDR40Parameter)
		{
			((PCDR40Parameter) vo).setValue(value);
			modified = true;
		}

		return modified;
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
	protected Object put(Object key, PCDR40Parameter value)
	{
		return map.put(key, value);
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
	public boolean equals(IParameterMap m)
	{
		boolean equals = false;

		// Check size
		if (map.size() == m.size())
		{
			Iterator i = map.keySet().iterator();
			boolean allEqual = true;
			while (i.hasNext() && allEqual)
			{
				String key = (String) i.next();
				Object vo = map.get(key);
				IParameter p = m.get(key);
				if (vo instanceof PCDR40Parameter && p instanceof PCDR40Parameter)
				{
					if (!((PCDR40Parameter) vo).equals(p))
					{
						allEqual = false;
					}
				}
				else
				{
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
	 * @see IParameterMap#get(String)
	 */
	public IParameter get(String key)
	{
		return (IParameter) map.get(key);
	}

	/**
	 * @see IParameterMap#keySet()
	 */
	public Set keySet()
	{
		return new HashSet(map.keySet());
	}

	/**
	 * @see IParameterMap#size()
	 */
	public int size()
	{
		return map.size();
	}

}
