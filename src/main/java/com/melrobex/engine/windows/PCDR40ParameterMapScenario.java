/*
 * Builds the script parameter set for a test run. It keeps the general settings from the base
 * script map and adds the test settings, each keyed by section name followed by key name. Among
 * the entries this class adds, only Action and ConstraintsFile are hidden.
 */
package com.melrobex.engine.windows;

class PCDR40ParameterMapScenario extends PCDR40ParameterMapScript
{

 	public PCDR40ParameterMapScenario()
	{
		// The base constructor has already stored an empty Action under the same key, so the put
		// below replaces it with "Test".
		super();

		// Begin Requested Action Section
		map.put("Requested Action" + "Action", new PCDR40Parameter("Action","The type of action that this script is to perform, either \"Test\" or \"Enumerate\".", "Test", false,"Requested Action", "Action"));

		// Begin Test Settings Section
		map.put("Test Settings" + "PassCount", new PCDR40ParameterNumber("Pass Count", "Number of passes for each test cycle.", new Integer(1),true, "Test Settings", "PassCount"));
		// Example key: "Test Settings" + "ConstraintsFile" gives "Test SettingsConstraintsFile",
		// the string callers pass to get or modifyValue.
		map.put("Test Settings" + "ConstraintsFile", new PCDR40Parameter("Constraints File", "Path to the constraints file indicating the relationship between tests.", "",false,"Test Settings", "ConstraintsFile"));
		// These boolean flags are visible and default to false, except
		// PromptForInteractiveResults, which defaults to true.
		map.put("Test Settings" + "HaltOnError", new PCDR40ParameterBoolean("Halt On Error", "If true, halt all testing immediately when any error is found.", new Boolean(false), true, "Test Settings", "HaltOnError"));
		map.put("Test Settings" + "LogErrorsOnly", new PCDR40ParameterBoolean("Log Errors Only", "If true, only test errors will be logged.", new Boolean(false), true, "Test Settings", "LogErrorsOnly"));
		map.put("Test Settings" + "QuickTest", new PCDR40ParameterBoolean("Quick Test", "If true, run all tests in quick test mode.", new Boolean(false), true, "Test Settings", "QuickTest"));
		map.put("Test Settings" + "ExcludeInteractiveTests", new PCDR40ParameterBoolean("Exclude Interactive Tests", "If true, interactive tests will not be run.", new Boolean(false), true, "Test Settings", "ExcludeInteractiveTests"));
		map.put("Test Settings" + "PromptForInteractiveResults", new PCDR40ParameterBoolean("Prompt For Interactive Results", "If true, the user will be prompted to enter a result for each interactive test.", new Boolean(true), true, "Test Settings", "PromptForInteractiveResults"));
		map.put("Test Settings" + "DisplayPreTestPrompts", new PCDR40ParameterBoolean("Display Pre-test Prompts", "If true, all prompts specified by the tests will be displayed prior to running.", new Boolean(false), true, "Test Settings", "DisplayPreTestPrompts"));
	}
}
