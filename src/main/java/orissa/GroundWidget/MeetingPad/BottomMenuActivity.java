/*
 * Base screen for the app's tab pages. It wires the bottom menu buttons to the jobs, name sign,
 * flight search and settings screens, and it marks the current tab by checking the runtime
 * subclass. It also runs background timers. The job poll starts AsyncProcessGetCurrentJobs, whose
 * onPostExecute calls ShowJobs to refresh the badge and start or stop a one-second icon blink.
 * With the regular-interval location setting, a second timer posts reportDeviceLocation to the UI
 * thread. onStart must run FindAllControls before any view is touched, and onDestroy cancels the
 * timers. The home button opens a sign-off dialog whose task clears the stored login and session
 * and returns to ProviderCodeActivity.
 */
package orissa.GroundWidget.MeetingPad;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

import orissa.GroundWidget.MeetingPad.DriverNet.ProviderSettings;
import orissa.GroundWidget.MeetingPad.DriverNet.Server;
import orissa.GroundWidget.MeetingPad.DriverNet.SubmitGPSUpdate2Input;

public class BottomMenuActivity extends HeaderActivity {

	/**
	 * Job-count poll timer started in onCreate. Its thread only hands the work to the UI thread
	 * through TimerMethodForJobOffer, and onDestroy cancels it.
	 */
	private Timer tmrMessages;
	boolean blIsMessageTimerFirstTime = true;

	/**
	 * Bottom-menu views, assigned in FindAllControls on each onStart, so they are null until the
	 * first onStart. llNoGPSMessage is shown while the session has no current location.
	 */
	LinearLayout llBottomJobs, llBottomNameSign, llBottomFlightCheck, llBottomSettings, llBottomHome, llNoGPSMessage;
	Button btnBottomJobs, btnBottomNameSign, btnBottomFlightCheck, btnBottomSettings, btnBottomHome;
	TextView txvNoOfCurrentJobs;

	/**
	 * Created only when providerSettings asks for regular-interval location reports; otherwise it
	 * stays null, which onDestroy checks before cancelling.
	 */
	private Timer tmrSendGPSData;
	Button bntConnectivityIssues;
	/**
	 * StartBlinkJobs creates this only when it is null, and EndBlinkJobs cancels and nulls it, so
	 * repeated ShowJobs calls don't start a second blink timer.
	 */
	private Timer tmrBlinkJobIcon;
	private MyCountDownTimer tmrPOBMonitor_DriverOutOfGeofence;
	/**
	 * Picks the image the next blink tick draws and flips on every tick. With the 1000 ms period
	 * the icon alternates between selected and plain each second, and EndBlinkJobs resets it to
	 * false.
	 */
	boolean blBlink = false;
	boolean blAsyncUpdateJobStatusRunning = false;

	/**
	 * Posted to the UI thread by TimerMethodForJobOffer. It builds a fresh
	 * AsyncProcessGetCurrentJobs on each tick because an AsyncTask instance can be executed only
	 * once.
	 */
	private Runnable TimerJobOffer_Tick = new Runnable() {
		public void run() {
			try {
				new AsyncProcessGetCurrentJobs().execute();
			} catch (Exception ex) {
				General.SendError(ex);
			}
		}
	};

