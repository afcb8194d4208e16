package com.melrobex.ui.consumer.gui;

import com.melrobex.common.gui.JToolBarButton;
import com.melrobex.common.log.Logger;
import com.melrobex.common.log.PcdrCategory;
import com.melrobex.common.utility.Msg;
import com.melrobex.ui.consumer.gui.utility.ImageManager;
import com.melrobex.ui.consumer.gui.utility.WidgetFactory;
import com.melrobex.ui.consumer.gui.utility.WindowSize;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.WindowConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Singleton window showing the help pages: a table of contents on the left,
 * the selected page on the right, and back and forward buttons that walk
 * the pages shown so far.
 */
public class HelpWindow extends JFrame {

	private static final Logger CAT = PcdrCategory.getInstance(HelpWindow.class.getName());

	/** Folder of the help pages, under the working directory like the other runtime files. */
	private static final String HELP_FOLDER = System.getProperty("user.dir") + File.separator + "Java" + File.separator + "help" + File.separator;

	/**
	 * The table of contents, one entry per row: the Msg key of its title and its page. A row
	 * without a page starts a category, and the pages after it are its children. Topic numbers
	 * given to getInstance are indexes into this table.
	 */
	private static final String[][] CONTENTS = {
		{ "HelpWindow.welcome", "Welcome_to_PC-Doctor_for_Windows.htm" },
		{ "HelpWindow.accessibility", "Accessibility_Features_in_PC-Doctor_for_Windows.htm" },
		{ "HelpWindow.aboutHelp", "About_This_Help_File.htm" },
		{ "HelpWindow.systemInformation", "System_Information.htm" },
		{ "HelpWindow.testResults", "Test_Results.htm" },
		{ "audio", null },
		{ "HelpWindow.wav", "PCDrWav.htm" },
		{ "HelpWindow.microphone", "PCDrMicrophone.htm" },
		{ "storage", null },
		{ "HelpWindow.cardReader", "PCDrCardReader.htm" },
		{ "HelpWindow.cdDrive", "PCDrCDDrive.htm" },
		{ "HelpWindow.cdRw", "PCDrCdRw.htm" },
		{ "HelpWindow.dvdDrive", "PCDrDvdDrive.htm" },
		{ "HelpWindow.dvdMinusRw", "PCDrDVDMinusRW.htm" },
		{ "HelpWindow.dvdRam", "PCDrDvdRam.htm" },
		{ "HelpWindow.dvdRw", "PCDrDVDRW.htm" },
		{ "HelpWindow.floppy", "PCDrFloppy.htm" },
		{ "HelpWindow.hardDrive", "PCDrHardDrive.htm" },
		{ "HelpWindow.lsDrive", "PCDrLSDrive.htm" },
		{ "HelpWindow.smart", "PCDrSMART.htm" },
		{ "HelpWindow.tapeDrive", "PCDrTapeDrive.htm" },
		{ "HelpWindow.zipDrive", "PCDrZipDrive.htm" },
		{ "video", null },
		{ "HelpWindow.video2D3D", "PCDr2D3DVideo.htm" },
		{ "HelpWindow.monitor", "PCDrMonitor.htm" },
		{ "HelpWindow.avi", "PCDrAvi.htm" },
		{ "otherDevices", null },
		{ "HelpWindow.joystick", "PCDrJoystick.htm" },
		{ "HelpWindow.keyboard", "PCDrKeyboard.htm" },
		{ "HelpWindow.mouse", "PCDrMouse.htm" },
		{ "HelpWindow.pcCard", "PCDrPCCard.htm" },
		{ "HelpWindow.printer", "PCDrPrinter.htm" },
		{ "communications", null },
		{ "HelpWindow.network", "PCDrNetwork.htm" },
		{ "HelpWindow.modem", "PCDrModem.htm" },
		{ "system", null },
		{ "HelpWindow.ieee1394", "PCDr1394.htm" },
		{ "HelpWindow.cmos", "PCDrCMOS.htm" },
		{ "HelpWindow.cpu", "PCDrCPU.htm" },
		{ "HelpWindow.memory", "PCDrMemory.htm" },
		{ "HelpWindow.parallelPort", "PCDrParallelPort.htm" },
		{ "HelpWindow.pci", "PCDrPCI.htm" },
		{ "HelpWindow.scsi", "PCDrSCSI.htm" },
		{ "HelpWindow.systemBoard", "PCDrSystemBoard.htm" },
		{ "HelpWindow.serialPort", "PCDrSerialPort.htm" },
		{ "HelpWindow.usb", "PCDrUSB.htm" }
	};

	/** Stores the instance of the help window. */
	private static HelpWindow instance = null;

	/** The table of contents. */
	private JTree tocTree = null;

	/** Shows the current page. */
	private JEditorPane editorPane = null;

	/** File names of the pages shown, oldest first. */
	private ArrayList helpHistory = new ArrayList();

	/** Index in helpHistory of the page shown. */
	private int historyIndex = -1;

	/** Shows the previous page of the history. */
	private JToolBarButton backButton = null;

	/** Shows the next page of the history. */
	private JToolBarButton forwardButton = null;

