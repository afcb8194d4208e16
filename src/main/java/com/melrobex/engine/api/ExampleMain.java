package com.melrobex.engine.api;

import com.melrobex.engine.windows.PCDR40JavaDiagnosticAgent;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * This class is to help illustrate the PCDR :: ENGINE API.
 */
public class ExampleMain
{
	/**
	 * Runs the whole demonstration in order: create the agent, collect hardware information, print
	 * components, build a two-cycle scenario, run it, print results, then close the agent. The
	 * agent is closed only after all results have been read.
	 */
	public static void main(String[] args)
	{
		//----Create the agent.---------//
		
		IJavaDiagnosticAgent agent = new PCDR40JavaDiagnosticAgent();

		//----Print out information about the system.---------//
		
		ISystem system = agent.getSystem();
		// The caption is read from the "caption" property, so it prints empty when the system has
		// no such property.
		System.out.println("SYSTEM: " + getCaption(system));

		//----Collect information about the local hardware.--------------//
		
		System.out.print("Collecting information... ");
		// A failed collection is only reported. The run continues with whatever components the
		// system already holds.
		if(system.collectInformation())
			System.out.println("Success!");
		else
			System.out.println("Failed.");

		//----Print out hardware information.----------//

		printComponents(system);
		
		//----Create Example Scenario.---------//

		IDiagnosticScenario scenario = createExampleScenario(agent, system);

		//----Start test and print dynamic information.---------//

		System.out.print("Testing... ");
		if (scenario.start())
		{
			System.out.println("started." );

			// The do-while prints status at least once. Its only exit is getState returning
			// COMPLETE, so IDLE, UNKNOWN or OTHER keep it polling every 4000 ms, that is 4
			// seconds.
			do
			{
				printStatus(scenario);
				try { Thread.sleep(4000); } catch(InterruptedException e) { };

				printStatus(scenario);

			} while (scenario.getState() != IDiagnosticAction.COMPLETE);
		}
		else
		{
			System.out.println("could not start.");
		}

		// Flushes the status output before the results are printed.
		System.out.flush();

		//----Print test results.---------//

		printResults(scenario);

		EventDemo.printResults(scenario);

		//----Close the agent. ---------//

		agent.close();
		// Ends the JVM with status 0 whatever the test results were, including any threads the
		// agent may still have running.
		System.exit(0);
	}

	/**
	 * Gets the caption of the given IComponent.
	 * 
	 * @param component the IComponent whose caption will be retrieved.
	 * @return The caption of the given IComponent.
	 */
	private static String getCaption(
		IComponent component)
	{
		// The default stays "" when the component has no "caption" property.
		String caption = "";
	
		IProperty property = component.getPropertyMap().get("caption");
		if (property != null)
			caption = property.getValueString();
		
		return caption;
	}

	/**
	 * Prints out the captions and properties of the System's Tests and Devices.
	 * 
	 * @param system
	 */
	private static void printComponents(
		ISystem system)
	{
		System.out.println("COMPONENTS:");
		Iterator i = system.getComponents().iterator();
		while (i.hasNext())
		{
			IComponent component = (IComponent)i.next();
			// Only tests and devices are printed. Associations and other components are skipped.
			if (component instanceof ITest || component instanceof IDevice)
			{
				System.out.print("CAPTION={" + getCaption(component) + "}");
	
				IPropertyMap propertyMap = component.getPropertyMap();
	
				System.out.print(", PROPERTIES={");
	
				Iterator j = propertyMap.keySet().iterator();
				// Caps the output at 16 properties per component, and a value of -1 would lift the
				// cap. For example, 20 properties print 16 entries followed by "... ".
				int maxProperties = 16;
				int propertyCount = 0;
	
				while (j.hasNext())
				{
					Object key = j.next();
					propertyCount++;
	
					IProperty property = propertyMap.get((String)key);
					System.out.print(property.getCaption() + "=\"" + property.getValueString());
	
					// The separator goes only between entries. When the cap cuts the list, the
					// last printed entry still ends with a quote and comma before the "... ".
					if (j.hasNext())
						System.out.print("\", ");
					else
						System.out.print("\"");
	
					// To stop from trying to show every single property.
					if (propertyCount >= maxProperties && maxProperties != -1)
					{
						System.out.print("... ");
						break;
					}
	
				} // end while
				System.out.println("} ");
	
			} // end if
			
		} // end while
		System.out.flush();

	}

