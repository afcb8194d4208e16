/*
 * A read-only, non-focusable text area that wraps its text at word boundaries and takes the
 * border, colors and font of the look and feel's label. updateUI installs these label styles again
 * after each UI change. The preferred width is fixed at 75 pixels while the height comes from the
 * text area's layout.
 */
package com.melrobex.common.gui;

import com.melrobex.common.utility.NullChecker;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JTextArea;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

public class JMultipleLineLabel extends JTextArea {

// CONSTRUCTORS.
	public JMultipleLineLabel(String text) throws NullPointerException {

		super(text);

		NullChecker.check("text", text);

		if (UIManager.get("MultipleLineLabel.foreground") == null) {
			UIManager.put("MultipleLineLabel.foreground", Color.BLACK);
		}

		// The UIManager color is applied after the super constructor has already installed
		// Label.foreground, so this value replaces it.
		setForeground((Color)UIManager.get("MultipleLineLabel.foreground"));

		setLineWrap(true);
		setWrapStyleWord(true);

		setHighlighter(null);		// disable text selection.
		setSelectedTextColor(null);

		setEditable(false);
		setFocusable(false);
	}

// OVERRIDDEN METHODS.
	public void updateUI() {

		super.updateUI();

		setOpaque(false);		// default of JLabel.

		LookAndFeel.installBorder(this, "Label.border");
		LookAndFeel.installColorsAndFont(this, "Label.background", "Label.foreground", "Label.font");
	}

	public Dimension getPreferredSize() {

		// For example, a text whose layout needs 48 pixels of height gets a preferred size of
		// 75x48.
		return new Dimension(75, super.getPreferredSize().height);
	}
}
