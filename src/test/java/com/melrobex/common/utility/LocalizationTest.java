/*
 * Checks the localized resource files and the Msg class from several angles: key-by-key comparison
 * of each translation file against the base pcdr.properties, Msg's reported locale after switching
 * the language system properties, and the CPU test description produced by the engine in each
 * language. Tests that switch language set melrobex.language (and sometimes melrobex.customer or
 * user.language) and then call Msg's private static initializeResourceBundle through
 * PrivilegedAccessor, so the new properties take effect. tearDown restores English with an empty
 * customer after every test. The engine tests start the QueryBean agent, then getEngineString runs
 * a collection, polls until it finishes and pulls the description from the component with unique
 * id PCDrCPU_0.
 */
package com.melrobex.common.utility;

import com.melrobex.PrivilegedAccessor;
import com.melrobex.common.log.Logger;
import com.melrobex.common.log.PcdrCategory;
import com.melrobex.engine.api.ITest;
import com.melrobex.ui.consumer.engine.QueryBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import junit.framework.Assert;
import junit.framework.TestCase;

/**
 * The main function of this class is to make sure every property
 * in the Resources is translated to the languages that we support.
 */
public class LocalizationTest extends TestCase {
	
    private static final Logger CAT = PcdrCategory.getInstance(LocalizationTest.class.getName());
    /**
     * Together with BASE_EXT this forms the base file name pcdr.properties and the per-language
     * names pcdr_<language>.properties, e.g. pcdr_zh_TW.properties.
     */
    private static final String BASE_NAME = "pcdr";
    private static final String BASE_EXT = "properties";
    
    /**
     * Locale constants are stored through toString, so Traditional Chinese becomes "zh_TW" and the
     * others two-letter codes such as "ja". "en" is the base file itself, so testForMissingStrings
     * skips it, while the Msg tests still expect localeISO "en".
     */
    private static final String[] SUPPORTED_LANGUAGES = {Locale.TRADITIONAL_CHINESE.toString()
														, Locale.CHINESE.toString()
														, Locale.KOREAN.toString()
														, Locale.JAPANESE.toString()
														, "en", "pt", "nl", "es"
														, Locale.ITALIAN.toString()
														, Locale.GERMAN.toString()
														, Locale.FRENCH.toString()
														};
    
    public LocalizationTest(String testName) {
        super(testName);
    }

    /**
     * Resetting the properties and reloading Msg keeps one test's language or customer choice from
     * leaking into the next test.
     */
    public void tearDown() throws Exception {
    	System.setProperty("melrobex.customer", "");
    	System.setProperty("melrobex.language", "en");
		PrivilegedAccessor.invokeStaticMethod(Class.forName("com.melrobex.common.utility.Msg"), "initializeResourceBundle", null);
    }
    
    /**
     * Load failures are only logged, and an empty Properties is returned, so the caller treats a
     * missing or unreadable file as size zero.
     */
    private Properties loadResFile(String filename) {
	    Properties properties = new Properties();
        try (FileInputStream in = new FileInputStream(filename)) {
            properties.load(in);
        } catch (FileNotFoundException e) {
            CAT.fatal("File not found: " + filename, e);
        } catch (IOException e) {
            CAT.fatal("IOException: " + filename, e);
        }

        return properties;
    }
    
