/*
 * Holds app-wide mutable state in an Application subclass: the logged-in user and provider, the
 * current job and flags for which screen is open, message, airport and airline lists, location
 * data, option values, service keys, the session token and cached bitmaps. Most fields are public
 * and are read or written directly; the getters and setters just pass values through, except those
 * for the auth input. getMeetingPlannerAuthInput and getDriverAuthInputPropertyInfo build one
 * MeetingPlannerAuthInput from the stored credentials, device ID, session token and provider code,
 * read through General.session, then cache it and reuse it until the field is set back to null.
 * onTerminate resets the listed fields to empty, zero, false or null before calling the
 * superclass.
 */
package orissa.GroundWidget.MeetingPad;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Location;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Date;

import org.ksoap2.serialization.PropertyInfo;

import orissa.GroundWidget.MeetingPad.DriverNet.Airline;
import orissa.GroundWidget.MeetingPad.DriverNet.Airport;
import orissa.GroundWidget.MeetingPad.DriverNet.AppUpdateDetails;
import orissa.GroundWidget.MeetingPad.DriverNet.DeviceLocation;
import orissa.GroundWidget.MeetingPad.DriverNet.DriverMessage;
import orissa.GroundWidget.MeetingPad.DriverNet.GetPacketDetailResult;
import orissa.GroundWidget.MeetingPad.DriverNet.GetRidePricingDetailResult;
import orissa.GroundWidget.MeetingPad.DriverNet.JobDocumentDetailImage;
import orissa.GroundWidget.MeetingPad.DriverNet.MeetingPlannerAuthInput;
import orissa.GroundWidget.MeetingPad.DriverNet.Placemark;
import orissa.GroundWidget.MeetingPad.DriverNet.ProviderSettings;

public class AppSession extends Application {

    //Start Logged in User
    public String providerName;
    public String providerCode;
    public String loginName;
    public String meetingId;
    public String loginPassword;
    public String firstName;
    public String lastName;
    //End Logged in User

    public String currentJob;
    public JobDocumentDetailImage LandscapeDocumentImage;
    public JobDocumentDetailImage PortraitDocumentImage;
    public String currentBookInZone;
    public String currentBookInZoneName;
    public String currentResNo;
    public String DriverNetServerURL;


    public ProviderSettings providerSettings = null;
    public MeetingPlannerAuthInput meetingPlannerAuthInput = null;
    public boolean blPOBTimerRunning = false;
    public Dialog pobTimerDialog = null;
    public boolean IsInNewJobOfferScreen = false;
    public boolean IsInJobDetailScreen = false;
    public boolean IsInNewRideScreen = false;
    public long NewJobOfferSecondsRemaining = 0;
    public String NewPacketOfferId = "";
    public GetRidePricingDetailResult SelectedJobDetail = null;
    public GetPacketDetailResult SelectedPacketDetail = null;
    public Date NewJobDispatchDateTimeActualGMT;


    public long GMTDateTimeDifferentWithProvider;
    /**
     * Starts at -1, and onTerminate sets it back to -1, so this value is kept apart from a real
     * count of zero.
     */
    public int iUnreadMessages = -1;
    public int iNoOfCurrentJobs = 0;
    public long iNewJobOfferSecondsRemaining = 0L;
    public int iNoOfSelectedMessageForDelete = 0;
    public ArrayList<DriverMessage> myMessages;
    /**
     * Null until it is assigned; the airport screen checks for null before sorting, and
     * onTerminate clears it and then drops it.
     */
    public ArrayList<Airport> Airports;
    public ArrayList<Airline> Airlines;
    /**
     * When this is non-null, the airport distance sort uses it instead of asking the device for
     * its last known fix.
     */
    public Location currentLocation;
    public String currentAddress = "";
    /**
     * The only private field; other code reaches it through getDeviceLocation and
     * setDeviceLocation.
     */
    private DeviceLocation deviceLocation = null;
    public Placemark placemark = null;
    public Address myCurrentAddress = null;
    public int iChannelListPosition = 0;
    public boolean LogConnectionFailures = false;
    public boolean LogGpsActivity = false;
    public String NameSignAppDriverId = "";
    public int LoginMethodOption = 0;
    public boolean customDispatchStatusLoaded = false;
    public boolean blIsInSettingsSecondScreen = false;
    /**
     * Both lists start empty. AirportListActivity empties and refills them each time it opens.
     */
    public ArrayList<Airport> SortedAirportsByDistance = new ArrayList<Airport>();
    public ArrayList<Airport> SortedAirportsByCity = new ArrayList<Airport>();
    public AppUpdateDetails appUpdateDetails;
    public boolean driverIsSignedOnReadyToWork = false;
    public boolean canUseAutoBookIn = false;
    public int iMessageCount = 0;


