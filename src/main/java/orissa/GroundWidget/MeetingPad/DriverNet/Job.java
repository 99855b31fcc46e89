/*
 * Data holder for one ride job: identifiers, scheduled and actual times, passenger and contact
 * details, pickup, dropoff and stops, payment and pricing flags, and name-sign display. It has no
 * methods. Most fields default to empty strings, zero, false or empty lists; the Dates, Pickup,
 * Dropoff and the char ResType do not.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class Job implements Serializable {
	/**
	 * Each constant's value is the same as its own name, and most match a field below; the Job key
	 * has no field of that name in this class.
	 */
	public static class Property {
		public static final String JobNo = "JobNo";
		public static final String DispatchStatus = "DispatchStatus";
		public static final String PickupDateTimeScheduled = "PickupDateTimeScheduled";
		public static final String DriverReportDateTime = "DriverReportDateTime";
		public static final String DispatchDateTimeActualLocal = "DispatchDateTimeActualLocal";
		public static final String DispatchDateTimeActualGMT = "DispatchDateTimeActualGMT";
		public static final String DriverSpotDateTime = "DriverSpotDateTime";
		public static final String PassengerFirstName = "PassengerFirstName";
		public static final String PassengerLastName = "PassengerLastName";
		public static final String ResNo = "ResNo";
		public static final String Pickup = "Pickup";
		public static final String Dropoff = "Dropoff";
		public static final String DropoffDateTimeActual = "DropoffDateTimeActual";
		public static final String JobStartDateTime = "JobStartDateTime";
		public static final String JobEndDateTime = "JobEndDateTime";
		public static final String ProfileId = "ProfileId";
		public static final String ResType = "ResType";
		public static final String ResStatus = "ResStatus";
		public static final String CreditCardSwiped = "CreditCardSwiped";
		public static final String Job = "Job";
		public static final String SuppressPricingOnServiceAck = "SuppressPricingOnServiceAck";
		public static final String ChangedFieldIdsList = "ChangedFieldIdsList";
		public static final String SpecialInstructions = "SpecialInstructions";
		public static final String DriverEta = "DriverEta";
		public static final String DocumentItems = "DocumentItems";
		public static final String GratuityHandlingMethod = "GratuityHandlingMethod";
		public static final String isExtraDriver = "isExtraDriver";
		public static final String RunType = "RunType";
		public static final String PossibleJobActions = "PossibleJobActions";
		public static final String PaymentMethodCode = "PaymentMethodCode";
		public static final String PaymentMethod = "PaymentMethod";

		public static final String NumOfPassengers = "NumOfPassengers";
		public static final String NumOfStops = "NumOfStops";
		public static final String AccountName = "AccountName";
		public static final String AccountCode = "AccountCode";
		public static final String CreditCardType = "CreditCardType";
		public static final String CreditCardCode = "CreditCardCode";
		public static final String CreditCardNumberEnding = "CreditCardNumberEnding";

		public static final String AccountDriverNotes = "AccountDriverNotes";
		public static final String PassengerDriverNotes = "PassengerDriverNotes";

		public static final String Stops = "Stops";
		public static final String ExtraServices = "ExtraServices";
		public static final String PricingIsMandatory = "PricingIsMandatory";
		public static final String RideIsPriced = "RideIsPriced";
		public static final String SignatureSubmitted = "SignatureSubmitted";
		public static final String CreditCardExpDate = "CreditCardExpDate";

		public static final String VehicleType = "VehicleType";
		public static final String EmailAddress = "EmailAddress";
		public static final String ExtraPassengers = "ExtraPassengers";
		public static final String PassengerDisputedCharges = "PassengerDisputedCharges";
		public static final String PassengerPhoneNumber = "PassengerPhoneNumber";
		public static final String CallerPhoneNumber = "CallerPhoneNumber";

		public static final String VehicleNumber = "VehicleNumber";
		public static final String CellPhoneNumber = "CellPhoneNumber";
		public static final String ShowCollectVoucherFromPassenger = "ShowCollectVoucherFromPassenger";
		public static final String BackofficePaymentMethodCode = "BackofficePaymentMethodCode";
		public static final String NameSignOverride = "NameSignOverride";
		public static final String NameSignText = "NameSignText";
		public static final String CurrencyCode = "CurrencyCode";
		public static final String CurrencySymbol = "CurrencySymbol";
		public static final String FlatRateRaw = "FlatRateRaw";
	}

	/**
	 * Keep this fixed: changing it makes previously serialized Job objects fail to deserialize
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = -2368735484406713548L;
	public int JobNo;
	public int DispatchStatus;
	/**
	 * These Date fields have no initialiser, so each is null until set; code that formats them
	 * must check for null first.
	 */
	public Date PickupDateTimeScheduled;
	public Date DriverReportDateTime;
	public Date DispatchDateTimeActualLocal;
	public Date DispatchDateTimeActualGMT;
	public Date DriverSpotDateTime;
	public Date DropoffDateTimeActual;
	public Date JobStartDateTime;
	public Date JobEndDateTime;
	public String ResNo = "";
	public String PassengerFirstName = "";
	public String PassengerLastName = "";
	public String ProfileId = "";
	public char ResType;
	public int ResStatus;
	/**
	 * These boxed Booleans start at false rather than null, so unboxing them in a condition won't
	 * throw unless something later assigns null.
	 */
	public Boolean CreditCardSwiped = false;
	public Boolean PassengerDisputedCharges = false;
	public boolean showGoogleDrivingMetics;
	public boolean showAppleDrivingMetrics;
	public boolean SuppressPricingOnServiceAck;
	public String ChangedFieldIdsList = "";
	public String SpecialInstructions = "";
	public String DriverEta = "";
	public int GratuityHandlingMethod;
	public boolean isExtraDriver;
	public String RunType = "";

	/**
	 * Pickup and Dropoff have no initialiser and stay null until assigned, unlike Stops, which
	 * starts as an empty list.
	 */
	public JobLocation Pickup;
	public JobLocation Dropoff;
	
	public int NumOfPassengers = 0;
	public int NumOfStops = 0;
	public String AccountName = "";
	public String AccountCode = "";
	/**
	 * PaymentMethod and CreditCardType are plain ints starting at 0. PaymentMethodCode and
	 * BackofficePaymentMethodCode carry text codes in separate fields.
	 */
	public int PaymentMethod = 0;
	public int CreditCardType = 0;
	public String CreditCardCode = "";
	public String CreditCardNumberEnding = "";

	/**
	 * A float keeps about seven significant digits, so 1234567.89 is stored as roughly 1234568.0;
	 * it starts at 0.
	 */
	public float FlatRateRaw = 0;

	public String AccountDriverNotes = "";
	public String PassengerDriverNotes = "";


	public String PaymentMethodCode = "";

	/**
	 * The lists start empty, never null, so loops over Stops, ExtraServices, ExtraPassengers,
	 * DocumentItems and PossibleJobActions run zero times on a fresh Job.
	 */
	public ArrayList<JobLocation> Stops = new ArrayList<JobLocation>();

	public ArrayList<JobExtraService> ExtraServices = new ArrayList<JobExtraService>();

	public Boolean PricingIsMandatory = false;
	public Boolean RideIsPriced = false;
	public Boolean SignatureSubmitted = false;

	/**
	 * Null until set, like the other Date fields.
	 */
	public Date CreditCardExpDate;

	public String VehicleType = "";
	public String EmailAddress = "";

	public ArrayList<JobExtraPassenger> ExtraPassengers = new ArrayList<JobExtraPassenger>();

	public String PassengerPhoneNumber = "";
	public String CallerPhoneNumber = "";

	public String VehicleNumber = "";
	public ArrayList<JobDocumentItem> DocumentItems = new ArrayList<JobDocumentItem>();
	public ArrayList<JobAction> PossibleJobActions = new ArrayList<JobAction>();

	public String CellPhoneNumber = "";
	public boolean ShowCollectVoucherFromPassenger;
	public String BackofficePaymentMethodCode = "";

	/**
	 * Created eagerly, so NameSignOverride is non-null on a fresh Job; its contents are whatever
	 * NameSignCompany's constructor sets.
	 */
	public NameSignCompany NameSignOverride = new NameSignCompany();
	public String NameSignText = "";

	public String CurrencyCode = "";
	public String CurrencySymbol = "";
}
