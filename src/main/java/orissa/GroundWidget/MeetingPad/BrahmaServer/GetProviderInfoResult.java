/*
 * Response body for the provider-info call, exposing twenty-two slots to ksoap2. The library asks
 * getPropertyInfo for each slot's name and type, writes the slot through setProperty and reads it
 * back through getProperty. The class extends MethodResultBase for ResultCode and
 * ResultDescription but overrides all four KvmSerializable methods. The base class's two-slot
 * layout is therefore replaced, and those two fields sit at slots 5 and 6 here. Text values are
 * stored as given, numbers go through Integer.parseInt and flags through Boolean.parseBoolean.
 */
package orissa.GroundWidget.MeetingPad.BrahmaServer;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Variables.MethodResultBase.ResultCode.getType turns the inherited ResultCode into display text.
 */
public class GetProviderInfoResult extends MethodResultBase implements KvmSerializable {

	public String ProviderName;
	public String DriverNetWebServiceUrl;
	/**
	 * Integer fields stay 0, boolean flags false and strings null for any slot setProperty never
	 * writes.
	 */
	public int ProviderApiVersion;
	public int LoginDriverIdDefaultKeyboardType;
	public int LoginPinDefaultKeyboardType;

	public boolean LocationServicesRequired;
	public boolean LogConnectionFailures;

	public String NameSignAppDriverId;

	public int LoginMethodOption;
	public int LoginPinResetOption;
	public int LoginHelpOption;
	public String LoginHelpUrl;
	public int LoginDriverIdSaveOption;

	public String GoogleDirectionsApiKey;
	public String GoogleDistanceMatrixApiKey;
	public String GoogleGeocodingApiKey;
	public String LoginBackgroundImageUrl;
	public String TabbarBackgroundImageUrl;
	public boolean LogGpsActivity;
	public String GooglePlacesApiKey;


	@Override
	public Object getProperty(int index) {
		// Slot order here must match getPropertyInfo and setProperty. Slots 0 to 4 are the
		// provider and keyboard settings, 5 and 6 the inherited result fields and 7 to 21 the
		// rest; any other index returns null.
		switch (index) {
		case 0:
			return ProviderName;
		case 1:
			return DriverNetWebServiceUrl;
		case 2:
			return ProviderApiVersion;
		case 3:
			return LoginDriverIdDefaultKeyboardType;
		case 4:
			return LoginPinDefaultKeyboardType;
		case 5:
			return ResultCode;
		case 6:
			return ResultDescription;
		case 7:
			return LocationServicesRequired;
		case 8:
			return LogConnectionFailures;
		case 9:
			return NameSignAppDriverId;
		case 10:
			return LoginMethodOption;
		case 11:
			return LoginPinResetOption;
		case 12:
			return LoginHelpOption;
		case 13:
			return LoginHelpUrl;
		case 14:
			return LoginDriverIdSaveOption;
		case 15:
			return GoogleDirectionsApiKey;
		case 16:
			return GoogleDistanceMatrixApiKey;
		case 17:
			return GoogleGeocodingApiKey;
		case 18:
			return LoginBackgroundImageUrl;
		case 19:
			return TabbarBackgroundImageUrl;
		case 20:
			return LogGpsActivity;
		case 21:
			return GooglePlacesApiKey;
		default:
			return null;
		}
	}

	@Override
	public int getPropertyCount() {
		// Twenty-two slots, 0 through 21. Adding a field means raising this count and adding the
		// same index to all three switches.
		return 22;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo propertyInfo) {
		// Names and types each slot; properties is unused, and indexes past 21 leave propertyInfo
		// unchanged.
		switch(index) {
		case 0 :
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = Property.ProviderName;
			break;
		case 1 :
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = Property.DriverNetWebServiceUrl;
			break;
		case 2 :
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = Property.ProviderApiVersion;
			break;
		case 3 :
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = Property.LoginDriverIdDefaultKeyboardType;
			break;
		case 4 :
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = Property.LoginPinDefaultKeyboardType;
			break;
		// Slots 5 and 6 describe the inherited ResultCode and ResultDescription, named through
		// this class's Property constants, which carry the same strings as the base class's.
		case 5 :
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = Property.ResultCode;
			break;
		case 6 :
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = Property.ResultDescription;
			break;
		case 7 :
			propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
			propertyInfo.name = Property.LocationServicesRequired;
			break;
		case 8 :
			propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
			propertyInfo.name = Property.LogConnectionFailures;
			break;
		case 9 :
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = Property.NameSignAppDriverId;
			break;
		case 10 :
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = Property.LoginMethodOption;
			break;
		case 11 :
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = Property.LoginPinResetOption;
			break;
		case 12 :
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = Property.LoginHelpOption;
			break;
		case 13 :
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = Property.LoginHelpUrl;
			break;
		case 14 :
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = Property.LoginDriverIdSaveOption;
			break;
		case 15 :
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = Property.GoogleDirectionsApiKey;
			break;
		case 16 :
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = Property.GoogleDistanceMatrixApiKey;
			break;
		case 17 :
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = Property.GoogleGeocodingApiKey;
			break;
		case 18 :
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = Property.LoginBackgroundImageUrl;
			break;
		case 19 :
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = Property.TabbarBackgroundImageUrl;
			break;
		case 20 :
			propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
			propertyInfo.name = Property.LogGpsActivity;
			break;
		case 21 :
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = Property.GooglePlacesApiKey;
			break;
		}
	}

