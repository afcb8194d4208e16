/*
 * Shows a system information report by running the external InfoRun.exe from the melrobex.services
 * directory on one module file, or on every module for the "ALL" topic, and loading the HTML it
 * writes into read-only editor panes; the user can then save or print it. getInstance keeps one
 * shared page and calls reload for each topic; reload rebuilds the title and the save and print
 * links, then calls getTable, which sets moduleName and produces output.htm or one
 * output_<module>.htm per module. save and print rely on the moduleName, editorPane and panel left
 * by the last getTable. The pendingSave and pendingPrint flags, claimed under the instance lock,
 * make a second save or print request return at once while one is in progress.
 */
package com.melrobex.ui.consumer.gui.pages.pcdoctor;

import com.melrobex.common.gui.JMultipleLineLink;
import com.melrobex.common.gui.utility.ImprovedHTMLEditorKit;
import com.melrobex.common.gui.utility.SwingWorker;
import com.melrobex.common.log.Logger;
import com.melrobex.common.log.PcdrCategory;
import com.melrobex.common.utility.Msg;
import com.melrobex.engine.windows.PCDR40ParameterMapScript;
import com.melrobex.ui.consumer.gui.ConsumerUI;
import com.melrobex.ui.consumer.gui.common.JScrollablePanel;
import com.melrobex.ui.consumer.gui.pages.PageFactory;
import com.melrobex.ui.consumer.gui.utility.ImageManager;
import com.melrobex.ui.consumer.gui.utility.WidgetFactory;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.MessageFormat;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * A scrollable page that also acts as its own Printable, so the printer job calls back into
 * print(Graphics, PageFormat, int) below.
 */