	/**
	 * Construct a HelpWindow.
	 */
	private HelpWindow() {
		super(Msg.getString("HelpWindow.title"));
		getContentPane().setLayout(new GridBagLayout());
		// Closing disposes the frame but keeps it, with its history, for the next getInstance.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setIconImage(ImageManager.getImage(ImageManager.PCDOCTOR).getImage());
		// Closing gives the keyboard focus back to the main window; without a window manager
		// nothing else does, and the keys pressed there are lost.
		addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				ConsumerUI.getInstance().requestFocus();
			}
		});

		getContentPane().add(getToolBar(), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		String confPath = System.getProperty("user.dir") + File.separator + "Java" + File.separator + "conf" + File.separator;
		editorPane = WidgetFactory.getEditorPane(null, confPath + "DefaultStyles.css", confPath + "HighContrastStyles.css");
		editorPane.setEditable(false);

		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(getTocTree()), new JScrollPane(editorPane));
		getContentPane().add(splitPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * Get the singleton instance of the help window, showing the given topic. The window is
	 * packed and positioned when first created; the caller makes it visible.
	 *
	 * @param topic Row of the table of contents to show, e.g. 0 for the welcome page or 3 for
	 *   the system information page.
	 *
	 * @return The HelpWindow instance.
	 */
	public static synchronized HelpWindow getInstance(int topic) {
		if (instance == null) {
			instance = new HelpWindow();
			instance.pack();
			WindowSize.positionSecondaryWindow(ConsumerUI.getInstance(), instance);
		}
		instance.showPage(HELP_FOLDER + CONTENTS[topic][1]);

		return instance;
	}

	/**
	 * Build the toolbar with the back and forward buttons.
	 *
	 * @return JToolBar holding the buttons.
	 */
	private JToolBar getToolBar() {
		JToolBar retValue = WidgetFactory.getToolBar(null);
		retValue.setRollover(true);
		retValue.setFloatable(false);
		retValue.setLayout(new GridBagLayout());

		backButton = WidgetFactory.getToolBarButton(Msg.getString("HelpWindow.back"), ImageManager.getImage(ImageManager.BACK), null, null);
		backButton.setToolTipText(Msg.getString("HelpWindow.backToolTip"));
		backButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				historyIndex--;
				display();
			}
		});
		retValue.add(backButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(12, 6, 10, 0), 0, 0));

		forwardButton = WidgetFactory.getToolBarButton(Msg.getString("HelpWindow.forward"), ImageManager.getImage(ImageManager.FORWARD), null, null);
		forwardButton.setToolTipText(Msg.getString("HelpWindow.forwardToolTip"));
		forwardButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				historyIndex++;
				display();
			}
		});
		// The last button takes the spare width, so both stay at the left.
		retValue.add(forwardButton, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(12, 6, 10, 0), 0, 0));

		return retValue;
	}

	/**
	 * Build the table of contents from CONTENTS, fully expanded, with its root hidden.
	 *
	 * @return The tree, which selecting a row with a page makes show that page.
	 */
	private JTree getTocTree() {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode();
		DefaultMutableTreeNode category = null;
		for (int i = 0; i < CONTENTS.length; i++) {
			String fileName = CONTENTS[i][1] == null ? null : HELP_FOLDER + CONTENTS[i][1];
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(new HelpTopic(Msg.getString(CONTENTS[i][0]), fileName));
			if (fileName == null) {
				category = node;
				root.add(node);
			} else if (category == null) {
				root.add(node);
			} else {
				category.add(node);
			}
		}

		tocTree = WidgetFactory.getTree(root, null);
		tocTree.setRootVisible(false);
		tocTree.setShowsRootHandles(true);
		tocTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tocTree.setCellRenderer(new DefaultTreeCellRenderer() {
			public Color getBackgroundSelectionColor() {
				return WidgetFactory.ColorType.TREE_SELECTION.getColor();
			}
			public Color getBackgroundNonSelectionColor() {
				return tocTree.getBackground();
			}
		});
		// Expanding a row adds rows below it, so the count is read again on every pass.
		for (int row = 0; row < tocTree.getRowCount(); row++) {
			tocTree.expandRow(row);
		}
		tocTree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) tocTree.getLastSelectedPathComponent();
				if (node != null && ((HelpTopic) node.getUserObject()).fileName != null) {
					showPage(((HelpTopic) node.getUserObject()).fileName);
				}
			}
		});

		return tocTree;
	}

	/**
	 * Show a page and add it to the history, after dropping the pages ahead of the current one.
	 * Showing the page already shown changes nothing.
	 *
	 * @param fileName Path of the page.
	 */
	private void showPage(String fileName) {
		if (historyIndex >= 0 && helpHistory.get(historyIndex).equals(fileName)) {
			return;
		}
		while (helpHistory.size() > historyIndex + 1) {
			helpHistory.remove(helpHistory.size() - 1);
		}
		helpHistory.add(fileName);
		historyIndex++;
		display();
	}

	/**
	 * Show the page at historyIndex, select its row and update the buttons.
	 */
	private void display() {
		String fileName = (String) helpHistory.get(historyIndex);
		try {
			editorPane.setPage(new File(fileName).toURI().toURL());
		} catch (IOException e) {
			CAT.warn("The help page \"" + fileName + "\" could not be shown.", e);
		}

		// Selecting the row calls showPage, which returns at once as the page is already shown.
		Enumeration nodes = ((DefaultMutableTreeNode) tocTree.getModel().getRoot()).preorderEnumeration();
		while (nodes.hasMoreElements()) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
			if (node.getUserObject() != null && fileName.equals(((HelpTopic) node.getUserObject()).fileName)) {
				tocTree.setSelectionPath(new TreePath(node.getPath()));
				tocTree.scrollPathToVisible(new TreePath(node.getPath()));
			}
		}

		backButton.setEnabled(historyIndex > 0);
		forwardButton.setEnabled(historyIndex < helpHistory.size() - 1);
	}

	/**
	 * The user object of a table of contents node: its title and the path of its page, null on
	 * a category row.
	 */
	private static class HelpTopic {
		private String title = null;
		private String fileName = null;

		private HelpTopic(String title, String fileName) {
			this.title = title;
			this.fileName = fileName;
		}

		public String toString() {
			return title;
		}
	}
}
