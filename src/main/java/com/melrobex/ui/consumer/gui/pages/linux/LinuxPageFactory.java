package com.melrobex.ui.consumer.gui.pages.linux;

import com.melrobex.engine.api.IDevice;
import com.melrobex.ui.consumer.gui.common.JScrollablePanel;
import com.melrobex.ui.consumer.gui.pages.PageFactory;
import com.melrobex.ui.consumer.gui.pages.pcdoctor.PCDoctorPageFactory;

/**
 * The Linux-centric PageFactory simply calls the PageFactory for the PC Doctor application.
 * The only deviation Linux makes from the PC Doctor application is the System Information
 * page.
 */
public class LinuxPageFactory implements PageFactory
{
	//
	// Static member variables.
	//
	/** The only instance of the LinuxPageFactory. */
	private static LinuxPageFactory instance = null;
	/**
	 * This is static but assigned in the private constructor. It is non-null only after
	 * getInstance has run, and every delegating method below relies on that.
	 */
	private static PCDoctorPageFactory defaultFactory = null;
	
	/**
	 * Initializing constructor.
	 */
	private LinuxPageFactory()
	{
		// Each Linux page that is not overridden comes from the PC Doctor factory's shared
		// instance.
		defaultFactory = PCDoctorPageFactory.getInstance();
	}

	/**
	 * Method with static access to get the LinuxPageFactory.
	 *
	 * @return The instance of the LinuxPageFactory.
	 */
	public static synchronized LinuxPageFactory getInstance()
	{
		// Lazy creation is synchronized, so concurrent first calls still get a single instance.
		if ( instance == null )
		{
			instance = new LinuxPageFactory();
		}
		return instance;
	}

	//
	// PageFactory implementations
	//
	/*
	 * Page constructor methods.
	 */
	public JScrollablePanel getInitialPage()
	{
		return defaultFactory.getInitialPage();
	}

	public JScrollablePanel getStartupPage()
	{
		return defaultFactory.getStartupPage();
	}

	public JScrollablePanel getMainPage()
	{
		return defaultFactory.getMainPage();
	}

	/*
	 * Device page constructor method.
	 */
	public JScrollablePanel getDevicePage	( int deviceType ) throws IllegalArgumentException
	{
		return defaultFactory.getDevicePage( deviceType );	
	}

	/*
	 * Test page constructor methods.
	 */
	public JScrollablePanel getTestConfirmationPage	( String deviceID, String deviceCaption )
	{
		return defaultFactory.getTestConfirmationPage( deviceID, deviceCaption );
	}

	public JScrollablePanel getTestConfirmationPage	( String script )
	{
		return defaultFactory.getTestConfirmationPage( script );
	}

	public JScrollablePanel getTestRunningPage	( String deviceID, String deviceCaption )
	{
		return defaultFactory.getTestRunningPage( deviceID, deviceCaption );
	}

	public JScrollablePanel getTestRunningPage	( String testScriptLocation, String testScriptName, String deviceID, String deviceCaption, String options )
	{
		return defaultFactory.getTestRunningPage( testScriptLocation, testScriptName, deviceID, deviceCaption, options );
	}
	
	public JScrollablePanel getTestResultPage	( String deviceCaption )
	{
		return defaultFactory.getTestResultPage( deviceCaption );
	}
	
	/*
	 * System Information page constructor methods.
	 */
	public JScrollablePanel getSystemInformationPage	()
	{
		// This bypasses defaultFactory. The Linux page is its own singleton, so repeated calls
		// return the same panel.
		return LinuxSystemInformationPage.getInstance();
	}

	/**
	 * The Linux application features only the one System Information Page.
	 * Selecting a specific System Information Page with this factory is not supported.
	 *
	 * @param infoType Not used for the LinuxPageFactory.
	 *
	 * @throws UnsupportedOperationException always.
	 */
	public JScrollablePanel getSystemInformationPage	( int infoType ) throws UnsupportedOperationException
	{
		// Every infoType, valid or not, is refused with UnsupportedOperationException instead of
		// the interface's IllegalArgumentException.
		throw new UnsupportedOperationException();
	}

	/**
	 * Device Information Pages are not supported by this factory.
	 *
	 * @param device Not used for the LinuxPageFactory.
	 * @param deviceName Not used for the LinuxPageFactory.
	 *
	 * @throws UnsupportedOperationException always.
	 */
	public JScrollablePanel getDeviceInformationPage	( IDevice device, String deviceName ) throws UnsupportedOperationException
	{
		// Every call throws, whatever the arguments. Callers must not route device details through
		// this factory.
		throw new UnsupportedOperationException();
	}

	/*
	 * Version Information page methods.
	 */
	public JScrollablePanel getVersionInformationPage	()
	{
		return defaultFactory.getVersionInformationPage();
	}

	/*
	 * Exit page constructor methods.
	 */
	public JScrollablePanel getWaitingToExitPage		()
	{
		return defaultFactory.getWaitingToExitPage();
	}
}
