package com.melrobex.ui.consumer.gui.pages.pcdoctor;

import com.melrobex.engine.api.IDevice;
import com.melrobex.ui.consumer.gui.common.JScrollablePanel;
import com.melrobex.ui.consumer.gui.pages.PageFactory;
import com.melrobex.ui.consumer.gui.utility.VMArgumentsManager;

/**
 * The Singleton implementation of the Page Factory.
 */
public class PCDoctorPageFactory implements PageFactory
{
    /** The static instance of this PageFactory. */
    private static PCDoctorPageFactory instance = null;

    /** A list of the device type strings for the audio devices page. */
    private static final String AUDIO_DEVICES = "Audio Devices$";
    /** A list of the device type strings for the CDs and other storage for the devices page. */
    private static final String STORAGE_DEVICES =
          "CDR/DVD Drives$" +
          "Floppy Drives$" +
          "Hard Drives$" +
          "Other Drives$" +
          "Memory Card Readers$";
    /** A list of the device type strings for the Video devices page. */
    private static final String VIDEO_DEVICES = "Video Devices$";
    /** A list of the device type strings for the Other devices page. */
    private static final String OTHER_DEVICES =
          "Input Devices$" +
          "Notebook Devices$" +
          "Printers$";
    /** A list of the device type strings for the Communications devices page. */
    private static final String COMMUNICATIONS_DEVICES =
          "Modems$" +
          "Network Devices$";
    /** A list of the device type strings for the System devices page. */
    private static final String SYSTEM_DEVICES =
          "Memory$" +
          "Motherboard Devices$" +
          "Processors$" +
          "Ports$" +
          "1394 Devices$";

    /** The group of devices associated with the audio devices. */
    private static final String AUDIO_GROUP = "Audio Devices";
    /** The group of devices associated with the CD ROM drives and other storage devices. */
    private static final String STORAGE_GROUP = "Storage Devices";
    /** The group of devices associated with the video devices. */
    private static final String VIDEO_GROUP = "Video Devices";
    /** The group of devices associated with the other devices. */
    private static final String OTHER_GROUP = "Other Devices";
    /** The group of devices associated with the communications devices. */
    private static final String COMMUNICATIONS_GROUP = "Communications Devices";
    /** The group of devices associated with the system devices. */
    private static final String SYSTEM_GROUP = "System Devices";

    /**
     * Private constructor for the PCDoctorPageFactory - Singleton pattern.
     */
    private PCDoctorPageFactory()
    {
    }

    /**
     * Static method to provide access to the one and only instance of PCDoctorPageFactory.
     *
     * @return The static instance of PCDoctorPageFactory.
     */
    public static synchronized PCDoctorPageFactory getInstance()
    {
        //if the instance has not yet been initialized
        if (instance == null)
            //initialize the instance
            instance = new PCDoctorPageFactory();

        //return the instance
        return instance;
    }

    /**
     * Returns the initial page to be displayed when the application is started.
     *
     * @return The initial page to be displayed when the application is started.
     */
    public JScrollablePanel getInitialPage()
    {
        // The initial page is the main page itself, so both methods return the same instance; the
        // startup page is reached only through getStartupPage.
        return getMainPage();
    }

    /**
     * Returns the startup page.
     *
     * @return The startup page.
     */
    public JScrollablePanel getStartupPage()
    {
        // The startup page is built once and reused, so text set on it through setLabelText stays
        // until it is set again.
        return PCDoctorStartupPage.getInstance();
    }

    /**
     * Returns the main page.
     *
     * @return The main page.
     */
    public JScrollablePanel getMainPage()
    {
        // Every call returns the same main page instance.
        return PCDoctorMainPage.getInstance();
    }

    /**
     * Returns the device page for the given device page type.
     *
     * @param deviceType The index of the device page to be displayed (0 to 5).
     * @return The page displaying the device information.
     * @throws IllegalArgumentException if the type is not valid.
     */
    public JScrollablePanel getDevicePage(int deviceType)
                           throws IllegalArgumentException
    {
        //get the type of device page to return
        switch (deviceType)
        {
            //audio devices
            case AUDIO:
                // Each device list is a run of type names, each ending in '$', so a list holding
                // one name still ends in '$'.
                return PCDoctorDevicePage.getInstance(AUDIO_DEVICES, AUDIO_GROUP);
            //storage devices
            case STORAGE:
                // Storage gathers five device types onto one page. For example, the list starts
                // "CDR/DVD Drives$Floppy Drives$" and ends "Memory Card Readers$".
                return PCDoctorDevicePage.getInstance(STORAGE_DEVICES, STORAGE_GROUP);
            //video devices
            case VIDEO:
                return PCDoctorDevicePage.getInstance(VIDEO_DEVICES, VIDEO_GROUP);
            //other devices
            case OTHER:
                // Input devices, notebook devices and printers share the Other page.
                return PCDoctorDevicePage.getInstance(OTHER_DEVICES, OTHER_GROUP);
            //communications devices
            case COMMUNICATIONS:
                // Modems and network devices share the Communications page.
                return PCDoctorDevicePage.getInstance(COMMUNICATIONS_DEVICES,
                                                      COMMUNICATIONS_GROUP);
            //system deviecs
            case SYSTEM:
                // Memory, motherboard devices, processors, ports and 1394 devices share the System
                // page.
                return PCDoctorDevicePage.getInstance(SYSTEM_DEVICES, SYSTEM_GROUP);
            //device page type not found
            default:
                // The index order 0 to 5 is audio, storage, video, other, communications, system.
                // Any other value, negatives included, ends here with the bad value in the
                // message.
                throw new IllegalArgumentException("The type " + deviceType
                                                   + " is not a valid device page.");
        }
    }

