/*
 * Builds one diagnostic component for a single subtest of a native TestInfo by copying test-level
 * and subtest-level fields into the inherited property map under the key constants below. The
 * constructor stores the original description before calling FriendlyNames.fixTestDescription on
 * the TestInfo. It then fills the remaining properties from the TestInfo as it stands after that
 * call. After that it picks an image path from the agent's properties, finds or creates a matching
 * PCDR40TestPackage among the system's components, and registers an association between this test
 * and that package. The getters read values back out of the same property map by key.
 */
package com.melrobex.engine.windows;

import com.melrobex.engine.api.IComponent;
import com.melrobex.engine.api.IPropertyNumber;
import com.melrobex.engine.windows.jni.TestInfo;

import java.util.Iterator;

/**
 * The PCDR40Test class represents a test that is part of the diagnostics API.
 */
public class PCDR40Test extends PCDR40Component implements ITestPCDRWIN
{
	/**
	 * Keys into the inherited propertyMap. The constructor stores each property under its key and
	 * the getters below look it up the same way, so renaming a value changes which entry both
	 * sides use.
	 */
	public static final String KEY_PROPERTY_APITESTSYMBOLICNAME              = "apiTestSymbolicName";
	public static final String KEY_PROPERTY_APITESTNAME                      = "apiTestName";
	public static final String KEY_PROPERTY_ORIGINAL_APITESTDESCRIPTION      = "originalApiTestDescription";
	public static final String KEY_PROPERTY_APITESTDESCRIPTION               = "apiTestDescription";
	public static final String KEY_PROPERTY_APISUBTESTSYMBOLICNAME           = "apiSubtestSymbolicName";
	public static final String KEY_PROPERTY_APISUBTESTINDEX                  = "apiSubtestIndex";
	public static final String KEY_PROPERTY_MODULEPATH                       = "modulePath";
	public static final String KEY_PROPERTY_MODULEVERSION                    = "moduleVersion";
	public static final String KEY_PROPERTY_APITESTID                        = "apiTestId";
	public static final String KEY_PROPERTY_APISHOWPROMPTTEXT                = "apiShowPromptText";
	public static final String KEY_PROPERTY_APIQUICKPROMPTTEXT               = "apiQuickPromptText";
	public static final String KEY_PROPERTY_APINORMALPROMPTTEXT              = "apiNormalPromptText";
	public static final String KEY_PROPERTY_APISHOWNATEXT                    = "apiShowNaText";
	public static final String KEY_PROPERTY_APINATEXT                        = "apiNaText";
	public static final String KEY_PROPERTY_ENUMERATESDEVICES                = "enumeratesDevices";
	public static final String KEY_PROPERTY_DEVICESPECIFICTESTING            = "deviceSpecifcTesting";
	public static final String KEY_PROPERTY_MULTIPLEINSTANCES                = "multipleInstances";
	public static final String KEY_PROPERTY_INTERACTIVE                      = "interactive";
	public static final String KEY_PROPERTY_DESTRUCTIVE                      = "destructive";
	public static final String KEY_PROPERTY_BUNDLED                          = "bundled";
	public static final String KEY_PROPERTY_FACTORY                          = "factory";
	public static final String KEY_PROPERTY_REQUIRESMEDIA                    = "requiresMedia";
	public static final String KEY_PROPERTY_REQUIRESPLUG                     = "requiresPlug";
	public static final String KEY_PROPERTY_OPTIONALPARAMETERS               = "optionalParameters";


