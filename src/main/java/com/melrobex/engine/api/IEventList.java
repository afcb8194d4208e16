package com.melrobex.engine.api;

/**
 * This interface is an analog of the List interface for IEvent objects.
 */
public interface IEventList 
{

	/**
	 * Returns true if this list contains the specified element. More 
	 * formally, returns true if and only if this list contains at least one 
	 * element e such that
	 * (o==null ? e==null : o.equals(e)).
	 * 
	 * @param o element whose presence in this list is to be tested.
	 * @return true if this list contains the specified element.
	 */
	public boolean contains(
		IEvent o);
	
	/**
	 * Compares the specified object with this list for equality. Returns 
	 * true if and only if the specified object is also a list, both lists 
	 * have the same size, and all corresponding pairs of elements in the two 
	 * lists are equal. (Two elements e1 and e2 are equal if (e1==null ? 
	 * e2==null : e1.equals(e2)). In other words, two lists are defined to be 
	 * equal if they contain the same elements in the same order.
	 * 
	 * @param o the List to be compared for equality with this list.
	 * @return true if the specified object is equal to this list.
	 */
	public boolean equals(
		IEventList o);

	/**
	 * Returns the element at the specified position in this list.
	 * 
	 * @param index index of element to return.
	 * @return the element at the specified position in this list.
	 */
	public IEvent get(
		int index);

	/**
	 * Returns the index in this list of the first occurrence of the specified 
	 * element, or -1 if this list does not contain this element. More 
	 * formally, returns the lowest index i such that
	 * (o==null ? get(i)==null : o.equals(get(i))), or -1 if there is no such 
	 * index.
	 * 
	 * @param o element to search for.
	 * @return the index in this list of the first occurrence of the specified 
	 * 	element, or -1 if this list does not contain this element
	 */
	public int indexOf(
		IEvent o);

	/**
	 * Returns true if this list contains no elements.
	 * 
	 * @return true if this list contains no elements.
	 */
	public boolean isEmpty();

	/**
	 * Returns the index in this list of the last occurrence of the specified 
	 * element, or -1 if this list does not contain this element. More 
	 * formally, returns the highest index i such that
	 * (o==null ?  get(i)==null : o.equals(get(i))), or -1 if there is no such 
	 * index.
	 * 
	 * @param o element to search for.
	 * @return the index in this list of the last occurrence of the specified 
	 * 	element, or -1 if this list does not contain this element
	 * 
	 */
	public int lastIndexOf(
		IEvent o);

	/**
	 * Returns the number of elements in this list. If this list contains more 
	 * than Integer.MAX_VALUE elements, returns Integer.MAX_VALUE.
	 * 
	 * @return the number of elements in this list.
	 */
	public int size();
	
}