    /**
     * Confirm that all the properties in the supported languages are 
     * translated and that the translated properties files contain no
     * extra properties.
     */
    public void testForMissingStrings() {
		// Relative to the working directory, so the test must run from a directory whose parent
		// holds Build/Java/conf/Resources.
		String filename = ".." + File.separator + "Build" + File.separator + "Java" + File.separator + "conf" + File.separator + "Resources" + File.separator + BASE_NAME + "." + BASE_EXT;
		Vector filesChecked = new Vector(SUPPORTED_LANGUAGES.length);
        StringBuffer errorMessage = new StringBuffer();
	    Properties defaultTranslations = loadResFile(filename);
        Set defaultKeySet = defaultTranslations.keySet();
        Iterator it = defaultKeySet.iterator();
		while (it.hasNext()) {
			String key = (String)it.next();
			// Custom link keys, encoding and this one confirmation key are exempt, so a
			// translation lacking them is not reported as missing.
			if (key.startsWith("CustomLink") || key.equals("encoding") || key.equals("AbstractTestConfirmationPage.disablePower")) it.remove();
		}
		for (int i = 0; i < SUPPORTED_LANGUAGES.length; i++) {
			if (SUPPORTED_LANGUAGES[i].equals("en")) continue;
			String translationFile = ".." + File.separator + "Build" + File.separator + "Java" + File.separator + "conf" + File.separator + "Resources" + File.separator + BASE_NAME + "_" + SUPPORTED_LANGUAGES[i] + "." + BASE_EXT;
	        Properties oneLanguageTranslations = loadResFile(translationFile);
	        // An empty file is logged as skipped and also added to errorMessage, so a missing
	        // translation file still fails the test at the end.
	        if (oneLanguageTranslations.size() == 0) {
		        String msg = "Skipping File : " + translationFile;
		        CAT.info(msg);
		        errorMessage.append(msg + "\n");
	        	continue;
	        }
	        else {
	        	filesChecked.add(translationFile);	
	        }
            //// Find any strings that are missing from the translation and print them out.
 			Set langKeySet = oneLanguageTranslations.keySet();
 			// A copy is needed because removeAll on defaultKeySet would shrink the base key set
 			// for the next language. Example: base {a,b,c} and translation {b,c,d} give missing
 			// {a} here and extra {d} below.
 			Set missingSet = new HashSet(defaultKeySet);
 			missingSet.removeAll(langKeySet);
 			if (!missingSet.isEmpty()) {
                String msg = "Strings missing (" + missingSet.size() + ") in: " + translationFile;
                errorMessage.append(msg + '\n');
 				CAT.info(msg);
                Iterator missingIterator = missingSet.iterator();
                while (missingIterator.hasNext()) {
	                String key = (String)missingIterator.next();
	                CAT.info(key + "=" + defaultTranslations.getProperty(key));
                }
                CAT.info("\n");
 			}
            //// Find any extra strings that shouldn't be in the translation and print them out.
            langKeySet.removeAll(defaultKeySet);
            langKeySet.remove("encoding");
			if (!langKeySet.isEmpty()) {
                String msg = "Extra strings (" + langKeySet.size() + ") in: " + translationFile;
                CAT.info(msg);
                errorMessage.append(msg + '\n');
                CAT.info(langKeySet);
			}
            CAT.info("\n");
		}
        CAT.info("Files Checked: ");
		Iterator fileIterator = filesChecked.iterator();
		while (fileIterator.hasNext()) {
			CAT.info((String)fileIterator.next());
		}
        // Failing only after the loop lets one run report the problems of every language at once.
        if (errorMessage.length() > 0) {
            fail("\n" + errorMessage.toString());
        }
    }
    
    public void testDefaultLocale() throws Exception {
    	// The check uses startsWith, so a default locale such as en_US passes when localeISO is
    	// "en".
    	System.setProperty("melrobex.language", Locale.getDefault().toString());
    	System.setProperty("melrobex.customer", "");
		PrivilegedAccessor.invokeStaticMethod(Msg.class, "initializeResourceBundle", null);
		// This assertion relies on a bundle for the JVM's default language; in its absence, the
		// outcome depends on which strings Msg falls back to.
		Assert.assertTrue("Incorrect default locale for " + Locale.getDefault().toString() + ".", Locale.getDefault().toString().startsWith(Msg.getString("localeISO")));
    }
    
	public void testTranslations() throws Exception {
    	for (int i = 0; i < SUPPORTED_LANGUAGES.length; i++) {
	    	System.setProperty("melrobex.language", SUPPORTED_LANGUAGES[i]);
			PrivilegedAccessor.invokeStaticMethod(Class.forName("com.melrobex.common.utility.Msg"), "initializeResourceBundle", null);
			// localeISO must equal the language string exactly, so the zh_TW bundle must report
			// "zh_TW", not "zh".
			Assert.assertEquals("Incorrect locale for " + SUPPORTED_LANGUAGES[i] + ".", SUPPORTED_LANGUAGES[i], Msg.getString("localeISO"));
    	}
    }

