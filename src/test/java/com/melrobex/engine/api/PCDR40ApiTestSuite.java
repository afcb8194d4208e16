package com.melrobex.engine.api;

import com.melrobex.PrivilegedAccessor;
import com.melrobex.common.log.PcdrCategory;
import com.melrobex.common.utility.NullChecker;
import com.melrobex.engine.windows.PCDR40JavaDiagnosticAgent;

import java.util.List;
import java.util.Vector;

import junit.extensions.TestSetup;
import junit.framework.Test;
import junit.framework.TestSuite;

public class PCDR40ApiTestSuite {

  ////////////////////////////////////////////// Package Static Variables
  protected static IJavaDiagnosticAgent agent = null;
  protected static IDiagnosticScenario exampleScenario = null;

  ////////////////////////////////////////////// Package Static Methods
  /** Builds the API test suite, running the tests under the given languages.
   */
  public static Test suite() {
    final TestSuite suite = new TestSuite(PCDR40ApiTestSuite.class.toString());

    // Each test class gets its own setup, so agent and exampleScenario are rebuilt per class.
    // IDiagnosticActionTest runs twice, under "en" and under "ru".
    suite.addTest(new SimpleTestSetup(new TestSuite(IJavaDiagnosticAgentTest.class), "en"));
    suite.addTest(new SimpleTestSetup(new TestSuite(ISystemTest.class), "en"));

    suite.addTest(new SimpleTestSetup(new TestSuite(IDiagnosticActionTest.class), "en"));
    suite.addTest(new SimpleTestSetup(new TestSuite(IDiagnosticActionTest.class), "ru"));

    return suite;
  }

  private static class SimpleTestSetup extends TestSetup {

    private String language = null;

    private SimpleTestSetup(final Test test, final String language) {
      super(test);
      this.language = language;
    }

    public void setUp() throws Exception {
      // A new PCDR40JavaDiagnosticAgent is created here, not the JavaDiagnosticAgent singleton
      // that startEngine returns.
      agent = new PCDR40JavaDiagnosticAgent();
      final ISystem system = agent.getSystem();


      // Both language properties are set before the message bundle is reinitialized through
      // PrivilegedAccessor, so Msg loads the new language.
      System.setProperty("user.language", language);
      System.setProperty("melrobex.language", language);
      PrivilegedAccessor.invokeStaticMethod(Class.forName("com.melrobex.common.utility.Msg"), "initializeResourceBundle", null);

      if (!system.collectInformation()) {
        throw new IllegalStateException("Information collection failed for system: " + getCaption(system) + ".");
      }

      // Request an example diagnostic scenario to test with.
      exampleScenario = createExampleScenario(agent);
    }

    public void tearDown() throws Exception {
      // Restores "en" and reloads the bundle so later suites do not inherit the language of this
      // one.
      System.setProperty("user.language", "en");
      System.setProperty("melrobex.language", "en");

      PrivilegedAccessor.invokeStaticMethod(Class.forName("com.melrobex.common.utility.Msg"), "initializeResourceBundle", null);
    }
  }

