/*
 * A wrapping text link that is underlined only while the pointer is over the drawn text, found by
 * wrapping the text again with splitString on each hit test. A press over the text arms the link
 * and darkens it. A release over the text while underlined and armed calls the listeners, and the
 * space key calls them too. processEvent drops clicks and presses unless the link is underlined,
 * so blank space beside short lines does not reach the text area. Painting goes through
 * UnderlinedBasicTextUI and UnderlinedWrappedPlainView, which read isUnderlined, splitString and
 * getMaximumWidthForLines back from this component.
 */
package com.melrobex.common.gui;

import com.melrobex.common.utility.NullChecker;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

public class JMultipleLineLink extends JMultipleLineLabel implements MouseListener, MouseMotionListener, FocusListener {

// MEMBER VARIABLES.
	private boolean isUnderlined = false;
	private boolean isArmed	= false;
	private Vector actionListeners = null;
	/**
	 * Read from UIManager once; it is shown on release and enable, shown darker while armed, and
	 * replaced by gray while disabled.
	 */
	private Color enabledColor = null;
	boolean enabled = true;
	private String toolTipText = null;
	/**
	 * Also passed to the UI and view; it shifts the text and enlarges the preferred size.
	 */
	private boolean showRoundedRectangle = false;

// CONSTRUCTORS.
	public JMultipleLineLink(String text, boolean showRoundedRectangle) throws NullPointerException {

		super(text);

		NullChecker.check("text", text);

		// Replaces the look-and-feel UI so that painting goes through the underlining view.
		setUI(new UnderlinedBasicTextUI(showRoundedRectangle));

		setOpaque(false);		// default of JLabel.

		LookAndFeel.installBorder(this, "Label.border");
		LookAndFeel.installColorsAndFont(this, "Label.background", "Label.foreground", "Label.font");

		this.showRoundedRectangle = showRoundedRectangle;

		if (UIManager.get("MultipleLineLink.foreground") == null) {
			UIManager.put("MultipleLineLink.foreground", Color.BLACK);
		}

		// Set once from the constructor text.
		getAccessibleContext().setAccessibleName(text);

		enabledColor = (Color)UIManager.get("MultipleLineLink.foreground");
		setForeground(enabledColor);

		addMouseListener(this);
		addMouseMotionListener(this);
		addFocusListener(this);

		actionListeners = new Vector();

		setFocusable(true);

		addKeyListener(new KeyAdapter() {

			public void keyPressed(KeyEvent event) {

				if (event.getKeyChar() == ' ') {
					if (enabled)
						fireActionListeners(new MouseEvent(JMultipleLineLink.this, MouseEvent.MOUSE_RELEASED, (new Date()).getTime(), 0, 0, 0, 1, false));
				}
			}
		});

// Set properties for Text Area.
		setLineWrap(true);
		setWrapStyleWord(true);

		setHighlighter(null);		// disable text selection.
		setSelectedTextColor(null);

		setEditable(false);

		setFocusable(true);
		// This object is registered a second time, so each mouse and focus event calls its
		// handlers twice. The second release does not fire again, because the first release clears
		// isArmed.
		addFocusListener(this);
		addMouseListener(this);

// Use Tab / Ctrl+Tab (forward) and Shift+Tab / Ctrl+Shift+Tab (backward) for focus traversal instead of text area handling.
		Set forwardKeys = new HashSet();
		Set backwardKeys = new HashSet();
		// A JTextArea normally moves focus only with Ctrl+Tab; these sets make plain Tab and
		// Shift+Tab move focus as well.
		forwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
		forwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.CTRL_DOWN_MASK));
		backwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK));
		backwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK));

		setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forwardKeys);
		setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, backwardKeys);
	}

	public JMultipleLineLink(String text) throws NullPointerException {

		this(text, false);
	}

