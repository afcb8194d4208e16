/*
 * A text-area UI whose one change is to build an UnderlinedWrappedPlainView for the document,
 * passing on the rounded-rectangle flag.
 */
package com.melrobex.common.gui;

import javax.swing.plaf.basic.BasicTextAreaUI;
import javax.swing.text.Element;
import javax.swing.text.View;

public class UnderlinedBasicTextUI extends BasicTextAreaUI {

// MEMBER VARIABLES.
	private boolean showRoundedRectangle = false;

// CONSTRUCTORS.
	public UnderlinedBasicTextUI(boolean showRoundedRectangle) {

		this.showRoundedRectangle = showRoundedRectangle;
	}

// OVERRIDDEN / IMPLEMENTED METHODS.
	public View create(Element elem) {

		return new UnderlinedWrappedPlainView(elem, showRoundedRectangle);
	}
}
