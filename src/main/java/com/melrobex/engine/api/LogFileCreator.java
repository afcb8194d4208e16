package com.melrobex.engine.api;

import com.melrobex.common.utility.Msg;
import com.melrobex.common.utility.NullChecker;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.net.URL;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *
 * This class is used to dynamically construct either an HTML or text log file
 * for an instance of <code>IDiagnosticScenario</code>.
 * <p>
 * The log file creator will produce log files in the following style:
 * <p>
 * A title will be placed at the top of the file.
 * <p>
 * The version string that is passed into the creator appears below the title.
 * The string is passed in by the creating application and can be thought of
 * as an arbitrary version indicator.
 * <p>
 * The timestamp of when the log file was constructed appears below the version
 * string.
 * <p>
 * Below the timestamp is a table that contains all the logs that make up a given
 * scenario. The columns of the table are arranged in the following order: 'Caption',
 * 'Description', 'Time', 'Test Name', 'Test Set Number', 'Test Iteration', 'Device',
 * 'Module Name' and 'Engine Exit Code'. The values are taken from the
 * 'name=value' lines of each log's caption and description.
 * <p>
 * The 'Time' column holds the time that the test was run.
 * <p>
 * The 'Test Name' column holds the test that was run to generate the log.
 * <p>
 * The 'Test Set Number' column holds the number of the test set that the test
 * that was run belongs to.
 * <p>
 * The 'Test Iteration' column holds the number of the test iteration within the
 * test set that the current test was run in.
 * <p>
 * The 'Device' column holds the device that the test operated on.
 * <p>
 * The 'Module Name' column holds the name of the test module that ran the test.
 * <p>
 * The 'Engine Exit Code' column holds the exit code reported for the test.
 * <p>
 * Columns for which a log has no value will have a " - " inserted in the
 * spot where the information would normally be placed.
 * <p>
 *
 * This class is not intended to be extended.
 */
public class LogFileCreator {

  ////////////////////////////////////////////// Private Static Final Constants
  private static final int CAPTION = 0;
  private static final int DESCRIPTION = 1;
  private static final int TIME = 2;
  private static final int TEST_NAME = 3;
  private static final int TEST_SET_NUMBER = 4;
  private static final int TEST_ITERATION = 5;
  private static final int DEVICE = 6;
  private static final int MODULE_NAME = 7;
  private static final int ENGINE_EXIT_CODE = 8;
  ////////////////////////////////////////////// Private Static Final Variables
  private static final String[] HEADER_NAMES = {
    "Caption",
    "Description",
    "Time",
    "Test Name",
    "Test Set Number",
    "Test Iteration",
    "Device",
    "Module Name",
    "Engine Exit Code",
  };

  ////////////////////////////////////////////// Private Constructor
  private LogFileCreator() {
  }

