package com.melrobex.engine.api;

import java.util.List;

/**
 * This IDiagnosticAction is at the highest organizational level. A scenario 
 * describes the entire action of testing and defines the data structure 
 * for the diagnostics of a system by specifying its cycles and tests. 
 * This data structure can be modified, stored on disk and created 
 * based on the input device(s) the user has selected for testing.
 * 
 * <p> An IDiagnosticScenario can be viewed like a tree structure.
 * The root is the scenario, the branches are the cycles, 
 * and the leafs are the tests.
 * 
 * <p>In order to begin testing a scenario, only the scenario need start. This
 * simultaneously starts all of the sub-cycles and sub-tests in proper order.
 * <ul>
 * <li>&lt;IDiagnosticScenario&gt;
 * 	<ul>
 * 	<li>&lt;IDiagnosticCycle&gt;
 *		<ul>
 *		<li>&lt;IDiagnosticTest /&gt;
 *		<li>&lt;IDiagnosticTest /&gt;
 *		<li>&lt;IDiagnosticTest /&gt;
 *		<li>&lt;IDiagnosticTest /&gt;
 *		</ul>
 *	</li>
 *	</li>
 * 	<li>&lt;IDiagnosticCycle&gt;
 *		<ul>
 *		<li>&lt;IDiagnosticTest /&gt;
 *		<li>&lt;IDiagnosticTest /&gt;
 *		<li>&lt;IDiagnosticTest /&gt;
 *		<li>&lt;IDiagnosticTest /&gt;
 *		<li>&lt;IDiagnosticTest /&gt;
 *		</ul>
 *	</li>
 *	</li>
 *	<li>&lt;IDiagnosticCycle&gt;
 *		<ul>
 *		<li>&lt;IDiagnosticTest /&gt;
 *		<li>&lt;IDiagnosticTest /&gt;
 *		<li>&lt;IDiagnosticTest /&gt;
 *		<li>&lt;IDiagnosticTest /&gt;
 *		<li>&lt;IDiagnosticTest /&gt;
 *		<li>&lt;IDiagnosticTest /&gt;
 *		<li>&lt;IDiagnosticTest /&gt;
 *		</ul>
 *	</li>
 *	</li>
 *	</ul>
 *	</li>
 * </ul> 
 * 
 */
public interface IDiagnosticScenario extends IDiagnosticAction
{
	/**
	 * Get the List of IDiagnosticCycle objects that this IDiagnosticScenario
	 * is composed of. The IDiagnosticCycle objects will not be blindly added in
	 * the order they are returned. The order will, at some point, depend on
	 * the system's internal knowledge and projected test time for each
	 * IDiagnosticCycle. The List sent in cannot be modified.
	 * 
	 * @return The List of IDiagnosticCycle objects that this 
	 * IDiagnosticScenario is composed of.
	 */
	public List getDiagnosticCycles();
	

	/**
	 * Sets the List of IDiagnosticCycle objects that this IDiagnosticScenario
	 * encapsulates.
	 * 
	 * @param diagnosticCycles The List of IDiagnosticCycle objects that this
	 * IDiagnosticScenario encapsulates.
	 * @return True If the List of IDiagnosticCycle objects that this
	 * IDiagnosticScenario encapsulates was successfully set.
	 */
	public boolean setDiagnosticCycles(
		List diagnosticCycles);

}
