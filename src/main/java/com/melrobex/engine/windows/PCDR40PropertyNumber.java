package com.melrobex.engine.windows;

import com.melrobex.engine.api.IPropertyNumber;

public class PCDR40PropertyNumber extends PCDR40Property implements IPropertyNumber {
public PCDR40PropertyNumber() {
	super();
}

/**
 * @param id java.lang.String
 * @param description java.lang.String
 * @param value java.lang.Number
 */
public PCDR40PropertyNumber(String id, String description, Number value) {
	super(id, description, value);
}

public Number getValueNumber() {
	// If the inherited value holds something other than a Number, this cast throws
	// ClassCastException.
	return (Number) value;
}
}
