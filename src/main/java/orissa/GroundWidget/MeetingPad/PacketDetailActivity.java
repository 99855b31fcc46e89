package orissa.GroundWidget.MeetingPad;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import orissa.GroundWidget.MeetingPad.DriverNet.DispatchStatusConfig;
import orissa.GroundWidget.MeetingPad.DriverNet.GeoCoordinate;
import orissa.GroundWidget.MeetingPad.DriverNet.JobLocation;
import orissa.GroundWidget.MeetingPad.DriverNet.JobSummary;
import orissa.GroundWidget.MeetingPad.DriverNet.MethodResultBase;
import orissa.GroundWidget.MeetingPad.DriverNet.PacketDetail;
import orissa.GroundWidget.MeetingPad.DriverNet.ProviderSettings;
import orissa.GroundWidget.MeetingPad.DriverNet.Variables;

public class PacketDetailActivity extends PopupActivity {
    TextView tvPacketId;
    TextView tvPacketIdValue;
    TextView tvDateValue;
    TextView tvStartTimeValue;
    TextView tvEndTimeValue;
    TextView tvNumOfSegmentsValue;
    TextView tvNumOfPaxValue;
    TextView tvNumOfBagsValue;
    TextView tvPacketStatus;
    Button btnUpdateButton1;
    Button btnUpdateButton2;
    Button btnUpdateButton3;
    Button btnUpdateButton4;

    ListView lstvTrips;
    TextView tvEmpty;
    AsyncProcessGetRidePrice asyncProcessGetRidePrice;
    ProviderSettings providerSettings = null;
    String sLastSelectedResNo = "";
    String sNewJobOfferPopupResNo = "";
    String sNewPacketOfferPopupId = "";
    Timer timerPopup = null;
    TimerTask ttNewJobOfferPopup = null;
    boolean blIsPopupLive = false;
    boolean blIsPacketPopupLive = false;

    RelativeLayout llUpdateButtons;

    //Popup
    RelativeLayout rlNewJobOfferToast;
    Button btnDown;
    Button btnUp;
    TextView txvHeading, txvTimeout;
    Button btnDone;
    Button btnMap;
    TextView txvNewJobOfferLabel = null;
    TextView txvText1;
    RelativeLayout rlTimeout;
    Timer tmrRefreshPacketDetail = null;

    long iSecondsSinceJobOfferedPopup;
    long iStartTimePopup;
    private PacketDetail packet;

    int viewTop = 0;
    int viewRight = 0;
    int[] viewCoordinates = new int[2];
    static String sPickupAddressForMap;
    static String sDropoffAddressForMap;
    long iProviderDateTimeDifferenceWithLocal;
    Date dtNewJobPopupDispatchDateTimeActualGMT;
    JobSummary selectedJob = null;

    // Back button is disabled on this screen
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            if (General.isTablet(this) || General.isTabletAndLandscape(this)) {

            } else {
                // The theme has to be set before the layout is inflated to take effect; tablets
                // keep the theme from the manifest.
                this.setTheme(R.style.MyTheme);
            }

            // requestWindowFeature must be called before setContentView, or the platform throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.packetdetail);
            super.onCreate(savedInstanceState);

