package com.melrobex.engine.windows;

import com.melrobex.common.log.Logger;
import com.melrobex.common.log.PcdrCategory;
import com.melrobex.common.utility.Msg;
import com.melrobex.common.utility.OperatingSystem;
import com.melrobex.engine.api.ISystemInformationPiece;
import com.melrobex.engine.windows.jni.Device;
import com.melrobex.engine.windows.jni.DeviceInfo;
import com.melrobex.engine.windows.jni.PcdrAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The PCDR40Device is an implementation of the IDevice interface for Microsoft
 * Windows operating systems.
 */
public class PCDR40Device extends PCDR40Component implements IDevicePCDRWIN
{
	/** The log category used for logging. */
	private final static Logger CAT =
		PcdrCategory.getInstance(PCDR40Device.class.getName());

	/** A string constant for the key of the API Hardware Locator property. */
	public final static String KEY_PROPERTY_APIHARDWARELOCATOR =
		"apiHardwareLocator";
	/** A string constant for the key of the API OS Locator property. */
	public final static String KEY_PROPERTY_APIOSLOCATOR = "apiOsLocator";
	/** A string constant for the key of the API Device Class property. */
	public final static String KEY_PROPERTY_APIDEVICECLASS = "apiDeviceClass";
	/** A string constant for the key of the API Key Name property. */
	public final static String KEY_PROPERTY_APIKEYNAME = "apiKeyName";
	/** A string constant for the key of the API Key Value property. */
	public final static String KEY_PROPERTY_APIKEYVALUE = "apiKeyValue";
	/** A string constant to serve as a prefix for System Information property
	 * keys. */
	public final static String KEY_PROPERTY_PREFIX_SYSTEMINFO =
		"sysInfo_";

	/** The <em>PCDR40Association</em> object for this <em>PCDR40Device</em> to
	 * its owner <em>PCDR40DeviceType</em>. */
	private PCDR40Association deviceTypeAssociation;
	/** An integer representing the number of device types contained in this
	 * device. */
	private int deviceTypeCount = 0;
	/** A Map containing the device numbers associated to this device. */
	private Map deviceNumberMap;

	/** The deviceName required for GetDeviceInfo */
	private String wmiDeviceName = null;
	/** The keyName required for GetDeviceInfo */
	private String wmiKeyName = null;
	/** The keyValue required for GetDeviceInfo. */
	private String wmiKeyValue = null;
	/** The locator value used for GetDeviceInfo under Windows NT. */
	private String osLocator = null;


