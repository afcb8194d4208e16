/*
 * Keeps one shared, in-memory list of discovered components and answers lookups over it: types,
 * names, properties, associations, attribute ids and values, device filters and test links. The
 * caller hands the list in through setComponentVector, and the query methods then scan it from
 * start to end on every call. Until that has happened, any query that reads the list fails with a
 * NullPointerException. Test-association and module-version lookups go through the
 * ComponentGenerator created by collectInformation, and device naming uses ComponentGenerator's
 * static lookups. Apart from these, the bean picks a script file through an AWT file dialog and
 * reads serial and customer numbers from .xpl files in a fixed directory.
 */
package com.melrobex.ui.consumer.engine;

import com.melrobex.common.log.Logger;
import com.melrobex.common.log.PcdrCategory;
import com.melrobex.engine.api.IDeviceType;
import com.melrobex.engine.api.IJavaDiagnosticAgent;
import com.melrobex.engine.api.ITest;
import com.melrobex.engine.api.ITestAssociation;
import com.melrobex.engine.api.JavaDiagnosticAgent;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

public class QueryBean {
    private static final Logger CAT = PcdrCategory.getInstance(QueryBean.class.getName());
    /**
     * Directory that getSerialNumber and getCustomerNumber list for .xpl files; the "\\"
     * separators used with it tie those methods to Windows paths.
     */
    private static final String GATEWAY_XPL_FILE_PATH = "c:\\gwci";
    /**
     * Created lazily by getInstance and kept for the life of the class.
     */
    private static QueryBean instance;
    /**
     * Holds a copy of the vector given to setComponentVector, and stays null until that call.
     */
    private Vector componentvector = null;
    private IJavaDiagnosticAgent diagnosticAgent;
    /**
     * Set by collectInformation; collectTestAssociation and getModuleVersion read it, so both
     * depend on that call having run.
     */
    private ComponentGenerator componentgenerator = null;
    /**
     * Stored and returned unchanged; nothing in this class reads it, and it starts at 0.
     */
    private int state = 0;
    private String infoMessage = null;
    /**
     * Both script fields are set only when getScriptFileLocation gets a selection, and keep their
     * old values when the dialog is cancelled.
     */
    private String strScriptFileName = null;
    private String strScriptFileLocation = null;
   

    /**
     * Synchronizing the creation means two threads cannot both see null and build separate
     * instances. Only this method is synchronized; calls on the instance are not.
     */
    public static synchronized QueryBean getInstance() {
        if (instance == null) {
            instance = new QueryBean();
        }        
        return instance;
    }

    private QueryBean() {
        state = 0;
    }
    
    /**
     * Officially starts the Java Query Bean's collection of information process
     */
    public void collectInformation() {
    	// Each call builds a new generator with a back reference to this bean and replaces any
    	// earlier one, so getComponentGenerator and collectTestAssociation always use the newest.
    	componentgenerator = new ComponentGenerator(this);
    	componentgenerator.start();
    }

    public void startAgent() {
    	CAT.info("create Agent()");
        // Takes the agent from JavaDiagnosticAgent's shared accessor; setAgent can replace it
        // later.
        diagnosticAgent = JavaDiagnosticAgent.getInstance();
    }

    public IJavaDiagnosticAgent getAgent() {
    	CAT.info("getAgent()");
        return diagnosticAgent;
    }

