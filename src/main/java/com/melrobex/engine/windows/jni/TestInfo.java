package com.melrobex.engine.windows.jni;

import com.melrobex.common.log.Logger;
import com.melrobex.common.log.PcdrCategory;

import java.io.Serializable;

/**
 * Information regarding a single test.
 *
 * A test may or may not be bundled.
 */
public class TestInfo implements Serializable
{
	/**
	 * Absolute path of the test. This can be a directory or a module filename.
	 */
	public String path;

	/**
	 * Symbolic name of the test. For bundled tests this is the unique symbolic name given to the test.
	 * For non-bundled tests, this is the same as the TestName.
	 */
	public String symbolicName;

	/**
	 * The test name. This is the same value as the test descriptor field "name".
	 */
	public String name;

	/**
	 * The original test description. This is the description as received in the test descriptor from the script file.
	 */
	public String originalDescription;

	/**
	 * The updated test description. This is the description as updated by a user applet
	 */
	public String description;

	/**
	 * The path to the quick prompt binary file.
	 */
	public String quickPrompt;

	/**
	 * The path to the normal prompt binary file.
	 */
	public String normalPrompt;

	/**
	 * The text to be displayed when the test is N/A.
	 */
	public String naText;

	/**
	 * Test id.
	 */
	public int id;

	/**
	 * If set to true, show prompt.
	 */
	public boolean showPrompt;

    /**
     * If set to true, show N/A text.
     */
    public boolean showNaText;

	/**
	 * Version information of test module.
	 */
	public VersionInfo versionInfo;

	/**
	 * Subtest info count.
	 */
	public int subtestInfoCount;

	/**
	 * Subtest info array.
	 */
	public SubtestInfo[] subtestInfoArray;

	/**
	 * Shared by all instances; used by the full constructor to log each new TestInfo.
	 */
	private static final Logger CAT = PcdrCategory.getInstance(TestInfo.class.getName());

	/**
	 * Constructor.
	 *
	 */
	public TestInfo()
	{
		// An empty array lets toString work on an instance built without arguments. The other
		// fields stay null, 0 or false.
		subtestInfoArray = new SubtestInfo[0];
	}

	/**
	 * Constructor.
	 *
	 * @param path Absolute path of the test.
	 * @param symbolicName Symbolic name of the test.
	 * @param name Name of the test.
	 * @param description Description of the test.
	 * @param id Test id.
	 *
	 * @param showPrompt If true, show prompt.
	 * @param normalPrompt Path to the normal prompt file.
	 *
	 * @param versionInfo Version information of the test module.
	 *
	 * @param subtestInfoCount Count of Subtests associated with this test.
	 * @param subtestInfoArray Actual subtests associated with this test.
	 */
	public TestInfo( String path,
					 String symbolicName,
					 String name,
					 String description,
					 int id,
					 boolean showPrompt,
					 String normalPrompt,
					 VersionInfo versionInfo,
					 int subtestInfoCount,
					 SubtestInfo[] subtestInfoArray )
	{
		// This constructor leaves quickPrompt, naText and showNaText unset.
		this.path 				  = path;
		this.symbolicName 		  = symbolicName;
		this.name 				  = name;
		// Both description fields start from the same argument. description may later be replaced,
		// while originalDescription keeps the script's text.
		this.originalDescription  = description;
		this.description 		  = description;
		this.id 				  = id;
		this.showPrompt 		  = showPrompt;
		this.normalPrompt 		  = normalPrompt;
		this.versionInfo 		  = versionInfo;
		// subtestInfoCount is stored as given and never checked against the array; toString uses
		// the array length.
		this.subtestInfoCount 	  = subtestInfoCount;
		this.subtestInfoArray 	  = subtestInfoArray;

		// toString runs here even when debug output is off, since the argument is evaluated first.
		// A null subtestInfoArray or a null element therefore makes this constructor throw
		// NullPointerException.
		CAT.debug("****TEST INFO****");
		CAT.debug(toString());
	}

	public String toString()
	{
		// originalDescription, quickPrompt, naText, showNaText and subtestInfoCount are left out
		// of this output.
		String str = new String(
							"CLASS TestInfo\n" +
							"path: " + path + "\n" +
							"symbolicName: " + symbolicName + "\n" +
							"name: " + name + "\n" +
							"description: " + description + "\n" +
							"id: " + id + "\n" +
							"showPrompt: " + showPrompt + "\n" +
							"normalPrompt: " + normalPrompt + "\n" +
							"versionInfo: " + versionInfo + "\n" +
							"subtestInfoArray.length: " + subtestInfoArray.length
					  );

		for(int i=0; i<subtestInfoArray.length; i++)
		{
			str = new String(str + "\n" + subtestInfoArray[i].toString() );
		}

		return str;
	}
}
