package com.melrobex.common.log;

import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;

/**
 * This implementation of <code>Logger</code> writes all messages, whatever
 * their level, to a shared log file or output stream.
 */
public class FileCategory implements Logger
{
    /**
     * Holds the path, or the stream's toString for a stream; non-null means setup has already run.
     */
    private static String               logfile         = null;
    /**
     * One writer shared by every category in the process.
     */
    private static OutputStreamWriter   file            = null;
    /**
     * Once true it stays true, and later setup calls with any target just return a category
     * without changing output.
     */
    private static boolean              consoleLogger   = false;
    private String                      category        = null;
    /**
     * Maps class name to its FileCategory, so asking for a name twice returns the same object.
     */
    private static Hashtable            categoryMap     = new Hashtable();
    /**
     * Only marks that setup succeeded; getInstance(String) returns entries from categoryMap, never
     * this object.
     */
    private static FileCategory         instance        = null;


    //=========================================================================
    //   Public Access Methods
    //=========================================================================

    /**
     * Returns the category with the given name, creating it on first use.
     * The log file or stream must have been set up before this is called.
     */
    static public synchronized Logger getInstance(String classname)
           throws IllegalStateException
    {
        // Callers must use one of the two-argument overloads first.
        if (instance == null)
            throw new IllegalStateException("Can only call this method after the logfile has been set");
        else {
            if (categoryMap.containsKey(classname))
                return (Logger) categoryMap.get(classname);
            else {
                FileCategory cat = new FileCategory();
                cat.category = classname;
                categoryMap.put(classname, cat);
                return cat;
            }
        }
    }
    /**
     * A repeat call with the same path returns the named category; a different path throws
     * IllegalStateException unless a stream was configured earlier.
     */
    static public Logger getInstance(String classname, String logfile)
           throws IllegalStateException, IllegalArgumentException
    {
        return getInstanceHelper(classname, logfile);
    }

    static public Logger getInstance(String classname, OutputStreamWriter mystream)
           throws IllegalStateException
    {
        // Set before the helper runs, so a stream passed after a file was configured returns a
        // category that still writes to the file.
        consoleLogger = true;
        return getInstanceHelper(classname, mystream);
    }

    static private Logger getInstanceHelper(String classname, Object target)
           throws IllegalStateException, IllegalArgumentException
    {
        if (logfile != null)
        {
            // For a stream, toString is compared with the value stored by the stream constructor.
            if (logfile.equals(target.toString()) || consoleLogger)
                return getInstance(classname);
            else
                throw new IllegalStateException("Can only call this method once");
        }
        else
        {
            // Any failure here, including the startup write, becomes IllegalArgumentException; an
            // unopenable path leaves file null, so the write below throws and setup is undone.
            try {
                if (target instanceof String)
                    instance = new FileCategory((String) target);
                else
                    instance = new FileCategory((OutputStreamWriter) target);
                // The startup line carries no category name.
                doPrintStatic("FileCategory.getInstance(....)\n");
            }
            catch (Exception en) {
                logfile = null;
                instance = null;
                throw new IllegalArgumentException();
            }
            return getInstance(classname);
        }
    }


    /** Returns the name of this category */
    public String getName()
    {
        // The class name given at creation.
        return category;
    }

    //=========================================================================
    //   Private Constructors
    //=========================================================================

    private FileCategory()
    {
        // nothing
    }

    private FileCategory(OutputStreamWriter output)
    {
        // Stored so a later call with the same stream matches in getInstanceHelper.
        logfile = output.toString();
        file = output;
    }
    
    private FileCategory(String path)
    {
        logfile = path;
        try
        {
            // Opens only if no writer exists yet; append mode keeps earlier contents.
            if (file == null)
                file = new FileWriter(logfile, true);
        }
        catch (IOException ie)
        {
            System.err.println("FileCategory() couldn't open file " + path + ie.toString());
        }
    }

    
    //=========================================================================
    //   Members
    //=========================================================================
    /** Log fatal message. 
     * 
     *  @param  message  <code>Object</code> to be printed
     *  @param  throwable Throwable object.
     */
    public void fatal(Object message, Throwable throwable)
    {
        // Every level writes the same format; the level itself is not recorded.
        doPrintT(message, throwable);
    }

