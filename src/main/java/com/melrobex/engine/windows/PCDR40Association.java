/*
 * Links a primary and a secondary component as a component in its own right. Each end is returned
 * by its own getter. The unique id is set to the caption, so PCDR40Component.equals treats
 * associations with equal captions as equal.
 */
package com.melrobex.engine.windows;

import com.melrobex.engine.api.IAssociation;
import com.melrobex.engine.api.IComponent;

/**
 * Represents the implementation of the Association component,
 * linking a primary and a secondary component.
 */
public class PCDR40Association extends PCDR40Component implements IAssociation
{
	private PCDR40Component primary;
	private PCDR40Component secondary;

	public PCDR40Association(PCDR40Component primary, PCDR40Component secondary, PCDR40System theSystem)
	{
		// Builds the caption "Association (primary caption, secondary caption) " with a trailing
		// space and an empty description. Both components must have PCDR40PropertyMap maps, or the
		// casts fail.
		super("Association (" +((PCDR40PropertyMap)primary.getPropertyMap()).getCaptionProperty() +", "
			+((PCDR40PropertyMap)secondary.getPropertyMap()).getCaptionProperty() +") ",
			"", theSystem);
		this.primary = primary;
		this.secondary = secondary;
		this.uniqueId = this.getCaption();
	}

  public PCDR40Association(String caption, String description, PCDR40Component primary, PCDR40Component secondary, PCDR40System  theSystem)
  {
    super(caption, description, theSystem);
    this.primary = primary;
    this.secondary = secondary;
    this.uniqueId = this.getCaption();
  }

	public IComponent getPrimary()
	{
		return primary;
	}

	public IComponent getSecondary()
	{
		return secondary;
	}
}
