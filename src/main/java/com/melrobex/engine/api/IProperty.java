package com.melrobex.engine.api;

/**
 * Represents an informational configuration value that is defined external to a org.pcdr.deploy.engine component during build time.
 * It cannot be modified, this interface returns the property's name, data, description, type and a typed method for returning the data.
 *
 */

public interface IProperty
{

    /**
     * Retrieves the words typically used to identify the value.
     * @return The parameter caption.
     */
    public String getCaption();

    /**
     * Retrieves the value's description.
     * @return The parameter description.
     */
    public String getDescription();

    /**
     * Retrieves the value of the property.
     * @return the parameter value.
     */
    public String getValueString();

    /**
     * Indicates whether two IPropertys are equal and provide the same
     * property value.
     * @param inProperty The IProperty with which to perform the comparison.
     * @return <code>true</code> if both IPropertys implement the same
     *         subinterface of IProperty and have the same property value.
     */
    public boolean equals(IProperty inProperty);

}
