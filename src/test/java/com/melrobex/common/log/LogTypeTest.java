package com.melrobex.common.log;

import java.util.Iterator;

import junit.framework.TestCase;

/**
 * This tests the LogType enumeration class - to ensure that it is up 
 * to the standard.  It should be updated as types are added.
 *
 * @see junit.framework.TestCase
 */
public class LogTypeTest extends TestCase
{
    
    /**
     * Creates the test case with the given name.
     * @param name the name of the test case
     */
    public LogTypeTest( String name )
    {
        super( name );
    }
    
    /**
     * Restores the output and error streams to their original state before the
     * test case is run.
     */
    public void setUp()
    {
        // These streams are saved by FileCategoryTest's constructor; run outside LoggerTestSuite
        // they may still be null.
        System.setOut(LoggerTestSuite.out);
        System.setErr(LoggerTestSuite.err);
    }
    
    /*
     * Test method for 'com.melrobex.common.log.PcdrCategory.LogType.toString()'
     */
    public void testToString()
    {
        assertTrue(PcdrCategory.LogType.CONSOLE.toString().equalsIgnoreCase("console"));
        // Compared ignoring case, so only the spelling of each name is fixed.
        assertTrue(PcdrCategory.LogType.LOG4J.toString().equalsIgnoreCase("log4J"));
        assertTrue(PcdrCategory.LogType.NONE.toString().equalsIgnoreCase("none"));
    }

    /*
     * Test method for 'com.melrobex.common.log.PcdrCategory.LogType.isValid(String)'
     */
    public void testIsValid()
    {
        // isValid accepts names in any case, e.g. "log4j" and "FILE".
        assertTrue(PcdrCategory.LogType.isValid("log4j"));
        assertTrue(PcdrCategory.LogType.isValid("FILE"));
        assertTrue(PcdrCategory.LogType.isValid("console"));
        assertTrue(PcdrCategory.LogType.isValid("none"));
        assertTrue(!PcdrCategory.LogType.isValid("cim"));
        assertTrue(!PcdrCategory.LogType.isValid("1cim"));
        // The literal "null" must not name a type.
        assertTrue(!PcdrCategory.LogType.isValid("null"));
        
        // Every type except NULL must be valid by its own name.
        Iterator iter = PcdrCategory.LogType.getTypes().iterator();
        while (iter.hasNext())
        {
            PcdrCategory.LogType logType = (PcdrCategory.LogType) iter.next();
            if (!logType.equals(PcdrCategory.LogType.NULL) )
            {
                assertTrue(PcdrCategory.LogType.isValid(logType.toString()));
            }
        }
        
    }

    /*
     * Test method for 'com.melrobex.common.log.PcdrCategory.LogType.valueOf(String)'
     */
    public void testFromString()
    {
        assertEquals(PcdrCategory.LogType.CONSOLE, PcdrCategory.LogType.valueOf("console"));
        // valueOf must also ignore case.
        assertEquals(PcdrCategory.LogType.LOG4J, PcdrCategory.LogType.valueOf("log4J"));
        assertEquals(PcdrCategory.LogType.NONE, PcdrCategory.LogType.valueOf("none"));
    }

    /*
     * Test method for 'com.melrobex.common.log.PcdrCategory.LogType.getLogTypeFromSystem()'
     */
    public void testGetLogTypeFromSystem()
    {
        // Sets a process-wide property; no tearDown resets it, so it stays CONSOLE afterwards.
        System.setProperty("melrobex.logger", PcdrCategory.LogType.CONSOLE.toString());
        assertEquals(PcdrCategory.LogType.getLogTypeFromSystem(), PcdrCategory.LogType.CONSOLE);
    }
    
}
