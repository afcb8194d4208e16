/*
 * Loads the native diagnostic libraries once, during class initialization, and exposes their
 * functions as native methods on one shared instance. The static block always loads windsapi and
 * pcdrjni, and also loads two device-information libraries when the melrobex.device.information
 * property is "true". For each library, loadLibrary tries the melrobex.services directory before
 * java.library.path. Callers get the object from getInstance and then call the native methods.
 * Some of these return an int code and the rest return their value directly; the PCD_* and
 * PCDRDLL_TESTRESULT_* constants give names to int values.
 */
package com.melrobex.engine.windows.jni;

import com.melrobex.common.log.Logger;
import com.melrobex.common.log.PcdrCategory;

import java.io.File;
import java.io.Serializable;
import java.util.Locale;
import java.util.Map;

/**
 * Singleton giving access to the native diagnostic libraries.
 */
public class PcdrAPI implements Serializable
{
	/**
	 * Created lazily by getInstance and never reset, so every caller shares the same object. The
	 * libraries are loaded earlier, when the class itself is initialized, not when this field is
	 * set.
	 */
	private static PcdrAPI	instance	= null;

	/**
	 * Must stay above the static block: static initializers run in source order, and loadLibrary
	 * logs through this field. If it were moved below, it would still be null when the first
	 * library loads.
	 */
	private static final Logger CAT = PcdrCategory.getInstance(PcdrAPI.class.getName());

	/**
	 * PCD_SUCCESS is zero and every other code in this group is negative, so within the group the
	 * sign alone separates success from the rest.
	 */
	public static final int	PCD_SUCCESS								= 0;
	public static final int	PCD_FAIL								= -1023410175;
	public static final int	PCD_NOT_ENOUGH_MEMORY					= -1023410174;
	public static final int	PCD_INVALID_ARGUMENT					= -1023410172;
	public static final int	PCD_IN_PROGRESS							= -1023410171;
	public static final int	PCD_NOT_IN_PROGRESS						= -1023410170;
	public static final int	PCD_RESULT_NOT_AVAILABLE				= -1023410169;
	public static final int	PCD_BUFFER_TOO_SMALL					= -1023410167;
	public static final int	PCD_SCRIPT_FILE_NOT_FOUND				= -1023410166;
	public static final int	PCD_INVALID_COMMAND_LINE				= -1023410165;
	public static final int	PCD_DONGLE_REQUIRED						= -1023410164;
	public static final int	PCD_UNAUTHORIZED_PC_ERROR				= -1023410163;
	public static final int	PCD_MODULE_NOT_FOUND					= -1023410162;
	public static final int	PCD_REQUESTED_ACTION_DID_NOT_OCCUR		= -1023410161;
	public static final int	PCD_FILE_ERROR							= -1023410160;
	public static final int	PCD_SYNTAX_ERROR						= -1023410159;
	public static final int	PCD_ABORTED_BY_USER						= -2097151982;
	public static final int	PCD_ABORTED_TIMEOUT						= -2097151981;
	public static final int	PCD_TEST_RESULT_UNAVAILABLE				= -1023410156;
	public static final int	PCD_UNABLE_TO_ENUMERATE					= -2097151979;
	public static final int	PCD_ABORTED_ERROR_DETECTED				= -2097151978;
	public static final int	PCD_ABORTED_IN_PROMPT_DIALOG			= -2097151977;
	public static final int	PCD_INCOMPATIBLE_VERSION				= -1023410152;

	public static final int	PCD_FAIL_CREATE_FILEMAPPING				= -1023410151;
	public static final int	PCD_FAIL_LOCK_SHARED_MEM				= -1023410150;

	/**
	 * These seven codes are positive and consecutive, from PCD_START_OF_TESTING to
	 * PCD_ENUMERATION_FAILED, so they never coincide with zero or with the negative codes.
	 */
	public static final int	PCD_START_OF_TESTING					= 1124073499;
	public static final int	PCD_END_OF_TESTING						= 1124073500;
	public static final int	PCD_TEST_FAILED							= 1124073501;
	public static final int	PCD_TEST_NA_RESULT						= 1124073502;
	public static final int	PCD_TEST_NOTRUN_RESULT					= 1124073503;
	public static final int	PCD_TEST_PASSED							= 1124073504;
	public static final int	PCD_ENUMERATION_FAILED					= 1124073505;

