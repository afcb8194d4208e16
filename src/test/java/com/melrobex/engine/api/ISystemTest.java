/*
 * Checks the ISystem behaviour of the suite's shared system against a second system taken from a
 * newly built Windows agent. It covers locales, equality, component lists, property maps, and
 * which kinds of component and association appear. setUp builds that fresh agent before every test
 * and requires collectInformation to succeed, since the system interface only guarantees its other
 * methods after that call. Two tests build engine data objects by hand, to check a test's stored
 * properties and a name list's text form. The component scans each walk the whole list and pass
 * once a matching component has been seen.
 */
package com.melrobex.engine.api;

import com.melrobex.engine.windows.PCDR40JavaDiagnosticAgent;
import com.melrobex.engine.windows.PCDR40System;
import com.melrobex.engine.windows.PCDR40Test;
import com.melrobex.engine.windows.jni.SubtestInfo;
import com.melrobex.engine.windows.jni.TestInfo;
import com.melrobex.engine.windows.jni.TestNameList;
import com.melrobex.engine.windows.jni.VersionInfo;

import java.util.Iterator;
import java.util.Locale;

import junit.framework.Assert;
import junit.framework.TestCase;

public class ISystemTest extends TestCase
{
    
    private static ISystem system = null;
    private static ISystem newSystem = null;
    private static IJavaDiagnosticAgent agent = null;
    private static IJavaDiagnosticAgent newAgent = null;
    
    public ISystemTest(String name)
    {
        super(name);
    }
    
    /*
     * @see TestCase#setUp()
     */
    protected void setUp() throws Exception
    {
        super.setUp();
        system = PCDR40ApiTestSuite.agent.getSystem();
        agent = PCDR40ApiTestSuite.agent;
        
        // A new agent per test gives newSystem a different object each time, while system stays
        // the suite's shared one.
        newAgent = new PCDR40JavaDiagnosticAgent();
        newSystem = newAgent.getSystem();
        Assert.assertNotNull(newSystem);
        Assert.assertTrue(newSystem.collectInformation());
    }
    
    public void testGetSupportedLocales()
    {
        Assert.assertNotNull(newSystem.getSupportedLocales());
        Assert.assertNotNull(system.getSupportedLocales());
        // Both systems must report equal locale lists, compared with List equality.
        Assert.assertEquals(system.getSupportedLocales(), newSystem.getSupportedLocales());
    }
    
    public void testGetLocale()
    {
        Locale one = null;
        Locale two = null;
        Locale testLocale = new Locale("en", "US");
        
        // Call setLocale, which calls getLocale
        testSetLocale();
        
        one = system.getLocale();
        Assert.assertNotNull(one);
        
        two = newSystem.getLocale();
        Assert.assertNotNull(two);
        
        // testSetLocale has already shown that the refused changes leave both locales at
        // Locale.US, which equals new Locale("en", "US").
        Assert.assertEquals(one, testLocale);
        Assert.assertEquals(testLocale, two);
        Assert.assertEquals(one, two);
    }
    
    public void testSetLocale()
    {
        Locale germanLocale = new Locale("de", "DE");
        Locale chineseLocale = new Locale("zh", "CN");
        
        // setLocale must return false for both German and Chinese, so the engine accepts neither
        // change.
        Assert.assertTrue(!system.setLocale(germanLocale));
        Assert.assertTrue(!newSystem.setLocale(chineseLocale));
        
        Assert.assertTrue(!system.getLocale().equals(Locale.GERMAN));
        Assert.assertTrue(!newSystem.getLocale().equals(Locale.CHINA));
        
        // After the refused changes, both systems still report Locale.US.
        Assert.assertEquals(system.getLocale(), newSystem.getLocale());
        Assert.assertEquals(system.getLocale(), Locale.US);
    }
    
    public void testCollectInformation()
    {
        Assert.assertNotNull(system);
        Assert.assertNotNull(newSystem);
        // The shared system and a freshly collected one must compare equal as systems.
        Assert.assertTrue(system.equals(newSystem));
    }
    
    public void testGetComponents()
    {
        Assert.assertNotNull(system.getComponents());
        Assert.assertNotNull(newSystem.getComponents());
        // Their component lists must not be equal, even though the systems themselves are.
        Assert.assertTrue(!system.getComponents().equals(newSystem.getComponents()));
    }
    
    /**
     * Tests that differ only in their property values have property maps that differ.
     */
    public void testPropertyMapsWithOtherValuesDiffer()
    {
        IPropertyMap first = null;
        IPropertyMap second = null;
        Iterator iter = system.getComponents().iterator();
        while (iter.hasNext())
        {
            IComponent component = (IComponent) iter.next();
            // Looks up two tests by unique id; both must be present, because first is dereferenced
            // below.
            if (component instanceof ITest && component.getUniqueId().equals("PCDrCPU_0"))
                first = component.getPropertyMap();
            else if (component instanceof ITest && component.getUniqueId().equals("PCDrCPU_1"))
                second = component.getPropertyMap();
        }
        // Reflexive equality must hold, and the property maps of the two tests must differ.
        Assert.assertTrue(first.equals(first));
        Assert.assertFalse(first.equals(second));
    }

