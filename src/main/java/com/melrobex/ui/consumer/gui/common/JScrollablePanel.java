package com.melrobex.ui.consumer.gui.common;

import com.melrobex.common.utility.NullChecker;
import com.melrobex.common.utility.OperatingSystem;
import com.melrobex.ui.consumer.gui.utility.WidgetFactory;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

/**
* This class is the abstract base class for all of the panels in the GUI.
* Explicitly, it adds the title to pages in the panel.
*
* Threading Considerations - This class is not thread-safe.
*/
public abstract class JScrollablePanel extends JPanel implements Scrollable {
  /**
   * When false, the panel always fits the viewport width, so it never scrolls sideways. The
   * default is true.
   */
  private boolean horizontalScrollBar = true;

  /**
  * This creates a JScrollablePanel.
  */
  public JScrollablePanel(){
    super();
  }

  /**
  * This creates a JScrollablePanel.
  *
  * @param horizontalScrollBar The boolean controlling horizontal scroll bars.
  */
  public JScrollablePanel(boolean horizontalScrollBar){
    super();
    this.horizontalScrollBar=horizontalScrollBar;
  }

  /**
  * This implements javax.swing.Scrollable.getPreferredScrollableViewportSize().
  * It returns the preferred size of the viewport for a view component.
  * For example, the preferred size of a JList component is the size required
  * to accommodate all of the cells in its list. However, the value of
  * preferredScrollableViewportSize is the size required for JList.
  * getVisibleRowCount() rows. A component without any properties that affect the
  * viewport size should just return getPreferredSize() here.
  * @see getPreferredSize()
  * @return   The preferredSize of a Container.
  */
  public Dimension getPreferredScrollableViewportSize(){
    return getPreferredSize();
  }

