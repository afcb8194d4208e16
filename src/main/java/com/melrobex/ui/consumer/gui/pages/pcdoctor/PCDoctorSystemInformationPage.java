package com.melrobex.ui.consumer.gui.pages.pcdoctor;

import com.melrobex.common.gui.JMultipleLineLabel;
import com.melrobex.common.gui.JMultipleLineLink;
import com.melrobex.common.log.Logger;
import com.melrobex.common.log.PcdrCategory;
import com.melrobex.common.utility.Msg;
import com.melrobex.ui.consumer.engine.QueryBean;
import com.melrobex.ui.consumer.engine.SysInfo;
import com.melrobex.ui.consumer.gui.HelpWindow;
import com.melrobex.ui.consumer.gui.common.JScrollablePanel;
import com.melrobex.ui.consumer.gui.utility.WidgetFactory;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * The PCDoctorSystemInformationPage <code>JPanel</code> is used to display the system information
 * for the running operating system.
 */
public class PCDoctorSystemInformationPage extends JScrollablePanel
{
    /** The logger for PCDoctorSystemInformationPage. */
    private static final Logger CAT =
            PcdrCategory.getInstance(PCDoctorSystemInformationPage.class.getName());

    /** The static instance of PCDoctorSystemInformationPage. */
    private static PCDoctorSystemInformationPage instance = null;
    /** The SysInfo instance to use for all SysInfo information to be displayed. */
    private SysInfo sysInfo = null;
    /** The screen reader description for the page. */
    private String accessibleDescription = null;

    /**
     * Default constructor for the PCDoctorSystemInformationPage - Singleton pattern.
     */
    private PCDoctorSystemInformationPage()
    {
        //call the superconstructor
        super();

        //instantiate the private SysInfo instance
        sysInfo = new SysInfo();

        //set the layout for the panel
        setLayout(new GridBagLayout());

        //add the title
        add(getTitle(Msg.getString("systemInformation"),
                     Msg.getString("systemInformationDescription")),
            new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.NORTHWEST,
                                   GridBagConstraints.HORIZONTAL, new Insets(6, 12, 0, 12), 0, 0));

        //add to the accessible description
        accessibleDescription = Msg.getString("systemInformation") + ". " +
                                Msg.getString("systemInformationDescription") + " ";

