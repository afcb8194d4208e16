/*
 * Builds a single shared Swing page that shows a heading and a tree of system details read from
 * sysinfo.xml. The constructor adds the title and then the tree; getTree creates the root node and
 * the JTree before createTree parses the file with JDOM, and createTreeWorker then fills the tree
 * recursively. Each Device element becomes an underlinable section row, with rows under it for its
 * locators, its Data entries and their array items. The renderer also acts as the mouse listener,
 * so the row that the mouse handlers store in underlinedRow is the row the renderer underlines on
 * the next repaint.
 */
package com.melrobex.ui.consumer.gui.pages.linux;

import com.melrobex.common.log.Logger;
import com.melrobex.common.log.PcdrCategory;
import com.melrobex.common.utility.Msg;
import com.melrobex.ui.consumer.gui.common.JScrollablePanel;
import com.melrobex.ui.consumer.gui.utility.WidgetFactory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * The LinuxSystemInformationPage is not a conventional <code>JScrollablePanel</code>.
 * It is not closely associated with any of the Linux testing activities.
 * Rather, the System Information page displays system information read from an XML file
 * to the user for their information.
 */
public class LinuxSystemInformationPage extends JScrollablePanel
{
    //
    // Static member variables.
    //
    private static LinuxSystemInformationPage instance = null;
    
    /**
     * Used for debug traces of the file path and elements, and at info level for the message of a
     * failed parse.
     */
    private static final Logger CAT = PcdrCategory.getInstance(LinuxSystemInformationPage.class.getName());
    
	private static final String SYS_INFO_XML_FILE	= "sysinfo.xml";
	/**
	 * Computed once when the class loads. For example, a user.dir of /opt/app gives
	 * /opt/app/Java/conf/ on Linux, and createTree appends sysinfo.xml to it.
	 */
	private static final String SYS_INFO_PATH		= System.getProperty("user.dir") + File.separator + "Java" + File.separator + "conf" + File.separator;

	/**
	 * Each Device element becomes a section row labelled by its description; its HWLoc and OSLoc
	 * attributes become optional child rows.
	 */
	private static final String DEVICE_TAG			= "Device";
	private static final String DEVICE_ATTRIBUTE_OS_LOC = "OSLoc";
	private static final String DEVICE_ATTRIBUTE_HW_LOC = "HWLoc";
	private static final String DEVICE_ATTRIBUTE_DECRIPTION = "description";

	/**
	 * A Data element's key labels its row, its value (if any) follows the key, and its description
	 * becomes the row's tooltip.
	 */
	private static final String DATA_TAG						= "Data";
	private static final String DATA_ATTRIBUTE_DESCRIPTION	= "description";
	private static final String DATA_ATTRIBUTE_KEY			= "key";
	private static final String DATA_ATTRIBUTE_VALUE			= "value";

	/**
	 * Array children are only read for a Data element that has no value attribute.
	 */
	private static final String ARRAY_TAG						= "array";
	private static final String ARRAY_ATTRIBUTE_VALUE			= "value";

	/**
	 * Both are assigned in getTree before createTree runs, because createTree adds nodes under
	 * rootNode and expands sysInfoTree.
	 */
	private DefaultMutableTreeNode rootNode	= null;
	private JTree sysInfoTree				= null;

    /**
     * Default constructor.
     */
    private LinuxSystemInformationPage()
    {
       super();

       setLayout( new GridBagLayout() );

       // The title goes in row 0 with weighty 0 so it keeps its natural height; the tree in row 1
       // has weighty 1 and takes all spare vertical space.
       int row = 0;
       add( getTitle(), 	new GridBagConstraints( 0, row++, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(15, 12, 0, 12), 0, 0 ) );
       add( getTree(		),	new GridBagConstraints( 0, row++, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(15, 12, 0, 12), 0, 0 ) );
    }
    