	public static final int PCD_SCRIPT_PARSING_ERROR				= -1023410142;
	public static final int PCD_MEMORY_ALLOCATION_ERROR				= -1023410141;
	public static final int PCD_TEST_ABORTED						= -1023410140;
	public static final int PCD_COM_ERROR							= -1023410139;
	public static final int PCD_WARNING								= -1023410138;
	public static final int PCD_RUN_TIME_ERROR						= -1023410137;
	public static final int PCD_INTERNAL_ERROR						= -1023410136;
	public static final int PCD_UNABLE_TO_RUN_TEST					= -1023410135;
	public static final int PCD_TEST_START							= -1023410134;
	public static final int PCD_FAILED_PUBLISHER_CREATION			= -1023410133;
	public static final int PCD_FAILED_SUBSCRIBER_REGISTRATION		= -1023410132;
	public static final int PCD_FAILED_EVENT_PUBLICATION			= -1023410131;
	public static final int PCD_FAILED_WINDSAPI_DLL_EVENT_SUBSCRIPTION = -1023410130;

	public static final int PCD_FAILED_LAUNCHING_ENGINE				= -1023410129;
	public static final int PCD_INVALID_MODULE_PATH					= -1023410128;
	public static final int PCD_FAILED_EVENT_CREATION				= -1023410127;

	/**
	 * A separate scale running from 0 to 6. PCDRDLL_TESTRESULT_SUCCESS and PCD_SUCCESS are both
	 * zero, so a bare zero does not show which set of constants a value belongs to.
	 */
	public static final int	PCDRDLL_TESTRESULT_SUCCESS				= 0;
	public static final int	PCDRDLL_TESTRESULT_FAIL					= 1;
	public static final int	PCDRDLL_TESTRESULT_NA					= 2;
	public static final int	PCDRDLL_TESTRESULT_NOTRUN				= 3;
	public static final int	PCDRDLL_TESTRESULT_ABORTED				= 4;
	public static final int	PCDRDLL_TESTRESULT_TESTING				= 5;
	public static final int	PCDRDLL_TESTRESULT_TESTED				= 6;

	// Static initializer.
	static
	{
		// If both attempts in loadLibrary fail, the error escapes this block. An
		// UnsatisfiedLinkError is an Error, so it propagates unwrapped; the class then stays
		// uninitialized, and later uses throw NoClassDefFoundError.
		loadLibrary("windsapi");
		loadLibrary("pcdrjni");
		// The null check comes first so equals is never called on a missing property. Only the
		// exact, case-sensitive string "true" enables the two extra loads.
		if (System.getProperty("melrobex.device.information") != null && System.getProperty("melrobex.device.information").equals("true"))
		{
			CAT.info("Loading device information libraries.");

			loadLibrary("pcdrsysteminformation");
			loadLibrary("jnidll");
		}
	}

	/**
	 * Tries an absolute path under the melrobex.services directory first. If that fails, it falls
	 * back to the java.library.path search. When the property is unset, the concatenation yields a
	 * path starting with "null", which fails and drops to the fallback. The ".dll" suffix is fixed
	 * here, while System.loadLibrary maps the name for the platform. Anything thrown by the first
	 * attempt is swallowed; only a failure of the fallback propagates.
	 */
	private static void loadLibrary(String libraryName)
	{
		try
		{
			// First, try to use the melrobex.services system property to load the library.
			String fullLibraryPath = new File(System.getProperty("melrobex.services") + File.separator + libraryName + ".dll").getCanonicalPath();
			// System.load needs an absolute path, which getCanonicalPath supplies. An IOException
			// from getCanonicalPath lands in the catch below, just like a failed load.
			System.load(fullLibraryPath);
			CAT.info("Library \"" + fullLibraryPath + "\" was loaded using the melrobex.services property (" + System.getProperty("melrobex.services") + ").");
		}
		catch (Throwable t)
		{
			// If that fails, load the library from the library path.
			System.loadLibrary(libraryName);
			// Logged only after the fallback succeeds; if System.loadLibrary throws, this line is
			// skipped.
			CAT.info("Library \"" + libraryName + "\" was loaded from the path.");
		}
	}

