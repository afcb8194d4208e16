package com.melrobex.engine.api;

/**
 * Represents an informational Boolean configuration value that is defined external to a org.pcdr.deploy.engine component during build time.  This interface contains
 * accessor methods for retrieving the property value as a Boolean.
 *
 */
public interface IPropertyBoolean extends IProperty
{
    /**
     * Retrieves the value of the property.
     * @return The Boolean parameter value.
     */
    public Boolean getValueBoolean();

}