	private JPanel getTree()
	{
		// The root is not a section, so hovering it leaves the default cursor, and its tooltip
		// stays null.
		rootNode = new DefaultMutableTreeNode( new SysInfoNode( "<html><h2>LinuxWorld1</h2></html>" ) );	
		
		sysInfoTree = new JTree( rootNode );
		sysInfoTree.setBackground( WidgetFactory.ColorType.PRIMARY.getColor() );
		sysInfoTree.setEditable( false );
		sysInfoTree.setBorder( null );
		sysInfoTree.getSelectionModel().setSelectionMode( TreeSelectionModel.SINGLE_TREE_SELECTION );
		// JTree shows per-cell tooltips only once it is registered here; the renderer's labels
		// then supply the text.
		ToolTipManager.sharedInstance().registerComponent( sysInfoTree );

		// One object both paints cells and receives mouse events, so the underlinedRow it writes
		// while handling events is the value it reads while painting.
		HelpNodeRenderer nodeRenderer = new HelpNodeRenderer( sysInfoTree );
		sysInfoTree.setCellRenderer( nodeRenderer );
		sysInfoTree.addMouseListener( nodeRenderer );
		sysInfoTree.addMouseMotionListener( nodeRenderer );
		
		// Read the XML file.
		createTree();

		// Place the tree in a panel.
		JPanel content = new JPanel();
		content.setBackground( WidgetFactory.ColorType.PRIMARY.getColor() );
		content.setLayout( new GridBagLayout() );
		
		// The tree fills its cell with a 6-pixel margin on the same background color, so it blends
		// with the page.
		content.add( sysInfoTree, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(6, 6, 6, 6), 0, 0) );
		