	/**
	 * Private so that getInstance is the only way to obtain an object.
	 */
	private PcdrAPI()
	{
	}

	/**
	 * Return an instance of this singleton.
	 * 
	 * @return PcdrAPI
	 */
	public static synchronized PcdrAPI getInstance()
	{
		// Because getInstance is synchronized, this check and the assignment run as one step, so
		// two threads calling at once still receive the same object.
		if (PcdrAPI.instance == null)
		{
			PcdrAPI.instance = new PcdrAPI();
		}

		return PcdrAPI.instance;
	}

	/**
	 * The JVM links each native method to an exported function in the loaded libraries on first
	 * call; if none exports it, that call throws UnsatisfiedLinkError. Methods with a list or
	 * result parameter receive an object the caller has already created.
	 */
	public native int native_GetSymbolicTestNames(TestNameList testNameList);

	public native int native_StartAction(String scriptArgs);

	public native int native_StopAction();

	public native int native_GetScriptResult();

	public native int native_EnumerateTestInformation(TestInfoList testInfoList);

	public native int native_EnumerateSubtestDevices(String symbolicName, DeviceInfoList deviceInfoList);

	public native int native_GetOverallTestResult(OverallTestResult result);

	public native int native_GetTestsetResult(int testsetIndex, TestsetResult result);

	public native int native_GetTestResult(int testsetIndex, int testIndex, TestResult result);

	public native int native_GetDeviceSysInfoProperties(DeviceInfo info);

	public native int native_GetSysInfo(DeviceInfo info);

	/**
	 * native_UnregisterForEvents takes its subscription id as an int, the same type this method
	 * returns.
	 */
	public native int native_RegisterForEvents(EventSubscriber caller);

	public native int native_UnregisterForEvents(int nSubcriptionId);

	public native String native_GetModuleVersion(String modulePath);

	public native int native_Cleanup();

	public native boolean native_SetFilePath(String containerDirectory);

	public native Device native_GetDeviceInfo(String subtestReference, String subtestResultDeviceInfo);

	public native int native_DLLCleanup();

	public native ValueFactory native_GetCpuMaxSpeed();

	public native ValueFactory native_GetCPUCurrentSpeed();

	public native ValueFactory native_GetCPUType();

	public native ValueFactory native_GetL2CacheSize();

	public native ValueFactory native_GetL2CacheSpeed();

	public native ValueFactory native_GetThermalState();

	public native ValueFactory native_GetBootupState();

	public native ValueFactory native_GetPowerState();

	public native ValueFactory native_GetWindowsVersion();

	public native ValueFactory native_GetBIOSVersion();

	public native ValueFactory native_GetVideoController();

	public native ValueFactory native_GetVideoMemory();

	public native ValueFactory native_GetStatus();

	public native ValueFactory native_GetTotalMemory();

	public native ValueFactory native_GetAvailableMemory();

	public native ValueFactory native_GetOSName();

	public native ValueFactory native_GetOSType();

	public native ValueFactory native_GetOSBuildNumber();

	public native ValueFactory native_GetOSServicePack();

	public native ValueFactory native_GetOSManufacturer();

	public native ValueFactory native_GetRegisterOwner();

	public native ValueFactory native_GetBIOSManufacturer();

	public native ValueFactory native_GetComputerDescription();

	public native ValueFactory native_GetWindowDirectory();

	public native ValueFactory native_GetSysDirectory();

	public native ValueFactory native_GetProductID();

	public native ValueFactory native_GetBIOSReleaseDate();

	public native String native_GetWindowsDirectory();

	public native String native_GetSystemDirectory();

	public native String native_GetRegistryKeyValue(int nRootKey, String sKey, String sValue);

	public native Locale native_GetSystemLocale();

	public native boolean native_IsHighContrast();

	public native Map native_GetLanguageIdMap();
}
