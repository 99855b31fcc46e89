/*
 * Turns the provider-settings part of a ksoap2 SOAP response into one Serializable object made of
 * public fields and nested settings objects. The constructor is the only way in. It takes the
 * "ProviderSettings" child of the response and reads each flat key named in Property inside its
 * own try block. It then builds the flight-info object, fills each nested settings group through a
 * private helper or an inline block, and finally replaces still-null display strings with "".
 * Because every read is isolated, a missing key, bad number or absent sub-object leaves just that
 * field at its default. A successful DeviceSleepOption read is also copied into the static
 * General.DeviceSleepOption.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

// Internal view of the provider settings returned by the web service
public class ProviderSettings implements Serializable {

	/**
	 * These three strings are set from the response with any "anyType{}" text stripped. If a read
	 * fails they stay null until the end of the constructor, which turns null into "", so a
	 * constructed instance holds a string in each.
	 */
	public String JobDetailDirectionsButtonTitle;
	public String JobOfferAcceptButtonTitle;
	public String EtaInputSegments;

	/**
	 * Parsed with Integer.parseInt. A missing key, or text such as "anyType{}" from an empty
	 * element, throws and leaves this at 0.
	 */
	public int JobsFutureMaximumHoursForward = 0;
	
	
	/**
	 * Boolean.parseBoolean yields true only for "true" in any letter case, so a sent value such as
	 * "1" or "yes" gives false, the same result as a missing key.
	 */
	public boolean ShowOnlyActiveZones = false;
	
	
	/**
	 * Fixed stream identifier for Java serialization. Changing it makes copies serialized before
	 * the change fail to read back with InvalidClassException.
	 */
	private static final long serialVersionUID = 4872760111766747267L;
	private static final String TAG = "ProviderSettings";
	/**
	 * Exact element names looked up in the "ProviderSettings" SOAP object. A misspelled name does
	 * not fail loudly: the lookup throws, the constructor's catch swallows it and the field keeps
	 * its default. Any change here must match the service's element names letter for letter.
	 */
	public static class Property {
		public static final String JobOfferDataSource = "JobOfferDataSource";
		public static final String BookInMethod = "BookInMethod";

		/**
		 * Version numbers are read as plain integers and kept as sent. An absent key leaves the
		 * matching int field at 0.
		 */
		public static final String UpdateJobStatusVersion = "UpdateJobStatusVersion";
		public static final String AcceptJobOfferVersion = "AcceptJobOfferVersion";
		public static final String SubmitGPSUpdateVersion = "SubmitGPSUpdateVersion";

		public static final String ShowDriverWorldTab = "ShowDriverWorldTab";
		
		public static final String ReadyToWorkOption = "ReadyToWorkOption";
		/**
		 * The constructor does not look up this constant. It reads the lowercase literal
		 * "driverIsSignedOnReadyToWork" from the outer response object, not from the
		 * ProviderSettings child.
		 */
		public static final String DriverIsSignedOnReadyToWork = "DriverIsSignedOnReadyToWork";

		public static final String CreditCardSubmitOption = "CreditCardSubmitOption";
		/**
		 * Names a nested object, not a scalar. Its children (URL, username, password, airport and
		 * airline flags, default location) are read one at a time and combined into
		 * flightInfoWebServiceInfo.
		 */
		public static final String FlightInfoWebServiceInfo = "FlightInfoWebServiceInfo";

		/**
		 * Both timeout keys are parsed as whole seconds. No range or sign check is made, so a sent
		 * "-1" is stored as -1.
		 */
		public static final String JobOfferAcceptRejectTimeoutPeriodInSeconds = "JobOfferAcceptRejectTimeoutPeriodInSeconds";
		public static final String JobOfferSubmitETATimeoutPeriodInSeconds = "JobOfferSubmitETATimeoutPeriodInSeconds";

		/**
		 * The three receipt header lines are read as text, stripped of "anyType{}", and turned
		 * from null to "" at the end of the constructor.
		 */
		public static final String RideReceiptHeaderLine1 = "RideReceiptHeaderLine1";
		public static final String RideReceiptHeaderLine2 = "RideReceiptHeaderLine2";
		public static final String RideReceiptHeaderLine3 = "RideReceiptHeaderLine3";
		
		public static final String PromptForDisagreeWithChargesReasons = "PromptForDisagreeWithChargesReasons";

		public static final String ZonesInfoRefreshRateInSeconds = "ZonesInfoRefreshRateInSeconds";
		
		
		/**
		 * The name-sign keys cover one integer method, two URL strings, four color strings and one
		 * flag. The strings are stored as text without format checks.
		 */
		public static final String NameSignLogoMethod = "NameSignLogoMethod";
		public static final String NameSignLogoLandscapeUrl = "NameSignLogoLandscapeUrl";
		public static final String NameSignLogoPortraitUrl = "NameSignLogoPortraitUrl";
		public static final String NameSignButtonTextColor = "NameSignButtonTextColor";
		public static final String NameSignCompanyTextColor = "NameSignCompanyTextColor";
		public static final String NameSignPassengerTextColor = "NameSignPassengerTextColor";
		public static final String NameSignCompanyNameBlankOnSignIn = "NameSignCompanyNameBlankOnSignIn";
		public static final String NameSignBackgroundColor = "NameSignBackgroundColor";
		
		
		public static final String HasCustomDispatchStatusConfigs = "HasCustomDispatchStatusConfigs";
		public static final String HideNoShowOption = "HideNoShowOption";
		public static final String HideCalloutOption = "HideCalloutOption";
		public static final String PricingFlowMethod = "PricingFlowMethod";
		public static final String HideZonesTab = "HideZonesTab";
		public static final String HideMessagesTab = "HideMessagesTab";
		public static final String JobsCompletedMaximumHoursBack = "JobsCompletedMaximumHoursBack";
		public static final String JobsArchivedMaximumHoursBack = "JobsArchivedMaximumHoursBack";
		public static final String HideRejectJobOfferOption = "HideRejectJobOfferOption";
		public static final String HasCustomJobOfferText = "HasCustomJobOfferText";
		public static final String EnterNewRideMethod = "EnterNewRideMethod";
		public static final String EnterNewRideButtonTitle = "EnterNewRideButtonTitle";
		/**
		 * The vehicle-location keys are all parsed as integers. VehicleLocationUpdateFrequency is
		 * meant to be compared against the VehicleLocationUpdateFrequencies constants.
		 */
		public static final String VehicleLocationUpdateFrequency = "VehicleLocationUpdateFrequency";
		public static final String VehicleLocationDesiredAccuracy = "VehicleLocationDesiredAccuracy";
		public static final String VehicleLocationDistanceFilter = "VehicleLocationDistanceFilter";
		public static final String ShowPreviousZoneInfoIfGetQueuePositionFails = "ShowPreviousZoneInfoIfGetQueuePositionFails";
		public static final String ShowFutureJobsOption = "ShowFutureJobsOption";
		public static final String JobsFutureMaximumHoursForward = "JobsFutureMaximumHoursForward";
		public static final String ConfirmJobStatusUpdates = "ConfirmJobStatusUpdates";
		public static final String HideEtaOptions = "HideEtaOptions";
		public static final String VehicleLocationTransmitTarget = "VehicleLocationTransmitTarget";
		public static final String ShowOnlyActiveZones = "ShowOnlyActiveZones";
		public static final String EtaOnJobOfferAcceptMethod = "EtaOnJobOfferAcceptMethod";
		public static final String JobDetailAutoRefreshRateInSeconds = "JobDetailAutoRefreshRateInSeconds";
		public static final String JobDetailPaymentSectionDetailLevel = "JobDetailPaymentSectionDetailLevel";
		public static final String JobDetailShowPassengerCallerPhoneNumbers = "JobDetailShowPassengerCallerPhoneNumbers";
		public static final String JobDetailStopsShowPassengerName = "JobDetailStopsShowPassengerName";
		public static final String JobDetailLocationsShowRoomNumber = "JobDetailLocationsShowRoomNumber";
		public static final String JobDetailShowVehicleNumber = "JobDetailShowVehicleNumber";
		public static final String AccountDiscountDisplayOption = "AccountDiscountDisplayOption";
		public static final String AccountDriverNotesDisplayOption = "AccountDriverNotesDisplayOption";
		public static final String UpdateRidePricingVoucherNoHandlingMethod = "UpdateRidePricingVoucherNoHandlingMethod";
		public static final String StopsWTMinutesHandlingMethod = "StopsWTMinutesHandlingMethod";
		public static final String FutureJobsCountBadgeOption = "FutureJobsCountBadgeOption";
		public static final String EtaInputMethod = "EtaInputMethod";
		public static final String JobDetailDirectionsButtonTitle = "JobDetailDirectionsButtonTitle";
		public static final String JobOfferAcceptButtonTitle = "JobOfferAcceptButtonTitle";
		/**
		 * EtaInputSegments is stored as raw text. This class does not split it or interpret its
		 * contents.
		 */
		public static final String EtaInputSegments = "EtaInputSegments";
		public static final String ZonesCanViewOtherDriversOnList = "ZonesCanViewOtherDriversOnList"; 
		public static final String ZonesCanViewJobStatsForBookedInList = "ZonesCanViewJobStatsForBookedInList";
		
		public static final String VehicleLocationTransmitRateInMinutes = "VehicleLocationTransmitRateInMinutes";
		public static final String SkipSignatureAndReceiptAfterPricing = "SkipSignatureAndReceiptAfterPricing";
		public static final String AcceptCityStateForDropoffZip = "AcceptCityStateForDropoffZip";
		public static final String JobDetailShowRunType = "JobDetailShowRunType"; 
		public static final String JobDetailStopsShowPhoneNumber = "JobDetailStopsShowPhoneNumber";
		public static final String SkipReceiptAfterSignature = "SkipReceiptAfterSignature";
		public static final String JobDetailShowDispatchDateTimeActualLocal = "JobDetailShowDispatchDateTimeActualLocal";
		public static final String JobDetailShowPaymentSectionAlways = "JobDetailShowPaymentSectionAlways";
		public static final String ShowRideOverScreenAlways = "ShowRideOverScreenAlways";
		public static final String JobDetailStopsShowWTMinutes = "JobDetailStopsShowWTMinutes";
		public static final String ServiceAckSendEmailReceiptOn = "ServiceAckSendEmailReceiptOn";
		public static final String JobOfferShowExtraServices = "JobOfferShowExtraServices";
		public static final String JobOfferShowVehicleType = "JobOfferShowVehicleType";
		public static final String JobOfferShowPickupDateTime = "JobOfferShowPickupDateTime";
		public static final String JobOfferShowPickupLocation = "JobOfferShowPickupLocation";
		public static final String JobOfferShowDropoffLocation = "JobOfferShowDropoffLocation";
		public static final String JobOfferShowResType = "JobOfferShowResType";
		public static final String GeneralTimeFormatOption = "GeneralTimeFormatOption";
		public static final String DeviceSleepOption = "DeviceSleepOption";
		
		public static final String ReviewRidePricingWTLayoutOption = "ReviewRidePricingWTLayoutOption";
		public static final String PaymentMethodChangeOnSignatureOption = "PaymentMethodChangeOnSignatureOption";
		
		public static final String DistanceDisplayUnitOption = "DistanceDisplayUnitOption";
		public static final String MapNavigationLaunchOption = "MapNavigationLaunchOption";
		public static final String MapGeocodeIncludeZip = "MapGeocodeIncludeZip";
		public static final String FutureJobsRefreshRateSeconds = "FutureJobsRefreshRateSeconds";
		public static final String HideAccountOnJobs = "HideAccountOnJobs";
		public static final String FutureJobsMonitorAlways = "FutureJobsMonitorAlways";
		
		public static final String FutureJobsIndicatorColor = "FutureJobsIndicatorColor";
		
		/**
		 * The lowercase names from here on identify nested SOAP objects. Each is cast to
		 * SoapObject and read key by key into its own settings class rather than parsed as a
		 * single value.
		 */
		public static final String jobsListSettings = "jobsListSettings";
		public static final String jobDetailSettings = "jobDetailSettings";
		public static final String jobOfferSettings = "jobOfferSettings";
		
		public static final String waypointRegionSettings = "waypointRegionSettings";	// ie: geofencing
		
		public static final String zonesTabSettings = "zonesTabSettings";
		
		
		public static final String enableJobStatusWithGPSSettings = "enableJobStatusWithGPSSettings";
		public static final String pricingSettings = "pricingSettings";
		public static final String googleDirectionsApiSettings = "googleDirectionsApiSettings";
		public static final String messagesTabSettings = "messagesTabSettings";
		public static final String pushNotificationsSettings = "pushNotificationsSettings";
		
		public static final String taxiCardSettings = "taxiCardSettings";
		
		public static final String locationEtaTrackingSettings = "locationEtaTrackingSettings"; 
		
	}

	/**
	 * Boolean flags default to false, so a provider that omits a flag gets the false behaviour.
	 * Only HideMessagesTab and FutureJobsMonitorAlways are set to false again in their catch
	 * blocks; the rest simply keep this initializer.
	 */
	public boolean HasCustomDispatchStatusConfigs = false;
	public boolean HideNoShowOption = false;

	public boolean HideZonesTab  = false;
	public boolean HideMessagesTab = false;
	public boolean HideRejectJobOfferOption = false;
	
	public boolean ShowFutureJobsOption = false;
	public boolean ConfirmJobStatusUpdates = false;

	/**
	 * Integer options default to 0, which is also what a malformed or absent value leaves behind.
	 * A stored 0 therefore cannot be told apart from a value that was never sent.
	 */
	public int JobDetailPaymentSectionDetailLevel = 0;
	public boolean JobDetailShowPassengerCallerPhoneNumbers = false;
	public boolean JobDetailStopsShowPassengerName = false;
	public boolean JobDetailLocationsShowRoomNumber = false;
	public boolean JobDetailShowVehicleNumber = false;
	
	/**
	 * Only a missing or unreadable key keeps "New Ride". If the key arrives empty as "anyType{}",
	 * stripping gives "", which replaces the title with an empty string.
	 */
	public String EnterNewRideButtonTitle = "New Ride";
	public boolean SkipSignatureAndReceiptAfterPricing = false;
	/**
	 * Read early in the constructor because the DriverIsSignedOnReadyToWork lookup runs only when
	 * this holds 1 or 2.
	 */
	public int ReadyToWorkOption = 0;
	
	public int JobOfferDataSource = 0;
	public int AccountDiscountDisplayOption = 0;
	public boolean AcceptCityStateForDropoffZip = false;
	public boolean JobDetailShowRunType = false;
	public boolean JobDetailStopsShowPhoneNumber = false;
	public int AccountDriverNotesDisplayOption = 0;
	public boolean ZonesCanViewOtherDriversOnList = false;
	public boolean SkipReceiptAfterSignature = false;
	public int UpdateRidePricingVoucherNoHandlingMethod = 0;
	public int StopsWTMinutesHandlingMethod = 0;

	public boolean JobDetailShowDispatchDateTimeActualLocal = false;
	public boolean JobDetailShowPaymentSectionAlways = false;
	public boolean ShowRideOverScreenAlways = false;
	public boolean JobDetailStopsShowWTMinutes = false;
	public boolean ServiceAckSendEmailReceiptOn = false;
	public boolean JobOfferShowExtraServices = false;
	public boolean JobOfferShowVehicleType = false;
	public boolean JobOfferShowPickupDateTime = false;
	public boolean JobOfferShowPickupLocation = false;
	public boolean JobOfferShowDropoffLocation = false;
	public boolean JobOfferShowResType = false;
	public boolean MapGeocodeIncludeZip = false;
	public boolean HideAccountOnJobs = false;
	public boolean FutureJobsMonitorAlways = false;
	/**
	 * The one integer setting here with a non-zero default: if FutureJobsRefreshRateSeconds is
	 * absent or not a number, 60 remains.
	 */
	public int FutureJobsRefreshRateSeconds = 60;
	public int FutureJobsCountBadgeOption = 0;
	public int EtaInputMethod = 0;
	
	public boolean ZonesCanViewJobStatsForBookedInList = false;
	
	
	// internal views of the settings
	
	public EnableJobStatusWithGPSSettings enableJobStatusWithGPSSettings = null;
	/**
	 * Null only until construction finishes. On its normal path the constructor assigns a fresh
	 * object to this and each nested settings field near it, whether or not the matching SOAP
	 * child was present.
	 */
	public JobsListSettings jobsListSettings = null;
	public JobDetailSettings jobDetailSettings = null;
	public JobOfferSettings jobOfferSettings = null;
	public WaypointRegionSettings waypointRegionSettings = null;
	public PricingSettings pricingSettings = null;
	public GoogleDirectionsApiSettings googleDirectionsApiSettings = null;
	public MessagesTabSettings messagesTabSettings = null;
	
	/**
	 * Replaced with a new PushNotificationsSettings on every construction. Its fields are filled
	 * only when the response contains a pushNotificationsSettings child.
	 */
	public PushNotificationsSettings pushNotificationsSettings = null;
	
	/**
	 * Replaced with a new TaxiCardSettings on every construction. Its four fields are read only
	 * when a taxiCardSettings child exists.
	 */
	public TaxiCardSettings taxiCardSettings = null;

	
	/**
	 * Always given a new object. Its deviceIdleSettings member is written in place by the
	 * constructor rather than replaced.
	 */
	public LocationEtaTrackingSettings locationEtaTrackingSettings = null;

	public int GeneralTimeFormatOption = 0;
	public int DeviceSleepOption = 0;
	
	public int DistanceDisplayUnitOption = 0;
	
	/**
	 * Created at declaration so the constructor can call its setter directly. It is updated only
	 * when ReadyToWorkOption is 1 or 2 and the lookup succeeds; otherwise it keeps the fresh
	 * result object's own state.
	 */
	public LoginDriverAndGetProviderSettingsResult DriverIsSignedOnReadyToWork = new LoginDriverAndGetProviderSettingsResult();
	
	public int BookInMethod;
	public int AcceptJobOfferVersion;
	
	public int UpdateJobStatusVersion;
	public int CreditCardSubmitOption;
	public int SubmitGPSUpdateVersion;
	/**
	 * Built in the middle of the constructor from a separately read URL, username, password, two
	 * flags and a location, even when the flight-info child is missing. In that case it gets the
	 * preset URL, empty credentials, false flags and the fallback coordinates.
	 */
	public FlightInfoWebServiceInfo flightInfoWebServiceInfo;

	/**
	 * Seconds exactly as sent. Missing values leave 0, and nothing here enforces a minimum.
	 */
	public int JobOfferAcceptRejectTimeoutPeriodInSeconds;
	public int JobOfferSubmitETATimeoutPeriodInSeconds;

	public String RideReceiptHeaderLine1;

	public String RideReceiptHeaderLine2;

	public String RideReceiptHeaderLine3;

	/**
	 * A boxed Boolean, unlike the other flags. It stays null when the key is absent or unreadable,
	 * and the final null pass does not touch it, so unboxing it without a check throws
	 * NullPointerException.
	 */
	public Boolean PromptForDisagreeWithChargesReasons;

	public int ZonesInfoRefreshRateInSeconds;

	/**
	 * Meant to hold one of the NameSignLogoMethodOption values. The field accepts any integer
	 * sent, so a value such as 7 matches none of those constants.
	 */
	public int NameSignLogoMethod;

	/**
	 * Name-sign URLs and colors are stored as sent minus any "anyType{}" text, then set to "" at
	 * the end if still null.
	 */
	public String NameSignLogoLandscapeUrl;

	public String NameSignLogoPortraitUrl;

	public boolean HideCalloutOption = false;

	public int PricingFlowMethod;

	public String NameSignButtonTextColor;

	public String NameSignCompanyTextColor;

	public String NameSignPassengerTextColor;

	/**
	 * A primitive flag, so a missing value gives false rather than null.
	 */
	public boolean NameSignCompanyNameBlankOnSignIn;

	/**
	 * Hour limits for completed and archived jobs are stored as sent. Both default to 0 when
	 * missing.
	 */
	public int JobsCompletedMaximumHoursBack;

	public int JobsArchivedMaximumHoursBack;

	public boolean HasCustomJobOfferText;
	
	public int EnterNewRideMethod;//	Values:                                            
	//	0 = NotActive                                   
	//	1 = Active     

	public int VehicleLocationUpdateFrequency;	///	Values:                                         
	//	0 = Off,                                        
	//	1 = LoginAndStatus,                             
	//	2 = RegularInterval                                       

	public int VehicleLocationDesiredAccuracy;

	public int VehicleLocationDistanceFilter;

	/**
	 * Background color text. Its failed read is silent, and it is converted from null to "" at the
	 * end.
	 */
	public String NameSignBackgroundColor;

	/**
	 * Parsed like the other flags: only text equal to "true" in any case sets it.
	 */
	public boolean ShowPreviousZoneInfoIfGetQueuePositionFails;

	public boolean HideEtaOptions;

	public int VehicleLocationTransmitTarget;

	public int EtaOnJobOfferAcceptMethod;

	public int JobDetailAutoRefreshRateInSeconds;

	public int ReviewRidePricingWTLayoutOption;

	public int MapNavigationLaunchOption;

	public int PaymentMethodChangeOnSignatureOption;

	/**
	 * Indicator color text, made non-null by the final pass of the constructor.
	 */
	public String FutureJobsIndicatorColor;

	/**
	 * Minutes as an integer. A missing key leaves 0, and nothing here converts units.
	 */
	public int VehicleLocationTransmitRateInMinutes;

	// Values for the VehicleLocationUpdateFrequency setting.
	public abstract class VehicleLocationUpdateFrequencies
	{
		/**
		 * Named values for VehicleLocationUpdateFrequency, so comparisons can use names instead of
		 * bare 0, 1 and 2.
		 */
		public static final int Off                                 = 0;
		public static final int LoginAndStatus                      = 1;
		public static final int RegularInterval                     = 2;


	}
	

	/**
	 * An inner abstract class holding only compile-time constants, which can be read as
	 * ProviderSettings.EnterNewRideMethodOption.Active and compared with EnterNewRideMethod.
	 */
	public abstract class EnterNewRideMethodOption
	{
		public static final int NotActive                                 = 0;
		public static final int Active                            = 1;

	}

	/**
	 * Constants 0 to 2 for how widely the name-sign feature is shown. Like the other holders they
	 * are plain ints, and nothing enforces them.
	 */
	public abstract class NameSignFeatureOption
	{
		public static final int NameSignFeatureOptionAllScreenSizes                                 = 0;
		public static final int NameSignFeatureOptionLargeScreenOnly                                 = 1;
		public static final int NameSignFeatureOptionHidden                        = 2;

	}

	/**
	 * Values meant to be compared against NameSignLogoMethod, from 0 to 3.
	 */
	public abstract class NameSignLogoMethodOption
	{
		public static final int NameSignLogoMethodUserSpecified                                 = 0;
		public static final int NameSignLogoMethodProviderSingleCompany                                 = 1;
		public static final int NameSignLogoMethodProviderMultiCompany                        = 2;
		public static final int NameSignLogoMethodHideTab                        = 3;

	}
	
	/**
	 * Expects obj to wrap a "ProviderSettings" child. Reads are ordered so that ReadyToWorkOption
	 * is known before the sign-on state is read, and all flat strings are read before the final
	 * null-to-empty pass.
	 */
	public ProviderSettings(SoapObject obj)
	{
		// Outside any try block. If the child is missing the lookup throws, and if it is not a
		// SoapObject the cast throws; either way the exception leaves the constructor and no
		// instance is produced.
		SoapObject propertySet = (SoapObject) obj.getProperty("ProviderSettings");
		
		// no mandatory setting values; a missing or malformed value keeps its default
		try {
			// This pattern is used for each flat integer. getProperty throws for an absent name
			// and parseInt throws for non-numeric text such as "anyType{}", so either way the
			// field keeps its value; "5" becomes 5.
			JobOfferDataSource = Integer.parseInt(propertySet.getProperty(Property.JobOfferDataSource).toString());
		} catch (Exception ex0){
			// leave blank
		}
		try {
			BookInMethod = Integer.parseInt(propertySet.getProperty(Property.BookInMethod).toString());
		} catch (Exception ex0){
			// leave blank
		}
		try {
			AcceptJobOfferVersion = Integer.parseInt(propertySet.getProperty(Property.AcceptJobOfferVersion).toString());
		} catch (Exception ex0){
			// leave blank
		}
		try {
			UpdateJobStatusVersion = Integer.parseInt(propertySet.getProperty(Property.UpdateJobStatusVersion).toString());
		} catch (Exception ex0){
			// leave blank
		}

		try {
			// Must stay ahead of the block below, which branches on this value.
			ReadyToWorkOption = Integer.parseInt(propertySet.getProperty(Property.ReadyToWorkOption).toString());
		} catch (Exception ex0){
			// leave blank
		}
		try {
			CreditCardSubmitOption = Integer.parseInt(propertySet.getProperty(Property.CreditCardSubmitOption).toString());
		} catch (Exception ex0){
			// leave blank
		}
		try {
			SubmitGPSUpdateVersion = Integer.parseInt(propertySet.getProperty(Property.SubmitGPSUpdateVersion).toString());
		} catch (Exception ex0){
			// leave blank
		}
		
		// DriverIsSignedOnReadyToWork only available if a ReadyToWorkOption is set
		try {
			// Because ReadyToWorkOption was assigned above, this test sees the parsed value. Any
			// other value, including the default 0, skips the read and leaves the result object
			// untouched.
			if(ReadyToWorkOption == 1 || ReadyToWorkOption == 2){
				// Reads from obj, the outer response, not from propertySet. A missing element, or
				// a value that is not a SoapPrimitive, throws and is reported through SendError.
				SoapPrimitive driverIsSignedOnReadyToWork = (SoapPrimitive) obj.getProperty("driverIsSignedOnReadyToWork");
				DriverIsSignedOnReadyToWork.setDriverIsSignedOnReadyToWork(Boolean.parseBoolean(driverIsSignedOnReadyToWork.toString()));
			}
		} catch (Exception ex) {
			orissa.GroundWidget.MeetingPad.General.SendError(ex);
		}
		
		// Stays null if the child is missing or not a SoapObject. Each read below then throws
		// NullPointerException on hasProperty, and its catch keeps that read's local default.
		SoapObject soapFlightInfoWSI = null;
		try {
			soapFlightInfoWSI = (SoapObject) propertySet.getProperty(Property.FlightInfoWebServiceInfo);
		} catch (Exception ex) {
			
			orissa.GroundWidget.MeetingPad.General.SendError(ex);
		}
		
	    String fviewusername = "";
		try {
			// The username is stripped of "anyType{}" so an empty element gives "". The password
			// below is taken as the plain toString of the value, without that stripping.
			fviewusername = (soapFlightInfoWSI.hasProperty("FlightInfoWebServiceUsername")? soapFlightInfoWSI.getProperty("FlightInfoWebServiceUsername").toString().replace("anyType{}", ""):"");
		} catch (Exception ex) {
			orissa.GroundWidget.MeetingPad.General.SendError(ex);
		}
	    
	    String fviewpassword = "";
		try {
			fviewpassword = (soapFlightInfoWSI.hasProperty("FlightInfoWebServicePassword")? soapFlightInfoWSI.getProperty("FlightInfoWebServicePassword").toString():"");
		} catch (Exception ex) {
			orissa.GroundWidget.MeetingPad.General.SendError(ex);
		}
		
	    String fviewURL = "http://xml.flightview.com/fvgt3xml/fvxml.exe";
		try {
			// A missing FlightInfoWebServiceUrl key, or a missing flight-info object, keeps the
			// preset URL.
			fviewURL = (soapFlightInfoWSI.hasProperty("FlightInfoWebServiceUrl")? soapFlightInfoWSI.getProperty("FlightInfoWebServiceUrl").toString():fviewURL);
		} catch (Exception ex) {
			orissa.GroundWidget.MeetingPad.General.SendError(ex);
		}
				
	    // These two flag reads swallow failures without reporting, unlike the string reads above,
	    // and both default to false.
	    boolean ProviderSpecifiedAirports = false;
		try {
			ProviderSpecifiedAirports = (soapFlightInfoWSI.hasProperty("ProviderSpecifiedAirports")? Boolean.parseBoolean(soapFlightInfoWSI.getProperty("ProviderSpecifiedAirports").toString()):false);
		} catch (Exception ex) {
		}
	    boolean ProviderSpecifiedAirlines = false;
		try {
			ProviderSpecifiedAirlines = (soapFlightInfoWSI.hasProperty("ProviderSpecifiedAirlines")? Boolean.parseBoolean(soapFlightInfoWSI.getProperty("ProviderSpecifiedAirlines").toString()):false);
		} catch (Exception ex) {
		}
		
		// If the flight-info child exists but has no ProviderDefaultLocation key, this freshly
		// constructed GeoCoordinate is used unchanged. The fixed coordinates in the catch apply
		// only when the lookup or the cast throws, which includes the case where the child is
		// null.
		GeoCoordinate providerDefaultLocation = new GeoCoordinate();
		try {
	    if(soapFlightInfoWSI.hasProperty("ProviderDefaultLocation")){
		    providerDefaultLocation = (GeoCoordinate) soapFlightInfoWSI.getProperty("ProviderDefaultLocation");
	    }
		} catch (Exception ex) {
			// assume New York John F Kennedy International Airport.
			providerDefaultLocation.Latitude = 40.6397;
			providerDefaultLocation.Longitude = -73.7789;
		}
		
	    // Created after all six parts are settled, so it exists even when every part fell back to
	    // its default.
	    flightInfoWebServiceInfo = new FlightInfoWebServiceInfo( fviewURL,  fviewusername,  fviewpassword,  ProviderSpecifiedAirports,  ProviderSpecifiedAirlines, providerDefaultLocation);
	  

		try {
			JobOfferAcceptRejectTimeoutPeriodInSeconds = Integer.parseInt(propertySet.getProperty(Property.JobOfferAcceptRejectTimeoutPeriodInSeconds).toString());
		} catch (Exception ex0){
			// leave blank
		}
		try {
			JobOfferSubmitETATimeoutPeriodInSeconds = Integer.parseInt(propertySet.getProperty(Property.JobOfferSubmitETATimeoutPeriodInSeconds).toString());
		} catch (Exception ex0){
			// leave blank
		}

		// Empty SOAP strings come back as "anyType{}", so that text is stripped.

		try {
			// A missing key leaves null here. The final pass of the constructor turns that into
			// "".
			RideReceiptHeaderLine1 = propertySet.getProperty(Property.RideReceiptHeaderLine1).toString().replace("anyType{}", "");
		} catch (Exception ex0){
			// leave blank
		}
		try {
			RideReceiptHeaderLine2 = propertySet.getProperty(Property.RideReceiptHeaderLine2).toString().replace("anyType{}", "");
		} catch (Exception ex0){
			// leave blank
		}
		try {
			RideReceiptHeaderLine3 = propertySet.getProperty(Property.RideReceiptHeaderLine3).toString().replace("anyType{}", "");
		} catch (Exception ex0){
			// leave blank
		}
		try {
			// Assigned only on success. Otherwise the boxed field keeps null rather than false.
			PromptForDisagreeWithChargesReasons = Boolean.parseBoolean(propertySet.getProperty(Property.PromptForDisagreeWithChargesReasons).toString());
		} catch (Exception ex0){
			// leave blank
		}
		try {
			ZonesInfoRefreshRateInSeconds = Integer.parseInt(propertySet.getProperty(Property.ZonesInfoRefreshRateInSeconds).toString());
		} catch (Exception ex0){
			// leave blank
		}
		try {
			// Parsed as an integer without checking it against NameSignLogoMethodOption's values.
			NameSignLogoMethod = Integer.parseInt(propertySet.getProperty(Property.NameSignLogoMethod).toString());
		} catch (Exception ex0){
			// leave blank
		}
		try {
			NameSignLogoLandscapeUrl = propertySet.getProperty(Property.NameSignLogoLandscapeUrl).toString().replace("anyType{}", "");
		} catch (Exception ex0){
			// leave blank
		}
		try {
			NameSignLogoPortraitUrl = propertySet.getProperty(Property.NameSignLogoPortraitUrl).toString().replace("anyType{}", "");
		} catch (Exception ex0){
			// leave blank
		}
		try {
			// Unlike its neighbours, a failure here is reported through SendError, so a response
			// that omits this key produces an error report every time while the flag stays false.
			HasCustomDispatchStatusConfigs = Boolean.parseBoolean(propertySet.getProperty(Property.HasCustomDispatchStatusConfigs).toString());
		} catch (Exception ex0){
			orissa.GroundWidget.MeetingPad.General.SendError(ex0);

		}
		try {
			HideNoShowOption = Boolean.parseBoolean(propertySet.getProperty(Property.HideNoShowOption).toString());
		} catch (Exception ex0){
			// leave blank
		}
		try {
			HideCalloutOption = Boolean.parseBoolean(propertySet.getProperty(Property.HideCalloutOption).toString());
		} catch (Exception ex0){
			// leave blank
		}
		try {
			PricingFlowMethod = Integer.parseInt(propertySet.getProperty(Property.PricingFlowMethod).toString());
		} catch (Exception ex0){
			// leave blank
		}
		try {
			HideZonesTab = Boolean.parseBoolean(propertySet.getProperty(Property.HideZonesTab).toString());
		} catch (Exception ex0){
			// leave blank
		}
		try {
			NameSignButtonTextColor = propertySet.getProperty(Property.NameSignButtonTextColor).toString().replace("anyType{}", "");
		} catch (Exception ex0){
			// leave blank
		}
		try {
			NameSignCompanyTextColor = propertySet.getProperty(Property.NameSignCompanyTextColor).toString().replace("anyType{}", "");
		} catch (Exception ex0){
			// leave blank
		}
		try {
			NameSignPassengerTextColor = propertySet.getProperty(Property.NameSignPassengerTextColor).toString().replace("anyType{}", "");
		} catch (Exception ex0){
			// leave blank
		}
		try {
			HideMessagesTab = Boolean.parseBoolean(propertySet.getProperty(Property.HideMessagesTab).toString());
		} catch (Exception ex0){
			// The catch sets false explicitly, the same value the initializer already gives, so
			// the outcome matches the other flags.
			HideMessagesTab = false;
		}
		try {
			NameSignCompanyNameBlankOnSignIn = Boolean.parseBoolean(propertySet.getProperty(Property.NameSignCompanyNameBlankOnSignIn).toString());
		} catch (Exception ex0){
			// leave blank
		}
		try {
			// Hour counts are stored as sent. A sent "0" and a missing key are indistinguishable
			// afterwards.
			JobsCompletedMaximumHoursBack = Integer.parseInt(propertySet.getProperty(Property.JobsCompletedMaximumHoursBack).toString());
		} catch (Exception ex0){
			// leave blank
		}
		try {
			JobsArchivedMaximumHoursBack = Integer.parseInt(propertySet.getProperty(Property.JobsArchivedMaximumHoursBack).toString());
		} catch (Exception ex0){
			// leave blank
		}
		try {
			HideRejectJobOfferOption = Boolean.parseBoolean(propertySet.getProperty(Property.HideRejectJobOfferOption).toString());
		} catch (Exception ex0){
			// leave blank
		}
		try {
			HasCustomJobOfferText = Boolean.parseBoolean(propertySet.getProperty(Property.HasCustomJobOfferText).toString());
		} catch (Exception ex0){
			// leave blank
		}
		try {
			// Parsed as an integer and compared elsewhere against EnterNewRideMethodOption. An
			// unparsable value leaves 0.
			EnterNewRideMethod = Integer.parseInt(propertySet.getProperty(Property.EnterNewRideMethod).toString());
		} catch (Exception ex0){
			// leave blank
		}
		
		try {
			// A missing or bad value leaves 0, which equals VehicleLocationUpdateFrequencies.Off.
			VehicleLocationUpdateFrequency = Integer.parseInt(propertySet.getProperty(Property.VehicleLocationUpdateFrequency).toString());
		} catch (Exception ex0){
			// leave blank
		}
		
		try {
			VehicleLocationDesiredAccuracy = Integer.parseInt(propertySet.getProperty(Property.VehicleLocationDesiredAccuracy).toString());
		} catch (Exception ex0){
			// do nothing
		}
		try {
			VehicleLocationDistanceFilter = Integer.parseInt(propertySet.getProperty(Property.VehicleLocationDistanceFilter).toString());
		} catch (Exception ex0){
			// leave blank
		}
		
		
		try {
			// Its failure comment differs from the others, but the behaviour is the same: the
			// field stays null until the final pass.
			NameSignBackgroundColor = propertySet.getProperty(Property.NameSignBackgroundColor).toString().replace("anyType{}", "");
		} catch (Exception ex0){
			// do nothing
		}
		try {
			ShowPreviousZoneInfoIfGetQueuePositionFails = Boolean.parseBoolean(propertySet.getProperty(Property.ShowPreviousZoneInfoIfGetQueuePositionFails).toString());
		} catch (Exception ex0){
			// leave blank
		}
		try {
			ShowFutureJobsOption = Boolean.parseBoolean(propertySet.getProperty(Property.ShowFutureJobsOption).toString());
		} catch (Exception ex0){
			// leave blank
		}
		try {
			// Overwrites the field's initializer of 0 only when the value parses, for example "48"
			// becomes 48.
			JobsFutureMaximumHoursForward = Integer.parseInt(propertySet.getProperty(Property.JobsFutureMaximumHoursForward).toString());

		} catch (Exception ex0){
			// leave blank
		}
		try {
			ConfirmJobStatusUpdates = Boolean.parseBoolean(propertySet.getProperty(Property.ConfirmJobStatusUpdates).toString());
		} catch (Exception ex0){
			// leave blank
		}
		try {
			HideEtaOptions = Boolean.parseBoolean(propertySet.getProperty(Property.HideEtaOptions).toString());
		} catch (Exception ex0){
			// leave blank
		}
		try {
			VehicleLocationTransmitTarget = Integer.parseInt(propertySet.getProperty(Property.VehicleLocationTransmitTarget).toString());
		} catch (Exception ex0){
			// leave blank
		}
		try {
			// Only a sent "true" (any case) turns this on; the field initializer keeps false
			// otherwise.
			ShowOnlyActiveZones = Boolean.parseBoolean(propertySet.getProperty(Property.ShowOnlyActiveZones).toString());
		} catch (Exception ex0){
			// leave blank
		}
		
		try {
			EtaOnJobOfferAcceptMethod = Integer.parseInt(propertySet.getProperty(Property.EtaOnJobOfferAcceptMethod).toString());
		} catch (Exception ex0){
			// leave blank
		}
		
		try {
			JobDetailAutoRefreshRateInSeconds = Integer.parseInt(propertySet.getProperty(Property.JobDetailAutoRefreshRateInSeconds).toString());
		} catch (Exception ex0){
			// leave blank
		}
		
		
		try {
			// An integer detail level. Missing means 0, the field's initializer.
			JobDetailPaymentSectionDetailLevel = Integer.parseInt(propertySet.getProperty(Property.JobDetailPaymentSectionDetailLevel).toString());
		} catch (Exception ex0){
			// leave blank
		}
		try {
			JobDetailShowPassengerCallerPhoneNumbers = Boolean.parseBoolean(propertySet.getProperty(Property.JobDetailShowPassengerCallerPhoneNumbers).toString());
		} catch (Exception ex0){
			// leave blank
		}
		try {
			JobDetailStopsShowPassengerName = Boolean.parseBoolean(propertySet.getProperty(Property.JobDetailStopsShowPassengerName).toString());
		} catch (Exception ex0){
			// leave blank
		}
		try {
			JobDetailLocationsShowRoomNumber = Boolean.parseBoolean(propertySet.getProperty(Property.JobDetailLocationsShowRoomNumber).toString());
		} catch (Exception ex0){
			// leave blank
		}
		try {
			JobDetailShowVehicleNumber = Boolean.parseBoolean(propertySet.getProperty(Property.JobDetailShowVehicleNumber).toString());
		} catch (Exception ex0){
			// leave blank
		}
		try {
			AccountDiscountDisplayOption = Integer.parseInt(propertySet.getProperty(Property.AccountDiscountDisplayOption).toString());
		} catch (Exception ex0){
			// leave blank
		}
		try {
			AccountDriverNotesDisplayOption = Integer.parseInt(propertySet.getProperty(Property.AccountDriverNotesDisplayOption).toString());
		} catch (Exception ex0){
			// leave blank
		}
		try {
			UpdateRidePricingVoucherNoHandlingMethod = Integer.parseInt(propertySet.getProperty(Property.UpdateRidePricingVoucherNoHandlingMethod).toString());
		} catch (Exception ex0){
			// leave blank
		}
		try {
			StopsWTMinutesHandlingMethod = Integer.parseInt(propertySet.getProperty(Property.StopsWTMinutesHandlingMethod).toString());
		} catch (Exception ex0){
			// leave blank
		}

		try {
			FutureJobsCountBadgeOption = Integer.parseInt(propertySet.getProperty(Property.FutureJobsCountBadgeOption).toString());
		} catch (Exception ex0){
			// leave blank
		}
		
		try {
			// Parsed as an integer; EtaInputSegments, read further down, is kept as separate raw
			// text.
			EtaInputMethod = Integer.parseInt(propertySet.getProperty(Property.EtaInputMethod).toString());
		} catch (Exception ex0){
			// leave blank
		}
		try {
			ReviewRidePricingWTLayoutOption = Integer.parseInt(propertySet.getProperty(Property.ReviewRidePricingWTLayoutOption).toString());
		} catch (Exception ex0){
			// leave blank
		}
		try {
			MapNavigationLaunchOption = Integer.parseInt(propertySet.getProperty(Property.MapNavigationLaunchOption).toString());
		} catch (Exception ex0){
			// leave blank
		}
		try {
			PaymentMethodChangeOnSignatureOption = Integer.parseInt(propertySet.getProperty(Property.PaymentMethodChangeOnSignatureOption).toString());
		} catch (Exception ex0){
			// leave blank
		}
		try {
			FutureJobsRefreshRateSeconds = Integer.parseInt(propertySet.getProperty(Property.FutureJobsRefreshRateSeconds).toString());
		} catch (Exception ex0){
			// leave blank
		}
		try {
			// Replaces "New Ride" whenever the key is present, even with empty text, because
			// stripping "anyType{}" gives "".
			EnterNewRideButtonTitle = propertySet.getProperty(Property.EnterNewRideButtonTitle).toString().replace("anyType{}", "");
		} catch (Exception ex0){
			// leave blank
		}
		try {
			JobDetailDirectionsButtonTitle = propertySet.getProperty(Property.JobDetailDirectionsButtonTitle).toString().replace("anyType{}", "");
		} catch (Exception ex0){
			// leave blank
		}
		try {
			JobOfferAcceptButtonTitle = propertySet.getProperty(Property.JobOfferAcceptButtonTitle).toString().replace("anyType{}", "");
		} catch (Exception ex0){
			// leave blank
		}
		try {
			FutureJobsIndicatorColor = propertySet.getProperty(Property.FutureJobsIndicatorColor).toString().replace("anyType{}", "");
		} catch (Exception ex0){
			// leave blank
		}
		try {
			EtaInputSegments = propertySet.getProperty(Property.EtaInputSegments).toString().replace("anyType{}", "");
		} catch (Exception ex0){
			// leave blank
		}
		try {
			// Minutes parsed as an integer. A decimal such as "1.5" fails parseInt and leaves 0.
			VehicleLocationTransmitRateInMinutes = Integer.parseInt(propertySet.getProperty(Property.VehicleLocationTransmitRateInMinutes).toString());
		} catch (Exception ex0){
			// leave blank
		}
		
		try {
			SkipSignatureAndReceiptAfterPricing = Boolean.parseBoolean(propertySet.getProperty(Property.SkipSignatureAndReceiptAfterPricing).toString());
		} catch (Exception ex0){
			// leave blank
		}
		try {
			AcceptCityStateForDropoffZip = Boolean.parseBoolean(propertySet.getProperty(Property.AcceptCityStateForDropoffZip).toString());
		} catch (Exception ex0){
			// leave blank
		}
		try {
			JobDetailShowRunType = Boolean.parseBoolean(propertySet.getProperty(Property.JobDetailShowRunType).toString());
		} catch (Exception ex0){
			// leave blank
		}
		
		try {
			JobDetailStopsShowPhoneNumber = Boolean.parseBoolean(propertySet.getProperty(Property.JobDetailStopsShowPhoneNumber).toString());
		} catch (Exception ex0){
			// leave blank
		}
		try {
			ZonesCanViewOtherDriversOnList = Boolean.parseBoolean(propertySet.getProperty(Property.ZonesCanViewOtherDriversOnList).toString());
		} catch (Exception ex0){
			// leave blank
		}
		try {
			SkipReceiptAfterSignature = Boolean.parseBoolean(propertySet.getProperty(Property.SkipReceiptAfterSignature).toString());
		} catch (Exception ex0){
			// leave blank
		}
		try {
			JobDetailShowDispatchDateTimeActualLocal = Boolean.parseBoolean(propertySet.getProperty(Property.JobDetailShowDispatchDateTimeActualLocal).toString());
		} catch (Exception ex0){
			// leave blank
		}
		
		try {
			JobDetailShowPaymentSectionAlways = Boolean.parseBoolean(propertySet.getProperty(Property.JobDetailShowPaymentSectionAlways).toString());
		} catch (Exception ex0){
			// leave blank
		}
		
		try {
			ShowRideOverScreenAlways = Boolean.parseBoolean(propertySet.getProperty(Property.ShowRideOverScreenAlways).toString());
		} catch (Exception ex0){
			// leave blank
		}
		
		try {
			JobDetailStopsShowWTMinutes = Boolean.parseBoolean(propertySet.getProperty(Property.JobDetailStopsShowWTMinutes).toString());
		} catch (Exception ex0){
			// leave blank
		}
		try {
			ServiceAckSendEmailReceiptOn = Boolean.parseBoolean(propertySet.getProperty(Property.ServiceAckSendEmailReceiptOn).toString());
		} catch (Exception ex0){
			// leave blank
		} 
		try {
			JobOfferShowExtraServices = Boolean.parseBoolean(propertySet.getProperty(Property.JobOfferShowExtraServices).toString());
		} catch (Exception ex0){
			// leave blank
		}
		try {
			JobOfferShowVehicleType = Boolean.parseBoolean(propertySet.getProperty(Property.JobOfferShowVehicleType).toString());
		} catch (Exception ex0){
			// leave blank
		}
		try {
			JobOfferShowPickupDateTime = Boolean.parseBoolean(propertySet.getProperty(Property.JobOfferShowPickupDateTime).toString());
		} catch (Exception ex0){
			// leave blank
		}
		try {
			JobOfferShowPickupLocation = Boolean.parseBoolean(propertySet.getProperty(Property.JobOfferShowPickupLocation).toString());
		} catch (Exception ex0){
			// leave blank
		}
		try {
			JobOfferShowDropoffLocation = Boolean.parseBoolean(propertySet.getProperty(Property.JobOfferShowDropoffLocation).toString());
		} catch (Exception ex0){
			// leave blank
		}
		try {
			JobOfferShowResType = Boolean.parseBoolean(propertySet.getProperty(Property.JobOfferShowResType).toString());
		} catch (Exception ex0){
			// leave blank
		}
		try {
			MapGeocodeIncludeZip = Boolean.parseBoolean(propertySet.getProperty(Property.MapGeocodeIncludeZip).toString());
		} catch (Exception ex0){
			// leave blank
		}
		try {
			HideAccountOnJobs = Boolean.parseBoolean(propertySet.getProperty(Property.HideAccountOnJobs).toString());
		} catch (Exception ex0){
			// leave blank
		}
		try {
			FutureJobsMonitorAlways = Boolean.parseBoolean(propertySet.getProperty(Property.FutureJobsMonitorAlways).toString());
		} catch (Exception ex0){
			// The catch sets false explicitly, matching the initializer.
			FutureJobsMonitorAlways = false;
		}

		try {
			ZonesCanViewJobStatsForBookedInList = Boolean.parseBoolean(propertySet.getProperty(Property.ZonesCanViewJobStatsForBookedInList).toString());
		} catch (Exception ex0){
			// leave blank
		}
		
		// settings grouped per tab / feature
		ParseEnableJobStatusWithGPSSettingsValues(propertySet);
		// The helpers read separate nested objects, and each assigns only its own field, so their
		// relative order does not matter. Each receives propertySet and handles a missing child
		// itself.
		ParseGoogleDirectionsApiSettingsValues(propertySet);	
		ParseJobsListSettingsValues(propertySet);
		ParseJobDetailSettingsValues(propertySet);
		ParseJobOfferSettings(propertySet);

		ParseWaypointRegionSettings(propertySet);
		
		ParseMessagesTabSettings(propertySet);
		
		// PricingSettings
		SoapObject soapPricing = new SoapObject();
		try {
			soapPricing = (SoapObject) propertySet.getProperty(Property.pricingSettings);
		} catch (Exception ex0){
			orissa.GroundWidget.MeetingPad.General.SendError(ex0);
		}

	    pricingSettings = new PricingSettings();
		try {
			// Pricing reads stay silent on failure, unlike the push, taxi-card and location reads
			// below, which report each failed key.
			pricingSettings.suppressPricingOption = Integer.parseInt(soapPricing.getProperty("suppressPricingOption").toString());
		} catch (Exception ex0){
			//defaults non-rt; no value
		}
		
		try {
		pricingSettings.updateRidePricingSubmitOption = Integer.parseInt(soapPricing.getProperty("updateRidePricingSubmitOption").toString());
		} catch (Exception ex0){
			//defaults non-rt; no value
		}
		try {
		pricingSettings.updateRidePricingShowAllPricing = Boolean.parseBoolean(soapPricing.getProperty("updateRidePricingShowAllPricing").toString());
		} catch (Exception ex0){
			//defaults non-rt; no value
		}
		try {
		pricingSettings.reviewRidePricingShowAllPricing = Boolean.parseBoolean(soapPricing.getProperty("reviewRidePricingShowAllPricing").toString());
		} catch (Exception ex0){
			//defaults non-rt; no value
		}
		try {
		pricingSettings.serviceAckSignatureShowAllPricing = Boolean.parseBoolean(soapPricing.getProperty("serviceAckSignatureShowAllPricing").toString());
		} catch (Exception ex0){
			//defaults non-rt; no value
		}
		
		// PushNotificationsSettings
		SoapObject soapPushNotificationsSettings = new SoapObject();
		// Created before the presence check, so a response without pushNotificationsSettings still
		// yields a settings object with its class defaults and no error reports.
		pushNotificationsSettings = new PushNotificationsSettings();
		// Uses the literal key rather than Property.pushNotificationsSettings. Both hold the same
		// text, so renaming one without the other would split the check from the lookup.
		if(propertySet.hasProperty("pushNotificationsSettings")){
		try {
			soapPushNotificationsSettings = (SoapObject) propertySet.getProperty(Property.pushNotificationsSettings);
		} catch (Exception ex0){
			orissa.GroundWidget.MeetingPad.General.SendError(ex0);
		}
		
		try {
			// When the child is present, each missing or non-numeric key here is reported through
			// SendError.
			pushNotificationsSettings.pushNotificationsOptions = Integer.parseInt(soapPushNotificationsSettings.getProperty("pushNotificationsOptions").toString());
		} catch (Exception ex0){
			orissa.GroundWidget.MeetingPad.General.SendError(ex0);
		}
		try {
			pushNotificationsSettings.willPushNewMessages = Integer.parseInt(soapPushNotificationsSettings.getProperty("willPushNewMessages").toString());
		} catch (Exception ex0){
			//defaults non-rt; no value
			orissa.GroundWidget.MeetingPad.General.SendError(ex0);
		}
		}
		
		// TaxiCardSettings
		SoapObject soapTaxiCardSettings = new SoapObject();
		taxiCardSettings = new TaxiCardSettings();
		// The same presence check as for push notifications: when taxiCardSettings is absent none
		// of the four reads run, and when present each failed key is reported.
		if(propertySet.hasProperty("taxiCardSettings")){
		try {
			soapTaxiCardSettings = (SoapObject) propertySet.getProperty(Property.taxiCardSettings);
		} catch (Exception ex0){
			orissa.GroundWidget.MeetingPad.General.SendError(ex0);
		}
		try {
			taxiCardSettings.taxiCardFeatureOption = Integer.parseInt(soapTaxiCardSettings.getProperty("taxiCardFeatureOption").toString());
		} catch (Exception ex0){
			orissa.GroundWidget.MeetingPad.General.SendError(ex0);
		}
		try {
			// String values are taken as the plain toString of the value, with no "anyType{}"
			// stripping, unlike the flat string settings.
			taxiCardSettings.companyId = soapTaxiCardSettings.getProperty("companyId").toString();
		} catch (Exception ex0){
			//defaults non-rt; no value
			orissa.GroundWidget.MeetingPad.General.SendError(ex0);
		}
		try {
			taxiCardSettings.webServiceProductionUrl = soapTaxiCardSettings.getProperty("webServiceProductionUrl").toString();
		} catch (Exception ex0){
			//defaults non-rt; no value
			orissa.GroundWidget.MeetingPad.General.SendError(ex0);
		}
		try {
			taxiCardSettings.webServiceTestUrl = soapTaxiCardSettings.getProperty("webServiceTestUrl").toString();
		} catch (Exception ex0){
			//defaults non-rt; no value
			orissa.GroundWidget.MeetingPad.General.SendError(ex0);
		}
		}
		
		// locationEtaTrackingSettings
		SoapObject soapLocationEtaTrackingSettings = new SoapObject();
		// There is no presence check here, unlike the two blocks above. A response without
		// locationEtaTrackingSettings reports the failed lookup, then reports each failed field
		// read against the empty SoapObject, while the object keeps its defaults.
		locationEtaTrackingSettings = new LocationEtaTrackingSettings();
		try {
			soapLocationEtaTrackingSettings = (SoapObject) propertySet.getProperty(Property.locationEtaTrackingSettings);
		} catch (Exception ex0){
			orissa.GroundWidget.MeetingPad.General.SendError(ex0);
		}
		try {
			locationEtaTrackingSettings.locationEtaTrackingOption = Integer.parseInt(soapLocationEtaTrackingSettings.getProperty("locationEtaTrackingOption").toString());
		} catch (Exception ex0){
			orissa.GroundWidget.MeetingPad.General.SendError(ex0);
		}
		try {
			locationEtaTrackingSettings.trackingFrequencySeconds = Integer.parseInt(soapLocationEtaTrackingSettings.getProperty("trackingFrequencySeconds").toString());
		} catch (Exception ex0){
			//defaults non-rt; no value
			orissa.GroundWidget.MeetingPad.General.SendError(ex0);
		}

		
		try {
			// The whole deviceIdleSettings group sits in an outer try, so a missing child skips
			// all four fields with one report. Each field also has its own try, so one bad value
			// does not stop the rest.
			SoapObject soapTemp = (SoapObject) soapLocationEtaTrackingSettings.getProperty("deviceIdleSettings");
			// The fields are written through the reference held by locationEtaTrackingSettings, so
			// no assignment back is needed.
			DeviceIdleSettings deviceIdleSettings = locationEtaTrackingSettings.deviceIdleSettings;		
			try {
				deviceIdleSettings.deviceIdleReportingOption = Integer.parseInt(soapTemp.getProperty("deviceIdleReportingOption").toString());
			} catch (Exception ex0){
				//defaults non-rt; no value
				orissa.GroundWidget.MeetingPad.General.SendError(ex0);
			}
			try {
				deviceIdleSettings.durationMinimumMinutes = Integer.parseInt(soapTemp.getProperty("durationMinimumMinutes").toString());
			} catch (Exception ex0){
				//defaults non-rt; no value
				orissa.GroundWidget.MeetingPad.General.SendError(ex0);
			}
			try {
				deviceIdleSettings.speedMaximumMilesPerHour = Integer.parseInt(soapTemp.getProperty("speedMaximumMilesPerHour").toString());
			} catch (Exception ex0){
				//defaults non-rt; no value
				orissa.GroundWidget.MeetingPad.General.SendError(ex0);
			}
			try {
				deviceIdleSettings.trackedLocationRadiusFeet = Integer.parseInt(soapTemp.getProperty("trackedLocationRadiusFeet").toString());
			} catch (Exception ex0){
				//defaults non-rt; no value
				orissa.GroundWidget.MeetingPad.General.SendError(ex0);
			}
			
		} catch (Exception ex0){
			//defaults non-rt; no value
			orissa.GroundWidget.MeetingPad.General.SendError(ex0);
		}
		
		// non-object settings
		
		try {
			// Stored only here; unlike DeviceSleepOption it is not copied into any static field.
			GeneralTimeFormatOption = Integer.parseInt(propertySet.getProperty(Property.GeneralTimeFormatOption).toString());
		} catch (Exception ex0){
			// leave blank
		}

		try {
			DeviceSleepOption = Integer.parseInt(propertySet.getProperty(Property.DeviceSleepOption).toString());
			// Copied into the static General.DeviceSleepOption only when the parse succeeds. On
			// failure the static field keeps whatever value it already held.
			orissa.GroundWidget.MeetingPad.General.DeviceSleepOption =  DeviceSleepOption;
		} catch (Exception ex0){
			// leave blank
		}
		try {
			DistanceDisplayUnitOption = Integer.parseInt(propertySet.getProperty(Property.DistanceDisplayUnitOption).toString());
		} catch (Exception ex0){
			// leave blank
		}
		
			// replace missing strings with empty ones
			if(RideReceiptHeaderLine1 == null) {
				// Final pass that makes these display strings non-null, so a missing key or a
				// failed read ends up as "" for fields whose initializer is null.
				RideReceiptHeaderLine1 = "";
			}
			if(RideReceiptHeaderLine2 == null) {
				RideReceiptHeaderLine2 = "";
			}
			
			if(RideReceiptHeaderLine3 == null) {
				RideReceiptHeaderLine3 = "";
			}
			if(NameSignLogoLandscapeUrl == null) {
				NameSignLogoLandscapeUrl = "";
			}
			if(NameSignLogoPortraitUrl == null) {
				NameSignLogoPortraitUrl = "";
			}
			if(NameSignButtonTextColor == null) {
				NameSignButtonTextColor = "";
			}
			if(NameSignCompanyTextColor == null) {
				NameSignCompanyTextColor = "";
			}
			if(NameSignPassengerTextColor == null) {
				NameSignPassengerTextColor = "";
			}
			if(NameSignBackgroundColor == null) {
				NameSignBackgroundColor = "";
			}
			if(EnterNewRideButtonTitle == null) {
				EnterNewRideButtonTitle = "";
			}
			if(JobDetailDirectionsButtonTitle == null) {
				JobDetailDirectionsButtonTitle = "";
			}
			if(JobOfferAcceptButtonTitle == null) {
				JobOfferAcceptButtonTitle = "";
			}
			if(FutureJobsIndicatorColor == null) {
				FutureJobsIndicatorColor = "";
			}
			if(EtaInputSegments == null) {
				EtaInputSegments = "";
			}
	
	}
	
	
	/**
	 * Builds messagesTabSettings from its child object. A present key is stored as sent, and an
	 * absent key keeps the MessagesTabSettings default. If the child is missing, soapSubProperty
	 * is null, hasProperty throws, and the catch writes the preset local ("" or 0), overriding
	 * that default.
	 */
	private void ParseMessagesTabSettings(SoapObject propertySet) {
		messagesTabSettings = new MessagesTabSettings();

		// Left null when the lookup throws; the later reads rely on that null to take their catch
		// paths.
		SoapObject soapSubProperty = null;
		try {
			soapSubProperty = (SoapObject) propertySet.getProperty(Property.messagesTabSettings);
		} catch (Exception ex0){
			//defaults non-rt; no value
		}
		String str = "";
		try {
			if(soapSubProperty.hasProperty("messagesListRowColorMessageTypeNormal")){
				str = soapSubProperty.getProperty("messagesListRowColorMessageTypeNormal").toString();
				messagesTabSettings.messagesListRowColorMessageTypeNormal = str;
			}
		} catch (Exception ex0){
			//defaults non-rt; no value
			messagesTabSettings.messagesListRowColorMessageTypeNormal = str;
		}
		// Reset to "" before each key, so a failed read never carries over the previous key's
		// color text.
		str = "";
		try {
			if(soapSubProperty.hasProperty("messagesListRowColorMessageTypePersonal")){
				str = soapSubProperty.getProperty("messagesListRowColorMessageTypePersonal").toString();
				messagesTabSettings.messagesListRowColorMessageTypePersonal = str;
			}
		} catch (Exception ex0){
			//defaults non-rt; no value
			messagesTabSettings.messagesListRowColorMessageTypePersonal = str;
		}
		str = "";
		try {
			if(soapSubProperty.hasProperty("messagesListRowColorMessageTypeFleetManual")){
				
				str = soapSubProperty.getProperty("messagesListRowColorMessageTypeFleetManual").toString();
				messagesTabSettings.messagesListRowColorMessageTypeFleetManual = str;
				
			}
		} catch (Exception ex0){
			//defaults non-rt; no value
			messagesTabSettings.messagesListRowColorMessageTypeFleetManual = str;
		}
		str = "";
		try {
			if(soapSubProperty.hasProperty("messagesListRowColorMessageTypeFleetAuto")){
				str = soapSubProperty.getProperty("messagesListRowColorMessageTypeFleetAuto").toString();
				messagesTabSettings.messagesListRowColorMessageTypeFleetAuto = str;
			}
		} catch (Exception ex0){
			//defaults non-rt; no value
			messagesTabSettings.messagesListRowColorMessageTypeFleetAuto = str;
		}
		// If parseInt throws, optionVal was never reassigned, so the catch stores 0; for example
		// "abc" gives 0.
		int optionVal = 0;
		try {
			if(soapSubProperty.hasProperty("lastRefreshTimeDisplayOption")){
				optionVal = Integer.parseInt(soapSubProperty.getProperty("lastRefreshTimeDisplayOption").toString());
				messagesTabSettings.lastRefreshTimeDisplayOption = optionVal;
			}
		} catch (Exception ex0){
			//defaults non-rt; no value
			messagesTabSettings.lastRefreshTimeDisplayOption = optionVal;
		}
		
		 
	}
	/**
	 * Reads one integer option. Its outcomes are: child missing gives 0, key missing keeps the
	 * class default, and a parsed value is stored as sent.
	 */
	private void ParseWaypointRegionSettings(SoapObject propertySet) {
		waypointRegionSettings = new WaypointRegionSettings();

		SoapObject soapSubProperty = null;
		try {
			soapSubProperty = (SoapObject) propertySet.getProperty(Property.waypointRegionSettings);
		} catch (Exception ex0){
			//defaults non-rt; no value
		}
		int optionVal = 0;
		try {
			if(soapSubProperty.hasProperty("waypointRegionFeatureOption")){
				optionVal = Integer.parseInt(soapSubProperty.getProperty("waypointRegionFeatureOption").toString());
				waypointRegionSettings.waypointRegionFeatureOption = optionVal;
			}
		} catch (Exception ex0){
			//defaults non-rt; no value
			waypointRegionSettings.waypointRegionFeatureOption = optionVal;
		}
	}

	/**
	 * Fills jobOfferSettings with three integers using the same present, absent or missing-child
	 * rules as the other helpers.
	 */
	private void ParseJobOfferSettings(SoapObject propertySet) {
		// parse out the values from soapSubProperty for the JobOfferSettings view
		jobOfferSettings = new JobOfferSettings();

		SoapObject soapSubProperty = null;
		try {
			soapSubProperty = (SoapObject) propertySet.getProperty(Property.jobOfferSettings);
		} catch (Exception ex0){
			//defaults non-rt; no value
		}
		
		// jobTimesDisplayOption here comes from the jobOfferSettings child; JobDetailSettings has
		// a field with the same name read from its own child.
		int optionVal = 0;
		try {
			if(soapSubProperty.hasProperty("jobTimesDisplayOption")){
				optionVal = Integer.parseInt(soapSubProperty.getProperty("jobTimesDisplayOption").toString());
				jobOfferSettings.jobTimesDisplayOption = optionVal;
			}
		} catch (Exception ex0){
			//defaults non-rt; no value
			jobOfferSettings.jobTimesDisplayOption = optionVal;
		}
		// optionVal is reset before each key so the catch writes 0, not the previous key's value.
		optionVal = 0;
		try {
			if(soapSubProperty.hasProperty("etaPromptOption")){
				optionVal = Integer.parseInt(soapSubProperty.getProperty("etaPromptOption").toString());
				jobOfferSettings.etaPromptOption = optionVal;
			}
		} catch (Exception ex0){
			//defaults non-rt; no value
			jobOfferSettings.etaPromptOption = optionVal;
		}
		
	
		optionVal = 0;
		try {
			if(soapSubProperty.hasProperty("googleDrivingMetricsApiOption")){
				optionVal = Integer.parseInt(soapSubProperty.getProperty("googleDrivingMetricsApiOption").toString());
				jobOfferSettings.googleDrivingMetricsApiOption = optionVal;
			}
		} catch (Exception ex0){
			//defaults non-rt; no value
			jobOfferSettings.googleDrivingMetricsApiOption = optionVal;
		}
		
	}
	
	/**
	 * Fills the three directions API strings. When the child is missing, each is overwritten with
	 * "".
	 */
	private void ParseGoogleDirectionsApiSettingsValues(SoapObject propertySet) {
		googleDirectionsApiSettings = new GoogleDirectionsApiSettings();
		 SoapObject soapSubProperty = null;
		try {
			soapSubProperty = (SoapObject) propertySet.getProperty(Property.googleDirectionsApiSettings);
		} catch (Exception ex0){
			//defaults non-rt; no value
		}
		String str = "";
		try {
			// Stored as sent: no stripping of "anyType{}" and no trimming.
			if(soapSubProperty.hasProperty("apiKey")){
				str = soapSubProperty.getProperty("apiKey").toString();
				googleDirectionsApiSettings.apiKey = str;
			}
		} catch (Exception ex0){
			//defaults non-rt; no value
			googleDirectionsApiSettings.apiKey = str;
		}
		
		str = "";
		try {
			if(soapSubProperty.hasProperty("businessClientId")){
				str = soapSubProperty.getProperty("businessClientId").toString();
				googleDirectionsApiSettings.businessClientId = str;
			}
		} catch (Exception ex0){
			//defaults non-rt; no value
			googleDirectionsApiSettings.businessClientId = str;
		}
		str = "";
		try {
			if(soapSubProperty.hasProperty("businessSignature")){
				str = soapSubProperty.getProperty("businessSignature").toString();
				googleDirectionsApiSettings.businessSignature = str;
			}
		} catch (Exception ex0){
			//defaults non-rt; no value
			googleDirectionsApiSettings.businessSignature = str;
		}
		
	}

	/**
	 * Fills three integer display options for the jobs list under the same rules as the other
	 * helpers.
	 */
	private void ParseJobsListSettingsValues(SoapObject propertySet) {
		// parse out the values from soapSubProperty for the jobsListSettings view
		jobsListSettings = new JobsListSettings();

		SoapObject soapSubProperty = null;
		try {
			soapSubProperty = (SoapObject) propertySet.getProperty(Property.jobsListSettings);
		} catch (Exception ex0){
			//defaults non-rt; no value
		}
		
		int optionVal = 0;
		try {
			if(soapSubProperty.hasProperty("jobTimesOnJobSummariesDisplayOption")){
				optionVal = Integer.parseInt(soapSubProperty.getProperty("jobTimesOnJobSummariesDisplayOption").toString());
				jobsListSettings.jobTimesOnJobSummariesDisplayOption = optionVal;
			}
		} catch (Exception ex0){
			//defaults non-rt; no value
			jobsListSettings.jobTimesOnJobSummariesDisplayOption = optionVal;
		}
		optionVal = 0;
		try {
			if(soapSubProperty.hasProperty("accountCodeNameDisplayOption")){
				optionVal = Integer.parseInt(soapSubProperty.getProperty("accountCodeNameDisplayOption").toString());
				jobsListSettings.accountCodeNameDisplayOption = optionVal;
			}
		} catch (Exception ex0){
			//defaults non-rt; no value
			jobsListSettings.accountCodeNameDisplayOption = optionVal;
		}
		
		
		optionVal = 0;
		try {
			// Uses the same key name as the messages tab but reads it from the jobsListSettings
			// child, so the two settings are independent.
			if(soapSubProperty.hasProperty("lastRefreshTimeDisplayOption")){
				optionVal = Integer.parseInt(soapSubProperty.getProperty("lastRefreshTimeDisplayOption").toString());
				jobsListSettings.lastRefreshTimeDisplayOption = optionVal;
			}
		} catch (Exception ex0){
			//defaults non-rt; no value
			jobsListSettings.lastRefreshTimeDisplayOption = optionVal;
		}
		
	}

	/**
	 * Fills jobDetailSettings. Integer options fall back to 0; the status texts and button titles
	 * fall back to fixed English words when the child is missing or a read fails.
	 */
	private void ParseJobDetailSettingsValues(SoapObject propertySet) {
		// parse out the values from soapSubProperty for the JobDetailSettings view
		
		jobDetailSettings = new JobDetailSettings();

		SoapObject soapSubProperty = null;
		try {
			soapSubProperty = (SoapObject) propertySet.getProperty(Property.jobDetailSettings);
		} catch (Exception ex0){
			//defaults non-rt; no value
		}
	
		int optionVal = 0;
		try {
			if(soapSubProperty.hasProperty("jobTimesDisplayOption")){
				optionVal = Integer.parseInt(soapSubProperty.getProperty("jobTimesDisplayOption").toString());
				jobDetailSettings.jobTimesDisplayOption = optionVal;
			}
		} catch (Exception ex0){
			//defaults non-rt; no value
			jobDetailSettings.jobTimesDisplayOption = optionVal;
		}
		optionVal = 0;
		try {
			if(soapSubProperty.hasProperty("stopTimesDisplayOption")){
				optionVal = Integer.parseInt(soapSubProperty.getProperty("stopTimesDisplayOption").toString());
				jobDetailSettings.stopTimesDisplayOption = optionVal;
			}
		} catch (Exception ex0){
			//defaults non-rt; no value
			jobDetailSettings.stopTimesDisplayOption = optionVal;
		}
	
		optionVal = 0;
		try {
			if(soapSubProperty.hasProperty("locationsDisplayOption")){
				optionVal = Integer.parseInt(soapSubProperty.getProperty("locationsDisplayOption").toString());
				jobDetailSettings.locationsDisplayOption = optionVal;
			}
		} catch (Exception ex0){
			//defaults non-rt; no value
			jobDetailSettings.locationsDisplayOption = optionVal;
		}
	
		
		// the compliance section is always set, even when only partly parsed
		JobDetailComplianceSectionSettings complianceSection = new JobDetailComplianceSectionSettings();
		// All three compliance values are read in one try. If complianceSectionOption is missing
		// or non-numeric, the throw skips headingText and bodyText too. For example, option "2"
		// with no headingText keeps 2 and leaves the heading and body at their class defaults.
		try {
			if(soapSubProperty.hasProperty("complianceSectionSettings")){
				SoapObject complianceSectionSettings = null;
				// A failed cast is swallowed here and leaves null, so the next getProperty throws
				// into the outer catch, which still stores the empty section.
				try {
					complianceSectionSettings = (SoapObject) soapSubProperty.getProperty("complianceSectionSettings");
				} catch (Exception ex6) {
					
				}
				optionVal = 0;
				optionVal = Integer.parseInt(complianceSectionSettings.getProperty("complianceSectionOption").toString());
				complianceSection.complianceSectionOption = optionVal;
				
				String str = "";
				str = complianceSectionSettings.getProperty("headingText").toString();
				complianceSection.headingText = str;
				
				str = "";
				str = complianceSectionSettings.getProperty("bodyText").toString();
				complianceSection.bodyText = str;
			}
			// The section object is stored on both the normal and the catch path, so
			// complianceSectionSettings is set after this helper whatever the response contains.
			jobDetailSettings.complianceSectionSettings = complianceSection;
		} catch (Exception ex0){
			//defaults non-rt; no value
			jobDetailSettings.complianceSectionSettings = complianceSection;
		}

		optionVal = 0;
		try {
			if(soapSubProperty.hasProperty("locationsNavigateOption")){
				optionVal = Integer.parseInt(soapSubProperty.getProperty("locationsNavigateOption").toString());
				jobDetailSettings.locationsNavigateOption = optionVal;
			}
		} catch (Exception ex0){
			//defaults non-rt; no value
			jobDetailSettings.locationsNavigateOption = optionVal;
		}
	
		
		// "Scheduled" is written only by the catch, that is, when the child is missing or the read
		// fails. A present child without this key keeps the JobDetailSettings value.
		String str = "Scheduled";
		try {
			if(soapSubProperty.hasProperty("resStatusDriverScheduledText")){
				str = soapSubProperty.getProperty("resStatusDriverScheduledText").toString();
				jobDetailSettings.resStatusDriverScheduledText = str;
			}
		} catch (Exception ex0){
			//defaults non-rt; no value
			jobDetailSettings.resStatusDriverScheduledText = str;
		}
		
		
		str = "Confirmed";
		try {
			if(soapSubProperty.hasProperty("resStatusDriverConfirmedText")){
				str = soapSubProperty.getProperty("resStatusDriverConfirmedText").toString();
				jobDetailSettings.resStatusDriverConfirmedText = str;
			}
		} catch (Exception ex0){
			//defaults non-rt; no value
			jobDetailSettings.resStatusDriverConfirmedText = str;
		}
	
		
		str = "Declined";
		try {
			if(soapSubProperty.hasProperty("resStatusDriverDeclinedText")){
				str = soapSubProperty.getProperty("resStatusDriverDeclinedText").toString();
				jobDetailSettings.resStatusDriverDeclinedText = str;
			}
		} catch (Exception ex0){
			//defaults non-rt; no value
			jobDetailSettings.resStatusDriverDeclinedText = str;
		}
	
		
		// Button titles follow the same rule as the status texts: the fixed word is used only on
		// the failure path.
		str = "Confirm";
		try {
			if(soapSubProperty.hasProperty("actionButtonConfirmTitle")){
				str = soapSubProperty.getProperty("actionButtonConfirmTitle").toString();
				jobDetailSettings.actionButtonConfirmTitle = str;
			}
		} catch (Exception ex0){
			//defaults non-rt; no value
			jobDetailSettings.actionButtonConfirmTitle = str;
		}
	
		
		str = "Decline";
		try {
			if(soapSubProperty.hasProperty("actionButtonDeclineTitle")){
				str = soapSubProperty.getProperty("actionButtonDeclineTitle").toString();
				jobDetailSettings.actionButtonDeclineTitle = str;
			}
		} catch (Exception ex0){
			//defaults non-rt; no value
			jobDetailSettings.actionButtonDeclineTitle = str;
		}
	
		
		// Both ride-over options are integers that fall back to 0 on failure.
		optionVal = 0;
		try {
			if(soapSubProperty.hasProperty("rideOverDropoffLocationOption")){
				optionVal = Integer.parseInt(soapSubProperty.getProperty("rideOverDropoffLocationOption").toString());
				jobDetailSettings.rideOverDropoffLocationOption = optionVal;
			}
		} catch (Exception ex0){
			//defaults non-rt; no value
			jobDetailSettings.rideOverDropoffLocationOption = optionVal;
		}
		
		optionVal = 0;
		try {
			if(soapSubProperty.hasProperty("rideOverDeviceLocationOption")){
				optionVal = Integer.parseInt(soapSubProperty.getProperty("rideOverDeviceLocationOption").toString());
				jobDetailSettings.rideOverDeviceLocationOption = optionVal;
			}
		} catch (Exception ex0){
			//defaults non-rt; no value
			jobDetailSettings.rideOverDeviceLocationOption = optionVal;
		} 
		
	}
	/**
	 * Fills enableJobStatusWithGPSSettings in groups labelled OL, NDO and OVER in the code. Each
	 * value is read as an integer or boolean under the usual fallback rules, and the POB monitor
	 * sub-object is loaded last.
	 */
	private void ParseEnableJobStatusWithGPSSettingsValues(SoapObject propertySet) {
		// parse out the values from soapSubProperty for the EnableJobStatusWithGPSSettings view
		enableJobStatusWithGPSSettings = new EnableJobStatusWithGPSSettings();

		SoapObject soapSubProperty = null;
		
		
		try {
			soapSubProperty = (SoapObject) propertySet.getProperty(Property.enableJobStatusWithGPSSettings);
		} catch (Exception ex0){
			//defaults non-rt; no value
		}
		// booleanValue and intValue are reset before each key so a catch never stores the previous
		// key's result.
		boolean booleanValue = false;
		try {
			if(soapSubProperty.hasProperty("enableJobStatusWithGPSForOL")){
				booleanValue  = Boolean.parseBoolean(soapSubProperty.getProperty("enableJobStatusWithGPSForOL").toString());
				enableJobStatusWithGPSSettings.enableJobStatusWithGPSForOL = booleanValue;
			}
		} catch (Exception ex0){
			//defaults non-rt; no value
			enableJobStatusWithGPSSettings.enableJobStatusWithGPSForOL = booleanValue;
		}
		
		int intValue = 0;
		try {
			// Meter and minute thresholds are stored as sent. Nothing checks that they are
			// positive or that the NDO and OVER values agree with the general ones.
			if(soapSubProperty.hasProperty("minimumAirportMeters")){
				intValue = Integer.parseInt(soapSubProperty.getProperty("minimumAirportMeters").toString());
				enableJobStatusWithGPSSettings.minimumAirportMeters = intValue;
			}
		} catch (Exception ex0){
			//defaults non-rt; no value
			enableJobStatusWithGPSSettings.minimumAirportMeters = intValue;
		}
		
		intValue = 0;
		try {
			if(soapSubProperty.hasProperty("minimumAddressMeters")){
				intValue = Integer.parseInt(soapSubProperty.getProperty("minimumAddressMeters").toString());
				enableJobStatusWithGPSSettings.minimumAddressMeters = intValue;
			}
		} catch (Exception ex0){
			//defaults non-rt; no value
			enableJobStatusWithGPSSettings.minimumAddressMeters = intValue;
		}
		
		intValue = 0;
		try {
			if(soapSubProperty.hasProperty("distanceDisplayFormat")){
				intValue = Integer.parseInt(soapSubProperty.getProperty("distanceDisplayFormat").toString());
				enableJobStatusWithGPSSettings.distanceDisplayFormat = intValue;
			}
		} catch (Exception ex0){
			//defaults non-rt; no value
			enableJobStatusWithGPSSettings.distanceDisplayFormat = intValue;
		}
	
		
		intValue = 0;
		try {
			if(soapSubProperty.hasProperty("distanceCalculationOption")){
				intValue = Integer.parseInt(soapSubProperty.getProperty("distanceCalculationOption").toString());
				enableJobStatusWithGPSSettings.distanceCalculationOption = intValue;
			}
		} catch (Exception ex0){
			//defaults non-rt; no value
			enableJobStatusWithGPSSettings.distanceCalculationOption = intValue;
		}
	
		
		// NDO
		intValue = 0;
		try {
			if(soapSubProperty.hasProperty("enableJobStatusWithGPSOptionForNDO")){
				intValue = Integer.parseInt(soapSubProperty.getProperty("enableJobStatusWithGPSOptionForNDO").toString());
				enableJobStatusWithGPSSettings.enableJobStatusWithGPSOptionForNDO = intValue;
			}
		} catch (Exception ex0){
			//defaults non-rt; no value
			enableJobStatusWithGPSSettings.enableJobStatusWithGPSOptionForNDO = intValue;
		}
		
		intValue = 0;
		
		try {
			if(soapSubProperty.hasProperty("minimumAirportMetersForNDO")){
				intValue = Integer.parseInt(soapSubProperty.getProperty("minimumAirportMetersForNDO").toString());
				enableJobStatusWithGPSSettings.minimumAirportMetersForNDO = intValue;
			}
		} catch (Exception ex0){
			//defaults non-rt; no value
			enableJobStatusWithGPSSettings.minimumAirportMetersForNDO = intValue;
		}
		
		intValue = 0;
		try {
			if(soapSubProperty.hasProperty("minimumAddressMetersForNDO")){
				intValue = Integer.parseInt(soapSubProperty.getProperty("minimumAddressMetersForNDO").toString());
				enableJobStatusWithGPSSettings.minimumAddressMetersForNDO = intValue;
			}
		} catch (Exception ex0){
			//defaults non-rt; no value
			enableJobStatusWithGPSSettings.minimumAddressMetersForNDO = intValue;
		}
		
		intValue = 0;
		try {
			if(soapSubProperty.hasProperty("minimumAirportMinutesForNDO")){
				intValue = Integer.parseInt(soapSubProperty.getProperty("minimumAirportMinutesForNDO").toString());
				enableJobStatusWithGPSSettings.minimumAirportMinutesForNDO = intValue;
			}
		} catch (Exception ex0){
			//defaults non-rt; no value
			enableJobStatusWithGPSSettings.minimumAirportMinutesForNDO = intValue;
		}
		
		intValue = 0;
		try {
			if(soapSubProperty.hasProperty("minimumAddressMinutesForNDO")){
				intValue = Integer.parseInt(soapSubProperty.getProperty("minimumAddressMinutesForNDO").toString());
				enableJobStatusWithGPSSettings.minimumAddressMinutesForNDO = intValue;
			}
		} catch (Exception ex0){
			//defaults non-rt; no value
			enableJobStatusWithGPSSettings.minimumAddressMinutesForNDO = intValue;
		}
	// OVER
		intValue = 0;
		try {
			if(soapSubProperty.hasProperty("enableJobStatusWithGPSOptionForOVER")){
				intValue =  Integer.parseInt(soapSubProperty.getProperty("enableJobStatusWithGPSOptionForOVER").toString());
				enableJobStatusWithGPSSettings.enableJobStatusWithGPSOptionForOVER = intValue;
			}
		} catch (Exception ex0){
			//defaults non-rt; no value
			enableJobStatusWithGPSSettings.enableJobStatusWithGPSOptionForOVER = intValue;
		}
		
		intValue = 0;
		try {
			if(soapSubProperty.hasProperty("minimumAirportMetersForOVER")){
				intValue = Integer.parseInt(soapSubProperty.getProperty("minimumAirportMetersForOVER").toString());
				enableJobStatusWithGPSSettings.minimumAirportMetersForOVER = intValue;
			}
		} catch (Exception ex0){
			//defaults non-rt; no value
			enableJobStatusWithGPSSettings.minimumAirportMetersForOVER = intValue;
		}
		
		intValue = 0;
		try {
			if(soapSubProperty.hasProperty("minimumAddressMetersForOVER")){
				intValue = Integer.parseInt(soapSubProperty.getProperty("minimumAddressMetersForOVER").toString());
				enableJobStatusWithGPSSettings.minimumAddressMetersForOVER = intValue;
			}
		} catch (Exception ex0){
			//defaults non-rt; no value
			enableJobStatusWithGPSSettings.minimumAddressMetersForOVER = intValue;
		}
		
		intValue = 0;
		try {
			if(soapSubProperty.hasProperty("minimumAirportMinutesForOVER")){
				intValue = Integer.parseInt(soapSubProperty.getProperty("minimumAirportMinutesForOVER").toString());
				enableJobStatusWithGPSSettings.minimumAirportMinutesForOVER = intValue;
			}
		} catch (Exception ex0){
			//defaults non-rt; no value
			enableJobStatusWithGPSSettings.minimumAirportMinutesForOVER = intValue;
		}
		
		intValue = 0;
		try {
			if(soapSubProperty.hasProperty("minimumAddressMinutesForOVER")){
				intValue = Integer.parseInt(soapSubProperty.getProperty("minimumAddressMinutesForOVER").toString());
				enableJobStatusWithGPSSettings.minimumAddressMinutesForOVER = intValue;
			}
		} catch (Exception ex0){
			//defaults non-rt; no value
			enableJobStatusWithGPSSettings.minimumAddressMinutesForOVER = intValue;
		}
		
		// The two auto-send flags reuse booleanValue after resetting it to false, so a failed read
		// stores false.
		booleanValue = false;
		try {
			if(soapSubProperty.hasProperty("autoSendJobStatusOL")){
				booleanValue  = Boolean.parseBoolean(soapSubProperty.getProperty("autoSendJobStatusOL").toString());
				enableJobStatusWithGPSSettings.autoSendJobStatusOL = booleanValue;
			}
		} catch (Exception ex0){
			//defaults non-rt; no value
			enableJobStatusWithGPSSettings.autoSendJobStatusOL = booleanValue;
		}
		
		booleanValue = false;
		try {
			if(soapSubProperty.hasProperty("autoSendJobStatusNDO")){
				booleanValue  = Boolean.parseBoolean(soapSubProperty.getProperty("autoSendJobStatusNDO").toString());
				enableJobStatusWithGPSSettings.autoSendJobStatusNDO = booleanValue;
			}
		} catch (Exception ex0){
			//defaults non-rt; no value
			enableJobStatusWithGPSSettings.autoSendJobStatusNDO = booleanValue;
		}
		
			// Called even when the child is missing; loadPOBMonitoringSettings then gets null and
			// returns a default object.
			enableJobStatusWithGPSSettings.pobMonitorSettings = loadPOBMonitoringSettings(soapSubProperty);	
			
	}

	/**
	 * Returns a new POBMonitorSettings in every case. Unlike the other helpers, these catches
	 * leave fields untouched, so missing or bad values keep the POBMonitorSettings constructor
	 * values instead of being overwritten with 0 or "".
	 */
	private POBMonitorSettings loadPOBMonitoringSettings(SoapObject soapSubProperty) {
		POBMonitorSettings pobMonitorSettings = new POBMonitorSettings(); 

		SoapObject soapPOBMonitorSettings = null;
		
		// Becomes false when the child lookup throws, including when soapSubProperty is null,
		// which skips every read below.
		Boolean property_exists = true;
		try {
			soapPOBMonitorSettings = (SoapObject) soapSubProperty.getProperty("pobMonitorSettings");
		} catch (Exception ex){
			property_exists = false;
		}
		
		// If the child exists but is null, each hasProperty call throws and its catch swallows it,
		// so all fields keep their defaults.
		if(property_exists){		
				int optionVal = 0;
				try {
					if(soapPOBMonitorSettings.hasProperty("mainOption")){
						optionVal = Integer.parseInt(soapPOBMonitorSettings.getProperty("mainOption").toString());
						pobMonitorSettings.mainOption = optionVal;
					}
				} catch (Exception ex0){
					//defaults non-rt; no value
				}
			
				optionVal = 0;
				try {
					if(soapPOBMonitorSettings.hasProperty("geofenceAirportRadiusMeters")){
						// Radius and minute values are stored as sent; "150" becomes 150 and
						// "150.0" fails parseInt and leaves the default.
						optionVal = Integer.parseInt(soapPOBMonitorSettings.getProperty("geofenceAirportRadiusMeters").toString());
						pobMonitorSettings.geofenceAirportRadiusMeters = optionVal;
					}
				} catch (Exception ex0){
					//defaults non-rt; no value
				}
				
				optionVal = 0;
				try {
					if(soapPOBMonitorSettings.hasProperty("geofenceAddressRadiusMeters")){
						optionVal = Integer.parseInt(soapPOBMonitorSettings.getProperty("geofenceAddressRadiusMeters").toString());
						pobMonitorSettings.geofenceAddressRadiusMeters = optionVal;
					}
				} catch (Exception ex0){
					//defaults non-rt; no value
				}
				
				optionVal = 0;
				try {
					if(soapPOBMonitorSettings.hasProperty("geofenceAirportExitMinutesRequired")){
						optionVal = Integer.parseInt(soapPOBMonitorSettings.getProperty("geofenceAirportExitMinutesRequired").toString());
						pobMonitorSettings.geofenceAirportExitMinutesRequired = optionVal;
					}
				} catch (Exception ex0){
					//defaults non-rt; no value
				}
				
				optionVal = 0;
				try {
					if(soapPOBMonitorSettings.hasProperty("geofenceAddressExitMinutesRequired")){
						optionVal = Integer.parseInt(soapPOBMonitorSettings.getProperty("geofenceAddressExitMinutesRequired").toString());
						pobMonitorSettings.geofenceAddressExitMinutesRequired = optionVal;
					}
				} catch (Exception ex0){
					//defaults non-rt; no value
				}
				
				optionVal = 0;
				try {
					if(soapPOBMonitorSettings.hasProperty("alertPopupTimeoutSeconds")){
						optionVal = Integer.parseInt(soapPOBMonitorSettings.getProperty("alertPopupTimeoutSeconds").toString());
						pobMonitorSettings.alertPopupTimeoutSeconds = optionVal;
					}
				} catch (Exception ex0){
					//defaults non-rt; no value
				}
				
				//alertPopupMessage
				String alertPopupMessage = "";
				// Popup text and button titles are stored only when present and are taken as the
				// plain toString of the value, without "anyType{}" stripping.
				try {
					if(soapPOBMonitorSettings.hasProperty("alertPopupMessage")){
						alertPopupMessage = soapPOBMonitorSettings.getProperty("alertPopupMessage").toString();
						pobMonitorSettings.alertPopupMessage = alertPopupMessage;
					}
				} catch (Exception ex0){
					//defaults non-rt; no value
				}
				
				String alertPopupCirclingButtonTitle = "";
				try {
					if(soapPOBMonitorSettings.hasProperty("alertPopupCirclingButtonTitle")){
						alertPopupCirclingButtonTitle = soapPOBMonitorSettings.getProperty("alertPopupCirclingButtonTitle").toString();
						pobMonitorSettings.alertPopupCirclingButtonTitle = alertPopupCirclingButtonTitle;
					}
				} catch (Exception ex0){
					//defaults non-rt; no value
				}	
				
				String alertPopupPOBButtonTitle = "";
				try {
					if(soapPOBMonitorSettings.hasProperty("alertPopupPOBButtonTitle")){
						alertPopupPOBButtonTitle = soapPOBMonitorSettings.getProperty("alertPopupPOBButtonTitle").toString();
						pobMonitorSettings.alertPopupPOBButtonTitle = alertPopupPOBButtonTitle;
					}
				} catch (Exception ex0){
					//defaults non-rt; no value
				}	
			
		}
		
		// missing values keep their defaults
		return pobMonitorSettings;
		
	}
}