  ////////////////////////////////////////////// Static Methods
  /** Create an HTML log file for the given scenario.
   *
   * @param diagScenario the diagnostic scenario to get the log list and diagnostic cycles from
   *
   * @param version a string that will represent the version of the application
   *        that called the log file creator
   *
   * @param includeSystemInfo indicates if system and device information should be included
   *
   * @param out the writer to write the log file to
   *
   * @exception NullPointerException if <code>diagScenario</code>,
   * <code>version</code>, or <code>out</code> is <code>null</code>
   *
   * @exception IOException if an input/output error occurs while
   * reading or writing data
   *
   */
  public static void createHTMLLogFile(IDiagnosticScenario diagScenario, String version, boolean includeSystemInfo, Writer out) throws NullPointerException, IOException {
    // Assertions
    NullChecker.check("diagScenario", diagScenario);
    NullChecker.check("version", version);
    NullChecker.check("outputWriter", out);

    // Variables
    Vector headers = new Vector();
    // createLogFileWorker fills headers in HEADER_NAMES order and puts one Vector per header into
    // columns, so column index j matches the CAPTION..ENGINE_EXIT_CODE constants used by the
    // switch below.
    Vector columns = new Vector();
    StringBuffer timeStamp = new StringBuffer();
    String start = "";

    // Call the log file creation worker
    createLogFileWorker(diagScenario.getLogList(), headers, columns, timeStamp);

    // Create the start tags for the HTML log file
    if (!Msg.getString("encoding").equalsIgnoreCase("default")) {
      // An encoding message other than "default" (compared ignoring case) is declared in a META
      // Content-Type tag. With "default", start stays empty and no charset is declared.
      StringBuffer temp = new StringBuffer();
      temp.append("<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; CHARSET=").append(Msg.getString("encoding")).append("\">");
      start = temp.toString();
    }

    out.write(new StringBuffer().append("<html><head><title>").append(Msg.getString("LogFileCreator.title")).append("</title></head>").append(start).append("  <body><font face=Arial>").append("    <div align=center>").append("      <strong><h1>").append(Msg.getString("LogFileCreator.title")).append("</h1></strong>").append("      <strong><h3>").append(version).append("<br>").append(timeStamp).append("</h3></strong>").append("    </div>").append("    <div align=center><table border=1 width=100%><tr>").toString());

    // Write each of the column headers to the file
    for (int i = 0; i < headers.size(); i++) {
      // Header keys are looked up with their spaces removed, e.g. "Test Set Number" reads the
      // message "LogFileCreator.TestSetNumber".
      out.write(new StringBuffer().append("<th>").append(getLocalizedString("LogFileCreator." + headers.get(i))).append("</th>").toString());
    }

    // Rows are counted from column 0 (Caption). An empty log list leaves every column empty, so
    // only the header row is written.
    out.write("</tr>");

    // Write each of the rows to the file. Each row must have the same number
    // of elements as the headers.
    for (int i = 0; i < ((Vector) columns.get(0)).size(); i++) {
      out.write("<tr>");

      for (int j = 0; j < columns.size(); j++) {
        // Only the cell attributes differ: Description is left-aligned, Time is centered and kept
        // on one line, and the rest are centered. Each cell ends with the non-breaking space so an
        // empty value still shows a cell.
        switch (j) {
          case CAPTION:
          case TEST_NAME:
          case TEST_SET_NUMBER:
          case TEST_ITERATION:
          case DEVICE:
          case MODULE_NAME:
          case ENGINE_EXIT_CODE:
            out.write(new StringBuffer().append("<td align=center>").append(((Vector) columns.get(j)).get(i)).append("&nbsp</td>").toString());
            break;
          case DESCRIPTION:
            out.write(new StringBuffer().append("<td>").append(((Vector) columns.get(j)).get(i)).append("&nbsp</td>").toString());
            break;
          case TIME:
            out.write(new StringBuffer().append("<td align=center nowrap>").append(((Vector) columns.get(j)).get(i)).append("&nbsp</td>").toString());
            break;
        }
      }

      out.write("</tr>");
    }

    out.write("</table>");

    // Check to see if the system information should be printed.
    if (includeSystemInfo) {
      // System information comes from the JavaDiagnosticAgent singleton, not from diagScenario.
      out.write(new StringBuffer().append("<br><strong><h1>").append(Msg.getString("systemInformation")).append("</h1></strong>").append("<table border=1 width=75%>").toString());

      // Write the system information to the log file
      ISystemInformationPiece[] systemInfo = JavaDiagnosticAgent.getInstance().getSystemInformationCollector().getSystemInformation();
      for (int i = 0; i < systemInfo.length; i++) {
        out.write(new StringBuffer().append("<tr><td>").append(systemInfo[i].getKey()).append("</td><td>").append(systemInfo[i].getValue()).append("</td></tr>").toString());
      }

      out.write("</table>");

      // Write the device information for each device tested to the log file
      ArrayList deviceList = new ArrayList();
      IDiagnosticCycle cycle;
      IDiagnosticTest test;
      IDevice device;
      ISystemInformationPiece[] deviceInfo;
      MessageFormat format;
      // Devices are visited cycle by cycle and test by test. deviceList keeps the unique ids
      // already written, so a device used by several tests or cycles gets one table, in the order
      // it is first met. Each association's secondary must be an IDevice or the cast fails.
      for (int i = 0; i < diagScenario.getDiagnosticCycles().size(); i++) {
        cycle = (IDiagnosticCycle)diagScenario.getDiagnosticCycles().get(i);

        for (int j = 0; j < cycle.getDiagnosticTests().size(); j++) {
          test = (IDiagnosticTest)cycle.getDiagnosticTests().get(j);
          device = (IDevice)test.getTestAssociation().getSecondary();
          deviceInfo = device.getDeviceInformation();

          // Check to see if the device has already been printed
          if (!deviceList.contains(device.getUniqueId())) {
            // Save the id of the printed device
            deviceList.add(device.getUniqueId());

            // The "deviceInformation" message is a MessageFormat pattern, and the device's
            // "description" property is its only argument.
            format = new MessageFormat(Msg.getString("deviceInformation"));

            out.write(new StringBuffer().append("<br><strong><h1>").append(format.format(new Object[] { device.getPropertyMap().get("description").getValueString() })).append("</h1></strong>").append("<table border=1 width=75%>").toString());

            for (int k = 0; k < deviceInfo.length; k++) {
              out.write(new StringBuffer().append("<tr><td>").append(deviceInfo[k].getKey()).append("</td><td>").append(deviceInfo[k].getValue()).append("</td></tr>").toString());
            }

            out.write("</table>");
          }
        }
      }
    }

    // The writer is left open; the caller owns it and must close it.
    out.write("</div><br></font></body></html>");
  }