	public void testCustomerProperty() throws Exception {
    	for (int i = 0; i < SUPPORTED_LANGUAGES.length; i++) {
	    	System.setProperty("melrobex.language", SUPPORTED_LANGUAGES[i]);
			PrivilegedAccessor.invokeStaticMethod(Msg.class, "initializeResourceBundle", null);
			Assert.assertEquals("Incorrect locale for " + SUPPORTED_LANGUAGES[i] + ".", SUPPORTED_LANGUAGES[i], Msg.getString("localeISO"));
    	}
    	// With customer "gateway" and language "en", the customer-specific bundle must still
    	// report "en" as its localeISO.
    	System.setProperty("melrobex.language", "en");
    	System.setProperty("melrobex.customer", "gateway");
		PrivilegedAccessor.invokeStaticMethod(Msg.class, "initializeResourceBundle", null);
		Assert.assertEquals("Incorrect locale for gateway.", "en", Msg.getString("localeISO"));
    }

	public void testGetSystemLocale() {
		QueryBean.getInstance().startAgent();
		Locale systemLocale = QueryBean.getInstance().getAgent().getSystemLocale();
		// Non-Linux hosts must report a non-null English system locale, so the result depends on
		// the host's settings; on Linux a null locale is expected.
		if (System.getProperty("os.name").indexOf("inux") == -1) {
			Assert.assertNotNull(systemLocale);
			Assert.assertEquals("en", systemLocale.getLanguage());
		}
		else {
			Assert.assertNull(systemLocale);
		}
	}
    
	public void testEngineInJapanese() throws Exception {
		// Expected UTF-16 code units of the description, compared one char at a time so an
		// encoding error names the first bad index.
		int[] expected = {
			65420, 65439, 65435, 65406, 65391, 65403, 12392, 25968, 20516, 28436, 31639, 65420, 65439, 65435, 65406, 65391, 65403, 12434, 65411, 65405, 65412, 12375, 12414, 12377, 12290
		};
		QueryBean.getInstance().startAgent();
		String description = getEngineString("ja");
		// Checking the length first turns a truncated or padded string into a clear failure before
		// the char loop runs.
		Assert.assertEquals(expected.length, description.length());
		for (int i = 0; i < description.length(); i++) {
			// charAt returns a char, which widens to int, so this uses the int overload of
			// assertEquals.
			Assert.assertEquals("Bad character at index " + i, expected[i], description.charAt(i));
		}
	}

	public void testEngineInKorean() throws Exception {
		int[] expected = {
			54532, 47196, 49464, 49436, 50752, 32, 49688, 52824, 50672, 49328, 32, 54532, 47196, 49464, 49436, 32, 53580, 49828, 53944
		};
		QueryBean.getInstance().startAgent();
		String description = getEngineString("ko");
		Assert.assertEquals(expected.length, description.length());
		for (int i = 0; i < description.length(); i++) {
			Assert.assertEquals("Bad character at index " + i, expected[i], description.charAt(i));
		}
	}

	public void testEngineInSimplifiedChinese() throws Exception {
		int[] expected = {
			27979, 35797, 22788, 29702, 22120, 21644, 25968, 23398, 22788, 29702, 22120, 12290
		};
		QueryBean.getInstance().startAgent();
		String description = getEngineString("zh");
		Assert.assertEquals(expected.length, description.length());
		for (int i = 0; i < description.length(); i++) {
			Assert.assertEquals("Bad character at index " + i, expected[i], description.charAt(i));
		}
	}

	public void testEngineInTraditionalChinese() throws Exception {
		int[] expected = {
			28204, 35430, 34389, 29702, 22120, 21644, 31639, 25976, 34389, 29702, 22120, 12290
		};
		QueryBean.getInstance().startAgent();
		String description = getEngineString("zh_TW");
		Assert.assertEquals(expected.length, description.length());
		for (int i = 0; i < description.length(); i++) {
			Assert.assertEquals("Bad character at index " + i, expected[i], description.charAt(i));
		}
	}

