package com.melrobex.ui.consumer.gui.utility;

import com.melrobex.common.gui.JMultipleLineLabel;
import com.melrobex.common.gui.JMultipleLineLink;
import com.melrobex.common.gui.JToolBarButton;
import com.melrobex.common.gui.utility.ImprovedHTMLEditorKit;
import com.melrobex.common.log.Logger;
import com.melrobex.common.log.PcdrCategory;
import com.melrobex.common.utility.NullChecker;
import com.melrobex.common.utility.OperatingSystem;
import com.melrobex.ui.consumer.engine.QueryBean;
import javax.swing.plaf.basic.BasicCheckBoxUI;
import javax.swing.plaf.basic.BasicRadioButtonUI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.tree.TreeNode;

/**
 * Creates and customizes Swing widgets for use in the
 * Consumer User Interface.
 */
public class WidgetFactory {
  private static final Logger CAT = PcdrCategory.getInstance(WidgetFactory.class.getName());
  /**
   * Keep this declaration above the static block. Static initializers run in text order, so if
   * this "= null" came after the block, it would wipe out the bundle that highContrastModeChanged
   * had just loaded.
   */
  private static ResourceBundle resourceBundle = null;

  // Stores all widgets created by the factory in an ArrayList.
  // This is used when the high contrast mode changes, and it is
  // necessary to update all widgets.
  private static ArrayList widgets = new ArrayList();

  // Initialize the widget factory.
  static {
    // This runs when the class loads, before any widget exists, so the refresh loop sees an empty
    // list. The widgets list must be declared above this block or the loop hits a null list. Any
    // failure here, such as the agent lookup or a missing bundle key, surfaces as an
    // ExceptionInInitializerError and leaves the class unusable.
    highContrastModeChanged();
  }

  // Make constructor private so utility can't be instantiated
  private WidgetFactory() {
  }

  // Change default UIManager values
  public static void initializeDefaults() {
    CAT.debug("Initializing UIManager defaults.");
    // Every getFont and getColor call reads the currently loaded bundle, so these defaults follow
    // whichever mode was last selected. A missing key throws MissingResourceException, and a
    // non-numeric value throws NumberFormatException.
    UIManager.put("ToolTip.font", FontType.DEFAULT.getFont());
    UIManager.put("MultipleLineLabel.foreground", ColorType.DEFAULT_TEXT.getColor());
    UIManager.put("Label.foreground", ColorType.DEFAULT_TEXT.getColor());
    UIManager.put("ImageLink.focus", ColorType.FOCUS_BORDER.getColor());
    UIManager.put("MultipleLineLink.focus", ColorType.FOCUS_BORDER.getColor());
    UIManager.put("MultipleLineLink.foreground", ColorType.LINK.getColor());
    UIManager.put("Application.useSystemFontSettings", new Boolean(false));
    UIManager.put("EditorPane.background", ColorType.PRIMARY.getColor());
    UIManager.put("CheckBox.background", ColorType.PRIMARY.getColor());
    UIManager.put("RadioButton.background", ColorType.PRIMARY.getColor());
    UIManager.put("ToolBarButton.Focus", ColorType.FOCUS_BORDER.getColor());
    UIManager.put("Button.focus", ColorType.FOCUS_BORDER.getColor());
    UIManager.put("RadioButton.focus", ColorType.FOCUS_BORDER.getColor());
    UIManager.put("CheckBox.focus", ColorType.FOCUS_BORDER.getColor());
    // Sets tree row height.
    UIManager.put("Tree.rowHeight", new Integer(Integer.parseInt(getString("treeRowHeight"))));
  }

  // Updates widget factory to reflect current high contrast mode setting.
  public static void highContrastModeChanged() {
    // Load resource bundle for the current mode.
    if(isHighContrast()) {
      // The bundle is swapped before initializeDefaults and before the widget refresh, because
      // both read every font and color through getString and must see the new mode.
      CAT.info("High contrast mode is on.");
      resourceBundle = ResourceBundle.getBundle("CustomizationHighContrast");
    } else {
      CAT.info("High contrast mode is off.");
      resourceBundle = ResourceBundle.getBundle("Customization");
    }
    // Those change default UIManager values
    initializeDefaults();
    // This forces all widgets created by WidgetFactory to update themselves
    for(int i = 0; i < widgets.size(); i++) {
      ((JComponent) widgets.get(i)).updateUI();
    }
  }

