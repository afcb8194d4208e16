package com.melrobex.engine.api;

/**
 * Represents a user-modifiable numeric configuration value.  This interface contains
 * methods for retrieving both the current and default parameter values as a
 * Number.  Note that IParameterNumber values can never be null; they are 0
 * by default.
 *
 */
public interface IParameterNumber extends IParameter
{
    /**
     * Retrieves the current value of the parameter.
     * @return The current Number parameter value.
     */
    public Number getValueNumber();

    /**
     * Retrieves the current default value of the parameter.
     * @return The Number parameter default value.
     */
    public Number getDefaultNumber();
}
