/*
 * An image label that behaves as a clickable link. A mouse press arms it, and a release while the
 * pointer is still over it and it is armed calls every registered ActionListener. The space key
 * calls them too while the link is enabled. Listeners sit in a Vector and are copied to an array
 * before each dispatch, and the cursor shows a wait shape during dispatch. A separate enabled flag
 * drives the cursor, focusability and tooltip, while the grayed image of the base label is used
 * only when showVisuallyDisabledImage is set. When focused, a dotted rectangle is painted around
 * the edge.
 */
package com.melrobex.common.gui;

import com.melrobex.common.utility.NullChecker;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.UIManager;

public class JImageLink extends JLabel implements MouseListener, FocusListener {

	/**
	 * Added to both the preferred width and the preferred height in getPreferredSize.
	 */
	private static final int PADDING = 4;

// MEMBER VARIABLES.
	private boolean isArmed = false;
	/**
	 * Set on enter and cleared on exit, whether or not the link is enabled, so setEnabled(true)
	 * can choose the right cursor and a release after dragging out does not fire.
	 */
	private boolean isMouseOver = false;
	private Vector actionListeners = null;
	/**
	 * Kept apart from the component's own enabled state, because super.setEnabled is called only
	 * when the grayed image should be shown.
	 */
	boolean enabled = true;
	/**
	 * Holds the tooltip while the link is disabled so that enabling it again can restore the text.
	 */
	private String toolTipText = null;
	private boolean showVisuallyDisabledImage = true;

// CONSTRUCTORS.
	public JImageLink(ImageIcon image) throws NullPointerException {

		// Defaults to leaving the image unchanged when the link is disabled.
		this(image, false);
	}

	public JImageLink(ImageIcon image, boolean showVisuallyDisabledImage) throws NullPointerException {

		super(image);
		
		// Runs after super because a Java constructor must begin with the super call.
		NullChecker.check("image", image);

		this.showVisuallyDisabledImage = showVisuallyDisabledImage;

		initialize();
	}

		/**
		 * Makes the component its own mouse and focus listener and lets it take focus, so keyboard
		 * activation and the focus rectangle work.
		 */
		private void initialize() {

			addMouseListener(this);
			addFocusListener(this);

			actionListeners = new Vector();

			setFocusable(true);

			addKeyListener(new KeyAdapter() {

				public void keyPressed(KeyEvent event) {

					// Space activates the link. The synthetic event only
					// supplies the source, because listeners always receive an ActionEvent.
					if (event.getKeyChar() == ' ') {
						if (enabled)
							fireActionListeners(new MouseEvent(JImageLink.this, MouseEvent.MOUSE_RELEASED, (new Date()).getTime(), 0, 0, 0, 1, false));
					}
				}
			});
		}

// PUBLIC METHODS.
	public void addActionListener(ActionListener actionListener) throws NullPointerException {

		NullChecker.check("actionListener", actionListener);

		// Vector.add does not reject duplicates, so a listener added twice is called twice;
		// removeActionListener removes only the first occurrence.
		actionListeners.add(actionListener);
	}

	public void removeActionListener(ActionListener actionListener) throws NullPointerException {

		NullChecker.check("actionListener", actionListener);

		actionListeners.remove(actionListener);
	}

	public ActionListener[] getActionListeners() {

		// Returns a snapshot, so listeners that add or remove listeners during dispatch do not
		// disturb the loop in fireActionListeners.
		return (ActionListener[])actionListeners.toArray(new ActionListener[0]);
	}

	/**
	 * Repainting makes paint draw or erase the focus rectangle.
	 */
	public void focusGained(FocusEvent event) { repaint(); }

	public void focusLost(FocusEvent event)	  { repaint(); }

	public void mouseEntered(MouseEvent event) {

		if (enabled)
			setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		isMouseOver = true;
		repaint();
	}

	public void mouseExited(MouseEvent event) {

		if (enabled)
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		isMouseOver = false;
		repaint();
	}

	public void mouseClicked(MouseEvent event) {}

	/**
	 * Arms even when the link is disabled; mouseReleased checks enabled and always disarms.
	 */
	public void mousePressed(MouseEvent event) {

		isArmed = true;
		requestFocus();
	}

	public void mouseReleased(MouseEvent event) {

		if (enabled) {

			if (isMouseOver && isArmed) {
				fireActionListeners(event);
			}

			// Puts the hand cursor back, because fireActionListeners leaves the source with the
			// default cursor.
			if (enabled)
				setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}

		isArmed = false;
	}

	/**
	 * Each listener receives a new ActionEvent that carries the triggering event's source and a
	 * null command.
	 */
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

		setFocusable(enabled);	// disabled images do not receive focus.

		if (enabled) {

			if (isMouseOver)
				setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			else
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

			// Restores the saved tooltip only when none was set in between; an empty string counts
			// as none.
			if (getToolTipText() == null || getToolTipText().equals(""))
				setToolTipText(toolTipText);
		}
		else {

			// Saves the current tooltip before clearing it; if it is already null, the earlier
			// saved text is kept.
			if (getToolTipText() != null)
				toolTipText = getToolTipText();

			setToolTipText(null);
		}

		if (showVisuallyDisabledImage)	// changes color of image...
			super.setEnabled(enabled);

		repaint();
	}

	public boolean isEnabled() {

		// Without the grayed image, the label's own state is reported, which this setEnabled
		// leaves untouched.
		return (showVisuallyDisabledImage ? enabled : super.isEnabled());
	}

	public void paint(Graphics graphics) {

		// The focus outline is drawn after the label so that it lies on top of the image.
		super.paint(graphics);

		if (hasFocus()) {
			drawFocus((Graphics2D)graphics);
		}
	}

	public Dimension getPreferredSize() {

		// For example, a 32x32 icon gives a preferred size of 36x36.
		return new Dimension(super.getPreferredSize().width + PADDING, super.getPreferredSize().height + PADDING);
	}

// PRIVATE METHODS.
	private void drawFocus(Graphics2D g2) {

		// Black is stored only when the key is absent, so a value set beforehand in UIManager
		// wins.
		if (UIManager.get("ImageLink.focus") == null) {
			UIManager.put("ImageLink.focus", Color.BLACK);
		}

		g2.setColor((Color)UIManager.get("ImageLink.focus"));
		// The dash array {1, 1} alternates one drawn pixel with one skipped pixel.
		g2.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f, new float[] { 1, 1 }, 0.0f));
		// drawRect covers width+1 by height+1 pixels, so subtracting 1 keeps the outline inside
		// the bounds.
		g2.drawRect(0, 0, this.getWidth() - 1, this.getHeight() - 1);
	}
}