            try {
                if (General.session.getProviderSettings().HasCustomDispatchStatusConfigs) {
                    if (!General.session.customDispatchStatusLoaded) {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                            // executeOnExecutor exists from API 11; the thread pool lets this load
                            // run alongside other AsyncTasks instead of queueing behind them.
                            new General.AsyncProcessLoadCustomerDispatchStatus().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            new General.AsyncProcessLoadCustomerDispatchStatus().execute();
                        }
                        Log.e("General.LoadCustomerDispatchStatus", "Running in onCreate() JobDetailsActivity");
                    }
                }
            } catch (Exception ex) {
                General.SendError(ex);
            }

            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
                // Together with the empty onBackPressed, this leaves the Done button as the only
                // way to close the popup.
                setFinishOnTouchOutside(false);
            }

            providerSettings = General.session.getProviderSettings();
            SetHeightWidth();

            try {
                if (General.session.customDispatchStatusLoaded == false)
                    intializeCustomDispatchStatusssConfigs();
            } catch (Exception ex) {
                General.SendError(ex);
            }

            this.getIntent().getExtras();

            FindAllControls();
            attachEvents();

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                new AsyncProcessShowData().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new AsyncProcessShowData().execute();
            }

            // The root passed here is three levels above the heading, so the heading must stay at
            // that depth in the packetdetail layout.
            General.setupUI((View) txvHeading.getParent().getParent().getParent(), this);
        } catch (Exception ex) {
            General.SendError(ex);

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This is only called when the activity handles the change itself, so the window size from
        // onCreate has to be applied again here.
        SetHeightWidth();
    }

    /**
     * Tablets in landscape get a fixed-width popup sized by landscape_popup_window_width with
     * wrapped height; every other case fills the screen.
     */
    public void SetHeightWidth() {

        if (General.isTabletAndLandscape(PacketDetailActivity.this)) {
            getWindow().setLayout(getResources().getDimensionPixelSize(R.dimen.landscape_popup_window_width), ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    protected void onStart() {
        super.onStart();

        General._CurrentActivity = this;
        try {
            // The notification is removed only when the session already marks this screen as
            // showing, which onResume sets and onPause clears.
            if (General.session.IsInJobDetailScreen) {
                General.RemoveNotification(this);
            }
        } catch (Exception ex) {
            General.SendError(ex);
        }

        try {
            txvHeading.setText(R.string.title_packet_detail);
            btnDone.setVisibility(View.VISIBLE);
            btnMap.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            General.SendError(ex);
        }
    }

    protected void onStop() {
        super.onStop();
    }

    protected void onResume() {
        try {
            General._Context = getApplicationContext();
            General._CurrentActivity = this;
        } catch (Exception ex) {
            General.SendError(ex);
        }

        super.onResume();

        try {
            General.session.IsInJobDetailScreen = true;
            if (General.blIsAppSignOff) {
                // Returns before the refresh timer is started, so a signed-off session never
                // triggers a fetch.
                finish();
                return;
            }

            try {
                if (General.session.customDispatchStatusLoaded == false)
                    intializeCustomDispatchStatusssConfigs();
            } catch (Exception ex) {
                General.SendError(ex);
            }

            StartRefreshTimer();
        } catch (Exception ex) {
            General.SendError(ex);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here keeps the periodic refresh from running while the screen is not in front;
        // onResume starts it again.
        StopRefreshTimer();
        General.session.IsInJobDetailScreen = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposeMe();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On very old Android versions the back key is routed to onBackPressed here
        if (General.SDK < Build.VERSION_CODES.ECLAIR_MR1) {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void FindAllControls() {
        try {
            txvHeading = (TextView) findViewById(R.id.txvHeading);
            if (txvHeading != null) {
                txvHeading.setText(R.string.title_packet_detail);
            }
            btnDone = (Button) findViewById(R.id.btnDone);
            tvPacketId = (TextView) findViewById(R.id.tvPacketId);
            tvPacketStatus = (TextView) findViewById(R.id.tvPacketStatus);
            llUpdateButtons = (RelativeLayout) findViewById(R.id.llUpdateButtons);

            tvPacketIdValue = (TextView) findViewById(R.id.tvPacketIdValue);
            tvDateValue = (TextView) findViewById(R.id.tvDateValue);
            tvStartTimeValue = (TextView) findViewById(R.id.tvStartTimeValue);
            tvEndTimeValue = (TextView) findViewById(R.id.tvEndTimeValue);
            tvNumOfSegmentsValue = (TextView) findViewById(R.id.tvNumOfSegmentsValue);
            tvNumOfPaxValue = (TextView) findViewById(R.id.tvNumOfPaxValue);
            tvNumOfBagsValue = (TextView) findViewById(R.id.tvNumOfBagsValue);
            btnMap = (Button) findViewById(R.id.btnMap);

            btnUpdateButton1 = (Button) findViewById(R.id.btnUpdateButton1);
            btnUpdateButton2 = (Button) findViewById(R.id.btnUpdateButton2);
            btnUpdateButton3 = (Button) findViewById(R.id.btnUpdateButton3);
            btnUpdateButton4 = (Button) findViewById(R.id.btnUpdateButton4);
            lstvTrips = (ListView) findViewById(R.id.lstvTrips);
            tvEmpty = (TextView) findViewById(R.id.tvEmpty);
            // The empty view replaces the list whenever the adapter count is zero, including when
            // the job list is null.
            lstvTrips.setEmptyView(tvEmpty);

            rlTimeout = (RelativeLayout) findViewById(R.id.rlTimeout);
            rlNewJobOfferToast = (RelativeLayout) findViewById(R.id.rlNewJobOfferToast);
            btnDown = (Button) findViewById(R.id.btnDown);
            btnUp = (Button) findViewById(R.id.btnUp);
            txvTimeout = (TextView) findViewById(R.id.txvTimeout);
            txvNewJobOfferLabel = (TextView) findViewById(R.id.txvNewJobOfferLabel);
            txvText1 = (TextView) findViewById(R.id.txvText1);
        } catch (Exception ex) {
            General.SendError(ex);
        }
    }

    private void attachEvents() {

        try {
            btnDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            btnMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(PacketDetailActivity.this, PacketOnMapActivity.class);
                        Bundle objBundle = new Bundle();
                        objBundle.putSerializable("PacketDetail", General.session.SelectedPacketDetail.packetDetail);
                        intent.putExtras(objBundle);
                        startActivity(intent);
                    } catch (Exception ex) {
                        General.SendError(ex);
                    }
                }
            });

            btnDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    rlNewJobOfferToast.setLayoutParams(layoutParams);
                    btnDown.setVisibility(View.INVISIBLE);
                    btnUp.setVisibility(View.VISIBLE);
                }
            });

            btnUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    rlNewJobOfferToast.setLayoutParams(layoutParams);
                    btnUp.setVisibility(View.INVISIBLE);
                    btnDown.setVisibility(View.VISIBLE);
                }
            });

            //Attach Click Events (UpdateButtonClick)
            btnUpdateButton1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UpdateButtonClick(v);
                }
            });
            btnUpdateButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UpdateButtonClick(v);
                }
            });
            btnUpdateButton3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UpdateButtonClick(v);
                }
            });

            btnUpdateButton4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UpdateButtonClick(v);
                }
            });

            lstvTrips.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // -1 means no row is currently marked as loading.
                private int iLastSelectedIndex = -1;

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        TripListAdapter adapter = (TripListAdapter) lstvTrips.getAdapter();
                        if (iLastSelectedIndex >= 0) {
                            // Cancelling the running fetch keeps it from opening a detail screen
                            // for a row the user has moved away from.
                            if (asyncProcessGetRidePrice != null)
                                asyncProcessGetRidePrice.cancel(true);

                            // Clearing the remembered ResNo before the new tap is stored means a
                            // late result for an earlier row no longer matches and is dropped in
                            // AsyncProcessGetRidePrice.onPostExecute.
                            sLastSelectedResNo = "";
                            //Hide all progress bar before cancel last selected job
                            for (int i = 0; i < adapter.getCount(); i++) {
                                try {
                                    // The loop runs to the adapter count, but getChildAt returns
                                    // null past the visible rows, hence the null check.
                                    View v = lstvTrips.getChildAt(i);
                                    if (v != null) {
                                        ProgressBar prgbJob = (ProgressBar) v.findViewById(R.id.prgbJob);
                                        if (prgbJob != null) {
                                            prgbJob.setVisibility(View.GONE);
                                        }
                                    }
                                }
                                catch (Exception ex) { General.SendError(ex); }
                            }
                            iLastSelectedIndex = -1;
                        }

                        String sSelectedResNo = String.valueOf(((JobSummary) adapter.getItem(position)).ResNo);
                        // Only the task whose ResNo equals this value may open the job detail
                        // screen, so a quick second tap wins over the first.
                        sLastSelectedResNo = sSelectedResNo;

                        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
                            iLastSelectedIndex = position - lstvTrips.getFirstVisiblePosition();
                        } else {
                            // ListView only holds views for the visible rows, so the child index
                            // is the adapter position minus the first visible position; for
                            // example position 7 with row 5 at the top is child 2.
                            iLastSelectedIndex = position - lstvTrips.getFirstVisiblePosition();
                        }
                        View selectedView = lstvTrips.getChildAt(iLastSelectedIndex);
                        ProgressBar prgbJob = (ProgressBar) selectedView.findViewById(R.id.prgbJob);
                        if (prgbJob != null) {
                            prgbJob.setVisibility(View.VISIBLE);
                        }
                        asyncProcessGetRidePrice = new AsyncProcessGetRidePrice();
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                            // Arguments are the ResNo, the adapter position used later to find the
                            // row's progress bar, and job type 1 (current jobs).
                            asyncProcessGetRidePrice.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, sSelectedResNo, String.valueOf(position), String.valueOf(1));
                        } else {
                            asyncProcessGetRidePrice.execute(sSelectedResNo, String.valueOf(position), String.valueOf(1));
                        }
                    } catch (Exception ex) {
                        General.SendError(ex);
                    }
                }
            });
        } catch (Exception ex) {
            General.SendError(ex);
            General.ShowMessage(this, "Error", ex.getMessage());
        }
    }

    private void detachEvents() {
        try {
            btnUpdateButton1.setEnabled(false);
            btnUpdateButton2.setEnabled(false);
            btnUpdateButton1.setVisibility(View.GONE);
            btnUpdateButton2.setVisibility(View.GONE);
        } catch (Exception ex) {
            General.SendError(ex);
        }
    }

    private void RefreshPacketDetails() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new PacketDetailActivity.AsyncProcessGetPacketDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, packet.packetId);
        } else {
            new PacketDetailActivity.AsyncProcessGetPacketDetails().execute(packet.packetId);
        }
    }


    /**
     * Fills the update buttons in list order; only four fit, and a fifth entry throws inside the
     * inner try, leaving the first four set. Buttons past the list's size are hidden.
     */
    public void SetUpdateButtons(ArrayList<Integer> possibleStatusUpdates) {
        try {
            llUpdateButtons.setVisibility(View.VISIBLE);


            ArrayList<Button> btnButtonList = new ArrayList<Button>();
            btnButtonList.add(btnUpdateButton1);
            btnButtonList.add(btnUpdateButton2);
            btnButtonList.add(btnUpdateButton3);
            btnButtonList.add(btnUpdateButton4);

            try {
                for (Button button : btnButtonList) button.setVisibility(View.GONE);
                for (int i = 0; i < possibleStatusUpdates.size(); i++) {
                    btnButtonList.get(i).setVisibility(View.VISIBLE);
                    // A status missing from General.DispatchCodes yields null here, and the
                    // exception on longDescription stops labelling the remaining buttons.
                    DispatchStatusConfig dispatchSetting = GetPacketDispatchSetting(possibleStatusUpdates.get(i));
                    btnButtonList.get(i).setText(dispatchSetting.longDescription);
                }

            } catch (Exception ex) {
                General.SendError(ex);
            }

        } catch (Exception ex) {
            General.SendError(ex);
        }
    }

    public void UpdateButtonClick(View v) {
        try {
            // Records the button's position in the window into viewCoordinates.
            v.getLocationInWindow(viewCoordinates);
            // Button tags are 1-based; tag "2" selects possibleStatusUpdates index 1. A
            // non-numeric tag throws and is reported.
            int tag = Integer.parseInt(String.valueOf(v.getTag())) - 1;
            DispatchStatusConfig dispatchSetting = General.GetDispatchSetting(packet.possibleStatusUpdates.get(tag));
            new AsyncProcessUpdatePacketStatus(dispatchSetting == null ? "" : dispatchSetting.longDescription)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(packet.possibleStatusUpdates.get(tag)));
        } catch (Exception ex) {
            General.SendError(ex);
        }
    }

    private void FillPacketDetails() {
        try {
            // Dates show as two-digit month, two-digit day and four-digit year, separated by
            // slashes.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");

            // The field is assigned as well as the local because BindList, the refresh timer and
            // the geocoding task read this.packet.
            PacketDetail packet = this.packet = General.session.SelectedPacketDetail.packetDetail;
            try {
                // A status of -1 or an empty update list hides the first two buttons; buttons 3
                // and 4 are left as they were.
                if (packet.packetDispatchStatus == -1
                        || packet.possibleStatusUpdates == null
                        || packet.possibleStatusUpdates.size() == 0) {
                    btnUpdateButton1.setVisibility(View.GONE);
                    btnUpdateButton2.setVisibility(View.GONE);
                }

                tvPacketStatus.setText(Variables.Job.DispatchStatus.getStatusDesc(packet.packetResStatus, packet.packetDispatchStatus, 1));

                SetUpdateButtons(packet.possibleStatusUpdates);
            } catch (Exception ex) {
                General.SendError(ex);
            }


            try {
                tvPacketId.setText(packet.packetId);
                tvPacketIdValue.setText(packet.packetId);

                // Each value sits in its own try, so one failing field does not leave the others
                // blank.
                try {
                    if (packet.startDateTime != null) {
                        tvDateValue.setText(sdf.format(packet.startDateTime));
                    }
                } catch (Exception ex) {
                    General.SendError(ex);
                }

                try {
                    if (packet.startDateTime != null) {
                        tvStartTimeValue.setText(General.formatTime(packet.startDateTime));
                    }
                } catch (Exception ex) {
                    General.SendError(ex);
                }

                try {
                    if (packet.endDateTime != null) {
                        tvEndTimeValue.setText(General.formatTime(packet.endDateTime));
                    }
                } catch (Exception ex) {
                    General.SendError(ex);
                }

                try {
                    tvNumOfSegmentsValue.setText(String.valueOf(packet.numberOfJobs));
                } catch (Exception ex) {
                    General.SendError(ex);
                }

                try {
                    tvNumOfPaxValue.setText(String.valueOf(packet.numberOfPassengers));
                } catch (Exception ex) {
                    General.SendError(ex);
                }

                try {
                    tvNumOfBagsValue.setText(String.valueOf(packet.numberOfBags));
                } catch (Exception ex) {
                    General.SendError(ex);
                }

            } catch (Exception ex) {
                General.SendError(ex);
            }

            BindList();
        } catch (Exception ex) {
            General.SendError(ex);
        }

    }

    /**
     * Linear scan of General.DispatchCodes; the first entry with a matching status wins if there
     * are duplicates, and null is returned when none matches or the scan throws.
     */
    public static DispatchStatusConfig GetPacketDispatchSetting(int dispatchStatus) {
        try {
            for (int i = 0; i < General.DispatchCodes.size(); i++) {
                if (dispatchStatus == General.DispatchCodes.get(i).dispatchStatus) {
                    return General.DispatchCodes.get(i);
                }
            }
        } catch (Exception ex) {
            General.SendError(ex);
        }
        return null;
    }

    private void StartAnimation(final View v) {
        // The view's background must be a TransitionDrawable; any other type throws
        // ClassCastException, which is not caught here. The transition takes 4000 ms.
        TransitionDrawable trans = (TransitionDrawable) v.getBackground();
        trans.setOpacity(5);
        trans.startTransition(4000);
    }


    /**
     * Both popup flags are cleared before anything that can throw, so the popup counts as gone
     * even if a later step fails.
     */
    private void CancelPopupTimer() {
        try {
            blIsPopupLive = false;
            blIsPacketPopupLive = false;
            if (timerPopup != null)
                timerPopup.cancel();
            if (ttNewJobOfferPopup != null)
                ttNewJobOfferPopup.cancel();
            rlNewJobOfferToast.setVisibility(View.GONE);
            txvTimeout.setText("");
            General.RemoveNotification(this);
        } catch (Exception ex) {
            General.SendError(ex);
        }
    }


    /**
     * Builds the multi-line display address and, as a side effect, stores a "|"-separated map
     * string in sPickupAddressForMap or sDropoffAddressForMap. A null location returns an empty
     * string. Every text field is expected to be non-null; a null one throws inside the inner try
     * and the lines built so far are returned.
     */
    public String getFormattedAddress(JobLocation jobLocation, boolean isPickUpAddress, boolean roomRequired) {
        String addressFormatted = "";
        String mapAddress = "";
        int locationType;
        try {
            locationType = jobLocation.JobLocationType;
        } catch (Exception ex) {
            General.SendError(ex);
            return addressFormatted;
        }
        try {
            try {
                if (locationType == Variables.JobLocation.Type.StreetAddress) {
                    // StreetNo and StreetName are checked together, so either one alone still
                    // prints a line with the space between them.
                    addressFormatted += ((jobLocation.StreetNo + jobLocation.StreetName).length() > 0 ? jobLocation.StreetNo + " " + jobLocation.StreetName + General.GetNewLineCharacter() : "");

                    if (roomRequired) {
                        addressFormatted += ((jobLocation.RoomNumber.length() > 0) ? "Suite# " + jobLocation.RoomNumber + General.GetNewLineCharacter() : "");
                    }

                    addressFormatted += (jobLocation.AddressCrossStreets.length() > 0 ? jobLocation.AddressCrossStreets + General.GetNewLineCharacter() : "");
                    addressFormatted += (jobLocation.AddressLine2.length() > 0 ? jobLocation.AddressLine2 + General.GetNewLineCharacter() : "");
                    addressFormatted += (jobLocation.AddressOnLocation.length() > 0 ? jobLocation.AddressOnLocation + General.GetNewLineCharacter() : "");

                    // Printed as "City, State Zip" when any of the three is non-empty, so missing
                    // parts leave the comma and space in place.
                    addressFormatted += ((jobLocation.City + jobLocation.State + jobLocation.ZipCode).length() > 0 ? jobLocation.City + ", " + jobLocation.State + " " + jobLocation.ZipCode + General.GetNewLineCharacter() : "");

                    // Each map part ends in "|"; street number "12" and city "X" give "12|X|"
                    // before FormatString.
                    mapAddress += jobLocation.StreetNo.length() > 0 ? jobLocation.StreetNo + "|" : "";
                    mapAddress += jobLocation.StreetName.length() > 0 ? jobLocation.StreetName + "|" : "";
                    mapAddress += jobLocation.City.length() > 0 ? jobLocation.City + "|" : "";
                    mapAddress += jobLocation.State.length() > 0 ? jobLocation.State + "|" : "";
                    // Append the zip based on switch
                    if (General.session.providerSettings.MapGeocodeIncludeZip) {
                        mapAddress += jobLocation.ZipCode.length() > 0 ? jobLocation.ZipCode + "|" : "";
                    }

                }
                else if (locationType == Variables.JobLocation.Type.Landmark) {
                    addressFormatted += (jobLocation.LandmarkName.length() > 0 ? jobLocation.LandmarkName + General.GetNewLineCharacter() : "");

                    addressFormatted += ((jobLocation.StreetNo + jobLocation.StreetName).length() > 0 ? jobLocation.StreetNo + " " + jobLocation.StreetName + General.GetNewLineCharacter() : "");

                    if (roomRequired) {
                        addressFormatted += ((jobLocation.RoomNumber.length() > 0) ? "Suite# " + jobLocation.RoomNumber + General.GetNewLineCharacter() : "");
                    }

                    addressFormatted += (jobLocation.AddressCrossStreets.length() > 0 ? jobLocation.AddressCrossStreets + General.GetNewLineCharacter() : "");
                    addressFormatted += (jobLocation.AddressLine2.length() > 0 ? jobLocation.AddressLine2 + General.GetNewLineCharacter() : "");
                    addressFormatted += (jobLocation.AddressOnLocation.length() > 0 ? jobLocation.AddressOnLocation + General.GetNewLineCharacter() : "");

                    addressFormatted += ((jobLocation.City + jobLocation.State + jobLocation.ZipCode).length() > 0 ? jobLocation.City + ", " + jobLocation.State + " " + jobLocation.ZipCode + General.GetNewLineCharacter() : "");

                    mapAddress += jobLocation.LandmarkName.length() > 0 ? jobLocation.LandmarkName + "|" : "";
                    mapAddress += jobLocation.StreetNo.length() > 0 ? jobLocation.StreetNo + "|" : "";
                    mapAddress += jobLocation.StreetName.length() > 0 ? jobLocation.StreetName + "|" : "";
                    mapAddress += jobLocation.City.length() > 0 ? jobLocation.City + "|" : "";
                    mapAddress += jobLocation.State.length() > 0 ? jobLocation.State + "|" : "";
                    // Append the zip based on switch
                    if (General.session.providerSettings.MapGeocodeIncludeZip) {
                        mapAddress += jobLocation.ZipCode.length() > 0 ? jobLocation.ZipCode + "|" : "";
                    }

                }
                else if (locationType == Variables.JobLocation.Type.Airport) {
                    addressFormatted = jobLocation.DispatchZoneCode + " - " + jobLocation.DispatchZoneDesc + General.GetNewLineCharacter();

                    addressFormatted += (jobLocation.LandmarkName.length() > 0 ? jobLocation.LandmarkName + General.GetNewLineCharacter() : "");

                    // The flight line is always added, even when the airline and number are empty.
                    addressFormatted += "Flight " + jobLocation.FlightAirlinePK + " " + jobLocation.FlightNo + General.GetNewLineCharacter();

                    if (jobLocation.FlightTime != null) {
                        // Pickup flights read as arrivals and drop-off flights as departures;
                        // without FlightTime there is no time line.
                        addressFormatted += (isPickUpAddress ? "Arriving at " : "Departing at ") + General.formatTime(jobLocation.FlightTime) + General.GetNewLineCharacter();
                    }

                    addressFormatted += (jobLocation.AddressOnLocation.length() > 0 ? jobLocation.AddressOnLocation + General.GetNewLineCharacter() : "");


                    // This location type builds its map string from zone code, city and state
                    // only, with no zip.
                    mapAddress += jobLocation.DispatchZoneCode.length() > 0 ? jobLocation.DispatchZoneCode + "|" : "";
                    mapAddress += jobLocation.City.length() > 0 ? jobLocation.City + "|" : "";
                    mapAddress += jobLocation.State.length() > 0 ? jobLocation.State + "|" : "";

                }

            } catch (Exception sinex) {
                General.SendError(sinex);
            }
            mapAddress = General.FormatString(mapAddress);
            if (isPickUpAddress) {
                // Both map strings are static, so each call overwrites the value shared by every
                // instance of this activity.
                sPickupAddressForMap = mapAddress.replace("AS DIRECTED", "");
            } else {
                sDropoffAddressForMap = mapAddress.replace("AS DIRECTED", "");
            }
        } catch (Exception ex) {
            General.SendError(ex);
        }

        return addressFormatted;
    }

    /**
     * Unlike getFormattedAddress, this leaves the static map strings alone and always adds a
     * non-empty zip, as the last part with no separator after it; "12| X| " plus zip "5" gives
     * "12| X| 5".
     */
    public String getFormattedAddressForMap(JobLocation jobLocation) {
        String mapAddress = "";
        int locationType;
        try {
            locationType = jobLocation.JobLocationType;
        } catch (Exception ex) {
            General.SendError(ex);
            return mapAddress;
        }
        try {
            try {
                if (locationType == Variables.JobLocation.Type.StreetAddress) {
                    mapAddress += jobLocation.StreetNo.length() > 0 ? jobLocation.StreetNo + "| " : "";
                    mapAddress += jobLocation.StreetName.length() > 0 ? jobLocation.StreetName + "| " : "";
                    mapAddress += jobLocation.City.length() > 0 ? jobLocation.City + "| " : "";
                    mapAddress += jobLocation.State.length() > 0 ? jobLocation.State + "| " : "";

                    //Zip comes last.
                    mapAddress += jobLocation.ZipCode.length() > 0 ? "" + jobLocation.ZipCode : "";

                }
                else if (locationType == Variables.JobLocation.Type.Landmark) {
                    mapAddress += jobLocation.LandmarkName.length() > 0 ? jobLocation.LandmarkName + "| " : "";
                    mapAddress += jobLocation.StreetNo.length() > 0 ? jobLocation.StreetNo + "| " : "";
                    mapAddress += jobLocation.StreetName.length() > 0 ? jobLocation.StreetName + "| " : "";

                    mapAddress += jobLocation.City.length() > 0 ? jobLocation.City + "| " : "";
                    mapAddress += jobLocation.State.length() > 0 ? jobLocation.State + "| " : "";

                    //Zip comes last
                    mapAddress += jobLocation.ZipCode.length() > 0 ? "" + jobLocation.ZipCode : "";

                }

                else if (locationType == Variables.JobLocation.Type.Airport) {
                    mapAddress += jobLocation.DispatchZoneCode.length() > 0 ? jobLocation.DispatchZoneCode + "| " : "";
                    mapAddress += jobLocation.City.length() > 0 ? jobLocation.City + "| " : "";
                    mapAddress += jobLocation.State.length() > 0 ? jobLocation.State + "| " : "";

                }

            } catch (Exception sinex) {
                General.SendError(sinex);
            }

            // Remove the AS DIRECTED marker from the map address
            return General.FormatString(mapAddress).replace("AS DIRECTED", "");
        } catch (Exception ex) {
            General.SendError(ex);
        }

        return mapAddress;
    }

    /**
     * Does no background work; it exists so the progress dialog shows while the packet is filled
     * in on the UI thread in onPostExecute.
     */
    private class AsyncProcessShowData extends AsyncTask<String, Long, Void> {
        MyCustomProgressBar dialog = null;

        @Override
        protected void onPreExecute() {

            try {
                try {
                    dialog = General.showProgressDialog(PacketDetailActivity.this, "Loading job detail screen. Please wait...");
                } catch (Exception exy) {
                    General.SendError(exy);
                }

            } catch (Exception ex) {
                General.SendError(ex);
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            return null;
        }

        @Override
        protected void onProgressUpdate(Long... values) {
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

                FillPacketDetails();
                BindList();
            } catch (Exception ex) {
                General.SendError(ex);
            }
        }
    }

    private class AsyncProcessGetPacketDetails extends AsyncTask<String, Long, Void> {
        String packetId = "";
        String sError = "";
        MyCustomProgressBar dialog = null;

        @Override
        protected void onPreExecute() {
            try {
                // Cleared before the fetch, so a failed request leaves the session without a
                // packet detail.
                General.session.SelectedPacketDetail = null;
                try {
                    dialog = General.showProgressDialog(PacketDetailActivity.this, "Refreshing...");
                } catch (Exception exy) {
                    General.SendError(exy);
                }

            } catch (Exception ex) {
                General.SendError(ex);
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                packetId = params[0];
                General.session.SelectedPacketDetail = General.GetPacketDetail(packetId, 0);
            } catch (Exception ex) {
                General.SendError(ex);
                sError = ex.getMessage();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Long... values) {
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                if (sError.length() > 0) {
                    General.ShowMessage(PacketDetailActivity.this, "Error", sError);
                } else {
                    // Do it only if the result is for the packet this screen shows
                    if (packetId.equals(packet.packetId)) {
                        if (General.session.SelectedPacketDetail == null) {
                            General.ShowMessage(PacketDetailActivity.this, "Error", "Error in getting packet detail.");
                        } else {
                            // Any result code other than 999 is shown as an error.
                            if (General.session.SelectedPacketDetail.ResultCode != Variables.MethodResultBase.ResultCode.Success) {
                                General.ShowMessage(PacketDetailActivity.this, "Error", General.session.SelectedPacketDetail.ResultDescription);
                            }
                        }
                    }

                }
                // Runs whatever the outcome, so the screen is redrawn from the session's packet
                // detail after every refresh.
                FillPacketDetails();

                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            } catch (Exception ex) {
                General.SendError(ex);
                General.ShowMessage(PacketDetailActivity.this, "Error", ex.getMessage());
            }
        }
    }

    /**
     * Sends the chosen packet status (the parameter); on success the packet is loaded again.
     */
    private class AsyncProcessUpdatePacketStatus extends AsyncTask<String, Long, Void> {
        MyCustomProgressBar dialog = null;
        MethodResultBase result = null;
        String sError = "";
        String sStatusDescription;

        AsyncProcessUpdatePacketStatus(String statusDescription) {
            sStatusDescription = statusDescription;
        }

        @Override
        protected void onPreExecute() {
            try {
                dialog = General.showProgressDialog(PacketDetailActivity.this, "Updating status to " + sStatusDescription + "...");
            } catch (Exception ex) {
                General.SendError(ex);
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                result = General.UpdatePacketStatus(packet.packetId, Integer.parseInt(params[0]));
            } catch (Exception ex) {
                General.SendError(ex);
                sError = ex.getMessage();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (sError.length() > 0) {
                    General.ShowMessage(PacketDetailActivity.this, "Error", sError);
                } else if (result.ResultCode != Variables.MethodResultBase.ResultCode.Success) {
                    General.ShowMessage(PacketDetailActivity.this, "Error", result.ResultDescription);
                } else {
                    RefreshPacketDetails();
                }
            } catch (Exception ex) {
                General.SendError(ex);
            }
        }
    }

    private class AsyncProcessGetRidePrice extends AsyncTask<String, Long, Void> {
        String CurrentResNo = "";
        int iSelectedRowNo = -1;
        String sError = "";

        @Override
        protected void onPreExecute() {

            try {
                // Cleared first so a failed request leaves null rather than the previous job's
                // detail, and onPostExecute reports that as an error.
                General.session.SelectedJobDetail = null;
            } catch (Exception ex) {
                General.SendError(ex);
            }
        }


        @Override
        protected Void doInBackground(String... params) {
            try {
                CurrentResNo = params[0];
                iSelectedRowNo = Integer.parseInt(params[1]);
                int iJobType = Integer.parseInt(params[2]);
                // The fetched detail is kept in the session for the screen opened on success.
                General.session.SelectedJobDetail = General.GetJobDetail(CurrentResNo, iJobType, 0);
            } catch (Exception ex) {
                General.SendError(ex);
                // A non-empty message makes onPostExecute show it instead of checking the ResNo.
                sError = ex.getMessage();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Long... values) {
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                if (sError.length() > 0) {
                    General.ShowMessage(PacketDetailActivity.this, "Error", sError);
                } else {
                    // Do it only if the last click was on the same Res No
                    if (CurrentResNo.equals(sLastSelectedResNo)) {
                        if (General.session.SelectedJobDetail == null) {
                            General.ShowMessage(PacketDetailActivity.this, "Error", "Error in getting job detail.");
                        }
                        else {
                            // 999 is the only result code that opens the detail screen; any other
                            // code shows the returned description.
                            if (General.session.SelectedJobDetail.ResultCode == Variables.MethodResultBase.ResultCode.Success) {
                                try {
                                    Intent intent = new Intent(PacketDetailActivity.this, JobDetailActivity.class);
                                    intent.putExtra("JobType", 1);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    General.SendError(e);
                                }
                            } else {
                                General.ShowMessage(PacketDetailActivity.this, "Error", General.session.SelectedJobDetail.ResultDescription);
                            }
                        }
                    }
                }

                // iSelectedRowNo: -1 means no list row to reset
                if (iSelectedRowNo > -1) {
                    try {
                        // Turns the stored adapter position back into a child index; v is null
                        // when the row has scrolled out of view, and then nothing is reset.
                        View v = lstvTrips.getChildAt(iSelectedRowNo - lstvTrips.getFirstVisiblePosition());
                        if (v != null) {
                            ProgressBar prgbJob = (ProgressBar) v.findViewById(R.id.prgbJob);
                            prgbJob.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        General.SendError(ex);
                    }
                }
            } catch (Exception ex) {
                General.SendError(ex);
                General.ShowMessage(PacketDetailActivity.this, "Error", ex.getMessage());
            }
        }
    }

    private void disposeMe() {
        try {
            // Only a live popup has a timer to cancel.
            if (this.blIsPopupLive) {
                CancelPopupTimer();
            }


        } catch (Exception ex) {
            General.SendError(ex);
        }

    }

    // Loads the provider's custom dispatch status descriptions
    private void intializeCustomDispatchStatusssConfigs() {
        // Each call starts a new load; callers check customDispatchStatusLoaded first, so the load
        // repeats on every resume until that flag is set.
        if (General.session.getProviderSettings().HasCustomDispatchStatusConfigs) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                new General.AsyncProcessLoadCustomerDispatchStatus().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new General.AsyncProcessLoadCustomerDispatchStatus().execute();
            }
            Log.e("General.LoadCustomerDispatchStatus", "Running in intializeCustomDispatchStatusssConfigs() JobDetailsActivity");
        }
    }

    private void BindList() {
        try {
            // A new adapter is built on each call; a null job list gives an empty list rather than
            // an error.
            TripListAdapter adapter = new TripListAdapter(packet.jobSummaries, this);
            lstvTrips.setAdapter(adapter);
            // Must follow setAdapter because it sizes the list from the adapter's rows.
            General.setListViewHeightBasedOnChildren(lstvTrips);

        } catch (Exception ex) {
            General.SendError(ex);
        }
    }

    public void bindTripItemData(View v, ViewHolder h, ArrayList<JobSummary> trips, int iJobPosition) {
        JobSummary t = trips.get(iJobPosition);

        try {
            h.txvResNo.setText(t.ResNo);
        } catch (Exception ex) {
            General.SendError(ex);
        }

        try {
            h.txvTripTime.setText(General.formatTime(t.PickupDateTimeScheduled));
        } catch (Exception ex) {
            General.SendError(ex);
        }

        try {
            // A failure here is swallowed without reporting, and the status text keeps its
            // previous value.
            h.txvResStatus.setText(Variables.Job.DispatchStatus.getStatusDesc(t.ResStatus, t.DispatchStatus, 1));
        } catch (Exception ex) {
        }

        try {
            // Null name parts become empty, so a missing first name leaves a leading space.
            h.txvPassengerName.setText((t.PassengerFirstName != null ? t.PassengerFirstName.trim() : "") + " " + (t.PassengerLastName != null ? t.PassengerLastName.trim() : ""));
        } catch (Exception ex) {
            General.SendError(ex);
        }

        try {
            h.txvFromAddress.setText(t.PickupCity);
        } catch (Exception ex) {
            General.SendError(ex);
        }

        try {
            h.txvToAddress.setText(t.DropoffCity);
        } catch (Exception ex) {
            General.SendError(ex);
        }
    }

    public void SetJobSummaryUpdateButtons(ViewHolder h, JobSummary job) {
        try {
            DispatchStatusConfig dispatchSetting = General.GetDispatchSetting(job.DispatchStatus);

            if (dispatchSetting == null
                    || (job.ResStatus != Variables.Job.ResStatus.Dispatched
                    && job.ResStatus != Variables.Job.ResStatus.RideInProgress
                    && job.ResStatus != Variables.Job.ResStatus.Scheduled)) {
                h.btnJobSummaryUpdateButton1.setVisibility(View.GONE);
                h.btnJobSummaryUpdateButton2.setVisibility(View.GONE);
                h.btnJobSummaryUpdateButton3.setVisibility(View.GONE);
                h.btnJobSummaryUpdateButton4.setVisibility(View.GONE);
            } else if (dispatchSetting.dispatchStatus == Variables.Job.DispatchStatus.Completed) {
                // Status 180 hides every row button; otherwise each button shows its next status,
                // and -1 means that slot has none.
                h.btnJobSummaryUpdateButton1.setVisibility(View.GONE);
                h.btnJobSummaryUpdateButton2.setVisibility(View.GONE);
                h.btnJobSummaryUpdateButton3.setVisibility(View.GONE);
                h.btnJobSummaryUpdateButton4.setVisibility(View.GONE);
            } else {
                if (dispatchSetting.nextDispatchStatusPrimary == -1) {
                    h.btnJobSummaryUpdateButton1.setVisibility(View.GONE);
                } else {
                    h.btnJobSummaryUpdateButton1.setVisibility(View.VISIBLE);
                    setUpdateButtonFortmat(h.btnJobSummaryUpdateButton1, dispatchSetting.nextDispatchStatusPrimary);
                }
                if (dispatchSetting.nextDispatchStatusAlternate == -1) {
                    h.btnJobSummaryUpdateButton2.setVisibility(View.GONE);
                } else {
                    h.btnJobSummaryUpdateButton2.setVisibility(View.VISIBLE);
                    setUpdateButtonFortmat(h.btnJobSummaryUpdateButton2, dispatchSetting.nextDispatchStatusAlternate);
                }
                if (dispatchSetting.nextDispatchStatus3rd == -1) {
                    h.btnJobSummaryUpdateButton3.setVisibility(View.GONE);
                } else {
                    h.btnJobSummaryUpdateButton3.setVisibility(View.VISIBLE);
                    setUpdateButtonFortmat(h.btnJobSummaryUpdateButton3, dispatchSetting.nextDispatchStatus3rd);
                }
                if (dispatchSetting.nextDispatchStatus4th == -1) {
                    h.btnJobSummaryUpdateButton4.setVisibility(View.GONE);
                } else {
                    h.btnJobSummaryUpdateButton4.setVisibility(View.VISIBLE);
                    setUpdateButtonFortmat(h.btnJobSummaryUpdateButton4, dispatchSetting.nextDispatchStatus4th);
                }
            }

        } catch (Exception e) {
            General.SendError(e);
        }
    }

    private void setUpdateButtonFortmat(Button button, int dispatchSatus) {
        try {
            DispatchStatusConfig dispatchSetting = General.GetDispatchSetting(dispatchSatus);

            if (dispatchSetting == null) {
                // A status with no configuration shows its raw number, so 140 shows "140".
                button.setText(String.valueOf(dispatchSatus));
            } else {
                button.setText(dispatchSetting.shortDescription);
            }

            // Statuses 140, 150 and 180 get the dark background and a "..." suffix and are made
            // unclickable.
            if (dispatchSatus == Variables.Job.DispatchStatus.StopBegin
                    || dispatchSatus == Variables.Job.DispatchStatus.StopEnd
                    || dispatchSatus == Variables.Job.DispatchStatus.Completed) {
                // setBackground exists only from API 16, so older versions use
                // setBackgroundDrawable.
                if (General.isOldAndroid()) {
                    button.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonbluedark));
                } else {
                    button.setBackground(getResources().getDrawable(R.drawable.buttonbluedark));
                }
                button.setText(button.getText().toString() + "...");
                button.setClickable(false);
            }
        } catch (Exception e) {
            General.SendError(e);
        }
    }

    private class TripListAdapter extends BaseAdapter {
        private ArrayList<JobSummary> Jobs;
        private LayoutInflater mInflater;

        public TripListAdapter(ArrayList<JobSummary> jobs, Context context) {
            Jobs = jobs;
            mInflater = LayoutInflater.from(context);
        }

        public int getCount() {
            if (Jobs != null) {
                return Jobs.size();
            }
            return 0;
        }

        public Object getItem(int iJobPosition) {
            return Jobs.get(iJobPosition);
        }

        public long getItemId(int iJobPosition) {
            return iJobPosition;
        }

        public View getView(int iJobPosition, View convertView, ViewGroup parent) {
            ViewHolder holder;
            int viewType = super.getViewTypeCount();

            try {
                if (convertView == null) {
                    // Inflating with a null parent means the layout parameters on the row's root
                    // element are not applied.
                    convertView = mInflater.inflate(R.layout.packet_tripslistview, null);

                    // Creates a ViewHolder and stores references to the child views
                    // we want to bind data to.
                    holder = new ViewHolder();
                    holder.txvResNo = (TextView) convertView.findViewById(R.id.txvResNo);
                    holder.txvPassengerName = (TextView) convertView.findViewById(R.id.txvPassengerName);
                    holder.txvFromAddress = (TextView) convertView.findViewById(R.id.txvFromAddress);
                    holder.txvToAddress = (TextView) convertView.findViewById(R.id.txvToAddress);
                    holder.txvTripTime = (TextView) convertView.findViewById(R.id.txvTripTime);
                    holder.txvResStatus = (TextView) convertView.findViewById(R.id.txvResStatus);
                    holder.btnJobSummaryUpdateButton1 = (Button) convertView.findViewById(R.id.btnJobSummaryUpdateButton1);
                    holder.btnJobSummaryUpdateButton2 = (Button) convertView.findViewById(R.id.btnJobSummaryUpdateButton2);
                    holder.btnJobSummaryUpdateButton3 = (Button) convertView.findViewById(R.id.btnJobSummaryUpdateButton3);
                    holder.btnJobSummaryUpdateButton4 = (Button) convertView.findViewById(R.id.btnJobSummaryUpdateButton4);
                    holder.txvPaymentType = (TextView) convertView.findViewById(R.id.txvPaymentType);

                    holder.iJobPosition = iJobPosition;

                    convertView.setTag(holder);
                } else {
                    // Get the ViewHolder back to get fast access to the TextViews.
                    holder = (ViewHolder) convertView.getTag();
                }

                // Bind the data efficiently with the holder
                bindTripItemData(convertView, holder, Jobs, iJobPosition);
                SetJobSummaryUpdateButtons(holder, Jobs.get(iJobPosition));

                holder.txvPaymentType.setText(Variables.Job.PaymentMethod.getType(Jobs.get(iJobPosition).PaymentMethod));
                if (Jobs.get(iJobPosition).PaymentMethod == Variables.Job.PaymentMethod.CreditCard) {
                    holder.txvPaymentType.setBackgroundColor(Color.BLUE);
                } else if (Jobs.get(iJobPosition).PaymentMethod == Variables.Job.PaymentMethod.Cash) {
                    holder.txvPaymentType.setBackgroundColor(Color.GREEN);
                } else {
                    holder.txvPaymentType.setBackgroundColor(Color.GRAY);
                }

            } catch (Exception ex) {
                General.SendError(ex);
                General.ShowMessage(PacketDetailActivity.this, "Error", ex.getMessage());
            }

            return convertView;
        }
    }

    /**
     * Static so holders keep no reference to the activity.
     */
    static class ViewHolder {
        TextView txvResNo;
        TextView txvPassengerName;
        TextView txvFromAddress;
        TextView txvToAddress;
        TextView txvTripTime;
        TextView txvResStatus;
        TextView txvPaymentType;
        Button btnJobSummaryUpdateButton1;
        Button btnJobSummaryUpdateButton2;
        Button btnJobSummaryUpdateButton3;
        Button btnJobSummaryUpdateButton4;
        int iJobPosition;
    }

    protected boolean isRouteDisplayed() {
        return false;
    }

    private Runnable TimerRefreshPacketDetail = new Runnable() {
        public void run() {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                // packet must already be set by FillPacketDetails; the first run comes one full
                // period after the timer starts.
                new AsyncProcessGetPacketDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, packet.packetId);
            } else {
                new AsyncProcessGetPacketDetails().execute(packet.packetId);
            }
        }
    };


    protected void StartRefreshTimer() {
        try {
            // Does nothing when a timer already exists, so repeated onResume calls never schedule
            // a second refresh; a rate of zero or less turns auto refresh off.
            if (tmrRefreshPacketDetail == null && providerSettings.JobDetailAutoRefreshRateInSeconds > 0) {
                tmrRefreshPacketDetail = new Timer();
                TimerTask tskRefreshScreen = new TimerTask() {

                    @Override
                    public void run() {
                        // The TimerTask runs on the Timer's own thread; the refresh is posted to
                        // the UI thread because AsyncTask must be started there and its callbacks
                        // touch views.
                        runOnUiThread(TimerRefreshPacketDetail);
                    }
                };


                // Both the first delay and the period are the configured seconds times 1000; for
                // example 30 seconds gives 30000 ms before the first refresh and between
                // refreshes.
                tmrRefreshPacketDetail.schedule(tskRefreshScreen, providerSettings.JobDetailAutoRefreshRateInSeconds * 1000, providerSettings.JobDetailAutoRefreshRateInSeconds * 1000);
            }
        } catch (Exception ex) {
            General.SendError(ex);
        }
    }

    protected void StopRefreshTimer() {
        try {
            if (tmrRefreshPacketDetail != null) {
                tmrRefreshPacketDetail.cancel();
            }
            // Set to null because a cancelled Timer cannot schedule again; StartRefreshTimer
            // creates a fresh one on the next resume.
            tmrRefreshPacketDetail = null;
        } catch (Exception ex) {
            General.SendError(ex);
        }
    }

    class findLocationCoordinate extends AsyncTask<Object, Void, JSONObject> {
        String passedAddress = "";
        boolean isPickup = true;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected JSONObject doInBackground(Object... params) {
            JSONObject jsonObject = new JSONObject();
            // params[0] must be a Boolean: true geocodes the packet's start location, false its
            // end location. A missing or non-Boolean argument throws before the try and fails the
            // task.
            isPickup = ((Boolean)params[0]).booleanValue();
            try {
                if (isPickup){
                    passedAddress = packet.startLocation.LandmarkName + " " + packet.startLocation.StreetNo + " " + packet.startLocation.StreetName + " " + packet.startLocation.City + " " + packet.startLocation.State + " " + packet.startLocation.ZipCode;
                }else{
                    passedAddress = packet.endLocation.LandmarkName + " " + packet.endLocation.StreetNo + " " + packet.endLocation.StreetName + " " + packet.endLocation.City + " " + packet.endLocation.State + " " + packet.endLocation.ZipCode;
                }
                try {
                    // URL-encoded as UTF-8 so spaces and punctuation survive in the query string.
                    passedAddress = URLEncoder.encode(passedAddress, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                HttpGet httpGet = new HttpGet(General.GoogleApisUrl + "/maps/api/geocode/json?address=" + passedAddress + "&sensor=true&key="+General.session.GoogleGeocodingApiKey);
                HttpClient client = new DefaultHttpClient();
                HttpResponse response;
                StringBuilder stringBuilder = new StringBuilder();

                try {
                    response = client.execute(httpGet);
                    HttpEntity entity = response.getEntity();
                    InputStream stream = entity.getContent();
                    int b;
                    while ((b = stream.read()) != -1) {
                        stringBuilder.append((char) b);
                    }
                    jsonObject = new JSONObject();
                } catch (ClientProtocolException e) {
                } catch (IOException e) {
                }
                // After a network failure the builder is empty, parsing fails and the empty
                // JSONObject is returned; onPostExecute then throws on the missing "status" and
                // only logs it.
                try {
                    jsonObject = new JSONObject(stringBuilder.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject result) {

            try {
                // To check if response was successful
                if (result.getString("status").equalsIgnoreCase("OK")) {
                    try {
                        if (isPickup) {
                            // The coordinate is created on the session's packet; FillPacketDetails
                            // makes packet this same object, so the writes through packet below
                            // land on it.
                            if (General.session.SelectedPacketDetail.packetDetail.startLocation.Coordinate == null) {
                                General.session.SelectedPacketDetail.packetDetail.startLocation.Coordinate = new GeoCoordinate();
                            }
                            // Only the first result's location is used.
                            double longi = ((JSONArray) result.get("results")).getJSONObject(0).getJSONObject("geometry").getJSONObject("location").getDouble("lng");
                            packet.startLocation.Coordinate.Longitude = longi;
                            double lati = ((JSONArray) result.get("results")).getJSONObject(0).getJSONObject("geometry").getJSONObject("location").getDouble("lat");
                            packet.startLocation.Coordinate.Latitude = lati;
                            General.session.SelectedPacketDetail.packetDetail.startLocation.Coordinate.Latitude =  lati;
                            General.session.SelectedPacketDetail.packetDetail.startLocation.Coordinate.Longitude = longi;
                            Log.e("Find Coordinates", packet.startLocation.StreetName + " " + packet.startLocation.City + " " + packet.startLocation.State + " Coordinate: (" + String.valueOf(lati) + ", " + String.valueOf(longi) + ")");
                        } else {
                            if (General.session.SelectedPacketDetail.packetDetail.endLocation.Coordinate == null) {
                                General.session.SelectedPacketDetail.packetDetail.endLocation.Coordinate = new GeoCoordinate();
                            }
                            double longi = ((JSONArray) result.get("results")).getJSONObject(0).getJSONObject("geometry").getJSONObject("location").getDouble("lng");
                            packet.endLocation.Coordinate.Longitude = longi;
                            double lati = ((JSONArray) result.get("results")).getJSONObject(0).getJSONObject("geometry").getJSONObject("location").getDouble("lat");
                            packet.endLocation.Coordinate.Latitude = lati;
                            General.session.SelectedPacketDetail.packetDetail.endLocation.Coordinate.Latitude =  lati;
                            General.session.SelectedPacketDetail.packetDetail.endLocation.Coordinate.Longitude = longi;
                            Log.e("Find Coordinates", packet.endLocation.StreetName + " " + packet.endLocation.City + " " + packet.endLocation.State + " Coordinate: (" + String.valueOf(lati) + ", " + String.valueOf(longi) + ")");
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                Log.e("TST testing", "Failed to load JSON");
                e.printStackTrace();
            }
        }
    }
}
