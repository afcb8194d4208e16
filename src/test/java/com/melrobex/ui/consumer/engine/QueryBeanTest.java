/*
 * JUnit 3 tests of QueryBean, with a few checks of SysInfo, INIFileReader and Tools that call
 * private members through reflection or PrivilegedAccessor. Four static references come from
 * QueryBean.getInstance, and most tests show the same value through several of them. The tests
 * share that object's state, so some of them save and restore it: testGetState expects state 3,
 * and testFilterDeviceOfBuiltType puts the component vector back in a finally block. setUp resets
 * nothing, and testGetInfo depends on the info text that testSetInfo writes.
 */
package com.melrobex.ui.consumer.engine;


import com.melrobex.PrivilegedAccessor;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.Vector;

import junit.framework.Assert;
import junit.framework.TestCase;

public class QueryBeanTest extends TestCase {

    /**
     * Fetched once when the class loads, so every test method sees the same four references.
     */
    private static final QueryBean B0 = QueryBean.getInstance();
    private static final QueryBean B1 = QueryBean.getInstance();
    private static final QueryBean B2 = QueryBean.getInstance();
    private static final QueryBean B3 = QueryBean.getInstance();
 
    
    public QueryBeanTest(String testName) {
        super(testName);
    }

    protected void setUp()
            throws Exception {
        Object obj1 = null;
        QueryBean tmp = B1;
        // sanity check of class working before continuing
        Assert.assertNull(obj1);       
        Assert.assertEquals(B0, B0);
        Assert.assertNotNull(tmp);
        Assert.assertEquals(B1, tmp);
        Assert.assertEquals(tmp, B0);
        Assert.assertEquals(B1, B0);
        // Class.toString adds the "class " prefix to the fully qualified name, so this match fails
        // for a subclass.
        Assert.assertEquals("class check",
        "class com.melrobex.ui.consumer.engine.QueryBean", B0.getClass().toString());
    }

    public void testQueryBean() {
        Assert.assertNotNull(B0);
        Assert.assertEquals(B0, B0);
        Assert.assertEquals(B0, B1);
        Assert.assertEquals(B1, B2);
        Assert.assertEquals(B0, B2);        
    }

    public void testCollectInformation() {
        /*
         * Ensure that each is the same
         */
        Assert.assertEquals(B1, B2);
        Assert.assertEquals(B2, B3);
        Assert.assertEquals(B1, B3);
        /*
         * Verify that the Agent, the component vector and the associated
         * device ids are not null.
         */
        Assert.assertNotNull(B0.getAgent());
        Assert.assertNotNull(B3.getComponentType());
        // Fed the component type vector that the line above requires to be non-null.
        Assert.assertNotNull(B0.getAssociatedDeviceIds(B0.getComponentType()));
    }

