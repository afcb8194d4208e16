/*
 * Builds a singleton scrollable page that shows the product version and a table of module names
 * and version numbers. The constructor lays out a title block above a table. While building, it
 * also assembles one spoken-style accessible description. getTitleAndCUIVersion starts that
 * description and getTable appends one sentence pair per module. Module data is read from
 * QueryBean only once, when the single instance is first created, so later calls return the same
 * widgets and text.
 */
package com.melrobex.ui.consumer.gui.pages.pcdoctor;

import com.melrobex.common.gui.JMultipleLineLabel;
import com.melrobex.common.utility.Msg;
import com.melrobex.ui.consumer.engine.QueryBean;
import com.melrobex.ui.consumer.gui.ConsumerUI;
import com.melrobex.ui.consumer.gui.common.JScrollablePanel;
import com.melrobex.ui.consumer.gui.utility.WidgetFactory;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * This class is the page showing the product version and the version of
 * each module.
 */
public class PCDoctorVersionInformationPage extends JScrollablePanel
{
   /**
    * Created lazily by getInstance; once set, it is never replaced.
    */
   private static PCDoctorVersionInformationPage instance = null;
   /**
    * Accessible text built up while the page is constructed; it is complete once the constructor
    * returns.
    */
   private String accessibleDescription = null;
   