        //add the table
        add(getTable(),
            new GridBagConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.NORTHWEST,
                                   GridBagConstraints.HORIZONTAL, new Insets(15, 12, 0, 12), 0, 0));

        //create the details link
        JMultipleLineLink detailsLabel =
                WidgetFactory.getLinkLabel(Msg.getString("additionalDetails"), null, null);

        //set the name for the label
        detailsLabel.setName("DetailsLink");

        //add the action listener for the details label
        detailsLabel.addActionListener(new ActionListener()
        {
            // Old help is used only when the system property use.old.help equals "true" in any
            // letter case; a missing property or any other value opens the native help. The help
            // path is relative, so it resolves against the working directory, and it is made
            // canonical before being handed to the browser executable. Every locale starting with
            // "zh_" shares one folder. For example, "zh_cn" and "zh_tw" both open "Java\Native
            // Help\zh_tw\System_Information.htm". An IOException from resolving the path or
            // starting the executable is only logged, so a failed click shows the user nothing.
            public void actionPerformed(ActionEvent ae)
            {
                //if the old help will be used
                if (System.getProperty("use.old.help") != null &&
                    System.getProperty("use.old.help").toLowerCase().equals("true"))
                    //display the system information page
                    HelpWindow.getInstance(3).setVisible(true);
                //the new help will be used
                else
                {
                    //try to open the native help
                    try
                    {
                        //get the ISO root locale to start with
                        String locale = Msg.getString("localeISO");

                        //if the locale is zh_cn or zh_tw
                        if (locale.startsWith("zh_"))
                            //use zh_tw for both traditional and simplified chinese
                            locale = "zh_tw";

                        //get the path to the file
                        File theFile =
                                new File("Java\\Native Help\\" + locale + "\\System_Information.htm");

                        //call the executable with the filename
                        Runtime.getRuntime()
                                  .exec("Java\\Native Help\\PCDrBrowser.exe " +
                                        theFile.getCanonicalFile());
                    }
                    catch (IOException ioe)
                    {
                        //log the exception
                        CAT.error(ioe);
                    }
                }
            }
        });

        //add the details link
        add(detailsLabel,
            new GridBagConstraints(0, 2, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
                                   GridBagConstraints.HORIZONTAL, new Insets(15, 12, 30, 12), 0, 0));
    }

    /**
     * Static method to provide access to the one and only instance of
     * PCDoctorSystemInformationPage.
     *
     * @return The PCDoctorSystemInformationPage instance.
     */
    protected static synchronized PCDoctorSystemInformationPage getInstance()
    {
        //if the instance has not yet been initialized
        if (instance == null)
            //initialize the instance
            instance = new PCDoctorSystemInformationPage();

        //return the instance
        return instance;
    }

    /**
     * Returns the table describing the system information.
     *
     * @return The table describing the system information.
     */
    private JPanel getTable()
    {
        //create the panel for the table
        JPanel panel = WidgetFactory.getPanel(null);

        //set the layout for the panel
        panel.setLayout(new GridBagLayout());

        //initialize the values for the SysInfo information
        String customerNumber = null;
        // Each value below stays null when SysInfo returns null. Otherwise it is trimmed, and a
        // blank result becomes the marker "empty". Pairs whose value is null or equals "empty" in
        // any letter case are left out of the table, so a real reading of that word is dropped
        // too. The serial and customer numbers are trimmed only when both are non-null. With no
        // serial number, the customer number is never fetched and neither row shows. With no
        // customer number, the serial number is shown untrimmed.
        String windowsVersion = null;
        String biosVersion = null;
        // A CPU type that begins with "UNKNOWN" in any letter case loses its first seven
        // characters after trimming. For example, "Unknown Pentium" becomes " Pentium" and keeps
        // its leading space. A value of exactly "Unknown" becomes an empty string, which is not
        // turned into "empty", so it still gets a row.
        String cpuType = null;
        String cpuSpeed = null;
        // A cache size of exactly "0" counts as missing, as does a blank one. Values such as "0
        // KB" or "00" are still shown.
        String l2Cache = null;
        // For cache speed, the extra missing value is "-1" rather than "0".
        String l2Speed = null;
        String videoType = null;
        // Video memory drops "0" in the same way as the cache size.
        String videoMem = null;
        // Thermal, status, power and bootup values, like the BIOS, CPU speed and video controller,
        // are dropped only when blank.
        String thermal = null;
        String status = null;
        String power = null;
        String bootup = null;

        //get the serial number
        String serialNumber = QueryBean.getInstance().getSerialNumber();

        //if the serial number is not null
        if (serialNumber != null)
        {
            //get the customer number
            customerNumber = QueryBean.getInstance().getCustomerNumber();

            //if the customer number is not null
            if (customerNumber != null)
            {
                //trim the serial number
                serialNumber = serialNumber.trim();

                //if the serial number is empty
                if (serialNumber.length() == 0)
                    //set the serial number string to be empty
                    serialNumber = "empty";

                //trim the customer number
                customerNumber = customerNumber.trim();

                //if the customer number string is empty
                if (customerNumber.length() == 0)
                    //set the customer number string to be empty
                    customerNumber = "empty";
            }
        }

        //if the Windows version is not null
        if (sysInfo.getWindowsVersion() != null)
        {
            //get the value for the Windows version
            windowsVersion = sysInfo.getWindowsVersion();
            //check the windowsVersion for value
            windowsVersion = windowsVersion.trim();
            //if this is an empty string
            if (windowsVersion.length() == 0)
                //'empty' the string
                windowsVersion = "empty";
        }

        //if the BIOS version is not null
        if (sysInfo.getBIOSVersion() != null)
        {
            //get the value for the BIOS version
            biosVersion = sysInfo.getBIOSVersion();
            //check the biosVersion for value
            biosVersion = biosVersion.trim();
            //if this is an empty string
            if (biosVersion.length() == 0)
                //'empty' the string
                biosVersion = "empty";
        }

        //if the CPU type is not null
        if (sysInfo.getCPUType() != null)
        {
            //get the value for the CPU type
            cpuType = sysInfo.getCPUType();
            //check the cpuType for value
            cpuType = cpuType.trim();
            //if this is an empty string
            if (cpuType.length() == 0)
                //'empty' the string
                cpuType = "empty";
            //this cpu type begins with Unknown
            else if (cpuType.toUpperCase().startsWith("UNKNOWN"))
                //remove the Unknown portion at the beginning
                cpuType = cpuType.substring(7, cpuType.length());
        }

        //if the CPU speed is not null
        if (sysInfo.getMaxCPUSpeed() != null)
        {
            //get the value for the CPU speed
            cpuSpeed = sysInfo.getMaxCPUSpeed();
            //check the maxCPUSpeed for value
            cpuSpeed = cpuSpeed.trim();
            //if this is an empty string
            if (cpuSpeed.length() == 0)
                //'empty' the string
                cpuSpeed = "empty";
        }

        //if the L2 Cache size value is not null
        if (sysInfo.getL2CacheSize() != null)
        {
            //get the value for the L2 cache size
            l2Cache = sysInfo.getL2CacheSize();
            //check the l2Cache for value
            l2Cache = l2Cache.trim();
            //if this is an empty string or zero
            if (l2Cache.length() == 0 || l2Cache.equals("0"))
                //'empty' the string
                l2Cache = "empty";
        }

        //if the L2 Cache speed is not null
        if (sysInfo.getL2CacheSpeed() != null)
        {
            //get the value for the L2 cache speed
            l2Speed = sysInfo.getL2CacheSpeed();
            //check the l2Speed for value
            l2Speed = l2Speed.trim();
            //if this is an empty string or -1
            if (l2Speed.length() == 0 || l2Speed.equals("-1"))
                //'empty' the string
                l2Speed = "empty";
        }

        //if the video controller value is not null
        if (sysInfo.getVideoController() != null)
        {
            //get the value for the video controller
            videoType = sysInfo.getVideoController();
            //check the videoType for value
            videoType = videoType.trim();
            //if this is an empty string
            if (videoType.length() == 0)
                //'empty' the string
                videoType = "empty";
        }

        //if the video memory value is not null
        if (sysInfo.getVideoMemory() != null)
        {
            //get the value for the video memory
            videoMem = sysInfo.getVideoMemory();
            //check the videoMem for value
            videoMem = videoMem.trim();
            //if this is an empty string or zero
            if (videoMem.length() == 0 || videoMem.equals("0"))
                //'empty' the string
                videoMem = "empty";
        }

        //if the thermal state is not null
        if (sysInfo.getThermalState() != null)
        {
            //get the value for the thermal state
            thermal = sysInfo.getThermalState();
            //check the thermal state for value
            thermal = thermal.trim();
            //if this is an empty string
            if (thermal.length() == 0)
                //'empty' the string
                thermal = "empty";
        }

        //if the system status is not null
        if (sysInfo.getSystemStatus() != null)
        {
            //get the value for the system state
            status = sysInfo.getSystemStatus();
            //check the system state for value
            status = status.trim();
            //if this is an empty string
            if (status.length() == 0)
                //'empty' the string
                status = "empty";
        }

        //if the power state is not null
        if (sysInfo.getPowerState() != null)
        {
            //get the value for the power state
            power = sysInfo.getPowerState();
            //check the power state for value
            power = power.trim();
            //if this is an empty string
            if (power.length() == 0)
                //'empty' the string
                power = "empty";
        }

        //if the bootup state is not null
        if (sysInfo.getBootupState() != null)
        {
            //get the value for the bootup state
            bootup = sysInfo.getBootupState();
            //check the bootup state for value
            bootup = bootup.trim();
            //if this is an empty string
            if (bootup.length() == 0)
                //'empty' the string
                bootup = "empty";
        }

        //create the each of the pairs for the SysInfo
        SysInfoPair[] pairs =
                {
                        new SysInfoPair(Msg.getString("PCDoctorSystemInformationPage.serialNumber"),
                                        serialNumber),
                        new SysInfoPair(Msg.getString("PCDoctorSystemInformationPage.customerNumber"),
                                        customerNumber),
                        new SysInfoPair(Msg.getString("windowsVersion"), windowsVersion),
                        new SysInfoPair(Msg.getString("biosVersion"), biosVersion),
                        new SysInfoPair(Msg.getString("cpuType"), cpuType),
                        new SysInfoPair(Msg.getString("cpuSpeed"), cpuSpeed),
                        new SysInfoPair(Msg.getString("l2CacheSize"), l2Cache),
                        new SysInfoPair(Msg.getString("l2CacheSpeed"), l2Speed),
                        new SysInfoPair(Msg.getString("videoController"), videoType),
                        new SysInfoPair(Msg.getString("videoMemory"), videoMem),
                        new SysInfoPair(Msg.getString("thermalState"), thermal),
                        new SysInfoPair(Msg.getString("systemStatus"), status),
                        new SysInfoPair(Msg.getString("powerState"), power),
                        new SysInfoPair(Msg.getString("bootupState"), bootup)
                };

        //create the Vector for the SysInfoPairs
        Vector sysInfoPairs = new Vector();

        //get all of the key-value pairs that should be displayed
        for (int i = 0; i < pairs.length; i++)
        {
            //if the value is not null and not empty
            if (pairs[i].value != null && !pairs[i].value.equalsIgnoreCase("empty"))
                //add the pair to the vector
                sysInfoPairs.add(pairs[i]);
        }

        //for all of the pairs to be displayed
        for (int i = 0; i < sysInfoPairs.size(); i++)
        {
            //get the sysInfoPair
            SysInfoPair sip = (SysInfoPair) sysInfoPairs.get(i);

            //create the key label
            JMultipleLineLabel keyLabel =
                    WidgetFactory.getMultipleLineLabel(sip.key, WidgetFactory.FontType.TABLE_BOLD,
                                                       null);

            //create the value label
            JMultipleLineLabel valueLabel =
                    WidgetFactory.getMultipleLineLabel(sip.value, WidgetFactory.FontType.TABLE,
                                                       null);

            //create the panel to be added at this point
            JPanel sipPanel = null;

            //if this is an even row
            if (i % 2 == 0)
                //get the panel for even rows
                sipPanel = WidgetFactory.getPanel(WidgetFactory.ColorType.EVEN_ROW);
            //this is not an even row
            else
                //get the panel for odd rows
                sipPanel = WidgetFactory.getPanel(WidgetFactory.ColorType.ODD_ROW);

            //set the layout for the panel
            sipPanel.setLayout(new GridBagLayout());

            //add to the accessible description
            accessibleDescription += keyLabel.getText() + ". ";

            //add the key label to the panel
            sipPanel.add(keyLabel,
                         new GridBagConstraints(0, 0, 1, 1, .5, 1, GridBagConstraints.NORTHWEST,
                                                GridBagConstraints.BOTH,
                                                new Insets(5, 4, 5, 0), 0, 0));

            //add to the accessible description
            accessibleDescription += valueLabel.getText() + ". ";

            //add the value label to the panel
            sipPanel.add(valueLabel,
                         new GridBagConstraints(1, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
                                                GridBagConstraints.BOTH,
                                                new Insets(5, 12, 5, 0), 0, 0));

            //set the border around the panel
            sipPanel.setBorder(BorderFactory
                                         .createLineBorder(WidgetFactory.ColorType.TABLE_LINE
                                                 .getColor()));

            //add the panel
            panel.add(sipPanel,
                      new GridBagConstraints(0, i, 1, 1, 1, 0, GridBagConstraints.NORTHWEST,
                                             GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0),
                                             0, 0));

            //if this is the last row
            if (i == sysInfoPairs.size() - 1)
                //add a blank panel beside the rows
                panel.add(WidgetFactory.getPanel(null),
                          new GridBagConstraints(1, 0, 1, i + 2, .25, 1, GridBagConstraints.NORTHWEST,
                                                 GridBagConstraints.BOTH,
                                                 new Insets(0, 0, 0, 0), 0, 0));
        }

        //return the panel
        return panel;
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
        // The description starts with the title and its description text, joined by ". ", with no
        // separator after the description text. It then gets "key. value. " for each kept row, in
        // table order. The table is built once in the constructor, so the SysInfo values are read
        // only then and the string never changes afterwards. Rows are striped by their position
        // among the kept pairs, so a dropped value shifts the colour of every row after it. The
        // filler column is added only with the last kept row, so with no kept rows the table panel
        // stays empty.
        return accessibleDescription;
    }

    /**
     * A key-value pair which is used on the
     * PCDoctorSystemInformationPage for displaying the system information.
     */
    private class SysInfoPair
    {
        /** The key for the key-value pair. */
        private String key = null;
        /** The value for the key-value pair. */
        private String value = null;

        /**
         * Default constructor for a SysInfoPair.
         *
         * @param key The key for the key-value pair.
         * @param value The value for the key-value pair.
         */
        private SysInfoPair(String key, String value)
        {
            //call the superconstructor
            super();

            //set the key
            this.key = key;

            //set the value
            this.value = value;
        }
    }
}
