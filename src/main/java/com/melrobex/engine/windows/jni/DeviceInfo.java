/*
 * Carries one device's identity fields plus a Hashtable of extra string properties. The full
 * constructor stores the fields and, when the system property melrobex.displayASCIIOnly is "true",
 * removes non-ASCII characters from caption and description. It then writes the resulting field
 * values to the debug log.
 */
package com.melrobex.engine.windows.jni;

import com.melrobex.common.log.Logger;
import com.melrobex.common.log.PcdrCategory;

import java.io.Serializable;
import java.util.Hashtable;

public class DeviceInfo implements Serializable
{
    public int deviceNumber;
    public String caption;
    public String description;
    public String osLocator;
    public String hardwareLocator;
	public String deviceClass;
    public String keyName;
    public String keyValue;
	/**
	 * Filled through AddProperty. Hashtable throws NullPointerException for a null key or value.
	 */
	public Hashtable DeviceProperties;
	private final static Logger CAT =
        PcdrCategory.getInstance( DeviceInfo.class.getName() );
		
        /**
         * The no-argument constructor only allocates the property table. Every other field keeps
         * its default, and nothing is logged or filtered.
         */
        public DeviceInfo() {
            DeviceProperties  = new Hashtable();
        }
		
        public DeviceInfo(int theDeviceNumber, String theCaption, String theDescription, String theOSLocator, String theHardwareLocator, String theDeviceClass, String theKeyName, String theKeyValue) {
            super();
            deviceNumber = theDeviceNumber;
            caption = theCaption;
            description = theDescription;
            osLocator = theOSLocator;
            hardwareLocator = theHardwareLocator;
			deviceClass = theDeviceClass;
            keyName = theKeyName;
            keyValue = theKeyValue;
            DeviceProperties  = new Hashtable();
			
			// strip non-ASCII characters when only ASCII may be displayed
			if (System.getProperty("melrobex.displayASCIIOnly") != null
				&& System.getProperty("melrobex.displayASCIIOnly").equals("true")) 
			{
				// Caption and description must be non-null when melrobex.displayASCIIOnly is
				// "true", since both are scanned by length.
				if (containsOnlyAsciiCharacters(caption))
					; // do nothing
				else caption = removeNonAsciiCharacters(caption);
				
				// The scan runs first so that a string already free of non-ASCII characters is
				// kept unchanged and the rebuild is skipped.
				if (containsOnlyAsciiCharacters(description))
					; // do nothing
				else description = removeNonAsciiCharacters(description);
			}
            
            // toString leaves out DeviceProperties, so the debug log shows only the fixed fields.
            CAT.debug("****DEVICE****");
            CAT.debug(toString());
        }

        public void AddProperty ( String theKey, String theValue  )
        {
            DeviceProperties.put( theKey, theValue );
        }
		
        public String toString() {
            String returnValue = new String ("DeviceInfo: \n");
            returnValue += "deviceNumber: " + deviceNumber + "\n";
            returnValue += "caption: " + caption + "\n";
            returnValue += "description: " + description + "\n";
            returnValue += "osLocator: " + osLocator + "\n";
            returnValue += "hardwareLocator: " + hardwareLocator + "\n";
			returnValue += "deviceClass: " + deviceClass + "\n";
            returnValue += "keyName: " + keyName + "\n";
            returnValue += "keyValue: " + keyValue + "\n";

            return returnValue;
        }
		
		/**
		 * Any char above 127 counts as non-ASCII. The loop stops at the first such char, and an
		 * empty string returns true.
		 */
		private boolean containsOnlyAsciiCharacters(String theStringValue) 
		{
			boolean result = true;
			int i = 0;
			
			while ((i < theStringValue.length()) && result)
			{
				if (theStringValue.charAt(i) > 127)
				{
					result = false;
				}
				i++;
			}
			return result;
		}
		
		/**
		 * After a removal, i is stepped back because the next char has shifted into position i and
		 * must be checked too. For "aéé", removing at index 1 gives "aé", i returns to 1, and the
		 * second removal leaves "a".
		 */
		private  String removeNonAsciiCharacters(String theStringValue) 
		{
			for (int i = 0; i < theStringValue.length(); i++)
			{
				if (theStringValue.charAt(i) > 127)
				{
					theStringValue = theStringValue.substring(0, i) + theStringValue.substring(i + 1, theStringValue.length());
                    i--;
				} 
			}

			return theStringValue;
		}
}