    public void testGetAgent() {
        QueryBean instance = QueryBean.getInstance();
        Assert.assertNotNull(instance.getAgent());
        Assert.assertEquals(instance, instance);
        Assert.assertEquals(B1, instance);
        Assert.assertEquals(instance, B2);
        Assert.assertEquals(B1, B2);
    }

    
    public void testSetAgent() {
        QueryBean instance = QueryBean.getInstance();
        Assert.assertNotNull(B3.getAgent());
        Assert.assertEquals(B3, B3);
        Assert.assertEquals(B3, instance);
        Assert.assertEquals(instance, B2);
        Assert.assertEquals(B3, B2);
    }

    
    public void testGetState() {
        QueryBean instance = QueryBean.getInstance();
        // Expects the state of 3 that the collection left; testSetState and this test give it back
        // when they end.
        Assert.assertEquals(B1.getState(), 3);      
        Assert.assertEquals(B1.getState(), instance.getState());
        // The value is set through one reference and read through B0, which only passes if the
        // references share state.
        instance.setState(-1);
        Assert.assertEquals("The value of the state should be -1", 
                B0.getState(), -1);
        instance.setState(3);
        
    }

    
    public void testSetState() {
        QueryBean instance = QueryBean.getInstance();
        // Saved before the change and put back at the end, because testGetState expects the value
        // 3.
        int state = B3.getState();
        B3.setState(1);
        Assert.assertEquals(B3.getState(), 1);
        Assert.assertEquals(B3.getState(), instance.getState());       
        B3.setState(state);
    }

    
    public void testGetInfo() {
        QueryBean instance = QueryBean.getInstance();
        Assert.assertNotNull(instance.getInfo());
        Assert.assertEquals(instance, instance);
        // Called directly to write a known info text, since setUp does not put one in place.
        this.testSetInfo();
        Assert.assertEquals("New info should look like \"Testing testSetInfo()\"",
                instance.getInfo(), "Testing testSetInfo()");
        Assert.assertEquals(B0.getInfo(), instance.getInfo());
        Assert.assertEquals(B0.getInfo(), B2.getInfo());
        Assert.assertEquals(B2.getInfo(), instance.getInfo());
    }

    
    public void testSetInfo() {
        QueryBean instance = QueryBean.getInstance();
        Assert.assertNotNull(instance.getInfo());
        Assert.assertEquals(instance, instance);
        instance.setInfo("Testing testSetInfo()");
        Assert.assertNotNull(B1.getInfo());
        Assert.assertEquals(B1.getInfo(), B3.getInfo());
        Assert.assertEquals(B3.getInfo(), instance.getInfo());
        Assert.assertEquals(instance.getInfo(), B1.getInfo());
    }

    
    public void testSetComponentVector() {
         QueryBean instance = QueryBean.getInstance();
         instance.setComponentVector(new Vector());
         Assert.assertNotNull(instance.getComponentType());
         // Passes only if each call to getComponentType returns a separate vector object; the next
         // line compares contents with equals.
         Assert.assertTrue(instance.getComponentType() != B0.getComponentType());
         Assert.assertTrue(instance.getComponentType().equals(B0.getComponentType()));
     
    }

    public void testGetComponentType() {
        QueryBean instance = QueryBean.getInstance();
         Assert.assertNotNull(instance.getComponentType());
         Assert.assertEquals(instance.getComponentType(), 
                 instance.getComponentType());
         Assert.assertEquals(B2.getComponentType(), B0.getComponentType());
         Assert.assertEquals(B0.getComponentType(), instance.getComponentType());
         Assert.assertEquals(B2.getComponentType(), instance.getComponentType()); 
    }

    
    public void testGetComponentNamesOfType() {
        Assert.assertNotNull(B3.getComponentNamesOfType("system"));
        // Even a type name with no components gives a non-null result.
        Assert.assertNotNull(B3.getComponentNamesOfType("noexist"));
        Assert.assertEquals(B3.getComponentNamesOfType("system"), 
                B0.getComponentNamesOfType("system"));
        Assert.assertEquals(B0.getComponentNamesOfType("system"),
                B1.getComponentNamesOfType("system"));
        Assert.assertEquals(B1.getComponentNamesOfType("system"),
                B3.getComponentNamesOfType("system"));
    }

    
    public void testGetPropertyNamesForComponent() {
        Assert.assertNotNull(B2.getPropertyNamesForComponent("Ports"));
        Assert.assertEquals(B0.getPropertyNamesForComponent("Ports"),
                B2.getPropertyNamesForComponent("Ports"));
        Assert.assertEquals(B3.getPropertyNamesForComponent("Ports"),
                B2.getPropertyNamesForComponent("Ports"));
        Assert.assertEquals(B0.getPropertyNamesForComponent("Ports"),
                B3.getPropertyNamesForComponent("Ports"));
    }
 
    
    public void testGetAssociationNamesForComponent() {
        Assert.assertNotNull(B0.getAssociationNamesForComponent("system"));
        Assert.assertEquals(B0.getAssociationNamesForComponent("system"),
                B3.getAssociationNamesForComponent("system"));
        Assert.assertEquals(B3.getAssociationNamesForComponent("system"),
                B2.getAssociationNamesForComponent("system"));
        Assert.assertEquals(B0.getAssociationNamesForComponent("system"),
                B2.getAssociationNamesForComponent("system"));
    }

    
    public void testGetAttributeIds() {
        // Unknown component and object names give null, so the equality checks below compare null
        // with null.
        Assert.assertNull(B1.getAttributeIds("testComponentName", "testObjectName"));
        Assert.assertEquals(B1.getAttributeIds("testComponentName", "testObjectName"),
                B2.getAttributeIds("testComponentName", "testObjectName"));
        Assert.assertEquals(B2.getAttributeIds("testComponentName", "testObjectName"),
                B3.getAttributeIds("testComponentName", "testObjectName"));
        Assert.assertEquals(B1.getAttributeIds("testComponentName", "testObjectName"),
                B3.getAttributeIds("testComponentName", "testObjectName"));
    }

    
    public void testGetAttribute() {
        // Both name sets give null, so every equality check here compares null results.
        Assert.assertNull(B2.getAttribute("testComponenetName", "testObjectName", "testAttributeId"));
        Assert.assertEquals(B2.getAttribute("testComponenetName", "testObjectName", "testAttributeId"),
                B2.getAttribute("testComponenetName1", "testObjectName1", "testAttributeId1"));
        Assert.assertEquals(B2.getAttribute("testComponenetName", "testObjectName", "testAttributeId"),
                B1.getAttribute("testComponenetName1", "testObjectName1", "testAttributeId1"));
        Assert.assertEquals(B1.getAttribute("testComponenetName", "testObjectName", "testAttributeId"),
                B0.getAttribute("testComponenetName1", "testObjectName1", "testAttributeId1"));
        Assert.assertEquals(B0.getAttribute("testComponenetName", "testObjectName", "testAttributeId"),
                B2.getAttribute("testComponenetName1", "testObjectName1", "testAttributeId1"));        
    }

    
    public void testFilterDevice() {
        Assert.assertNotNull(B3.filterDevice("test1"));
        Assert.assertEquals(B3.filterDevice("test1"), 
                B3.filterDevice("test1"));
        Assert.assertEquals(B3.filterDevice("test1"), 
                B0.filterDevice("test1"));       
        Assert.assertEquals(B0.filterDevice("test1"), 
                B2.filterDevice("test1"));
       Assert.assertEquals(B3.filterDevice("test1"), 
               B2.filterDevice("test1"));
    }

