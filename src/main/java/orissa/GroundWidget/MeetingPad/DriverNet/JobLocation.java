/*
 * Models one stop on a job, with address, flight, zone, passenger, minute counts and timing
 * details, and lets ksoap2 read and fill it one field at a time through KvmSerializable. Four
 * methods share one fixed index order, 0 through 31. getPropertyCount reports 32, getPropertyInfo
 * gives the element name and type for an index, getProperty returns that field's value, and
 * setProperty converts an incoming value and stores it. Property supplies the element names, and
 * the Serializable marker also lets a filled instance go through Java serialization.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class JobLocation implements KvmSerializable, Serializable {
	
	private static final long serialVersionUID = 2943863599314720195L;
	
	/**
	 * These names are what getPropertyInfo hands to ksoap2, so each string must match the element
	 * name in the data exchanged; changing a constant changes what is matched, not only the Java
	 * side.
	 */
	public static class Property{
		public static final String LocationIndex = "LocationIndex";
		public static final String AddressLine2 = "AddressLine2";
		public static final String AddressOnLocation = "AddressOnLocation";
		public static final String City = "City";
		public static final String DispatchZoneCode = "DispatchZoneCode";
		public static final String DispatchZoneDesc = "DispatchZoneDesc";
		public static final String FlightAirlinePK = "FlightAirlinePK";
		public static final String FlightTime = "FlightTime";
		public static final String FlightNo = "FlightNo";
		public static final String FlightCity = "FlightCity";
		public static final String JobLocationType = "JobLocationType";
		public static final String State = "State";
		public static final String StreetName = "StreetName";
		public static final String StreetNo = "StreetNo";
		public static final String Directions = "Directions";
		public static final String ZoneMDTArea = "ZoneMDTArea";
		public static final String ZipCode = "ZipCode";
		public static final String LandmarkName = "LandmarkName";
		public static final String AddressCrossStreets = "AddressCrossStreets";
		public static final String PassengerFirstName = "PassengerFirstName";
		public static final String PassengerLastName = "PassengerLastName";
		public static final String RoomNumber = "RoomNumber";
		public static final String PhoneNumber = "PhoneNumber";
		public static final String ActualWTMinutes = "ActualWTMinutes";
		public static final String BilledWTMinutes = "BilledWTMinutes";
		public static final String LocationStartTime = "LocationStartTime";
		public static final String LocationEndtime = "LocationEndtime";
		public static final String Coordinate = "Coordinate";	
		public static final String CanChangeLocation = "CanChangeLocation";
		public static final String DisplayFormat = "DisplayFormat";
		public static final String PhaseName = "PhaseName";
		public static final String CountryCode = "CountryCode";
	}
	
	public int LocationIndex = 0;
	public String AddressLine2 = "";
	public String AddressOnLocation = "";
	public String City = "";
	public String DispatchZoneCode = "";
	public String DispatchZoneDesc = "";
	public String FlightAirlinePK = "";
	/**
	 * Unlike the other Date fields this one has no initializer, but as a field it still starts
	 * null. It stays null until setProperty parses a valid date for index 7.
	 */
	public Date FlightTime;
	public String FlightNo = "";
	public String FlightCity = "";
	public int JobLocationType = 0;
	public String State = "";
	public String StreetName = "";
	public String StreetNo = "";
	public String Directions = "";
	public String ZoneMDTArea = "";
	public String ZipCode = "";
	public String LandmarkName = "";
	public String AddressCrossStreets = "";
	public String PassengerFirstName = "";
	public String PassengerLastName = "";
	public String RoomNumber = "";	
	public String PhoneNumber = "";
	public int ActualWTMinutes = 0;
	public int BilledWTMinutes = 0;
	public Date LocationStartTime = null;
	public Date LocationEndtime = null;
	/**
	 * Filled only by setProperty index 27, and only when the incoming value is already a
	 * GeoCoordinate or is null.
	 */
	public GeoCoordinate Coordinate = null;
	public boolean CanChangeLocation = false;
	/**
	 * Set by index 29 through a direct cast, so the value must already be a
	 * JobLocationDisplayFormat or be null.
	 */
	public JobLocationDisplayFormat DisplayFormat = null;
	public String PhaseName = "";
	public String CountryCode = "";

	/**
	 * Returns the field at a position in the shared index order; the ints and the boolean come
	 * back boxed, so index 23, for example, yields an Integer holding ActualWTMinutes. Any index
	 * outside 0 to 31 falls through the switch and returns null.
	 */
	@Override
	public Object getProperty(int index) {
		switch(index){
        case 0:
            return LocationIndex;
        case 1:
            return AddressLine2;
        case 2:
            return AddressOnLocation;
        case 3:
            return City;
        case 4:
            return DispatchZoneCode;
        case 5:
            return DispatchZoneDesc;
        case 6:
            return FlightAirlinePK;
        case 7:
            return FlightTime;
        case 8:
            return FlightNo;
        case 9:
            return FlightCity;
        case 10:
            return JobLocationType;
        case 11:
            return State;
        case 12:
            return StreetName;
        case 13:
            return StreetNo;
        case 14:
            return Directions;
        case 15:
            return ZoneMDTArea;
        case 16:
            return ZipCode;
        case 17:
            return LandmarkName;
        case 18:
            return AddressCrossStreets;
        case 19:
            return PassengerFirstName;
        case 20:
            return PassengerLastName;
        case 21:
            return RoomNumber;
        case 22:
            return PhoneNumber;
        case 23:
            return ActualWTMinutes;
        case 24:
            return BilledWTMinutes;
        case 25:
            return LocationStartTime;
        case 26:
            return LocationEndtime;
        case 27:
            return Coordinate;
        case 28:
            return CanChangeLocation;
        case 29:
            return DisplayFormat;
        case 30:
            return PhaseName;
        case 31:
            return CountryCode;
		}
		return null;
	}

	/**
	 * Must equal the number of cases in each of the three switch methods, because ksoap2 walks
	 * indexes from 0 up to this count. Adding a field means raising this number and adding a case
	 * at the same position in every switch.
	 */
	@Override
	public int getPropertyCount() {
		return 32;
	}

	/**
	 * Describes the property at an index by filling the caller's PropertyInfo with its element
	 * name and Java type; the table argument is not used. An index outside 0 to 31 leaves info
	 * untouched.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable table, PropertyInfo info) {
		switch(index){
        case 0:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = Property.LocationIndex;
            break;
        case 1:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = Property.AddressLine2;
            break;
        case 2:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = Property.AddressOnLocation;
            break;
        case 3:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = Property.City;
            break;
        case 4:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = Property.DispatchZoneCode;
            break;
        case 5:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = Property.DispatchZoneDesc;
            break;
        case 6:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = Property.FlightAirlinePK;
            break;
        case 7:
            // Indexes 7, 25 and 26 are typed as Date, while setProperty expects these values as
            // text it can parse with its own pattern.
            info.type = Date.class;
            info.name = Property.FlightTime;
            break;
        case 8:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = Property.FlightNo;
            break;
        case 9:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = Property.FlightCity;
            break;
        case 10:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = Property.JobLocationType;
            break;
        case 11:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = Property.State;
            break;
        case 12:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = Property.StreetName;
            break;
        case 13:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = Property.StreetNo;
            break;
        case 14:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = Property.Directions;
            break;
        case 15:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = Property.ZoneMDTArea;
            break;
        case 16:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = Property.ZipCode;
            break;
        case 17:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = Property.LandmarkName;
            break;
        case 18:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = Property.AddressCrossStreets;
            break;
        case 19:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = Property.PassengerFirstName;
            break;
        case 20:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = Property.PassengerLastName;
            break;
        case 21:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = Property.RoomNumber;
            break;
        case 22:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = Property.PhoneNumber;
            break;
        case 23:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = Property.ActualWTMinutes;
            break;
        case 24:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = Property.BilledWTMinutes;
            break;
        case 25:
            info.type = Date.class;
            info.name = Property.LocationStartTime;
            break;
        case 26:
            info.type = Date.class;
            info.name = Property.LocationEndtime;
            break;
        case 27:
        	// Indexes 27 and 29 give the class of a nested object instead of a simple type.
        	info.type = GeoCoordinate.class;
            info.name = Property.Coordinate;
            break;
        case 28:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = Property.CanChangeLocation;
            break;
        case 29:
        	info.type = JobLocationDisplayFormat.class;
            info.name = Property.DisplayFormat;
            break;
        case 30:
        	info.type = PropertyInfo.STRING_CLASS;
            info.name = Property.PhaseName;
            break;
        case 31:
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = Property.CountryCode;
        	break;
		}
	}

	/**
	 * Stores an incoming value at an index. Every simple field is converted from the value's
	 * toString, so value must not be null for those cases. Out-of-range indexes are ignored.
	 */
	@Override
	public void setProperty(int index, Object value) {
		// The pattern reads month-day-year with a 24-hour clock in the default time zone.
		// SimpleDateFormat is lenient by default, so a month of 13 rolls into the next year
		// instead of failing. A new formatter on each call means no SimpleDateFormat instance,
		// which is not thread-safe, is shared between calls.
		SimpleDateFormat sdf  = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
		
		switch(index){
        case 0:
            // Numeric fields go through the value's text, so any object whose toString is a
            // decimal integer works. Text such as "2.0" or an empty string throws
            // NumberFormatException out of this method, and the same holds for indexes 10, 23 and
            // 24.
            LocationIndex = Integer.parseInt(value.toString());
            break;
        case 1:
        	AddressLine2 = value.toString();
            break;
        case 2:
        	AddressOnLocation = value.toString();
            break;
        case 3:
        	City = value.toString();
            break;
        case 4:
        	DispatchZoneCode = value.toString();
            break;
        case 5:
        	DispatchZoneDesc = value.toString();
            break;
        case 6:
        	FlightAirlinePK = value.toString();
            break;
        case 7:
            // Parse failures are swallowed, so the field keeps its earlier value, which is null on
            // a fresh object. parse reads from the start of the text and ignores anything after a
            // full match, so trailing text is dropped. A Date object passed in would not parse,
            // since Date.toString does not follow this pattern.
            try {
				FlightTime = sdf.parse(value.toString());
			} catch (ParseException e) {
				// unparseable dates leave the field unchanged
			}
            break;
        case 8:
        	FlightNo = value.toString();
            break;
        case 9:
        	FlightCity = value.toString();
            break;
        case 10:
            JobLocationType = Integer.parseInt(value.toString());
            break;
        case 11:
        	State = value.toString();
            break;
        case 12:
        	StreetName = value.toString();
            break;
        case 13:
        	StreetNo = value.toString();
            break;
        case 14:
        	Directions = value.toString();
            break;
        case 15:
        	ZoneMDTArea = value.toString();
            break;
        case 16:
        	ZipCode = value.toString();
            break;
        case 17:
        	LandmarkName = value.toString();
            break;
        case 18:
        	AddressCrossStreets = value.toString();
            break;
        case 19:
        	PassengerFirstName = value.toString();
            break;
        case 20:
        	PassengerLastName = value.toString();
            break;
        case 21:
        	RoomNumber = value.toString();
            break;
        case 22:
        	PhoneNumber = value.toString();
            break;
        case 23:
            ActualWTMinutes = Integer.parseInt(value.toString());
            break;
        case 24:
            BilledWTMinutes = Integer.parseInt(value.toString());
            break;
        case 25:
            try {
				LocationStartTime = sdf.parse(value.toString());
			} catch (ParseException e) {
				// unparseable dates leave the field unchanged
			}
            break;
        case 26:
            try {
				LocationEndtime = sdf.parse(value.toString());
			} catch (ParseException e) {
				// unparseable dates leave the field unchanged
			}
            break;
        case 27:
            // The cast is guarded, so a value of any other type leaves Coordinate unchanged, while
            // a null value passes the cast and clears it.
            try {
				Coordinate = (GeoCoordinate)value;
			} catch (Exception e) {
				// values of another type are ignored
			}
            break;
        case 28:
            // Boolean.parseBoolean accepts only "true" in any letter case; every other text,
            // including "1", sets false rather than failing.
            CanChangeLocation = Boolean.parseBoolean(value.toString());
            break;
        case 29:
        	// Unlike index 27 this cast is unguarded, so a value of another type throws
        	// ClassCastException to the caller.
        	DisplayFormat = (JobLocationDisplayFormat)value;
            break;
        case 30:
        	PhaseName = value.toString();
        	break;
        case 31:
        	CountryCode = value.toString();
        	break;
		}
	}
}
