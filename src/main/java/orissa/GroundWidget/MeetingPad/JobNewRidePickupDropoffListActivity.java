/*
 * Lets the user edit one pickup or dropoff location, either for an existing job or for a new ride
 * still being entered. The location can be a street address, an airport, or, for a new ride only,
 * a landmark, each on its own tab. Everything the user edits is written into one JobLocation held
 * in passedJobLocation. For a new ride that location goes back to the caller in the result Intent.
 * For a job it is sent to the server in an UpdateJobLocation SOAP call. On a job's airport tab,
 * saving first runs a flight lookup on a background task, and the found-or-not-found dialog then
 * decides how to save.
 */
package orissa.GroundWidget.MeetingPad;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.FragmentActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

import orissa.GroundWidget.MeetingPad.DriverNet.Airport;
import orissa.GroundWidget.MeetingPad.DriverNet.EnterNewRideAirport;
import orissa.GroundWidget.MeetingPad.DriverNet.EnterNewRideLandmark;
import orissa.GroundWidget.MeetingPad.DriverNet.FlightInfoWebServiceInfo;
import orissa.GroundWidget.MeetingPad.DriverNet.JobLocation;
import orissa.GroundWidget.MeetingPad.DriverNet.UpdateJobLocationInput;
import orissa.GroundWidget.MeetingPad.DriverNet.UpdateJobLocationResult;
import orissa.GroundWidget.MeetingPad.DriverNet.Variables;

/**
 * The selected tab decides which kind of location is saved. The request code decides pickup or
 * dropoff, the airport search side and the server's point type. passedJobLocation is the single
 * object that the tabs, the picker results and the flight dialogs all write into.
 */
public class JobNewRidePickupDropoffListActivity extends FragmentActivity {

	String sName = "";
	/**
	 * The location under edit. For a job it is the session's own Pickup or Dropoff object; for a
	 * new ride it is built by NewRideLocation. saveLocation reads it, and SaveClick,
	 * onActivityResult and the flight dialogs write it.
	 */
	JobLocation passedJobLocation = null;
	/**
	 * Comes from the "RequestCode" extra. 8033 means dropoff and every other value is treated as
	 * pickup, with 8032 as the explicit pickup code. It stays -1 only until onCreate reads it.
	 */
	int iLocationRequestCode = -1;
	/**
	 * Set when JobNewRideActivity passes the location being entered (JobLocationType and its
	 * fields): it is edited here and returned, with no job to update.
	 */
	boolean blNewRide = false;

	TabHost tabHost;
	LinearLayout llAddress;
	Button btnCancel;
	Button btnSave;
	TextView txvHeading;
	//Address info
	EditText txeBuilding;
	EditText txeAddressLine2;
	EditText txeCrossStreets;
	EditText txeStreet;
	EditText txeCity;
	EditText txeState;
	EditText txeZipCode;
	//Airport info
	TextView txvAirport;
	TextView txvAirline;
	EditText txeFlightNumber;
	EditText txeNotes;
	TextView txvPickupTime;
	TextView txvFlightTime;
	CheckBox cbFlightTimeAvailable;
	/**
	 * Caps the airline label before an ellipsis is added. For example "XY - Example Airways Ltd"
	 * (24 chars) is cut to its first 20, "XY - Example Airways", and shown with "..." after it.
	 * The code before the first "-" survives, and that part is what later gets sent.
	 */
	private final int AIRLINE_MAX_LENGTH = 20;
	/**
	 * Flipped by the checkbox. When it is true, the flight time label is parsed and saved as
	 * FlightTime and also dates the search. When it is false, FlightTime is saved as null and the
	 * pickup time dates the search.
	 */
	boolean blIsFlightTimeAvailable = false;
	TextView tvFlightTimeDifference;
	//Landmark info (new ride only)
	ListView lvLandmarks;

