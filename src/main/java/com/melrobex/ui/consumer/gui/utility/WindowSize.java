package com.melrobex.ui.consumer.gui.utility;

import com.melrobex.common.utility.NullChecker;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

import javax.swing.JFrame;

/**
 * Simple utility class to calculate the window size for an application frame.
 *
 */
public class WindowSize {
    /**
     * Private constructor to prevent instantiation.
     */
	private WindowSize() {
	}

	/**
	 * Calculates an optimal window size for a primary window and positions it on
	 * screen.
	 *
	 * @param window the application window to influence
	 * @exception NullPointerException this method was called with null parameters
	 */
	public static void positionPrimaryWindow(JFrame window) throws NullPointerException {
		NullChecker.check("window", window);
		int monitor = 0;

		try {
			// The property is counted from 1, so "1" selects devices[0]. When the property is
			// missing, parseInt throws, and monitor stays 0.
			monitor = Integer.parseInt(System.getProperty("melrobex.desired.monitor")) - 1;
		} catch (Exception ex) {
			// missing or invalid property: the first monitor is used
		}

		int leadX = 0;
		int leadY = 0;
		int screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
		int screenHeight = Toolkit.getDefaultToolkit().getScreenSize().height;

		GraphicsDevice devices[] = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
		// An index out of range (for example, property "0" gives -1) keeps the toolkit's screen
		// size and the origin at 0,0.
		if (monitor >= 0 && monitor < devices.length) {
			// Bounds are desktop coordinates, so this offset places the window on the chosen
			// monitor.
			leadX = devices[monitor].getDefaultConfiguration().getBounds().x;
			leadY = devices[monitor].getDefaultConfiguration().getBounds().y;
			screenWidth = devices[monitor].getDefaultConfiguration().getBounds().width;
			screenHeight = devices[monitor].getDefaultConfiguration().getBounds().height;
		}

		int width = screenWidth;
		int height = (int) (screenHeight * 0.9);

		// A screen 800 wide or less uses the full width and 90% of the height, so 800x600 gives
		// 800x540.
		if (screenWidth > 1024) {
			width = 1000;
			height = 750;
		} else if (screenWidth > 800) {
			width = 920;
			height = 690;
		}

		window.setSize(width, height);
		// This centres the window, so on 1920x1080 a 1000x750 window lands at 460,165.
		window.setLocation(((screenWidth - width) / 2) + leadX, ((screenHeight - height) / 2) + leadY);
	}

	/**
	 * Calculates an optimal window size for a secondary window and positions it on
	 * screen.
	 *
	 * @param parent The parent window to influence
	 * @param window The window to resize and position
	 * @exception NullPointerException this method was called with null parameters
	 */
	public static void positionSecondaryWindow(JFrame parent, JFrame window) throws NullPointerException {
		NullChecker.check("parent", parent);
		NullChecker.check("window", window);

		int leadX = parent.getX();
		int leadY = parent.getY();
		int screenWidth = parent.getWidth();
		int screenHeight = parent.getHeight();
		// The window covers 95% of the parent, centred over it, so a 1000x750 parent gives 950x712
		// at offset 25,19.
		int width = (int) (screenWidth * 0.95);
		int height = (int) (screenHeight * 0.95);

		window.setSize(width, height);
		window.setLocation(((screenWidth - width) / 2) + leadX, ((screenHeight - height) / 2) + leadY);
	}

}
