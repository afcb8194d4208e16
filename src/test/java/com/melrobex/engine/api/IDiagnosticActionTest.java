/*
 * Runs a diagnostic scenario that PCDR40ApiTestSuite builds and shares, and checks what the API
 * reports for it. Before each test method, setUp copies the suite's agent and example scenario
 * into static fields and picks the first cycle and that cycle's first two tests. The scenario,
 * cycle, test1 and test2 methods check captions, descriptions, pass counts, zero percent and the
 * idle state before anything runs. testRunningScenario starts the scenario, polls it until
 * COMPLETE, then checks results, completion and the log and event lists. The idle checks hold only
 * while the shared scenario has not yet been started by testRunningScenario.
 */
package com.melrobex.engine.api;

import junit.framework.Assert;
import junit.framework.TestCase;

/**
 * <code>IDiagnosticActionTest</code> performs tests on a scenario.
 *
 */
public class IDiagnosticActionTest extends TestCase
{
    /**
     * setUp reassigns all five statics before every test method, so each method sees whatever
     * state the suite's shared objects are in at that moment, including any state left by an
     * earlier method that started the scenario.
     */
    private static IJavaDiagnosticAgent agent = null;
    private static IDiagnosticScenario scenario = null;
    private static IDiagnosticCycle cycle = null;
    private static IDiagnosticTest test1 = null;
    private static IDiagnosticTest test2 = null;

    /**
     * Creates a new <code>IDiagnosticActionTest</code> instance.
     *
     */
    public IDiagnosticActionTest(String testName)
    { 
        super(testName);
    }

    /**
     * Takes the agent and example scenario from the test suite.
     */
    public void setUp()
    {
        agent = PCDR40ApiTestSuite.agent;
        scenario = PCDR40ApiTestSuite.exampleScenario;
        
        // Assumes the scenario has at least one cycle and that this first cycle holds at least two
        // tests; with fewer, the List.get calls throw IndexOutOfBoundsException inside setUp, so
        // every test method errors.
        cycle = (IDiagnosticCycle)scenario.getDiagnosticCycles().get(0);
        
        test1 = (IDiagnosticTest)cycle.getDiagnosticTests().get(0);

        test2 = (IDiagnosticTest)cycle.getDiagnosticTests().get(1);
    }

    public void testScenario()
    {
        Assert.assertNotNull(scenario);
        Assert.assertEquals("Example Scenario 0", scenario.getCaption());
        Assert.assertEquals("Example Scenario 0 Description", scenario.getDescription());
        // The interface says an action that does not support passes returns 1 for both the current
        // and total pass counts, so 1 is expected for each level.
        Assert.assertEquals(1, scenario.getCurrentPassCount());
        Assert.assertNotNull(scenario.getDiagnosticCycles());
        Assert.assertNotNull(scenario.getDiagnosticResult());
        Assert.assertNotNull(scenario.getLogList());
        Assert.assertNotNull(scenario.getParameterMap());
        Assert.assertEquals(0, scenario.getPercentComplete());
        // The interface allows an empty pre-test message; the example actions are expected to have
        // none.
        Assert.assertEquals("", scenario.getPreTestMessage());
        // The literal 1 is IDiagnosticAction.IDLE, and "Testing Idle" is the state string expected
        // to go with it.
        Assert.assertEquals(1, scenario.getState());
        Assert.assertEquals("Testing Idle", scenario.getStateString());
        Assert.assertEquals(1, scenario.getTotalPassCount());
    }
    
    public void testCycle()
    {
        Assert.assertNotNull(cycle);
        Assert.assertEquals("Example Cycle 0", cycle.getCaption());
        Assert.assertEquals("Example Cycle 0 Description", cycle.getDescription());
        Assert.assertEquals(1, cycle.getCurrentPassCount());
        Assert.assertNotNull(cycle.getDiagnosticTests());
        Assert.assertNotNull(cycle.getDiagnosticResult());
        Assert.assertNotNull(cycle.getLogList());
        Assert.assertNotNull(cycle.getParameterMap());
        Assert.assertEquals(0, cycle.getPercentComplete());
        Assert.assertEquals("", cycle.getPreTestMessage());
        Assert.assertEquals(1, cycle.getState());
        Assert.assertEquals("Testing Idle", cycle.getStateString());
        Assert.assertEquals(1, cycle.getTotalPassCount());
    }
    
