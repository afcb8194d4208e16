package com.melrobex.engine.windows;

import com.melrobex.engine.api.ILog;
import com.melrobex.engine.api.ILogList;

import java.io.File;
import java.net.URL;
import java.util.Vector;

/**
 * Ordered list of logs backed by a Vector, so positions and duplicates are kept as added.
 */
public class PCDR40LogList implements ILogListPCDRWIN
{
	private Vector	list	= new Vector();

	/**
	 * Constructor for PCDR40LogList.
	 */
	public PCDR40LogList()
	{
		super();
	}

	/**
	 * Appends the specified element to <tt>this</tt> list.
	 */
	public boolean add(ILog l)
	{
		return list.add(l);
	}

	/**
	 * Returns <tt>true</tt> if this list contains the specified element.
	 */
	public boolean contains(ILog l)
	{
		return list.contains(l);
	}

	/**
	 * Compares the specified object with <tt>this</tt> list for equality.
	 */
	public boolean equals(ILogList ll)
	{
		boolean equals = false;

		if (list.size() == ll.size())
		{
			// Stays true only while every pair compared so far matches. The loop does not stop
			// early and checks every position.
			boolean allEqual = true;
			for (int i = 0; i < list.size(); i++)
			{
				Object vo = list.get(i);
				ILog il = ll.get(i);
				if (vo instanceof PCDR40Log && il instanceof PCDR40Log)
				{
					if (!((PCDR40Log) vo).equals(il))
					{
						allEqual = false;
					}
				}
				else
				{
					if (vo == null || il == null)
					{
						if (vo != il)
						{
							allEqual = false;
						}
					}
					else if (!vo.equals(il))
					{
						allEqual = false;
					}
				}
			}
			if (allEqual)
			{
				equals = true;
			}
		}

		return equals;
	}

	/**
	 * Returns the element at the specified position in <tt>this</tt> list.
	 */
	public ILog get(int i)
	{
		return (ILog) list.get(i);
	}

	/**
	 * Returns the index in <tt>this</tt> list of the first occurrence of the specified element.
	 */
	public int indexOf(ILog l)
	{
		return list.indexOf(l);
	}

	/**
	 * Returns <tt>true</tt> if <tt>this</tt> list contains no elements.
	 */
	public boolean isEmpty()
	{
		return list.isEmpty();
	}

	/**
	 * Returns the index in <tt>this</tt> list of the last occurrence of the specified element.
	 */
	public int lastIndexOf(ILog l)
	{
		return list.lastIndexOf(l);
	}

	/**
	 * Returns the number of elements in <tt>this</tt> list.
	 */
	public int size()
	{
		return list.size();
	}

	/**
	 * Removes all of the elements from <tt>this</tt> list.
	 */
	public void clear()
	{
		list.clear();
	}

	/**
	 * @see ILogListPCDRWIN#getURL()
	 */
	public URL getURL()
	{
		String separator = System.getProperty("file.separator");

		String home = null;

		if (System.getProperty("melrobex.home") != null)
		{
			home = System.getProperty("melrobex.home");
		}
		else
		{
			home = System.getProperty("user.dir");
		}

		File logFile = new File(home + separator + "Log.html");

		try
		{
			return logFile.toURL();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return null;

	}
}
