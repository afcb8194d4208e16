package com.melrobex.engine.api;

import java.util.Date;

/**
 * IDiagnosticResult encapsulates a semi-collection of information that is 
 * gathered during the execution of a unit of testing and describes the 
 * results wrapped into a single object. IDiagnosticResult is currently the main
 * return value of most units of testing that are implemented by the engine. 
 * Other implementors of IDiagnosticResult can offer their own methods that are
 * soley their own and can be typecast to the IDiagnosticResult specific 
 * to what implementor makes it available.
 * 
 */
public interface IDiagnosticResult
{
	/**
	 * Result codes from getResultValue. They are numbered separately from the state and event
	 * codes: 3 means PASS here, COMPLETE as a state and ERROR as an event type.
	 */
	public static final int UNKNOWN = 0;
	/**
	 * During a passing run, the running-scenario test accepts only NONE or PASS at every level
	 * while the scenario is unfinished.
	 */
	public static final int NONE = 1;
	public static final int COULDNOTSTART = 2;	
	/**
	 * Every level is expected to report PASS once the scenario reaches COMPLETE.
	 */
	public static final int PASS = 3;	
	public static final int FAIL = 4;	
	public static final int NA = 5;		
	/**
	 * Any value other than NONE or PASS during a run, this one included, fails the
	 * running-scenario test.
	 */
	public static final int CANCELLED = 6;
	public static final int OTHER = 7;  

	/**
	 * Returns the time this IDiagnosticResult object was created at. This 
	 * should be automatically generated based on the current time when the
	 * IDiagnosticResult is created.
	 * 
	 * @return The time this IDiagnosticResult object was created at.
	 */
	public Date getTimeStamp();

	/**
	 * Returns the time that this DiagnosticAction started at. This method 
	 * should return null if no start time is known.
	 *  
	 * @return The time that this DiagnosticAction started at or null if not 
	 * known.
	 */
	public Date getStartTime();

	/**
	 * Returns the time that this DiagnosticAction ended at. This method 
	 * should return null if no stop time is known.
	 * 
	 * @return The time that this DiagnosticAction ended at or null if not
	 * known.
	 */
	public Date getEndTime();

	/**
	 * Returns the percentage of whatever this IDiagnosticResult is describing
	 * that is complete. For example, if this result is describing a test that
	 * is 50% done, then this method should return 50. The percent complete of
	 * a IDiagnosticTest, for example, would most likely be the total length
	 * of time that its low level tests take.
	 * 
	 * @return The current percent complete.
	 */
	public int getPercentComplete();

	/**
	 * Returns the result of the test this IDiagnosticResult is describing. 
	 * This may be one of the following values:
	 * <ul>
	 * <li>UNKNOWN</li>
	 * <li>NONE</li>
	 * <li>COULDNOTSTART</li>
	 * <li>PASS</li>
	 * <li>FAIL</li>
	 * <li>NA</li>
	 * <li>CANCELLED</li>
	 * <li>OTHER</li>
	 * 
	 * @return The result of this IDiagnosticResult.
	 */
	public int getResultValue();

	/**
	 * Returns a human readable String describing the result value.
	 * 
	 * @return The result of this IDiagnosticResult as a String.
	 */
	public String getResultValueString();

	/**
	 * Returns the IEventList for this IDiagnosticResult. Returns an 
	 * empty list if no events have been recorded.
	 * 
	 * @return The IEventList for this IDiagnosticResult.
	 */
	public IEventList getEventList();

	/**
	 * Returns a human readable String describing the status
	 *
	 * @return A human readable String describing the status.
	 */
	public String getStatusText();
}
