package com.melrobex.engine.api;

import java.util.List;
import java.util.Locale;

/**
 * This is a component within the API for diagnostic and repair operations.  It represents the collection of devices and tests
 * within the user's system in addition to containing functionality for obtaining information about the system.
 *
 */
public interface ISystem extends IComponent
{

    /**
     * Retrieves a List of Locales for which language metrics are available. The List provides these Locales in the same
     * format as is returned by Locale.getAvailableLocales().
     *
     * @return A List of supported locales.
     */
    public List getSupportedLocales();

    /**
     * Get the currently diagnosing locale
     * @return The currently diagnosing locale
     */
    public Locale getLocale();

    /**
     * Set the value of the a diagnosing locale; set the locale to "null" to clear the locale
     * @param inLocale <code>newValue</code> to be used for translations/language metrics.
     * @return <code>true</code> if the value is valid.
     */
    public boolean setLocale(Locale inLocale);

    /**
     * Communicates to the engine that information about the system where diagnostics are to be run should be collected.
     * @return <code>true</code> if the system information retrieval is successful.
     * Any of the associated methods of this interface are valid only when this method is run successfully.
     */
    public boolean collectInformation();

    /**
     * @return A list of IComponent objects, such as ITest, IDevice, IPolicy, etc.
     */
    public List getComponents();

    /**
     * @return The devices on the system.
     */
    public IDevice[] getDevices();

    /**
     * @return The device known to the system with the given GUID.
     */
    public IDevice getDeviceWithID(String inGUID);

}
