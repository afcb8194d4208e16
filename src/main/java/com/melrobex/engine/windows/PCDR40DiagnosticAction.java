package com.melrobex.engine.windows;

import com.melrobex.engine.api.IDiagnosticAction;
import com.melrobex.engine.api.IDiagnosticResult;
import com.melrobex.engine.api.ILogList;
import com.melrobex.engine.api.IParameter;
import com.melrobex.engine.api.IParameterMap;

import java.io.File;
import java.util.Date;
import java.util.Iterator;

/**
 * The PCDR40DiagnosticAction is the implementation of the IDiagnosticAction
 * interface for the Microsoft Windows operating systems.
 */
public abstract class PCDR40DiagnosticAction implements IDiagnosticAction
{

	/** A string containing the caption for the diagnostic action. */
	protected String caption;
	/** A string containing the description for the diagnostic action. */
	protected String description;
	/** The current state of the diagnostic action. */
	protected int state;
	/** The completion percentage of the diagnostic action, intended for
	 * numerical information only.*/
	protected int percentComplete;
	/** An integer keeping track of the pass that is currently running while
	 * the test is running. Starts at 1.
	 */
	protected int currentPassCount = 1;
	/** A <em>PCDR40ParameterMap</em> object containing test parameters for this
	 * diagnostic action. */
	protected PCDR40ParameterMap parameterMap;
	/** The <em>IDiagnosticResultPCDRWIN</em> of the diagnostic action. */
	protected IDiagnosticResultPCDRWIN diagnosticResult;
	/** A String with detailed information for the pre-test message. */
	protected String preTestMessageText;

	protected PCDR40LogList logList = null;


	/**
	 * Instantiates and initializes a diagnostic action with the given caption,
	 * description, state and parameter map.
	 *
	 * @param captionIn the caption of the diagnostic action
	 * @param descriptionIn the description of the diagnostic action
	 * @param stateIn the initial state of the diagnostic action
	 * @param parameterMapIn the parameter map of the diagnostic action
	 */
	public PCDR40DiagnosticAction(
		String captionIn,
		String descriptionIn,
		int stateIn,
		PCDR40ParameterMap parameterMapIn )
	{
		caption = captionIn;
		description = descriptionIn;
		state = stateIn;
		percentComplete = 0;
		parameterMap = parameterMapIn;
		// Every action starts with its own result set to none, an empty pre-test message and its
		// own log list.
		diagnosticResult = new PCDR40DiagnosticResult();
		preTestMessageText = "";
		logList = new PCDR40LogList();
	}


	/**
	 * Gets the caption of the diagnostic action.
	 *
	 * @return the caption of the diagnostic action
	 */
	public String getCaption()
	{
		return caption;
	}


	/**
	 * Sets the caption of the diagnostic action.
	 *
	 * @param captionIn the caption of the diagnostic action
	 *
	 * @return true if the caption set was successful, false otherwise
	 */
	public boolean setCaption( String captionIn )
	{
		caption = captionIn;
		return true;
	}


	/**
	 * Gets the description of the diagnostic action.
	 *
	 * @return the description of the diagnostic action
	 */
	public String getDescription()
	{
		return description;
	}


	/**
	 * Sets the description of the diagnostic action.
	 *
	 * @param descriptionIn the description of the diagnostic action
	 *
	 * @return true if the description set was successful, false otherwise
	 */
	public boolean setDescription( String descriptionIn )
	{
		description = descriptionIn;
		return true;
	}


	/**
	 * Retrieves the parameters that configure the diagnostic action.
	 *
	 * @return the parameters that configure the diagnostic action
	 */
	public IParameterMap getParameterMap()
	{
		// The live map is returned, not a copy, so changes made through it affect this action.
		return getParameterMapComplete();
	}


	/**
	 * Allows direct access to the actual parameter map.  This method is
	 * intended for use inside the test battery engine only.
	 *
	 * @return the parameter map for the diagnostic action
	 */
	protected PCDR40ParameterMap getParameterMapComplete()
	{
		return parameterMap;
	}


	/**
	 * Sets the parameter map for the diagnostic action.
	 *
	 * @param parameterMapIn a parameter map for the diagnostic action
	 */
	protected void setParameterMap(
		PCDR40ParameterMap parameterMapIn )
	{
		parameterMap = parameterMapIn;
	}


	/**
	 * Gets the percent completion of the diagnostic action, where a test can
	 * represent the entire completion of the diagnostic, and a diagnostic cycle
	 * can represent the completion percentage of the whole diagnostic.
	 *
	 * @return an integer value between 0 and 100 that represents the completion
	 *         percentage of this diagnostic action
	 */
	public int getPercentComplete()
	{
		return percentComplete;
	}


	/**
	 * Gets the current result of the diagnostic action. This result indicates
	 * such information as whether the diagnostic action was successful and
	 * performance information about the diagnostic action.
	 *
	 * @return the result of the diagnostic action
	 */
	public IDiagnosticResult getDiagnosticResult()
	{
		return diagnosticResult;
	}


