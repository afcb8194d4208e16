package com.melrobex.ui.consumer.gui.pages;

import com.melrobex.ui.consumer.gui.common.JScrollablePanel;

/**
 * Base for pages shown while a test runs. Subclasses decide how the page is left and how progress
 * is watched until the test ends.
 */
public abstract class AbstractTestRunningPage extends JScrollablePanel
{
	/**
	 * Exit the page.
	 */
	public abstract void exit();

	/**
	 * Wait for test to complete, monitoring for progress.
	 * 
	 * @return Whether the test completed in the time allotted.
     *
	 *         <ul>
	 *         <li><code>true</code> if the test completed in time.</li>
	 *         <li><code>false</code> if the test did not complete in time.</li>
	 *         </ul>
	 */
	public abstract boolean monitorProgress();
}
