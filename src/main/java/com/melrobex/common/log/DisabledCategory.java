package com.melrobex.common.log;

/**
 * This logger does nothing!  All of the methods for logging are essentially
 * noops.
 */ 
public class DisabledCategory implements Logger
{

    /**
     * One shared instance for every class name.
     */
    private static DisabledCategory  instance = null;

    //=========================================================================
    //   Public Access Methods
    //=========================================================================

    /**
     * Returns an instance of this class, ignoring any parameters passed to it.
     */
    static public synchronized Logger getInstance(String classname)
    {
        // The method is synchronized so concurrent first calls still create only one instance.
        if (instance == null)
            instance =  new DisabledCategory();
            
        // The classname argument is ignored; every caller gets this same object.
        return instance;
    }

    /** Returns the name of this category */
    public String getName()
    {
        // Every caller sees this name, whatever classname it passed to getInstance.
        return "Disabled";
    }

    /** DOES NOTHING!!!  Log fatal message. 
     * 
     *  @param  message  <code>Object</code> to be printed
     *  @param  throwable Throwable object.
     */
    public void fatal(Object message, Throwable throwable)
    {
        // logger is disabled
    }

    /** DOES NOTHING!!!  Log fatal message. 
     * 
     *  @param  message  <code>Object</code> to be printed
     */
    public void fatal(Object message)
    {
        // logger is disabled
    }

    /** DOES NOTHING!!!  Log error message. 
     * 
     *  @param  message  <code>Object</code> to be printed
     *  @param  throwable Throwable object.
     */
    public void error(Object message, Throwable throwable)
    {
        // logger is disabled
    }

    /** DOES NOTHING!!!  Log error message. 
     * 
     *  @param  message  <code>Object</code> to be printed
     */
    public void error(Object message)
    {
        // logger is disabled
    }

    /** DOES NOTHING!!!  Log warn message. 
     * 
     *  @param  message  <code>Object</code> to be printed
     *  @param  throwable Throwable object.
     */
    public void warn(Object message, Throwable throwable)
    {
        // logger is disabled
    }

    /** DOES NOTHING!!!  Log warn message. 
     * 
     *  @param  message  <code>Object</code> to be printed
     */
    public void warn(Object message)
    {
        // logger is disabled
    }

    /** DOES NOTHING!!!  Log info message. 
     * 
     *  @param  message  <code>Object</code> to be printed
     *  @param  throwable Throwable object.
     */
    public void info(Object message, Throwable throwable)
    {
        // logger is disabled
    }

    /** DOES NOTHING!!!  Log info message. 
     * 
     *  @param  message  <code>Object</code> to be printed
     */
    public void info(Object message)
    {
        // logger is disabled
    }

    /** DOES NOTHING!!!  Log debug message. 
     * 
     *  @param  message  <code>Object</code> to be printed
     *  @param  throwable Throwable object.
     */
    public void debug(Object message, Throwable throwable)
    {
        // logger is disabled
    }

    /** DOES NOTHING!!!  Log debug message. 
     * 
     *  @param  message  <code>Object</code> to be printed
     */
    public void debug(Object message)
    {
        // logger is disabled
    }

}
