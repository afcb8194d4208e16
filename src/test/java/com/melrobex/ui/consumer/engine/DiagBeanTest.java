/*
 * Exercises the DiagBean singleton and, in one test, ErrorCodeParser. setUp asserts that every
 * getInstance call yields equal beans, so the tests treat the three DiagBean fields as one bean.
 * Each test can therefore see what earlier tests loaded or ran. Script paths are relative to the
 * working directory and expect a Build/Java/conf folder one level up.
 */
package com.melrobex.ui.consumer.engine;

import com.melrobex.engine.api.IJavaDiagnosticAgent;

import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import junit.framework.Assert;
import junit.framework.TestCase;

public class DiagBeanTest extends TestCase{
	
	public DiagBeanTest(String arg0) {
		super(arg0);
	}

	private QueryBean qBean  = QueryBean.getInstance();
	private DiagBean dBean   = DiagBean.getInstance();
	private DiagBean dBean1  = DiagBean.getInstance();
	private DiagBean dBean2  = DiagBean.getInstance();
	
	protected void setUp() throws Exception {
	    // Runs before every test, so a failing getInstance check fails all the tests here.
	    Assert.assertNotNull(dBean);
	    Assert.assertEquals(dBean, dBean);
	    Assert.assertTrue(!dBean.equals(qBean));
	    Assert.assertEquals(dBean, dBean1);
	    Assert.assertEquals(dBean1, dBean2);
	    Assert.assertEquals(dBean, dBean2);
	    Assert.assertEquals("class check","class com.melrobex.ui.consumer.engine.DiagBean",dBean.getClass().toString());
	}

	public void testSetQueryBean() {
		QueryBean query = QueryBean.getInstance();
		dBean2.setQueryBean(query);
		Assert.assertNotNull(dBean2);
		Assert.assertEquals(dBean2, dBean2);
		Assert.assertEquals(dBean, dBean1);
		Assert.assertEquals(dBean, dBean2);		
		Assert.assertEquals(dBean2, dBean1);
	    Assert.assertEquals(dBean, dBean1);
	}

	public void testSetAgent() {
		IJavaDiagnosticAgent agent = qBean.getAgent();
		Assert.assertTrue(dBean.setAgent(agent));
		
		Assert.assertEquals(dBean, dBean);
		Assert.assertNotNull(dBean);
		Assert.assertEquals(dBean1, dBean);
		Assert.assertEquals(dBean, dBean2);
		Assert.assertEquals(dBean1, dBean2);
	}

	public void testLoadFilter() {
		Assert.assertTrue(!dBean.loadFilter("test"));
		Assert.assertEquals(dBean.loadFilter("test"),dBean1.loadFilter("test"));
	}

	public void testRunTestsForDevice() {
		// An empty device list makes runTestsForDevice return false, and loading a filter does not
		// change that.
		Assert.assertTrue(!dBean.runTestsForDevice(new Vector(),"deviceId"));
		Assert.assertEquals(dBean.runTestsForDevice(new Vector(),"deviceId"),dBean1.runTestsForDevice(new Vector(),"deviceId"));
		// also once the test filter is loaded
		dBean.loadFilter(".." + File.separator + "Build" + File.separator + "Java" + File.separator + "conf" + File.separator + "filter.xml");
		Assert.assertFalse(dBean.runTestsForDevice(new Vector(),"deviceId"));
	}

	/**
	 * Two parsers of two error code files each find the codes of their own file.
	 */
	public void testErrorCodesOfTwoFiles() throws Exception {
		// The file is created in the working directory because setFile prefixes melrobex.home and
		// the test passes only the file name. The test therefore needs melrobex.home to point to
		// that directory.
		File other = File.createTempFile("errorcodes", ".txt", new File("."));
		try {
			FileWriter writer = new FileWriter(other);
			writer.write("PCDrHardDrive,1,Read,HDD-0101\n");
			writer.close();
			ErrorCodeParser first = new ErrorCodeParser();
			first.setFile(File.separator + "Java" + File.separator + "conf" + File.separator + "errorcodes.txt");
			ErrorCodeParser second = new ErrorCodeParser();
			second.setFile(File.separator + other.getName());
			// Each parser keeps its own table. The first must still find the modem code from
			// conf/errorcodes.txt after the second has loaded a file that lacks it.
			Assert.assertEquals("MDM-0201", first.getErrorCode("PCDrModem", "1"));
			Assert.assertEquals("HDD-0101", second.getErrorCode("PCDrHardDrive", "1"));
		} finally {
			other.delete();
		}
	}

