package com.melrobex.ui.consumer.engine;

import com.melrobex.common.log.Logger;
import com.melrobex.common.log.PcdrCategory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Reads comma-separated lines of the form module,index,name,code and looks up the code or name by
 * module and index, ignoring case.
 */
public class ErrorCodeParser {
	
	private BufferedReader reader          = null;
	private FileReader in                  = null;
	private Properties propErrorCode       = new Properties();
	/**
	 * Each parser's own entries, counted from 0; lookups scan all 300 slots.
	 */
	private Properties[] propErrorCodes       = new Properties[300];
	private int iErrorCodesCount           = 0;
	private static final Logger CAT         = PcdrCategory.getInstance(ErrorCodeParser.class.getName());
	private String moduleName              = null;
	private String testIndex               = null;
	private String testName                = null;
	private String errorCode               = null;
	private static final String TOKEN_DELIMITER = ",";
	private static final int FIRST_TOKEN	= 1;
	private static final int SECOND_TOKEN  = 2;
	private static final int THIRD_TOKEN   = 3;
	private static final int FOURTH_TOKEN   = 4;
	private static final String FIRST_KEY       = "MODULE_NAME";
	private static final String SECOND_KEY      = "TEST_INDEX";
	private static final String THIRD_KEY       = "TEST_NAME";
	private static final String FOURTH_KEY       = "ERROR_CODE";
	private boolean bFileIsThere           = false;
	
	public ErrorCodeParser(){
        //no-op
	}
	
	/**
	 * set the error code paresr to this.reader and load file
	 * @param fileName
	 */
    public void setFile(String fileName){        
    	String fileFullPath = null;
		try{
			// No separator is inserted, so fileName must start with one; an unset melrobex.home
			// yields a path starting with "null".
			fileFullPath = System.getProperties().get("melrobex.home") + fileName;
			CAT.info("Error code file :  "+fileFullPath);
			
            // A missing file leaves bFileIsThere false, and both getters then return null.
            if (!isFileThere(fileFullPath)){
            	return;
            }else {
            	this.bFileIsThere = true;
            }

			this.in = new FileReader(fileFullPath);
			this.reader = new BufferedReader(in);
			loadErrorCodes();
		}catch (Exception e) {
			e.printStackTrace();
		}		
	}
    
