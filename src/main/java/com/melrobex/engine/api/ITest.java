package com.melrobex.engine.api;

/**
 * This is a component within the API for diagnostic and repair operations.  It represents a test that can be run on the system
 * to diagnose or repair a component on the system.
 *
 */
public interface ITest extends IComponent
{

}
