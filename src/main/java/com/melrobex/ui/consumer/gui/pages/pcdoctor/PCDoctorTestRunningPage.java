/*
 * Runs diagnostic tests for one device or for one named test script, and shows their progress
 * until the results page replaces this page. One shared page object is reused: getInstance builds
 * it once, and each call's reload sets the run mode, resets the cancel flag and starts the tests
 * through DiagBean, recording in failed whether they started. monitorProgress must follow; it
 * prepares the labels and starts a Swing Timer whose TimerActionListener polls DiagBean for
 * percent and completion, updates the bar and a rounded time-left estimate, and on completion
 * switches to the results page. A background thread also watches for completion and drives the
 * listener itself if the Timer is still running, while the cancel button cancels through DiagBean
 * and shows the results page, with the canceled flag keeping the Timer path from showing it again.
 */
package com.melrobex.ui.consumer.gui.pages.pcdoctor;

import com.melrobex.common.gui.JMultipleLineLabel;
import com.melrobex.common.gui.utility.SwingWorker;
import com.melrobex.common.log.Logger;
import com.melrobex.common.log.PcdrCategory;
import com.melrobex.common.utility.Msg;
import com.melrobex.common.utility.NullChecker;
import com.melrobex.common.utility.OperatingSystem;
import com.melrobex.engine.api.exceptions.DongleRequiredException;
import com.melrobex.ui.consumer.engine.DiagBean;
import com.melrobex.ui.consumer.engine.QueryBean;
import com.melrobex.ui.consumer.gui.ConsumerUI;
import com.melrobex.ui.consumer.gui.pages.AbstractTestRunningPage;
import com.melrobex.ui.consumer.gui.utility.WidgetFactory;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Page shown while PC-Doctor tests are running.
 */
public class PCDoctorTestRunningPage extends AbstractTestRunningPage
{
    static final Logger CAT = PcdrCategory.getInstance(PCDoctorTestRunningPage.class.getName());

    /**
     * Path of the test filter loaded before each device run, built from the platform separator, so
     * it reads /Java/conf/filter.xml on Unix-like systems and \Java\conf\filter.xml on Windows.
     */
    private final static String FILTER_XML = new StringBuffer().append(File.separator).append("Java").append(File.separator).append("conf").append(File.separator).append("filter.xml").toString();

    /**
     * Milliseconds between progress polls, used both as the Timer period and as the sleep of the
     * completion watcher thread; the watcher's 600 ms wait after completion is twice this value.
     */
    private final static int INTERVAL = 300;

    /**
     * Single shared page, created lazily by the synchronized getInstance methods and reused for
     * every later run.
     */
    private static PCDoctorTestRunningPage instance = null;

    /**
     * Each widget is assigned once while the page is built, then only changed, mostly from
     * monitorProgress and the Timer listener.
     */
    private JMultipleLineLabel testingLabel      = null;
    private JMultipleLineLabel estimatedTimeLabel = null;
    private JProgressBar progressBar   = null;
    private JLabel cancelLabel  = null;
    private JButton cancelButton = null;

    /**
     * Set by the cancel button and reset by each reload; the completion handler in
     * TimerActionListener reads it so that a canceled run does not show the results page a second
     * time.
     */
    boolean canceled = false;
    private String deviceID = null;
    /**
     * Appended to the heading in device mode and passed to PCDoctorTestResultPage.getInstance when
     * the results page is built.
     */
    String deviceCaption = null;
    /**
     * Either "device" or "script", set by the matching reload; monitorProgress picks its heading
     * and widget layout from it.
     */
    private String runmode = null;
    private String scriptName = null;
    //while true, a time remaining/progressbar is shown and/or updated
    boolean hasProgressBar = true;
    /**
     * True when the last reload could not start any tests; monitorProgress then returns false
     * without starting its Timer.
     */
    private boolean failed = false;

    private PCDoctorTestRunningPage()
    {
        super();
        setLayout(new GridBagLayout());

        // Rows run top to bottom: heading, cancel hint, separator, progress panel, then an empty
        // panel whose weighty of 1.0 takes all spare height so the content stays at the top.
        int row = 0;
        // The heading stays empty until monitorProgress fills it for the current run.
        testingLabel  = WidgetFactory.getMultipleLineLabel("", WidgetFactory.FontType.HEADING, null);
        add(testingLabel, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(6, 12, 0, 12), 0, 0));

