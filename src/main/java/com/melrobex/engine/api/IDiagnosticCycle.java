package com.melrobex.engine.api;

import java.util.List;

/**
 * IDiagnosticCycle is a concept that describes a group of tests or cycles that
 * should be tested together. An IDiagnosticCycle allows the user to group 
 * tests or cycles so that common parameters can be set and to make it easy 
 * for groups of tests to be canceled or paused together.
 * 
 */
public interface IDiagnosticCycle extends IDiagnosticAction
{
	/**
	 * Get the List of IDiagnosticTest objects that this IDiagnosticCycle
	 * is composed of. The IDiagnosticTest objects will not be blindly added in
	 * the order they are returned. The order will, at some point, depend on
	 * the system's internal knowledge and projected test time for each
	 * IDiagnosticTest. The List sent in cannot be modified.
	 * 
	 * @return The List of IDiagnosticTest objects that this IDiagnosticCycle
	 * is composed of.
	 */
	public List getDiagnosticTests();
	
	/**
	 * Sets the List of IDiagnosticTest objects that this IDiagnosticCycle
	 * encapsulates.
	 * 
	 * @param diagnosticTests The List of IDiagnosticTest objects that this
	 * IDiagnosticCycle encapsulates.
	 * @return True if the List of IDiagnosticTest objects that this 
	 * IDiagnosticCycle encapsulates was successfully set. False if the list
	 * contains an IDiagnosticTest that would cause it to not be runnable.
	 */
	public boolean setDiagnosticTests(
		List diagnosticTests);
}