  /**
  * This implements javax.swing.Scrollable.getScrollableUnitIncrement().
  * Components that display logical rows or columns should compute the scroll
  * increment that will completely expose one new row or column, depending on
  * the value of orientation. Ideally, components should handle a partially
  * exposed row or column by returning the distance required to completely expose
  * the item. The scrolling container will call this method each time the user
  * requests a unit scroll.
  *
  * @param orientation One of SwingConstants.HORIZONTAL or
                       SwingConstants.VERTICAL.
  * @param direction Less than zero to scroll up/left, greater than zero for down/right.
  * @param visibleRect The view area visible within the viewport.
  *
  * @exception IllegalArgumentException thrown if orientation is invalid.
  *
  * @return The "unit" increment for scrolling in the specified direction.
  * This value should always be positive.
  */
  public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation,
        int direction){
    // A unit step is a tenth of the visible extent, e.g. 40 pixels for a view 400 pixels high. An
    // extent under 10 pixels gives 0, and direction does not change the step.
    switch ( orientation ) {
      case SwingConstants.HORIZONTAL:
        return visibleRect.width / 10;
      case SwingConstants.VERTICAL:
        return visibleRect.height / 10;
      default:
        throw new IllegalArgumentException
            ("Invalid orientation: " + orientation);
    }
  }

  /**
  * This implements javax.swing.Scrollable.getScrollableBlockIncrement().
  * Components that display logical rows or columns should compute the scroll
  * increment that will completely expose one block of rows or columns,
  * depending on the value of orientation. The scrolling container will call
  * this method each time the user requests a block scroll.
  *
  * @param orientation One of SwingConstants.HORIZONTAL or
                       SwingConstants.VERTICAL.
  * @param direction Less than zero to scroll up/left, greater than zero for down/right.
  * @param visibleRect The view area visible within the viewport.
  * @return The "block" increment for scrolling in the specified direction.
  *         This value should always be positive.
  */
  public int getScrollableBlockIncrement(Rectangle visibleRect,
      int orientation, int direction) {
    // A block step is one full visible extent, so a page-down moves by exactly the viewport's
    // height.
    switch ( orientation ) {
      case SwingConstants.HORIZONTAL:
        return visibleRect.width;
      case SwingConstants.VERTICAL:
        return visibleRect.height;
      default:
        throw new IllegalArgumentException
            ("Invalid orientation: " + orientation);
    }
  }

  /**
  * This implements javax.swing.Scrollable.getScrollableTracksViewportWidth().
  *
  * @return Return true if a viewport should always force the width of this Scrollable
  * to match the width of the viewport.
  *
  * @see getScrollableTracksViewPortHeight
  */
  public boolean getScrollableTracksViewportWidth() {
    // With no horizontal scrolling, the view is forced to the viewport width and its contents have
    // to wrap.
    if (!horizontalScrollBar) {
      return true;
    } else {
      // With scrolling allowed, the panel stretches to fill a viewport wider than its preferred
      // width. It keeps its preferred width, and scrolls, when the viewport is narrower. Outside a
      // viewport it never tracks.
      if (getParent() instanceof JViewport) {
        return (((JViewport)getParent()).getWidth() > getPreferredSize().width);
      }
      return false;
    }
  }

  /**
  * This implements javax.swing.Scrollable.getScrollableTracksViewportHeight().
  *
  * @return Return true if a viewport should always force the height of this Scrollable
  * to match the height of the viewport.
  *
  * @see getScrollableTracksViewPortWidth
  */
  public boolean getScrollableTracksViewportHeight() {
    // Same rule as for width: fill a taller viewport, scroll in a shorter one. Outside a viewport
    // it never tracks.
    if (getParent() instanceof JViewport) {
      return (((JViewport)getParent()).getHeight() > getPreferredSize().height);
    }
    return false;
  }

  /**
   * This runs on every look-and-feel update, including the one made by the JPanel constructor.
   * That way the background always follows the current WidgetFactory colors, e.g. after a High
   * Contrast change.
   */
  public void updateUI() {
    setBackground(WidgetFactory.ColorType.PRIMARY.getColor());
    super.updateUI();
  }

  /**
  * This fetches the title for each page in the Consumer UI.
  *
  * @param icon The icon for this Consumer UI page.
  * @param title String containing the title
  * @param description String containing the description
  *
  * @exception   NullPointerException   thrown if title or description is null
  */
  protected JPanel getTitle(ImageIcon icon, String title, String description
      ) throws NullPointerException {
    // Only title and description are required. A null icon gives a text-only header.
    NullChecker.check("title", title);
    NullChecker.check("description", description);

    //Declare the panel
    JPanel panel = WidgetFactory.getPanel(null);
    panel.setLayout(new GridBagLayout());

    //Add the icon if there is one
    if (icon != null) {
      // The icon fills column 0 across both the title row and the description row (gridheight 2),
      // with 2 pixels below it.
      panel.add(new JLabel(icon), new GridBagConstraints(0, 0, 1, 2,
        0, 0,
        GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE,
        new Insets(0,0,2,0),
        0, 0));
    }
    // With an icon, the text moves to column 1 with a 6-pixel left gap. Without one, the text
    // stays in column 0 and the description gets a 7-pixel top gap instead.
    int column = icon == null ? 0 : 1;
    int horizontalPadding = icon == null ? 0 : 6;
    int verticalPadding = icon == null ? 7 : 0;

    //Add the title
    panel.add(WidgetFactory.getMultipleLineLabel(title, WidgetFactory.FontType.HEADING, null),
      new GridBagConstraints(column, 0, 1, 1,
        1, 0,
        GridBagConstraints.SOUTHWEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(0,horizontalPadding,0,0),
        0,0));

    //Add the description
    panel.add(WidgetFactory.getMultipleLineLabel(description, WidgetFactory.FontType.DEFAULT, null),
      new GridBagConstraints(column, 1, 1, 1,
        1, 0,
        GridBagConstraints.SOUTHWEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(verticalPadding,horizontalPadding,0,0),
        0,0));

    //Add the separator line
    int width = icon == null ? 1 : 2;
    // verticalPadding is reused for the separator on row 2: 15 pixels on Linux, 4 elsewhere. The
    // separator spans both columns when there is an icon.
    verticalPadding = OperatingSystem.isLinux() ? 15 : 4;
    panel.add(new JSeparator(), new GridBagConstraints(0, 2, width, 1,
        1, 0,
        GridBagConstraints.NORTHWEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(verticalPadding,0,0,0),
        0,0));

    return panel;
  }

  /**
  * This fetches the title for each page in the Consumer UI.
  *
  * @param title String containing the title
  * @param description String containing the description
  *
  * @exception   NullPointerException   thrown if title or description is null
  */
  protected JPanel getTitle(String title, String description) throws NullPointerException {
    return getTitle(null, title, description);
  }

  /**
  * This is some code the panel should run when it is really shown.
  */
  public abstract void pageShown();

  /**
  * This returns the accessible description for the page.
  *
  * @return String containing the accessible description for the page.
  */
  public abstract String getAccessibleDescription();
}