        // Starts with the stop hint; monitorProgress replaces it with a different hint for
        // interactive devices.
        cancelLabel = WidgetFactory.getLabel(Msg.getString("PCDoctorTestRunningPage.stopDescription"), null, WidgetFactory.ColorType.DEFAULT_TEXT);
        add(cancelLabel, new GridBagConstraints(0, row++, 1, 1, 0.0,  0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(7, 12, 0, 0), 0, 0));

        // The separator sits 15 pixels below the hint on Linux and 4 pixels elsewhere.
        int separatorTop = OperatingSystem.isLinux() ? 15 : 4;
        add(new JSeparator(), new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(separatorTop, 12, 0, 12), 0, 0));

        add(progressPanel(), new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(20, 12, 0, 12), 0, 0));

        add(WidgetFactory.getPanel(null), new GridBagConstraints(0, row++, 1, 1,
                1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(0, 0, 30, 0), 0, 0));
    }

    private JPanel progressPanel()
    {
        JPanel panel = WidgetFactory.getPanel(null);
        panel.setLayout(new GridBagLayout());

        // Empty columns 0 and 2 span all three rows with weightx 0.1 against 1.0 for the middle
        // column, so spare width is split 0.1 : 1.0 : 0.1 and the label, bar and button stay
        // centred.
        panel.add(WidgetFactory.getPanel(null), new GridBagConstraints(0, 0, 1, 3, 0.1, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        estimatedTimeLabel = WidgetFactory.getMultipleLineLabel("", null, null);

        panel.add(estimatedTimeLabel,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));

        progressBar = WidgetFactory.getProgressBar(null);
        progressBar.setStringPainted(true);

        // Keeps the cancel button's accessible description in step with the bar: every value
        // change formats the current percent into the accessiblePercent pattern. The listener
        // reads cancelButton, which is assigned further down, so the bar's value must not change
        // before that assignment.
        progressBar.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent ce)
            {
                Integer percentComplete = new Integer(progressBar.getValue());
                Object[] arguments = { percentComplete };
                String pattern = Msg.getString("PCDoctorTestRunningPage.accessiblePercent");
                String result = new MessageFormat(pattern).format(arguments);
                cancelButton.getAccessibleContext().setAccessibleDescription(result);
            }
        });
        panel.add(progressBar, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(6, 0, 0, 0), 0, 0));

        cancelButton = WidgetFactory.getButton(Msg.getString("PCDoctorTestRunningPage.cancelButton"), null, WidgetFactory.ColorType.CANCEL_BUTTON);
        // The accessible name becomes the accessibleTestRunning text, a space, then the button's
        // own accessible name.
        cancelButton.getAccessibleContext().setAccessibleName(
                new StringBuffer()
                .append(Msg.getString("PCDoctorTestRunningPage.accessibleTestRunning"))
                .append(" ")
                .append(cancelButton.getAccessibleContext().getAccessibleName()).toString());
        // Sets the first description directly, because the change listener fires only on later
        // value changes.
        Object[] arguments = { new Integer(progressBar.getValue()) };
        String pattern = Msg.getString("PCDoctorTestRunningPage.accessiblePercent");
        String result = new MessageFormat(pattern).format(arguments);
        cancelButton.getAccessibleContext().setAccessibleDescription(result);

        cancelButton.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // The wait cursor and disabling come first so a second press cannot start
                    // another cancel; the flag is set before cancel() so that a Timer tick seeing
                    // completion meanwhile skips its own redirect.
                    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    cancelButton.setEnabled(false);
                    canceled = true;
                    cancel();
                }
            }
        );
        panel.add(cancelButton, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(6, 0, 0, 0), 0, 0));

        panel.add(WidgetFactory.getPanel(null), new GridBagConstraints(2, 0, 1, 3, 0.1, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        return panel;
    }

    /**
     * Builds the page on first use and starts a device run on every call; reload may throw
     * NullPointerException for a null argument after the instance already exists.
     */
    protected synchronized static PCDoctorTestRunningPage getInstance(String deviceID, String deviceCaption)
    {
        if (instance == null)
        {
            instance = new PCDoctorTestRunningPage();
        }
        instance.reload(deviceID, deviceCaption);
        return instance;
    }

    /**
     * Same as the device form, but starts a named test script; only the script location and name
     * are checked for null, so deviceID and deviceCaption may be null.
     */
    protected synchronized static PCDoctorTestRunningPage getInstance(String testScriptLocation, String testScriptName, String deviceID, String deviceCaption, String options)
    {
        if (instance == null)
        {
            instance = new PCDoctorTestRunningPage();
        }
        instance.reload(testScriptLocation, testScriptName, deviceID, deviceCaption, options);
        return instance;
    }


    /**
     * Throws NullPointerException if either argument is null. Tests start only when the device has
     * associated test IDs. With an empty list nothing is started and failed is set, so
     * monitorProgress does not wait for a run.
     */
    private void reload(String deviceID, String deviceCaption) throws NullPointerException
    {
        NullChecker.check("deviceID", deviceID);
        NullChecker.check("deviceCaption", deviceCaption);

        // Per-run state is reset here because the same page object serves every run.
        runmode = "device";
        canceled = false;
        this.deviceID = deviceID;
        this.deviceCaption = deviceCaption;

        // Clears a wait cursor left over from an earlier cancel.
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        // DiagBean is wired to the current agent and QueryBean and given the filter before the
        // test IDs are fetched and run.
        DiagBean.getInstance().setAgent(QueryBean.getInstance().getAgent());
        DiagBean.getInstance().setQueryBean(QueryBean.getInstance());
        DiagBean.getInstance().loadFilter(FILTER_XML);
        Vector associatedTestIds = QueryBean.getInstance().getAssociatedTestIds(this.deviceID);
        try
        {
            if (!associatedTestIds.isEmpty())
            {
                CAT.info(new StringBuffer().append("Calling DiagBean.runTestsForDevice() with device ID: ").append(this.deviceID).toString());
                // A false return shows a could-not-start dialog and goes back to the main page;
                // the empty-list case sets failed without a dialog or a page change.
                if (!DiagBean.getInstance().runTestsForDevice(associatedTestIds, this.deviceID))
                {
                    CAT.error("Testing could not start because runTestsForDevice() failed.");
                    JOptionPane.showMessageDialog(ConsumerUI.getInstance(), Msg.getString("PCDoctorTestRunningPage.couldNotStart"));
                    ConsumerUI.getInstance().showPage("main");
                    failed = true;
                }
                else
                    failed = false;
            }
            else
                failed = true;
            // The left panel is disabled only for a started run; it is re-enabled when the results
            // page is shown, either on completion or after cancel.
            if (!failed)
            {
                ConsumerUI.getInstance().setLeftPanelEnabled(false);
            }
        }
        catch (DongleRequiredException dre)
        {
            // A missing dongle is handled like a failed start, but with its own message.
            CAT.error("Testing could not start due to a missing dongle.");
            JOptionPane.showMessageDialog(ConsumerUI.getInstance(), Msg.getString("PCDoctorTestRunningPage.dongleRequired"));
            ConsumerUI.getInstance().showPage("main");
            failed = true;
        }
    }

    /**
     * Script-mode counterpart: no filter is loaded, runScript sets up the script and runTest then
     * starts it, with the same failure handling as the device form.
     */
    private void reload(String testScriptLocation, String testScriptName, String deviceID, String deviceCaption, String options) throws NullPointerException
    {
        NullChecker.check("testScriptLocation", testScriptLocation);
        NullChecker.check("testScriptName", testScriptName);

        runmode = "script";
        canceled = false;
        this.scriptName = testScriptName;
        this.deviceID = deviceID;
        this.deviceCaption = deviceCaption;

        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        DiagBean.getInstance().setAgent(QueryBean.getInstance().getAgent());
        DiagBean.getInstance().setQueryBean(QueryBean.getInstance());
        CAT.info(new StringBuffer().append("Calling DiagBean.runScript() with script: \"").append(testScriptLocation).append("\", name: \"").append(scriptName).append("\", device ID: \"").append(this.deviceID).append("\", and options: \"").append(options).append("\"").toString());
        DiagBean.getInstance().runScript(testScriptLocation, this.scriptName, this.deviceID, options);
        try
        {
            if (!DiagBean.getInstance().runTest())
            {
                CAT.error("Testing could not start because runTest() failed.");
                JOptionPane.showMessageDialog(ConsumerUI.getInstance(), Msg.getString("PCDoctorTestRunningPage.couldNotStart"));
                ConsumerUI.getInstance().showPage("main");
                failed = true;
            }
            else
                failed = false;
            if (!failed)
            {
                ConsumerUI.getInstance().setLeftPanelEnabled(false);
            }
        }
        catch (DongleRequiredException dre)
        {
            CAT.error("Testing could not start due to a missing dongle.");
            JOptionPane.showMessageDialog(ConsumerUI.getInstance(), Msg.getString("PCDoctorTestRunningPage.dongleRequired"));
            ConsumerUI.getInstance().showPage("main");
            failed = true;
        }
    }

    public void pageShown()
    {
    }


    public String getAccessibleDescription()
    {
        return "";
    }

    /**
     * Must follow a reload. Resets the widgets for a new run, chooses between the full progress
     * display and the interactive-device display, starts the Timer and the completion watcher, and
     * returns true; it returns false with nothing started when the reload failed.
     */
    public boolean monitorProgress()
    {
        CAT.debug("Entering monitorProgress().");
        // do not go any further if test did not start properly
        if (failed)
        {
            CAT.debug("Starting tests failed.");
            return false;
        }

        // Device runs show the testing text plus the caption, and script runs show the running
        // text, the text found under scriptName as a message key, and the tests text; each piece
        // is trimmed and joined with single spaces.
        if (runmode == "device")
        {
            if (deviceCaption != null)
                testingLabel.setText(new StringBuffer().append(Msg.getString("PCDoctorTestRunningPage.testing").trim()).append(" ").append(deviceCaption).append("...").toString());
            else
                testingLabel.setText(new StringBuffer().append(Msg.getString("PCDoctorTestRunningPage.testing").trim()).append("...").toString());
        }
        else if (runmode == "script")
        {
            testingLabel.setText(new StringBuffer().append(Msg.getString("PCDoctorTestRunningPage.running").trim()).append(" ").append(Msg.getString(scriptName).trim()).append(" ").append(Msg.getString("PCDoctorTestRunningPage.tests").trim()).append("...").toString());
        }
        // Until the first estimate arrives, the time-left line shows the calculating text.
        Object[] args = { Msg.getString("PCDoctorTestRunningPage.calculating") };
        String msg = MessageFormat.format(Msg.getString("PCDoctorTestRunningPage.timeLeft"), args);
        estimatedTimeLabel.setText(msg);
        progressBar.setValue(0);
        progressBar.setVisible(true);
        cancelButton.setEnabled(true);

        // Four device kinds, matched by friendly name ignoring case, get no bar, button or
        // estimate; with hasProgressBar false the Timer skips its estimate and the pause before
        // the results page. Video gets its own hint text and the other three share the interactive
        // one.
        if (runmode.equals("device"))
        {
            String friendlyName = QueryBean.getInstance().getDeviceFriendlyName(deviceID);
            if (friendlyName.equalsIgnoreCase("Audio Device") ||
                friendlyName.equalsIgnoreCase("Video Device") ||
                friendlyName.equalsIgnoreCase("Input Device") ||
                friendlyName.equalsIgnoreCase("Printer"))
            {
                hasProgressBar = false;
                progressBar.setVisible(false);
                cancelButton.setVisible(false);

                estimatedTimeLabel.setVisible(false);
                if (friendlyName.equalsIgnoreCase("Video Device"))
                    cancelLabel.setText(Msg.getString("PCDoctorTestRunningPage.descriptionVideo"));
                else
                    cancelLabel.setText(Msg.getString("PCDoctorTestRunningPage.descriptionInteractive"));
            }
            else
            {
                // Every other device gets the full display back, which matters because the page is
                // reused after an interactive run has hidden it.
                hasProgressBar = true;
                progressBar.setVisible(true);
                cancelButton.setVisible(true);
                estimatedTimeLabel.setVisible(true);
                cancelLabel.setText(Msg.getString("PCDoctorTestRunningPage.stopDescription"));
            }
        }
        //test scripts always get a progressbar and a time remaining estimation
        else
        {
            hasProgressBar = true;
            progressBar.setVisible(true);
            cancelButton.setVisible(true);
            estimatedTimeLabel.setVisible(true);
            cancelLabel.setText(Msg.getString("PCDoctorTestRunningPage.stopDescription"));
        }
        // The start time is taken here, so every estimate measures from when monitoring began, not
        // from when reload started the tests.
        TimerActionListener taListener = new TimerActionListener(new Date());

        final Timer t = new Timer(INTERVAL, taListener);
        // The first tick comes after 50 ms, then one every 300 ms on the event thread.
        t.setInitialDelay(50);
        t.start();
        // watches for completion in case the timer misses it
        new Thread()
        {
            public void run()
            {
                // Polls every INTERVAL until completion, then queues one check and ends.
                while (true)
                {
                    if (DiagBean.getInstance().isComplete())
                    {
                        CAT.debug("RTC hack: isComplete() is true");
                        // Waits two timer intervals so the Timer normally notices completion
                        // itself. The listener is driven from here only if the Timer is still
                        // running after that, checked on the event thread, where its ticks run.
                        try { sleep(600); } catch (Exception e) { CAT.warn("RTC hack: sleep() interrupted.", e); }
                        SwingUtilities.invokeLater(new Runnable()
                        {
                            public void run()
                            {
                                if (t.isRunning())
                                {
                                    CAT.debug("RTC hack: t is running.");
                                    t.stop();
                                    // Passing null tells actionPerformed that there is no Timer
                                    // source to stop; the Timer was stopped just above.
                                    taListener.actionPerformed(null);
                                }
                            }
                        });
                        break;
                    }
                    try { sleep(INTERVAL); } catch (Exception e) { CAT.warn("RTC hack: sleep() interrupted.", e); }
                }
            }
        }.start();

        CAT.debug("Returning from monitorProgress().");

        // The focus request is queued on the event thread, so it runs after the current event has
        // been handled.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                cancelButton.requestFocus();
            }
        });

        return true;
    }

    /**
     * Cancels on the calling thread, without the page change, cursor or canceled flag that the
     * button's cancel() path sets.
     */
    public void exit()
    {
        CAT.info("In exit(), before DiagBean.cancel()");
        DiagBean.getInstance().cancel();
    }

    /**
     * construct holds the blocking DiagBean.cancel() call, and finished, run once it returns,
     * shows a fresh results page for the caption and re-enables the left panel.
     */
    private void cancel()
    {
        new SwingWorker ()
                {
                    public Object construct()
                    {
                        CAT.info("Cancelling test. Before DiagBean.cancel()");
                        DiagBean.getInstance().cancel();
                        return null;
                    }

                    public void finished()
                    {
                        CAT.debug("After DiagBean.cancel()");
                        CAT.debug("About to redirect to test results due to cancellation.");
                        //redirect to results page instead of main
                        ConsumerUI.getInstance().addPage(PCDoctorTestResultPage.getInstance(deviceCaption), "result");
                        ConsumerUI.getInstance().showPage("result");
                        ConsumerUI.getInstance().setLeftPanelEnabled(true);
                    }
                }.start();
    }

    /**
     * Called by each Timer tick, and by that run's completion watcher with a null event; estimates
     * time left from elapsed time and percent done, and hands over to the results page on
     * completion.
     */
    class TimerActionListener implements ActionListener
    {
        private Date startTime = null;
        private int previousPercent = 0;
        /**
         * Last estimate in milliseconds; it keeps its previous value on ticks that produce no new
         * estimate, and 0 shows the calculating text.
         */
        private long remainingTime = 0;

        private TimerActionListener(Date startTime)
        {
            this.startTime = startTime;
        }

        /**
         * Whole seconds of a millisecond span, for example 20,999 gives 20.
         */
        private int seconds(long time)
        {
            return (int) time / 1000;
        }

        public void actionPerformed(ActionEvent event)
        {
            int percentComplete = 0;

            // Both values are read once per tick and reused for the bar, the estimate and the
            // completion handling below.
            boolean isComplete = DiagBean.getInstance().isComplete();
            percentComplete = DiagBean.getInstance().getPercentComplete();

            CAT.debug(new StringBuffer().append("percentComplete: ").append(percentComplete).append(" isComplete: ").append(isComplete).toString());

            // if displaying a progressbar and time remaining
            if (hasProgressBar)
            {
                Date presentTime = new Date();
                long duration = presentTime.getTime() - startTime.getTime();

                // to try to protect against time resets.
                if (duration < 0)
                {
                    duration = 0;
                }

                // With progress reported, the total time is scaled from the elapsed time: after
                // 30,000 ms at 25 percent, (30000 / 25) * 100 - 30000 gives 90,000 ms left. The
                // division is integer, so it truncates before the multiply.
                if (percentComplete != 0)
                {
                    previousPercent = percentComplete;
                    remainingTime = ((duration / percentComplete) * 100) - duration;
                }
                //if no progress reported after 20 seconds, start estimating how long we'll be
                else if (seconds(duration) >= 20)
                {
                    // With no progress after 20 s, this assumes percent done equals elapsed
                    // seconds divided by 100, so at 20,000 ms it treats 0.2 percent as done: 20000
                    // / 0.2 * 100 - 20000 gives 9,980,000 ms, shown as 2 hours. The assumed total
                    // stays near 10,000,000 ms, so the estimate falls as time passes.
                    remainingTime = ((int)
                                  ((float) duration / (float)
                                   ((.20 * seconds(duration) / 20)) * 100.0F)) - duration;
                }

                // On completion the bar is forced to 100, even when the last reported percent is
                // lower.
                if (isComplete)
                {
                    progressBar.setValue(100);
                }
                else
                {
                    progressBar.setValue(percentComplete);
                }
                // Splits the milliseconds into parts: 90,000 ms gives 0 hours, 1 minute and 30
                // seconds.
                int hours = (int) ((remainingTime / 1000.0) / 3600);
                int minutes = (int) (((remainingTime / 1000.0) % 3600) / 60);
                int seconds = (int) (((remainingTime / 1000.0) % 3600) % 60);

                Object[] args = new Object[1];

                if (remainingTime != 0)
                {
                    args[0] = createTimeRemainingString(hours, minutes, seconds);
                }
                else
                {
                    args[0] = Msg.getString("PCDoctorTestRunningPage.calculating");
                }
                String message = MessageFormat.format(Msg.getString("PCDoctorTestRunningPage.timeLeft"), args);
                estimatedTimeLabel.setText(message);
            }
            // The worker's pause lets the bar sit at 100 percent for 2.4 s before the results page
            // appears, only when a bar is shown; its finished step shows that page only when the
            // run was not canceled, since cancel() already shows it.
            if (isComplete)
            {
                //redirect to results page instead of main
                new SwingWorker()
                        {
                            public Object construct()
                            {
                                //allow bar to "count up" to 100% completion and then sleep for a bit
                                if (hasProgressBar)
                                    try { Thread.sleep(2400); } catch (Exception e) { CAT.warn("TimerActionListener sleep() interrupted.", e); }
                                return null;
                            }
                            public void finished()
                            {
                                //if the user cancels, we do NOT take them to the results page. If they
                                //don't cancel, we do take them to the results page.
                                if (!canceled)
                                {
                                    CAT.info("About to redirect to results to due completion of tests");
                                    ConsumerUI.getInstance().addPage(PCDoctorTestResultPage.getInstance(deviceCaption), "result");
                                    ConsumerUI.getInstance().showPage("result");
                                    ConsumerUI.getInstance().setLeftPanelEnabled(true);
                                    //stop the timer after showing the page
                                    if (event != null) ((Timer) event.getSource()).stop();
                                }
                                //else if canceled, we can now stop the timer
                                else if (canceled)
                                {
                                    if (event != null) ((Timer) event.getSource()).stop();
                                }
                            }
                        }.start();
                // Stops the Timer at once, so no further tick starts a second worker; a null event
                // from the watcher has no Timer to stop.
                if (event != null) ((Timer) event.getSource()).stop();
            }
        }

        /**
         * Rounds the estimate more coarsely the longer it is and picks a message pattern for each
         * range, from whole hours down to single seconds.
         */
        private String createTimeRemainingString(int hours, int minutes, int seconds)
        {
            String editedTimeRemaining = null;

            // Two hours or more shows whole hours only, so 2:59 shows 2.
            if (hours >= 2)
            {
                Object[] numofHours = { String.valueOf(hours) };
                String message = Msg.getString("PCDoctorTestRunningPage.hours");
                editedTimeRemaining = MessageFormat.format(message, numofHours);
            }
            else if (hours == 1)
            {
                // Minutes round down to a multiple of 5, so 1:37 becomes 35, while 1:04 falls to 0
                // and shows the one-hour text; only the minutes are passed to the hoursAndMinutes
                // pattern.
                minutes = minutes - (minutes % 5);

                if (minutes > 0)
                {
                    Object[] minutesAndHours = { new Integer(minutes) };
                    String message = Msg.getString("PCDoctorTestRunningPage.hoursAndMinutes");
                    editedTimeRemaining = MessageFormat.format(message, minutesAndHours);
                }
                else
                {
                    editedTimeRemaining = Msg.getString("PCDoctorTestRunningPage.oneHour");
                }
            }
            else
            {
                // Above 10 minutes the value rounds down to a multiple of 5, so 14 shows 10; 2 to
                // 10 minutes are shown exactly.
                if (minutes > 10)
                {
                    Object[] numofMinutes = { String.valueOf(minutes -
                            (minutes % 5)) };
                    String message = Msg.getString("PCDoctorTestRunningPage.minutes");
                    editedTimeRemaining = MessageFormat.format(message, numofMinutes);
                }
                else if (minutes >= 2)
                {
                    Object[] numofMinutes = { String.valueOf(minutes) };
                    String message = Msg.getString("PCDoctorTestRunningPage.minutes");
                    editedTimeRemaining = MessageFormat.format(message, numofMinutes);
                }
                else if (minutes == 1)
                {
                    // At one minute the seconds round down to a multiple of 5, so the 90,000 ms
                    // example formats 30 with minutesAndSeconds, while 1:03 gives the one-minute
                    // text.
                    seconds = seconds -
                              (seconds % 5);

                    if (seconds > 0)
                    {
                        Object[] minutesAndSeconds = { new Integer(seconds) };
                        String message = Msg.getString("PCDoctorTestRunningPage.minutesAndSeconds");
                        editedTimeRemaining = MessageFormat.format(message, minutesAndSeconds);
                    }
                    else
                    {
                        editedTimeRemaining = Msg.getString("PCDoctorTestRunningPage.oneMinute");
                    }
                }
                else
                {
                    // Under a minute, seconds above 10 round down to a multiple of 5 (13 shows
                    // 10), 2 to 10 are exact, and 0 or 1 second gives the one-second text.
                    if (seconds > 10)
                    {
                        Object[] numofSeconds = { String.valueOf(seconds -
                                (seconds % 5)) };
                        String message = Msg.getString("PCDoctorTestRunningPage.seconds");
                        editedTimeRemaining = MessageFormat.format(message, numofSeconds);
                    }
                    else if (seconds >= 2)
                    {
                        Object[] numofSeconds = { String.valueOf(seconds) };
                        String message = Msg.getString("PCDoctorTestRunningPage.seconds");
                        editedTimeRemaining = MessageFormat.format(message, numofSeconds);
                    }
                    else
                    {
                        editedTimeRemaining = Msg.getString("PCDoctorTestRunningPage.oneSecond");
                    }
                }
            }
            return editedTimeRemaining;
        }
    }
}
