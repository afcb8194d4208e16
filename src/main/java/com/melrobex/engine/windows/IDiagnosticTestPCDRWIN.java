/*
 * Extends the diagnostic test contract with an indexed update from the jni TestResult and an
 * internal cancel.
 */
package com.melrobex.engine.windows;

import com.melrobex.engine.api.IDiagnosticTest;
import com.melrobex.engine.windows.jni.TestResult;

/**
 * Adds helper functions to IDiagnosticTest.
 */
public interface IDiagnosticTestPCDRWIN extends IDiagnosticTest
{
	public void updateResults(TestResult theTestResult,int index);
	public void internalCancel();
}
