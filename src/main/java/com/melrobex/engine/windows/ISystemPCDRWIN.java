/*
 * Extends the system contract with access to the PcdrAPI object, the Java diagnostic agent and the
 * component vector, plus a test lookup by API subtest symbolic name.
 */
package com.melrobex.engine.windows;

import com.melrobex.engine.api.ISystem;
import com.melrobex.engine.windows.jni.PcdrAPI;

import java.util.Vector;

/**
 * Adds helper functions to ISystem.
 */
public interface ISystemPCDRWIN extends ISystem
{
	public PcdrAPI getPcdrApi();
	public PCDR40JavaDiagnosticAgent getJavaDiagnosticAgent();
	public Vector getComponentVector();
	public ITestPCDRWIN getEventApiSubtestSymbolicName(String apiSubtestSymbolicName);
}