    /**
     * Constructs a PCDR40Test object.
     *
     * @param theTest          The TestInfo with information to initialize this object.
     * @param theSubtestIndex  The index of the subtest in the TestInfo to initialize this object.
     * @param theSystem        The system containing this object.
     */
    public PCDR40Test( final TestInfo theTest, int theSubtestIndex, final PCDR40System theSystem )
	{
        // The caption joins the test and subtest names, so a test "Memory" with subtest "Pattern"
        // becomes "Memory: Pattern", and the description comes from the subtest record.
        // theSubtestIndex must lie inside subtestInfoArray or this throws before any property is
        // stored. A null test name is concatenated as the text "null" here, even though the name
        // property below is skipped when null.
        super( theTest.name+": "+theTest.subtestInfoArray[theSubtestIndex].name, theTest.subtestInfoArray[theSubtestIndex].description, theSystem );

        //freeze the 'original' description:
        if ( theTest.originalDescription != null )
             propertyMap.put(
                KEY_PROPERTY_ORIGINAL_APITESTDESCRIPTION,
                new PCDR40Property(
                    "Original API Test Description",
                    "",
                    theTest.originalDescription ) );

        //let FriendlyNames rewrite the test description:
        FriendlyNames.fixTestDescription( theTest, theSubtestIndex );

        // String fields are stored only when non-null, so any of these keys may be absent and
        // callers should not assume they exist.
        if ( theTest.symbolicName != null )
            propertyMap.put(
                KEY_PROPERTY_APITESTSYMBOLICNAME,
                new PCDR40Property(
                    "API Test Symbolic Name",
                    "",
                    theTest.symbolicName ) );

        if ( theTest.name != null )
            propertyMap.put(
                KEY_PROPERTY_APITESTNAME,
                new PCDR40Property(
                    "API Test Name",
                    "",
                    theTest.name ) );

        // This reads the description after FriendlyNames.fixTestDescription has run. It therefore
        // holds whatever value the TestInfo carries after that call, while the
        // original-description key holds the earlier value.
        if ( theTest.description != null )
            propertyMap.put(
                KEY_PROPERTY_APITESTDESCRIPTION,
                new PCDR40Property(
                    "API Test Description",
                    "",
                    theTest.description ) );

        if ( theTest.subtestInfoArray[theSubtestIndex].symbolicName != null )
            propertyMap.put(
                KEY_PROPERTY_APISUBTESTSYMBOLICNAME,
                new PCDR40Property(
                    "API Subtest Symbolic Name",
                    "",
                    theTest.subtestInfoArray[theSubtestIndex].symbolicName ) );

        // The subtest index is always stored, as a number property, which is what
        // getApiSubtestIndex casts and narrows back to int.
        propertyMap.put(
            KEY_PROPERTY_APISUBTESTINDEX,
            new PCDR40PropertyNumber(
                "API Subtest Index",
                "",
                new Integer( theSubtestIndex ) ) );

        if ( theTest.path != null )
            propertyMap.put(
                KEY_PROPERTY_MODULEPATH,
                new PCDR40Property(
                    "Module Path",
                    "",
                    theTest.path ) );

        // For major 4, minor 0 and source 12 this yields "4.0.12". versionInfo must be non-null,
        // because it is dereferenced without a check.
        String sVersion = ""+theTest.versionInfo.majorVersion+"."+theTest.versionInfo.minorVersion+"."+theTest.versionInfo.sourceVersion;

        propertyMap.put(
            KEY_PROPERTY_MODULEVERSION,
            new PCDR40Property(
                "Module Version",
                "",
                sVersion ) );

        // The test ID and the show flags are primitives and are stored unconditionally, boxed as
        // number and boolean properties.
        propertyMap.put(
            KEY_PROPERTY_APITESTID,
            new PCDR40PropertyNumber(
                "API Test ID",
                "",
                new Integer( theTest.id ) ) );

        propertyMap.put(
            KEY_PROPERTY_APISHOWPROMPTTEXT,
            new PCDR40PropertyBoolean(
                "API Show Prompt Text",
                "",
                new Boolean( theTest.showPrompt ) ) );

        if ( theTest.quickPrompt != null )
            propertyMap.put(
                KEY_PROPERTY_APIQUICKPROMPTTEXT,
                new PCDR40Property(
                    "API Quick Prompt Text",
                    "",
                    theTest.quickPrompt ) );

        if ( theTest.normalPrompt != null )
            propertyMap.put(
                KEY_PROPERTY_APINORMALPROMPTTEXT,
                new PCDR40Property(
                    "API Normal Prompt Text",
                    "",
                    theTest.normalPrompt ) );

        propertyMap.put(
            KEY_PROPERTY_APISHOWNATEXT,
            new PCDR40PropertyBoolean(
                "API Show NA Text",
                "",
                new Boolean( theTest.showNaText ) ) );

        if ( theTest.naText != null )
            propertyMap.put(
                KEY_PROPERTY_APINATEXT,
                new PCDR40Property(
                    "API NA Text",
                    "",
                    theTest.naText ) );

        // The capability flags from here down are taken from the chosen subtest record, not from
        // the test as a whole, and each is always stored.
        propertyMap.put(
            KEY_PROPERTY_ENUMERATESDEVICES,
            new PCDR40PropertyBoolean(
                "Enumerates Devices",
                "Devices may be enumerated by this test.",
                new Boolean( theTest.subtestInfoArray[theSubtestIndex].enumeratesDevices ) ) );

        propertyMap.put(
            KEY_PROPERTY_DEVICESPECIFICTESTING,
            new PCDR40PropertyBoolean(
                "Device Specific Testing",
                "Tests individual devices.",
                new Boolean( theTest.subtestInfoArray[theSubtestIndex].deviceSpecificTesting ) ) );

        propertyMap.put(
            KEY_PROPERTY_MULTIPLEINSTANCES,
            new PCDR40PropertyBoolean(
                "Multiple Instances",
                "Test supports multiple instances.",
                new Boolean( theTest.subtestInfoArray[theSubtestIndex].multipleInstances ) ) );

        propertyMap.put(
            KEY_PROPERTY_INTERACTIVE,
            new PCDR40PropertyBoolean(
                "Interactive",
                "Testing is interactive.",
                new Boolean( theTest.subtestInfoArray[theSubtestIndex].interactive ) ) );

        propertyMap.put(
            KEY_PROPERTY_DESTRUCTIVE,
            new PCDR40PropertyBoolean(
                "Destructive",
                "Test performs destructive testing.",
                new Boolean( theTest.subtestInfoArray[theSubtestIndex].destructive ) ) );

        propertyMap.put(
            KEY_PROPERTY_BUNDLED,
            new PCDR40PropertyBoolean(
                "Bundled",
                "Test is appropriate for bundling.",
                new Boolean( theTest.subtestInfoArray[theSubtestIndex].bundled ) ) );

        propertyMap.put(
            KEY_PROPERTY_FACTORY,
            new PCDR40PropertyBoolean(
                "Factory",
                "Test is appropriate for factory.",
                new Boolean( theTest.subtestInfoArray[theSubtestIndex].factory ) ) );

        propertyMap.put(
            KEY_PROPERTY_REQUIRESMEDIA,
            new PCDR40PropertyBoolean(
                "Requires Media",
                "Test requires media to be inserted.",
                new Boolean( theTest.subtestInfoArray[theSubtestIndex].requiresMedia ) ) );

        propertyMap.put(
            KEY_PROPERTY_REQUIRESPLUG,
            new PCDR40PropertyBoolean(
                "Requires Plug",
                "Test requires plug to be inserted.",
                new Boolean( theTest.subtestInfoArray[theSubtestIndex].requiresPlug ) ) );

        propertyMap.put(
            KEY_PROPERTY_OPTIONALPARAMETERS,
            new PCDR40PropertyBoolean(
                "Optional Parameters",
                "Test has optional parameters.",
                new Boolean( theTest.subtestInfoArray[theSubtestIndex].optionalParameters ) ) );

        CProperties pcdrProperties = theSystem.getJavaDiagnosticAgent().getProperties();

        // The per-test key is built from the test symbolic name, so "MEMTEST" gives
        // "Module_TestImagePath_MEMTEST". A null symbolic name gives a key ending in "null".
        String sKey = "Module_TestImagePath_"+theTest.symbolicName;

        // The per-test entry takes priority over the default, and when neither key exists no image
        // path is set. Whichever entry is used is cast to String, so a non-String value would
        // throw ClassCastException.
        if ( pcdrProperties.containsKey( sKey ) )
            propertyMap.putImagePathProperty ( (String)pcdrProperties.get(sKey) );
        else if ( pcdrProperties.containsKey( "Default_TestImagePath" ) )
            propertyMap.putImagePathProperty ( (String)pcdrProperties.get("Default_TestImagePath") );

        // The unique id is the subtest symbolic name, which may be null because that field is only
        // stored when non-null.
        this.uniqueId = theTest.subtestInfoArray[theSubtestIndex].symbolicName;

        // The package constructor reads this test's name, description and symbolic name back from
        // the property map. It must therefore run after those entries are stored above.
        PCDR40TestPackage testpackage = new PCDR40TestPackage( this, theSystem );

        PCDR40TestPackage theTestPackage = null;

        boolean bFoundTestPackage = false;

        // reuse an equal test package already registered with the system
        for( Iterator i = theSystem.getComponents().iterator();
	             i.hasNext() && !bFoundTestPackage; )
        {
            IComponent component = (IComponent)i.next();

            // Only PCDR40TestPackage components are candidates, and the loop stops at the first
            // one that equals the new candidate.
            if ( component instanceof PCDR40TestPackage )
            {
                theTestPackage = (PCDR40TestPackage)component;

                if ( theTestPackage.equals( testpackage ) )
                {
                    // Replacing the candidate with the registered package lets every subtest of
                    // the same test share one package object. The freshly built one is discarded.
                    testpackage = theTestPackage;

                    bFoundTestPackage = true;
                }
            }
        }

        // A package is added to the system only when no equal one was found, so repeated subtests
        // do not duplicate it.
        if ( !bFoundTestPackage )
            theSystem.getComponentVector().add( testpackage );

        // An association is added for every test, whether the package was new or reused.
        theSystem.getComponentVector().add( new PCDR40Association( this, testpackage, theSystem ) );

        // The package is also exposed as a component property under the literal key
        // "testPackage0".
        propertyMap.put(
            "testPackage0",
            new PCDR40PropertyComponent(
                "Test Package",
                "A test package containing this test.",
                testpackage ) );
    }

