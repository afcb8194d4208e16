package com.melrobex.engine.windows;

import com.melrobex.engine.windows.jni.OverallTestResult;
import com.melrobex.engine.windows.jni.PcdrAPI;
import com.melrobex.engine.windows.jni.TestResult;
import com.melrobex.engine.windows.jni.TestsetResult;

/**
 * A loop that updates the test engine datastructures while a test is running. 
 */
class CTestLoop extends Thread
{
    ///////////////////////////////////////////////////////////////////////////
    // Data
    ///////////////////////////////////////////////////////////////////////////

    private IDiagnosticScenarioPCDRWIN diagnosticScenario;
    /**
     * Poll interval in milliseconds between result updates.
     */
    public static final int TIMEOUT_MS = 500;
    
    private CTestScript testScript;

    /**
     * Set only before the final update, so that the IDiagnosticScenario is
     * marked done after one more update has picked up the pass/fail status.
     */
    private boolean scenarioComplete; 

    // Listens to events
    private CEventSubscriber eventSubscriber;
    
    ///////////////////////////////////////////////////////////////////////////
    // Constructor(s)
    ///////////////////////////////////////////////////////////////////////////
    
    CTestLoop() {        
    }

    public CTestLoop(IDiagnosticScenarioPCDRWIN scenario, CTestScript script, CEventSubscriber subscriber) {
        diagnosticScenario = scenario;
        testScript = script;
        eventSubscriber = subscriber;		
        
        scenarioComplete = false;
    }
    
    ///////////////////////////////////////////////////////////////////////////
    // Public methods
    ///////////////////////////////////////////////////////////////////////////

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    public void run()
    {
        // Loop while the script result is the still-running status
        int scriptStatus = PcdrAPI.PCD_IN_PROGRESS;
        // Keeps polling while the script status is the running value. An interrupted sleep is
        // printed, and polling continues.
        while (scriptStatus == PcdrAPI.PCD_IN_PROGRESS) {
            try {
                // Wait a bit for updates
                Thread.sleep(CTestLoop.TIMEOUT_MS);
            } catch (Exception e) {
            	e.printStackTrace();
            }
            // Update tests
            scriptStatus = updateResults();
        }
        
        // Cleanup -- unsubscribe from events
        eventSubscriber.stop();       
        // Do one more call to update to ensure we pick up pass/fail info.
        // Set scenarioComplete to true so that this update will mark the
        // IDiagnosticScenario object done.
        scenarioComplete = true;
        // This final update runs after unsubscribing, with scenarioComplete true. It is the only
        // update that marks the scenario done.
        updateResults();
        
        // Cleanup: Remove temp script file
        testScript.deleteFiles();
    }
    
    /**
     * Update the test and cycle entries with the results data from the API.
     * 
     * Returns the overall script status.
     */
    private int updateResults() 
    {
        // Create storage for the overall results
        OverallTestResult otr = new OverallTestResult();
    	PcdrAPI api = diagnosticScenario.getSystem().getPcdrApi();
    	
    	// The status is read before the results. The loop therefore ends only after an update that
    	// saw the finished state, and the final call repeats the update once more.
    	int status = api.native_GetScriptResult();
    	
    	// Overall results
        int overallStatus = api.native_GetOverallTestResult(otr);

        // Walk through the cycles, getting the results
        for (int c = 0; c < diagnosticScenario.getDiagnosticCycles().size(); c++) {
            TestsetResult tsr = new TestsetResult();
            // Cycles and tests are addressed by position. The test index t is relative to cycle c.
            int cycleStatus = api.native_GetTestsetResult(c, tsr);
            
            // Update test and device results for this cycle
            IDiagnosticCyclePCDRWIN cycle = (IDiagnosticCyclePCDRWIN) 
                    	diagnosticScenario.getDiagnosticCycles().get(c);
            
            for (int t = 0; t < cycle.getDiagnosticTests().size(); t++) {
                // Get the API results for this test
                TestResult testStats = new TestResult();
                int testStatus = api.native_GetTestResult(c, t, testStats);       

                // Update the datastructures that the UI uses
                IDiagnosticTestPCDRWIN test = 
                    ((IDiagnosticTestPCDRWIN) cycle.getDiagnosticTests().get(t));
                // Check the status it returns to see if the call had any errors 
                test.updateResults(getTestResultMethodSuccess(testStatus) ? 
                		testStats : null, c);                                                      
            }
            
            // Update the datastructures that the UI uses
            cycle.updateResults(getTestResultMethodSuccess(cycleStatus) ?
            		tsr : null);
        }
        
        // Update the datastructures that the UI uses
        // Check the status it returns to see if the call had any errors 
		diagnosticScenario.updateResults(getTestResultMethodSuccess(overallStatus) ?  
				otr : null, scenarioComplete);
    
	    // Returns the script status, not the overall test result.
	    return status;
    }
    
    private boolean getTestResultMethodSuccess(int status) {
    	boolean result = false;
    	
        // Success, or one of the statuses that don't mean the call failed
        // (including the still-running status).
        if (status == PcdrAPI.PCD_SUCCESS 
            	|| status == PcdrAPI.PCD_IN_PROGRESS
            	|| status == PcdrAPI.PCD_ABORTED_BY_USER
            	|| status == PcdrAPI.PCD_START_OF_TESTING
            	|| status == PcdrAPI.PCD_END_OF_TESTING) {
        	result = true;
        } 
    	
    	return result;
    }
}
