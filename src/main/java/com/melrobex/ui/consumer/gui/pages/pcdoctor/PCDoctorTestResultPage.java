/*
 * Builds a single shared, scrollable Swing page that shows diagnostic test results as a
 * zebra-striped table. getInstance creates the page once and calls reload on every request. reload
 * clears all components and rebuilds the title, the results table and a log link from the current
 * DiagBean result list. getResultTable turns each TestResult into a row with a result icon, a
 * device name, a test description and, for failures, an error code looked up from a file. While
 * building, it appends each row's text to accessibleDescription, which reload resets first. When
 * the device-information VM argument is set, device names become links that open a device
 * information page.
 */
package com.melrobex.ui.consumer.gui.pages.pcdoctor;

import com.melrobex.common.gui.JMultipleLineLabel;
import com.melrobex.common.gui.JMultipleLineLink;
import com.melrobex.common.utility.Msg;
import com.melrobex.common.utility.OperatingSystem;
import com.melrobex.engine.api.IDevice;
import com.melrobex.engine.api.JavaDiagnosticAgent;
import com.melrobex.ui.consumer.engine.DiagBean;
import com.melrobex.ui.consumer.engine.ErrorCodeParser;
import com.melrobex.ui.consumer.engine.TestResult;
import com.melrobex.ui.consumer.gui.ConsumerUI;
import com.melrobex.ui.consumer.gui.LogFileWindow;
import com.melrobex.ui.consumer.gui.common.JScrollablePanel;
import com.melrobex.ui.consumer.gui.utility.ImageManager;
import com.melrobex.ui.consumer.gui.utility.VMArgumentsManager;
import com.melrobex.ui.consumer.gui.utility.WidgetFactory;
import com.melrobex.ui.consumer.gui.utility.WidgetFactory.ColorType;
import com.melrobex.ui.consumer.gui.utility.WidgetFactory.FontType;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PCDoctorTestResultPage extends JScrollablePanel{
    // singleton
    private static PCDoctorTestResultPage instance = null;
    
    /**
     * The device argument is not used here, because getInstance follows construction with reload,
     * which applies the device and builds all content. The constructor only installs the layout.
     */
    private PCDoctorTestResultPage(String device){
        setLayout(new GridBagLayout());
    }

    /**
     * Synchronized, so concurrent first calls create only one page. Every call, including one on
     * an existing instance, rebuilds the content through reload. The caller therefore always gets
     * a page that reflects the current DiagBean results and the given device.
     */
    protected static synchronized PCDoctorTestResultPage getInstance(String device){
        if(instance== null)
            instance = new PCDoctorTestResultPage(device);
        instance.reload(device);
        return instance;
    }

    /**
     * Rebuilds the page in three grid rows: the title at row 0, the results table at row 1 and the
     * log link at row 2. The log link has weighty 1.0, so it absorbs any extra vertical space.
     */
    private void reload(String device){
        // enable the left panel buttons
        ConsumerUI.getInstance().setLeftPanelViewable(true);

        // The device is kept as the page's device name only if it starts with "cpu" or "pccard",
        // in any letter case. Anything else, including null, gets the localized not-available
        // text, which getResultTable later compares against to choose each row's device name. For
        // example, "CPU0" is kept, while "Memory" becomes the not-available text.
        if(device != null && (device.toLowerCase().startsWith("cpu") || device.toLowerCase().startsWith("pccard")))
            deviceName = device;
        else
            deviceName = Msg.getString("PCDoctorTestResultPage.notAvailable");
        // clear old components
        removeAll();
        // heading
        add(getTitle(Msg.getString("results"), Msg.getString("PCDoctorTestResultPage.description")),
            new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
                    new Insets(6,12,0,12), 0,0));
        // set the base for generating accessible description
        accessibleDescription = Msg.getString("results") + ". ";
        // The assignment just above resets the text on every reload. It must run before
        // getResultTable, which only appends to it; otherwise text from the previous build would
        // remain.
        accessibleDescription += Msg.getString("PCDoctorTestResultPage.description") + " ";
        // results panel
        add(getResultTable(), new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
                new Insets(20,12,0,12), 0,0));
        final JMultipleLineLink log = WidgetFactory.getLinkLabel(Msg.getString("PCDoctorTestResultPage.additionalInformation"), null, null);
        log.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent event){
                // The log window is fetched for the current diagnostic scenario on each click, not
                // when the page is built.
                LogFileWindow logFileWindow = LogFileWindow.getInstance(DiagBean.getInstance().getDiagnosticScenario());
                // Resets the link's hover state by hand before the window opens, as the device
                // links below also do.
                log.mouseExited(null);
                logFileWindow.setVisible(true);
            }
        });
        add(log,
                new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
                        new Insets(20,12,30,12), 0,0));
    }

    /**
     * Builds the table panel with the version line at grid row 0, the heading at row 1, one row
     * per TestResult, and optionally a failure notice. index always holds the next free grid row.
     */
    private JPanel getResultTable(){
        JPanel resultPanel = WidgetFactory.getPanel(null);
        resultPanel.setLayout(new GridBagLayout());
        
        // add version information
        JMultipleLineLabel version = WidgetFactory.getMultipleLineLabel(Msg.getString("productVersion") + ": " 
                + ConsumerUI.getVersionNumber(), FontType.DEFAULT_BOLD, null);
        accessibleDescription += version.getText() + ". ";
        resultPanel.add(version, 
                new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
                        new Insets(0,0,0,0), 0,0));

        int index = 1;
        // table heading - Result
        JMultipleLineLabel resultHeading = WidgetFactory.getMultipleLineLabel(Msg.getString("results"), FontType.TABLE_BOLD, ColorType.TABLE_HEADING_TEXT);
        // table heading - Device
        JMultipleLineLabel deviceHeading = WidgetFactory.getMultipleLineLabel(Msg.getString("devices"), FontType.TABLE_BOLD, ColorType.TABLE_HEADING_TEXT);
        //  table heading - Description
        JMultipleLineLabel descriptionHeading = WidgetFactory.getMultipleLineLabel(Msg.getString("PCDoctorTestResultPage.descriptionHeading"), FontType.TABLE_BOLD, ColorType.TABLE_HEADING_TEXT);
        //panel for table header
        JPanel headingPanel = WidgetFactory.getPanel(ColorType.TABLE_HEADING);
        headingPanel.setLayout(new GridBagLayout());
        
        // The heading cells use column weights 0.25, 1.25, 1.5 and 0.5, the same weights as each
        // result row. Every row is a separate panel with its own layout, so these shared weights
        // make the columns line up.
        headingPanel.add(resultHeading, 
                new GridBagConstraints(0, 0, 1, 1, 0.25, 1.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, 
                        new Insets(5,0,5,0), 6 ,0));
        headingPanel.add(deviceHeading, 
                new GridBagConstraints(1, 0, 1, 1, 1.25, 1.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, 
                        new Insets(5,6,5,0), 0 ,0));
        headingPanel.add(descriptionHeading,
                new GridBagConstraints(2, 0, 1, 1, 1.5, 1.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, 
                        new Insets(5,6,5,0), 0 ,0));
        // An empty label fills the heading cell above the error code column.
        headingPanel.add(new JMultipleLineLabel(""),
                new GridBagConstraints(3, 0, 1, 1, 0.5, 1.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, 
                        new Insets(5,6,5,0), 0 ,0));
        
        headingPanel.setBorder(BorderFactory.createLineBorder(ColorType.TABLE_LINE.getColor()));
        
        resultPanel.add(headingPanel, 
                new GridBagConstraints(0, index++, 1, 1, 1.0, 0.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
                        new Insets(10,0,0,0), 0 ,0));

        // parse the error code file
        ErrorCodeParser errorCodeParser = new ErrorCodeParser();
        // getErrorCode is called only for failed results.
        errorCodeParser.setFile(ERROR_CODE_FILE);
        
        // check the bean count if is zero
        if(DiagBean.getInstance().getResultList().size() == 0){
            // no results
            resultPanel.add(WidgetFactory.getMultipleLineLabel(Msg.getString("PCDoctorTestResultPage.noResults"), null, null),
                        new GridBagConstraints(0, index++, 1, 1, 1.0, 0.0,
                                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
                                new Insets(0,0,0,0), 0,0));
        }
        // used to show the failure notice at the bottom
        boolean errorOccurred = false;
        // loop through DiagBean
        int rowNumber = 0;
        // rowNumber counts result rows from 0 and drives both the striping and the detection of
        // the last row. An empty list skips the loop, so neither the notice nor the bottom
        // placeholder is added in that case.
        for(TestResult oneResult : (Vector<TestResult>)DiagBean.getInstance().getResultList()){
            // deviceUniqueID is captured by the device link listener below, so it must stay
            // effectively final.
            String deviceUniqueID = oneResult.getUniqueID();
            // result
            String result = oneResult.getResult();
            // module
            String moduleName = oneResult.getModuleName();
            // test
            String testName = oneResult.getTestName();
            // test index
            String testIndex = oneResult.getTestIndex();
            // error code
            String errorCode = " ";
            JLabel resultIcon = null;
            // Result strings are compared case-sensitively. Anything other than "Pass" or "Fail"
            // gets the N/A image and keeps the blank error code.
            if(result.equals("Pass"))
                resultIcon = new JLabel(ImageManager.getImage(ImageManager.PASSED));
            else if(result.equals("Fail")){
                resultIcon = new JLabel(ImageManager.getImage(ImageManager.FAILED));
                // error occurred - set the bottom failure text
                errorOccurred = true;
                // look up the error code for a failed result
                errorCode = errorCodeParser.getErrorCode(moduleName, testIndex);
                // A missing code falls back to the single space. That space both fills the error
                // cell and suppresses the accessible error code text further down.
                if(errorCode == null)
                    errorCode = " ";
            }else
                resultIcon = new JLabel(ImageManager.getImage(ImageManager.NA));
            // add result
            JMultipleLineLabel resultDescription = WidgetFactory.getMultipleLineLabel(Msg.getString(result), null, null);
            // The raw result string is also used as the message key, so "Pass" is looked up as the
            // key "Pass".
            accessibleDescription += "Result " + Msg.getString(result) + ". ";
            // device - use the device name from test result
            JMultipleLineLabel deviceNameLabel = null;
            // specialize device name for multimedia/speaker/printer
            if(deviceName.equals(Msg.getString("PCDoctorTestResultPage.notAvailable"))){
                // When the page has no cpu or pccard device, each row's name comes from its own
                // result. Three internal device names map to localized names, and any other name
                // is shown trimmed; the comparison ignores case.
                if(oneResult.getDeviceName().equalsIgnoreCase("AVI")){
                    deviceNameLabel = getDeviceNameLabel(Msg.getString("multimedia"));
                }else if(oneResult.getDeviceName().equalsIgnoreCase("PCDRWav")){
                    deviceNameLabel = getDeviceNameLabel(Msg.getString("speakers"));
                }else if(oneResult.getDeviceName().equalsIgnoreCase("PCDRPrinter")){
                    deviceNameLabel = getDeviceNameLabel(Msg.getString("printer"));
                }else{
                    deviceNameLabel = getDeviceNameLabel(oneResult.getDeviceName().trim());
                }
            }else{
                // With a cpu or pccard page device, results whose unique ID starts with "CPU",
                // "Socket" or "Physical CPU" show their own description. These prefixes are
                // case-sensitive. All other results show the page's device name.
                if(deviceUniqueID.startsWith("CPU")||deviceUniqueID.startsWith("Socket")||deviceUniqueID.startsWith("Physical CPU")){
                    deviceNameLabel = getDeviceNameLabel(oneResult.getDeviceDescription());
                }else
                    deviceNameLabel = getDeviceNameLabel(deviceName.trim());
            }
            // add test
            JMultipleLineLabel testDescription = WidgetFactory.getMultipleLineLabel(parseTestName(testName).trim(), null, null);
            // error - since error code is blank to begin with, it won't make a difference if the result pass.
            JMultipleLineLabel error = WidgetFactory.getMultipleLineLabel(errorCode, null, null);
            
            // generate accessible description for one row
            accessibleDescription += Msg.getString("device") + " " + deviceNameLabel.getText() + ". ";
            accessibleDescription += Msg.getString("PCDoctorTestResultPage.descriptionHeading") + " " + testDescription.getText() + ". ";
            // set error code
            if(!errorCode.equals(" "))
                accessibleDescription += Msg.getString("PCDoctorTestResultPage.accessibleErrorCode") + " " + error.getText() + ". ";
            // implement the zebra stripped rows
            JPanel resultTable = null;
            JPanel row = null;
            
            // An even rowNumber uses EVEN_ROW and an odd one uses ODD_ROW, so the first result row
            // gets the even color. The inner result cell and the row both get the same color so
            // that their backgrounds match.
            if(rowNumber%2 == 0){
                resultTable = WidgetFactory.getPanel(ColorType.EVEN_ROW);
                row = WidgetFactory.getPanel(ColorType.EVEN_ROW);
            }else {
                resultTable = WidgetFactory.getPanel(ColorType.ODD_ROW);
                row = WidgetFactory.getPanel(ColorType.ODD_ROW);
            }
            
            resultTable.setLayout(new GridBagLayout());
            row.setLayout(new GridBagLayout());
            
            // icon
            resultTable.add(resultIcon, 
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0,
                            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
                            new Insets(0,0,0,6), 0 ,0));
            // description
            resultTable.add(resultDescription,
                    new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
                            GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, 
                            new Insets(0,0,0,0), 0 ,0));
            // The negative ipadx lowers this cell's minimum width by the icon's width plus the
            // icon's 6-pixel right inset. For a 16-pixel-wide icon, ipadx is -22.
            row.add(resultTable, 
                    new GridBagConstraints(0, 0, 1, 1, 0.25, 1.0,
                            GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, 
                            new Insets(5,6,5,0), 0 - resultIcon.getPreferredSize().width - 6, 0));
            // The accessible description is set whether or not the label is a link.
            deviceNameLabel.getAccessibleContext().setAccessibleDescription(Msg.getString("PCDoctorTestResultPage.showDeviceInformation"));
            // The cast below relies on getDeviceNameLabel having returned a JMultipleLineLink,
            // which it does when this same flag is true.
            if(VMArgumentsManager.shouldUseDeviceInformation()){
                deviceNameLabel.setToolTipText(Msg.getString("PCDoctorTestResultPage.showDeviceInformation"));
                // The label's shown text is captured and passed to the device information page
                // when the link is clicked.
                final String actionCommand = deviceNameLabel.getText();
                // add action listener
                ((JMultipleLineLink)deviceNameLabel).addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent event){
                        // fire the JavaDiagnosticAgent to get the device
                        IDevice device = JavaDiagnosticAgent.getInstance().getSystem().getDeviceWithID(deviceUniqueID);
                        // The page is registered under the "deviceinformation" key and then shown
                        // by that same key.
                        ConsumerUI.getInstance().addPage(ConsumerUI.getPageFactory().getDeviceInformationPage(device, actionCommand), 
                                "deviceinformation");
                        // because we can't receive mouseExited event when the current page change, we have to manually direct MouseExited back to button.
                        ((JMultipleLineLink)event.getSource()).mouseExited(null);
                        // update the main page
                        ConsumerUI.getInstance().showPage("deviceinformation");
                    }//actionPerformed
                });// addActionListener 
            }//use device information
            // device - use the device name
            row.add(deviceNameLabel,
                    new GridBagConstraints(1, 0, 1, 1, 1.25, 1.0,
                            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
                            new Insets(5,6,5,0), 0 ,0));
            // test
            row.add(testDescription,
                    new GridBagConstraints(2, 0, 1, 1, 1.5, 1.0,
                            GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, 
                            new Insets(5,6,5,0), 0 ,0));
            // For results that did not fail, the error cell holds the single space, so the column
            // keeps a cell with blank text.
            row.add(error,
                    new GridBagConstraints(3, 0, 1, 1, 0.5, 1.0,
                            GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, 
                            new Insets(5,6,5,0), 0 ,0));
            row.setBorder(BorderFactory.createLineBorder(ColorType.TABLE_LINE.getColor()));
            resultPanel.add(row,
                    new GridBagConstraints(0, index++, 1, 1, 1.0, 0.0,
                            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
                            new Insets(0,0,0,0), 0 ,0));
            // add place holders
            if(rowNumber == DiagBean.getInstance().getResultList().size()-1){
                // This block runs once, after the last result row has been placed. The failure
                // notice is added only if at least one result failed and the system is not Linux.
                if(errorOccurred && (!OperatingSystem.isLinux())){
                    JPanel noticePanel = WidgetFactory.getPanel(null);
                    noticePanel.setLayout(new GridBagLayout());
                    JMultipleLineLabel resultNotice = WidgetFactory.getMultipleLineLabel(Msg.getString("PCDoctorTestResultPage.testFailed"), null, null);
                    accessibleDescription += resultNotice.getText();
                    // The notice label's top inset is half of this icon's height, and its ipadx is
                    // twice the icon's width minus 50. For a 32-pixel icon, ipadx is 64 - 50 = 14.
                    JLabel failedIcon = new JLabel(ImageManager.getImage(ImageManager.ERROR_ARROW));
                    // failure message
                    noticePanel.add(resultNotice, 
                            new GridBagConstraints(0, 0, 1, 1, 3.0, 1.0,
                                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
                                    new Insets(failedIcon.getPreferredSize().height/2,0,0,0), failedIcon.getPreferredSize().width * 2 - 50, 0));
                    // error icon
                    noticePanel.add(failedIcon,
                            new GridBagConstraints(1, 0, 1, 1, .5, 1.0,
                                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
                                    new Insets(0,6,0,0), 0, 0));
                    // The notice takes the next grid row and has weighty 1.0.
                    resultPanel.add(noticePanel,
                            new GridBagConstraints(0, index++, 1, 1, 1.0, 1.0,
                                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
                                    new Insets(30,0,40,0), 0, 0));
                    // the notice takes one more row
                    rowNumber++;
                }
                // add bottom placeholder
                resultPanel.add(WidgetFactory.getPanel(null),
                        new GridBagConstraints(1, 1, 1, rowNumber+2, .25, 1.0,
                                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, 
                                new Insets(0,0,0,0), 0, 0));
            }
            // rowNumber is incremented only after the last-row block. Inside that block it equals
            // size - 1, plus one if the notice was added. The placeholder at column 1 starts at
            // grid row 1 and spans rowNumber + 2 rows. With 3 results and no notice, it spans 4
            // rows, covering the heading at row 1 and the results at rows 2 to 4; with the notice,
            // it spans 5 rows and also covers row 5.
            rowNumber++;
        }
        // Returns the table panel, which reload places at grid row 1.
        return resultPanel;
    }
    /**
     * return JMultipleLineLink or JMultipleLineLabel based on the VMArgument.
     */
    private JMultipleLineLabel getDeviceNameLabel(String text){
        // Reads the same flag as the link setup in getResultTable. When the flag is true, the
        // returned label is a link, which the caller then casts.
        if(VMArgumentsManager.shouldUseDeviceInformation())
            return WidgetFactory.getLinkLabel(text, null, null);
        else
            return WidgetFactory.getMultipleLineLabel(text, null, null);
    }
    /**
     * Returns the text after the first colon. With no colon, indexOf gives -1 and substring(0)
     * returns the whole string. For example, "Memory: Pattern" yields " Pattern", which the caller
     * trims.
     */
    private String parseTestName(String descString){
        int indexOfColon = descString.indexOf(":");
        return descString.substring((indexOfColon+1), descString.length());
    }
// call back
    public void pageShown(){}

    /**
     * Returns the text built by the most recent reload. getInstance always reloads before
     * returning, so this is set on any instance a caller obtains.
     */
    public String getAccessibleDescription(){
        return accessibleDescription;
    }

    /**
     * Holds either a device passed to getInstance that starts with cpu or pccard, or the localized
     * not-available text.
     */
    private String deviceName = null;
    /**
     * Rebuilt on every reload: it starts with the title and description, and getResultTable then
     * appends the version, each row and the notice.
     */
    private String accessibleDescription = null;

    /**
     * Relative to the filesystem root with the platform separator, for example
     * /Java/conf/errorcodes.txt on Unix.
     */
    private static final String ERROR_CODE_FILE = File.separator + "Java" + File.separator + "conf" + File.separator + "errorcodes.txt"; 
}
