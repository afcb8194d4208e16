package com.melrobex.ui.consumer.gui.pages.pcdoctor;

import com.melrobex.ui.consumer.gui.pages.AbstractTestConfirmationPage;

/**
 * The PCDoctorTestConfirmationPage is a <code>JPanel</code> that displays the Confirmation page.
 */
public class PCDoctorTestConfirmationPage extends AbstractTestConfirmationPage
{
    /** The static instance of PCDoctorTestConfirmationPage. */
    private static PCDoctorTestConfirmationPage instance = null;

    /**
     * Default constructor for the PCDoctorTestConfirmationPage - Singleton pattern.
     *
     * @param deviceID The ID of the device to test.
     * @param deviceCaption The caption of the device to test.
     */
    private PCDoctorTestConfirmationPage(String deviceID, String deviceCaption)
    {
        //call the superconstructor
        super(deviceID, deviceCaption);
    }

    /**
     * Default constructor for the PCDoctorTestConfirmationPage - Singleton pattern.
     *
     * @param script The script to run.
     */
    private PCDoctorTestConfirmationPage(String script)
    {
        //call the superconstructor
        super(script);
    }

    /**
     * Static method to provide access to the one and only instance of
     * PCDoctorTestConfirmationPage.
     *
     * @return The PCDoctorTestConfirmationPage instance.
     */
    protected static synchronized PCDoctorTestConfirmationPage getInstance(String deviceID,
                                                                           String deviceCaption)
    {
        //if the instance has not yet been initialized
        if (instance == null)
            //initialize the instance
            instance = new PCDoctorTestConfirmationPage(deviceID, deviceCaption);
        else
            //reload the items to be tested
            instance.reload(deviceID, deviceCaption);

        //return the instance
        return instance;
    }

    /**
     * Static method to provide access to the one and only instance of
     * PCDoctorTestConfirmationPage.
     *
     * @return The PCDoctorTestConfirmationPage instance.
     */
    protected static synchronized PCDoctorTestConfirmationPage getInstance(String script)
    {
        //if the instance has not yet been initialized
        if (instance == null)
            //initialize the instance
            instance = new PCDoctorTestConfirmationPage(script);
        else
            //reload the items to be tested
            instance.reload(script);

        //return the instance
        return instance;
    }
}
