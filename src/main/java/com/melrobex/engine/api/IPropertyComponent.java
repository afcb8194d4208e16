package com.melrobex.engine.api;

/**
 * Represents an informational org.pcdr.deploy.engine component configuration value that is defined external to a org.pcdr.deploy.engine component
 * during build time.  This interface contains accessor methods for retrieving the property value as a IComponent.
 *
 */
public interface IPropertyComponent extends IProperty
{
    /**
     * Retrieves the value of the property.
     * @return The parameter value.
     */
    public IComponent getValueComponent();

}
