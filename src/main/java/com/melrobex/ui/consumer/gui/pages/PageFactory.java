package com.melrobex.ui.consumer.gui.pages;

import com.melrobex.engine.api.IDevice;
import com.melrobex.ui.consumer.gui.common.JScrollablePanel;

/**
 * Common implementation requirements for Page creation on Linux/Windows platforms.
 */
public interface PageFactory
{
	//
	// Device types passed to the getDevicePage() method
	//
	public static final int	AUDIO			= 0;
	/**
	 * Device type codes run from 0 (AUDIO) to 5. getDevicePage declares IllegalArgumentException,
	 * so an implementation may refuse a code outside this set.
	 */
	public static final int	STORAGE			= 1;
	public static final int	VIDEO			= 2;	
	public static final int	OTHER			= 3;	
	public static final int	COMMUNICATIONS	= 4;	
	public static final int	SYSTEM			= 5;

	//
	// System Information types passed to the getSystemInformationPage() method
	//
	public static final int ALL_INFORMATION					= 0;
	/**
	 * The information codes run from 0 to 9. They reuse the device codes' values, so
	 * ALL_INFORMATION and AUDIO are both 0, and the two sets must not be mixed.
	 */
	public static final int SYSTEM_INFORMATION				= 1;
	public static final int VGA_INFORMATION					= 2;
	public static final int IDE_INFORMATION					= 3;
	public static final int SMART_INFORMATION				= 4;
	public static final int PCI_INFORMATION					= 5;
	public static final int PCMCIA_INFORMATION				= 6;
	public static final int USB_INFORMATION					= 7;
	public static final int SMBIOS_INFORMATION				= 8;
	public static final int IEEE_1394_INFORMATION			= 9;

	//
	// Interface methods
	//
	/*
	 * Page constructor methods.
	 */
	JScrollablePanel getInitialPage();
	JScrollablePanel getStartupPage();
	JScrollablePanel getMainPage();

	/*
	 * Device page constructor method.
	 */
	JScrollablePanel getDevicePage				( int deviceType ) throws IllegalArgumentException;

	/*
	 * Test page constructor methods.
	 */
	JScrollablePanel getTestConfirmationPage	( String deviceID, String deviceCaption );
	JScrollablePanel getTestConfirmationPage	( String script );

	JScrollablePanel getTestRunningPage			( String deviceID, String deviceCaption );
	JScrollablePanel getTestRunningPage			( String testScriptLocation, String testScriptName, String deviceID, String deviceCaption, String options );
	
	JScrollablePanel getTestResultPage			( String deviceCaption );
	
	/*
	 * System Information page constructor methods.
	 */
	JScrollablePanel getSystemInformationPage	();
	/**
	 * infoType takes one of the *_INFORMATION codes. An implementation may throw instead; the
	 * Linux factory always does.
	 */
	JScrollablePanel getSystemInformationPage	( int infoType ) throws IllegalArgumentException;

	/**
	 * The NullPointerException in the declaration means a null device may be refused.
	 */
	JScrollablePanel getDeviceInformationPage	( IDevice device, String deviceName ) throws NullPointerException;

	/*
	 * Version Information page methods.
	 */
	JScrollablePanel getVersionInformationPage	();

	/*
	 * Exit page constructor methods.
	 */
	JScrollablePanel getWaitingToExitPage		();
}
