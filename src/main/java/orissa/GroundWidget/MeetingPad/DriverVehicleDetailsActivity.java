/*
 * Shows a popup with the driver, vehicle, location and job status for one reservation, and
 * refreshes it by polling a SOAP service every 15 seconds. onCreate binds the views and starts a
 * Timer whose ticks hop to the UI thread and launch AsyncProcessGetJobDriverVehicleDetails. That
 * task's background step sends the session credentials and the reservation number from the intent
 * extras, and its completion step passes the reply to fillDetails. fillDetails parses each
 * property into a fresh GetJobDriverVehicleDetailsResult, which the phone click handlers later
 * read, and either writes the values into the views or switches to the error panel. If the first
 * successful fill reports a photo, AsyncProcessGetDriverPhoto fetches and shows it once, and
 * onDestroy cancels the timer so no further refreshes are scheduled.
 */
package orissa.GroundWidget.MeetingPad;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

import orissa.GroundWidget.MeetingPad.DriverNet.GeoCoordinate;
import orissa.GroundWidget.MeetingPad.DriverNet.GetDriverPhotoInput;
import orissa.GroundWidget.MeetingPad.DriverNet.GetDriverPhotoResult;
import orissa.GroundWidget.MeetingPad.DriverNet.GetJobDriverVehicleDetailsInput;
import orissa.GroundWidget.MeetingPad.DriverNet.GetJobDriverVehicleDetailsResult;
import orissa.GroundWidget.MeetingPad.DriverNet.Variables;

/**
 * Popup screen whose view references are bound once in onCreate and then updated in place by every
 * refresh, so values not rewritten by a refresh stay on screen.
 */
public class DriverVehicleDetailsActivity extends PopupActivity {
    // UI objects
    private TextView tvDriverName;
    private TextView txvHeadingResNo;
    private ImageView ivDriverImage;
    private TextView tvDriverPhoneM;
    private TextView tvDriverPhoneB;
    private TextView tvDriverPhoneMCaption;
    private TextView tvDriverPhoneBCaption;
    private TextView tvVehicleNo;
    private TextView tvVehicleType;
    private TextView tvVehicleMake;
    private TextView tvVehicleModel;
    private TextView tvVehiclePlateNo;
    private TextView tvVehicleColor;
    private TextView tvGPSTime;
    private TextView tvVehicleLocation;
    private TextView tvVehicleDirectionAndSpeed;
    private TextView tvJobStatus;
    private TextView tvSubmittedETA;
    private TextView tvErrorDescription;
    private LinearLayout llError;
    private LinearLayout llDriverPhoneM;
    private LinearLayout llDriverPhoneB;
    private TextView txvDone;
    private ScrollView scrollView1;


    /**
     * Intent extras; the "SubmitETAResNo" entry is read by the heading and by both background
     * requests to pick the reservation.
     */
    Bundle bundle = null;

    /**
     * Replaced by a new object on every fillDetails call; the phone click handlers read captions
     * and numbers from whichever result was parsed last.
     */
    GetJobDriverVehicleDetailsResult jobDriverVehicleDetailsResult;

