package com.melrobex.engine.api;

/**
 * Represents a user-modifiable numeric configuration value with upper and lower
 * typed range limits.  This interface contains methods for retrieving the minimum and
 * maximum values of the range.  IParameterRangeNumber values are valid if they
 * lie between and including their range limits.
 *
 */
public interface IParameterNumberRange extends IParameterNumber
{
    /**
     * Retrieves the minimum value of the range.
     * @return The Number parameter minimum range value.
     */
    public Number getMin();

    /**
     * Retrieves the maximum value of the range.
     * @return The Number parameter maximum range value.
     */
    public Number getMax();
}
