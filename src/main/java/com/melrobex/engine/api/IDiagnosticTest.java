package com.melrobex.engine.api;

/**
 * IDiagnosticTest is a single unit of testing for a single ITest.
 * 
 */
public interface IDiagnosticTest extends IDiagnosticAction
{
	/**
	 * Get the ITestAssociation for this IDiagnosticTest. This is an 
	 * association between an IDevice and an ITest that can be tested together.
	 * 
	 * @return The ITestAssociation for this IDiagnosticTest.
	 */
	public ITestAssociation getTestAssociation();
	
	/**
	 * Set the ITestAssociation for this IDiagnosticTest.
	 * 
	 * @param testAssociation The ITestAssociation for this IDiagnosticTest.
	 * @return The true if the ITestAssociation was set successfully.
	 */
	public boolean setTestAssociation(
		ITestAssociation testAssociation);
}
