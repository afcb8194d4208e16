/*
 * Runs as a thread that reads the engine's system model through the query bean's agent. It turns
 * the system, its device types, tests, test packages and devices into Component records, each with
 * a property list and Association links, and hands the resulting vector to the bean, reporting
 * state and progress text along the way. run() fixes the order: collectSystem() must come first
 * because it caches isys, which every later pass walks. Each pass gathers its kind into a sorted
 * instance vector, then rescans the full component list to link records, some by unique id and
 * others by caption. Two static maps, replaced by every constructor call, keep the
 * device-to-device-type and generated-name-to-test-association lookups that the static getters
 * serve after a run.
 */
package com.melrobex.ui.consumer.engine;

import com.melrobex.common.log.Logger;
import com.melrobex.common.log.PcdrCategory;
import com.melrobex.common.utility.Msg;
import com.melrobex.engine.api.IAssociation;
import com.melrobex.engine.api.IComponent;
import com.melrobex.engine.api.IDevice;
import com.melrobex.engine.api.IDeviceType;
import com.melrobex.engine.api.IProperty;
import com.melrobex.engine.api.IPropertyMap;
import com.melrobex.engine.api.ISystem;
import com.melrobex.engine.api.ITest;
import com.melrobex.engine.api.ITestAssociation;
import com.melrobex.engine.api.ITestPackage;
import com.melrobex.engine.api.exceptions.BIOSLockedException;
import com.melrobex.engine.api.exceptions.DongleRequiredException;
import com.melrobex.engine.windows.jni.PcdrAPI;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**A class which interacts with the com.melrobex.engine.api.ISystem to 
 * retrieve the various Components  namely Device, DeviceType, TestPackage,
 * Test, System and TestAssociation and their associations with each
 * other. All these system level detects are collected together and
 * added to corresponding Component objects which are then added to
 * <b>componentCollection</b> Vector and handed to the QueryBean once
 * <b>run()</b> completes.
 * 
 */
public class ComponentGenerator extends Thread {

    /**
     * Sorted working lists filled by the collect* methods; init() recreates each one, and the
     * collectors return iterators over them.
     */
    protected Vector           deviceCollection;
    protected Vector           deviceTypeCollection;
    protected Vector           testCollection;
    protected Vector           testPackageCollection;
    /**
     * Output of a run: the system component first, then the device types, tests, test packages and
     * devices that got at least one association, in that order.
     */
    protected Vector           componentCollection;
    /**
     * Set only by collectSystem(); it stays null until then, and every other pass walks
     * isys.getComponents().
     */
    protected ISystem          isys;
    /**
     * Filled only by collectDevices(), that is, during updateDeviceInfo(). getTestAssociation()
     * and getModuleVersion() read it.
     */
    protected Vector           testAssociationCollection;
    /**
     * Static and replaced by init() on every construction, so a new generator discards the lookups
     * that the static getters served for an earlier one; both maps are null until the first
     * generator is built.
     */
    protected static HashMap   deviceTestAssociationCollection;
    protected static HashMap   deviceTypeAssociationCollection;
    /**
     * Static and not reset by init(), so generated testForDevice names accumulate across
     * generators.
     */
    private static Vector      testids = new Vector();
    protected QueryBean        bean;
    /**
     * Suffix counter for testForDevice names; unlike the local asscnt counters it spans every
     * device of a run and is never reset.
     */
    private int                count = 0;
    private static final Logger CAT = PcdrCategory.getInstance(ComponentGenerator.class.getName());

    public ComponentGenerator(QueryBean bean) {
        // With the init() shown here, which returns true, the bean is stored and put into the NEW
        // state.
        if (init()){
            this.bean = bean;
            this.bean.setState(ComponentConstants.NEW);
        } else {
            this.bean.setState(ComponentConstants.ERROR);
        }
    }

    // Initializes the lookup tables and sorted collections.
    protected boolean init() {
        // Fresh vectors each time so a generator starts empty; the two static maps below are
        // replaced as well, which affects every instance.
        deviceCollection = new Vector();
        deviceTypeCollection = new Vector();
        testCollection = new Vector();
        testPackageCollection = new Vector();
        componentCollection = new Vector();
        testAssociationCollection = new Vector();
        deviceTestAssociationCollection = new HashMap();
        deviceTypeAssociationCollection = new HashMap();
        return true;
    }

