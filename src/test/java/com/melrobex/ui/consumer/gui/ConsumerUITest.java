/*
 * Drives the running consumer UI with jfcUnit key presses and tree clicks, then checks which
 * window or page appears. PrivilegedAccessor reads private fields by name: the side links from
 * ConsumerUI's linkPanel, the help window's table-of-contents tree and history list, and the page
 * inside pagePanel. All tests share one UI, started by the first setUp and never restarted, so
 * open windows and the shown page carry over from test to test. The window-count checks expect one
 * main window plus at most one help window, so the help tests dispose their help window before
 * returning.
 */
package com.melrobex.ui.consumer.gui;

import com.melrobex.PrivilegedAccessor;
import com.melrobex.common.gui.JMultipleLineLink;
import com.melrobex.common.utility.OperatingSystem;
import com.melrobex.ui.consumer.gui.common.JScrollablePanel;
import com.melrobex.ui.consumer.gui.pages.pcdoctor.PCDoctorDevicePage;
import com.melrobex.ui.consumer.gui.pages.pcdoctor.PCDoctorMainPage;
import com.melrobex.ui.consumer.gui.pages.pcdoctor.PCDoctorNewSystemInformationPage;
import com.melrobex.ui.consumer.gui.pages.pcdoctor.PCDoctorSystemInformationPage;
import com.melrobex.ui.consumer.gui.pages.pcdoctor.PCDoctorTestConfirmationPage;
import com.melrobex.ui.consumer.gui.pages.pcdoctor.PCDoctorVersionInformationPage;
import com.melrobex.ui.consumer.gui.utility.VMArgumentsManager;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.tree.DefaultMutableTreeNode;

import junit.extensions.jfcunit.JFCTestCase;
import junit.extensions.jfcunit.JFCTestHelper;
import junit.extensions.jfcunit.TestHelper;
import junit.extensions.jfcunit.eventdata.JTreeMouseEventData;
import junit.extensions.jfcunit.eventdata.KeyEventData;

public class ConsumerUITest extends JFCTestCase {

  //JUnit testing of the application
  private static JFCTestHelper helper = null;

  public ConsumerUITest(String name) {
    super(name);
  }

  public void setUp() {
    // helper is static and null only before the first setUp, so ConsumerUI.main runs once for the
    // whole run even though JUnit builds a new test instance for each test method.
    if(helper == null) {
      helper = new JFCTestHelper();
      ConsumerUI.main(new String[0]);
    }
  }

  public void testForWindow() {
    // Counts every window jfcUnit can see, so this fails if a window from another test is still
    // open.
    assertEquals("The main window did not open", 1, TestHelper.getWindows().size());
  }

