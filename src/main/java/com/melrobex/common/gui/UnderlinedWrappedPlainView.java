/*
 * A word-wrapping view that draws selected and unselected text the same way and underlines each
 * run while its container is a JMultipleLineLink reporting isUnderlined. In rounded mode it first
 * fills a light gray rounded rectangle sized from the container's widest wrapped line. It then
 * paints the text through a graphics shifted 15 pixels right and a fifth of the height down. When
 * the container has focus, it adds a dotted rectangle in the LinkLabel.focus color.
 */
package com.melrobex.common.gui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;

import javax.swing.UIManager;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Segment;
import javax.swing.text.Utilities;
import javax.swing.text.WrappedPlainView;

public class UnderlinedWrappedPlainView extends WrappedPlainView {

// MEMBER VARIABLES.
	private boolean showRoundedRectangle = false;

// CONSTRUCTORS.
	public UnderlinedWrappedPlainView(Element elem, boolean showRoundedRectangle) {

		super(elem, true);

		this.showRoundedRectangle = showRoundedRectangle;
	}

// OVERRIDDEN METHODS.
	protected int drawUnselectedText(Graphics g, int x, int y, int p0, int p1) throws BadLocationException {

		// Sending unselected text through drawSelectedText gives one drawing path, so both kinds
		// of text get the underline and the graphics' current color.
		return drawSelectedText(g, x, y, p0, p1);
	}

	protected int drawSelectedText(Graphics g, int x, int y, int p0, int p1) throws BadLocationException {

		Document doc = getDocument();
		Segment segment = new Segment();

		doc.getText(p0, p1 - p0, segment);

		int endX = Utilities.drawTabbedText(segment, x, y, g, this, p0);

		if (getContainer() instanceof JMultipleLineLink && ((JMultipleLineLink)getContainer()).isUnderlined()) {

			FontMetrics fontMetrics = g.getFontMetrics();
			// A one-pixel line at descent-2 below the baseline; a descent of 4 puts it 2 pixels
			// under the baseline.
			g.fillRect(x, y + fontMetrics.getDescent() - 2, endX - x, 1);
		}

		return endX;
	}

	public void paint(Graphics g, Shape shape) {

		Color saveColor = g.getColor();

		g.setColor(new Color(225, 225, 225));

		if (showRoundedRectangle) {

			// Rounded mode casts without a check, so it requires a JMultipleLineLink container.
			String text[] = ((JMultipleLineLink)getContainer()).splitString(getContainer().getWidth());

			// The fill is 28 pixels wider than the widest line, with 25-pixel corner arcs.
			g.fillRoundRect(0, 0, ((JMultipleLineLink)getContainer()).getMaximumWidthForLines(text) + 28, getHeight(), 25, 25);
			g.setColor(saveColor);
			
			// For example, a view height of 60 puts the text origin at (15, 12), with a clip 15
			// pixels wider than the widest line.
			Graphics textGraphics = g.create(15,
										  getHeight() / 5,
										  ((JMultipleLineLink)getContainer()).getMaximumWidthForLines(text) + 15, getHeight());
			super.paint(textGraphics, shape);
			textGraphics.dispose();
		}
		else {

			g.setColor(saveColor);
			super.paint(g, shape);
		}

		if (getContainer().hasFocus()) {

			if (UIManager.get("LinkLabel.focus") == null) {
				UIManager.put("LinkLabel.focus", Color.BLACK);
			}

			// For containers that are not a JMultipleLineLink, the outline spans the full width.
			int width = getContainer().getWidth() - 1;

			if (getContainer() instanceof JMultipleLineLink) {

				String text[] = ((JMultipleLineLink)getContainer()).splitString(getContainer().getWidth());
				width = ((JMultipleLineLink)getContainer()).getMaximumWidthForLines(text);
			}

			g.setColor((Color)UIManager.get("LinkLabel.focus"));
			((Graphics2D)g).setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f, new float[] { 1, 1 }, 0.0f));

			// In rounded mode the outline starts at height/5 with a height of
			// (containerHeight-1)/1.5; a container 61 pixels tall gives 40.
			if (showRoundedRectangle)
				g.drawRect(15, getHeight() / 5, width - 1, (int)((getContainer().getHeight() - 1) / 1.5));
			else
				g.drawRect(0, 0, width - 1, getContainer().getHeight() - 1);
		}
	}
}
