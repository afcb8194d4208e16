package com.melrobex.engine.windows;

import com.melrobex.engine.api.IParameter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;

///////////////////////////////////////////////////////////////////////////
// Class CScript: fields and methods common to script & enumerate scripts
///////////////////////////////////////////////////////////////////////////

abstract class CScript
{
	// Script sections
	static final String SECTION_NONE = "";
	/**
	 * A parameter is written under a [name] header only if its script section equals one of these
	 * names exactly, case included.
	 */
	static final String SECTION_REQUESTED_ACTION = "Requested Action";
	static final String SECTION_GENERAL_SETTINGS = "General Settings";
	static final String SECTION_TEST_SETTINGS = "Test Settings";
	static final String SECTION_PREFIX_TESTSET = "TestSet";	// plus 1,2,3...n
    static final String SECTION_ENUMERATE_SETTINGS = "Enumerate Settings";
    static final String SECTION_ENUMERATE_TESTS = "Enumerate Tests";
	/**
	 * toStringRemote writes the sections in this order, and subclasses append theirs afterwards.
	 */
	static final String[] SECTIONARRAY_CSCRIPT = {SECTION_REQUESTED_ACTION, SECTION_GENERAL_SETTINGS};
	
	// Script keys
	static final String KEY_ACTION = "Action";
	static final String KEY_LANGUAGE_TO_USE = "LanguageToUse"; 
	static final String KEY_MIN_DURATION_SECONDS = "MinDurationsSeconds";
	static final String KEY_MAX_DURATION_SECONDS = "MaxDurationsSeconds";
	static final String KEY_RESULTS_FILE_HUMAN_READABLE = "ResultsFileHumanReadable";
	static final String KEY_DETAILED_EVENTS_FILE = "DetailedEventsFile";
	static final String KEY_OVERWRITE_LOG_FILE = "OverwriteLogFile";
	static final String KEY_OVERWRITE_EVENT_FILE = "OverwriteEventFile";
	static final String KEY_SHOW_TESTS_RUN_IN_LOG = "ShowTestsRunInLog";

	static final String KEY_NAME = "Name";
	
	// Keys
	static final String KEY_PASS_COUNT = "PassCount";
	static final String KEY_CONSTRAINTS_FILE = "ConstraintsFile";
	
	static final String KEY_HALT_ON_ERROR = "HaltOnError";
	static final String KEY_LOG_ERRORS_ONLY = "LogErrorsOnly";	
	static final String KEY_QUICK_TEST = "QuickTest";
	
	static final String KEY_EXCLUDE_INTERACTIVE_TESTS = "ExcludeInteractiveTests";
	static final String KEY_PROMPT_FOR_INTERACTIVE_RESULTS = "PromptForInteractiveResults";
	static final String KEY_DISPLAY_PRE_TEST_PROMPTS = "DisplayPreTestPrompts";

	// Keys, there can be multiple ones that start with these strings.
	static final String KEY_PREFIX_TEST = "Test";
	static final String KEY_PREFIX_SUBTEST = "Subtest";
	static final String KEY_PREFIX_DEVICE_NUMBER = "DeviceNumber";

	static final String KEY_RESULTS_FILE = "ResultsFile";
	static final String KEY_DESCRIPTION = "Description";

	// Values for Requested Action section of script files
	static final String ACTION_NONE = "";
	static final String ACTION_TEST = "Test";
	static final String ACTION_ENUMERATE = "Enumerate";

	///////////////////////////////////////////////////////////////////////////
	// Data
	///////////////////////////////////////////////////////////////////////////
	
	// Script file
	private File file = null;
	// Parameters, written per section on the basis of their
	// script section and script key.
	protected PCDR40ParameterMap parameterMap;
	
	///////////////////////////////////////////////////////////////////////////
	// Constructor(s)
	///////////////////////////////////////////////////////////////////////////

	CScript() {
		// Create temporary file
		createTempScriptFile();
	}
	
	public CScript(PCDR40ParameterMap map) {
		parameterMap = map;
		// Create temporary file
		createTempScriptFile();
	}
	
	public CScript(String folderPath, String fileName, PCDR40ParameterMap map) {
		parameterMap = map;
		// Create named file, not temp file
		createNamedScriptFile(folderPath, fileName);
	}
	
	// This constructor is used by subclasses that already have (another)
	// File to use.
	public CScript(File file, PCDR40ParameterMap map) {
		parameterMap = map;
		this.file = file;
	}
	
