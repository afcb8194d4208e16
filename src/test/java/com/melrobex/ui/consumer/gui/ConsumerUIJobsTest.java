package com.melrobex.ui.consumer.gui;

import com.melrobex.PrivilegedAccessor;
import com.melrobex.common.utility.Msg;
import com.melrobex.ui.consumer.gui.pages.pcdoctor.PCDoctorDeviceInformationPage;
import com.melrobex.ui.consumer.gui.pages.pcdoctor.PCDoctorDevicePage;
import com.melrobex.ui.consumer.gui.pages.pcdoctor.PCDoctorTestConfirmationPage;
import com.melrobex.ui.consumer.gui.utility.WindowsUtilities;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import junit.extensions.jfcunit.JFCTestCase;
import junit.extensions.jfcunit.JFCTestHelper;
import junit.extensions.jfcunit.eventdata.KeyEventData;
import junit.extensions.jfcunit.eventdata.MouseEventData;
import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * Drives the jobs of the running ConsumerUI that ConsumerUITest leaves out: testing a device,
 * cancelling a run, the device information page, the event log, the System page's processors
 * and a tool. The program starts once; suite() keeps the order, as the event log shows the last
 * run.
 */
public class ConsumerUIJobsTest extends JFCTestCase {

  private static JFCTestHelper helper = null;

  /** The simulated PC's modem: its second subtest fails with an error code. */
  private static final String MODEM = "56K Data Fax Modem";

  public ConsumerUIJobsTest(String name) {
    super(name);
  }

  public static Test suite() {
    TestSuite suite = new TestSuite(ConsumerUIJobsTest.class.getName());
    suite.addTest(new ConsumerUIJobsTest("testRunTest"));
    suite.addTest(new ConsumerUIJobsTest("testCancel"));
    suite.addTest(new ConsumerUIJobsTest("testDeviceInformation"));
    suite.addTest(new ConsumerUIJobsTest("testEventLog"));
    suite.addTest(new ConsumerUIJobsTest("testProcessorNumbers"));
    suite.addTest(new ConsumerUIJobsTest("testToolPathWithSpace"));
    return suite;
  }

  public void setUp() throws Exception {
    if (helper == null) {
      helper = new JFCTestHelper();
      // The simulated PC gets twelve processors, CPU0 to CPU11, before the program enumerates it.
      Field field = Class.forName("SimulatedEngine").getDeclaredField("PC");
      field.setAccessible(true);
      Properties pc = (Properties) field.get(null);
      for (int i = 1; i < 12; i++) {
        pc.setProperty("PCDrCPU.devices", pc.getProperty("PCDrCPU.devices") + " CPU" + i);
        pc.setProperty("CPU" + i + ".caption", "Processor");
        pc.setProperty("CPU" + i + ".description", "Central processor " + i);
        pc.setProperty("CPU" + i + ".class", "Win32_Processor");
      }
      ConsumerUI.main(new String[0]);
    }
  }

  /** The modem's Run Test: confirmation with its warning, Yes, the running page, the results. */
  public void testRunTest() throws Exception {
    press("communications");
    press(find(find(page(), MODEM).getParent(), Msg.getString("AbstractDevicePage.runTest")));
    assertTrue("The confirmation page is not shown.", page() instanceof PCDoctorTestConfirmationPage);
    assertNotNull("The modem warning is missing.", find(page(), Msg.getString("AbstractTestConfirmationPage.modemWarning")));
    click(find(page(), Msg.getString("yes")));
    assertTrue("The running page shows no time left.", texts(waitFor(ConsumerUI.TEST_RUNNING_PAGE)).indexOf("|Time left: ") >= 0);
    assertTrue("The results lack the passed and the failed row with its error code.", texts(waitFor(ConsumerUI.RESULTS_PAGE)).indexOf(
      "|Passed|" + MODEM + "|Checks that the modem answers commands.| |Failed|" + MODEM + "|Checks for a dial tone on the phone line.|MDM-0201|") >= 0);
  }

  /** Cancel on the running page of the Motherboard script shows the results with cancelled tests. */
  public void testCancel() throws Exception {
    press("motherboardScript");
    // Space, as a click misses Yes below the twelve processors' rows of this long page.
    press(find(page(), Msg.getString("yes")));
    click(find(waitFor(ConsumerUI.TEST_RUNNING_PAGE), Msg.getString("PCDoctorTestRunningPage.cancelButton")));
    assertTrue("No test is cancelled.", texts(waitFor(ConsumerUI.RESULTS_PAGE)).indexOf(Msg.getString("Cancelled")) >= 0);
  }

  /** Device Information of the modem shows its properties; Return goes back to the device page. */
  public void testDeviceInformation() throws Exception {
    press("communications");
    press(find(find(page(), MODEM).getParent(), Msg.getString("AbstractDevicePage.deviceInformation")));
    assertTrue("The device information page is not shown.", page() instanceof PCDoctorDeviceInformationPage);
    assertNotNull("The modem's manufacturer is missing.", find(page(), "Melrobex Communications"));
    press(find(page(), Msg.getString("PCDoctorDeviceInformationPage.returnToPrevious")));
    assertTrue("Return did not go back to the device page.", page() instanceof PCDoctorDevicePage);
  }

