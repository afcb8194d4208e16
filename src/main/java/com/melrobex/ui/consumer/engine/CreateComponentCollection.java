package com.melrobex.ui.consumer.engine;

import com.melrobex.common.gui.utility.SwingWorker;
import com.melrobex.ui.consumer.gui.common.JScrollablePanel;
import com.melrobex.ui.consumer.gui.pages.pcdoctor.PCDoctorStartupPage;

/** A simple utility focused on executing the operation of
 * Enumeration..
 * 
 */
public class CreateComponentCollection {
	public CreateComponentCollection() {
	}

	/**
	 * Starts the information collection and shows its progress on the
	 * given startup page until it has finished.
	 * 
	 * @return <code>int</code> the final state of the query
	 */
	public static int startEnumeration(final JScrollablePanel panel) {
		// Blocks the caller until the state reaches 3, 4, 5 or 6, then returns it. An interrupt
		// only shortens one wait.
		final QueryBean qb = QueryBean.getInstance();
		qb.collectInformation();

		//Poll the status of the Information collection once a second
		while (true) {
			try {
				// A new worker reads the status each second, and finished() sets the label on the
				// event-dispatch thread. The panel must be a PCDoctorStartupPage.
				SwingWorker worker = new SwingWorker() {
					public Object construct() {
						return qb.getInfo();
					}

					//Runs on the event-dispatching thread.
					public void finished() {
						if (getValue() != null) {
							((PCDoctorStartupPage) panel).setLabelText((String) getValue());
						}
					}
				};
				worker.start();
				Thread.sleep(1000);
			} catch (InterruptedException ie) {
				//ignore
			}
			if (qb.getState() == ComponentConstants.READY || qb.getState() == ComponentConstants.ERROR
					|| qb.getState() == ComponentConstants.UNAUTHORIZED
					|| qb.getState() == ComponentConstants.DONGLE_REQUIRED) {
				return qb.getState();
			}
		}
	}
}
