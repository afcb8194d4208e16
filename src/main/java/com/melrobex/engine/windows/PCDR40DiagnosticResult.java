package com.melrobex.engine.windows;

import com.melrobex.engine.api.IEventList;
import com.melrobex.engine.windows.jni.PcdrAPI;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * The PCDR40DiagnosticResult is a Windows-specific implementation of the
 * IDiagnosticResult interface.
 */
public class PCDR40DiagnosticResult implements IDiagnosticResultPCDRWIN
{

	private Date timeStamp;
	private Date startTime;
	private Date endTime;
	private int percentComplete;
	private int result;
	private String statusText;
	private PCDR40EventList eventList;


	/**
	 * Instantiates and initializes a PCDR40DiagnosticResult to default values.
	 */
	public PCDR40DiagnosticResult()
	{
		Calendar now = Calendar.getInstance( TimeZone.getDefault() );
		timeStamp = now.getTime();
		timeStamp = null;

		// Calendar months start at 0, so this is 1 January 2000 at 00:00:00 in the default time
		// zone. set() leaves the millisecond field at its current value.
		now.set( 2000, 0, 1, 0, 0, 0 );
		startTime = now.getTime();

		// The end time starts equal to the start time.
		endTime = now.getTime();

		percentComplete = 0;
		result = NONE;
		statusText = "";
		eventList = new PCDR40EventList();
	}


	/**
	 * Gets the time stamp when this result was retrieved.
	 *
	 * @return a <code>Date</code> object representing the time stamp when this
	 *         result was retrieved
	 */
	public Date getTimeStamp()
	{
		// This is null until setTimeStamps is called.
		return timeStamp;
	}


	/**
	 * Gets the time when the diagnostic action was started.  If the diagnostic
	 * action has not started, then this method returns a <em>Date</em> of
	 * January 1, 2000 0:0:0 .
	 *
	 * @return a <em>Date</em> object representing the time the diagnostic action
	 *         was started
	 */
	public Date getStartTime()
	{
		return startTime;
	}


	/**
	 * Gets the time when the diagnostic action was completed or cancelled.  If
	 * the diagnostic action has not started, then this method returns a
	 * <em>Date</em> of January 1, 2000 0:0:0 .
	 *
	 * @return a <em>Date</em> object reprenseting the time the diagnostic cycle
	 *         was completer or cancelled
	 */
	public Date getEndTime()
	{
		return endTime;
	}


	/**
	 * Gets the overall percentage completion that the diagnostic action has
	 * finished.
	 *
	 * @return the percentage completion that the diagnostic action has finished
	 */
	public int getPercentComplete()
	{
		return percentComplete;
	}


	/**
	 * Gets the overall PASS or FAIL result of the diagnostic action. This value
	 * represents the overall PASS or FAIL of all test passes run since the
	 * diagnostic action was last <br>reset</br> if it has been started or
	 * <br>started</br> if it has just been restarted. This value reflects only
	 * the 0 or 1 result for multiple passes and does not represent an average
	 * result.
	 * <br>
	 *
	 * The following illustrates this result value:
	 * <br>
	 *
	 * <ul>
	 *
	 * <li>If all passes for a diagnostic action PASSED then the result is the
	 *     DIAGNOSTIC_RESULT_PASSED value.</li>
	 *
	 * <li>If any of the passes for a diagnostic action FAILED then the result
	 *     is the DIAGNOSTIC_RESULT_FAILED value.</li>
	 *
	 * <li>If all passes are currently in progress, idle, or cancelled then the
	 *     result is the DIAGNOSTIC_RESULT_NONE value.</li>
	 *
	 * </ul>
	 *
	 * <br>
	 *
	 * Note: If a cancel request is received, all currently running tests will
	 * stop and the resultValue will be set to <em>RESULT_CANCELED</em>
	 *
	 * @return pass fail summary for all passes run since test started or
	 *         restarted
	 */
	public int getResultValue()
	{
		return result;
	}


	/**
	 * Convert a value passed back from the JNI Interface to one usable in this
	 * class
	 *
	 * @param statusIn value returned from JNI - native_getStatus().
	 */
	public void convertAndSetResultValue( int statusIn )
	{
		// Status mapping: 0 gives pass (3), 1 gives fail (4), 2 and 3 give not applicable (5), and
		// 4 gives cancelled (6). 5 and 7 give none (1), and any other status, including 6, gives
		// unknown (0).
		switch( statusIn )
		{
			case(PcdrAPI.PCDRDLL_TESTRESULT_SUCCESS):
				result = PASS;
				break;
			case(PcdrAPI.PCDRDLL_TESTRESULT_FAIL):
				result = FAIL;
				break;
			case(PcdrAPI.PCDRDLL_TESTRESULT_NA):
				result = NA;
				break;
			case(PcdrAPI.PCDRDLL_TESTRESULT_NOTRUN):
				result = NA;
				break;
			case(PcdrAPI.PCDRDLL_TESTRESULT_ABORTED):
				result = CANCELLED;
				break;
			case(PcdrAPI.PCDRDLL_TESTRESULT_TESTING):
			case(7):
				result = NONE;
				break;
			default:
				result = UNKNOWN;
		}
	}


	public void setResultValue( int resultIn )
	{
		// No range check is made. The value 7 set by a cycle reads as "Other" in
		// getResultValueString.
		result = resultIn;
	}


	/**
	 * Gets a textual string representation of the overall pass/fail result of
	 * the diagnostic action.
	 *
	 * @return a textualstring representation of the overall pass/fail result of
	 *         the diagnostic action
	 */
	public String getResultValueString()
	{
		String retStr;
		// Values with no case here, such as 2 and 7, read as "Other".
		switch( result )
		{
			case( UNKNOWN ):
				retStr = "Unknown";
				break;
			case( NONE ):
				retStr = "None";
				break;
			case( PASS ):
				retStr = "Pass";
				break;
			case( FAIL ):
				retStr = "Fail";
				break;
			case( NA ):
				retStr = "N/A";
				break;
			case( CANCELLED ):
				retStr = "Cancelled";
				break;
			default:
				retStr = "Other";
		}
		return retStr;
	}


	/**
	 * Gets the status text message currently associated with the diagnostic
	 * action. The status text message is used to provide additional detail
	 * about why a diagnostic action has failed, in the event of a failure.
	 *
	 * @return the status text message associated with the diagnostic action
	 */
	public String getStatusText()
	{
		return statusText;
	}


	/**
	 * Gets the list of all interesting events that occurred during the pass.
	 * Interesting events include any device or software detected errors and
	 * descriptions as well as any warnings. This list should be used to display
	 * any additional detailed information about the result of the diagnostic
	 * pass and in the event of a failure, that may be of use in helping to
	 * identify the exact location of the failure.
	 *
	 * @return a list of all interesting events that occurred during the pass
	 */
	public IEventList getEventList()
	{
		return eventList;
	}

	/**
	 * Sets the time stamp, start time and end time.
	 */
	public void setTimeStamps(final Date time, final Date start, final Date end)
	{
		 // The Date objects are kept as passed, not copied, so later changes to them show up here.
		 timeStamp = time;
		 startTime = start;
		 endTime = end;
	}

	public void setPercentComplete( int percentCompleteIn )
	{
		// No check is made that the value lies within 0 to 100.
		percentComplete = percentCompleteIn;
	}
}