	/**
	 * Instantiates and initializes a <code>PCDR40Device</code> with information
	 * from its Device Type <em>PCDR40DeviceType</em>, and also creates and hooks
	 * up the corresponding <em>PCDR40Association</em> object.
	 *
	 * @param diagConfigDeviceInfo the device information returned by the API
	 * @param systemIn a reference to the <em>PCDR40System</em> object containing
	 *        this device
	 * @param testIn the <em>PCDR40Test</em> which is returning the device
	 */
	public PCDR40Device( DeviceInfo diagConfigDeviceInfo,
		PCDR40System systemIn, PCDR40Test testIn )
	{
		// The superclass must be set up first, because the code below reads theSystem and replaces
		// this.propertyMap and this.uniqueId.
		super( systemIn );

		// This runs before the property map is built from diagConfigDeviceInfo, so any change it
		// makes to the device info is carried into the map.
		FriendlyNames.fixDeviceDescription( diagConfigDeviceInfo, testIn );

		this.propertyMap =
			new PCDR40PropertyMapDevice(
				diagConfigDeviceInfo,
				systemIn );


		deviceNumberMap = new HashMap();

		CProperties props =
			systemIn.getJavaDiagnosticAgent().getProperties();
		// The per-test key wins over the default. For a test with symbolic name "S" the key is
		// "Module_DeviceImagePath_S", and "Default_DeviceImagePath" is used only when that key is
		// absent. If neither key is set, no image path is stored.
		String imagePathKey =
			"Module_DeviceImagePath_" +
			testIn.getApiTestSymbolicName();
		if( props.containsKey( imagePathKey ) )
		{
			this.propertyMap.putImagePathProperty(
				(String)props.get(imagePathKey) );
		}
		else
		{
			if( props.containsKey(
				"Default_DeviceImagePath" ) )
			{
				this.propertyMap.putImagePathProperty(
					(String)props.get(
						"Default_DeviceImagePath" ) );
			}
		}

		// The hardware locator is the preferred identity. An empty one falls back to the OS
		// locator, even when that is empty too.
		if( diagConfigDeviceInfo.hardwareLocator.length() > 0 )
		{
			this.uniqueId = diagConfigDeviceInfo.hardwareLocator;
		}
		else
		{
			this.uniqueId = diagConfigDeviceInfo.osLocator;
		}

		// These defaults survive only when caption, description and both locators are all empty.
		String theCaption = "Device";
		String theDescription = "Unknown Device";
		//
		// This is a special section of code to deal with the strange way in
		// which devices are named by the API.  Within the DeviceInfo object
		// returned from the API for each device, there are various members
		// including different device description and hardware locator values.
		// Some but not all of these values seem to have meaningful information;
		// some of these values seem to duplicate each other.
		//
		// The various possibilities are handled below.
		//
		if( diagConfigDeviceInfo.caption.length() > 0 )
		{
			// With a caption present, the description falls back in order through description, OS
			// locator and hardware locator, and finally repeats the caption.
			theCaption = diagConfigDeviceInfo.caption;
			if( diagConfigDeviceInfo.description.length() > 0 )
			{
				theDescription = diagConfigDeviceInfo.description;
			}
			else if( diagConfigDeviceInfo.osLocator.length() > 0 )
			{
				theDescription = diagConfigDeviceInfo.osLocator;
			}
			else if( diagConfigDeviceInfo.hardwareLocator.length() > 0 )
			{
				theDescription = diagConfigDeviceInfo.hardwareLocator;
			}
			else
			{
				theDescription = diagConfigDeviceInfo.caption;
			}
		}
		else if( diagConfigDeviceInfo.description.length() > 0 )
		{
			// Without a caption, a non-empty description serves as both caption and description.
			theCaption = diagConfigDeviceInfo.description;
			theDescription = diagConfigDeviceInfo.description;
		}
		else if( diagConfigDeviceInfo.osLocator.length() > 0 )
		{
			// The OS locator becomes the caption. The hardware locator is preferred for the
			// description so the two differ when both are present.
			theCaption = diagConfigDeviceInfo.osLocator;
			if( diagConfigDeviceInfo.hardwareLocator.length() > 0 )
			{
				theDescription = diagConfigDeviceInfo.hardwareLocator;
			}
			else
			{
				theDescription = diagConfigDeviceInfo.osLocator;
			}
		}
		else if( diagConfigDeviceInfo.hardwareLocator.length() > 0 )
		{
			theCaption = diagConfigDeviceInfo.hardwareLocator;
			theDescription = diagConfigDeviceInfo.hardwareLocator;
		}

		propertyMap.putCaptionProperty( theCaption );
		propertyMap.putDescriptionProperty( theDescription );

		// Each API value is stored as a property. The OS locator, device class, key name and key
		// value are also kept in fields, because getDeviceInformation builds its native query from
		// them.
		if( diagConfigDeviceInfo.hardwareLocator != null )
		{
			this.propertyMap.put(
				PCDR40Device.KEY_PROPERTY_APIHARDWARELOCATOR,
				new PCDR40Property(
					"API Hardware Locator",
					"",
					diagConfigDeviceInfo.hardwareLocator ) );
		}
		if( diagConfigDeviceInfo.osLocator != null )
		{
			this.propertyMap.put(
				PCDR40Device.KEY_PROPERTY_APIOSLOCATOR,
				new PCDR40Property(
					"API OS Locator",
					"",
					diagConfigDeviceInfo.osLocator ) );
			this.osLocator = diagConfigDeviceInfo.osLocator;
		}
		if( diagConfigDeviceInfo.deviceClass != null )
		{
			this.propertyMap.put(
				PCDR40Device.KEY_PROPERTY_APIDEVICECLASS,
				new PCDR40Property(
					"API Device Class",
					"",
					diagConfigDeviceInfo.deviceClass ) );
			this.wmiDeviceName = diagConfigDeviceInfo.deviceClass;
		}
		if( diagConfigDeviceInfo.keyName != null )
		{
			this.propertyMap.put(
				PCDR40Device.KEY_PROPERTY_APIKEYNAME,
				new PCDR40Property(
					"API Key Name", "",
					diagConfigDeviceInfo.keyName ) );
			this.wmiKeyName = diagConfigDeviceInfo.keyName;
		}
		if( diagConfigDeviceInfo.keyValue != null )
		{
			this.propertyMap.put(
				PCDR40Device.KEY_PROPERTY_APIKEYVALUE,
				new PCDR40Property(
					"API Key Value", "",
					diagConfigDeviceInfo.keyValue ) );
			this.wmiKeyValue = diagConfigDeviceInfo.keyValue;
		}

		// This type, built from the test's configuration, acts as a search key. If an equal type
		// is already among the system components, that instance is reused, so devices of one type
		// share a single object.
		PCDR40DeviceType deviceTypeToLookFor =
			new PCDR40DeviceType( testIn, systemIn );

		PCDR40DeviceType theDeviceType = deviceTypeToLookFor;

		boolean found = false;

		// The loop stops at the first equal device type.
		for(
			Iterator it = theSystem.getComponents().iterator();
			it.hasNext() && !found; )
		{
			Object o = it.next();

			if( o instanceof PCDR40DeviceType )
			{
				if( ((PCDR40DeviceType)o).equals( deviceTypeToLookFor ) )
				{
					theDeviceType = (PCDR40DeviceType)o;
					found = true;
				}
			}
		}

		CAT.info(
			"Device Caption      : " +
			diagConfigDeviceInfo.caption );
		CAT.info(
			"Device Description  : " +
			diagConfigDeviceInfo.description );
		CAT.info(
			"Device OS Locator   : " +
			diagConfigDeviceInfo.osLocator );
		CAT.info(
			"Device HW Locator   : " +
			diagConfigDeviceInfo.hardwareLocator );
		CAT.info(
			"Device Type Caption : " +
			theDeviceType.getCaption() );
		CAT.info(
			"Test Unique ID      : " +
			testIn.getUniqueId() );
		CAT.info(
			"Test Name           : " +
			testIn.getApiTestName() );
		CAT.info(
			"Test Description    : " +
			testIn.getApiTestDescription() );
		CAT.info("");

		// If the device type was not already in the component list, then
		// add it to the main component list.
		if( !found )
		{
			theSystem.getComponentVector().add( theDeviceType );
		}

		// The key uses the count before it is incremented, so the first type is "deviceType0" and
		// addDeviceType continues at "deviceType1".
		this.propertyMap.put(
			"deviceType" +
			deviceTypeCount,
			new PCDR40PropertyComponent(
				"Device Type",
				"A device type containing this device.",
				theDeviceType ) );
		// This association is only kept here. addToComponentList is what puts it into the
		// component list.
		this.deviceTypeAssociation = new PCDR40Association(
			this,
			theDeviceType,
			theSystem );
		this.deviceTypeCount++;
	}