    /**
     * A test whose engine data give a description but no original description stores no original
     * description without a value.
     */
    public void testTestWithoutOriginalDescription()
    {
        // Hand-built engine data: a name, a symbolic name, a description, default version data and
        // one default subtest.
        TestInfo info = new TestInfo();
        info.name = "Processor";
        info.symbolicName = "PCDrCPU";
        info.description = "Tests the processor.";
        info.versionInfo = new VersionInfo();
        info.subtestInfoArray = new SubtestInfo[] { new SubtestInfo() };
        // The test is built with index 0 and the fresh system; the cast requires newSystem to be
        // the Windows system class.
        IProperty original = new PCDR40Test(info, 0, (PCDR40System) newSystem).getPropertyMap().get(PCDR40Test.KEY_PROPERTY_ORIGINAL_APITESTDESCRIPTION);
        // Passes when the original description property is absent or holds a non-null value, so a
        // present property with a null value fails.
        Assert.assertTrue(original == null || original.getValueString() != null);
    }

    /**
     * An empty list of test names prints as one.
     */
    public void testEmptyTestNameList()
    {
        // The expected text is the class line, a newline, then the array length 0.
        Assert.assertEquals("CLASS TestNameList\ntestNameArray.length: 0", new TestNameList(0).toString());
    }

    public void testForDevices()
    {
        boolean foundOne = false;
        
        // Check to see of the list contains an IDevice
        Iterator iter = system.getComponents().iterator();
        // The loop runs to the end even after a match; foundOne can only turn true.
        while (iter.hasNext())
        {
            Object component = iter.next();
            
            if (component instanceof IDevice)
                foundOne = true;
        }
        
        Assert.assertTrue("Didn't find any devices.", foundOne);
    }
    
    public void testForTests()
    {
        boolean foundOne = false;
        
        // Check to see of the list contains an ITest
        Iterator iter = system.getComponents().iterator();
        while (iter.hasNext())
        {
            Object component = iter.next();
            
            if (component instanceof ITest)
                foundOne = true;
        }
        
        Assert.assertTrue("Didn't find any tests.", foundOne);
    }
    
    public void testForDeviceTypes()
    {
        boolean foundOne = false;
        
        // Check to see of the list contains an IDeviceType
        Iterator iter = system.getComponents().iterator();
        // The same scan as the device and test checks, here for device types.
        while (iter.hasNext())
        {
            Object component = iter.next();
            
            if (component instanceof IDeviceType)
                foundOne = true;
        }
        
        Assert.assertTrue("Didn't find any device types.", foundOne);
    }
    
    public void testForTestPackages()
    {
        boolean foundOne = false;
        
        // Check to see of the list contains an ITestPackage
        Iterator iter = system.getComponents().iterator();
        while (iter.hasNext())
        {
            Object component = iter.next();
            
            if (component instanceof ITestPackage)
                foundOne = true;
        }
        
        Assert.assertTrue("Didn't find any test packages.", foundOne);
    }
    
    public void testForTestAssociations()
    {
        boolean foundOne = false;
        
        // Check to see of the list contains an ITestAssociation
        Iterator iter = system.getComponents().iterator();
        while (iter.hasNext())
        {
            Object component = iter.next();
            
            // Every test association is checked, not just the first: its primary must be a test
            // and its secondary a device.
            if (component instanceof ITestAssociation)
            {
                // Since at least has to be true, ensure that the components associated to are of the correct type
                foundOne = true;
                
                Assert.assertTrue("The primary component should be of type ITest.", (((ITestAssociation) component).getPrimary() instanceof ITest));
                Assert.assertTrue("The secondary component should be of type IDevice.", (((ITestAssociation) component).getSecondary() instanceof IDevice));
            }
        }
        
        Assert.assertTrue("Didn't find any test associations.", foundOne);
    }
    
    public void testForAssociations()
    {
        boolean foundOne = false;
        
        // Check to see of the list contains an IAssociation
        Iterator iter = system.getComponents().iterator();
        while (iter.hasNext())
        {
            Object component = iter.next();
            
            // ITestAssociation extends IAssociation, so test associations are checked here as
            // well, where a test primary may pair with a test package or a device.
            if (component instanceof IAssociation)
            {
                // Since at least has to be true, ensure that the components associated to are of the correct type
                foundOne = true;
                
                // A device primary must pair with a device type; any other primary fails at once.
                if (((IAssociation) component).getPrimary() instanceof ITest)
                    Assert.assertTrue("The secondary component should be of type ITestPackage.", ((((IAssociation) component).getSecondary() instanceof ITestPackage) || (((IAssociation) component).getSecondary() instanceof IDevice)));
                else if (((IAssociation) component).getPrimary() instanceof IDevice)
                    Assert.assertTrue("The secondary component should be of type IDeviceType.", (((IAssociation) component).getSecondary() instanceof IDeviceType));
                else
                    Assert.assertTrue("The primary component should be of type ITest or IDevice.", false);
            }
        }
        
        // Fails only when no association of any kind was found.
        Assert.assertTrue("Didn't find any associations.", foundOne);
    }
    
}
