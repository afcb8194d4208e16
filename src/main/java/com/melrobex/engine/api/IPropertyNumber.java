package com.melrobex.engine.api;

/**
 * Represents an informational numeric configuration value that is defined external to a org.pcdr.deploy.engine component during build time.  This interface contains
 * accessor methods for retrieving the property value as a Number.
 *
 */
public interface IPropertyNumber extends IProperty
{
    /**
     * Retrieves the value of the property.
     * @return The parameter value.
     */
    public Number getValueNumber();

}