	/**
	 * Adds this <em>PCDR40Device</em> and its associated
	 * <em>PCDR40Association</em> object to the master component list
	 * maintained by the diagnostic engine.
	 */
	@Override
	public void addToComponentList()
	{
		// The device is listed before its association to the device type.
		theSystem.getComponentVector().add( this );
		theSystem.getComponentVector().add( deviceTypeAssociation );
	}


	/**
	 * Determines if two <code>PCDR40Device</code> objects are equivalent,
	 * using the comparison of the superclass.
	 *
	 * @param otherDevice the <em>PCDR40Device</em> to which this object is
	 *        compared
	 *
	 * @return <code>true</code> if the devices are equivalent, otherwise
	 *         <code>false</code>
	 */
	public boolean equals( PCDR40Device otherDevice )
	{
		// Because the parameter is a PCDR40Device, this overloads equals rather than overriding
		// it. Calls made through an Object reference, as collections make, do not reach this
		// method.
		return ( super.equals( otherDevice ) );
	}

	/**
	 * Adds a <em>PCDR40DeviceType</em> property to this device, updates the
	 * <em>deviceTypeCount</em> and adds an association between this device and
	 * the device type to the component list.
	 *
	 * @param deviceTypeIn device type to be added to corresponding device
	 */
	@Override
	public void addDeviceType(PCDR40DeviceType deviceTypeIn)
	{
		// This takes the next free "deviceType<N>" key. Unlike the constructor, the association
		// goes straight into the component list, and deviceTypeAssociation is left unchanged.
		propertyMap.put(
			"deviceType" +
			deviceTypeCount,
			new PCDR40PropertyComponent(
				"Device Type",
				"A group of devices containing this device.",
				deviceTypeIn ) );
		deviceTypeCount++;

		theSystem.getComponentVector().add(
			new PCDR40Association(
				this,
				deviceTypeIn,
				theSystem ) );
	}


