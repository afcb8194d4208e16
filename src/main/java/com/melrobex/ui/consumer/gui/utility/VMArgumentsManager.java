package com.melrobex.ui.consumer.gui.utility;

/**
 * Contains useful methods to determine if a certain VM argument has been
 * set and what its value is.
 */

public class VMArgumentsManager {

   /**
    * Makes the class uninstantiable.
    */
   private VMArgumentsManager() {
   }

   /**
    * Returns if the device information panel should be shown.  It is shown
    * unless the VM argument -Dpcdrinc.device.information=false has been
    * passed in.
    *
    * @return <code>true</code> if the device information panel should be
    *         shown, or <code>false</code> if not
    */
   public static boolean shouldUseDeviceInformation() {
      // Only the exact, case-sensitive value "false" hides the panel. An unset property, "FALSE"
      // or an empty value all keep it shown.
      if (System.getProperty("melrobex.device.information") != null) {
         if (System.getProperty("melrobex.device.information").equals("false")) {
            return false;
         }
      }

      return true;
   }
   
   /**
    * Returns true if the 3.0 system information should be shown,
    * and returns false otherwise.
    * @return true if the 3.0 system information should be shown,
    * and returns false otherwise
    */
   public static boolean shouldUseThreePointZeroSystemInformation() {
      // Only the exact value "3.0" turns this on. An unset property, "3" or "3.00" all return
      // false.
      if (System.getProperty("melrobex.system.information") != null) {
         if (System.getProperty("melrobex.system.information").equals("3.0")) {
            return true;
         }
      }
      
      return false;
   }
}
