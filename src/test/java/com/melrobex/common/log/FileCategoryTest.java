package com.melrobex.common.log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import junit.framework.TestCase;
import junit.textui.TestRunner;

/**
 * This test case must run inside a <code>junit</code> TestSuite which changes
 * the logging to FILE or CONSOLE.  setUp() sets up each test case to output
 * to a file.
 *
 * @see junit.framework.TestCase
 */
public class FileCategoryTest extends TestCase
{

    /**
     * Reassigned in every setUp, so the static field always holds the current test's logger.
     */
    private static Logger cat  = null;
    private Logger cat2 = null;
    
    /**
     * This constructor saves the state of System.out and System.err before
     * the file loggers are created.
     *
     * @param name the name of the test case
     */
    public FileCategoryTest( String name )
    {
        super( name );
        // JUnit builds every test instance when the suite is created, before any setUp redirects
        // output, so these are the real console streams that LogTypeTest later restores.
        LoggerTestSuite.out = System.out;
        LoggerTestSuite.err = System.err;
    }
    
    /**
     * Runs without LoggerTestSuite, so the logger type comes from whatever melrobex.logger is
     * already set to.
     */
    public static void main( String[] args )
    {
        TestRunner.run(FileCategoryTest.class);
    } 
    
    /**
     * FileOutputStream truncates, so out.txt and err.txt hold only the latest test's output.
     */
    public void setUp() throws Exception
    {
        // Redirect System.out and System.err to files before the loggers
        // are created.
        System.setOut(new PrintStream(new FileOutputStream("out.txt"), true));
        System.setErr(new PrintStream(new FileOutputStream("err.txt"), true));
        
        // Repeated with the same file name before every test, so a repeat call must return the
        // existing logger rather than fail.
        cat = PcdrCategory.getInstance(FileCategoryTest.class.getName(),
                                                    "FileCatTest.txt");
        // CONSOLE is accepted too because FileCategoryTestConsole reuses this setUp.
        assertTrue("The logtype must be \"file\" for this to work - it is " +
                    PcdrCategory.getLogType().toString(), 
                    PcdrCategory.getLogType().equals(PcdrCategory.LogType.FILE)
                      ||
                    PcdrCategory.getLogType().equals(PcdrCategory.LogType.CONSOLE));
        cat2 = PcdrCategory.getInstance("Test.2");
    }

    /**
     * Closes the two files setUp opened; the next setUp, or LogTypeTest's, sets new streams.
     */
    public void tearDown()
    {
        System.out.close();
        System.err.close();
    }
    
    /*
     * Test method for 'com.melrobex.common.log.PcdrCategory.getInstance(String)'
     */
    public void testGetInstanceString()
    {
        Logger one = PcdrCategory.getInstance(FileCategoryTest.class.getName(), "FileCatTest.txt");
        Logger two = PcdrCategory.getInstance("Test.2");
        Logger three = PcdrCategory.getInstance("Test.3");
        Logger four = PcdrCategory.getInstance(FileCategoryTest.class.getName());
        
        // The one- and two-argument forms must give the same object for the same name.
        assertSame(one, cat);
        assertSame(one, four);
        assertSame(two, cat2);
        
        // Distinct names must give distinct loggers.
        assertTrue( !three.equals(cat) );
        assertTrue( !three.equals(two) );
        assertTrue( !three.equals(one) );
    }

    /*
     * Test method for 'com.melrobex.common.log.PcdrCategory.getInstance(String, String)'
     * 
     * We do this again because we want to show that the returned Instance 
     * should be the same as that returned by getInstance( String ).
     */
    public void testGetInstanceStringString()
    {
        Logger two = PcdrCategory.getInstance(FileCategoryTest.class.getName(), "FileCatTest.txt");
        assertSame(two,  cat);
        // Repeats the checks after a second two-argument call in the same test.
        testGetInstanceString();
    }

    /*
     * With melrobex.logger unset and no instance yet, the file overload makes the type FILE.
     */
    public void testGetInstanceStringStringTypeUnset()
    {
        String type = System.getProperty("melrobex.logger");
        System.getProperties().remove("melrobex.logger");
        PcdrCategory.removeInstance();
        try {
            assertSame(cat, PcdrCategory.getInstance(FileCategoryTest.class.getName(), "FileCatTest.txt"));
            assertEquals(PcdrCategory.LogType.FILE, PcdrCategory.getLogType());
        }
        finally {
            if (type != null)
                System.setProperty("melrobex.logger", type);
            PcdrCategory.removeInstance();
        }
    }

