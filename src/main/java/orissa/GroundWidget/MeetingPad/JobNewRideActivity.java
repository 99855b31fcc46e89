/*
 * Lets a user fill in and submit a new ride request. The request holds an account, optional
 * passenger and booking-agent names, pickup and dropoff locations and, for some accounts, a
 * payment method. The static enterNewRideInput gathers every choice. The pick buttons launch list
 * activities, and onActivityResult copies each result into that object and onto the labels, keyed
 * by the request code that launched the picker. Background tasks fill shared lists in General with
 * accounts, airports, landmarks and payment methods, and the account loaders chain further loads
 * of the chosen account's defaults and payment methods. SaveClick checks the form, then a task
 * sends the ride to the server and the activity finishes with the returned reservation number.
 */
package orissa.GroundWidget.MeetingPad;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

import orissa.GroundWidget.MeetingPad.DriverNet.EnterNewRideAccount;
import orissa.GroundWidget.MeetingPad.DriverNet.EnterNewRideAccountDefaults;
import orissa.GroundWidget.MeetingPad.DriverNet.EnterNewRideAirport;
import orissa.GroundWidget.MeetingPad.DriverNet.EnterNewRideInput;
import orissa.GroundWidget.MeetingPad.DriverNet.EnterNewRideLandmark;
import orissa.GroundWidget.MeetingPad.DriverNet.EnterNewRideLocation;
import orissa.GroundWidget.MeetingPad.DriverNet.EnterNewRidePaymentInput;
import orissa.GroundWidget.MeetingPad.DriverNet.EnterNewRidePaymentMethod;
import orissa.GroundWidget.MeetingPad.DriverNet.GetEnterNewRideAccountDefaultsInput;
import orissa.GroundWidget.MeetingPad.DriverNet.GetEnterNewRideAccountDefaultsResult;
import orissa.GroundWidget.MeetingPad.DriverNet.GetEnterNewRideAccountPaymentMethodSettingsInput;
import orissa.GroundWidget.MeetingPad.DriverNet.GetEnterNewRideAccountPaymentMethodSettingsResult;
import orissa.GroundWidget.MeetingPad.DriverNet.GetEnterNewRideAccountsListResult;
import orissa.GroundWidget.MeetingPad.DriverNet.GetEnterNewRideAirportsListResult;
import orissa.GroundWidget.MeetingPad.DriverNet.GetEnterNewRideLandmarksListResult;
import orissa.GroundWidget.MeetingPad.DriverNet.Variables;

public class JobNewRideActivity extends BaseActivity 
{
	/**
	 * Static, so there is one request object per process; each onCreate replaces it, and the click
	 * handlers, result handler and async tasks all read and write this one object.
	 */
	public static EnterNewRideInput enterNewRideInput;

	Button btnSave , btnCancel , btnAccountNo , btnPickUp , btnDropoff , btnPaymentMethod;
	TextView txvHeading , txvAccountNo , txvPickUp , txvDropoff,txvPaymentMethod;
	EditText txePassengerFName , txePassengerLName, txeBookingAgentFName, txeBookingAgentLName ;
	RelativeLayout rlAccountNo , rlPassenger, rlBookingAgent, rlPickUp , rlDropoff , rlPaymentMethod;
	