	/**
	 * Order matters here. The theme is set before super.onCreate and the no-title feature before
	 * setContentView. FindAllControls must run before attachEvents, which uses btnSave and
	 * tabHost. The landmark tab is added after the two fixed tabs so that it gets index 2. The
	 * extras bundle is assumed non-null, and any failure is reported and leaves the screen as
	 * built so far.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {

			// The theme is only swapped on phones. It has to happen before super.onCreate for it
			// to take effect.
			if (!General.isTablet(this)) {
				super.setTheme(R.style.MyTheme);
			}

			super.onCreate(savedInstanceState);

			// No title bar
			requestWindowFeature(Window.FEATURE_NO_TITLE);

			setContentView(R.layout.jobnewridepickupdropofflist);
			View mainView = (View) findViewById(R.id.rlJobNewRidePickupDropoffList);
			// Every non-text view in the layout gets a touch listener that hides the soft
			// keyboard.
			setupUI(mainView);
			
			SetHeightWidth();

			FindAllControls();

			attachEvents();

			Bundle extras = getIntent().getExtras();
			txvHeading.setTextColor(getResources().getColor(
					R.color.color_white));
			// getInt returns 0 when the key is missing, which falls into the pickup branch below.
			iLocationRequestCode = extras.getInt("RequestCode");
			// Only the presence of the key matters here; its value is read later by
			// NewRideLocation.
			blNewRide = extras.containsKey("JobLocationType");
			// The airport and airline lists come from ProcessAirportData, run here if no fix has
			// started it yet.
			if (General.session.Airports == null)
				General.ProcessAirportData();
			// A new ride can also take one of the loaded landmarks, on a third tab (index 2).
			if (blNewRide) {
				lvLandmarks = (ListView) findViewById(R.id.lvLandmarks);
				ArrayList<String> landmarkNames = new ArrayList<String>();
				for (EnterNewRideLandmark landmark : General.EnterNewRideLandmarks)
					landmarkNames.add(landmark.LandmarkName);
				lvLandmarks.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, landmarkNames));
				tabHost.addTab(tabHost.newTabSpec(getString(R.string.title_new_ride_landmark))
						.setIndicator(getString(R.string.title_new_ride_landmark)).setContent(R.id.lvLandmarks));
				// The new tab is styled together with the others, because setTabColor only colours
				// the tabs that exist when it runs.
				setTabColor(this, tabHost);
			}

			if (8033 == iLocationRequestCode) {
				// For a job this is a reference into the session, not a copy, so every field set
				// on passedJobLocation changes the session's job detail directly.
				passedJobLocation = blNewRide ? NewRideLocation(extras) : General.session.SelectedJobDetail.JobDetail.Dropoff;
				txvHeading
						.setText(getString(R.string.title_new_ride_dropoff_loacation));
			} else {
				txvHeading
						.setText(getString(R.string.title_new_ride_pickup_loacation));
				passedJobLocation = blNewRide ? NewRideLocation(extras) : General.session.SelectedJobDetail.JobDetail.Pickup;
			}

			// A new ride has no pickup time or flight yet: its airport tab only picks the airport.
			if (blNewRide)
				findViewById(R.id.llFlight).setVisibility(View.GONE);
			else
				txvPickupTime.setText(General.fullDateWithDayFormatCivilian
					.format(General.session.SelectedJobDetail.JobDetail.PickupDateTimeScheduled));
			try {

				// Type 1 is an airport location, 2 a landmark (a new ride's third tab), else a street address.
				if (1 == passedJobLocation.JobLocationType) {
					Airport selectedAirport = null;
					// If the session airports are not loaded or none matches DispatchZoneCode, the
					// label takes the location's own airport name.
					for (Airport airport : General.session.Airports != null ? General.session.Airports : new ArrayList<Airport>()) {
						if (airport.airportCodeIATA
								.equals(passedJobLocation.DispatchZoneCode)) {
							selectedAirport = airport;
							break;
						}
					}

					// The label has the form "CODE - Name". AirportRowClick passes it back to the
					// picker as is, and the flight search takes the part before the first "-" as
					// the airport code.
					txvAirport.setText(passedJobLocation.DispatchZoneCode + " - "
							+ (selectedAirport != null ? selectedAirport.airportName : passedJobLocation.DispatchZoneDesc));
					// The raw stored airline code is shown without a name. SaveClick splits on
					// "-", so a plain code passes through unchanged.
					txvAirline.setText(passedJobLocation.FlightAirlinePK);
					txeFlightNumber.setText(passedJobLocation.FlightNo);
					// The flight time counts as available only when it exists. The flag and the
					// checkbox are set together.
					if (passedJobLocation.FlightTime != null) {
						txvFlightTime.setText(General.fullDateWithDayFormatCivilian
								.format(passedJobLocation.FlightTime));
						blIsFlightTimeAvailable = true;
						cbFlightTimeAvailable.setChecked(true);
						Calendar cal = Calendar.getInstance();
						cal.setTime(passedJobLocation.FlightTime);
						// Shows how far the stored flight time is from the scheduled pickup.
						setFlightTimeDifferenceString(cal);
					}

					// The notes box holds AddressOnLocation, which the flight dialog may later
					// overwrite with terminal, gate and baggage details.
					txeNotes.setText(passedJobLocation.AddressOnLocation);

					// Tab 0 is current at this point, so this switch fires the tab-change listener
					// from attachEvents, which recolours the tabs.
					tabHost.setCurrentTab(1);
				} else if (blNewRide && 2 == passedJobLocation.JobLocationType) {
					// Checks the row whose LandmarkId equals the "LandmarkId" extra. A missing
					// extra reads as 0.
					for (int i = 0; i < General.EnterNewRideLandmarks.size(); i++)
						if (General.EnterNewRideLandmarks.get(i).LandmarkId == extras.getInt("LandmarkId"))
							lvLandmarks.setItemChecked(i, true);
					tabHost.setCurrentTab(2);
				} else {
					txeBuilding.setText(passedJobLocation.StreetNo);
					txeCrossStreets
							.setText(passedJobLocation.AddressCrossStreets);
					txeAddressLine2.setText(passedJobLocation.AddressLine2);
					txeStreet.setText(passedJobLocation.StreetName);
					txeCity.setText(passedJobLocation.City);
					txeState.setText(passedJobLocation.State);
					txeZipCode.setText(passedJobLocation.ZipCode);

					// Tab 0 is already current, so no change event fires here; the colours set in
					// FindAllControls still apply.
					tabHost.setCurrentTab(0);
				}
			} catch (Exception ex) {
				General.SendError(ex);
			}

			// Focus and keyboard are set according to the loaded location type.
			ShowView();

			General.setupUI((View) txvHeading.getParent().getParent().getParent(), this);
		} catch (Exception ex) {
			General.SendError(ex);
			return;
		}
	}// end of onCreate method

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The popup sizing is recomputed for the new screen configuration, such as a rotation.
		SetHeightWidth();
	}

	/**
	 * Sizes the window through the shared popup helper. Clearing FLAG_DIM_BEHIND keeps the screen
	 * behind this window from being darkened.
	 */
	public void SetHeightWidth() {
		try 
		{
			General.setDialogPopupLayout(this, getWindow());
			this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} 
		catch (Exception ex) {
			General.SendError(ex);
		}
	}



