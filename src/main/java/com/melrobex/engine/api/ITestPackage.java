package com.melrobex.engine.api;

/*
 * Taxonomy
 * Logical groupings of ITests.  Policies contain Taxonomies,
 * which contain ITests.
 * 
 */
public interface ITestPackage extends IComponent
{

}
