/*
 * Extends the diagnostic cycle contract with engine calls that feed in testset results, cancel
 * internally and set the current pass count.
 */
package com.melrobex.engine.windows;

import com.melrobex.engine.api.IDiagnosticCycle;
import com.melrobex.engine.windows.jni.TestsetResult;

/**
 * Adds helper functions to IDiagnosticCycle.
 */
public interface IDiagnosticCyclePCDRWIN extends IDiagnosticCycle
{
	public void updateResults(TestsetResult theTestsetResult);
	public void internalCancel();
	public void setCurrentPassCount(int currentPassCount);
}
