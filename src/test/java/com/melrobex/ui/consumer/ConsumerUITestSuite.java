/*
 * Builds a JUnit 3 suite. The query bean and diag bean tests are each wrapped in a setup; the GUI
 * test runs without one. The setup starts the query agent and waits for collection to reach READY.
 * It then gives the agent and query bean to the diag bean, loads a test file and blocks until that
 * test run completes.
 */
package com.melrobex.ui.consumer;

import com.melrobex.common.log.Logger;
import com.melrobex.common.log.PcdrCategory;
import com.melrobex.ui.consumer.engine.ComponentConstants;
import com.melrobex.ui.consumer.engine.DiagBean;
import com.melrobex.ui.consumer.engine.QueryBean;
import com.melrobex.ui.consumer.gui.ConsumerUI;

import java.io.File;

import junit.extensions.TestSetup;
import junit.framework.Test;
import junit.framework.TestSuite;

public class ConsumerUITestSuite
{
	private static final Logger CAT = PcdrCategory.getInstance( ConsumerUITestSuite.class.toString() );



	public static Test suite() 
	{
				TestSuite suite = new TestSuite(ConsumerUITestSuite.class.toString());
				// TestSetup runs setUp once around its whole wrapped suite. With two wrappers, the
				// agent start and the test run happen twice: once before QueryBeanTest and once
				// before DiagBeanTest.
				suite.addTest(new SimpleTestSetup(new TestSuite(com.melrobex.ui.consumer.engine.QueryBeanTest.class)));
				suite.addTest(new SimpleTestSetup(new TestSuite(com.melrobex.ui.consumer.engine.DiagBeanTest.class)));
				suite.addTest(new TestSuite(com.melrobex.ui.consumer.gui.ConsumerUITest.class));			
					
		return suite;
	}

	private static class SimpleTestSetup extends TestSetup
	{
		public SimpleTestSetup(Test test)
		{
			super(test);
		}


		public void setUp() throws Exception
		{
			PcdrCategory.removeInstance();

			QueryBean queryBean = QueryBean.getInstance();
			queryBean.startAgent();

			CAT.debug("Calling collect information");
			queryBean.collectInformation();
			
			int state;
			
			// wait until the agent has finished collecting
			do 
			{
				// The loop polls every 500 ms, and only READY ends it.
				Thread.sleep(500);
				state = queryBean.getState();
			} while (state != ComponentConstants.READY);
			
			DiagBean diagBean = DiagBean.getInstance();
			diagBean.setAgent(queryBean.getAgent());
			diagBean.setQueryBean(queryBean);

			// The path is relative to the working directory: ../Build/Java/conf/ followed by the
			// name from ConsumerUI.getTestXMLName().
			diagBean.loadSC(".." + File.separator + "Build" + File.separator + "Java" + File.separator +
						    "conf" + File.separator + ConsumerUI.getTestXMLName(), "Motherboard");
			
			// If runTest returns false, setUp throws, and JUnit reports an error instead of
			// running the wrapped tests.
			if (diagBean.runTest())
			{
				boolean run = true;
				
				while (run)
				{
					Thread.sleep(500);
					
					if (!diagBean.isComplete())
						CAT.info("Percent complete: " + diagBean.getPercentComplete());
					
					if (diagBean.isComplete())
						run = false;
				}
				
				CAT.info("Testing complete: " + diagBean.getPercentComplete() + "% done. ");
			}
			else
				throw new IllegalStateException("Could not test. No matching test associations?");	
		}
	}
}
