/*
 * Makes a group of Swing components one size. Each method reads every component's preferred size,
 * picks the smallest or largest width and then, in a separate pass, the smallest or largest
 * height, and sets the maximum, minimum and preferred size of each component to that pair. Width
 * and height are chosen independently, so with preferred sizes 30x10 and 20x40 the smallest is
 * 20x10 and the largest 30x40, matching neither component.
 */
package com.melrobex.common.gui.utility;

import com.melrobex.common.utility.NullChecker;

import java.awt.Dimension;

import javax.swing.JComponent;

public class JComponentSizer
{
    
    /**
     * Sets the minimum, maxmum and preferred sizes for all controls 
     * to the smallest width and height found in the list.
     */
    public static void sizeToSmallest(JComponent[] componentList) throws NullPointerException
    {
        NullChecker.check("componentList", componentList);
        
        // Starts just below the largest double so the first preferred width or height replaces it;
        // an empty array never uses it, because the setting loop does not run.
        double smallestW = 1.79E308;
        double smallestH = 1.79E308;
        
        for (int i=0; i<componentList.length; i++)
        {
            if (componentList[i].getPreferredSize().getWidth() < smallestW)
            {
                smallestW = componentList[i].getPreferredSize().getWidth();
            }
        }

        for (int i=0; i<componentList.length; i++)
        {
            if (componentList[i].getPreferredSize().getHeight() < smallestH)
            {
                smallestH = componentList[i].getPreferredSize().getHeight();
            }
        }
        
        for (int i=0; i<componentList.length; i++)
        {
            // Setting minimum, maximum and preferred to one Dimension pins the size, so layouts
            // that honour these limits neither grow nor shrink the component.
            componentList[i].setMaximumSize(new Dimension((int) smallestW, (int) smallestH));
            componentList[i].setMinimumSize(new Dimension((int) smallestW, (int) smallestH));
            componentList[i].setPreferredSize(new Dimension((int) smallestW, (int) smallestH));
        }
    }
    
    /**
     * Sets the minimum, maxmum and preferred sizes for all controls 
     * to the largest width and height found in the list.
     */
    public static void sizeToLargest(JComponent[] componentList) throws NullPointerException
    {
        NullChecker.check("componentList", componentList);
        
        // Zero start: if every component prefers width 0, the width set is 0.
        double largestW = 0.0;
        double largestH = 0.0;
        
        for (int i=0; i<componentList.length; i++)
        {
            if (componentList[i].getPreferredSize().getWidth() > largestW)
            {
                largestW = componentList[i].getPreferredSize().getWidth();
            }
        }
        
        for (int i=0; i<componentList.length; i++)
        {
            if (componentList[i].getPreferredSize().getHeight() > largestH)
            {
                largestH = componentList[i].getPreferredSize().getHeight();
            }
        }
        
        for (int i=0; i<componentList.length; i++)
        {
            componentList[i].setMaximumSize(new Dimension((int) largestW, (int) largestH));
            componentList[i].setMinimumSize(new Dimension((int) largestW, (int) largestH));
            componentList[i].setPreferredSize(new Dimension((int) largestW, (int) largestH));
        }
    }
    
    private JComponentSizer()
    {
        super();
    }
} // JComponentSizer