  public void testHelpWindow() throws Exception {
    // One entry per visible row of the help table of contents, in row order, because row pos is
    // compared with helpFiles[pos]. A null marks a row whose node has no file name.
    String[] helpFiles = {
							 "Welcome_to_PC-Doctor_for_Windows.htm", 
							 "Accessibility_Features_in_PC-Doctor_for_Windows.htm", 
							 "About_This_Help_File.htm",
							 "System_Information.htm", 
							 "Test_Results.htm", 
							 null, 
							 "PCDrWav.htm", 
							 "PCDrMicrophone.htm",
							 null,
							 "PCDrCardReader.htm",
							 "PCDrCDDrive.htm",
							 "PCDrCdRw.htm",
							 "PCDrDvdDrive.htm",
							 "PCDrDVDMinusRW.htm",
							 "PCDrDvdRam.htm",
							 "PCDrDVDRW.htm",
							 "PCDrFloppy.htm",
							 "PCDrHardDrive.htm",
							 "PCDrLSDrive.htm",
							 "PCDrSMART.htm",
							 "PCDrTapeDrive.htm",
							 "PCDrZipDrive.htm",
							 null,
							 "PCDr2D3DVideo.htm",
							 "PCDrMonitor.htm",
							 "PCDrAvi.htm",
							 null,
							 "PCDrJoystick.htm",
							 "PCDrKeyboard.htm",
							 "PCDrMouse.htm",
							 "PCDrPCCard.htm",
							 "PCDrPrinter.htm",
							 null,
							 "PCDrNetwork.htm",
							 "PCDrModem.htm",
							 null,
							 "PCDr1394.htm",
							 "PCDrCMOS.htm",
							 "PCDrCPU.htm",
							 "PCDrMemory.htm",
							 "PCDrParallelPort.htm",
							 "PCDrPCI.htm",
							 "PCDrSCSI.htm",
							 "PCDrSystemBoard.htm",
							 "PCDrSerialPort.htm",
							 "PCDrUSB.htm"
						};

    // Both linkPanel and its help link are private fields reached by name through reflection, so
    // renaming either breaks this test only when it runs.
    JMultipleLineLink link = (JMultipleLineLink) PrivilegedAccessor.getValue(
      (JScrollPane) PrivilegedAccessor.getValue(ConsumerUI.getInstance(), "linkPanel"),
      "help"
    );

    // Pressing space on a link activates it. The help window must then be the second window.
    helper.sendKeyAction(new KeyEventData(this, link, KeyEvent.VK_SPACE));
    assertEquals("The help window did not open.", 2, TestHelper.getWindows().size());

    // helpHistory is the list held by the window itself, so its size grows as rows are clicked
    // further down.
    JTree tocTree = (JTree) PrivilegedAccessor.getValue(HelpWindow.getInstance(0), "tocTree");
    ArrayList helpHistory = (ArrayList) PrivilegedAccessor.getValue(HelpWindow.getInstance(0), "helpHistory");

    String fileName;
    // Expected history size, starting at one entry. Tracing the loop: row 0 expects 1; row 1
    // expects 1 and raises the count to 2; row 2 expects 2. A null row neither checks nor raises
    // the count.
    int helpHistorySize = 1;

    // JTree counts only visible rows, so all 46 entries must be shown for the loop to reach every
    // file. getRowCount is evaluated again on each pass.
    assertEquals("The number of nodes is different.", helpFiles.length, tocTree.getRowCount());
    for (int pos = 0; pos < tocTree.getRowCount(); pos++) {
      // Each row's node must be a DefaultMutableTreeNode whose user object has a private fileName
      // field.
      fileName = (String) PrivilegedAccessor.getValue(
        ((DefaultMutableTreeNode) tocTree.getPathForRow(pos).getLastPathComponent()).getUserObject(),
        "fileName"
      );

      if(fileName != null) {
        assertEquals(
          "The help history should have " + helpHistorySize + " items.",
          helpHistorySize,
          helpHistory.size()
        );

		// Row 0 adds nothing to the expected size. Each later row with a file raises the size
		// expected at the next file row, because the click at the end of this pass adds that
		// entry.
		if( pos != 0 ) {
			helpHistorySize++;

      	  	assertTrue(
				"Help history should have at least one item.",
	        	helpHistory.size() >= 1
    	  	);
		}
      }

	  // A null entry is compared directly, since there is no path to cut.
	  if( fileName == null ) {
	      assertEquals(
    	    "Checking file " + pos,
        	helpFiles[pos],
	        fileName
    	  );
	  } else {
      	// Only the part after the last File.separator is compared, so the stored path may include
      	// any directory. With no separator, lastIndexOf gives -1 and the whole name is compared.
      	assertEquals(
        	"Checking file " + pos,
	        helpFiles[pos],
    	    fileName.subSequence(fileName.lastIndexOf(File.separator) + 1, fileName.length())
      	);
	  }

	  // Clicking row pos opens its page, which adds the history entry checked on a later pass.
	  helper.enterClickAndLeave(
	    new JTreeMouseEventData(
			this,
			tocTree,
			tocTree.getPathForRow(pos),
			1
        )
      );
    }

    // Closing help brings the window count back to one for the tests that follow.
    HelpWindow.getInstance(0).dispose();
  }

