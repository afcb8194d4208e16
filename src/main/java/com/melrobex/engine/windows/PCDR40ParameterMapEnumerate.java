/*
 * Builds the script parameter set for an enumeration run. It replaces the action with "Enumerate",
 * points ResultsFile at a temporary file path, and adds one hidden entry per test name.
 */
package com.melrobex.engine.windows;

import com.melrobex.engine.windows.jni.TestNameList;

class PCDR40ParameterMapEnumerate extends PCDR40ParameterMapScript
{

	public PCDR40ParameterMapEnumerate(TestNameList tnl)
	{
		super();

		// Begin Requested Action Section
		map.put("Requested Action" + "Action", new PCDR40Parameter("Action","The type of action that this script is to perform, either \"Test\" or \"Enumerate\".", "Enumerate",false,"Requested Action", "Action"));

		String resultsFile = "";
 		
 		// Retrieve and set PCD-R temp results file.
		CTempFile tempResultFile = new CTempFile();
		// If the temporary file is not valid, ResultsFile stays the empty string.
		if (tempResultFile.validFile())
		{
			resultsFile = tempResultFile.getFilePath();
		}
		
		// Begin Enumerate Settings Section
		map.put("Enumerate Settings" + "ResultsFile", new PCDR40Parameter("Results File","The path of a file to contain the enumeration results.", new String(resultsFile),false,"Enumerate Settings", "ResultsFile"));

		// Begin Test Lists Section
		if (tnl != null)
		{
			for (int i = 0; i < tnl.testNameCount; i++)
			{
				// Keys run "Enumerate TestsTest0", "Enumerate TestsTest1" and so on up to
				// testNameCount minus one. A null list adds none.
				map.put("Enumerate Tests" + "Test" + i, new PCDR40Parameter("", "", tnl.testNameArray[i].symbolicName, false, "Enumerate Tests", "Test" + i));
			}
		}
	}
}
