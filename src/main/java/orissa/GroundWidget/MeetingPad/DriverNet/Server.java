/*
 * Gathers the fixed strings a SOAP client needs for this service: a namespace URI, an endpoint URL
 * that starts out null, the text form of an empty anyType value, and one constant per remote
 * operation name in the nested Methods class. None of it runs logic; other code reads these
 * members. URL is the only mutable member and is shared across the whole process, so it must be
 * set before any code reads it. Each operation constant's value is exactly its own identifier, so
 * callers name an operation with a compile-checked symbol instead of a typed string.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

public class Server
{
	/**
	 * Compile-time constant, so classes compiled against it inline the value, and changing it
	 * means recompiling every class that reads it.
	 */
	public static final String NAMESPACE = "http://www.dispatch-service.example/MeetingPlanner";
	
	/**
	 * Neither final nor initialized, so it is null until some code assigns it. Being static, it
	 * holds one value for every reader in the process, and a reassignment affects all later reads.
	 */
	public static String URL;
	
	/**
	 * Matches the text ksoap2 produces when an empty anyType element is converted to a string, so
	 * a response value can be compared against it to tell an empty element from real content.
	 */
	public static final String AnyType = "anyType{}";
	
	/**
	 * Declared abstract so it cannot be instantiated; it serves only to group constants. Java
	 * allows a non-static inner class to hold these static final String fields because they are
	 * compile-time constants, and they are read as Server.Methods.BookIn without any Server
	 * instance.
	 */
	public abstract class Methods
	{
		/**
		 * BookIn, BookIn2 and BookIn3 are three separate operation names, not aliases, so picking
		 * one over another names a different remote operation. The same holds for the other
		 * numbered names, such as LoginDriver2 and AcceptJobOffer2.
		 */
		public static final String BookIn = "BookIn";
		public static final String BookIn2 = "BookIn2";		
		public static final String BookIn3 = "BookIn3"; 
		public static final String BookOut = "BookOut";
		/**
		 * Channel-prefixed names sit beside unprefixed ones, as with BookIn and ChannelBookIn, and
		 * each is its own distinct string.
		 */
		public static final String ChannelBookIn = "ChannelBookIn";
		public static final String ChannelBookOut = "ChannelBookOut";
		public static final String GetDriversOnBookedInList = "GetDriversOnBookedInList";
		public static final String ChannelGetDriversOnBookedInList = "ChannelGetDriversOnBookedInList";
		public static final String GetJobStatsForBookedInList = "GetJobStatsForBookedInList";
		public static final String ChannelGetJobStatsForBookedInList = "ChannelGetJobStatsForBookedInList";
		public static final String GetJobVehicleMetrics = "GetJobVehicleMetrics";
		public static final String GetZoneBroadcast = "GetZoneBroadcast";
		public static final String ChannelGetQueuePosition = "ChannelGetQueuePosition";
		public static final String GetBookInStatusCodes = "GetBookInStatusCodes";
		public static final String GetDriverPhoto = "GetDriverPhoto";
		public static final String GetEtaToNextLocation = "GetEtaToNextLocation";
		public static final String GetDriverMessageSingle = "GetDriverMessageSingle";
		public static final String LoginDriver = "LoginDriver";
		public static final String LoginDriver2 = "LoginDriver2";
		public static final String LoginMeetingPlanner = "LoginMeetingPlanner";
		public static final String GetJobDetails = "GetJobDetails";
		public static final String AcceptJobOffer = "AcceptJobOffer";
		public static final String AcceptJobOfferAndGetRidePricingDetail = "AcceptJobOfferAndGetRidePricingDetail";
		public static final String AcceptJobOffer2 = "AcceptJobOffer2";
		public static final String RejectJobOffer = "RejectJobOffer";
		public static final String GetCurrentJobs = "GetCurrentJobs";
		public static final String GetFutureJobs = "GetFutureJobs";
		public static final String GetCompletedJobs = "GetCompletedJobs";
		public static final String GetArchivedJobs = "GetArchivedJobs";
		public static final String SetRideComplete = "SetRideComplete";
		public static final String CancelRide = "CancelRide";
		public static final String GetJobOfferDetail = "GetJobOfferDetail";
		public static final String GetPacketDetail = "GetPacketDetail";
		public static final String GetPacketOfferDetail = "GetPacketOfferDetail";
		public static final String RejectPacketOffer = "RejectPacketOffer";
		public static final String AcceptPacketOffer = "AcceptPacketOffer";
		public static final String GetJobDocumentDetail = "GetJobDocumentDetail";
		public static final String GetJobStats = "GetJobStats";
		public static final String GetJobDriverVehicleDetails = "GetJobDriverVehicleDetails";
		public static final String GetDriverMessageStats = "GetDriverMessageStats";
		public static final String SubmitCreditCardSwipe = "SubmitCreditCardSwipe";
		public static final String SubmitDriverFeedback = "SubmitDriverFeedback";
		public static final String SubmitCreditCardSwipe2 = "SubmitCreditCardSwipe2";
		public static final String SubmitSignature = "SubmitSignature";
		public static final String RequestDriverPinReset = "RequestDriverPinReset";
		public static final String SignoffDriver = "SignoffDriver";
		public static final String SubmitGPSUpdate = "SubmitGPSUpdate";
		public static final String SubmitGPSUpdate2 = "SubmitGPSUpdate2";
		public static final String SubmitMeetingPlannerMessage = "SubmitMeetingPlannerMessage";
		public static final String GetEnterNewRideAccountDefaults = "GetEnterNewRideAccountDefaults";
		public static final String GetEnterNewRideAccountsList = "GetEnterNewRideAccountsList";
		public static final String GetEnterNewRideAccountPaymentMethodSettings = "GetEnterNewRideAccountPaymentMethodSettings";
		public static final String GetEnterNewRideAirportsList = "GetEnterNewRideAirportsList";
		public static final String GetEnterNewRideLandmarksList = "GetEnterNewRideLandmarksList";
		public static final String EnterNewRide = "EnterNewRide";
		public static final String GetEtaTrackingLocation = "GetEtaTrackingLocation";
		public static final String GetAirlinesList = "GetAirlinesList";
		public static final String GetAirportsList = "GetAirportsList";
		public static final String UpdatePacketStatus = "UpdatePacketStatus";
		public static final String GetDispatchStatusConfigsList = "GetDispatchStatusConfigsList";
		public static final String GetNameSignCompaniesList = "GetNameSignCompaniesList";
		public static final String GetDriverWorkingScheduleList = "GetDriverWorkingScheduleList";
		public static final String GetFlightInfoWebServiceInfo = "GetFlightInfoWebServiceInfo";
		public static final String GetRegionsMap = "GetRegionsMap";
		public static final String DriverClockIn = "DriverClockIn";
		public static final String DriverClockOut = "DriverClockOut";
		public static final String ChannelGetZoneBroadcast = "ChannelGetZoneBroadcast";
		public static final String GetDisagreeWithChargesReasonsList = "GetDisagreeWithChargesReasonsList";
		public static final String UpdateJobLocation = "UpdateJobLocation";
		public static final String UpdateJobEtaForJobOfferAccept = "UpdateJobEtaForJobOfferAccept";
		/**
		 * Spelling is kept letter for letter: this value writes ETA in capitals, while
		 * GetEtaToNextLocation and UpdateJobEtaForJobOfferAccept write Eta, so never normalize
		 * case when editing these.
		 */
		public static final String UpdateJobETA = "UpdateJobETA";
		public static final String UpdateJobSpecialInstructions = "UpdateJobSpecialInstructions";
		public static final String UpdateJobPickupDateTime = "UpdateJobPickupDateTime";
		public static final String GetRidePricingDetail = "GetRidePricingDetail";
		public static final String ScheduledRideConfirmed = "ScheduledRideConfirmed";
		public static final String ScheduledRideDeclined = "ScheduledRideDeclined";
		public static final String RideReceiptPrinted = "RideReceiptPrinted";
		public static final String GetFutureRidePricingDetail = "GetFutureRidePricingDetail";
		public static final String UpdateRidePricing = "UpdateRidePricing";
		public static final String UpdateJobStatus = "UpdateJobStatus";
		public static final String UpdateJobStatus2 = "UpdateJobStatus2";
		public static final String SetDriverReadyToWork = "SetDriverReadyToWork";
		public static final String ConfirmDriverWorkingSchedule = "ConfirmDriverWorkingSchedule";
		public static final String GetDriverClockStatus = "GetDriverClockStatus";
	}
}
