/*
 * Gives callers one process-wide agent that hands every call to an engine implementation chosen at
 * first use. getInstance creates the single JavaDiagnosticAgent. Its constructor reads the
 * PCDR_ENGINE system property, loads the matching implementation class by reflection and stores it
 * in a static field. Every other method then forwards to that stored object unchanged. The private
 * constructor makes getInstance the only way to get an instance, so it must run before any
 * delegate is used.
 */
package com.melrobex.engine.api;

import com.melrobex.common.log.Logger;
import com.melrobex.common.log.PcdrCategory;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class JavaDiagnosticAgent implements com.melrobex.engine.api.IJavaDiagnosticAgent
{

	/**
	 * Set only by the constructor, and non-null whenever an instance exists, because construction
	 * either assigns it or throws.
	 */
	private static IJavaDiagnosticAgent realAgent = null;
	private static JavaDiagnosticAgent instance = null;
	private static final Logger CAT = PcdrCategory.getInstance(JavaDiagnosticAgent.class.getName());
	
	private JavaDiagnosticAgent() 
	{
		String windowsEngineName = "com.melrobex.engine.windows.PCDR40JavaDiagnosticAgent";
		String linuxEngineName = "com.melrobex.engine.linux.PCDR2000JavaDiagnosticAgent";
		// Any value other than v2000, including an unset property, leaves the Windows class
		// selected; the comparison ignores case, so V2000 also selects the Linux class.
		String engineName  = windowsEngineName;
		String engineKey   = "PCDR_ENGINE";
		String engine      = System.getProperty(engineKey);
		
		if ((engine != null) && (engine.compareToIgnoreCase("v2000") == 0)) {
			engineName = linuxEngineName;
		}

		try {
			Class realAgentClass = java.lang.Class.forName(engineName);
			// A null parameter list stands for no parameters, so the class needs a public
			// no-argument constructor; newInstance(null) then calls it with no arguments.
			Constructor constructor = realAgentClass.getConstructor(null);
			realAgent = (IJavaDiagnosticAgent) constructor.newInstance(null);
		} catch (Exception e) {
			CAT.fatal("The diagnostic agent could not be created.", e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Retrieve the singleton instance of the Diagnostic Agent.  Creates it if necessary.
	 */
	public static synchronized IJavaDiagnosticAgent getInstance() {
		// Synchronized so that concurrent first calls construct only one agent.
		if (instance == null) {
			instance = new JavaDiagnosticAgent();
		}

		return instance;
	}

	/**
	 * @see com.melrobex.engine.api.IJavaDiagnosticAgent#getSystem()
	 */
	public com.melrobex.engine.api.ISystem getSystem() {
		// Like every method below, a plain forward to the engine object with no checks or
		// translation.
		return realAgent.getSystem();
	}


	/**
	 * @see com.melrobex.engine.api.IJavaDiagnosticAgent#getSystemInformationCollector()
	 */
	public com.melrobex.engine.api.ISystemInformationCollector getSystemInformationCollector() {
		return realAgent.getSystemInformationCollector();
	}


	/**
	 * @see com.melrobex.engine.api.IJavaDiagnosticAgent#createDiagnosticScenario(java.lang.String, java.lang.String,
	 *      java.util.List)
	 */
	public com.melrobex.engine.api.IDiagnosticScenario createDiagnosticScenario(String inCaption, String inDescription,
	        List inCycles)
	{
	    return realAgent.createDiagnosticScenario(inCaption, inDescription, inCycles);
	}

	/**
	 * @see com.melrobex.engine.api.IJavaDiagnosticAgent#createDiagnosticCycle(java.lang.String, java.lang.String,
	 *      java.util.List)
	 */
	public com.melrobex.engine.api.IDiagnosticCycle createDiagnosticCycle(String inCaption, String inDescription,
	        List inTests)
	{
		return realAgent.createDiagnosticCycle(inCaption, inDescription, inTests);
	}

	/**
	 * @see com.melrobex.engine.api.IJavaDiagnosticAgent#createDiagnosticTest(java.lang.String, java.lang.String,
	 *      com.melrobex.engine.api.ITestAssociation)
	 */
	public com.melrobex.engine.api.IDiagnosticTest createDiagnosticTest(String inCaption, String inDescription,
	        com.melrobex.engine.api.ITestAssociation inTestAssociation)
	{
	    return realAgent.createDiagnosticTest(inCaption, inDescription, inTestAssociation);
	}

	/**
	 * @see com.melrobex.engine.api.IJavaDiagnosticAgent#getCaption()
	 */
	public String getCaption()
	{
		return realAgent.getCaption();
	}

	/**
	 * @see com.melrobex.engine.api.IJavaDiagnosticAgent#getDescription()
	 */
	public String getDescription()
	{
		return realAgent.getDescription();
	}

	/**
	 * @see com.melrobex.engine.api.IJavaDiagnosticAgent#getVersionString()
	 */
	public String getVersionString()
	{
		return realAgent.getVersionString();
	}
	
    /**
     * @see com.melrobex.engine.api.IJavaDiagnosticAgent#close()
     */
	public boolean close()
	{
	    return realAgent.close();
	}
	
    /**
     * @see com.melrobex.engine.api.IJavaDiagnosticAgent#getSystemLocale()
     */
	public Locale getSystemLocale() 
	{
		return realAgent.getSystemLocale();
	}

	public boolean isHighContrast()
	{
		return realAgent.isHighContrast();
	}
	
	/**
	 * @see IJavaDiagnosticAgent#getLanguageIdMap()
	 */
	public Map getLanguageIdMap() 
	{
		return realAgent.getLanguageIdMap();
	}
}