    public void testTest1()
    {
        Assert.assertNotNull(test1);
        Assert.assertEquals("Example Test 0", test1.getCaption());
        Assert.assertEquals("Example Test 0 Description", test1.getDescription());
        Assert.assertEquals(1, test1.getCurrentPassCount());

        // A test association must pair an ITest primary with an IDevice secondary;
        // ExampleMain.printResults casts to exactly these types.
        Assert.assertTrue(test1.getTestAssociation().getPrimary() instanceof ITest);
        Assert.assertEquals("PCDrCPU_0", test1.getTestAssociation().getPrimary().getUniqueId());
        Assert.assertTrue(test1.getTestAssociation().getSecondary() instanceof IDevice);
        // The primary ids are fixed by the suite's scenario, PCDrCPU_0 here and PCDrCPU_1 for
        // test2, while the device id is only checked by prefix.
        Assert.assertTrue(test1.getTestAssociation().getSecondary().getUniqueId().startsWith("CPU"));
        
        Assert.assertNotNull(test1.getTestAssociation());
        Assert.assertNotNull(test1.getDiagnosticResult());
        Assert.assertNotNull(test1.getLogList());
        Assert.assertNotNull(test1.getParameterMap());
        Assert.assertEquals(0, test1.getPercentComplete());
        Assert.assertEquals("", test1.getPreTestMessage());
        Assert.assertEquals(1, test1.getState());
        Assert.assertEquals("Testing Idle", test1.getStateString());
        Assert.assertEquals(1, test1.getTotalPassCount());
    }

    public void testTest2()
    {
        Assert.assertNotNull(test2);
        Assert.assertEquals("Example Test 1", test2.getCaption());
        Assert.assertEquals("Example Test 1 Description", test2.getDescription());
        Assert.assertEquals(1, test2.getCurrentPassCount());
        
        Assert.assertTrue(test2.getTestAssociation().getPrimary() instanceof ITest);
        Assert.assertEquals("PCDrCPU_1", test2.getTestAssociation().getPrimary().getUniqueId());
        Assert.assertTrue(test2.getTestAssociation().getSecondary() instanceof IDevice);
        Assert.assertTrue(test2.getTestAssociation().getSecondary().getUniqueId().startsWith("CPU"));
        
        Assert.assertNotNull(test2.getTestAssociation());
        Assert.assertNotNull(test2.getDiagnosticResult());
        Assert.assertNotNull(test2.getLogList());
        Assert.assertNotNull(test2.getParameterMap());
        Assert.assertEquals(0, test2.getPercentComplete());
        Assert.assertEquals("", test2.getPreTestMessage());
        Assert.assertEquals(1, test2.getState());
        Assert.assertEquals("Testing Idle", test2.getStateString());
        Assert.assertEquals(1, test2.getTotalPassCount());
    }

