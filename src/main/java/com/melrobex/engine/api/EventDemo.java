package com.melrobex.engine.api;

import java.text.DateFormat;

/**
 * 
 * This class provides a demo for how to pull out the events fired by the diagnostic engine.
 * 
 * 
 */
public class EventDemo {

	/**
	 * This method pulls out the diagnostic result from an action.
	 * The events are pulled out of the result object.
	 * @param diagAction is the input diagnostic action for analysis.   
	 */
	public static void printResults(IDiagnosticAction diagAction){

		//Get the diagnostic result
		IDiagnosticResult diagResult = diagAction.getDiagnosticResult();

		//print off name or caption along with description
		//cases to figure out what type it is
		//test case
		if(diagAction instanceof IDiagnosticTest){

			//get caption for test type.
			System.out.println("Test: " + ((IDiagnosticTest) diagAction).getTestAssociation().getPrimary().getPropertyMap().get("caption").getValueString());
			System.out.println("Device: " + ((IDiagnosticTest) diagAction).getTestAssociation().getSecondary().getPropertyMap().get("caption").getValueString());
			System.out.println("In Test: "  + diagResult.getPercentComplete());
			System.out.println("Test Results");
		}

		//If we are dealing with a cycle
		else if(diagAction instanceof IDiagnosticCycle){
			System.out.println("In Cycle: "  + diagResult.getPercentComplete());
			System.out.println("Caption: " + diagAction.getCaption().toString());
			System.out.println("Description:" + diagAction.getDescription().toString());
			System.out.println("Cycle Results");
		}

		//If we are dealing with a scenario
		else if(diagAction instanceof IDiagnosticScenario){
			System.out.println("Caption:" + diagAction.getCaption().toString());
			System.out.println("Description:" + diagAction.getDescription().toString());
			System.out.println("Script Results");
		}


		// The result is used here and in the branches above before any null check.
		// getDiagnosticResult must therefore return non-null, or this throws NullPointerException.
		System.out.println(diagResult.getResultValue() + " " + diagResult.getResultValueString());
		// Times are formatted in the default locale's date-time style. Both start and end times
		// must be present.
		System.out.println("Start Time: "+DateFormat.getDateTimeInstance().format(diagResult.getStartTime()).toString());
		System.out.println("State: "+diagAction.getStateString().toString());
		System.out.println("End Time: "+DateFormat.getDateTimeInstance().format(diagResult.getEndTime()).toString());
		System.out.println("Progress: "+diagResult.getPercentComplete());

		// Of all the fields, only the timestamp is guarded against null.
		if(!(diagResult == null)){

			if(!(diagResult.getTimeStamp() == null))
				System.out.println("TimeStamp " + DateFormat.getDateTimeInstance().format(diagResult.getTimeStamp()).toString());
		}

		//Now lets give you output for all the events for that diagAction

		printEventMap(diagResult);
	}

	/**
	 * This method pulls out the information from an event object 
	 * of the type specified  
	 * @param diagResult the input diagnostic result
	 */
	public static void printEventMap(IDiagnosticResult diagResult){
		// The event list is fetched again on every pass, both for size and for each index.
		for(int i = 0; i < diagResult.getEventList().size(); i++){
			IEvent curEvent = diagResult.getEventList().get(i);
			// Type codes map as follows: 0 is unknown, 1 information, 2 error, 3 warning. Code 4
			// and every unlisted code print "Other Event Type".
			if(curEvent != null && curEvent instanceof IEvent){
				System.out.println("Time: "+DateFormat.getDateTimeInstance().format( curEvent.getTimeStamp()).toString());
				System.out.println("Caption: " + curEvent.getCaption().toString());
				System.out.println("Value/Description: " + curEvent.getDescription().toString());

				//Unknown
				if(curEvent.getEventType() == 0)
					System.out.println("Unknown Event Type");
				//Information
				else if(curEvent.getEventType() == 1)
					System.out.println("Information Event Type");
				//warning
				else if(curEvent.getEventType() == 3)
					System.out.println("Warning Event Type");
				//error
				else if(curEvent.getEventType() == 2)
					System.out.println("Error Event Type");
				//other
				else if(curEvent.getEventType() == 4)
					System.out.println("Other Event Type");
				else
					System.out.println("Other Event Type");
			}
			else
				System.out.println("Event Object Result: "+curEvent.toString());
		}

	}



}