    /** Log fatal message. 
     * 
     *  @param  message  <code>Object</code> to be printed
     */
    public void fatal(Object message)
    {
        doPrintT(message);
    }

    /** Log error message. 
     * 
     *  @param  message  <code>Object</code> to be printed
     *  @param  throwable Throwable object.
     */
    public void error(Object message, Throwable throwable)
    {
        doPrintT(message, throwable);
    }

    /** Log error message. 
     * 
     *  @param  message  <code>Object</code> to be printed
     */
    public void error(Object message)
    {
        doPrintT(message);
    }

    /** Log warn message. 
     * 
     *  @param  message  <code>Object</code> to be printed
     *  @param  throwable Throwable object.
     */
    public void warn(Object message, Throwable throwable)
    {
        doPrintT(message, throwable);
    }

    /** Log warn message. 
     * 
     *  @param  message  <code>Object</code> to be printed
     */
    public void warn(Object message)
    {
        doPrintT(message);
    }

    /** Log info message. 
     * 
     *  @param  message  <code>Object</code> to be printed
     *  @param  throwable Throwable object.
     */
    public void info(Object message, Throwable throwable)
    {
        doPrintT(message, throwable);
    }

    /** Log info message. 
     * 
     *  @param  message  <code>Object</code> to be printed
     */
    public void info(Object message)
    {
        doPrintT(message);
    }

    /** Log debug message. 
     * 
     *  @param  message  <code>Object</code> to be printed
     *  @param  throwable Throwable object.
     */
    public void debug(Object message, Throwable throwable)
    {
        doPrintT(message, throwable);
    }

    /** Log debug message. 
     * 
     *  @param  message  <code>Object</code> to be printed
     */
    public void debug(Object message)
    {
        doPrintT(message);
    }

    /** Print message.
     *
     *  @param  message  <code>Object</code> to be printed
     */
    static private void doPrintStatic(Object message)
    {
        GregorianCalendar g = new GregorianCalendar();
        g.setTime(new java.util.Date(System.currentTimeMillis()));

        try
        {
            // Fields are not zero-padded: 9:05:07 prints as "9:5:7".
            file.write(
                    g.get(Calendar.HOUR_OF_DAY) + ":" + g.get(Calendar.MINUTE) + ":" + g.get(Calendar.SECOND) + " - " +
                    message + "\n");
        }
        catch (IOException e)
        {
            System.err.println("FileCategory() couldn't write to file " + file.toString() + e.toString());
        }
    }

    /** Print message with a Throwable object.
     *
     *  @param  message  <code>Object</code> to be printed
     *  @param  throwable Throwable object.
     */
    private void doPrintT(Object message, Throwable throwable)
    {
        GregorianCalendar g = new GregorianCalendar();
        g.setTime(new java.util.Date(System.currentTimeMillis()));

        try
        {
            StringWriter swriter = new StringWriter();
            PrintWriter printer = new PrintWriter(swriter);
            // The trace is rendered to a string so message and trace go out in one write; a null
            // throwable throws NullPointerException, which reaches the caller.
            throwable.printStackTrace(printer);
            file.write(
                    g.get(Calendar.HOUR_OF_DAY) + ":" + g.get(Calendar.MINUTE) + ":" + g.get(Calendar.SECOND) + " - " +
                    category + " - " +
                    message + "\n" + swriter);
            // Flushed per message so entries reach the file even if the writer is never closed.
            file.flush();
        }
        catch (IOException e)
        {
            System.err.println("FileCategory() couldn't write to file " + logfile + e.toString());
        }
    }

    /** Print message.
     *
     *  @param  message  <code>Object</code> to be printed
     */
    private void doPrintT(Object message)
    {
        GregorianCalendar g = new GregorianCalendar();
        g.setTime(new java.util.Date(System.currentTimeMillis()));

        try
        {
            file.write(
                    g.get(Calendar.HOUR_OF_DAY) + ":" + g.get(Calendar.MINUTE) + ":" + g.get(Calendar.SECOND) + " - " +
                    category + " - " +
                    message + "\n");
            file.flush();
        }
        catch (IOException e)
        {
            System.err.println("FileCategory() couldn't write to file " + logfile + e.toString());
        }
    }

}
