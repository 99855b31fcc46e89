/*
 * Keeps the device's location current as an Android service. It prefers Google Play Services fused
 * updates and falls back to a platform LocationManager provider when Play Services is missing, a
 * request throws, or repeated null fixes arrive. Every accepted fix goes through
 * runOnLocationChanged, which writes the shared session state in General and, when
 * SubmitGPSUpdateVersion is 2, starts a background reverse geocode. That lookup tries the platform
 * Geocoder first and the Google geocoding web API second, and both end in a Placemark and Address
 * on the session. runOnConnected does one-time first-fix work, a 120-second countdown watches the
 * fallback provider, and the static instance lets Stop and getInstance reach the running service.
 */
package orissa.GroundWidget.MeetingPad;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import orissa.GroundWidget.MeetingPad.DriverNet.DeviceLocation;
import orissa.GroundWidget.MeetingPad.DriverNet.GeoCoordinate;
import orissa.GroundWidget.MeetingPad.DriverNet.Placemark;
import orissa.GroundWidget.MeetingPad.DriverNet.PolygonRegion;

/**
 * Implements the Play Services LocationListener. Its onLocationChanged uses the same 5 m distance
 * filter as the other listeners, but it skips runOnConnected.
 */
public class ServiceAutoBookin extends Service implements LocationListener {

    /**
     * Set by isRunning to the activity it was last called with. It is held statically, so it
     * outlives any single service instance.
     */
    private static Activity activity = null;
    private final String TAG = "ServiceAutoBookin";

    private static final int REQUEST_RESOLVE_ERROR = 1001;

    /**
     * Created empty in onCreate. PointInPolygon takes its region list as a parameter instead of
     * reading this field.
     */
    private ArrayList<PolygonRegion> regionsData;
    /**
     * Static, so its value is shared across service instances. onCreate replaces it with an empty
     * region.
     */
    static PolygonRegion currentRegion;

    static String currentRegionName = "";
    private Timer timer;
    boolean isGPSEnable = false;
    LatLng currentPoint = null;
    public ArrayList<Integer> listCurrentWaypointIds = new ArrayList<>();
    /**
     * Running sum, in metres, of the distance between each accepted fix and the previous one. It
     * is added in runOnLocationChanged before currentLocation is overwritten.
     */
    private double dDistanceTravelledSinceLastLocationReport = 0;
    public int CONST_BOOK_IN_OUT = 1;
    public int CONST_BOOK_IN = 2;
    public int CONST_BOOK_OUT = 3;
    private int PROVIDER_GPS_UPDATE_DISTANCE_INTERVAL = -1;
    Geocoder geocoder = null;
    /**
     * True from GetLocationInfo.onPreExecute until its onPostExecute. getCurrentAddress tests it
     * before starting another web reverse geocode.
     */
    private boolean blGetLocationInfoRunning = false;
    /**
     * Configured by setGPSCriteria. enableBackupGPS passes it to getBestProvider to choose the
     * fallback provider.
     */
    Criteria gpsCriteria = new Criteria();
    Criteria gpsBackupCriteria = new Criteria();
    /**
     * Update interval in milliseconds, shared by the fused LocationRequest and every
     * LocationManager request made by enableBackupGPS.
     */
    int iGPSRequestTimeMillis = 5000;
    /**
     * Lets the first fused result, or the first watchdog tick that finds a location, call
     * runOnConnected once. Later results skip that call.
     */
    boolean blIsFirstConnection = true;
    /**
     * Set while an AsyncProcessGetCurrentAddress task runs, so runOnConnected and
     * runOnLocationChanged do not queue a second address lookup.
     */
    private boolean isGetCurrentAddressRunning = false;
    LocationRequest locationRequest;
    FusedLocationProviderClient fusedLocationProviderClient;
    LocationCallback myLocationCallBack;
    LocationManager locationManager;
    /**
     * Last accepted fix, assigned only in runOnLocationChanged. It is the reference point for the
     * 5 m filter and the distance sum, and it stays null until the first non-null fix.
     */
    Location currentLocation;
    /**
     * Set true by enableBackupGPS. Only the watchdog's onFinish and the 10-second TimerTask in
     * enableBackupGPS set it back to false, so until then callers will not enter enableBackupGPS
     * again.
     */
    boolean blBackupGPSEnabled = false;
    /**
     * Providers enableBackupGPS has already requested. A provider in this list is not chosen again
     * until the list is cleared, which happens when no provider could be started.
     */
    ArrayList<String> listTriedProviders = new ArrayList<>();
    /**
     * True once enableBackupGPS has registered myBackupGPSListener with some provider. Only the
     * watchdog's onFinish resets it, which lets a new provider be chosen.
     */
    boolean blBackupProviderRunning = false;
    private boolean blGoogleServicesEnabled;
    /**
     * The live instance, set first in onCreate and cleared last in onDestroy. Static callers such
     * as Stop and getInstance go through it.
     */
    private static orissa.GroundWidget.MeetingPad.ServiceAutoBookin Me;
    private General.GpsReceiver locationServicesReceiver;
    /**
     * Becomes true only after runOnConnected has received a non-null location. Null calls keep
     * retrying the location sources until then.
     */
    boolean onConnectedHasRun = false;

    Timer timerGetFutureJobs;

    private String sZoneWarningZoneDriverIsLeaving = "";
    private static Dialog dialogDriverZoneWarning;
    /**
     * Watchdog length in seconds. It is declared before timerBackupGpsProvider, and instance
     * initialisers run in source order, so the countdown is built with 120 × 1000 = 120000 ms.
     */
    int iTimerSeconds = 120;

    /**
     * Returns null before onCreate has run and after onDestroy.
     */
    public static ServiceAutoBookin getInstance() {
        return Me;
    }