  // Returns true if high contrast mode is on.
  public static boolean isHighContrast() {
    // This is queried at class load and on every editor pane refresh, so the agent must be
    // available before this class is first used.
    return QueryBean.getInstance().getAgent().isHighContrast();
  }

  // Returns the string obtained from the appropriate resource bundle.
  private static String getString(String key) {
    // Throws MissingResourceException when the key is absent from the current mode's bundle.
    // Either bundle may be loaded, so both need the same keys.
    return resourceBundle.getString(key);
  }

  /**
   * Creates and customizes a new JLabel.
   *
   * @param text The text displayed by the label.
   * @param fontType The font type that should be used for the label.
   * @param colorType The color type that should be used for the label.
   * @return A new JLabel.
   * @throws NullPointerException
   */
  public static JLabel getLabel(String text, final FontType fontType, final ColorType colorType) throws NullPointerException {
    NullChecker.check("text", text);
    JLabel label = new JLabel(text) {
      public void updateUI() {
        super.updateUI();
        // Swing calls updateUI on look-and-feel changes, and highContrastModeChanged calls it on
        // every registered widget. Reapplying here keeps the custom font and color from being
        // replaced by the new defaults.
        beautifyLabel(fontType, colorType, this);
      }
    };
    beautifyLabel(fontType, colorType, label);
    // Every widget stays in this list for the life of the class so that a mode change can refresh
    // it; nothing here ever removes one.
    widgets.add(label);
    return label;
  }

  /** Customizes the given JLabel. **/
  static void beautifyLabel(FontType fontType, ColorType colorType, JLabel label) {
    // A null fontType falls back to DEFAULT, and a null colorType falls back to HEADING. The gray
    // test is an exact match with Color.GRAY (128, 128, 128), so once a label is gray, later mode
    // changes never recolor it.
    label.setFont(fontType == null ? FontType.DEFAULT.getFont() : fontType.getFont());
    // Labels already set to gray keep their color.
    if(!label.getForeground().equals(Color.GRAY)) label.setForeground(colorType == null ? ColorType.HEADING.getColor() : colorType.getColor());
  }

  /**
   * Creates and customizes a new JMultipleLineLink.
   *
   * @param text The text displayed by the label.
   * @param fontType The font type that should be used for the label.
   * @param colorType The color type that should be used for the label.
   * @param drawLineAtBottom is how to determine if a line should be drawn
   *   under the link as its underlined.
   * @return A new JMultipleLineLink.
   * @throws NullPointerException
   */
  public static JMultipleLineLink getLinkLabel(String text, final FontType fontType, final ColorType colorType, boolean drawLineAtBottom) throws NullPointerException {
    NullChecker.check("text", text);
    JMultipleLineLink link = new JMultipleLineLink(text, drawLineAtBottom) {
      public void updateUI() {
        super.updateUI();
        beautifyLinkLabel(fontType, colorType, this);
      }
    };
    beautifyLinkLabel(fontType, colorType, link);
    widgets.add(link);
    return link;
  }

  /**
   * Creates and customizes a new JMultipleLineLink.
   *
   * @param text The text displayed by the label.
   * @param fontType The font type that should be used for the label.
   * @param colorType The color type that should be used for the label.
   * @return A new JMultipleLineLink.
   * @throws NullPointerException
   */
  public static JMultipleLineLink getLinkLabel(String text, final FontType fontType, final ColorType colorType) throws NullPointerException {
    return getLinkLabel(text, fontType, colorType, false);
  }

