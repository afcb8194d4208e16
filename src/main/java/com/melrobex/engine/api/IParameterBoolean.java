package com.melrobex.engine.api;

/**
 * Represents a user-modifiable Boolean configuration value.  This interface contains
 * accessor methods for retrieving both the current and default parameter values as
 * a Boolean.
 *
 */
public interface IParameterBoolean extends IParameter
{
    /**
     * Retrieves the current value of the parameter.
     * @return The current Boolean parameter value.
     */
    public Boolean getValueBoolean();

    /**
     * Retrieves the current default value of the parameter.
     * @return The Boolean parameter default value.
     */
    public Boolean getDefaultBoolean();
}
