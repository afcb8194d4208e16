package com.melrobex.ui.consumer.engine;

import com.melrobex.common.utility.OperatingSystem;
import com.melrobex.ui.consumer.gui.utility.WindowsUtilities;

import java.io.File;
import java.util.Objects;

/**
 * Describes one tool entry (path, arguments, image, caption, description) and launches a command
 * with a key looked up from the tools configuration file.
 */
public class Tools {

	/**
	 * Path to the tool executable.
	 */
	private String path = null;
	
	/**
	 * Arguments to be passed to the tool executable.
	 */
	private String arguments = null;
	
	/**
	 * Path to the image file that will represent the tool on the screen.
	 */
	private String imagePath = null;
	
	/**
	 * The caption of the tool.
	 */
	private String caption = null;
	
	/**
	 * The description of the tool.
	 */
	private String description = null;
	
	/**
	 * Number of arguments.
	 */
	private int argCount = 0;
	
	public String getPath() {
		return path;
	}
	
	public String getArguments() {
		return arguments;
	}
	
	public String getImagePath() {
		return imagePath;
	}
	
	/**
	 * @return Returns the caption.
	 */
	public String getCaption() {
		return caption;
	}
	
	/**
	 * @return Returns the description.
	 */
	public String getDescription() {
		return description;
	}
	
	/**
	 * @return Returns the number of arguments.
	 */
	public int getArgCount() {
		return argCount;
	}
	
	/**
	 * @param argCount The number of arguments.
	 */
	public void setArgCount(int argCount) {
		this.argCount = argCount;
	}
	
	public void setPath(String path) {
		this.path = path;
	}
	
	public void setArguments(String arguments) {
		this.arguments = arguments;
	}
	
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	
	/**
	 * @param caption The caption.
	 */
	public void setCaption(String caption) {
		this.caption = caption;
	}
	/**
	 * @param description The description to set.
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	
	/**
	 * Overriding the equals method so that if the path property
	 * has a null value, the error will not be thrown when calling equals
	 * against this property.
	 */
	public boolean equals (Object obj) {
		
		boolean rc = true;
				
		if (obj == null)
			return false;
								
		if ((((Tools) obj).getPath() == null) || (this.getPath() == null))	
			return false;								
						
		if ((this.getPath().equals(((Tools) obj).getPath())) &&
			(Objects.equals(this.getArguments(), ((Tools) obj).getArguments())) &&
			(Objects.equals(this.getImagePath(), ((Tools) obj).getImagePath())) &&
			(Objects.equals(this.getCaption(), ((Tools) obj).getCaption())) &&
			(Objects.equals(this.getDescription(), ((Tools) obj).getDescription())))
			
		rc = true;
		else
		rc = false;
				
		return rc;
	}

	/**
	 * Run a command.
	 * 
	 * @param command The command to run.
	 * @param args The arguments.
	 */
	public void runCommand(String command, String args) {
		
		String key = null;
		String fileName;
		
		if (command == null)
			return;
		if (command.length() == 0)
			return;
		
		// Key lookup order: the trimmed arguments as a key, then the file name taken from the
		// arguments, then the file name of the command. The first non-null result wins.
		if (args != null && args.length() != 0) {
			key = getKeyValue(args.trim());
			if (key == null) {
				fileName = getFileName(args.trim());
				if (fileName != null)
					key = getKeyValue(fileName.trim());				
			}
		}
		if (key == null) {
			fileName = getFileName(command);
			if (fileName != null)
				key = getKeyValue(fileName.trim());
		}
		
		// A key found with an empty value is passed as null, the same as no key at all.
		if (key != null) {
			if (key.length() != 0)
				WindowsUtilities.runApp(command, args, key.trim());
			else
				WindowsUtilities.runApp(command, args, null);
		} else {
			WindowsUtilities.runApp(command, args, null);
		}
	}
	
	/**
	 * Look up the value of the given key in the tools configuration file.
	 * 
	 * @param key The key to look up.
	 * @return The value of the key.
	 */
	private String getKeyValue(String key) {
		
		if (key == null)
			return null;
		if (key.length() == 0)
			return null;
		
		// The file path starts at the root of the current drive or filesystem, for example
		// "/Java/conf/Tools2000.ini" on Linux and "\Java\conf\Tools.ini" on Windows.
		INIFileReader iniFileReader = new INIFileReader();
		// Use a different config file on Linux (Tools2000.ini)
		if(OperatingSystem.isLinux())
			iniFileReader.setFile(File.separator + "Java" + File.separator + "conf" + File.separator + "Tools2000.ini");

		else
		iniFileReader.setFile(File.separator + "Java" + File.separator + "conf" + File.separator + "Tools.ini");
				
		return iniFileReader.getKeyValue(key);
	}
	
	/**
	 * Return the file name from a give path.
	 * 
	 * @param path The path string.
	 * @return The file name.
	 */
	private String getFileName(String path) {
		
		if (path == null)
			return null;
		if (path.length() == 0)
			return null;
		
		// File.getName keeps only the last path segment, so "C:\tools\app.exe" gives "app.exe" on
		// Windows. A path without separators is returned whole.
		File file = new File(path);		
		return file.getName();
	}
	
}
