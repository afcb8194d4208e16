package com.melrobex.engine.windows;

import com.melrobex.engine.windows.jni.EventSubscriber;
import com.melrobex.engine.windows.jni.NewEvent;
import com.melrobex.engine.windows.jni.PcdrAPI;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Registers with the native API on construction and routes each event to the scenario, the cycle
 * whose index equals the test set number, and the tests whose subtest and device match. stop()
 * unregisters with the cookie.
 */
class CEventSubscriber extends EventSubscriber {
    private static final int PCDRDLL_INVALID_CALLBACK_COOKIE = -1;
	private Date subscribeDate = null;
	private IDiagnosticScenarioPCDRWIN diagnosticScenario = null;
	private int cookie;
		
	///////////////////////////////////////////////////////////////////////////
	// Constructor(s)
	///////////////////////////////////////////////////////////////////////////
	
	public CEventSubscriber(IDiagnosticScenarioPCDRWIN s) {
		diagnosticScenario = s;
		// The cookie is kept for stop(). -1 means registration failed, and subscribeDate then
		// stays null.
		cookie = diagnosticScenario.getSystem().getPcdrApi().native_RegisterForEvents(this);
		
		if (cookie != PCDRDLL_INVALID_CALLBACK_COOKIE) {
			subscribeDate = Calendar.getInstance(TimeZone.getDefault()).getTime();
		} else {
			System.out.println("ERROR, could not register for events. ");
			subscribeDate = null;
		}
	}
	
	///////////////////////////////////////////////////////////////////////////
	// Public methods
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Called with events.  Adds the event to the scenario, to the matching
	 * cycle and to the tests whose subtest and device match the event.
	 */
	public void Notify(NewEvent event) {

		// Add to the log and event list
		PCDR40Event pcdrEvent = new PCDR40Event(event);
		
		((IEventListPCDRWIN) ((IDiagnosticResultPCDRWIN) diagnosticScenario
				.getDiagnosticResult())
				.getEventList()).add(pcdrEvent);

		((ILogListPCDRWIN) diagnosticScenario.getLogList()).add(new PCDR40Log(event));
		
		// Find the relevant Test and Device properties, if they exist
		// See if there's a loop/iteration going on.
		int testSetNumber = -1;
		// Properties arrive as strings. A non-numeric value makes parseInt throw
		// NumberFormatException out of Notify.
		Object testSetNumberFromEvent = event.properties.get("Test Set Number");
		if (testSetNumberFromEvent instanceof String) {
			testSetNumber = Integer.parseInt((String) testSetNumberFromEvent);
		}
		
		// See if there's a test running.
		String testName = "-1";
		Object testNameFromEvent = event.properties.get("Test Name");
		if (testNameFromEvent instanceof String) {
			testName = (String) testNameFromEvent;
		}
		
		// See if there's a device involved.
		int deviceFromEvent = -1;
		Object deviceProperty = event.properties.get("Device");
		if (deviceProperty instanceof String) {
			deviceFromEvent = Integer.parseInt((String) deviceProperty);
		}

		// Create a subtest name that looks like what the API returns,
		// e.g. "CDTEST_0".  Start with module name
		String moduleName = "";
		Object moduleNameFromEvent = event.properties.get("Module Name");
		if (moduleNameFromEvent instanceof String) {
			moduleName = (String) moduleNameFromEvent;
		}					
		
		String apiSubtestName = "";
		// testName defaults to "-1", so without a Test Name the subtest name stays empty and no
		// test matches. Example: module "CDTEST" and test "0" give "CDTEST_0".
		if (Integer.parseInt(testName) >= 0) {
			apiSubtestName = moduleName + "_" + testName;
		}

		// Walk all the cycles; only the one matching the test set number
		// takes the event.
		for (int c = 0; c < diagnosticScenario.getDiagnosticCycles().size(); c++) {
			IDiagnosticCyclePCDRWIN cycle = (IDiagnosticCyclePCDRWIN) diagnosticScenario.getDiagnosticCycles().get(c);
							
			// Cycles are compared by their 0-based index. With no Test Set Number (-1), no cycle
			// or test receives the event.
			if (c == testSetNumber) {
				// Cycle matches.  Add to event list
				((IEventListPCDRWIN) ((IDiagnosticResultPCDRWIN) cycle
						.getDiagnosticResult())
						.getEventList()).add(pcdrEvent);

				// See if the loop counter is present
				String loopsCompleted = (String) event.properties.get("Test Iteration"); 

				// Update Test cycle count
				if (null != loopsCompleted) {
					// When present, Test Iteration overwrites the cycle's pass count.
					cycle.setCurrentPassCount(Integer.parseInt(loopsCompleted));
				}

				// Pass the event down to all the tests, and add it to the
				// ones it is relevant to.
				for (int t = 0; t < cycle.getDiagnosticTests().size(); t++) {
					IDiagnosticTestPCDRWIN test = (IDiagnosticTestPCDRWIN) cycle.getDiagnosticTests().get(t);

					Object deviceManufacturer = null;
					Object deviceProductName = null;
					
					// Get the *single* device associated with this test.
					if (test.getTestAssociation().getPrimary() instanceof PCDR40Test
							&& test.getTestAssociation().getSecondary() instanceof PCDR40Device) {
						PCDR40Test pcdrTest = (PCDR40Test) test.getTestAssociation().getPrimary();
						PCDR40Device pcdrDevice = (PCDR40Device) test.getTestAssociation().getSecondary();
						
						// The subtest name is compared ignoring case, and the device number must
						// match too. A test whose association is not a PCDR40Test with a
						// PCDR40Device is skipped.
						int apiDeviceNumber = pcdrDevice.getDeviceNumber(pcdrTest.getApiSubtestSymbolicName());
						// Add the event only if both the subtest name and the
						// device number match
						if (pcdrTest.getApiSubtestSymbolicName().equalsIgnoreCase(apiSubtestName) == false) {
							// Test-based event, go to next test
							continue;
						} else if (apiDeviceNumber != deviceFromEvent) {
							// Device-based event, go to the next one
							continue;
						} else {
							((IEventListPCDRWIN)((IDiagnosticResultPCDRWIN)test.getDiagnosticResult()).getEventList()).add(pcdrEvent);
							continue;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Cleanup, unsubscribe.
	 */
	public void stop() {
		int result = diagnosticScenario.getSystem().getPcdrApi().native_UnregisterForEvents(cookie);
		
		if (result != PcdrAPI.PCD_SUCCESS) {
			// Failure is only printed, in hex, and no exception is raised.
			System.out.println("ERROR, could not unregister for events (" + Integer.toHexString(result) + "). ");
		}											
	}
}
