/*
 * Base component holding its system, a property map and a unique id. Caption, description and an
 * optional image path are stored in the property map and read back by key. Equality compares
 * unique ids only.
 */
package com.melrobex.engine.windows;

import com.melrobex.engine.api.IComponent;
import com.melrobex.engine.api.IProperty;
import com.melrobex.engine.api.IPropertyMap;
import com.melrobex.engine.api.ISystem;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Represents the base class for components.
 */
public class PCDR40Component implements IComponent, java.io.Serializable
{
  protected PCDR40System       theSystem;
  protected PCDR40PropertyMap  propertyMap = new PCDR40PropertyMap();
  protected String             uniqueId;


  public PCDR40Component(String caption, String description, PCDR40System theSystem)
  {
	propertyMap.putCaptionProperty(caption);
	propertyMap.putDescriptionProperty(description);

	this.theSystem = theSystem;
	// This constructor starts the id as an empty string. The system-only constructor leaves it
	// null and puts no caption or description.
	this.uniqueId = "";
  }

  public PCDR40Component(PCDR40System theSystem)
  {
	this.theSystem = theSystem;
  }

  public boolean equals(IComponent theComponent)
  {
	boolean equals = false;
	// Calls equals on the argument's id, so it throws NullPointerException when that id is null.
	// Taking an IComponent makes this an overload, not an override of Object.equals.
	if(theComponent.getUniqueId().equals(this.getUniqueId())) equals=true;
	return equals;
  }

  public ISystem getSystem()
  {
	return theSystem;
  }

  public IPropertyMap getPropertyMap()
  {
	return propertyMap;
  }

  public String getUniqueId()
  {
	return uniqueId;
  }

  protected String getCaption()
  {
	String captionString="";
	IProperty captionProperty=propertyMap.get("caption");
	if(captionProperty!=null)
	{
	  // Without a caption property the result stays "".
	  captionString = captionProperty.getValueString();
	}
	return captionString;
  }

  public ImageIcon getImageIcon()
  {
	ImageIcon imageIcon=null;
	String imagePathString="";
	IProperty imagePathProperty=propertyMap.get("imagePath");
	if(imagePathProperty!=null)
	{
	  imagePathString = imagePathProperty.getValueString();
	}
	if(imagePathString.length() > 0)
	{
	  // Resolved through the system class loader. An empty path or a resource that cannot be found
	  // yields null instead of an icon.
	  URL thisImageURL = ClassLoader.getSystemResource(imagePathString);
	  if(thisImageURL != null)
	  {
		imageIcon = new ImageIcon(thisImageURL);
	  }
	}
	return imageIcon;
  }
}