  /** Customizes the given JMultipleLineLink. **/
  static void beautifyLinkLabel(FontType fontType, ColorType colorType, JMultipleLineLink link) {
    link.setFont(fontType == null ? FontType.DEFAULT.getFont() : fontType.getFont());
    // The enabled state is read only when the link is built or its UI is refreshed. Toggling it
    // later does not change the color until the next updateUI. Disabled links are gray whatever
    // colorType says.
    if(link.isEnabled()) {
      link.setForeground(colorType == null ? ColorType.LINK.getColor() : colorType.getColor());
    } else {
      link.setForeground(Color.GRAY);
    }
  }

  /**
   * Creates and customizes a new JMultipleLineLabel.
   *
   * @param text The text displayed by the label.
   * @param fontType The font type that should be used for the label.
   * @param colorType The color type that should be used for the label.
   * @return A new JMultipleLineLabel.
   * @throws NullPointerException
   */
  public static JMultipleLineLabel getMultipleLineLabel(String text, final FontType fontType, final ColorType colorType) throws NullPointerException {
    // The updateUI override reapplies only the font. The foreground is set by the resize listener
    // below, so after a mode change the color updates only once the label is next resized.
    final JMultipleLineLabel label = new JMultipleLineLabel(text) {
      public void updateUI() {
        super.updateUI();
        beautifyMultipleLineLabel(fontType, this);
      }
    };
    label.addComponentListener(new ComponentAdapter() {
      public void componentResized(ComponentEvent event) {
        label.setForeground(colorType == null ? ColorType.DEFAULT_TEXT.getColor() : colorType.getColor());
      }
    });
    label.setForeground(colorType == null ? ColorType.DEFAULT_TEXT.getColor() : colorType.getColor());
    beautifyMultipleLineLabel(fontType, label);
    widgets.add(label);
    return label;
  }

  /** Customizes the given JMultipleLineLabel. **/
  static void beautifyMultipleLineLabel(FontType fontType, JMultipleLineLabel label) {
    label.setFont(fontType == null ? FontType.DEFAULT.getFont() : fontType.getFont());
  }

  /**
   * Creates and customizes a new JButton.
   *
   * @param text The button's label text.
   * @param fontType The font type that should be used for the button.
   * @param colorType The color type that should be used for the button.
   * @return A new JButton.
   * @throws NullPointerException
   */
  public static JButton getButton(String text, final FontType fontType, final ColorType colorType) throws NullPointerException {
    NullChecker.check("text", text);
    JButton button = new JButton(text) {
      public void updateUI() {
        super.updateUI();
        beautifyButton(fontType, colorType, this);
      }
    };
    beautifyButton(fontType, colorType, button);
    widgets.add(button);
    return button;
  }

  /** Customizes the given JButton. **/
  static void beautifyButton(FontType fontType, ColorType colorType, JButton button) {
    button.setFont(fontType == null ? FontType.DEFAULT.getFont() : fontType.getFont());
    button.setForeground(colorType == null ? ColorType.DEFAULT_TEXT.getColor() : colorType.getColor());
  }

  /**
   * Creates and customizes a new JToolBarButton.
   *
   * @param text The button's label text.
   * @param image The image the button will contain.
   * @param fontType The font type that should be used for the button.
   * @param colorType The color type that should be used for the button.
   * @return A new JToolBarButton.
   * @throws NullPointerException
   */
  public static JToolBarButton getToolBarButton(String text, ImageIcon image, final FontType fontType, final ColorType colorType) throws NullPointerException {
    NullChecker.check("text", text);
    NullChecker.check("image", image);
    JToolBarButton button = new JToolBarButton(text, image) {
      public void updateUI() {
        super.updateUI();
        beautifyToolBarButton(fontType, colorType, this);
      }
    };
    beautifyToolBarButton(fontType, colorType, button);
    widgets.add(button);
    return button;
  }

  /** Customizes the given JToolBarButton. **/
  static void beautifyToolBarButton(FontType fontType, ColorType colorType, JToolBarButton button) {
    button.setFont(fontType == null ? FontType.DEFAULT.getFont() : fontType.getFont());
    button.setForeground(colorType == null ? ColorType.LINK.getColor() : colorType.getColor());
    // The background is always the tool bar color; colorType only affects the text.
    button.setBackground(ColorType.TOOL_BAR.getColor());
  }

