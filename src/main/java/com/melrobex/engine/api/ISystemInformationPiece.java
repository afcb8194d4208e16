package com.melrobex.engine.api;

/**
 * This interface is for representing a chunk of system information, such as the
 * hostname of the subject computer.
 *
 */
public interface ISystemInformationPiece
{
    /**
     * @return The key as defined by the system information services, such as "System Information Description Header[0]">
     */
    public String getKey();

    /**
     * @return The value as defined by the information source.
     */
    public String getValue();

}