    /*
     * A log file that cannot be opened fails setup again on the next call, instead of handing out
     * a category without a file.
     */
    public void testGetInstanceUnopenableFile() throws Exception
    {
        String[] names = { "logfile", "file", "instance" };
        Field[] fields = new Field[names.length];
        Object[] saved = new Object[names.length];
        for (int i = 0; i < names.length; i++) {
            fields[i] = FileCategory.class.getDeclaredField(names[i]);
            fields[i].setAccessible(true);
            saved[i] = fields[i].get(null);
            fields[i].set(null, null);
        }
        String path = new File("no-such-folder", "log.txt").getPath();
        try {
            for (int i = 0; i < 2; i++) {
                try {
                    FileCategory.getInstance(FileCategoryTest.class.getName(), path).info("call " + i);
                    fail("call " + i + " gave a category");
                }
                catch (IllegalArgumentException e) {
                    // setup failed, as it must
                }
            }
        }
        finally {
            for (int i = 0; i < names.length; i++)
                fields[i].set(null, saved[i]);
        }
    }

    /*
     * Test method for 'com.melrobex.common.log.PcdrCategory.getName()'
     */
    public void testGetName()
    {
        assertEquals(cat.getName(), FileCategoryTest.class.getName());
        assertEquals(cat2.getName(), "Test.2");
        
    }

    /*
     * Test method for 'com.melrobex.common.log.PcdrCategory.fatal(Object, Throwable)'
     */
    public void testFatalObjectThrowable()
    {
        // No assertions: these pass as long as logging throws nothing.
        cat.fatal("testFatalObjectThrowable", new Exception("exception testFatalObjectThrowable"));
        cat2.fatal("testFatalObjectThrowable", new Exception("exception testFatalObjectThrowable"));
    }

    /*
     * Test method for 'com.melrobex.common.log.PcdrCategory.fatal(Object)'
     */
    public void testFatalObject()
    {
        cat.fatal("testFatalObject");
        cat2.fatal("testFatalObject");
    }

    /*
     * Test method for 'com.melrobex.common.log.PcdrCategory.error(Object, Throwable)'
     */
    public void testErrorObjectThrowable()
    {
        cat.error("testErrorObject", new Exception("exception testErrorObjectThrowable"));
        cat2.error("testErrorObject", new Exception("exception testErrorObjectThrowable"));
    }

    /*
     * Test method for 'com.melrobex.common.log.PcdrCategory.error(Object)'
     */
    public void testErrorObject()
    {
        cat.error("testErrorObject");
        cat2.error("testErrorObject");
    }

    /*
     * Test method for 'com.melrobex.common.log.PcdrCategory.warn(Object, Throwable)'
     */
    public void testWarnObjectThrowable()
    {
        cat.warn("testWarnObjectThrowable", new Exception("exception testWarnObjectThrowable"));
        cat2.warn("testWarnObjectThrowable", new Exception("exception testWarnObjectThrowable"));
    }

    /*
     * Test method for 'com.melrobex.common.log.PcdrCategory.warn(Object)'
     */
    public void testWarnObject()
    {
        cat.warn("testWarnObject");
        cat2.warn("testWarnObject");
    }

    /*
     * Test method for 'com.melrobex.common.log.PcdrCategory.info(Object, Throwable)'
     */
    public void testInfoObjectThrowable()
    {
        cat.info("testInfoObject", new Exception("exception testFatalObjectThrowable"));
        cat2.info("testInfoObject", new Exception("exception testFatalObjectThrowable"));
    }

    /*
     * Test method for 'com.melrobex.common.log.PcdrCategory.info(Object)'
     */
    public void testInfoObject()
    {
        cat.info("testInfoObject");
        cat2.info("testInfoObject");
    }

    /*
     * Test method for 'com.melrobex.common.log.PcdrCategory.debug(Object, Throwable)'
     */
    public void testDebugObjectThrowable()
    {
        cat.debug("testDebugObjectThrowable", new Exception("exception testDebugObjectThrowable"));
        cat2.debug("testDebugObjectThrowable", new Exception("exception testDebugObjectThrowable"));
    }

    /*
     * Test method for 'com.melrobex.common.log.PcdrCategory.debug(Object)'
     */
    public void testDebugObject()
    {
        cat.debug("testDebugObject");
        cat2.debug("testDebugObject");
    }
    
}