  /**
   * Creates and customizes a new JRadioButton.
   *
   * @param text The button's label text.
   * @param fontType The font type that should be used for the button.
   * @param colorType The color type that should be used for the button.
   * @return A new JRadioButton.
   * @throws NullPointerException
   */
  public static JRadioButton getRadioButton(String text, final FontType fontType, final ColorType colorType) throws NullPointerException {
    NullChecker.check("text", text);
    JRadioButton button = new JRadioButton(text) {
      public void updateUI() {
        super.updateUI();
        beautifyRadioButton(fontType, colorType, this);
      }
    };
    beautifyRadioButton(fontType, colorType, button);
    widgets.add(button);
    return button;
  }

  /** Customizes the given JRadioButton. **/
  static void beautifyRadioButton(FontType fontType, ColorType colorType, JRadioButton button) {
    button.setFont(fontType == null ? FontType.DEFAULT.getFont() : fontType.getFont());
    button.setForeground(colorType == null ? ColorType.DEFAULT_TEXT.getColor() : colorType.getColor());
    button.setBackground(ColorType.PRIMARY.getColor());
    // Everywhere except Linux, the delegate that super.updateUI just installed is replaced by a
    // Windows one that draws a dashed focus rectangle. setUI does not call updateUI, so doing this
    // inside the override does not recurse.
    if(!OperatingSystem.isLinux()) {
      button.setUI(new BasicRadioButtonUI() {
        protected void paintFocus(Graphics g, Rectangle t, Dimension d) {
          // The focus color is looked up at paint time, so a mode change takes effect without
          // building a new delegate.
          g.setColor((Color) UIManager.get("RadioButton.focus"));
          BasicGraphicsUtils.drawDashedRect(g, t.x, t.y, t.width, t.height);
        }
      });
    }
  }

  /**
   * Creates and customizes a new JCheckBox.
   *
   * @param text The box's label text.
   * @param fontType The font type that should be used for the check box.
   * @param colorType The color type that should be used for the check box.
   * @return A new JCheckBox.
   * @throws NullPointerException
   */
  public static JCheckBox getCheckBox(String text, final FontType fontType, final ColorType colorType) throws NullPointerException {
    NullChecker.check("text", text);
    JCheckBox box = new JCheckBox(text) {
      public void updateUI() {
        super.updateUI();
        beautifyCheckBox(fontType, colorType, this);
      }
    };
    beautifyCheckBox(fontType, colorType, box);
    widgets.add(box);
    return box;
  }

  /** Customizes the given JCheckBox. **/
  static void beautifyCheckBox(FontType fontType, ColorType colorType, JCheckBox box) {
    box.setFont(fontType == null ? FontType.DEFAULT.getFont() : fontType.getFont());
    box.setForeground(colorType == null ? ColorType.DEFAULT_TEXT.getColor() : colorType.getColor());
    box.setBackground(ColorType.PRIMARY.getColor());
    // Same delegate swap as for radio buttons, using the CheckBox.focus color read at paint time.
    if(!OperatingSystem.isLinux()) {
      box.setUI(new BasicCheckBoxUI() {
        protected void paintFocus(Graphics g, Rectangle t, Dimension d) {
          g.setColor((Color) UIManager.get("CheckBox.focus"));
          BasicGraphicsUtils.drawDashedRect(g, t.x, t.y, t.width, t.height);
        }
      });
    }
  }

  /**
   * Creates and customizes a new JProgressBar.
   *
   * @param fontType The font type that should be used for the progress bar.
   * @return A new JProgressBar.
   */
  public static JProgressBar getProgressBar(final FontType fontType) {
    JProgressBar bar = new JProgressBar() {
      public void updateUI() {
        super.updateUI();
        beautifyProgressBar(fontType, this);
      }
    };
    beautifyProgressBar(fontType, bar);
    widgets.add(bar);
    return bar;
  }

  /** Customizes the given JProgressBar. **/
  static void beautifyProgressBar(FontType fontType, JProgressBar bar) {
    bar.setFont(fontType == null ? FontType.DEFAULT.getFont() : fontType.getFont());
  }

