/*
 * Tests that setting the melrobex.logger system property to Log4j or to none changes the kind of
 * logger PcdrCategory.getInstance returns. removeInstance runs after each switch, and the property
 * is restored at the end.
 */
package com.melrobex;

import com.melrobex.common.log.DisabledCategory;
import com.melrobex.common.log.Logger;
import com.melrobex.common.log.PcdrCategory;
import com.melrobex.common.log.PcdrLog4jCategory;

import junit.framework.TestCase;

/**
 * Checks that the loggers (categories) the classes take from PcdrCategory follow the
 * type configured in melrobex.logger.
 */
public class CategoryUseTest extends TestCase {

	public CategoryUseTest(String name) {
		super(name);
	}

	public void testLoggerFollowsConfiguredType() {
		// Saved so that the finally block can restore this JVM-wide property for the tests that
		// follow.
		String configured = System.getProperty("melrobex.logger");
		try {
			System.setProperty("melrobex.logger", "Log4j");
			PcdrCategory.removeInstance();
			Logger logger = PcdrCategory.getInstance(CategoryUseTest.class.getName());
			assertTrue(logger instanceof PcdrLog4jCategory);
			assertEquals(CategoryUseTest.class.getName(), logger.getName());
			logger.info("CategoryUseTest");

			System.setProperty("melrobex.logger", "none");
			PcdrCategory.removeInstance();
			assertTrue(PcdrCategory.getInstance(CategoryUseTest.class.getName()) instanceof DisabledCategory);
		} finally {
			// A property that was absent at the start is removed, because System.setProperty
			// rejects a null value.
			if (configured == null) {
				System.getProperties().remove("melrobex.logger");
			} else {
				System.setProperty("melrobex.logger", configured);
			}
			PcdrCategory.removeInstance();
		}
	}
}