	/**
	 * Filled by the payment-method load with the server's default code; that load's result step
	 * compares each method against it to preselect one.
	 */
	String defaultBackOfficePaymentMethodCode = "";
	/**
	 * True when the chosen account requires a payment method; SaveClick then rejects the form
	 * while the payment label still shows the not-selected text.
	 */
	boolean blPromptForPaymentMethod = false;
	/**
	 * Tracks whether the current payment method is a credit card so PaymentMethodClick can pass
	 * that back to the picker; choosing a new account resets it to false.
	 */
	boolean isPaymentMethodCreditCard = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		try 
		{
			// The theme has to be set before setContentView inflates the layout to take effect; on
			// tablets the window is instead sized as a popup by SetHeightWidth.
			if (!General.isTablet(this))
				super.setTheme(R.style.MyTheme);
			requestWindowFeature(Window.FEATURE_NO_TITLE);

			setContentView(R.layout.jobnewride);

			super.onCreate(savedInstanceState);
        	
			setFinishOnTouchOutside(false);
        	
			// The lists are recreated before the loaders start because the background tasks add
			// into them directly; onDestroy empties them again.
			General.EnterNewRideAccounts = new ArrayList<EnterNewRideAccount>();		
			General.EnterNewRideAirports = new ArrayList<EnterNewRideAirport>();
			General.EnterNewRideLandmarks = new ArrayList<EnterNewRideLandmark>();
			General.EnterNewRidePaymentMethods = new ArrayList<EnterNewRidePaymentMethod>();
			
			SetHeightWidth();
			
			FindControls();
			
			// Pickup and Dropoff start as empty objects with location type 0 so the click handlers
			// and SaveClick can read JobLocationType before the user has picked anything.
			enterNewRideInput = new EnterNewRideInput();
			enterNewRideInput.Pickup = new EnterNewRideLocation();
			enterNewRideInput.Dropoff = new EnterNewRideLocation();
			enterNewRideInput.Pickup.JobLocationType = 0;
			enterNewRideInput.Dropoff.JobLocationType = 0;
			
			// From Honeycomb on, plain execute() runs tasks one at a time on a serial executor, so
			// the thread pool is requested explicitly to let the three lists load at the same
			// time.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			{
				new AsyncProcessLoadAccounts().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				new AsyncProcessLoadAirports().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				new AsyncProcessLoadLandmarks().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
			else
			{
				new AsyncProcessLoadAccounts().execute();
				new AsyncProcessLoadAirports().execute();
				new AsyncProcessLoadLandmarks().execute();
			}
			
			// Passes the view three parents above the heading to General.setupUI, so this depends
			// on how the jobnewride layout nests the heading.
			General.setupUI((View)txvHeading.getParent().getParent().getParent() , this);
		} 
		catch (Exception ex) 
		{
			General.SendError(ex);
		}
	}

	
	/**
	 * Binds the views and wires each clickable row and its button to the same handler, so tapping
	 * either one opens the same picker.
	 */
	void FindControls() 
	{
		try 
		{
			btnSave = (Button) findViewById(R.id.btnSave);
			btnCancel = (Button) findViewById(R.id.btnCancel);
			txvHeading = (TextView) findViewById(R.id.txvHeading);
			txvAccountNo = (TextView) findViewById(R.id.txvAccountNo);
			
			rlPassenger = (RelativeLayout) findViewById(R.id.rlPassenger);
			txePassengerFName = (EditText) findViewById(R.id.txePassengerFName);
			txePassengerLName = (EditText) findViewById(R.id.txePassengerLName);
			
			rlBookingAgent = (RelativeLayout) findViewById(R.id.rlBookingAgent);
			txeBookingAgentFName = (EditText) findViewById(R.id.txeBookingAgentFName);
			txeBookingAgentLName = (EditText) findViewById(R.id.txeBookingAgentLName);
			
			txvPickUp = (TextView) findViewById(R.id.txvPickUp);
			txvDropoff = (TextView) findViewById(R.id.txvDropoff);
			
			btnAccountNo = (Button) findViewById(R.id.btnAccountNo);
			rlAccountNo = (RelativeLayout) findViewById(R.id.rlAccountNo);
			
			btnPickUp = (Button) findViewById(R.id.btnPickUp);
			rlPickUp = (RelativeLayout) findViewById(R.id.rlPickUp);
			btnDropoff = (Button) findViewById(R.id.btnDropoff);
			rlDropoff = (RelativeLayout) findViewById(R.id.rlDropoff);
			
			btnPaymentMethod = (Button) findViewById(R.id.btnPaymentMethod);
			txvPaymentMethod = (TextView) findViewById(R.id.txvPaymentMethod);
			rlPaymentMethod = (RelativeLayout) findViewById(R.id.rlPaymentMethod);
			// The payment, passenger and booking-agent rows start hidden; only the chosen
			// account's flags, applied in onActivityResult or in the accounts load, make them
			// visible.
			rlPaymentMethod.setVisibility(View.GONE);
			
			rlPassenger.setVisibility(View.GONE);
			rlBookingAgent.setVisibility(View.GONE);


			txvHeading.setText(getString(R.string.title_new_ride));

			btnSave.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v) 
				{
					SaveClick(v);
				}
			});

			btnCancel.setOnClickListener(new View.OnClickListener() 
			{

				public void onClick(View v) 
				{
					CancelClick(v);
				}
			});
			
			rlAccountNo.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v) 
				{
					AccountClick(v);
				}
			});
			
			btnAccountNo.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v) 
				{
					AccountClick(v);
				}
			});
			
			btnPickUp.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v) 
				{
					PickupClick(v);
				}
			});
			
			rlPickUp.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v) 
				{
					PickupClick(v);
				}
			});
			
			btnDropoff.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v) 
				{
					DropoffClick(v);
				}
			});
			
			rlDropoff.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v) 
				{
					DropoffClick(v);
				}
			});
			
			btnPaymentMethod.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v) 
				{
					PaymentMethodClick(v);
				}
			});
			
			rlPaymentMethod.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v) 
				{
					PaymentMethodClick(v);
				}
			});
		} 
		catch (Exception ex) 
		{
			General.SendError(ex);
		}
	}
	
	
	/**
	 * Called only when the activity handles the configuration change itself; it reapplies the
	 * popup sizing for the new screen size.
	 */
	@Override
    public void onConfigurationChanged(Configuration newConfig) 
    {
        super.onConfigurationChanged(newConfig);
        
        SetHeightWidth();
    }
	
	/**
	 * Only tablets get the popup layout; on phones this does nothing.
	 */
	public void SetHeightWidth()
	{
		try
		{
			if(General.isTablet(this))        	
				General.setDialogPopupLayout(this , getWindow());
		}
		catch(Exception ex)
		{
			General.SendError(ex);
		}
	}
	
	@Override
	protected void onStart() 
	{
		super.onStart();
		
		// The session flag is true while this screen is visible; onStop and the private setResult
		// clear it.
		General.session.IsInNewRideScreen = true;
	}
	
	@Override 
	protected void onStop() 
	{
		super.onStop();
		
		General.session.IsInNewRideScreen = false;
	}	
	
	/**
	 * Empties the shared lists so their entries are not kept once the screen is gone; the next
	 * onCreate builds fresh lists anyway.
	 */
	@Override 
	protected void onDestroy() 
	{
		super.onDestroy();

		try
		{
			if (General.EnterNewRideAccounts != null)
				General.EnterNewRideAccounts.clear();
			if (General.EnterNewRideAirports != null)
				General.EnterNewRideAirports.clear();
			if (General.EnterNewRideLandmarks != null)
				General.EnterNewRideLandmarks.clear();
			if (General.EnterNewRidePaymentMethods != null)
				General.EnterNewRidePaymentMethods.clear();
		}
		catch(Exception ex)
		{
			General.SendError(ex);
		}		
	}
	

	/**
	 * Each picker returns its choice in the intent extras, and the request code tells which picker
	 * answered: 8031 account, 8032 pickup, 8033 dropoff and 8034 payment method, matching the
	 * codes the click handlers pass to startActivityForResult. Results that are not RESULT_OK
	 * change nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) 
	{
		super.onActivityResult(requestCode, resultCode, intent);

		if(resultCode == RESULT_OK)
		{		
			try
			{
				Bundle b = intent.getExtras();
								
				switch (requestCode) 
				{
					case 8034: 
					{
						try
						{
							// A fresh payment input replaces the old one entirely, so no card
							// field from an earlier choice survives; missing strings become empty
							// and missing ints become 0.
							enterNewRideInput.PaymentInput = new EnterNewRidePaymentInput();
							enterNewRideInput.PaymentInput.backofficePaymentMethodCode = b.getString("backofficePaymentMethodCode", "");
							enterNewRideInput.PaymentInput.creditCardNo = b.getString("creditCardNo", "");
							enterNewRideInput.PaymentInput.creditCardExpMonth = b.getInt("creditCardExpMonth");
							enterNewRideInput.PaymentInput.creditCardExpYear = b.getInt("creditCardExpYear");
							enterNewRideInput.PaymentInput.creditCardSecurityCode = b.getString("creditCardSecurityCode", "");
							enterNewRideInput.PaymentInput.creditCardHolderName = b.getString("creditCardHolderName", "");
							
							// formatPaymentMethod reads the card fields from PaymentInput, so they
							// must be stored above before the label is built.
							txvPaymentMethod.setText(formatPaymentMethod(b));
						}
						catch (Exception ex)
						{
							General.SendError(ex);
						}
						break;
					}
					case 8031: 
					{
						try
						{
							// Defaults are fetched only for accounts that report having them; the
							// fetch runs in the background and applies its result later, and only
							// if this account is still the chosen one.
							if(b.getBoolean("HasDefaults", false) == true)
							{
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
									new AsyncProcessLoadAccountDefaults().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, b.getString("AccountCode"));
								else
									new AsyncProcessLoadAccountDefaults().execute(b.getString("AccountCode"));
							}
							
							
							txvAccountNo.setText(b.getString("AccountCode") + " - " + b.getString("AccountName"));
							enterNewRideInput.AccountCode = b.getString("AccountCode");
							
							blPromptForPaymentMethod = false;
							
							//Enable/disable payment method depending upon the Account selection (Overriding any default)
							boolean blPromptForPassengerNameOverride = b.getBoolean("PromptForPassengerName");
							boolean blPromptForBookingAgentOverride = b.getBoolean("PromptForBookingAgent");
							blPromptForPaymentMethod = b.getBoolean("PromptForPaymentMethod");
							
							enterNewRideInput.DidPromptForPassengerName = blPromptForPassengerNameOverride;
							enterNewRideInput.DidPromptForBookingAgent = blPromptForBookingAgentOverride;
		
							
							// When the account does not ask for names, the stored names are
							// blanked so a hidden field never sends an earlier value.
							if(blPromptForPassengerNameOverride == true)
								rlPassenger.setVisibility(View.VISIBLE);
							else
							{
								rlPassenger.setVisibility(View.GONE);
								enterNewRideInput.PassengerFirstName = "";
								enterNewRideInput.PassengerLastName = "";
							}							
							
							if(blPromptForBookingAgentOverride == true)
								rlBookingAgent.setVisibility(View.VISIBLE);
							else
							{
								rlBookingAgent.setVisibility(View.GONE);
								enterNewRideInput.BookingAgentFirstName = "";
								enterNewRideInput.BookingAgentLastName = "";
							}							
							
							// A new account starts with no payment method chosen.
							enterNewRideInput.PaymentInput = null;
							isPaymentMethodCreditCard = false;
							txvPaymentMethod.setText(getString(R.string.text_new_ride_not_selected));
							// Accounts that prompt get their method list fetched, which may
							// preselect the server default. Other accounts get the fixed code "CC"
							// with the row hidden, so their PaymentInput is not null at save time.
							if(blPromptForPaymentMethod == true)  
							{
								if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
									new AsyncProcessLoadPaymentMethods().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, enterNewRideInput.AccountCode);
								else
									new AsyncProcessLoadPaymentMethods().execute(enterNewRideInput.AccountCode);
							}
							else
							{
								enterNewRideInput.PaymentInput = new EnterNewRidePaymentInput();
								enterNewRideInput.PaymentInput.backofficePaymentMethodCode = "CC";
								rlPaymentMethod.setVisibility(View.GONE);
							}
						}
						catch (Exception ex)
						{
							General.SendError(ex);
						}
						break;
					}
					case 8032: 
					{
						try
						{
							// A new location object replaces the old one rather than being edited,
							// so fields of another type, such as an airport code from an earlier
							// pick, do not linger. Type 1 reads the airport fields, type 2 the
							// landmark id and type 0 the street fields; any other type sets only
							// the type and leaves the label unchanged.
							enterNewRideInput.Pickup = new EnterNewRideLocation();
							enterNewRideInput.Pickup.JobLocationType = b.getInt("JobLocationType");
								
							if(1 == enterNewRideInput.Pickup.JobLocationType)
							{ 							
								enterNewRideInput.Pickup.AirportCode = b.getString("AirportCode");
								txvPickUp.setText(enterNewRideInput.Pickup.AirportCode + " - " +  b.getString("AirportName"));
							}
							else if(2 == b.getInt("JobLocationType"))
							{
								enterNewRideInput.Pickup.LandmarkId = b.getInt("LandmarkId");
								txvPickUp.setText(b.getString("LandmarkName"));								
							}
							else if(b.getInt("JobLocationType") == 0)
							{
								enterNewRideInput.Pickup.StreetNo = b.getString("StreetNo");
								enterNewRideInput.Pickup.StreetName = b.getString("StreetName");
								enterNewRideInput.Pickup.City = b.getString("City");
								enterNewRideInput.Pickup.State = b.getString("State");
								enterNewRideInput.Pickup.PostalCode = b.getString("PostalCode");
								
								// If formatting throws, the error is reported and the label is set
								// to an empty string instead of being left unchanged.
								String locationAsString = "";
								try
								{
									locationAsString = getLocationAsString(enterNewRideInput.Pickup);
								}
								catch (Exception ex)
								{
									General.SendError(ex);
								}
								txvPickUp.setText(locationAsString);
							}
						}
						catch (Exception ex)
						{
							General.SendError(ex);
						}
						break;
					}
					case 8033: 
					{
						try
						{
							// Same steps as the pickup case, applied to Dropoff and its label.
							enterNewRideInput.Dropoff = new EnterNewRideLocation();
							enterNewRideInput.Dropoff.JobLocationType = b.getInt("JobLocationType");
								
							if(1 == enterNewRideInput.Dropoff.JobLocationType)
							{ 							
								enterNewRideInput.Dropoff.AirportCode = b.getString("AirportCode");
								txvDropoff.setText(enterNewRideInput.Dropoff.AirportCode + " - " +  b.getString("AirportName"));
							}
							else if(2 == b.getInt("JobLocationType"))
							{
								enterNewRideInput.Dropoff.LandmarkId = b.getInt("LandmarkId");
								txvDropoff.setText(b.getString("LandmarkName"));								
							}
							else if(b.getInt("JobLocationType") == 0)
							{
								enterNewRideInput.Dropoff.StreetNo = b.getString("StreetNo");
								enterNewRideInput.Dropoff.StreetName = b.getString("StreetName");
								enterNewRideInput.Dropoff.City = b.getString("City");
								enterNewRideInput.Dropoff.State = b.getString("State");
								enterNewRideInput.Dropoff.PostalCode = b.getString("PostalCode");
								
								String locationAsString = "";
								try
								{
									locationAsString = getLocationAsString(enterNewRideInput.Dropoff);
								}
								catch (Exception ex)
								{
									General.SendError(ex);
								}
								txvDropoff.setText(locationAsString);
							}
						}
						catch (Exception ex)
						{
							General.SendError(ex);
						}
						break;
					}
				}
			}
			catch(Exception ex)
			{
				General.SendError(ex);
			}
		}

		// Runs for every result, cancellations included.
		General.HideKeyboard(btnSave.getContext(), this);
	}
	
	
	/**
	 * Builds display text by one of three routes. A nonzero LandmarkId is looked up by id in the
	 * landmark list. Otherwise a non-empty AirportCode is matched case-insensitively in the
	 * airport list and shown as "code - name". Otherwise the street fields are joined: StreetNo
	 * "12", StreetName "Main St", City "Springfield", State "" and PostalCode "01101" give "12
	 * Main St, Springfield, 01101", with a space after the number, ", " before later parts and no
	 * separator for empty parts.
	 */
	private String getLocationAsString(EnterNewRideLocation location) 
	{
		String locationText = "";
		try
		{
			if(location.LandmarkId != 0)
			{
				// If the id or code is not in the loaded list, for instance because the list has
				// not arrived yet, nothing is appended and the method ends up returning "(blank)".
				for (EnterNewRideLandmark e : General.EnterNewRideLandmarks) 
				{
					if (e.LandmarkId == location.LandmarkId) 
					{
						return e.LandmarkName;
					}
				}
			}
			else if(location.AirportCode != null && !location.AirportCode.isEmpty())
			{
				for (EnterNewRideAirport a : General.EnterNewRideAirports) 
				{
					if (a.AirportCode.equalsIgnoreCase(location.AirportCode)) 
					{
						return a.AirportCode + " - " + a.AirportName;
					}
				}
			}
			else
			{
				// Each street field is read with length(), so a null field throws; the exception
				// is reported and the text built up to that point is returned.
				if (location.StreetNo.length() > 0)
					locationText += location.StreetNo;

				if (location.StreetName.length() > 0) 
				{
					if (locationText.length() > 0)
						locationText += " ";

					locationText += location.StreetName;
				}

				if (location.City.length() > 0) 
				{
					if (locationText.length() > 0)
						locationText += ", ";

					locationText += location.City;
				}

				if (location.State.length() > 0) 
				{
					if (locationText.length() > 0)
						locationText += ", ";

					locationText += location.State;
				}

				if (location.PostalCode.length() > 0) 
				{
					if (locationText.length() > 0)
						locationText += ", ";

					locationText += location.PostalCode;
				}
			}
		}
		catch (Exception ex)
		{
			General.SendError(ex);
		}
		
		// Empty or whitespace-only text is shown as "(blank)" instead.
		if(locationText.trim().isEmpty())
			return "(blank)";
		return locationText;
	}
	

	/**
	 * Returns the label for a chosen payment method and records in isPaymentMethodCreditCard
	 * whether it is a card. A non-card method shows "description (code)" from the bundle. A card
	 * is built from PaymentInput and shows only the last four digits, so code "VI" with a number
	 * ending in 3333 shows "VI (****3333, month/year)". A null bundle or any exception gives "".
	 */
	private CharSequence formatPaymentMethod(Bundle b)
	{
		if (b != null) 
		{
			try
			{
				isPaymentMethodCreditCard = b.getBoolean("IsCreditCard");	
				if (isPaymentMethodCreditCard == false) 
				{
					return b.getString("DisplayDescription") + " (" + b.getString("BackofficePaymentMethodCode") + ")";
				} 
				else 
				{
					return enterNewRideInput.PaymentInput.backofficePaymentMethodCode + " (****" + enterNewRideInput.PaymentInput.creditCardNo.substring(enterNewRideInput.PaymentInput.creditCardNo.length()-4) + ", " + enterNewRideInput.PaymentInput.creditCardExpMonth + "/" + enterNewRideInput.PaymentInput.creditCardExpYear + ")";
				}
			}
			catch(Exception ex)
			{
				General.SendError(ex);
			}
		}
		return "";
	}
	
	
	/**
	 * Sends enterNewRideInput to the EnterNewRide SOAP method. doInBackground only sets sResNo or
	 * sError; onPostExecute, back on the UI thread, either shows the error or finishes the
	 * activity with the reservation number.
	 */
	private class AsyncProcessSaveNewRide extends AsyncTask<String, Long, Void> 
	{
		MyCustomProgressBar dialog = null;
		String sResNo = "";
		String sError = "";

		protected void onPreExecute() 
		{
			try 
			{
				// The progress dialog stays up until onPostExecute dismisses it.
				dialog = General.showProgressDialog(JobNewRideActivity.this , "Updating New Ride, Please wait...");
				dialog.show();
			} catch (Exception e) 
			{
				General.SendError(e);
			}
		}

		@Override
		protected Void doInBackground(String... params) 
		{	
			int result = 0;
			try 
			{
				// Credentials and device identity are copied from the session at send time rather
				// than when the form opened.
				enterNewRideInput.MeetingId = General.session.meetingPlannerAuthInput.MeetingId;
				enterNewRideInput.UserId = General.session.meetingPlannerAuthInput.UserId;
				enterNewRideInput.Password = General.session.meetingPlannerAuthInput.Password;
				enterNewRideInput.DeviceId = General.GetDeviceID(JobNewRideActivity.this);
				enterNewRideInput.DeviceType = 4;

				PropertyInfo enterNewRideInputPInfo = new PropertyInfo();
				enterNewRideInputPInfo.type = EnterNewRideInput.class;
				enterNewRideInputPInfo.name = "enterNewRideInput";
				enterNewRideInputPInfo.setValue(enterNewRideInput);

				SoapObject orReq = General.CreateSoapRequest("http://www.rideservice.example/MeetingPlanner", 
						General.session.getDriverNetServerURL(), "EnterNewRide", "", null, false, false, false, enterNewRideInputPInfo);

				// ResultCode decides the outcome; a reply without it throws and ends up in the
				// catch.
				result = Integer.parseInt(orReq.getProperty("ResultCode").toString());

				if (Variables.MethodResultBase.ResultCode.Success == result) 
				{
					sResNo = orReq.getProperty("ResNo").toString();
				} 
				else if(Variables.MethodResultBase.ResultCode.GenericFailure == result)
				{
					sError = "Server error (-999).\nPlease try again.";
				}
				else 
				{
					// Other failures show the server's own description; ksoap2 renders an empty
					// element as "anyType{}", which is stripped so an empty description shows as
					// blank.
					sError = orReq.getProperty("ResultDescription").toString().replace("anyType{}", "");
				}
			} 
			catch (Exception ex) 
			{
				General.SendError(ex);
				// The code shown is the last value parsed into result, or 0 if the failure came
				// before parsing.
				sError = "Error submitting ride. Please try again.\nError Code: " + result;
			}			

			return (null);
		}
        
		@Override
		protected void onProgressUpdate(Long... values) 
		{
		}

		@Override
		protected void onPostExecute(Void param) 
		{
			try
			{
				if (dialog != null)
				{
					if(dialog.isShowing())
						dialog.dismiss();
				}
			}
			catch (Exception ex)
			{							
			}

			try
			{
				// An error keeps the form open for another attempt; only a non-empty reservation
				// number finishes the activity, and if neither is set nothing happens.
				if(sError.length() > 0)
				{
					General.ShowMessage(JobNewRideActivity.this, "Error", sError);
				}
				else if(sResNo.length() > 0)
				{
					setResult(sResNo);
				}
			}
			catch (Exception ex) 
			{
				General.SendError(ex);
				General.ShowMessage(JobNewRideActivity.this, "Error", ex.getMessage());
			}
		}
	}

	/**
	 * Validates in a fixed order and stops at the first problem, showing one message and, for a
	 * name field, focusing it. The checks go by label text: the account label equal to the
	 * not-selected string or empty, a location label equal to the blank string or empty, and, only
	 * when the account prompts, the payment label equal to the not-selected string or empty.
	 */
	public void SaveClick(View view) 
	{ 
		try
		{
			if(txvAccountNo.getText().toString().equals(getString(R.string.JobNewRideAccountNotSelected)) || txvAccountNo.getText().toString().length() == 0)
			{
				General.ShowMessage(this, txvHeading.getText().toString(), "Please select an account.");
				return;
			}
			
			// Names are cleared first and copied from the fields only when the account prompts for
			// them, so names set by the defaults loader are replaced by whatever the edit fields
			// hold at save time.
			enterNewRideInput.PassengerFirstName = "";
			enterNewRideInput.PassengerLastName = "";
			enterNewRideInput.BookingAgentFirstName = "";
			enterNewRideInput.BookingAgentLastName = "";
			
			if(enterNewRideInput.DidPromptForPassengerName == true)
			{
				if(txePassengerFName.getText().length() == 0)
				{
					General.ShowMessage(this, txvHeading.getText().toString(), "Please enter Passenger First Name.");
					txePassengerFName.requestFocus();
					return;
				}
				enterNewRideInput.PassengerFirstName = txePassengerFName.getText().toString();
				
				if(txePassengerLName.getText().length() == 0)
				{
					General.ShowMessage(this, txvHeading.getText().toString(), "Please enter Passenger Last Name.");
					txePassengerLName.requestFocus();
					return;
				}
				enterNewRideInput.PassengerLastName = txePassengerLName.getText().toString();
			}				
			
			if(enterNewRideInput.DidPromptForBookingAgent == true)
			{
				if(txeBookingAgentFName.getText().length() == 0)
				{
					General.ShowMessage(this, txvHeading.getText().toString(), "Please enter Booking Agent First Name.");
					txeBookingAgentFName.requestFocus();
					return;
				}
				enterNewRideInput.BookingAgentFirstName = txeBookingAgentFName.getText().toString();
				
				if(txeBookingAgentLName.getText().length() == 0)
				{
					General.ShowMessage(this, txvHeading.getText().toString(), "Please enter Booking Agent Last Name.");
					txeBookingAgentLName.requestFocus();
					return;
				}
				enterNewRideInput.BookingAgentLastName = txeBookingAgentLName.getText().toString();
			}				
			
			// The message depends on the location type last chosen: 0 asks for city and state, 1
			// for an airport and 2 for a landmark; any other type shows nothing but still stops
			// the save.
			if(txvPickUp.getText().toString().equals(this.getString(R.string.text_new_ride_blank)) || txvPickUp.getText().toString().length() == 0)
			{
				if(enterNewRideInput.Pickup.JobLocationType == 0)
					General.ShowMessage(this, txvHeading.getText().toString(), "For Pickup: Please enter City and State.");
				else if(1 == enterNewRideInput.Pickup.JobLocationType)
					General.ShowMessage(this, txvHeading.getText().toString(), "For Pickup: Please select an airport.");
				else if(2 == enterNewRideInput.Pickup.JobLocationType)
					General.ShowMessage(this, txvHeading.getText().toString(), "For Pickup: Please select landmark.");

				return;
			}

			if(txvDropoff.getText().toString().equals(this.getString(R.string.text_new_ride_blank)) || txvDropoff.getText().toString().length() == 0)
			{
				if(enterNewRideInput.Dropoff.JobLocationType == 0)
					General.ShowMessage(this, txvHeading.getText().toString(), "For Dropoff: Please enter City and State.");
				else if(1 == enterNewRideInput.Dropoff.JobLocationType)
					General.ShowMessage(this, txvHeading.getText().toString(), "For Dropoff: Please select an airport.");
				else if(2 == enterNewRideInput.Dropoff.JobLocationType)
					General.ShowMessage(this, txvHeading.getText().toString(), "For Dropoff: Please select landmark.");

				return;
			}
			
			if(blPromptForPaymentMethod == true && (txvPaymentMethod.getText().toString().equals(this.getString(R.string.text_new_ride_not_selected)) || txvPaymentMethod.getText().toString().length() == 0))	
			{
				General.ShowMessage(this, txvHeading.getText().toString(), "Please select a Payment Method.");
				return;
			}				

			
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				new AsyncProcessSaveNewRide().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			else
				new AsyncProcessSaveNewRide().execute();
		
		}
		catch (Exception ex)
		{
			General.SendError(ex);
		}
	}	
	
	
	/**
	 * Closes with RESULT_CANCELED through the private setResult overload, where an empty
	 * reservation number means cancel.
	 */
	public void CancelClick(View view) 
	{
		setResult("");
	}	
	

	/**
	 * Opens the payment picker under request code 8034; when a method code is already set, its
	 * fields and the card flag are passed so the picker can show the current choice.
	 */
	public void PaymentMethodClick(View view) 
	{
		try
		{
			General.HideKeyboard(view.getContext(), this);			
			Intent paymentMethodActivity = new Intent(this, JobNewRidePaymentMethodListActivity.class);	

			//Passing previously selected Payment Method, if any:
			if (enterNewRideInput.PaymentInput != null && enterNewRideInput.PaymentInput.backofficePaymentMethodCode != null && enterNewRideInput.PaymentInput.backofficePaymentMethodCode.length() > 0) 
			{
				paymentMethodActivity.putExtra("backofficePaymentMethodCode", enterNewRideInput.PaymentInput.backofficePaymentMethodCode);
				paymentMethodActivity.putExtra("IsCreditCard", isPaymentMethodCreditCard);
				paymentMethodActivity.putExtra("creditCardNo", enterNewRideInput.PaymentInput.creditCardNo);
				paymentMethodActivity.putExtra("creditCardExpMonth", enterNewRideInput.PaymentInput.creditCardExpMonth);
				paymentMethodActivity.putExtra("creditCardExpYear", enterNewRideInput.PaymentInput.creditCardExpYear);
				paymentMethodActivity.putExtra("creditCardHolderName", enterNewRideInput.PaymentInput.creditCardHolderName);
				paymentMethodActivity.putExtra("creditCardSecurityCode", enterNewRideInput.PaymentInput.creditCardSecurityCode);
			}
						
			startActivityForResult(paymentMethodActivity, 8034);
		}
		catch (Exception ex)
		{
			General.SendError(ex);
		}
	}

	
	/**
	 * Opens the account picker under request code 8031, passing the current account code when one
	 * is set.
	 */
	public void AccountClick(View view) 
	{
		try
		{
			General.HideKeyboard(view.getContext(), this);
			Intent accountListActivity = new Intent(this, JobNewRideAccountListActivity.class);	

			//Passing previously selected Account, if any:
			if(enterNewRideInput.AccountCode != null && enterNewRideInput.AccountCode.length() > 0)
				accountListActivity.putExtra("AccountCode", enterNewRideInput.AccountCode);
						
			startActivityForResult(accountListActivity, 8031);
		}
		catch (Exception ex)
		{
			General.SendError(ex);
		}
	}

	/**
	 * Opens the shared location picker for pickup. The RequestCode extra tells the picker which
	 * end it is editing. The extras sent match the location type, and type 0 or any other
	 * unrecognised type sends the street fields.
	 */
	public void PickupClick(View view) 
	{
		try
		{
			General.HideKeyboard(view.getContext(), this);
			Intent pickupDropoffLocationListActivity = new Intent(this, JobNewRidePickupDropoffListActivity.class);	
			
			pickupDropoffLocationListActivity.putExtra("RequestCode", 8032);
			pickupDropoffLocationListActivity.putExtra("JobLocationType", enterNewRideInput.Pickup.JobLocationType);

			//Passing previously selected values:
			if(1 == enterNewRideInput.Pickup.JobLocationType)
				pickupDropoffLocationListActivity.putExtra("AirportCode", enterNewRideInput.Pickup.AirportCode);
			else if(2 == enterNewRideInput.Pickup.JobLocationType)
				pickupDropoffLocationListActivity.putExtra("LandmarkId", enterNewRideInput.Pickup.LandmarkId);
			else
			{
				pickupDropoffLocationListActivity.putExtra("StreetNo", enterNewRideInput.Pickup.StreetNo);
				pickupDropoffLocationListActivity.putExtra("StreetName", enterNewRideInput.Pickup.StreetName);
				pickupDropoffLocationListActivity.putExtra("City", enterNewRideInput.Pickup.City);
				pickupDropoffLocationListActivity.putExtra("State", enterNewRideInput.Pickup.State);
				pickupDropoffLocationListActivity.putExtra("PostalCode", enterNewRideInput.Pickup.PostalCode);
			}
			 
			
			startActivityForResult(pickupDropoffLocationListActivity, 8032);
		}
		catch (Exception ex)
		{
			General.SendError(ex);
		}
	}
	

	/**
	 * Same as PickupClick but for dropoff, under request code 8033.
	 */
	public void DropoffClick(View view) 
	{
		try
		{
			General.HideKeyboard(view.getContext(), this);
			Intent pickupDropoffLocationListActivity = new Intent(this, JobNewRidePickupDropoffListActivity.class);	
			
			pickupDropoffLocationListActivity.putExtra("RequestCode", 8033);
			pickupDropoffLocationListActivity.putExtra("JobLocationType", enterNewRideInput.Dropoff.JobLocationType);

			//Passing previously selected values:
			if(1 == enterNewRideInput.Dropoff.JobLocationType)
				pickupDropoffLocationListActivity.putExtra("AirportCode", enterNewRideInput.Dropoff.AirportCode);
			else if(2 == enterNewRideInput.Dropoff.JobLocationType)
				pickupDropoffLocationListActivity.putExtra("LandmarkId", enterNewRideInput.Dropoff.LandmarkId);
			else
			{
				pickupDropoffLocationListActivity.putExtra("StreetNo", enterNewRideInput.Dropoff.StreetNo);
				pickupDropoffLocationListActivity.putExtra("StreetName", enterNewRideInput.Dropoff.StreetName);
				pickupDropoffLocationListActivity.putExtra("City", enterNewRideInput.Dropoff.City);
				pickupDropoffLocationListActivity.putExtra("State", enterNewRideInput.Dropoff.State);
				pickupDropoffLocationListActivity.putExtra("PostalCode", enterNewRideInput.Dropoff.PostalCode);
			}
			 
			
			startActivityForResult(pickupDropoffLocationListActivity, 8033);
		}
		catch (Exception ex)
		{
			General.SendError(ex);
		}
	}
	

	/**
	 * Private overload taking the reservation number, distinct from Activity.setResult by its
	 * String parameter. A non-empty number returns RESULT_OK with a "ResNo" extra, and an empty
	 * one returns RESULT_CANCELED. The session flag is cleared here before finish rather than
	 * waiting for onStop.
	 */
	private void setResult(String resNo) 
	{
		General.session.IsInNewRideScreen = false;
		
		try
		{
			if(resNo.length() > 0)
			{
				Intent returnIntent = new Intent(); 
				returnIntent.putExtra("ResNo", resNo);
				
				setResult(RESULT_OK, returnIntent);
			}
			else
				setResult(RESULT_CANCELED);                  
			
			finish();
		}
		catch (Exception ex)
		{
			General.SendError(ex);
		}
	}
	

	/**
	 * Fetches one account's server defaults: names and pickup and dropoff locations. It is started
	 * by the accounts load for the default account, and by onActivityResult when a picked account
	 * reports HasDefaults. accountDefaults stays null unless the call succeeds, and in that case
	 * onPostExecute changes nothing.
	 */
	public class AsyncProcessLoadAccountDefaults extends AsyncTask<String, Long, Void> 
	{
		EnterNewRideAccountDefaults accountDefaults = null;
		/**
		 * The account whose defaults are loaded; they are applied only while it is still the
		 * chosen one.
		 */
		String accountCode = null;

		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(String... params) {

			try {
				int result = -1;

				GetEnterNewRideAccountDefaultsInput accountDefaultsInput = new GetEnterNewRideAccountDefaultsInput();
				accountDefaultsInput.MeetingId = General.session.meetingPlannerAuthInput.MeetingId;
				accountDefaultsInput.UserId = General.session.meetingPlannerAuthInput.UserId;
				accountDefaultsInput.Password = General.session.meetingPlannerAuthInput.Password;
				accountDefaultsInput.AccountCode = params[0];
				accountCode = params[0];
				accountDefaultsInput.DeviceId = General.GetDeviceID(JobNewRideActivity.this);
				accountDefaultsInput.DeviceType = 4;

				PropertyInfo accountDefaultsInputPInfo = new PropertyInfo();
				accountDefaultsInputPInfo.type = GetEnterNewRideAccountDefaultsInput.class;
				accountDefaultsInputPInfo.name = "getEnterNewRideAccountDefaultsInput";
				accountDefaultsInputPInfo.setValue(accountDefaultsInput);

				SoapObject orReq = General.CreateSoapRequest("http://www.rideservice.example/MeetingPlanner",
						General.session.getDriverNetServerURL(), "GetEnterNewRideAccountDefaults", 
						GetEnterNewRideAccountDefaultsResult.class.getSimpleName(), GetEnterNewRideAccountDefaultsResult.class, false, false, false, accountDefaultsInputPInfo);

				result = Integer.parseInt(orReq.getProperty("ResultCode").toString());

				if (Variables.MethodResultBase.ResultCode.Success == result) {
					accountDefaults = new EnterNewRideAccountDefaults();

					SoapObject resultAcountDefaults = (SoapObject) orReq.getProperty("EnterNewRideAccountDefaults");

					accountDefaults.AccountCode = resultAcountDefaults.getProperty("AccountCode").toString().replace("anyType{}", "");
					accountDefaults.BookingAgentFirstName = resultAcountDefaults.getProperty("BookingAgentFirstName").toString().replace("anyType{}", "");
					accountDefaults.BookingAgentLastName = resultAcountDefaults.getProperty("BookingAgentLastName").toString().replace("anyType{}", "");
					accountDefaults.PassengerFirstName = resultAcountDefaults.getProperty("PassengerFirstName").toString().replace("anyType{}", "");
					accountDefaults.PassengerLastName = resultAcountDefaults.getProperty("PassengerLastName").toString().replace("anyType{}", "");
					
					accountDefaults.Pickup = getLocation((SoapObject)resultAcountDefaults.getProperty("Pickup"));
					accountDefaults.Dropoff= getLocation((SoapObject)resultAcountDefaults.getProperty("Dropoff"));
				}
			} catch (Exception ex) {
				General.SendError(ex);
			}
			return null;
		}

		/**
		 * Reads each location field in its own try, so a missing or unparsable property leaves
		 * only that field at the new object's initial value while the others still fill.
		 */
		private EnterNewRideLocation getLocation(SoapObject locationSoap) 
		{
			EnterNewRideLocation location = new EnterNewRideLocation();
			
			try
			{
				location.AirportCode = locationSoap.getProperty("AirportCode").toString().replace("anyType{}", "");
			}
			catch (Exception ex)
			{						
			}
			
			try 
			{
				location.City = locationSoap.getProperty("City").toString().replace("anyType{}", "");
			} 
			catch (Exception ex) 
			{
			}
			

			try
			{
				location.JobLocationType = Integer.parseInt(locationSoap.getProperty("JobLocationType").toString().replace("anyType{}", ""));
			}
			catch (Exception ex)
			{						
			}
			
			try
			{
				location.LandmarkId = Integer.parseInt(locationSoap.getProperty("LandmarkId").toString().replace("anyType{}", ""));
			}
			catch (Exception ex)
			{						
			}			

			try
			{
				location.PostalCode= locationSoap.getProperty("PostalCode").toString().replace("anyType{}", "");
			}
			catch (Exception ex)
			{						
			}			
			
			try
			{
				location.State= locationSoap.getProperty("State").toString().replace("anyType{}", "");
			}
			catch (Exception ex)
			{						
			}			
			
			try 
			{
				location.StreetName = locationSoap.getProperty("StreetName").toString().replace("anyType{}", "");
			} 
			catch (Exception ex) 
			{						
			}
			
			try 
			{
				location.StreetNo = locationSoap.getProperty("StreetNo").toString().replace("anyType{}", "");
			} 
			catch (Exception ex) 
			{						
			}
						
			return location;
		}

		protected void onProgressUpdate(Long... progress) 
		{
		}

		@Override
		protected void onPostExecute(Void param) 
		{
			// Replaces Pickup and Dropoff with the objects from the defaults, not merged into the
			// current ones. Defaults of an account the user has since changed are dropped.
			try
			{				
				if(accountDefaults != null && accountCode.equals(enterNewRideInput.AccountCode))
				{
					txePassengerFName.setText(accountDefaults.PassengerFirstName.replace("anyType{}", ""));
					txePassengerLName.setText(accountDefaults.PassengerLastName.replace("anyType{}", ""));
					txeBookingAgentFName.setText(accountDefaults.BookingAgentFirstName.replace("anyType{}", ""));
					txeBookingAgentLName.setText(accountDefaults.BookingAgentLastName.replace("anyType{}", ""));
					
					// getLocationAsString needs the landmark and airport lists loaded to show
					// those types; if the id or code is not found there, the label reads
					// "(blank)".
					txvPickUp.setText(getLocationAsString(accountDefaults.Pickup));
					txvDropoff.setText(getLocationAsString(accountDefaults.Dropoff));
					
					//Pre-populating enterNewRideInput from defaults:
					enterNewRideInput.AccountCode = accountDefaults.AccountCode;
					enterNewRideInput.BookingAgentFirstName = accountDefaults.BookingAgentFirstName;
					enterNewRideInput.BookingAgentLastName = accountDefaults.BookingAgentLastName;
					enterNewRideInput.PassengerFirstName = accountDefaults.PassengerFirstName;
					enterNewRideInput.PassengerLastName = accountDefaults.PassengerLastName;
					// Pickup and Dropoff become the defaults' objects with the server's
					// JobLocationType, so PickupClick and SaveClick go by that type from here on.
					enterNewRideInput.Dropoff = accountDefaults.Dropoff;
					enterNewRideInput.Pickup = accountDefaults.Pickup;
				}
			}
			catch (Exception ex) 
			{
				General.SendError(ex);
				General.ShowMessage(JobNewRideActivity.this, "Error",ex.getMessage());
			}
		}
	}	

	/**
	 * Loads the account list into General.EnterNewRideAccounts and, if one is marked default,
	 * selects it. It sets the label and the input for that account, shows the name rows it prompts
	 * for, and starts the defaults and payment-method loads for it.
	 */
	public class AsyncProcessLoadAccounts extends AsyncTask<String, Long, Void> 
	{
		EnterNewRideAccount accountdefault = null;

		protected void onPreExecute() 
		{
		}
		
		@Override
		protected Void doInBackground(String... params) 
		{
			try 
			{
				SoapObject orReq = General.CreateSoapRequest("http://www.rideservice.example/MeetingPlanner", General.session.getDriverNetServerURL(), "GetEnterNewRideAccountsList", 
						GetEnterNewRideAccountsListResult.class.getSimpleName(), GetEnterNewRideAccountsListResult.class, false, false, false, General.session.getDriverAuthInputPropertyInfo());

				// A reply without the list property throws here; the catch leaves the account list
				// empty and accountdefault null.
				SoapObject accountList = (SoapObject) orReq.getProperty("EnterNewRideAccounts");
				int size = accountList.getPropertyCount();

				for (int index = 0; index < size; index++) 
				{
					SoapObject account_soap = (SoapObject) accountList.getProperty(index);
					EnterNewRideAccount a = new EnterNewRideAccount();

					a.AccountCode = account_soap.getProperty("AccountCode").toString();
					a.AccountName = account_soap.getProperty("AccountName").toString();
					a.IsDefault = Boolean.parseBoolean(account_soap.getProperty("IsDefault").toString());
					a.PromptForBookingAgent = Boolean.parseBoolean(account_soap.getProperty("PromptForBookingAgent").toString());
					a.PromptForPassengerName = Boolean.parseBoolean(account_soap.getProperty("PromptForPassengerName").toString());
					a.HasDefaults = Boolean.parseBoolean(account_soap.getProperty("HasDefaults").toString());
					a.PromptForPaymentMethod = Boolean.parseBoolean(account_soap.getProperty("PromptForPaymentMethod").toString());
					
					General.EnterNewRideAccounts.add(a);

					// When several accounts are marked default, the last one in the list wins;
					// with none, no account is preselected and the user has to pick one.
					if (a.IsDefault)
						accountdefault = a;
				}
			} 
			catch (Exception ex) 
			{
				General.SendError(ex);
			}
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Long... progress) 
		{
		}

		@Override
		protected void onPostExecute(Void param) 
		{
			try
			{
				// The account button is shown even when loading failed, so the picker can still be
				// opened.
				btnAccountNo.setVisibility(View.VISIBLE);
				
				if(accountdefault != null)
				{
					txvAccountNo.setText(accountdefault.AccountCode + " - " + accountdefault.AccountName);
					enterNewRideInput.AccountCode = accountdefault.AccountCode;
					enterNewRideInput.DidPromptForBookingAgent = accountdefault.PromptForBookingAgent;
					enterNewRideInput.DidPromptForPassengerName = accountdefault.PromptForPassengerName;
					
					if(accountdefault.PromptForPassengerName == true)
					{
						rlPassenger.setVisibility(View.VISIBLE);
					}
					
					if(accountdefault.PromptForBookingAgent == true)
					{
						rlBookingAgent.setVisibility(View.VISIBLE);
					}
					
					//Load Account defaults:
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
						new AsyncProcessLoadAccountDefaults().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, accountdefault.AccountCode);
					else
						new AsyncProcessLoadAccountDefaults().execute(accountdefault.AccountCode);

					//Load Payment Methods:
					blPromptForPaymentMethod = accountdefault.PromptForPaymentMethod;
					// Payment methods are fetched for the default account whether or not it
					// prompts; blPromptForPaymentMethod, set just above, only decides in that
					// load's result step whether the payment row is shown.
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
						new AsyncProcessLoadPaymentMethods().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, enterNewRideInput.AccountCode);
					else
						new AsyncProcessLoadPaymentMethods().execute(enterNewRideInput.AccountCode);
									
				}
			}
			catch (Exception ex) 
			{
				General.SendError(ex);
				General.ShowMessage(JobNewRideActivity.this, "Error",ex.getMessage());
			}
		}
	}
	
	

	/**
	 * Fills General.EnterNewRideAirports for the location picker and getLocationAsString; nothing
	 * happens on the UI thread when it ends. A failure partway through keeps the airports added so
	 * far.
	 */
	public class AsyncProcessLoadAirports extends AsyncTask<String, Long, Void> 
	{
		protected void onPreExecute() 
		{
		}

		@Override
		protected Void doInBackground(String... params) 
		{
			try 
			{
				SoapObject orReq = General.CreateSoapRequest("http://www.rideservice.example/MeetingPlanner", General.session.getDriverNetServerURL(), "GetEnterNewRideAirportsList", 
						GetEnterNewRideAirportsListResult.class.getSimpleName(), GetEnterNewRideAirportsListResult.class, false, false, false, General.session.getDriverAuthInputPropertyInfo());

				SoapObject airportList = (SoapObject) orReq.getProperty("EnterNewRideAirports");
				int size = airportList.getPropertyCount();

				for (int index = 0; index < size; index++) 
				{
					SoapObject airport_soap = (SoapObject) airportList.getProperty(index);
					EnterNewRideAirport a = new EnterNewRideAirport();

					a.AirportCode = airport_soap.getProperty("AirportCode").toString();
					a.AirportName = airport_soap.getProperty("AirportName").toString();
					a.IsDefault = Boolean.parseBoolean(airport_soap.getProperty("IsDefault").toString());

					General.EnterNewRideAirports.add(a);
				}
			} 
			catch (Exception ex) 
			{
				General.SendError(ex);
			}
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Long... progress) 
		{
		}

		@Override
		protected void onPostExecute(Void param) 
		{
		}
	}
	
	

	/**
	 * Fills General.EnterNewRideLandmarks the same way; when it ends, it shows the pickup and
	 * dropoff buttons even if the load failed.
	 */
	public class AsyncProcessLoadLandmarks extends AsyncTask<String, Long, Void> 
	{
		protected void onPreExecute() 
		{
		}

		@Override
		protected Void doInBackground(String... params) 
		{
			try 
			{
				SoapObject orReq = General.CreateSoapRequest("http://www.rideservice.example/MeetingPlanner", General.session.getDriverNetServerURL(), "GetEnterNewRideLandmarksList", 
						GetEnterNewRideLandmarksListResult.class.getSimpleName(), GetEnterNewRideLandmarksListResult.class, false, false, false, General.session.getDriverAuthInputPropertyInfo());

				SoapObject landmarkList = (SoapObject) orReq.getProperty("EnterNewRideLandmarks");
				int size = landmarkList.getPropertyCount();

				for (int index = 0; index < size; index++) 
				{
					SoapObject landmark_soap = (SoapObject) landmarkList.getProperty(index);
					EnterNewRideLandmark l = new EnterNewRideLandmark();

					// A non-numeric LandmarkId throws and stops the loop, keeping the earlier
					// entries.
					l.LandmarkId = Integer.parseInt(landmark_soap.getProperty("LandmarkId").toString());
					l.LandmarkName = landmark_soap.getProperty("LandmarkName").toString();
					l.IsDefault = Boolean.parseBoolean(landmark_soap.getProperty("IsDefault").toString());

					General.EnterNewRideLandmarks.add(l);
				}
			} 
			catch (Exception ex) 
			{
				General.SendError(ex);
			}
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Long... progress) 
		{
		}

		@Override
		protected void onPostExecute(Void param) 
		{
			try
			{
				btnPickUp.setVisibility(View.VISIBLE);
				btnDropoff.setVisibility(View.VISIBLE);
			}
			catch (Exception ex) 
			{
				General.SendError(ex);
				General.ShowMessage(JobNewRideActivity.this, "Error",ex.getMessage());
			}
		}
	}	

	

	/**
	 * Fetches one account's payment methods and its server default code. The results go first into
	 * this task's own list and reach the shared list only in onPostExecute.
	 */
	public class AsyncProcessLoadPaymentMethods extends AsyncTask<String, Long, Void> 
	{
		/**
		 * The account whose methods are loaded, and the methods: shown only while that account is
		 * still the chosen one, so two loads never fill the shared list at once.
		 */
		String accountCode = null;
		ArrayList<EnterNewRidePaymentMethod> paymentMethods = new ArrayList<EnterNewRidePaymentMethod>();

		protected void onPreExecute() 
		{
			// Clearing at the start means the picker sees an empty list while a load is running.
			if(General.EnterNewRidePaymentMethods != null)
				General.EnterNewRidePaymentMethods.clear();
		}

		@Override
		protected Void doInBackground(String... params) 
		{
			try 
			{
				accountCode = params[0];
				
				GetEnterNewRideAccountPaymentMethodSettingsInput paymentMethodInput = new GetEnterNewRideAccountPaymentMethodSettingsInput();
				paymentMethodInput.AccountCode = accountCode;
				paymentMethodInput.MeetingId = General.session.meetingPlannerAuthInput.MeetingId;
				paymentMethodInput.UserId = General.session.meetingPlannerAuthInput.UserId;
				paymentMethodInput.Password = General.session.meetingPlannerAuthInput.Password;
				paymentMethodInput.DeviceId = General.GetDeviceID(JobNewRideActivity.this);
				paymentMethodInput.DeviceType = 4;
				
				PropertyInfo paymentMethodInputPInfo = new PropertyInfo();
				paymentMethodInputPInfo.type = GetEnterNewRideAccountPaymentMethodSettingsInput.class;
				paymentMethodInputPInfo.name = "getEnterNewRideAccountPaymentMethodSettingsInput";
				paymentMethodInputPInfo.setNamespace("http://www.rideservice.example/MeetingPlanner");
				paymentMethodInputPInfo.setValue(paymentMethodInput);

				SoapObject orReq = General.CreateSoapRequest("http://www.rideservice.example/MeetingPlanner", General.session.getDriverNetServerURL(), "GetEnterNewRideAccountPaymentMethodSettings", 
						GetEnterNewRideAccountPaymentMethodSettingsResult.class.getSimpleName(), GetEnterNewRideAccountPaymentMethodSettingsResult.class, false, false, false, paymentMethodInputPInfo);

				SoapObject paymentMethodList = (SoapObject) orReq.getProperty("paymentMethods");
				
				int size = paymentMethodList.getPropertyCount();
				for (int i = 0; i < size; i++) 
				{
					SoapObject paymentMethod = (SoapObject) paymentMethodList.getProperty(i);
					
					EnterNewRidePaymentMethod method = new EnterNewRidePaymentMethod();
					method.BackofficePaymentMethodCode = paymentMethod.getProperty("BackofficePaymentMethodCode").toString();
					method.DisplayDescription = paymentMethod.getProperty("DisplayDescription").toString();
					method.IsCreditCard = Boolean.parseBoolean(paymentMethod.getProperty("IsCreditCard").toString());
					method.DisplayOrder = Integer.parseInt(paymentMethod.getProperty("DisplayOrder").toString());
					
					paymentMethods.add(method);
				}
				
				// Sorts ascending by DisplayOrder, so orders 3, 1, 2 come out as 1, 2, 3;
				// Collections.sort is stable, so methods with equal order keep the server's order.
				Collections.sort(paymentMethods, new Comparator<EnterNewRidePaymentMethod>() {
					@Override
					public int compare(EnterNewRidePaymentMethod first, EnterNewRidePaymentMethod second) {
						if(first.DisplayOrder > second.DisplayOrder)
							return 1;
						else if(first.DisplayOrder < second.DisplayOrder)
							return -1;
						
						return 0;
					}
				});
				
				// Stored in the activity field rather than the task, so a later load overwrites
				// it.
				defaultBackOfficePaymentMethodCode = orReq.getProperty("defaultBackofficePaymentMethodCode").toString();
			} 
			catch (Exception ex) 
			{
				General.SendError(ex);
			}
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Long... progress) 
		{
		}

		@Override
		protected void onPostExecute(Void param) 
		{
			try
			{
				if(!accountCode.equals(enterNewRideInput.AccountCode))
					return;
				// Cleared again before copying in, so the shared list holds only this account's
				// methods whatever happened to it since onPreExecute.
				General.EnterNewRidePaymentMethods.clear();
				General.EnterNewRidePaymentMethods.addAll(paymentMethods);
				if(blPromptForPaymentMethod == true)
					rlPaymentMethod.setVisibility(View.VISIBLE);
								
				// A method matching the server default is preselected.
				for(EnterNewRidePaymentMethod e : General.EnterNewRidePaymentMethods)
				{
					if(e.BackofficePaymentMethodCode.equals(defaultBackOfficePaymentMethodCode))
					{
						txvPaymentMethod.setText(e.DisplayDescription + " (" + e.BackofficePaymentMethodCode + ")");	
						// Each match replaces PaymentInput and the label, so with duplicate codes
						// the last match wins; the new PaymentInput carries no card fields, and
						// the card flag is only ever set to true here.
						enterNewRideInput.PaymentInput = new EnterNewRidePaymentInput();
						enterNewRideInput.PaymentInput.backofficePaymentMethodCode = e.BackofficePaymentMethodCode;
						if(e.IsCreditCard == true)
							isPaymentMethodCreditCard = true;
					}
				}
			}
			catch (Exception ex) 
			{
				General.SendError(ex);
				General.ShowMessage(JobNewRideActivity.this, "Error",ex.getMessage());
			}
		}
	}	
	
}
