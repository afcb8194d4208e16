package com.melrobex.engine.api;

/**
 * Represents a user-modifiable configuration value.  This interface contains
 * methods for retrieving the current and default value of this parameter in
 * its String form, along with identifying information about the parameter.
 * <p>
 * This interface is designed for use in conjuction with subinterfaces that
 * provide methods for retrieving the parameter value or default value in a
 * typed fashion.
 *
 */
public interface IParameter
{
   	/**
	 * Type identifier for clients that do not use RTTI to determine the
	 * IParameter subinterface implemented by a particular IParameter.
	 */
	public static final int	STRING  = 0;

	/**
	 * Type identifier for clients that do not use RTTI to determine the
	 * IParameter subinterface implemented by a particular IParameter.
	 */
	public static final int BOOLEAN = 1;

	/**
	 * Type identifier for clients that do not use RTTI to determine the
	 * IParameter subinterface implemented by a particular IParameter.
	 */
	public static final int BYTE = 2;

	/**
	 * Type identifier for clients that do not use RTTI to determine the
	 * IParameter subinterface implemented by a particular IParameter.
	 */
	public static final int DOUBLE = 3;

	/**
	 * Type identifier for clients that do not use RTTI to determine the
	 * IParameter subinterface implemented by a particular IParameter.
	 */
	public static final int FLOAT = 4;

	/**
	 * Type identifier for clients that do not use RTTI to determine the
	 * IParameter subinterface implemented by a particular IParameter.
	 */
	public static final int INTEGER = 5;

	/**
	 * Type identifier for clients that do not use RTTI to determine the
	 * IParameter subinterface implemented by a particular IParameter.
	 */
	public static final int LONG = 6;

	/**
	 * Type identifier for clients that do not use RTTI to determine the
	 * IParameter subinterface implemented by a particular IParameter.
	 */
	public static final int SHORT = 7;


	/**
	 * Type identifier for clients that do not use RTTI to determine the
	 * IParameter subinterface implemented by a particular IParameter.
	 */
	public static final int CHOICE = 8;


	/**
	 * Type identifier for clients that do not use RTTI to determine the
	 * IParameter subinterface implemented by a particular IParameter.
	 */
	public static final int RANGE = 9;


    /**
     * Retrieves the short caption assigned to the parameter.
     * @return The parameter caption.
     */
    public String getCaption();

    /**
     * Retrieves the long description for this parameter.
     * @return The parameter description.
     */
    public String getDescription();

    /**
     * Retrieves the current value of the parameter.
     * @return the current parameter value.
     */
    public String getValueString();

    /**
     * Retrieves the current default value of the parameter.
     * @return The parameter default value.
     */
    public String getDefaultString();

    /**
     * Retrieves the valid type of the parameter.
     * @return The parameter type, represented by an integer code.
     */
    public int getType();
    
    /**
     * Retrieves the valid type of the parameter as a string.
     * @return The parameter type string.
     */
    public String getTypeString();

    /**
     * Indicates whether two IParameters are equal and provide the same
     * parameter values.
     * @param inParameter The IParameter with which to perform the comparison.
     * @return <code>true</code> if both IParameters implement the same
     *         subinterface of IParameter and have the same parameter value.
     */
    public boolean equals(IParameter inParameter);
}