    public void setAgent(IJavaDiagnosticAgent agent) {
    	CAT.info("setAgent( IJavaDiagnosticAgent agent )");
        diagnosticAgent = agent;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getInfo() {
        return infoMessage;
    }

    public void setInfo(String info) {
        infoMessage = info;
    }

    public void setComponentVector(Vector comp) {
    	CAT.info("setComponentVector( Vector comp )");
        // Vector.clone is shallow, so later adds or removes on the caller's vector do not reach
        // this bean, but the Component objects themselves are shared.
        componentvector = (Vector) comp.clone();
    }

    /**
     * Returns each distinct component type once, in first-seen order; for types device, device,
     * test the result is [device, test].
     */
    public Vector getComponentType() {
        String typeComp = null;
        Vector typevector = new Vector();
        Enumeration enumk = componentvector.elements();

        while (enumk.hasMoreElements()) {
            typeComp = ((Component) enumk.nextElement()).getType();
            if (!typevector.contains(typeComp))
                typevector.add(typeComp);
        }

        return typevector;
    }

    /**
     * The value "all" selects every component, and any other value matches the type exactly. Each
     * name appears at most once, in first-seen order.
     */
    public Vector getComponentNamesOfType(String typeComp) {
        String nameComp = null;
        Vector namevector = new Vector();
        Enumeration enumk = componentvector.elements();

        while (enumk.hasMoreElements()) {
            Component component = (Component) enumk.nextElement();
            nameComp = component.getName();
            if (typeComp.equals("all"))
                if (!namevector.contains(nameComp))
                    namevector.add(nameComp);
                else
                    continue;
            else if ((typeComp.equals(component.getType())))
                if (!namevector.contains(nameComp))
                    namevector.add(nameComp);
        }
        return namevector;
    }

    /**
     * Merges the property names of every component with this name, without duplicates. Components
     * whose property vector is null are skipped.
     */
    public Vector getPropertyNamesForComponent(String comp) {
        Vector propvector = new Vector();
        String propName = null;
        Enumeration enumk = componentvector.elements();

        while (enumk.hasMoreElements()) {
            Component component = (Component) enumk.nextElement();
            if (component.getName().equals(comp) && component.getProperty() != null) {
                Enumeration props = component.getProperty().elements();
                while (props.hasMoreElements()) {
                    propName = ((ComponentProperty) props.nextElement())
                            .getName();
                    if (!propvector.contains(propName))
                        propvector.add(propName);
                }
            }
        }
        return propvector;
    }

    /**
     * Works like getPropertyNamesForComponent, but reads association names instead.
     */
    public Vector getAssociationNamesForComponent(String comp) {
        Vector assocvector = new Vector();
        String assocName = null;
        Enumeration enumass = componentvector.elements();

        while (enumass.hasMoreElements()) {
            Component component = (Component) enumass.nextElement();

            if (component.getName().equals(comp) && component.getAssociation() != null) {
                Enumeration ass = component.getAssociation().elements();
                while (ass.hasMoreElements()) {
                	assocName = ((Association) ass.nextElement()).getAssociationName();
                    if (!assocvector.contains(assocName))
                        assocvector.add(assocName);
                }
            }
        }
        return assocvector;
    }
    
    // A general method for device property and association attribute ids
    public Vector getAttributeIds(String comp, String propname) {
        // When comp equals propname, the ids come from the component named propname itself;
        // otherwise they come from the property or association named propname under component
        // comp. The loop keeps overwriting, so the last match wins, and an association checked
        // after a property with the same name takes precedence. The result is null when nothing
        // matches. For example, ("cd0","cd0") gives cd0's own ids, while ("cd0","speed") gives
        // those of cd0's "speed" property or association.
        Vector attributes = null;
        Enumeration enumattrId = componentvector.elements();

        while (enumattrId.hasMoreElements()) {
            Component component = (Component) enumattrId.nextElement();
            if (comp.equals(propname) && component.getName().equals(propname))
                attributes = component.getAttributeIds();
            if (!comp.equals(propname) && component.getName().equals(comp)) {
                // If propname is a property
                if (component.getProperty() != null) {
                    Enumeration props = component.getProperty().elements();
                    while (props.hasMoreElements()) {
                        ComponentProperty property = (ComponentProperty) props
                                .nextElement();
                        if (property.getName().equals(propname))
                            attributes = property.getAttributeIds();
                    }
                }

                // If propname is an association
                if (component.getAssociation() != null) {
                    Enumeration ass = component.getAssociation().elements();
                    while (ass.hasMoreElements()) {
                        Association assoc = (Association) ass.nextElement();
                        if (assoc.getAssociationName().equals(propname))
                            attributes = assoc.getAttributeIds();
                    }
                }
            }
        }
        return attributes;
    }

    // A general method for device property and association attribute values
    public String getAttribute(String comp, String propname, String key) {
        // Uses the same comp/propname rule and last-match-wins order as getAttributeIds, but
        // returns the value of one key, or null when nothing matches.
        String value = null;
        Enumeration enumattrId = componentvector.elements();

        while (enumattrId.hasMoreElements()) {
            Component component = (Component) enumattrId.nextElement();
            if (comp.equals(propname) && component.getName().equals(propname))
                value = component.getAttributeValue(key);
            if (!comp.equals(propname) && component.getName().equals(comp)) {
                // If propname is a property
                if (component.getProperty() != null) {
                    Enumeration props = component.getProperty().elements();
                    while (props.hasMoreElements()) {
                        ComponentProperty property = (ComponentProperty) props
                                .nextElement();
                        if (property.getName().equals(propname))
                            value = property.getAttributeValue(key);
                    }
                }
                // If propname is an association
                if (component.getAssociation() != null) {
                    Enumeration ass = component.getAssociation().elements();
                    while (ass.hasMoreElements()) {
                        Association assoc = (Association) ass.nextElement();
                        if (assoc.getAssociationName().equals(propname))
                            value = assoc.getAttributeValue(key);
                    }
                }
            }
        }
        return value;
    }

    /**
     * Only components of type "device" are checked. Each property becomes a lowercased
     * "name=value" string that must equal the filter exactly, so a filter with upper case never
     * matches. For example, the property Bus=PCI is tested as "bus=pci". A device is added once
     * for each property that matches, and its name is lowercased.
     */
    public Vector filterDevice(String filter) {
        Vector devComp = new Vector();
        String key = null, value = null;
        Enumeration enumk = componentvector.elements();
        Enumeration proper = null;

        while (enumk.hasMoreElements()) {
            Component component = (Component) enumk.nextElement();
            if ("device".equals(component.getType())) {
                proper = (component.getProperty()).elements();
                while (proper.hasMoreElements()) {
                    ComponentProperty prop = (ComponentProperty) proper
                            .nextElement();
                    key = prop.getName();
                    key = key.toLowerCase();
                    value = prop.getValue();
                    value = value.toLowerCase();
                    if (filter.equals(key + "=" + value)) {
            			CAT.info(key + "=" + value);
                        devComp.add(component.getName().toLowerCase());
                    }

                }
            }
        }
        return devComp;
    }

    // A method to collect Testassociation Data
    public Vector collectTestAssociation(List testIds, List deviceIds) {
        // For every device id and test id pair, the loop rescans every association from the
        // generator. Since the unique ids are lowercased before comparison, the ids passed in must
        // be lowercase to match. Results are grouped by device and then by test, and a repeated id
        // in either list adds the same association again.
        Vector testAssociationVector = new Vector();

        for (int i = 0; i < deviceIds.size(); i++)
            for (int j = 0; j < testIds.size(); j++) {
                Enumeration assVectorElements = componentgenerator
                        .getTestAssociation().elements();
                while (assVectorElements.hasMoreElements()) {
                    ITestAssociation testAss = (ITestAssociation) assVectorElements
                            .nextElement();
                    String p = testAss.getPrimary().getUniqueId()
                            .toLowerCase();
                    String s = testAss.getSecondary()
                            .getUniqueId().toLowerCase();
                    if (deviceIds.get(i).equals(s) && testIds.get(j).equals(p)) {
            			CAT.info("Test: "+p+", Device: "+s);
                        testAssociationVector.add(testAss);
                    }
                }
            }

        return testAssociationVector;
    }

    // returns all tests associated with a component
    public Vector getAssociatedTestIds(String component) {
        String attrType = null, testId = null;
        Enumeration testIds = null;
        Vector associatedTestIds = new Vector();

		// Keeps only the component's associations whose "type" attribute is "testForDevice". The
		// contains check keeps each id once.
		CAT.debug("Entering getAssociatedTestIds(" + component + ")");
		Vector assocs = getAssociationNamesForComponent(component);
		testIds = assocs.elements();
        while (testIds.hasMoreElements()) {
            testId = testIds.nextElement().toString();
            attrType = getAttribute(component, testId, "type");
            if (attrType.equals("testForDevice")) {
				if (!associatedTestIds.contains(testId)) {
					associatedTestIds.add(testId);
				}
            }
        }
        return associatedTestIds;
    }

    public String getComponentCaption(String compName) {
        // Passing the name twice makes getAttribute read the component's own attribute and not
        // that of a property.
        return getAttribute(compName, compName, "caption");
    }

    public ComponentGenerator getComponentGenerator() {
        return componentgenerator;
    }

    public String getComponentDescription(String compName) {
        return getAttribute(compName, compName, "description");
    }

    public String getComponentImagePath(String compName) {
        String propName = null, propAttName = null;
        // Returns the first property whose "name" attribute is "imagePath", with "images/" in
        // front of its "value" attribute; a value of "cd.gif" gives "images/cd.gif". The result is
        // null if no property qualifies.
        Iterator iter = getPropertyNamesForComponent(compName).iterator();

        while (iter.hasNext()) {
            propName = iter.next().toString();
            propAttName = getAttribute(compName, propName, "name");
            if (propAttName.equals("imagePath")) {
                return "images/" + getAttribute(compName, propName, "value");
            }
        }

        return null;
    }

    public Vector getAssociatedDeviceIds(Vector componentNames) {
        String componentName = null, assocName = null;
        Iterator comps = null, assocs = null;
        Vector devices = new Vector();
        // Collects the "associatedTo" attribute of every association of every listed component,
        // without removing duplicates, so the result can contain repeats and nulls.
        comps = componentNames.iterator();

        while (comps.hasNext()) {
            componentName = comps.next().toString();
            assocs = getAssociationNamesForComponent(componentName).iterator();
            while (assocs.hasNext()) {
                assocName = assocs.next().toString();
                devices
                        .add(getAttribute(componentName, assocName,
                                "associatedTo"));
            }
        }
        return devices;
    }

    //    ***********************************************************************************
    //	  Method : getScriptFileLocation()
    //	  Description : To Get the Location of a File selected by the Tester i.e
    //	  File Path
    //    ***********************************************************************************
    public Properties getScriptFileLocation() {

        String fileSelected = null;
        // The frame is never shown and serves only as the dialog's owner; it is disposed at the
        // end. An AWT FileDialog is modal, so show() blocks until the user picks a file or
        // cancels.
        Frame aDialogFrame = new Frame();
        FileDialog aFileDialog = new FileDialog(aDialogFrame,
                "Select the script file to run");
        aFileDialog.show();
        aFileDialog.toFront();

        // Following info is needed after selecting the File
        Properties key = new Properties();
        String filePath = null;
        String fileName = null;
        // On cancel, getDirectory or getFile returns null and the returned Properties stays empty.
        if (((filePath = aFileDialog.getDirectory()) != null)
                && ((fileName = aFileDialog.getFile()) != null)) {
            key.put("path", filePath);
            key.put("file", fileName);
            strScriptFileName = fileName;

            // full canonical location of the selected file
            strScriptFileLocation = filePath + fileName;
            File in = new File(strScriptFileLocation);
            try {
                // Resolving the canonical path turns "." and ".." parts into one absolute path. If
                // that fails, the location becomes null while the file name is kept.
                strScriptFileLocation = in.getCanonicalPath();
            } catch (IOException ex) {
                strScriptFileLocation = null;
            }
        }
        aDialogFrame.dispose();
        return key;
    }

    public String getFileLocation() {
        return strScriptFileLocation;
    }

    public String getFileName() {
        return strScriptFileName;
    }

    public String getSerialNumber() {

        // Every .xpl file in the directory is read, and in each one the first line starting with
        // "s" or "S" supplies the value. Because later files overwrite earlier results, the last
        // file that has such a line wins. For example, "S12345" is lowercased and then cut after
        // its first character, giving "12345". "Empty" is returned when the directory is missing
        // or no line matches.
        String filetype = ".xpl";
        String SerialNumber = "Empty";

        File fileread = new File(GATEWAY_XPL_FILE_PATH);
        if (fileread.exists()) {
            String strfile = GATEWAY_XPL_FILE_PATH + "\\";
            // Names are lowercased both for the suffix test and in the path that is then opened.
            String[] strArray = fileread.list();

            for (int i = 0; i < strArray.length; i++) {
                strArray[i] = strArray[i].toLowerCase();
                if (strArray[i].endsWith(filetype)) {
                    strfile = strfile + strArray[i];

                    File f = new File(strfile);
                    try {
                        FileReader r = new FileReader(f);
                        BufferedReader br = new BufferedReader(r);

                        String line;
                        while ((line = br.readLine()) != null) {
                            line = line.toLowerCase();
                            if (line.startsWith("s")) {
                                SerialNumber = line.substring(1);
                                break;
                            }
                        }
                        br.close();
                        // Resets the path prefix so the next .xpl name is appended to the
                        // directory and not to the previous file name.
                        strfile = GATEWAY_XPL_FILE_PATH + "\\";
                    } catch (FileNotFoundException e) {
                        // A read error ends the whole scan and returns whatever value was found so
                        // far.
                        return SerialNumber;
                    } catch (IOException e) {
                        return SerialNumber;
                    }
                }
            }
        }
        return SerialNumber;
    }

    public String getCustomerNumber() {

        // Mirrors getSerialNumber, except that lines starting with "c" or "C" supply the customer
        // number; the last matching file wins and "Empty" is the default.
        String filetype = ".xpl";
        String CustomerNumber = "Empty";

        File fileread = new File(GATEWAY_XPL_FILE_PATH);
        if (fileread.exists()) {
            String strfile = GATEWAY_XPL_FILE_PATH + "\\";
            String[] strArray = fileread.list();

            for (int i = 0; i < strArray.length; i++) {
                strArray[i] = strArray[i].toLowerCase();
                if (strArray[i].endsWith(filetype)) {
                    strfile = strfile + strArray[i];
                    File f = new File(strfile);

                    try {
                        FileReader r = new FileReader(f);
                        BufferedReader br = new BufferedReader(r);

                        String line;
                        while ((line = br.readLine()) != null) {
                            line = line.toLowerCase();
                            if (line.startsWith("c")) {
                                CustomerNumber = line.substring(1);
                                break;
                            }
                        }
                        br.close();
                        strfile = GATEWAY_XPL_FILE_PATH + "\\";
                    } catch (FileNotFoundException e) {
                        return CustomerNumber;
                    } catch (IOException e) {
                        return CustomerNumber;
                    }
                }
            }
        }
        return CustomerNumber;
    }
    
    public String getDeviceFriendlyName(String deviceId) {
    	String deviceFriendlyName = new String();
    	
        // Copies the device types returned for this id into a new vector, so removing from it does
        // not change the generator's collection.
        Vector deviceTypes = new Vector( ComponentGenerator.getDeviceTypeAssociation( deviceId ) );
        Iterator itr = deviceTypes.iterator();
        try {
        	// Records the index of the last type whose caption contains "Motherboard". That type
        	// is dropped only when other types remain, so a device whose only type is the
        	// motherboard still keeps that name.
        	int  mbLocation  = -1;
        	for ( int i=0; i < deviceTypes.size(); i++ ){
				IDeviceType devType = ( IDeviceType ) deviceTypes.get( i );
                String s = devType.getPropertyMap().get( "caption" ).getValueString();
                if ( s.indexOf( "Motherboard" ) >= 0 ){
                	mbLocation  = i;
                }
        	}
        	if ( deviceTypes.size() > 1 && mbLocation >= 0) {
        		deviceTypes.remove( mbLocation );
        		CAT.debug("Removing motherboard device type");
        	}
            
            // Joins the captions with spaces and removes one trailing "s" or "S" from each. For
            // example, ["Motherboard Devices", "Network Adapters"] becomes "Network Adapter".
            for ( itr = deviceTypes.iterator(); itr.hasNext(); ) {
                IDeviceType dt = ( IDeviceType ) itr.next();
                String s = dt.getPropertyMap().get( "caption" ).getValueString();
                if ( s.toLowerCase().endsWith( "s" ) ) {
                    s = s.substring( 0, s.length() - 1 );
                }
                deviceFriendlyName =  deviceFriendlyName + s + " ";
            }                    		
        }catch ( Exception e ) {
        	CAT.warn( "Couldn't get device friendly name for " + deviceId );
            deviceFriendlyName = "";
        }
        deviceFriendlyName = deviceFriendlyName.trim();        
        // An optical drive is named through its associated test ids. The RuntimeException thrown
        // by getOpticalDriveTypeName when nothing matches is not caught here and reaches the
        // caller.
        if( deviceFriendlyName.equals("CDR/DVD Drive") ){
            // we know this is really a "special" device type. 
            String [] specialDeviceTypeNames = getSpecialDeviceTypes( deviceId );
            deviceFriendlyName = getOpticalDriveTypeName( specialDeviceTypeNames );
        }        
    	return deviceFriendlyName;    	
    }    

    public String getOpticalDriveTypeName( String [] specialDeviceTypeNames ){
        // The two arrays are parallel, so specialDeviceTypes[k] maps to DeviceDescriptions[k].
        String [] specialDeviceTypes =  { "pcdrcddrive", "pcdrcdrw", "pcdrdvddrive", "pcdrdvdramdrive", "pcdrdvdrw", "pcdrdvdminusrw", "pcdrharddrive" };
        String [] DeviceDescriptions =  { "CD-ROM Drive", "CD-RW Drive", "DVD-ROM Drive", "DVD-RAM Drive", "DVD+R/W Drive", "DVD-R/W Drive", "HARDDRIVE" };
        
        // Scanning from the last entry backwards gives later table entries priority. For example,
        // {"pcdrcddrive","pcdrdvdrw"} matches index 4 first and returns "DVD+R/W Drive". Matching
        // uses substrings, so "pcdrcddrive_4" counts as "pcdrcddrive". Names with no table entry,
        // such as serial ports, are ignored, and an array with no match throws.
        for ( int k = specialDeviceTypes.length-1; k >=0 ; k-- ) { // from the back to the front
            for( int j = 0; j < specialDeviceTypeNames.length; j ++ ) {
                if ( specialDeviceTypeNames[j].indexOf( specialDeviceTypes[k] ) >= 0 ){
                    return DeviceDescriptions[k];
                }
            }    
        }
        throw new RuntimeException("getOpticalDriveTypeName(...) device not found");
    }
    
    public String getCommunicationDeviceType( String component ) {    	
		// Follows the component's test associations in order and returns "pcdrnetwork" or
		// "pcdrmodem" for the first test whose lowercased primary id contains one of them; network
		// is checked before modem for each test. The result is null when no test matches.
		Iterator it  = getAssociatedTestIds( component ).iterator();
		while ( it.hasNext() ) {
			String testId = it.next().toString();
		    ITestAssociation testAssoc = ComponentGenerator.getTestAssociation( testId );
	        String testAssocName = ( ( ITest ) testAssoc.getPrimary() ).getUniqueId().toLowerCase();
	        if ( testAssocName.indexOf( "pcdrnetwork" ) >= 0 ) {
	            return "pcdrnetwork";
	        }
	        if ( testAssocName.indexOf( "pcdrmodem" ) >= 0 ) {
	            return "pcdrmodem";
	        }
		}
        return null;    	
    }
    
    public String [] getSpecialDeviceTypes( String component ) {
    	// Using a set collapses duplicates, so the array order is unspecified. Because matching
    	// uses substrings, an id with "pcdrcddrive_4" also adds "pcdrcddrive".
    	HashSet specialDeviceTypeSet = new HashSet();
		
		Iterator it  = getAssociatedTestIds( component ).iterator();
		while ( it.hasNext() ) {
			String testId = it.next().toString();
			
		    ITestAssociation testAssoc = ComponentGenerator.getTestAssociation( testId );
	        String testAssocName = ( ( ITest ) testAssoc.getPrimary() ).getUniqueId().toLowerCase();

	        if ( testAssocName.indexOf( "pcdrcddrive" ) >= 0 ) {
            	specialDeviceTypeSet.add( "pcdrcddrive" );
	        }
         	if ( testAssocName.indexOf( "pcdrcddrive_4" ) >= 0 ) {
         		specialDeviceTypeSet.add( "pcdrcddrive_4" );	            	
	        }
	        if ( testAssocName.indexOf( "pcdrcdrw" ) >= 0 ) {
            	specialDeviceTypeSet.add( "pcdrcdrw" );	            	
	        }
	        if ( testAssocName.indexOf( "pcdrdvdramdrive" ) >= 0 ) {
            	specialDeviceTypeSet.add( "pcdrdvdramdrive" ); 	            	
	        }
	        if ( testAssocName.indexOf( "pcdrdvddrive" ) >= 0 ) {
            	specialDeviceTypeSet.add( "pcdrdvddrive" ); 
	        }
	        if ( testAssocName.indexOf( "pcdrdvdrw" ) >= 0 ) {
            	specialDeviceTypeSet.add( "pcdrdvdrw" );	            	
	        }
	        if ( testAssocName.indexOf( "pcdrdvdminusrw" ) >= 0 ) {
            	specialDeviceTypeSet.add( "pcdrdvdminusrw" );	            	
	        }
	        if ( testAssocName.indexOf( "pcdrharddrive" ) >= 0 ) {
            	specialDeviceTypeSet.add( "pcdrharddrive" ); 
	        }
            if ( testAssocName.indexOf("pcdrserialport_0") >=0 ) {
            	specialDeviceTypeSet.add( "pcdrserialport_0" ); 
	        }	
            if ( testAssocName.indexOf("pcdrserialport_1") >=0 ) {
            	specialDeviceTypeSet.add( "pcdrserialport_1" ); 
	        }
		}
		return ( String[] )specialDeviceTypeSet.toArray( new String[]{} );
    }
    
    public Vector getModuleVersion() {
    	Vector moduleVersion = null;
    	try {
    		// Any exception, including the NullPointerException thrown before collectInformation
    		// has run, is logged as fatal and gives null.
    		moduleVersion = this.componentgenerator.getModuleVersion();
    	} catch(Exception e) {
    		CAT.fatal("Exception in QueryBean.getModuleVersion().",e);
    	}
    	return moduleVersion;
    }
}
