/*
 * Shows a pop-up with the vehicle's ETA, its distance and its last GPS fix for the reservation
 * number passed in the launching intent under SubmitETAResNo. onCreate binds the views and starts
 * a Timer that fires at once and then every 15 seconds. Each tick hops to the UI thread and
 * launches an AsyncTask, which fetches the ETA in the background and then either fills the details
 * or shows the error panel. The timer is cancelled in onStop and replaced in onRestart. The shared
 * bundle field must be set before the first tick, because doInBackground reads it.
 */
package orissa.GroundWidget.MeetingPad;

import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import orissa.GroundWidget.MeetingPad.DriverNet.GetEtaToNextLocationResult;
import orissa.GroundWidget.MeetingPad.DriverNet.Variables;

public class EtaToNextLocationActivity extends PopupActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try
		{
			// MyTheme is applied only when the device is neither a tablet nor a tablet in
			// landscape, before the content view so the inflated views pick it up.
			if(!General.isTablet(this) && !General.isTabletAndLandscape(this))
			{
				setTheme(R.style.MyTheme);
			}
			// requestWindowFeature has to run before setContentView, because Android rejects it
			// once content has been added.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.getetatonextlocation);
			super.onCreate(savedInstanceState);

			
			// A touch outside the pop-up does not close it, so only the Done label finishes the
			// activity.
			setFinishOnTouchOutside(false);

			SetHeightWidth();

			bundle = getIntent().getExtras();

			tvLocationName = (TextView) findViewById(R.id.tvLocationName);
			txvHeadingResNo =(TextView) findViewById(R.id.txvHeadingResNo);
			try{
				// A missing extras bundle is swallowed here, and the heading keeps its layout
				// text. The same null bundle later fails inside doInBackground, leaves result null
				// and ends in the generic error message.
				txvHeadingResNo.setText("Res# "+bundle.getString("SubmitETAResNo"));}catch(Exception ex){}
			tvETAToLocation = (TextView) findViewById(R.id.tvETAToLocation);
			tvLocationDetails = (TextView) findViewById(R.id.tvLocationDetails);
			tvVehicleDetails = (TextView) findViewById(R.id.tvVehicleDetails);
			tvGPSData = (TextView) findViewById(R.id.tvGPSData);

			scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
			llError = (LinearLayout) findViewById(R.id.llError);
			tvErrorDescription = (TextView) findViewById(R.id.tvErrorDescription);
			
			txvDone=(TextView)findViewById(R.id.txvDone);
			txvDone.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
			
			startDriverLocationTimer();
		}
		catch (Exception err)
		{
			General.SendError(err);
		}
		
	}

	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);
		try
		{
			// The window size is recomputed, so rotating a tablet switches between the fixed-width
			// layout and the full-screen layout.
			SetHeightWidth();
		}
		catch (Exception err)
		{

		}
	}

	//set the dialog height and width
	public void SetHeightWidth()
	{
		// On a tablet in landscape the window gets a fixed width from landscape_popup_window_width
		// and wraps its height; in every other case it fills the screen.
		if(General.isTabletAndLandscape(this))
		{
			int popWidth = getResources().getDimensionPixelSize(R.dimen.landscape_popup_window_width);
			getWindow().setLayout(popWidth, LayoutParams.WRAP_CONTENT);
		}
		else
		{
			getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
	}

	// reload the ETA details every 15 seconds
	Bundle bundle = null;
	Timer tmrGetDriverLocation = new Timer();
	private void startDriverLocationTimer()
	{
		// A cancelled Timer cannot be scheduled again, so each start makes a fresh one; this is
		// what lets onRestart resume after onStop has cancelled the old timer.
		tmrGetDriverLocation = new Timer();
		// A delay of 0 and a period of 15000 ms mean the first fetch happens immediately and the
		// next ones follow at 15, 30, 45 s and so on.
		tmrGetDriverLocation.schedule(new TimerTask() {
			@Override
			public void run() 
			{
				// A TimerTask runs on the Timer's own thread, while an AsyncTask must be created
				// and started on the UI thread, hence the hop.
				runOnUiThread(TimergetDriverLocationRunnable);
			}
		}, 0, 15000); 
	}

	private Runnable TimergetDriverLocationRunnable = new Runnable() 
	{
		public void run() 
		{ 
			// From Honeycomb on, plain execute runs tasks one after another; the thread pool lets
			// a new fetch start while an earlier one is still waiting on the network.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) 
			{
				new AsyncProcessGetEtaToNextLocation().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} 
			else 
			{
				new AsyncProcessGetEtaToNextLocation().execute();
			}
		} 
	}; 

	@Override
	protected void onStop() {
		super.onStop();

		if(tmrGetDriverLocation != null)
		{
			// This stops further ticks while the activity is hidden; a fetch already running still
			// completes and updates the views.
			tmrGetDriverLocation.cancel();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Back from another app or screen off: refresh at once and every 15 s again.
		startDriverLocationTimer();
	}

	private class AsyncProcessGetEtaToNextLocation extends AsyncTask<String, Long, Void> 
	{
		MyCustomProgressBar dialog = null;
		protected void onPreExecute() 
		{
			try{
				// Each fetch shows its own progress dialog, so the screen is briefly covered every
				// 15 seconds.
				dialog = General.showProgressDialog(EtaToNextLocationActivity.this, "Loading Details Please wait...");
			}catch(Exception err)
			{
				General.SendError(err);
			}
		}
		GetEtaToNextLocationResult result = null;
		protected Void doInBackground(String... params) 
		{
			try 
			{
				// This runs off the UI thread. Any exception, including one from a null bundle,
				// leaves result null.
				result = General.GetEtaToNextLocation(bundle.getString("SubmitETAResNo"));
			}
			catch(Exception err)
			{
				General.SendError(err);
			}
			return null;
		}

		protected void onProgressUpdate(Long... values) 
		{

		}

		protected void onPostExecute(Void empty) 
		{
			try
			{
				if(dialog!=null && dialog.isShowing()){dialog.dismiss();}

				// There are three outcomes: no result at all gives a fixed message, a Success code
				// fills the details, and any other code shows the server's ResultDescription.
				if(result == null)
				{
					scrollView1.setVisibility(View.GONE);
					llError.setVisibility(View.VISIBLE);
					tvErrorDescription.setText("Error getting ETA details. Please try again");
				}
				else if(result.ResultCode== Variables.MethodResultBase.ResultCode.Success)
				{
					fillDetails(result);
				}
				else
				{
					scrollView1.setVisibility(View.GONE);
					llError.setVisibility(View.VISIBLE);
					tvErrorDescription.setText(result.ResultDescription);
				}
			}
			catch(Exception ex)
			{
				General.SendError(ex);
			}
		}
	}

	private LinearLayout llError;
	private TextView tvErrorDescription;

	private ScrollView scrollView1;
	private TextView tvLocationName;
	private TextView tvETAToLocation;
	private TextView tvLocationDetails;
	private TextView tvVehicleDetails;
	private TextView tvGPSData;
	private TextView txvHeadingResNo;
	
	private TextView txvDone;

	private void fillDetails(GetEtaToNextLocationResult result) 
	{
		// Visibility is reset because an earlier failed tick may have left the error panel
		// showing.
		scrollView1.setVisibility(View.VISIBLE);
		llError.setVisibility(View.GONE);

		tvLocationName.setText(result.nextLocationName);
		tvLocationDetails.setText(General.getLocationString(result.nextLocation));

		// For example, a durationSeconds of 600 gives the text "<location name> in 10 minutes".
		tvETAToLocation.setText(result.nextLocationName + " in " + Math.round(result.drivingMetrics.durationSeconds/60) + " minutes");
		// 0.000621371 is the number of miles per meter. For example, 16093 m gives 9.9998, which
		// rounds to 10 miles.
		tvVehicleDetails.setText("Vehicle is " + Math.round(0.000621371 * result.drivingMetrics.distanceMeters) + " miles" + " from " + result.nextLocationName);

		String date = General.dateFormalFormat.format(result.vehicleLocationTimestamp);
		String time = General.timeFormalFormat.format(result.vehicleLocationTimestamp);

		// The part in brackets is the age of the fix: the current clock minus the timestamp, in
		// milliseconds, formatted by General.secondsToString.
		tvGPSData.setText(date+" at "+time + " (" + General.secondsToString(System.currentTimeMillis() - result.vehicleLocationTimestamp.getTime()) + ")");
	}
}
