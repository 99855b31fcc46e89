/*
 * Holds one job's summary as public fields with no behaviour: identifiers, account and passenger
 * data, pickup and dropoff zones, addresses, flights and coordinates, timing, payment and status
 * values. The nested Property class pairs each field with a string constant spelling the same
 * name, so code that maps values by name can use constants instead of literals. Being
 * Serializable, instances can be written with standard Java serialization, and the fixed
 * serialVersionUID keeps the class identity stable across recompiles.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.io.Serializable;
import java.util.Date;

public class JobSummary  implements Serializable {
	
	/**
	 * Left at the char zero value when never assigned; nothing in this class limits which
	 * characters it may hold.
	 */
	public char ResType;

	/**
	 * Primitive numeric fields such as this one read 0 until set, so 0 cannot be told apart from a
	 * value that never arrived.
	 */
	public int JobNo;
	public String ResNo;
	public String AccountCode;
	public String AccountName;
	public String PassengerFirstName;
	public String PassengerLastName;
	public int NumOfPassengers;
	public String PickupDispatchZoneCode;
	public String PickupDispatchZoneDesc;
	public String DropoffDispatchZoneCode;
	public String DropoffDispatchZoneDesc;
	/**
	 * Date fields stay null until assigned, so code reading them must handle null before
	 * formatting or comparing.
	 */
	public Date JobStartDateTime;
	public Date PickupDateTimeScheduled;
	public Date JobEndDateTime;
	public Date DropoffDateTimeActual;
	public String PickupStreetNo;
	public String PickupStreetName;
	public String PickupAddressLine2;
	public String PickupAddressCrossStreets;
	public String PickupAddressOnLocation;
	public String PickupCity;
	public String PickupState;
	public String PickupZipCode;
	/**
	 * Location type is a bare int with no constants or range check here, and 0 is also its unset
	 * value.
	 */
	public int PickupLocationType;
	public String PickupRoomNumber;
	public String PickupFlightNo;
	public Date PickupFlightTime;
	public String DropoffStreetNo;
	public String DropoffStreetName;
	public String DropoffAddressLine2;
	public String DropoffAddressCrossStreets;
	public String DropoffAddressOnLocation;
	public String DropoffCity;
	public String DropoffState;
	public String DropoffZipCode;
	public int DropoffLocationType;
	public String DropoffRoomNumber;
	public String DropoffFlightNo;
	public Date DropoffFlightTime;
	/**
	 * The airline key is kept as a String, separate from the flight number and flight time fields
	 * above it.
	 */
	public String PickupFlightAirlinePK;
	public String DropoffFlightAirlinePK;
	public int NumOfServices;
	public String VehicleType;
	public int NumOfStops;
	/**
	 * The Boolean wrapper fields have three states: null, true or false. Unboxing a null one, for
	 * example in an if test, throws NullPointerException.
	 */
	public Boolean PassengerDisputedCharges;
	public Boolean CreditCardSwiped;
	/**
	 * Payment method is a plain int code with no mapping defined in this class.
	 */
	public int PaymentMethod;
	public Boolean SignatureSubmitted;
	public String NameSignText;
	/**
	 * Unlike the Boolean wrappers, this primitive flag has no null state and reads false until
	 * set.
	 */
	public boolean HasNameSignOverride;
	/**
	 * Coordinates are held as GeoCoordinate references and are null until assigned.
	 */
	public GeoCoordinate PickupCoordinate;
	public GeoCoordinate DropoffCoordinate;
	public Boolean RideIsPriced;
	public Boolean PricingIsMandatory;
	public Boolean HasSpecialInstructions;
	/**
	 * Dispatch status and reservation status are separate int codes, and nothing here ties one to
	 * the other.
	 */
	public int DispatchStatus;
	public int ResStatus;
	public boolean ResHasChanged;
	
	
	/**
	 * Each constant's text equals its field's name, case included. There is one constant per
	 * field, 59 in all, in the same order the fields are declared, so adding or renaming a field
	 * needs a matching change here.
	 */
	public static class Property {
			public static final String ResType = "ResType";
			public static final String JobNo = "JobNo";
			public static final String ResNo = "ResNo";
			public static final String AccountCode = "AccountCode";
			public static final String AccountName = "AccountName";
			public static final String PassengerFirstName = "PassengerFirstName";
			public static final String PassengerLastName = "PassengerLastName";
			public static final String NumOfPassengers = "NumOfPassengers";
			public static final String PickupDispatchZoneCode = "PickupDispatchZoneCode";
			public static final String PickupDispatchZoneDesc = "PickupDispatchZoneDesc";
			
			public static final String DropoffDispatchZoneCode = "DropoffDispatchZoneCode";
			public static final String DropoffDispatchZoneDesc = "DropoffDispatchZoneDesc";
			public static final String JobStartDateTime = "JobStartDateTime";
			public static final String PickupDateTimeScheduled = "PickupDateTimeScheduled";
			public static final String JobEndDateTime = "JobEndDateTime";
			public static final String DropoffDateTimeActual = "DropoffDateTimeActual";
			public static final String PickupStreetNo = "PickupStreetNo";
			public static final String PickupStreetName = "PickupStreetName";
			public static final String PickupAddressLine2 = "PickupAddressLine2";
			public static final String PickupAddressCrossStreets = "PickupAddressCrossStreets";
			
			public static final String PickupAddressOnLocation = "PickupAddressOnLocation";
			public static final String PickupCity = "PickupCity";
			public static final String PickupState = "PickupState";
			public static final String PickupZipCode = "PickupZipCode";
			public static final String PickupLocationType = "PickupLocationType";
			public static final String PickupRoomNumber = "PickupRoomNumber";
			public static final String PickupFlightNo = "PickupFlightNo";
			public static final String PickupFlightTime = "PickupFlightTime";
			public static final String DropoffStreetNo = "DropoffStreetNo";
			public static final String DropoffStreetName = "DropoffStreetName";
			
			public static final String DropoffAddressLine2 = "DropoffAddressLine2";
			public static final String DropoffAddressCrossStreets = "DropoffAddressCrossStreets";
			public static final String DropoffAddressOnLocation = "DropoffAddressOnLocation";
			public static final String DropoffCity = "DropoffCity";
			public static final String DropoffState = "DropoffState";
			public static final String DropoffZipCode = "DropoffZipCode";
			public static final String DropoffLocationType = "DropoffLocationType";
			public static final String DropoffRoomNumber = "DropoffRoomNumber";
			public static final String DropoffFlightNo = "DropoffFlightNo";
			public static final String DropoffFlightTime = "DropoffFlightTime";
			
			public static final String PickupFlightAirlinePK = "PickupFlightAirlinePK";
			public static final String DropoffFlightAirlinePK = "DropoffFlightAirlinePK";
			public static final String NumOfServices = "NumOfServices";
			public static final String VehicleType = "VehicleType";
			public static final String NumOfStops = "NumOfStops";
			public static final String PassengerDisputedCharges = "PassengerDisputedCharges";
			public static final String CreditCardSwiped = "CreditCardSwiped";
			public static final String PaymentMethod = "PaymentMethod";
			public static final String SignatureSubmitted = "SignatureSubmitted";
			public static final String NameSignText = "NameSignText";
			
			public static final String HasNameSignOverride = "HasNameSignOverride";
			public static final String PickupCoordinate = "PickupCoordinate";
			public static final String DropoffCoordinate = "DropoffCoordinate";
			public static final String RideIsPriced = "RideIsPriced";
			public static final String PricingIsMandatory = "PricingIsMandatory";
			public static final String HasSpecialInstructions = "HasSpecialInstructions";
			public static final String DispatchStatus = "DispatchStatus";
			public static final String ResStatus = "ResStatus";
			public static final String ResHasChanged = "ResHasChanged";
	}

	/**
	 * A fixed serialVersionUID means recompiling alone does not change the serialized identity, so
	 * field changes need care to stay readable against earlier streams.
	 */
	private static final long serialVersionUID = 2441072919033109872L;
}