	/**
	 * Paints every tab with the shaded white background and grey title at the set text size. It
	 * then repaints the current tab sky blue with a white title. It has to run again after each
	 * tab change, and the listener in attachEvents does that. API 16 (JELLY_BEAN) and later use
	 * setBackground; older versions fall back to setBackgroundDrawable.
	 */
	public static void setTabColor(Activity ownerRef, TabHost tabhost) {
		try {
			for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {
				
				if(General.SDK >= Build.VERSION_CODES.JELLY_BEAN)
	        		tabhost.getTabWidget().getChildAt(i).setBackground(General.Resources.getDrawable(R.drawable.activity_bgcolor_white_shaded));
	        	else
	        		tabhost.getTabWidget().getChildAt(i).setBackgroundDrawable(General.Resources.getDrawable(R.drawable.activity_bgcolor_white_shaded));

				// set text color
				TextView tabTitle = (TextView) tabhost.getTabWidget()
						.getChildAt(i).findViewById(android.R.id.title);
				tabTitle.setTextColor(Color.parseColor("#575757")); // unselected
				tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, ownerRef
						.getResources().getInteger(
								R.integer.text_view_size_tabs_flight_check));

				// A failure here is swallowed so that the other tabs are still styled.
				try {
					tabTitle.setAllCaps(false);
				} catch (Exception e) {
				}
			}
			// color selected
			if(General.SDK >= Build.VERSION_CODES.JELLY_BEAN)
				tabhost.getTabWidget().getChildAt(tabhost.getCurrentTab()).setBackground(General.Resources.getDrawable(R.color.color_skyblue));
			else
				tabhost.getTabWidget().getChildAt(tabhost.getCurrentTab()).setBackgroundDrawable(General.Resources.getDrawable(R.color.color_skyblue));
			
			((TextView) tabhost.getTabWidget().getChildAt(tabhost.getCurrentTab()).findViewById(android.R.id.title)).setTextColor(General.Resources.getColor(android.R.color.white));
		} catch (Exception ex) {
			General.SendError(ex);

		}
	}// end of setTabColor method
	

	// ################################### Start: Activity Life Cycle
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();

		// For a job, the edits go straight into session objects, so the session is written out
		// each time the activity stops, whether or not the user saved.
		General.SaveSession(General.session, this);

	}

	// ################################### End: Activity Life Cycle

	// ################################### Start: UI Binding
	private void FindAllControls() {
		try {

			btnCancel = (Button) findViewById(R.id.btnCancel);
			btnSave = (Button) findViewById(R.id.btnSave);
			txvHeading = (TextView) findViewById(R.id.txvHeading);

			llAddress = (LinearLayout) findViewById(R.id.llAddress);
			txeBuilding = (EditText) findViewById(R.id.txeBuilding);
			txeAddressLine2 = (EditText) findViewById(R.id.txeAddressLine2);
			txeCrossStreets = (EditText) findViewById(R.id.txeCrossStreets);
			txeStreet = (EditText) findViewById(R.id.txeStreet);
			txeCity = (EditText) findViewById(R.id.txeCity);
			txeState = (EditText) findViewById(R.id.txeState);
			txeZipCode = (EditText) findViewById(R.id.txeZipCode);

			cbFlightTimeAvailable = (CheckBox) findViewById(R.id.cbFlightTimeAvailable);
			// The listener flips the flag instead of reading isChecked, so the two stay in step
			// only because onCreate sets them together. Turning the option on resets the flight
			// time to the scheduled pickup time, which makes the difference zero and shows the
			// "same as pickup" text.
			cbFlightTimeAvailable.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					blIsFlightTimeAvailable = !blIsFlightTimeAvailable;
					txvFlightTime.setClickable(blIsFlightTimeAvailable);
					if (blIsFlightTimeAvailable) {
						txvFlightTime
								.setText(General.fullDateWithDayFormatCivilian
										.format(General.session.SelectedJobDetail.JobDetail.PickupDateTimeScheduled));
						tvFlightTimeDifference.setVisibility(View.VISIBLE);
						tvFlightTimeDifference
								.setText(getString(R.string.text_same_as_pickup_time));
					} else {
						txvFlightTime
								.setText(getString(R.string.FlightInfo_Text_TimeIsNotAvailable));
						tvFlightTimeDifference.setVisibility(View.GONE);
					}
				}
			});

			txvAirport = (TextView) findViewById(R.id.txvAirport);
			txvAirport.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AirportRowClick(v);
				}
			});
			
			txvAirline = (TextView) findViewById(R.id.txvAirline);
			txvAirline.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AirlineRowClick(v);
				}
			});
			txeFlightNumber = (EditText) findViewById(R.id.txeFlightNumber);
			txeNotes = (EditText) findViewById(R.id.txeNotes);

			txvPickupTime = (TextView) findViewById(R.id.txvPickupTime);
			tvFlightTimeDifference = (TextView) findViewById(R.id.tvFlightTimeDifference);
			txvFlightTime = (TextView) findViewById(R.id.txvFlightTime);
			txvFlightTime.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showDatePicker(txvFlightTime);
				}
			});

			tabHost = (TabHost) findViewById(R.id.tabHost);
			if (tabHost != null) {
				// setup() must run before addTab when the TabHost is not hosted by a TabActivity.
				tabHost.setup();

				TabHost.TabSpec spec = tabHost.newTabSpec(getString(R.string.title_new_ride_address));
				spec.setIndicator(getString(R.string.title_new_ride_address),getResources().getDrawable(R.drawable.imgtabhome));
				spec.setContent(R.id.tabAddress);
				TabHost.TabSpec spec2 = tabHost.newTabSpec(getString(R.string.title_new_ride_airport));
				spec2.setIndicator(getString(R.string.title_new_ride_airport),getResources().getDrawable( R.drawable.imgtabairport));
				spec2.setContent(R.id.tabAirports);
				// The order gives the address tab index 0 and the airport tab index 1. SaveClick
				// and onCreate select tabs by these indexes.
				tabHost.addTab(spec);
				tabHost.addTab(spec2);

				try {
					tabHost.setCurrentTab(0);
				} catch (Exception ex) {
					General.SendError(ex);
				}
				setTabColor(this, tabHost);
			}
		} catch (Exception ex) {
			General.SendError(ex);
			return;
		}

	}// end of FindAllControls

	/**
	 * Opens a date dialog and then a time dialog, both seeded from the date currently in the
	 * label, or from now if that text does not parse. currentDate only supplies the dialogs'
	 * starting values, while date collects the choice. The label and the difference text change
	 * only after a time is set, so cancelling the time dialog leaves the label unchanged. Calendar
	 * months start at 0, the same as DatePicker months, so selectedMonth needs no shift. The false
	 * argument gives a 12-hour time picker.
	 */
	private void showDatePicker(final TextView textView) {
		final Calendar currentDate = Calendar.getInstance();
		Date dateToBeDisplayed = null;

		try {
			dateToBeDisplayed = General.fullDateWithDayFormatCivilian.parse(textView.getText().toString());
		} catch (Exception ex) {
		}

		final Calendar date = Calendar.getInstance();
		if (dateToBeDisplayed != null) {
			currentDate.setTime(dateToBeDisplayed);
			date.setTime(dateToBeDisplayed);
		}

		new DatePickerDialog(JobNewRidePickupDropoffListActivity.this,
				new DatePickerDialog.OnDateSetListener() {
					// when dialog box is closed, below method will be called.
					public void onDateSet(DatePicker view, int selectedYear,
										  int selectedMonth, int selectedDay) {
						date.set(selectedYear, selectedMonth, selectedDay);
						new TimePickerDialog(JobNewRidePickupDropoffListActivity.this,
								new TimePickerDialog.OnTimeSetListener() {
									public void onTimeSet(TimePicker view,
														  int hourOfDay, int minute) {
										date.set(Calendar.HOUR_OF_DAY, hourOfDay);
										date.set(Calendar.MINUTE, minute);
										textView.setText(General.fullDateWithDayFormatCivilian.format(date.getTime()));
										setFlightTimeDifferenceString(date);
									}
								}, currentDate.get(Calendar.HOUR_OF_DAY),
								currentDate.get(Calendar.MINUTE), false).show();
					}
				}, currentDate.get(Calendar.YEAR),
				currentDate.get(Calendar.MONTH),
				currentDate.get(Calendar.DAY_OF_MONTH)).show();

	}// end of showDatePicker method
	// ################################### End: UI Binding

	// ################################### Start: Events
	private void attachEvents() {
		try {
			btnSave.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					SaveClick(v);
				}
			});
			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CancelClick(v);
				}
			});

			// recolor the tabs whenever a tab is clicked
			final Activity ownerRef = this;
			tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() { 
				@Override
				public void onTabChanged(String tabName) {
					setTabColor(ownerRef, tabHost);
				}
			});
		} catch (Exception ex) {
			General.SendError(ex);
			General.ShowMessage(this, "Error", ex.getMessage());
		}
	}

	/**
	 * Returns or sends the already-filled passedJobLocation; validation has already happened in
	 * SaveClick. Landmark extras are added only for type 2, and SaveClick has already made sure a
	 * row is checked. Extra keys such as "AirportCode" and "PostalCode" mirror the keys
	 * NewRideLocation reads. On API 11 (HONEYCOMB) and later, the update runs on the thread pool
	 * rather than the default serial executor.
	 */
	private void saveLocation() {
		// A new ride's location goes back to JobNewRideActivity, which sends it with the ride.
		if (blNewRide) {
			Intent data = new Intent();
			data.putExtra("JobLocationType", passedJobLocation.JobLocationType);
			data.putExtra("AirportCode", passedJobLocation.DispatchZoneCode);
			data.putExtra("AirportName", passedJobLocation.DispatchZoneDesc);
			data.putExtra("StreetNo", passedJobLocation.StreetNo);
			data.putExtra("StreetName", passedJobLocation.StreetName);
			data.putExtra("City", passedJobLocation.City);
			data.putExtra("State", passedJobLocation.State);
			data.putExtra("PostalCode", passedJobLocation.ZipCode);
			if (2 == passedJobLocation.JobLocationType) {
				EnterNewRideLandmark landmark = General.EnterNewRideLandmarks.get(lvLandmarks.getCheckedItemPosition());
				data.putExtra("LandmarkId", landmark.LandmarkId);
				data.putExtra("LandmarkName", landmark.LandmarkName);
			}
			setResult(Activity.RESULT_OK, data);
			finish();
			return;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			new AsyncProcessUpdateLocation().executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
		} else {
			new AsyncProcessUpdateLocation().execute();
		}
	}

	/**
	 * An overload of Activity.setResult that hides the keyboard first. With false it cancels and
	 * closes. With true it hands off to saveLocation, which either finishes right away (new ride)
	 * or after the server answers (job).
	 */
	private void setResult(boolean forSaving) {
		General.HideKeyboard(btnCancel.getContext(), this);

		try {
			if (!forSaving) {
				setResult(Activity.RESULT_CANCELED);
				finish();
			} else {
				saveLocation();
			}

		} catch (Exception ex) {
			General.SendError(ex);
			General.ShowMessage(this, "Error", ex.getMessage());
		}
	}

	/**
	 * The current tab, not the loaded location, decides the saved JobLocationType. For example, a
	 * job loaded as an airport but saved from tab 0 becomes a street address of type 0.
	 */
	public void SaveClick(View v) {

		try {
			// On the address tab only City and State are required. On a job's airport tab nothing
			// is saved here; the flight lookup's dialogs decide whether and how to save.
			if (tabHost.getCurrentTab() == 0) {
				if (txeCity.getText().length() == 0) {
					General.ShowMessage(this, txvHeading.getText().toString(),
							"Please enter City.");
					txeCity.requestFocus();
					return;
				}
				if (txeState.getText().length() == 0) {
					General.ShowMessage(this, txvHeading.getText().toString(),
							"Please enter State.");
					txeState.requestFocus();
					return;
				}
				passedJobLocation.StreetNo = txeBuilding.getText().toString();
				passedJobLocation.StreetName = txeStreet.getText().toString();
				passedJobLocation.AddressCrossStreets = txeCrossStreets.getText().toString();
				passedJobLocation.AddressLine2 = txeAddressLine2.getText().toString();
				passedJobLocation.City = txeCity.getText().toString();
				passedJobLocation.State = txeState.getText().toString();
				passedJobLocation.ZipCode = txeZipCode.getText().toString();
				// The address fields are overwritten, but airport fields left from an earlier
				// airport location are not cleared here.
				passedJobLocation.JobLocationType = 0;
				setResult(true);
			} else if (tabHost.getCurrentTab() == 2) {
				// Without a checked row, saveLocation would have no landmark to index.
				if (lvLandmarks.getCheckedItemPosition() == ListView.INVALID_POSITION) {
					General.ShowMessage(this, txvHeading.getText().toString(), "Please select landmark.");
					return;
				}
				passedJobLocation.JobLocationType = 2;
				setResult(true);
			} else if (blNewRide) {
				// NewRideLocation defaults DispatchZoneCode to "", so a new ride with no airport
				// picked stops here.
				if (passedJobLocation.DispatchZoneCode.length() == 0) {
					General.ShowMessage(this, txvHeading.getText().toString(), "Please select an airport.");
					return;
				}
				passedJobLocation.JobLocationType = 1;
				setResult(true);
			} else {
				// The flight details as entered are kept; saving with the flight info found
				// replaces them.
				passedJobLocation.FlightAirlinePK = txvAirline.getText().toString().split("-")[0].trim();
				passedJobLocation.FlightNo = txeFlightNumber.getText().toString().trim();
				// Parsing uses the same display format the label was written with. A parse failure
				// reaches the outer catch, so the flight search does not start.
				passedJobLocation.FlightTime = blIsFlightTimeAvailable ? General.fullDateWithDayFormatCivilian.parse(txvFlightTime.getText().toString()) : null;
				passedJobLocation.AddressOnLocation = txeNotes.getText().toString();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					new AsyncProcessCheckFlightInfo().executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
				} else {
					new AsyncProcessCheckFlightInfo().execute();
				}
			}

		} catch (Exception ex) {
			General.SendError(ex);
		}
	}

	public void CancelClick(View v) {
		setResult(false);
	}

	/**
	 * Marks the location as an airport and refreshes focus and keyboard for that type.
	 */
	public void AirportClick(View v) {
		try {
			passedJobLocation.JobLocationType = 1;
			ShowView();
		} catch (Exception ex) {
			General.SendError(ex);
		}
	}

	/**
	 * Marks the location as a street address and refreshes focus for that type.
	 */
	public void AddressClick(View v) {
		try {
			passedJobLocation.JobLocationType = 0;
			ShowView();
		} catch (Exception ex) {
			General.SendError(ex);
		}
	}

	/**
	 * The location JobNewRideActivity passed, its airport named from the new-ride airports.
	 */
	private JobLocation NewRideLocation(Bundle extras) {
		JobLocation location = new JobLocation();
		location.JobLocationType = extras.getInt("JobLocationType");
		location.DispatchZoneCode = extras.getString("AirportCode", "");
		for (EnterNewRideAirport airport : General.EnterNewRideAirports)
			if (airport.AirportCode.equalsIgnoreCase(location.DispatchZoneCode))
				location.DispatchZoneDesc = airport.AirportName;
		location.StreetNo = extras.getString("StreetNo", "");
		location.StreetName = extras.getString("StreetName", "");
		location.City = extras.getString("City", "");
		location.State = extras.getString("State", "");
		location.ZipCode = extras.getString("PostalCode", "");
		return location;
	}

	// ################################### End: Events
	
	private void ShowView() {
		try {
		
			if (1 == passedJobLocation.JobLocationType) {
				General.HideKeyboard(btnCancel.getContext(), this);
			} else {
				if (View.INVISIBLE == btnSave.getVisibility()) {
					btnSave.setVisibility(View.VISIBLE);
				}
				txeBuilding.requestFocus();
			}
		} catch (Exception ex) {
			General.SendError(ex);
		}
	}

	/**
	 * The difference is flight time minus the scheduled pickup, in milliseconds, split into whole
	 * hours and the remaining minutes. For example, 14:30 against a 12:00 pickup gives 2 h and
	 * 150-120=30 min, shown as "2 hours 30 minutes after pickup time". toHours truncates toward
	 * zero, so 45 minutes early gives 0 h and -45 min, shown as "45 minutes before pickup time". A
	 * gap under one minute but not zero prints only "after pickup time" or "before pickup time".
	 */
	public void setFlightTimeDifferenceString(Calendar flightTime) {
		String strFlightTimeDifference = "";
		long flightTimeDifference = flightTime.getTime().getTime()
				- General.session.SelectedJobDetail.JobDetail.PickupDateTimeScheduled
						.getTime();
		long hours = TimeUnit.MILLISECONDS.toHours(flightTimeDifference);
		long minutes = TimeUnit.MILLISECONDS.toMinutes(flightTimeDifference)
				- (60 * hours);
		tvFlightTimeDifference.setVisibility(View.VISIBLE);
		if (flightTimeDifference == 0)
			strFlightTimeDifference = getString(R.string.text_same_as_pickup_time);
		else {
			if (hours != 0)
				strFlightTimeDifference += String.valueOf(Math.abs(hours))
						+ (Math.abs(hours) > 1 ? " hours " : " hour ");

			if (minutes != 0) {
				strFlightTimeDifference += String.valueOf(Math.abs(minutes))
						+ (Math.abs(minutes) > 1 ? " minutes " : " minute ");
			}
			strFlightTimeDifference += flightTimeDifference > 0 ? "after pickup time"
					: "before pickup time";
		}
		tvFlightTimeDifference.setText(strFlightTimeDifference);
	}
	
	/**
	 * Does nothing when no view has focus, because a window token is needed to hide the keyboard.
	 */
	public static void hideSoftKeyboard(Activity activity) {
	    InputMethodManager inputMethodManager = (InputMethodManager)  activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
	    View focusedView = activity.getCurrentFocus();
	    if (focusedView != null)
	        inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
	}
	
	/**
	 * Walks the whole view tree recursively. Text boxes are skipped so that tapping one keeps the
	 * keyboard open. The listener returns false, so each touch is still handled normally.
	 */
	public void setupUI(View view) {
		//This code will close the android virtual keyboard if open
		// Set up touch listener for non-text box views to hide keyboard.
		if (!(view instanceof EditText)) {

			view.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					hideSoftKeyboard(JobNewRidePickupDropoffListActivity.this);
					return false;
				}

			});
		}

		//If a layout container, iterate over children and seed recursion.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				
				View innerView = ((ViewGroup) view).getChildAt(i);
				
				setupUI(innerView);
			}
		}
	}
	
	public void AirportRowClick(View view)
	{
		try
		{
			// The whole "CODE - Name" label is passed as the current airport, along with the
			// tapped view's top and right edges. The answer comes back in onActivityResult under
			// request code 41.
			Intent intent = new Intent(JobNewRidePickupDropoffListActivity.this, AirportListActivity.class);
			
			intent.putExtra("FlightAirportCode", txvAirport.getText().toString());
			
			intent.putExtra("viewTop", view.getTop());
			intent.putExtra("viewRight", view.getRight());
			startActivityForResult(intent, 41);
		}
		catch(Exception ex)
		{
			General.SendError(ex);
		}	
	}
	
	public void AirlineRowClick(View view)
	{
		try
		{
			Intent intent = new Intent(JobNewRidePickupDropoffListActivity.this, AirlineListActivity.class);
			
			String [] airlineSplitValue = txvAirline.getText().toString().split("-"); 
			// This keeps the trailing space, for example "XY " from "XY - Example Airways". The
			// answer comes back under request code 42.
			String airlineCode = airlineSplitValue[0];
			intent.putExtra("FlightAirlineCode",airlineCode);
			
			intent.putExtra("viewTop", view.getTop());
			intent.putExtra("viewRight", view.getRight());
			startActivityForResult(intent, 42);
		}
		catch(Exception ex)
		{
			General.SendError(ex);
		}	
	}
	
	/**
	 * Only RESULT_OK answers to requests 41 and 42 are handled. An airport pick turns the location
	 * into an airport and blanks every street field, keeping the notes typed so far. The label and
	 * the device-stored value change only when the returned code is not empty. An airline pick
	 * only updates the label, truncated to AIRLINE_MAX_LENGTH plus "...", and the stored value;
	 * the label is then parsed again when saving.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{  
		super.onActivityResult(requestCode, resultCode, data);
		
	    if (resultCode == RESULT_OK && requestCode == 41)
	    {
		    try
		    {	 
		    	Bundle extras = data.getExtras();
						
		    	String airportCode = extras.getString("FlightAirportCode").trim();
		    	String airportName = extras.getString("FlightAirportName").trim();
		    	
		    	passedJobLocation.DispatchZoneDesc = airportName;
		    	passedJobLocation.DispatchZoneCode = airportCode;
		    	
		    	passedJobLocation.JobLocationType = 1;
		    	passedJobLocation.AddressOnLocation = txeNotes.getText().toString();
		    			
		    	passedJobLocation.StreetNo = "";
		    	passedJobLocation.StreetName = "";
		    	passedJobLocation.AddressCrossStreets = "";
		    	passedJobLocation.AddressLine2 = "";
		    	passedJobLocation.City = "";
		    	passedJobLocation.State = "";
		    	passedJobLocation.ZipCode = "";
		    	
		    	if(airportCode.length() > 0)
		    	{
			    	txvAirport.setText(airportCode + " - " + airportName);
			    	General.SaveToDevice("FlightAirportCode", txvAirport.getText().toString());
		    	}
		    }
		    catch(Exception ex)
		    {
			    General.SendError(ex);
		    	General.ShowMessage(this, "Error", ex.getMessage());
		    }	 
	    }
	    else if (resultCode == RESULT_OK && requestCode == 42)
	    {
	    	try
	    	{	    		
	    		
	    		Bundle extras = data.getExtras();
				
		    	String airlineCode = extras.getString("FlightAirlineCode").trim();
		    	String airlineName = extras.getString("FlightAirlineName").trim();
		    	
			    if(airlineCode.length() > 0)
			    {
			    	String airlineString = airlineCode + " - " + airlineName;
			        if(airlineString.length() > AIRLINE_MAX_LENGTH)
			        	airlineString = airlineString.substring(0, AIRLINE_MAX_LENGTH) + "...";
			    	txvAirline.setText(airlineString);
			    	
			    	General.SaveToDevice("FlightAirlineCode", txvAirline.getText().toString());
				}
			 }
			 catch(Exception ex)
			 {
			 	General.SendError(ex);
			 	General.ShowMessage(this, "Error", ex.getMessage());
			 }
	    }
	}
	
	/**
	 * Builds a GET URL and leaves the parsed answer in General.flightInfo, which
	 * AsyncProcessCheckFlightInfo.onPostExecute reads. With airline "XY ", flight "123" and
	 * airport "ABC ", the query gets "ACID=XY123&". For pickup (8032) it then gets
	 * "ARRAP=ABC&ARRDATE=" plus the yyyyMMdd day, and for any other code the DEPAP and DEPDATE
	 * keys instead. The empty-name fallback is applied before parse() runs. Errors are reported
	 * and swallowed.
	 */
	private void SearchFlight(String flightInfoWebServiceUrl, String username, String password, String AirlineCode, String AirlineName, String FlightNo, String AirportCode, int iLocationRequestCode,
			String sFlightDate)
	{
		try {
			String sFlightWebServiceUrl = flightInfoWebServiceUrl + "?NumberOfFlights=1&";

			if(username != null && username.length() > 0)
				sFlightWebServiceUrl = sFlightWebServiceUrl + "A=" + username + "&";
			
			if(password != null && password.length() > 0)
			{
				try {
					
					// Only the password is URL-encoded before it is appended.
					sFlightWebServiceUrl = sFlightWebServiceUrl + "B=" + URLEncoder.encode(password, "UTF-8") + "&";
				} catch (UnsupportedEncodingException e) {
					General.SendError(e);
				}
			}
			
			sFlightWebServiceUrl = sFlightWebServiceUrl + "ACID=" + AirlineCode.trim() + FlightNo.trim() + "&";

			if (iLocationRequestCode == 8032)
			{

				sFlightWebServiceUrl = sFlightWebServiceUrl + "ARRAP=" + AirportCode.trim() + "&";
				sFlightWebServiceUrl = sFlightWebServiceUrl + "ARRDATE=" + sFlightDate.trim() + "&";
			}
			else
			{
				sFlightWebServiceUrl = sFlightWebServiceUrl + "DEPAP=" + AirportCode.trim()  + "&";
				sFlightWebServiceUrl = sFlightWebServiceUrl + "DEPDATE=" + sFlightDate.trim() + "&";
			}
			
			General.flightInfo = new FlightInfo(sFlightWebServiceUrl);
			
			if(null == General.flightInfo.AirlineName || General.flightInfo.AirlineName.trim().length() == 0)
				General.flightInfo.AirlineName = AirlineName;
			
			
			General.flightInfo.parse();
			
		} catch (Exception ex) {
			//Send error report
			General.SendError(ex);
		}

		
	}

	/**
	 * Shows the found flight's terminal, gate, baggage carousel and time, each row hidden when its
	 * value is null, next to the time the user entered. The button with id "no" saves with the
	 * flight info: it overwrites the notes, FlightTime, airline and flight number. The button with
	 * id "yes" saves the fields as entered. Cancel only closes the dialog. The dialog cannot be
	 * dismissed by touching outside it.
	 */
	public void ShowFlightInfoSuccessMessage(final Activity activity, String dialogTitle, String dialogText, final String sFlightTime) {
		try
		{
			try {
				// A closed-stream message is replaced with a timeout text.
				if(dialogText.equalsIgnoreCase("BufferedInputStream is closed"))
					dialogText = "Request cancelled - exceeded timeout";
			} catch (Exception ex) { }
			
			// A pickup (8032) is looked up by arrival, anything else by departure, and that side
			// of the flight is shown. Its first time is read with an "HH:mm:ss" pattern.
			final FlightInfo.Airport airport = iLocationRequestCode == 8032 ? General.flightInfo.ArrivalAirport : General.flightInfo.DepartureAirport;
			SimpleDateFormat outputFormat = new SimpleDateFormat("HH:mm:ss");
			Date dDate = outputFormat.parse((iLocationRequestCode == 8032 ? General.flightInfo.ArrivalDateTime : General.flightInfo.DepartureDateTime).get(0).Time);
			final Dialog dialog = new Dialog(activity, R.style.MyThemeDialog);
			dialog.setCanceledOnTouchOutside(false);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.customdialog_flight_info_found);

			// set the custom dialog components - text, image and button

			TextView text = (TextView) dialog.findViewById(R.id.textview_dialog_title);
			text.setText(dialogTitle);

			text = (TextView) dialog.findViewById(R.id.textview_dialog_text);
			text.setText(dialogText);

			
			TextView titleText = (TextView) dialog.findViewById(R.id.tvTerminal);
			View titleLine = (View) dialog.findViewById(R.id.vTerminal);
			if(airport.Terminal != null)
				titleText.setText("Terminal: " + airport.Terminal);
			else
			{
				titleText.setVisibility(View.GONE);
				titleLine.setVisibility(View.GONE);
			}
					
			titleText = (TextView) dialog.findViewById(R.id.tvGate);
			titleLine = (View) dialog.findViewById(R.id.vGate);
			if(airport.Gate != null)
				titleText.setText("Gate: " + airport.Gate);
			else
			{
				titleText.setVisibility(View.GONE);
				titleLine.setVisibility(View.GONE);
			}
			
			titleText = (TextView) dialog.findViewById(R.id.tvBaggage);
			titleLine = (View) dialog.findViewById(R.id.vBaggage);
			if(airport.Baggage != null)
				titleText.setText("Baggage Carousel: " + airport.Baggage);
			else
			{
				titleText.setVisibility(View.GONE);
				titleLine.setVisibility(View.GONE);
			}
			
			titleText = (TextView) dialog.findViewById(R.id.tvTime);
			titleLine = (View) dialog.findViewById(R.id.vTime);
			if(dDate != null)
				titleText.setText("Time: " + General.timeFormatCivilianAMPM.format(dDate) + " (your edit: " + General.timeFormatCivilianAMPM.format(General.fullDateWithDayFormatCivilian.parse(sFlightTime)) + ")");
			else
			{
				titleText.setVisibility(View.GONE);
				titleLine.setVisibility(View.GONE);
			}
						
			Button dialogButton = (Button) dialog.findViewById(R.id.button_dialog_no);
			dialogButton.setText(activity.getString(R.string.text_button_save_flight_include_info));
			dialogButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// For example, Terminal "B", no gate and Baggage "4" give "Terminal: B,
					// Baggage Carousel: 4, ". Each part keeps its trailing ", ".
					passedJobLocation.AddressOnLocation = (airport.Terminal != null ? "Terminal: " + airport.Terminal + ", " : "") + 
					(airport.Gate != null ? "Gate: " + airport.Gate + ", " : "") +
					(airport.Baggage != null ? "Baggage Carousel: " + airport.Baggage + ", " : "");
						
						
					txeNotes.setText(passedJobLocation.AddressOnLocation);
					
					try
					{
						SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
						// Pickup (8032) stores the arrival time and every other code the departure
						// time, both read with "yyyy-MM-dd HH:mm:ss".
						if (iLocationRequestCode == 8032)
							passedJobLocation.FlightTime = dateFormat.parse(General.flightInfo.ArrivalDateTime.get(0).Date + " " + General.flightInfo.ArrivalDateTime.get(0).Time);
						else
							passedJobLocation.FlightTime = dateFormat.parse(General.flightInfo.DepartureDateTime.get(0).Date + " " + General.flightInfo.DepartureDateTime.get(0).Time);
						passedJobLocation.FlightAirlinePK = General.flightInfo.AirlineCode;
						passedJobLocation.FlightNo = General.flightInfo.FlightNumber;
					
					}
					catch(Exception ex)
					{
						General.SendError(ex);
					}
					// Runs even if parsing the flight time failed, in which case the earlier
					// FlightTime and flight fields are kept.
					saveLocation();
				}
			});
			
			dialogButton = (Button) dialog.findViewById(R.id.button_dialog_yes);
			dialogButton.setText(activity.getString(R.string.text_button_save_flight_no_info));
			dialogButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					saveLocation();
				}
			});

			dialogButton = (Button) dialog.findViewById(R.id.button_dialog_cancel);
			dialogButton.setText(activity.getString(R.string.text_button_cancel_save));
			dialogButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (null != dialog && dialog.isShowing())
						dialog.dismiss();
				}
			});

			dialog.getWindow().setLayout(General.GetScreenWidthSmallPopupConfirm(activity),
					ViewGroup.LayoutParams.WRAP_CONTENT);
			dialog.show();
		} catch (Exception ex) {
			General.SendError(ex);
		}
	}

	/**
	 * Shown when the lookup finds nothing. The OK button saves the location as entered and the
	 * other button just closes, so the user can correct the fields and press Save again.
	 */
	public void ShowFlightFailureMessage(final Activity activity,String dialogTitle, String dialogText) {
		try
		{
			try {
				if(dialogText.equalsIgnoreCase("BufferedInputStream is closed"))
					dialogText = "Request cancelled - exceeded timeout";
			} catch (Exception ex) { }
			
			final Dialog dialog = new Dialog(
					activity, 
					R.style.MyThemeDialog);
			dialog.setCanceledOnTouchOutside(false);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.customdialogview);

			// set the custom dialog components - text, image and button

			TextView text = (TextView) dialog.findViewById(R.id.textview_dialog_title);
			text.setText(dialogTitle);

			text = (TextView) dialog.findViewById(R.id.textview_dialog_text);
			text.setText(dialogText);

			Button dialogButton = (Button) dialog.findViewById(R.id.button_dialog_yes);
			dialogButton.setText(activity.getString(R.string.text_button_ok));
			dialogButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					saveLocation();
				}
			});

			dialogButton = (Button) dialog.findViewById(R.id.button_dialog_no);
			dialogButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (null != dialog && dialog.isShowing())
						dialog.dismiss();
				}
			});

			dialog.getWindow().setLayout(General.GetScreenWidthSmallPopupConfirm(this),
					ViewGroup.LayoutParams.WRAP_CONTENT);
			dialog.show();
		} catch (Exception ex) {
			General.SendError(ex);
		}
	}
	/**
	 * Sends the edited job location to the server. doInBackground builds the request from the
	 * session credentials and this activity's state, and a null sendMessage tells onPostExecute
	 * that the call failed. On success, the activity returns RESULT_OK with the saved
	 * JobLocationType and closes. Otherwise the server's ResultDescription, or a retry hint, is
	 * shown and the screen stays open.
	 */
	private class AsyncProcessUpdateLocation extends
			AsyncTask<String, Long, Void> {

		SoapObject sendMessage = null;
		MyCustomProgressBar dialog = null;

		@Override
		protected void onPreExecute() {
			try {
				dialog = General.showProgressDialog(
						JobNewRidePickupDropoffListActivity.this,
						"Updating location, Please wait...");
			} catch (Exception ex) {
				General.SendError(ex);
			}

		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				
				
				UpdateJobLocationInput updateJobLocationInput = new UpdateJobLocationInput();

				updateJobLocationInput.MeetingId = General.session.meetingPlannerAuthInput.MeetingId;
				updateJobLocationInput.UserId = General.session.meetingPlannerAuthInput.UserId;
				updateJobLocationInput.Password = General.session.meetingPlannerAuthInput.Password;
				updateJobLocationInput.DeviceId = General.GetDeviceID(JobNewRidePickupDropoffListActivity.this);
				updateJobLocationInput.DeviceType = 4;
				
				// Dropoff maps to point type 2 and pickup (8032) to 1. Any other code leaves the
				// input's default.
				if (iLocationRequestCode == 8033) 
					updateJobLocationInput.LocationPointType =2;
				else if (iLocationRequestCode == 8032) 
					updateJobLocationInput.LocationPointType =1;
				
				// The session-backed object itself is sent, so the request carries exactly what
				// the UI wrote into it.
				updateJobLocationInput.JobLocationPoint = JobNewRidePickupDropoffListActivity.this.passedJobLocation;
				updateJobLocationInput.JobResNo = General.session.SelectedJobDetail.JobDetail.ResNo;
  
				PropertyInfo propertyInfo = new PropertyInfo();
				propertyInfo.type = updateJobLocationInput.getClass();
				propertyInfo.name = "updateJobLocationInput";
				propertyInfo.setNamespace("http://www.service.example/MeetingPlanner");
				propertyInfo.setValue(updateJobLocationInput);
				
				sendMessage = General.CreateSoapRequest(
						"http://www.service.example/MeetingPlanner",
						General.session.getDriverNetServerURL(),
						"UpdateJobLocation",
						UpdateJobLocationResult.class.getSimpleName(), UpdateJobLocationResult.class,
						true, true, false, propertyInfo);

			} catch (Exception ex) {
				General.SendError(ex);
				sendMessage = null;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				if (null != dialog && dialog.isShowing())
					dialog.dismiss();

				if (sendMessage == null) {
					General.ShowMessage(
							JobNewRidePickupDropoffListActivity.this,
							"Error updating Location",
							"Please try sending again.");
					return;
				}
				else
				{
					// ResultCode is read as text and parsed. A missing or non-numeric value
					// reaches the catch, and then neither a message nor a result is produced.
					if (Variables.MethodResultBase.ResultCode.Success == Integer.parseInt(sendMessage.getProperty("ResultCode").toString())) {
						General.ShowToastLong(
								JobNewRidePickupDropoffListActivity.this,
								"Location updated successfully.");

						Intent returnIntent = new Intent();
						returnIntent.putExtra("JobLocationType", passedJobLocation.JobLocationType);
						
						
						JobNewRidePickupDropoffListActivity.this.setResult(Activity.RESULT_OK, returnIntent);
						JobNewRidePickupDropoffListActivity.this.finish();
					} else {
						General.ShowMessage(
								JobNewRidePickupDropoffListActivity.this,
								"Error updating Location",
								sendMessage != null
										&& !sendMessage.getProperty(
												"ResultDescription").toString()
												.isEmpty() ? sendMessage
										.getProperty("ResultDescription")
										.toString()
										: "Please try sending again.");
						return;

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
	 * Looks up the entered flight before a job's airport location is saved. onPreExecute reads the
	 * views and the provider's service settings on the UI thread. doInBackground runs
	 * SearchFlight. onPostExecute shows the found or not-found dialog, whose buttons call
	 * saveLocation.
	 */
	private class AsyncProcessCheckFlightInfo extends AsyncTask<String, Long, Void> {

		MyCustomProgressBar dialog = null;
		FlightInfoWebServiceInfo flightInfoWebServiceInfo = null;
		String sAirlineCode ="";
		String sAirlineName ="";
		String sAirportCode ="";
		String sDay ="";
		String sFlightDate = "";

		@Override
		protected void onPreExecute() {
			try {
				dialog = General.showProgressDialog(
						JobNewRidePickupDropoffListActivity.this,
						"Searching for flight status, Please wait...");

				// The flight number is stored on the device before the search starts.
				General.SaveToDevice("FlightNo", txeFlightNumber.getText().toString());

				flightInfoWebServiceInfo = General.session.getProviderSettings().flightInfoWebServiceInfo;

				try 
				{
					// From "XY - Example Airways" this yields "XY " and below " Example Airways".
					// Each split is guarded, so a label without "-" leaves the name empty.
					// SearchFlight trims the code but not the name.
					sAirlineCode = txvAirline.getText().toString().split("-")[0];
				} 
				catch (Exception ex) {}

				try 
				{
					sAirlineName = txvAirline.getText().toString().split("-")[1];
				} 
				catch (Exception ex) {}
				
				try 
				{
					sAirportCode = txvAirport.getText().toString().split("-")[0];
				} 
				catch (Exception ex) {}
				
				Calendar cSchedTime = Calendar.getInstance();
				Date scheduledDate = null;
				// sFlightDate keeps the displayed text for the dialogs, and scheduledDate is
				// parsed from it to build the search day.
				if (blIsFlightTimeAvailable) 
				{
					sFlightDate = txvFlightTime.getText().toString();
					scheduledDate = General.fullDateWithDayFormatCivilian.parse(sFlightDate);
				} 
				else 
				{
					sFlightDate = txvPickupTime.getText().toString();
					scheduledDate = General.fullDateWithDayFormatCivilian.parse(sFlightDate);
				}

				cSchedTime.setTime(scheduledDate);

				// date as yyyyMMdd
				sDay = String.valueOf(cSchedTime.get(Calendar.YEAR));
				int month = cSchedTime.get(Calendar.MONTH) + 1;
				if(month < 10)
					sDay +=  "0" + String.valueOf(month);
				else
					sDay +=  String.valueOf(month);

				int day = cSchedTime.get(Calendar.DAY_OF_MONTH);
				if(day < 10)
					sDay +=  "0" + String.valueOf(day);
				else
					sDay +=  String.valueOf(day);
			} catch (Exception ex) {
				General.SendError(ex);
			}
		}

		@Override
		protected Void doInBackground(String... params) {
			try {

				SearchFlight(flightInfoWebServiceInfo.FlightInfoWebServiceUrl, flightInfoWebServiceInfo.FlightInfoWebServiceUsername,flightInfoWebServiceInfo.FlightInfoWebServicePassword, sAirlineCode,sAirlineName, txeFlightNumber.getText().toString(),sAirportCode,iLocationRequestCode, sDay);

			} catch (Exception ex) {
				General.SendError(ex);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				// A ResultCode of "0" counts as found. Any other value, including a failed search
				// that left an older result behind, goes to the failure dialog.
				if ("0".equals(General.flightInfo.ResultCode))
				{
					// Pickup takes the arrival airport and dropoff the departure airport. The word
					// "arrival" is printed for every code except 8033.
					String dialogText = (iLocationRequestCode == 8032 ? General.flightInfo.ArrivalAirport : General.flightInfo.DepartureAirport).AirportCode.trim() + (iLocationRequestCode != 8033 ?  " arrival " : " departure ") + General.flightInfo.AirlineCode + " " + General.flightInfo.FlightNumber + " on\n" + sFlightDate + "\n\nYou can save the job location and optionally include this flight info...\n";
					ShowFlightInfoSuccessMessage(JobNewRidePickupDropoffListActivity.this, "FLIGHT INFO FOUND", dialogText, sFlightDate);
				}
				else
				{
					String dialogText = sAirportCode.trim() +  (iLocationRequestCode != 8033 ?  " arrival " : " departure ") + sAirlineCode + " " + txeFlightNumber.getText().toString() + " on\n" + sFlightDate + "\n\nFlight info was not found.\n Flight might be too far in the past or future.\nPlease check that the values entered are correct."
					+ "\n\nDo you want to save anyway?";
					ShowFlightFailureMessage(JobNewRidePickupDropoffListActivity.this, "Error", dialogText);
				}
			} catch (Exception ex) {
				General.SendError(ex);
			}
			try
			{
				// The progress dialog is closed only after the result dialog has been shown.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
			catch(Exception ex)
			{
				
			}
		}

		/**
		 * Returns true only when the address tab (index 0) is current. If reading the tab fails,
		 * the false set just before is kept.
		 */
		private boolean getSearchType() {
			boolean airRadioIsSelected = true;
			try {
				if (tabHost.getCurrentTab() != 0)
					airRadioIsSelected = false;

			} catch (Exception ex) {
			}

			return airRadioIsSelected;
		}

		@Override
		protected void onProgressUpdate(Long... values) {
		}
	}
	
	/**
	 * One row per airport: the name goes in txvCode and the bold IATA code in txvName. The check
	 * mark is shown only on the row whose code equals the location's DispatchZoneCode. Rows are
	 * recycled through ViewHolder tags.
	 */
	private class AirportListAdapter extends BaseAdapter {
		private ArrayList<Airport> airports;

		public AirportListAdapter(ArrayList<Airport> airports, Context context) {

			this.airports = airports;

			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			try {
				// A null list makes size() throw, and the catch reports the count as 0.
				return airports.size();
			} catch (Exception e) {
				return 0;
			}
		}

		public Object getItem(int position) {
			return airports.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		private LayoutInflater mInflater;

		public View getView(int position, View convertView, ViewGroup parent) {

			super.getViewTypeCount();
			
			try {
				ViewHolder holder;
				// Only newly inflated rows look up their child views. Recycled rows reuse the
				// holder stored in their tag.
				if (convertView == null) {

					convertView = mInflater.inflate(
							R.layout.codenamelistview, null);

					holder = new ViewHolder();
					holder.txvCode = (TextView) convertView
							.findViewById(R.id.txvCode);
					holder.txvName = (TextView) convertView
							.findViewById(R.id.txvName);
					holder.imgSelected = (ImageView) convertView
							.findViewById(R.id.imgSelected);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				holder.txvCode.setText(airports.get(position).airportName);
				holder.txvName.setTypeface(null, Typeface.BOLD);
				holder.txvName.setText(airports.get(position).airportCodeIATA);
				// The mark is reset on every bind, because a recycled row may still show the
				// previous airport's mark.
				holder.imgSelected.setVisibility(View.GONE);
				if (passedJobLocation.DispatchZoneCode != null
						&& passedJobLocation.DispatchZoneCode.equals(airports.get(position).airportCodeIATA)) 
				{
					holder.imgSelected.setVisibility(View.VISIBLE);
				} 
			} catch (Exception ex) {
				General.SendError(ex);
				General.ShowMessage(JobNewRidePickupDropoffListActivity.this, "Error", ex.getMessage());
			}
			return convertView;
		}
	}

	/**
	 * Caches a row's code, name and check-mark views in the row's tag, so that a recycled row
	 * skips findViewById.
	 */
	static class ViewHolder {
		TextView txvCode;
		TextView txvName;
		ImageView imgSelected;
	}
}