    /**
     * loads error code file
     */
    private void loadErrorCodes(){
    	try{
			if (this.reader != null){
				processFile();
				this.in.close();
				this.reader.close();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}	
    }
    
    /**
     * processes file
     */
    private void processFile(){
    	String currentLine          = null;
    	try{
    		// Blank lines are skipped; whitespace-only lines trim to empty, processTokens returns
    		// 0 and nothing is stored.
    		while ((currentLine = this.reader.readLine()) != null){
    			if (currentLine.length() == 0) {
    				continue;
    			}
				int lineCount = processLine(currentLine.trim());
    			if (lineCount == 1){
    				// Absent fields are stored as "nada", an absent error code as "---".
    				this.propErrorCode = new Properties();
    				//module name
    				if ((this.moduleName != null) && (this.moduleName.length() != 0)){
    					this.propErrorCode.put(FIRST_KEY,this.moduleName);
    				}else{
    					this.propErrorCode.put(FIRST_KEY,"nada");
    				}
    			    //test index
    				if ((this.testIndex != null) && (this.testIndex.length() != 0)){
    					this.propErrorCode.put(SECOND_KEY,this.testIndex);
    				}else{
    					this.propErrorCode.put(SECOND_KEY,"nada");
    				}
    				//test name (meaning description)
    				if ((this.testName != null) && (this.testName.length() != 0)){
    					this.propErrorCode.put(THIRD_KEY,this.testName);
    				}else{
    					this.propErrorCode.put(THIRD_KEY,"nada");
    				}
    				//error code
    				if ((this.errorCode != null) && (this.errorCode.length() != 0)){
    					this.propErrorCode.put(FOURTH_KEY,this.errorCode);
    				}else{
    					this.propErrorCode.put(FOURTH_KEY,"---");
    				}
    				
    				// entries beyond the fixed table size are dropped
    				try{
						// The record becomes the defaults of a new Properties; getProperty still
						// finds its values through them.
						this.propErrorCodes[iErrorCodesCount++] = new Properties(this.propErrorCode);
					}catch(Exception e){
						continue;							
					}
    				
    			}            			
        	}
    	}catch (Exception e) {
			e.printStackTrace();
		}		
    }
    
    /**
     * just call the process tokens here..
     * @param line
     */
    private int processLine(String line){	
    	return processTokens(line);
    }
    
    /**
     * sets the token value
     * @param index
     * @param token
     */
    private void setTokenValue(int index,String token){
    	if ((token == null) || (token.length() == 0)){
    		return;
    	}
    	switch (index){    		
    		//module name
    		case FIRST_TOKEN:
    			this.moduleName = token;
    			break;
    		//test index
    		case SECOND_TOKEN:
    			this.testIndex = token;
    			break;    			    		
    		//test name
    		case THIRD_TOKEN:
    			this.testName = token;
    			break;
    		case FOURTH_TOKEN:
    			this.errorCode = token;
    			break;    			
    		default:
    			break;
    	}
    }
    
    /**
     * processes tokens
     *
     */
    private int processTokens(String line){	
    	int  index             = FIRST_TOKEN;
    	StringTokenizer tokens = null;
		if ((line == null) || (line.length() == 0)){
			return 0;
		}
		// Cleared so a short line cannot inherit fields from the previous line.
		this.moduleName = null;
        this.testIndex  = null;				
        this.testName   = null;
        this.errorCode   = null;
		// Each delimiter moves to the next field, so an empty field keeps its place: "MEM,3,Memory
		// test,E12" fills all four keys, "MEM,,X,E12" leaves the test index unset. Tokens are not
		// trimmed: "MEM, 3" stores " 3", which a lookup for "3" never matches. Tokens past the
		// fourth are ignored.
		tokens = new StringTokenizer(line,TOKEN_DELIMITER, true);		
		while (tokens.hasMoreTokens()) {
			String token = tokens.nextToken();
			if (!token.equals(TOKEN_DELIMITER)){
				setTokenValue(index,token);			
			}else{
				index++;
			}
		}
		return 1;
    }
    
    /**
     * check to see if error code file is there
     * @param file
     * @return
     */
    private boolean isFileThere(String file){
    	File fileObj = new File(file);
    	try{
    		return fileObj.exists();
    	}catch (SecurityException e) {
			return false;
		}    
    }
    
    /** 
     * retrives the error code given module name and error index
     * @param moduleName 
     * @param testIndex
     * @return
     */
    public String getErrorCode(String moduleName,String testIndex){
    	// Returns "---" for an empty argument or no match, null when no file was found, "----"
    	// when a match has no code.
    	String errorCode            = "---";
    	Properties temp = null;
    	if ((moduleName == null) || (moduleName.length() == 0)){
    		return errorCode;
    	}
    	if ((testIndex == null) || (testIndex.length() == 0)){
    		return errorCode;    		
    	}
		if (this.bFileIsThere != true) {
			return null;
		} else {
			for ( int i = 0; i < this.propErrorCodes.length; i++ ){
				try{
					temp = new Properties(this.propErrorCodes[i]);
					String field = temp.getProperty(FIRST_KEY);
					if ((field != null) && (field.equalsIgnoreCase(moduleName.trim()))){
						field = temp.getProperty(SECOND_KEY);
						if ((field != null) && (field.equalsIgnoreCase(testIndex.trim()))){
							errorCode = temp.getProperty(FOURTH_KEY);
							if (errorCode == null){
								errorCode = "----";
							}
							// Ends the scan, so the first matching entry wins.
							i = this.propErrorCodes.length;
						}
					}
				}catch(NullPointerException e){
					errorCode = "----";
					i = this.propErrorCodes.length;
				}			
			}    		
    	}
		return errorCode;
    }
    
    /** 
     * retrives the error description given module name and error index
     * @param moduleName 
     * @param testIndex
     * @return
     */
    public String getErrorDescription(String moduleName,String testIndex){
    	// Unlike getErrorCode, empty arguments are searched rather than rejected; no match returns
    	// null.
    	String errorDescription     = null;
    	Properties temp = null;
    	if (moduleName == null){
    		return errorDescription;
    	}
    	if (testIndex == null){
    		return errorDescription;    		
    	}
	    if (this.bFileIsThere != true){
	    	return null;
	    }else{	    	    	
	    	for ( int i = 0; i < this.propErrorCodes.length; i++ ){
	    		try{
	    			temp = new Properties(this.propErrorCodes[i]);
	    			String field = temp.getProperty(FIRST_KEY);
	    			if ((field != null) && (field.equalsIgnoreCase(moduleName.trim()))){
	    				field = temp.getProperty(SECOND_KEY);
	    				if ((field != null) && (field.equalsIgnoreCase(testIndex.trim()))){
	    					errorDescription = temp.getProperty(THIRD_KEY);
	    					i = this.propErrorCodes.length;
	    				}
	    			}
	    		}catch(NullPointerException e){
	    			errorDescription = null;
	    			i = this.propErrorCodes.length;
	    		}			
	    	}    		
	    }
	    return errorDescription;
    }      
}
