/*
 * Gathers operating system, processor, memory, video, BIOS and machine state facts from the native
 * PcdrAPI singleton and returns them as an array of labelled pieces. getInstance lazily creates
 * one shared collector. getSystemInformation sets the native file path from the
 * "melrobex.services" system property, then runs each native getter in turn and labels its text
 * with a localized string from Msg. addKeyValuePair drops blank answers, so the array holds from
 * zero up to 27 entries.
 */
package com.melrobex.engine.windows;

import com.melrobex.common.utility.Msg;
import com.melrobex.engine.api.ISystemInformationCollector;
import com.melrobex.engine.api.ISystemInformationPiece;
import com.melrobex.engine.windows.jni.PcdrAPI;

import java.util.ArrayList;

/**
 * Class to collect system information about the machine
 */
public class PCDR40SystemInformationCollector implements ISystemInformationCollector {

  /**
   * The single shared collector; it stays null until the first getInstance call creates it.
   */
  private static PCDR40SystemInformationCollector instance = null;

  /**
   * Private, so instances can only be obtained through getInstance.
   */
  private PCDR40SystemInformationCollector() {

  }

  /**
   * Synchronized so two threads arriving together cannot both see null and build separate
   * collectors; every later call returns the same object.
   */
  public synchronized static PCDR40SystemInformationCollector getInstance() {
    if (instance == null) {
      instance = new PCDR40SystemInformationCollector();
    }
    return instance;
  }

  /**
   * Nothing is cached in this class, so every call repeats all the native queries and reports
   * values such as available memory as of that moment.
   */
  public ISystemInformationPiece[] getSystemInformation() {
    // The native file path is reset from the "melrobex.services" system property before every
    // collection.
    PcdrAPI.getInstance().native_SetFilePath(System.getProperty("melrobex.services"));
    // Entries are appended in call order, so the returned array keeps the order of the queries
    // below, with skipped ones simply absent.
    ArrayList list = new ArrayList();
    // Each label comes from Msg.getString, and the text comes from GetValue on the native result;
    // addKeyValuePair decides whether the pair is kept.
    addKeyValuePair(list, Msg.getString("windowsVersion"),       PcdrAPI.getInstance().native_GetWindowsVersion().GetValue());
    addKeyValuePair(list, Msg.getString("PCDR40SystemInformationCollector.osName"),        PcdrAPI.getInstance().native_GetOSName().GetValue());
    addKeyValuePair(list, Msg.getString("PCDR40SystemInformationCollector.osType"),        PcdrAPI.getInstance().native_GetOSType().GetValue());
    addKeyValuePair(list, Msg.getString("PCDR40SystemInformationCollector.osBuildNumber"), PcdrAPI.getInstance().native_GetOSBuildNumber().GetValue());
    addKeyValuePair(list, Msg.getString("PCDR40SystemInformationCollector.osServicePack"), PcdrAPI.getInstance().native_GetOSServicePack().GetValue());
    addKeyValuePair(list, Msg.getString("PCDR40SystemInformationCollector.osManufacturer"),      PcdrAPI.getInstance().native_GetOSManufacturer().GetValue());
    addKeyValuePair(list, Msg.getString("cpuType"),              PcdrAPI.getInstance().native_GetCPUType().GetValue());
    addKeyValuePair(list, Msg.getString("PCDR40SystemInformationCollector.cpuMaxSpeed"),     PcdrAPI.getInstance().native_GetCpuMaxSpeed().GetValue());
    addKeyValuePair(list, Msg.getString("cpuSpeed"),           PcdrAPI.getInstance().native_GetCPUCurrentSpeed().GetValue());
    addKeyValuePair(list, Msg.getString("PCDR40SystemInformationCollector.totalMemory"),     PcdrAPI.getInstance().native_GetTotalMemory().GetValue());
    addKeyValuePair(list, Msg.getString("PCDR40SystemInformationCollector.availableMemory"),    PcdrAPI.getInstance().native_GetAvailableMemory().GetValue());
    addKeyValuePair(list, Msg.getString("l2CacheSize"),              PcdrAPI.getInstance().native_GetL2CacheSize().GetValue());
    addKeyValuePair(list, Msg.getString("l2CacheSpeed"),     PcdrAPI.getInstance().native_GetL2CacheSpeed().GetValue());
    addKeyValuePair(list, Msg.getString("videoController"),       PcdrAPI.getInstance().native_GetVideoController().GetValue());
    addKeyValuePair(list, Msg.getString("videoMemory"),  PcdrAPI.getInstance().native_GetVideoMemory().GetValue());
    addKeyValuePair(list, Msg.getString("biosVersion"),          PcdrAPI.getInstance().native_GetBIOSVersion().GetValue());
    addKeyValuePair(list, Msg.getString("PCDR40SystemInformationCollector.biosManufacturer"),   PcdrAPI.getInstance().native_GetBIOSManufacturer().GetValue());
    addKeyValuePair(list, Msg.getString("PCDR40SystemInformationCollector.biosRelease"),       PcdrAPI.getInstance().native_GetBIOSReleaseDate().GetValue());
    addKeyValuePair(list, Msg.getString("PCDR40SystemInformationCollector.windowsDirectory"),   	 PcdrAPI.getInstance().native_GetWindowDirectory().GetValue());
    addKeyValuePair(list, Msg.getString("PCDR40SystemInformationCollector.systemDirectory"),       PcdrAPI.getInstance().native_GetSysDirectory().GetValue());
    addKeyValuePair(list, Msg.getString("PCDR40SystemInformationCollector.registeredOwner"),       PcdrAPI.getInstance().native_GetRegisterOwner().GetValue());
    addKeyValuePair(list, Msg.getString("PCDR40SystemInformationCollector.computerDescription"),   	PcdrAPI.getInstance().native_GetComputerDescription().GetValue());
    addKeyValuePair(list, Msg.getString("PCDR40SystemInformationCollector.productID"),       PcdrAPI.getInstance().native_GetProductID().GetValue());
    addKeyValuePair(list, Msg.getString("bootupState"),          PcdrAPI.getInstance().native_GetBootupState().GetValue());
    addKeyValuePair(list, Msg.getString("powerState"),          PcdrAPI.getInstance().native_GetPowerState().GetValue());
    addKeyValuePair(list, Msg.getString("systemStatus"),          PcdrAPI.getInstance().native_GetStatus().GetValue());
    addKeyValuePair(list, Msg.getString("thermalState"),          PcdrAPI.getInstance().native_GetThermalState().GetValue());
    
    // Passing a zero-length typed array makes toArray allocate a PCDR40SystemInformationPiece
    // array of exactly the list's size, which keeps the cast valid; an empty list yields an empty
    // array rather than null.
    return (PCDR40SystemInformationPiece[])list.toArray(new PCDR40SystemInformationPiece[0]);

  }

  /**
   * Example: if the video memory query's GetValue returns "", no video memory entry is added and
   * the result has one fewer element.
   */
  private void addKeyValuePair(ArrayList list, String key, String value) {
    // The null test comes first so that equals is never called on a null value.
    if (value != null && !value.equals("")) {
      list.add(new PCDR40SystemInformationPiece(key, value));
    }
  }

}
