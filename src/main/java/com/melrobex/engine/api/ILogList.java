package com.melrobex.engine.api;

import java.net.URL;

/**
 * Encapsulates a list of ILog data with information about the server URL from
 * which the ILogs were retrivied.
 * 
 * The list is similar to the List interface.  Any implementation should include only non-zero ILogs.
 *
 */
public interface ILogList
{
    
    /**
     * Indicates whether or not the list contains one or more non-zero ILogs.
     * @return <code>true</code> if the list contains one or more non-zero ILogs.
     */
    public boolean isEmpty();
    
    /**
     * Indicates the size of a list.  This should return only the number of non-zero items in the
     * list.
     * @return The number of non-zero ILogs in the list.
     */
    public int size();
    
    /**
     * Indicates whether an ILog has been retrieved and is contained in the list.
     * @param log An ILog with which to search.
     * @return <code>true</code> if the ILog was found.
     */
    public boolean contains(ILog log);
    
    /**
     * Retrieves the ILog at the specified index.
     * @param index A index into the internal ILog collection.
     * @return An ILog at the specified index.
     */
    public ILog get(int index);
    
    /**
     * Retrieves the index of the first occurence of a specific an ILog in the list.
     * @param log An ILog to look for in the list.
     * @return An integer representing the index of the first occurence of the specified ILog in the list.
     */
    public int indexOf(ILog log);
    
    /**
     * Retrieves the last index of the first occurence of an ILog in the list.
     * @param log An ILog to look for in the list.
     * @return An integer representing the last index of the first occurence of the ILog in the list.
     */
    public int lastIndexOf(ILog log);
    
    /**
     * Determines whether two ILogLists are the same.
     * @param logList Another ILogList with which to compare.
     * @return <code>true</code> if both lists contain the same size and the same ILogs.
     */
    public boolean equals(ILogList logList);
    
    /**
     * Returns the URL of the server from which the ILogs have been retrieved.
     * @return A URL string.
     */
    public URL getURL();
    
}
