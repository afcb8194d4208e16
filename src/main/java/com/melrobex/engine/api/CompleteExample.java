package com.melrobex.engine.api;

import com.melrobex.engine.windows.PCDR40JavaDiagnosticAgent;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Iterator;
import java.util.Vector;

/**
 * A simple introductory class showing how to leverage a {@link IJavaDiagnosticAgent}. From this documentation, the
 * following topics can be found:
 * 
 * <br>
 * &nbsp   &nbsp - {@link #main(String[])}<br>
 * &nbsp   &nbsp - {@link #collectComponents(ISystem)}<br>
 * &nbsp   &nbsp - {@link #printTestsAndDevices(ISystem)}<br>
 * &nbsp   &nbsp - {@link #printDeviceTypesAndDevices(ISystem)}<br>
 * &nbsp   &nbsp - {@link #createExampleScenario(ISystem)}<br>
 * &nbsp   &nbsp - {@link #printStatus(IDiagnosticScenario)}<br>
 */
public class CompleteExample {

	// Private Classes
	/** All component constants used in the engine are stored here. */
	private class ComponentConstants {
		// Constants
		/** CD Drive Constant. */
		public static final String CD_DRIVE = "pcdrcddrive";
		/** CDRW Drive Constant. */
		public static final String CDRW_DRIVE = "pcdrcdrw";
		/** DVDRAM Drive Constant. */
		public static final String DVDRAM_DRIVE = "pcdrdvdramdrive";
		/** DVDROM Drive Constant. */
		public static final String DVDROM_DRIVE = "pcdrdvddrive";
		/** DVDRW Drive Constant. */
		public static final String DVDRW_DRIVE = "pcdrdvdrw";
		/** Hard Drive Constant. */
		public static final String HARD_DRIVE = "pcdrharddrive";

	} // end class ComponentConstants

	// Private Attributes
	/** The diagnostic agent for this example. */
	private static IJavaDiagnosticAgent agent = null;
	/** The diagnostic scenario for this example. */
	private static IDiagnosticScenario scenario = null;
	/** Device list. */
	private static Vector deviceList = null;
	/** Device Type list. */
	private static Vector deviceTypeList = null;
	/** Test list. */
	private static Vector testList = null;
	/** Test Package list. */
	private static Vector testPackageList = null;
	/** Test association list. */
	private static Vector testAssociationList = null;
	/** Test Package association list. */
	private static Vector testPackageAssociationList = null;
	/** Device Type association list. */
	private static Vector deviceTypeAssociationList = null;
	
	// Main Method
	/**
	 * Demo the entire capabilities of this class. The demo runs once collecting information, the agent is then
	 * written to disk and read back, and the demo runs again using the information that was previously collected.
	 * 
	 * @param args the arguments (not used)
	 */
	public static void main(String[] args) {
		
		// Execute the methods demoed by this class
		try {
			// Run the first demo (collecting information)
			runDemo(new PCDR40JavaDiagnosticAgent(), true);

			// Write object to disk
			FileOutputStream fileOut = new FileOutputStream(System.getProperty("user.dir") + 
					System.getProperty("file.separator") + "DiagnosticAgent.ser");
			// This write has to come after the first runDemo, because runDemo is what sets the
			// static agent field. Every object the agent references must be serializable, or
			// writeObject throws and the catch below ends the program before the second demo.
			ObjectOutputStream outputStream = new ObjectOutputStream(fileOut);
			outputStream.writeObject(agent);
			// Closing the object stream pushes its buffered bytes out to fileOut. It must close
			// before the file is opened for reading, or the reader could see a partial stream.
			outputStream.close();
			fileOut.close();

			// Read back from disk
			FileInputStream fileIn = new FileInputStream(System.getProperty("user.dir") + 
					System.getProperty("file.separator") + "DiagnosticAgent.ser");
			// This reads back the same path built above, from user.dir plus the platform file
			// separator. The stream header is checked when the ObjectInputStream is constructed,
			// so an empty or foreign file fails here, before readObject.
			ObjectInputStream inputStream = new ObjectInputStream(fileIn);
			// The cast requires the file to hold a PCDR40JavaDiagnosticAgent. Any other stored
			// type throws ClassCastException, which reaches the same catch as an I/O failure. The
			// second demo runs on this restored copy, not on the agent that was written.
			PCDR40JavaDiagnosticAgent readAgent = (PCDR40JavaDiagnosticAgent) inputStream.readObject();
			inputStream.close();
			fileIn.close();
			
			// Run the second demo (not collecting information)
			runDemo(readAgent, false);
		}
		catch (Exception e) {
			// Print error
			e.printStackTrace();
			System.exit(1);
		}
		
		// Completed
		System.exit(0);
	} // end main(String[])