  ////////////////////////////////////////////// Private Static Methods
  private static IDiagnosticScenario createExampleScenario(final IJavaDiagnosticAgent agent) {
    // -------------------------------------
    // Get the components to search for the test associations.
    final List components = agent.getSystem().getComponents();

    // -------------------------------------
    // Initial test object references.
    ITestAssociation testAssociation0 = null;
    ITestAssociation testAssociation1 = null;

    // Looks for test associations whose primary has the unique id PCDrCPU_0 or PCDrCPU_1, ignoring
    // case. If an id occurs more than once, the last match wins. Both must be found, or an
    // IllegalStateException is thrown. The scenario is one cycle that holds the two tests.
    for (int cIndex = 0; cIndex < components.size(); cIndex++) {
      // Get the next component.
      final IComponent component = (IComponent) components.get(cIndex);

      // -------------------------------------
      // Are we processing an association?
      if (component instanceof ITestAssociation) {
        // Get the result of the conversion.
        final ITestAssociation testAssociation = (ITestAssociation) component;
        final String id = testAssociation.getPrimary().getUniqueId();

        // If the id we're processing is one we're looking for; save the test association.
        if (id.equalsIgnoreCase("PCDrCPU_0")) {
          testAssociation0 = testAssociation;
        } else if (id.equalsIgnoreCase("PCDrCPU_1")) {
          testAssociation1 = testAssociation;
        }
      }
    }

    // -------------------------------------
    // Vector for the diagnostic tests to run in the scenario.
    Vector vITests = new Vector();

    // -------------------------------------
    // Have we found test association 0?
    if (testAssociation0 != null) {
      // -------------------------------------
      // Create and save our first diagnostic test.
      vITests.add(agent.createDiagnosticTest("Example Test 0", "Example Test 0 Description", testAssociation0));

      // -------------------------------------
      // Have we found test association 1?
      if (testAssociation1 != null) {
        // Create and save our second diagnostic test.
        vITests.add(agent.createDiagnosticTest("Example Test 1", "Example Test 1 Description", testAssociation1));
      } else {
        // At least indicate that it was not found.
        throw new IllegalStateException("Test PCDrCPU_1 could not be found.");
      }

      // -------------------------------------
      // Create a vector to hold the diagnostic cycles that'll be used in the scenario.
      Vector vITestSets = new Vector(1);

      // Create and save the first IDiagnosticCycle instance.
      vITestSets.add(agent.createDiagnosticCycle("Example Cycle 0", "Example Cycle 0 Description", vITests));

      // -------------------------------------
      // Create a Scenario instance based on the given diagnostic cycles.
      IDiagnosticScenario scenario = agent.createDiagnosticScenario("Example Scenario 0", "Example Scenario 0 Description", vITestSets);

      // -------------------------------------
      // Return the results.
      return scenario;
    } else {
      // At least indicate that it was not found.
      throw new IllegalStateException("Test PCDrCPU_0 could not be found.");
    }
  }

  ////////////////////////////////////////////// Library Interfaces
  /** Starts the engine.
   */
  public static IJavaDiagnosticAgent startEngine(final String language) {
    // -------------------------------------
    // Select the requested language.
    if (language != null) {
      // With a null language the current melrobex.language property is kept.
      System.setProperty("melrobex.language", language);
    }

    // -------------------------------------
    // Reset the logging category and disable the logger.
    PcdrCategory.removeInstance();
    System.setProperty("melrobex.logger", "none");

    // -------------------------------------
    // Startup the engine
    IJavaDiagnosticAgent agent = JavaDiagnosticAgent.getInstance();

    // Information collection must succeed before any test runs. A failure is reported with the
    // system caption.
    final ISystem system = agent.getSystem();
    if (!system.collectInformation()) {
      throw new RuntimeException("Information collection failed for system: " + getCaption(system) + ".");
    }

    // -------------------------------------
    // Return the results.
    return agent;
  }

  /** Kick off a demo test scenario and wait for it to finish.
   */
  public static IDiagnosticScenario runExampleScenario(final IJavaDiagnosticAgent agent, final int cancelTimeout) {
    // -------------------------------------
    // Assertions
    NullChecker.check("agent", agent);

    // -------------------------------------
    // Create an example diagnostic scenario to test.
    final IDiagnosticScenario exampleScenario = createExampleScenario(agent);

    // Attempt to start the scenario.
    if (exampleScenario.start()) {

      // Setup variables for determining when to cancel execution.
      int elapsedTime = 0;
      // Polls every 500 ms until getState() returns 3, with no upper time limit. An interrupted
      // sleep is ignored and does not add to elapsedTime.
      final int sleepDuration = 500;

      // Wait for the test scenario to finish.
      while (exampleScenario.getState() != IDiagnosticAction.COMPLETE) {
        // Sleep for 1/2 second.
        try {
          Thread.sleep(sleepDuration);
          elapsedTime += sleepDuration;
        } catch (InterruptedException ex) {
          // Do nothing
        }

        // Cancel the test once the elapsed time reaches the timeout.
        if (cancelTimeout > 0 && elapsedTime >= cancelTimeout) {
          // cancel() is called on every poll from the first one at or past cancelTimeout. With
          // 1200 it is first called after 1500 ms. With 0 it is never called.
          exampleScenario.cancel();
        }
      }

      // -------------------------------------
      // Return the results.
      return exampleScenario;
    } else {
      // Thrown when start() returns false, so the caller never gets a scenario that did not start.
      throw new RuntimeException("Error: Could not start testing.");
    }
  }

  /** Retrieve the caption for the argument component; empty if not found.
   */
  public static String getCaption(final IComponent component) {
    if (component == null) {
      throw new NullPointerException("The component can not be null.");
    }

    String caption = "";

    final IProperty captionProperty = component.getPropertyMap().get("caption");
    if (captionProperty != null) {
      caption = captionProperty.getValueString();
    }

    return caption;
  }
} // End PCDR40ApiTestSuite class
