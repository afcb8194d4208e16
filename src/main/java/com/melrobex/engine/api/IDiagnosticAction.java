package com.melrobex.engine.api;

import java.io.File;

/**
 * IDiagnosticAction encapsulates the abstract idea of a unit of testing. You 
 * can start, reset or cancel a unit of testing. Each unit of 
 * testing will return or gain information including percent complete,
 * a list of events that have taken place and other information. Subclasses of
 * IDiagnosticAction specify how to implement and collect this information and 
 * what defines a valid instance.
 * 
 */
public interface IDiagnosticAction
{
	/**
	 * State codes returned by getState. They are numbered separately from IDiagnosticResult:
	 * COMPLETE here and PASS there are both 3, so comparing a state to a result constant compiles
	 * and can match by accident.
	 */
	public static final int UNKNOWN = 0;	
	/**
	 * The tests assert the raw literal 1 together with "Testing Idle" for an action that has not
	 * been run. Renumbering IDLE breaks them.
	 */
	public static final int IDLE = 1;			
	public static final int INPROGRESS = 2;	
	/**
	 * ExampleMain and the running-scenario test poll until getState equals this value and have no
	 * other exit. An action that never reports COMPLETE keeps them looping.
	 */
	public static final int COMPLETE = 3;		
	/**
	 * OTHER is not among the states listed for getState. Callers that only check for COMPLETE
	 * treat it like any unfinished state.
	 */
	public static final int OTHER = 4;		

	/**
	 * Get the caption of this DiagnosticAction.
	 * 
	 * @return The caption of this DiagnosticAction.
	 */
	public String getCaption();

	/**
	 * Set the caption of this DiagnosticAction.
	 * 
	 * @param caption The caption to set.
	 * @return True if setting the caption was successful.
	 */
	public boolean setCaption(
		String caption);
	
	/**
	 * Get the description of this DiagnosticAction.
	 * 
	 * @return The description of this DiagnosticAction.
	 */
	public String getDescription();

	/**
	 * Set the description of this DiagnosticAction.
	 * 
	 * @param description The description to set.
	 * @return True if setting the description was successful.
	 */
	public boolean setDescription(
		String description);
	
	/**
	 * Get the parameter map of this DiagnosticAction. Subclasses determine what
	 * type of parameters are contained in this parameter map. Some 
	 * implementations may provide an empty parameter map.
	 * 
	 * @return The parameter map of this DiagnosticAction.
	 */
	public IParameterMap getParameterMap();

	/**
	 * Get the state of this DiagnosticAction. This will usually be one of the 
	 * following:
	 * 
	 * UNKNOWN - The test is in an unknown state.
	 * INPROGRESS - The test is currently running.
	 * IDLE - The test is not yet started, or has been paused.
	 * COMPLETE - The test has finished.
	 * 
	 * @return The state of this DiagnosticAction.
	 */
	public int getState();

	/**
	 * Get the current state of this DiagnosticAction represented as a String.
	 * 
	 * @return The current state of this DiagnosticAction represented as a
	 * String.
	 */
	public String getStateString();

	/**
	 * Get the current percent complete of this DiagnosticAction. Percent 
	 * complete is defined as the percentage of the test complete at its current
	 * execution state. A percent complete of 75 for a certain test means 
	 * 75% of the test has been executed.
	 * 
	 * @return The current percent complete of this DiagnosticAction.
	 */
	public int getPercentComplete();

	/**
	 * Get the DiagnosticResult of this DiagnosticAction. This is generally a 
	 * collection of information gathered during the execution of this 
	 * DiagnosticAction and includes information such as the test result and
	 * the event list.
	 * 
	 * @return The DiagnosticResult of this DiagnosticAction.
	 */
	public IDiagnosticResult getDiagnosticResult();

	/**
	 * This is an extension of the IDiagnosticResult list. This is used to 
	 * gather other information about the test that may be considered important.
	 * 
	 * The results returned from the hardware via the standard result codes
	 * are kept separate from additional logs that might be useful for
	 * diagnosing hardware problems.
	 * 
	 * @return The ILogList of this IDiagnosticAction.
	 */
	public ILogList getLogList();

	/**
	 * Determine whether this IDiagnosticAction is supported on the current
	 * system.
	 * 
	 * @return True if the IDiagnosticAction is supported, false otherwise.
	 */
	public boolean isSupported();
	
	/**
	 * Indicates whether the input device(s) for this DiagnosticAction as 
	 * specified by it parameters and fields is valid. This will be true if this
	 * is something that the hardware object can actually test.
	 * 
	 * @return True if the DiagnosticAction has been created and has valid 
	 * execution parameters, false otherwise.
	 */
	public boolean isValid();

	/**
	 * Start this DiagnosticAction. If this DiagnosticAction is paused, for 
	 * example, then this method will resume it. If the DiagnosticAction is 
	 * already running, then this method should do nothing and return false.
	 * 
	 * @return True if the DiagnosticAction started running.
	 */
	public boolean start();

	/**
	 * Cancel or pause this DiagnosticAction.
	 * 
	 * @return True if the DiagnosticAction succeeded in pausing.
	 */
	public boolean cancel();

	/**
	 * Clear any results obtained from this DiagnosticAction.
	 * 
	 * @return True if the DiagnosticAction was reset.
	 */
	public boolean reset();

	/**
	 * A message that can be displayed to a user to inform them of things they 
	 * should do before this IDiagnosticAction is started. The message may be 
	 * empty.
	 * 
	 * @return A message to display to the user before this IDiagnosticAction
	 * is run.
	 */
	public String getPreTestMessage();
	
	/**
	 * Export this IDiagnosticAction to the given File.
	 * 
	 * @param file The File to save the action to.
	 * @return true if file was saved successfully.
	 */
	public boolean saveToFile(
		File file);
 	
	/**
	 * Load an IDiagnosticAction from the given File.
	 * 
	 * @param file The File to load the action from.
	 * @return true if file was loaded successfully.
	 */
	public boolean loadFromFile(
		File file);
	
	/**
	 * Returns the current pass number of this IDiagnosticAction. If this
	 * IDiagnosticAction does not support passes, this method should return 1.
	 *
	 * @return The current pass number of this IDiagnosticAction.
	 */
	public int getCurrentPassCount();

	/**
	 * Returns the total number of passes this IDiagnosticAction is 
	 * configured for. If this IDiagnosticAction does not support passes, 
	 * this method should return 1.
	 *
	 * @return The total number of passes this IDiagnosticAction is 
	 * configured for.
	 */
	public int getTotalPassCount();
	
}
