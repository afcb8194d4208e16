package com.melrobex.engine.api;

/**
 * This interface is for collecting and providing systems information.
 *
 */
public interface ISystemInformationCollector
{
    /**
     * Returns an array of system information.  Each item in the array
     * describes a chunk of system information, MicroSoft System Information
     * Headers and descriptive text.
     *
     * @return The system information array.
     */
    ISystemInformationPiece[] getSystemInformation();
}
