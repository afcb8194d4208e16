/*
 * Answers the engine's calls from a Properties description loaded once from a resource, with the
 * OS name and version always taken from system properties and the CPU and memory values taken from
 * /proc files where those can be read. A script naming the Enumerate action replaces the module
 * list that EnumerateTestInformation reports. Any other script becomes test sets of Items run on a
 * Run thread, which steps each subtest, tallies pass results and notifies every registered
 * subscriber. The result getters hold the class lock that the thread takes to change an Item, so
 * they read progress mid-run. Each result is fixed by the description or is aborted, never
 * measured on hardware.
 */
import com.melrobex.engine.windows.jni.Device;
import com.melrobex.engine.windows.jni.DeviceInfo;
import com.melrobex.engine.windows.jni.DeviceInfoList;
import com.melrobex.engine.windows.jni.EventSubscriber;
import com.melrobex.engine.windows.jni.NewEvent;
import com.melrobex.engine.windows.jni.OverallTestResult;
import com.melrobex.engine.windows.jni.PcdrAPI;
import com.melrobex.engine.windows.jni.SubtestInfo;
import com.melrobex.engine.windows.jni.SubtestName;
import com.melrobex.engine.windows.jni.TestInfo;
import com.melrobex.engine.windows.jni.TestInfoList;
import com.melrobex.engine.windows.jni.TestName;
import com.melrobex.engine.windows.jni.TestNameList;
import com.melrobex.engine.windows.jni.TestPassCounts;
import com.melrobex.engine.windows.jni.TestResult;
import com.melrobex.engine.windows.jni.TestsetResult;
import com.melrobex.engine.windows.jni.TimeStamp;
import com.melrobex.engine.windows.jni.ValueFactory;
import com.melrobex.engine.windows.jni.VersionInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Stand-in for the native diagnostics engine. The library pcdrjni (pcdrjni.c) hands each native
 * method of PcdrAPI to the static method of the same name here. It answers for the simulated PC of
 * simulated-pc.txt: it enumerates the PC's tests and devices, runs the test scripts it is given on a
 * thread of its own, with events and results, and reports device and system properties.
 */
class SimulatedEngine
{
	/** Result of a subtest that has not run yet: PCDR40DiagnosticTest keeps it pending. */
	private static final int NOT_STARTED = 7;
	/** A subtest runs this many steps of STEP_MS milliseconds. */
	private static final int STEPS = 10;
	private static final int STEP_MS = 120;
	private static final String[] RESULT_TEXT = {"Passed", "Failed", "Not applicable", "Not run", "Aborted"};

	/** The simulated PC, with what this machine tells about itself in place of some values. */
	private static final Properties PC = load();
	/** The event subscribers by cookie. */
	private static final Hashtable SUBSCRIBERS = new Hashtable();
	private static int lastCookie = 0;
	/** The modules of the last enumeration. */
	private static List enumerated = modules();
	/** The action that runs, or ran last. */
	private static volatile Run run = null;

	/** One subtest of a script on one device, with its results so far. */
	private static class Item
	{
		String module;
		int subtest;
		int device;
		int result = NOT_STARTED;
		boolean running = false;
		/** Steps done in all passes, STEPS per pass. */
		int steps = 0;
		/** Counts of the pass results, by result code. */
		int[] counts = new int[5];
		Date start = null;
		Date end = null;
	}

	/** A script action, run on its own thread. */
	private static class Run extends Thread
	{
		boolean test = false;
		/** The test sets, each a Vector of Items. */
		Vector sets = new Vector();
		int passCount = 1;
		volatile boolean stopped = false;
		volatile boolean done = false;
		Date start = new Date();
		Date end = null;

