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
     * @param devices A list of the devices separated by '$'
     * @param test The test associated with the page.
     */
    private PCDoctorTestConfirmationPage(String devices, String test)
    {
        //call the superconstructor
        super(devices, test);
    }

    /**
     * Default constructor for the PCDoctorTestConfirmationPage - Singleton pattern.
     *
     * @param devices A list of the devices separated by '$'
     */
    private PCDoctorTestConfirmationPage(String devices)
    {
        //call the superconstructor
        super(devices);
    }

    /**
     * Static method to provide access to the one and only instance of
     * PCDoctorTestConfirmationPage.
     *
     * @return The PCDoctorTestConfirmationPage instance.
     */
    protected static synchronized PCDoctorTestConfirmationPage getInstance(String devices,
                                                                           String test)
    {
        //if the instance has not yet been initialized
        if (instance == null)
            //initialize the instance
            instance = new PCDoctorTestConfirmationPage(devices, test);
        else
            //reload the items to be tested
            instance.reload(devices, test);

        //return the instance
        return instance;
    }

    /**
     * Static method to provide access to the one and only instance of
     * PCDoctorTestConfirmationPage.
     *
     * @return The PCDoctorTestConfirmationPage instance.
     */
    protected static synchronized PCDoctorTestConfirmationPage getInstance(String devices)
    {
        //if the instance has not yet been initialized
        if (instance == null)
            //initialize the instance
            instance = new PCDoctorTestConfirmationPage(devices);
        else
            //reload the items to be tested
            instance.reload(devices);

        //return the instance
        return instance;
    }
}
