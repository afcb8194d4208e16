package com.melrobex.common.gui.utility;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;

import javax.swing.JEditorPane;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

/**
 * This acts like a HTMLEditorKit, except that its link controller
 * also activates a link when the mouse is released after only a
 * small drag between press and release.
 */
public class ImprovedHTMLEditorKit extends HTMLEditorKit
{
    private ImprovedLinkController linkHandler = null;
    
    /** Creates an instance of this class. */
    public ImprovedHTMLEditorKit()
    {
        linkHandler = new ImprovedLinkController();
    }
    
    /**
     * Both listeners are needed: without the motion listener, pixels stays at -1 after a press and
     * a release never activates a link.
     */
    public void install(JEditorPane editorPane)
    {
        editorPane.addMouseListener(linkHandler);
        editorPane.addMouseMotionListener(linkHandler);
    }

    /**
     * Removes the listeners that install added, when the pane drops this kit.
     */
    public void deinstall(JEditorPane editorPane)
    {
        editorPane.removeMouseListener(linkHandler);
        editorPane.removeMouseMotionListener(linkHandler);
    }
    
    /**
     * Overridden to turn asynchronous loading off and set tokenThreshold to 100.
     */
    public Document createDefaultDocument() {
        StyleSheet styles = getStyleSheet();
        // A fresh style sheet layered over the kit's shared one, so rules a document adds stay out
        // of the kit's sheet.
        StyleSheet ss = new StyleSheet();
        ss.addStyleSheet(styles);
        HTMLDocument doc = new HTMLDocument(ss);
        doc.setParser(getParser());
        doc.setAsynchronousLoadPriority(-1);
        doc.setTokenThreshold(100);
        return doc;
    }
    
    /** LinkController that tolerates a few drag events between press and release. */
    public static class ImprovedLinkController extends HTMLEditorKit.LinkController implements MouseMotionListener, Serializable
    {
        /**
         * -1 means pressed with no drag since; such a release is skipped here because the
         * inherited mouseClicked already handles a plain click.
         */
        private int pixels = -1;
        private static final int MAXIMUM_MOVEMENT = 5;
        
        /** Create the LinkController */
        public ImprovedLinkController()
        {
            super();
        }
        
        public void mouseDragged(MouseEvent e)
        {
            pixels++;
            
            // Clamping keeps the count from wrapping to negative, which would put it back in the
            // activating range.
            if (pixels == Integer.MAX_VALUE)
            {
                pixels = MAXIMUM_MOVEMENT;
            }
        }
        
        public void mousePressed(MouseEvent e)
        {
            pixels = -1;
        }
        
        public void mouseReleased(MouseEvent e)
        {
            // Example: 3 drag events leave pixels at 2 and the link activates; 6 leave it at 5 and
            // the release is ignored.
            if (pixels != -1 && (pixels < MAXIMUM_MOVEMENT))
            {
                super.mouseClicked(e);
            }
        }
    }
    
} // ImprovedHTMLEditorKit