public class PCDoctorThreePointZeroSystemInformationPage extends
		JScrollablePanel implements Printable {

	static final Logger CAT = PcdrCategory
			.getInstance(PCDoctorThreePointZeroSystemInformationPage.class
					.getName());

	/** Singleton pattern. */
	private static PCDoctorThreePointZeroSystemInformationPage instance = null;

	/** Flag indicates whether or not save dialog is up */
	boolean pendingSave = false;

	/** Flag indicates whether or not print dialog is up */
	boolean pendingPrint = false;

	/** Location of the last report saved in this session */
	static File lastSaved = null;

	/**
	 * Built once in the constructor from two messages and returned by getAccessibleDescription.
	 */
	private String accessibleDescription = null;

	/**
	 * Set by getTable; the value "ALL" makes save read the merged report and print draw panel,
	 * while any module file name makes them use output.htm and editorPane.
	 */
	private String moduleName = null;

	/**
	 * Pane holding the single-module report; print draws it when moduleName is not "ALL".
	 */
	private JEditorPane editorPane = null;

	/**
	 * Stack of per-module panes built by displayEverything; print draws it when moduleName is
	 * "ALL".
	 */
	private JPanel panel = null;

	/**
	 * Index i here pairs with keys[i]; displayEverything and createComprehensiveReportFile walk
	 * this array in order, so report sections always appear in this order, each read from
	 * output_<module>.htm.
	 */
	private String[] modules = { "sysinfo.p3i", 		// system information
			"dmiinfo.p3i", 		// SM
			"vgainfo.p3i", 		// VGA
			"partinfo.p3i", 	// partition
			"smrtinfo.p3i", 	// SMART
			"pciinfo.p3i", 		// pci
			"pccrinfo.p3i",     // pcmcia
			"usbinfo2.p3i", 	// usb
			"1394info.p3i" 		// 1394
			};

	/**
	 * Message keys matched to modules by index; displayEverything skips a module whose message
	 * resolves to an empty string.
	 */
	private String[] keys = { "systemInformation",
			"ConsumerUI.smbiosReport",
			"ConsumerUI.vgaReport", 
			"ConsumerUI.ideReport", 
			"ConsumerUI.smartReport",
			"ConsumerUI.pciReport", 
			"ConsumerUI.pcmciaReport",
			"ConsumerUI.usbReport", 
			"ConsumerUI.1394Report" };

	/**
	 * Returns at once if a print is already pending, so repeated clicks open only one dialog.
	 */
	public void print() {
		synchronized (this) {
			if (pendingPrint)
				return;
			pendingPrint = true;
		}

		// The print dialog and the printing run on a new thread, so the caller is not blocked
		// while the dialog is open.
		Thread t = new Thread() {
			public void run() {
				try {
					PrinterJob pj = PrinterJob.getPrinterJob();
					pj.setPrintable(PCDoctorThreePointZeroSystemInformationPage.this);
					// printDialog returns false when the user cancels, in which case nothing is
					// printed and only the frame is raised.
					if (pj.printDialog()) {
						// bring parent frame to the front after print dialog
						// success
						ConsumerUI.getInstance().toFront();
						pj.print();
					}
					// bring parent frame to the front after print termination
					ConsumerUI.getInstance().toFront();
				} catch (PrinterException e) {
					CAT.warn("Print failed.", e);
				}
				// Cleared after printing or after a PrinterException, letting the next print
				// request proceed.
				pendingPrint = false;
			}
		};

		t.start();
	}

	/**
	 * Lets the user pick a file and saves the report to it.
	 */
	public void save() {
		// Same guard as print: a second click while the save dialog is being prepared or shown is
		// ignored.
		synchronized (this) {
			if (pendingSave)
				return;
			pendingSave = true;
		}

		// Show a wait cursor while the dialog is prepared.
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		// construct prepares the file chooser and finished shows it and writes the file, so the
		// wait cursor covers the time the chooser takes to build.
		new SwingWorker() {

			private JFileChooser fc = null;

			public Object construct() {

				// Instantiate the file chooser
				CAT.debug("Instantiating file chooser.");
				fc = new JFileChooser();
				fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
				fc.setMultiSelectionEnabled(false);
				// Suggests Report.html; the extension rule in finished keeps that name unchanged.
				fc.setSelectedFile(new File("Report.html"));
				// lastSaved is null until the first save in this session, so the chooser starts in
				// its default directory; afterwards it opens where the last report went.
				fc
						.setCurrentDirectory(PCDoctorThreePointZeroSystemInformationPage.lastSaved);
				return null;
			}

			public void finished() {
				boolean saved = false;

				// Show the file chooser
				while (!saved) {
					CAT.debug("Showing save dialog.");
					int result = fc.showSaveDialog(ConsumerUI.getInstance());
					if (result == JFileChooser.APPROVE_OPTION) {
						File selectedFile = fc.getSelectedFile();
						// A name with no dot gets .html appended, so "myreport" becomes
						// "myreport.html", while "my.report" is kept as typed.
						if (selectedFile.getName().indexOf('.') == -1) {
							selectedFile = new File(selectedFile.toString()
									+ ".html");
						}

						// An existing file that cannot be written is reported and the loop reopens
						// the chooser without attempting a write.
						if (selectedFile.exists() && !selectedFile.canWrite()) {
							Object[] o = { selectedFile.getName() };
							String s = MessageFormat.format(Msg
									.getString("fileErrorWriting"), o);
							JOptionPane.showMessageDialog(ConsumerUI
									.getInstance(), s, Msg
									.getString("writeErrorTitle"),
									JOptionPane.ERROR_MESSAGE);
						} else if (selectedFile.exists()) {
							Object[] o = { selectedFile.getName() };
							String s = MessageFormat.format(Msg
									.getString("fileErrorOverwrite"), o);
							// 0 is the Yes answer; answering No leaves saved false and the chooser
							// is shown again.
							if (JOptionPane.showConfirmDialog(ConsumerUI
									.getInstance(), s, Msg
									.getString("overwriteErrorTitle"),
									JOptionPane.YES_NO_OPTION,
									JOptionPane.WARNING_MESSAGE) == 0) {
								try {
									save(selectedFile);
									saved = true;
								} catch (IOException ioe) {
									String s2 = MessageFormat.format(Msg
											.getString("fileErrorWriting"), o);
									JOptionPane.showMessageDialog(ConsumerUI
											.getInstance(), s2, Msg
											.getString("writeErrorTitle"),
											JOptionPane.ERROR_MESSAGE);
								}
							}
						} else {
							try {
								save(selectedFile);
								saved = true;
							} catch (IOException ioe) {
								Object[] o2 = { selectedFile.getName() };
								String s2 = MessageFormat.format(Msg
										.getString("fileErrorWriting"), o2);
								JOptionPane.showMessageDialog(ConsumerUI
										.getInstance(), s2, Msg
										.getString("writeErrorTitle"),
										JOptionPane.ERROR_MESSAGE);
							}
						}
					} else {
						// Cancel or closing the chooser ends the loop without writing anything.
						saved = true;
					}
				}

				// Restore the default cursor.
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				// Cleared only after the loop ends, so a new save can start once this dialog is
				// gone.
				pendingSave = false;
			}
		}.start();
	}

	/**
	 * Saves the report to the supplied <code>File</code>.
	 * 
	 * @param f
	 *            The <code>File</code> to write
	 * @throws IOException
	 *             If there is a problem writing the file
	 */
	final void save(File f) throws IOException {
		// Recorded before the copy, so the next chooser opens here even if this write fails.
		PCDoctorThreePointZeroSystemInformationPage.lastSaved = f;
		File source = null;
		// "ALL" first merges the per-module outputs into one file; otherwise the output.htm from
		// the last single-module run is copied.
		if (moduleName.equals("ALL")) {
			source = createComprehensiveReportFile();
		} else {
			source = new File(System.getProperty("melrobex.services")
					+ File.separator + "output.htm");
		}
		// Both files are closed however the copy ends.
		try (BufferedReader in = new BufferedReader(new FileReader(source));
				FileWriter out = new FileWriter(f)) {
			String str = null;
			// Copies line by line, so the saved file uses the platform line separator whatever the
			// source used.
			while ((str = in.readLine()) != null) {
				out.write(str + System.getProperty("line.separator"));
			}
		}
	}

	/**
	 * Concatenates the per-module output files in modules order into comprehensive.htm, skipping
	 * any that do not exist; for example, with only the sysinfo and pciinfo outputs present the
	 * file holds those two, sysinfo first. FileWriter truncates the file, so each save rebuilds
	 * it, and it is marked for deletion when the JVM exits.
	 */
	private File createComprehensiveReportFile() throws IOException {
		// dump everything into a single report file.
		File comprehensiveFile = new File(System.getProperty("melrobex.services")
				+ File.separator + "comprehensive.htm");
		comprehensiveFile.deleteOnExit();
		try (FileWriter out = new FileWriter(comprehensiveFile)) {
			for (int i = 0; i < modules.length; i++) {
				File f = new File(System.getProperty("melrobex.services")
						+ File.separator + "output_" + modules[i] + ".htm");
				// only do files that exist.
				if (f.exists() && f.isFile()) {
					try (BufferedReader in = new BufferedReader(new FileReader(f))) {
						String str = null;
						while ((str = in.readLine()) != null) {
							out.write(str + System.getProperty("line.separator"));
						}
					}
				}
			}
		}
		return comprehensiveFile;
	}

	/**
	 * Singleton pattern accessor.
	 * 
	 * @return The singleton page instance, reloaded for the given topic.
	 */
	protected static synchronized PCDoctorThreePointZeroSystemInformationPage getInstance(
			int topic) throws IllegalArgumentException {
		// reload runs on every call, including the first, so each request rebuilds the page and
		// runs InfoRun again for the given topic.
		if (instance == null)
			instance = new PCDoctorThreePointZeroSystemInformationPage(topic);
		instance.reload(topic);
		return instance;
	}

	/**
	 * Private constructor for the singleton pattern.
	 */
	private PCDoctorThreePointZeroSystemInformationPage(int topic)
			throws IllegalArgumentException {

		// This builds up the core structure of the page.
		super(false);
		// reload places the title in row 0, the two links in row 1 and the report in row 2 of this
		// grid.
		setLayout(new GridBagLayout());

		// construct accessible description
		accessibleDescription = new StringBuffer().append(
				Msg.getString("systemInformation")).append(". ").append(
				Msg.getString("systemInformationDescription")).toString();
	}

	/**
	 * removeAll comes first so that calling reload again replaces the previous title, links and
	 * report instead of stacking new ones below them.
	 */
	private void reload(int topic) {
		// get title (image, h1, text)
		removeAll();
		add(getTitle(ImageManager.getImage(ImageManager.SYSTEM_DEVICES),
				Msg
						.getString("PCDoctorThreePointZeroSystemInformationPage.title"), Msg
						.getString("systemInformationDescription")),
				new GridBagConstraints(0, 0, 2, 1, 1, 0, GridBagConstraints.NORTHWEST,
						GridBagConstraints.HORIZONTAL, new Insets(6, 12, 0,
								12), 0, 0));

		// Get the link to "save system information"
		JMultipleLineLink saveLink = WidgetFactory
				.getLinkLabel(
						Msg
								.getString("PCDoctorThreePointZeroSystemInformationPage.save"),
						null, null, true);

		// Minimum size equals preferred size so the link text is not squeezed when the page
		// narrows.
		saveLink.setMinimumSize(saveLink.getPreferredSize());
		saveLink.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				CAT.debug("Calling save().");
				save();
			}
		});
		add(saveLink, new GridBagConstraints(0, 1, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(25, 12, 0, 0), 0, 0));

		JMultipleLineLink printLink = WidgetFactory
				.getLinkLabel(
						Msg
								.getString("PCDoctorThreePointZeroSystemInformationPage.print"),
						null, null, true);
		printLink.setMinimumSize(printLink.getPreferredSize());
		printLink.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				print();
			}
		});
		// The print link's column takes all extra width (weightx 1), keeping both links packed to
		// the left.
		add(printLink, new GridBagConstraints(1, 1, 1, 1, 1, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(25, 12, 0, 0), 0, 0));

		// get table of results
		add(getTable(topic), new GridBagConstraints(0, 2, 2, 1, 1, 1,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(
						0, 12, 0, 12), 0, 0));

	}

	/**
	 * Maps the topic to a module file, runs InfoRun.exe on it to write output.htm, then loads that
	 * file into a new editorPane. ALL_INFORMATION instead hands off to displayEverything and
	 * returns its panel.
	 */
	private JComponent getTable(int topic) throws IllegalArgumentException {
		try {

			switch (topic) {
			case PageFactory.ALL_INFORMATION:
				// Display everything for all modules.
				this.moduleName = "ALL";
				return displayEverything();
			case PageFactory.SYSTEM_INFORMATION:
				this.moduleName = "sysinfo.p3i";
				break;
			case PageFactory.VGA_INFORMATION:
				this.moduleName = "vgainfo.p3i";
				break;
			case PageFactory.IDE_INFORMATION:
				this.moduleName = "partinfo.p3i";
				break;
			case PageFactory.SMART_INFORMATION:
				this.moduleName = "smrtinfo.p3i";
				break;
			case PageFactory.PCI_INFORMATION:
				this.moduleName = "pciinfo.p3i";
				break;
			case PageFactory.PCMCIA_INFORMATION:
				this.moduleName = "pccrinfo.p3i";
				break;
			case PageFactory.USB_INFORMATION:
				this.moduleName = "usbinfo2.p3i";
				break;
			case PageFactory.SMBIOS_INFORMATION:
				this.moduleName = "dmiinfo.p3i";
				break;
			case PageFactory.IEEE_1394_INFORMATION:
				this.moduleName = "1394info.p3i";
				break;
			default:
				throw new IllegalArgumentException("Topic " + topic
						+ " is not valid.");
			}
			CAT.debug("\"" + System.getProperty("melrobex.services")
					+ File.separator + "InfoRun.exe\"" + " \""
					+ System.getProperty("melrobex.services") + File.separator
					+ this.moduleName + "\"" + " \"output.htm\""
					+ " "
					+ PCDR40ParameterMapScript
							.getLanguageID());
			File output = new File(System.getProperty("melrobex.services") + File.separator + "output.htm");
			// Removing the previous output first means a failed run leaves no file, so loading
			// fails and is logged instead of showing stale data.
			output.delete();
			// Runs the quoted InfoRun.exe path with the quoted module path, the output file name
			// and the language ID. The file is then read back from the melrobex.services directory.
			Process p = Runtime.getRuntime().exec(
							"\"" + System.getProperty("melrobex.services")
									+ File.separator + "InfoRun.exe\"" + " \""
									+ System.getProperty("melrobex.services")
									+ File.separator + this.moduleName + "\""
									+ " \"output.htm\"" +
									" "
									+ PCDR40ParameterMapScript
											.getLanguageID());
			// Blocks the calling thread until InfoRun exits, then waits one more second before the
			// file is read.
			p.waitFor();
			Thread.sleep(1000);
		} catch (Exception e) {
			CAT.fatal("Could not execute "
					+ System.getProperty("melrobex.services") + File.separator
					+ this.moduleName, e);
		}
		// Only KEY_PRESSED events act: the arrow keys scroll the main window by 15, Page Up and
		// Page Down by 500, and Home and End by 500000 to reach the ends. Every other key, and all
		// typed and released events, are dropped, so the pane's own caret navigation never runs.
		editorPane = new JEditorPane() {
			// Prevents the default action of processing arrow keys from
			// taking place
			public void processKeyEvent(KeyEvent ke) {
				if (ke.getID() != KeyEvent.KEY_PRESSED) {
					return;
				}
				if (ke.getKeyCode() == KeyEvent.VK_UP) {
					ConsumerUI.getInstance().scrollUp(15);
				} else if (ke.getKeyCode() == KeyEvent.VK_DOWN) {
					ConsumerUI.getInstance().scrollDown(15);
				} else if (ke.getKeyCode() == KeyEvent.VK_PAGE_UP) {
					ConsumerUI.getInstance().scrollUp(500);
				} else if (ke.getKeyCode() == KeyEvent.VK_PAGE_DOWN) {
					ConsumerUI.getInstance().scrollDown(500);
				} else if (ke.getKeyCode() == KeyEvent.VK_HOME) {
					ConsumerUI.getInstance().scrollUp(500000);
				} else if (ke.getKeyCode() == KeyEvent.VK_END) {
					ConsumerUI.getInstance().scrollDown(500000);
				}
			}

		};

		editorPane.setEditorKitForContentType("text/html",
				new ImprovedHTMLEditorKit());
		editorPane.setContentType("text/html");
		editorPane.setEditable(false);
		editorPane.setFocusable(true);
		File in = new File(System.getProperty("melrobex.services")
				+ File.separator + "output.htm");
		try {
			// first, remove the <HR>'s
			removeHorizontalRows(in);
			// The report stays on disk for save to copy and is removed when the JVM exits.
			in.deleteOnExit();
			editorPane.setPage(in.toURL());
		} catch (IOException ioe) {
			CAT.fatal("Could not load "
					+ System.getProperty("melrobex.services") + File.separator
					+ "output.htm", ioe);
		}
		return editorPane;
	}

	/**
	 * Runs InfoRun separately for each module into its own output_<module>.htm and stacks one pane
	 * per report in a column. count advances only when a pane is added, so a skipped or failed
	 * module leaves no empty row. Any exception for one module drops just that module and the loop
	 * goes on.
	 */
	private JPanel displayEverything() throws Exception {
		String output = null;
		panel = WidgetFactory.getPanel(null);
		panel.setLayout(new GridBagLayout());
		int count = 0;

		for (int i = 0; i < modules.length; i++) {
			if (Msg.getString(keys[i]).equals("")) {
					continue;
				}
			try {
				// Generate the report for this module.
				output = "output_" + modules[i] + ".htm";
				File f = new File(System.getProperty("melrobex.services")
						+ File.separator + output);
				// Deletes the old output so a failed run cannot show the previous report.
				f.delete();
				CAT.debug("Comprehensive: " + "\""
						+ System.getProperty("melrobex.services")
						+ File.separator + "InfoRun.exe\"" + " \""
						+ System.getProperty("melrobex.services")
						+ File.separator + modules[i] + "\"" + " \"" + output + "\"" + " "
						+ PCDR40ParameterMapScript
								.getLanguageID());
				Process p = Runtime.getRuntime().exec(
								"\"" + System.getProperty("melrobex.services")
										+ File.separator + "InfoRun.exe\""
										+ " \""
										+ System.getProperty("melrobex.services")
										+ File.separator + modules[i] + "\""
										+ " \"" + output + "\"" + " "
										+ PCDR40ParameterMapScript
												.getLanguageID());
				p.waitFor();
				Thread.sleep(1000);

				JEditorPane pane = new JEditorPane() {
					// Prevents the default action of processing arrow keys
					// from taking place
					public void processKeyEvent(KeyEvent ke) {
						if (ke.getID() != KeyEvent.KEY_PRESSED) {
							return;
						}
						if (ke.getKeyCode() == KeyEvent.VK_UP) {
							ConsumerUI.getInstance()
									.scrollUp(15);
						} else if (ke.getKeyCode() == KeyEvent.VK_DOWN) {
							ConsumerUI.getInstance().scrollDown(
											15);
						} else if (ke.getKeyCode() == KeyEvent.VK_PAGE_UP) {
							ConsumerUI.getInstance()
									.scrollUp(500);
						} else if (ke.getKeyCode() == KeyEvent.VK_PAGE_DOWN) {
							ConsumerUI.getInstance().scrollDown(
											500);
						} else if (ke.getKeyCode() == KeyEvent.VK_HOME) {
							ConsumerUI.getInstance().scrollUp(
									500000);
						} else if (ke.getKeyCode() == KeyEvent.VK_END) {
							ConsumerUI.getInstance().scrollDown(
									500000);
						}
					}
				};

				pane.setEditorKitForContentType("text/html",
						new ImprovedHTMLEditorKit());
				pane.setContentType("text/html");
				pane.setEditable(false);
				pane.setFocusable(true);
				File in = null;
				try {
					in = new File(System.getProperty("melrobex.services")
							+ File.separator + output);
					removeHorizontalRows(in);
					pane.setPage(in.toURL());
					in.deleteOnExit();
				} catch (IOException ioe) {
					CAT
							.fatal("Could not load "
									+ System
											.getProperty("melrobex.services")
									+ File.separator + in, ioe);
				}
				// Each report spans the full width and sits in the next free row.
				panel.add(pane, new GridBagConstraints(0, count++, 1, 1,
						1.0, 0.0, GridBagConstraints.NORTHWEST,
						GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
			} catch (Exception e) {
				// just don't bother adding info that we can't really
				// (meaningfully) report.
			}
		}
		// to push the entire comprehensive section to the top.
		panel.add(new JLabel(""), new GridBagConstraints(0, count++, 1, 1, 1.0,
				1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(0, 12, 0, 12), 0, 0));
		return panel;
	}

	// Strips the lines consisting only of <hr> from the InfoRun.exe output.
	private void removeHorizontalRows(File source) throws IOException {
		// Kept lines go to temp.txt in java.io.tmpdir; the source is then deleted and temp.txt is
		// renamed over it. Lines are trimmed and compared ignoring case, so "  <HR> " is dropped
		// but "<hr/>" or "<hr> text" stays.
		File output = new File(System.getProperty("java.io.tmpdir")
				+ File.separator + "temp.txt");
		try (BufferedReader in = new BufferedReader(new FileReader(source));
				FileWriter out = new FileWriter(output)) {
			String str = null;
			while ((str = in.readLine()) != null) {
				if (!str.trim().equalsIgnoreCase("<hr>")) {
					out.write(str + System.getProperty("line.separator"));
				}
			}
		}
		source.delete();
		output.renameTo(source);
	}

	public void pageShown() {
		// do nothing.
	}

	public int print(Graphics g, PageFormat pageFormat,
			int pageIndex) throws PrinterException {
		double componentHeight;
		// Chooses the same component that print later draws.
		if (this.moduleName.equals("ALL")) {
			componentHeight = panel.getSize().height;
		} else { 
			componentHeight = editorPane.getSize().height;
		}
			
		double pageHeight = pageFormat.getImageableHeight();

		// Make the image smaller.
		double scale = .5;

		// Content is drawn at half size, so the page count is ceil(0.5 × height / page height);
		// for example, a 3000-pixel component on a 648-point imageable height gives ceil(1500 /
		// 648) = 3 pages, indexes 0 to 2.
		if (pageIndex >= (int) Math.ceil(scale * componentHeight / pageHeight))
			return Printable.NO_SUCH_PAGE;

		// Move the origin to the imageable area of the page.
		Graphics2D g2d = (Graphics2D) g;
		g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

		// Shift to the part of the component for the current page.
		g2d.translate(0, -pageIndex * pageHeight);
		g2d.scale(scale, scale);
		// Finally, paint the image.
		if (this.moduleName.equals("ALL")) {
			this.panel.print(g2d);
		} else {
			editorPane.print(g2d);
		}
		return Printable.PAGE_EXISTS;
	}

	public String getAccessibleDescription() {
		return this.accessibleDescription;
	}
}
