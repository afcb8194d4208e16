package com.melrobex.engine.api;

/**
 * An association between a primary and a secondary IComponent.
 */
public interface IAssociation extends IComponent
{

	/**
	 * Test associations pair an ITest primary with an IDevice secondary.
	 */
	public IComponent getPrimary();

	public IComponent getSecondary();

}