    public void testRunningScenario()
    {
        // start() is documented to return false if the action is already running, in which case
        // the else branch fails the test.
        if (scenario.start())
        {
            // The loop has no delay and no timeout, so it polls continuously and ends only once
            // the engine reports COMPLETE for the scenario.
            while (scenario.getState() != IDiagnosticAction.COMPLETE)
            {
                IDiagnosticResult scenarioResult = scenario.getDiagnosticResult();
                IDiagnosticResult cycleResult = cycle.getDiagnosticResult();
                IDiagnosticResult test1Result = test1.getDiagnosticResult();
                IDiagnosticResult test2Result = test2.getDiagnosticResult();
                
                Assert.assertNotNull(scenarioResult);
                Assert.assertNotNull(cycleResult);
                // While running, every level may only show NONE (no result yet) or PASS; any FAIL,
                // CANCELLED or other value fails at once.
                Assert.assertTrue(scenarioResult.getResultValue() == IDiagnosticResult.NONE || scenarioResult.getResultValue() == IDiagnosticResult.PASS);
                Assert.assertTrue(cycleResult.getResultValue() == IDiagnosticResult.NONE || cycleResult.getResultValue() == IDiagnosticResult.PASS);
                Assert.assertTrue(test1Result.getResultValue() == IDiagnosticResult.NONE || test1Result.getResultValue() == IDiagnosticResult.PASS);
                Assert.assertTrue(test2Result.getResultValue() == IDiagnosticResult.NONE || test2Result.getResultValue() == IDiagnosticResult.PASS);               
                
                Assert.assertTrue("The scenario percent complete should be more than 0.",
                		scenario.getPercentComplete() >= 0);
                Assert.assertTrue("The cycle percent complete should be more than 0.", 
                		cycle.getPercentComplete() >= 0);
                // This relies on the cycle running test1 to completion before test2 makes
                // progress; for example, test1 at 100 with test2 at 40 passes, but test1 at 30
                // with test2 at 50 fails.
                Assert.assertTrue("The first test's percent complete should be at least as much as the second test's percent complete.",
                		test1.getPercentComplete() >= test2.getPercentComplete());
            }
        }
        else
        	Assert.assertTrue("Testing failed to start.", false);

        // Make sure everything returned a pass.
        Assert.assertTrue(scenario.getDiagnosticResult().getResultValue() == IDiagnosticResult.PASS);
        // After COMPLETE, the result must have settled to PASS at every level, not just be free of
        // failures.
        Assert.assertTrue(cycle.getDiagnosticResult().getResultValue() == IDiagnosticResult.PASS);
        Assert.assertTrue(test1.getDiagnosticResult().getResultValue() == IDiagnosticResult.PASS);
        Assert.assertTrue(test2.getDiagnosticResult().getResultValue() == IDiagnosticResult.PASS);
        
        // Make sure everything is 100 percent complete.
        Assert.assertTrue("The scenario percent complete should be 100.",
        		scenario.getPercentComplete() == 100);
        // Completion is checked exactly, so a child stuck at 99 after the scenario reports
        // COMPLETE fails here.
        Assert.assertTrue("The cycle percent complete should be 100.", 
        		cycle.getPercentComplete() == 100);
        Assert.assertTrue("The first test's percent complete should be 100.", 
        		test1.getPercentComplete() == 100);
        Assert.assertTrue("The second test's percent complete should be 100.", 
        		test2.getPercentComplete() == 100);

        // Reset and get the log results. There should be log results if the
        // tests started.
        scenario.reset();
        
        // The logs are read after reset(), which the interface says clears results, so these
        // assertions expect the log list to outlast the reset.
        ILogList logResults = scenario.getLogList();
        Assert.assertTrue("There should be 6 logs, but there are " 
    			+ logResults.size() + "instead.",
    			logResults.size() == 6);
        
        // The six captions must appear in exactly this order; each log caption carries a
        // "Caption=" prefix that the matching event caption lacks.
        Assert.assertEquals("Caption=engine (21)", logResults.get(0).getCaption());
        Assert.assertEquals("Caption=engine (48)", logResults.get(1).getCaption());
        Assert.assertEquals("Caption=engine (4)",  logResults.get(2).getCaption());
        Assert.assertEquals("Caption=engine (48)", logResults.get(3).getCaption());
        Assert.assertEquals("Caption=engine (4)", logResults.get(4).getCaption());
    	Assert.assertEquals("Caption=engine (23)", logResults.get(5).getCaption());
    	// Description text depends on the JVM language, so the failure message names
    	// user.language; only entry 3 is checked for the phrase.
    	Assert.assertTrue("The phrase \"" + "Started test" + "\" was not found for language: " + System.getProperty("user.language"), 
    			logResults.get(3).getDescription().indexOf("Started test") != -1  );

        // The event list is also read after reset and must hold six entries.
        IEventList events = scenario.getDiagnosticResult().getEventList();
        Assert.assertTrue("There should be 6 events, but there are " 
    			+ events.size() + "instead.",
    			events.size() == 6);
        
		// The event captions match the log captions one for one, in the same order, without the
		// prefix.
		Assert.assertEquals("engine (21)", events.get(0).getCaption());
		Assert.assertEquals("engine (48)", events.get(1).getCaption());
		Assert.assertEquals("engine (4)", events.get(2).getCaption());
		Assert.assertEquals("engine (48)", events.get(3).getCaption());
		Assert.assertEquals("engine (4)", events.get(4).getCaption());
		Assert.assertEquals("engine (23)", events.get(5).getCaption());
    }
}
