package com.melrobex.common.utility;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Gives the program's strings in the language named by the melrobex.language property.
 * Strings come from the bundle Resources/pcdr; keys not translated yet come from
 * Resources/new.properties. Both are read from the classpath.
 */
public class Msg {

	/** Base name of the translated bundle. */
	private static final String BUNDLE_NAME = "Resources/pcdr";
	/** The strings that are not translated yet. */
	private static final String NEW_STRINGS = "/Resources/new.properties";

	/** The bundle of the requested language, or the base bundle when that language has none. */
	private static ResourceBundle bundle = null;
	/** The strings of new.properties. */
	private static Properties newStrings = null;
	/** The locale that was requested when the bundle was loaded. */
	private static Locale locale = null;
	/** The value of melrobex.language when the bundle was loaded. */
	private static String language = null;

	/**
	 * Not instantiable.
	 */
	private Msg() {
	}

	/**
	 * Returns the string for the key, "" when the key has an empty value, or
	 * <key="KEY"/> when no file holds the key.
	 */
	public static synchronized String getString(String key) {
		reloadIfLanguageChanged();
		if (key != null) {
			try {
				return bundle.getString(key);
			} catch (MissingResourceException e) {
				String value = newStrings.getProperty(key);
				if (value != null) {
					return value;
				}
			}
		}
		return "<key=\"" + key + "\"/>";
	}

	/**
	 * Tells whether the bundle or new.properties holds the key.
	 */
	public static synchronized boolean keyExists(String key) {
		reloadIfLanguageChanged();
		return key != null && (bundle.containsKey(key) || newStrings.containsKey(key));
	}

	/**
	 * Returns the locale named by melrobex.language.
	 */
	public static synchronized Locale getLocale() {
		reloadIfLanguageChanged();
		return locale;
	}

	/**
	 * Loads the bundle again when melrobex.language differs from the language it was loaded for.
	 */
	private static void reloadIfLanguageChanged() {
		String requested = System.getProperty("melrobex.language", "");
		if (bundle == null || !requested.equals(language)) {
			initializeResourceBundle();
		}
	}

	/**
	 * Loads the bundle and new.properties for the language in melrobex.language. A language
	 * without a bundle gets the base bundle, never the one of the default locale.
	 */
	private static synchronized void initializeResourceBundle() {
		language = System.getProperty("melrobex.language", "");
		String[] parts = language.split("_", 3);
		locale = new Locale(parts[0], parts.length > 1 ? parts[1] : "", parts.length > 2 ? parts[2] : "");
		bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale, ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_DEFAULT));
		newStrings = new Properties();
		InputStream in = Msg.class.getResourceAsStream(NEW_STRINGS);
		if (in != null) {
			try {
				newStrings.load(in);
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