	/**
	 * Determines if the diagnostic action is currently supported. If the
	 * diagnostic action is not currently supported, it should not be listed by
	 * the front-end. A diagnostic action may not be supported for one or more
	 * of the following reasons:
	 *
	 * <br><br>
	 *
	 *
	 * <ul>
	 *
	 *   <li>
	 *     The hardware to which the diagnostic action applies is not present.
	 *   </li>
	 *   <li>
	 *     The operating system required by the diagnostic action is not loaded.
	 *   </li>
	 *   <li>
	 *     This diagnostic action is only applicable to specific operating
	 *     systems.
	 *   </li>
	 *   <li>
	 *     Any other condition making the diagnostic action inapplicable to the
	 *     system for which to run the diagnostic action.
	 *   </li>
	 *
	 * </ul>
	 *
	 * @return true if the diagnostic action is supported, false otherwise.
	 */
	public boolean isSupported()
	{
		//
		// TODO: Implement IT!
		//
		return false;
	}


	/**
	 * Determines if the parameters of the diagnostic action are currently valid
	 * ranges or choices.
	 *
	 * @return true if the diagnostic action parameters are valid, false
	 *         otherwise.
	 */
	public boolean isValid()
	{
		//
		// TODO: Implement IT!
		//
		return false;
	}


	/**
	 * Starts the diagnostic action running asynchronously. This method must
	 * change the state of the diagnostic action to testing in progress if the
	 * start was successful and leave the state unchanged if the start error
	 * for any reason.
	 *
	 * @return true if the diagnostic action was successfully started, false
	 *         otherwise
	 */
	public boolean start()
	{
		//
		// TODO: Implement IT!
		//
		return false;
	}


	/**
	 * Cancels the diagnostic action that is currently running. After the cancel
	 * operation is complete, the diagnostic action must be reset automatically.
	 * The front-end must not have to make any additional calls in order to
	 * reset the diagnostic action.
	 *
	 * @return true if the diagnostic successfully canceled.
	 */
	public boolean cancel()
	{
		//
		// TODO: Implement IT!
		//
		return false;
	}


	/**
	 * Saves the current diagnostic action options to a file chosen by the
	 * front-end. Along with the diagnostic action options, enough information
	 * is saved so that the front-end can recognize what type of diagnostic
	 * action the saved file is.
	 *
	 * @param fileIn the location where the diagnostic action options need to be
	 *        saved
	 *
	 * @return true if the save operation was successful, otherwise false
	 */
	public boolean saveToFile( File fileIn )
	{
		//
		// TODO: Implement IT!
		//
		return false;
	}


	/**
	 * Loads the diagnostic action options from a file chosen by the front-end.
	 * If the diagnostic action does not currently support the number of passes
	 * specified in the file or another value for an option specified in the
	 * file, an error must be returned.
	 *
	 * @param fileIn the file from which to load the diagnostic action options
	 *
	 * @return true if the load operation was successful, otherwise false
	 */
	public boolean loadFromFile( File fileIn )
	{
		//
		// TODO: Implement IT!
		//
		return false;
	}


	/**
	 * Gets the logList currently stored in this <em>PCDR40DiagnosticAction</em>
	 *
	 * @return the LogList currently stored
	 */
	public ILogList getLogList()
	{
		return logList;
	}


	/**
	 * Resets the state of the test to idle. If the test is in progress it will
	 * remain unchanged.
	 *
	 * Synchronized so the State does not change between the if statement and
	 * the call to setState
	 *
	 * @return <code>true</code> if the diagnostic action was reset, otherwise
	 *         <code>false</code>
	 *
	 * @see #setState(int)
	 * @see #getState()
	 */
	public synchronized boolean reset()
	{
		// An action in progress is left untouched and false is returned. Any other state,
		// including complete, goes back to idle with result none and 0 percent.
		boolean retBool = false;

		if( state != INPROGRESS )
		{
			setState(IDLE);
			this.percentComplete = 0;
			diagnosticResult.setResultValue(IDiagnosticResult.NONE);
			diagnosticResult.setPercentComplete(0);
			// Only the time stamp is renewed here. The previous start and end times are kept.
			diagnosticResult.setTimeStamps(
					new Date(),
					diagnosticResult.getStartTime(),
					diagnosticResult.getEndTime() );
			retBool = true;
		}

		return retBool;
	}


	/**
	 * Synchronized so a state set from a callback thread cannot fall between the check and the
	 * set in reset(), which already holds the lock when it calls this method.
	 */
	public synchronized void setState( int stateIn )
	{
		state = stateIn;
	}


	public String getPreTestMessage()
	{
		return preTestMessageText;
	}


	public synchronized int getState()
	{
		return state;
	}


	public synchronized String getStateString()
	{
		String retString = null;

		// Only 0 to 3 have text. Other values, such as 4 set by a cycle, read as "Testing Status
		// Unknown".
		switch(state)
		{
			case(UNKNOWN):
				retString = "Testing Status Unknown";
				break;
			case(IDLE):
				retString = "Testing Idle";
				break;
			case(INPROGRESS):
				retString = "Testing In Progress";
				break;
			case(COMPLETE):
				retString = "Testing Complete";
				break;
			default:
				retString = "Testing Status Unknown";
		}
		return retString;
	}


	public int getCurrentPassCount()
	{
		// This starts at 1 unless a subclass changes it.
		return currentPassCount;
	}


	public int getTotalPassCount()
	{
		// The first parameter captioned "Pass Count" in key-set order supplies the total. Without
		// such a parameter the total is 1.
		for(
			Iterator it = parameterMap.keySet().iterator();
			it.hasNext(); )
		{
			String key = (String)it.next();
			IParameter param = parameterMap.get(key);
			if( param.getCaption().equals("Pass Count") )
			{
				// A value that is not a whole number throws NumberFormatException.
				return Integer.parseInt( param.getValueString() );
			}
		}
		return 1;
	}
}
