package com.melrobex.engine.api;

import java.rmi.Remote;
import java.util.Date;

/**
 * IEvent encapsulates something that occurred during diagnostic testing.
 * 
 */
public interface IEvent extends Remote
{
	/**
	 * Event type codes returned by getEventType, with UNKNOWN as 0. They share numbers but not
	 * meaning with the result and state codes, so compare only against these constants.
	 */
	public static final int UNKNOWN = 0;
	public static final int INFORMATION = 1;
	public static final int WARNING = 2;
	/**
	 * ERROR is 3, the same number as IDiagnosticResult.PASS, so mixing the two sets of constants
	 * compiles but gives wrong matches.
	 */
	public static final int ERROR = 3;
	public static final int OTHER = 4;

	/**
	 * Returns whether the IEvent passed in is identical to this IEvent.
	 * Identical is defined as every property of the Event equaling the 
	 * IEvent passed in. Note that the time and date must be exactly equal. 
	 * 
	 * @param testEvent the IEvent to compare to this IEvent.
	 * @return True if the IEvent passed in is identical to this IEvent.
	 */
	public boolean equals(
		IEvent testEvent);
	
	/**
	 * Returns a short description of the Event. This is generally a few word
	 * sentence describing the Event such as "Could not open HPDRGUI".
	 * 
	 * @return A short description of the event.
	 */
	public String getCaption();
	
	/**
	 * Returns a detailed description of the Event. This is generally a few
	 * sentence to one point paragraph description of the Event and may come 
	 * with a recommended course of action.
	 * 
	 * @return A detailed description of the event.
	 */
	public String getDescription();

	/**
	 * Returns the type of event that this IEvent represents.
	 * 
	 * IEvent Types are as follows:
	 * <ul>
	 * <li>UNKNOWN</li>
	 * <li>INFORMATION</li>
	 * <li>WARNING</li>
	 * <li>ERROR</li>
	 * <li>OTHER</li>
	 * 
	 * @return The event type that this IEvent represents.
	 */
	public int getEventType();

	/**
	 * Returns the event type as a String. 
	 * 
	 * IEvent Types are as follows:
	 * <ul>
	 * <li>UNKNOWN</li>
	 * <li>INFORMATION</li>
	 * <li>WARNING</li>
	 * <li>ERROR</li>
	 * <li>OTHER</li>
	 * 
	 * @return The event type of IEvent as a String.
	 */
	public String getEventTypeString();

	/**
	 * Returns the date and time that the IEvent occurred at. Note that this is
	 * distinct from the IDiagnosticResult TimeStamp.
	 * 
	 * @return The date and time that the IEvent occurred at.
	 */
	public Date getTimeStamp();
	
}
