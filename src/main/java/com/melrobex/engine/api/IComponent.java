package com.melrobex.engine.api;

import javax.swing.ImageIcon;

/**
 * IComponent is an IComponent that can be part of a {@link ISystem}. If,
 * for example, a CPU is physically attached to the motherboard, the CPU 
 * and motherboard would be 2 IComponents. 
 * 
 * <p>Kinds of IComponent include:
 * <ul>
 * <li>{@link ITest}
 * <li>{@link IDevice}
 * <li>{@link IAssociation}
 * </ul>
 * 
 * The IComponent's {@link IPropertyMap} contains information about the IComponent 
 * that is needed to distinguish the IComponent from other IComponents of its 
 * type.
 * 
 */
public interface IComponent
{
	/**
	 * Returns the {@link ISystem} to which this IComponent belongs.
	 * All other IComponents belonging to that parent ISystem
	 * can be acquired through its {@link ISystem#getComponents()} method.
	 * 
	 * @return The ISystem object or null if unavailable.
	 */
	public ISystem getSystem();

	/**
	 * Returns the IPropertyMap of the IComponent. The caller can use this
	 * 	IPropertyMap object to access and set properties on this IComponent.
	 * 
	 * @return The IPropertyMap of the IComponent or null if unavailable.
	 */
	public IPropertyMap getPropertyMap();
	
	/**
	 * Returns the IComponent's unique identification String. No two IComponents 
	 * should share the same unique Id.
	 *  
	 * @return The unique id of this IComponent or null if unavailable.
	 */
	public String getUniqueId();

	/**
	 * Returns whether or not the IComponent is equal to this IComponent.
	 *  
	 * @return Whether or not the IComponent is equal to this IComponent.
	 */
	public boolean equals(
		IComponent component);

	/**
	 * Returns the ImageIcon of this IComponent that is used to graphically
	 * represent it.
	 * 
	 * @return ImageIcon
	 */
	public ImageIcon getImageIcon();
}