    //optins data
    public int LoginDriverIdDefaultKeyboardType = 2;
    public int LoginPinResetOption = 0;
    public int LoginHelpOption = 0;
    public String LoginHelpUrl = "";
    public int LoginDriverIdSaveOption = 0;
    public int setRideCompletePricingOption = 0;
    public int serviceAckSignatureGratuityOption = 0;
    public int SubmitDriverFeedbackOption = 0;


    public int LoginPinDefaultKeyboardType = 2;
    public boolean isNameSignFirstRun = true;
    public int NameSignFeatureOption = 0;
    public String GoogleDirectionsApiKey = "";
    public String GoogleDistanceMatrixApiKey = "";
    public String GoogleGeocodingApiKey = "";

    /**
     * Copied into the auth input when that input is built. A token set later does not reach the
     * cached input until meetingPlannerAuthInput is set back to null.
     */
    public String sessionToken = "";

    public boolean isGettingAutoLoggedOut = false;

    public Bitmap LoginBackgroundBitmap = null;
    public Bitmap TabbarBackgroundBitmap = null;
    public String GooglePlacesApiKey = "";


    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getCurrentJob() {
        return currentJob;
    }

    public void setCurrentJob(String currentJob) {
        this.currentJob = currentJob;
    }

    public String getCurrentResNo() {
        return currentResNo;
    }

    public void setCurrentResNo(String currentResNo) {
        this.currentResNo = currentResNo;
    }

    public String getCurrentBookInZone() {
        return currentBookInZone;
    }

    /**
     * Sets both the zone code and its display name in one call.
     */
    public void setCurrentBookInZone(String currentBookInZone, String currentBookInZoneName) {
        this.currentBookInZone = currentBookInZone;
        this.currentBookInZoneName = currentBookInZoneName;
    }

    public String getCurrentBookInZoneName() {
        return currentBookInZoneName;
    }

    public void setCurrentBookInZoneName(String currentBookInZoneName) {
        this.currentBookInZoneName = currentBookInZoneName;
    }

    public String getDriverNetServerURL() {
        return DriverNetServerURL;
    }

    public void setDriverNetServerURL(String DriverNetServerURL) {
        this.DriverNetServerURL = DriverNetServerURL;
    }

    public Location getCurrentLocation() {
        return currentLocation;
    }

    public void setCurrentLocation(Location location) {
        currentLocation = location;
    }


    public DeviceLocation getDeviceLocation() {
        return deviceLocation;
    }

    public void setDeviceLocation(DeviceLocation deviceLocation) {
        this.deviceLocation = deviceLocation;
    }

    public ProviderSettings getProviderSettings() {
        return providerSettings;
    }

    public void setProviderSettings(ProviderSettings providerSettings) {
        this.providerSettings = providerSettings;
    }

    public void setMeetingPlannerAuthInput(MeetingPlannerAuthInput meetingPlannerAuthInput) {
        this.meetingPlannerAuthInput = meetingPlannerAuthInput;
    }

    /**
     * Wraps the cached auth input in a ksoap2 PropertyInfo with the class type, the name
     * "meetingPlannerAuthInput" and the service namespace, so it can be added as a request
     * parameter.
     */
    public PropertyInfo getDriverAuthInputPropertyInfo() {

        // getMeetingPlannerAuthInput already builds and caches the input when the field is null,
        // so this branch runs only if that build threw; here it tries one more time and caches the
        // result.
        if (getMeetingPlannerAuthInput() == null) {
            try {
                MeetingPlannerAuthInput driverAuthInput = new MeetingPlannerAuthInput(
                        General.session.meetingId,
                        General.session.getLoginName(),
                        General.session.getLoginPassword(),
                        4,
                        General.GetDeviceID(getApplicationContext()),
                        General.session.sessionToken,
                        General.session.providerCode
                );
                PropertyInfo pi = new PropertyInfo();
                pi.type = MeetingPlannerAuthInput.class;
                pi.name = "meetingPlannerAuthInput";
                pi.namespace = "http://www.service-host.example/MeetingPlanner";
                pi.setValue(driverAuthInput);
                // Caching the input means later calls take the else branch and reuse the same
                // object.
                setMeetingPlannerAuthInput(driverAuthInput);

                return pi;
            } catch (Exception e) {
                General.SendError(e);
            }
        } else {
            PropertyInfo pi = new PropertyInfo();
            pi.type = MeetingPlannerAuthInput.class;
            pi.name = "meetingPlannerAuthInput";
            pi.namespace = "http://www.service-host.example/MeetingPlanner";
            pi.setValue(getMeetingPlannerAuthInput());
            return pi;
        }
        // Reached only when the build in the first branch throws; callers then receive null.
        return null;
    }