  public void testHelpWindowSystemInformationPage() throws Exception {
    JMultipleLineLink link = (JMultipleLineLink) PrivilegedAccessor.getValue(
      (JScrollPane) PrivilegedAccessor.getValue(ConsumerUI.getInstance(), "linkPanel"),
      "systemInformation"
    );

    helper.sendKeyAction(new KeyEventData(this, link, KeyEvent.VK_SPACE));

	// VMArgumentsManager.shouldUseDeviceInformation decides which page class the system
	// information link opens, so the assertion branches on the same switch.
	if(VMArgumentsManager.shouldUseDeviceInformation()) {
	    assertTrue(
			"The system information page is not displayed.",
			this.getPage() instanceof PCDoctorNewSystemInformationPage
		);
	} else {
	    assertTrue(
			"The system information page is not displayed.",
			this.getPage() instanceof PCDoctorSystemInformationPage
		);
	}

    // The Details link is found by component name, taking the first match, on the page that was
    // just opened.
    link = (JMultipleLineLink) TestHelper.findNamedComponent("DetailsLink", 0);
    helper.sendKeyAction(new KeyEventData(this, link, KeyEvent.VK_SPACE));

    assertEquals("The help window did not open.", 2, TestHelper.getWindows().size());

    // The page shown is the help window's current history entry. The window is found among the
    // windows, as getInstance would show a page of its own.
    HelpWindow help = null;
    Window[] windows = Window.getWindows();
    // If more than one HelpWindow is showing, the last one found in the array is kept.
    for (int i = 0; i < windows.length; i++) {
      if (windows[i] instanceof HelpWindow && windows[i].isShowing()) {
        help = (HelpWindow) windows[i];
      }
    }
    // historyIndex, read as an Integer, points into helpHistory at the file the window is showing
    // now.
    String fileName = (String) ((ArrayList) PrivilegedAccessor.getValue(help, "helpHistory")).get(
      ((Integer) PrivilegedAccessor.getValue(help, "historyIndex")).intValue());

    assertEquals(
      "The system information page is not displayed. Instead, it's " + fileName + ".",
      "System_Information.htm",
      fileName.subSequence(fileName.lastIndexOf(File.separator) + 1, fileName.length())
    );

    // As in testHelpWindow, closing help gives the main window back its keyboard focus, which the
    // next test's key presses need.
    help.dispose();
  }