    /**
     * A device whose type text was built at run time, not taken from a literal, is still found by
     * its property.
     */
    public void testFilterDeviceOfBuiltType() throws Exception {
        // Reads the private component vector so the finally block can restore it after the test
        // swaps in its own devices.
        Vector components = (Vector) PrivilegedAccessor.getValue(B0, "componentvector");
        Component device = new Component();
        device.setName("Modem1");
        // Built at run time, the type is a new String object that is equal to "device" but not the
        // same instance, so matching must use equals rather than ==.
        device.setType(new StringBuffer("dev").append("ice").toString());
        ComponentProperty vendor = new ComponentProperty();
        vendor.setName("Vendor");
        vendor.setValue("Acme");
        Vector properties = new Vector();
        properties.add(vendor);
        device.setProperty(properties);
        Vector devices = new Vector();
        devices.add(device);
        B0.setComponentVector(devices);
        try {
            // The filter is in lower case while the property is "Vendor"/"Acme", so finding one
            // device shows the match ignores letter case for both name and value.
            Assert.assertEquals(1, B0.filterDevice("vendor=acme").size());
        } finally {
            // Runs even when the assertion fails, so later tests still see the collected
            // components.
            B0.setComponentVector(components);
        }
    }

    /**
     * The collected tests name only test packages as "testPackageForTest" targets, not the
     * devices they test.
     */
    public void testTestPackageForTestNamesPackages() {
        // Reads the generator's collection field directly, bypassing QueryBean's accessors.
        Vector components = B0.getComponentGenerator().componentCollection;
        Vector packages = new Vector();
        // First pass: gathers the names of all components whose type is "testPackage".
        for (Object component : components) {
            if ("testPackage".equals(((Component) component).getType()))
                packages.add(((Component) component).getName());
        }
        int targets = 0;
        // Second pass: looks only at components of type "test" and checks where their
        // testPackageForTest associations point.
        for (Object component : components) {
            if (!"test".equals(((Component) component).getType()))
                continue;
            for (Object association : ((Component) component).getAssociation()) {
                Association assoc = (Association) association;
                if ("testPackageForTest".equals(assoc.getAssociationType())) {
                    // The target name is the failure message, so a failing run shows which
                    // association pointed away from any package.
                    Assert.assertTrue(assoc.getAssociatedTo(), packages.contains(assoc.getAssociatedTo()));
                    targets++;
                }
            }
        }
        // Requires at least one such association, so an empty collection cannot pass by default.
        Assert.assertTrue(targets > 0);
    }

    
    public void testCollectTestAssociation() {
        Vector v1 = new Vector();
        Vector v2 = new Vector();
        // Makes no assertion; it passes as long as the call with two empty vectors throws nothing.
        B2.collectTestAssociation(v1, v2);
    }

    
    public void testGetAssociatedTestIds() {
        Assert.assertNotNull(B0.getAssociatedTestIds("Processors"));
        Assert.assertEquals(B0.getAssociatedTestIds("Processors"),
                B0.getAssociatedTestIds("Processors"));
        Assert.assertEquals(B2.getAssociatedTestIds("Processors"),
                B0.getAssociatedTestIds("Processors"));
        Assert.assertEquals(B0.getAssociatedTestIds("Processors"),
                B1.getAssociatedTestIds("Processors"));
       Assert.assertEquals(B2.getAssociatedTestIds("Processors"),
               B1.getAssociatedTestIds("Processors"));        
    }

   
    public void testGetComponentCaption() {
        Assert.assertEquals(B0.getComponentCaption("Processors"), 
                B0.getComponentCaption("Processors"));
        Assert.assertEquals(B0.getComponentCaption("Processors"), 
                B1.getComponentCaption("Processors"));
        Assert.assertEquals(B1.getComponentCaption("Processors"), 
                B2.getComponentCaption("Processors"));
        Assert.assertEquals(B0.getComponentCaption("Processors"), 
                B2.getComponentCaption("Processors"));
        
    }

