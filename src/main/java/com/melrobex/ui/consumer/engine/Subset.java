/*
 * Holds one selection of device names and test names tied to a cycle number, plus a growing list
 * of check box labels. Two subsets are equal when their cycle numbers match, whatever their lists
 * hold.
 */
package com.melrobex.ui.consumer.engine;

import java.util.List;
import java.util.Vector;

public class Subset {

	private List deviceNames = null;
	private List testNames = null;
	private Vector checkBoxes = new Vector();
	private int cycle;

	public Subset(List deviceNames, List testNames, int cycle)
	{
		this.deviceNames = deviceNames;
		this.testNames = testNames;
		this.cycle = cycle;
	}
	
	public void addCheckBox(String checkBox)
	{
		// Null labels are dropped, so the vector never holds null.
		if(checkBox != null)
			checkBoxes.add(checkBox);
	}
	
	public Vector getCheckBoxes()
	{
		return this.checkBoxes;
	}
	
	public List getDeviceNames()
	{
		return this.deviceNames;
	}
	
	public List getTestNames()
	{
		return this.testNames;
	}
	
	public int getCycle()
	{
		return this.cycle;
	}
	
	public boolean equals(Object obj)
	{
		if(obj == null)
			return false;
		
		// Any object that is not a Subset fails this cast with ClassCastException instead of
		// returning false.
		Subset subset = (Subset)obj;
		if(this.getCycle() == subset.getCycle())
			return true;
		
		return false;
	}
}