	/**
	 * Creates a simple scenario consisting of two cycles, each with some tests.
	 * 
	 * @param agent
	 * @param system
	 * @return
	 */
	private static IDiagnosticScenario createExampleScenario(
		IJavaDiagnosticAgent agent, 
		ISystem system)
    {
		System.out.println("EXAMPLE SCENARIO:");
		System.out.print("Creating scenario... ");

		// Each slot keeps the last association whose primary id matches. A slot with no match
		// stays null and its test is left out.
		ITestAssociation test0 = null;
		ITestAssociation test1 = null;
		ITestAssociation test2 = null;
		ITestAssociation test3 = null;

		Iterator iterator = system.getComponents().iterator();
		while (iterator.hasNext())
		{
			IComponent component = (IComponent)iterator.next();

			if (component instanceof ITestAssociation)
			{
				ITestAssociation testAssociation = (ITestAssociation)component;
				String testAssociationId = 
					testAssociation.getPrimary().getUniqueId();

				// This is an example of hardcoding associations.
				if (testAssociationId.equals("PCDrFloppy_0"))
                {
                    test0 = testAssociation;
                }
                else if (testAssociationId.equals("PCDrFloppy_1"))
                {
                    test1 = testAssociation;
                }
                else if (testAssociationId.equals("PCDrFloppy_2"))
                {
                    test2 = testAssociation;
                }
                else if (testAssociationId.equals("PCDrHardDrive_1"))
                {
                    test3 = testAssociation;
                }
            }
		}

		// Cycle 0 gets up to three tests in the order 0, 1, 2, and cycle 1 gets at most test 3.
		// Both cycles are always created, even when their lists are empty.
		Vector testList0 = new Vector();
        if (test0 != null)
        {
            testList0.add(agent.createDiagnosticTest(
                    "Example Test 0", "Example Test 0 Description", test0));
        }
        if (test1 != null)
        {
            testList0.add(agent.createDiagnosticTest(
                    "Example Test 1", "Example Test 1 Description", test1));
        }
        if (test2 != null)
        {
            testList0.add(agent.createDiagnosticTest(
                    "Example Test 2", "Example Test 2 Description", test2));
        }
        Vector testList1 = new Vector();
        if (test3 != null)
        {
            testList1.add(agent.createDiagnosticTest(
                    "Example Test 3", "Example Test 3 Description", test3));
        }
        // Initial capacity 2 matches the two cycles added below.
        Vector cycles = new Vector(2);
        cycles.add(agent.createDiagnosticCycle(
                "Example Cycle 0", "Example Cycle 0 Description", testList0));
        cycles.add(agent.createDiagnosticCycle(
                "Example Cycle 1", "Example Cycle 1 Description", testList1));

		IDiagnosticScenario scenario = 
	        agent.createDiagnosticScenario("Example Scenario 0", "Example Scenario 0 Description.", cycles);
		
		System.out.println("Done.");
		System.out.flush();

		return scenario;
	}

	/**
	 * Prints out the percent completions of the given IDiagnosticScenario
	 * and its IDiagnosticTests and IDiagnosticCycles.
	 * 
	 * @param scenario the IDiagnosticScenario whose information to print out.
	 */
	private static void printStatus(
		IDiagnosticScenario scenario)
	{
		System.out.println("STATUS:");
		IDiagnosticResult scenarioResult = scenario.getDiagnosticResult();
		if (scenarioResult != null)
		{
			System.out.println(
				scenario.getCaption() + ": Percent Complete = " + 
				scenarioResult.getPercentComplete() + ", Result = " +
				scenarioResult.getResultValueString());
		}

		// Cycles, tests or the scenario whose result is null are skipped instead of printed.
		for (int i = 0; i < scenario.getDiagnosticCycles().size(); i++)
		{
			IDiagnosticCycle cycle = (IDiagnosticCycle)scenario.getDiagnosticCycles().get(i);

			IDiagnosticResult cycleResult = cycle.getDiagnosticResult(); 

			if (cycleResult != null)
            {
                System.out.println(
                        "--- " + cycle.getCaption() + ": Percent Complete = " + 
                        cycleResult.getPercentComplete() + ", Result = " +
                        cycleResult.getResultValueString());
            }

            for (int j = 0; j < cycle.getDiagnosticTests().size(); j++)
            {
                IDiagnosticTest test = (IDiagnosticTest)cycle.getDiagnosticTests().get(j);		

                IDiagnosticResult testResult = test.getDiagnosticResult(); 

                if (testResult != null)
                {
                    System.out.println(
                    		"------- " + test.getCaption() + ": Percent Complete = " + 
		                    testResult.getPercentComplete() + ", Result = " +
		                    testResult.getResultValueString());
                }
            }
		}
		System.out.flush();
	}

	/**
	 * Prints out the results of the scenario, its tests and cycles. Does so
	 * by going through each and gathering the results of each test.
	 * 
	 * @param scenario the scenario whose results to print.
	 */
	private static void printResults(
		IDiagnosticScenario scenario)
	{
		System.out.println("RESULTS:");
		for (int i = 0; i < scenario.getDiagnosticCycles().size(); i++)
		{
			IDiagnosticCycle cycle = (IDiagnosticCycle)scenario.getDiagnosticCycles().get(i);		

			for (int j = 0; j < cycle.getDiagnosticTests().size(); j++)
			{
				IDiagnosticTest test = (IDiagnosticTest)cycle.getDiagnosticTests().get(j);		

				IDiagnosticResult testResult = test.getDiagnosticResult(); 

				// The casts require every test association to pair an ITest primary with an
				// IDevice secondary. Any other pairing throws ClassCastException.
				ITest testable = (ITest)test.getTestAssociation().getPrimary();
				IDevice device = (IDevice)test.getTestAssociation().getSecondary();

				System.out.println("\n********\nTEST: " + getCaption(testable) +
					"\nDEVICE: " + getCaption(device) +
					"\nRESULT: " + testResult.getResultValueString() +
					"\nEVENTS: ");
				
				// Each event is printed through its toString, with no separator between events.
				for (int k = 0; k < testResult.getEventList().size(); k++)
				{
					System.out.print(testResult.getEventList().get(k));
				}
				System.out.println(" ");
			}
		}
		System.out.println("\n********");
		System.out.flush();
	}
}