  /**
   * Creates and customizes a new JTree.
   *
   * @param node The node should be the root of the tree.
   * @param colorType The color type that should be used for the tree.
   * @return A new JTree.
   */
  public static JTree getTree(TreeNode node, final ColorType colorType) {
    JTree tree = new JTree(node) {
      public void updateUI() {
        super.updateUI();
        beautifyTree(colorType, this);
      }
    };
    beautifyTree(colorType, tree);
    widgets.add(tree);
    return tree;
  }

  /** Customizes the given JTree. **/
  static void beautifyTree(ColorType colorType, JTree tree) {
    tree.setBackground(colorType == null ? ColorType.PRIMARY.getColor() : colorType.getColor());
  }

  /**
   * Creates and customizes a new JToolBar.
   *
   * @param colorType The color type that should be used for the tool bar.
   * @return A JToolBar.
   */
  public static JToolBar getToolBar(final ColorType colorType) {
    JToolBar bar = new JToolBar() {
      public void updateUI() {
        super.updateUI();
        beautifyToolBar(colorType, this);
      }
    };
    beautifyToolBar(colorType, bar);
    widgets.add(bar);
    return bar;
  }

  /** Customizes the given JToolBar. **/
  static void beautifyToolBar(ColorType colorType, JToolBar bar) {
    bar.setBackground(colorType == null ? ColorType.TOOL_BAR.getColor() : colorType.getColor());
  }

  /**
   * Creates and customizes a JEditorPane.  Note that this method does
   * <strong>not</strong> obtain the JEditorPane's contents.
   *
   * @param colorType The color type that should be used for the text pane.
   * @param cssDefault The path to the CSS file containing styles for the
   *   component in default mode.
   * @param cssHighContrast The path to the CSS file containing styles for the
   *   component in high contrast mode.
   * @return A new JEditorPane.
   */
  public static JEditorPane getEditorPane(final ColorType colorType, final String cssDefault, final String cssHighContrast) {
    JEditorPane pane = new JEditorPane() {
      public void updateUI() {
        super.updateUI();
        // The mode is checked on every refresh, so after a switch the pane loads the style sheet
        // for the new mode rather than the one chosen at creation.
        if(isHighContrast()) {
          beautifyEditorPane(colorType, this, cssHighContrast);
        } else {
          beautifyEditorPane(colorType, this, cssDefault);
        }
      }
    };
    // The kit must be registered before setContentType so the pane installs ImprovedHTMLEditorKit
    // for HTML, since beautifyEditorPane casts the pane's kit to that class.
    pane.setEditorKitForContentType("text/html", new ImprovedHTMLEditorKit());
    pane.setContentType("text/html");
    if(isHighContrast()) {
      beautifyEditorPane(colorType, pane, cssHighContrast);
    } else {
      beautifyEditorPane(colorType, pane, cssDefault);
    }
    widgets.add(pane);
    return pane;
  }

  /** Customizes the given JEditorPane. **/
  static void beautifyEditorPane(ColorType colorType, JEditorPane pane, String cssPath) {
    pane.setBackground(colorType == null ? ColorType.PRIMARY.getColor() : colorType.getColor());
    // Any failure is only logged as a warning, and the background set above still applies. This
    // includes a null or unreadable path, or a kit that is not an ImprovedHTMLEditorKit. Rules are
    // added to the kit's style sheet again on every call, so each refresh loads the file once
    // more.
    try (BufferedReader reader = new BufferedReader(new FileReader(cssPath))) {
      ((ImprovedHTMLEditorKit) pane.getEditorKit()).getStyleSheet().loadRules(reader, null);
      CAT.info("Style sheet \"" + cssPath + "\" successfully loaded.");
    } catch (Exception e) {
      CAT.warn("The style sheet \"" + cssPath + "\" could not be loaded.", e);
    }
  }

