/*
 * Builds and runs the main window of a front end that runs test scripts and shows device, report
 * and version pages. The window is a single frame with a swappable page area and, once startup
 * enumeration is done, a left column of navigation links. main() prepares system properties and
 * starts the agent behind QueryBean. It then builds the frame, checks the admin flag and a lock
 * file that blocks a second instance, shows the startup page, runs enumeration, and adds and shows
 * the main page. Pages are kept by name in pageMap: each link handler asks the PageFactory for a
 * page, registers it under a fixed name with addPage, calls showPage to display it, and announces
 * the change to a screen reader through LinkPanel.sayPage. Window closing goes through
 * ConsumerUIWindowListener, which waits for a running test to stop before the process exits.
 */
package com.melrobex.ui.consumer.gui;

import com.melrobex.common.gui.JImageLink;
import com.melrobex.common.gui.JMultipleLineLink;
import com.melrobex.common.gui.utility.ScreenReader;
import com.melrobex.common.gui.utility.SwingWorker;
import com.melrobex.common.log.Logger;
import com.melrobex.common.log.PcdrCategory;
import com.melrobex.common.utility.Msg;
import com.melrobex.common.utility.NullChecker;
import com.melrobex.common.utility.OperatingSystem;
import com.melrobex.ui.consumer.engine.CreateComponentCollection;
import com.melrobex.ui.consumer.engine.QueryBean;
import com.melrobex.ui.consumer.gui.common.ConsumerUIContentPane;
import com.melrobex.ui.consumer.gui.common.JScrollablePanel;
import com.melrobex.ui.consumer.gui.pages.AbstractTestRunningPage;
import com.melrobex.ui.consumer.gui.pages.PageFactory;
import com.melrobex.ui.consumer.gui.pages.linux.LinuxPageFactory;
import com.melrobex.ui.consumer.gui.pages.pcdoctor.PCDoctorPageFactory;
import com.melrobex.ui.consumer.gui.utility.ImageManager;
import com.melrobex.ui.consumer.gui.utility.VMArgumentsManager;
import com.melrobex.ui.consumer.gui.utility.WidgetFactory;
import com.melrobex.ui.consumer.gui.utility.WindowSize;
import com.melrobex.ui.consumer.gui.utility.WindowsUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileLock;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

/**
 * Frame created only through getInstance. The constructor builds the left panel but does not add
 * it to the window; main makes it visible only after enumeration has finished.
 */
public class ConsumerUI extends JFrame {

	/**
	 * Lazily set by getInstance. The exit link also reaches the frame through getInstance(), to
	 * use it as the parent of its dialog.
	 */
	private static ConsumerUI instance = null;

	/**
	 * Package-visible so the nested listener and link panel classes log to the same category.
	 */
	static final Logger CAT = PcdrCategory.getInstance(ConsumerUI.class.getName());

	/**
	 * Process exit codes passed to System.exit: 0 on a normal close, 1 when the error property is
	 * ADMIN, 2 when the lock file is already held, and 3 when enumeration reports BIOS locking or
	 * a missing dongle.
	 */
	private static final int NORMAL_EXIT = 0;

	private static final int NOT_ADMINISTRATOR = 1;

	private static final int ALREADY_RUNNING = 2;

	private static final int UNAUTHORIZED = 3;

	/**
	 * Mirrors whether leftPanel is in the content pane, so setLeftPanelViewable adds or removes it
	 * only when the requested state differs.
	 */
	private boolean isLeftPanelViewable = false;

	private JImageLink logo = null;

	private LinkPanel linkPanel = null;

	private JPanel leftPanel = null;

	/**
	 * Holds one page scroll pane at a time; showPage empties it before adding the next one.
	 */
	private JPanel pagePanel = null;

	/**
	 * Maps page name to JScrollablePanel. The same Hashtable is passed to the content pane in the
	 * constructor, so this field must not be reassigned. addPage with a name already present
	 * overwrites the entry, which is how device, script and information pages are swapped on each
	 * click.
	 */
	Map pageMap = null;

	/**
	 * Lock taken on the lock file in main. It stays null if the temp directory property is missing
	 * or if locking threw an IOException.
	 */
	private static FileLock fileLock = null;

	/**
	 * Name passed to the last showPage. The window listener compares it by identity with
	 * WAITING_PAGE and TEST_RUNNING_PAGE.
	 */
	private String currentPage = null;

	private JScrollPane currentScrollPane = null;

	/**
	 * Name shown before currentPage; read by showPreviousPage. It is null until showPage has run
	 * twice.
	 */
	private String previousPage = null;

	/**
	 * Holds one of the category codes AUDIO to SYSTEM. Device link clicks and sayDevicePage set
	 * it, and showPreviousPage uses it to announce the right device link again.
	 */
	int lastDevicePage = 0;

	/**
	 * Also called directly by the exit link with a null event, so the closing logic has one path.
	 */
	ConsumerUIWindowListener windowListener = null;

	/**
	 * Device category codes 0 to 5, passed to PageFactory.getDevicePage and matched in
	 * sayDevicePage. Any other value is ignored there.
	 */
	public static final int AUDIO = 0;

	public static final int STORAGE = 1;

	public static final int VIDEO = 2;

	public static final int OTHER = 3;

	public static final int COMMUNICATIONS = 4;

	public static final int SYSTEM = 5;

	/**
	 * Keys into pageMap. sayPage, showPreviousPage and the window listener compare page names with
	 * ==, so callers must pass these constants and not equal strings built at run time.
	 */
	public static final String START_PAGE = "start";

	public static final String MAIN_PAGE = "main";

	public static final String DEVICE_PAGE = "devices";

	public static final String SCRIPT_PAGE = "script";

	public static final String SYSTEM_INFORMATION_PAGE = "systeminformation";

	public static final String DEVICE_INFORMATION_PAGE = "deviceinformation";

	public static final String VERSION_INFORMATION_PAGE = "versioninformation";

	public static final String WAITING_PAGE = "waiting";

	public static final String CONFIRMATION_PAGE = "confirm";

	public static final String TEST_RUNNING_PAGE = "running";

	public static final String RESULTS_PAGE = "result";

	/**
	 * Computed once when the class loads. getServicePack runs at that point, so loading the class
	 * on a non-Linux system performs the registry lookup.
	 */
	public static final String VERSION = "1.05.011" + getServicePack();

	/**
	 * Shown in front of VERSION by getVersionNumber when the customer property is sc.
	 */
	public static final String VERSION_SERVICE_CENTER = "2.8";