    /**
     * Builds the input lazily on first use. If the build throws, the error is reported and the
     * field, which is still null, is returned.
     */
    public MeetingPlannerAuthInput getMeetingPlannerAuthInput() {
        if (meetingPlannerAuthInput == null) {
            try {
                MeetingPlannerAuthInput driverAuthInput = new MeetingPlannerAuthInput(
                        General.session.getMeetingId(),
                        General.session.getLoginName(),
                        General.session.getLoginPassword(),
                        4,
                        General.GetDeviceID(getApplicationContext()),
                        General.session.sessionToken,
                        General.session.providerCode
                );
                setMeetingPlannerAuthInput(driverAuthInput);
                return driverAuthInput;
            } catch (Exception e) {
                General.SendError(e);
            }
        }
        return meetingPlannerAuthInput;
    }

    public boolean isLogConnectionFailures() {
        return LogConnectionFailures;
    }

    public void setLogConnectionFailures(boolean logConnectionFailures) {
        LogConnectionFailures = logConnectionFailures;
    }

    public boolean isLogGpsActivity() {
        return LogGpsActivity;
    }

    public void setLogGpsActivity(boolean logGpsActivity) {
        LogGpsActivity = logGpsActivity;
    }

    public String getNameSignAppDriverId() {
        return NameSignAppDriverId;
    }

    public void setNameSignAppDriverId(String nameSignAppDriverId) {
        NameSignAppDriverId = nameSignAppDriverId;
    }

    public int getLoginMethodOption() {
        return LoginMethodOption;
    }

    public void setLoginMethodOption(int loginMethodOption) {
        LoginMethodOption = loginMethodOption;
    }

    /**
     * Android does not call onTerminate on production devices, only in emulated process
     * environments, so this reset does not run when the process is killed there.
     */
    @Override
    public void onTerminate() {
        providerName = "";
        providerCode = "";
        meetingId = "";
        loginName = "";
        loginPassword = "";
        firstName = "";
        lastName = "";
        blIsInSettingsSecondScreen = false;
        currentJob = ""; //current assigned job
        currentBookInZone = "";
        currentBookInZoneName = "";
        currentResNo = "";
        DriverNetServerURL = "";
        providerSettings = null;
        // A null auth input makes the next getter call rebuild it from the fields as they are at
        // that time.
        meetingPlannerAuthInput = null;
        setLogConnectionFailures(false);
        setLogGpsActivity(false);
        setNameSignAppDriverId("");
        setLoginMethodOption(0);
        IsInNewJobOfferScreen = false;
        IsInJobDetailScreen = false;
        NewJobOfferSecondsRemaining = 0;
        NewJobDispatchDateTimeActualGMT = null;
        GMTDateTimeDifferentWithProvider = 0;
        isNameSignFirstRun = true;

        SelectedJobDetail = null;
        SelectedPacketDetail = null;
        // Clearing the lists before dropping the references also empties them for any other code
        // that still holds the same list objects.
        if (myMessages != null) {
            myMessages.clear();
        }
        // Back to -1, the same starting value as in the field declaration.
        iUnreadMessages = -1;
        iNoOfCurrentJobs = 0;
        if (Airports != null) {
            Airports.clear();
        }
        Airports = null;
        if (Airlines != null) {
            Airlines.clear();
        }
        Airlines = null;
        currentLocation = null;
        currentAddress = "";
        deviceLocation = null;
        placemark = null;
        myCurrentAddress = null;
        iNewJobOfferSecondsRemaining = 0;
        lstvMessages = null;
        driverIsSignedOnReadyToWork = false;
        canUseAutoBookIn = false;
        sessionToken = "";
        isGettingAutoLoggedOut = false;

        LoginBackgroundBitmap = null;
        TabbarBackgroundBitmap = null;
        // The superclass call comes after the field resets.
        super.onTerminate();
    }

    public ListView lstvMessages; //it has a context


}
