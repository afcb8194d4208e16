package com.melrobex.common.log;

/**
 * This is the category interface for logging to various thingies.
 */ 
public interface Logger
{
    //=========================================================================
    //   Public Access Methods
    //=========================================================================

    /** Returns the name of this category */
    public String getName();

    //=========================================================================
    //   Public Methods
    //=========================================================================
    
    /** Log fatal message. 
     * 
     *  @param  message  <code>Object</code> to be printed
     *  @param  throwable Throwable object.
     */
    public void fatal(Object message, Throwable throwable);

    /** Log fatal message. 
     * 
     *  @param  message  <code>Object</code> to be printed
     */
    public void fatal(Object message);

    /** Log error message. 
     * 
     *  @param  message  <code>Object</code> to be printed
     *  @param  throwable Throwable object.
     */
    public void error(Object message, Throwable throwable);

    /** Log error message. 
     * 
     *  @param  message  <code>Object</code> to be printed
     */
    public void error(Object message);

    /** Log warn message. 
     * 
     *  @param  message  <code>Object</code> to be printed
     *  @param  throwable Throwable object.
     */
    public void warn(Object message, Throwable throwable);

    /** Log warn message. 
     * 
     *  @param  message  <code>Object</code> to be printed
     */
    public void warn(Object message);

    /** Log info message. 
     * 
     *  @param  message  <code>Object</code> to be printed
     *  @param  throwable Throwable object.
     */
    public void info(Object message, Throwable throwable);

    /** Log info message. 
     * 
     *  @param  message  <code>Object</code> to be printed
     */
    public void info(Object message);

    /** Log debug message. 
     * 
     *  @param  message  <code>Object</code> to be printed
     *  @param  throwable Throwable object.
     */
    public void debug(Object message, Throwable throwable);

    /** Log debug message. 
     * 
     *  @param  message  <code>Object</code> to be printed
     */
    public void debug(Object message);
}
