package com.melrobex.common.log;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** 
 * Hands out loggers of the type selected by the "melrobex.logger" system property.
 * 
 */
public class PcdrCategory {
    /** Borg pattern - all logtype the same */
    private static PcdrCategory instance = null;

    /** The type of logger being use */
    private static LogType logType = LogType.NULL;

    /**
     * Return the category with the given name.
     * @param name a value which may be null
     * @return a <code>Logger</code> value which can be used to log messages
     * @see Logger
     */
    public static synchronized Logger getInstance(String name) {
        // The constructor reads "melrobex.logger" into logType and may redirect System.out and
        // System.err, so it has to run before logType is checked. If the property value is
        // unknown, the exception propagates, instance stays null, and the next call tries again.
        if (instance == null) {
            instance = new PcdrCategory();
        }
        if (logType == LogType.LOG4J) {
            return PcdrLog4jCategory.getInstance(name);
        }
        else if (logType == LogType.FILE) {
            return FileCategory.getInstance(name);
        }
        else if (logType == LogType.CONSOLE) {
            // CONSOLE shares FileCategory because the constructor has already passed FileCategory
            // a writer over System.out.
            return FileCategory.getInstance(name);
        }
        else if (logType == LogType.NONE) {
            return DisabledCategory.getInstance(name);
        }
        else {
            throw new IllegalStateException("Log Type must be set - " + logType + " isn't valid");
        }
    }

    /**
     * Return the category with the given name, writing to the given file.
     * The log type must be FILE or CONSOLE, or not yet set (it then becomes FILE).
     * @param name a value which may be null
     * @param file name of the file where output will be written
     * @return a <code>Logger</code> value
     */
    public static synchronized Logger getInstance(String name, String file)
        throws IllegalStateException, IllegalArgumentException {
        if (instance == null) {
            instance = new PcdrCategory();
            // The constructor reads an unset "melrobex.logger" as NONE; here it is not yet set.
            if (System.getProperty("melrobex.logger") == null) {
                logType = LogType.NULL;
            }
        }
        if (logType == LogType.NULL) {
            logType = LogType.FILE;
        }
        else if (logType != LogType.FILE && logType != LogType.CONSOLE) {
            throw new IllegalStateException("Can only call this method when logtype is " + LogType.FILE + "-it is " + logType.toString());
        }
        return FileCategory.getInstance(name, file);
    }

    /**
     * When changing log types, it is necessary to remove the old instance
     * so that a new one can be created with the new logtype.
     */
    public static void removeInstance() {
        // This only clears the holder. logType keeps its value until the next getInstance builds a
        // new instance and reads "melrobex.logger" again.
        instance = null;
    }

    /**
     * Constructor - private so that it's a singleton
     */
     private PcdrCategory() {
        // check for re-directing out and err
        try {
            String out = System.getProperty("melrobex.out");
            if (out != null) {
                // Autoflush is on, so each println reaches the file without an explicit flush. An
                // existing file is truncated.
                FileOutputStream fos = new FileOutputStream(System.getProperty("melrobex.out"));
                System.setOut(new PrintStream(fos, true));
            }
            String err = System.getProperty("melrobex.err");
            if (err != null) {
                FileOutputStream fos = new FileOutputStream(System.getProperty("melrobex.err"));
                System.setErr(new PrintStream(fos, true));
            }
        }
        catch (FileNotFoundException fnfe) {
            // Both redirects share one try, so if the out path cannot be opened, err is left
            // unredirected.
            fnfe.printStackTrace();
        }
        try {
            // figure out what kind of logging system we should use
            logType = LogType.getLogTypeFromSystem();
            // if it's console, set stdout as the output
            if (logType.equals(LogType.CONSOLE)) {
                // This runs after the redirect above, so console output follows melrobex.out when
                // that property is set.
                FileCategory.getInstance(getClass().toString(), new OutputStreamWriter(System.out));
            }
            return;
        }
        catch (IllegalArgumentException e) {
            // Rethrowing aborts construction, so instance is never assigned for a bad property
            // value.
            throw e;
        }
    }

    /** 
     * Return the type of logging being used
     * @return LogType
     */
    public static LogType getLogType() {
        return logType;
    }

    /**
     * This is a type safe enum to allow selection of the Logging method.
     * If no type is set in the system properties, no logging is done.
     */
    public static class LogType {
        /** Use the log4j api */
        public static final LogType LOG4J = new LogType("Log4j");

        /** Write to a file */
        public static final LogType FILE = new LogType("File");

        /** write to the console */
        public static final LogType CONSOLE = new LogType("Console");

        /** We don't want any logging done */
        public static final LogType NONE = new LogType("None");

        /** Used internally to indicate we haven't checked yet */
        public static final LogType NULL = new LogType("Null");

        /** name of the type */
        private final String logTypeName;

        /** all types */
        private static final LogType[] ALL_TYPES = { 
            LOG4J, FILE, CONSOLE, NONE, NULL };

        /**
         * Constructor
         * @param name name of the type - once set, it cannot be changed
         */
        private LogType(String name) {
            logTypeName = name;
        }

        /**
         * @return the name used to build this object
         */
        public String toString() {
            return logTypeName;
        }

        /**
         * @return an immutable <code>List</code> of what we consider to be valid types
         */
        public static List getTypes() {
            // A new read-only view is built on each call, so callers cannot change ALL_TYPES
            // through it. The list includes NULL.
            return Collections.unmodifiableList(
                Arrays.asList(ALL_TYPES));
        }

        /**
         * @param name the name of the type - must match exactly (except for case) one of the static names
         * @return true if the name is valid, or false otherwise
         */
        public static boolean isValid(String name) {
            // NULL is left out, so "Null" counts as invalid. A null name throws
            // NullPointerException.
            if (name.equalsIgnoreCase(LOG4J.toString()) ||
                name.equalsIgnoreCase(FILE.toString()) ||
                name.equalsIgnoreCase(CONSOLE.toString()) ||
                name.equalsIgnoreCase(NONE.toString())) {
                return true;
            }
            else {
                return false;
            }
        }

        /**
         * Check it this is a valid type, and if so return it, if not NULL will be returned
         * @param name type to get
         * @return the public static final type, or NULL if this is not a valid one from the constants
         */
        public static LogType valueOf(String name) {
            // Matching ignores case, so "log4j" and "LOG4J" both give LOG4J. An unknown name gives
            // NULL instead of throwing.
            if (name.equalsIgnoreCase(LOG4J.toString())) {
                return LOG4J;
            }
            if (name.equalsIgnoreCase(FILE.toString())) {
                return FILE;
            }
            if (name.equalsIgnoreCase(CONSOLE.toString())) {
                return CONSOLE;
            }
            if (name.equalsIgnoreCase(NONE.toString())) {
                return NONE;
            }
            return NULL;
        }

        /** Look for the property named "melrobex.logger" to determine what type of
         * logging the user wants
         * @return LogType the type of logging the user has set
         * @throws IllegalArgumentException if a property with this name has been found, 
         * but the value isn't valid
         */
        public static LogType getLogTypeFromSystem() throws IllegalArgumentException {
            String t = System.getProperty("melrobex.logger");
            // An unset property means no logging (NONE), not NULL.
            if (t == null) {
                return LogType.NONE;
            }
            // Validating first makes a bad value throw here instead of turning into NULL.
            if (isValid(t)) {
                return valueOf(t);
            }
            else {
                throw new IllegalArgumentException("The melrobex.logger=" + t + " isn't valid");
            }
        }
    }
}