    public void testGetComponentDescription() {
        Assert.assertEquals(B0.getComponentDescription("Processors"), 
                B0.getComponentDescription("Processors"));
        Assert.assertEquals(B0.getComponentDescription("Processors"), 
                B1.getComponentDescription("Processors"));
        Assert.assertEquals(B1.getComponentDescription("Processors"), 
                B2.getComponentDescription("Processors"));
        Assert.assertEquals(B0.getComponentDescription("Processors"), 
                B2.getComponentDescription("Processors"));  
    }

    public void testGetComponentImagePath() {
        Assert.assertEquals(B1.getComponentImagePath("Processors"), 
                B1.getComponentImagePath("Processors"));
        Assert.assertEquals(B0.getComponentImagePath("Processors"), 
                B1.getComponentImagePath("Processors"));
        Assert.assertEquals(B1.getComponentImagePath("Processors"), 
                B2.getComponentImagePath("Processors"));
        Assert.assertEquals(B0.getComponentImagePath("Processors"), 
                B2.getComponentImagePath("Processors"));  
    }

    public void testGetAssociatedDeviceIds() {
        Vector v = B1.getComponentType();
        Assert.assertNotNull(B1.getAssociatedDeviceIds(v));
        Assert.assertEquals(B1.getAssociatedDeviceIds(v), 
                B1.getAssociatedDeviceIds(v));
        Assert.assertEquals(B0.getAssociatedDeviceIds(v),
                B1.getAssociatedDeviceIds(v));
        Assert.assertEquals(B1.getAssociatedDeviceIds(v), 
                B2.getAssociatedDeviceIds(v));
        Assert.assertEquals(B0.getAssociatedDeviceIds(v), 
                B2.getAssociatedDeviceIds(v));
    }

    public void testGetFileLocation() {
        // No file has been chosen in these tests, so location and name are expected to be null.
        Assert.assertNull(B3.getFileLocation());
        Assert.assertEquals(B3.getFileLocation(), B3.getFileLocation());
        Assert.assertEquals(B1.getFileLocation(), B3.getFileLocation());
        Assert.assertEquals(B3.getFileLocation(), B2.getFileLocation());
        Assert.assertEquals(B1.getFileLocation(), B2.getFileLocation());       
        
    }

