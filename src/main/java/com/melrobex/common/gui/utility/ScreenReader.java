package com.melrobex.common.gui.utility;

import com.melrobex.common.utility.NullChecker;

import java.awt.KeyboardFocusManager;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Static helper for making a screen reader announce given text.
 */
public class ScreenReader
{
    /**
     * Forces a set of words (text) on component, which 
     * will be read by a screen reader.  The global focus
     * owner is cleared, the component's accessible name is
     * set to text and the component requests focus.  The
     * normal accessible name is restored when the component
     * next loses focus.
     *
     * <BR>["text" cannot be null.]
     * <BR>["normalAccessibleName" cannot be null.]
     * [component cannot be null.]
     */
    public static void say(final JComponent component, 
                           String text, 
                           final String normalAccessibleName) throws NullPointerException
    {
        NullChecker.check("component", component);
        NullChecker.check("text", text);
        NullChecker.check("normalAccessibleName", normalAccessibleName);
        
        // This does what needs to be done to
        // "say" a component name.
        
        KeyboardFocusManager.getCurrentKeyboardFocusManager().clearGlobalFocusOwner();
        component.getAccessibleContext().setAccessibleName(text);
        component.requestFocus();
        
        final FocusAdapter temporaryFocusListener = new FocusAdapter(){
            public void focusLost(FocusEvent e)
            {
                component.getAccessibleContext().setAccessibleName(normalAccessibleName);
                // Removes itself so the normal name is restored once; each call to say adds its
                // own listener.
                component.removeFocusListener(this);
            }
        };
        
        // Added in a later event rather than now, so focus events already queued by the calls
        // above do not restore the name straight away.
        SwingUtilities.invokeLater(new Runnable(){
            public void run()
            {
                component.addFocusListener(temporaryFocusListener);
            }
        });
        
    } // say ( JComponent , String, String )
    
} // ScreenReader