   /**
    * Creates the page and initializes the UI.
    */
   private PCDoctorVersionInformationPage() {
      setLayout(new GridBagLayout());

      // The title block must be built before the table. getTitleAndCUIVersion assigns
      // accessibleDescription and getTable appends to it. In the other order, StringBuffer would
      // append the literal "null" at the front.
      add(getTitleAndCUIVersion(), new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6, 12, 0, 12), 0, 0));
      // Only this row has weighty 1, so it takes any spare height while the title row keeps its
      // preferred height.
      add(getTable(), new GridBagConstraints(0, 1, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 12, 30, 12), 0, 0));
   }

   /**
    * Creates and returns the one and only instance of this class.
    * @return the one and only instance of this class
    */
   protected static synchronized PCDoctorVersionInformationPage getInstance() {
      // The check runs under the class lock, so concurrent first calls still build only one page.
      if (instance == null) {
         instance = new PCDoctorVersionInformationPage();
      }

      return instance;
   }

   /**
    * Returns the panel that contains the title and the CUI version.
    * @return a JPanel containing the title and the CUI version
    */
   private JPanel getTitleAndCUIVersion() {
      JPanel versionInformationSubPanel = WidgetFactory.getPanel(null);

      versionInformationSubPanel.setLayout(new GridBagLayout());

      versionInformationSubPanel.add(getTitle(Msg.getString("PCDoctorVersionInformationPage.title"),
                                              Msg.getString("PCDoctorVersionInformationPage.description")),
                                     new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
      // Starts the description as "<title>." and replaces any earlier value rather than appending
      // to it.
      accessibleDescription = (new StringBuffer()).append(Msg.getString("PCDoctorVersionInformationPage.title")).append(".").toString();
      accessibleDescription = (new StringBuffer()).append(accessibleDescription).append(" ").append(Msg.getString("PCDoctorVersionInformationPage.description")).toString();


      JMultipleLineLabel consumerProductVersionLabel = WidgetFactory.getMultipleLineLabel((new StringBuffer()).append(Msg.getString("productVersion")).append(": ").append(ConsumerUI.getVersionNumber()).toString(),
                                                                                          WidgetFactory.FontType.DEFAULT_BOLD,
                                                                                          null);
      // Adds the label's own text, for example " Product version: 5.0. ", so the spoken text
      // matches what is displayed.
      accessibleDescription = (new StringBuffer()).append(accessibleDescription).append(" ").append(consumerProductVersionLabel.getText()).append(". ").toString();


      // The 30-pixel top inset separates the version line from the title and description above it.
      versionInformationSubPanel.add(consumerProductVersionLabel, new GridBagConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(30, 0, 0, 0), 0, 0));

      return versionInformationSubPanel;
   }

   /**
    * Returns the module version table.
    * @return a JPanel containing the module version table
    */
   private JPanel getTable() {
      JPanel versionInformationSubPanel = WidgetFactory.getPanel(null);

      versionInformationSubPanel.setLayout(new GridBagLayout());

      // Grid row counter: row 0 holds the heading bar and each module row takes the next index.
      int row = 0;

      JMultipleLineLabel moduleNameTitle = WidgetFactory.getMultipleLineLabel(Msg.getString("PCDoctorVersionInformationPage.moduleName"),
                                                                              WidgetFactory.FontType.TABLE_BOLD,
                                                                              WidgetFactory.ColorType.TABLE_HEADING_TEXT);
      JMultipleLineLabel versionNumberTitle = WidgetFactory.getMultipleLineLabel(Msg.getString("PCDoctorVersionInformationPage.versionNumber"),
                                                                                 WidgetFactory.FontType.TABLE_BOLD,
                                                                                 WidgetFactory.ColorType.TABLE_HEADING_TEXT);
      JPanel moduleAndVersionSubPanel = WidgetFactory.getPanel(WidgetFactory.ColorType.TABLE_HEADING);

      moduleAndVersionSubPanel.setLayout(new GridBagLayout());
      moduleAndVersionSubPanel.add(moduleNameTitle, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 2, 5, 0), 0, 0));
      moduleAndVersionSubPanel.add(versionNumberTitle, new GridBagConstraints(1, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 12, 5, 0), 0, 0));
      // Every row panel gets the same line border as the heading, which draws the table grid.
      moduleAndVersionSubPanel.setBorder(BorderFactory.createLineBorder(WidgetFactory.ColorType.TABLE_LINE.getColor()));

      versionInformationSubPanel.add(moduleAndVersionSubPanel, new GridBagConstraints(0, row++, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));

      // Fetched once per page build; any later change in the engine's module list is not shown.
      Vector versionInformationList = QueryBean.getInstance().getModuleVersion();

      // each entry has the form "module#version"
      for (int i = 0; i < versionInformationList.size(); ++i) {
         // Each entry must contain '#'. With no '#', indexOf gives -1 and substring(0, -1) throws.
         // The split uses the first '#', so "Engine#4.1#b" gives "Engine" and "4.1#b".
         String moduleAndVersion = (String)versionInformationList.elementAt(i);
         JMultipleLineLabel moduleNameLabel = WidgetFactory.getMultipleLineLabel(moduleAndVersion.substring(0, moduleAndVersion.indexOf('#')), null, null);
         JMultipleLineLabel versionNumberLabel = WidgetFactory.getMultipleLineLabel(moduleAndVersion.substring(moduleAndVersion.indexOf('#') + 1, moduleAndVersion.length()), null, null);
         JPanel moduleAndVersionRowPanel = null;
         
         // Colors alternate by index: entry 0 uses EVEN_ROW, entry 1 uses ODD_ROW, and so on.
         if (i % 2 == 0) {
            moduleAndVersionRowPanel = WidgetFactory.getPanel(WidgetFactory.ColorType.EVEN_ROW);
         }
         else {
            moduleAndVersionRowPanel = WidgetFactory.getPanel(WidgetFactory.ColorType.ODD_ROW);
         }

         moduleAndVersionRowPanel.setLayout(new GridBagLayout());
         // No leading space is needed here because the previous text already ends in ". ". Each
         // row adds "<heading> <name>. <heading> <version>. ".
         accessibleDescription = (new StringBuffer()).append(accessibleDescription).append(moduleNameTitle.getText()).append(" ").append(moduleNameLabel.getText()).append(". ").toString();
         moduleAndVersionRowPanel.add(moduleNameLabel, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 4, 5, 0), 0, 0));
         accessibleDescription = (new StringBuffer()).append(accessibleDescription).append(versionNumberTitle.getText()).append(" ").append(versionNumberLabel.getText()).append(". ").toString();
         moduleAndVersionRowPanel.add(versionNumberLabel, new GridBagConstraints(1, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 12, 5, 0), 0, 0));
         moduleAndVersionRowPanel.setBorder(BorderFactory.createLineBorder(WidgetFactory.ColorType.TABLE_LINE.getColor()));

         versionInformationSubPanel.add(moduleAndVersionRowPanel, new GridBagConstraints(0, row++, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

         // The filler is added only after the last entry, so an empty list gets the heading bar
         // and no filler.
         if (i == versionInformationList.size() - 1) {
            // The filler sits in column 1 from row 1 and spans i+2 rows. With 3 entries, i=2, so
            // it spans rows 1 to 4 while the data fills rows 1 to 3. Column 0 has weight 1 and the
            // filler has weight 0.25, so spare width splits about 4:1 and keeps the table from
            // stretching across the whole page.
            versionInformationSubPanel.add(WidgetFactory.getPanel(null), new GridBagConstraints(1, 1, 1, i + 2, .25, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
         }
      }

      return versionInformationSubPanel;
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
      // The text is fixed at construction and never null, because getTitleAndCUIVersion always
      // assigns it first.
      return accessibleDescription;
   }

}
