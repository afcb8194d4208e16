package com.melrobex.engine.api;

/**
 * This is a component within the API for diagnostic and repair operations.  It represents an association between a single test and
 * a single device, a special-purpose case of IAssociation.
 *
 */
public interface ITestAssociation extends IAssociation
{

}
