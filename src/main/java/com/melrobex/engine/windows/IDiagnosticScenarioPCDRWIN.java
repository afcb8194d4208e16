/*
 * Extends the scenario contract so the engine can push overall results with a completion flag, set
 * the scenario state and reach its system.
 */
package com.melrobex.engine.windows;

import com.melrobex.engine.api.IDiagnosticScenario;
import com.melrobex.engine.windows.jni.OverallTestResult;

/**
 * Adds helper functions to IDiagnosticScenario.
 */
public interface IDiagnosticScenarioPCDRWIN extends IDiagnosticScenario
{
	public void updateResults(OverallTestResult theOverallTestResult, boolean complete);
	public void setState(int state);
	public ISystemPCDRWIN getSystem();
}