		public void run()
		{
			if (test)
			{
				send(21, "Testing started", new Hashtable());
				for (int pass = 1; pass <= passCount; pass++)
				{
					for (int s = 0; s < sets.size(); s++)
					{
						for (int t = 0; t < set(s).size() && !stopped; t++)
						{
							runSubtest(s, (Item) set(s).get(t), pass);
						}
					}
				}
				Hashtable properties = new Hashtable();
				properties.put("Engine Exit Code", "" + (stopped ? PcdrAPI.PCD_ABORTED_BY_USER : 0));
				synchronized (SimulatedEngine.class)
				{
					for (Iterator it = items(); it.hasNext();)
					{
						Item item = (Item) it.next();
						if (item.result == NOT_STARTED)
						{
							item.result = PcdrAPI.PCDRDLL_TESTRESULT_ABORTED;
						}
					}
					end = new Date();
				}
				send(23, stopped ? "Testing aborted" : "Testing finished", properties);
			}
			done = true;
		}

		private void runSubtest(int set, Item item, int pass)
		{
			Hashtable properties = new Hashtable();
			properties.put("Test Set Number", "" + set);
			properties.put("Test Name", "" + item.subtest);
			properties.put("Module Name", item.module);
			properties.put("Device", "" + item.device);
			properties.put("Test Iteration", "" + pass);
			synchronized (SimulatedEngine.class)
			{
				item.running = true;
				item.start = item.start == null ? new Date() : item.start;
			}
			send(48, "Started test", properties);
			for (int step = 0; step < STEPS && !stopped; step++)
			{
				try
				{
					Thread.sleep(STEP_MS);
				}
				catch (InterruptedException e)
				{
				}
				synchronized (SimulatedEngine.class)
				{
					item.steps++;
				}
			}
			int result = stopped ? PcdrAPI.PCDRDLL_TESTRESULT_ABORTED : resultOf(item.module, item.subtest);
			synchronized (SimulatedEngine.class)
			{
				item.counts[result]++;
				item.result = item.counts[1] > 0 ? 1 : item.counts[4] > 0 ? 4 : item.counts[2] > 0 ? 2 : 0;
				item.running = false;
				item.end = new Date();
			}
			properties.put("Engine Exit Code", "" + result);
			send(4, "Finished test: " + RESULT_TEXT[result], properties);
		}

		Vector set(int s)
		{
			return (Vector) sets.get(s);
		}

		Iterator items()
		{
			Vector all = new Vector();
			for (int s = 0; s < sets.size(); s++)
			{
				all.addAll(set(s));
			}
			return all.iterator();
		}

		int percent(Item item)
		{
			return item.steps * 100 / (STEPS * passCount);
		}

		int percent(Iterator items)
		{
			int sum = 0;
			int count = 0;
			for (; items.hasNext(); count++)
			{
				sum += percent((Item) items.next());
			}
			return count == 0 ? (done ? 100 : 0) : sum / count;
		}
	}

	// ---------------------------------------------------------------- the simulated PC

	private static Properties load()
	{
		Properties pc = new Properties();
		try
		{
			InputStream in = SimulatedEngine.class.getResourceAsStream("simulated-pc.txt");
			pc.load(in);
			in.close();
		}
		catch (IOException e)
		{
			throw new IllegalStateException("The simulated PC could not be read: " + e);
		}
		String os = System.getProperty("os.name") + " " + System.getProperty("os.version");
		pc.setProperty("info.OSName", System.getProperty("os.name"));
		pc.setProperty("info.WindowsVersion", os);
		pc.setProperty("Win32_OperatingSystem.Caption", os);
		Map cpu = proc("/proc/cpuinfo");
		Map memory = proc("/proc/meminfo");
		if (cpu.containsKey("model name"))
		{
			pc.setProperty("info.CPUType", (String) cpu.get("model name"));
			pc.setProperty("Win32_Processor.Name", (String) cpu.get("model name"));
		}
		if (cpu.containsKey("cpu MHz"))
		{
			String mhz = "" + (int) Double.parseDouble((String) cpu.get("cpu MHz"));
			pc.setProperty("info.CPUCurrentSpeed", mhz + " MHz");
			pc.setProperty("Win32_Processor.CurrentClockSpeed", mhz);
		}
		if (memory.containsKey("MemTotal"))
		{
			pc.setProperty("info.TotalMemory", (String) memory.get("MemTotal"));
		}
		if (memory.containsKey("MemAvailable"))
		{
			pc.setProperty("info.AvailableMemory", (String) memory.get("MemAvailable"));
		}
		return pc;
	}