    /**
     * Guards every timerBackupGpsProvider.start call so a running countdown is not restarted. It
     * is cleared on cancel and on finish.
     */
    boolean blGPSTimerRunning = false;
    /**
     * Watchdog for the fallback provider, ticking every second. As soon as a tick finds
     * currentLocation set, it runs first-connection work if still pending and cancels itself, so
     * onFinish does not run.
     */
    final CountDownTimer timerBackupGpsProvider = new CountDownTimer(iTimerSeconds * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (currentLocation != null) {
                if (blIsFirstConnection) {
                    runOnConnected(currentLocation);
                    runOnLocationChanged(currentLocation);
                    blIsFirstConnection = false;
                }
                // Cancelling from inside onTick stops both further ticks and onFinish.
                timerBackupGpsProvider.cancel();
                blGPSTimerRunning = false;
            }
        }


        @Override
        public void onFinish() {

            // After 120 s with no location, the fallback state and retry counters are reset, so
            // the next failure starts the retry sequence over. currentLocation may still be null
            // here, and that sends both handlers back into their null-handling retry paths.
            blBackupProviderRunning = false;
            iGoogleOnConnectGPSFailedCounter = 0;
            iBackupProviderTimer = 0;
            blGPSTimerRunning = false;
            blBackupGPSEnabled = false;
            runOnConnected(currentLocation);
            runOnLocationChanged(currentLocation);
        }
    };


    /**
     * Only ever assigned 0 here and in onFinish.
     */
    int iBackupProviderTimer = 0;
    /**
     * Counts the fused-provider retries runOnConnected makes on a null location. With 5 retries
     * done, the sixth null call resets it to 0 and switches to the fallback provider.
     */
    int iGoogleOnConnectGPSFailedCounter = 0;
    /**
     * The same retry count kept for runOnLocationChanged, with the same threshold of 5.
     */
    int iGoogleRunOnLocationChangedGPSFailedCounter = 0;
    boolean blBackupGPSReportingTimerRunning = false;
    /**
     * Listener registered with LocationManager by enableBackupGPS. A fix is passed on only if it
     * is at least 5 m from currentLocation. runOnConnected does nothing once it has run once with
     * a location.
     */
    private android.location.LocationListener myBackupGPSListener = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (isDistanceToLastLocationGreaterThanMin(location)) {
                runOnConnected(location);
                runOnLocationChanged(location);
            }
        }


        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * One-shot refresh that asks GPS if it is enabled and the network provider otherwise, with
     * delivery on the main looper. A non-null result goes to both handlers without the 5 m filter.
     */
    public void getSingleLocationUpdateToRefreshGPS() {
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (location != null) {

                        runOnConnected(location);
                        runOnLocationChanged(location);
                    }
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {

                }

                @Override
                public void onProviderEnabled(String provider) {

                }

                @Override
                public void onProviderDisabled(String provider) {

                }
            }, Looper.getMainLooper());
        } else {
            locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (location != null) {

                        runOnConnected(location);
                        runOnLocationChanged(location);
                    }
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {

                }

                @Override
                public void onProviderEnabled(String provider) {

                }

                @Override
                public void onProviderDisabled(String provider) {

                }
            }, Looper.getMainLooper());
        }
    }

    /**
     * Order matters. Me is set first so setGeocoder gets this service as its context.
     * locationManager and the criteria must exist before setupGPSRequests, because its fallback
     * path calls getBestProvider with gpsCriteria.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Me = this;
        this.regionsData = new ArrayList<>();
        currentRegion = new PolygonRegion();
        listCurrentWaypointIds = new ArrayList<>();
        locationManager = (LocationManager) getSystemService(this.LOCATION_SERVICE);

        registerLocationServicesReceiver();
        setGPSCriteria();
        setGeocoder();
        setupGPSRequests();
    }

    /**
     * Watches PROVIDERS_CHANGED broadcasts. When location services turn off while
     * General.IsLocationServicesRequired is set, the callback shows the required dialog on
     * General._CurrentActivity; enabling them only logs and clears isHandlingLocationTriggered.
     * onDestroy unregisters the receiver.
     */
    private void registerLocationServicesReceiver() {
        try {
            IntentFilter filter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
            locationServicesReceiver = new General.GpsReceiver(new General.LocationCallBack() {
                @Override
                public void onLocationTriggered() {
                    if (General.IsLocationServicesEnabled(General._CurrentActivity)) {
                        General.LogGpsActivity_Brahma("LocationController|Location Services Status Changed|status=Enabled, gps required is " + General.IsLocationServicesRequired);
                        General.isHandlingLocationTriggered = false;
                    } else {
                        General.LogGpsActivity_Brahma("LocationController|Location Services Status Changed|status=Disabled, gps required is " + General.IsLocationServicesRequired);
                        try {
                            if (General.IsLocationServicesRequired) {
                                General.ShowLocationServicesRequiredDialog(General._CurrentActivity);
                            }
                        } catch (Exception exception) {
                        }
                    }
                }
            });
            registerReceiver(locationServicesReceiver, filter);
        } catch (Exception ex) {
            General.SendError(ex);
        }
    }

    /**
     * In onCreate Me is already this service, so General._Context is used only if this runs while
     * Me is null. A failure leaves geocoder null, and getCurrentAddress then goes to the web
     * lookup through its catch.
     */
    private void setGeocoder() {
        try {
            if (Me != null)
                geocoder = new Geocoder(Me, Locale.getDefault());
            else
                geocoder = new Geocoder(General._Context, Locale.getDefault());
        } catch (Exception ex) {
            General.SendError(ex);
        }
    }

    /**
     * Builds a high-accuracy LocationRequest with a 5000 ms interval. Play Services returning
     * SUCCESS selects fused updates; otherwise the fallback provider starts and the 120 s watchdog
     * runs.
     */
    private void setupGPSRequests() {
        try {
            //region GooglePlayServicesFusedLocationProvider
            locationRequest = LocationRequest.create()
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setInterval(iGPSRequestTimeMillis);
            try {
                if (isGooglePlayServicesAvailable(this)) {
                    blGoogleServicesEnabled = true;

                    enableGoogleBasedGPS();
                } else {

                    blGoogleServicesEnabled = false;
                    if (!blBackupGPSEnabled)
                        enableBackupGPS("setupGPSRequests() - Google Play Services Not Available");
                    if (!blGPSTimerRunning) {
                        timerBackupGpsProvider.start();
                        blGPSTimerRunning = true;
                    }
                }
            } catch (Exception ex) {
                // This path calls enableBackupGPS without checking blBackupGPSEnabled first, and
                // it does not start the watchdog.
                enableBackupGPS("setupGPSRequests() catch{} - " + ex.getMessage());
                General.SendError(ex);
            }
            //endregion
        } catch (Exception ex) {
            General.SendError(ex);
        }
    }

    /**
     * Only ConnectionResult.SUCCESS counts as available. Any other code, including ones that need
     * a user action, is treated as unavailable.
     */
    private boolean isGooglePlayServicesAvailable(Context context) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();

        int result = googleAPI.isGooglePlayServicesAvailable(context);
        return result == ConnectionResult.SUCCESS;
    }

    /**
     * A new callback object is built on every enableGoogleBasedGPS call. The first result goes to
     * runOnConnected, and later results reach runOnLocationChanged only if they are 5 m or more
     * from the last accepted fix.
     */
    private void createLocationCallback() {
        myLocationCallBack = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {

                if (blIsFirstConnection) {
                    runOnConnected(locationResult.getLastLocation());
                    blIsFirstConnection = false;
                }

                if (isDistanceToLastLocationGreaterThanMin(locationResult.getLastLocation()))
                    runOnLocationChanged(locationResult.getLastLocation());
            }
        };
    }

    /**
     * Returns true when the fix lies at least 5 metres from currentLocation: 4.9 m gives false and
     * 5.0 m gives true. Any exception from distanceTo, such as one caused by a null location on
     * either side, counts as far enough, so the fix is accepted.
     */
    private boolean isDistanceToLastLocationGreaterThanMin(Location location) {
        float distanceTo = 0;
        try {
            distanceTo = location.distanceTo(currentLocation);
        } catch (Exception ex) {
            return true;
        }
        return distanceTo >= 5.0F;
    }

    /**
     * Swaps in a fresh callback and client and requests updates delivered on the main looper.
     * runOnConnected and runOnLocationChanged call it again on null fixes, up to 5 times each
     * before they fall back.
     */
    private void enableGoogleBasedGPS() {
        try {
            // The callback of an earlier call is removed first, so only one is registered.
            if (fusedLocationProviderClient != null && myLocationCallBack != null)
                fusedLocationProviderClient.removeLocationUpdates(myLocationCallBack);
            createLocationCallback();
            fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
            fusedLocationProviderClient.requestLocationUpdates(locationRequest, myLocationCallBack, Looper.getMainLooper());
        } catch (Exception ex) {
            General.SendError(ex);
            if (!blBackupGPSEnabled)
                enableBackupGPS("enableGoogleBasedGPS() catch{} - " + ex.getMessage());
            // The watchdog starts only if enableBackupGPS actually registered a provider.
            // Otherwise there is nothing for it to watch.
            if (blBackupProviderRunning && !blGPSTimerRunning) {
                timerBackupGpsProvider.start();
                blGPSTimerRunning = true;
            }
        }
    }

    /**
     * Maps VehicleLocationDesiredAccuracy to a Criteria, always with low power and without
     * altitude, bearing or speed. 1000 gives medium accuracy and 100 sets only horizontal accuracy
     * to high; every other value gives fine. If reading the setting throws, for instance when the
     * session is not set, accuracy also falls back to fine.
     */
    private void setGPSCriteria() {
        try {
            gpsCriteria.setAltitudeRequired(false);
            gpsCriteria.setBearingRequired(false);
            gpsCriteria.setSpeedRequired(false);
            gpsCriteria.setPowerRequirement(Criteria.POWER_LOW);
            try {
                switch (General.session.providerSettings.VehicleLocationDesiredAccuracy) {
                    case 10:
                    case -1:
                    case -2:
                        gpsCriteria.setAccuracy(Criteria.ACCURACY_FINE);
                        break;
                    case 100:
                        gpsCriteria.setHorizontalAccuracy(Criteria.ACCURACY_HIGH);
                        break;
                    case 1000:
                        gpsCriteria.setAccuracy(Criteria.ACCURACY_MEDIUM);
                        break;
                    case 3000:
                        gpsCriteria.setAccuracy(Criteria.ACCURACY_FINE);
                        break;
                    default:
                        gpsCriteria.setAccuracy(Criteria.ACCURACY_FINE);
                        break;
                }
            } catch (Exception ex) {
                gpsCriteria.setAccuracy(Criteria.ACCURACY_FINE);
            }
        } catch (Exception ex) {
            General.SendError(ex);
        }
    }

    /**
     * Both location sources, the fallback watchdog and the PROVIDERS_CHANGED receiver are released
     * here. Clearing Me makes getInstance return null afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            if (General.blIsAppSignOff)
                General.LogGpsActivity_Brahma("LocationController|OnDestroy|Just logged out, gps required is " + General.IsLocationServicesRequired);
            else {
                General.LogGpsActivity_Brahma("LocationController|OnDestroy|Not Logged Out, LocationController Service Destroyed, gps required is " + General.IsLocationServicesRequired);
            }
        } catch (Exception exception) {
        }

        try {
            // unregisterReceiver throws if the receiver was never registered, which can happen
            // when registration failed in onCreate, so the exception is swallowed.
            unregisterReceiver(locationServicesReceiver);

        } catch (Exception exception) {

        }
        blBackupGPSReportingTimerRunning = false;
        try {
            if (fusedLocationProviderClient != null) {
                fusedLocationProviderClient.removeLocationUpdates(myLocationCallBack);
                // Clearing the callback makes a later enableGoogleBasedGPS skip the remove step
                // and build a new one.
                myLocationCallBack = null;
            }
        } catch (Exception ex) {
            General.SendError(ex);
        }
        try {
            locationManager.removeUpdates(myBackupGPSListener);
        } catch (Exception ex) {
            General.SendError(ex);
        }
        if (timerGetFutureJobs != null) {
            timerGetFutureJobs.cancel();
        }
        // Cancelling here keeps onTick and onFinish from calling the handlers after the service is
        // gone.
        timerBackupGpsProvider.cancel();
        Me = null;
    }


    /**
     * Reverse geocodes one Location through the geocoding web API on a worker thread. The body is
     * parsed into JSONObject, and ParseLocationInformationResult then runs on the main thread in
     * onPostExecute.
     */
    class GetLocationInfo extends AsyncTask<Location, Void, JSONObject> {
        String passedCoordinate = "";

        @Override
        protected void onPreExecute() {
            blGetLocationInfoRunning = true;
        }

        @Override
        protected JSONObject doInBackground(Location... location) {

            JSONObject jsonObject = new JSONObject();
            try {
                // For latitude 51.5 and longitude -0.12 the text is "51.5, -0.12", which
                // URLEncoder turns into "51.5%2C+-0.12" for the latlng parameter.
                passedCoordinate = String.valueOf(location[0].getLatitude()) + ", " + String
                        .valueOf(location[0].getLongitude());
                try {
                    passedCoordinate = URLEncoder.encode(passedCoordinate, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    General.SendError(e);
                }
                HttpGet httpGet = new HttpGet(
                        General.GoogleApisUrl + "/maps/api/geocode/json?latlng=" + passedCoordinate +
                                "&sensor=true&key=" + General.session.GoogleGeocodingApiKey);
                HttpClient client = new DefaultHttpClient();
                StringBuilder stringBuilder = new StringBuilder();

                try {
                    InputStreamReader stream = new InputStreamReader(client.execute(httpGet).getEntity().getContent(), "UTF-8");
                    int b;
                    // The body is decoded as UTF-8 and read one char at a time.
                    while ((b = stream.read()) != -1) {
                        stringBuilder.append((char) b);
                    }
                } catch (ClientProtocolException e) {
                    General.SendError(e);
                } catch (IOException e) {
                    General.SendError(e);
                }


                // If the request failed, stringBuilder is empty and new JSONObject("") throws
                // JSONException. The empty object from this line is then returned, and the parser
                // ignores it because it has no status.
                jsonObject = new JSONObject();
                try {
                    jsonObject = new JSONObject(stringBuilder.toString());

                } catch (JSONException e) {
                    General.SendError(e);

                }
            } catch (Exception ex) {
                General.SendError(ex);
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject result) {

            // The flag is cleared before parsing, so an exception inside the parser cannot leave
            // it set.
            blGetLocationInfoRunning = false;
            ParseLocationInformationResult(result);

        }
    }

    /**
     * Scans the running services for this class's name and returns false if the lookup throws. It
     * also stores ctx in the static activity field as a side effect.
     */
    public static boolean isRunning(Activity ctx) {
        try {
            activity = ctx;
            ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (ServiceAutoBookin.class.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
        } catch (Exception ex) {
            General.SendError(ex);
        }
        return false;
    }

    /**
     * Runs on an AsyncProcessGetCurrentAddress worker thread. The platform Geocoder is asked first
     * for at most one address. If that throws or finds nothing, a GetLocationInfo web lookup
     * starts, provided one is not already pending.
     */
    private void getCurrentAddress(Location location) {
        try {
            List<Address> addresses = null;

            try {
                addresses = geocoder.getFromLocation(location.getLatitude(),
                        location.getLongitude(), 1);
            } catch (Exception ex) {

                // addresses is still null after this catch, so the else branch below is reached as
                // well and tests the same flag before starting a lookup.
                if (!blGetLocationInfoRunning) {
                    // On API 11 and later, executeOnExecutor with THREAD_POOL_EXECUTOR lets the
                    // task run alongside other AsyncTasks. Older releases use plain execute.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                        new GetLocationInfo().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, location);
                    } else {
                        new GetLocationInfo().execute(location);
                    }
                }
            }

            if (addresses != null && addresses.size() > 0) {
                // Joins the first two address lines: lines "A" and "B" give "A, B", and a missing
                // second line, which getAddressLine reports as null, gives just "A".
                General.session.currentAddress = addresses.get(0).getAddressLine(0)
                        + ((addresses.get(0).getAddressLine(1) != null) ? (", " +
                        addresses.get(0).getAddressLine(1)) : "");

                try {
                    fillPlacemarkDataFromGeocoder(addresses.get(0));
                } catch (Exception e) {
                    General.SendError(e);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                        new GetPlacemarkInfo().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, General.session.currentAddress);
                    } else {
                        new GetPlacemarkInfo().execute(General.session.currentAddress);
                    }
                }

                // A missing placemark, or one with empty country, administrative area and
                // locality, triggers a forward geocode of the address text. That can happen in
                // addition to the one started by the catch above.
                if (General.session.placemark == null
                        || (
                        (General.session.placemark.country.equals(""))
                                && (General.session.placemark.administrativeArea.equals(""))
                                && (General.session.placemark.locality.equals("")))) {

                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                        new GetPlacemarkInfo().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, General.session.currentAddress);
                    } else {
                        new GetPlacemarkInfo().execute(General.session.currentAddress);
                    }
                }
            } else {
                if (!blGetLocationInfoRunning) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                        new GetLocationInfo().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, location);
                    } else {
                        new GetLocationInfo().execute(location);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            General.SendError(ex);
            if (!blGetLocationInfoRunning) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    new GetLocationInfo().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, location);
                } else {
                    new GetLocationInfo().execute(location);
                }
            }
        }
    }


    /**
     * Copies the Geocoder Address into a new Placemark, turning each null field into "".
     * Subthoroughfare "12" and thoroughfare "High St" give "12 High St", and both missing give "
     * ". The placemark is stored on the session and on its current DeviceLocation.
     */
    private void fillPlacemarkDataFromGeocoder(Address myCurrentAddress) {
        String subThoroughfare = "";
        String thoroughfare = "";
        String country = "";
        String administrativeArea = "";
        String subAdministrativeArea = "";
        String ISOcountryCode = "";
        String locality = "";
        String postalCode = "";
        String subLocality = "";

        if (myCurrentAddress.getSubThoroughfare() != null) {
            subThoroughfare = myCurrentAddress.getSubThoroughfare();
        }

        if (myCurrentAddress.getThoroughfare() != null) {
            thoroughfare = myCurrentAddress.getThoroughfare();
        }

        if (myCurrentAddress.getCountryName() != null) {
            country = myCurrentAddress.getCountryName();
        }

        if (myCurrentAddress.getAdminArea() != null) {
            administrativeArea = myCurrentAddress.getAdminArea();
        }

        if (myCurrentAddress.getSubAdminArea() != null) {
            subAdministrativeArea = myCurrentAddress.getSubAdminArea();
        }

        if (myCurrentAddress.getCountryCode() != null) {
            ISOcountryCode = myCurrentAddress.getCountryCode();
        }

        if (myCurrentAddress.getLocality() != null) {
            locality = myCurrentAddress.getLocality();
        }

        if (myCurrentAddress.getPostalCode() != null) {
            postalCode = myCurrentAddress.getPostalCode();
        }

        if (myCurrentAddress.getSubLocality() != null) {
            subLocality = myCurrentAddress.getSubLocality();
        }


        Placemark placemark = new Placemark();

        placemark.thoroughfare = subThoroughfare + " " + thoroughfare;
        placemark.country = country;
        placemark.administrativeArea = administrativeArea;
        placemark.subAdministrativeArea = subAdministrativeArea;
        // Removes every literal "null" from the joined address, for example the "null" that a null
        // first address line produces.
        placemark.formattedAddress = General.session.currentAddress.replace("null", "");
        placemark.ISOcountryCode = ISOcountryCode;
        placemark.locality = locality;
        placemark.postalCode = postalCode;
        placemark.subLocality = subLocality;
        placemark.subThoroughfare = subThoroughfare;
        try {
            General.session.placemark = placemark;
            General.session.getDeviceLocation().geocodedPlacemark = placemark;
        } catch (Exception ex) {
            General.SendError(ex);
        }

        try {
            // An empty locality is filled from the sublocality on the Address object itself before
            // it is stored on the session.
            if (locality.isEmpty())
                myCurrentAddress.setLocality(subLocality);
        } catch (Exception ex) {
            General.SendError(ex);
        }
        try {
            General.session.myCurrentAddress = myCurrentAddress;
        } catch (Exception ex) {
            General.SendError(ex);
        }
    }

    /**
     * Even-odd ray test run region by region. A crossing is counted for each edge that spans the
     * point's longitude at or north of its latitude, and the first region with an odd count is
     * returned; if none match, an empty PolygonRegion comes back, never null.
     */
    public PolygonRegion PointInPolygon(LatLng point, ArrayList<PolygonRegion> regions) {

        for (PolygonRegion region : regions) {
            int i, j, nvert = region.getGeoCoordinateList().length;
            boolean c = false;
            LatLng[] polyPoints = region.getGeoCoordinateList();
            // j starts at the last vertex, so the closing edge from last to first is tested.
            // Square (0,0),(0,10),(10,10),(10,0) with point (5,5): only the edge from (10,0) to
            // (10,10) crosses, at latitude 10 ≥ 5, so c ends true.
            for (i = 0, j = nvert - 1; i < nvert; j = i++) {

                // The longitude-straddle test runs first, so the division only happens when the
                // two longitudes differ and can never divide by zero. A region with no vertices
                // skips the loop and leaves c false.
                if (((polyPoints[i].longitude >= point.longitude) != (polyPoints[j].longitude >= point.longitude)) &&
                        (point.latitude <= (polyPoints[j].latitude - polyPoints[i].latitude) * (point.longitude - polyPoints[i].longitude)
                                / (polyPoints[j].longitude - polyPoints[i].longitude) + polyPoints[i].latitude))
                    c = !c;
            }
            if (c) {
                return region;
            }

        }

        return new PolygonRegion();
    }

    /**
     * Logs whether the stop follows a sign-off, then asks the live instance to stop itself. It
     * does nothing when no instance exists.
     */
    static public void Stop() {
        try {
            if (General.blIsAppSignOff)
                General.LogGpsActivity_Brahma("LocationController|Stopped|Just logged out, gps required is " + General.IsLocationServicesRequired);
            else {
                General.LogGpsActivity_Brahma("LocationController|Stopped|Not Logged Out, LocationController Service was Stopped, gps required is " + General.IsLocationServicesRequired);
            }
        } catch (Exception exception) {
        }
        if (Me != null)
            Me.stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            General.LogGpsActivity_Brahma("LocationController|Started|Just logged in, gps required is " + General.IsLocationServicesRequired);
        } catch (Exception exception) {
        }
        // START_NOT_STICKY keeps the system from recreating the service after it is killed unless
        // it is started again. All setup is in onCreate, so a repeated start only logs.
        return START_NOT_STICKY;
    }

    /**
     * Forward geocodes an address string through the web API. Unlike GetLocationInfo, it parses
     * the result inside doInBackground on the worker thread, and it keeps no running flag.
     */
    public class GetPlacemarkInfo extends AsyncTask<String, Void, JSONObject> {
        String passedAddress = "";

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected JSONObject doInBackground(String... location) {

            passedAddress = location[0];
            try {
                passedAddress = URLEncoder.encode(passedAddress, "utf-8");
            } catch (UnsupportedEncodingException e) {
                General.SendError(e);
            }
            HttpGet httpGet = new HttpGet(
                    General.GoogleApisUrl + "/maps/api/geocode/json?address=" + passedAddress +
                            "&sensor=true&key=" + General.session.GoogleGeocodingApiKey);
            HttpClient client = new DefaultHttpClient();
            StringBuilder stringBuilder = new StringBuilder();

            try {
                InputStreamReader stream = new InputStreamReader(client.execute(httpGet).getEntity().getContent(), "UTF-8");
                int b;
                while ((b = stream.read()) != -1) {
                    stringBuilder.append((char) b);
                }
            } catch (Exception e) {
                General.SendError(e);
            }


            // An empty or broken body leaves this empty object. The parser then finds no status
            // and changes nothing.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject = new JSONObject(stringBuilder.toString());

            } catch (JSONException e) {
                General.SendError(e);

            }
            ParseLocationInformationResult(jsonObject);
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
        }
    }

    /**
     * Switches to a platform LocationManager provider. Fused updates are removed first so only one
     * source feeds the handlers, the listener is re-registered without being added twice, and a
     * 10-second reset is scheduled if nothing could be started. It ends by calling runOnConnected
     * with the current fix.
     */
    private void enableBackupGPS(String caller) {
        try {
            blBackupGPSEnabled = true;
            try {
                if (fusedLocationProviderClient != null)
                    fusedLocationProviderClient.removeLocationUpdates(myLocationCallBack);
                myLocationCallBack = null;
            } catch (Exception ex) {
                General.SendError(ex);
            }

        } catch (Exception ex) {
            General.SendError(ex);
        }

        if (!blBackupProviderRunning) {
            locationManager.removeUpdates(myBackupGPSListener);
            // GPS is swapped for network here. A best provider of "gps" that has not been tried
            // therefore registers network updates and adds "network" to listTriedProviders.
            String provider = locationManager.getBestProvider(gpsCriteria, true);
            if (provider != null && provider.equalsIgnoreCase(LocationManager.GPS_PROVIDER))
                provider = LocationManager.NETWORK_PROVIDER;
            // If the criteria pick is unusable (null, empty, passive, disabled or already tried),
            // fused, gps and network are tried in that order. Each is taken only if it is enabled
            // and untried, and at most one is registered.
            if (provider == null || provider.isEmpty() || provider.equalsIgnoreCase(LocationManager.PASSIVE_PROVIDER) || !locationManager.isProviderEnabled(provider) || listTriedProviders.contains(provider)) {
                if (locationManager.isProviderEnabled("fused") && !listTriedProviders.contains("fused")) {
                    // A minimum distance of 0 m makes every fix arrive, so distance filtering is
                    // left to the listener's 5 m check.
                    locationManager.requestLocationUpdates("fused", iGPSRequestTimeMillis, 0.00f, myBackupGPSListener, Looper.getMainLooper());
                    blBackupProviderRunning = true;
                    listTriedProviders.add("fused");
                } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !listTriedProviders.contains(LocationManager.GPS_PROVIDER)) {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, iGPSRequestTimeMillis, 0.00f, myBackupGPSListener, Looper.getMainLooper());
                    blBackupProviderRunning = true;
                    listTriedProviders.add(LocationManager.GPS_PROVIDER);
                } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) && !listTriedProviders.contains(LocationManager.NETWORK_PROVIDER)) {
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, iGPSRequestTimeMillis, 0.00f, myBackupGPSListener, Looper.getMainLooper());
                    blBackupProviderRunning = true;
                    listTriedProviders.add(LocationManager.NETWORK_PROVIDER);
                }
            } else {
                locationManager.requestLocationUpdates(provider, iGPSRequestTimeMillis, 0.00f, myBackupGPSListener, Looper.getMainLooper());
                blBackupProviderRunning = true;
                listTriedProviders.add(provider);
            }

        }

        if (!blBackupProviderRunning) {
            // timer is assigned only here and only while null, so the 10-second reset of
            // blBackupGPSEnabled is scheduled at most once per service instance. The TimerTask
            // runs on the Timer's own thread.
            if (timer == null) {
                timer = new Timer();

                timer.schedule(new TimerTask() {
                    public void run() {
                        blBackupGPSEnabled = false;
                    }
                }, (10 * 1000));

            }
            // Clearing the list lets the next call try every provider again.
            listTriedProviders.clear();

        }
        runOnConnected(currentLocation);
    }

    /**
     * One-time first-fix work: record the location, start an address lookup when
     * SubmitGPSUpdateVersion is 2, and load airport data if it is empty. A null location instead
     * retries the location source, and onConnectedHasRun stays false so later calls try again.
     */
    private void runOnConnected(Location currentLocation) {
        try {
            if (!onConnectedHasRun) {
                try {
                    if (currentLocation != null) {
                        onConnectedHasRun = true;
                        General.myCurrentLocation = currentLocation;
                        if (General.session.providerSettings.SubmitGPSUpdateVersion == 2) {
                            if (!isGetCurrentAddressRunning) {
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                                    new AsyncProcessGetCurrentAddress().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, currentLocation);
                                } else {
                                    new AsyncProcessGetCurrentAddress().execute(currentLocation);
                                }
                            }
                        }
                        try {
                            if (General.session.Airports == null || General.session.Airports.size() == 0)
                                General.ProcessAirportData();
                        } catch (Exception e) {
                            General.SendError(e);
                        }
                    } else {
                        // With Play Services, fused updates are re-requested up to 5 times. The
                        // next null call then switches to the fallback provider and starts the
                        // watchdog. Without Play Services, it switches on the first null call.
                        if (blGoogleServicesEnabled) {
                            if (iGoogleOnConnectGPSFailedCounter < 5) {
                                enableGoogleBasedGPS();
                                ++iGoogleOnConnectGPSFailedCounter;
                            } else {
                                iGoogleOnConnectGPSFailedCounter = 0;
                                if (!blBackupGPSEnabled)
                                    enableBackupGPS("runOnConnected - iGoogleRunOnLocationChangedGPSFailedCounter = " + iGoogleRunOnLocationChangedGPSFailedCounter);
                                if (!blGPSTimerRunning) {
                                    timerBackupGpsProvider.start();
                                    blGPSTimerRunning = true;
                                }
                            }
                        } else {
                            iGoogleOnConnectGPSFailedCounter = 0;
                            if (!blBackupGPSEnabled)
                                enableBackupGPS("runOnConnected - iGoogleRunOnLocationChangedGPSFailedCounter = " + iGoogleRunOnLocationChangedGPSFailedCounter);
                            if (!blGPSTimerRunning) {
                                timerBackupGpsProvider.start();
                                blGPSTimerRunning = true;
                            }
                        }
                    }
                } catch (Exception ex) {
                    General.SendError(ex);
                }
            }


        } catch (Exception ex) {
            General.SendError(ex);
        }
    }

    /**
     * Wraps getCurrentAddress in a worker thread. The flag is cleared when getCurrentAddress
     * returns, even though any web lookup it started may still be running.
     */
    private class AsyncProcessGetCurrentAddress extends AsyncTask<Location, Long, Void> {

        @Override
        protected void onPreExecute() {
            isGetCurrentAddressRunning = true;
        }

        @Override
        protected Void doInBackground(Location... params) {
            try {
                Location location = params[0];
                getCurrentAddress(location);
            } catch (Exception ex) {
                General.SendError(ex);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Long... value) {
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                isGetCurrentAddressRunning = false;
            } catch (Exception ex) {
                General.SendError(ex);
            }
        }
    }


    /**
     * Builds a new DeviceLocation from the fix: its time in epoch milliseconds as the timestamp,
     * speed in m/s, bearing in degrees, and the session's current placemark. The lookup for this
     * fix starts later in runOnLocationChanged and writes its placemark into this object when it
     * finishes.
     */
    private void setDeviceLocation(Location location) {
        try {
            GeoCoordinate geoCoordinate = new GeoCoordinate();
            geoCoordinate.Latitude = location.getLatitude();
            geoCoordinate.Longitude = location.getLongitude();

            DeviceLocation deviceLocation = new DeviceLocation();
            deviceLocation.altitudeMeters = location.getAltitude();
            deviceLocation.coordinate = geoCoordinate;
            deviceLocation.timestampUtc = new Date(location.getTime());
            deviceLocation.speedMetersPerSecond = location.getSpeed();
            deviceLocation.courseDegrees = location.getBearing();
            deviceLocation.geocodedPlacemark = General.session.placemark;

            General.session.setDeviceLocation(deviceLocation);
        }
        catch (Exception ex) {
            General.SendError(ex);
        }
    }


    /**
     * Applies the 5 m filter and skips runOnConnected.
     */
    @Override
    public void onLocationChanged(Location locationToCheck) {

        if (isDistanceToLastLocationGreaterThanMin(locationToCheck))
            runOnLocationChanged(locationToCheck);
    }

    /**
     * Posts to the main looper so the view can be changed from any calling thread. It does nothing
     * if the activity or its message view is null.
     */
    private void setNoGPSMessageVisible(final int visibility) {
        try {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (General.bma != null && General.bma.llNoGPSMessage != null) {
                            General.bma.llNoGPSMessage.setVisibility(visibility);
                        }
                    } catch (Exception ex) {
                        General.SendError(ex);
                    }
                }
            });
        } catch (Exception ex) {
            General.SendError(ex);
        }
    }

    /**
     * Central handler for a new fix. A null fix shows the no-GPS message, retries the location
     * source, reports an error and returns. A real fix cancels the watchdog, hides the message,
     * adds to the distance sum, writes the shared location state, and may start an address lookup.
     */
    private void runOnLocationChanged(Location location) {
        try {
            if (location == null) {
                setNoGPSMessageVisible(View.VISIBLE);
                // Same threshold as runOnConnected: 5 fused retries, then on the sixth null the
                // counter resets and the fallback provider starts.
                if (iGoogleRunOnLocationChangedGPSFailedCounter < 5) {
                    enableGoogleBasedGPS();
                    ++iGoogleRunOnLocationChangedGPSFailedCounter;
                } else {
                    iGoogleRunOnLocationChangedGPSFailedCounter = 0;
                    if (!blBackupGPSEnabled)
                        enableBackupGPS("runOnLocationChanged - iGoogleRunOnLocationChangedGPSFailedCounter = " + iGoogleRunOnLocationChangedGPSFailedCounter);
                    // The watchdog starts only when a fallback provider is actually running.
                    if (blBackupProviderRunning && !blGPSTimerRunning) {
                        timerBackupGpsProvider.start();
                        blGPSTimerRunning = true;
                    }
                }
                // Every null fix is reported, including those that only trigger a retry.
                General.SendError(new Exception("runOnLocationChanged - Current Location null - iGoogleRunOnLocationChangedGPSFailedCounter " + iGoogleRunOnLocationChangedGPSFailedCounter));
                return;
            } else {
                try {
                    if (timerBackupGpsProvider != null)
                        timerBackupGpsProvider.cancel();
                    blGPSTimerRunning = false;
                    setNoGPSMessageVisible(View.GONE);
                } catch (Exception ex) {
                    General.SendError(ex);
                }
            }

            // The distance has to be added before currentLocation is replaced. Fixes 3 m and then
            // 4 m apart add 7 to the sum.
            if (currentLocation != null && location != null) {
                try {
                    dDistanceTravelledSinceLastLocationReport = dDistanceTravelledSinceLastLocationReport + currentLocation.distanceTo(location);
                } catch (Exception ex) {
                    General.SendError(ex);
                }
            }

            General.session.currentLocation = location;
            General.myCurrentLocation = location;
            currentLocation = location;
            try {
                setDeviceLocation(location);
            } catch (Exception ex) {
                General.SendError(ex);
            }
            // currentLocation now holds the new fix, so this point matches it.
            currentPoint = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());


            if (General.session.providerSettings.SubmitGPSUpdateVersion == 2 && !isGetCurrentAddressRunning) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    new AsyncProcessGetCurrentAddress().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, location);
                } else {
                    new AsyncProcessGetCurrentAddress().execute(location);
                }
            }
        } catch (NullPointerException ex) {
            General.SendError(ex);
        }
    }

    /**
     * Used by both web tasks. It acts only on status "OK" and reads the first result, taking its
     * formatted address and components into a new Placemark and Address on the session. A null
     * result or missing keys fall into the catch and are reported.
     */
    public void ParseLocationInformationResult(JSONObject result) {
        try {

            if (result.has("status") && result.getString("status").toString().equalsIgnoreCase("OK")) {
                JSONObject jsonObject = result.getJSONArray("results").getJSONObject(0);
                General.session.currentAddress = jsonObject.getString("formatted_address");
                JSONArray componentArray = jsonObject.getJSONArray("address_components");
                String subThoroughfare = "";
                String thoroughfare = "";
                String country = "";
                String administrativeArea = "";
                String subAdministrativeArea = "";
                String ISOcountryCode = "";
                String locality = "";
                String postalCode = "";
                // Each component is matched only on its first type, and a later match overwrites
                // an earlier one. street_number "10" and route "Main Street" give thoroughfare "10
                // Main Street", and country supplies both the long name and the ISO short code.
                for (int i = 0; i < componentArray.length(); i++) {
                    if (((JSONArray) (((JSONObject) componentArray.get(i)).get("types"))).getString(0).compareTo("street_number") == 0) {
                        subThoroughfare = ((JSONObject) componentArray.get(i)).getString("short_name");
                    }

                    if (((JSONArray) (((JSONObject) componentArray.get(i)).get("types"))).getString(0).compareTo("route") == 0) {
                        thoroughfare = ((JSONObject) componentArray.get(i)).getString("long_name");
                    }

                    final String type = ((JSONArray) (((JSONObject) componentArray.get(i)).get("types"))).getString(0);
                    // neighborhood, locality and sublocality_level_1 all write locality, so
                    // whichever appears last in the component list wins.
                    if (type.compareTo("neighborhood") == 0) {
                        locality = ((JSONObject) componentArray.get(i)).getString("long_name");
                    } else if (type.compareTo("locality") == 0) {
                        locality = ((JSONObject) componentArray.get(i)).getString("long_name");
                    } else if (type.compareTo("sublocality_level_1") == 0) {
                        locality = ((JSONObject) componentArray.get(i)).getString("long_name");
                    }

                    if (((JSONArray) (((JSONObject) componentArray.get(i)).get("types"))).getString(0).compareTo("administrative_area_level_1") == 0) {
                        administrativeArea = ((JSONObject) componentArray.get(i)).getString("short_name");
                    }

                    if (((JSONArray) (((JSONObject) componentArray.get(i)).get("types"))).getString(0).compareTo("administrative_area_level_2") == 0) {
                        subAdministrativeArea = ((JSONObject) componentArray.get(i)).getString("short_name");
                    }

                    if (((JSONArray) (((JSONObject) componentArray.get(i)).get("types"))).getString(0).compareTo("country") == 0) {
                        country = ((JSONObject) componentArray.get(i)).getString("long_name");
                    }

                    if (((JSONArray) (((JSONObject) componentArray.get(i)).get("types"))).getString(0).compareTo("country") == 0) {
                        ISOcountryCode = ((JSONObject) componentArray.get(i)).getString("short_name");
                    }

                    if (((JSONArray) (((JSONObject) componentArray.get(i)).get("types"))).getString(0).compareTo("postal_code") == 0) {
                        postalCode = ((JSONObject) componentArray.get(i)).getString("short_name");
                    }

                }

                // Unlike fillPlacemarkDataFromGeocoder, this path leaves subLocality and
                // subThoroughfare unset on the Placemark.
                Placemark placemark = new Placemark();

                placemark.thoroughfare = subThoroughfare + " " + thoroughfare;
                placemark.country = country;
                placemark.administrativeArea = administrativeArea;
                placemark.subAdministrativeArea = subAdministrativeArea;
                placemark.formattedAddress = jsonObject.getString("formatted_address");
                placemark.ISOcountryCode = ISOcountryCode;
                placemark.locality = locality;
                placemark.postalCode = postalCode;
                try {
                    General.session.placemark = placemark;
                    General.session.getDeviceLocation().geocodedPlacemark = placemark;
                } catch (Exception ex) {
                    General.SendError(ex);
                }

                // The street number goes into the feature name, and country is not copied onto
                // this Address.
                Address myCurrentAddress = new Address(Locale.getDefault());
                myCurrentAddress.setFeatureName(subThoroughfare);
                myCurrentAddress.setThoroughfare(thoroughfare);
                myCurrentAddress.setLocality(locality);
                myCurrentAddress.setAdminArea(administrativeArea);
                myCurrentAddress.setPostalCode(postalCode);
                try {
                    General.session.myCurrentAddress = myCurrentAddress;
                } catch (Exception ex) {
                    General.SendError(ex);
                }
            }
        } catch (Exception ex) {
            General.SendError(ex);
        }
    }

    /**
     * Returning null means the service can only be started, never bound.
     */
    @Override
    public IBinder onBind(Intent mIntent) {
        return null;
    }
}