    public void testGetFileName() {
        Assert.assertNull(B0.getFileName());
        Assert.assertEquals(B0.getFileName(), B0.getFileName());
        Assert.assertEquals(B1.getFileName(), B0.getFileName());
        Assert.assertEquals(B0.getFileName(), B2.getFileName());
        Assert.assertEquals(B1.getFileName(), B2.getFileName());        
    }

    public void testGetSerialNumber() {
        Assert.assertNotNull(B3.getSerialNumber());
         // Checked with exact case, unlike SysInfo's case-insensitive "EMPTY" test.
         Assert.assertEquals(B3.getSerialNumber(), "Empty");
        Assert.assertEquals(B3.getSerialNumber(), B3.getSerialNumber());
        Assert.assertEquals(B0.getSerialNumber(), B3.getSerialNumber());        
        Assert.assertEquals(B3.getSerialNumber(), B1.getSerialNumber());
        Assert.assertEquals(B0.getSerialNumber(), B1.getSerialNumber());
        
    }

    public void testGetCustomerNumber() {
        Assert.assertNotNull(B1.getCustomerNumber());
        Assert.assertEquals(B1.getCustomerNumber(), "Empty");
        Assert.assertEquals(B1.getCustomerNumber(), B1.getCustomerNumber());
        Assert.assertEquals(B0.getCustomerNumber(), B1.getCustomerNumber());        
        Assert.assertEquals(B1.getCustomerNumber(), B2.getCustomerNumber());
        Assert.assertEquals(B0.getCustomerNumber(), B2.getCustomerNumber());
    }

    /**
     * A graphics adapter memory above 2 GB is given in MB.
     */
    public void testVideoMemoryAbove2GB() throws Exception {
        // Looked up by name with one String parameter, and made accessible because the method is
        // private.
        Method convert = SysInfo.class.getDeclaredMethod("convertToMB", new Class[] {String.class});
        convert.setAccessible(true);
        // 4294967296 bytes divided by 1024 gives 4194304 KB, which is at least 1024, so it is
        // divided again to 4096 MB. The count is too large for an int, so this also exercises the
        // long parse.
        Assert.assertEquals("4096 MB", convert.invoke(new SysInfo(), new Object[] {"4294967296"}));
    }

    /**
     * A tool's key is read from the tools file, which is closed again after each lookup.
     */
    public void testToolKeyClosesFile() throws Exception {
        INIFileReader reader = new INIFileReader();
        // Builds a path from the root of the file system with the platform separator, so the file
        // must exist there for the test to pass.
        reader.setFile(File.separator + "Java" + File.separator + "conf" + File.separator + "Tools2000.ini");
        Assert.assertEquals("tool.gif", reader.getKeyValue("Tool1_ImagePath"));
        // The stream is read from a private field; the channel of a FileInputStream is closed once
        // the stream is closed.
        FileInputStream in = (FileInputStream) PrivilegedAccessor.getValue(reader, "fileInputStream");
        Assert.assertFalse(in.getChannel().isOpen());
    }

    /**
     * Tools with the same path and no arguments are equal; no tool equals null.
     */
    public void testToolsEquals() {
        Tools tool = new Tools();
        // Two separate objects with the same path, so equality must compare fields and not
        // identity.
        tool.setPath("/bin/lsblk");
        Tools same = new Tools();
        same.setPath("/bin/lsblk");
        Assert.assertFalse(tool.equals(null));
        Assert.assertTrue(tool.equals(same));
    }

    public void testGetModuleVersion() {
        // The remaining calls show that every reference gives the same module version.
        Assert.assertNotNull(B2.getModuleVersion());
        Assert.assertEquals(B2.getModuleVersion(), B2.getModuleVersion());        
        Assert.assertEquals(B1.getModuleVersion(), B2.getModuleVersion());
        Assert.assertEquals(B2.getModuleVersion(), B3.getModuleVersion());
        Assert.assertEquals(B1.getModuleVersion(), B3.getModuleVersion());
    }

}