	/**
	 * Adds a device number to this device's device number map.
	 *
	 * @param deviceNumberClass the class of the device number
	 * @param deviceNumberIn the device number to store for that class
	 * @return always true
	 */
	@Override
	public boolean addDeviceNumber( String deviceNumberClass, int deviceNumberIn )
	{
		// A second call with the same class replaces the number stored earlier.
		deviceNumberMap.put(deviceNumberClass, new Integer(deviceNumberIn) );
		return true;
	}


	/**
	 * Returns the device number stored for the given class.
	 *
	 * @param deviceNumberClass the class of the device number
	 * @return the device number, or -1 if none is stored
	 */
	@Override
	public int getDeviceNumber( String deviceNumberClass )
	{
		// -1 is returned when nothing is stored under that class.
		int retValue = -1;
		Object value = deviceNumberMap.get( deviceNumberClass );
		if( value != null )
		{
			retValue = ((Number)value).intValue();
		}

		return retValue;
	}


	/**
	 * Merges the device type of another device describing the same hardware
	 * into this device.
	 *
	 * @param deviceIn the device whose device type is merged into this one
	 */
	public void updateDevice( PCDR40Device deviceIn )
	{
		// Nothing changes unless both associations point to device types. It also does nothing
		// when the types differ and neither is transparent.
		if(
			this.deviceTypeAssociation.getSecondary() instanceof PCDR40DeviceType &&
			deviceIn.deviceTypeAssociation.getSecondary() instanceof PCDR40DeviceType )
		{
			PCDR40DeviceType thisDeviceType =
				(PCDR40DeviceType)this.deviceTypeAssociation.getSecondary();
			PCDR40DeviceType deviceInDeviceType =
				(PCDR40DeviceType)
					deviceIn.deviceTypeAssociation.getSecondary();

			if( deviceInDeviceType.equals( thisDeviceType ) )
			{
				// We don't want equal device types to be added to one device.
				return;
			}
			else if( deviceInDeviceType.isTransparent() )
			{
				// A transparent incoming type is added as an extra type, and this device keeps its
				// own properties and identity.
				this.addDeviceType( deviceInDeviceType );
			}
			else if( thisDeviceType.isTransparent() )
			{
				//
				// In this case we need to change the "transparent" device
				// property settings for this such that they match the
				// PCDR40Device passed as an argument.
				//
				this.propertyMap =
					new PCDR40PropertyMapDevice(
						(PCDR40PropertyMapDevice)deviceIn.propertyMap );

				// Numbers from deviceIn overwrite any number this device holds for the same class.
				this.deviceNumberMap.putAll(deviceIn.deviceNumberMap);
				// This runs after the map is replaced, so the new "deviceType<N>" entry lands in
				// the copied map, keyed by this device's own count.
				this.addDeviceType( deviceInDeviceType );

				// The main association now points to deviceIn's type, which is the one later
				// merges compare against.
				this.deviceTypeAssociation =
					new PCDR40Association(
						this,
						deviceInDeviceType,
						theSystem );
				// Taking deviceIn's identity makes toString and the unique ID piece in
				// getDeviceInformation report the merged device.
				this.uniqueId = deviceIn.uniqueId;
			}
		}
	}