	/**
	 * Sets up the page map and content pane, then the hidden left panel (logo above link panel),
	 * then the page panel. It registers the startup page under START_PAGE without showing it; main
	 * shows it after setVisible. The close operation is set to do nothing, so
	 * ConsumerUIWindowListener alone decides what a close request does.
	 */
	private ConsumerUI() {
		super(Msg.getString("title"));

		// Initialize the page map
		pageMap = new Hashtable();

		// Set the Content Pane to Consumer UI Content Pane
		setContentPane(new ConsumerUIContentPane((Hashtable) pageMap));

		// Set dynamic layout on the tool kit
		java.awt.Toolkit.getDefaultToolkit().setDynamicLayout(true);

		// GridBag column holding the logo in row 0 and the link panel in row 1.
		leftPanel = WidgetFactory.getPanel(null);

		leftPanel.setLayout(new GridBagLayout());

		// Customized vendor logo goes here
		logo = new JImageLink(ImageManager.getImage(ImageManager.LOGO));
		logo.setToolTipText(Msg.getString("ConsumerUI.homeToolTip"));
		// Logo click shows MAIN_PAGE. showPage throws IllegalArgumentException for an unregistered
		// name, and main registers MAIN_PAGE right after making this panel visible.
		logo.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					// change page
					showPage(MAIN_PAGE);
				}
			});

		// Logo anchored at the top, with 20 px of space above and below and no fill.
		leftPanel.add(
			logo,
			new GridBagConstraints(
				0,
				0,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.NORTH,
				GridBagConstraints.NONE,
				new Insets(20, 0, 20, 0),
				1,
				1));

		linkPanel = new LinkPanel(this);

		/*
		 * Keep the vertical scrollbar hidden during startup; main() restores
		 * VERTICAL_SCROLLBAR_AS_NEEDED once the initial enumeration is done.
		 */
		linkPanel.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

		// Weighty 1.0 with vertical fill lets the link panel take all height left under the logo.
		leftPanel.add(
			linkPanel,
			new GridBagConstraints(
				0,
				1,
				1,
				1,
				0.0,
				1.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.VERTICAL,
				new Insets(0, 0, 0, 0),
				0,
				0));

		// BorderLayout lets the single scroll pane added by showPage fill the page area.
		pagePanel = WidgetFactory.getPanel(null);
		pagePanel.setLayout(new BorderLayout());
		// Only registers the page; nothing is displayed in pagePanel until showPage(START_PAGE) in
		// main.
		addPage(getPageFactory().getStartupPage(), START_PAGE);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(pagePanel, BorderLayout.CENTER);

		pack();
		WindowSize.positionPrimaryWindow(this);
		setIconImage(ImageManager.getImage(ImageManager.PCDOCTOR).getImage());
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		// The listener keeps a reference to this frame so it can read currentPage and pageMap when
		// closing.
		windowListener = new ConsumerUIWindowListener(this);
		addWindowListener(windowListener);

                // Sets the frame's accessible name to a single space. main later names the root
                // pane after the startup page's accessible description.
                getAccessibleContext().setAccessibleName(" "); 
	}

	/**
	 * Synchronized lazy singleton. The first call builds the whole frame, and main makes that call
	 * only after the look and feel, agent start and locale setup.
	 */
	public static synchronized ConsumerUI getInstance() {
		if (instance == null)
			instance = new ConsumerUI();
		return (instance);
	}

	/**
	 * Reads the customer property, lower-cased. For sc it returns e.g. "2.8 (1.05.011)" when there
	 * is no service pack. Any other value, or no value, gives VERSION alone.
	 */
	public static String getVersionNumber() {
		if (System.getProperty("melrobex.customer") != null &&
			System.getProperty("melrobex.customer").toLowerCase().equals("sc")) {
			return VERSION_SERVICE_CENTER + " (" + VERSION + ")";	
		}
		return VERSION;
	}

	/**
	 * Non-Linux only: reads SPNo from the registry. A null, "0" or empty value gives no suffix.
	 * Otherwise the suffix is a space, the localized service-pack label, a space and the number;
	 * SPNo "2" appends " <label> 2" to the version. Linux always gets an empty suffix.
	 */
	private static String getServicePack() {
		if (!OperatingSystem.isLinux()) {
			String returnVal = "";
			String spNo =
				WindowsUtilities.getRegistryKeyValue(
					3,
					"SOFTWARE\\PC-Doctor\\PC-Doctor Consumer UI",
					"SPNo");
			if (spNo != null && !spNo.equals("0") && !spNo.equals("")) {
				returnVal = " " + Msg.getString("ConsumerUI.servicePack") + " " + spNo;
			}
			return returnVal;
		} else {
			return "";
		}
	}

	/**
	 * Adds leftPanel to the WEST side or removes it. A call with the state already in place does
	 * nothing, so the panel is never added twice.
	 */
	public void setLeftPanelViewable(boolean show) {
		if (show != isLeftPanelViewable) {
			if (show) {
				getContentPane().add(leftPanel, BorderLayout.WEST);
			} else {
				getContentPane().remove(leftPanel);
			}
			isLeftPanelViewable = show;
		}
	}

	/**
	 * LinkPanel.setEnabled also greys the section headings, disables the logo and records the
	 * results link state.
	 */
	public void setLeftPanelEnabled(boolean enable) {
		linkPanel.setEnabled(enable);
	}

	/**
	 * NullChecker rejects a null page or name before anything is stored. A duplicate name silently
	 * replaces the earlier page, and the page is not shown until showPage is called.
	 */
	public void addPage(JScrollablePanel scrollableComponent, String name)
		throws NullPointerException {
		NullChecker.check("page", scrollableComponent);
		NullChecker.check("pageName", name);

		pageMap.put(name, scrollableComponent);
	}

	/**
	 * Replaces the page area content with a new JScrollPane around the named page and records the
	 * page history. Layout, the page's pageShown callback and the scroll reset are deferred to the
	 * event queue. At the end it announces the page, for the page names that sayPage handles.
	 */
	public void showPage(final String pageName)
		throws NullPointerException, IllegalArgumentException {
		NullChecker.check("pageName", pageName);

		// The logo tooltip is saved and emptied here, then restored in the deferred Runnable after
		// layout, and only if it was non-empty.
		final String tip = logo.getToolTipText();
		logo.setToolTipText("");

		final JScrollablePanel page = (JScrollablePanel) pageMap.get(pageName);
		if (page == null) {
			throw new IllegalArgumentException(
				new StringBuffer("The page \"").append(pageName).append(
					"\" has not been added to the Consumer UI.").toString());
		}

		// Removes the previous page's scroll pane and clears focus, so focus does not stay on a
		// component of the page just taken off screen.
		pagePanel.removeAll();
		KeyboardFocusManager.getCurrentKeyboardFocusManager().clearGlobalFocusOwner();

		// A new scroll pane is built on every call, so scrollUp and scrollDown always work on
		// currentScrollPane. Arrow clicks move 25 px, and the scroll bars are kept out of the
		// focus order.
		final JScrollPane scrollPane = new JScrollPane(page);
		scrollPane.getVerticalScrollBar().setFocusable(false);
		scrollPane.getHorizontalScrollBar().setFocusable(false);
		scrollPane.getVerticalScrollBar().setUnitIncrement(25);
		scrollPane.setBorder(new EmptyBorder(0, 0, 0, 0));

		pagePanel.add(scrollPane);

		// Runs after the current event completes, so the page is revalidated and told it is shown
		// only after the swap above.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				pagePanel.revalidate();
				pagePanel.validate();
				pagePanel.repaint();

				page.revalidate();
				page.validate();
				page.repaint();
				page.pageShown();

				// Resets to the top-left, so a page shown again does not keep an old scroll
				// position.
				scrollPane.getVerticalScrollBar().setValue(0);
				scrollPane.getHorizontalScrollBar().setValue(0);
				if (tip != null && !tip.equals("")) {
					logo.setToolTipText(tip);
				}
			}
		});

		// Updated even when the same page is shown twice, in which case previousPage equals
		// currentPage.
		previousPage = currentPage;
		currentPage = pageName;
		currentScrollPane = scrollPane;

		// Only the main, system information, version information and results pages are announced
		// here; device and script pages are announced by their link handlers.
		sayPage(pageName, page);
	}

	/**
	 * Moves the current page's view up by scrollValue pixels, clamped at 0: y 40 with scrollValue
	 * 100 gives -60, which becomes 0. It needs showPage to have run once, because
	 * currentScrollPane starts as null.
	 */
	public void scrollUp(int scrollValue) {
		Point viewPosition = currentScrollPane.getViewport().getViewPosition();
		Point newPosition = new Point(viewPosition.x, viewPosition.y - scrollValue);
		if (newPosition.y < 0) {
			newPosition = new Point(viewPosition.x, 0);
		}
		currentScrollPane.getViewport().setViewPosition(newPosition);
	}

	/**
	 * Moves the view down, clamped to view height minus viewport height. With a 1000 px view, a
	 * 400 px viewport, y 550 and scrollValue 100, the new y of 650 exceeds 600 and is set to 600.
	 */
	public void scrollDown(int scrollValue) {
		Point viewPosition = currentScrollPane.getViewport().getViewPosition();
		Point newPosition = new Point(viewPosition.x, viewPosition.y + scrollValue);

		if (newPosition.y > currentScrollPane.getViewport().getView().getHeight() -
			currentScrollPane.getViewport().getHeight()) {

			newPosition = new Point(
						viewPosition.x,
						currentScrollPane.getViewport().getView().getHeight() -
						currentScrollPane.getViewport().getHeight());
		}
		currentScrollPane.getViewport().setViewPosition(newPosition);


	}
	
	/**
	 * Does nothing until some page has been replaced. After showPage swaps the history, a device
	 * page is announced again through lastDevicePage and the DEVICE_PAGE entry; any other page
	 * goes through sayPage again.
	 */
	public void showPreviousPage() {
		if (previousPage != null) {
			showPage(previousPage);

			if (currentPage == DEVICE_PAGE) {
				sayDevicePage(lastDevicePage, null);
			} else {
				sayPage(currentPage, (JScrollablePanel) pageMap.get(currentPage));
			}
		}
	}

	/**
	 * Picks the LinkPanel link that matches the page name and announces the page's accessible
	 * description through it. Names not listed here produce no announcement.
	 */
	private void sayPage(String pageName, final JScrollablePanel page) {
		if (pageName == MAIN_PAGE) {
			linkPanel.sayPage(linkPanel.home, page.getAccessibleDescription());
		} else if (pageName == SYSTEM_INFORMATION_PAGE) {
			linkPanel.sayPage(
				linkPanel.systemInformation,
				page.getAccessibleDescription());
		} else if (pageName == VERSION_INFORMATION_PAGE) {
			linkPanel.sayPage(
				linkPanel.versionInformation,
				page.getAccessibleDescription());
		} else if (pageName == RESULTS_PAGE) {
			// Deferred with invokeLater, so the announcement runs after the layout and pageShown
			// task that showPage queued earlier.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					linkPanel.sayPage(linkPanel.results,
						page.getAccessibleDescription());
				}
			});
		}
	}

	/**
	 * Records the category in the field, which the parameter of the same name shadows. With
	 * curPage null it uses the DEVICE_PAGE entry and throws IllegalArgumentException if there is
	 * none. A code outside 0 to 5 is still recorded but announces nothing.
	 */
	public void sayDevicePage(int lastDevicePage, JScrollablePanel curPage)
		throws IllegalArgumentException {
		this.lastDevicePage = lastDevicePage;
		JScrollablePanel page = curPage;
		if (page == null) {
			page = (JScrollablePanel) pageMap.get(DEVICE_PAGE);
			if (page == null) {
				throw new IllegalArgumentException("A device page has not been added to the Consumer UI.");
			}
		}
	
		switch (lastDevicePage) {
			case ConsumerUI.AUDIO :
				linkPanel.sayPage(linkPanel.audio, page.getAccessibleDescription());
				break;
			case ConsumerUI.STORAGE :
				linkPanel.sayPage(linkPanel.storage, page.getAccessibleDescription());
				break;
			case ConsumerUI.VIDEO :
				linkPanel.sayPage(linkPanel.video, page.getAccessibleDescription());
				break;
			case ConsumerUI.OTHER :
				linkPanel.sayPage(linkPanel.other, page.getAccessibleDescription());
				break;
			case ConsumerUI.COMMUNICATIONS :
				linkPanel.sayPage(linkPanel.communications, page.getAccessibleDescription());
				break;
			case ConsumerUI.SYSTEM :
				linkPanel.sayPage(linkPanel.system, page.getAccessibleDescription());
				break;
			default : // do nothing
		}
	}

	public int getLastDevicePage() {
		return lastDevicePage;
	}

	/**
	 * Chooses the page set from the customer property: linux in any case gives the Linux factory,
	 * and any other or missing value gives the default factory. It is called at each use, so the
	 * choice follows the property's current value.
	 */
	public static PageFactory getPageFactory() {
		if (System.getProperty("melrobex.customer") != null &&
			System.getProperty("melrobex.customer").equalsIgnoreCase("linux")) {
			return LinuxPageFactory.getInstance();
		}
		return PCDoctorPageFactory.getInstance();
	}

	/**
	 * Test definition file name: test2000.xml on Linux, test.xml elsewhere.
	 */
	public static String getTestXMLName() {
		return OperatingSystem.isLinux() ? "test2000.xml" : "test.xml";
	}

	/**
	 * Writes every system property to the log between BEGIN and END markers. main calls it first,
	 * so the values logged are the launch values.
	 */
	private static void logSystemProperties() {
		Enumeration keys = System.getProperties().keys();
		CAT.info("BEGIN SYSTEM PROPERTIES:");
		while (keys.hasMoreElements()) {
			String property				= (String) keys.nextElement();
			CAT.info(property + ": " + System.getProperty(property));
		}
		CAT.info("END SYSTEM PROPERTIES");
	}

	/**
	 * Normalizes the language property in two stages. First, an unset property becomes
	 * user.language_user.country, e.g. en_US, and any value other than system (any case) is logged
	 * as an error and replaced by system. Second, only when the value is system, it is replaced by
	 * the agent's system locale, and user.language and user.country are rewritten from that
	 * locale; with no agent locale, Locale.getDefault() is used. A value set in the first stage is
	 * not system, so in that case the agent locale is only logged.
	 */
	private static void setLanguageAndCountry() {
		if (System.getProperty("melrobex.language") == null) {
			CAT.info(
				"Setting melrobex.language to " +
					System.getProperty("user.language") +
					"_" +
					System.getProperty("user.country"));
			System.setProperty(
				"melrobex.language",
				System.getProperty("user.language")
					+ "_"
					+ System.getProperty("user.country"));
		} else if (!System.getProperty("melrobex.language").equalsIgnoreCase("system")) {
			CAT.error(
				"The only valid setting for melrobex.language is \"system\". Ignoring "
					+ System.getProperty("melrobex.language")
					+ ", setting to system");
			System.setProperty("melrobex.language", "system");
		}

		// Needs the agent started; main calls QueryBean.startAgent() just before this method.
		Locale systemLocale = QueryBean.getInstance().getAgent().getSystemLocale();
		CAT.info("System locale is " + systemLocale);
		if (System.getProperty("melrobex.language") != null &&
			System.getProperty("melrobex.language").equalsIgnoreCase("system")) {
			if (systemLocale != null) {
				CAT.info(
					"Changing melrobex.language to system locale " +
						systemLocale.toString());
				System.setProperty("melrobex.language", systemLocale.toString());
	
				// Splits at the first underscore: fr_CA sets user.language to fr and user.country
				// to CA. A locale without an underscore, such as fr, sets only user.language.
				if (systemLocale.toString().indexOf("_") != -1) {
					CAT.info(
						"Changing user.language to " +
							systemLocale.toString().substring(
								0,
								systemLocale.toString().indexOf("_")));
					CAT.info(
						"Changing user.country to " +
							systemLocale.toString().substring(
								systemLocale.toString().indexOf("_") + 1,
								systemLocale.toString().length()));
					System.setProperty(
						"user.language",
						systemLocale.toString().substring(
							0,
							systemLocale.toString().indexOf("_")));
					System.setProperty(
						"user.country",
						systemLocale.toString().substring(
							systemLocale.toString().indexOf("_") + 1,
							systemLocale.toString().length()));
				} else {
					CAT.info("Changing user.language to " + systemLocale.toString());
					System.setProperty("user.language", systemLocale.toString());
				}
			} else {
				CAT.warn(
					"Changing melrobex.language from null to user locale " +
						Locale.getDefault().toString());
				System.setProperty("melrobex.language", Locale.getDefault().toString());
			}
		}
	}

	/**
	 * Startup sequence, in order: log properties, default the home property, set the look and
	 * feel, show an optional customer warning, start the agent, set the locale, build the frame,
	 * check the admin flag, take the single-instance lock, show the startup page, run enumeration,
	 * then reveal the left panel and the main page. Each failing check exits with one of the codes
	 * above.
	 */
	public static void main(String[] args) {
		// Properties are logged before melrobex.home is defaulted, so the log shows the values
		// given at launch.
		logSystemProperties();
		// Defaults the home property to the working directory when the launcher did not set it.
		if (System.getProperty("melrobex.home") == null) {
			System.setProperty("melrobex.home", System.getProperty("user.dir"));
		}
		CAT.info("Version number: " + getVersionNumber());
		CAT.debug("Value of melrobex.home is: " + System.getProperty("melrobex.home"));
		
		try {
			// Set before getInstance, so every component of the frame is created under the system
			// look and feel. If setting it fails, Swing keeps its default look and feel.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception exc) {
			// do nothing
		}

		// For one specific customer value, a warning dialog appears before the agent starts.
		if (System.getProperty("melrobex.customer") != null &&
			System.getProperty("melrobex.customer").toLowerCase().equals("hp")) {
			JOptionPane.showMessageDialog(
				null,
				Msg.getString("ConsumerUI.closePrograms"),
				Msg.getString("title"),
				JOptionPane.WARNING_MESSAGE);
		}

		// Start the agent
		QueryBean.getInstance().startAgent();
	
		// Set the melrobex.language property to the system's language and
		// country values (at this time we only allow the system's language
		// and country to be used)
		setLanguageAndCountry();
	
		// Build the GUI
		final ConsumerUI ui = ConsumerUI.getInstance();

		// Begin initialization
		if (System.getProperty("melrobex.error") != null &&
			System.getProperty("melrobex.error").equals("ADMIN")) {
			// The frame is already built but not yet visible, so the process exits before any
			// window appears.
			CAT.fatal("User does not have administrative privileges.");
			JOptionPane.showMessageDialog(
				null,
				Msg.getString("ConsumerUI.notAdministrator"),
				Msg.getString("title"),
				JOptionPane.WARNING_MESSAGE);
			System.exit(NOT_ADMINISTRATOR);
		}

		// Make sure we are not already running
		String temp = System.getProperty("java.io.tmpdir");
		// Without a temp directory property the single-instance check is skipped entirely.
		if (temp != null) {
			try {
				// Every run uses the same fixed file name in the temp directory, so a second
				// process finds it locked.
				String lockFileName = temp + File.separator + "PCDR_CUI.lock";
				FileOutputStream out = new FileOutputStream(lockFileName);
				// FileChannel.tryLock returns null when another process holds the lock, which is
				// taken as another instance running. An IOException here is logged and startup
				// continues without the check.
				fileLock = out.getChannel().tryLock();
				if (fileLock == null) {
					CAT.fatal(
						"Attempted to run multiple instances. File "
							+ lockFileName
							+ " is locked");
					JOptionPane.showMessageDialog(
						null,
						Msg.getString("ConsumerUI.multipleInstances"),
						Msg.getString("title"),
						JOptionPane.WARNING_MESSAGE);
					System.exit(ALREADY_RUNNING);
				}
			} catch (IOException exc) {
				CAT.warn("Ignoring exception in multiple instances checking code. Allowing UI to open.", exc);
			}
		}
		// Shows the frame with only the page area, since the left panel is still hidden, and
		// displays the startup page.
		ui.setVisible(true);
		ui.showPage(ConsumerUI.START_PAGE);
		// Clears focus and moves it to the root pane, whose accessible name is set to the startup
		// page's description.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().clearGlobalFocusOwner();
		ui.getRootPane().getAccessibleContext().setAccessibleName(getPageFactory().getStartupPage().getAccessibleDescription());
		ui.getRootPane().grabFocus();
		ui.getRootPane().requestFocus();

		// Initialize enumeration; 5 means BIOS locking, 6 means a missing dongle
		int result = CreateComponentCollection.startEnumeration(
			ConsumerUI.getPageFactory().getStartupPage());
		// Any result other than 5 or 6 continues startup. On either of those two, the error dialog
		// is shown over the frame and the agent is closed before exiting with UNAUTHORIZED.
		if (result == 5) {
			// Display dialog
			JOptionPane.showMessageDialog(
				ui,
				Msg.getString("ConsumerUI.biosLocking"),
				Msg.getString("title"),
				JOptionPane.ERROR_MESSAGE);
			QueryBean.getInstance().getAgent().close();
			System.exit(UNAUTHORIZED);
		} else if (result == 6) {
			JOptionPane.showMessageDialog(
				ui,
				Msg.getString("ConsumerUI.dongleRequired"),
				Msg.getString("title"),
				JOptionPane.ERROR_MESSAGE);
			QueryBean.getInstance().getAgent().close();
			System.exit(UNAUTHORIZED);
		}
	
		// End initialization, resume building the Consumer UI
		ui.setLeftPanelViewable(true);
		// Recomputes the link panel size once the left panel has been added to the frame.
		ui.linkPanel.setPreferredSize();
		// MAIN_PAGE must be registered before showPage, which would otherwise throw
		// IllegalArgumentException.
		ui.addPage(getPageFactory().getInitialPage(), ConsumerUI.MAIN_PAGE);
		ui.showPage(ConsumerUI.MAIN_PAGE);
	
		// Reset the scrollbar policy for the LinkPanel after the initial test
		// has finished
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Queued after the layout task from showPage, so the scroll bar can appear only
				// once the main page is being shown.
				ui.linkPanel.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
			}
		});

		// Logs the locale code from the message file, which the help link also uses to pick its
		// help directory.
		CAT.info("Locale ISO from property file: " + Msg.getString("localeISO"));
	}

	/**
	 * Chooses the exit path from currentPage. On WAITING_PAGE the request is ignored, since an
	 * exit is already in progress. On a page other than TEST_RUNNING_PAGE the frame is disposed,
	 * the agent closed and the process exits with 0. During a test it shows the waiting page,
	 * updates the query state, and calls the running page's exit() in a SwingWorker, whose
	 * finished step closes the agent and exits. evt is never read, which lets the exit link pass
	 * null.
	 */
	static class ConsumerUIWindowListener extends WindowAdapter {
		final ConsumerUI consumerUI;

		private ConsumerUIWindowListener(ConsumerUI consumerUI) {
			this.consumerUI = consumerUI;
		}

		public void windowClosing(WindowEvent evt) {
			CAT.debug("Exiting from page: " + consumerUI.currentPage);

			// Identity comparison; it works because showPage stores the same constant strings that
			// are compared here.
			if (consumerUI.currentPage == WAITING_PAGE) {
				return;
			} else if (consumerUI.currentPage != TEST_RUNNING_PAGE) {
				consumerUI.dispose();
				QueryBean.getInstance().getAgent().close();
				System.exit(NORMAL_EXIT);
			} else { // currentPage == TEST_RUNNING_PAGE
				consumerUI.addPage(
					getPageFactory().getWaitingToExitPage(),
					WAITING_PAGE);
				consumerUI.showPage(WAITING_PAGE);
				QueryBean.getInstance().setState(3);
				SwingWorker worker = new SwingWorker() {
					public Object construct() {
						// Expects TEST_RUNNING_PAGE to be registered with an
						// AbstractTestRunningPage. exit() runs off the event thread, so the
						// waiting page stays responsive while the test stops.
						AbstractTestRunningPage testRunningPage =
							(AbstractTestRunningPage) consumerUI.pageMap.get(
								TEST_RUNNING_PAGE);
						testRunningPage.exit();
						return null;
					}
					public void finished() {
						QueryBean.getInstance().getAgent().close();
						System.exit(NORMAL_EXIT);
					}
				};
				worker.start();
			}
		}

	}

	/**
	 * Scrollable column of section headings and links. A section or link whose message text is
	 * empty is left out, so the message files decide which links exist. Fields for sections that
	 * are left out stay null, and getMinimumWidth, setEnabled and the enable helpers skip null
	 * ones.
	 */
	static class LinkPanel extends JScrollPane {

		private JLabel deviceCategories = null;

		private JLabel testScripts = null;

		private JLabel systemReports = null;

		private JLabel otherLinks = null;

		private JMultipleLineLink home = null;

		JMultipleLineLink audio = null;

		JMultipleLineLink storage = null;

		JMultipleLineLink video = null;

		JMultipleLineLink other = null;

		JMultipleLineLink communications = null;

		JMultipleLineLink system = null;

		JMultipleLineLink systemScript = null;

		JMultipleLineLink motherboardScript = null;

		JMultipleLineLink systemInformation = null;

		JMultipleLineLink results = null;

		JMultipleLineLink versionInformation = null;

		JMultipleLineLink help = null;

		private JMultipleLineLink exit = null;

		JMultipleLineLink allReports = null;

		JMultipleLineLink vgaReport = null;
		JMultipleLineLink ideReport = null;
		JMultipleLineLink smartReport = null;
		JMultipleLineLink pciReport = null;
		JMultipleLineLink pcmciaReport = null;
		JMultipleLineLink usbReport = null;
		JMultipleLineLink smbiosReport = null;
		JMultipleLineLink ieee1394Report = null;

		/**
		 * Report link clicked last when extended reports are on. Every report shares
		 * SYSTEM_INFORMATION_PAGE, so sayPage announces through this link instead of
		 * systemInformation.
		 */
		JMultipleLineLink lastSystemInformationLabel = null;
		javax.swing.JPanel panel = null;

		/**
		 * State of the results link saved by setEnabled(false); the report worker's finished step
		 * restores it.
		 */
		boolean resultsEnabled;
		final ConsumerUI consumerUI;

		/**
		 * Lays out a single GridBag column, incrementing row for each component added. The order
		 * is: home, device categories, test scripts, system reports, other links, exit, and a
		 * final filler that takes up the spare height.
		 */
		private LinkPanel(ConsumerUI consumerUI) {
			this.consumerUI = consumerUI;
			panel = WidgetFactory.getPanel(WidgetFactory.ColorType.SECONDARY);
			panel.setLayout(new GridBagLayout());
			getVerticalScrollBar().setFocusable(false);

			int row = 0;
			// Links are indented 6 px on the left and kept 26 px from the right edge.
			int leftInset = 6;
			int rightInset = leftInset + 20;
			if (!Msg.getString("ConsumerUI.home").equals("")) {
				home = WidgetFactory.getLinkLabel(Msg.getString("ConsumerUI.home"), null, null);
				home.setToolTipText(Msg.getString("ConsumerUI.homeToolTip"));
				home.addActionListener(
					new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							// change page
							consumerUI.showPage(MAIN_PAGE);
						}
					});
				panel.add(
					home,
					new GridBagConstraints(
						0,
						row++,
						1,
						1,
						1.0,
						0.0,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.HORIZONTAL,
						new Insets(15, leftInset, 15, rightInset),
						0,
						0));
			}

			// Inside this section a link whose own text is empty is still created, so its field is
			// non-null, but it is neither added nor given a listener.
			if (!Msg.getString("ConsumerUI.deviceCategories").equals("")) {
				deviceCategories =
					WidgetFactory.getLabel(
						Msg.getString("ConsumerUI.deviceCategories"),
						WidgetFactory.FontType.DEFAULT_BOLD,
						null);
				panel.add(
					deviceCategories,
					new GridBagConstraints(
						0,
						row++,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.NONE,
						new Insets(0, leftInset, 0, rightInset),
						0,
						0));

				audio = WidgetFactory.getLinkLabel(Msg.getString("audio"), null, null);
				storage = WidgetFactory.getLinkLabel(Msg.getString("storage"), null, null);
				video = WidgetFactory.getLinkLabel(Msg.getString("video"), null, null);
				other = WidgetFactory.getLinkLabel(Msg.getString("otherDevices"), null, null);
				communications = WidgetFactory.getLinkLabel(Msg.getString("communications"), null, null);
				system = WidgetFactory.getLinkLabel(Msg.getString("system"), null, null);
				audio.setToolTipText(Msg.getString("audioToolTip"));
				storage.setToolTipText(Msg.getString("storageToolTip"));
				video.setToolTipText(Msg.getString("videoToolTip"));
				other.setToolTipText(Msg.getString("otherDevicesToolTip"));
				communications.setToolTipText(Msg.getString("communicationsToolTip"));
				system.setToolTipText(Msg.getString("systemToolTip"));

				JMultipleLineLink[] buttons = {
					audio,
					storage,
					video,
					other,
					communications,
					system };

				for (int i = 0; i < buttons.length; i++) {
					if (!buttons[i].getText().equals("")) {
						panel.add(
							buttons[i],
							new GridBagConstraints(
								0,
								row++,
								1,
								1,
								1.0,
								0.0,
								GridBagConstraints.NORTHWEST,
								GridBagConstraints.HORIZONTAL,
								new Insets(0, leftInset, 0, rightInset),
								0,
								0));
						// One listener per link tells the source apart by identity. It records the
						// category on the frame, gets that category's page from the factory,
						// registers it as DEVICE_PAGE in place of any earlier one, shows it and
						// announces it through the clicked link.
						buttons[i].addActionListener(new ActionListener() {
						    public void actionPerformed(ActionEvent evt) {
							JScrollablePanel deviceInfoPage = null;
							if (evt.getSource() == audio) {
								consumerUI.lastDevicePage = AUDIO;
								deviceInfoPage = getPageFactory().getDevicePage(AUDIO);
							} else if (evt.getSource() == storage) {
								consumerUI.lastDevicePage = STORAGE;
								deviceInfoPage = getPageFactory().getDevicePage(STORAGE);
							} else if (evt.getSource() == video) {
								consumerUI.lastDevicePage = VIDEO;
								deviceInfoPage = getPageFactory().getDevicePage(VIDEO);
							} else if (evt.getSource() == other) {
								consumerUI.lastDevicePage = OTHER;
								deviceInfoPage = getPageFactory().getDevicePage(OTHER);
							} else if (evt.getSource() == communications) {
								consumerUI.lastDevicePage = COMMUNICATIONS;
								deviceInfoPage = getPageFactory().getDevicePage(COMMUNICATIONS);
							} else if (evt.getSource() == system) {
								consumerUI.lastDevicePage = SYSTEM;
								deviceInfoPage = getPageFactory().getDevicePage(SYSTEM);
							}
							consumerUI.addPage(deviceInfoPage, DEVICE_PAGE);
							consumerUI.showPage(DEVICE_PAGE);
							sayPage((JMultipleLineLink)evt.getSource(), deviceInfoPage.getAccessibleDescription());
						    }
						});
					}
				}

				// A blank label row leaves a gap between this section and the next.
				panel.add(new JLabel(" "), new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, leftInset, 0, 0), 0, 0));
			}

			if (!Msg.getString("ConsumerUI.testScripts").equals("")) {
				testScripts = WidgetFactory.getLabel(Msg.getString("ConsumerUI.testScripts"), WidgetFactory.FontType.DEFAULT_BOLD, 
										null);
				panel.add(testScripts, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, 
								GridBagConstraints.NONE, new Insets(0, leftInset, 0, rightInset), 0, 0));

				systemScript = WidgetFactory.getLinkLabel(Msg.getString("ConsumerUI.systemTest"), null, null);
				motherboardScript = WidgetFactory.getLinkLabel(Msg.getString("ConsumerUI.motherboardTest"), null, null);
				systemScript.setToolTipText(Msg.getString("ConsumerUI.systemTestToolTip"));
				motherboardScript.setToolTipText(Msg.getString("ConsumerUI.motherboardTestToolTip"));

				JMultipleLineLink[] buttons = {
					systemScript, motherboardScript };

				for (int i = 0; i < buttons.length; i++) {
					if (!buttons[i].getText().equals("")) {
						panel.add(buttons[i], new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, 
									GridBagConstraints.HORIZONTAL, new Insets(0, leftInset, 0, rightInset), 0, 0));
						// Passes System or Motherboard to the factory and stores the result under
						// SCRIPT_PAGE, replacing the previous script page.
						buttons[i].addActionListener(	new ActionListener() {
										public void actionPerformed(ActionEvent evt) {
											JScrollablePanel nextPage = null;
											if (evt.getSource() == systemScript) {
												nextPage = getPageFactory().getTestConfirmationPage("System");
											} else if (evt.getSource() == motherboardScript) {
												nextPage = getPageFactory().getTestConfirmationPage("Motherboard");
										    	}
											consumerUI.addPage(nextPage, SCRIPT_PAGE);
											consumerUI.showPage(SCRIPT_PAGE);
											sayPage((JMultipleLineLink)evt.getSource(), nextPage.getAccessibleDescription());
										}
						});
					}
				}
				panel.add(new JLabel(" "), new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH,
											GridBagConstraints.NONE, new Insets(0, leftInset, 0, 0), 0, 0));
			}

			// The reports section appears when its heading text is non-empty and either the system
			// is neither Windows 9x nor NT, or the extended report option is on.
			if (	(!Msg.getString("ConsumerUI.systemReports").equals(""))
						&& ((!OperatingSystem.isWindows9x() && 
						 	!OperatingSystem.isWindowsNT()) 
							|| VMArgumentsManager.shouldUseThreePointZeroSystemInformation() )) {
				systemReports = WidgetFactory.getLabel(Msg.getString("ConsumerUI.systemReports"), WidgetFactory.FontType.DEFAULT_BOLD,
										null);
				panel.add(systemReports, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, 
									GridBagConstraints.NONE, new Insets(0, leftInset, 0, rightInset), 0, 0));

				systemInformation =
					WidgetFactory.getLinkLabel(Msg.getString("systemInformation"), null, null);
				systemInformation.setToolTipText(
					Msg.getString("ConsumerUI.systemInformationToolTip"));

				// With the option off there is a single link. With it on there are ten, in display
				// order: all reports, system information, SMBIOS, VGA, IDE, SMART, PCI, PCMCIA,
				// USB and 1394.
				JMultipleLineLink[] buttons = { systemInformation };
				if (VMArgumentsManager.shouldUseThreePointZeroSystemInformation()) {
					allReports =
						WidgetFactory.getLinkLabel(Msg.getString("ConsumerUI.allReports"), null, null);
					allReports.setToolTipText(Msg.getString("ConsumerUI.allReportsToolTip"));

					smbiosReport =
						WidgetFactory.getLinkLabel(
							Msg.getString("ConsumerUI.smbiosReport"),
							null, null);
					smbiosReport.setToolTipText(
						Msg.getString("ConsumerUI.smbiosReportToolTip"));

					vgaReport =
						WidgetFactory.getLinkLabel(
							Msg.getString("ConsumerUI.vgaReport"),
							null, null);
					vgaReport.setToolTipText(
						Msg.getString("ConsumerUI.vgaReportToolTip"));

					ideReport =
						WidgetFactory.getLinkLabel(
							Msg.getString("ConsumerUI.ideReport"),
							null, null);
					ideReport.setToolTipText(
						Msg.getString("ConsumerUI.ideReportToolTip"));

					smartReport =
						WidgetFactory.getLinkLabel(
							Msg.getString("ConsumerUI.smartReport"),
							null, null);
					smartReport.setToolTipText(
						Msg.getString("ConsumerUI.smartReportToolTip"));

					pciReport =
						WidgetFactory.getLinkLabel(
							Msg.getString("ConsumerUI.pciReport"),
							null, null);
					pciReport.setToolTipText(
						Msg.getString("ConsumerUI.pciReportToolTip"));

					pcmciaReport =
						WidgetFactory.getLinkLabel(
							Msg.getString("ConsumerUI.pcmciaReport"),
							null, null);
					pcmciaReport.setToolTipText(
						Msg.getString("ConsumerUI.pcmciaReportToolTip"));

					usbReport =
						WidgetFactory.getLinkLabel(
							Msg.getString("ConsumerUI.usbReport"),
							null, null);
					usbReport.setToolTipText(
						Msg.getString("ConsumerUI.usbReportToolTip"));

					ieee1394Report =
						WidgetFactory.getLinkLabel(
							Msg.getString("ConsumerUI.1394Report"),
							null, null);
					ieee1394Report.setToolTipText(
						Msg.getString("ConsumerUI.1394ReportToolTip"));

					buttons = new JMultipleLineLink[] {
						allReports,
						systemInformation,
						smbiosReport,
						vgaReport,
						ideReport,
						smartReport,
						pciReport,
						pcmciaReport,
						usbReport,
						ieee1394Report };
				}

				for (int i = 0; i < buttons.length; i++) {
					if (!buttons[i].getText().equals("")) {
						panel.add(
							buttons[i],
							new GridBagConstraints(
								0,
								row++,
								1,
								1,
								1.0,
								0.0,
								GridBagConstraints.NORTHWEST,
								GridBagConstraints.HORIZONTAL,
								new Insets(0, leftInset, 0, rightInset),
								0,
								0));
						// Without the extended option the page is built directly on the event
						// thread. With it, the frame and the links are disabled, a progress window
						// opens, and the page is built in a SwingWorker. The finished step closes
						// the window, shows the page and re-enables everything.
						buttons[i].addActionListener(
							new ActionListener() {
								public void actionPerformed(final ActionEvent evt) {
									if (!VMArgumentsManager.shouldUseThreePointZeroSystemInformation()) {
										JScrollablePanel nextPage = getPageFactory().getSystemInformationPage();
										consumerUI.addPage(nextPage, SYSTEM_INFORMATION_PAGE);
										consumerUI.showPage(
											SYSTEM_INFORMATION_PAGE);
									} else {
										// Busy animation here and auto
										// population
										consumerUI.setEnabled(false);
										// LinkPanel.setEnabled(false) saves the results link state
										// into resultsEnabled before disabling it; finished relies
										// on that saved value.
										setEnabled(false);
										final ProgressWindow window = new ProgressWindow(consumerUI, Msg.getString("ConsumerUI.collectingInformation"));
										window.setVisible(true);

										SwingWorker worker =
											new SwingWorker() {
													public Object construct() {
													 	JScrollablePanel nextPage = null;
														// Maps the clicked link to its report type and
														// remembers it in lastSystemInformationLabel for the
														// announcement made by sayPage.
														if (evt.getSource() == allReports) {
															nextPage =
																getPageFactory().getSystemInformationPage(PageFactory.ALL_INFORMATION);
															lastSystemInformationLabel = allReports;
														} else if (evt.getSource() == systemInformation) {
															nextPage =
																getPageFactory().getSystemInformationPage(PageFactory.SYSTEM_INFORMATION);
															lastSystemInformationLabel = systemInformation;
														} else if (evt.getSource() == vgaReport) {
															nextPage =
																getPageFactory().getSystemInformationPage(PageFactory.VGA_INFORMATION);
															lastSystemInformationLabel = vgaReport;
														} else if (evt.getSource() == ideReport) {
															nextPage =
																getPageFactory().getSystemInformationPage(PageFactory.IDE_INFORMATION);
															lastSystemInformationLabel = ideReport;
														} else if (evt.getSource() == smartReport) {
															nextPage =
																getPageFactory().getSystemInformationPage(PageFactory.SMART_INFORMATION);
															lastSystemInformationLabel = smartReport;
														} else if (evt.getSource() == pciReport) {
															nextPage =
																getPageFactory().getSystemInformationPage(PageFactory.PCI_INFORMATION);
															lastSystemInformationLabel = pciReport;
														} else if (evt.getSource() == pcmciaReport) {
															nextPage =
																getPageFactory().getSystemInformationPage(PageFactory.PCMCIA_INFORMATION);
															lastSystemInformationLabel = pcmciaReport;
														} else if (evt.getSource() == usbReport) {
															nextPage =
																getPageFactory().getSystemInformationPage(PageFactory.USB_INFORMATION);
															lastSystemInformationLabel = usbReport;
														} else if (evt.getSource() == smbiosReport) {
															nextPage =
																getPageFactory().getSystemInformationPage(PageFactory.SMBIOS_INFORMATION);
															lastSystemInformationLabel = smbiosReport;
														} else if (evt.getSource() == ieee1394Report) {
															nextPage =
																getPageFactory().getSystemInformationPage(PageFactory.IEEE_1394_INFORMATION);
															lastSystemInformationLabel = ieee1394Report;
														}
														return(nextPage);
													}
													public void finished() {
														window.dispose();
														consumerUI.addPage(
															(JScrollablePanel)
																this.get(),
															ConsumerUI.SYSTEM_INFORMATION_PAGE);
														consumerUI.showPage(
															ConsumerUI.SYSTEM_INFORMATION_PAGE);
														consumerUI.setEnabled(true);
														setEnabled(true);
														// Put back after setEnabled(true), which would
														// otherwise leave the results link enabled even if
														// it was disabled before the report started.
														results.setEnabled(resultsEnabled);
													}
												};
										worker.start();
									}
								}
							});
					}
				}

				panel.add(
					new JLabel(" "),
					new GridBagConstraints(
						0,
						row++,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.NORTH,
						GridBagConstraints.NONE,
						new Insets(0, leftInset, 0, 0),
						0,
						0));
			}

			// Results starts disabled, and clicking it shows RESULTS_PAGE without registering it,
			// so that page must already be in pageMap. On Linux the version information link is
			// created but not added.
			if (!Msg.getString("ConsumerUI.other").equals("")) {
				otherLinks =
					WidgetFactory.getLabel(Msg.getString("ConsumerUI.other"), WidgetFactory.FontType.DEFAULT_BOLD,
							null);
				panel.add(
					otherLinks,
					new GridBagConstraints(
						0,
						row++,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.NONE,
						new Insets(0, leftInset, 0, rightInset),
						0,
						0));

				results = WidgetFactory.getLinkLabel(Msg.getString("results"), null, null);
				results.setToolTipText(Msg.getString("ConsumerUI.resultsToolTip"));
				results.setEnabled(false);

				versionInformation =
					WidgetFactory.getLinkLabel(
						Msg.getString("ConsumerUI.versionInformation"),
						null, null);
				versionInformation.setToolTipText(
					Msg.getString("ConsumerUI.versionInformationToolTip"));
				help =
					WidgetFactory.getLinkLabel(Msg.getString("ConsumerUI.helpLabel"), null, null);
				help.setToolTipText(Msg.getString("ConsumerUI.helpLabelToolTip"));

				JMultipleLineLink[] buttons = { results, versionInformation, help };
				if (OperatingSystem.isLinux()) {
					JMultipleLineLink[] newButtons = { results, help };
					buttons = newButtons;
				}
				for (int i = 0; i < buttons.length; i++) {
					if (!buttons[i].getText().equals("")) {
						panel.add(
							buttons[i],
							new GridBagConstraints(
								0,
								row++,
								1,
								1,
								1.0,
								0.0,
								GridBagConstraints.NORTHWEST,
								GridBagConstraints.HORIZONTAL,
								new Insets(0, leftInset, 0, rightInset),
								0,
								0));
						buttons[i].addActionListener(
							new ActionListener() {
								public void actionPerformed(ActionEvent evt) {
									if (evt.getSource() == results) {
										consumerUI.showPage(RESULTS_PAGE);
									} else if (evt.getSource() == versionInformation) {
										JScrollablePanel nextPage = getPageFactory().getVersionInformationPage();
										consumerUI.addPage(nextPage, VERSION_INFORMATION_PAGE);
										consumerUI.showPage(VERSION_INFORMATION_PAGE);
									} else if (evt.getSource() == help) {
										// With use.old.help set to true (any case), the built-in
										// help window opens. Otherwise the help directory is
										// chosen from the locale code, with every zh_ locale
										// mapped to zh_tw, and the page is opened with an external
										// browser run through Runtime.exec.
										if ((System.getProperty("use.old.help") != null)
											&& (System.getProperty("use.old.help").toLowerCase().equals("true"))) {
											HelpWindow.getInstance(0).setVisible(true);
										} else {
											try {
												String htmlHelp = Msg.getString("localeISO");
												if  (htmlHelp.startsWith("zh_")) {
													htmlHelp = "zh_tw";  // no zh_cn
												}
												// Relative paths resolve against the working
												// directory. An IOException from getCanonicalFile or
												// exec is logged, and nothing opens.
												File helpFile = new File("Java\\Native Help\\"+htmlHelp+"\\PC-Doctor_for_Windows.htm");
												Runtime.getRuntime().exec("Java\\Native Help\\" + "PCDrBrowser.exe "+helpFile.getCanonicalFile());
											} catch(IOException exc) {
												CAT.error(exc);
										    	}
									    	}
									}
								}
					    		});
					}
				}

				panel.add(
					new JLabel(" "),
					new GridBagConstraints(
						0,
						row++,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.NORTH,
						GridBagConstraints.NONE,
						new Insets(0, leftInset, 0, 0),
						0,
						0));
			}

			if (!Msg.getString("ConsumerUI.exit").equals("")) {
				exit = WidgetFactory.getLinkLabel(Msg.getString("ConsumerUI.exit"), null, null);
				exit.setToolTipText(Msg.getString("ConsumerUI.exitToolTip"));

				panel.add(
					exit,
					new GridBagConstraints(
						0,
						row++,
						1,
						1,
						1.0,
						0.0,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.HORIZONTAL,
						new Insets(0, leftInset, 0, rightInset),
						0,
						0));
				exit.addActionListener(
					new ActionListener() {
						public void actionPerformed(ActionEvent evt) {

							((JComponent) evt.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

							// Create confirmation dlg
							Object options[]	 = { Msg.getString("yes"), Msg.getString("no") };

							// showOptionDialog returns the index of the chosen option, so yes
							// (index 0) matches YES_OPTION. Closing the dialog returns
							// CLOSED_OPTION, and nothing happens.
							int choice = JOptionPane.showOptionDialog(
								ConsumerUI.getInstance(),
								Msg.getString("ConsumerUI.exitConfirmation"),
								Msg.getString("title"),
								JOptionPane.YES_NO_OPTION,
								JOptionPane.QUESTION_MESSAGE,
								null,
								options,
								options[0]);

							// Uses the same path as closing the window, so exiting during a test
							// also waits for the test to stop.
							if (choice == JOptionPane.YES_OPTION) {
								// do the exit logic here
								consumerUI.windowListener.windowClosing(null);
							}
						}
					});
			}

			// The filler row has weight 1.0 in both directions and fills both ways, pushing every
			// link to the top and leaving 15 px at the bottom.
			panel.add(
				new JLabel(" "),
				new GridBagConstraints(
					0,
					row++,
					1,
					1,
					1.0,
					1.0,
					GridBagConstraints.NORTH,
					GridBagConstraints.BOTH,
					new Insets(0, leftInset, 15, 0),
					0,
					0));

			getVerticalScrollBar().setUnitIncrement(25);
			// Horizontal scrolling is turned off; the width comes from setPreferredSize instead.
			setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			setBorder(new EmptyBorder(0, 0, 0, 0));

			// Sized before the panel goes into the viewport; the height is read directly from
			// panel.getPreferredSize().
			setPreferredSize();
			getViewport().add(panel);
		}

		/**
		 * Width is the widest link text plus 70, plus whatever is needed to lift text narrower
		 * than 70 up to 70, so the total is at least 140. Widest 50 gives 50+70+20 = 140; widest
		 * 120 gives 190. Height is the panel's preferred height. Minimum, maximum and preferred
		 * sizes are set to the same value.
		 */
		final void setPreferredSize() {
			final int w = 70;
			int extraWidth = 0;
			if (getMinimumWidth() < w) {
				extraWidth += (w - getMinimumWidth());
			}

			setMinimumSize(
				new Dimension(
					getMinimumWidth() + w + extraWidth,
					panel.getPreferredSize().height));
			setMaximumSize(
				new Dimension(
					getMinimumWidth() + w + extraWidth,
					panel.getPreferredSize().height));
			setPreferredSize(
				new Dimension(
					getMinimumWidth() + w + extraWidth,
					panel.getPreferredSize().height));
		}

		/**
		 * Largest preferred width of a new plain JLabel holding each non-null link's text. Each
		 * width is measured on that JLabel, not on the link itself. Headings are not measured.
		 */
		private int getMinimumWidth() {
			int minWidth = 0;
			if (home != null) {
				minWidth = Math.max(minWidth, new JLabel(home.getText()).getPreferredSize().width);
			}
			if (audio != null) {
				minWidth = Math.max(minWidth, new JLabel(audio.getText()).getPreferredSize().width);
			}
			if (storage != null) {
				minWidth = Math.max(minWidth, new JLabel(storage.getText()).getPreferredSize().width);
			}
			if (video != null) {
				minWidth = Math.max(minWidth, new JLabel(video.getText()).getPreferredSize().width);
			}
			if (other != null) {
				minWidth = Math.max(minWidth, new JLabel(other.getText()).getPreferredSize().width);
			}
			if (communications != null) {
				minWidth = Math.max(minWidth, new JLabel(communications.getText()).getPreferredSize().width);
			}
			if (system != null) {
				minWidth = Math.max(minWidth, new JLabel(system.getText()).getPreferredSize().width);
			}
			if (systemScript != null) {
				minWidth = Math.max(minWidth, new JLabel(systemScript.getText()).getPreferredSize().width);
			}
			if (motherboardScript != null) {
				minWidth = Math.max(minWidth, new JLabel(motherboardScript.getText()).getPreferredSize().width);
			}
			if (systemInformation != null) {
				minWidth = Math.max(minWidth, new JLabel(systemInformation.getText()).getPreferredSize().width);
			}
			if (results != null) {
				minWidth = Math.max(minWidth, new JLabel(results.getText()).getPreferredSize().width);
			}
			if (versionInformation != null) {
				minWidth = Math.max(minWidth, new JLabel(versionInformation.getText()).getPreferredSize().width);
			}
			if (help != null) {
				minWidth = Math.max(minWidth, new JLabel(help.getText()).getPreferredSize().width);
			}
			if (exit != null) {
				minWidth = Math.max(minWidth, new JLabel(exit.getText()).getPreferredSize().width);
			}
			if (allReports != null) {
				minWidth = Math.max(minWidth, new JLabel(allReports.getText()).getPreferredSize().width);
			}
			if (vgaReport != null) {
				minWidth = Math.max(minWidth, new JLabel(vgaReport.getText()).getPreferredSize().width);
			}
			if (ideReport != null) {
				minWidth = Math.max(minWidth, new JLabel(ideReport.getText()).getPreferredSize().width);
			}
			if (smartReport != null) {
				minWidth = Math.max(minWidth, new JLabel(smartReport.getText()).getPreferredSize().width);
			}
			if (pciReport != null) {
				minWidth = Math.max(minWidth, new JLabel(pciReport.getText()).getPreferredSize().width);
			}
			if (pcmciaReport != null) {
				minWidth = Math.max(minWidth, new JLabel(pcmciaReport.getText()).getPreferredSize().width);
			}
			if (usbReport != null) {
				minWidth = Math.max(minWidth, new JLabel(usbReport.getText()).getPreferredSize().width);
			}
			if (smbiosReport != null) {
				minWidth = Math.max(minWidth, new JLabel(smbiosReport.getText()).getPreferredSize().width);
			}
			if (ieee1394Report != null) {
				minWidth = Math.max(minWidth, new JLabel(ieee1394Report.getText()).getPreferredSize().width);
			}

			return minWidth;
		}

		/**
		 * Announces pageName through the logo when it has focus and the home link is meant. For
		 * system information with extended reports on, it announces through the report link
		 * clicked last. Otherwise it uses the given link, with that link's text.
		 */
		final void sayPage(JMultipleLineLink link, String pageName) {
			// Announce through the logo when it holds the keyboard focus
			if(link == home && consumerUI.logo.hasFocus()){
				ScreenReader.say(consumerUI.logo, pageName, Msg.getString("ConsumerUI.homeToolTip"));
			}
			else if(link == systemInformation && VMArgumentsManager.shouldUseThreePointZeroSystemInformation()){
				ScreenReader.say(lastSystemInformationLabel, pageName, link.getText());
			}
			else{
				ScreenReader.say(link, pageName, link.getText());
			}
		}

		/**
		 * Overrides JScrollPane.setEnabled to switch each link and the logo, and to grey out three
		 * headings. The other-links heading and the exit link are not changed by this method.
		 */
		public void setEnabled(boolean enabled) {
			enableHeading(deviceCategories, enabled);
			enableHeading(testScripts, enabled);
			enableHeading(systemReports, enabled);
			enableLink(home, enabled);
			enableLink(audio, enabled);
			enableLink(storage, enabled);
			enableLink(video, enabled);
			enableLink(other, enabled);
			enableLink(communications, enabled);
			enableLink(system, enabled);
			enableLink(systemScript, enabled);
			enableLink(motherboardScript, enabled);
			enableLink(systemInformation, enabled);
			// Saved only when disabling, so a re-enable does not overwrite the stored state. This
			// needs the results link to exist.
			if (!enabled) {
				resultsEnabled = results.isEnabled();
			}
			enableLink(results, enabled);
			enableLink(versionInformation, enabled);
			enableLink(consumerUI.logo, enabled);
			enableLink(allReports, enabled);
			enableLink(vgaReport, enabled);
			enableLink(ideReport, enabled);
			enableLink(smartReport, enabled);
			enableLink(pciReport, enabled);
			enableLink(pcmciaReport, enabled);
			enableLink(usbReport, enabled);
			enableLink(smbiosReport, enabled);
			enableLink(ieee1394Report, enabled);

		}

		private void enableLink(JComponent c, boolean enabled) {
			if (c != null) {
				c.setEnabled(enabled);
			}
		}

		/**
		 * Headings are labels, not links, so they are greyed by changing their colour instead of
		 * being disabled.
		 */
		private void enableHeading(JLabel c, boolean enabled) {
			if (c != null) {
				if (enabled) {
					c.setForeground(WidgetFactory.ColorType.HEADING.getColor());
				} else {
					c.setForeground(Color.GRAY);
				}
				c.repaint();
			}
		}

		/**
		 * Also runs during JScrollPane construction, before panel is assigned, so the null check
		 * is needed. The resize is deferred so it measures with the new look and feel in place.
		 */
		public void updateUI() {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (panel != null) {
						setPreferredSize();
					}
				}
			});
			super.updateUI();
		}

	}

}
