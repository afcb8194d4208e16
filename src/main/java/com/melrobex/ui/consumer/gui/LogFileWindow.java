package com.melrobex.ui.consumer.gui;

import com.melrobex.common.gui.JToolBarButton;
import com.melrobex.common.gui.utility.SwingWorker;
import com.melrobex.common.log.Logger;
import com.melrobex.common.log.PcdrCategory;
import com.melrobex.common.utility.Msg;
import com.melrobex.common.utility.NullChecker;
import com.melrobex.engine.api.IDiagnosticScenario;
import com.melrobex.engine.api.LogFileCreator;
import com.melrobex.ui.consumer.gui.utility.ImageManager;
import com.melrobex.ui.consumer.gui.utility.VMArgumentsManager;
import com.melrobex.ui.consumer.gui.utility.WidgetFactory;
import com.melrobex.ui.consumer.gui.utility.WindowSize;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.LayoutFocusTraversalPolicy;
import javax.swing.WindowConstants;

/**
 * Singleton window showing the log of a diagnostic scenario, with
 * actions to save and print it. The log is rebuilt every time the
 * instance is requested, so that it reflects the state of the
 * application at the time the user has requested to see the log.
 */
public class LogFileWindow extends JFrame implements Printable {

  /** Stores instance of the log file window */
  private static LogFileWindow instance = null;

  /**
   * Log4j category used for logging messages.
   */
  static final Logger CAT =
      PcdrCategory.getInstance(LogFileWindow.class.getName());

  /**
   * Scroll pane to hold the log file.
   */
  private JScrollPane scrollPane = null;

  /**
   * Editor pane to hold the log file text.
   */
  JEditorPane editorPane = null;

  /**
   * Stores the full text of the log.
   */
  private String logString = null;

  /** Reentrancy lock for saveAction. */
  boolean pendingSave = false;

  /** Reentrancy lock for printAction. */
  boolean pendingPrint = false;

  /** Store the last selected file. */
  static File lastSaved = null;

  /** Button to save the log. */
  JToolBarButton saveButton = null;

  /** Button to print the log. */
  JToolBarButton printButton = null;

