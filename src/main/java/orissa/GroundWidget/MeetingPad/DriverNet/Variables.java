/*
 * Collects the integer codes exchanged with the DriverNet service and turns some of them into
 * display text. The nested abstract classes act only as namespaces of constants, and several offer
 * a static lookup that returns "" for an unlisted code. ResStatus.getType and
 * DispatchStatus.getStatusDesc read localized strings, provider settings and DispatchCodes through
 * the shared General.session, so that session must be set up before they are called. getStatusDesc
 * combines a reservation status with a dispatch status into one label.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import static orissa.GroundWidget.MeetingPad.General.DispatchCodes;
import static orissa.GroundWidget.MeetingPad.General.SendError;
import static orissa.GroundWidget.MeetingPad.General.session;

import orissa.GroundWidget.MeetingPad.R;

public abstract class Variables
{
    /**
     * Codes carried on a job record; each group is independent, and the same number can mean
     * different things in different groups.
     */
    public static abstract class Job
    {
        public static abstract class PaymentMethod
        {
            /**
             * Payment codes run contiguously from 0 to 8.
             */
            public static final int Voucher = 0;
            public static final int CreditCard = 1;
            public static final int Cash = 2;
            public static final int Bill = 3;
            public static final int Check = 4;
            public static final int FrequentRider = 5;
            public static final int Complimentary = 6;
            public static final int CorporateID = 7;
            public static final int Other = 8;

            /**
             * Returns the constant's own name as text, e.g. getType(7) gives "CorporateID"; codes
             * outside 0 to 8 give "".
             */
            public static String getType(int type)
            {
                String result = "";
                switch (type)
                {
                case Voucher:
                    result = "Voucher";
                    break;
                case CreditCard:
                    result = "CreditCard";
                    break;
                case Cash:
                    result = "Cash";
                    break;
                case Bill:
                    result = "Bill";
                    break;
                case Check:
                    result = "Check";
                    break;
                case FrequentRider:
                    result = "FrequentRider";
                    break;
                case Complimentary:
                    result = "Complimentary";
                    break;
                case CorporateID:
                    result = "CorporateID";
                    break;
                case Other:
                    result = "Other";
                    break;
                }

                return result;
            }
        }

        public static abstract class ResStatus
        {
            /**
             * Codes are spaced by range. getStatusDesc treats 10, 14, 15, 40 and 50 as not
             * dispatched, 12, 13 and 16 as advance dispatched, and 20 and 30 as live dispatch. It
             * treats 110 to 130 as assigned, 200 to 220 as finished, and 300 to 320 as texts taken
             * from the job detail settings.
             */
            public static final int Unassigned = 10;

            public static final int CanceledAwaitingDispatchAck = 11;
            public static final int AdvanceDispatched = 12;
            public static final int AdvanceDispatchedWaitingAck = 13;
            public static final int WillCall = 14;
            public static final int CreditHold = 15;
            public static final int AdvanceDispatchedList = 16;

            public static final int Dispatched = 20;
            public static final int RideInProgress = 30;

            public static final int FarmInReview = 40;
            public static final int FarmInDeclined = 50;

            public static final int VehicleAssigned = 110;
            public static final int DriverAssigned = 120;
            public static final int DriverVehicleAssigned = 130;

            public static final int Canceled = 200;
            public static final int NoShow = 210;
            public static final int Completed = 220;

            public static final int Scheduled = 300;
            public static final int Confirmed = 310;
            public static final int Declined = 320;

            /**
             * Five codes come from localized resources, and the rest are fixed English text; an
             * unlisted code gives "". getStatusDesc sends both 11 and 200 through getType(200), so
             * both end up as the localized Canceled string, while getType(11) alone gives the
             * English "Canceled, Awaiting Dispatch Ack".
             */
            public static String getType(int type) {
                String result = "";
                switch (type)
                {
                    case Unassigned:
                        result = "Unassigned";
                        break;
                    case CanceledAwaitingDispatchAck:
                        result = "Canceled, Awaiting Dispatch Ack";
                        break;
                    case AdvanceDispatched:
                        // Requires session to be non-null with its resources available; the fixed
                        // English labels do not touch session.
                        result = session.getResources().getString(R.string.Global_ResStatus_AdvanceDispatched);
                        break;
                    case AdvanceDispatchedWaitingAck:
                        result = "Adv, Awaiting Dispatch Ack";
                        break;
                    case WillCall:
                        result = "Will Call";
                        break;
                    case CreditHold:
                        result = "Credit Hold";
                        break;
                    case AdvanceDispatchedList:
                        result = "Adv Dispatch List";
                        break;
                    case Dispatched:
                        result = "Dispatched";
                        break;
                    case RideInProgress:
                        result = "Ride In Progress";
                        break;
                    case FarmInReview:
                        result = "Farm In Review";
                        break;
                    case FarmInDeclined:
                        result = "Farm In Declined";
                        break;
                    case VehicleAssigned:
                        result = "Vehicle Assigned";
                        break;
                    case DriverAssigned:
                        result = "Driver Assigned";
                        break;
                    case DriverVehicleAssigned:
                        result = "Driver+Vehicle Assigned";
                        break;
                    case Canceled:
                        result = session.getResources().getString(R.string.Global_ResStatus_Canceled);
                        break;
                    case NoShow:
                    	result = session.getResources().getString(R.string.Global_ResStatus_NoShow);
                    	break;
                    case Completed:
                    	result = session.getResources().getString(R.string.Global_ResStatus_Completed);
                    	break;
                    case Scheduled:
	                    result = session.getResources().getString(R.string.Global_ResStatus_Scheduled);
	                    break;
                    case Confirmed:
                        result = "Confirmed";
                        break;
                    case Declined:
                        result = "Declined";
                        break;
                    default:
                    	result = "";
                    	break;
                }

                return result;
            }
        }

        /**
         * Card brand codes 0 to 5. getType returns the constant's name, and any other number gives
         * "" rather than "Unknown".
         */
        public static abstract class CreditCardType
        {
            public static final int Unknown = 0;
            public static final int Amex = 1;
            public static final int DinersClub = 2;
            public static final int Discover = 3;
            public static final int MasterCard = 4;
            public static final int VISA = 5;
            
            public static String getType(int type)
            {
            	String result = "";
            	switch (type)
            	{
            	case Unknown:
            		result = "Unknown";
            		break;
            	case Amex:
            		result = "Amex";
            		break;
            	case DinersClub:
            		result = "DinersClub";
            		break;
            	case Discover:
            		result = "Discover";
            		break;
            	case MasterCard:
            		result = "MasterCard";
            		break;
            	case VISA:
            		result = "VISA";
            		break;
            	}
            	
            	return result;
            }
        }

        public static abstract class DispatchStatus
        {
            /**
             * Dispatch codes run from 100 to 200 but are not declared in numeric order; 112 and
             * 125 sit at the end. Completed here is 180 while ResStatus.Completed is 220, and
             * Circling shares 200 with ResStatus.Canceled, so always qualify the class name.
             */
            public static final int DispatchedAwaitingDriverAck = 100;

            public static final int DriverRejected = 108;
            public final static int Timeout = 109;
            public static final int DriverAcknowledged = 110;
            public static final int OnLocation = 120;
            public static final int PassengerOnBoard = 130;
            public static final int StopBegin = 140;
            public static final int StopEnd = 150;
            public static final int EnRoute = 160;
            public static final int NearDropoff = 170;
            public static final int Completed = 180;
            public static final int Receipted = 190;
            public static final int Circling = 200;
            public static final int DriverAcknowledgedAwaitingDriverETA = 112;
            public static final int Callout = 125;

            /**
             * Maps a dispatch code to its label, and several labels differ from the constant
             * names: 110 gives "Accepted", 130 gives "Pax On Board" and 112 gives "Waiting For
             * Ack". Codes with no case return "".
             */
            public static String getStatus(int status)
            {
                String result = "";

                switch (status)
                {
                    case DispatchedAwaitingDriverAck:
                        result = "Dispatched Awaiting Driver Ack";
                        break;
                    case DriverAcknowledged:
                        result = "Accepted";
                        break;
                    case OnLocation:
                        result = "On Location";
                        break;
                    case PassengerOnBoard:
                        result = "Pax On Board";
                        break;
                    case EnRoute:
                        result = "En Route";
                        break;
                    case StopBegin:
                    	result = "Stop Begin";
                    	break;
                    case StopEnd:
                    	result = "Stop End";
                    	break;
                    case NearDropoff:
                        result = "Near Dropoff";
                        break;
                    case Circling:
                        result = "Circling";
                        break;
                    case Completed:
                        result = "Completed";
                        break;
                    case Receipted:
                        result = "Receipted";
                        break;
                    case DriverRejected:
                        result = "Rejected";
                        break;
                    case Timeout:
                        result = "Timeout No Ack";
                        break;
                    case DriverAcknowledgedAwaitingDriverETA:
                        result = "Waiting For Ack";
                        break;
                    case Callout:
                        result = "Callout";
                        break;
                }

                return result;
            }

            /**
             * Builds the status label in two stages. If the provider has custom dispatch configs
             * and outputtype is not 4, a DispatchCodes entry matching resStatus supplies its
             * longDescription; outputtype has no other effect. Otherwise, or if that text is
             * empty, resStatus picks a built-in label, and dispatchStatus only matters for 20 and
             * 30. Example: resStatus 20 with dispatchStatus 120 and no custom match gives "On
             * Location", resStatus 16 gives the localized advance-dispatched text, and resStatus
             * 999 gives "Other".
             */
            public static String getStatusDesc(int resStatus, int dispatchStatus, int outputtype) {
                String result = "";

                if (session.providerSettings.HasCustomDispatchStatusConfigs)
                {
                	// custom descriptions are not used for output type 4
                	if (outputtype != 4)
                	{
	                    // Each config's dispatchStatus is compared with resStatus, not with the
	                    // dispatchStatus argument, and the loop stops at the first match.
	                    for (DispatchStatusConfig d : DispatchCodes)
	                    {
	                        if (d.dispatchStatus == resStatus)
	                        {
	                            result = d.longDescription;
	                            break;
	                        }
	                    }
                	}
                }

                // An empty string means no custom text applied, including a matching entry whose
                // longDescription is empty.
                if (result.isEmpty())
                {
                    // Live rides (20, 30) show the dispatch stage. Related reservation codes
                    // collapse onto one label: 12, 13 and 16 all use getType(12), 110, 120 and 130
                    // share the Assigned resource, and 11 and 200 both use getType(200).
                    if (resStatus == ResStatus.Dispatched || resStatus == ResStatus.RideInProgress)
                        result = getStatus(dispatchStatus);
                    else if (resStatus == ResStatus.AdvanceDispatched || resStatus == ResStatus.AdvanceDispatchedWaitingAck || resStatus == ResStatus.AdvanceDispatchedList)
                        result = ResStatus.getType(ResStatus.AdvanceDispatched);
                    else if (resStatus == ResStatus.DriverAssigned || resStatus == ResStatus.VehicleAssigned || resStatus == ResStatus.DriverVehicleAssigned)
                        result = session.getResources().getString(R.string.Global_ResStatus_Assigned);
                    else if (resStatus == ResStatus.CanceledAwaitingDispatchAck || resStatus == ResStatus.Canceled)
                        result = ResStatus.getType(ResStatus.Canceled);
                    else if (resStatus == ResStatus.NoShow)
                        result = ResStatus.getType(ResStatus.NoShow);
                    else if (resStatus == ResStatus.Completed)
                        result = ResStatus.getType(ResStatus.Completed);
                    else if (resStatus == ResStatus.Unassigned || resStatus == ResStatus.WillCall || resStatus == ResStatus.CreditHold || resStatus == ResStatus.FarmInReview || resStatus == ResStatus.FarmInDeclined)
                        result = session.getResources().getString(R.string.Global_ResStatus_NotDispatched);
                    else if (resStatus == ResStatus.Scheduled)
                    {
                        // providerSettings was already read above, so the exception caught here
                        // comes from a null jobDetailSettings. The error is reported through
                        // SendError and a fallback label is used; the branches for 310 and 320
                        // repeat this pattern.
                        try
                        {
                            result = session.providerSettings.jobDetailSettings.resStatusDriverScheduledText;
                        }
                        catch (Exception ex)
                        {
                            SendError(ex);
                            // The Scheduled fallback is the FlightInfo resource string, not
                            // ResStatus.getType(Scheduled).
                            result = session.getResources().getString(R.string.FlightInfo_Text_TimeIsScheduledTime);
                        }
                    }
                    else if (resStatus == ResStatus.Confirmed)
                    {
                        try
                        {
                            result = session.providerSettings.jobDetailSettings.resStatusDriverConfirmedText;
                        }
                        catch (Exception ex)
                        {
                            SendError(ex);
                            result = "Confirmed";
                        }
                    }
                    else if (resStatus == ResStatus.Declined)
                    {
                        try
                        {
                            result = session.providerSettings.jobDetailSettings.resStatusDriverDeclinedText;
                        }
                        catch (Exception ex)
                        {
                            SendError(ex);
                            result = "Declined";
                        }
                    }
                    else result = "Other";
                }

                return result;
            }
        }
    }

    public static abstract class JobLocation
    {
        public static abstract class Type
        {
            /**
             * Location kinds 0 to 2; getType returns the constant's name, or "" for any other
             * number.
             */
            public static final int StreetAddress = 0;
            public static final int Airport = 1;
            public static final int Landmark = 2;
            
            public static String getType(int type)
            {
            	String result = "";
            	
            	switch (type)
            	{
            	case StreetAddress:
            		result = "StreetAddress";
            		break;
            	case Airport:
            		result = "Airport";
            		break;
            	case Landmark:
            		result = "Landmark";
            		break;
            	}
            	
            	return result;
            }
        }
    }

    public static abstract class MethodResultBase
    {
        public static abstract class ResultCode
        {
            /**
             * Success is 999 and every failure code here is negative. For example, getType(-3)
             * gives "Requested Job not found", and an unlisted code gives "".
             */
            public static final int Success = 999;

            public static final int DriverOrPinIsIncorrect = -1;
            public static final int RequestedDriverMessageNotFound = -2;
            public static final int RequestedJobNotFound = -3;

            public static final int GenericFailure = -999;
            
            public static String getType(int code)
            {
            	String result = "";
            	switch (code)
            	{
            	case Success:
            		result = "Success";
            		break;
            	case DriverOrPinIsIncorrect:
            		result = "Driver# or Pin# is incorrect";
            		break;
            	case RequestedDriverMessageNotFound:
            		result = "Requested Driver Message not found";
            		break;
            	case RequestedJobNotFound:
            		result = "Requested Job not found";
            		break;
            	case GenericFailure:
            		result = "Generic Failure";
            		break;
            	}
            	
            	return result;
            }
        }
    }

    /**
     * The remaining groups are bare int codes with no lookup method, so nothing in this class
     * gives them a text form.
     */
    public static abstract class LocationsDisplayOption
    {
        public static final int AFTER_DROPOFF = 0;
        public static final int BETWEEN_PU_DO = 1;
    }

    /**
     * Codes 0 to 6, contiguous.
     */
    public static abstract class PricingFlowMethod
    {
    	public static final int Default = 0;
    	public static final int NoPricingNoSignature = 1;
    	public static final int TollsParking = 2;
    	public static final int AllExtras = 3;
    	public static final int MiscPaidByDriver = 4;
    	public static final int TollsParkingAndMiscPaidByDriver = 5;
    	public static final int SubmitTollsParkingWT = 6;
    }

    /**
     * Codes 0 to 3, with 0 as Default.
     */
    public static abstract class GratuityHandlingMethod
    {
        public static final int Default = 0;
        public static final int Dont_Show_Gratuity = 1;
        public static final int Show_Gratuity_Cannot_Edit = 2;
        public static final int Show_Gratuity_Can_Edit = 3;
    }

    public static abstract class RideOverDropoffLocationOption
    {
        public static final int Prompt_For_Zip_Or_City_State =  0;
        public static final int Prompt_For_Full_Address =  1;
    }

    public static abstract class RideOverDeviceLocationOption
    {
        public static final int Default = 0;
        public static final int Send_Device_Location_In_SetRideCompleteInput =  1;
    }

    public static abstract class ComplianceSectionOption
    {
        public static final int HIDDEN = 0;
        public static final int TOP = 1;
        public static final int BOTTOM = 2;
    }

    public static abstract class LocationsNavigateOption
    {
        public static final int HIDDEN = 0;
        public static final int ABOVE_LOCATION = 1;
        public static final int BELOW_LOCATION = 2;
    }

    public static abstract class AccountCodeNameDisplayOption
    {
        public static final int USE_HideAccountOnJobs = 0;
        public static final int DO_NOT_SHOW = 1;
        public static final int SHOW_BOTH = 2;
        public static final int SHOW_CODE_ONLY = 3;
        public static final int SHOW_NAME_ONLY = 4;
    }
}