	/**
	 * Demo the capabilities of this class given a {@link IJavaDiagnosticAgent}.
	 * 
	 * @param diagnosticAgent the diagnosticAgent to demo
	 * @param collectInformation whether or not to collect inforamation
	 */
	private static void runDemo(IJavaDiagnosticAgent diagnosticAgent, boolean collectInformation) {
		
		// Check the diagnosticAgent
		if (diagnosticAgent == null)
			throw new NullPointerException("The agent can not be null.");
		// All helpers read these static fields, so they always reflect the most recent runDemo
		// call. Two overlapping calls would share and overwrite them.
		agent = diagnosticAgent;
		
		// Create the lists for the components in the system
		deviceList = new Vector();
		// The lists are recreated on every run so the second demo's counts start from zero. The
		// contains checks in collectComponents only remove duplicates within one run.
		deviceTypeList = new Vector();
		testList = new Vector();
		testPackageList = new Vector();
		testAssociationList = new Vector();
		testPackageAssociationList = new Vector();
		deviceTypeAssociationList = new Vector();
		
		// Get the system to report on
		ISystem system = agent.getSystem();

		// Determine if the system information should be collected
		if (collectInformation) {
		
			// Collect information
			System.out.println("Collecting information for system: " + CompleteExample.getCaption(system));
			// A failed collection is reported but does not stop the demo, which goes on with
			// whatever components the system holds. The second demo skips this step entirely, so
			// its output rests only on the state restored from disk.
			if (!system.collectInformation())
				System.out.println("Information collection failed for system: " + 
						CompleteExample.getCaption(system) + ".");
		}
		
		// Collect the components of the system
		CompleteExample.collectComponents(system);

		// Print out the tests and devices
		CompleteExample.printTestsAndDevices(system);
	
		// Print out the device types and devices
		CompleteExample.printDeviceTypesAndDevices(system);
		
		// Create an example script
		scenario = createExampleScenario(system);
		
		// Set the pass coint of the script to 2
		setPassCountOfScenario(scenario, 2);
		
		// Start the script
		if (scenario.start()) {
			
			// Write information
			System.out.println("Testing Started.");
			
			// Wait for completion (state 3)
			while (scenario.getState() != IDiagnosticAction.COMPLETE) {

				// Print out the status of the script
				printStatus(scenario);
				
				// Sleep for 4 seconds
				try {
					// An interrupt is swallowed and only cuts one wait short. The loop exits only
					// once getState returns 3 and has no time limit.
					Thread.sleep(4000);
				}
				catch (InterruptedException e) {}
			} // end while
			
			// Completed
			System.out.println("Testing Complete.");
			
			// Print out the results of the diagnostic run
			printStatus(scenario);
			
			// Print the events out
			printEvents(scenario);
			
			// Print the log out
			printLog(scenario);
		}
		else {
			
			// Error
			System.out.println("Error: Could not start testing.");
		} // end if (...)
		
		// Flush
		System.out.flush();
	} // end runDemo(IJavaDiagnosticAgent)

	/**
	 * Print out the logged events.
	 * 
	 * @param diagnosticScenario this is the diagnostic scenario to print out events for
	 * @throws NullPointerException if the diagnosticScenario is <code>null</code>.
	 */
	private static void printEvents(IDiagnosticScenario diagnosticScenario) {
		
		// Check the diagnostic scenario
		if (diagnosticScenario == null)
			throw new NullPointerException("The scenario can not be null.");
		
		// Get the event list
		IEventList eventList = diagnosticScenario.getDiagnosticResult().getEventList();
		
		// Iterate through the list
		for (int i = 0; i < eventList.size(); i++) {
			
			// Get event
			IEvent event = eventList.get(i);
			
			// Print event
			System.out.println("**EVENT**: " + event.getTimeStamp() + ", " + event.getCaption() +
					", " + event.getEventTypeString() + ", " + event.getDescription());
		} // end for (int i...)
		
		// Print a blank line
		System.out.println();
	} // end printEvents(IDiagnosticScenario)

