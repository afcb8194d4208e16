package com.melrobex.engine.windows;

import com.melrobex.common.utility.Utility;
import com.melrobex.engine.api.IDiagnosticAction;
import com.melrobex.engine.api.IDiagnosticResult;
import com.melrobex.engine.api.IDiagnosticTest;
import com.melrobex.engine.windows.jni.TestsetResult;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.Vector;

/**
 * A PCDR40DiagnosticCycle represents a set of IDiagnosticTests that are run
 * with one operation. The results of this are placed in a simple variable that
 * represents the cycle as a whole.
 */
public class PCDR40DiagnosticCycle
	extends PCDR40DiagnosticAction
	implements IDiagnosticCyclePCDRWIN
{

	private Vector diagnosticTestVector;


	public PCDR40DiagnosticCycle(
		String textVariableIn,
		String description,
		List diagnosticTestListIn )
	{
		// starts in the testing idle state (1)
		super(
			textVariableIn,
			description,
			IDLE,
			new PCDR40ParameterMap() );

		// The caller's list is copied, so later changes to it do not affect the cycle. Its
		// elements are not type-checked here.
		diagnosticTestVector = new Vector( diagnosticTestListIn.size() );

		for( int i = 0; i < diagnosticTestListIn.size(); i++ )
		{
			diagnosticTestVector.addElement( diagnosticTestListIn.get(i) );
		}
	}


	/**
	 * Returns a List containing tests included within this cycle. The
	 * Diagnostic Cycle does not need modification capabilities to the returned
	 * Diagnostic Tests.
	 *
	 * @return a vector containing all the diagnostic tests included in the
	 *         cycle executed.
	 */
	public List getDiagnosticTests()
	{
		// A copy is returned so callers cannot change the cycle's list. The test objects
		// themselves are shared.
		return ( new Vector( diagnosticTestVector ) );
	}


	public boolean setDiagnosticTests(List diagnosticTestListIn)
	{
		// The check is all or nothing. A single element that is not an IDiagnosticTest rejects the
		// whole list and keeps the previous one. An empty list is accepted.
		boolean didSetCorrectly = true;

		for( Iterator it = diagnosticTestListIn.iterator(); it.hasNext(); )
		{
			if( !(it.next() instanceof IDiagnosticTest) )
			{
				didSetCorrectly = false;
				break;
			}
		}

		if( didSetCorrectly )
		{
			diagnosticTestVector = new Vector( diagnosticTestListIn );
		}
		return didSetCorrectly;
	}


//////////////////////////////////////////////////////////////////////////////
//
// START - IDiagnosticAction METHODS
//
//////////////////////////////////////////////////////////////////////////////

	/**
	 * Resets the diagnostic cycle and all contained diagnostic tests..
	 *
	 * Synchronized so the State does not change between the if statement and
	 * the call to setState in super.reset().
	 *
	 * @return <code>true</code> if the diagnostic action was successfully reset
	 *         or not running, and <code>false</code> otherwise.  Note that the
	 *         state of any sub-tests that did not reset properly is not
	 *         checked.
	 *
	 * @see com.melrobex.engine.api.IDiagnosticAction#getState()
	 */
	public synchronized boolean reset()
	{
		boolean returnValue = false;

		if (this.state != INPROGRESS)
		{
			// The cycle's own state is reset before its tests.
			returnValue = super.reset();

			for( Iterator it = this.getDiagnosticTests().iterator(); it.hasNext(); )
			{
				IDiagnosticAction diagnosticAction = (IDiagnosticAction)it.next();

				// Reset every test even if an earlier one failed to reset.
				returnValue = diagnosticAction.reset() && returnValue;
			}
		}

		return returnValue;
	}


//////////////////////////////////////////////////////////////////////////////
//
// END - IDiagnosticAction METHODS
//
//////////////////////////////////////////////////////////////////////////////

//////////////////////////////////////////////////////////////////////////////
//
// START - IDiagnosticCyclePCDRWIN METHODS
//
//////////////////////////////////////////////////////////////////////////////

	/**
	 * Cancels this diagnostic cycle by calling the internalCancel() method on
	 * each of its associated diagnostic tests.
	 */
	public void internalCancel()
	{
		// Elements that are not IDiagnosticTestPCDRWIN are skipped.
		for( Iterator it = this.diagnosticTestVector.iterator(); it.hasNext(); )
		{
			Object o = it.next();
			if( o instanceof IDiagnosticTestPCDRWIN )
			{
				((IDiagnosticTestPCDRWIN)o).internalCancel();
			}
		}
	}


	/**
	 * Update any internal variables due to the state of each diagnostic test
	 * running, or having just run.
	 *
	 * @param updateActionIn a format defined variable used to update this
	 *        specific test
	 */
	public void updateResults( TestsetResult updateActionIn )
	{
		//
		// In the event that diagnostic results were not accumulated
		// previously, do that
		//
		if( this.diagnosticResult == null )
		{
			this.diagnosticResult = new PCDR40DiagnosticResult();
		}

		//
		// This section of code updates the diagnostic result.
		//
		int diagnosticActionState = this.getState();
		// -1 means no child has been seen yet. In-progress wins, equal states are kept, and mixed
		// states give 4. For example, children 3,3 give 3, while 3,1 give 4.
		int newDiagnosticState = -1;
		int newDiagnosticResult = IDiagnosticResult.NONE;

		//
		// This is updating the diagnostic results each run if there is
		// more than one test. This is also updating the current state.
		//
		for(
			Iterator it = this.diagnosticTestVector.iterator();
			it.hasNext(); )
		{
			Object o = it.next();
			int childState;
			// Check for a testing in progress or cancelled state
			if( o instanceof IDiagnosticTestPCDRWIN )
			{
				childState =
					((IDiagnosticTestPCDRWIN)o).getState();
				if(
					( childState == INPROGRESS ) ||
					( newDiagnosticState == INPROGRESS ) )
				{
					//
					// If any of the previous children were testing in
					// progress, then set the current diagnostic test to
					// testing in progress
					//
					newDiagnosticState = INPROGRESS;
				}
				else
				{
					//
					// This is here to handle a new parent state, but to
					// handle all "new" children and previous children
					// respectively.
					//
					if( newDiagnosticState == -1 )
					{
						//
						// In the event that we are a new state, use the
						// childState.
						//
						newDiagnosticState = childState;
					}
					else if( childState != newDiagnosticState )
					{
						//
						// In the event that a diagnostic action is not in
						// the same state as any other diagnostic action,
						// then set the state of the diagnostic cycle to
						// partially complete.
						//
						newDiagnosticState = OTHER;
					}
				}

				// Create Diagnostic result for the cycle
				IDiagnosticResultPCDRWIN childDiagnosticResult =
					(IDiagnosticResultPCDRWIN)
						((IDiagnosticTestPCDRWIN)o).getDiagnosticResult();

				if( childDiagnosticResult != null )
				{
					// Cancelled outranks fail, and none is ignored. The first other result is
					// taken, and a later different one gives 7. For example, 3,1,3 gives 3; 3,5
					// gives 7; and 3,4 gives 4, because fail still overrides an earlier 7.
					int childResultValue =
						childDiagnosticResult.getResultValue();

					if(
						( childResultValue == IDiagnosticResult.CANCELLED ) ||
						( newDiagnosticResult == IDiagnosticResult.CANCELLED ) )
					{
						//
						// If any of the previous children were cancelled,
						// then set the current diagnostic test to cancelled
						//
						newDiagnosticResult = IDiagnosticResult.CANCELLED;
					}
					else if(
						( childResultValue == IDiagnosticResult.FAIL ) ||
						( newDiagnosticResult == IDiagnosticResult.FAIL ) )
					{
						//
						// In the event that any test failed, then set the
						// diagnostic cycle to failed.
						//
						newDiagnosticResult = IDiagnosticResult.FAIL;
					}
					else if(
						( childResultValue ==
							newDiagnosticResult ) ||
						( childResultValue == IDiagnosticResult.NONE ) )
					{
						//
						// In the event the diagnostic result for this pass
						// matches the diagnostic result of the previous
						// pass, or is none, continue on.
						//
					}
					else if( newDiagnosticResult == IDiagnosticResult.NONE )
					{
						//
						// No result has been accumulated yet, so take this
						// one.
						//
						newDiagnosticResult = childResultValue;
					}
					else
					{
						//
						// In the event that any diagnostic action had a
						// different result from each other, then we set the
						// diagnostic cycle to partially complete.
						//
						newDiagnosticResult = IDiagnosticResult.OTHER;
					}
				}
			}
		}
		if( newDiagnosticState == -1 )
		{
			newDiagnosticState = UNKNOWN;
		}
		// With no IDiagnosticTestPCDRWIN children, the state becomes 0 and the result stays none.
		this.setState( newDiagnosticState );
		this.diagnosticResult.setResultValue( newDiagnosticResult );

		//
		// This section of code will update the diagnostic cycle and
		// percent completion.
		//
		Calendar startTime = Calendar.getInstance(
			TimeZone.getDefault() );
		if( newDiagnosticState == COMPLETE )
		{
			// Complete forces 100, whatever percent the update reported.
			this.percentComplete = 100;
			this.diagnosticResult.setPercentComplete(100);
		}
		else 	if( updateActionIn != null )
		{
			this.percentComplete = updateActionIn.percentComplete;
			this.diagnosticResult.setPercentComplete(
					updateActionIn.percentComplete );
		}

		//
		// This section of code will update the diagnostic cycle start
		// time, end time, and timestamp. If this is a new state of
		// testing complete, then this is the point where the end time is
		// set to the current time.
		//
		if( updateActionIn != null )
		{
			// The end time is set to now only on the transition into complete. Otherwise it comes
			// from the reported end time stamp. With a null update, the times are left unchanged.
			if(
				( newDiagnosticState == COMPLETE ) &&
					( diagnosticActionState != COMPLETE ) )
			{
				this.diagnosticResult.setTimeStamps(
						startTime.getTime(),
						Utility.convertTimeStamp(
							updateActionIn.startTimeStamp ),
						startTime.getTime() );
			}
			else
			{
				this.diagnosticResult.setTimeStamps(
						startTime.getTime(),
						Utility.convertTimeStamp(
							updateActionIn.startTimeStamp ),
						Utility.convertTimeStamp(
							updateActionIn.endTimeStamp ) );
			}
		}
	}

	@Override
	public void setCurrentPassCount(int currentPassCount) throws IllegalArgumentException
	{

		// Zero is allowed; only negative counts are rejected.
		if(currentPassCount < 0){
			throw new IllegalArgumentException("The pass count must be " +
				"greater than or equal to zero.");
		}

		this.currentPassCount = currentPassCount;
	}

//////////////////////////////////////////////////////////////////////////////
//
// END - IDiagnosticCyclePCDRWIN METHODS
//
//////////////////////////////////////////////////////////////////////////////

}
