/*
 * A button with no vertical margin and 1-pixel side margins that, while focused, paints a dotted
 * rectangle just inside its edge after normal painting. The outline color comes from UIManager
 * under ToolBarButton.Focus, and black is stored there when the key is absent.
 */
package com.melrobex.common.gui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Stroke;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.UIManager;

public class JToolBarButton extends JButton {

// CONSTRUCTORS.
	public JToolBarButton(String text, ImageIcon icon) {

		super(text, icon);

		setMargin(new Insets(0, 1, 0, 1));
	}

	public JToolBarButton(ImageIcon icon) {

		super(icon);

		setMargin(new Insets(0, 1, 0, 1));
	}

// OVERRIDDEN METHODS.
	protected void paintComponent(Graphics g) {

		super.paintComponent(g);

		if (hasFocus()) {

			if (UIManager.get("ToolBarButton.Focus") == null) {
				UIManager.put("ToolBarButton.Focus", Color.BLACK);
			}

			g.setColor((Color)UIManager.get("ToolBarButton.Focus"));

			Stroke saveStroke = null;

			// Only a Graphics2D can take a stroke; a plain Graphics draws the rectangle solid.
			if (g instanceof Graphics2D) {

				saveStroke = ((Graphics2D)g).getStroke();

				BasicStroke basicStroke = new BasicStroke(1, BasicStroke.CAP_BUTT,
																     BasicStroke.JOIN_MITER, 1,
																	 new float[] {1, 1},
																	 0);
				((Graphics2D)g).setStroke(basicStroke);
			}
			// The outline runs from pixel 1 to width-2, leaving a one-pixel gap on every side.
			g.drawRect(1, 1, getWidth() - 3, getHeight() - 3);

			// The border is painted next with the same graphics, so it gets its stroke back.
			if (saveStroke != null) {
				((Graphics2D)g).setStroke(saveStroke);
			}
		}
	}
}
