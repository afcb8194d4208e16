package com.melrobex.ui.consumer.gui.pages.pcdoctor;

import com.melrobex.common.utility.Msg;
import com.melrobex.ui.consumer.gui.ConsumerUI;
import com.melrobex.ui.consumer.gui.common.JScrollablePanel;
import com.melrobex.ui.consumer.gui.utility.ImageManager;
import com.melrobex.ui.consumer.gui.utility.WidgetFactory;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

/**
 * This class is the waiting page displayed while the application is closing.
 */
public class PCDoctorWaitingToExitPage extends JScrollablePanel
{

   /**
    * Single lazily created page. The constructor's side effects (hiding the left panel, wait
    * cursor) happen only on the first getInstance call, not each time the page is shown.
    */
   private static PCDoctorWaitingToExitPage instance = null;

   /**
    * Creates the page and initializes the UI.
    */
   private PCDoctorWaitingToExitPage() {
      // The left panel is hidden when the page is constructed, not in pageShown.
      ConsumerUI.getInstance().setLeftPanelViewable(false);
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      setLayout(new GridBagLayout());

      JLabel applicationClosingTitle = WidgetFactory.getLabel(Msg.getString("PCDoctorWaitingToExitPage.applicationClosing"),
                                                              WidgetFactory.FontType.HEADING,
                                                              WidgetFactory.ColorType.DEFAULT_TEXT);
      JLabel dialogsClosingTitle = WidgetFactory.getLabel(Msg.getString("PCDoctorWaitingToExitPage.closeDialogs"),
                                                          null,
                                                          WidgetFactory.ColorType.DEFAULT_TEXT);

      int row = 0;

      // This filler and the one on the last row both have weighty 1. They split spare height
      // evenly, keeping the heading, message and logo vertically centred.
      add(WidgetFactory.getPanel(null), new GridBagConstraints(0, row++, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
      add(applicationClosingTitle, new GridBagConstraints(0, row++, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      add(dialogsClosingTitle, new GridBagConstraints(0, row++, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 0, 0, 0), 0, 0));
      // The logo comes through ImageManager. A missing file still yields an icon rather than an
      // exception.
      add(new JLabel(ImageManager.getImage(ImageManager.LOGO)), new GridBagConstraints(0, row++, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 0, 0, 0), 0, 0));
      add(WidgetFactory.getPanel(null), new GridBagConstraints(0, row++, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

   }

   /**
    * Creates and returns the one and only instance of this class.
    * @return the one and only instance of this class
    */
   protected static synchronized PCDoctorWaitingToExitPage getInstance() {
      if (instance == null) {
         instance = new PCDoctorWaitingToExitPage();
      }

      return instance;
   }


   /**
    * Called right after the page is shown to the user.
    */
   public void pageShown() {
   }


   /**
    * Get accessible description of page
    * @return Accessible description
    */
   public String getAccessibleDescription() {
      // This page returns an empty description rather than null.
      return "";
   }

}