	/** The "name : value" lines of a /proc file, the first of each name; empty where there is none. */
	private static Map proc(String file)
	{
		Map values = new HashMap();
		try
		{
			BufferedReader in = new BufferedReader(new FileReader(file));
			for (String line; (line = in.readLine()) != null;)
			{
				int colon = line.indexOf(':');
				if (colon > 0 && !values.containsKey(line.substring(0, colon).trim()))
				{
					values.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
				}
			}
			in.close();
		}
		catch (IOException e)
		{
			// Not a Linux machine: the description's values stay.
		}
		return values;
	}

	private static List modules()
	{
		return Arrays.asList(PC.getProperty("modules").split(" "));
	}

	private static List devices(String module)
	{
		return Arrays.asList(PC.getProperty(module + ".devices", "").split(" "));
	}

	private static int subtestCount(String module)
	{
		int count = 0;
		while (PC.containsKey(module + "." + count))
		{
			count++;
		}
		return count;
	}

	/** Name, result and description of a subtest. */
	private static String[] subtest(String module, int index)
	{
		return PC.getProperty(module + "." + index, index + "|na|").split("\\|", 3);
	}

	private static int resultOf(String module, int index)
	{
		String result = subtest(module, index)[1];
		return result.equals("pass") ? 0 : result.equals("fail") ? 1 : 2;
	}

	/** The properties whose names start with the prefix, by the rest of their names. */
	private static Map prefixed(String prefix)
	{
		Map values = new TreeMap();
		for (Iterator it = PC.stringPropertyNames().iterator(); it.hasNext();)
		{
			String name = (String) it.next();
			if (name.startsWith(prefix))
			{
				values.put(name.substring(prefix.length()), PC.getProperty(name));
			}
		}
		return values;
	}

	private static ValueFactory value(String value)
	{
		ValueFactory factory = new ValueFactory();
		factory.SetValue(value);
		factory.SetType("String");
		return factory;
	}

	private static ValueFactory info(String name)
	{
		return value(PC.getProperty("info." + name, ""));
	}

