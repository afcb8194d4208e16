package com.melrobex.ui.consumer.gui.pages.pcdoctor;

import com.melrobex.common.utility.Msg;
import com.melrobex.common.utility.NullChecker;
import com.melrobex.ui.consumer.gui.common.JScrollablePanel;
import com.melrobex.ui.consumer.gui.utility.ImageManager;
import com.melrobex.ui.consumer.gui.utility.WidgetFactory;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

/**
 * The PCDoctorStartupPage is a <code>JPanel</code> that displays the startup information.
 */
public class PCDoctorStartupPage extends JScrollablePanel
{
    /** The static instance of PCDoctorStartupPage. */
    private static PCDoctorStartupPage instance = null;

    /** The label used to display a test name temporarily on the startup page. */
    private JLabel label = null;

    /** The accessible description for the page. */
    private String accessibleDescription = null;

    /**
     * Default constructor for the PCDoctorStartupPage - Singleton pattern.
     */
    private PCDoctorStartupPage()
    {
        //set the layout for the panel
        setLayout(new GridBagLayout());

        //get the title label
        JLabel theLabel = WidgetFactory.getLabel(Msg.getString("title"), WidgetFactory.FontType.HEADING, WidgetFactory.ColorType.DEFAULT_TEXT);

        //set the accessible description
        accessibleDescription = theLabel.getText() + ". ";

        //get the please wait label
        JLabel pleaseWaitLabel = WidgetFactory.getLabel(Msg.getString("PCDoctorStartupPage.pleaseWait"), null,
                                                        WidgetFactory.ColorType.DEFAULT_TEXT);

        //set the accessible description
        accessibleDescription += pleaseWaitLabel.getText() + " ";

        //get the enumeration time label
        JLabel etLabel = WidgetFactory.getLabel(Msg.getString("PCDoctorStartupPage.enumerationTime"), null, WidgetFactory.ColorType.DEFAULT_TEXT);

        //set the accessible description
        accessibleDescription += etLabel.getText() + " ";

        //get the copyright label
        JLabel crLabel = WidgetFactory.getLabel(Msg.getString("PCDoctorStartupPage.copyRight") + " Example Software Co.", WidgetFactory.FontType.DETAILS, WidgetFactory.ColorType.DEFAULT_TEXT);

        //set the accessible description
        accessibleDescription += crLabel.getText() + " ";

        //get the all rights reserved label
        JLabel arrLabel = WidgetFactory.getLabel(Msg.getString("PCDoctorStartupPage.allRightsReserved"), WidgetFactory.FontType.DETAILS, WidgetFactory.ColorType.DEFAULT_TEXT);

        //set the accessible description
        accessibleDescription += arrLabel.getText() + " ";

        //setup an index for the rows
        int rowIndex = 0;

        //add a blank space to the top of the startup page
        add(WidgetFactory.getPanel(null), new GridBagConstraints(0, rowIndex++, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        //display the heading text
        add(theLabel, new GridBagConstraints(0, rowIndex++, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        //add a please wait message
        add(pleaseWaitLabel, new GridBagConstraints(0, rowIndex++, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(20, 0, 0, 0), 0, 0));
        //add a enumeration time message
        add(etLabel, new GridBagConstraints(0, rowIndex++, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        //add the icon to indicate enumeration is occurring
        add(new JLabel(ImageManager.getImage(ImageManager.LOGO)), new GridBagConstraints(0, rowIndex++, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(20, 0, 0, 0), 0, 0));
        //add a copyright label
        add(crLabel, new GridBagConstraints(0, rowIndex++, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(20, 0, 0, 0), 0, 0));
        //add a all rights reserved label
        add(arrLabel, new GridBagConstraints(0, rowIndex++, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

        //create the label for the page
        label = WidgetFactory.getLabel("<HTML> </HTML>", null, null);

        //add a temporary text label
        add(label, new GridBagConstraints(0, rowIndex++, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(25, 0, 0, 0), 0, 0));

        //add a blank space to the bottom of the startup page
        add(WidgetFactory.getPanel(null), new GridBagConstraints(0, rowIndex++, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Static method to provide access to the one and only instance of PCDoctorStartupPage.
     *
     * @return The PCDoctorStartupPage instance.
     */
    protected static synchronized PCDoctorStartupPage getInstance()
    {
        //if the instance has not yet been initialized
        if (instance == null)
            //initialize the instance
            instance = new PCDoctorStartupPage();

        //return the instance
        return instance;
    }

    /**
     * Method used to set the label on the startup page for temporary display.
     *
     * @param text The text to be displayed on the startup page for temporary use.
     * @throws NullPointerException If the <code>String</code> is null.
     */
    public void setLabelText(String text)
                     throws NullPointerException
    {
        //verify the text is not null
        NullChecker.check("text", text);

        //set the text
        label.setText(text + "...");
    }

    /**
     * Method called to indicate the tab associated with this page is being displayed.
     */
    public void pageShown()
    {
    }

    /**
     * Returns the accessible description for the page.
     *
     * @return The accessible description for the page.
     */
    public String getAccessibleDescription()
    {
        return accessibleDescription;
    }
}
