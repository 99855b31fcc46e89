/*
 * A reverse-geocoded address whose ten text fields ksoap2 reads and writes by index rather than by
 * name. getPropertyCount gives the size of the index space. getPropertyInfo turns an index into
 * its element name from Property, always typed as a string. getProperty and setProperty move the
 * field value at that index. Reordering a case in any one switch would send or store another
 * field's value under the wrong element name.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * The reverse-geocoded address of a device location, sent inside DeviceLocation. All values are
 * strings; indexes 0-9 agree across the four ksoap2 methods.
 */
public class Placemark implements KvmSerializable, Serializable
{
	private static final long serialVersionUID = 1L;
	/**
	 * The element names written into the SOAP request; changing a string changes what the service
	 * receives for that field.
	 */
	public static class Property
	{
		public static final String thoroughfare = "thoroughfare";
		public static final String country = "country";
		public static final String administrativeArea = "administrativeArea";
		public static final String subAdministrativeArea = "subAdministrativeArea";
		public static final String formattedAddress = "formattedAddress";
		public static final String ISOcountryCode = "ISOcountryCode";
		public static final String locality = "locality";
		public static final String postalCode = "postalCode";
		public static final String subLocality = "subLocality";
		public static final String subThoroughfare = "subThoroughfare";
	}

	public String thoroughfare;
	public String country;
	public String administrativeArea;
	public String subAdministrativeArea;
	public String formattedAddress;
	public String ISOcountryCode;
	public String locality;
	public String postalCode;
	public String subLocality;
	public String subThoroughfare;

	@Override
	public Object getProperty(int index)
	{
		switch (index)
		{
		case 0: return thoroughfare;
		case 1: return country;
		case 2: return administrativeArea;
		case 3: return subAdministrativeArea;
		case 4: return formattedAddress;
		case 5: return ISOcountryCode;
		case 6: return locality;
		case 7: return postalCode;
		case 8: return subLocality;
		case 9: return subThoroughfare;
		}
		// An index outside 0 to 9 yields null.
		return null;
	}

	@Override
	public int getPropertyCount()
	{
		// Must equal the number of cases in each switch; adding a field means raising this count
		// and adding a case to all three switches.
		return 10;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		// The type is set before the switch, so every index is sent as a string; an index outside
		// 0 to 9 leaves info.name as it was.
		info.type = PropertyInfo.STRING_CLASS;
		switch (index)
		{
		case 0: info.name = Property.thoroughfare; break;
		case 1: info.name = Property.country; break;
		case 2: info.name = Property.administrativeArea; break;
		case 3: info.name = Property.subAdministrativeArea; break;
		case 4: info.name = Property.formattedAddress; break;
		case 5: info.name = Property.ISOcountryCode; break;
		case 6: info.name = Property.locality; break;
		case 7: info.name = Property.postalCode; break;
		case 8: info.name = Property.subLocality; break;
		case 9: info.name = Property.subThoroughfare; break;
		}
	}

	@Override
	public void setProperty(int index, Object value)
	{
		switch (index)
		{
		// The value's text form is stored, so a ksoap2 primitive becomes its string; a null value
		// would throw a NullPointerException here.
		case 0: thoroughfare = value.toString(); break;
		case 1: country = value.toString(); break;
		case 2: administrativeArea = value.toString(); break;
		case 3: subAdministrativeArea = value.toString(); break;
		case 4: formattedAddress = value.toString(); break;
		case 5: ISOcountryCode = value.toString(); break;
		case 6: locality = value.toString(); break;
		case 7: postalCode = value.toString(); break;
		case 8: subLocality = value.toString(); break;
		case 9: subThoroughfare = value.toString(); break;
		}
	}
}
