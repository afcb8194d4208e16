package com.melrobex.common.utility;

import java.util.ResourceBundle;

import junit.framework.Assert;
import junit.framework.TestCase;

/**
 *This class tests Msg.
 */
public class MsgTest extends TestCase {

    private static final String DEFAULT_BUNDLE = "Resources/pcdr";
    private ResourceBundle bundle = null;

    public MsgTest(String testName) {
        super(testName);
    }

    public void setUp() {
        // Resolved with Msg's current locale, which depends on static state left by earlier tests.
        bundle = ResourceBundle.getBundle(DEFAULT_BUNDLE, Msg.getLocale());
    }

    /**
     * This test case makes sure the key added to the new.properties file
     * can be found by the Msg class.
     */
    public void testForUntranslatedKeys() {

        Assert.assertEquals("The key \"UnitTestKey\" from the new.properties file is incorrect.", "A test to make sure the Msg class can find this key.", Msg.getString("UnitTestKey"));
    }

    public void testForMissingKey() {

        // An unknown key yields this placeholder rather than null or an exception.
        Assert.assertEquals("The default missing string key is incorrect.", "<key=\"DoesNotExist\"/>", Msg.getString("DoesNotExist"));
    }

    /**
     * A language without a bundle keeps its locale and gets the base bundle, not the JVM default's.
     */
    public void testLanguageWithoutBundle() {
        String language = System.getProperty("melrobex.language");
        System.setProperty("melrobex.language", "xx");
        try {
            Assert.assertEquals("The locale is not the requested language.", "xx", Msg.getLocale().getLanguage());
            Assert.assertEquals("The strings are not the base bundle's.", "en", Msg.getString("localeISO"));
        } finally {
            if (language == null) {
                System.clearProperty("melrobex.language");
            } else {
                System.setProperty("melrobex.language", language);
            }
        }
    }

}
