package com.melrobex.ui.consumer.gui;

import com.melrobex.common.utility.Msg;
import com.melrobex.common.utility.NullChecker;
import com.melrobex.ui.consumer.gui.utility.WidgetFactory;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;

/**
 * Represents a Window which gives the user some visual feedback
 * on a long-running process, using a label and an indeterminate
 * progress bar.
 */
public class ProgressWindow extends JWindow {
  /**
   * Constructs a ProgressWindow.
   *
   * @param parent Parent frame for this window.
   * @param labelText Text to display in the window.
   *
   * @throws NullPointerException Thrown if the "title" message is null.
   */
  public ProgressWindow(final Frame parent, final String labelText)
    throws NullPointerException {
    // Passing the parent makes it the owner, so the window stays with that frame.
    super(parent);

    // Check parameters.
    NullChecker.check("text", Msg.getString("title"));

    // Get a content pane.
    getContentPane().setLayout(new GridBagLayout());

    // Add the label
    JLabel label = WidgetFactory.getLabel(labelText,
        WidgetFactory.FontType.DEFAULT, WidgetFactory.ColorType.DEFAULT_TEXT);
    getContentPane().add(label, new GridBagConstraints(0, 0, 1, 1,
          0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
          new Insets(6, 6, 0, 6), 0, 0));

    // Add the progress bar.
    JProgressBar bar = new JProgressBar();
    // The task's length is unknown, so the bar animates instead of showing a percentage.
    bar.setIndeterminate(true);
    getContentPane().add(bar, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
          GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
          new Insets(6, 6, 6, 6), 0, 0));

    // Set a border and pack.
    ((JPanel)getContentPane()).setBorder(BorderFactory.createLineBorder(
          Color.LIGHT_GRAY, 2));
    // The window is packed first so its size is known when it is centred on the parent.
    pack();

    // Position the window.
    setLocationRelativeTo(parent);
  }

}
