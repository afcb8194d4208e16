package com.melrobex.engine.windows;

import com.melrobex.engine.api.IDeviceType;

/**
 * The PCDR40DeviceType is not a part of the API specification, but it is still
 * a necessary grouping of devices into a classification based on their
 * functionality.
 */
public class PCDR40DeviceType extends PCDR40Component implements IDeviceType
{


	private String caption = null;

	/**
	 * Instantiates and initializes a <code>PCDR40DeviceType</code> from the
	 * configured properties for the symbolic name of the test issuing
	 * instantiation. If no caption is configured, the caption "Other" is used.
	 *
	 * @param parentTestIn the <em>PCDR40Test</em> object that contains the
	 *        device type
	 * @param systemIn the <em>PCDR40System</em> object that contains the test
	 *        which contains the device type
	 */
	public PCDR40DeviceType( PCDR40Test parentTestIn, PCDR40System systemIn )
	{
		// Caption and description start empty and are filled only from the configuration below.
		super( "", "", systemIn );
		String symbolicName;
		boolean foundIt = false;
		CProperties devicePropertyHolder =
			systemIn.getJavaDiagnosticAgent().getProperties();

		symbolicName = parentTestIn.getApiTestSymbolicName();
		// The lookup takes two steps. For symbolic name "S", "Module_DeviceType_S" gives a type
		// name "T", which then keys "DeviceType_Caption_T", "DeviceType_Description_T" and
		// "DeviceType_ImagePath_T".
		String deviceTypeKey =
			"Module_DeviceType_" +
			symbolicName;
		if( devicePropertyHolder.containsKey(deviceTypeKey) )
		{
			//Use the object above to load the device type properties and get
			// name.
			String deviceTypeCaption =
				(String)(devicePropertyHolder.get(deviceTypeKey));
			// First Property is caption
			if(
				devicePropertyHolder.containsKey(
					"DeviceType_Caption_" +
					deviceTypeCaption ))
			{
				// Only a configured caption counts as found. A type name without a caption still
				// becomes "Other", even when its description or image path is set.
				foundIt = true;
				this.caption =
					(String) devicePropertyHolder.get(
						"DeviceType_Caption_" +
						deviceTypeCaption);
				this.propertyMap.putCaptionProperty(
					(String)(devicePropertyHolder.get(
						"DeviceType_Caption_" +
						deviceTypeCaption)) );
			}
			// Second Property is description
			if(
				devicePropertyHolder.containsKey(
					"DeviceType_Description_" +
					deviceTypeCaption ) )
			{
				this.propertyMap.putDescriptionProperty(
					(String)(devicePropertyHolder.get(
						"DeviceType_Description_" +
						deviceTypeCaption)) );
			}
			// Third Property is imagePath
			if(
				devicePropertyHolder.containsKey(
					"DeviceType_ImagePath_" +
					deviceTypeCaption ) )
			{
				this.propertyMap.putImagePathProperty(
					(String)(devicePropertyHolder.get(
						"DeviceType_ImagePath_" +
						deviceTypeCaption )) );
			}
			else
			{
				if(
					devicePropertyHolder.containsKey(
						"Default_DeviceTypeImagePath" ) )
				{
					this.propertyMap.putImagePathProperty(
						(String)(devicePropertyHolder.get(
							"Default_DeviceTypeImagePath")) );
				}
			}
		}
		// uniqueId is built after this step, so the fallback is included, for example "Device
		// Type: Other".
		if( !foundIt )
		{
			this.propertyMap.putCaptionProperty(
				"Other" );
		}
		// Create unique device type ID.
		this.uniqueId =
			"Device Type: " +
			this.getCaption();
	}



	/**
	 * Returns false for all types except for motherboard devices.
	 *
	 * @return <code>true</code> if this device type represents motherboard
	 *         devices, otherwise <code>false</code>.
	 */
	public boolean isTransparent()
	{
		// The comparison is against uniqueId and ignores case, so a caption of "motherboard
		// devices" also counts as transparent.
		if(
			this.uniqueId.compareToIgnoreCase(
				"Device Type: Motherboard Devices" ) == 0 )
		{
			return true;
		}
		return false;
	}


	/**
	 * Gets the caption value of this DeviceType.
	 *
	 * @return a String representing the caption of PCDR40DeviceType
	 */
	public String toString()
	{
		return this.getCaption();
	}
}