	/**
	 * Print out all logs in the log list for the scenario reported.
	 *   
	 * @param diagnosticScenario the diagnostic scenario to sprint logs for
	 */
	private static void printLog(IDiagnosticScenario diagnosticScenario) {
		
		// Check the scenario
		if (diagnosticScenario == null)
			throw new NullPointerException("The scenario can not be null.");

		// Get the log list
		ILogList logList = diagnosticScenario.getLogList();
		
		// Print out each log
		for (int i = 0; i < logList.size(); i++) {
			
			// Get the log
			ILog log = logList.get(i);
			
			// Print out the log
			System.out.println("**LOG**: " + log.getCaption() + ", " + 
					log.getDescription() + ", ");
		} // end for (int i...)
		
		// Print a blank line
		System.out.println();
	} // end printLog(IDiagnosticScenario)

	/**
	 * Sets the pass count of the scenario to count.
	 * 
	 * @param scenario the scenario to set the pass count for 
	 * @param count the number to set the pass count
	 * @throws IllegalArgumentException if the count is less than or equal to zero.
	 */
	private static void setPassCountOfScenario(IDiagnosticScenario scenario, int count) {
		
		// Check count
		if (count <= 0)
			throw new IllegalArgumentException("count must be greater than zero.");
		
		// Get the parameter map of the scenario
		IParameterMap parameterMap = scenario.getParameterMap();
		
		// Get the keys of the parameter map
		Iterator keyIterator = parameterMap.keySet().iterator();
		
		// Write out the parameters (header)
		System.out.println("System parameters:");
		
		// Iterate through the keys by going through the iterator
		while (keyIterator.hasNext()) {
			
			// Get the key
			String key = (String) keyIterator.next();
			
			// Get the parameter
			IParameter parameter = parameterMap.get(key);
			
			// Print out the parameter
			System.out.println("Parameter: " + parameter.getCaption() + " = " + 
					parameter.getValueString());
			
			// Determine if the parameter is the pass count
			if (parameter.getCaption().equals("Pass Count")) {
				
				// Modify the value of the parameter
				parameterMap.modifyValue(key, new Integer(count));
				
				// Print out
				System.out.println("Pass count has been set to " + parameter.getValueString());
			} // end if (parameter...)
		} // end while (iterator...)
		
		// Print out a blank line
		System.out.println();
	} // end setPassCountOfScenario(IDiagnosticScenario, int)