  /**
   * Creates and customizes a new JPanel.
   *
   * @param colorType The color type that should be used for the background of
   *   the panel.
   * @return A new JPanel.
   */
  public static JPanel getPanel(final ColorType colorType) {
    JPanel panel = new JPanel() {
      public void updateUI() {
        super.updateUI();
        beautifyPanel(colorType, this);
      }
    };
    beautifyPanel(colorType, panel);
    widgets.add(panel);
    return panel;
  }

  /** Customizes the given JPanel. **/
  static void beautifyPanel(ColorType colorType, JPanel panel) {
    panel.setBackground(colorType == null ? ColorType.PRIMARY.getColor() : colorType.getColor());
  }

  /**
   * Used to specify the font typeface, style, and point size for a Swing
   * component.
   */
  public static class FontType {
    /**
     * Each constant names the bundle key for its point size; the typeface comes from the shared
     * "font" key.
     */
    public static final FontType DEFAULT = new FontType(Font.PLAIN, "defaultFontSize");
    public static final FontType DEFAULT_BOLD = new FontType(Font.BOLD, "defaultFontSize");
    public static final FontType HEADING = new FontType(Font.BOLD, "headingFontSize");
    public static final FontType WELCOME = new FontType(Font.PLAIN, "welcomeFontSize");
    public static final FontType DEVICE_CATEGORY = new FontType(Font.PLAIN, "deviceCategoryFontSize");
    public static final FontType FRIENDLY_NAME = new FontType(Font.BOLD, "deviceFriendlyFontSize");
    public static final FontType TABLE = new FontType(Font.PLAIN, "tableFontSize");
    public static final FontType TABLE_BOLD = new FontType(Font.BOLD, "tableFontSize");
    public static final FontType DETAILS = new FontType(Font.PLAIN, "detailsFontSize");

    private int style = Font.PLAIN;
    private String key = null;

    private FontType(int style, String key) {
      this.style = style;
      this.key = key;
    }

    /** Returns the font corresponding to this enumeration. **/
    public Font getFont() {
      // A new Font is built on every call from the currently loaded bundle. For example, with
      // font=Dialog and defaultFontSize=12, DEFAULT yields a plain 12-point Dialog font. The size
      // must be a decimal integer.
      return new Font(getString("font"), style, Integer.parseInt(getString(key)));
    }
  }

  /**
   * Used to define all colors in the application.
   */
  public static class ColorType {
    /**
     * Each constant stores only a bundle key, and the color is looked up again on every getColor
     * call.
     */
    public static final ColorType PRIMARY = new ColorType("primaryColor");
    public static final ColorType SECONDARY = new ColorType("secondaryColor");
    public static final ColorType DEFAULT_TEXT = new ColorType("defaultTextColor");
    public static final ColorType LINK = new ColorType("linkTextColor");
    public static final ColorType HEADING = new ColorType("headingTextColor");
    public static final ColorType EVEN_ROW = new ColorType("tableEvenRowColor");
    public static final ColorType ODD_ROW = new ColorType("tableOddRowColor");
    public static final ColorType CONFIRMATION_WARNING = new ColorType("confirmationWarningColor");
    public static final ColorType CANCEL_BUTTON = new ColorType("cancelButtonColor");
    public static final ColorType TREE_SELECTION = new ColorType("treeSelectionColor");
    public static final ColorType TOOL_BAR = new ColorType("toolBarColor");
    public static final ColorType FOCUS_BORDER = new ColorType("focusBorderColor");
    public static final ColorType TABLE_HEADING_TEXT = new ColorType("tableHeadingTextColor");
    public static final ColorType TABLE_HEADING = new ColorType("tableHeadingColor");
    public static final ColorType TABLE_LINE = new ColorType("tableLineColor");

    private String key = null;

    private ColorType(String key) {
      this.key = key;
    }

    /** Returns the color corresponding to this enumeration. **/
    public Color getColor() {
      // Values are hex digits without a prefix. For example, "FF0000" parses to 0xFF0000, which is
      // red 255, green 0, blue 0. Any alpha byte is ignored and the color is opaque. A leading "#"
      // or a value above 7FFFFFFF throws NumberFormatException.
      return new Color(Integer.parseInt(getString(key), 16));
    }
  }
}