    /**
     * This takes a PCDR40Test rather than Object, so it overloads Object.equals instead of
     * overriding it. Collections and other code that call equals(Object) will not use it. Two
     * tests are considered equal when their subtest symbolic names match.
     */
    public boolean equals( PCDR40Test theTest )
    {
        return theTest.getApiSubtestSymbolicName().equals( getApiSubtestSymbolicName() );
    }

    public String getApiTestSymbolicName()
    {
        return propertyMap.get ( KEY_PROPERTY_APITESTSYMBOLICNAME ).getValueString();
    }

    public String getApiTestName()
    {
        return propertyMap.get ( KEY_PROPERTY_APITESTNAME ).getValueString();
    }

    public String getApiTestDescription()
    {
        return propertyMap.get ( KEY_PROPERTY_APITESTDESCRIPTION ).getValueString();
    }

    public String getApiSubtestSymbolicName()
    {
        return propertyMap.get ( KEY_PROPERTY_APISUBTESTSYMBOLICNAME ).getValueString();
    }

    public int getApiSubtestIndex()
    {
        // Reads the number stored under the subtest-index key by the constructor and narrows it to
        // int.
        return ((IPropertyNumber)propertyMap.get ( KEY_PROPERTY_APISUBTESTINDEX )).getValueNumber().intValue();
    }
}