  /**
   * Presses each side link in turn and checks the class of the page that replaces the previous
   * one. Links that open the same kind of page, such as the device categories, are told apart only
   * by class, not by content.
   */
  public void testLinks() throws Exception {
    JScrollPane  linkPanel              = (JScrollPane ) PrivilegedAccessor.getValue(ConsumerUI.getInstance(), "linkPanel");
    JMultipleLineLink home                   = (JMultipleLineLink) PrivilegedAccessor.getValue(linkPanel, "home");
    JMultipleLineLink audio                  = (JMultipleLineLink) PrivilegedAccessor.getValue(linkPanel, "audio");
    JMultipleLineLink storage                = (JMultipleLineLink) PrivilegedAccessor.getValue(linkPanel, "storage");
    JMultipleLineLink video                  = (JMultipleLineLink) PrivilegedAccessor.getValue(linkPanel, "video");
    JMultipleLineLink other                  = (JMultipleLineLink) PrivilegedAccessor.getValue(linkPanel, "other");
    JMultipleLineLink com                    = (JMultipleLineLink) PrivilegedAccessor.getValue(linkPanel, "communications");
    JMultipleLineLink system                 = (JMultipleLineLink) PrivilegedAccessor.getValue(linkPanel, "system");
    JMultipleLineLink systemScript           = (JMultipleLineLink) PrivilegedAccessor.getValue(linkPanel, "systemScript");
    JMultipleLineLink motherboardScript      = (JMultipleLineLink) PrivilegedAccessor.getValue(linkPanel, "motherboardScript");
    JMultipleLineLink systemInformation      = (JMultipleLineLink) PrivilegedAccessor.getValue(linkPanel, "systemInformation");
    JMultipleLineLink results                = (JMultipleLineLink) PrivilegedAccessor.getValue(linkPanel, "results");
    JMultipleLineLink versionInformation     = (JMultipleLineLink) PrivilegedAccessor.getValue(linkPanel, "versionInformation");

    //Testing all the links.
    //Testing the home.
    helper.sendKeyAction(new KeyEventData(this, home, KeyEvent.VK_SPACE));
    assertTrue(
      "The main page is not displayed.",
      this.getPage() instanceof PCDoctorMainPage);

    //Testing the audio.
    helper.sendKeyAction(new KeyEventData(this, audio, KeyEvent.VK_SPACE));
    assertTrue(
      "The device page is not displayed.",
      this.getPage() instanceof PCDoctorDevicePage);

    //Testing the storage.
    helper.sendKeyAction(new KeyEventData(this, storage, KeyEvent.VK_SPACE));
    assertTrue(
      "The device page is not displayed.",
      this.getPage() instanceof PCDoctorDevicePage);

    //Testing the video.
    helper.sendKeyAction(new KeyEventData(this, video, KeyEvent.VK_SPACE));
    assertTrue(
      "The device page is not displayed.",
      this.getPage() instanceof PCDoctorDevicePage);

    //Testing the other.
    helper.sendKeyAction(new KeyEventData(this, other, KeyEvent.VK_SPACE));
    assertTrue(
      "The device page is not displayed.",
      this.getPage() instanceof PCDoctorDevicePage);

    //Testing the com.
    helper.sendKeyAction(new KeyEventData(this, com, KeyEvent.VK_SPACE));
    assertTrue(
      "The device page is not displayed.",
      this.getPage() instanceof PCDoctorDevicePage);

    //Testing the system.
    helper.sendKeyAction(new KeyEventData(this, system, KeyEvent.VK_SPACE));
    assertTrue(
      "The device page is not displayed.",
      this.getPage() instanceof PCDoctorDevicePage);

    //Testing the systemScript.
    helper.sendKeyAction(new KeyEventData(this, systemScript, KeyEvent.VK_SPACE));
    assertTrue(
      "The confirmation page is not displayed.",
      this.getPage() instanceof PCDoctorTestConfirmationPage);

    //Testing the motherboardScript.
    helper.sendKeyAction(new KeyEventData(this, motherboardScript, KeyEvent.VK_SPACE));
    assertTrue(
      "The confirmation page is not displayed.",
      this.getPage() instanceof PCDoctorTestConfirmationPage);

    //Testing the systemInformation.
    helper.sendKeyAction(new KeyEventData(this, systemInformation, KeyEvent.VK_SPACE));
	// The system information link is checked against the same device-information switch as in
	// testHelpWindowSystemInformationPage.
	if(VMArgumentsManager.shouldUseDeviceInformation()) {
	    assertTrue(
			"The system information page is not displayed.",
			this.getPage() instanceof PCDoctorNewSystemInformationPage
		);
	} else {
	    assertTrue(
			"The system information page is not displayed.",
			this.getPage() instanceof PCDoctorSystemInformationPage
		);
	}

    //Testing the results.
    helper.sendKeyAction(new KeyEventData(this, results, KeyEvent.VK_SPACE));
	// The results link is expected to show the same system information page class as the system
	// information link.
	if(VMArgumentsManager.shouldUseDeviceInformation()) {
	    assertTrue(
			"The system information page is not displayed.",
			this.getPage() instanceof PCDoctorNewSystemInformationPage
		);
	} else {
	    assertTrue(
			"The system information page is not displayed.",
			this.getPage() instanceof PCDoctorSystemInformationPage
		);
	}	
	
    //Testing the versionInformation, which Linux does not list.
    if (!OperatingSystem.isLinux()) {
    helper.sendKeyAction(new KeyEventData(this, versionInformation, KeyEvent.VK_SPACE));
    assertTrue(
      "The version information page is not displayed.",
      this.getPage() instanceof PCDoctorVersionInformationPage
    );
    }
  }

  /**
   * Returns the page now shown. pagePanel's first child is taken to be a JScrollPane, whose first
   * child is its viewport and whose viewport's first child is the page. Any other nesting makes
   * these casts throw ClassCastException.
   */
  private JScrollablePanel getPage() throws Exception {
    return (JScrollablePanel) ((JViewport) ((JScrollPane) ((JPanel) PrivilegedAccessor.getValue(
      ConsumerUI.getInstance(),
      "pagePanel"
    )).getComponent(0)).getComponent(0)).getComponent(0);
  }
}
