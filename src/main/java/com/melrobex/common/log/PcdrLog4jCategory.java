package com.melrobex.common.log;

import java.io.File;
import java.util.Hashtable;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Category;
import org.apache.log4j.PropertyConfigurator;

/**
 * Logger backed by a log4j Category; configures log4j the first time one is created.
 */
public class PcdrLog4jCategory implements Logger {
    /** Keep track of all the Log4jCategories */
    private static Hashtable categoryMap = new Hashtable();

    /** The first instance created; log4j is configured only once */
    private static PcdrLog4jCategory instance = null;

    /** The actual catgegory */
    private Category category = null;
    

    /**
     * Use this to obtain an instance to which log4j data can be sent.
     *
     * @param name the name of this category used to identify it
     * @return PcdrLog4jCategory
     */
    public static Logger getInstance(String name) {
        // log4j returns the same Category object for the same name, so the map holds one wrapper
        // per name.
        Category cat = Category.getInstance(name);
        if (categoryMap.containsKey(cat)) {
            return (Logger)categoryMap.get(cat);
        }
        // The first wrapper built configures log4j in its constructor, before anything is logged
        // through it.
        PcdrLog4jCategory t = new PcdrLog4jCategory();
        t.category = cat;
        categoryMap.put(cat, t);
        return t;
    }

     /**
     * Constructor
     */
     private PcdrLog4jCategory() {
        // Configuration happens once per class load. Later wrappers skip this whole block.
        if (instance == null) {
            instance = this;
            // look for the log4j propertyconfigurator, if there is one,
            // this should then configure things, otherwise, to the default
            String configuration = System.getProperty("log4j.configuration");
            if (configuration != null) {
                // if we found one, check to see if we can locate it as given
                File configFile = new File(configuration);
                // A missing path is retried under the working directory. For example, user.dir
                // "/app" and configuration "l.props" give "/app/Java/conf/l.props".
                if (!configFile.exists()) {
                    // ok let's see if it's under the Java/conf directory of the user directory
                    String path = System.getProperty("user.dir");
                    if (path != null) {
                        path = path + File.separator + "Java" + File.separator + "conf" + File.separator + configuration;
                        configFile = new File(path);
                        if (!configFile.exists()) {
                            // if we didn't find it then let's got to the default
                            System.err.println("PcdrLog4jCategory cannot locate " + path);
                            doDefaultConfig();
                            return;
                        }
                        // found it under the conf directory
                        PropertyConfigurator.configure(path);
                        return;
                    }
                    // if we can't find a default user start up directory, we'll still 
                    // log something and go to default
                    System.err.println("PcdrLog4jCategory cannot locate " + configuration);
                    doDefaultConfig();
                    return;
                }

                // if we found out, then we're ok

                PropertyConfigurator.configure(configuration);
            }
            else {
                // if there's no defined configuration, look for a pcdrlog4j.props file
                // under the Java/conf directory of the user directory
                String path = System.getProperty("user.dir");
                // With no log4j.configuration property, the fallback is pcdrlog4j.props in the
                // same conf directory. Otherwise the basic configuration is used.
                if (path != null) {
                    // try it, if not just go ahead and do the default
                    path = path + File.separator + "Java" + File.separator + "conf" + File.separator + "pcdrlog4j.props";
                    File propsFile = new File(path);
                    if (propsFile.exists()) {
                        PropertyConfigurator.configure(path);
                    }
                    else {
                        doDefaultConfig();
                    }
                }
                else {
                    doDefaultConfig();
                }
            }
        }
    }

    /**
     * Sets up the logging using the Log4j BasicConfigurator
     */
    private void doDefaultConfig() {
        // Each BasicConfigurator call adds another console appender to the root category. The
        // single configuration pass above keeps lines from being duplicated.
        BasicConfigurator.configure();
    }


    /**
     * @return the name of this Category
     */
    public String getName() {
        // getInstance assigns category right after construction, so it is set before any caller
        // can reach it.
        return category.getName();
    }

    /**
     * Log a message at the FATAL level
     * @param o the object to be message
     * @param t the object that triggered this call
     */
    public void fatal(Object o, Throwable t) {
        category.fatal(o, t);
    }

    /**
     * Log a message at the FATAL level
     * @param o the object to be message
     */
    public void fatal(Object o) {
        category.fatal(o);
    }

    /**
     * Log a message at the ERROR level
     * @param o the object to be message
     * @param t the object that triggered this call
     */
    public void error(Object o, Throwable t) {
        category.error(o, t);
    }

    /**
     * Log a message at the ERROR level
     * @param o the object to be message
     */
    public void error(Object o) {
        category.error(o);
    }

    /**
     * Log a message at the WARN level
     * @param o the object to be message
     * @param t the object that triggered this call
     */
    public void warn(Object o, Throwable t) {
        category.warn(o, t);
    }

    /**
     * Log a message at the WARN level
     * @param o the object to be message
     */
    public void warn(Object o) {
        category.warn(o);
    }

    /**
     * Log a message at the INFO level
     * @param o the object to be message
     * @param t the object that triggered this call
     */
    public void info(Object o, Throwable t) {
        category.info(o, t);
    }

    /**
     * Log a message at the INFO level
     * @param o the object to be message
     */
    public void info(Object o) {
        category.info(o);
    }

    /**
     * Log a message at the DEBUG level
     * @param o the object to be message
     * @param t the object that triggered this call
     */
    public void debug(Object o, Throwable t) {
        category.debug(o, t);
    }

    /**
     * Log a message at the DEBUG level
     * @param o the object to be message
     */
    public void debug(Object o) {
        category.debug(o);
    }
}