  /**
   * Creates an HTML log file and writes it to the file named by the URL of
   * the scenario's log list. This log file will not include any system
   * information data.
   *
   * @param diagScenario the diagnostic scenario to get the log list and
   * diagnostic cycles from
   *
   * @exception NullPointerException if <code>diagScenario</code> is null
   *
   * @exception IOException if an input/output error occurs while reading or
   * writing data
   *
   * @return the URL of the log file
   *
   */
  public static URL createHTMLLogFile(IDiagnosticScenario diagScenario) throws NullPointerException, IOException {
    // Assertions
    NullChecker.check("diagScenario", diagScenario);

    // Variables
    File logFile;
    FileWriter writer;

    // Create the file and writer
    logFile = new File(diagScenario.getLogList().getURL().getFile());
    // The path is the file part of the log list URL. FileWriter replaces any existing file at that
    // path.
    writer = new FileWriter(logFile);

    // Write the log file
    try {
      createHTMLLogFile(diagScenario, " ", false, writer);
    } finally {
      // Closed here, also when writing fails, because the Writer overload leaves its writer open.
      writer.close();
    }

    return logFile.toURL();
  }

  /** Create a text log file for the given scenario. The writer is closed
   * when the log file has been written.
   *
   * @param diagScenario the diagnostic scenario to get the log list from
   *
   * @param version a string that will represent the version of the application
   *        that called the log file creator
   *
   * @param includeDeviceInfo indicates if device information should be included
   *
   * @param out the writer to write the log file to
   *
   * @exception NullPointerException if <code>diagScenario</code> or
   * <code>out</code> is <code>null</code>
   *
   * @exception IOException if an input/output error occurs while
   * reading or writing data
   *
   */
  public static void createTextLogFile(IDiagnosticScenario diagScenario, String version, boolean includeDeviceInfo, Writer out) throws NullPointerException, IOException {
    // Assertions
    NullChecker.check("diagScenario", diagScenario);
    // version is not checked, and a null version is appended as the text "null".
    NullChecker.check("outputWriter", out);

    // Variables
    Vector headers = new Vector();
    Vector columns = new Vector();
    StringBuffer timeStamp = new StringBuffer();
    int[] columnWidths;
    int columnWidth;
    String cell;

    // Call the log file creation worker
    createLogFileWorker(diagScenario.getLogList(), headers, columns, timeStamp);

    // Determine the maximum length string for each column
    columnWidths = new int[headers.size()];
    // A column's width is the longest of its localized header and all its cells. j == 0 stands for
    // the header row, so cells are read at j - 1. For example, a 6-character header over cells of
    // 3 and 14 characters gives width 14.
    for (int i = 0; i < headers.size(); i++) { 
      // Get the length for the current column
      columnWidth = 0;
      for (int j = 0; j < (((Vector) columns.get(0)).size() + 1); j++) {
        // Get the current length
        if (j == 0) {
          cell = getLocalizedString("LogFileCreator." + headers.get(i).toString());
        } else {
          cell = ((Vector) columns.get(i)).get(j - 1).toString();
        }

        if (cell.length() > columnWidth) {
          columnWidth = cell.length();
        }
      }

      // Save the current column length
      columnWidths[i] = columnWidth;
    }

    // Write the title, version and timestamp to the file
    out.write(new StringBuffer().append('\n').append(
                                                     Msg.getString("LogFileCreator.title")).append('\n').append(
                                                                                                                version).append('\n').append(
                                                                                                                                             timeStamp.toString()).append('\n').toString());

    // Write the headers for each column to the file
    for (int i = 0; i < headers.size(); i++) {
      cell = getLocalizedString("LogFileCreator." + headers.get(i).toString());
      // The " | " separator goes between columns only, never before the first.
      if (i > 0) {
        out.write(" | ");
      }

      // pad supplies the spaces up to the column width, e.g. the cell "CPU" in a 10-wide column
      // gets 7 spaces.
      out.write(new StringBuffer().append(cell).append(pad(cell, columnWidths[i])).toString());
    }

    out.write("");

    // Write each row to the file. Each row must have the same number of elements
    // as the headers.
    for (int j = 0; j < ((Vector)columns.get(0)).size(); j++) {
      // Each row begins with a newline, which also ends the header line. The newline after the
      // loop ends the last row.
      out.write("\n");

      for (int i = 0; i < columns.size(); i++) {
        if (i > 0) {
          out.write(" | ");
        }

        cell = ((Vector)columns.get(i)).get(j).toString();
        out.write(new StringBuffer().append(cell).append(pad(cell, columnWidths[i])).toString());
      }
    }

    out.write("\n");

    // Check to see if the device information should be printed.
    if (includeDeviceInfo) {
      // Write the device information for each device tested to the log file
      ArrayList deviceList = new ArrayList();
      IDiagnosticCycle cycle;
      IDiagnosticTest test;
      IDevice device;
      ISystemInformationPiece[] deviceInfo;
      MessageFormat format;
      for (int i = 0; i < diagScenario.getDiagnosticCycles().size(); i++) {
        cycle = (IDiagnosticCycle)diagScenario.getDiagnosticCycles().get(i);

        for (int j = 0; j < cycle.getDiagnosticTests().size(); j++) {
          test = (IDiagnosticTest)cycle.getDiagnosticTests().get(j);
          device = (IDevice) test.getTestAssociation().getSecondary();
          deviceInfo = device.getDeviceInformation();

          // Check to see if the device has already been printed
          if (!deviceList.contains(device.getUniqueId())) {
            // Save the id of the printed device
            deviceList.add(device.getUniqueId());

            format = new MessageFormat(Msg.getString("deviceInformation"));
            out.write(format.format(new Object[] { device.getPropertyMap().get("description").getValueString() }));
            out.write("\n");

            for (int k = 0; k < deviceInfo.length; k++) {
              // Device key and value are separated by two tabs and are not aligned to the column
              // widths.
              out.write(new StringBuffer().append(deviceInfo[k].getKey()).append("\t\t").append(deviceInfo[k].getValue()).append("\n").toString());
            }

            out.write("\n");
          }
        }
      }
    }

    // On normal return the writer is closed, unlike with createHTMLLogFile, so the caller must not
    // write to it afterwards.
    out.close();
  }

