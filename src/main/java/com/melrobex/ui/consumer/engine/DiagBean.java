package com.melrobex.ui.consumer.engine;

import com.melrobex.common.log.Logger;
import com.melrobex.common.log.PcdrCategory;
import com.melrobex.engine.api.IDevice;
import com.melrobex.engine.api.IDeviceType;
import com.melrobex.engine.api.IDiagnosticCycle;
import com.melrobex.engine.api.IDiagnosticScenario;
import com.melrobex.engine.api.IDiagnosticTest;
import com.melrobex.engine.api.IJavaDiagnosticAgent;
import com.melrobex.engine.api.IParameterMap;
import com.melrobex.engine.api.ITest;
import com.melrobex.engine.api.ITestAssociation;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class DiagBean {
    private static final Logger CAT = PcdrCategory.getInstance(DiagBean.class.getName());

    private static DiagBean diagbean = null;
    private IJavaDiagnosticAgent diagnosticAgent;
    private QueryBean queryBean = null;
    private IDiagnosticScenario diagScenario = null;

    // Holds information about Individual tests on the DUT.
    private Vector resultCollection = null;
    private Vector subsetCollection = null;
    // Distinct subsets, used by runTest to group subsets by cycle.
    private Vector subsetCollectionCopy = null;
    private Vector preTestInfoVector = null;
    private Vector filter = null;
    private Vector parameterKeyValuePair = null;
    private List diagnosticCycleList = new Vector();

    /**
     * Private Constructor for Singleton
     */
    private DiagBean() {
    }

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized DiagBean getInstance() {
        if (diagbean == null) {
            diagbean = new DiagBean();
        }
        return diagbean;
    }

    public void setQueryBean(QueryBean qbean) {
        this.queryBean = qbean;
        return;
    }

    /**
     * Sets the reference to the IJavaDiagnosticAgent. Used in the test flow
     */
    public boolean setAgent(IJavaDiagnosticAgent diagnosticAgent) {
        boolean retValue = false;
        if (diagnosticAgent != null) {
            this.diagnosticAgent = diagnosticAgent;
            retValue = true;
        }
        return retValue;
    }

    /**
     * Loads the filter values for the test flow to be used in runTestsForDevice.
     *
     * @param fileName the filter file
     * @return              Always false
     */
    public boolean loadFilter(String fileName) {
        boolean retVal = false;
        SAXBuilder builder = null;
        Document doc = null;

        try {
            CAT.info("loadFilter(String fileName)");

            // The builder does not validate, and the three features stop it from reading external
            // entities or an external DTD, so only the named file is parsed.
            builder = new SAXBuilder(false);
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

            File file = new File(fileName);
            String filterSource = null;


            if (file.exists()) {
                filterSource = file.getCanonicalPath();
            } else {
                // The name is appended to melrobex.home with no separator added. "/opt/p/" plus
                // "filter.xml" gives "/opt/p/filter.xml", so the property must end with a
                // separator or the name must start with one.
                filterSource = System.getProperties().get("melrobex.home") + fileName;
            }

            CAT.debug("Filter Location : " + filterSource);
            doc = builder.build(new File(filterSource));
        } catch (Exception e) {
            CAT.info(e.getMessage());
            return retVal;
        }

        Element eDeviceType = null;
        Element eRoot = doc.getRootElement();
        List lDeviceTypes = eRoot.getChildren("deviceType");
        // filter is replaced only after a successful parse, so a parse failure above keeps the
        // previous filter. Each deviceType with an id becomes a NamedVector holding one vector of
        // test ids per priority, in document order. Elements without an id are skipped.
        filter = new Vector();

        for (Object lDeviceType : lDeviceTypes) {
            NamedVector nameList = null;
            String name;
            eDeviceType = (Element) lDeviceType;           // deviceType element
            name = eDeviceType.getAttributeValue("id");  // id attribute
            if (name != null) {
                nameList = new NamedVector(this, name);

                List lPriorities = eDeviceType.getChildren("priority");
                for (Object lPriority : lPriorities) {
                    List tests = ((Element) lPriority).getChildren("test");

                    Vector testIds = new Vector();
                    for (Object test : tests) {
                        Element eTest = (Element) test;
                        String id = eTest.getAttributeValue("id");  // id attribute
                        if (id != null) {
                            testIds.add(id);
                        }
                    }
                    nameList.add(testIds);
                }
                filter.add(nameList);
            }
        }
        return retVal;
    }

    /**
     * Returns the first filter priority whose tests are all among the given tests.
     *
     * @param diagnosticTests   The diagnostic tests.
     * @param deviceTypes          The device type list.
     * @return              The matching test ids, or null if none match
     */
    private Vector getFilteredTestIds(Vector diagnosticTests, Vector deviceTypes) {
        Vector retVal = null;
        if (diagnosticTests == null || deviceTypes == null) {
            return retVal;
        }

        // The first priority whose ids all appear in diagnosticTests wins, compared
        // case-insensitively. For tests [A, B, C] and priorities [[A, D], [B, C]], the first fails
        // on D and [B, C] is returned. A priority with no ids matches any test list and yields an
        // empty vector.
        if (filter != null) {
            // run through the device types until a match is found in the filter
            boolean found = false;
            for (Iterator iter = deviceTypes.iterator(); iter.hasNext() && !found;) {
                String dTypeName = ((IDeviceType) iter.next()).getUniqueId();
                // linear search for the device type name
                for (Iterator dIter = filter.iterator(); dIter.hasNext() && !found;) {
                    NamedVector line = (NamedVector) dIter.next();

                    if (line.getName().equalsIgnoreCase(dTypeName)) {
                        // evaluate each priority here
                        for (Iterator sDIter = line.iterator(); sDIter.hasNext() && !found;) {
                            boolean found4All = true;   // assume everything is found. check each one.
                            // retVal holds the filter's own vector, not a copy, so callers must
                            // not modify it. It also keeps the last priority tried, which is why
                            // the !found check below resets it to null.
                            retVal = (Vector) sDIter.next();
                            // check if a combination of test is supplied actually exists in the list
                            for (Object aRetVal : retVal) {
                                String rvTest = (String) aRetVal;
                                boolean currTestExists = false;   // assume test is not found
                                // linear search for the one of the tests are found in diag test list
                                for (Object diagnosticTest : diagnosticTests) {
                                    String itemName = (String) diagnosticTest;
                                    // yes, it is found, currTestExists is true here, and we break
                                    if (itemName.equalsIgnoreCase(rvTest)) {
                                        currTestExists = true;
                                        break;
                                    }
                                }
                                // if one test is not found in the filter, this priority fails, and we break
                                if (!currTestExists) {
                                    found4All = false;
                                    break;
                                }
                            }
                            // if all is found, we are done
                            if (found4All) {
                                found = true;
                                break;
                            }
                        }
                    }
                }
            }
            // no priority matched, so retVal is set to null
            if (!found) {
                retVal = null;
            }
        }
        return retVal;
    }

    /**
     * Run a test for selected devices.
     *
     * @param tests      The test IDs.
     * @param deviceID   The device ID.
     * @return                    True if it is successful, false otherwise
     */
    public boolean runTestsForDevice(Vector tests, String deviceID) {
        boolean filterOn = false;
        boolean retVal = false;
        CAT.debug("runTestForDevice()");
        for (int i = 0; i < tests.size(); i++) {
            CAT.debug("Test ID " + i + ":" + tests.get(i));
        }

        if (tests.size() == 0) {
            return retVal;
        }

        // Earlier results are dropped before a new run.
        if (resultCollection != null) {
            resultCollection.clear();
        }
        // run through tests and get the real ids of test
        Vector unqTestIds = new Vector();
        for (Object test : tests) {
            ITestAssociation t = ComponentGenerator.getTestAssociation(test.toString());
            ITest theTest = (ITest) t.getPrimary();

            CAT.debug("Adding: " + theTest.getUniqueId() + ", " + t.getSecondary().getUniqueId());
            unqTestIds.add(theTest.getUniqueId());
        }
        // now check if one of these combinations are supported by the actual device type

        Vector filteredTestIds = null;
        if (filter != null) {
            filterOn = true;            // filtering is turned on
            // Get the device type of the first element here, they should be all the same anyway
            filteredTestIds = getFilteredTestIds(unqTestIds, ComponentGenerator.getDeviceTypeAssociation(
                    ((IDevice) ComponentGenerator.getTestAssociation(tests.firstElement().toString()).getSecondary()).getUniqueId()));
            // With no matching priority, every test for deviceID runs unfiltered.
            if (filteredTestIds == null)        // no matching filter, so no filtering is applied
            {
                filterOn = false;
            }
        }

        List testAssociations = new Vector();
        for (Object test : tests) {
            ITestAssociation testAssociation = ComponentGenerator.getTestAssociation(test.toString());

            CAT.debug("Filtering = " + filterOn);
            if (filterOn) {
                ITest theTest = (ITest) testAssociation.getPrimary();
                String tDeviceID = ((IDevice) testAssociation.getSecondary()).getUniqueId();
                // A test is added once for each filtered id equal to its own id, and only when its
                // device matches deviceID. Both comparisons ignore case.
                for (Object aFilteredTestIds : filteredTestIds) {
                    String ft = (String) aFilteredTestIds;
                    CAT.debug("Test ID: " + theTest.getUniqueId() + ", " + "Device ID(1): " + tDeviceID);
                    if (ft.equalsIgnoreCase(theTest.getUniqueId()) && deviceID.equalsIgnoreCase(tDeviceID)) {
                        IDiagnosticTest tempTest = diagnosticAgent.createDiagnosticTest("", "", testAssociation);
                        testAssociations.add(tempTest);
                    }
                }
            } else {
                String tDeviceID = ((IDevice) testAssociation.getSecondary()).getUniqueId();
                CAT.debug(deviceID + " compared to " + tDeviceID);
                if (deviceID.equalsIgnoreCase(tDeviceID)) {
                    IDiagnosticTest tempTest = diagnosticAgent.createDiagnosticTest("", "", testAssociation);
                    testAssociations.add(tempTest);
                }
            }
        }
        List cycles = new Vector();
        // All selected tests go into a single cycle. The scenario is started without the script
        // parameters.
        cycles.add(diagnosticAgent.createDiagnosticCycle("", "", testAssociations));

        if (testAssociations.size() > 0) {
            retVal = createScenario(cycles, false);
        } else {
            CAT.error("The list of tests to run has a size of 0. This is bad.");
        }

        return retVal;
    }

    private boolean createCycles(List testList) {
        // Each group of subsets adds its own cycle to the list that runTest starts.
        IDiagnosticCycle cycle = diagnosticAgent.createDiagnosticCycle("", "", testList);
        diagnosticCycleList.add(cycle);
        return true;
    }

    /**
     * Applies the script's key=value parameters to the scenario's parameter map.
     *
     * @param scenario              The diagnostic scenario.
     */
    private void modifyParameters(IDiagnosticScenario scenario) {
        // parameterKeyValuePair is built by loadSC or runTestScript, so one of them must run
        // before a scenario is created with modParam true.
        if (parameterKeyValuePair.size() > 0) {
            IParameterMap pMap = scenario.getParameterMap();
            for (Object aParameterKeyValuePair : parameterKeyValuePair) {
                String pair = aParameterKeyValuePair.toString();
                // Pairs split at the first '=', so the key cannot contain '=' but the value can.
                // "timeout=30=s" gives key "timeout" and value "30=s". Keys absent from the map
                // are ignored.
                int index = pair.indexOf('=');
                String key = pair.substring(0, index);
                String value = pair.substring(index + 1, pair.length());
                if (pMap.containsKey(key)) {
                    pMap.modifyValue(key, value);
                }
            }
        }
    }

    private boolean createScenario(List cycles, boolean modParam) {
        boolean retVal = true;
        diagScenario = diagnosticAgent.createDiagnosticScenario("", "", cycles);
        if (modParam) {
            modifyParameters(diagScenario);
        }
        // diagScenario is kept even when start fails, so progress and result calls then act on an
        // unstarted scenario.
        retVal = diagScenario.start();
        return retVal;
    }

    /**
     * Converts the results of the tests in the current scenario's cycles
     * to TestResult objects.
     */
    private void processTestResult() {
        // Rebuilt from the current scenario on every call, so each getResultList call reflects the
        // latest results.
        resultCollection = new Vector();
        TestResult result;

        IDiagnosticCycle cycle;
        for (Object diagnosticCycle : diagScenario.getDiagnosticCycles()) {
            cycle = (IDiagnosticCycle) diagnosticCycle;
            List diagnosticTests = cycle.getDiagnosticTests();

            for (Object diagnosticTest : diagnosticTests) {
                IDiagnosticTest theTest = (IDiagnosticTest) diagnosticTest;
                ITestAssociation diagnostic = theTest.getTestAssociation();
                String uniqueId = diagnostic.getSecondary().getUniqueId();
                String deviceName = diagnostic.getSecondary().getPropertyMap().get(
                        "caption").getValueString();
                String deviceDescript = diagnostic.getSecondary().getPropertyMap().get(
                        "description").getValueString();
                String testName = diagnostic.getPrimary().getPropertyMap().get(
                        "description").getValueString();

                // "None" and "-1" stand when the test lacks these properties.
                String moduleName = "None";

                if (diagnostic.getPrimary().getPropertyMap().get("apiTestSymbolicName") != null) {
                    moduleName = diagnostic.getPrimary().getPropertyMap().get(
                        "apiTestSymbolicName").getValueString();
                }

                String subTestIndex = "-1";

                if (diagnostic.getPrimary().getPropertyMap().get("apiSubtestIndex") != null) {
                    subTestIndex = diagnostic.getPrimary().getPropertyMap().get("apiSubtestIndex").getValueString();
                }

                String testResult = theTest.getDiagnosticResult().getResultValueString();
                result = new TestResult();
                result.setUniqueID(uniqueId);
                result.setDeviceName(deviceName);
                result.setDeviceDescription(deviceDescript);
                result.setTestName(testName);
                result.setResult(testResult);
                result.setModuleName(moduleName);
                result.setTestIndex(subTestIndex);

                // Duplicates are judged by TestResult's equals.
                if (!resultCollection.contains(result)) {
                    resultCollection.add(result);
                }
            }
        }

        return;
    }

    /**
     * Requires a scenario from createScenario; diagScenario is null before the first run.
     */
    public void cancel() {
        diagScenario.cancel();
    }

    public Vector getResultList() {
        processTestResult();
        CAT.info("getRestultList()");
        return resultCollection;
    }

    /**
     * Calculates the percent complete of the current diagnostic scenario.
     *
     * @return        The percent completed
     */
    public int getPercentComplete() {
        int percentComplete = 0;

        // a completed scenario (state 3) always reports 100
        if (diagScenario.getState() == IDiagnosticScenario.COMPLETE) {
            percentComplete = 100;
        } else {
            percentComplete = diagScenario.getPercentComplete();
        }

        return percentComplete;
    }

    /**
     * Is Completed.
     *
     * @return True if finished, false otherwise
     */
    public boolean isComplete() {
        if (diagScenario.getState() == IDiagnosticScenario.COMPLETE) {
            return true;
        } else {
            return false;
        }
    }

    public IDiagnosticScenario getDiagnosticScenario() {
        return diagScenario;
    }

    /**
     * Loads the script and returns "device@test" descriptions of its associations.
     */
    public Vector preLoadSC(String fileName, String scriptName) {
        loadSC(fileName, scriptName);
        return preTestInfoVector;
    }

    /**
     * Loads the named script from the XML file and builds its subsets.
     */
    public boolean loadSC(String fileName, String scriptName) {
        // Set before the try, so preLoadSC never returns null even when loading fails. It then
        // returns an empty or partial vector.
        preTestInfoVector = new Vector();
        boolean retVal = false;
        try {
            CAT.info("loadSC(String fileName, String scriptName)");
            SAXBuilder builder = null;
            subsetCollection = new Vector();
            subsetCollectionCopy = new Vector();
            builder = new SAXBuilder(false);
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

            File file = new File(fileName);
            String scriptSource = null;

            if (file.exists()) {
                scriptSource = file.getCanonicalPath();
            } else {
                // Unlike loadFilter, scripts fall back to user.dir, again with no separator added.
                scriptSource = System.getProperties().get("user.dir") + fileName;
            }
            CAT.info("Test Script Location : " + scriptSource);
            Document doc = builder.build(new File(scriptSource));
            Element element;		// General Element
            Element eScript;		// The Script Element of Interest
            Element eRoot = doc.getRootElement();

            List lScripts = eRoot.getChildren("script");
            // get the script to run
            for (Object lScript : lScripts) {
                eScript = (Element) lScript;
                CAT.info("script.getAttributeValue: " + eScript.getAttributeValue("name"));
                CAT.info("script name :" + scriptName);
                if (eScript.getAttributeValue("name").equalsIgnoreCase(scriptName)) {
                    element = eScript.getChild("parameters");
                    Iterator itr = (element.getChildren("parameter")).iterator();
                    String key;
                    String value;
                    Element parameter;
                    parameterKeyValuePair = new Vector();
                    while (itr.hasNext()) {
                        parameter = (Element) itr.next();
                        key = parameter.getAttributeValue("key");
                        value = parameter.getAttributeValue("value");
                        // A missing key or value attribute becomes the text "null" through string
                        // concatenation.
                        parameterKeyValuePair.add(key + "=" + value);
                    }
                    List lSubsets = eScript.getChildren("subset");
                    for (Object lSubset : lSubsets) {
                        Element eSubset = (Element) lSubset;
                        // A missing or non-numeric cycle attribute throws into the catch below,
                        // which returns false; subsets added before it remain.
                        int cycle = Integer.parseInt(eSubset.getAttributeValue("cycle"));
                        Vector testNames = new Vector();
                        Vector deviceNames = new Vector();
                        // Go into each filter here, and gather results
                        element = eSubset.getChild("filters");
                        List filterList = element.getChildren("filter");
                        for (Object aFilterList : filterList) {
                            Element filter = (Element) aFilterList;
                            String propName = filter.getAttributeValue("propName");
                            String propValue = filter.getAttributeValue("propValue");

                            // The device query is "propname=propvalue" in lower case, e.g. "Class"
                            // and "Disk" give "class=disk".
                            propName = propName.toLowerCase() + "=" + propValue.toLowerCase();
                            //Add all the devices resulting on this query
                            Vector devices = queryBean.filterDevice(propName);
                            if (devices != null) {
                                for (Object device : devices) {
                                    deviceNames.add(device.toString());
                                }
                            }
                        }
                        // now go into all the test list and add all the test names to subset
                        element = eSubset.getChild("tests");
                        List tests = element.getChildren("test");
                        for (Object test : tests) {
                            Element eTest = (Element) test;
                            testNames.add(eTest.getAttributeValue("name").toLowerCase());
                        }
                        Iterator assocItr;
                        Subset group = new Subset(deviceNames, testNames, cycle);

                        subsetCollection.add(group);
                        List assocList = queryBean.collectTestAssociation(group.getTestNames(),
                            group.getDeviceNames());
                        assocItr = assocList.iterator();
                        while (assocItr.hasNext()) {
                            ITestAssociation testAssoc = (ITestAssociation) assocItr.next();
                            String devicestr =
                                testAssoc.getSecondary().getPropertyMap().get(
                                    "caption").getValueString();
                            String actualString = testAssoc.getPrimary().getPropertyMap().get(
                                    "caption").getValueString();
                            // Only the text after the first ':' of the test caption is kept. With
                            // no ':', indexOf gives -1 and the whole caption is used. "Disk0" and
                            // "Memory:Pattern" give "Disk0@Pattern".
                            String testNamestr =
                                actualString.substring(actualString.indexOf(':') + 1,
                                    actualString.length());
                            devicestr = devicestr + "@" + testNamestr;
                            preTestInfoVector.addElement(devicestr);
                        }
                        // Add the subset to copy of collection
                        if (!subsetCollectionCopy.contains(group)) {
                            subsetCollectionCopy.add(group);
                        }

                    }
                    retVal = true;
                    // The first matching script ends the search with true. Non-matching scripts
                    // seen before it leave false.
                    break;
                } else {
                    // script is not found in the document, return the result as false
                    CAT.info("There is no ScriptName found in the File as requested . Please"
                            + "check the Configuration file.");
                    retVal = false;
                }
            }

        } catch (Exception exx) {
            CAT.fatal(exx.getMessage());
            exx.printStackTrace();
        }
        return retVal;
    }

    /**
     * Runs runTestScript when test names are given, or loadSC when they are null.
     *
     * @param fileName          The scripts fileName.
     * @param scriptName         The scripts Name as selected from the UI.
     * @param deviceID                The value for deviceID as choosen by the  user
     * @param testNames        The string for tcID's as	choosen  by the user
     * @return                    True if it is successful, false otherwise
     */
    public boolean runScript(String fileName, String scriptName,
                             String deviceID, String testNames) {
        boolean retVal = false;
        // A null testNames loads the whole script. An empty string does nothing and returns false.
        if (testNames != null) {
            if (testNames.length() != 0) {
                CAT.info(" Launching runTestScript ");
                retVal = runTestScript(fileName, scriptName, deviceID, testNames);
            }
        } else {
            CAT.info(" Launching loadSC ");
            retVal = loadSC(fileName, scriptName);
            CAT.debug("loadSC = " + retVal);
        }
        return retVal;
    }

    /**
     * Loads the named script from the XML file and builds its subsets,
     * restricted to the given device and test options.
     *
     * @param fileName                The scripts fileName.
     * @param scriptName               The scripts Name as selected from the UI.
     * @param deviceID            The value for deviceID as choosen by the  user
     * @param strTestOptions   The string for tcID's as	choosen  by the user
     * @return                            True if the last script element in the file matched, false otherwise
     */
    public boolean runTestScript(String fileName, String scriptName,
                                 String deviceID, String strTestOptions) {
        boolean retVal = false;
        Vector seperatedVector = new Vector();
        Vector testIdArray = new Vector();

        if (strTestOptions != null) {
            seperatedVector = seperateTestOptions(strTestOptions);
        }
        try {
            CAT.info("runTestScript( String fileName ,String scriptName, String "
                    + "strDeviceID, String strTestOptions )");
            SAXBuilder builder = null;
            subsetCollection = new Vector();
            subsetCollectionCopy = new Vector();
            builder = new SAXBuilder(false);
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

            File file = new File(fileName);
            String scriptSource = null;

            if (file.exists()) {
                scriptSource = file.getCanonicalPath();
            } else {
                scriptSource = System.getProperties().get("user.dir")
                        + fileName;
            }

            CAT.debug("Test Script Location : " + scriptSource);
            Document doc = builder.build(new File(scriptSource));
            Element element;
            Element eScript;
            Element eRoot = doc.getRootElement();

            List lScripts = eRoot.getChildren("script");
            // get the script to run
            for (Object lScript : lScripts) {
                eScript = (Element) lScript;
                if (eScript.getAttributeValue("name").equalsIgnoreCase(scriptName)) {
                    // parameters are handled here
                    element = eScript.getChild("parameters");
                    Iterator itr = (element.getChildren("parameter")).iterator();
                    String key, value;
                    Element parameter;
                    parameterKeyValuePair = new Vector();
                    while (itr.hasNext()) {
                        parameter = (Element) itr.next();
                        key = parameter.getAttributeValue("key");
                        value = parameter.getAttributeValue("value");
                        parameterKeyValuePair.add(key + "=" + value);
                    }
                    // parameters end here

                    // traverse all subsets in the script
                    List lSubsets = (eScript.getChildren("subset"));
                    for (Object lSubset : lSubsets) {
                        Element eSubset = (Element) lSubset;
                        // cycle of the current subset is here
                        int cycle = Integer.parseInt(eSubset.getAttributeValue("cycle"));
                        // test names and device names vectors are holding the corresponding
                        // values
                        Vector testNames = new Vector();
                        Vector deviceNames = new Vector();
                        // Go into each filter here, and gather results
                        element = eSubset.getChild("filters");
                        List filterList = element.getChildren("filter");

                        for (Object aFilterList : filterList) {
                            Element filter = (Element) aFilterList;
                            String propName = filter.getAttributeValue("propName");
                            String propValue = filter.getAttributeValue("propValue");

                            propName = propName.toLowerCase() + "=" + propValue.toLowerCase();
                            //Add all the devices resulting on this query
                            Vector devices = queryBean.filterDevice(propName);
                            if (devices != null) {
                                for (Object device : devices) {
                                    String deviceNameTemp = device.toString();
                                    if (deviceNameTemp != null) {
                                        // Only devices whose name equals deviceID, ignoring case,
                                        // enter the subset, so a subset whose filters miss that
                                        // device has no devices.
                                        if (deviceID.equalsIgnoreCase(deviceNameTemp)) {
                                            deviceNames.add(deviceNameTemp);
                                        }
                                    }
                                }
                            }
                        }
                        // now go into all the test list and add all the test names to subset
                        element = eSubset.getChild("tests");
                        List tests = element.getChildren("test");
                        for (Object test : tests) {
                            Element eTest = (Element) test;
                            String testName =
                                eTest.getAttributeValue("testName");
                            String testValue =
                                eTest.getAttributeValue("testValue");
                            // Options are upper-cased by seperateTestOptions, so the testName
                            // attribute matches without regard to case. testIdArray spans every
                            // subset of the call, so a testValue chosen in an earlier subset is
                            // not added to a later one.
                            if (seperatedVector.contains(testName.toUpperCase())) {
                                if (!testIdArray.contains(testValue.toLowerCase())) {
                                    testNames.add(testValue.toLowerCase());
                                    testIdArray.add(testValue.toLowerCase());
                                }
                            }
                        }
                        Iterator assocItr;
                        Subset group = new Subset(deviceNames, testNames, cycle);

                        subsetCollection.add(group);
                        List assocList = queryBean.collectTestAssociation(group.getTestNames(),
                            group.getDeviceNames());
                        assocItr = assocList.iterator();
                        while (assocItr.hasNext()) {
                            ITestAssociation testAssoc = (ITestAssociation) assocItr.next();
                            String devicestr =
                                testAssoc.getSecondary().getPropertyMap().get(
                                    "caption").getValueString();
                            String actualString =
                                testAssoc.getPrimary().getPropertyMap().get(
                                    "caption").getValueString();
                            String testNamestr =
                                actualString.substring(actualString.indexOf(':') + 1,
                                    actualString.length());
                        }

                        if (!subsetCollectionCopy.contains(group)) {
                            subsetCollectionCopy.add(group);
                        }
                    }
                    retVal = true;
                } else {
                    // script is not found in the document
                    CAT.warn("There is no script name found in the file as requested. Please check"
                            + " the configuration file.");
                    retVal = false;
                }
            }
        } catch (Exception exx) {
            CAT.fatal(exx.getMessage());
            exx.printStackTrace();
        }
        return retVal;
    }

    private void findAssociations(Iterator itrSubset) {
        List assocList;
        List tests = new Vector();
        Iterator itrAssoc;
        IDiagnosticTest test;
        while (itrSubset.hasNext()) {
            Subset group = (Subset) itrSubset.next();
            assocList = queryBean.collectTestAssociation(group.getTestNames(),
                    group.getDeviceNames());
            itrAssoc = assocList.iterator();
            while (itrAssoc.hasNext()) {
                ITestAssociation testAssoc = (ITestAssociation) itrAssoc.next();
                if (testAssoc != null) {
                    test = diagnosticAgent.createDiagnosticTest("",
                            "", testAssoc);
                    // Duplicates are judged by the IDiagnosticTest's equals, and null associations
                    // are skipped.
                    if (!tests.contains(test)) {
                        tests.add(test);
                    }
                }
            }
        }
        // A group whose subsets yield no tests adds no cycle.
        if (tests.size() > 0) {
            createCycles(tests);
        }
        return;
    }

    /**
     * Builds the diagnostic cycles from the loaded subsets and starts the scenario.
     *
     * @return  True if it is successful, false otherwise
     */
    public boolean runTest() {
        boolean retVal = false;

        if (resultCollection != null) {
            resultCollection.clear();
        }

        CAT.info("runTest()");
        diagnosticCycleList = new Vector();
        // subsets with the same cycle number are grouped together

        if (subsetCollection.size() > 0) {

            Iterator itrGrouped = subsetCollectionCopy.iterator();
            while (itrGrouped.hasNext()) {
                // For each distinct subset, all subsets sharing its cycle number are collected
                // from the full collection.
                Iterator itrSubset = subsetCollection.iterator();
                // Returns the subset group containing the same cycles
                Subset currGroup = (Subset) itrGrouped.next();
                // Vector holding the current group elements
                List groupElements = new Vector();
                while (itrSubset.hasNext()) {
                    Subset currSubset = (Subset) itrSubset.next();
                    if (currGroup.getCycle() == currSubset.getCycle()) {
                        groupElements.add(currSubset);
                    }
                }
                CAT.debug("Grouped Elements for Group Id [" + currGroup.getCycle() + "]  :" + groupElements.size());
                findAssociations(groupElements.iterator());
            }
            // Script parameters are applied before the scenario starts.
            retVal = createScenario(diagnosticCycleList, true);
        } else {
            CAT.debug("runTest(): retValue = false");
        }

        return retVal;
    }

    /**
     * Seperates and returns test Id's from the string. Id's are comma
     * seperated and returned in upper case.
     *
     * @param strTestIDs	The string Separated Test IDs
     * @return             Vector ( Test IDs )
     */
    private Vector seperateTestOptions(String strTestIDs) {
        String testIDs;
        Vector testID = new Vector();

        if (strTestIDs != null) {
            testIDs = strTestIDs;
            // StringTokenizer drops empty tokens but does not trim, so "a,,b" gives [A, B] and "a,
            // b" gives [A, " B"].
            StringTokenizer strtokTemp = new StringTokenizer(testIDs, ",");
            while (strtokTemp.hasMoreTokens()) {
                testID.add(strtokTemp.nextToken().toUpperCase());
            }
        }

        return testID;

    }

    // static inner class
    static class NamedVector extends Vector {
        private final DiagBean owner;
        private String name;

        public NamedVector(DiagBean bean, String name) {
            this.owner = bean;
            this.name = name;
        }

        public String getName() {
            return this.name;
        }
    }
}
