/*
 * Builds the base parameter set shared by script-driven actions, one entry per section and key,
 * with an empty Action that subclasses overwrite. The language entry comes from getLanguageID. It
 * looks up the engine language id for the current message locale in the map from the native layer
 * and falls back to "0".
 */
package com.melrobex.engine.windows;

import com.melrobex.common.utility.Msg;
import com.melrobex.engine.windows.jni.PcdrAPI;

import java.util.Map;

public class PCDR40ParameterMapScript extends PCDR40ParameterMap
{
	/**
	 * Constructor for PCDR40ParameterMapScript.
	 */
	public PCDR40ParameterMapScript()
	{

		super();

		// Begin Requested Action Section
		map.put("Requested Action" + "Action", new PCDR40Parameter("Action","The type of action that this script is to perform, either \"Test\" or \"Enumerate\".", new String(""),false, "Requested Action", "Action"));

		// Begin General Settings Section
		map.put("General Settings" + "LanguageToUse", new PCDR40ParameterNumber("Language To Use","The desired language for all information from the testing engine.", getLanguageID(),true, "General Settings", "LanguageToUse"));
		// The default duration window is 0 to 86400 seconds, that is, one day.
		map.put("General Settings" + "MinDurationsSeconds", new PCDR40ParameterNumber("Minimum Duration (seconds)","The minimum duration of the action, in seconds.", new Integer(0),true, "General Settings", "MinDurationsSeconds"));
		map.put("General Settings" + "MaxDurationsSeconds", new PCDR40ParameterNumber("Maximum Duration (seconds)","The maximum duration of the action, in seconds.", new Integer(86400),true, "General Settings", "MaxDurationsSeconds"));
		map.put("General Settings" + "OverwriteLogFile", new PCDR40ParameterBoolean("Overwrite Log File","If true, overwrite any existing log files.", new Boolean(false),true, "General Settings", "OverwriteLogFile"));
		// Unlike the other general settings, OverwriteEventFile is hidden.
		map.put("General Settings" + "OverwriteEventFile", new PCDR40ParameterBoolean("Overwrite Events File","If true, overwrite any existing events files.", new Boolean(false),false, "General Settings", "OverwriteEventFile"));
		map.put("General Settings" + "ShowTestsRunInLog", new PCDR40ParameterBoolean("Log Tests Run","If true, the start time of each test is added to the log file.", new Boolean(false),true, "General Settings", "ShowTestsRunInLog"));
	}
	
	 /**
	  * Gets the LanguageId that will be used
	  * 
	  * @return LanguageId
	 */
	public static String getLanguageID()
	{
		
		// The zh_HK and zh_MO entries below are added to the map object returned here.
		Map infoMap = PcdrAPI.getInstance().native_GetLanguageIdMap();
		
		String lcString;
		String lc = null;

		// Hong Kong and Macau locales use the Traditional Chinese engine language id.
		infoMap.put("zh_HK", infoMap.get("zh_TW"));
		infoMap.put("zh_MO", infoMap.get("zh_TW"));

		// Only Chinese locales for TW, HK or MO keep the country. For example, zh_HK gives
		// "zh_HK", which was mapped above to the zh_TW id, while zh_CN or de_DE reduce to "zh" or
		// "de".
		if ((Msg.getLocale().getLanguage().equalsIgnoreCase("zh")) && (Msg.getLocale().getCountry().equalsIgnoreCase("TW")
			|| Msg.getLocale().getCountry().equalsIgnoreCase("HK") || Msg.getLocale().getCountry().equalsIgnoreCase("MO")))
		{
			lcString = Msg.getLocale().getLanguage() + "_" + Msg.getLocale().getCountry();
		}
		else
		{
			lcString = Msg.getLocale().getLanguage();
		}

		// A missing key or a null id, such as zh_HK when the map has no zh_TW entry, gives "0".
		if (infoMap.containsKey(lcString) && infoMap.get(lcString) != null)
		{
			lc = infoMap.get(lcString).toString();
		}
		else
		{
			lc = "0";
		}

		return lc;
	}

}
