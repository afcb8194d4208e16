package com.melrobex.engine.windows;

import com.melrobex.common.utility.Utility;
import com.melrobex.engine.api.IDiagnosticResult;
import com.melrobex.engine.api.ITestAssociation;
import com.melrobex.engine.windows.jni.PcdrAPI;
import com.melrobex.engine.windows.jni.TestResult;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Implementation of the IDiagnosticTest interface.  Represents a diagnostic 
 * test in a map.  A diagnostic test has its own parameters that determine how 
 * it runs.
 * <p>
 * Note: Since diagnostic tests may be inserted into many diagnostic cycles,
 * calling methods to start it and get results on many diagnostic cycles may
 * cause race conditions.  These objects are not thread safe.
 */
public class PCDR40DiagnosticTest
extends PCDR40DiagnosticAction
implements IDiagnosticTestPCDRWIN
{
	/** The test association this diagnostic test uses to perform its tests. */
	private ITestAssociation testAssociation;

	/**
	 * Standard constructor.
	 * @param caption The caption to give this diagnostic test.
	 * @param description The description to give the diagnostic test.
	 * @param testAssociation The test association this diagnostic test uses to
	 * perform its tests.
	 */
	public PCDR40DiagnosticTest(String caption, String description, 
			ITestAssociation testAssociation)
	{
		// A test starts in state 1 with a plain parameter map.
		super(caption, description, IDLE, 
				new PCDR40ParameterMap());
		
		this.testAssociation = testAssociation;
	}

	/* (non-Javadoc)
	 * Returns <code>true</code> if the parameters set on the diagnostic test
	 * are valid.  Currently always returns <code>true</code>.
	 * 
	 * TODO: Actually implement a meaningful result here.
	 * @see com.melrobex.engine.api.IDiagnosticTest#isValid()
	 */
	public boolean isValid()
	{
		return true;
	}

	/* (non-Javadoc)
	 * Returns the test association that represents the test and device that 
	 * this diagnostic test will run.
	 * @see com.melrobex.engine.api.IDiagnosticTest#getTestAssociation()
	 */
	public ITestAssociation getTestAssociation()
	{
		return testAssociation;
	}

	/* (non-Javadoc)
	 * Sets the test association that represents the test and device that the 
	 * diagnostic test will run.
	 * @see com.melrobex.engine.api.IDiagnosticTest#setTestAssociation(com.melrobex.engine.api.ITestAssociation)
	 */
	public boolean setTestAssociation(ITestAssociation testAssociation)
	{
		// Accepts any value, including null, and always reports success.
		this.testAssociation = testAssociation;
		
		return true;
	}

	/**
	 * Resets this diagnostic test.  Returns the result of the reset unless
	 * the test is in state 2, in which case it returns <code>false</code> and
	 * does nothing.
	 */
	public synchronized boolean reset()
	{
		boolean result = false;

		// A running test is never reset.
		if (state != INPROGRESS)
		{
			result = super.reset();
		}

		return result;
	}
 
	public void internalCancel()
	{
		// Only a test that has not started is marked finished; running or finished tests keep
		// their state.
		if (state == IDLE)
		{ state = COMPLETE; }
	}

	/**
	 * Updates the results values of this test case.  Sets the result value,
	 * percentage complete and time stamps of this test case based on the values
	 * from the given test result and updates the state of this test case based
	 * on the result code of the given test result.
	 */
	public void updateResults(TestResult result, int testIndex)
	{
		if (diagnosticResult == null) 
		{ diagnosticResult = new PCDR40DiagnosticResult(); }

		if (result != null)
		{
		  // The engine code is converted first because the state checks below read the converted
		  // value.
		  diagnosticResult.convertAndSetResultValue(result.testResult);
		}

		if (result != null)
		{ 
			// Checks run in order. Engine code 3 below 100% goes back to state 1 and code 5 means
			// state 2. Otherwise the test is finished when the converted value is not 1 or
			// completion is 100. If none applies, the state is unchanged.
			if ((result.testResult == PcdrAPI.PCDRDLL_TESTRESULT_NOTRUN) && (result.percentComplete != 100))
		    { setState(IDLE);  }
			else if (result.testResult == PcdrAPI.PCDRDLL_TESTRESULT_TESTING)
		    { setState(INPROGRESS); }
			else if (diagnosticResult.getResultValue() != IDiagnosticResult.NONE || result.percentComplete == 100) 
			{ setState(COMPLETE); }
		}

		if (result != null)
		{
			Calendar c = Calendar.getInstance(TimeZone.getDefault());

			percentComplete = result.percentComplete;
			diagnosticResult.setPercentComplete(result.percentComplete);

			diagnosticResult.setTimeStamps(c.getTime(), 
				Utility.convertTimeStamp(result.startTimeStamp),
				Utility.convertTimeStamp(result.endTimeStamp));
		}
	}
}