		return content;
	}

    /**
     * Singleton access method.
     *
     * @return The instance of the LinuxSystemInformationPage.
     */
    public static synchronized LinuxSystemInformationPage getInstance()
    {
        // Synchronized lazy creation means the XML file is read once, by the first caller; later
        // calls return the same panel.
        if ( instance == null )
        {
            instance = new LinuxSystemInformationPage();
        }

        return instance;
    }

    //
    // Helper methods
    //
    /**
     * Build the title section.
     *
     * @return The title section of the page.
     */
    private JPanel getTitle()
    {
    	JPanel titlePanel = new JPanel();
    	titlePanel.setLayout( new GridBagLayout() );
    	
		// Page title.
		int row = 0;
		titlePanel.add( WidgetFactory.getMultipleLineLabel( Msg.getString("systemInformation"), WidgetFactory.FontType.HEADING, null ),
				new GridBagConstraints( 0, row++, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0 ) );

		// The separator shares row 1 with nothing else, since row was already advanced after the
		// heading; the 19-pixel top inset spaces it from the heading.
		titlePanel.add( new JSeparator(),
				new GridBagConstraints( 0, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(19, 0, 0, 0), 0, 0 ) );
		
		return titlePanel;
    }
    
    /**
     * A label that can draw a one-pixel line under its text, used to mark the hovered section row.
     */
    private static class JTreeLinkLabel extends JLabel
    {
    	private boolean isUnderlined = false;

    	private JTreeLinkLabel( String text ) throws NullPointerException
    	{
    		super( text );

    		// If the look and feel has no LinkLabel.foreground entry, black is written into the
    		// global UIManager defaults, so every later label reads the same color.
    		if ( UIManager.get( "LinkLabel.foreground" ) == null )
    		{
    			UIManager.put( "LinkLabel.foreground", Color.BLACK );
    		}
    		setForeground( (Color)UIManager.get( "LinkLabel.foreground" ) );
    	}

    	public void setUnderlined(boolean isUnderlined)
    	{
    		this.isUnderlined = isUnderlined;
    		repaint();
    	}

    	/**
    	 * The underline is drawn after the normal label paint, so it sits on top of the rendered
    	 * text.
    	 */
    	public void paint( Graphics g )
    	{
    		super.paint( g );

    		if ( isUnderlined )
    		{
    			underlineText( g );
    		}
    	}

    	/**
    	 * Locates the text area the same way label painting does, then fills a 1-pixel-high bar
    	 * one pixel below the baseline, shifted 4 pixels left and as wide as the text.
    	 * Button.textIconGap and Button.textShiftOffset are read from UIManager as Integer values.
    	 */
    	private void underlineText( Graphics g )
    	{
		    Insets insets = getInsets();
    		FontMetrics fontMetrics = g.getFontMetrics();
    		// The view rectangle is the label minus its insets; for example, a 200-pixel-wide
    		// label with 2-pixel left and right insets gives a width of 196.
    		Rectangle viewRect = new Rectangle( insets.left, insets.top,
    			    	this.getWidth() - (insets.right+ + insets.left),
    			    	this.getHeight() - (insets.bottom + insets.top) );
    		Rectangle textRect = new Rectangle();
    		// Fills textRect with the position the text takes given the icon, the alignments and
    		// the gap, which is 0 when the text is null.
    		SwingUtilities.layoutCompoundLabel( this, fontMetrics, this.getText(),
    			this.getIcon(), this.getVerticalAlignment(), this.getHorizontalAlignment(),
    			this.getVerticalTextPosition(), this.getHorizontalTextPosition(),
    			viewRect, new Rectangle(), textRect, this.getText() == null ? 0 : ((Integer)UIManager.get("Button.textIconGap")).intValue() );

    		// draw the underline.
    		g.fillRect( textRect.x + ((Integer)UIManager.get("Button.textShiftOffset")).intValue() - 4, 
    			       textRect.y + fontMetrics.getAscent() + ((Integer)UIManager.get("Button.textShiftOffset")).intValue() + 1, 
    			       textRect.width, 1 );
    	}
    }

    private class HelpNodeRenderer extends
    	DefaultTreeCellRenderer implements MouseListener, MouseMotionListener
    {

    	private JTree tree = null;
    	/**
    	 * -1 matches no JTree row, since row indexes start at 0, so nothing is underlined.
    	 */
    	private int underlinedRow = -1;
    	  
    	private HelpNodeRenderer( JTree tree )
    	{
    		super();
    		this.tree = tree;
    	}

    	public Component getTreeCellRendererComponent(JTree tree, Object value,
    		   boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
    	{
    	    // A fresh label is built for each cell; value.toString() returns the SysInfoNode name,
    	    // whose HTML markup JLabel renders.
    	    JTreeLinkLabel htmlLabel = new JTreeLinkLabel( value.toString() );
    	    
    	    // Every node built in this class holds a SysInfoNode, so this cast holds for the whole
    	    // tree.
    	    SysInfoNode node = (SysInfoNode) ((DefaultMutableTreeNode) value).getUserObject();
    	    // Tooltips apply only to non-section rows; underlinedRow is only ever a section row,
    	    // the row under the hand cursor.
    	    if ( !node.isSection() )
    	    {
		    	htmlLabel.setToolTipText( node.getToolTip() );
    	    }
	    	if (row == underlinedRow)
	    	{
			    htmlLabel.setUnderlined(true);
	    	}
    	    
    	    // Selected rows get an opaque tool-bar-colored background; other labels stay
    	    // transparent, so the tree background shows through.
    	    if (sel)
    	    {
    	    	htmlLabel.setOpaque( true );
    	    	htmlLabel.setBackground( WidgetFactory.ColorType.TOOL_BAR.getColor() );
    	    }
    	    return htmlLabel;
    	}

    	/** Not used, required by MouseListener. */
    	public void mouseClicked(MouseEvent e) { }

    	public void mouseEntered(MouseEvent e)
    	{
    		calculateRow(e);
    	}

    	/**
    	 * Clears the hand cursor and the underline so that no row stays marked after the pointer
    	 * leaves the tree.
    	 */
    	public void mouseExited(MouseEvent e)
    	{
    		sysInfoTree.setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
    		underlinedRow = -1;
    		tree.repaint();
    	}

    	/** Not used, required by MouseListener. */
    	public void mousePressed(MouseEvent e) { }

    	/** Not used, required by MouseListener. */
    	public void mouseReleased(MouseEvent e) { }

    	/** Not used, required by MouseMotionListener. */
    	public void mouseDragged(MouseEvent e) { }

    	public void mouseMoved(MouseEvent e)
    	{
    		calculateRow(e);
    	}

    	/**
    	 * Recomputes the hover state on every enter or move. For example, pointing at a Device row
    	 * at index 3 sets the hand cursor and underlinedRow 3; pointing at a Data row or at empty
    	 * space gives the default cursor and -1. The repaint makes the renderer pick up the new
    	 * value.
    	 */
    	private void calculateRow( MouseEvent e )
    	{
    		TreePath path = tree.getPathForLocation( e.getX(), e.getY() );
    		DefaultMutableTreeNode node = null;
    		if ( path != null )
    		{
    			node = ((DefaultMutableTreeNode)path.getLastPathComponent());
    		}
    		if ( node != null && ((SysInfoNode) node.getUserObject()).isSection() )
    		{
    			sysInfoTree.setCursor( Cursor.getPredefinedCursor( Cursor.HAND_CURSOR ) );
    			underlinedRow = tree.getRowForLocation( e.getX(), e.getY() );
    		}
    		else
    		{
    			sysInfoTree.setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
    			underlinedRow = -1;
    		}
    		tree.repaint();
    	}
    }
    
    /**
     * Holds the text, section flag and tooltip for one tree row; toString returns the name so the
     * JTree and the renderer display it.
     */
    private class SysInfoNode
    {  
        private String name = null;
        /**
         * Only the two-argument constructor can set this, and createTreeWorker passes true only
         * for Device rows.
         */
        private boolean isSection = false;
        private String tooltip = null;

        public SysInfoNode( String aName ) 
        {
            name = aName;
        }

        public SysInfoNode( String aName, boolean isSection )
        {
        	name = aName;
        	this.isSection = isSection;
        }

        public String toString()
        {
            return getName();
        }

        public String getName() 
        {
            return name;
        }

        public boolean isSection()
        {
        	return isSection;
        }

        public String getToolTip()
        {
        	return tooltip;
        }

        public void setToolTip( String tooltip )
        {
        	this.tooltip = tooltip;
        }       
    }

    /**
     * Resolves the file, parses it without external entities, and hands the root element to
     * createTreeWorker. On any exception it logs the message and returns early, leaving only the
     * root node in the tree. getTree ignores the returned value.
     */
    private boolean createTree()
	{
		// Read the root element from the XML file and get the
		// top element.
		String sysInfoXMLFile = SYS_INFO_PATH + SYS_INFO_XML_FILE;

		Document inputDocument	= null;
		Element rootElement		= null;

		try
		{
			SAXBuilder builder = new SAXBuilder( false );
			// Do not resolve external entities or load external DTDs.
			builder.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			builder.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
			builder.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );

			File tmpfileLoc = new File( sysInfoXMLFile );
			String tmpSysInfoXMLFile = null;
			// An existing file is logged and opened by its canonical path, with relative parts and
			// links resolved.
			if ( tmpfileLoc.exists() )
			{
				tmpSysInfoXMLFile = tmpfileLoc.getCanonicalPath();
			}
			else
			{
				// The file is absent at SYS_INFO_PATH, which already starts with the working
				// directory, so the path is kept as it is and the build below reports it.
				tmpSysInfoXMLFile = sysInfoXMLFile;
			}

			CAT.debug( "Sys Info location: " + tmpSysInfoXMLFile );
			// Parse or I/O failures thrown here are caught by the catch below, so the page is
			// still built.
			inputDocument = builder.build( new File( tmpSysInfoXMLFile ) );
		}
		catch ( Exception ex )
		{
			CAT.info( ex.getMessage() );
			return false;
		}

		// Reached only after a successful build, so inputDocument is non-null here.
		rootElement = inputDocument.getRootElement();

		CAT.debug( "root " + rootElement );

		createTreeWorker( rootNode, inputDocument, rootElement );

		// Expanding row 0 shows the top-level Device sections; their children stay collapsed until
		// the user opens them.
		sysInfoTree.expandRow( 0 );
		sysInfoTree.setRootVisible( true );

		return false;
	}

	/**
	 * For each Device child of aRoot, adds a section node with its locator rows and Data rows,
	 * then recurses into that Device, so nested Device elements become subsections. The recursion
	 * is as deep as the Device nesting in the file.
	 */
	private void createTreeWorker( DefaultMutableTreeNode aNode, Document aDocument, Element aRoot )
	{
		List deviceList = aRoot.getChildren( DEVICE_TAG );

		String osLocation = null;
		String hwLocation = null;
		String description = null;

		CAT.debug( "createTreeWorker" );

		DefaultMutableTreeNode child = null;
		for ( Iterator i = deviceList.iterator(); i.hasNext(); )
		{
			Element node = (Element) i.next();
			osLocation = node.getAttributeValue( DEVICE_ATTRIBUTE_OS_LOC );
			hwLocation = node.getAttributeValue( DEVICE_ATTRIBUTE_HW_LOC );
			description = node.getAttributeValue( DEVICE_ATTRIBUTE_DECRIPTION );

			CAT.debug( node.toString() );
			// A Device without a description attribute shows the text null, because string
			// concatenation turns the null reference into that word.
			child = new DefaultMutableTreeNode( new SysInfoNode( "<html><h3>" + description + "</h3></html>", true ) );

			aNode.add( child );

			// Locator rows appear only for attributes that are present, with the hardware row
			// before the OS row.
			if ( hwLocation != null )
			{
				child.add( new DefaultMutableTreeNode( new SysInfoNode( "<html><u>Hardware Locator:</u> " + hwLocation + "</html>" ) ) );
			}
			if ( osLocation != null )
			{
				child.add( new DefaultMutableTreeNode( new SysInfoNode( "<html><u>OS Locator:</u> " + osLocation + "</html>" ) ) );
			}
			
			List dataList = node.getChildren( DATA_TAG );
			
			for ( Iterator dataIterator = dataList.iterator(); dataIterator.hasNext(); )
			{
				Element dataElement = (Element) dataIterator.next();
				String dataKey = dataElement.getAttributeValue( DATA_ATTRIBUTE_KEY );
				String dataValue = dataElement.getAttributeValue( DATA_ATTRIBUTE_VALUE );
				String dataDescription = dataElement.getAttributeValue( DATA_ATTRIBUTE_DESCRIPTION );
				DefaultMutableTreeNode grandChild;
				SysInfoNode grandChildNode;
				// With a value the row reads, for example, Vendor: Acme, with the key underlined;
				// without one it reads Vendor... and array items are added below it.
				if ( dataValue != null )
				{
					grandChildNode = new SysInfoNode( "<html><u>" + dataKey + ":</u> " + dataValue + "</html>" );
				}
				else
				{
					grandChildNode = new SysInfoNode( "<html><u>" + dataKey + "...</u></html>" );
				}
				// A null description is passed on as well; the renderer then sets a null tooltip,
				// which shows none.
				grandChildNode.setToolTip( dataDescription );
				grandChild = new DefaultMutableTreeNode( grandChildNode );
				child.add( grandChild );			

				if ( dataValue == null )
				{
					List arrayList = dataElement.getChildren( ARRAY_TAG );
					for ( Iterator arrayIterator = arrayList.iterator(); arrayIterator.hasNext(); )
					{
						Element arrayElement = (Element) arrayIterator.next();
						String arrayData = arrayElement.getAttributeValue( ARRAY_ATTRIBUTE_VALUE );
						// Array elements without a value attribute add no row.
						if ( arrayData != null )
						{
							SysInfoNode arrayNode = new SysInfoNode( "<html>" + arrayData + "</html>" );
							DefaultMutableTreeNode greatGrandChild = new DefaultMutableTreeNode( arrayNode );
							grandChild.add( greatGrandChild );
						}
					}
				}
			}
			
			createTreeWorker( child, aDocument, node );
		}
	}

    public void pageShown()
    {
    }

    public String getAccessibleDescription()
    {
    	return new String();
    }
}
