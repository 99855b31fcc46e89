/*
 * Request body for the provider-info call, handed to ksoap2 as a KvmSerializable so the library
 * can read and write its eight fields by position. getPropertyCount gives the number of slots,
 * getPropertyInfo names and types each slot, getProperty reads a slot and setProperty writes one.
 * All four must use the same index order, device type first and device model last. The nested
 * Property class holds the element name for each slot.
 */
package orissa.GroundWidget.MeetingPad.BrahmaServer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class GetProviderInfoInput implements KvmSerializable {

	public int DeviceType;
	public String DeviceId;
	public String ProviderCodeCipher;
	public String AppVersionNumber;
	public Date AppVersionDateTime;
	public String AppId;
	public String OSVersion;
	public String DeviceModel;

	/**
	 * Returns the field at the given slot, boxing DeviceType to an Integer; any index outside 0 to
	 * 7 gives null.
	 */
	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return DeviceType;
		case 1:
			return DeviceId;
		case 2:
			return ProviderCodeCipher;
		case 3:
			return AppVersionNumber;
		case 4:
			return AppVersionDateTime;
		case 5:
			return AppId;
		case 6:
			return OSVersion;
		case 7:
			return DeviceModel;
		default:
			return null;
		}
	}

	@Override
	public int getPropertyCount() {
		// Must equal the highest case index plus one in the other three methods, since ksoap2
		// walks slots 0 through count minus one.
		return 8;
	}

	/**
	 * Fills in the element name and declared type for one slot; the properties table is not used,
	 * and an index outside 0 to 7 leaves propertyInfo untouched.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo propertyInfo) {
		switch(index) {
			case 0 :
				propertyInfo.type = PropertyInfo.INTEGER_CLASS;
				propertyInfo.name = Property.DeviceType;
				break;
			case 1 :
				propertyInfo.type = PropertyInfo.STRING_CLASS;
				propertyInfo.name = Property.DeviceId;
				break;
			case 2 :
				propertyInfo.type = PropertyInfo.STRING_CLASS;
				propertyInfo.name = Property.ProviderCodeCipher;
				break;
			case 3 :
				propertyInfo.type = PropertyInfo.STRING_CLASS;
				propertyInfo.name = Property.AppVersionNumber;
				break;
			case 4 :
				// Slot 4 is the only one typed with Date.class rather than one of the PropertyInfo
				// class constants.
				propertyInfo.type = Date.class;
				propertyInfo.name = Property.AppVersionDateTime;
				break;
			case 5 :
				propertyInfo.type = PropertyInfo.STRING_CLASS;
				propertyInfo.name = Property.AppId;
				break;
			case 6 :
				propertyInfo.type = PropertyInfo.STRING_CLASS;
				propertyInfo.name = Property.OSVersion;
				break;
			case 7 :
				propertyInfo.type = PropertyInfo.STRING_CLASS;
				propertyInfo.name = Property.DeviceModel;
				break;
		}
	}

	/*
	* Note: We need to set our response to type. Parse can also be included in case if you expect any specific data type
	*/
	@Override
	public void setProperty(int index, Object value) {
		// Each branch converts the value through toString, so a null value throws
		// NullPointerException; indexes outside 0 to 7 are ignored.
		switch(index) {
			case 0 :
				// Integer.parseInt accepts only an optional sign and digits, so text such as "2.0"
				// or "" throws NumberFormatException.
				DeviceType = Integer.parseInt(value.toString());
				break;
			case 1 :
				DeviceId = value.toString();
				break;
			case 2 :
				ProviderCodeCipher = value.toString();
				break;
			case 3 :
				AppVersionNumber = value.toString();
				break;
			case 4:
				// The text must be month, day and four-digit year joined by dashes, then a space
				// and 24-hour time. SimpleDateFormat uses the default time zone and, being lenient
				// by default, rolls a month of 13 into the next year. A ParseException is caught
				// and ignored, leaving AppVersionDateTime with its earlier value.
				String pattern = "MM-dd-yyyy HH:mm:ss";
				SimpleDateFormat format = new SimpleDateFormat(pattern);
				try {
					AppVersionDateTime = format.parse(value.toString());
				} catch (ParseException  e) { }
				break;
			case 5 :
				AppId = value.toString();
				break;
			case 6 :
				OSVersion = value.toString();
				break;
			case 7 :
				DeviceModel = value.toString();
				break;
		}
	}
	
	/**
	 * Element names used by getPropertyInfo; each string equals its constant's own name.
	 */
	public static class Property
	{
		public static final String DeviceType = "DeviceType";
		public static final String DeviceId = "DeviceId";
		public static final String ProviderCodeCipher = "ProviderCodeCipher";
		public static final String AppVersionNumber = "AppVersionNumber";
		public static final String AppVersionDateTime = "AppVersionDateTime";
		public static final String AppId = "AppId";
		public static final String OSVersion = "OSVersion";
		public static final String DeviceModel = "DeviceModel";
	}

}
