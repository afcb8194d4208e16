package com.melrobex.engine.api;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * IJavaDiagnosticAgent serves as the main acting unit for applying
 * testing functionality. It contains methods for initialization,
 * for building an ISystem object on which testing will be performed
 * and for creating IDiagnosticScenario (at the top of the data structure),
 * IDiagnosticCycle and IDiagnosticTest objects.
 * 
 * <p>New IJavaDiagnosticAgent objects should be constructed instead of trying
 * to reuse old ones. All IComponent objects should be retained in memory until
 * all testing is done and the IDiagnosticResult objects collected. After (or
 * before) this, the IJavaDiagnosticAgent object may be safely closed with the 
 * close() method.
 * 
 */
public interface IJavaDiagnosticAgent
{
	/**
	 * Returns the ISystem object that this IJavaDiagnosticAgent manages 
	 * information about. The ISystem object is used as a building block when
	 * creating all other data structures in the API.
	 * 
	 * @return The ISystem object.
	 */
	public ISystem getSystem();

	/**
	 * Returns the ISystemInformationCollector object for this 
	 * IJavaDiagnosticAgent. The returned ISystemInformationCollector object
	 * can be used to save information in multiple formats. The client 
	 * should only have to retrieve a single instance of the 
	 * ISystemInformationCollector and reuse it, rather than getting a new one 
	 * every time information needs to be saved.
	 * 
	 * @return An ISystemInformationCollector object used to gather and save 
	 * 	information about the ISystem.
	 */
	public ISystemInformationCollector getSystemInformationCollector();

	/**
	 * Creates a IDiagnosticScenario object. IDiagnosticScenario objects
	 * represent everything to be tested and encapsulate IDiagnosticCycle
	 * objects and IDiagnosticTest objects.
	 * 
	 * @param caption The caption of the IDiagnosticScenario to create.
	 * @param description The description of the IDiagnosticScenario to create.
	 * @param diagnosticCycles The IDiagnosticCycles to associate with the new
	 * IDiagnosticScenario.
	 * @return The created IDiagnosticScenario or null if it could not be 
	 * created.
	 */
	public IDiagnosticScenario createDiagnosticScenario(
		String caption,
		String description, 
		List diagnosticCycles);

	/**
	 * Creates a IDiagnosticCycle object. IDiagnosticCycle objects
	 * represent an association of IDiagnosticTest objects or other 
	 * IDiagnosticCycle objects and are used to organize the testing.
	 * 
	 * @param caption The caption of the IDiagnosticCycle to create.
	 * @param description The description of the IDiagnosticCycle to create.
	 * @param diagnosticTests The IDiagnosticTest objects to associate with the 
	 * new IDiagnosticCycle.
	 * @return The created IDiagnosticCycle or null if it could not be 
	 * created.
	 */
	public IDiagnosticCycle createDiagnosticCycle(
		String caption,
		String description, 
		List diagnosticTests);
	
	/**
	 * Creates a IDiagnosticTest object. IDiagnosticTest objects
	 * represent a single test on an individual IDevice.
	 * 
	 * @param caption The caption of the IDiagnosticTest to create.
	 * @param description The description of the IDiagnosticTest to create.
	 * @param testAssociation The association of the IDevice to ITest on which
	 * the new IDiagnosticTest will be.
	 * @return The created IDiagnosticTest or null if it could not be 
	 * created.
	 */
	public IDiagnosticTest createDiagnosticTest(
		String caption,
		String description, 
		ITestAssociation testAssociation);

	/**
	 * Returns the caption of this IJavaDiagnosticAgent.
	 * 
	 * @return The caption of this IJavaDiagnosticAgent.
	 */
	public String getCaption();

	/**
	 * Returns the description of this IJavaDiagnosticAgent.
	 * 
	 * @return The description of this IJavaDiagnosticAgent.
	 */
	public String getDescription();

	/**
	 * Returns a version string representing the version of the engine.
	 *
	 * @return A version string representing the version of the engine.
	 */
	public String getVersionString();

	/**
	 * Close any structures and resources that were being used by the agent.
	 * After this is called, the IJavaDiagnosticAgent object should be 
	 * discarded and a new one created.
	 * 
	 * @return true if system was successfully closed
	 */
	public boolean close();

	/**
	 * Returns the system's locale.
	 * 
	 * @return Locale the locale of the running system
	 */
	public Locale getSystemLocale();

	/**
	 * Returns whether or not the system currently has high contrast enabled.
	 * 
	 * @return true if high contrast is enabled.
	 */
	public boolean isHighContrast();

	/**
	 * Returns a map of the supported language localizations.
	 * 
	 * @return map of supported languages.
	 */
	public Map getLanguageIdMap(); 

}
