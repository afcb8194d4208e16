package com.melrobex.engine.api;

import com.melrobex.CategoryUseTest;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringWriter;
import java.net.URL;

import junit.extensions.TestSetup;
import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class LogFileCreatorTest extends TestCase {

  ////////////////////////////////////////////// Package Static Variables
  protected static IJavaDiagnosticAgent agent = null;
  protected static IDiagnosticScenario exampleScenario = null;

  ////////////////////////////////////////////// Public Constructor Methods
  /** Creates the Test case that performs the requested unit test.
   */
  public LogFileCreatorTest(String name) {
    super(name);
  }

  ////////////////////////////////////////////// Package Static Methods
  /** Conditionally perform test setup based on the OS.
   */
  public static Test suite() {
    // The LogFileCreator tests run on every OS: on Linux through the stand-in engine.
    final TestSuite suite = new TestSuite(LogFileCreatorTest.class.toString());
    // Generate our suite with required resources.
    suite.addTest(new SimpleTestSetup(new TestSuite(LogFileCreatorTest.class)));

    // Aggregate the remaining test suites.
    suite.addTest(new TestSuite(CategoryUseTest.class));

    return suite;
  }

  private static class SimpleTestSetup extends TestSetup {

    private SimpleTestSetup(final Test test) {
      super(test);
    }

    /**
     * Runs once for the whole wrapped suite, so every test method shares this engine and this
     * finished scenario through the static fields. A cancel timeout of 0 lets the scenario run to
     * its end.
     */
    public void setUp() throws Exception {
      // Start the engine.
      agent = PCDR40ApiTestSuite.startEngine(null);

      // Create and run an example diagnostic scenario to test.
      exampleScenario = PCDR40ApiTestSuite.runExampleScenario(agent, 0);
    }
  }

  ////////////////////////////////////////////// Public Test Case Methods
  public void testCreateHTMLLogFileIDiagnosticScenarioWriter() throws IOException {
    // -------------------------------------
    // Set up
    StringWriter writer = new StringWriter();

    // -------------------------------------
    // Generate an HTML log file.
    LogFileCreator.createHTMLLogFile(exampleScenario, " ", false, writer);

    // -------------------------------------
    // Test Condition
    final String text = writer.toString();
    writer.close();
    writer = null;
    checkString(text);
  }

  public void testCreateTextLogFileIDiagnosticScenarioWriter() throws IOException {
    // -------------------------------------
    // Set up
    StringWriter writer = new StringWriter();

    // -------------------------------------
    // Generate a text log file.
    LogFileCreator.createTextLogFile(exampleScenario, "", false, writer);

    // -------------------------------------
    // Test Condition
    final String text = writer.toString();
    // createTextLogFile has already closed writer; closing a StringWriter again has no effect.
    writer.close();
    writer = null;
    checkString(text);
  }

  public void testCreateHTMLLogFileIDiagnosticScenario() {
    // -------------------------------------
    // Generate an HTML log file.
    URL url = null;
    try {
      // This overload writes into the log list's file and returns its URL, and checkURL reads that
      // file back.
      url = LogFileCreator.createHTMLLogFile(exampleScenario);

      // -------------------------------------
      // Test Condition
      checkURL(url);

    } catch (final IOException e) {
      Assert.fail("IOException");
    }
  }

  ////////////////////////////////////////////// Test Helper(s)
  private void checkString(final String text) {
    // -------------------------------------
    // Test Condition
    Assert.assertTrue(text.length() > 256);
    // indexOf > 0 needs "engine" somewhere after the first character, on top of more than 256
    // characters of output.
    Assert.assertTrue(text.indexOf("engine") > 0);
  }

  private void checkURL(final URL url) throws IOException {
    // -------------------------------------
    // Check the generated html log file at this URL.
    File cFile = new File(url.getFile());

    // -------------------------------------
    // Test Condition
    Assert.assertTrue(cFile.canRead());
    Assert.assertTrue(cFile.length() > 256);

    // -------------------------------------
    // Read the file contents
    final BufferedReader reader = new BufferedReader(new FileReader(cFile));

    final StringBuffer text = new StringBuffer();

    // Reads until readLine returns null, appending '\n' after each line so the checked text keeps
    // its line breaks.
    while ((cFile = null) == null) {
      final String line = reader.readLine();
      if (line == null) {
        break;
      }

      // -------------------------------------
      // append this line and a line separator character.
      text.append(line);
      text.append('\n');
    }
    reader.close();

    checkString(text.toString());
  }
} // End LogFileCreatorTest class