	/**
	 * This method will collect all devices, tests, and associations for a system.
	 * 
	 * @param system this is the system information to report on
	 * @throws NullPointerException if the system is <code>null</code>.
	 */
	private static void collectComponents(ISystem system) {
		
		// Check the system
		if (system == null)
			throw new NullPointerException("The system can not be null.");
		
		// Write information output
		System.out.println("Collecting components for system : " + getCaption(system));
		
		// Iterate through system components
		Iterator iterator = system.getComponents().iterator();
		// The type checks are an else-if chain, so a component matching several interfaces lands
		// only in the first list that matches. An ITestAssociation never reaches the IAssociation
		// branch below. Duplicates are found with contains, which compares by equals.
		while(iterator.hasNext()) {
			
			// Get the component
			Object component = iterator.next();
			
			// Check the component type
			if (component instanceof IDevice) {
				
				// Add the device if it is not in the list
				if (!deviceList.contains(component)) {
					
					// Add the device
					deviceList.add(component);
				} // end if (...)
			}
			else if (component instanceof IDeviceType) {
					
				// Add the device type if it is not in the list
				if (!deviceTypeList.contains(component)) {
					
					// Add the device type
					deviceTypeList.add(component);
				} // end if (...)				
			}
			else if (component instanceof ITest) {
				
				// Add the test if it is not in the list
				if (!testList.contains(component)) {
					
					// Add the test
					testList.add(component);
				} // end if (...)
			}
			else if (component instanceof ITestPackage) {
				
				// Add the test package if it is not in the list
				if (!testPackageList.contains(component)) {
					
					// Add the test package
					testPackageList.add(component);
				} // end if (...)				
			}
			else if (component instanceof ITestAssociation) {
				
				// Add the test association if it is not in the list
				if (!testAssociationList.contains(component)) {
					
					// Get primary and secondary components
					IComponent primary = ((IAssociation) component).getPrimary();
					// Both ends and their "caption" properties are used without null checks,
					// unlike getCaption. An association missing an end or a caption throws
					// NullPointerException here.
					IComponent secondary = ((IAssociation) component).getSecondary();
					
					// Print components
					System.out.println(((IComponent) component).getPropertyMap().get("caption").getValueString());
					// The output order is the association's caption, then the primary's, then the
					// secondary's, then a blank line.
					System.out.println(primary.getPropertyMap().get("caption").getValueString());
					System.out.println(secondary.getPropertyMap().get("caption").getValueString());
					System.out.println();

					// Add the test association
					testAssociationList.add(component);
				} // end if (...)
			}
			else if (component instanceof IAssociation) {

				// Get primary and secondary components
				IComponent primary = ((IAssociation) component).getPrimary();
				// The same rule applies as for test associations: both ends and their captions
				// must exist, or this throws NullPointerException.
				IComponent secondary = ((IAssociation) component).getSecondary();
				
				// Print components
				System.out.println(((IComponent) component).getPropertyMap().get("caption").getValueString());
				System.out.println(primary.getPropertyMap().get("caption").getValueString());
				System.out.println(secondary.getPropertyMap().get("caption").getValueString());
				// The association is printed before it is classified. One whose secondary is
				// neither a test package nor a device type still appears in the output but goes
				// into no list.
				System.out.println();
				
				// If the secondary is a test package, add the component to the test package list
				if (secondary instanceof ITestPackage) {
					
					// Determine if the test package list does not include the association
					if (!testPackageAssociationList.contains(component)) {
						
						// Add the association
						testPackageAssociationList.add(component);
					} // end if (...)
				}
				else if (secondary instanceof IDeviceType) {
					
					// Determine if the list does not contain the association
					if (!deviceTypeAssociationList.contains(component)) {
						
						// Add the association
						deviceTypeAssociationList.add(component);
					} // end if (...)
				} // end else if (...)
			} // end else if (...)
		} // end while (iterator...)

		// Print out component statistics
		System.out.println("Number of Devices                   : " + deviceList.size());
		// These counts show distinct entries only, after the contains checks. Associations that
		// were printed but not classified are not counted here.
		System.out.println("Number of Device Types              : " + deviceTypeList.size());
		System.out.println("Number of Tests                     : " + testList.size());
		System.out.println("Number of Test Packages             : " + testPackageList.size());
		System.out.println("Number of Test Associations         : " + testAssociationList.size());
		System.out.println("Number of Test Package Associations : " + testPackageAssociationList.size());
		System.out.println("Number of Device Type Associations  : " + deviceTypeAssociationList.size());
		System.out.println();
	} // end collectComponents()

	/**
	 * This method returns the caption of the specified component.
	 * 
	 * @param component the component to get the caption of
	 * @return the caption of the component
	 * @throws NullPointerException if the component is <code>null</code>.
	 */
	private static String getCaption(IComponent component) {
		
		// Check the component
		if (component == null)
			throw new NullPointerException("The component can not be null.");
		
		// Declare the caption
		String caption = "";
		
		// Get the caption property of the component
		IProperty captionProperty = component.getPropertyMap().get("caption");

		// Get the caption string if the caption property exists
		if (captionProperty != null)
			caption = captionProperty.getValueString();
		
		// Return the caption
		return caption;
	} // end getCaption(IComponent)