    // Sorts the passed collection in the ascending order
    protected void sortCollection(Vector coll) throws Exception {
        int compare, limit;

        // Bubble sort on toString() values, compared case-sensitively by String.compareTo. Each
        // pass pushes the largest remaining element up to index limit, and an empty or one-element
        // vector never enters the inner loop. Example ["b","a"]: limit becomes 1, count 0 compares
        // "b" with "a", gets a positive result and swaps; the next pass has limit 0 and does
        // nothing.
        limit = coll.size();
        while (--limit >= 0) {
            for (int count = 0; count < limit; count++) {
                compare = coll.elementAt(count).toString().compareTo(
                        coll.elementAt(count + 1).toString());
                if (compare > 0) {
                    Object temp = coll.elementAt(count);
                    // The swap uses inserts and removes but keeps the size. For [a,b] at count,
                    // add gives [b,a,b], removing count+1 gives [b,b], adding temp gives [b,a,b],
                    // and removing count+2 leaves [b,a].
                    coll.add(count, coll.elementAt(count + 1));
                    coll.remove(count + 1);
                    coll.add(count + 1, temp);
                    coll.remove(count + 2);
                }
            }
        }
    }

    public ISystem getSystem() {
        return isys;
    }

    // Collects all the devices of the system
    protected Iterator collectDevices(Iterator it) {
        // One pass fills two lists, devices and test associations. Unlike the other collectors
        // there is no contains() check, so an object listed twice by the system is kept twice.
        while (it.hasNext()) {
            Object obj = it.next();
            if (obj instanceof IDevice) {
                deviceCollection.add(obj);
            }
            if (obj instanceof ITestAssociation) {
                testAssociationCollection.add(obj);
            }
        }
        // A failed sort only prints the stack trace; the vectors keep their current order and
        // collection goes on.
        try {
            sortCollection(deviceCollection);
            sortCollection(testAssociationCollection);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The iterator is over the live vector, so deviceCollection must not change while a caller
        // walks it.
        return deviceCollection.iterator();
    }

    // Collects all the tests of the system
    protected Iterator collectTests(Iterator it) {
        while (it.hasNext()) {
            Object obj = it.next();
            // contains() relies on equals(), so a test already present is not added twice.
            if (obj instanceof ITest && !testCollection.contains(obj)) {
                testCollection.add(obj);
            }
        }
        try {
            sortCollection(testCollection);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return testCollection.iterator();
    }

    // Collects all the device types of the system
    protected Iterator collectDeviceTypes(Iterator it) {
        while (it.hasNext()) {
            Object obj = it.next();
            if (obj instanceof IDeviceType
                    && !deviceTypeCollection.contains(obj)) {
                deviceTypeCollection.add(obj);
            }
        }
        try {
            sortCollection(deviceTypeCollection);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return deviceTypeCollection.iterator();
    }

    // Collects all the test packages of the system
    protected Iterator collectTestPackages(Iterator it) {
        while (it.hasNext()) {
            Object obj = it.next();
            if (obj instanceof IAssociation) {
                // Packages come from the secondary side of associations, not from the top-level
                // list, so a package that no association points to is never collected.
                IComponent tp = ((IAssociation) obj).getSecondary();
                if (tp instanceof ITestPackage && !testPackageCollection.contains(tp)) {
                    testPackageCollection.add(tp);
                }
            }
        }
        try {
            sortCollection(testPackageCollection);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return testPackageCollection.iterator();
    }

    // updates the System type component details and adds it to the
    // component collection
    protected boolean collectSystem() {
        boolean value = true;

        Component component = new Component();
        // The only assignment of isys, so this method must precede every other pass.
        isys = bean.getAgent().getSystem();
        IPropertyMap map = isys.getPropertyMap();
        String caption = map.get("caption").getValueString();
        String description = map.get("description").getValueString();
        // The name wraps the unique id in S characters, e.g. id sys1 gives Ssys1S.
        component.setName("S" + isys.getUniqueId() + "S");
        component.setCaption(caption);
        component.setDescription(description);
        component.setType("system");
        component.setProperty(updatePropertyObject(map));
        componentCollection.addElement(component);
        // Always true as written; run() uses the result to decide whether the remaining passes
        // run.
        return value;
    }

    private String format(String type) {
        // Keeps the text after the first colon, trimmed. With no colon, indexOf gives -1 and the
        // start becomes 0, so the whole string is trimmed. For example, "dt: Disk" yields "Disk".
        return (type.substring((type.indexOf(":") + 1), type.length())).trim();
    }

    // provides each Device's DeviceType collection, keyed by device id;
    // non-transparent device types are preferred when there are any
    protected HashMap getApiDeviceAssociations() {
        // Maps a device unique id to a Vector of IDeviceType; a device with no type associations
        // still gets an entry, holding an empty vector.
        HashMap dvtDevList = new HashMap();
        Vector dTypeList;

        Iterator it = isys.getComponents().iterator();
        while (it.hasNext()) {
            Object obj = it.next();
            if (obj instanceof IDevice) {
                IDevice dev = (IDevice) obj;
                dTypeList = new Vector();
                Vector nonTransparentList = new Vector();
                // Rescans the whole component list for each device, so the cost is devices times
                // components.
                Iterator it1 = isys.getComponents().iterator();
                while (it1.hasNext()) {
                    Object obj1 = it1.next();
                    if (obj1 instanceof IAssociation) {
                        IAssociation ass = (IAssociation) obj1;
                        if (ass.getSecondary() instanceof IDeviceType
                                && ass.getPrimary() instanceof IDevice) {
                            IDevice dev1 = (IDevice) ass.getPrimary();
                            IDeviceType dvt = (IDeviceType) ass.getSecondary();
                            // Devices are matched by unique id, not by object identity.
                            if (dev.getUniqueId().equals(dev1.getUniqueId())) {
                                if (!dvt.isTransparent()) {
                                    nonTransparentList.add(dvt);
                                }
                                dTypeList.add(dvt);
                            }
                        }
                    }
                }
                // If a device has one transparent and two non-transparent types, only the two
                // non-transparent ones are kept; with only transparent types, all of them are
                // kept.
                if (nonTransparentList.size() >= 1) {
                    // A later device with the same unique id overwrites the earlier entry.
                    dvtDevList.put(dev.getUniqueId(), nonTransparentList);
                } else {
                    dvtDevList.put(dev.getUniqueId(), dTypeList);
                }
            }
        }
        return dvtDevList;
    }

    // Creates the deviceType type component details and adds it to the
    // component collection
    protected boolean updateDeviceTypeInfo() {
        Iterator iter; // iterator for iterating over the system tree

        // Device types are sorted by toString() first, so dvtList and the output follow that
        // order.
        iter = collectDeviceTypes(isys.getComponents().iterator());

        IDeviceType dvt;
        Vector dvtList = new Vector();
        while (iter.hasNext()) {
            Component component;
            Object obj = iter.next();
            IPropertyMap map;
            if (obj instanceof IDeviceType) {
                dvt = (IDeviceType) obj;
                component = new Component();
                map = dvt.getPropertyMap();
                String caption = map.get("caption").getValueString();
                String description = map.get("description").getValueString();
                component.setCaption(caption);
                // The name is the id without its colon prefix; the linking loop below compares
                // against this same formatted form.
                component.setName(format(dvt.getUniqueId()));
                component.setDescription(description);
                component.setType("deviceType");
                component.setProperty(updatePropertyObject(map));
                dvtList.add(component);
            }
        }
        HashMap dvtDevList = getApiDeviceAssociations();
        if (dvtDevList == null) {
            return false;
        }
        // Shared by all device types, so every deviceInDeviceType name in this pass gets a
        // distinct suffix; for device D1, the third match overall is named D1_ASSOCIATION_2.
        int asscnt = 0;
        Association association;
        for (Enumeration en = dvtList.elements(); en.hasMoreElements();) //vector of DvtType
        {
            Vector assoc = new Vector();
            
            Component comp = (Component) en.nextElement();
            // HashMap iteration order is unspecified, so the order of associations inside one
            // device type may differ between runs.
            for (Iterator mapIt = dvtDevList.entrySet().iterator(); mapIt.hasNext();) {
                Map.Entry entry = (Map.Entry)mapIt.next();
                String dev = (String)entry.getKey();
                for (Iterator itList = ((Vector)entry.getValue()).iterator(); itList.hasNext();) //devType->device
                {
                    IDeviceType dt = (IDeviceType)itList.next();
                    // The comparison ignores case, so ids that differ only in letter case after
                    // the colon link to the same component.
                    if (format(dt.getUniqueId()).equalsIgnoreCase(comp.getName())) {
                        String assname = "" + dev + "_ASSOCIATION_" + asscnt++;
                        // The link runs from the device type to the device id, with type
                        // deviceInDeviceType.
                        association = updateAssociationObject(assname, "deviceInDeviceType", dev);
                        if (!assoc.contains(association)) {
                            assoc.add(association);
                        }
                    }
                }
            }
            // Device types that no device links to are left out of componentCollection.
            if (!assoc.isEmpty()) {
                // The component keeps a copy, so clearing assoc afterwards does not empty it.
                comp.setAssociation(new Vector(assoc));
                assoc.clear();
                componentCollection.add(comp);
            }
        }
        return true;
    }

    // Creates the device component details and adds it to the
    // component collection
    protected boolean updateDeviceInfo() {
        String associatedId, componentCaption, description;
        String componentName = null;
        Iterator iter; // iterator for iterating over the system tree
        Iterator iterator; // iterator for iterating over the system tree
        boolean value = true;
        String association_type;

        IDevice device;
        IPropertyMap map;
        // collectDevices() also fills testAssociationCollection here, which getModuleVersion() and
        // getTestAssociation() depend on.
        iter = collectDevices(isys.getComponents().iterator());
        // Not reset per device, so suffixes keep rising across all devices of this pass.
        int asscnt = 0;
        while (iter.hasNext()) {

            Association ascTemp;
            Vector assVect = new Vector();
            Component component = new Component();
            iterator = isys.getComponents().iterator();
            Object obj = iter.next();
            // The cast holds because iter only walks deviceCollection, which holds IDevice
            // objects.
            device = (IDevice) obj;
            map = device.getPropertyMap();

            componentCaption = map.get("caption").getValueString();
            description = map.get("description").getValueString();
            component.setCaption(componentCaption);
            componentName = device.getUniqueId();
            component.setName(componentName);
            component.setDescription(description);
            component.setType("device");
            component.setProperty(updatePropertyObject(map));
            IComponent component1 = (IComponent) obj;
            // Takes every association whose primary has this device's caption. Matching is by
            // caption, not id, so a device picks up the associations of any component with the
            // same caption.
            while (iterator.hasNext()) {
                obj = iterator.next();
                if (obj instanceof IAssociation) {
                    IComponent ic = ((IAssociation) obj).getPrimary();

                    String ownCaption = component1.getPropertyMap().get("caption")
                            .getValueString();
                    String otherCaption = ic.getPropertyMap().get("caption")
                            .getValueString();

                    if (ownCaption.equals(otherCaption)) {
                        association_type = "deviceTypeForDevice";
                        associatedId = ((IAssociation) obj).getSecondary()
                                .getUniqueId();
                        String assname = "" + associatedId + "_ASSOCIATION_"
                                + asscnt++;
                        ascTemp = updateAssociationObject(assname,
                                association_type, associatedId);
                        if (!assVect.contains(ascTemp))
                            assVect.add(ascTemp);

                        // Besides the Association record, the secondary is stored in the static
                        // device-id map that getDeviceTypeAssociation() serves.
                        updateDeviceTypeAssociationInfo(device.getUniqueId(),
                                (IDeviceType) ((IAssociation) obj)
                                        .getSecondary());

                    }
                }
            }
            // testForDevice links are appended before the empty check, so a device with only test
            // links is still output.
            updateDeviceTestAssociationInfo(assVect, device);
            if (!assVect.isEmpty()) {
                component.setAssociation(new Vector(assVect));
                assVect.clear();
                componentCollection.add(component);
            }
        }
        return value;
    }

    // Creates the TestPackage type component details and add it to the
    // component collection
    protected boolean updateTestPackageInfo() {
        String associatedId, componentCaption, description;
        String componentName = null;
        Iterator iter; // iterator for iterating over the system tree
        Iterator iterator; // iterator for iterating over the system tree
        boolean value = true;
        String association_type;

        ITestPackage testPackage;
        IPropertyMap map;
        iter = collectTestPackages(isys.getComponents().iterator());
        // Shared across packages, so suffixes keep rising through the pass.
        int asscnt = 0;
        while (iter.hasNext()) {
            Association ascTemp;
            Component component = new Component();
            Vector assVect = new Vector();
            iterator = isys.getComponents().iterator();
            Object obj = iter.next();
            testPackage = (ITestPackage) obj;
            map = testPackage.getPropertyMap();
            componentCaption = map.get("caption").getValueString();
            description = map.get("description").getValueString();
            component.setCaption(componentCaption);
            componentName = testPackage.getUniqueId();
            component.setName(componentName);
            component.setDescription(description);
            component.setType("testPackage");
            component.setProperty(updatePropertyObject(map));
            IComponent component1 = (IComponent) obj;
            while (iterator.hasNext()) {

                obj = iterator.next();
                if (obj instanceof IAssociation) {
                    // Here the package is the secondary side. Any association whose secondary has
                    // the package's caption contributes its primary's id as a testInTestPackage
                    // target, and the primary's type is not checked.
                    IComponent ic = ((IAssociation) obj).getSecondary();
                    String ownCaption = component1.getPropertyMap().get("caption")
                            .getValueString();
                    String otherCaption = ic.getPropertyMap().get("caption")
                            .getValueString();
                    if (ownCaption.equals(otherCaption)) {
                        association_type = "testInTestPackage";
                        associatedId = ((IAssociation) obj).getPrimary()
                                .getUniqueId();
                        String assname = "" + associatedId + "_ASSOCIATION_"
                                + asscnt++;
                        ascTemp = updateAssociationObject(assname,
                                association_type, associatedId);
                        if (!assVect.contains(ascTemp))
                            assVect.add(ascTemp);
                    }
                }
            }
            if (!assVect.isEmpty()) {
                component.setAssociation(new Vector(assVect));
                assVect.clear();
                componentCollection.add(component);
            }
        }
        return value;
    }

    // Creates the Test type component details and add it to the
    // component collection
    // Also adds the devices associated with the Test
    protected boolean updateTestInfo() {

        String associatedId, componentCaption, description;
        String componentName = null;
        Iterator iter; // iterator for iterating over the system tree
        Iterator iterator; // iterator for iterating over the system tree
        boolean value = true;
        String association_type;
        ITest test;
        IPropertyMap map;
        iter = collectTests(isys.getComponents().iterator());
        // Shared across all tests of this pass, unlike the per-test counter in
        // updateTestDeviceAssociationInfo().
        int asscnt = 0;
        while (iter.hasNext()) {
            Association ascTemp;
            Component component = new Component();
            Vector assVect = new Vector();
            iterator = isys.getComponents().iterator();
            Object obj = iter.next();
            test = (ITest) obj;
            map = test.getPropertyMap();
            componentCaption = map.get("caption").getValueString();
            description = map.get("description").getValueString();

            component.setCaption(componentCaption);
            componentName = test.getUniqueId();
            component.setName(componentName);
            component.setDescription(description);
            component.setType("test");
            component.setProperty(updatePropertyObject(map));
            IComponent component1 = (IComponent) obj;
            while (iterator.hasNext()) {
                obj = iterator.next();
                if (obj instanceof IAssociation) {
                    // The test is the primary side, and the secondary's id becomes the
                    // "testPackageForTest" target when the secondary is a test package. Matching is
                    // by caption.
                    IComponent ic = ((IAssociation) obj).getPrimary();
                    String ownCaption = component1.getPropertyMap().get("caption")
                            .getValueString();
                    String otherCaption = ic.getPropertyMap().get("caption")
                            .getValueString();
                    if (ownCaption.equals(otherCaption)
                            && ((IAssociation) obj).getSecondary() instanceof ITestPackage) {
                        association_type = "testPackageForTest";
                        associatedId = ((IAssociation) obj).getSecondary()
                                .getUniqueId();
                        String assname = "" + associatedId + "_ASSOCIATION_"
                                + asscnt++;
                        ascTemp = updateAssociationObject(assname,
                                association_type, associatedId);
                        if (!assVect.contains(ascTemp))
                            assVect.add(ascTemp);
                    }
                }
            }
            
            // deviceForTest links are added before the empty check, so a test linked only to
            // devices is still output.
            updateTestDeviceAssociationInfo(assVect, test);
            if (!assVect.isEmpty()) {
                component.setAssociation(new Vector(assVect));
                assVect.clear();
                componentCollection.add(component);
            }
        }
        return value;
    }

    protected Vector updatePropertyObject(IPropertyMap map) {
        // One ComponentProperty per map key, in keySet iteration order, copying caption,
        // description and value string; an empty map gives an empty vector.
        Vector properties = new Vector();
        Set set = map.keySet();
        for (Iterator it = set.iterator(); it.hasNext();) {
            String name = (String) it.next();
            ComponentProperty prop;
            IProperty iprop = map.get(name);
            prop = new ComponentProperty();
            prop.setName(name);
            prop.setCaption(iprop.getCaption());
            prop.setDescription(iprop.getDescription());
            prop.setValue(iprop.getValueString());
            properties.add(prop);
        }
        return properties;
    }

    protected Association updateAssociationObject(String assName,
            String assType, String assTo) {
        // Plain factory; every association name, type and target in this class is built through
        // it.
        Association association = new Association();
        association.setAssociationName(assName);
        association.setAssociationType(assType);
        association.setAssociatedTo(assTo);
        return association;
    }

    protected Vector updateDeviceTestAssociationInfo(Vector vector, Object obj) {
        IComponent comp;
        ITestAssociation tstAss = null;
        // Matching here is by unique id. Each test association whose secondary has the device's id
        // becomes a testForDevice link pointing at the test association's own id.
        Iterator iter = isys.getComponents().iterator();
        IComponent comp1 = (IComponent) obj;
        while (iter.hasNext()) {
            Object obj1 = iter.next();
            if (obj1 instanceof ITestAssociation) {
                tstAss = (ITestAssociation) obj1;
                comp = tstAss.getSecondary();
                if (comp1.getUniqueId().equals(comp.getUniqueId())) {
                    String mName = tstAss.getUniqueId();
                    // The instance counter advances on every match, even when the association is
                    // not added. For example, TA1 with count 3 yields TA1_ASSOCIATION_3 and count
                    // becomes 4.
                    String associationName = mName + "_ASSOCIATION_" + count++;
                    Association association = updateAssociationObject(associationName,
                            "testForDevice",mName);
                        if (!vector.contains(association)) {
                            // The name-to-object entry lets the static getTestAssociation(String)
                            // turn a generated name back into the engine ITestAssociation; an
                            // existing key is not overwritten.
                            testids.add(associationName);
                            if (!deviceTestAssociationCollection.containsKey(associationName)){
                                deviceTestAssociationCollection.put(associationName, tstAss);
                            }
                            vector.add(association);
                        }
                }
            }
        }
        // Returns the same vector it was given, now extended.
        return vector;
    }
    
    public static ITestAssociation getTestAssociation(String associationName) {
        // Null for a name never generated. The map itself is null until some generator has been
        // constructed.
        return (ITestAssociation) deviceTestAssociationCollection.get(associationName);
    }
    
    protected Vector updateTestDeviceAssociationInfo(Vector vector, Object obj) {
        IComponent comp;
        ITestAssociation tstAss = null;
        // Matches test associations whose primary has the test's caption, and links to the
        // secondary's id as deviceForTest.
        Iterator iter = isys.getComponents().iterator();
        IComponent comp1 = (IComponent) obj;
        // Starts at 0 for each test, so names such as D1_ASSOCIATION_0 recur across tests.
        int asscnt = 0;
        while (iter.hasNext()) {
            Object obj1 = iter.next();
            if (obj1 instanceof ITestAssociation) {
                tstAss = (ITestAssociation) obj1;
                comp = tstAss.getPrimary();
                String ownCaption = comp1.getPropertyMap().get("caption")
                        .getValueString();
                String otherCaption = comp.getPropertyMap().get("caption")
                        .getValueString();

                if (ownCaption.equals(otherCaption)) {
                    String mName = tstAss.getSecondary().getUniqueId();
                    String associationName = mName + "_ASSOCIATION_"
                            + asscnt++;
                    Association association = updateAssociationObject(associationName,
                            "deviceForTest", mName);
                        if (!vector.contains(association)) {
                            vector.add(association);
                        }
                }
            }
        }
        return vector;
    }
    
    public Vector getTestAssociation()
    {
        // Returns the live list, which stays empty until updateDeviceInfo() has run
        // collectDevices().
        return testAssociationCollection;
    } 
    
    protected void updateDeviceTypeAssociationInfo(String devId,IDeviceType dvtType) { 
        Vector dvtTypeColl;
        // Get-or-create: the same vector is reused and put back under the same id, and a type
        // already listed for the device, by equals(), is not added again.
        if(deviceTypeAssociationCollection.containsKey(devId)){
            dvtTypeColl = (Vector)deviceTypeAssociationCollection.get(devId);
        } else{
            dvtTypeColl = new Vector();
        }
        if(!dvtTypeColl.contains(dvtType)){
        	dvtTypeColl.add(dvtType);
        }
        deviceTypeAssociationCollection.put(devId, dvtTypeColl);
        return;
    }
    
    public static Vector getDeviceTypeAssociation(String deviceId) {
        // Null for an unknown device id, and also before any generator exists.
        return (Vector) deviceTypeAssociationCollection.get(deviceId);
    }
    
    public void run() {
        // The state goes from NEW to COLLECTING to READY; the early exits below stop before READY.
        bean.setState(ComponentConstants.COLLECTING);
        long startTime = System.currentTimeMillis();
        //collecting System
        CAT.info("collectSystem()");
        bean.setInfo(Msg.getString("ComponentGenerator.collecting"));
        // collectSystem() must succeed first because it sets isys, which collectInformation() and
        // every later pass use.
        if (collectSystem()) {
            bean.setInfo(Msg.getString("ComponentGenerator.identifying"));
            try {
                // The engine's own collection runs before the passes read any components.
                isys.collectInformation();
            } catch (BIOSLockedException ble) {
                CAT.fatal("Enumeration failed due to BIOS locking.");
                // Raw state codes 5 and 6 are set and run() returns early, so the bean gets
                // neither the component vector nor READY.
                bean.setState(5);
                return;
            } catch(DongleRequiredException dre) {
                CAT.fatal("Enumeration failed due to a missing dongle.");
                bean.setState(6);
                return;
            }
            //updating DeviceType
            CAT.info("updateDeviceTypeInfo()");
            bean.setInfo(Msg.getString("ComponentGenerator.grouping"));
            // The passes run as device types, tests, test packages, then devices, and
            // componentCollection keeps that order after the system entry. Only the device pass
            // fills the test-association list and the static maps. Return values are ignored.
            updateDeviceTypeInfo();
            //updating Test
            CAT.info("updateTestInfo()");
            bean.setInfo(Msg.getString("ComponentGenerator.assigning"));
            updateTestInfo();
            //updating TestPackage
            CAT.info("updateTestPackageInfo()");
            bean.setInfo(Msg.getString("ComponentGenerator.updatingScripts"));
            updateTestPackageInfo();
            //updating Device
            CAT.info("updateDeviceInfo()");
            bean.setInfo(Msg.getString("ComponentGenerator.updatingDevices"));
            updateDeviceInfo();
        }
        
        long endTime = System.currentTimeMillis();
        long total = endTime - startTime;
        // Whole seconds by integer division, e.g. 2999 ms is logged as 2.
        total = total / 1000;

        CAT.info("Time taken to Collect System Info  : " + total);
        // updating values in bean...
        bean.setComponentVector(componentCollection);
        bean.setState(ComponentConstants.READY);
    }
    
    protected Vector getModuleVersion() {
        Vector version = new Vector();
        ITestAssociation tass;
        String str;
        // Builds one name#version string per distinct test from testAssociationCollection, so it
        // yields an empty vector before updateDeviceInfo() has run.
        for (int a = 0; a < testAssociationCollection.size(); a++) {
            tass = (ITestAssociation) testAssociationCollection.elementAt(a);
            String apiTestName = tass.getPrimary().getPropertyMap().get(
                    "apiTestName").getValueString();
            String apiTestSymName = tass.getPrimary().getPropertyMap().get(
                    "apiTestSymbolicName").getValueString();
            // The symbolic name goes to the native API, and a null reply becomes UnKnown; for
            // example, apiTestName Memory then gives Memory#UnKnown.
            str = PcdrAPI.getInstance().native_GetModuleVersion(apiTestSymName);
            if (str == null)
                str = "UnKnown";
            str = apiTestName + "#" + str;
            // contains() drops duplicates, since several test associations can share one primary
            // test.
            if (!version.contains(str))
                version.addElement(str);
        }

        try {
            // Sorted as strings, so the list is ordered by test name first.
            sortCollection(version);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return version;
    }
}
