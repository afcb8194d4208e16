/*
 * Replaces a test's description with a localized text from the "FriendlyNames" resource bundle.
 * The text is chosen by which known package token appears in the symbolic name of the selected
 * subtest. Matching is a first-hit substring search over a fixed, ordered list of tokens, each
 * mapped to one bundle key. A name that matches no token leaves the description as it was, and a
 * missing bundle does too. The device method only checks its arguments.
 */
package com.melrobex.engine.windows;

import com.melrobex.engine.windows.jni.DeviceInfo;
import com.melrobex.engine.windows.jni.TestInfo;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Provides static methods to fix device and test descriptions
 * if enabled by a resource bundle.
 */
public class FriendlyNames{

  private FriendlyNames(){
  }
  
  /**
   * Throws NullPointerException with a message for either null argument, and otherwise returns
   * without touching the device.
   */
  protected static void fixDeviceDescription(DeviceInfo theDevice, PCDR40Test pcdr40Test)
  throws NullPointerException{
    if(theDevice == null) throw new NullPointerException("The device can not be null.");
    if(pcdr40Test == null) throw new NullPointerException("The test can not be null.");
  }

  protected static void fixTestDescription(TestInfo theTest,int subtestIndex)
  throws NullPointerException, IllegalArgumentException{
    // These checks run before the bundle is loaded, so bad arguments fail even when no bundle
    // exists. An index at or past the end of subtestInfoArray is not checked here; it only fails
    // later, with ArrayIndexOutOfBoundsException, and only once a bundle has loaded.
    if(theTest == null) throw new NullPointerException("The test can not be null.");
    if(subtestIndex < 0) throw new IllegalArgumentException("The subtest index can not be less than zero.");
    ResourceBundle resourceBundle = null;

    try{
      // Loaded on every call for the default locale, so a bundle file for that locale is preferred
      // over the base file when one exists.
      resourceBundle = ResourceBundle.getBundle("FriendlyNames", Locale.getDefault());
    }catch(Exception e){
      // A missing resource file is not an error; the description stays unchanged.
      return;
    }

    // Only the chosen subtest's symbolic name decides the match. A null name throws
    // NullPointerException when it is lowercased.
    String packageSymbolicName = theTest.subtestInfoArray[subtestIndex].symbolicName;
    // Lowercasing makes the substring matches below case-insensitive; the English rules keep an
    // uppercase I an ASCII i whatever the default locale.
    packageSymbolicName = packageSymbolicName.toLowerCase(Locale.ENGLISH);
    // Tokens are tested in this order and the first hit returns. For example, "PCDRUsbHub" lowers
    // to "pcdrusbhub", fails every earlier token and matches "pcdrusb". A short token placed ahead
    // of a longer token that contains it would take over that longer token's names, so keep that
    // in mind when reordering.
    if(packageSymbolicName.indexOf("pcdrdvddrive") >= 0){
      // getString throws MissingResourceException if the bundle lacks the key. This exception is
      // not caught here, so it reaches the caller.
      theTest.description=resourceBundle.getString("dvdDrivePackageDescription");
      return;
    }
    if(packageSymbolicName.indexOf("pcdrdvdramdrive") >= 0){
      theTest.description = resourceBundle.getString("dvdramDrivePackageDescription");
      return;
    }
    if(packageSymbolicName.indexOf("pcdrdvdrw") >= 0){
      theTest.description = resourceBundle.getString("dvdrwDrivePackageDescription");
      return;
    }
    if(packageSymbolicName.indexOf("pcdrnetwork") >= 0){
      theTest.description = resourceBundle.getString("networkPackageDescription");
      return;
    }
    if(packageSymbolicName.indexOf("pcdrparallelport") >= 0){
      theTest.description = resourceBundle.getString("parallelPortPackageDescription");
      return;
    }
    if(packageSymbolicName.indexOf("pcdrpccard") >= 0){
      theTest.description = resourceBundle.getString("pcCardPackageDescription");
      return;
    }
    if(packageSymbolicName.indexOf("pcdrpci") >= 0){
      theTest.description = resourceBundle.getString("pciPackageDescription");
      return;
    }
    if(packageSymbolicName.indexOf("pcdrprinter") >= 0){
      theTest.description = resourceBundle.getString("printerPackageDescription");
      return;
    }
    if(packageSymbolicName.indexOf("pcdrscsi") >= 0){
      theTest.description = resourceBundle.getString("scsiPackageDescription");
      return;
    }
    if(packageSymbolicName.indexOf("pcdrserialport") >= 0){
      theTest.description = resourceBundle.getString("serialPortPackageDescription");
      return;
    }
    if(packageSymbolicName.indexOf("pcdrsmart") >= 0){
      theTest.description = resourceBundle.getString("smartPackageDescription");
      return;
    }
    if(packageSymbolicName.indexOf("pcdrsystemboard") >= 0){
      theTest.description = resourceBundle.getString("systemBoardPackageDescription");
      return;
    }
    if(packageSymbolicName.indexOf("pcdrtapedrive") >= 0){
      theTest.description = resourceBundle.getString("tapeDrivePackageDescription");
      return;
    }
    if(packageSymbolicName.indexOf("pcdrusb") >= 0){
      theTest.description = resourceBundle.getString("usbPackageDescription");
      return;
    }
    if(packageSymbolicName.indexOf("pcdrwav") >= 0){
      theTest.description = resourceBundle.getString("wavPackageDescription");
      return;
    }
    if(packageSymbolicName.indexOf("pcdrzipdrive") >= 0){
      theTest.description = resourceBundle.getString("zipDrivePackageDescription");
      return;
    }

    if(packageSymbolicName.indexOf("pcdrfloppy") >= 0){
      theTest.description = resourceBundle.getString("floppyDrivePackageDescription");
      return;
    }
    if(packageSymbolicName.indexOf("pcdrharddrive") >= 0){
      theTest.description = resourceBundle.getString("hardDrivePackageDescription");
      return;
    }
    if(packageSymbolicName.indexOf("pcdrjoystick") >= 0){
      theTest.description = resourceBundle.getString("joystickPackageDescription");
      return;
    }
    if(packageSymbolicName.indexOf("pcdr2d3dvideo") >= 0){
      theTest.description = resourceBundle.getString("2d3dVideoPackageDescription");
      return;
    }
    if(packageSymbolicName.indexOf("pcdrkeyboard") >= 0){
      theTest.description = resourceBundle.getString("keyboardPackageDescription");
      return;
    }

    if(packageSymbolicName.indexOf("pcdraudio") >= 0){
      theTest.description = resourceBundle.getString("audioPackageDescription");
      return;
    }
    if(packageSymbolicName.indexOf("pcdrlsdrive") >= 0){
      theTest.description = resourceBundle.getString("lsDrivePackageDescription");
      return;
    }
    if(packageSymbolicName.indexOf("pcdravi") >= 0){
      theTest.description = resourceBundle.getString("aviPackageDescription");
      return;
    }

    if(packageSymbolicName.indexOf("pcdrmemory") >= 0){
      theTest.description = resourceBundle.getString("memoryPackageDescription");
      return;
    }

    if(packageSymbolicName.indexOf("pcdrcddrive") >= 0){
      theTest.description = resourceBundle.getString("cdDrivePackageDescription");
      return;
    }
    if(packageSymbolicName.indexOf("pcdrmicrophone") >= 0){
      theTest.description = resourceBundle.getString("microphonePackageDescription");
      return;
    }
    if(packageSymbolicName.indexOf("pcdrmodem") >= 0){
      theTest.description = resourceBundle.getString("modemPackageDescription");
      return;
    }
    if(packageSymbolicName.indexOf("pcdrcdrw") >= 0){
      theTest.description = resourceBundle.getString("cdrwDrivePackageDescription");
      return;
    }
    if(packageSymbolicName.indexOf("pcdrmonitor") >= 0){
      theTest.description = resourceBundle.getString("monitorPackageDescription");
      return;
    }

    if(packageSymbolicName.indexOf("pcdrcmos") >= 0){
      theTest.description = resourceBundle.getString("cmosPackageDescription");
      return;
    }
    if(packageSymbolicName.indexOf("pcdrmouse") >= 0){
      theTest.description = resourceBundle.getString("mousePackageDescription");
      return;
    }

    if(packageSymbolicName.indexOf("pcdrcpu") >= 0){
      theTest.description = resourceBundle.getString("cpuPackageDescription");
      return;
    }
    if(packageSymbolicName.indexOf("pcdr1394") >= 0){
      theTest.description = resourceBundle.getString("1394PackageDescription");
      return;
    }

    // Last token in the list. A name that gets past this check keeps its existing description.
    if(packageSymbolicName.indexOf("pcdrcardreader") >= 0){
      theTest.description = resourceBundle.getString("cardReaderPackageDescription");
      return;
    }

  } // End fixTestDescription(...)

} // End FriendlyNames