	/**
	 * Print out the device types and devices associated with each device type for the specified system.
	 * 
	 * @param system the system to report on 
	 * @throws NullPointerException if the system is <code>null</code>.
	 */
	private static void printDeviceTypesAndDevices(ISystem system) {
		
		// Check the system
		if (system == null)
			throw new NullPointerException("The system can not be null.");

		// Declare the vector for device types (temporarily, for printing purposes)
		Vector deviceTypes = new Vector();

		// Insert first components in the device list
		Iterator iterator = system.getComponents().iterator();
		// The first pass collects the distinct device types found as association secondaries, in
		// first-seen order. A device type that no association points to is never listed. The cast
		// assumes every component is an IComponent, whereas collectComponents accepts any Object.
		while(iterator.hasNext()) {

			// Get the component
			IComponent component = (IComponent) iterator.next();

			// Determine if the component is an association
			if (component instanceof IAssociation) {

				// Get the secondary of the association
				IComponent secondary = ((IAssociation) component).getSecondary();
				
				// Determine if the secondary is a device type
				if (secondary instanceof IDeviceType && !deviceTypes.contains(secondary)) {
					
					// Add the device type to the vector
					deviceTypes.add(secondary);
				} // end if (secondary...)
			} // end if (component...)
		} // end while(...)

		// Iterate through each device type
		for (int i = 0; i < deviceTypes.size(); i++) {
			
			// Print the device type
			System.out.println("Device Type: " + getCaption((IDeviceType) deviceTypes.get(i)));
			
			// Iterate through all associations to find devices associated with the device type
			iterator = system.getComponents().iterator();
			// All components are rescanned for each device type, so the work grows with device
			// types times components. Secondaries are matched by equals. The (IDevice) cast below
			// requires every association pointing to a device type to have a device as its
			// primary, or it throws ClassCastException.
			while(iterator.hasNext()) {

				// Get the component
				IComponent component = (IComponent) iterator.next();

				// Determine if the component is an association
				if (component instanceof IAssociation) {

					// Get the primary of the association
					IComponent primary = ((IAssociation) component).getPrimary();

					// Check the association
					if (((IAssociation) component).getSecondary().equals((IDeviceType) deviceTypes.get(i))) {
						
						// Print out the device
						System.out.println("---Device: " + getCaption(primary));
						
						// Print out device verbose information
						printOpticalDeviceType(system, (IDevice) primary);
					} // end if (association...)
				} // end if (component...)
			} // end while(...)
		} // end for (int...)

		// Print newline
		System.out.println();		
	} // end printDeviceTypesAndDevices(ISystem)

	/**
	 * Prints out the drive kinds of the tests associated with the given device.
	 * 
	 * @param system the system to test with
	 * @param device the given device to test
	 * @throws NullPointerException if the system or the device is <code>null</code>.
	 */
	public static void printOpticalDeviceType(ISystem system, IDevice device) throws NullPointerException {

		// Check the system
		if (system == null)
			throw new NullPointerException("The system can not be null.");

		// Check the device
		if (device == null)
			throw new NullPointerException("The device can not be null.");

		// Iterate through each component
		Iterator iterator = system.getComponents().iterator();
		// The secondary is compared to the device by reference (==). Only the very instance held
		// by the system matches, not an equal copy.
		while (iterator.hasNext()) {
			
			// Get the component
			IComponent component = (IComponent) iterator.next();
			
			// Determine if the component is an association
			if (component instanceof ITestAssociation) {

				// Case the component as a test association
				ITestAssociation association = (ITestAssociation) component;
				
				// Determine if the association's device equals the device
				if (association.getSecondary() == device) {
					
					// Get the unique id of the primary and make it lowercase
					String primaryUniqueId = association.getPrimary().getUniqueId().toLowerCase();
					
					// Determine if the unique id is a specific test
					if (primaryUniqueId.indexOf(ComponentConstants.CD_DRIVE) >= 0) {
						
						// Print
						System.out.println(ComponentConstants.CD_DRIVE);
					} // end if (...)
					// These checks are separate ifs, not else-if, so an id containing several
					// constants prints each one. The id is lowercased and the constants are
					// lowercase, so the case of the id does not affect matching.
					if (primaryUniqueId.indexOf(ComponentConstants.CDRW_DRIVE) >= 0) {
						
						// Print
						System.out.println(ComponentConstants.CDRW_DRIVE);
					} // end if (...)
					if (primaryUniqueId.indexOf(ComponentConstants.DVDRAM_DRIVE) >= 0) {
						
						// Print
						System.out.println(ComponentConstants.DVDRAM_DRIVE);
					} // end if (...)
					if (primaryUniqueId.indexOf(ComponentConstants.DVDROM_DRIVE) >= 0) {
						
						// Print
						System.out.println(ComponentConstants.DVDROM_DRIVE);
					} // end if (...)
					if (primaryUniqueId.indexOf(ComponentConstants.DVDRW_DRIVE) >= 0) {
						
						// Print
						System.out.println(ComponentConstants.DVDRW_DRIVE);
					} // end if (...)
					if (primaryUniqueId.indexOf(ComponentConstants.HARD_DRIVE) >= 0) {
						
						// Print
						System.out.println(ComponentConstants.HARD_DRIVE);
					} // end if (...)
				} // end if (association...)
			} // end if (component...)
		} // end while (iterator...)
	} // end printOpticalDeviceType(ISystem, IDevice) 