    /**
     * Runs its task on its own background thread; cancelled in onDestroy.
     */
    Timer tmrGetDriverLocation = new Timer();
    /**
     * Posted to the UI thread by each timer tick, because an AsyncTask has to be created and
     * started on the UI thread. On API 11 and later, executeOnExecutor puts the request on the
     * thread pool rather than the serial executor that plain execute uses there.
     */
    private Runnable TimergetDriverLocationRunnable = new Runnable() {
        @Override
        public void run() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                new AsyncProcessGetJobDriverVehicleDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new AsyncProcessGetJobDriverVehicleDetails().execute();
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // set style for non-tablet devices, before the layout is inflated so its views take it
            if (!General.isTablet(this) && !General.isTabletAndLandscape(this)) {
                setTheme(R.style.MyTheme);
            }

            // The no-title feature must be requested before setContentView, otherwise Android
            // throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            setContentView(R.layout.drivervehicledetails);

            super.onCreate(savedInstanceState);

            // Touches outside the popup window no longer close it, so it is dismissed through Done
            // or the back key.
            this.setFinishOnTouchOutside(false);

            SetHeightWidth();

            bundle = getIntent().getExtras();

            tvDriverName = (TextView) findViewById(R.id.tvDriverName);
            txvHeadingResNo = (TextView) findViewById(R.id.txvHeadingResNo);
            // set res number if it is passed to the activity
            try {
                // Any exception here, such as when the activity was started without extras, is
                // swallowed so the rest of the screen still loads.
                txvHeadingResNo.setText("Res# " + bundle.getString("SubmitETAResNo"));
            } catch (Exception ex) {
            }
            ivDriverImage = (ImageView) findViewById(R.id.ivDriverImage);
            tvDriverPhoneM = (TextView) findViewById(R.id.tvDriverPhoneM);
            tvDriverPhoneM.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The call uses the phone-1 caption and number from the latest parsed result,
                    // so it goes to the number shown after the most recent refresh.
                    General.makeCall(DriverVehicleDetailsActivity.this, jobDriverVehicleDetailsResult.DriverPhone1Caption, jobDriverVehicleDetailsResult.DriverPhone1Number);
                }
            });
            llDriverPhoneM = (LinearLayout) findViewById(R.id.llDriverPhoneM);
            llDriverPhoneB = (LinearLayout) findViewById(R.id.llDriverPhoneB);
            tvDriverPhoneB = (TextView) findViewById(R.id.tvDriverPhoneB);
            tvDriverPhoneB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same as the first phone row, but with the phone-2 caption and number.
                    General.makeCall(DriverVehicleDetailsActivity.this, jobDriverVehicleDetailsResult.DriverPhone2Caption, jobDriverVehicleDetailsResult.DriverPhone2Number);
                }
            });
            tvDriverPhoneMCaption = (TextView) findViewById(R.id.tvDriverPhoneMCaption);
            tvDriverPhoneBCaption = (TextView) findViewById(R.id.tvDriverPhoneBCaption);
            tvVehicleNo = (TextView) findViewById(R.id.tvVehicleNo);
            tvVehicleType = (TextView) findViewById(R.id.tvVehicleType);
            tvVehicleMake = (TextView) findViewById(R.id.tvVehicleMake);
            tvVehicleModel = (TextView) findViewById(R.id.tvVehicleModel);
            tvVehiclePlateNo = (TextView) findViewById(R.id.tvVehiclePlateNo);
            tvVehicleColor = (TextView) findViewById(R.id.tvVehicleColor);
            tvGPSTime = (TextView) findViewById(R.id.tvGPSTime);
            tvVehicleLocation = (TextView) findViewById(R.id.tvVehicleLocation);
            tvVehicleDirectionAndSpeed = (TextView) findViewById(R.id.tvVehicleDirectionAndSpeed);
            tvJobStatus = (TextView) findViewById(R.id.tvJobStatus);
            tvSubmittedETA = (TextView) findViewById(R.id.tvSubmittedETA);

            scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
            llError = (LinearLayout) findViewById(R.id.llError);
            tvErrorDescription = (TextView) findViewById(R.id.tvErrorDescription);

            txvDone = (TextView) findViewById(R.id.txvDone);
            txvDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            // Started only after every view is bound, because the first tick fires at once (delay
            // 0) and fillDetails writes into these views.
            startDriverLocationTimer();
        } catch (Exception ex) {
            // Any setup failure is reported through SendError and the activity stays open.
            General.SendError(ex);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Re-applies the window size after a configuration change such as rotation, because tablet
        // landscape uses a fixed width while other cases fill the screen.
        super.onConfigurationChanged(newConfig);
        try {
            SetHeightWidth();
        } catch (Exception ex) {
        }
    }

    public void SetHeightWidth() {
        // Tablet landscape gets a width from the landscape_popup_window_width dimension with the
        // height wrapping its content; every other case fills the screen in both directions.
        if (General.isTabletAndLandscape(this)) {
            getWindow().setLayout(getResources().getDimensionPixelSize(R.dimen.landscape_popup_window_width), LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (tmrGetDriverLocation != null) {
                // Cancelling stops any further ticks; a request already running still reaches its
                // onPostExecute.
                tmrGetDriverLocation.cancel();
            }
        } catch (Exception e) {
        }

    }

    private void startDriverLocationTimer() {
        // Timer.schedule with a period is fixed-delay: the first run is at 0 ms and each later run
        // about 15000 ms after the previous one started. The task only posts the runnable, so a
        // tick never waits for an earlier request to finish, and a slow reply can overlap the next
        // request.
        tmrGetDriverLocation.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(TimergetDriverLocationRunnable);
            }
        }, 0, 15000); // call every 15 seconds
    }

    // indicates if this is the first time this screen is run
    boolean firstRun = true;
    /**
     * Every property is read in its own try block, so a missing or malformed property skips only
     * that field. The views of skipped fields keep their text from an earlier refresh. A
     * non-success ResultCode hides the details and shows the error panel.
     */
    private void fillDetails(SoapObject soDriverVehicleDetails) {
        jobDriverVehicleDetailsResult = new GetJobDriverVehicleDetailsResult();

        // result code & description
        try {
            // A failure here is reported and leaves ResultCode at the new object's default, which
            // then decides the branch below.
            jobDriverVehicleDetailsResult.ResultCode = Integer.parseInt(soDriverVehicleDetails.getProperty("ResultCode").toString());
        } catch (Exception ex) {
            General.SendError(ex);
        }
        try {
            // ksoap2 prints an empty element as "anyType{}", so stripping that text turns an empty
            // server value into an empty string.
            jobDriverVehicleDetailsResult.ResultDescription = soDriverVehicleDetails.getProperty("ResultDescription").toString().replace("anyType{}", "");
        } catch (Exception ex) {
            General.SendError(ex);
        }

        if (jobDriverVehicleDetailsResult.ResultCode == Variables.MethodResultBase.ResultCode.Success) {
            scrollView1.setVisibility(View.VISIBLE);

            // DriverFirstName
            try {
                jobDriverVehicleDetailsResult.DriverFirstName = soDriverVehicleDetails.getProperty("DriverFirstName").toString().replace("anyType{}", "");
            } catch (Exception ex) {
            }
            // DriverLastName
            try {
                jobDriverVehicleDetailsResult.DriverLastName = soDriverVehicleDetails.getProperty("DriverLastName").toString().replace("anyType{}", "");
            } catch (Exception ex) {
            }
            // First and last name are joined with one space, even when either read above failed.
            tvDriverName.setText(jobDriverVehicleDetailsResult.DriverFirstName +" "+jobDriverVehicleDetailsResult.DriverLastName);

            // DriverNo
            try {
                // The driver number is stored on the result only; no view shows it.
                jobDriverVehicleDetailsResult.DriverNo = soDriverVehicleDetails.getProperty("DriverNo").toString().replace("anyType{}", "");
            } catch (Exception ex) {
            }
            // DriverPhone1Caption
            try {
                jobDriverVehicleDetailsResult.DriverPhone1Caption = soDriverVehicleDetails.getProperty("DriverPhone1Caption").toString().replace("anyType{}", "");
                tvDriverPhoneMCaption.setText(jobDriverVehicleDetailsResult.DriverPhone1Caption);
            } catch (Exception ex) {
            }
            // DriverPhone1Number
            try {
                jobDriverVehicleDetailsResult.DriverPhone1Number = soDriverVehicleDetails.getProperty("DriverPhone1Number").toString().replace("anyType{}", "");
                // An empty number hides the whole phone row, caption included. A missing property
                // does the same through the catch. A later refresh with a number shows it again.
                if (jobDriverVehicleDetailsResult.DriverPhone1Number.isEmpty()) {
                    llDriverPhoneM.setVisibility(View.GONE);
                } else {
                    tvDriverPhoneM.setText(jobDriverVehicleDetailsResult.DriverPhone1Number);
                    llDriverPhoneM.setVisibility(View.VISIBLE);
                }
            } catch (Exception ex) {
                llDriverPhoneM.setVisibility(View.GONE);
            }
            // DriverPhone2Caption
            try {
                jobDriverVehicleDetailsResult.DriverPhone2Caption = soDriverVehicleDetails.getProperty("DriverPhone2Caption").toString().replace("anyType{}", "");
                tvDriverPhoneBCaption.setText(jobDriverVehicleDetailsResult.DriverPhone2Caption);
            } catch (Exception ex) {
            }
            // DriverPhone2Number
            try {
                jobDriverVehicleDetailsResult.DriverPhone2Number = soDriverVehicleDetails.getProperty("DriverPhone2Number").toString().replace("anyType{}", "");
                if (jobDriverVehicleDetailsResult.DriverPhone2Number.isEmpty()) {
                    llDriverPhoneB.setVisibility(View.GONE);
                } else {
                    tvDriverPhoneB.setText(jobDriverVehicleDetailsResult.DriverPhone2Number);
                    llDriverPhoneB.setVisibility(View.VISIBLE);
                }
            } catch (Exception ex) {
                llDriverPhoneB.setVisibility(View.GONE);
            }
            // VehicleNo
            try {
                jobDriverVehicleDetailsResult.VehicleNo = soDriverVehicleDetails.getProperty("VehicleNo").toString().replace("anyType{}", "");
                tvVehicleNo.setText(jobDriverVehicleDetailsResult.VehicleNo);
            } catch (Exception ex) {
            }
            // VehicleType
            try {
                jobDriverVehicleDetailsResult.VehicleType = soDriverVehicleDetails.getProperty("VehicleType").toString().replace("anyType{}", "");
                tvVehicleType.setText(jobDriverVehicleDetailsResult.VehicleType);
            } catch (Exception ex) {
            }
            // VehicleMake
            try {
                jobDriverVehicleDetailsResult.VehicleMake = soDriverVehicleDetails.getProperty("VehicleMake").toString().replace("anyType{}", "");
                tvVehicleMake.setText(jobDriverVehicleDetailsResult.VehicleMake);
            } catch (Exception ex) {
            }
            // VehicleModel
            try {
                jobDriverVehicleDetailsResult.VehicleModel = soDriverVehicleDetails.getProperty("VehicleModel").toString().replace("anyType{}", "");
                tvVehicleModel.setText(jobDriverVehicleDetailsResult.VehicleModel);
            } catch (Exception ex) {
            }
            // VehiclePlateNo
            try {
                jobDriverVehicleDetailsResult.VehiclePlateNo = soDriverVehicleDetails.getProperty("VehiclePlateNo").toString().replace("anyType{}", "");
                tvVehiclePlateNo.setText(jobDriverVehicleDetailsResult.VehiclePlateNo);
            } catch (Exception ex) {
            }
            // VehicleColor
            try {
                jobDriverVehicleDetailsResult.VehicleColor = soDriverVehicleDetails.getProperty("VehicleColor").toString().replace("anyType{}", "");
                tvVehicleColor.setText(jobDriverVehicleDetailsResult.VehicleColor);
            } catch (Exception ex) {
            }
            // VehicleCapacity
            try {
                // Capacity and description are kept on the result but are not displayed.
                jobDriverVehicleDetailsResult.VehicleCapacity = soDriverVehicleDetails.getProperty("VehicleCapacity").toString().replace("anyType{}", "");
            } catch (Exception ex) {
            }
            // VehicleDescription
            try {
                jobDriverVehicleDetailsResult.VehicleDescription = soDriverVehicleDetails.getProperty("VehicleDescription").toString().replace("anyType{}", "");
            } catch (Exception ex) {
            }


            // VehicleLocationTimestamp
            try {
                // Unlike the other strings, this value is not stripped of "anyType{}" before
                // parsing; any failure in parsing or formatting ends in the catch and leaves the
                // GPS time text unchanged.
                String sVehicleLocationTimestamp = soDriverVehicleDetails.getProperty("VehicleLocationTimestamp").toString();
                jobDriverVehicleDetailsResult.VehicleLocationTimestamp = General.parseFullDateTime(sVehicleLocationTimestamp);

                String strDate = General.dateFormalFormat.format(jobDriverVehicleDetailsResult.VehicleLocationTimestamp);
                String strTime = General.timeFormalFormat.format(jobDriverVehicleDetailsResult.VehicleLocationTimestamp);
                
                // The text reads as date, "at", time, and then, in parentheses, the age of the
                // fix: the current System.currentTimeMillis minus the fix time in milliseconds,
                // formatted by General.secondsToString.
                tvGPSTime.setText(strDate+ " at "+ strTime + " (" + General.secondsToString((System.currentTimeMillis() - jobDriverVehicleDetailsResult.VehicleLocationTimestamp.getTime())) + ")");
            } catch (Exception ex) {
            }

            // VehicleLocationDescription
            try {
                jobDriverVehicleDetailsResult.VehicleLocationDescription = soDriverVehicleDetails.getProperty("VehicleLocationDescription").toString().replace("anyType{}", "");
                tvVehicleLocation.setText(jobDriverVehicleDetailsResult.VehicleLocationDescription);
            } catch (Exception ex) {
            }

            // VehicleCoordinate
            try {
                GeoCoordinate coordinate = new GeoCoordinate();
                // The coordinate comes back as a nested SoapObject with its own Latitude and
                // Longitude properties.
                SoapObject geoCoordinate = (SoapObject) soDriverVehicleDetails.getProperty("VehicleCoordinate");
                coordinate.Latitude = Double.valueOf(geoCoordinate.getProperty("Latitude").toString().replace("anyType{}", ""));
                coordinate.Longitude = Double.valueOf(geoCoordinate.getProperty("Longitude").toString().replace("anyType{}", ""));

                // Stored only when both numbers parse; a failure on either leaves
                // VehicleCoordinate unset on this result. No view shows it.
                jobDriverVehicleDetailsResult.VehicleCoordinate = coordinate;
            } catch (Exception ex) {
            }

            // VehicleSpeedMetersPerSecond
            try {
                jobDriverVehicleDetailsResult.VehicleSpeedMetersPerSecond = Double.parseDouble(soDriverVehicleDetails.getProperty("VehicleSpeedMetersPerSecond").toString().replace("anyType{}", ""));
            } catch (Exception ex) {
            }
            // VehicleCourseDegrees
            try {
                jobDriverVehicleDetailsResult.VehicleCourseDegrees = Double.parseDouble(soDriverVehicleDetails.getProperty("VehicleCourseDegrees").toString().replace("anyType{}", ""));
            } catch (Exception ex) {
            }
            // The course is folded into 0 to 360 and divided into 45-degree sectors. For example,
            // 100 gives 2.22, which rounds to 2 and "E"; 350 gives 7.78, which rounds to 8 and the
            // trailing "N"; 370 folds to 10, giving 0.22, which rounds to 0 and "N". That rounding
            // up to 8 is why the direction array repeats "N" as its ninth entry.
            int direction = (int) Math.round((((jobDriverVehicleDetailsResult.VehicleCourseDegrees % 360) / 45)));
            // Meters per second times 2.23694 gives miles per hour, and the int cast truncates: 10
            // m/s gives 22.37, shown as 22mph.
            int speedMph = (int) (jobDriverVehicleDetailsResult.VehicleSpeedMetersPerSecond * 2.23694);

            tvVehicleDirectionAndSpeed.setText(directionsArray[direction] + " at "+speedMph+"mph");



            // ResStatus
            try {
                // The reservation status is stored only; the job status line shows the dispatch
                // status instead.
                jobDriverVehicleDetailsResult.ResStatus = Integer.parseInt(soDriverVehicleDetails.getProperty("ResStatus").toString().replace("anyType{}", ""));
            } catch (Exception ex) {
            }
            // Dispatchstatus
            try {
                jobDriverVehicleDetailsResult.DispatchStatus = Integer.parseInt(soDriverVehicleDetails.getProperty("DispatchStatus").toString().replace("anyType{}", ""));

                // The numeric status is mapped through General.GetDispatchSetting to its long
                // description; if the parse or the lookup throws, the catch shows the bare number
                // instead.
                tvJobStatus.setText(General.GetDispatchSetting(jobDriverVehicleDetailsResult.DispatchStatus).longDescription);

            } catch (Exception ex) {
                // if the dispatch setting is not in the list
                try {
                    tvJobStatus.setText(String.valueOf(jobDriverVehicleDetailsResult.DispatchStatus));
                } catch (Exception ex2) {
                }
            }
            // SubmittedETA
            try {
                jobDriverVehicleDetailsResult.SubmittedEta = soDriverVehicleDetails.getProperty("SubmittedEta").toString().replace("anyType{}", "");
                // An empty submitted ETA leaves the view's previous text in place rather than
                // blanking it.
                if (!jobDriverVehicleDetailsResult.SubmittedEta.isEmpty()) {
                    tvSubmittedETA.setText(jobDriverVehicleDetailsResult.SubmittedEta);
                }
            } catch (Exception ex) {
            }
            // CalculatedETA
            try {
                // The calculated ETA is stored but not displayed.
                jobDriverVehicleDetailsResult.CalculatedEta = soDriverVehicleDetails.getProperty("CalculatedEta").toString().replace("anyType{}", "");
            } catch (Exception ex) {
            }

            // DriverPhotoIsAvailable
            try {
                jobDriverVehicleDetailsResult.DriverPhotoIsAvailable = Boolean.parseBoolean(soDriverVehicleDetails.getProperty("DriverPhotoIsAvailable").toString().replace("anyType{}", ""));
            } catch (Exception ex) {
            }

            // The photo is requested only on the first successful fill. firstRun is cleared at the
            // end of this branch whether or not a photo was requested, so a photo that becomes
            // available on a later refresh is not fetched.
            if (jobDriverVehicleDetailsResult.DriverPhotoIsAvailable && firstRun) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    new AsyncProcessGetDriverPhoto().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    new AsyncProcessGetDriverPhoto().execute();
                }
            }
            // Hides the error panel in case an earlier refresh had shown it.
            llError.setVisibility(View.GONE);
            firstRun = false;
        } else {
            // firstRun is left unchanged here, so a later successful refresh can still request the
            // photo.
            scrollView1.setVisibility(View.GONE);
            llError.setVisibility(View.VISIBLE);
            tvErrorDescription.setText(getString(R.string.text_driver_info_not_available));
        }
    }

    /** An array of strings to hold direction names */
    String[] directionsArray = {"N", "NE", "E", "SE", "S", "SW", "W", "NW", "N"};

    /**
     * A new instance runs for each timer tick. It holds the SOAP reply between doInBackground and
     * onPostExecute and shows a progress dialog for every request, periodic refreshes included.
     */
    private class AsyncProcessGetJobDriverVehicleDetails extends AsyncTask<String, Long, Void> {
        SoapObject soDriverVehicleDetails;
        MyCustomProgressBar dialog = null;

        protected void onPreExecute() {
            try {
                // Shown on the UI thread before the request and dismissed in onPostExecute.
                dialog = General.showProgressDialog(DriverVehicleDetailsActivity.this, "Loading Details Please wait...");
            } catch (Exception ex) {
                General.SendError(ex);
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                // create job input
                GetJobDriverVehicleDetailsInput jobInput = new GetJobDriverVehicleDetailsInput();
                // Meeting, user and password come from the shared session's auth input, so that
                // session must be populated before this screen polls.
                jobInput.MeetingId = General.session.meetingPlannerAuthInput.MeetingId;
                jobInput.DeviceId = General.GetDeviceID(DriverVehicleDetailsActivity.this);
                jobInput.DeviceType = 4;
                jobInput.UserId = General.session.meetingPlannerAuthInput.UserId;
                jobInput.Password = General.session.meetingPlannerAuthInput.Password;

                // res number
                jobInput.jobResNo = bundle.getString("SubmitETAResNo");

                // create input PropertyInfo
                PropertyInfo authInputProperty = new PropertyInfo();
                authInputProperty.type = GetJobDriverVehicleDetailsInput.class;
                // The property name and namespace set the element name and namespace of the input
                // parameter in the SOAP body.
                authInputProperty.name = "getJobDriverVehicleDetailsInput";
                authInputProperty.setNamespace("http://www.soap-namespace.example/MeetingPlanner");
                authInputProperty.setValue(jobInput);

                // Calls the GetJobDriverVehicleDetails method at the server URL held in the
                // session and returns the reply as a SoapObject.
                soDriverVehicleDetails = General.CreateSoapRequest("http://www.soap-namespace.example/MeetingPlanner", General.session.getDriverNetServerURL(), "GetJobDriverVehicleDetails", GetJobDriverVehicleDetailsResult.class.getSimpleName(), GetJobDriverVehicleDetailsResult.class, false, false, false, authInputProperty);

            } catch (Exception ex) {
                General.SendError(ex);
                // A null reply tells onPostExecute to show the generic retry message instead of
                // parsing.
                soDriverVehicleDetails = null;
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            try {
                // Dismissed first, so the dialog closes on the error path as well as on success.
                if (dialog!= null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (soDriverVehicleDetails == null) {
                    // there is an error so hide scrollview and show error TextView
                    scrollView1.setVisibility(View.GONE);
                    llError.setVisibility(View.VISIBLE);
                    // The details are hidden and only this retry message is shown; the next timer
                    // tick tries again on its own.
                    tvErrorDescription.setText("Error getting details. Please try again");
                } else {
                    // check error code
                    int resultCode = Integer.parseInt(soDriverVehicleDetails.getProperty("ResultCode").toString());

                    // Both outcomes go to fillDetails, which itself chooses between the detail
                    // view and the "not available" panel by ResultCode.
                    if (resultCode == Variables.MethodResultBase.ResultCode.Success) {
                        // fill the details
                        fillDetails(soDriverVehicleDetails);
                    } else {
                        fillDetails(soDriverVehicleDetails);
                    }
                }
            } catch (Exception ex) {
                General.SendError(ex);
            }

        }

        @Override
        protected void onProgressUpdate(Long... values) {
        }
    }

    /**
     * Fetches the driver photo with no progress dialog. It is started only while firstRun is true
     * and firstRun is cleared right after, so it runs at most once per activity.
     */
    private class AsyncProcessGetDriverPhoto extends AsyncTask<String, Long, Void> {
        SoapObject soDriverPhoto;
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                GetDriverPhotoInput driverPhotoInput = new GetDriverPhotoInput();
                driverPhotoInput.MeetingId = General.session.meetingPlannerAuthInput.MeetingId;
                driverPhotoInput.UserId = General.session.meetingPlannerAuthInput.UserId;
                driverPhotoInput.Password = General.session.meetingPlannerAuthInput.Password;
                // The same reservation number and credentials as the details request.
                driverPhotoInput.jobResNo = bundle.getString("SubmitETAResNo");
                driverPhotoInput.DeviceId = General.GetDeviceID(DriverVehicleDetailsActivity.this);
                driverPhotoInput.DeviceType = 4;

                // create input PropertyInfo
                PropertyInfo authInputProperty = new PropertyInfo();
                authInputProperty.type = GetDriverPhotoInput.class;
                authInputProperty.name = "getDriverPhotoInput";
                authInputProperty.setNamespace("http://www.soap-namespace.example/MeetingPlanner");
                authInputProperty.setValue(driverPhotoInput);

                // Calls the GetDriverPhoto method on the same server as the details request.
                soDriverPhoto = General.CreateSoapRequest("http://www.soap-namespace.example/MeetingPlanner", General.session.getDriverNetServerURL(), "GetDriverPhoto", GetDriverPhotoResult.class.getSimpleName(), GetDriverPhotoResult.class, false, false, false, authInputProperty);

            } catch (Exception ex) {
                General.SendError(ex);
                soDriverPhoto = null;
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            try {
                if (soDriverPhoto == null) {
                    // A null reply means the request itself failed, so only a retry message is
                    // shown.
                    General.ShowMessage(DriverVehicleDetailsActivity.this, "Error getting details", "Please try again.");
                } else {
                    // check error code
                    int resultCode = Integer.parseInt(soDriverPhoto.getProperty("ResultCode").toString());

                    if (resultCode == Variables.MethodResultBase.ResultCode.Success) {
                        // fill the details
                        GetDriverPhotoResult driverPhotoResult = new GetDriverPhotoResult();
                        String line = null;
                        try {
                            // A missing photo property is only logged, leaving line null for the
                            // decode below.
                            line = soDriverPhoto.getProperty("DriverPhotoImageBytes").toString();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // The reply carries the image as base64 text, decoded here with the
                        // DEFAULT flags into raw image bytes.
                        byte[] imageBytes = Base64.decode(line, Base64.DEFAULT);

                        driverPhotoResult.DriverPhotoImageBytes = imageBytes;

                        // Empty bytes are skipped so the image view is not touched.
                        if (driverPhotoResult.DriverPhotoImageBytes != null && driverPhotoResult.DriverPhotoImageBytes.length != 0) {
                            // display photo
                            Bitmap bmImg = BitmapFactory.decodeByteArray(driverPhotoResult.DriverPhotoImageBytes, 0, driverPhotoResult.DriverPhotoImageBytes.length);
                            // BitmapFactory returns null for bytes it cannot decode as an image,
                            // in which case the image view stays as it was.
                            if (bmImg != null) {
                                // The image view is made visible only once a bitmap has actually
                                // been decoded.
                                ivDriverImage.setVisibility(View.VISIBLE);
                                // Scaled to its own width and height with filtering off, so the
                                // photo keeps its original pixel size.
                                ivDriverImage.setImageBitmap(Bitmap.createScaledBitmap(bmImg, bmImg.getWidth(), bmImg.getHeight(), false));
                            }
                        }
                    } else {
                        // Shows the server's ResultDescription when it is non-empty, otherwise a
                        // generic prompt to load again.
                        General.ShowMessage(DriverVehicleDetailsActivity.this, "Error in sending Feedback", (soDriverPhoto != null && !(soDriverPhoto.getProperty("ResultDescription").toString().isEmpty())) ? soDriverPhoto.getProperty("ResultDescription").toString() : "Please try loading again.");
                    }
                }
            } catch (Exception ex) {
                General.SendError(ex);
            }

        }

        @Override
        protected void onProgressUpdate(Long... values) {
        }
    }
}
