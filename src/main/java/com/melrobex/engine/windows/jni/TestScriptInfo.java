/*
 * Holds the settings of one test script as public fields that callers set directly, plus an array
 * of per-testset entries, and is Serializable so a filled instance can be written out and read
 * back. Its toString prints each field as a "name: value" line, then appends each array entry's
 * own text.
 */
package com.melrobex.engine.windows.jni;

import java.io.Serializable;

public class TestScriptInfo implements Serializable
{
    public String name;
    public int passCount;
    public int maxDurationSeconds;
    public int minDurationSeconds;
    public String logFile;
    public boolean haltOnError;
    public int testRunOrder;
    public String constraintsFile;
    public String eventsFile;
    public boolean quickTest;
    public boolean logErrorsOnly;
    /**
     * Starts as an empty array rather than null, so toString can read its length and loop without
     * a check. Any element placed here must be non-null, because toString calls toString on each
     * one.
     */
    public ScriptTestsetInfo[] scriptTestsetInfoArray = new ScriptTestsetInfo[0];
    /**
     * Kept apart from the array: toString reports scriptTestsetInfoArray.length, not this count,
     * so the two may differ.
     */
    public int scriptTestsetCount;
	
    public String toString()
    {
        String retVal = new String("CLASS TestScriptInfo\n" +
			                             "name: " + name + "\n" +
			                             "minDurationSeconds: " + minDurationSeconds + "\n" +
			                             "maxDurationSeconds: " + maxDurationSeconds + "\n" +
			                             "passCount: " + passCount + "\n" +
			                             "testRunOrder: " + testRunOrder + "\n" +
			                             "constraintsFile: " + constraintsFile + "\n" +
			                             "logFile: " + logFile + "\n" +
			                             "eventsFile: " + eventsFile + "\n" + 
			                             "haltOnError: " + haltOnError + "\n" +
			                             "quickTest: " + quickTest + "\n" +
			                             "logErrorsOnly: " + logErrorsOnly + "\n" +
			                             "scriptTestsetInfoArray.length: " + scriptTestsetInfoArray.length);
        for(int i=0;i<scriptTestsetInfoArray.length;i++)
            retVal = new String(retVal + "\n" + scriptTestsetInfoArray[i].toString());
        return retVal;
    }
}