	/*
	* Note: We need to set our response to type. Parse can also be included in case if you expect any specific data type
	*/
	@Override
	public void setProperty(int index, Object value) {
		// Every branch calls toString on the value, so a null value throws NullPointerException;
		// indexes past 21 are ignored.
		switch(index) {
		case 0 :
			ProviderName = value.toString();
			break;
		case 1 :
			DriverNetWebServiceUrl = value.toString();
			break;
		case 2 :
			// Integer.parseInt accepts only an optional sign and digits. Text such as "2.0" or ""
			// throws NumberFormatException out of setProperty, and the field keeps its old value.
			ProviderApiVersion = Integer.parseInt(value.toString());
			break;
		case 3 :
			LoginDriverIdDefaultKeyboardType = Integer.parseInt(value.toString());
			break;
		case 4 :
			LoginPinDefaultKeyboardType = Integer.parseInt(value.toString());
			break;
		case 5 :
			ResultCode = Integer.parseInt(value.toString());
			break;
		case 6 :
			ResultDescription = value.toString();
			break;
		case 7 :
			// Boolean.parseBoolean gives true only for "true" in any letter case; "1", "yes" and
			// an empty string all give false.
			LocationServicesRequired = Boolean.parseBoolean(value.toString());
			break;
		case 8 :
			LogConnectionFailures = Boolean.parseBoolean(value.toString());
			break;
		case 9 :
			NameSignAppDriverId = value.toString();
			break;
		case 10 :
			LoginMethodOption = Integer.parseInt(value.toString());
			break;
		case 11 :
			LoginPinResetOption = Integer.parseInt(value.toString());
			break;
		case 12 :
			LoginHelpOption = Integer.parseInt(value.toString());
			break;
		case 13 :
			LoginHelpUrl = value.toString();
			break;
		case 14 :
			LoginDriverIdSaveOption = Integer.parseInt(value.toString());
			break;
		case 15 :
			GoogleDirectionsApiKey = value.toString();
			break;
		case 16 :
			GoogleDistanceMatrixApiKey = value.toString();
			break;
		case 17 :
			GoogleGeocodingApiKey = value.toString();
			break;
		case 18 :
			LoginBackgroundImageUrl = value.toString();
			break;
		case 19 :
			TabbarBackgroundImageUrl = value.toString();
			break;
		case 20 :
			// Slot 20 is a flag like slots 7 and 8, so the same rule applies: only "true" in any
			// case sets it.
			LogGpsActivity = Boolean.parseBoolean(value.toString());
			break;
		case 21 :
			GooglePlacesApiKey = value.toString();
			break;
		}
	}
	
	/**
	 * Element names for each slot. This class hides MethodResultBase.Property, so inside this
	 * class Property.ResultCode resolves here.
	 */
	public static class Property
	{
		public static final String ProviderName = "ProviderName";
		public static final String DriverNetWebServiceUrl = "DriverNetWebServiceUrl";
		public static final String ProviderApiVersion = "ProviderApiVersion";
		public static final String LoginDriverIdDefaultKeyboardType = "LoginDriverIdDefaultKeyboardType";
		public static final String LoginPinDefaultKeyboardType = "LoginPinDefaultKeyboardType";
		public static final String ResultCode = "ResultCode";
		public static final String ResultDescription = "ResultDescription";
		public static final String LocationServicesRequired = "LocationServicesRequired";
		public static final String LogConnectionFailures = "LogConnectionFailures";
		public static final String NameSignAppDriverId = "NameSignAppDriverId";
		public static final String LoginMethodOption = "LoginMethodOption";
		public static final String LoginPinResetOption = "LoginPinResetOption";
		public static final String LoginHelpOption = "LoginHelpOption";
		public static final String LoginHelpUrl = "LoginHelpUrl";
		public static final String LoginDriverIdSaveOption = "LoginDriverIdSaveOption";
		public static final String GoogleDirectionsApiKey = "GoogleDirectionsApiKey";
		public static final String GoogleDistanceMatrixApiKey = "GoogleDistanceMatrixApiKey";
		public static final String GoogleGeocodingApiKey = "GoogleGeocodingApiKey";
		public static final String LoginBackgroundImageUrl = "LoginBackgroundImageUrl";
		public static final String TabbarBackgroundImageUrl = "TabbarBackgroundImageUrl";
		public static final String LogGpsActivity = "LogGpsActivity";
		public static final String GooglePlacesApiKey = "GooglePlacesApiKey";
	}

}