	///////////////////////////////////////////////////////////////////////////
	// Methods
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Create a new file based on a path and filename, unless it
	 * already exists.
	 */
	private boolean createNamedScriptFile(String folderPath, String fileName) {
		// An existing file is reused here; the later write truncates it. On IOException or
		// SecurityException file becomes null, so writes then return false.
		boolean wasOK = true;

		try {
			file = new File(folderPath, fileName);

			if (file.exists() == false) {
				file.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
			file = null;
			wasOK = false;
		} catch (SecurityException e) {
			e.printStackTrace();
			file = null;
			wasOK = false;
		}

		return wasOK;
	}
	
	/**
	 * The result is ignored by the constructors. If CTempFile could not create a file, getFile
	 * gives null and writes return false.
	 */
	private boolean createTempScriptFile() {
		boolean result = true;
				
		try {
			CTempFile ctf = new CTempFile();
			file = ctf.getFile();
		} catch (Exception e) {
			result = false;
		}  
		
		return result;			
	}
	
	/**
	 * Precondition: this must be a CTestScript, or the cast throws ClassCastException.
	 */
	protected boolean writeToScriptFile() {
		boolean result = true;
		
		if (null != file) {
			try {
				// FileWriter truncates existing content. PrintWriter passes text straight to the
				// writer, so closing the writer flushes it all.
				FileWriter writer = new FileWriter(file);
				PrintWriter pw = new PrintWriter(writer);
				pw.print(((CTestScript) this).toStringScriptRemote());
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
				result = false;
			}			
		} else {
			result = false;
		}
		
		return result;
	}

	protected boolean writeToFile() {
		boolean result = true;
		
		if (null != file) {
			try {
				FileWriter writer = new FileWriter(file);
				PrintWriter pw = new PrintWriter(writer);
				pw.print(this.toStringRemote());
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
				result = false;
			}			
		} else {
			result = false;
		}
		
		return result;
	}
	
	/**
	 * Returns the contents of the script in the correct format for remote usage.
	 * Delimits with the operating system's newline character. 
	 */
	
	public String toStringRemote()
	{
		// The header shows the file path, or "null" when no file exists.
		String result = "";
		String newLine = System.getProperty("line.separator");

		// Comment at top
		result = "; " + newLine
				   + "; PC-DOCTOR SCRIPT FILE" + newLine
				   + "; " + newLine
				   + "; " + file + newLine
				   + ";" + newLine;
		   
		 // Write each section header followed by its script parameters.
		 for (int i = 0; i < SECTIONARRAY_CSCRIPT.length; i++) {
					result = result + newLine +
								"[" + SECTIONARRAY_CSCRIPT[i] + "]" + newLine;
			 // Every section walks the whole map, so only the parameters whose section matches
			 // appear under each header.
			 Iterator keys = parameterMap.keySet().iterator();
			 while (keys.hasNext()) {
				 String key = (String) keys.next();
				 IParameter p = parameterMap.get(key);
				 if (p instanceof PCDR40Parameter) {
					 PCDR40Parameter pParam = (PCDR40Parameter) p;
					 // Internal parameter type 1: written to the script
					 if (pParam.getInternalParameterType() == PCDR40Parameter.INTERNAL_PARAMETER_TYPE_SCRIPT) {
						 if (pParam.getScriptSection().equals(SECTIONARRAY_CSCRIPT[i])) {
							 if (pParam instanceof PCDR40ParameterBoolean) {
								 boolean bValue = ((PCDR40ParameterBoolean) pParam).getValueBoolean().booleanValue();
								 // Booleans are written as 1 or 0.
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
	
	/**
	 * Return true if the file is still a valid object.
	 */
	protected boolean validFile() 
	{
		boolean result = false;
		
		// The file must exist and be both readable and writable. A deleted file therefore counts
		// as invalid.
		if (null != file 
			&& file.exists()
			&& file.canRead()
			&& file.canWrite()) {
			result = true;
		}
		
		return result;	
	}
	
	/**
	 * Return the file path.
	 */
	protected String getFilePath() 
	{
		// An empty string means there is no file.
		String result = "";
		
		if (null != file) {
			result = file.getPath();
		}
		
		return result;
	}	
	
	
	/**
	 * Delete files 
	 */
	 protected boolean deleteFiles() 
	 {
	 	boolean result = true;
	 	
		if (null != file) {
			// file is cleared only on a successful delete, so a failed delete can be retried. With
			// no file at all, the method returns true.
			result = file.delete();
			if (result == true) {
				file = null;	
			}
		}			 	
	 	
		return result;	 	 	
	}
	

}
