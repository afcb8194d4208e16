/*
 * Reads hardware and operating-system values through five InfoGenerator objects and returns them
 * as display strings; the constructor builds each generator for one Win32 class name. Each getter
 * asks its generator for one "sysinfo_"-prefixed key and treats the text "EMPTY", in any letter
 * case, as no value. A real value is kept in a field, so a later "EMPTY" read returns the last
 * good value, or null if none has come yet. Some getters join two keys with "/" or add " MHz", and
 * the video memory getter turns a byte count into KB or MB through convertToMB.
 */
package com.melrobex.ui.consumer.engine;

/**
 * Provides system information read through InfoGenerator instances
 * for the Win32 system classes.
 */
public class SysInfo {
	
    /**
     * Built once in the constructor and reused by every getter that reads the same class.
     */
    private InfoGenerator computerSystem;
    private InfoGenerator videoController;
    private InfoGenerator bios;
    private InfoGenerator processor;
    private InfoGenerator operatingSystem;
    
    /**
     * Each of these caches holds the last value that was not "EMPTY" and stays null until one
     * arrives.
     */
    private String windowsVersion = null;
    private String biosVersion = null;
    private String cpuType = null;
    private String cpuSpeed = null;
    private String maxCpuSpeed = null;
    private String l2CacheSize = null;
    private String l2CacheSpeed = null;
    private String videoControllerCaption = null;
    private String videoMemory = null;
    
   private String thermalState = null;
   private String bootupState = null;
   private String powerState = null;
   private String systemStatus = null;

    public SysInfo() {
    	computerSystem = new InfoGenerator("Win32_ComputerSystem");
    	videoController = new InfoGenerator("Win32_VideoController");
    	bios = new InfoGenerator("Win32_BIOS");
    	processor = new InfoGenerator("Win32_Processor");
    	operatingSystem = new InfoGenerator("Win32_OperatingSystem");
    }

    public String getWindowsVersion() {
    	// The returned text is dereferenced at once, so getKeyValue must not return null here.
    	String s = operatingSystem.getKeyValue("sysinfo_Caption");
    	if(!s.equalsIgnoreCase("EMPTY"))
    	{
    		// The field is replaced before the suffix is added, so repeated calls give
    		// "Caption/CSDVersion" once instead of stacking suffixes.
    		windowsVersion = s;
    		String tmp = operatingSystem.getKeyValue("sysinfo_CSDVersion");
    		if(!tmp.equalsIgnoreCase("EMPTY"))
    			windowsVersion += "/" + tmp;
    	}
    	
        return windowsVersion;
    }

    public String getBIOSVersion() {
    	String s = bios.getKeyValue("sysinfo_Version");
    	if(!s.equalsIgnoreCase("EMPTY"))
    	{
    		biosVersion = s;
    		// An "EMPTY" SMBIOS version leaves only the plain version; an "EMPTY" plain version
    		// skips this lookup and keeps the earlier value.
    		String tmp = bios.getKeyValue("sysinfo_SMBIOSBIOSVersion");
    		if(!tmp.equalsIgnoreCase("EMPTY"))
    			biosVersion += "/" + tmp;
    	}
    	
        return biosVersion;
    }

    public String getCPUType() {
    	String s = processor.getKeyValue("sysinfo_Name");
    	if(!s.equalsIgnoreCase("EMPTY"))
    		cpuType = s;
    	
        return cpuType;
    }

    public String getCurrentCPUSpeed() {
    	String s = processor.getKeyValue("sysinfo_CurrentClockSpeed");
    	// For example, "2400" is kept as "2400 MHz"; the unit is added only to real values.
    	if(!s.equalsIgnoreCase("EMPTY"))
    		cpuSpeed = s + " MHz";
    	
        return cpuSpeed;
    }

    public String getMaxCPUSpeed() {
    	String s = processor.getKeyValue("sysinfo_MaxClockSpeed");
    	if(!s.equalsIgnoreCase("EMPTY"))
    		maxCpuSpeed = s + " MHz";
    	
        return maxCpuSpeed;
    }

    public String getL2CacheSize() {
    	String s = processor.getKeyValue("sysinfo_L2CacheSize");
    	if(!s.equalsIgnoreCase("EMPTY"))
    		l2CacheSize = s;
    	
        return l2CacheSize;
    }

    public String getL2CacheSpeed() {
    	String s = processor.getKeyValue("sysinfo_L2CacheSpeed");
    	if(!s.equalsIgnoreCase("EMPTY"))
    		l2CacheSpeed = s;
    	
        return l2CacheSpeed;
    }

    public String getVideoController() {
    	String s = videoController.getKeyValue("sysinfo_Caption");
    	if(!s.equalsIgnoreCase("EMPTY"))
    		videoControllerCaption = s;
    	
        return videoControllerCaption;
    }

    public String getVideoMemory() {
        // The cache holds the raw byte count, and the conversion runs on every call.
        String s = videoController.getKeyValue("sysinfo_AdapterRAM");
        if(!s.equalsIgnoreCase("EMPTY"))
            videoMemory = s;
        
        // The adapter memory may never have been set
        if(videoMemory == null)
        	return "EMPTY";
        else
        	return convertToMB(videoMemory);
    }

    public String getThermalState() {
    	String s = computerSystem.getKeyValue("sysinfo_ThermalState");
    	if(!s.equalsIgnoreCase("EMPTY"))
    		thermalState = s;
        
        return thermalState;
    }
    
    public String getBootupState() {
    	String s = computerSystem.getKeyValue("sysinfo_BootupState");
    	if(!s.equalsIgnoreCase("EMPTY"))
    		bootupState = s;
    	
        return bootupState;
    }

    public String getPowerState() {
        String s = computerSystem.getKeyValue("sysinfo_PowerState");
        if(!s.equalsIgnoreCase("EMPTY"))
            powerState = s;
        
        return powerState;
    }

    public String getSystemStatus() {
    	String s = computerSystem.getKeyValue("sysinfo_Status");
    	if(!s.equalsIgnoreCase("EMPTY"))
    		systemStatus = s;
    	
        return systemStatus;
    }
    
    /**
     * Formats a byte count as KB or MB. Returns "0" for an empty value
     * and null for values below 1024.
     */
    private String convertToMB(String value)
    {
    	// Supplies the "0" returned for an empty string; otherwise unused.
    	int sizeInt = 0;
    	String sizeFormat = null;
    	
    	if(value.length() != 0)
    	{
    		// Non-numeric text throws NumberFormatException.
    		long size = Long.parseLong(value);
    	
	    	// Counts of 0 to 1023 bytes skip both branches and return null.
	    	if(size >= 1024)
	    	{
		    	// Integer division truncates: 1536 bytes gives 1, then "1 KB".
		    	size /= 1024;
		    	if(size >= 1024)
		    	{
		    		// For 4294967296 bytes: 4194304 KB after the first division, then 4096, so
		    		// "4096 MB". The long type keeps counts above the int range.
		    		sizeFormat = Long.toString(size/1024) + " MB";
		    	}
		    	else
		    		sizeFormat = Long.toString(size) + " KB";
		    	
	    	}
    	}
    	else
    		sizeFormat = Integer.toString(sizeInt);
    	
    	return sizeFormat;
    }
}