	private Runnable tmrBlinkJobIcon_Tick = new Runnable() {
		public void run() {
			try {
				if (blBlink) {
					btnBottomJobs.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icobottommenujobsselected), null, null);
				} else {
					btnBottomJobs.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icobottommenujobs), null, null);
				}

				blBlink = !blBlink;
			} catch (Exception ex) {
				General.SendError(ex);
			}
		}
	};

	/**
	 * Run once when blinking stops, to leave the icon at rest: the selected image on the jobs
	 * screen itself, the plain image on any other screen.
	 */
	private Runnable tmrBlinkJobIcon_TickOff = new Runnable() {
		public void run() {
			try {
				if (BottomMenuActivity.this instanceof JobsActivity) {
					btnBottomJobs.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icobottommenujobsselected),
							null, null);
				} else {
					btnBottomJobs.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icobottommenujobs), null, null);
				}

			} catch (Exception ex) {
				General.SendError(ex);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);

			// Registers this screen in General before the session is restored and the timers
			// start.
			General.bma = this;

			// Called before the timers are set up, which read General.session and its
			// providerSettings.
			General.RestoreSession(this, getApplication(), true);

			// The job-count poll: at once and every 30 s the jobs badge is refreshed from the server.
			tmrMessages = new Timer();
			tmrMessages.schedule(new TimerTask() {
				@Override
				public void run() {
					TimerMethodForJobOffer();
				}
			}, 0, 30000);

			// With the regular-interval setting the device location is reported as the screen
			// opens and then every VehicleLocationTransmitRateInMinutes (at least 1).
			if (General.session.providerSettings != null && General.session.providerSettings.VehicleLocationUpdateFrequency
					== ProviderSettings.VehicleLocationUpdateFrequencies.RegularInterval) {
				// Example: a transmit rate of 5 gives a 300000 ms period, while a rate of 0 or
				// below is raised to 1, giving 60000 ms.
				tmrSendGPSData = new Timer();
				tmrSendGPSData.schedule(new TimerTask() {
					@Override
					public void run() {
						// AsyncTask.execute is meant to be called on the UI thread, so the timer
						// thread posts the call there rather than starting the task itself.
						runOnUiThread(new Runnable() {
							public void run() {
								reportDeviceLocation();
							}
						});
					}
				}, 0, Math.max(1, General.session.providerSettings.VehicleLocationTransmitRateInMinutes) * 60000L);
			}
		} catch (Exception ex) {
			General.SendError(ex);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		try {
			// Views are looked up again on every onStart, before the tab highlight, the name sign
			// visibility and the GPS banner use them. A failure here is only reported.
			FindAllControls();
		} catch (Exception exc) {
			General.SendError(exc);
		}
		try {
			try {
				// The highlighted image follows the runtime subclass, so each tab screen marks its
				// own button; other subclasses keep the default images.
				if (this instanceof JobsActivity) {
					btnBottomJobs.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icobottommenujobsselected), null,
							null);
				} else if (this instanceof NameSignActivity) {
					btnBottomNameSign.setCompoundDrawablesWithIntrinsicBounds(null,
							getResources().getDrawable(R.drawable.icobottommenunamesignselected), null, null);
				} else if (this instanceof FlightSearchActivity) {
					btnBottomFlightCheck.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
							.getDrawable(R.drawable.icobottommenuflightselected), null, null);
				} else if (this instanceof SettingsActivity) {
					btnBottomSettings.setCompoundDrawablesWithIntrinsicBounds(null,
							getResources().getDrawable(R.drawable.icobottommenusettingsselected), null, null);
				}
			} catch (Exception exc) {
				General.SendError(exc);
			}

			setNameSignTabVisibility();

			// Restarts blinking for changed jobs at once instead of waiting for the next poll.
			if (General.myJobsChanged > 0)
				StartBlinkJobs();
		} catch (Exception exc) {
			General.SendError(exc);
		}

		try {
			// Banner shown while the session has no location fix; onResume repeats this check.
			if (General.session.currentLocation == null) {
				llNoGPSMessage.setVisibility(View.VISIBLE);

			} else {
				llNoGPSMessage.setVisibility(View.GONE);
			}

		} catch (Exception exc) {
			General.SendError(exc);
		}
	}

	/**
	 * Hides the name sign tab when the feature option is 2, the logo method is 3,
	 * or the feature option is 1 on a device that is not a tablet.
	 */
	private void setNameSignTabVisibility() {
		if (General.session.NameSignFeatureOption == 2 || General.session.providerSettings.NameSignLogoMethod == 3
				|| (General.session.NameSignFeatureOption == 1 && !General.isTablet(this))) {
			btnBottomNameSign.setVisibility(View.GONE);
			llBottomNameSign.setVisibility(View.GONE);
		} else {
			btnBottomNameSign.setVisibility(View.VISIBLE);
			llBottomNameSign.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		try {
			if (General.session.currentLocation == null) {
				llNoGPSMessage.setVisibility(View.VISIBLE);

			} else {
				llNoGPSMessage.setVisibility(View.GONE);
			}

		} catch (Exception exc) {
			try {
				General.SendError(exc);
			} catch (Exception exc2) {
				General.SendError(exc2);
			}
		}

		// When location is required and both the GPS and network providers are off, the dialog's
		// OK button opens the system location settings. Tapping outside does not close it. The
		// check runs on every resume, so the dialog returns until a provider is enabled.
		if (General.IsLocationServicesRequired) {
			LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BottomMenuActivity.this, R.style.MyThemeDialog);
				alertDialogBuilder.setTitle("Location Services Not Active");
				alertDialogBuilder.setMessage("Please enable Location Services and GPS.");

				alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivity(callGPSSettingIntent);
					}
				});
				AlertDialog alert = alertDialogBuilder.create();
				alert.setCanceledOnTouchOutside(false);
				alert.show();
			}
		}
		try {
			// Redraws the badge from the last polled count, so a returning screen shows it before
			// the next 30 s poll completes.
			ShowJobs();
		} catch (Exception exc) {
			General.SendError(exc);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();

		// The session is saved each time the screen stops.
		General.SaveSession(General.session, this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		try {
			// Each timer is cancelled in its own try so that one failure doesn't leave the others
			// running; the null checks cover timers that were never created.
			if (tmrMessages != null)
				tmrMessages.cancel();
		} catch (Exception exc) {
			General.SendError(exc);
		}
		try {
			if (tmrBlinkJobIcon != null)
				tmrBlinkJobIcon.cancel();
		} catch (Exception exc) {
			General.SendError(exc);
		}
		try {
			if (tmrSendGPSData != null)
				tmrSendGPSData.cancel();
		} catch (Exception exc) {
			General.SendError(exc);
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Runs on the poll timer's thread and only hands the tick to the UI thread. Any failure here
	 * is dropped without a report.
	 */
	public void TimerMethodForJobOffer() {
		try {
			runOnUiThread(TimerJobOffer_Tick);
		} catch (Exception ex) {
		}
	}

	/**
	 * Starts the blink with no initial delay and a 1000 ms period; a call while a blink is already
	 * running does nothing.
	 */
	public void StartBlinkJobs() {
		try {
			if (tmrBlinkJobIcon == null) {
				tmrBlinkJobIcon = new Timer();
				tmrBlinkJobIcon.schedule(new TimerTask() {
					@Override
					public void run() {
						TimerMethodBlinkJobIcon();
					}
				}, 0, 1000);
			}
		} catch (Exception exc) {
			General.SendError(exc);
		}
	}

	/**
	 * Resets the phase so the next start begins with the selected image, then posts the resting
	 * icon to the UI thread.
	 */
	public void EndBlinkJobs() {
		try {
			if (tmrBlinkJobIcon != null) {
				tmrBlinkJobIcon.cancel();
				tmrBlinkJobIcon = null;
				blBlink = false;
				runOnUiThread(tmrBlinkJobIcon_TickOff);
			}
		} catch (Exception exc) {
			General.SendError(exc);
		}
	}

	private void TimerMethodBlinkJobIcon() {
		try {
			runOnUiThread(tmrBlinkJobIcon_Tick);
		} catch (Exception ex) {
		}
	}

	/**
	 * Jobs, flight and settings buttons are used directly, while name sign and home are
	 * null-checked, so only those two may be absent from a layout. If a required button is
	 * missing, the exception skips the remaining listeners and is only reported.
	 */
	private void FindAllControls() {
		try {
			txvNoOfCurrentJobs = (TextView) findViewById(R.id.txvNoOfCurrentJobs);
			llBottomJobs = (LinearLayout) findViewById(R.id.llBottomJobs);
			llBottomNameSign = (LinearLayout) findViewById(R.id.llBottomNameSign);
			llBottomFlightCheck = (LinearLayout) findViewById(R.id.llBottomFlightCheck);
			llBottomSettings = (LinearLayout) findViewById(R.id.llBottomSettings);
			llBottomHome = (LinearLayout) findViewById(R.id.llBottomHome);
			llNoGPSMessage = (LinearLayout) findViewById(R.id.llNoGPSMessage);

			bntConnectivityIssues = (Button) findViewById(R.id.bntConnectivityIssues);

			btnBottomJobs = (Button) findViewById(R.id.btnBottomJobs);
			btnBottomNameSign = (Button) findViewById(R.id.btnBottomNameSign);
			btnBottomFlightCheck = (Button) findViewById(R.id.btnBottomFlightCheck);
			btnBottomSettings = (Button) findViewById(R.id.btnBottomSettings);
			btnBottomHome = (Button) findViewById(R.id.btnBottomHome);

			btnBottomJobs.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					onClickBottomJobs(v);
				}
			});

			if (btnBottomNameSign != null) {
				btnBottomNameSign.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						onClickBottomNameSign(v);
					}
				});
			}
			btnBottomFlightCheck.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					onClickBottomFlightCheck(v);
				}
			});

			btnBottomSettings.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					onClickBottomSettings(v);
				}
			});
			if (btnBottomHome != null) {
				btnBottomHome.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						onClickBottomHome(v);
					}
				});
			}

		} catch (Exception exc) {
			General.SendError(exc);
		}
	}

	/**
	 * Navigation is ignored while a new job offer screen is open. Otherwise this screen is
	 * replaced by JobsActivity and finished, or nothing happens if it already is one.
	 */
	public void onClickBottomJobs(View v) {
		try {
			if (General.session.IsInNewJobOfferScreen) {
				return;
			}

			if (!(BottomMenuActivity.this instanceof JobsActivity)) {
				startActivity(new Intent(BottomMenuActivity.this, JobsActivity.class));
				finish();
			}
		} catch (Exception exc) {
			General.SendError(exc);
		}
	}

	/**
	 * Same rule as onClickBottomJobs, for NameSignActivity.
	 */
	public void onClickBottomNameSign(View v) {
		try {
			if (General.session.IsInNewJobOfferScreen) {
				return;
			}

			if (!(BottomMenuActivity.this instanceof NameSignActivity)) {
				startActivity(new Intent(BottomMenuActivity.this, NameSignActivity.class));
				finish();
			}
		} catch (Exception exc) {
			General.SendError(exc);
		}
	}

	/**
	 * Same rule as onClickBottomJobs, for FlightSearchActivity.
	 */
	public void onClickBottomFlightCheck(View v) {
		try {
			if (General.session.IsInNewJobOfferScreen) {
				return;
			}

			if (!(BottomMenuActivity.this instanceof FlightSearchActivity)) {
				startActivity(new Intent(BottomMenuActivity.this, FlightSearchActivity.class));
				finish();
			}
		} catch (Exception exc) {
			General.SendError(exc);
		}
	}

	/**
	 * Unlike the other tabs, the settings screen starts a new instance of itself when the session
	 * flag blIsInSettingsSecondScreen is set.
	 */
	public void onClickBottomSettings(View v) {
		try {
			if (General.session.IsInNewJobOfferScreen) {
				return;
			}

			if (!(BottomMenuActivity.this instanceof SettingsActivity) || General.session.blIsInSettingsSecondScreen) {
				startActivity(new Intent(BottomMenuActivity.this, SettingsActivity.class));
				finish();
			}
		} catch (Exception exc) {
			General.SendError(exc);
		}
	}

	/**
	 * Shows a dialog anchored bottom-right, headed with the provider name and meeting id. Only its
	 * button leads to Exit, and tapping outside closes it.
	 */
	public void onClickBottomHome(View v) {
		try {
			if (General.session.IsInNewJobOfferScreen) {
				return;
			}
			try {
				LayoutInflater factory = LayoutInflater.from(this);
				final View signOffDialog = factory.inflate(R.layout.signoffnexit, null);

				Button btnSignOffNExit = (Button) signOffDialog.findViewById(R.id.btnSignOffNExit);
				TextView txvHeading = (TextView) signOffDialog.findViewById(R.id.txvHeading);
				txvHeading.setText(General.session.getProviderName() + " - " + General.session.getMeetingPlannerAuthInput().MeetingId);

				btnSignOffNExit.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Exit();
					}
				});

				AlertDialog.Builder builder = General.createAlertDialogTransparent(this);
				builder.setView(signOffDialog);
				AlertDialog theAlertDialog = builder.create();
				theAlertDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.RIGHT);
				theAlertDialog.show();
				theAlertDialog.setCanceledOnTouchOutside(true);
			} catch (Exception exc) {
				General.SendError(exc);

			}
		} catch (Exception exc) {
			General.SendError(exc);
		}

	}

	public void showNoGpsMessage(View v) {
		try {
			General.ShowMessage(this, "No GPS", getResources().getString(R.string.no_gps_alert_message));

		} catch (Exception exc) {
			General.SendError(exc);
		}
	}

	/**
	 * From Honeycomb on, the task goes to the thread pool so it isn't queued behind other
	 * AsyncTasks on the serial default executor. false is passed as isAutoLoggedOff.
	 */
	public void Exit() {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			new AsyncProcessSignOff().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, false);
		} else {
			new AsyncProcessSignOff().execute(false);
		}
	}

	public void reportDeviceLocation() {
		new AsyncProcessReportDeviceLoation().execute();
	}

	/******************************************
	 * TASKS
	 ******************************************/

	class AsyncProcessSignOff extends AsyncTask<Boolean, Long, Void> {
		/**
		 * Progress dialog from onPreExecute. It stays null if showing it failed, so every dismiss
		 * checks it first.
		 */
		MyCustomProgressBar dialog = null;
		boolean isAutoLoggedOff = false;
		String sError = "";

		protected void onPreExecute() {
			try {
				dialog = General.showProgressDialog(BottomMenuActivity.this, "Signing Off, Please wait...");

			} catch (Exception exc) {
			}
			// Set before the background work starts, so the app-wide sign-off flag is already on
			// while the request runs.
			General.blIsAppSignOff = true;

		}

		protected Void doInBackground(Boolean... params) {
			try {
				// A missing argument falls back to false after the error is reported.
				isAutoLoggedOff = params[0];
			} catch (Exception exc) {
				isAutoLoggedOff = false;
				General.SendError(exc);
			}

			// A 20 s watchdog is handed this task through TaskKiller. It is cancelled as soon as
			// the request returns, so it can only fire for a slower request.
			Timer timer = new Timer();
			timer.schedule(new TaskKiller(this), 20000);

			try {
				// The server's answer is not inspected: a failed call is only reported, and unless
				// the task was cancelled, onPostExecute still clears the local login.
				General.CreateSoapRequest("http://services.example/MeetingPlanner", General.session.getDriverNetServerURL(),
						Server.Methods.SignoffDriver, "", null, false, false, false, General.session.getDriverAuthInputPropertyInfo());
			} catch (Exception ex) {
				General.SendError(ex);
			}

			timer.cancel();
			return null;
		}

		/**
		 * AsyncTask calls this instead of onPostExecute after cancellation, so the stored login
		 * and session are left untouched and only a timeout message is shown.
		 */
		protected void onCancelled() {
			try {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (Exception exc) {
				General.SendError(exc);
			}

			General.ShowMessage(BottomMenuActivity.this, "Timeout", "Could not complete the signoff process, the server timed out.");
		}

		protected void onPostExecute(final Void nothing) {
			try {
				// Clears the stored PIN, the credentials and the session in order. If any step
				// throws, the method returns before navigating, and the progress dialog stays up.
				General.SaveToDevice("DriverPin", "");
				General.session.loginName = "";
				General.session.loginPassword = "";

				General.RemoveSession(BottomMenuActivity.this);
				General.SaveToDevice("AppStarted", String.valueOf(false));
				ServiceAutoBookin.Stop();
				General.ClearSession(true);
			} catch (Exception exc) {
				General.SendError(exc);
				return;
			}

			try {
				Intent i = new Intent(BottomMenuActivity.this, ProviderCodeActivity.class);
				// The auto-logoff flag is set in General before the provider code screen is
				// started.
				General.isAutoLoggedOff = isAutoLoggedOff;
				startActivity(i);

				try {
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				} catch (Exception exc) {
					General.SendError(exc);
				}

				finish();
			} catch (Exception exc) {
				General.SendError(exc);
			}

			// Repeats the dismiss in case the navigation block threw before its own dismiss; the
			// isShowing check makes this a no-op when the first one ran.
			try {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (Exception exc) {
				General.SendError(exc);
			}

		}

		protected void onProgressUpdate(final Long... progress) {
		}
	}

	/**
	 * Sends the session's device location to the dispatch service (SubmitGPSUpdate2); nothing
	 * is sent before the first fix.
	 */
	class AsyncProcessReportDeviceLoation extends AsyncTask<Void, Long, Void> {

		protected Void doInBackground(Void... args) {
			try {
				if (General.session.getDeviceLocation() == null)
					return null;
				SubmitGPSUpdate2Input input = new SubmitGPSUpdate2Input();
				// The credentials from the meeting planner auth input travel together with the
				// location in one SubmitGPSUpdate2Input property.
				input.MeetingId = General.session.getMeetingPlannerAuthInput().MeetingId;
				input.UserId = General.session.getMeetingPlannerAuthInput().UserId;
				input.Password = General.session.getMeetingPlannerAuthInput().Password;
				input.deviceLocation = General.session.getDeviceLocation();

				PropertyInfo pi = new PropertyInfo();
				pi.type = input.getClass();
				pi.name = "submitGPSUpdate2Input";
				pi.setNamespace(Server.NAMESPACE);
				pi.setValue(input);
				SoapObject so = General.CreateSoapRequest(Server.NAMESPACE, General.session.getDriverNetServerURL(),
						Server.Methods.SubmitGPSUpdate2, "SubmitGPSUpdate2Result", null, true, true, false, pi);
				// ResultCode is compared as a string with "999". Any other value is reported
				// through SendError with the ResultDescription, and the report is not retried.
				if (!"999".equals(String.valueOf(so.getProperty("ResultCode"))))
					General.SendError(new Exception("SubmitGPSUpdate2: " + so.getProperty("ResultDescription")));
			} catch (Exception ex) {
				General.SendError(ex);
			}
			return null;
		}
	}

	private class AsyncProcessGetCurrentJobs extends AsyncTask<String, Long, Void> {

		int iPickupLocationType = 0;

		protected void onPreExecute() {

		}

		protected Void doInBackground(String... args) {
			try {
				// Runs on a worker thread and stores the count in the session; ShowJobs, called
				// from onPostExecute, reads it on the UI thread.
				General.session.iNoOfCurrentJobs = General.GetNoOfCurrentJobs();

				if (General.myCurrentJobs != null) {
					int POBVersion = General.session.providerSettings.enableJobStatusWithGPSSettings.pobMonitorSettings.mainOption;
				}
			} catch (Exception ex) {
				General.SendError(ex);
			}
			return null;
		}

		protected void onPostExecute(final Void nothing) {
			try {
				ShowJobs();

			} catch (Exception exc) {
				General.SendError(exc);
			}
		}

		protected void onProgressUpdate(final Long... progress) {
		}
	}

	/**
	 * Called from onResume and after each poll. For example, a count of 3 shows "3", while 0 or a
	 * negative count hides the badge and resets its text to "0".
	 */
	protected void ShowJobs() {
		try {

			if (General.session.iNoOfCurrentJobs > 0) {
				txvNoOfCurrentJobs.setText(String.valueOf(General.session.iNoOfCurrentJobs));
				txvNoOfCurrentJobs.setVisibility(View.VISIBLE);
			} else {
				txvNoOfCurrentJobs.setText(String.valueOf(0));
				txvNoOfCurrentJobs.setVisibility(View.GONE);
			}

			// The jobs icon blinks while changed rides are pending.
			if (General.myJobsChanged > 0)
				StartBlinkJobs();
			else
				EndBlinkJobs();

		} catch (Exception exc) {
			General.SendError(exc);
		}
	}

	/**
	 * Shows the app version and, after it, AppVersionDate formatted with dayFormatYYYYMMDD inside
	 * parentheses.
	 */
	protected void ShowReleaseInfo() {
		try {
			TextView txvReleaseVersion = (TextView) findViewById(R.id.txvReleaseVersion);
			TextView txvReleaseDate = (TextView) findViewById(R.id.txvReleaseDate);
			txvReleaseVersion.setText(General.GetAppVersion());
			txvReleaseDate.setText(" (" + General.dayFormatYYYYMMDD.format(General.AppVersionDate) + ")");

		} catch (Exception exc) {
			General.SendError(exc);
		}

	}

}
