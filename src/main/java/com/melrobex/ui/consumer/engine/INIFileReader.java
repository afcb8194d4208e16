/*
 * Reads an INI-style tool list and turns it into Tools objects for the requested device types, and
 * also answers single key lookups from the same file. setFile builds the path and opens a reader.
 * getTools then makes one pass over that reader, closes it and returns the collected tools, so a
 * second getTools call returns the same collection without reading again. processFile tracks the
 * current section name and a property counter kept across lines, and processTokens fills the
 * current tool field by field. getKeyValue reopens the file on each call and does not use the
 * reader.
 */
package com.melrobex.ui.consumer.engine;

import com.melrobex.common.log.Logger;
import com.melrobex.common.log.PcdrCategory;
import com.melrobex.common.utility.OperatingSystem;
import com.melrobex.ui.consumer.gui.utility.WindowsUtilities;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class INIFileReader {

	private String file                 = null;
	private FileInputStream fileInputStream = null;
	private Properties properties       = null;
	private BufferedReader reader       = null;
	private FileReader in               = null;
	private String sectionName          = null;
	/**
	 * Filled only by processFile, and getTools returns this Vector itself rather than a copy.
	 */
	private Vector toolsCollection      = new Vector();
	private Vector deviceTypes         	= null;
	private static final char SECTION_DELIMITER_START = '[';
	private static final char SECTION_DELIMITER_END = ']';
	private static final char PROPERTY_DELIMITER = '=';
	private static final char TOOL_DELIMITER     = '_';
	/**
	 * A tool is complete after this many key=value lines; lines without '=' are not counted.
	 */
	private static final int NUMBER_OF_PROPERTIES = 5;
	private static final int SECTION = 1;
	private static final int PROPERTY = 2;
	private static final int SLASH      = File.separatorChar; 
	/**
	 * Counts key=value lines of the tool being built. It is not reset at a section header, so a
	 * section that ends with fewer than five properties carries its count into the next listed
	 * section.
	 */
	private int lineCounter = 0;
	private static final Logger CAT     = PcdrCategory.getInstance(INIFileReader.class.getName());
	
	public INIFileReader(){
        //no-op
	}
	
	public void setFile(String fileName){
		try{
			// melrobex.home is joined without a separator, so fileName must start with one.
			this.file = System.getProperties().get("melrobex.home") + fileName;
			// If the file cannot be opened, the exception is printed and the reader stays unset,
			// so getTools returns an empty collection.
			this.in = new FileReader(file);
			this.reader = new BufferedReader(in);
		}catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	public Vector getTools(Vector deviceTypes){
		this.deviceTypes = deviceTypes;
		try{
			if (reader != null){
				processFile();

				in.close();
				reader.close();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return this.toolsCollection;
	}
	
	private void processFile(){
		String currentLine          = null;
		Tools currentTool    = null;
		try{
			// Lines are trimmed before they are classified, so indented headers and properties are
			// still recognised.
			while ((currentLine = reader.readLine()) != null){
				int lineType = processSection(currentLine.trim());
				// Only property lines inside sections named in deviceTypes build tools; a header
				// line changes nothing but sectionName.
				if (this.deviceTypes.contains(this.sectionName) && (lineType == PROPERTY)){
						if (this.lineCounter == 0){
							currentTool = new Tools();
						}
						processTokens(currentLine.trim(),currentTool);
						// After the fifth property the tool is checked. It is added only if its
						// path names an existing file and an equal tool is not already collected.
						// A tool that fails the check is dropped, because the reset counter makes
						// the next property line start a new Tools.
						if (this.lineCounter == NUMBER_OF_PROPERTIES){
							this.lineCounter = 0;
							if ((checkToolPath(currentTool)) & (!this.toolsCollection.contains(currentTool)) & (this.deviceTypes.contains(this.sectionName))){
								CAT.debug("processFile(...) ADDING TOOL" + currentTool.getCaption() + " , " + currentTool.getPath());
								this.toolsCollection.add(currentTool);
								currentTool = null;
							}
						}
				}
			}
		}catch (Exception e) {
			CAT.fatal("Exception in processFile()", e);
			// A read error is logged and rethrown unchecked; the catch in getTools prints it and
			// returns whatever was collected before the error.
			throw new RuntimeException(e);
		}
	}
	
	private boolean checkToolPath(Tools toolForCheck){
		if (toolForCheck.getPath() == null){
			CAT.warn("checkToolPath(...) Tool Not Found. " + toolForCheck.getCaption() + " , " +  toolForCheck.getDescription() + " , " + toolForCheck.getPath());
			return false;
		}else{
			// isFile is false for directories, so a path that names a folder fails the check.
			return (new File(toolForCheck.getPath()).isFile());
		}		
	}
	
	private int processSection(String line){
		int startDelimiter = line.indexOf(SECTION_DELIMITER_START);
		int endDelimiter = line.indexOf(SECTION_DELIMITER_END);
		// A line holding both '[' and ']' is a header; for example "[Modem]" gives the section
		// "Modem".
		if ((startDelimiter != -1) & (endDelimiter != -1)){
			this.sectionName =  line.substring(startDelimiter+1,endDelimiter);
			return SECTION;
		}else{
			// Blank lines and comment lines without brackets are also PROPERTY lines;
			// processTokens ignores them when they contain no '='.
			return PROPERTY;
		}		
	}

	private void processTokens(String line, Tools tool){
		StringTokenizer tokens = null;
		if (tool == null){
			return;
		}
		int equalsIndex = line.indexOf(PROPERTY_DELIMITER);
		if (equalsIndex != -1){
        	this.lineCounter++;
			String key   = line.substring(0, equalsIndex).trim();
			String value = line.substring((equalsIndex + 1),(line.length())).trim();
			// The field name is the part of the key after its first '_', or the whole key when
			// there is none. Both "Tool1_Path" and "Path" give "Path", and the matching below
			// ignores case.
			String token     = key.substring(key.indexOf(TOOL_DELIMITER) +1, key.length()); 
			if (token.equalsIgnoreCase("path")){
				// A value containing the platform separator is used only if that file exists. On
				// Windows a bare name is looked up in the Windows directory first, then in the
				// system directory. On Linux a bare name leaves the path unset, so checkToolPath
				// later rejects the tool.
				if (isPathIncluded(value)){
					if (isFileThere(value) ){
						tool.setPath(value);						
					}
				}else{
					if (! OperatingSystem.isLinux()){
					    String tmpSysPath  = WindowsUtilities.getSystemDirectory() + value;			
					    String tmpWinPath  = WindowsUtilities.getWindowsDirectory() + value;
					    // The regex collapses a doubled backslash to one, so a directory ending in
					    // '\' joined to a value starting with '\' gives a single separator.
					    String sysPath = tmpSysPath.replaceAll("\\\\\\\\","\\\\");
				        String winPath = tmpWinPath.replaceAll("\\\\\\\\","\\\\");
					    
					    if (isFileThere(winPath) ){
							tool.setPath(winPath);						
						} else if (isFileThere(sysPath) ){
							tool.setPath(sysPath);						
						}						
				    }
				}
			}
			if (token.equalsIgnoreCase("imagepath")){
				tool.setImagePath(value);
			}
			if (token.equalsIgnoreCase("arguments")){
			    // Counts comma-separated arguments, so "a.txt,b" gives 2. The count is stored even
			    // when setArguments below is skipped.
			    tokens = new StringTokenizer(value,",");
			    int argsCount = 0;
			    while (tokens.hasMoreTokens()) {
			    	argsCount++;
			    	tokens.nextToken();
			    }
				// A '.' anywhere in the value marks it as a file name. On Windows a bare file name
				// is prefixed with the system directory and kept only if it exists there.
				if (! isFileExtension(value)){
					tool.setArguments(value);				    
				} else {
					if (! isPathIncluded(value) && (! OperatingSystem.isLinux())){
						String tmpSysPath  = WindowsUtilities.getSystemDirectory() + value;
						if (isFileThere(tmpSysPath)){
							tool.setArguments(tmpSysPath);
						}
					}else {
						tool.setArguments(value);						
					}
				}
				tool.setArgCount(argsCount);
			}
			if (token.equalsIgnoreCase("caption")){
				tool.setCaption(value);
			}
			if (token.equalsIgnoreCase("description")){
				tool.setDescription(value);				
			}
		}		
	}
	
	private boolean isFileExtension(String file){
		if (file == null){
			return false;
		}else if (file.length() == 0){
			return false;
		}else{
			if ((file.indexOf('.')) != -1){
				return true;
			}else {
				return false;
			}	
		}		
	}
	
	private boolean isFileThere(String file){
		if (file == null){
			return false;
		}else if (file.length() == 0){
			return false;
		}
		File fileObj = new File(file);
		try{
			return fileObj.exists();
		}catch (SecurityException e) {
			return false;
		}    
	}
	
	private boolean isPathIncluded(String token){
    	if (token == null){
    		return false;
    	}else if (token.length() == 0){
    		return false;
    	}else{
    		int slashIndex = token.indexOf(SLASH);
    		
    		if (slashIndex != -1){
    			return true;
    		}else {
    			return false;
    		}
    	}		
	}
	
	public String getKeyValue(String name){
		if (name == null){
			return null;
		}else if (name.length() == 0){
			return null;
		}else {	
		    try{
		    	// Each call reads the whole file again with Properties, apart from the section
		    	// logic. A key repeated in several sections returns its last value, and the key
		    	// must be given with its prefix, for example "Tool1_Path".
		    	this.fileInputStream = new FileInputStream(this.file);
		    }catch (FileNotFoundException e) {
		    	return null;
		    }
			if (this.fileInputStream != null){
				this.properties = new Properties();    	

		    	try{
		    		this.properties.load(this.fileInputStream);
		    	}catch(IOException e){
					return null;		    		
		    	}finally{
		    		try{
		    			this.fileInputStream.close();
		    		}catch(IOException e){
		    			// the key is read, or its reading has failed
		    		}
		    	}

				return this.properties.getProperty(name);
			}else{
				return null;
			}
		}
	}
}
