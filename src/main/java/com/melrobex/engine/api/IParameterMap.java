package com.melrobex.engine.api;

import java.io.Serializable;
import java.util.Set;

/**
 * Defines the structure of a map that contains IParameters.  A map is used here
 * rather than a list or an array because it makes locating a particular parameter
 * easier and more robust (as long as the key is know --  which it should be).
 *
 */
public interface IParameterMap
{
    /**
     * Retrieves a set view of the map's keys, which can be used to query and
     * modify the content of the underlying map.
     * @return A Set view of the map's keys.
     */
    public Set keySet();

    /**
     * Returns the number of parameters stored in the map.  Note that maps store
     * both key and value so the actual image of the map is double this.
     * @return The number of parameters in the map.
     */
    public int size();

    /**
     * Indicates whether the map contains an IParameter with a particular key.
     * @param key The key that is used to store and retrieve IParameters.
     * @return <code>true</code> if the map contains an IParameter with the specified key.
     */
    public boolean containsKey(String key);

    /**
     * Retrieves the value of an IParameter specified by a key.
     * @param key The key that is used to store and retrieve IParameters.
     * @return The IParameter found at the index specified by the key.
     */
    public IParameter get(String key);

   /**
     * Modify a parameter's value.
     * @param key A key for a particular parameter.
     * @param inValue The new value to be assigned to the parameter.
     * @return <code>true</code> if the map contains an IParameter with the
     *         specified key and its value was changed.
     */
    public boolean modifyValue(String key, Serializable inValue);

    /**
     * Validate a parameter's value.
     * @param key A key for a particular parameter.
     * @param inValue The value to be validated.
     * @return <code>true</code> if the value provided is valid for the particular parameter.
     */
    public boolean validateValue(String key, Serializable inValue);

    /**
     * Indicates whether two IParameterMaps are equal and provide the same
     * collection of IParameters.
     * @param paramMap The IParameterMap with which to perform the comparison.
     * @return <code>true</code> if both IParameterMaps contains the same keys
     *         and provide the same IParameters.
     */
    public boolean equals(IParameterMap paramMap);
}
