package com.melrobex.engine.windows;

import com.melrobex.common.log.Logger;
import com.melrobex.common.log.PcdrCategory;
import com.melrobex.common.utility.Utility;
import com.melrobex.engine.api.IDiagnosticAction;
import com.melrobex.engine.api.IDiagnosticCycle;
import com.melrobex.engine.api.IDiagnosticResult;
import com.melrobex.engine.api.IParameter;
import com.melrobex.engine.api.ITestAssociation;
import com.melrobex.engine.api.exceptions.DongleRequiredException;
import com.melrobex.engine.windows.jni.OverallTestResult;
import com.melrobex.engine.windows.jni.PcdrAPI;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Implementation of the IDiagnosticScenario interface.  Represents a diagnostic
 * scenario.  The scenario executes some set of diagnostic cycles.  Each 
 * diagnostic cycle in turn may execute some set of diagnostic tests.
 * A diagnostic scenario also may have its own parameters that
 * determine how it runs.
 */
public class PCDR40DiagnosticScenario
extends PCDR40DiagnosticAction
implements IDiagnosticScenarioPCDRWIN
{
	/** A <code>Vector</code> of the diagnotic cycles that make up this
	 * diagnostic scenario. */
	private Vector diagnosticCycleVector;

	/** The thread used to execute this diagnostic scenario. */
	private CTestLoop testLoop;

	/** The current result index for interrogating new results from the engine. */
	private int currentResultIndex;

	/** The system represented by this diagnostic scenario. */
	private ISystemPCDRWIN system;

	/**
	 * Standard constructor.
	 * @param caption The caption to give this diagnostic scenario.
	 * @param description The description to give the diagnostic scenario.
	 * @param list A <code>List</code> of the diagnostic cycles to give the 
	 * diagnostic scenario, kept in the order in which they appear in this
	 * <code>List</code>.
	 * @param system The system represented by this dianostic scenario.
	 */
	public PCDR40DiagnosticScenario(String caption, String description, 
			List list, PCDR40System system)
	{
		// The scenario starts in state 1, the only state from which start() proceeds, and gets its
		// own scenario-level parameter map.
		super(caption, description, IDLE, 
				new PCDR40ParameterMapScenario());
		
		// The cycles are copied in order, so later changes to the caller's list do not alter this
		// scenario. An empty list gives a scenario with no cycles.
		diagnosticCycleVector = new Vector(list.size());
		
		for (int i = 0; i < list.size(); i++)
		{
			diagnosticCycleVector.addElement(list.get(i));
		}
		
		this.system = system;
	}
	
	/* (non-Javadoc)
	 * Always returns <code>true</code>.
	 * @see com.melrobex.engine.api.IDiagnosticScenario#isSupported()
	 */
	public boolean isSupported()
	{
		return true;
	}

	/* (non-Javadoc)
	 * Validates the parameters set on this Diagnostic Scenario.  Currently
	 * always returns <code>true</code>.
	 * 
	 * TODO: Actually implement a meaningful result here.
	 * @see com.melrobex.engine.api.IDiagnosticScenario#isValid()
	 */
	public boolean isValid()
	{
		return true;
	}

	/* (non-Javadoc)
	 * Starts this diagnostic scenario executing if it is ready.
	 * @see com.melrobex.engine.api.IDiagnosticScenario#start()
	 */
	public boolean start()
	  throws DongleRequiredException
	{
		boolean result = false;

		// Only a scenario in state 1 that passes both checks is started; every other path ends in
		// state 3 below.
		if ((state == IDLE) && isSupported() && isValid())
		{
			// State 2 is set before any file or native work, and reset() refuses to act while it
			// holds.
			setState(INPROGRESS);
			
			CTestScript script = new CTestScript(this);

			if (script.validFile())
			{
				CAT.debug("Script Contents: \n" + script.toStringRemote());

				if (script.writeToFile())
				{
					// The engine receives the script by path, so the file must be written before
					// this call.
					String scriptSpec  = "@PCDoctor.DiagINISpec!" + script.getFilePath();

					// The subscriber exists before the action starts; if the engine rejects the
					// start it is stopped again below.
					CEventSubscriber subscriber = new CEventSubscriber( this );
	
					int apiResult = system.getPcdrApi().native_StartAction(scriptSpec);

					CAT.debug("native_StartAction("+scriptSpec+") " +
							" result: " + Integer.toHexString(apiResult));
			
					// 0 and the two other accepted engine codes start the test loop
					if ((apiResult == PcdrAPI.PCD_SUCCESS) ||
						(apiResult == PcdrAPI.PCD_START_OF_TESTING) ||
						(apiResult == PcdrAPI.PCD_END_OF_TESTING))
					{
						testLoop = new CTestLoop( this, script, subscriber );
				
						testLoop.start();
					   
						result = true;
					} else {
						subscriber.stop();
						
						// Just for the convenience of the calling class, check specifically
						// for a licensing problem.
						if (apiResult == -1023410164)
						{	
							// State is set here because the exception skips the final state update
							// below.
							setState(3);
							throw new DongleRequiredException();
						}
					}
				}
			}
		}
		
		// a scenario that could not be started is marked finished
		if (!result) { setState(COMPLETE); }

		return result;
	}

	/*
	 * Cancels the diagnostic scenario by calling the native stop function and
	 * then polling the script result until the engine no longer reports the
	 * operation as in progress.  Three result codes of <code>StopAction</code>
	 * are accepted as a successful cancellation; in that case every diagnostic
	 * cycle of this scenario is cancelled internally as well.
	 * 
	 * @see com.melrobex.engine.api.IDiagnosticScenario#cancel()
	 */
	public boolean cancel()
	{
		boolean cancelResult = false;

		if (state == INPROGRESS)
		{
			CAT.info("Calling StopAction!");

			// tell engine to end
			int apiResult = system.getPcdrApi().native_StopAction();
	
			CAT.info("apiResult = " + apiResult);

			// wait for engine to finish
			int resultCode;
			// Polls every 200 ms for as long as the engine reports this code, with no time limit.
			// Interruptions are ignored and polling continues.
			do
			{
				resultCode = system.getPcdrApi().native_GetScriptResult();
				CAT.info("Script Result = " + resultCode);
				try { Thread.sleep(200L); } catch (InterruptedException e) { }
			
			} while (resultCode == PcdrAPI.PCD_IN_PROGRESS);

			// Success depends only on the StopAction code, not on the last script result polled
			// above.
			if ((apiResult == PcdrAPI.PCD_SUCCESS) ||
		    	(apiResult == PcdrAPI.PCD_ABORTED_BY_USER) ||
		    	(apiResult == PcdrAPI.PCD_END_OF_TESTING))
			{
				cancelResult = true;
				
				// cancel each diagnostic cycle internally
				for (Iterator it = diagnosticCycleVector.iterator(); it.hasNext();)
				{
					Object elem = it.next();

					// setDiagnosticCycles accepts any IDiagnosticCycle, so elements of other types
					// are skipped here.
					if (elem instanceof IDiagnosticCyclePCDRWIN)
				{
						((IDiagnosticCyclePCDRWIN) elem).internalCancel();
					}
				}
			}
		}

		CAT.info("cancel returning: " + cancelResult);
		
		return cancelResult;
	}

	/* (non-Javadoc)
	 * Returns a <code>List</code> of the diagnostic cycles that make up this
	 * diagnostic scenario.  This is not a reference to the internal
	 * <code>Vector</code> of diagnostic cycles used by this Diagnostic Scenario.
	 * If you use the returned <code>List</code> to change the value of the 
	 * diagnostic cycles of this Diagnostic Scenario, note that the changes will 
	 * not actually be made to this Diagnostic Scenario.
	 * @see com.melrobex.engine.api.IDiagnosticScenario#getDiagnosticCycles()
	 */
	public List getDiagnosticCycles()
	{
		return new Vector(diagnosticCycleVector);
	}
	
	/* (non-Javadoc)
	 * Returns <code>true</code> if the <code>List</code> of diagnostic cycles
	 * that represent the diagnostic scenario is a <code>List</code> of 
	 * <code>IDiagnosticCycle</code> objects and replaces the current list of
	 * diagnostic cycles.  Returns <code>false</code> if all of the objects in the
	 * passed list are not instances of <code>IDiagnosticCycle</code>.
	 * @see com.melrobex.engine.api.IDiagnosticScenario#setDiagnosticCycles(java.util.List)
	 */
	public boolean setDiagnosticCycles(List list)
	{
		boolean result = true;

		// An empty list passes and empties the scenario; a null element fails instanceof and
		// rejects the whole list.
		for (Iterator it = list.iterator(); it.hasNext();)
		{
			Object elem = it.next();
			
			if (!(elem instanceof IDiagnosticCycle))
			{
				result = false;
				break;
			}
		}
		
		// The list is copied, so the caller can change it later without effect.
		if (result) { diagnosticCycleVector = new Vector(list); }
		
		return result;
	}

	/* (non-Javadoc)
	 * Returns the system represented by this diagnostic sceanrio.
	 */
	public ISystemPCDRWIN getSystem()
	{
		return system;
	}

	/**
	 * Removes all of the diagnostic cycles and parameters of this diagnostic
	 * scenario, clears its caption, description and result index and resets it.
	 */
	protected void clear()
	{
		diagnosticCycleVector.clear();
		currentResultIndex = 0;
		caption = "";
		description = "";
		setParameterMap(new PCDR40ParameterMapScenario());

		// In state 2 reset() does nothing, so the state is kept even though the content was
		// cleared.
		reset();
	}
	
	/* (non-Javadoc)
	 * Saves the state of the diagnostic scenario to the file represented by the
	 * passed file object.
	 * @see com.melrobex.engine.api.IDiagnosticScenario#saveToFile(java.io.File)
	 */
	public boolean saveToFile(File file)
	{
		boolean result = false;
		
		try
		{
			if (file.isDirectory()) { return false; }
			else
			{
				if (file.exists() && file.canWrite())
				{
					// An existing file is deleted so that createNewFile can succeed. A read-only
					// file is not deleted, so createNewFile returns false and the save fails.
					file.delete();
				}

				if (file.createNewFile())
				{
					CTestScript script = new CTestScript(file, this);

					if (script.validFile())
					{
						if (script.writeToFile()) { result = true; }
					}
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			result = false;
		}

		return result;
	}
	
	/* (non-Javadoc)
	 * Returns <code>true</code> if the diagnostic scenario was able to be loaded
	 * from the file represented by the passed file object.  If the file is not 
	 * a valid diagnostic scenario file or an error occurs, returns
	 * <code>false</code> and the diagnostic scenario will be 
	 * cleared of all parameters and diagnostic cycles.
	 * @see com.melrobex.engine.api.IDiagnosticScenario#loadFromFile(java.io.File)
	 */
	public boolean loadFromFile(File file) 
	{
		boolean result			= false;
		String identification   = "";
		// All three are keyed by "Testset<n>Test<m>".
		Map    symbolicNameMap	= new HashMap();			
		Map    subtestIndexMap	= new HashMap();
		Map    deviceNumberMap	= new HashMap();

		// One more than the highest TestSet number seen. For example, sections TestSet0 and
		// TestSet2 give 3 cycles.
		int maxTestSets			= 0;
		
		// Cleared first so a load never merges into the previous content.
		clear();
		
		BufferedReader bfr = null;
		try
		{
			if (file.exists() && file.canRead())
			{
				FileReader fr = new FileReader(file);
				bfr = new BufferedReader(fr);
				String readLine = null;
				while((readLine = bfr.readLine())!=null)
				{
					readLine = readLine.trim();
		
					if (readLine.length() == 0)
					{
						continue;
					}
		
					if (readLine.startsWith(";"))
					{
						continue; // skip a comment
					}
		
					// A header must start with '['. The section name stays in effect for all key
					// lines until the next header.
					if ((readLine.indexOf('[') == 0) && (readLine.indexOf(']') != -1))
					{
						identification = readLine.substring(1,
							readLine.indexOf(']'));

						// regionMatches with false is case-sensitive. The rest of the name must
						// parse as an integer; otherwise the exception fails the whole load.
						if (identification.regionMatches(false, 0, "TestSet", 0,
							"TestSet".length()))
						{
							int testSet = (new Integer(identification.substring(
								"TestSet".length()))).intValue();

							if (testSet + 1 > maxTestSets)
							{
								maxTestSets = testSet + 1;
							}
						}
					}
					else
					{
						if (readLine.indexOf('=') != -1)
						{
							// Split at the first '='; the value may contain further '='
							// characters. Spaces around '=' are kept.
							String key=
							   readLine.substring(0, readLine.indexOf('='));

							String value=
							   readLine.substring(readLine.indexOf('=')+1,
								  readLine.length());
	
							// result becomes true only through Action=Test in this section;
							// without it nothing in the TestSet sections is loaded.
							if (identification.equals("Requested Action"))
							{
								if (key.equals("Action") && value.equals("Test"))
								{
									result =	true;								}
							}
							else
							{
								if (identification.equals("General Settings") &&
										(key.equals("LanguageToUse") ||
										key.equals("MinDurationsSeconds") ||
										key.equals("MaxDurationsSeconds") ||
										key.equals("ResultsFileHumanReadable") ||
										key.equals("DetailedEventsFile") ||
										key.equals("OverwriteLogFile") || 
										key.equals("OverwriteEventFile") ||
										key.equals("ShowTestsRunInLog")) ||		
										identification.equals("Test Settings") &&
										(key.equals("PassCount") ||
										key.equals("ConstraintsFile") ||
										key.equals("HaltOnError") ||
										key.equals("LogErrorsOnly") ||
										key.equals("QuickTest") ||
										key.equals("ExcludeInteractiveTests") ||
										key.equals("PromptForInteractiveResults") ||
										key.equals("DisplayPreTestPrompts")))
								{
									// Parameters are looked up by section name and key with no
									// separator, such as "General SettingsLanguageToUse". Keys
									// missing from the map are skipped.
									if (!(getParameterMapComplete().containsKey("General Settings" + key) ||
										getParameterMapComplete().containsKey("Test Settings" + key)))
										{ continue; }
										
									IParameter parameter =
									   getParameterMapComplete().get
										(getParameterMapComplete().containsKey("General Settings" +
										   key) ? "General Settings" + key : "Test Settings" +
										   key);

									// A type 1 value of "0" is false and any other value is true.
									// A non-numeric type 5 value throws and fails the load.
									if (parameter instanceof PCDR40Parameter)
									{
										// type 1 holds a boolean, type 5 an integer
										if (((PCDR40Parameter)parameter).getType() == IParameter.BOOLEAN)
										{
											((PCDR40Parameter)parameter).setValue(value.equals("0") ? new Boolean(false) :
												new Boolean(true));
										}
										else if (((PCDR40Parameter)parameter).getType() == IParameter.INTEGER)
										{
											((PCDR40Parameter)parameter).setValue(new Integer(value));
										}
										else
										{
											((PCDR40Parameter)parameter).setValue(value); 							   
										}
									}
								}
									// the scenario's own name and description
								else if (identification.equals("Test Settings") &&
									(key.equals("Name") || key.equals("Description")))
								{
									if (key.equals("Name"))
										setCaption(value);
									else
										if (key.equals("Description"))
											setDescription(value);
								}
									// test entries of a TestSet section
								else if (identification.regionMatches(false, 0, "TestSet", 0, "TestSet".length()))
								{
									int testSet = (new Integer(identification.substring("TestSet".length()))).intValue();

									// the first run of digits in the key is the test number
									if (key.indexOf("Test")==0)
									{
										// Every letter and most punctuation are delimiters, so the
										// first token is the first run of digits. A key like
										// "Test12Subtest" gives 12. A key with no digits yields no
										// token and is ignored.
										StringTokenizer digits = new StringTokenizer(key, 
										"aAbBcCdDeEfFgGhHiIjJkKlLmMnNoOpPqQrRsStTuUvVwWxXyYzZ`~!@#$%^&*()-_=+[{]}"+
											"\\|"+";:'\",<.>/?");

										if (digits.hasMoreTokens())
										{
											int test = (new Integer(digits.nextToken())).intValue();
											// Lowercase "Testset", unlike the section name; the
											// lookups below build the same form.
											String testKey = "Testset" + testSet + "Test" + test ;

											// The most specific pattern is checked first. A key
											// holding both DeviceNumber and Subtest gives the
											// device number, Subtest alone gives the subtest
											// index, and anything else gives the symbolic name.
											if (key.indexOf("DeviceNumber") != -1 && key.indexOf("Subtest") != -1 &&
													key.indexOf("Test") == 0)
												deviceNumberMap.put (testKey, new Integer(value));	
											else
												if (key.indexOf("Subtest") != -1 && key.indexOf("Test") == 0)
													subtestIndexMap.put (testKey, new Integer(value));
												else
													if (key.indexOf("Test") == 0)
														symbolicNameMap.put (testKey, value);
										}
									}
									else	if (key.equalsIgnoreCase("ResultsFile"))
									{
									}
								}
							}
						}
					}
				}
	
				if (result==true)
				{
					// Each index up to maxTestSets gets a new empty cycle, including numbers that
					// had no section.
					for (int testGroupIndex=0; testGroupIndex<maxTestSets; testGroupIndex++)
					{
						boolean loadStatus=	true;
						int idx = 0;
						
						// getDiagnosticCycles returns a copy, so the extended list has to be set
						// back.
						List list = new Vector(getDiagnosticCycles());
						list.add(new PCDR40DiagnosticCycle("","",new Vector()));
						
						setDiagnosticCycles(list);

						// Tests are read from index 0 upward and stop at the first index missing
						// any of the three values. Test0, Test1 and Test3 load only 0 and 1.
						while(loadStatus == true)
						{
							String key = "Testset" + testGroupIndex + "Test" + idx; 
							String symbolicName = (String) symbolicNameMap.get(key);
							Integer subTestIndex = (Integer) subtestIndexMap.get(key);
							Integer deviceNumber = (Integer) deviceNumberMap.get(key);

							if (symbolicName != null && subTestIndex != null &&
								deviceNumber != null)
							{
								// locate the matching test association in the system
								for (Iterator it = system.getComponents().iterator();
									 it.hasNext();)
								{
									Object obj = it.next();

									if (obj instanceof ITestAssociation)
									{
										// Associations whose secondary is not an IDevicePCDRWIN
										// are skipped. A primary that is not an ITestPCDRWIN
										// throws and fails the load.
										if (!(((ITestAssociation)obj)
											 .getSecondary() instanceof IDevicePCDRWIN)) {
											continue;
										}


										ITestPCDRWIN test = (ITestPCDRWIN) ((ITestAssociation)obj).getPrimary();

										IDevicePCDRWIN device = (IDevicePCDRWIN)
											((ITestAssociation)obj).getSecondary();

										// All three values must match. Every matching association
										// adds a test. If none matches, nothing is added, but idx
										// still advances.
										if (test.getApiTestSymbolicName().equals(symbolicName) &&
											test.getApiSubtestIndex() == subTestIndex.intValue() &&
											device.getDeviceNumber
											   (test.getApiSubtestSymbolicName()) ==
											   deviceNumber.intValue())
										{
											IDiagnosticCyclePCDRWIN diagCycle =
											   (IDiagnosticCyclePCDRWIN)this.getDiagnosticCycles().get(testGroupIndex);

											List diagnosticTests = diagCycle.getDiagnosticTests();
											
											diagnosticTests.add(new PCDR40DiagnosticTest("", "",
													(ITestAssociation)obj));
											
											diagCycle.setDiagnosticTests(diagnosticTests);
										}
									}
								}

								idx++;
							}
							else
							{
								loadStatus =false;
							}
						}
					}
				}
			}
			else { result = false; }
			
		} catch (Exception e)
		{
			e.printStackTrace();
			result = false;
		} finally
		{
			// The file is closed whether the load succeeded or failed.
			if (bfr != null)
			{
				try { bfr.close(); } catch (IOException e) { e.printStackTrace(); }
			}
		}

		// make sure all of the parameters are removed in case of a failure
		if (result == false) { clear(); }

		return result;
	}

	/* (non-Javadoc)
	 * Resets this diagnostic scenario and each of its diagnostic cycles unless
	 * the scenario is in state 2, in which case nothing is done and
	 * <code>false</code> is returned.  Returns <code>true</code> only if the
	 * scenario and all of its diagnostic cycles were reset; cycles after the
	 * first failure are not reset.
	 * @see com.melrobex.engine.api.IDiagnosticScenario#reset()
	 */
	public synchronized boolean reset()
	{
		boolean result = false;

		// Refused while running; in that case neither the scenario nor its cycles are reset.
		if (state != INPROGRESS)
		{
			result = super.reset();

			for (Iterator it = getDiagnosticCycles().iterator(); it.hasNext();)
			{
				result = result && ((IDiagnosticAction)it.next()).reset();
			}
		}

		return result;
	}

	/**
	 * Updates the results of this diagnostic scenario from the states and
	 * results of its diagnostic cycles and the given overall test result.
	 * Updates the time stamps, state, percentage complete and result value.
	 * The result values of the cycles are combined as follows:
	 * <ul><li> 6 takes precedence over all other results.
	 * <li> 4 takes precedence over everything but 6.
	 * <li> 1 is replaced by any other result.
	 * <li> Two other differing results combine to 7.</ul>
	 */
	public void updateResults(OverallTestResult result, boolean ignoreState)
	{
		if (diagnosticResult == null)
		{ diagnosticResult = new PCDR40DiagnosticResult(); }

		int originalState = this.getState();

		// maintain the state of the diagnostic scenario
		int currentState = -1;
		// -1 means no cycle has been seen yet. 1 is the result any other result replaces, so a
		// scenario with no results reports 1.
		int currentResult = IDiagnosticResult.NONE;

		for (Iterator it = diagnosticCycleVector.iterator(); it.hasNext();)
		{
			Object elem = it.next();

			if (elem instanceof IDiagnosticCyclePCDRWIN)
			{
				IDiagnosticCyclePCDRWIN cycle = (IDiagnosticCyclePCDRWIN) elem;

				IDiagnosticResultPCDRWIN cycleResult =
				   (IDiagnosticResultPCDRWIN) cycle.getDiagnosticResult();

				int cycleState = cycle.getState();
				
				// state 2 wins, differing states combine to 4
				if ((cycleState == INPROGRESS) || 
					(currentState == INPROGRESS))
				{ currentState = INPROGRESS; }
				else if (currentState == -1) { currentState = cycleState; }
				else if (cycleState != currentState) { currentState = OTHER; }

				if (cycleResult == null) { /* continue */ }
				else
				{
					int cycleResultValue = cycleResult.getResultValue();

					// Examples: 1,5,5 gives 5; 2,5 gives 7; 5,4 gives 4; 4,6 gives 6. Cycles
					// without a result object are left out.
					if ((cycleResultValue == IDiagnosticResult.CANCELLED) ||
						(currentResult == IDiagnosticResult.CANCELLED))
					{ currentResult = IDiagnosticResult.CANCELLED; }
					else if ((cycleResultValue == IDiagnosticResult.FAIL) ||
							(currentResult == IDiagnosticResult.FAIL))
					{ currentResult = IDiagnosticResult.FAIL; }
					else if ((cycleResultValue != currentResult) &&
							(cycleResultValue != IDiagnosticResult.NONE))
					{
						if (currentResult == IDiagnosticResult.NONE)
						{ currentResult = cycleResultValue; }
						else { currentResult = IDiagnosticResult.OTHER; }
					}
				}
			}
		}

		// ignoreState forces state 3. A combined state of 3 is reported as 2, so otherwise the
		// scenario never reaches 3 here.
		if (ignoreState) { setState(COMPLETE); }
		else if (currentState == COMPLETE)
		{ setState(INPROGRESS); }
		else { setState(currentState); }
		
		diagnosticResult.setResultValue(currentResult);

		// Completion is 100 when the combined state is 3, and the engine's value when one is
		// given; otherwise it is left unchanged.
		if (currentState == COMPLETE)
		{
			percentComplete = 100;
			diagnosticResult.setPercentComplete(100);
		}
		else if (result != null)
		{
			percentComplete = result.percentComplete;
			diagnosticResult.setPercentComplete(result.percentComplete);
		}

		Calendar c = Calendar.getInstance(TimeZone.getDefault());
		if (result != null)
		{
			// On the first update that sees every cycle at 3, the end time is now rather than the
			// engine's end stamp.
			if ((currentState == COMPLETE) &&
					(originalState != COMPLETE))
			{
				diagnosticResult.setTimeStamps(c.getTime(),
						Utility.convertTimeStamp(result.startTimeStamp),
						c.getTime());
			} else {
				diagnosticResult.setTimeStamps(c.getTime(), 
					Utility.convertTimeStamp(result.startTimeStamp),
					Utility.convertTimeStamp(result.endTimeStamp));
			}
		}
	}


	private static final Logger CAT = PcdrCategory.getInstance(PCDR40DiagnosticScenario.class.getName());

}