	public void testPreLoadSC() {
		
	    // An os.name without "inux" selects smalltest.xml; on Linux smalltest2000.xml is used.
	    if (System.getProperty("os.name").indexOf("inux") == -1) {
	    	Assert.assertNotNull(dBean.preLoadSC(".." + File.separator + "Build" + File.separator + "Java" + File.separator + "conf" + 
	    			                           File.separator + "smalltest.xml","System"));	    	
	    }else {
	    	Assert.assertNotNull(dBean.preLoadSC(".." + File.separator + "Build" + File.separator + "Java" + File.separator + "conf" + 
	    			                           File.separator + "smalltest2000.xml","System"));    	
	    }  
	     
		Assert.assertEquals(dBean, dBean);
		Assert.assertEquals(dBean1, dBean);
		Assert.assertEquals(dBean, dBean2);
		Assert.assertEquals(dBean1, dBean2);
	}

	public void testLoadSC() {
	    if (System.getProperty("os.name").indexOf("inux") == -1) {
	    Assert.assertTrue(
	    		dBean.loadSC(
	    		".." + File.separator + "Build" + File.separator + "Java" + File.separator + "conf" + File.separator + "smalltest.xml",
	    		"System"));
	    }else {
		    Assert.assertTrue(
		    		dBean.loadSC(
		    		".." + File.separator + "Build" + File.separator + "Java" + File.separator + "conf" + File.separator + "smalltest2000.xml",
		    		"System"));	    	
	    }
		Assert.assertEquals(dBean, dBean);
		Assert.assertNotNull(dBean);
		Assert.assertEquals(dBean1, dBean);
		Assert.assertEquals(dBean, dBean2);
		Assert.assertEquals(dBean1, dBean2);	
	}

	public void testRunTest() {	
		Assert.assertTrue(dBean.runTest());	
		Assert.assertEquals(dBean, dBean);
		Assert.assertNotNull(dBean);
		Assert.assertEquals(dBean1, dBean);
		Assert.assertEquals(dBean, dBean2);
		Assert.assertEquals(dBean1, dBean1);
	}

	/**
	 * The System script of test2000.xml has subsets of two cycle numbers: the run has one cycle
	 * for each, and a script that is loaded again does not add the previous run's cycles.
	 */
	public void testRunTestRunsEachCycleOnce() throws InterruptedException {
		String script = ".." + File.separator + "Build" + File.separator + "Java" + File.separator + "conf" + File.separator + "test2000.xml";
		// Two runs check that loading the script again starts with no cycles: both runs expect
		// exactly two.
		for (int run = 0; run < 2; run++) {
			// Waits so that a scenario still running from an earlier test or run does not overlap
			// the next load.
			waitForScenario();
			Assert.assertTrue(dBean.loadSC(script, "System"));
			Assert.assertTrue(dBean.runTest());
			Assert.assertEquals(2, dBean.getDiagnosticScenario().getDiagnosticCycles().size());
			dBean.cancel();
		}
		waitForScenario();
	}

	private void waitForScenario() throws InterruptedException {
		// Polls at most 300 times at 100 ms, about 30 seconds in all. It returns early once there
		// is no scenario or the scenario is complete, and it does not fail on timeout.
		for (int i = 0; i < 300 && dBean.getDiagnosticScenario() != null && !dBean.isComplete(); i++) {
			Thread.sleep(100);
		}
	}
    
}