    /**
     * Returns the Test Confirmation Page for the associated devices and tests.
     *
     * @param deviceID The ID of the device to be tested.
     * @param deviceCaption The caption of the device to be tested.
     * @return The Test Confirmation Page.
     */
    public JScrollablePanel getTestConfirmationPage(String deviceID, String deviceCaption)
    {
        //return the PCDoctorTestConfirmationPage instance
        return PCDoctorTestConfirmationPage.getInstance(deviceID, deviceCaption);
    }

    /**
     * Returns the Test Confirmation Page for the associated devices and tests.
     *
     * @param script The script to be run.
     * @return The Test Confirmation Page.
     */
    public JScrollablePanel getTestConfirmationPage(String script)
    {
        //return the PCDoctorTestConfirmationPage instance
        return PCDoctorTestConfirmationPage.getInstance(script);
    }

    /**
     * Returns the page to be displayed when a test is running.
     *
     * @param deviceID The ID of the device to be tested.
     * @param deviceCaption The caption of the device to be tested.
     * @return The page to be displayed while a test is running.
     */
    public JScrollablePanel getTestRunningPage(String deviceID, String deviceCaption)
    {
        // This form runs the device's tests. The five-argument form runs a script, with its
        // options for a given device.
        return PCDoctorTestRunningPage.getInstance(deviceID, deviceCaption);
    }

    /**
     * Returns the page to be displayed when a test is running.
     *
     * @param testScriptLocation The location of the test script file.
     * @param testScriptName The name of the script to be run.
     * @param deviceID The ID of the device to be tested, or null.
     * @param deviceCaption The caption of the device to be tested, or null.
     * @param options The test options, or null.
     * @return The page to be displayed while a test is running.
     */
    public JScrollablePanel getTestRunningPage(String testScriptLocation, String testScriptName,
                                               String deviceID, String deviceCaption,
                                               String options)
    {
        // The device and the options go to the running page unchanged and unchecked.
        return
               PCDoctorTestRunningPage.getInstance(testScriptLocation, testScriptName, deviceID, deviceCaption,
                       options);
    }

    /**
     * Returns the page to be displayed when a test has completed.
     *
     * @param deviceCaption The caption of the device tested, or null.
     * @return The page to be displayed when a test has completed.
     */
    public JScrollablePanel getTestResultPage(String deviceCaption)
    {
        return PCDoctorTestResultPage.getInstance(deviceCaption);
    }

    /**
     * Returns the system information page for the running operating system.
     *
     * @return The system information page for the running operating system.
     */
    public JScrollablePanel getSystemInformationPage()
    {
        //get whether the system information page to be displayed should use the device information
        //or GetSystemConfiguration information.
        boolean useDevices = VMArgumentsManager.shouldUseDeviceInformation();

        //if the system information is to be from the devices
        if (useDevices)
            //return the new system information
            return PCDoctorNewSystemInformationPage.getInstance();
        //if the system information page is to be from GetSystemConfiguration
        else
            //return the old system information
            return PCDoctorSystemInformationPage.getInstance();
    }

    /**
     * Returns the 3.0 system information page for the given information type.
     *
     * @param infoType One of the *_INFORMATION codes.
     * @return The system information page for the given information type.
     * @throws IllegalArgumentException If the type is not valid.
     */
    public JScrollablePanel getSystemInformationPage(int infoType)
                            throws IllegalArgumentException
    {
        // No check of infoType is made here, so any IllegalArgumentException comes from the page's
        // getInstance. Unlike the no-argument form, this one ignores the device-information
        // setting.
        return PCDoctorThreePointZeroSystemInformationPage.getInstance(infoType);
    }

    /**
     * Returns the device information page for the given device.
     *
     * @param device The device associated with the device information page.
     * @param deviceName The name shown for the device.
     * @return The device information page for the device.
     */
    public JScrollablePanel getDeviceInformationPage(IDevice device, String deviceName)
    {
        // The device and name are passed through without any check.
        return PCDoctorDeviceInformationPage.getInstance(device, deviceName);
    }

    /**
     * Returns the Version Information page.
     *
     * @return The Version Information page.
     */
    public JScrollablePanel getVersionInformationPage()
    {
        return PCDoctorVersionInformationPage.getInstance();
    }

    /**
     * Returns the Waiting To Exit page.
     *
     * @return The Waiting To Exit page.
     */
    public JScrollablePanel getWaitingToExitPage()
    {
        return PCDoctorWaitingToExitPage.getInstance();
    }
}
