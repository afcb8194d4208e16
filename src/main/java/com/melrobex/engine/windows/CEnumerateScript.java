/*
 * Builds an enumerate-request script whose parameters come from a PCDR40ParameterMapEnumerate made
 * from the given test name list. toStringRemote adds the two enumerate sections to the text the
 * base class produces. deleteFiles removes the script file through the base class and then the
 * results file named by a parameter.
 */
package com.melrobex.engine.windows;

import com.melrobex.engine.api.IParameter;
import com.melrobex.engine.windows.jni.TestNameList;

import java.io.File;
import java.util.Iterator;

class CEnumerateScript extends CScript {
	// Line up with sections array
	static final String[] SECTIONARRAY_CENUMERATESCRIPT = { SECTION_ENUMERATE_SETTINGS, SECTION_ENUMERATE_TESTS };

	///////////////////////////////////////////////////////////////////////////
	// Constructor(s)
	///////////////////////////////////////////////////////////////////////////
	
	CEnumerateScript(TestNameList testNameList) {
		// The script goes to a temporary file that the base class creates.
		super(new PCDR40ParameterMapEnumerate(testNameList));
	}
	
	CEnumerateScript(String folderPath, String fileName, TestNameList testNameList) {
		// The script goes to fileName inside folderPath instead of to a temporary file.
		super(folderPath, fileName, new PCDR40ParameterMapEnumerate(testNameList));
	}
	
	///////////////////////////////////////////////////////////////////////////
	// Public methods
	///////////////////////////////////////////////////////////////////////////

	/*
	 * (non-Javadoc)
	 * @see com.melrobex.engine.windows.CScript#toStringRemote()
	 */
	public String toStringRemote() {
		String result = super.toStringRemote();
		String newLine = System.getProperty("line.separator");
		
		// Sections appear in array order, and parameters within a section appear in map iteration
		// order; a parameter whose section matches neither entry is not written by this loop.
		for (int i = 0; i < SECTIONARRAY_CENUMERATESCRIPT.length; i++) {
				result = result + newLine +
							"[" + SECTIONARRAY_CENUMERATESCRIPT[i] + "]" + newLine;
			// The whole map is scanned once for each section.
			Iterator keys = parameterMap.keySet().iterator();
			while (keys.hasNext()) {
				String key = (String) keys.next();
				IParameter p = parameterMap.get(key);
				if (p instanceof PCDR40Parameter) {
					PCDR40Parameter pParam = (PCDR40Parameter) p;
					// Internal parameter type 1: written to the script
					if (pParam.getInternalParameterType() == PCDR40Parameter.INTERNAL_PARAMETER_TYPE_SCRIPT) {
						if (pParam.getScriptSection().equals(SECTIONARRAY_CENUMERATESCRIPT[i])) {
							if (pParam instanceof PCDR40ParameterBoolean) {
								boolean bValue = ((PCDR40ParameterBoolean) pParam).getValueBoolean().booleanValue();
								// Booleans are written as 1 or 0, so a true value under key
								// QuickTest gives "QuickTest=1".
								result = result + pParam.getScriptKey() + "=" + (bValue?"1":"0") + newLine;
							} else {
								result = result + pParam.getScriptKey() + "=" + pParam.getValueString() + newLine;
							}
						}
					}
				}
			}
		}

		return result;
	}

	/*
	 * (non-Javadoc)
	 * @see com.melrobex.engine.windows.CScript#deleteFiles()
	 */
	protected boolean deleteFiles() {
		boolean wasOK = super.deleteFiles();

		try {
			// Remove output file
			IParameter p = parameterMap.get("Enumerate SettingsResultsFile");
			// The key is SECTION_ENUMERATE_SETTINGS followed directly by KEY_RESULTS_FILE; when no
			// such parameter exists, only the base delete counts.
			if (null != p) {
				File f = new File(p.getValueString());
				if (f.exists()) {
					// The results file is deleted even when the base delete failed. Either failure
					// makes the result false.
					wasOK = f.delete() && wasOK;
				}
			}
		} catch (Exception e) {
			// On any exception, wasOK keeps whatever value it had when the exception was thrown.
			e.printStackTrace();
		}
		
		return wasOK;
	}
}