  /**
   * Construct a LogFileWindow.
   */
  private LogFileWindow() {
    super(Msg.getString("LogFileWindow.title"));
    getContentPane().setLayout(new GridBagLayout());
    // Closing disposes the frame but leaves it cached, so the next getInstance reloads and reuses
    // it.
    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    setIconImage(ImageManager.getImage(ImageManager.PCDOCTOR).getImage());

    // Add keyboard shortcuts for the log file window (print and save).
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
        KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK),
        "print");
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
        KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK),
        "save");
    // These keys must match the names put in the input map above.
    getRootPane().getActionMap().put("print",
        new AbstractAction() {
          public void actionPerformed(ActionEvent ae) {
            printAction();
          }
        });
    getRootPane().getActionMap().put("save",
        new AbstractAction() {
          public void actionPerformed(ActionEvent ae) {
            saveAction();
          }
        });

    // Edit which widgets get keyboard focus:
    // This to skip the focus past the scroll pane so that it
    //   doesn't trap focus (it will still take focus when clicked).
    setFocusTraversalPolicy(new LayoutFocusTraversalPolicy() {
        public Component getComponentAfter(Container focusCycleRoot,
            Component aComponent) {
          // This compares against the current fields, which reload replaces, so it always matches
          // the latest buttons.
          if (aComponent == printButton) {
            return editorPane;
          } else if (aComponent == editorPane) {
            return saveButton;
          } else {
            return super.getComponentAfter(focusCycleRoot, aComponent);
          }
        }
        public Component getComponentBefore(Container focusCycleRoot,
            Component aComponent) {
          if (aComponent == saveButton) {
            return editorPane;
          } else if (aComponent == editorPane) {
            return printButton;
          } else {
            return super.getComponentBefore(focusCycleRoot, aComponent);
          }
        }
      });
  }

  /**
   * Get the singleton instance of the log file window, and reload
   * it with the given scenario, and pack and position it. This should only
   * be called when the window is supposed to be shown.
   *
   * @return The LogFileWindow instance.
   *
   * @param scenario relevant scenario to use in creating the output.
   *
   * @throws NullPointerException If the scenario is null.
   */
  public static synchronized LogFileWindow getInstance(IDiagnosticScenario
      scenario) throws NullPointerException {
    NullChecker.check("scenario", scenario);

    if (instance == null) {
      instance = new LogFileWindow();
      // Packing and positioning happen only on first creation. Later calls reload the content but
      // keep the size and position the user left.
      instance.reload(scenario);
      instance.pack();
      WindowSize.positionSecondaryWindow(ConsumerUI.getInstance(),
          instance);
    } else {
      instance.reload(scenario);
    }

    return instance;
  }

  /**
   * Reloads the relevant components with the data in the given log file.
   *
   * @param scenario IDiagnosticScenario to reload data from.
   */
  private void reload(IDiagnosticScenario scenario) {
    // The toolbar and pane are rebuilt on every reload, so the old ones must be removed first.
    getContentPane().removeAll();

    // Add the toolbar.
    getContentPane().add(getToolBar(), new GridBagConstraints(0, 0, 1,
        1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    // Add the scroll pane.
    scrollPane = getLog(scenario);
    getContentPane().add(scrollPane, new GridBagConstraints(0, 1, 1,
          1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
          GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    // This uses the static instance, so getInstance must assign it before the first reload.
    instance.repaint();
  }

  /**
   * Build the toolbar and add buttons and dividers.
   *
   * @return JToolBar containing the buttons laid out properly.
   */
  private JToolBar getToolBar() {
    JToolBar retValue = WidgetFactory.getToolBar(null);
    retValue.setRollover(true);
    retValue.setFloatable(false);
    retValue.setLayout(new GridBagLayout());

    // Add the save button.
    saveButton = WidgetFactory.getToolBarButton(Msg.getString(
          "LogFileWindow.saveButton"), ImageManager.getImage(ImageManager.SAVE), null, null);
    saveButton.setToolTipText(Msg.getString(
          "LogFileWindow.saveToolTip"));
    saveButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        saveAction();
      }
    });
    retValue.add(saveButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
          GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
          new Insets(12, 6, 10, 0), 0, 0));

    // Add the print button.
    printButton = WidgetFactory.getToolBarButton(Msg.getString("print"),
        ImageManager.getImage(ImageManager.PRINT), null, null);
    printButton.setToolTipText(Msg.getString(
          "LogFileWindow.printToolTip"));
    printButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        printAction();
      }
    });
    // A weight of 1.0 gives the spare width to the last button, so both buttons stay at the left.
    retValue.add(printButton, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
          GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
          new Insets(12, 6, 10, 0), 0, 0));

    return retValue;
  }

  /**
   * Build the HTML and text versions of the log, put the HTML version
   * into an editor pane and return a scroll pane holding it.
   *
   * @param scenario relevant scenario to use in creating the output.
   *
   * @return JScrollPane containing the log JEditorPane.
   */
  private JScrollPane getLog(IDiagnosticScenario scenario) {
    // Style sheets are resolved under the working directory, not the install location.
    String defaultStylesPath = System.getProperty("user.dir") +
      File.separator + "Java" + File.separator + "conf" +
      File.separator + "DefaultStyles.css";
    String highContrastStylesPath = System.getProperty("user.dir") +
      File.separator + "Java" + File.separator + "conf" +
      File.separator + "HighContrastStyles.css";

    try {
      // Add the log to a log string. (html and text versions)
      StringWriter sw = new StringWriter();
      // Both versions are built from the same scenario and header. The HTML version is displayed
      // and saved, and the text version feeds accessibility and the logger.
      LogFileCreator.createHTMLLogFile(scenario, Msg.getString("productVersion")
          + ": " + ConsumerUI.getVersionNumber(),
          VMArgumentsManager.shouldUseDeviceInformation(), sw);
      StringWriter swText = new StringWriter();
      LogFileCreator.createTextLogFile(scenario, Msg.getString("productVersion")
          + ": " + ConsumerUI.getVersionNumber(),
          VMArgumentsManager.shouldUseDeviceInformation(), swText);

      // Create the JEditorPane.
      editorPane = WidgetFactory.getEditorPane(null, defaultStylesPath,
          highContrastStylesPath);
      editorPane.setEditable(false);
      editorPane.setFocusable(true);
      // Setting the accessible description for the text version.
      editorPane.getAccessibleContext().setAccessibleDescription(
          swText.toString());

      // The full text log is also written to the application log at info level.
      CAT.info(swText.toString());

      // Set the HTML version.
      logString = sw.toString();
      editorPane.setText(logString);

      // Close the writers.
      sw.close();
      swText.close();
    } catch (IOException ioe) {
      CAT.warn("Error creating log file.", ioe);

      // Create the JEditorPane.
      editorPane = WidgetFactory.getEditorPane(null, defaultStylesPath,
          highContrastStylesPath);
      logString = "<html><div align=center><H1>" +
          Msg.getString("LogFileWindow.creationError") +
          "</H1></div></html>";
      editorPane.setText(logString);
      editorPane.setEditable(false);
      editorPane.setFocusable(true);
      editorPane.getAccessibleContext().setAccessibleDescription(
          Msg.getString("LogFileWindow.creationError"));
    }

    JScrollPane retValue = new JScrollPane(editorPane);
    retValue.setVerticalScrollBarPolicy(
        JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    // The caret is reset so the view opens at the top of the log.
    editorPane.setCaretPosition(0);
    return retValue;
  }

  /**
   * Handles the save action, i.e. locks, opens save
   * dialog, and then writes out the chosen file.
   */
  public void saveAction() {
    // The flag is tested and set under the lock, so the button and Ctrl+S pressed together open
    // only one save dialog.
    synchronized (this) {
      if (pendingSave) {
        return;
      } else {
        pendingSave = true;
      }
    }

    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    editorPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

    new SwingWorker() {
      private JFileChooser fc = null;

      public Object construct() {
        fc = new JFileChooser();
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fc.setMultiSelectionEnabled(false);
        fc.setSelectedFile(new File("EventLog.html"));
        // JFileChooser uses the parent when given a file, and its default directory when given
        // null.
        fc.setCurrentDirectory(lastSaved);

        return null;
      }

      public void finished() {
        // The dialog reopens until a save succeeds or the user cancels. An unwritable file, a
        // declined overwrite and a failed write all return here.
        while (fc.showSaveDialog(LogFileWindow.this) ==
                JFileChooser.APPROVE_OPTION) {
          File selectedLogFile = fc.getSelectedFile();
          // The dot test looks at the file name only, so a dot in a directory name does not
          // stop ".html" from being added.
          if (selectedLogFile.getName().indexOf('.') == -1) {
            selectedLogFile = new File(selectedLogFile.toString() + ".html");
          }

          if (selectedLogFile.exists()) {
            if (!selectedLogFile.canWrite()) {
              // There is an existing file that cannot be written to. Yell.
              Object[] messageArgs = {
                selectedLogFile.getName()
              };

              // Warn them and allow them to select a new name.
              String errorMessage = MessageFormat.format(Msg.getString(
                    "fileErrorWriting"), messageArgs);
              JOptionPane.showMessageDialog(LogFileWindow.this,
                  errorMessage,
                  Msg.getString("writeErrorTitle"),
                  JOptionPane.ERROR_MESSAGE);
              continue;
            } else {
              // the file exists and it can be overwritten.
              Object[] messageArgs = {
                selectedLogFile.getName()
              };

              // Ask them to confirm overwriting, otherwise let them select a new name.
              String errorMessage = MessageFormat.format(Msg.getString(
                    "fileErrorOverwrite"), messageArgs);
              if (JOptionPane.showConfirmDialog(LogFileWindow.this,
                      errorMessage,
                      Msg.getString("overwriteErrorTitle"),
                      JOptionPane.YES_NO_OPTION,
                      JOptionPane.WARNING_MESSAGE) ==
                  JOptionPane.YES_OPTION) {
                // Save the log.
                if (save(selectedLogFile)) {
                  break;
                }
              }
            }
          } else {
            // Writeout the log.
            if (save(selectedLogFile)) {
              break;
            }
          }
        }

        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        editorPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        // The flag is cleared only after the dialog loop ends, however it ended, so the next save
        // can start.
        pendingSave = false;
      }
    }.start();
  }

  /**
   * Write out the log file to the chosen file.
   *
   * @param selectedFile Selected file to write the output to.
   *
   * @return true if the save was successful.
   */
  final boolean save(final File selectedFile) {
    try {
      // This is recorded before the write, so the next chooser starts in this file's directory
      // even if the write fails. It is static and shared across calls.
      lastSaved = selectedFile;
      FileWriter fileWriter = new FileWriter(selectedFile);
      // This writes the HTML text shown, not the plain-text version.
      try {
        fileWriter.write(logString);
      } finally {
        fileWriter.close();
      }
      return true;
    } catch (IOException e) {
      JOptionPane.showMessageDialog(LogFileWindow.this,
          MessageFormat.format(Msg.getString("fileErrorWriting"), new Object[] { selectedFile.getName() }),
          Msg.getString("writeErrorTitle"),
          JOptionPane.ERROR_MESSAGE);
      return false;
    }
  }

  /** Handles the print action. */
  public void printAction() {
    // This guard works like the save guard, so only one print thread and dialog runs at a time.
    synchronized (this) {
      if (pendingPrint) {
        return;
      } else {
        pendingPrint = true;
      }
    }

    new Thread() {
      public void run() {
        try {
          PrinterJob printerJob = PrinterJob.getPrinterJob();
          printerJob.setPrintable(LogFileWindow.this);
          if (printerJob.printDialog()) {
            // The main window is raised first so that the log window ends up on top of it.
            ConsumerUI.getInstance().toFront();
            LogFileWindow.this.toFront();
            printerJob.print();
          }
          ConsumerUI.getInstance().toFront();
          LogFileWindow.this.toFront();
          // The flag is cleared on both the normal path and the PrinterException path, so printing
          // can be started again.
          pendingPrint = false;
        } catch (PrinterException pe) {
          CAT.warn("Print failed.", pe);
          pendingPrint = false;
        }
      }
    }.start();
  }

  /**
   * Prints the log file window.
   *
   * @param g Graphics object to paint into.
   * @param pageFormat Page format of the paper on which to print.
   * @param pageIndex Index of the page to print.
   *
   * @return PAGE_EXISTS if the page was printed, NO_SUCH_PAGE otherwise.
   *
   * @throws PrinterException Thrown if there is a problem printing the page.
   */
  public int print(Graphics g, PageFormat pageFormat, int pageIndex) throws
      PrinterException {
    // Get the size of the editor pane vs. the imageable area.
    Dimension d = editorPane.getSize();
    double paneWidth = d.width;
    double paneHeight = d.height;
    double pageHeight = pageFormat.getImageableHeight();
    double scale = pageFormat.getImageableWidth() / paneWidth;
    // The scale fits the pane's width to the printable width, and the page count is the scaled
    // height divided by the page height, rounded up. For example, a pane 600 wide and 2000 high on
    // a 468 by 648 imageable area gives a scale of 0.78, a scaled height of 1560, and ceil(2.41) =
    // 3 pages (indices 0 to 2).
    int totalNumPages = (int)Math.ceil(scale * paneHeight / pageHeight);

    // Check for empty pages.
    if (pageIndex >= totalNumPages) {
      // Returning this for the first index past the count is what ends the print job.
      return Printable.NO_SUCH_PAGE;
    }

    // Translate the origin to 0,0 for the top left corner.
    Graphics2D g2 = (Graphics2D)g;
    g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
    // This shift is in page units because it comes before the scale. Page n draws the slice that
    // starts n page-heights down the scaled pane, and everything above it falls outside the
    // imageable area.
    g2.translate(0.0, -pageIndex * pageHeight);

    // Scale the page so the width fits.
    g2.scale(scale, scale);

    editorPane.print(g2);

    return Printable.PAGE_EXISTS;
  }

}
