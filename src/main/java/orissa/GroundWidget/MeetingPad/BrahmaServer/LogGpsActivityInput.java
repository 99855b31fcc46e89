/*
 * Request body for the GPS-activity call. Slots 0 to 7 carry the same eight device and app fields
 * as GetProviderInfoInput in the same order, and slots 8 to 10 carry the driver id, user info and
 * a DeviceLocation. ksoap2 reads the slot count, then asks getPropertyInfo for each slot's name
 * and type and getProperty for its value. setProperty writes slots back using the same numbering.
 * Slot 10 holds a nested object rather than a primitive and is declared to ksoap2 with type
 * DeviceLocation.
 */
package orissa.GroundWidget.MeetingPad.BrahmaServer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import orissa.GroundWidget.MeetingPad.DriverNet.DeviceLocation;

public class LogGpsActivityInput implements KvmSerializable {

	public int DeviceType;
	public String DeviceId;
	public String ProviderCodeCipher;
	public String AppVersionNumber;
	public Date AppVersionDateTime;
	public String AppId;
	public String OSVersion;
	public String DeviceModel;
	public String DriverId;
	public String UserInfo;
	/**
	 * Stays null until set, and getProperty then returns null for slot 10.
	 */
	public DeviceLocation deviceLocation;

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
		case 8:
			return DriverId;
		case 9:
			return UserInfo;
		case 10:
			return deviceLocation;
		default:
			return null;
		}
	}

	@Override
	public int getPropertyCount() {
		// Eleven slots, 0 through 10; keep this in step with the case labels in the three
		// switches.
		return 11;
	}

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
			case 8 :
				propertyInfo.type = PropertyInfo.STRING_CLASS;
				propertyInfo.name = Property.DriverId;
				break;
			case 9 :
				propertyInfo.type = PropertyInfo.STRING_CLASS;
				propertyInfo.name = Property.UserInfo;
				break;
			case 10 :
				// The only slot typed with a class from another package; its element name also
				// begins in lower case, unlike the rest.
				propertyInfo.type = DeviceLocation.class;
				propertyInfo.name = Property.deviceLocation;
				break;
		}
	}

	/*
	* Note: We need to set our response to type. Parse can also be included in case if you expect any specific data type
	*/
	@Override
	public void setProperty(int index, Object value) {
		// Text and number slots go through value.toString(), so a null value throws
		// NullPointerException there; indexes outside 0 to 10 are ignored.
		switch(index) {
			case 0 :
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
				// Expects month, day and four-digit year joined by dashes, then 24-hour time. A
				// ParseException is caught and ignored, so unmatched text leaves
				// AppVersionDateTime at its earlier value.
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
			case 8 :
				DriverId = value.toString();
				break;
			case 9 :
				UserInfo = value.toString();
				break;
			case 10 :
				// Slot 10 is cast rather than parsed, so the value must already be a
				// DeviceLocation or ClassCastException is thrown. A null value is stored as is,
				// since this branch never calls toString.
				deviceLocation = (DeviceLocation) value;
				break;
		}
	}
	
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
		public static final String DriverId = "DriverId";
		public static final String UserInfo = "UserInfo";
		/**
		 * Element names; DeviceType through DeviceModel carry the same strings as
		 * GetProviderInfoInput.Property.
		 */
		public static final String deviceLocation = "deviceLocation";
	}

}
