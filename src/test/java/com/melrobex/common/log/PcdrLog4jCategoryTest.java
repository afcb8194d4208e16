/*
 * Checks PcdrCategory's log4j path through JUnit 3 tests. setUp fetches two loggers through
 * PcdrCategory, one named after this class and one named "Test.1", and confirms that log4j was
 * chosen. testGetInstance checks that the same name always yields the same Logger object, and
 * testGetName checks the names. The remaining tests send one message at each level, with and
 * without a Throwable.
 */
package com.melrobex.common.log;

import junit.framework.Assert;
import junit.framework.TestCase;

/**
 * These tests need the system property melrobex.logger set to log4j, in any case. Otherwise the
 * assertion in setUp fails every test.
 */
public class PcdrLog4jCategoryTest extends TestCase {
	/**
	 * Static, so it is shared by every test instance, but setUp replaces it before each test; it
	 * still ends up holding the same cached Logger each time.
	 */
	private static Logger cat = null;
	private Logger cat2 = null;

	/**
	 * Constructor for PcdrLog4jCategoryTest.
	 * @param name name of the test
	 */
	public PcdrLog4jCategoryTest(String name) {
		super(name);
	}

	/*
	 * @see TestCase#setUp()
	 */
	protected void setUp() throws Exception {
		super.setUp();
		// This call has to come before getLogType, because the log type is read from the property
		// only when the first PcdrCategory instance is built; before that, getLogType reports
		// Null.
		cat = PcdrCategory.getInstance(PcdrLog4jCategoryTest.class.getName());
		Assert.assertTrue("The logtype must be log4j for this to work - it is " + PcdrCategory.getLogType().toString(), PcdrCategory.getLogType().equals(PcdrCategory.LogType.LOG4J));
		cat2 = PcdrCategory.getInstance("Test.1");
	}

	/*
	 * @see TestCase#tearDown()
	 */
	protected void tearDown() throws Exception {
		super.tearDown();
	}

	/**
	 * PcdrLog4jCategory caches by log4j Category, which log4j returns once per name, so repeated
	 * names give the identical object; equals is not overridden, so the inequality checks compare
	 * identity.
	 */
	public void testGetInstance() {
		Logger t = PcdrCategory.getInstance("Test.1");
		Logger t2 = PcdrCategory.getInstance("Test.1");
		Logger t3 = PcdrCategory.getInstance("Test.2");
		Logger t4 = PcdrCategory.getInstance(PcdrLog4jCategoryTest.class.getName());
		Assert.assertSame(t, cat2);
		Assert.assertSame(t, t2);
		Assert.assertSame(t4, cat);
		Assert.assertTrue(!t3.equals(cat));
		Assert.assertTrue(!t3.equals(t2));
		Assert.assertTrue(!t3.equals(t));
	}

	public void testGetName() {
		Assert.assertEquals(cat.getName(), PcdrLog4jCategoryTest.class.getName());
		Assert.assertEquals(cat2.getName(), "Test.1");
	}

	/**
	 * The logging tests assert nothing; each passes as long as no call throws.
	 */
	public void testFatalObjectThrowable() {
		cat.fatal("testFatalObjectThrowable", new Exception("exception testFatalObjectThrowable"));
		cat2.fatal("testFatalObjectThrowable", new Exception("exception testFatalObjectThrowable"));
	}

	public void testFatalObject() {
		cat.fatal("testFatalObject");
		cat2.fatal("testFatalObject");
	}

	public void testErrorObjectThrowable() {
		cat.error("testErrorObject", new Exception("exception testErrorObjectThrowable"));
		cat2.error("testErrorObject", new Exception("exception testErrorObjectThrowable"));
	}

	public void testErrorObject() {
		cat.error("testErrorObject");
		cat2.error("testErrorObject");
	}

	public void testWarnObjectThrowable() {
		cat.warn("testWarnObjectThrowable", new Exception("exception testWarnObjectThrowable"));
		cat2.warn("testWarnObjectThrowable", new Exception("exception testWarnObjectThrowable"));
	}

	public void testWarnObject() {
		cat.warn("testWarnObject");
		cat2.warn("testWarnObject");
	}

	public void testInfoObjectThrowable() {
		cat.info("testInfoObject", new Exception("exception testFatalObjectThrowable"));
		cat2.info("testInfoObject", new Exception("exception testFatalObjectThrowable"));
	}

	public void testInfoObject() {
		cat.info("testInfoObject");
		cat2.info("testInfoObject");
	}

	public void testDebugObjectThrowable() {
		cat.debug("testDebugObjectThrowable", new Exception("exception testDebugObjectThrowable"));
		cat2.debug("testDebugObjectThrowable", new Exception("exception testDebugObjectThrowable"));
	}

	public void testDebugObject() {
		cat.debug("testDebugObject");
		cat2.debug("testDebugObject");
	}

}
