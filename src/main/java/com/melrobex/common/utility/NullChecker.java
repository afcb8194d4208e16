package com.melrobex.common.utility;

/**
 * This class is used to only provide further information about
 * object that is not allowed to be null.
 */
public class NullChecker {

	private NullChecker() {
		super();
	}
	
	/**
	 * Returns silently for any non-null object. variableName only shapes the message and may be
	 * null.
	 */
	public static void check(String variableName, Object object) throws NullPointerException {
		if (object == null && variableName == null)
			throw new NullPointerException("The object cannot be null.");
		else if (object == null)
			throw new NullPointerException("The variable \"" + variableName + "\" cannot be null.");
	}

}
