package com.melrobex.ui.consumer.gui.common;

import com.melrobex.common.utility.NullChecker;
import com.melrobex.ui.consumer.gui.utility.WidgetFactory;

import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.JPanel;

/**
* This class is the main Content Pane for all of the ScrollPanes that are shown in the
* Consumer UI. It notifies the WidgetFactory and all pages when the UI is updated,
* so that High Contrast mode changes are picked up.
*/
public class ConsumerUIContentPane extends JPanel {

  /**
  * The Map of all of the pages in the GUI.
  */
  private Hashtable pageMap = null;

  /**
  * This creates a ConsumerUIContentPane.
  *
  * @param pageMap The Map of all of the pages in the GUI.
  *
  * @exception   NullPointerException   thrown if pageMap is null
  */
  public ConsumerUIContentPane(Hashtable pageMap) throws NullPointerException {
    super();
    // pageMap is stored only after super() returns, and the JPanel constructor calls updateUI
    // before that, so updateUI has to cope with a null map.
    NullChecker.check("pageMap", pageMap);
    this.pageMap = pageMap;
  }

  /**
  * This extends javax.swing.JPanel.updateUI(). It notifies the WidgetFactory of a
  * High Contrast mode change and updates all of the pages.
  */
  public void updateUI() {
    //pageMap is still null when the JPanel constructor calls updateUI()
    if (pageMap != null) {
      //If the pages have been initiated, then the WidgetFactory should be
      //notified of a High Contrast mode change
      WidgetFactory.highContrastModeChanged();

      // The factory is told about the High Contrast change before the pages are updated, so each
      // page's updateUI reads the new colors. Every value in pageMap must be a JScrollablePanel,
      // or the cast throws ClassCastException.
      Iterator iterator = pageMap.keySet().iterator();
      while (iterator.hasNext()) {
        JScrollablePanel panel = (JScrollablePanel)pageMap.get(iterator.next());
        panel.updateUI();
      }

      // This pane is updated after all of its pages.
      super.updateUI();
    } else {
      //Else, just proceed with normal operations
      super.updateUI();
    }
  }
}