	/**
	 * Print out the list of tests and devices of the given system.
	 * 
	 * @param system the system to print devices and tests for
	 * @throws NullPointerException if the system is <code>null</code>.
	 */
	private static void printTestsAndDevices(ISystem system) {

		// Check the system
		if (system == null)
			throw new NullPointerException("The system can not be null.");

		// Write header to output
		System.out.println("Components:");

		// Get the component iterator
		Iterator iterator = system.getComponents().iterator();

		// Write all devices and tests to standard output
		while (iterator.hasNext()) {
			
			// Declare the component
			IComponent component = (IComponent) iterator.next();
			
			// Check to see if the component is a device or a test
			if (component instanceof ITest || component instanceof IDevice) {

				// Print the caption
				System.out.println("Caption: " + getCaption(component));

				// Get the property map of the component
				IPropertyMap propertyMap = component.getPropertyMap();

				// Print the property map
				System.out.print("Properties: {");
				// Properties print in the key set's iteration order. The hasNext check puts a
				// comma only between entries and closes the last value's quote. An empty map
				// prints "Properties: {}".
				Iterator subIterator = propertyMap.keySet().iterator();
				while (subIterator.hasNext()) {
				
					// Get the property
					IProperty property = propertyMap.get((String) subIterator.next());
					
					// Print out this property
					System.out.print(property.getCaption() + ": \"" + property.getValueString());
					
					// print comma
					if (subIterator.hasNext())
						System.out.print("\", ");
					else
						System.out.print("\"");
				} // end while (iterator...)
				// This line ends the property list for one component; each qualifying component
				// gets one line.
				System.out.println("}");
			} // end if (component...)
		} // end while (iterator...)

		// Print line feed
		System.out.println();
	} // end printTestsAndDevices(ISystem)

	/**
	 * Creates an example diagnostic script with two diagnostic cycles. Floppy 0, 1, and 2 are tested in cycle 0.
	 * PCDr CPU 0 is tested in cycle 1.
	 * 
	 * @param system the system to create the script from
	 * @return a diagnostic script
	 * @throws NullPointerException if the system is <code>null</code>.
	 */
	private static IDiagnosticScenario createExampleScenario(ISystem system) {

		// Check the system
		if (system == null)
			throw new NullPointerException("The system can not be null.");

		// Declare test associations as null
		ITestAssociation floppy_0Association = null;
		// Any association that is not found stays null, and its test is left out of its cycle.
		ITestAssociation floppy_1Association = null;
		ITestAssociation floppy_2Association = null;
		ITestAssociation cpu_0Association = null;

		// Iterator through the component list of the system
		Iterator iterator = system.getComponents().iterator();
		// If an id occurs more than once, the last association seen wins. Ids are compared exactly
		// and are case-sensitive, unlike the lowercased match in printOpticalDeviceType.
		while (iterator.hasNext()) {
			
			// Get the component
			IComponent component = (IComponent) iterator.next();
			
			// Check if the association is an ITestAssociation
			if (component instanceof ITestAssociation) {
				
				// Cast as test association
				ITestAssociation testAssociation = (ITestAssociation) component;
				
				// Get the association unique id
				String associationUniqueId = testAssociation.getPrimary().getUniqueId();
				
				// Determine if it is one of the associations that is to be used
				if (associationUniqueId.equals("PCDrFloppy_0")) {
					
					// Assign the floppy_0Association
					floppy_0Association = testAssociation;
				}
				else if (associationUniqueId.equals("PCDrFloppy_1")) {
					
					// Assign the floppy_1Association
					floppy_1Association = testAssociation;
				}
				else if (associationUniqueId.equals("PCDrFloppy_2")) {
					
					// Assign the floppy_2Association
					floppy_2Association = testAssociation;
				}
				else if (associationUniqueId.equals("PCDrCPU_0")) {
					
					// Assign the cpu_0Association
					cpu_0Association = testAssociation;	
				} // end if (...)
			} // end if (...)
		} // end while (iterator...)

		// Create Cycle 0's tests
		Vector cycle0Tests = new Vector();

		// Create the tests
		if (floppy_0Association != null)
			cycle0Tests.add(agent.createDiagnosticTest("Example Test 0", "Example Test 0 Description",
					floppy_0Association));

		// Tests are added in a fixed floppy order, 0, 1, 2, skipping any that are absent. So cycle
		// 0 holds zero to three tests.
		if (floppy_1Association != null)
			cycle0Tests.add(agent.createDiagnosticTest("Example Test 1", "Example Test 1 Description",
					floppy_1Association));

		if (floppy_2Association != null)
			cycle0Tests.add(agent.createDiagnosticTest("Example Test 2", "Example Test 2 Description",
					floppy_2Association));
		
		// Create Cycle 1's tests
		Vector cycle1Tests = new Vector();

		// Create the test
		if (cpu_0Association != null) {
			// Cycle 1 holds the CPU test or nothing.
			cycle1Tests.add(agent.createDiagnosticTest("Example Test 3", "Example Test 3 Description",
					cpu_0Association));
		} // end if (...)

		// Create diagnostic cycles
		Vector diagnosticCycles = new Vector(2);
		// Both cycles are always created, even with empty test lists, so the scenario always has
		// exactly two cycles. That matches the initial capacity of 2.
		diagnosticCycles.add(agent.createDiagnosticCycle("Example Cycle 0", "Example Cycle 0 Description",
				cycle0Tests));
		diagnosticCycles.add(agent.createDiagnosticCycle("Example Cycle 1", "Example Cycle 1 Description",
				cycle1Tests));

		// Create and return diagnostic scenario
		return agent.createDiagnosticScenario("Example Scenario 0", "Example Scenario 0 Description.",
				diagnosticCycles);
	} // end createExampleScenario(ISystem)

