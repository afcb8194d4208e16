package com.melrobex.engine.windows;

import com.melrobex.common.log.Logger;
import com.melrobex.common.log.PcdrCategory;
import com.melrobex.engine.api.IDiagnosticCycle;
import com.melrobex.engine.api.IDiagnosticScenario;
import com.melrobex.engine.api.IDiagnosticTest;
import com.melrobex.engine.api.IJavaDiagnosticAgent;
import com.melrobex.engine.api.ISystem;
import com.melrobex.engine.api.ISystemInformationCollector;
import com.melrobex.engine.api.ITestAssociation;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PCDR40JavaDiagnosticAgent implements IJavaDiagnosticAgent, java.io.Serializable
{
	private static final Logger CAT = PcdrCategory.getInstance(PCDR40JavaDiagnosticAgent.class.getName());

	private String				caption;
	private String				description;
	private String				versionString;
	private PCDR40System		localSystem;
	private CProperties			properties;

	/**
	 * Constructor for PCDR40JavaDiagnosticAgent.
	 */
	public PCDR40JavaDiagnosticAgent()
	{
		CAT.debug("Entering PCDR40JavaDiagnosticAgent()");
		caption = "PC-Doctor for Windows 4.1";
		description = "";
		versionString = "";
		properties = new CProperties();
		try
		{
			// The system is named after the local host name. If it cannot be resolved, the
			// fallback below means localSystem is never null after construction.
			localSystem = new PCDR40System(InetAddress.getLocalHost().getHostName(), this);
		}
		catch (UnknownHostException e)
		{
			CAT.warn("The host name could not be retrieved.", e);
			localSystem = new PCDR40System("localhost", this);
		}
	}

	/**
	 * @see IJavaDiagnosticAgent#getCaption()
	 */
	public String getCaption()
	{
		return caption;
	}

	/**
	 * @see IJavaDiagnosticAgent#getDescription()
	 */
	public String getDescription()
	{
		return description;
	}

	/**
	 * @see IJavaDiagnosticAgent#getVersionString()
	 */
	public String getVersionString()
	{
		return versionString;
	}

	/**
	 * @see IJavaDiagnosticAgent#getSystem()
	 */
	public ISystem getSystem()
	{
		return localSystem;
	}
	
	/**
	 * @see IJavaDiagnosticAgent#getSystemInformationCollector()
	 */
	public ISystemInformationCollector getSystemInformationCollector()
	{
		return PCDR40SystemInformationCollector.getInstance();
	}

	/**
	 * @see IJavaDiagnosticAgent#createDiagnosticScenario(String, String, List)
	 */
	public IDiagnosticScenario createDiagnosticScenario(String caption, String description, List steps)
	{
		CAT.debug("Entering createDiagnosticScenario(" + caption + " , " + description + " , " + steps + ")");
		PCDR40DiagnosticScenario ds = new PCDR40DiagnosticScenario(caption, description, steps, localSystem);
		CAT.debug("Returning createDiagnosticScenario(...) PCDR40DiagnosticScenario ds=" + ds);
		return ds;
	}

	/**
	 * @see IJavaDiagnosticAgent#createDiagnosticCycle(String, String, List)
	 */
	public IDiagnosticCycle createDiagnosticCycle(String caption, String description, List steps)
	{
		CAT.debug("Entering createDiagnosticCycle(" + caption + " , " + description + " , " + steps + ")");
		PCDR40DiagnosticCycle dc = new PCDR40DiagnosticCycle(caption, description, steps);
		CAT.debug("Returning createDiagnosticCycle(...) PCDR40DiagnosticCycle dc=" + dc);
		return dc;
	}

	/**
	 * @see IJavaDiagnosticAgent#createDiagnosticTest(String, String, ITestAssociation)
	 */
	public IDiagnosticTest createDiagnosticTest(String caption, String description, ITestAssociation test)
	{
		CAT.debug("Entering createDiagnosticTest(" + caption + " , " + description + " , " + test + ")");
		PCDR40DiagnosticTest dt = new PCDR40DiagnosticTest(caption, description, test);
		CAT.debug("Returning createDiagnosticTest(...) PCDR40DiagnosticTest dt=" + dt);
		return dt;
	}

	/**
	 * @see IJavaDiagnosticAgent#close()
	 */
	public boolean close()
	{
		CAT.debug("Cleaning up.");

		localSystem.getPcdrApi().native_Cleanup();

		if (System.getProperty("melrobex.device.information") != null && System.getProperty("melrobex.device.information").equals("true"))
		{
			localSystem.getPcdrApi().native_DLLCleanup();
		}

		return true;
	}

	/**
	 * Returns the agent properties.
	 * 
	 * @return The agent properties.
	 */
	protected CProperties getProperties()
	{
		return properties;
	}

	/**
	 * Returns the system default locale.
	 * 
	 * @return The system default locale.
	 */
	public Locale getSystemLocale()
	{
		return localSystem.getPcdrApi().native_GetSystemLocale();
	}

	/**
	 * Returns true if running in "High Contrast" mode.
	 * 
	 * @return True if running in "High Contrast" mode.
	 */
	public boolean isHighContrast()
	{
		return localSystem.getPcdrApi().native_IsHighContrast();
	}

	/**
	 * Returns a mapping of PC-Doctor language ID and language name for all installed engine language files.
	 * 
	 * @return A mapping of PC-Doctor language ID and language name for all installed engine language files.
	 */
	public Map getLanguageIdMap()
	{
		return localSystem.getPcdrApi().native_GetLanguageIdMap();
	}
}