	/**
	 * Returns an array of <em>ISystemInformationPiece</em> objects describing
	 * the device.
	 * <br><br>
	 * In Windows, this method uses the service provider system and Microsoft's
	 * Windows Management Instrumentation to retrieve information about the
	 * device.
	 *
	 * @return an array of <em>ISystemInformationPiece</em> objects
	 *         representing device information
	 */
	@Override
	public ISystemInformationPiece[] getDeviceInformation()
	{
		// Point the native API at the services path before querying it.

		PcdrAPI.getInstance().native_SetFilePath(
			System.getProperty( "melrobex.services" ) );

		ArrayList listOfSystemInformationPiece = new ArrayList();
		PCDR40SystemInformationPiece aPiece = null;
		Device aDevice;

		String deviceLocator = null;

		// The locator has the form "<deviceClass>.<keyName>=<value>". For example, class "C", key
		// "K" and value "V" give "C.K=V". On NT the value is the OS locator, otherwise the key
		// value. A null field appears in the string as "null".
		if( OperatingSystem.isWindowsNT() )
		{
			deviceLocator =
				wmiDeviceName + "." +
				wmiKeyName + "=" +
				osLocator;
		}
		else
		{
			deviceLocator =
				wmiDeviceName + "." +
				wmiKeyName + "=" +
				wmiKeyValue;
		}
		CAT.debug( "HW Locator: " + this.uniqueId );
		CAT.debug(
			"Calling native_GetDeviceInfo(" +
			wmiDeviceName + ", " +
			deviceLocator + ")" );
		aDevice =
			PcdrAPI.getInstance().native_GetDeviceInfo(
				wmiDeviceName, deviceLocator );

		CAT.debug(
			"Information pieces retrieved: " +
			aDevice.size() );

		// The unique ID piece always comes first, even when the native call returns no properties.
		aPiece =
			new PCDR40SystemInformationPiece(
				Msg.getString( "PCDR40Device.uniqueID" ), this.getUniqueId() );
		listOfSystemInformationPiece.add( aPiece );
		for( int index = 0; index < aDevice.size(); index++ )
		{
			String nameIn =
				aDevice.getProperty(index).getName();
			String valueIn =
				aDevice.getProperty(
					index).getValue().GetValue();
			// Properties with a null or empty value are skipped. Names are lowercased before being
			// used as message keys.
			if( (valueIn != null) && (!valueIn.equals("")) )
			{
				aPiece =
					new PCDR40SystemInformationPiece(
						Msg.getString( nameIn.toLowerCase() ), valueIn );
				listOfSystemInformationPiece.add( aPiece );
			}
		}

		return
			(PCDR40SystemInformationPiece[])listOfSystemInformationPiece.toArray(
				new PCDR40SystemInformationPiece[0] );
	}


	/**
	 * Returns the uniqueId of this device, generated upon instantiation.
	 *
	 * @return a String representing the uniqueId of PCDR40Device
	 */
	public String toString()
	{
		return this.uniqueId;
	}
}