	/**
	 * Prints the status of a diagnostic scenario to standard output.
	 * 
	 * @param diagnosticScenario the diagnostic scenario to print the status for
	 * @throws NullPointerException if the diagnosticScenario is <code>null</code>.
	 */
	private static void printStatus(IDiagnosticScenario diagnosticScenario) {

		// Check the diagnostic scenario
		if (diagnosticScenario == null)
			throw new NullPointerException("The scenario can not be null.");

		// Print header
		System.out.println("Status:");

		// Print status of diagnostic scenario
		IDiagnosticResult diagnosticResult = diagnosticScenario.getDiagnosticResult();
		// A level with no result prints no status line. Its cycles and tests are still walked and
		// printed.
		if (diagnosticResult != null)
			System.out.println(diagnosticScenario.getCaption() + ": Percent Complete = " +
					diagnosticResult.getPercentComplete() + ", Result = " +
					diagnosticResult.getResultValueString());

		// Print status of the diagnostic cycles within the scenario
		for (int cycleIndex = 0; cycleIndex < diagnosticScenario.getDiagnosticCycles().size(); cycleIndex++) {
			
			// Get the cycle
			IDiagnosticCycle cycle = (IDiagnosticCycle) diagnosticScenario.getDiagnosticCycles().get(cycleIndex);
			
			// Print status of the cycle
			diagnosticResult = cycle.getDiagnosticResult();
			// A cycle without a result is skipped, but its tests are still listed.
			if (diagnosticResult != null)
				System.out.println("--- " + cycle.getCaption() + ": Percent Complete = " +
						diagnosticResult.getPercentComplete() + ", Result = " +
						diagnosticResult.getResultValueString());

			// Print out the tests of the cycle
			for (int testIndex = 0; testIndex < cycle.getDiagnosticTests().size(); testIndex++) {
				
				// Get the test
				IDiagnosticTest test = (IDiagnosticTest) cycle.getDiagnosticTests().get(testIndex);
				
				// Print out information about the test
				diagnosticResult = test.getDiagnosticResult();
				// A test without a result prints nothing at all.
				if (diagnosticResult != null)
					System.out.println("------- " + test.getCaption() + ": Percent Complete = " +
							diagnosticResult.getPercentComplete() + ", Result = " +
							diagnosticResult.getResultValueString());
			} // end for(testIndex)
		} // end for(cycleIndex)

		// Print newline
		System.out.println();
	} // end printStatus(IDiagnosticScenario)
	
} // end class CompleteExample
