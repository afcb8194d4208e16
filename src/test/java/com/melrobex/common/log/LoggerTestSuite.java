package com.melrobex.common.log;

import java.io.PrintStream;

import junit.extensions.TestSetup;
import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * This class contains only static methods for running the test cases for
 * com.melrobex.common.log.  These
 * static methods run test cases corresponding to each logger category.
 */
public class LoggerTestSuite
{
    /**
     * Written by FileCategoryTest's constructor, read by LogTypeTest.setUp.
     */
    protected static PrintStream  out     = null;
    protected static PrintStream  err     = null;

    /**
     * For each logging category test, create a TestSetup wrapper around 
     * the test case suite.
     */
    public static Test suite() 
    {

        TestSuite suite = new TestSuite(LoggerTestSuite.class.toString());
        
        // Each wrapper selects its logger type before its suite runs and clears it afterwards.
        suite.addTest(
            new SimpleTestSetup(
                new TestSuite(FileCategoryTest.class),
                PcdrCategory.LogType.FILE
            )
        );

        suite.addTest(
            new SimpleTestSetup(
                new TestSuite(FileCategoryTestConsole.class),
                PcdrCategory.LogType.CONSOLE
            )
        );

        suite.addTest(
            new SimpleTestSetup(
                new TestSuite(PcdrLog4jCategoryTest.class),
                PcdrCategory.LogType.LOG4J
            )
        );

        // Unwrapped and last; its setUp puts the console streams back after the file redirection.
        suite.addTest(
                new TestSuite(LogTypeTest.class)
            );
        
        return suite;
    } // end suite

    /**
     * Modifies the PcdrCategory implementation to be the one specified 
     * by logType.  setUp() should be called, the tests should run and then
     * tearDown() should be called.  All instances are removed from the
     * PcdrCategory before and after the tests, so they are recreated
     * with the selected logger type.
     */
    private static class SimpleTestSetup extends TestSetup
    {
        private PcdrCategory.LogType  logType     = null;

        private SimpleTestSetup(Test test, PcdrCategory.LogType logType)
        {
            super(test);
            this.logType = logType;
        }
    
        public void setUp()
        {
            // Cleared first so no logger built for the previous type is reused.
            PcdrCategory.removeInstance();
            System.setProperty("melrobex.logger", this.logType.toString());
        }
        
        public void tearDown()
        {
            PcdrCategory.removeInstance();
            // "none" after each wrapped suite, so a later suite starts from that type.
            System.setProperty("melrobex.logger", "none");
        }
    } // SimpleTestSetup
    
} // LoggerTestSuite
