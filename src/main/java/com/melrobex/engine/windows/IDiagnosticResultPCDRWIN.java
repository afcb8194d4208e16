/*
 * Extends the diagnostic result contract with setters for the result value (raw or converted), the
 * start, end and result timestamps, and percent complete.
 */
package com.melrobex.engine.windows;

import com.melrobex.engine.api.IDiagnosticResult;

import java.util.Date;

public interface IDiagnosticResultPCDRWIN extends IDiagnosticResult
{
	public void convertAndSetResultValue(int theResultValue);
	public void setResultValue(int theResultValue);
	public void setTimeStamps(Date diagnosticStartTime, Date diagnosticEndTime, Date resultTimeStamp);
	public void setPercentComplete(int percentComplete);
}