  /** Results, the test log link, the event-log window, and Save writes the log as HTML. */
  public void testEventLog() throws Exception {
    press("results");
    press(find(page(), Msg.getString("PCDoctorTestResultPage.additionalInformation")));
    LogFileWindow log = (LogFileWindow) find(LogFileWindow.class);
    assertNotNull("The event-log window is not shown.", log);
    final File file = File.createTempFile("EventLog", ".html");
    file.delete();
    click(log.saveButton);
    final JFileChooser chooser = (JFileChooser) ((JDialog) find(JDialog.class)).getContentPane().getComponent(0);
    assertEquals("The log is not offered as EventLog.html.", "EventLog.html", chooser.getSelectedFile().getName());
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        chooser.setSelectedFile(file);
        chooser.approveSelection();
      }
    });
    for (int i = 0; i < 100 && log.pendingSave; i++) {
      Thread.sleep(100);
    }
    String saved = new String(Files.readAllBytes(file.toPath()));
    assertEquals("The saved file is not the log shown.", PrivilegedAccessor.getValue(log, "logString"), saved);
    assertTrue("The log lacks the cancelled run.", saved.indexOf("Testing aborted") >= 0);
    file.delete();
  }

  /** The System page numbers the processors 1 to 12: CPU11 is 12, not a second 2. */
  public void testProcessorNumbers() throws Exception {
    press("system");
    assertTrue("CPU11 is not numbered 12.", texts(page()).indexOf("|Processor 12|Central processor 11|") >= 0);
  }

  /** A tool whose path holds a space runs, with its argument. */
  public void testToolPathWithSpace() throws Exception {
    File folder = Files.createTempDirectory("Program Files").toFile();
    File tool = Files.createSymbolicLink(new File(folder, "touch").toPath(), new File("/usr/bin/touch").toPath()).toFile();
    File made = File.createTempFile("made", null);
    made.delete();
    WindowsUtilities.runApp(tool.getPath(), made.getPath(), null);
    for (int i = 0; i < 100 && !made.exists(); i++) {
      Thread.sleep(100);
    }
    assertTrue("The tool did not run.", made.delete());
    tool.delete();
    folder.delete();
  }

  /** Presses Space on a link of the left panel, by its field name. */
  private void press(String link) throws Exception {
    press((Component) PrivilegedAccessor.getValue(PrivilegedAccessor.getValue(ConsumerUI.getInstance(), "linkPanel"), link));
  }

  private void press(Component link) {
    helper.sendKeyAction(new KeyEventData(this, link, KeyEvent.VK_SPACE));
  }

  private void click(Component button) {
    helper.enterClickAndLeave(new MouseEventData(this, button));
  }

  /** The page ConsumerUI shows. */
  private Container page() throws Exception {
    return (Container) ConsumerUI.getInstance().pageMap.get(PrivilegedAccessor.getValue(ConsumerUI.getInstance(), "currentPage"));
  }

  /** Waits up to 30 s for ConsumerUI to show the named page, and returns it. */
  private Container waitFor(String name) throws Exception {
    for (int i = 0; i < 300 && !name.equals(PrivilegedAccessor.getValue(ConsumerUI.getInstance(), "currentPage")); i++) {
      Thread.sleep(100);
    }
    assertEquals("The page is not shown.", name, PrivilegedAccessor.getValue(ConsumerUI.getInstance(), "currentPage"));
    return page();
  }

  /** Waits up to 10 s for a window of the class to show, and returns it. */
  private static Window find(Class type) throws Exception {
    for (int i = 0; i < 100; i++) {
      Window[] windows = Window.getWindows();
      for (int j = 0; j < windows.length; j++) {
        if (type.isInstance(windows[j]) && windows[j].isShowing()) {
          return windows[j];
        }
      }
      Thread.sleep(100);
    }
    return null;
  }

  /** The first label, link or button under root with the text, or null. */
  private static Component find(Container root, String text) {
    for (int i = 0; i < root.getComponentCount(); i++) {
      Component found = text.equals(text(root.getComponent(i))) ? root.getComponent(i)
        : root.getComponent(i) instanceof Container ? find((Container) root.getComponent(i), text) : null;
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /** The texts of the labels, links and buttons under root, each followed by '|'. */
  private static String texts(Container root) {
    StringBuffer texts = new StringBuffer();
    for (int i = 0; i < root.getComponentCount(); i++) {
      Component c = root.getComponent(i);
      if (text(c) != null) {
        texts.append(text(c)).append('|');
      } else if (c instanceof Container) {
        texts.append(texts((Container) c));
      }
    }
    return texts.toString();
  }

  private static String text(Component c) {
    return c instanceof JTextComponent ? ((JTextComponent) c).getText() : c instanceof AbstractButton ? ((AbstractButton) c).getText() : null;
  }
}
