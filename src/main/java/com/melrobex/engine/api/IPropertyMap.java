package com.melrobex.engine.api;

import java.util.Set;

/**
 * Defines the structure of a map that contains IPropertys.  A map is used here
 * rather than a list or an array because it makes locating a particular property easier
 * and more robust (as long as the key is know -- which it should be).
 *
 */
public interface IPropertyMap
{

    /**
     * Lookup keys shared by implementations and callers. Changing one of these strings stops
     * lookups of properties stored under the old value.
     */
    public static final String KEY_PROPERTY_PREFIX_TEST_PACKAGE = "testPackage";
    /**
     * As with testPackage above, the constant name marks this as the leading part of a key, so
     * full keys may carry more text after it.
     */
    public static final String KEY_PROPERTY_PREFIX_DEVICE_TYPE = "deviceType";
    public static final String KEY_PROPERTY_CAPTION = "caption";
    public static final String KEY_PROPERTY_DESCRIPTION = "description";
    public static final String KEY_PROPERTY_IMAGE_PATH = "imagePath";
	
    /**
     * Retrieves a Set view of the map's keys, which can be used to query and
     * modify the content of the underlying map.
     * @return A Set view of the map's keys.
     */
    public Set keySet();

    /**
     * Returns the number of properties stored in the map.  Note that maps store
     * both key and value so the actual image of the map is double this.
     * @return The number of properties in the map.
     */
    public int size();

    /**
     * Indicates whether the map contains an IProperty with a particular key.
     * @param key The key that is used to store and retrieve IPropertys.
     * @return <code>true</code> if the map contains an IProperty with the specified key.
     */
    public boolean containsKey(String key);

    /**
     * Retrieves the value of an IProperty specified by a key.
     * @param key The key that is used to store and retrieve IPropertys.
     * @return The IProperty found at the index specified by the key.
     */
    public IProperty get(String key);

    /**
     * Indicates whether two IPropertyMaps are equal and provide the same
     * collection of IPropertys.
     * @param propertyMap The IPropertyMap with which to perform the comparison.
     * @return <code>true</code> if both IPropertyMaps contains the same keys
     *         and provide the same IPropertys.
     */
    public boolean equals(IPropertyMap propertyMap);
}
