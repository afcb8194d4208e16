/*
 * Groups tests under a package captioned "<API test name> Package" and described by the test's API
 * description. Its image path comes from the agent properties, using the per-test key first and
 * the default key second. Its unique id and toString both derive from the caption.
 */
package com.melrobex.engine.windows;

import com.melrobex.engine.api.ITestPackage;

public class PCDR40TestPackage extends PCDR40Component implements ITestPackage
{
	public PCDR40TestPackage( final PCDR40Test theTest, final PCDR40System theSystem )
	{
		super( theTest.getApiTestName() + " Package", theTest.getApiTestDescription(), theSystem );

        CProperties pcdrProperties = theSystem.getJavaDiagnosticAgent().getProperties();

        String sKey = "Module_TestPackageImagePath_"+theTest.getApiTestSymbolicName();

        if ( pcdrProperties.containsKey( sKey ) )
            propertyMap.putImagePathProperty ( (String)pcdrProperties.get(sKey) );
        else if ( pcdrProperties.containsKey( "Default_TestPackageImagePath" ) )
            propertyMap.putImagePathProperty ( (String)pcdrProperties.get("Default_TestPackageImagePath") );

        // For a test named "Memory", the caption is "Memory Package" and the id becomes "Test
        // Package: Memory Package".
        this.uniqueId = "Test Package: " + this.getCaption();
	}

	public String toString()
	{
		return getCaption();
	}
}
