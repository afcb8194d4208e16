package com.melrobex.common.gui.utility;

import javax.swing.SwingUtilities;

/**
 * Runs construct() on a thread of its own, then finished() on the event dispatching thread.
 * Nothing runs until start() is called.
 */
public abstract class SwingWorker {

	/** The value construct() returned. */
	private Object value = null;
	/** The thread that runs construct(). */
	private Thread thread = null;

	/**
	 * Computes the value on the worker thread.
	 */
	public abstract Object construct();

	/**
	 * Runs on the event dispatching thread after construct() has returned.
	 */
	public void finished() {
	}

	/**
	 * Returns the value construct() returned, or null while it runs.
	 */
	public synchronized Object getValue() {
		return value;
	}

	/**
	 * Keeps the value construct() returned.
	 */
	private synchronized void setValue(Object newValue) {
		value = newValue;
	}

	/**
	 * Starts the worker thread.
	 */
	public void start() {
		thread = new Thread(new Runnable() {
			public void run() {
				try {
					setValue(construct());
				} finally {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							finished();
						}
					});
				}
			}
		});
		thread.start();
	}

	/**
	 * Waits for construct() to return, then returns its value.
	 */
	public Object get() {
		if (thread != null) {
			try {
				thread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return null;
			}
		}
		return getValue();
	}
}
