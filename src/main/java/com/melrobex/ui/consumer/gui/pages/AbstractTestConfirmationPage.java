package com.melrobex.ui.consumer.gui.pages;

import com.melrobex.common.gui.JMultipleLineLabel;
import com.melrobex.common.gui.utility.ScreenReader;
import com.melrobex.common.gui.utility.SwingWorker;
import com.melrobex.common.log.Logger;
import com.melrobex.common.log.PcdrCategory;
import com.melrobex.common.utility.Msg;
import com.melrobex.common.utility.NullChecker;
import com.melrobex.ui.consumer.engine.DiagBean;
import com.melrobex.ui.consumer.engine.QueryBean;
import com.melrobex.ui.consumer.gui.ConsumerUI;
import com.melrobex.ui.consumer.gui.common.JScrollablePanel;
import com.melrobex.ui.consumer.gui.utility.WidgetFactory;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.accessibility.AccessibleRelation;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * An abstract page on which the user is prompted to confirm they want to run a
 * diagnostics script on a device.
 *
 */
public abstract class AbstractTestConfirmationPage extends JScrollablePanel
    implements ActionListener, ItemListener {

  /** Logging category. */
  private static final Logger CAT =
      PcdrCategory.getInstance(AbstractTestConfirmationPage.class.getName());

  /** Location of the test XML. */
  private static final String TEST_XML = File.separator + "Java" +
      File.separator + "conf" + File.separator + ConsumerUI.getTestXMLName();

  /** Device ID. */
  private String deviceID = null;

  /** Device caption. */
  private String deviceCaption = null;

  /** Run mode (can be a device or a script). */
  private String runmode = null;

  /** The number of options the user has selected. */
  private int selectedCheckBoxes = 0;

  /** A reference to the yes button. */
  private JButton yesButton = null;

  /** Options the user has selected. */
  private Vector options = null;

  /** Script name. */
  private String scriptName = null;

  /**
   * Text read to screen reader users when the page is shown. It is rebuilt on each reload from the
   * same labels the page displays.
   */
  private String accessibleDescription = null;

  /**
   * Constructor for when a device is to be tested.
   *
   * @param deviceID The ID of the device to test.
   * @param deviceCaption The caption of the device to test.
   */
  protected AbstractTestConfirmationPage(String deviceID, String deviceCaption) {
    super();
    // The layout must be set before reload, because reload adds children with GridBagConstraints.
    setLayout(new GridBagLayout());
    reload(deviceID, deviceCaption);
  }

  /**
   * Constructor for when a script is to be run.
   *
   * @param script Script to run.
   */
  protected AbstractTestConfirmationPage(String script) {
    super();
    setLayout(new GridBagLayout());
    // The script form leaves deviceID, deviceCaption and selectedCheckBoxes as they were. Only
    // runmode, scriptName and options are reset.
    reload(script);
  }

  /**
   * Reloads a page for when someone wants to run tests.
   *
   * @param deviceID The ID of the device to run tests on.
   * @param deviceCaption The caption of the device to run tests on.
   * @throws NullPointerException If any of the parameters are null
   */
  protected void reload(String deviceID, String deviceCaption)
      throws NullPointerException {

    // Check parameters.
    NullChecker.check("deviceID", deviceID);
    NullChecker.check("deviceCaption", deviceCaption);

    // Set fields.
    this.deviceID = deviceID;
    this.deviceCaption = deviceCaption;
    this.runmode = "device";
    // Reset before getCheckBoxes runs, because each optical check box is selected as it is built,
    // and that fires itemStateChanged, which counts it and adds its command to options. Without
    // the reset, counts and options from an earlier reload would carry over.
    this.selectedCheckBoxes = 0;
    this.options = new Vector();
    this.scriptName = null;
    // Until getButtons replaces it, this field still points at the button from the previous build.
    // Re-enabling it here undoes the disable done on the last Yes click.
    if (this.yesButton != null) {
      this.yesButton.setEnabled(true);
    }

    // Remove all Components from this container.
    removeAll();

    // Add title and confirmation.
    add(getTitleAndConfirmation(), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        new Insets(6, 12, 0, 12), 0, 0));

    // Add warning text (if necessary)
    JPanel warningText = getWarningText();
    // Warning and check box panels are added only when they hold something. GridBagLayout gives an
    // unused row no height, so the button row stays at row 3.
    if (warningText.getComponentCount() > 0) {
      add(warningText, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
          GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
          new Insets(20, 12, 0, 12), 0, 0));
    }

    // Add check boxes (if necessary)
    JPanel checkBoxes = getCheckBoxes();
    if (checkBoxes.getComponentCount() > 0) {
      add(checkBoxes, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
          GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
          new Insets(20, 50, 0, 12), 0, 0));
    }

    // Add buttons.
    add(getButtons(), new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        new Insets(20, 12, 30, 12), 0, 0));

    // Only the device form appends the button word; the script form ends after the script
    // contents.
    this.accessibleDescription += (" " + Msg.getString("yes"));
  }

  /**
   * Reloads a page for when a pre-defined script is to be run.
   *
   * @param script Script that is to be run.
   * @throws NullPointerException If the script parameter is null
   */
  protected void reload(String script) throws NullPointerException {

    // Check parameters.
    NullChecker.check("script", script);

    // Set fields.
    this.runmode = "script";
    this.scriptName = script;
    this.options = new Vector();
    if (this.yesButton != null) {
      this.yesButton.setEnabled(true);
    }

    // Remove all Components from this container.
    removeAll();

    // Add title and confirmation.
    add(getTitleAndConfirmation(), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        new Insets(6, 12, 0, 12), 0, 0));

    // Add script contents.
    add(getScriptContents(), new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        new Insets(20, 12, 0, 12), 0, 0));

    // Add buttons.
    add(getButtons(), new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        new Insets(20, 12, 30, 12), 0, 0));

  }

  /**
   * Called when the page is shown in the card layout.
   */
  public void pageShown() {
    // yesButton is always set here, because both constructors call reload, which builds the
    // buttons.
    ScreenReader.say(this.yesButton, this.accessibleDescription, this.yesButton.
                     getAccessibleContext().getAccessibleName());
  }

  /**
   * Builds a panel that contains the title and the confirmation.
   *
   * @return A panel that contains the title and confirmation.
   */
  private JPanel getTitleAndConfirmation() {

    // Create a panel to hold everything.
    JPanel panel = WidgetFactory.getPanel(null);
    panel.setLayout(new GridBagLayout());

    String title = null;
    // runmode must be set before this is called. Any value other than "device" is treated as a
    // script.
    if (this.runmode.equals("device")) {

      // Page is for a specific device. Title will be the device caption.
      title = new MessageFormat(Msg.getString(
          "AbstractTestConfirmationPage.test")).
          format(new Object[] {this.deviceCaption});

      // Assigns rather than appends, so the spoken description starts fresh on each reload.
      // getTitleAndConfirmation must therefore run before every other builder that appends to it.
      this.accessibleDescription = title + " " ;

    }
    else {

      // Page is running a script. Find the appropriate title text.
      if (this.scriptName.equalsIgnoreCase("motherboard")) {
        title = Msg.getString(
            "AbstractTestConfirmationPage.runMotherboardTestScript");
      }
      else if (this.scriptName.equalsIgnoreCase("system")) {
        title = Msg.getString(
            "AbstractTestConfirmationPage.runSystemTestScript");
      }
      else {
        // Any script name other than motherboard or system gets the all-tests title.
        title = Msg.getString("AbstractTestConfirmationPage.runAllTests");
      }
      this.accessibleDescription = title + ". " ;
    }

    // Display the title to the user.
    panel.add(getTitle(title, Msg.getString(
        "AbstractTestConfirmationPage.description")), new GridBagConstraints(0, 0, 1,
        1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 0), 0, 0));

    // Display a confirmation to the user.
    JMultipleLineLabel label = WidgetFactory.getMultipleLineLabel(Msg.getString(
        "AbstractTestConfirmationPage.confirmation"), null, null);
    panel.add(label, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        new Insets(20, 0, 0, 0), 0, 0));

    this.accessibleDescription += (Msg.getString(
        "AbstractTestConfirmationPage.description") + " " + label.getText());

    // Return the panel.
    return panel;
  }

  /**
   * Builds a panel that contains any warning text that should be displayed to
   * the user.
   *
   * @return A panel that contains warning text.
   */
  private JPanel getWarningText() {

    // Create a panel to hold everything.
    JPanel panel = WidgetFactory.getPanel(null);
    panel.setLayout(new GridBagLayout());

    String warningOne = null;
    String warningTwo = null;

    // Find out if the user should be warned about modems or network.
    String communicationDeviceType = QueryBean.getInstance().
        getCommunicationDeviceType(this.deviceID);

    // The modem, network and music CD warnings exclude each other. The music CD warning is checked
    // only when the device is neither a modem nor a network device.
    if (communicationDeviceType != null &&
        communicationDeviceType.equals("pcdrmodem")) {

      // The user should be warned about modems.
      warningOne = Msg.getString(
          "AbstractTestConfirmationPage.modemWarning");

      // The extra modem warning is optional and appears only when its message key exists.
      if (Msg.keyExists("AbstractTestConfirmationPage.additionalModemWarning")) {
        warningTwo = Msg.getString(
            "AbstractTestConfirmationPage.additionalModemWarning");
      }

      this.accessibleDescription += (" " + warningOne + (warningTwo == null ? "" : " " + warningTwo));
    }
    else if (communicationDeviceType != null &&
             communicationDeviceType.equals("pcdrnetwork")) {

      // The user should be warned about networking.
      warningOne = Msg.getString(
          "AbstractTestConfirmationPage.networkWarning");

      this.accessibleDescription += (" " + warningOne);

    }
    else {

      // Find out if the user should be warned about anything else.
      String[] specialDeviceTypes = QueryBean.getInstance().
          getSpecialDeviceTypes(this.deviceID);

      // The device query must return an array, not null. Only the audio CD type adds a warning.
      for (int i = 0; i < specialDeviceTypes.length; i++) {

        if (specialDeviceTypes[i].equalsIgnoreCase("pcdrcddrive_4")) {
          warningOne = Msg.getString(
              "AbstractTestConfirmationPage.musicCDWarning");

          this.accessibleDescription += (" " + warningOne);
        }
      }
    }

    // Check if there is any warning text to display.
    if (warningOne != null && !warningOne.equals("")) {

      // Display the warning to the user.
      panel.add(WidgetFactory.getMultipleLineLabel(warningOne, null,
          WidgetFactory.ColorType.CONFIRMATION_WARNING),
          new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
          GridBagConstraints.NORTHWEST,
          GridBagConstraints.HORIZONTAL,
          new Insets(0, 0, 0, 0), 0, 0));
    }

    // Check if there is any additional warning text to display.
    if (warningTwo != null && !warningTwo.equals("")) {

      // Display the warning to the user.
      panel.add(WidgetFactory.getMultipleLineLabel(warningTwo, null,
          WidgetFactory.ColorType.CONFIRMATION_WARNING),
          new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
          GridBagConstraints.NORTHWEST,
          GridBagConstraints.HORIZONTAL,
          new Insets(20, 0, 0, 0), 0, 0));
    }

    // Return the panel.
    return panel;
  }

  /**
   * Builds a panel that contains all of the check boxes and all of their
   * labels.
   *
   * @return A panel that contains all of the check boxes and labels.
   */
  private JPanel getCheckBoxes() {

    // Create a panel to hold everything.
    JPanel panel = WidgetFactory.getPanel(null);
    panel.setLayout(new GridBagLayout());

    JRadioButton hddQuick = null;
    JRadioButton hddFull = null;
    ButtonGroup hddButtonGroup = null;

    // Initialize required variables.
    JCheckBox checkbox = null;
    // The trailing spaces let these texts be concatenated straight into the description.
    final String NOT_CHECKED = Msg.getString(
        "AbstractTestConfirmationPage.accessibleCheckNotChecked") + " ";
    final String CHECKED = Msg.getString(
        "AbstractTestConfirmationPage.accessibleCheckChecked") + " ";
    final String ONE_OF_TWO = Msg.getString(
        "AbstractTestConfirmationPage.accessibleRadioOne") + " ";
    final String TWO_OF_TWO = Msg.getString(
        "AbstractTestConfirmationPage.accessibleRadioTwo") + " ";

    // Get a list of special device types.
    int opticalCheckBoxCount = 0;
    // Rows are built in the order returned here. Optical boxes take consecutive rows starting at
    // 0.
    List testTypes = applyCorrectOrder(QueryBean.getInstance().
                            getSpecialDeviceTypes(this.deviceID));

    // Make a check box for each type of special device.
    for (int i = 0; i < testTypes.size(); i++) {

      // Set the script name to make the line below a code shortcut.
      this.scriptName = "HardDrive";

      // For each of the special device types, add a check box, then listen
      // for user check box events.
      if (((String)testTypes.get(i)).equalsIgnoreCase("pcdrharddrive")) {

        hddButtonGroup = new ButtonGroup();
        hddQuick = WidgetFactory.getRadioButton(Msg.getString(
            "AbstractTestConfirmationPage.shortHardDriveRadioButton"), null,
                                                null);

        this.accessibleDescription += (hddQuick.getText() + " " + ONE_OF_TWO);

        hddQuick.addItemListener(new ItemListener() {
          public void itemStateChanged(ItemEvent event) {
            if (event.getStateChange() == ItemEvent.SELECTED) {
              options.add("SHORT");
            }
            else {
              options.remove("SHORT");
            }
          }
        });

        hddFull = WidgetFactory.getRadioButton(Msg.getString(
            "AbstractTestConfirmationPage.fullHardDriveRadioButton"), null,
                                               null);

        this.accessibleDescription += (" " + hddFull.getText() + " " + TWO_OF_TWO);

        hddFull.addItemListener(new ItemListener() {
          public void itemStateChanged(ItemEvent event) {
            if (event.getStateChange() == ItemEvent.SELECTED) {
              options.add("FULL");
            }
            else {
              options.remove("FULL");
            }
          }
        });

        // The listeners are attached before this call so that the initial selection puts "SHORT"
        // into options. Switching to Full later fires a deselect for Short and a select for Full,
        // so only one of the two is ever held.
        hddQuick.setSelected(true);
        hddButtonGroup.add(hddQuick);
        hddButtonGroup.add(hddFull);

        panel.add(hddQuick, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
          GridBagConstraints.NORTHWEST,
          GridBagConstraints.HORIZONTAL,
          new Insets(0, 0, 0, 0), 0, 0));
        panel.add(hddFull, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
          GridBagConstraints.NORTHWEST,
          GridBagConstraints.HORIZONTAL,
          new Insets(12, 0, 0, 0), 0, 0));
      }

      // Either serial port type gets the same loopback box.
      if (((String)testTypes.get(i)).equalsIgnoreCase("pcdrserialport_0") ||
          ((String)testTypes.get(i)).equalsIgnoreCase("pcdrserialport_1")) {

        // Set the script name to make the line below a code shortcut.
        this.scriptName = "COM";

        checkbox = WidgetFactory.getCheckBox(Msg.getString(
            "AbstractTestConfirmationPage.loopback"), null, null);

        this.accessibleDescription += (" " + checkbox.getText() + " " + NOT_CHECKED);

        checkbox.addItemListener(new ItemListener() {
          public void itemStateChanged(ItemEvent event) {
            if (event.getStateChange() == ItemEvent.SELECTED) {
              options.add("LOOP");
              options.remove("NONLOOP");
            }
            else {
              options.remove("LOOP");
              options.add("NONLOOP");
            }
          }
        });

        // Selecting and then clearing fires both listener branches. That leaves options holding
        // exactly "NONLOOP" while the box starts unchecked, which matches the NOT_CHECKED text
        // spoken for it.
        checkbox.setSelected(true);
        checkbox.setSelected(false);
        panel.add(checkbox, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
          GridBagConstraints.NORTHWEST,
          GridBagConstraints.HORIZONTAL,
          new Insets(0, 0, 0, 0), 0, 0));
      }

      if (((String)testTypes.get(i)).equalsIgnoreCase("pcdrcddrive")) {

        checkbox = WidgetFactory.getCheckBox(Msg.getString(
            "AbstractTestConfirmationPage.cdDataCheckBox"), null, null);
        // The trailing comma separates commands, because actionPerformed joins options with no
        // separator. Data and music checked gives "cddata,cdmusic,".
        checkbox.setActionCommand("cddata" + ",");

        this.accessibleDescription += (" " + checkbox.getText() + " " + CHECKED);

        opticalCheckBoxAdded(checkbox, panel, opticalCheckBoxCount++);
      }
      if (((String)testTypes.get(i)).equalsIgnoreCase("pcdrcddrive_4")) {

        checkbox = WidgetFactory.getCheckBox(Msg.getString(
            "AbstractTestConfirmationPage.cdMusicCheckBox"), null, null);
        checkbox.setActionCommand("cdmusic" + ",");

        this.accessibleDescription += (" " + checkbox.getText() + " " + CHECKED);

        opticalCheckBoxAdded(checkbox, panel, opticalCheckBoxCount++);
      }
      if (((String)testTypes.get(i)).equalsIgnoreCase("pcdrcdrw")) {

        checkbox = WidgetFactory.getCheckBox(Msg.getString(
            "AbstractTestConfirmationPage.cdRWCheckBox"), null, null);
        checkbox.setActionCommand("cdrw" + ",");

        this.accessibleDescription += (" " + checkbox.getText() + " " + CHECKED);

        opticalCheckBoxAdded(checkbox, panel, opticalCheckBoxCount++);
      }
      if (((String)testTypes.get(i)).equalsIgnoreCase("pcdrdvddrive")) {

        checkbox = WidgetFactory.getCheckBox(Msg.getString(
            "AbstractTestConfirmationPage.dvdMovieCheckBox"), null, null);
        checkbox.setActionCommand("dvdmovie" + ",");

        this.accessibleDescription += (" " + checkbox.getText() + " " + CHECKED);

        opticalCheckBoxAdded(checkbox, panel, opticalCheckBoxCount++);
      }
      if (((String)testTypes.get(i)).equalsIgnoreCase("pcdrdvdramdrive")) {

        checkbox = WidgetFactory.getCheckBox(Msg.getString(
               "AbstractTestConfirmationPage.dvdRamCheckBox"), null, null);
        checkbox.setActionCommand("dvdram" + ",");

        this.accessibleDescription += (" " + checkbox.getText() + " " + CHECKED);

        opticalCheckBoxAdded(checkbox, panel, opticalCheckBoxCount++);
      }
      if (((String)testTypes.get(i)).equalsIgnoreCase("pcdrdvdrw")) {

        checkbox = WidgetFactory.getCheckBox(Msg.getString(
            "AbstractTestConfirmationPage.dvdPlusRWCheckBox"), null, null);
        checkbox.setActionCommand("dvdrw" + ",");

        this.accessibleDescription += (" " + checkbox.getText() + " " + CHECKED);

        opticalCheckBoxAdded(checkbox, panel, opticalCheckBoxCount++);
      }
      if (((String)testTypes.get(i)).equalsIgnoreCase("pcdrdvdminusrw")) {

        checkbox = WidgetFactory.getCheckBox(Msg.getString(
            "AbstractTestConfirmationPage.dvdMinusRWCheckBox"), null, null);
        checkbox.setActionCommand("dvdminusrw" + ",");

        this.accessibleDescription += (" " + checkbox.getText() + " " + CHECKED);

        opticalCheckBoxAdded(checkbox, panel, opticalCheckBoxCount++);
      }
    }

    // Return the panel.
    return panel;
  }

  /**
   * The list of available test devices must be displayed in a specific order.
   * This method gets the order correct.
   *
   * @param unorderedTypes Device types in any order.
   * @return A list in the correct order.
   */
  private List applyCorrectOrder(String[] unorderedTypes) {

	  List testTypes = Arrays.asList(unorderedTypes);
	  List orderedTestTypes = new ArrayList();
	  // Arrays.asList needs a non-null array; contains matches exact case only.
	  if (testTypes.contains("pcdrcddrive")) {
		  orderedTestTypes.add("pcdrcddrive");
	  }
	  if (testTypes.contains("pcdrcddrive_4")) {
		  orderedTestTypes.add("pcdrcddrive_4");
	  }
	  if (testTypes.contains("pcdrcdrw")) {
		  orderedTestTypes.add("pcdrcdrw");
	  }
	  if (testTypes.contains("pcdrdvddrive")) {
		  orderedTestTypes.add("pcdrdvddrive");
	  }
	  if (testTypes.contains("pcdrdvdramdrive")) {
		  orderedTestTypes.add("pcdrdvdramdrive");
	  }
	  if (testTypes.contains("pcdrdvdrw")) {
		  orderedTestTypes.add("pcdrdvdrw");
	  }
	  if (testTypes.contains("pcdrdvdminusrw")) {
		  orderedTestTypes.add("pcdrdvdminusrw");
	  }
	  // No optical types found; keep the original list.
	  if (orderedTestTypes.size() == 0) {
		  // With no optical type present, the input comes back unchanged. Otherwise only the
		  // optical types are returned, in the fixed order above, and every other type is dropped.
		  // For example {"pcdrharddrive", "pcdrdvddrive", "pcdrcddrive"} becomes ["pcdrcddrive",
		  // "pcdrdvddrive"], so no hard drive radio buttons are shown.
		  return testTypes;
	  }

	  return orderedTestTypes;
  }
  
  /**
   * Builds a panel that contains the buttons that the user can click on.
   *
   * @return A panel that contains the buttons.
   */
  private JPanel getButtons() {

    // Create a panel to hold everything.
    JPanel panel = WidgetFactory.getPanel(null);
    panel.setLayout(new GridBagLayout());

    // Ask an "are you sure" question and make it look nice.
    JMultipleLineLabel doYouWantTo = WidgetFactory.getMultipleLineLabel(
        Msg.getString("AbstractTestConfirmationPage.continue"),
        WidgetFactory.FontType.DEFAULT_BOLD, null);
    this.accessibleDescription += (" " + doYouWantTo.getText());
    panel.add(doYouWantTo, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 0), 0, 0));

    // Make the button panels.
    this.yesButton = WidgetFactory.getButton(Msg.getString("yes"), null, null);
    this.yesButton.addActionListener(this);
    panel.add(this.yesButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
        new Insets(15, 0, 0, 0), 0, 0));

    JButton noButton = WidgetFactory.getButton(Msg.getString("no"), null, null);
    noButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // runmode is read when No is clicked, so the target page follows the latest reload.
        if (runmode.equals("device")) {
          // Go back to the device page the user came from.
          ConsumerUI.getInstance().showPage("devices");
          ConsumerUI.getInstance().sayDevicePage(ConsumerUI.getInstance().
                                                 getLastDevicePage(), null);
        }
        else {
          // Go to the main screen.
          ConsumerUI.getInstance().showPage("main");
        }
      }
    });
    panel.add(noButton, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
        new Insets(15, 50, 0, 0), 0, 0));
    
    // Set accessibility attributes.
    this.yesButton.getAccessibleContext().setAccessibleDescription(Msg.
        getString("AbstractTestConfirmationPage.accessibleYesButtonDescription"));
    noButton.getAccessibleContext().setAccessibleDescription(Msg.
        getString("AbstractTestConfirmationPage.accessibleNoButtonDescription"));
    panel.getAccessibleContext().setAccessibleName(Msg.
        getString("AbstractTestConfirmationPage.accessiblePanelName"));
    // Marks both buttons as members of the named button panel for assistive tools.
    this.yesButton.getAccessibleContext().getAccessibleRelationSet().add(
        new AccessibleRelation(AccessibleRelation.MEMBER_OF, panel));
    noButton.getAccessibleContext().getAccessibleRelationSet().add(
        new AccessibleRelation(AccessibleRelation.MEMBER_OF, panel));

    // Return the panel.
    return panel;

  }

  /**
   * Builds a panel that contains information about what diagnostics will be
   * run if the user clicks the button.
   *
   * @return A panel that contains information about what diagnostics will be
   *     run.
   */
  private JPanel getScriptContents() {

    // Create a panel to hold everything.
    JPanel panel = WidgetFactory.getPanel(null);
    panel.setLayout(new GridBagLayout());

    JMultipleLineLabel label = null;

    // Find out what to display to the user and construct some labels.
    if (this.scriptName.equalsIgnoreCase("motherboard")) {
      label = WidgetFactory.getMultipleLineLabel(Msg.getString(
          "AbstractTestConfirmationPage.motherboardScript"), null, null);
    }
    else if (this.scriptName.equalsIgnoreCase("system")) {
      label = WidgetFactory.getMultipleLineLabel(Msg.getString(
          "AbstractTestConfirmationPage.systemScript"), null, null);
    }
    else {
      label = WidgetFactory.getMultipleLineLabel(Msg.getString(
          "AbstractTestConfirmationPage.allTestsScript"), null, null);
    }

    this.accessibleDescription += (" " + label.getText());
    panel.add(label, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 0), 0, 0));

    // Keep hold of the number of rows in my construction of this panel.
    // Start at row 1 for the table display. (Row 0 is the above label.)
    int totalRowCount = 1;

    // Make the table header.
    JMultipleLineLabel deviceHeader = WidgetFactory.getMultipleLineLabel(
        Msg.getString("device"), WidgetFactory.FontType.TABLE_BOLD,
        WidgetFactory.ColorType.TABLE_HEADING_TEXT);
    JMultipleLineLabel testNameHeader = WidgetFactory.getMultipleLineLabel(
        Msg.getString("AbstractTestConfirmationPage.testName"),
        WidgetFactory.FontType.TABLE_BOLD,
        WidgetFactory.ColorType.TABLE_HEADING_TEXT);

    // Add the header to a panel to get the background colour to work.
    JPanel headerPanel = WidgetFactory.getPanel(WidgetFactory.ColorType.TABLE_HEADING);
    headerPanel.setLayout(new GridBagLayout());
    headerPanel.add(deviceHeader, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 2, 5, 0),
        0, 0));
    headerPanel.add(testNameHeader, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
        new Insets(5, 12, 5, 0), 0, 0));
    headerPanel.setBorder(BorderFactory.createLineBorder(
        WidgetFactory.ColorType.TABLE_LINE.getColor()));

    // Add the header panel to the main panel.
    panel.add(headerPanel, new GridBagConstraints(0, totalRowCount++, 1, 1, 1.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        new Insets(20, 0, 0, 0), 0, 0));

    // Make table contents.
    DiagBean.getInstance().setQueryBean(QueryBean.getInstance());
    // The query bean is handed to DiagBean first because preLoadSC works from that device query.
    Vector devices = DiagBean.getInstance().preLoadSC(TEST_XML, this.scriptName);

    // Check for empty contents (usually means: no devices were loaded).
    if (devices.size() == 0) {

      // Display a message telling the user that the table is empty.
      JMultipleLineLabel noData = WidgetFactory.getMultipleLineLabel(
          Msg.getString("AbstractTestConfirmationPage.noDevices"), null,
          null);
      panel.add(noData, new GridBagConstraints(0, totalRowCount++, 1, 1, 1.0,
          0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
          new Insets(0, 0, 0, 0), 0, 0));

    }
    for (int i = 0; i < devices.size(); i++) {

      // Extract the table contents for this row ("device@test name").
      String content = (String)devices.get(i);
      JMultipleLineLabel device = WidgetFactory.getMultipleLineLabel(
          content.substring(0, content.indexOf('@')),
          WidgetFactory.FontType.TABLE, null);
      JMultipleLineLabel testName = WidgetFactory.getMultipleLineLabel(
          content.substring(content.indexOf('@') + 1,
          content.length()).trim(), WidgetFactory.FontType.TABLE, null);

      // Display the contents with alternating row colours.
      JPanel rowPanel = null;
      // Row 0 is even, so colours alternate starting with EVEN_ROW.
      if (i % 2 == 0) {
        rowPanel = WidgetFactory.getPanel(WidgetFactory.ColorType.EVEN_ROW);
      }
      else {
        rowPanel = WidgetFactory.getPanel(WidgetFactory.ColorType.ODD_ROW);
      }
      rowPanel.setLayout(new GridBagLayout());

      this.accessibleDescription += (" " + Msg.getString("device") + " " +
          device.getText() + ".");
      rowPanel.add(device, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
          GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
          new Insets(5, 4, 5, 0), 0, 0));
      this.accessibleDescription += (" " + Msg.getString(
          "AbstractTestConfirmationPage.testName") + " " + testName.getText() +
          ".");
      rowPanel.add(testName, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
          GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
          new Insets(5, 12, 5, 0), 0, 0));
      rowPanel.setBorder(BorderFactory.createLineBorder(
          WidgetFactory.ColorType.TABLE_LINE.getColor()));

      // Add the row panel.
      panel.add(rowPanel, new GridBagConstraints(0, totalRowCount++, 1, 1, 1.0,
          0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
          new Insets(0, 0, 0, 0), 0, 0));

      // Use a blank panel to push things to the left if there's lots of space
      // at the right of the panels.
      if (i == (devices.size() - 1)) {
        // The spacer sits in column 1 and spans the header plus all device rows, which is i + 2
        // rows starting at row 1. With 3 devices, i is 2 and it covers rows 1 to 4. Its 0.25
        // weight against column 0's 1.0 gives it a fifth of any spare width. With no devices it is
        // not added.
        panel.add(WidgetFactory.getPanel(null), new GridBagConstraints(1, 1, 1,
            i + 2, 0.25, 1.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
      }
    }

    // Return the panel.
    return panel;
  }

  /**
   * Convenience method to perform tasks on a special device check box whenever
   * it is added to a panel.
   *
   * @param checkbox The check box that was added.
   * @param panel The panel to which it is being added.
   * @param row The current row that the check box is to be added to. This
   *     increments by one for each check box, and is passed to the panel by this
   *     method in order to specify where exactly the check box should be laid out
   *     in the grid bag layout.
   */
  private void opticalCheckBoxAdded(JCheckBox checkbox, JPanel panel,
                                    int row) {

    // Set the script name to make the line below a code shortcut.
    this.scriptName = "Optical";

    // For each of the special device types, add a check box, then listen
    // for user check box events.
    checkbox.addItemListener(this);
    // This fires itemStateChanged on this page, which raises selectedCheckBoxes and adds the
    // action command. Every optical box therefore starts checked and counted.
    checkbox.setSelected(true);
    panel.add(checkbox, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 12, 0), 0, 0));
  }

  /**
   * Called whenever the user clicks a check box to let us know that something
   * is happening. This method makes sure the user can't click yes while none of
   * the check boxes are checked.
   *
   * @param event User event concerning a check box.
   */
  public void itemStateChanged(ItemEvent event) {

    // Add or remove the check box from the options list.
    if (event.getStateChange() == ItemEvent.SELECTED) {
      this.selectedCheckBoxes++;
      // The action command is the option token, so a box's command must be unique for remove to
      // drop the right entry.
      this.options.add(((JCheckBox)event.getSource()).getActionCommand());
    }
    else {
      this.selectedCheckBoxes--;
      this.options.remove(((JCheckBox)event.getSource()).getActionCommand());
    }

    // Disable or enable the Yes button, depending on how many check boxes are
    // checked.
    if (this.yesButton != null) {
      // Yes is disabled only while every optical box is unchecked. The radio buttons and the
      // loopback box use their own listeners and never change this count.
      if (this.selectedCheckBoxes == 0) {
        this.yesButton.setEnabled(false);
      }
      else {
        this.yesButton.setEnabled(true);
      }
    }
  }

  /**
   * Called when the user presses the Yes button. Creates a TestRunningPage with
   * the appropriate information on it for the script to be run.
   *
   * @param event User event for pressing the button.
   */
  public void actionPerformed(ActionEvent event) {
    // Disable the button while processing the click event.
    this.yesButton.setEnabled(false);

    // Set the cursor to busy mode.
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

    if (this.runmode.equals("device")) {

      // Check if there are any options to be passed in as well.
      if (this.options.isEmpty()) {

        // Do not run with options.
        CAT.debug("Running tests for device ID \"" + this.deviceID +
            "\" and caption: \"" + this.deviceCaption + "\"");
        new StartTestsWorker(this, ConsumerUI.getPageFactory().
                             getTestRunningPage(this.deviceID,
                                                this.deviceCaption)).start();
      }
      else {

        // Construct an options string by concatenating the entries of the
        // options vector.
        String optionsString = "";
        for (int i = 0; i < this.options.size(); i++) {
          // Entries are joined in the order they were added, with no separator. For example
          // "SHORT", or "cddata,dvdmovie," for two optical boxes.
          optionsString += (String)this.options.get(i);
        }

        // Run with options.
        CAT.debug("Running script: \"" + this.scriptName +
            "\" for device ID: \"" + this.deviceID + "\" and caption: \""
            + this.deviceCaption + "\" with options: \"" + optionsString + "\"");
        new StartTestsWorker(this, ConsumerUI.getPageFactory().
            getTestRunningPage(TEST_XML, this.scriptName, this.deviceID,
            this.deviceCaption, optionsString)).start();
      }

    }
    else {
      CAT.debug("Running script: \"" + this.scriptName + "\"");
      // In script mode no device is passed, so the test page runs the named script alone.
      new StartTestsWorker(this, ConsumerUI.getPageFactory().
                           getTestRunningPage(TEST_XML, this.scriptName,
                                              null, null, null)).start();
    }
  }

  public String getAccessibleDescription() {
    return this.accessibleDescription;
  }

  /**
   * Class needed to construct the page without blocking the event queue up
   * waiting for the DiagEngine to finish loading.
   *
   */
  private static class StartTestsWorker extends SwingWorker {

    /** Page that is having the worker attached to it. */
    private AbstractTestConfirmationPage outerPage = null;

    /** This is the page that is supposed to have diagnostics run on it. */
    private JScrollablePanel testRunningPage = null;

    /**
     * Constructor for a test runner. Takes two parameters:
     *
     * @param outerPage Page that the worker is attached to.
     * @param testRunningPage Page that will have diagnostics run on it.
     */
    private StartTestsWorker(AbstractTestConfirmationPage outerPage,
                             JScrollablePanel testRunningPage) {
      // The page is kept so that finished can restore its cursor once the running page is up.
      this.outerPage = outerPage;
      this.testRunningPage = testRunningPage;
    }

    /**
     * Builds the payload for the swing worker. Starts up the diagnostics.
     *
     * @return null.
     */
    public Object construct() {

      // Add the running page to the card layout.
      ConsumerUI.getInstance().addPage(this.testRunningPage, "running");

      // finished does not use a result.
      return null;
    }

    /**
     * Shows the running page.
     */
    public void finished() {

      // Tell the running page to start looking for results being generated
      // by the diagnostics. If it returns false, something went wrong with
      // the diagnostics. If it returns true, it is safe to show the results
      // to the user.
      if (((AbstractTestRunningPage)this.testRunningPage).monitorProgress()) {

        // Bring up the diagnostics in the card layout.
        ConsumerUI.getInstance().showPage("running");

      }
      else {

        // Something went wrong.
        ConsumerUI.getInstance().showPage("main");

      }
      // Switch the cursor back for the container.
      this.outerPage.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
  }
}