	public void testEngineInRussian() throws Exception {
		QueryBean.getInstance().startAgent();
		// Russian is not among SUPPORTED_LANGUAGES and the expected text is the English one, so
		// this checks the engine's output for a language with no translation.
		Assert.assertEquals("CPU test description doesn't match.", "Tests the processor and mathprocessor.", getEngineString("ru")); // no translation yet
	}
	
	public void testEngineInEnglish() throws Exception {
		QueryBean.getInstance().startAgent();
		Assert.assertEquals("CPU test description doesn't match.", "Tests the processor and mathprocessor.", getEngineString("en"));
	}

	public void testEngineInSpanish() throws Exception {
		QueryBean.getInstance().startAgent();
		// Unicode escapes keep the accented letters independent of the source file encoding.
		Assert.assertEquals("CPU test description doesn't match.", "Prueba el procesador y el procesador matem\u00e1tico.", getEngineString("es"));
	}

	public void testEngineInPortuguese() throws Exception {
		QueryBean.getInstance().startAgent();
		Assert.assertEquals("CPU test description doesn't match.", "Testa o processador e o co-processador matem\u00e1tico.", getEngineString("pt"));
	}

	public void testEngineInDutch() throws Exception {
		QueryBean.getInstance().startAgent();
		Assert.assertEquals("CPU test description doesn't match.", "Test de processor en de mathprocessor.", getEngineString("nl"));
	}

	public void testEngineInItalian() throws Exception {
		QueryBean.getInstance().startAgent();
		Assert.assertEquals("CPU test description doesn't match.", "Esegue il test su processore e coprocessore matematico.", getEngineString("it"));
	}

	public void testEngineInGerman() throws Exception {
		QueryBean.getInstance().startAgent();
		Assert.assertEquals("CPU test description doesn't match.", "Testet Prozessor und mathematischen Koprozessor.", getEngineString("de"));
	}

	public void testEngineInFrench() throws Exception {
		QueryBean.getInstance().startAgent();
		Assert.assertEquals("CPU test description doesn't match.", "Teste le processeur et le coprocesseur math\u00e9matique.", getEngineString("fr"));
	}

    /**
     * Sets both user.language and melrobex.language and reloads Msg before collecting. It then
     * returns the CPU test description, or null if no matching component exists.
     */
    private String getEngineString(String language) throws Exception {
    	
    	// Only an os.name equal to "linux" in any case is rejected here; the assertion fails at
    	// once, so no Linux run reaches the collection.
    	if (System.getProperty("os.name").equalsIgnoreCase("linux")) {
    		Assert.assertTrue("Translations have not been implemented in Linux yet.", false);
    	}
    	
    	// Both the JVM's user.language and melrobex.language are set before Msg is reloaded, so
    	// the engine and Msg see the same language.
    	System.setProperty("user.language", language);
		System.setProperty("melrobex.language", language);
		PrivilegedAccessor.invokeStaticMethod(Class.forName("com.melrobex.common.utility.Msg"), "initializeResourceBundle", null);
	    
	    // Collection runs asynchronously; the loop below polls the state once per second with no
	    // upper time limit, ending on state 3 or failing on state 4.
	    QueryBean.getInstance().collectInformation();
		
		//Wait for QueryBean to reach state 3 (complete); state 4 means it failed.
	    while (QueryBean.getInstance().getState() != 3) {
	    	if (QueryBean.getInstance().getState() == 4) {
				Assert.assertTrue("QueryBean.collectionInformation() failed with state " + QueryBean.getInstance().getState() + "." , false);
				break;
	    	}
	    	Thread.sleep(1000);
	    }
	    
	    String description = null;
	    // Every component is scanned and the last ITest with id PCDrCPU_0, matched in any case,
	    // supplies the description.
	    for (Object component : QueryBean.getInstance().getComponentGenerator().getSystem().getComponents()) {
	    	if (component instanceof ITest && ((ITest)component).getUniqueId().equalsIgnoreCase("PCDrCPU_0")) {
	    		description = ((ITest)component).getPropertyMap().get("originalApiTestDescription").getValueString();
	    	}
	    }
		return description;
    }
}