	private static synchronized TimeStamp stamp(Date date)
	{
		// TimeStamp builds its date on one static calendar, so stamps are made one at a time.
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return new TimeStamp(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_WEEK), c.get(Calendar.DAY_OF_MONTH),
				c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND), c.get(Calendar.MILLISECOND));
	}

	private static void send(int id, String description, Hashtable properties)
	{
		NewEvent event = new NewEvent("engine", id, stamp(new Date()), description, properties);
		Object[] subscribers = SUBSCRIBERS.values().toArray();
		for (int i = 0; i < subscribers.length; i++)
		{
			((EventSubscriber) subscribers[i]).Notify(event);
		}
	}

	/** The sections of an INI script, each a Hashtable of its keys. */
	private static Hashtable readScript(String path) throws IOException
	{
		Hashtable sections = new Hashtable();
		Hashtable section = new Hashtable();
		BufferedReader in = new BufferedReader(new FileReader(path));
		for (String line; (line = in.readLine()) != null;)
		{
			line = line.trim();
			if (line.startsWith("[") && line.indexOf(']') > 0)
			{
				section = new Hashtable();
				sections.put(line.substring(1, line.indexOf(']')), section);
			}
			else if (!line.startsWith(";") && line.indexOf('=') > 0)
			{
				section.put(line.substring(0, line.indexOf('=')), line.substring(line.indexOf('=') + 1));
			}
		}
		in.close();
		return sections;
	}

	// ---------------------------------------------------------------- enumeration

	static int native_GetSymbolicTestNames(Object list)
	{
		TestNameList names = (TestNameList) list;
		List modules = modules();
		names.testNameCount = modules.size();
		names.testNameArray = new TestName[modules.size()];
		for (int i = 0; i < modules.size(); i++)
		{
			String module = (String) modules.get(i);
			SubtestName[] subtests = new SubtestName[subtestCount(module)];
			for (int j = 0; j < subtests.length; j++)
			{
				subtests[j] = new SubtestName(module + "_" + j);
			}
			names.testNameArray[i] = new TestName(module, subtests.length, subtests);
		}
		return 0;
	}

	static synchronized int native_StartAction(Object spec)
	{
		if (Boolean.parseBoolean(PC.getProperty("dongleRequired")))
		{
			return PcdrAPI.PCD_DONGLE_REQUIRED;
		}
		Hashtable script;
		try
		{
			script = readScript(((String) spec).substring(((String) spec).indexOf('!') + 1));
		}
		catch (IOException e)
		{
			return PcdrAPI.PCD_SCRIPT_FILE_NOT_FOUND;
		}
		Hashtable action = (Hashtable) script.get("Requested Action");
		Run next = new Run();
		if (action != null && "Enumerate".equals(action.get("Action")))
		{
			if (Boolean.parseBoolean(PC.getProperty("biosLocked")))
			{
				return PcdrAPI.PCD_UNAUTHORIZED_PC_ERROR;
			}
			Hashtable tests = (Hashtable) script.get("Enumerate Tests");
			enumerated = new Vector();
			for (int i = 0; tests != null && tests.containsKey("Test" + i); i++)
			{
				if (modules().contains(tests.get("Test" + i)))
				{
					enumerated.add(tests.get("Test" + i));
				}
			}
		}
		else
		{
			next.test = true;
			Hashtable settings = (Hashtable) script.get("Test Settings");
			if (settings != null && settings.containsKey("PassCount"))
			{
				next.passCount = Integer.parseInt((String) settings.get("PassCount"));
			}
			for (int s = 0; script.containsKey("TestSet" + s); s++)
			{
				Hashtable set = (Hashtable) script.get("TestSet" + s);
				Vector items = new Vector();
				for (int t = 0; set.containsKey("Test" + t); t++)
				{
					Item item = new Item();
					item.module = (String) set.get("Test" + t);
					item.subtest = Integer.parseInt((String) set.get("Test" + t + "Subtest0"));
					item.device = Integer.parseInt((String) set.get("Test" + t + "Subtest0DeviceNumber0"));
					items.add(item);
				}
				next.sets.add(items);
			}
		}
		run = next;
		run.start();
		return 0;
	}

	static int native_StopAction()
	{
		if (run != null)
		{
			run.stopped = true;
		}
		return 0;
	}

	static int native_GetScriptResult()
	{
		return run != null && !run.done ? PcdrAPI.PCD_IN_PROGRESS : 0;
	}

	static int native_EnumerateTestInformation(Object list)
	{
		TestInfoList tests = (TestInfoList) list;
		tests.testInfoCount = enumerated.size();
		tests.testInfoArray = new TestInfo[enumerated.size()];
		for (int i = 0; i < enumerated.size(); i++)
		{
			String module = (String) enumerated.get(i);
			SubtestInfo[] subtests = new SubtestInfo[subtestCount(module)];
			for (int j = 0; j < subtests.length; j++)
			{
				String[] subtest = subtest(module, j);
				subtests[j] = new SubtestInfo(module + "_" + j, subtest[0], subtest[2], true, true, false, false, false, true, false, false, false,
						false, devices(module).size());
			}
			String[] version = PC.getProperty(module + ".version", "0.0.0").split("\\.");
			VersionInfo versionInfo = new VersionInfo(PC.getProperty("company"), PC.getProperty(module + ".name"), Integer.parseInt(version[0]),
					Integer.parseInt(version[1]), Integer.parseInt(version[2]), "", "");
			tests.testInfoArray[i] = new TestInfo(module, module, PC.getProperty(module + ".name"), PC.getProperty(module + ".description"), i, false, "",
					versionInfo, subtests.length, subtests);
		}
		return 0;
	}

	static int native_EnumerateSubtestDevices(Object subtest, Object list)
	{
		String module = ((String) subtest).substring(0, ((String) subtest).lastIndexOf('_'));
		List devices = devices(module);
		DeviceInfoList infos = (DeviceInfoList) list;
		infos.deviceInfoCount = devices.size();
		infos.deviceInfoArray = new DeviceInfo[devices.size()];
		for (int k = 0; k < devices.size(); k++)
		{
			String id = (String) devices.get(k);
			infos.deviceInfoArray[k] = new DeviceInfo(k, PC.getProperty(id + ".caption", id), PC.getProperty(id + ".description", ""), id, id,
					PC.getProperty(id + ".class", ""), "DeviceID", id);
		}
		return 0;
	}

	// ---------------------------------------------------------------- results

	static synchronized int native_GetOverallTestResult(Object result)
	{
		if (run == null || !run.test)
		{
			return PcdrAPI.PCD_RESULT_NOT_AVAILABLE;
		}
		OverallTestResult overall = (OverallTestResult) result;
		overall.startTimeStamp = stamp(run.start);
		overall.endTimeStamp = stamp(run.end == null ? new Date() : run.end);
		overall.testStatus = native_GetScriptResult();
		overall.percentComplete = (byte) run.percent(run.items());
		overall.scriptTestsetCount = run.sets.size();
		overall.activeTestsetCount = run.sets.size();
		return 0;
	}

	static synchronized int native_GetTestsetResult(int set, Object result)
	{
		if (run == null || !run.test || set < 0 || set >= run.sets.size())
		{
			return PcdrAPI.PCD_INVALID_ARGUMENT;
		}
		TestsetResult testset = (TestsetResult) result;
		testset.startTimeStamp = stamp(run.start);
		testset.endTimeStamp = stamp(run.end == null ? new Date() : run.end);
		testset.currentSubtestStatus = "";
		testset.activeTest = -1;
		int[] counts = new int[5];
		for (int t = 0; t < run.set(set).size(); t++)
		{
			Item item = (Item) run.set(set).get(t);
			for (int r = 0; r < counts.length; r++)
			{
				counts[r] += item.counts[r];
			}
			if (item.running)
			{
				testset.activeTest = t;
				testset.currentSubtestStatus = item.module + "_" + item.subtest;
			}
		}
		testset.testPassCounts = new TestPassCounts(0, run.passCount, counts[0], counts[1], counts[2], counts[3], counts[4]);
		testset.percentComplete = (byte) run.percent(run.set(set).iterator());
		testset.scriptTestCount = run.set(set).size();
		return 0;
	}

	static synchronized int native_GetTestResult(int set, int test, Object result)
	{
		if (run == null || !run.test || set < 0 || set >= run.sets.size() || test < 0 || test >= run.set(set).size())
		{
			return PcdrAPI.PCD_INVALID_ARGUMENT;
		}
		Item item = (Item) run.set(set).get(test);
		TestResult testResult = (TestResult) result;
		testResult.startTimeStamp = stamp(item.start == null ? run.start : item.start);
		testResult.endTimeStamp = stamp(item.end == null ? new Date() : item.end);
		testResult.testPassCounts = new TestPassCounts(item.steps / STEPS, run.passCount, item.counts[0], item.counts[1], item.counts[2],
				item.counts[3], item.counts[4]);
		testResult.percentComplete = (byte) run.percent(item);
		testResult.testResult = item.running ? PcdrAPI.PCDRDLL_TESTRESULT_TESTING : item.result;
		return 0;
	}

	// ---------------------------------------------------------------- events

	static synchronized int native_RegisterForEvents(Object subscriber)
	{
		SUBSCRIBERS.put(new Integer(++lastCookie), subscriber);
		return lastCookie;
	}

	static int native_UnregisterForEvents(int cookie)
	{
		return SUBSCRIBERS.remove(new Integer(cookie)) != null ? 0 : PcdrAPI.PCD_INVALID_ARGUMENT;
	}

	// ---------------------------------------------------------------- devices and system

	static Object native_GetDeviceInfo(Object deviceClass, Object locator)
	{
		Device device = new Device();
		Map info = prefixed(((String) locator).substring(((String) locator).indexOf('=') + 1) + ".info.");
		for (Iterator it = info.keySet().iterator(); it.hasNext();)
		{
			String name = (String) it.next();
			device.put(name, value((String) info.get(name)));
		}
		return device;
	}

	static int native_GetDeviceSysInfoProperties(Object info)
	{
		DeviceInfo device = (DeviceInfo) info;
		if (!PC.containsKey(device.keyValue + ".class"))
		{
			return PcdrAPI.PCD_FAIL;
		}
		addProperties(device, prefixed(device.keyValue + ".info."));
		return 0;
	}

	static int native_GetSysInfo(Object info)
	{
		DeviceInfo device = (DeviceInfo) info;
		addProperties(device, prefixed(device.deviceClass + "."));
		return 0;
	}

	private static void addProperties(DeviceInfo device, Map properties)
	{
		for (Iterator it = properties.keySet().iterator(); it.hasNext();)
		{
			String name = (String) it.next();
			device.AddProperty(name, (String) properties.get(name));
		}
	}

	static Object native_GetModuleVersion(Object module)
	{
		return PC.getProperty(module + ".version");
	}

	static Object native_GetSystemLocale()
	{
		String lang = System.getenv("LANG");
		if (lang == null || lang.indexOf('_') < 1)
		{
			return new Locale(System.getProperty("user.language"), System.getProperty("user.country", ""));
		}
		lang = lang.split("[.@]")[0];
		return new Locale(lang.substring(0, lang.indexOf('_')), lang.substring(lang.indexOf('_') + 1));
	}

	static boolean native_IsHighContrast()
	{
		return Boolean.parseBoolean(PC.getProperty("highContrast"));
	}

	static Object native_GetLanguageIdMap()
	{
		Map ids = new HashMap();
		Map languages = prefixed("language.");
		for (Iterator it = languages.keySet().iterator(); it.hasNext();)
		{
			String language = (String) it.next();
			ids.put(language, new Integer((String) languages.get(language)));
		}
		return ids;
	}

	static Object native_GetRegistryKeyValue(int root, Object key, Object value)
	{
		return PC.getProperty("registry." + key + "\\" + value);
	}

	static Object native_GetWindowsDirectory()
	{
		return PC.getProperty("windowsDirectory");
	}

	static Object native_GetSystemDirectory()
	{
		return PC.getProperty("systemDirectory");
	}

	static boolean native_SetFilePath(Object directory)
	{
		return true;
	}

	static int native_Cleanup()
	{
		return 0;
	}

	static int native_DLLCleanup()
	{
		return 0;
	}

	static Object native_GetCpuMaxSpeed() { return info("CpuMaxSpeed"); }
	static Object native_GetCPUCurrentSpeed() { return info("CPUCurrentSpeed"); }
	static Object native_GetCPUType() { return info("CPUType"); }
	static Object native_GetL2CacheSize() { return info("L2CacheSize"); }
	static Object native_GetL2CacheSpeed() { return info("L2CacheSpeed"); }
	static Object native_GetThermalState() { return info("ThermalState"); }
	static Object native_GetBootupState() { return info("BootupState"); }
	static Object native_GetPowerState() { return info("PowerState"); }
	static Object native_GetWindowsVersion() { return info("WindowsVersion"); }
	static Object native_GetBIOSVersion() { return info("BIOSVersion"); }
	static Object native_GetVideoController() { return info("VideoController"); }
	static Object native_GetVideoMemory() { return info("VideoMemory"); }
	static Object native_GetStatus() { return info("Status"); }
	static Object native_GetTotalMemory() { return info("TotalMemory"); }
	static Object native_GetAvailableMemory() { return info("AvailableMemory"); }
	static Object native_GetOSName() { return info("OSName"); }
	static Object native_GetOSType() { return info("OSType"); }
	static Object native_GetOSBuildNumber() { return info("OSBuildNumber"); }
	static Object native_GetOSServicePack() { return info("OSServicePack"); }
	static Object native_GetOSManufacturer() { return info("OSManufacturer"); }
	static Object native_GetRegisterOwner() { return info("RegisterOwner"); }
	static Object native_GetBIOSManufacturer() { return info("BIOSManufacturer"); }
	static Object native_GetComputerDescription() { return info("ComputerDescription"); }
	static Object native_GetWindowDirectory() { return info("WindowDirectory"); }
	static Object native_GetSysDirectory() { return info("SysDirectory"); }
	static Object native_GetProductID() { return info("ProductID"); }
	static Object native_GetBIOSReleaseDate() { return info("BIOSReleaseDate"); }
}