// OVERRIDDEN / IMPLEMENTED METHODS.
	public void updateUI() {

		super.updateUI();

		// During super construction, updateUI runs while showRoundedRectangle is still false; the
		// constructor then calls setUI again with the real value.
		setUI(new UnderlinedBasicTextUI(showRoundedRectangle));

		setOpaque(false);		// default of JLabel.

		LookAndFeel.installBorder(this, "Label.border");
		LookAndFeel.installColorsAndFont(this, "Label.background", "Label.foreground", "Label.font");
	}

	public AccessibleContext getAccessibleContext() {

		if (accessibleContext == null) {
			// Reports the component to assistive technology as a label instead of a text area.
			accessibleContext = new AccessibleJTextComponent() {

				public AccessibleRole getAccessibleRole() {
					return AccessibleRole.LABEL;
				}
			};
		}

		return accessibleContext;
	}

	public void processEvent(AWTEvent event) {

		// isUnderlined is true only after motion or entry over text, so presses and clicks on
		// blank space are dropped before any listener sees them.
		if (isUnderlined || (event.getID() != MouseEvent.MOUSE_CLICKED && event.getID() != MouseEvent.MOUSE_PRESSED))
			super.processEvent(event);
	}

	public void addActionListener(ActionListener actionListener) throws NullPointerException {

		NullChecker.check("actionListener", actionListener);

		actionListeners.add(actionListener);
	}

	public void removeActionListener(ActionListener actionListener) throws NullPointerException {

		NullChecker.check("actionListener", actionListener);

		actionListeners.remove(actionListener);
	}

	public ActionListener[] getActionListeners() {

		return (ActionListener[])actionListeners.toArray(new ActionListener[0]);
	}

	public void focusGained(FocusEvent event) { repaint(); }

	public void focusLost(FocusEvent event)	  { repaint(); }

	/**
	 * For example, with font height 16 and descent 4 in plain mode, the first line is hit for y
	 * from -1 to 12 and the second starts at top 11. In rounded mode the first bottom is
	 * 24-4-1=19, and x must lie between 15 and the line width plus 15.
	 */
	private boolean isMouseOverText(MouseEvent event) {

		String text[] = splitString(getSize().width);

		FontMetrics fontMetrics = getFontMetrics(getFont());

		int top = 0;
		int bottom = 0;

		if (showRoundedRectangle) {				// padding.

			top = 0;	// first line...
			bottom = (int)(fontMetrics.getHeight() * 1.5) - fontMetrics.getDescent() - 1;

			for (int i = 0; i < text.length; i ++) {

				if (event.getX() >= 15 && event.getX() <= fontMetrics.stringWidth(text[i]) + 15 &&
						event.getY() <= bottom + 1 && event.getY() >= top - 1)
					return true;

				top = bottom;
				bottom += fontMetrics.getHeight();
			}

			return false;
		}
		else {			// No padding.

			top = 0;	// first line...
			bottom = fontMetrics.getHeight() - fontMetrics.getDescent() - 1;

			for (int i = 0; i < text.length; i ++) {

				if (event.getX() <= fontMetrics.stringWidth(text[i]) &&
						event.getY() <= bottom + 1 && event.getY() >= top - 1)
					return true;

				top = bottom;
				bottom += fontMetrics.getHeight();
			}

			return false;
		}
	}

	public void mouseEntered(MouseEvent event) {

		// Entering over blank space does nothing; mouseMoved calls this again once the pointer
		// reaches text.
		if (isMouseOverText(event)) {

			if (enabled) {
				setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				// Calls super so that the saved text is shown without overwriting the field.
				super.setToolTipText(toolTipText);
			}

			isUnderlined = true;
			repaint();
		}
	}

	public void mouseExited(MouseEvent event) {

		if (enabled)
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		// Only the displayed tooltip is cleared; the field keeps the text for the next hover.
		super.setToolTipText(null);

		isUnderlined = false;
		repaint();
	}

	public void mouseClicked(MouseEvent event) {}

	public void mousePressed(MouseEvent event) {

		if (isMouseOverText(event)) {

			isArmed = true;

			if (enabled)
				setForeground(enabledColor.darker());

			requestFocus();
		}
	}

	public void mouseReleased(MouseEvent event) {

		if (enabled) {

			if (isUnderlined && isArmed && isMouseOverText(event)) {
				fireActionListeners(event);
			}

			if (enabled) {

				setForeground(enabledColor);

				// Puts the hand back after fireActionListeners has set the default cursor on the
				// source.
				if (isMouseOverText(event))
					setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			}
		}

		isArmed = false;
	}

	public void mouseDragged(MouseEvent event) {

		mouseMoved(event);
	}

	/**
	 * Every move runs mouseEntered or mouseExited, so the underline and the tooltip follow the
	 * pointer between text and blank space.
	 */
	public void mouseMoved(MouseEvent event) {

		if (isMouseOverText(event)) {
			mouseEntered(event);
		}
		else {
			mouseExited(event);
		}
	}

	final void fireActionListeners(MouseEvent event) {

		if (event.getSource() instanceof JComponent)
			((JComponent)event.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		ActionListener[] actionListeners = getActionListeners();
		for (int i = 0; i < actionListeners.length; i ++) {
		   actionListeners[i].actionPerformed(new ActionEvent(event.getSource(), ActionEvent.ACTION_PERFORMED, null));
		}

		if (event.getSource() instanceof JComponent)
			((JComponent)event.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	public void setEnabled(boolean enabled) {

		this.enabled = enabled;

		setFocusable(enabled);

		if (this.enabled) {

			setForeground(enabledColor);

			// Keeps the pressed look when the link is enabled again in the middle of a press.
			if (isArmed)
				setForeground(enabledColor.darker());

			if (isUnderlined)
				setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			else
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

			// Unlike JImageLink, an empty tooltip string counts as set here.
			if (getToolTipText() == null)
				super.setToolTipText(toolTipText);
		}
		else {

			if (getToolTipText() != null)
				toolTipText = getToolTipText();

			super.setToolTipText(null);

			setForeground(Color.GRAY);
		}

		repaint();
	}

	public boolean isEnabled() {

		return enabled;
	}

	public void setToolTipText(String text) {

		// Kept in the field so that hovering and enabling can show the text again after
		// mouseExited or setEnabled(false) has hidden it.
		toolTipText = text;
		super.setToolTipText(text);
	}

// PUBLIC METHODS.
	public boolean isUnderlined() {

		// A disabled link reports false, so the view draws no underline even under the pointer.
		return isUnderlined && enabled;
	}

	/**
	 * Greedy wrapping that works one character at a time and breaks at the last space when a
	 * character no longer fits. For example, with room for 5 characters, "ab cdef" builds "ab cd",
	 * then 'e' overflows, so "ab" is emitted and "cde" carried, and the end emits "cdef". A word
	 * with no space is cut at the character, and empty text yields an empty array.
	 */
	protected String[] splitString(int maximumWidth) {

		Vector stringLines = new Vector();
		FontMetrics fontMetrics = getFontMetrics(getFont());
		String nextLine = "";
		int spacePos = -1;

		for (int i = 0; i < getText().length(); i ++) {

			if (getText().charAt(i) == ' ')
				spacePos = nextLine.length();

			if (fontMetrics.stringWidth(nextLine + getText().charAt(i)) <= maximumWidth) {
				nextLine = nextLine + getText().charAt(i);
			}
			else {

				if (spacePos != -1) {

					nextLine = nextLine + getText().charAt(i);

					stringLines.add(nextLine.substring(0, spacePos));

					nextLine = nextLine.substring(spacePos + 1, nextLine.length());
					spacePos = -1;
				}
				else {

					stringLines.add(nextLine);
					nextLine = "" + getText().charAt(i);
				}
			}

			if (i == getText().length() - 1) {
				stringLines.add(nextLine);
			}
		}

		return (String[])stringLines.toArray(new String[0]);
	}

	/**
	 * Widest line in pixels, or 0 for an empty array.
	 */
	protected int getMaximumWidthForLines(String[] stringLines) {

		FontMetrics fontMetrics = getFontMetrics(getFont());
		int maxWidth = 0;

		for (int i = 0; i < stringLines.length; i ++) {
			maxWidth = Math.max(maxWidth, fontMetrics.stringWidth(stringLines[i]));
		}

		return maxWidth;
	}

	protected int getHeightForWidth(int width) {

		// Number of wrapped lines times the font height; a null text falls back to the preferred
		// height.
		if (getText() != null)
			return splitString(width).length * getFontMetrics(getFont()).getHeight();
		else
			return getPreferredSize().height;
	}

// OVERRIDDEN METHODS.
	public Dimension getPreferredSize() {

		Dimension preferredSize = super.getPreferredSize();

		// For example, 100x32 becomes 160x48 in rounded mode.
		if (showRoundedRectangle)
			return new Dimension((int)preferredSize.getWidth() + 60,
									(int)(preferredSize.getHeight() * 1.5));
		else
			return preferredSize;
	}
}