  /** Does the actual work for generating the entry vectors for the two log file
   * formatters. This is a helper method that is used to reduce code duplication
   *
   * @param list the log list to read the logs from
   * @param headers the list of headers ("Caption", "Time", and so on)
   * @param columns a list of vectors, where each vector corresponds to a column in the log file. There is one vector per header.
   * @param timeStamp a buffer that receives the creation time stamp
   */
  private static void createLogFileWorker(ILogList list, Vector headers, Vector columns, StringBuffer timeStamp) {
    // Variables
    int maxColumnLength = 0;
    ILog currLog;
    String currCaption;
    String currDescription;
    String currProperty;
    String currValue;
    StringTokenizer propertyTokenizer;
    StringTokenizer lineTokenizer;

    // Generate the headers and vector list
    for (int i = 0; i < HEADER_NAMES.length; i++) {
      headers.add(HEADER_NAMES[i]);
    }

    // Column i belongs to header i. The HEADER_NAMES order must therefore match the
    // CAPTION..ENGINE_EXIT_CODE indices that createHTMLLogFile switches on.
    for (int i = 0; i < headers.size(); i++) {
      columns.add(new Vector());
    }

    // Fill the vectors with the given information
    for (int i = 0; i < list.size(); i++) {
      currLog = list.get(i);
      currCaption = currLog.getCaption();
      currDescription = currLog.getDescription();

      // Determine the current column list values
      for (int j = 0; j < 2; j++) {
        currValue = null;
        if (j == 0) {
          // The caption is scanned first, then the description. Each non-empty line is one
          // name=value pair, and either text can fill any column.
          lineTokenizer = new StringTokenizer(currCaption, "\n");
        } else {
          lineTokenizer = new StringTokenizer(currDescription, "\n");
        }

        while (lineTokenizer.hasMoreTokens()) {
          // Get the current token and store the properties
          propertyTokenizer = new StringTokenizer(lineTokenizer.nextToken(), "=");
          // The name is the text before the first '=' and the value runs only to the next '=', so
          // "a=b=c" gives "b". "Device=" has no value and gets " - ". Names are matched exactly,
          // case and spaces included, and names that are not headers are dropped.
          currProperty = propertyTokenizer.nextToken();
          currValue = null;
          if (propertyTokenizer.hasMoreTokens()) {
            currValue = propertyTokenizer.nextToken();
          }

          if (currValue == null) {
            // Insert filler values if no value is present
            currValue = " - ";
          }

          // Show negative numbers as the hex value of their lowest byte
          try {
            // Examples: "-1" becomes "ff" and "-251" becomes "5", with no leading zero.
            // Non-numeric values and values outside the int range are kept as they are.
            int valAsInt = Integer.parseInt(currValue);

            if (valAsInt < 0) {
              currValue = Integer.toHexString(valAsInt&0xFF);
            }
          } catch (NumberFormatException e) {
          }

          // Check to see if the current property is a header property
          if (headers.contains(currProperty)) {
            // Add the property value into the correct vector
            int headerIndex = headers.indexOf(currProperty);

            ((Vector)columns.get(headerIndex)).add(currValue);

            // Set the Columns size
            if (((Vector)columns.get(headerIndex)).size() > maxColumnLength) {
              // maxColumnLength is shared across logs and only grows, so it is the longest column
              // so far.
              maxColumnLength = ((Vector)columns.get(headerIndex)).size();
            }
          }
        }
      }

      // Check to see if all the vectors are the same length (have the
      // same number of elements). If not, add a filler element to each
      // column that is too short.
      for (int j = 0; j < headers.size(); j++) {
        // Each log adds at most one filler per short column. This keeps all columns equal only
        // when each header name appears at most once in a log's caption and description.
        if (((Vector)columns.get(j)).size() < maxColumnLength) {
          ((Vector)columns.get(j)).add(" - ");
        }
      }
    }

    // Add the timestamp of the log file creation to the timeStamp
    // buffer
    Calendar currCal = Calendar.getInstance();

    // The time stamp uses the long date and time style in Msg's locale and is taken after all logs
    // are read.
    timeStamp.append(DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, Msg.getLocale()).format(currCal.getTime()));
  }

  /**
   * Returns just the spaces that widen in to maxNumber, e.g. "abc" with 8 gives 5 spaces, and the
   * caller appends them. It throws when in is longer than maxNumber, so widths must come from
   * every cell that gets padded.
   */
  private static String pad(String in, int maxNumber) {
    StringBuffer sb;

    sb = new StringBuffer();
    int numberSpaces = maxNumber - in.length();

    if (numberSpaces >= 0) {
      for (int i = 0; i < numberSpaces; i++) {
        sb.append(" ");
      }
    } else {
      throw new IllegalArgumentException("The number of spaces is less than 0. The maximum string length calculation is incorrect.");
    }

    return sb.toString();
  }

  private static String getLocalizedString(String key) {
    // Message keys have no spaces: "LogFileCreator.Engine Exit Code" is looked up as
    // "LogFileCreator.EngineExitCode".
    return Msg.getString(key.replaceAll(" ", ""));
  }

} // End LogFileCreator class
