/*
 * Shows a tabbed list of jobs and packets: current, completed and future tabs, with archived
 * reached from the menu, plus a countdown that reloads the list every 30 seconds. Every load goes
 * through RunProcess, which starts AsyncProcessGetCurrentJobs. That task replaces
 * General.myCurrentJobs, and the list is then rebuilt with BindList and bindListAdapter, which
 * must both choose the same adapter kind depending on whether General.myPackets has entries.
 * Tapping a row, or getting a result back from another screen, shows a row spinner and starts
 * AsyncProcessGetRidePrice or AsyncProcessGetPacketDetails; these fetch details into
 * General.session and open the detail screen only if the row is still the latest selection.
 * iSelectedJobType, isStartedBinding, sLastSelectedResNo, iLastSelectedIndex and General.session's
 * screen flags tie these steps together.
 */
package orissa.GroundWidget.MeetingPad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import orissa.GroundWidget.MeetingPad.DriverNet.DispatchStatusConfig;
import orissa.GroundWidget.MeetingPad.DriverNet.JobSummary;
import orissa.GroundWidget.MeetingPad.DriverNet.PacketSummary;
import orissa.GroundWidget.MeetingPad.DriverNet.PolygonRegion;
import orissa.GroundWidget.MeetingPad.DriverNet.Variables;
import orissa.GroundWidget.MeetingPad.DriverNet.WorkSummaryIdentifier;

/**
 * All loading, selection and detail fetching run on the UI thread, except the doInBackground
 * bodies of the three AsyncTask subclasses, which write their results into General's shared fields
 * for the UI-thread callbacks to read.
 */
public class JobsActivity extends BottomMenuActivity {
	//Layout Controls
	TabHost tabHost;
	/**
	 * Slide-in menu panel toggled by ShowMenu; the rides-changed and new-ride buttons toggle it
	 * before starting their activity.
	 */
	LinearLayout llMenu;
	RelativeLayout rlJobsListView;	
	RelativeLayout rlJobsMapView;
	
	/**
	 * Main list; it gets a new adapter after each finished load, and its row-click listener is
	 * replaced at the same time.
	 */
	ListView lstvJobs;	
	/**
	 * Alternative list that the post-load rebind uses instead of lstvJobs when blMapSelected is
	 * true.
	 */
	ListView lstvMapJobs;
	/**
	 * Screen-level progress indicator, made visible in each task's onPreExecute and hidden again
	 * at the end of its onPostExecute.
	 */
	ProgressBar prgbJobs;
	/**
	 * Empty-list label, shown when the rebuilt adapter has no rows; its text gets a network note
	 * appended when General.bma's connectivity button is shown.
	 */
	TextView txvEmpty;
	/**
	 * Visible only when General.myJobsChanged is non-zero, with that count in the label, e.g. the
	 * RidesChangedMenu text followed by " (3)".
	 */
	Button btnResChanged;
	Button btnNewRide;	
	/**
	 * Future-jobs count badge, visible only when FutureJobsCountBadgeOption is 1 and
	 * General.myFutureJobs is non-empty.
	 */
	public TextView txvNoOfFutureJobs;	
	ImageButton btnRefresh;
	TextView txvHeading;
	/**
	 * Shows the seconds left before the next automatic reload, e.g. "17s"; visible only when
	 * lastRefreshTimeDisplayOption is 1.
	 */
	public TextView tvRefreshTimer;
    
	//Variable Declaration
	public static boolean blRefreshJob = true;
	/**
	 * 1 current, 2 completed, 3 archived, 4 future, as mapped by setHeader and the Show methods;
	 * it is sent as text to the jobs task, and a finished load repaints only if its type still
	 * equals this value.
	 */
	int iSelectedJobType = 1;
	/**
	 * Id of the job or packet most recently chosen, or "" for none; detail tasks act on a result
	 * only while their own id still equals it, so a result from an earlier tap is dropped.
	 */
	String sLastSelectedResNo = "";
	/**
	 * Child-view index (adapter position minus first visible position) of the row whose spinner is
	 * showing, or -1; when it is 0 or more, a new selection first hides the spinners of all
	 * visible rows.
	 */
	int iLastSelectedIndex = -1;
	/**
	 * True from a jobs load's onPreExecute until its onPostExecute; RunProcess refuses to start
	 * while it is set, and SetView clears it so a tab change can start a new load.
	 */
	boolean isStartedBinding = false;
	/**
	 * Cleared by SetView and set again after each successful rebind of the list.
	 */
	boolean blShowSavedStatus = true;
	ArrayList<PolygonRegion> regionsData;
	ArrayList<HashMap<String, Object>> ZonesData;
	String currentRegionName = "";
	public int CONST_BOOK_IN_OUT = 1;
	public int CONST_BOOK_IN = 2;
	public int CONST_BOOK_OUT = 3;
	/**
	 * When true, the rebind after a load targets lstvMapJobs instead of lstvJobs.
	 */
	private boolean blMapSelected = false;
	/**
	 * Countdown in seconds; reset to 30 when it reaches zero and after every finished load, so a
	 * manual refresh at 12 seconds left restarts the countdown at 30.
	 */
	int iCountdownTimerValue = 30;
	
	//Classes 	
	AsyncProcessGetCurrentJobs asyncJobs;
	/**
	 * Latest job-detail fetch; it is cancelled when a new selection replaces the old one, so only
	 * one fetch is meant to open a screen.
	 */
	AsyncProcessGetRidePrice asyncProcessGetRidePrice;
	AsyncProcessGetPacketDetails asyncProcessGetPacketDetails;
	
	//=================================================================================================
	//Activity Events
	
	Thread tRefreshThread;
	
	/**
	 * Binds views, applies provider settings to the new-ride button, timer label and heading,
	 * wires listeners and tabs through attachEvents, and binds already-loaded
	 * General.myCurrentJobs so the list is not blank before the first load. Any failure is
	 * reported and shown to the user.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try{			
			super.onCreate(savedInstanceState);
			
			//Set view
			setContentView(R.layout.jobs);
			
			//Get layout controls
			btnNewRide = (Button) findViewById(R.id.btnNewRide);
	        btnResChanged = (Button) findViewById(R.id.btnResChanged);
	        btnRefresh = (ImageButton) findViewById(R.id.btnRefresh);
	        // The new-ride button may be absent from the layout, hence the null check; it is shown
	        // with the configured title only when EnterNewRideMethod is 1.
	        if(btnNewRide != null)
	        {
	        	if(1 == General.session.getProviderSettings().EnterNewRideMethod)
	        	{
	            	btnNewRide.setVisibility(View.VISIBLE);
	            	btnNewRide.setText(General.session.getProviderSettings().EnterNewRideButtonTitle);
	        	}
	        	else
	        	{
	        		btnNewRide.setVisibility(View.GONE);
	        	}
	        }
	        llMenu = (LinearLayout) findViewById(R.id.llMenu);
	        rlJobsListView = (RelativeLayout) findViewById(R.id.rlJobsListView);
	        rlJobsMapView = (RelativeLayout) findViewById(R.id.rlJobsMapView);
	        txvHeading = (TextView) findViewById(R.id.txvHeading);
	        txvHeading.setVisibility(View.VISIBLE);
	        lstvJobs = (ListView) findViewById(R.id.lstvJobs);
	        lstvMapJobs = (ListView) findViewById(R.id.lstvMapJobs);
	        
	        txvEmpty = (TextView) findViewById(R.id.txvEmpty);
	        prgbJobs = (ProgressBar) findViewById(R.id.prgbJobs);
	        txvNoOfCurrentJobs = (TextView) findViewById(R.id.txvNoOfCurrentJobs);
	        txvNoOfFutureJobs = (TextView) findViewById(R.id.txvNoOfFutureJobs);
	        tvRefreshTimer = (TextView) findViewById(R.id.tvRefreshTimer);
	        if(General.session.providerSettings.jobsListSettings.lastRefreshTimeDisplayOption == 1)
	        {
	        	tvRefreshTimer.setVisibility(View.VISIBLE);
	        }
	        else
	        {
	        	tvRefreshTimer.setVisibility(View.GONE);
	        }
	        
	        //Attach events
	        attachEvents();
	        // Runs after attachEvents has built the tabs; iSelectedJobType starts at 1, so the
	        // heading starts as the current-jobs title.
	        setHeader(iSelectedJobType);	        
	        
	        //Bind list first time
	        if(General.myCurrentJobs != null)
	        {
		        // Binding here shows jobs left from an earlier load at once; the load started by
		        // onResume rebinds again when it finishes.
		        BindList(lstvJobs);
	        }
	        
	        //Hide heading on small and normal screens for ready to work options 1 and 2
	        if(General.session.getProviderSettings().ReadyToWorkOption == 1 
	        		|| General.session.providerSettings.ReadyToWorkOption == 2)
	        {
	        	// Masking screenLayout with SCREENLAYOUT_SIZE_MASK isolates the size class; for
	        	// ReadyToWorkOption 1 or 2 the heading stays visible on any size class other than
	        	// small or normal (such as large or xlarge) and is hidden on small and normal
	        	// ones.
	        	if(((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) != Configuration.SCREENLAYOUT_SIZE_NORMAL) 
	                && ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) != Configuration.SCREENLAYOUT_SIZE_SMALL) )
	        	{
	        		txvHeading.setVisibility(View.VISIBLE);
	        	}
	        	else
	        	{
	        		txvHeading.setVisibility(View.GONE);
	        	}        		
	        }
		}
		catch(Exception ex)
		{
			General.SendError(ex);
			General.ShowMessage(this, "Error", ex.getMessage());
		}
	}

	/**
	 * Turns a job type into the heading text and writes it to txvHeading.
	 */
	private void setHeader(int iSelectedJobType) {
		try
		{
			String sActivityHeader = "";
			// 2 completed, 3 archived, 4 future; 0, 1 and any other value fall back to the
			// current-jobs title.
			switch(iSelectedJobType)
			{
				case 3:
					sActivityHeader = getString(R.string.title_jobs_archived);
					break;
				case 2:
					sActivityHeader = getString(R.string.title_jobs_completed);
					break;
				case 4:
					sActivityHeader = getString(R.string.title_jobs_future);
					break;
				case 1:
				case 0:
				default:
					sActivityHeader = getString(R.string.title_jobs_current);
					break;
			}
			txvHeading.setText(sActivityHeader);
		}
		catch(Exception ex)
		{
			// Rethrown so the caller's own handler reports it; setHeader does no reporting itself.
			throw ex;
		}
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		General._Context = getApplicationContext();
		General._CurrentActivity = this;
		
		try
		{
			// General's context and current-activity fields are set first, so code run from
			// ShowJobs and later sees this screen.
			ShowJobs();
			try
			{
				// The badge text is written in both branches, so a hidden badge still holds the
				// current count, e.g. "0".
				if(General.session.providerSettings.FutureJobsCountBadgeOption == 1 && General.myFutureJobs.size() > 0)
				{
					//Add future jobs count
					txvNoOfFutureJobs.setText(String.valueOf(General.myFutureJobs.size()));
					txvNoOfFutureJobs.setVisibility(View.VISIBLE);
				}
				else
				{
					txvNoOfFutureJobs.setText(String.valueOf(General.myFutureJobs.size()));
					txvNoOfFutureJobs.setVisibility(View.GONE);
				}
			}
			catch(Exception ex)
			{
				General.SendError(ex);
			}
			
			// The label is written before the ticker starts, so it shows the current value without
			// waiting a second.
			tvRefreshTimer.setText(String.valueOf(iCountdownTimerValue) + "s");
			// A new ticker is created on each onStart and interrupted in onStop, so one runs for
			// each time the screen is visible. Each second it posts a UI-thread step that
			// decrements the counter; when the counter hits 0 it is set back to 30 and TimerMethod
			// triggers a reload. Starting at 30, the reload happens on the 30th tick and the label
			// then reads "30s".
			tRefreshThread = new Thread()
	        {
	            @Override
	            public void run() {
	                try {
	                    // The loop ends through the interrupt from onStop: sleep throws
	                    // InterruptedException, the empty handler catches it and run returns.
	                    while(!isInterrupted()) 
	                    {
	                        Thread.sleep(1000);
	                        // The counter and label are changed only on the UI thread, where
	                        // onPostExecute also resets the counter, so both writers run on the
	                        // same thread.
	                        runOnUiThread(new Runnable()
	                        {
	                            @Override
	                            public void run() {
	                            	iCountdownTimerValue = iCountdownTimerValue - 1;
	                            	if(iCountdownTimerValue  == 0)
	                            	{
	                            		iCountdownTimerValue = 30;
	                            		TimerMethod();
	                            	}
	                            	tvRefreshTimer.setText(String.valueOf(iCountdownTimerValue) + "s");
	                            }
	                        });
	                    }
	                } 
	                catch (InterruptedException e) 
	                {
	                }
	            }
	        };
	        tRefreshThread.start();
		}
		catch(Exception ex)
		{
			General.SendError(ex);
			General.ShowMessage(this, "Error", ex.getMessage());
		}
	}

	//On Resume: refresh jobs unless a refresh was suppressed
	@Override
	protected void onResume() {
		// Sets this screen again as General's current activity and context each time it returns to
		// the foreground, before any reload starts.
		General._Context = getApplicationContext();
		General._CurrentActivity = this;
		super.onResume();
		// blRefreshJob is static; ResChanged and NewRide set it to false before opening their
		// screens, so coming back from them skips this reload and onActivityResult decides whether
		// to reload.
		if(blRefreshJob)
		{
			RefreshJobs(null);
		}
		
		// Resetting the flag after the check means each suppression covers only one resume.
		blRefreshJob = true;		
	}

	//On Pause
	@Override
	public void onPause() {
		super.onPause();
	}

	//On stop interrupt the refresh timer thread
	@Override
	protected void onStop() {
		super.onStop();
		
		try
		{
			// Stops the countdown while the screen is hidden, so no reloads are posted until
			// onStart creates a new ticker.
			if(tRefreshThread != null)
			{
				tRefreshThread.interrupt();
			}

		}
		catch(Exception ex)
		{
			General.SendError(ex);
			General.ShowMessage(this, "Error", ex.getMessage());
		}		
	}

	//Save selected tab
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// The tab is written before super runs, so it ends up in the same bundle that super fills.
		SaveOnOrientationChange(outState);

		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) 
	{ 
		// Restores the tab and starts the matching load before super restores view state.
		LoadOnOrientationChange(savedInstanceState);

		super.onRestoreInstanceState(savedInstanceState);
	}

	// Handles the results returned by the activities started from here
	@Override
	protected void onActivityResult(int requestCode, int returnCode, Intent data)
	{
		super.onActivityResult(requestCode, returnCode, data);
		
		// Only RESULT_OK is handled; any other result code changes nothing.
		switch(returnCode)
		{
		case Activity.RESULT_OK:

			try
			{
				// Each request code below reads a different extra from this bundle.
				Bundle extras = data.getExtras();
				
				// Result carrying "NewJobOfferETASubmit": starts a detail fetch for that id with
				// row "-1", so onPostExecute skips the row spinner, and job type 1. It also
				// records the id as the latest selection so the fetch's result opens the detail
				// screen.
				if(requestCode == 73) 
				{
					String sVal = extras.getString("NewJobOfferETASubmit");					
					if(asyncProcessGetRidePrice != null)
					{
						asyncProcessGetRidePrice.cancel(true);
					}
					sLastSelectedResNo = sVal;
					asyncProcessGetRidePrice = new AsyncProcessGetRidePrice();
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						asyncProcessGetRidePrice.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, sVal, "-1", String.valueOf(1));
					} else {
						asyncProcessGetRidePrice.execute(sVal, "-1", String.valueOf(1));
					}
				}				
				else if(requestCode == 801) 
				{							
					// Result from JobsRidesChangedActivity (started by ResChanged with 801): the
					// "SubmitETAResNo" id is looked up in the list adapter and handled like a tap
					// on that row.
					String sKey = extras.getString("SubmitETAResNo");
					try
					{
						BaseAdapter listAdapter = (BaseAdapter) lstvJobs.getAdapter();
						int iIndex = -1;
						
						// With a previous selection: cancel its fetch and hide row spinners while
						// searching. This loop has no break, so the last matching index wins.
						// Adapter indexes beyond the visible children give null from getChildAt,
						// and the per-item catch absorbs the resulting exception.
						if(iLastSelectedIndex >= 0)
						{
							if(asyncProcessGetRidePrice != null)
							{
								asyncProcessGetRidePrice.cancel(true);
							}
							sLastSelectedResNo = "";
							
							for(int iCount = 0; iCount < listAdapter.getCount(); iCount++)
			        		{
			        			try
			        			{
			        				Object selectedRecord = listAdapter.getItem(iCount);
			        				// Items are JobSummary under JobsListAdapter and
			        				// WorkSummaryIdentifier under SortedWorkSummariesAdapter; the
			        				// id is compared ignoring case with ResNo or workSummaryId.
			        				if((selectedRecord instanceof JobSummary ? ((JobSummary) selectedRecord).ResNo : ((WorkSummaryIdentifier) selectedRecord).workSummaryId).equalsIgnoreCase(sKey))
			        				{
			        					iIndex = iCount;

			        				}		        	    		
				    		    	// getChildAt takes a child index, while iCount here is an
				    		    	// adapter index; the two match only when the list is scrolled
				    		    	// to the top.
				    		    	View selectedJob = lstvJobs.getChildAt(iCount);
				    		    	ProgressBar prgLocal = (ProgressBar)selectedJob.findViewById(R.id.prgbJob);
				    		    	if(prgLocal != null)
				    		    	{
				    		    		prgLocal.setVisibility(View.GONE);
				    		    	}
			        			}
			        			catch(Exception ex)
			        			{
			    	    			General.SendError(ex);
			        				General.SendError(ex);
			        			}	
			        		}
							iLastSelectedIndex = -1;
						}
						else
						{
							// With no previous selection the search stops at the first match.
							for(int iCount = 0; iCount < listAdapter.getCount(); iCount++)
			        		{
			        			try
			        			{
			        				Object selectedRecord = listAdapter.getItem(iCount);
			        				if((selectedRecord instanceof JobSummary ? ((JobSummary) selectedRecord).ResNo : ((WorkSummaryIdentifier) selectedRecord).workSummaryId).equalsIgnoreCase(sKey))
			        				{
			        					iIndex = iCount;
			        					break;
			        				}
			        			}
			        			catch(Exception ex)
			        			{
			    	    			General.SendError(ex);
			        				General.SendError(ex);
			        			}
			        		}
						}
						
						// Example: the id found at adapter index 12 with first visible position 10
						// shows the spinner on child 2, and the fetch receives 12 with job type 1.
						// When no row matches, nothing starts.
						if(iIndex > -1)
						{
							sLastSelectedResNo = sKey;					
							iLastSelectedIndex = iIndex - lstvJobs.getFirstVisiblePosition();
							try
							{
								View selectedJob = lstvJobs.getChildAt(iLastSelectedIndex);
								if(selectedJob != null)
								{                		
									ProgressBar prgLocal = (ProgressBar)selectedJob.findViewById(R.id.prgbJob);
									if(prgLocal != null)
									{
										prgLocal.setVisibility(View.VISIBLE);
									}
								}
							}
							catch(Exception ex)
							{
		    	    			General.SendError(ex);
								General.SendError(ex);
							}
							asyncProcessGetRidePrice = new AsyncProcessGetRidePrice();
						    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						    	asyncProcessGetRidePrice.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, sKey, String.valueOf(iIndex), String.valueOf(1));
						    } else {
						    	asyncProcessGetRidePrice.execute(sKey, String.valueOf(iIndex), String.valueOf(1));
						    }
						}
					}
					catch(Exception ex)
					{
						General.SendError(ex);
						General.SendError(ex);
					}
				}
				else if(requestCode == 803) 
				{							
					// Result from JobNewRideActivity (started by NewRide with 803).
					// IsInNewRideScreen is cleared first, because RunProcess refuses to load while
					// it is set. A non-empty ResNo gets a confirmation and a reload; an empty one
					// gets neither.
					General.session.IsInNewRideScreen = false;
					String sKey = extras.getString("ResNo");
					if(sKey.length() > 0)
					{
						General.ShowMessage(this, "Enter New Ride", "Ride saved with Res# " + sKey);
						RefreshJobs(null);
					}
				}
				
			}
			catch(Exception ex){
				General.SendError(ex);
				General.ShowMessage(this, "Error", ex.getMessage());
			}

	        break;
		}
		
	}
	
	//=================================================================================
	//Activity Menu Events	
	// Creates menu		
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu is defined in R.xml.jobsmenu; onPrepareOptionsMenu decides which items show.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.xml.jobsmenu, menu);
		return true;
	}

	/**
	 * Runs before each time the menu is shown, so item visibility follows the current counts and
	 * settings: rides-changed when myJobsChanged is above 0, future when ShowFutureJobsOption is
	 * set, new-ride with its configured title when EnterNewRideMethod is 1.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		try
		{
			MenuItem btnMnu = menu.findItem(R.id.mnuJobsRidesChanged);
			if(General.myJobsChanged > 0)
			{				
				btnMnu.setVisible(true);
			}
			else
			{
				btnMnu.setVisible(false);
			}	
			
			btnMnu = menu.findItem(R.id.mnuJobsFuture);
			if(General.session.getProviderSettings().ShowFutureJobsOption)
			{				
				btnMnu.setVisible(true);
			}
			else
			{
				btnMnu.setVisible(false);
			}	
			
	
	        btnMnu = menu.findItem(R.id.mnuJobsNewRide);
	        if(1 == General.session.getProviderSettings().EnterNewRideMethod)
	        {   
	    		btnMnu.setVisible(true);
	    		btnMnu.setTitle(General.session.getProviderSettings().EnterNewRideButtonTitle);
	        }
        	else
        	{
        		btnMnu.setVisible(false);
        	}
		}
		catch(Exception ex)
		{
			General.SendError(ex);
		}
		
		return true;
	}

	// Handles menu item selections		
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try
		{
			// Current, completed and future select tab 0, 1 or 2 and load that type. When the tab
			// actually changes, the tab listener calls the same Show method as well, and the
			// second RunProcess cancels and restarts the first load. Archived has no tab, so it
			// loads type 3 without changing the tab. The method returns false whatever was chosen.
			switch(item.getItemId())
			{
				case R.id.mnuJobsCurrent:
					tabHost.setCurrentTab(0);
					ShowCurrentJobs(null);
					break;
				case R.id.mnuJobsCompleted:
					tabHost.setCurrentTab(1);
					ShowCompletedJobs(null);
					break;
				case R.id.mnuJobsArchived:
					ShowArchivedJobs(null);
					break;
				case R.id.mnuJobsFuture:
					tabHost.setCurrentTab(2);
					ShowFutureJobs(null);
					break;
				case R.id.mnuJobsRidesChanged:					
					ResChanged(null);
					break;
				case R.id.mnuJobsNewRide:					
					NewRide(null);
					break;
				case R.id.mnuJobsRefresh:
					RefreshJobs(null);
					break;
			}		
			
		}
		catch(Exception ex)
		{
			General.SendError(ex);
		}		
				
		return false;	
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		// When General.SDK is below ECLAIR_MR1, the first non-repeated back press goes to the
		// empty onBackPressed; the key event is then still passed to super.
		if (General.SDK < Build.VERSION_CODES.ECLAIR_MR1 && keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	//=================================================================================================
	// User defined methods	
	
	private void TimerMethod()
	{
	    // Called from a runnable that is already on the UI thread, where runOnUiThread runs
	    // Timer_Tick straight away.
	    this.runOnUiThread(Timer_Tick);
	}
	
	/**
	 * Automatic reload step: skipped while the job-detail screen is open; RunProcess itself also
	 * checks that flag and others.
	 */
	private Runnable Timer_Tick = new Runnable() {
	    public void run() {

		    try
    		{
		    	if(General.session.IsInJobDetailScreen == false)
		    	{
		    		RunProcess();
		    	}
    		}
    		catch(Exception ex)
    		{
    			General.SendError(ex);
    			General.ShowMessage(JobsActivity.this, "Error", ex.getMessage());
    		}	
	    }
	};

	/**
	 * The only place that starts a jobs load. It returns without loading while the new-job-offer,
	 * job-detail or new-ride screen is open, or while a load is already running. Otherwise it
	 * cancels any previous task and starts a new one for iSelectedJobType.
	 */
	private void RunProcess() {
		try
    	{
			if(General.session.IsInNewJobOfferScreen || General.session.IsInJobDetailScreen || General.session.IsInNewRideScreen)
			{
				return;
			}
			
			//Skip while a load is already in progress
			if(isStartedBinding)
			{
				return;
			}
			
			// Reaching this point means no load is flagged as running, either because none started
			// or because SetView cleared the flag for a new type; cancelling the old task leaves
			// only the newest load.
			if (asyncJobs != null) {
    			asyncJobs.cancel(true);
    		}

            asyncJobs = new AsyncProcessGetCurrentJobs();
            // From Honeycomb on, THREAD_POOL_EXECUTOR runs the load in parallel with detail
            // fetches instead of queueing it behind them on the default serial executor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            	asyncJobs.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(iSelectedJobType));

            } else {
            	asyncJobs.execute(String.valueOf(iSelectedJobType));
            }
            
    	}
    	catch(Exception ex)
    	{
			General.SendError(ex);
    		General.ShowMessage(this, "Error", ex.getMessage());
    	}
	}
    
	/**
	 * Records the job type and clears isStartedBinding so the RunProcess that every Show method
	 * calls next is not blocked by a load of the previous type; that load is cancelled there.
	 */
	private void SetView(int iJobType) {
		try{			
			blShowSavedStatus = false;
			isStartedBinding = false;
			iSelectedJobType = iJobType;
		}
		catch(Exception ex)
		{
			General.SendError(ex);
		}
	}

	//Attach all Events
	private void attachEvents() {
		// Wires the three buttons, installs the row-click listener on lstvJobs, and builds the tab
		// host with its change listener.
		try
		{
			btnResChanged.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					ShowMenu(null);
					ResChanged(v);
				}
			});		
			
			if(btnNewRide != null)
			{
				btnNewRide.setOnClickListener(new View.OnClickListener() {
		
					@Override
					public void onClick(View v) {
						ShowMenu(null);
						NewRide(v);
					}
				});
			}
			
			btnRefresh.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					RefreshJobs(v);
				}
			});		
	
	        // The listener chosen here follows General.myPackets as it is at creation time; each
	        // finished load calls bindListAdapter again so the listener matches the new adapter.
	        bindListAdapter(lstvJobs);
	        
	        
	        // The tab host may be absent from the layout. Tabs are added as 0 current, 1 completed
	        // and 2 future, with the indicator text as tag; setTabColor and
	        // LoadOnOrientationChange rely on index 2 being the future tab.
	        tabHost = (TabHost) findViewById(R.id.tabHost);
	        if(tabHost != null)
	        {
	            tabHost.setup();

	
				TabHost.TabSpec spec1 = tabHost.newTabSpec(getString(R.string.text_jobs_current));
				spec1.setContent(R.id.tabCurrent);
				spec1.setIndicator(getString(R.string.text_jobs_current));
				TabHost.TabSpec spec2 = tabHost.newTabSpec(getString(R.string.text_jobs_completed));
				spec2.setIndicator(getString(R.string.text_jobs_completed));
				spec2.setContent(R.id.tabCompleted);
				TabHost.TabSpec spec3 = tabHost.newTabSpec(getString(R.string.text_jobs_future));
				spec3.setIndicator(getString(R.string.text_jobs_future));
				spec3.setContent(R.id.tabFuture);

	            tabHost.addTab(spec1);
	            tabHost.addTab(spec2);
	            tabHost.addTab(spec3);	
	            
	            General.setTabStyle(this, tabHost);
				
	            // Each branch loads its job type and restyles the future tab; true is passed only
	            // when the future tab is the one selected.
	            tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
					
					@Override
					public void onTabChanged(String tabTag) {
						if(tabTag.equals(getString(R.string.text_jobs_current)))
		                {
		                	ShowCurrentJobs(null);
		                	setTabColor(JobsActivity.this, tabHost, false);
		                }
		                else if(tabTag.equals(getString(R.string.text_jobs_completed)))
		                {
		                	ShowCompletedJobs(null);
		                	setTabColor(JobsActivity.this, tabHost, false);
		                }
		                else if(tabTag.equals(getString(R.string.text_jobs_archived)))
		                {
		                	ShowArchivedJobs(null);
		                	setTabColor(JobsActivity.this, tabHost, false);
		                }
		                else if(tabTag.equals(getString(R.string.text_jobs_future)))
		                {
		                	ShowFutureJobs(null);
		                	setTabColor(JobsActivity.this, tabHost, true);
		                }
					}
				});
	        }
		}
		catch(Exception ex)
		{
			General.SendError(ex);
			General.ShowMessage(this, "Error", ex.getMessage());
		}
	}

	/**
	 * Installs a row-click listener chosen by the same General.myPackets test that BindList uses.
	 * The listener casts the adapter to the matching class, so the two must agree; a mismatch
	 * throws ClassCastException, which is caught and reported, and that tap does nothing.
	 */
	private void bindListAdapter(final ListView listView) {
		if (General.myPackets != null
				&& General.myPackets.size() > 0) {
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					try {
						SortedWorkSummariesAdapter listAdapter = (SortedWorkSummariesAdapter) listView
								.getAdapter();

						// A new tap first cancels the previous fetch and hides the spinners on all
						// visible rows.
						if (iLastSelectedIndex >= 0) {
							if (asyncProcessGetRidePrice != null) {
								asyncProcessGetRidePrice.cancel(true);
							}
							sLastSelectedResNo = "";

							for (int iCount = 0; iCount < listAdapter.getCount(); iCount++) {
								try {
									View selectedJob = listView
											.getChildAt(iCount);
									if (selectedJob != null) {
										ProgressBar prgLocal = (ProgressBar) selectedJob
												.findViewById(R.id.prgbJob);
										if (prgLocal != null) {
											prgLocal.setVisibility(View.GONE);
										}
									}
								} catch (Exception ex) {
									General.SendError(ex);
								}
							}
							iLastSelectedIndex = -1;
						}

						// Turns the adapter position into an index among the visible child views:
						// the position minus the first visible position.
						if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
							iLastSelectedIndex = position
									- listView.getFirstVisiblePosition();
						} else {
							iLastSelectedIndex = position
									- listView.getFirstVisiblePosition();
						}

						// Just a reminder: position is not
						// index! getFirstVisiblePosition() will
						// return 0 if the first item visible is the
						// first item in your list. item 3 is the 4th
						// element.

						View selectedJob = listView
								.getChildAt(iLastSelectedIndex);
						// getChildAt takes the child index just computed, so this is the tapped
						// row's view; its prgbJob spinner stays visible until the fetch's
						// onPostExecute hides it.
						ProgressBar prgLocal = (ProgressBar) selectedJob
								.findViewById(R.id.prgbJob);
						if (prgLocal != null) {
							prgLocal.setVisibility(View.VISIBLE);
						}

						WorkSummaryIdentifier workSummary = (WorkSummaryIdentifier) (listAdapter
								.getItem(position));
						// Type 0 is a job (SortedWorkSummariesAdapter binds it from
						// General.myCurrentJobs); any other type is a packet.
						int packetType = workSummary.workSummaryType;
						String packetId = workSummary.workSummaryId;

						// A job fetch gets the adapter position, not the child index;
						// onPostExecute subtracts the first visible position itself when it hides
						// the spinner.
						if (packetType == 0) {
							sLastSelectedResNo = packetId;
							asyncProcessGetRidePrice = new AsyncProcessGetRidePrice();
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
								asyncProcessGetRidePrice
										.executeOnExecutor(
												AsyncTask.THREAD_POOL_EXECUTOR,
												packetId,
												String.valueOf(position),
												String.valueOf(iSelectedJobType));
							} else {
								asyncProcessGetRidePrice.execute(packetId,
										String.valueOf(position),
										String.valueOf(iSelectedJobType));
							}
						} else {
							// Packet ids are also kept in sLastSelectedResNo, because
							// AsyncProcessGetPacketDetails compares its id against that field.
							sLastSelectedResNo = packetId;
							asyncProcessGetPacketDetails = new AsyncProcessGetPacketDetails();
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
								asyncProcessGetPacketDetails
										.executeOnExecutor(
												AsyncTask.THREAD_POOL_EXECUTOR,
												packetId,
												String.valueOf(position));
							} else {
								asyncProcessGetPacketDetails.execute(packetId,
										String.valueOf(position));
							}
						}
					} catch (Exception ex) {
						General.SendError(ex);
					}
				}
			});
		} else {
			// With no packets the list holds JobsListAdapter, so every row is a JobSummary and
			// only job-detail fetches start.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					try {
						JobsListAdapter listAdapter = (JobsListAdapter) listView
								.getAdapter();

						if (iLastSelectedIndex >= 0) {
							if (asyncProcessGetRidePrice != null) {
								asyncProcessGetRidePrice.cancel(true);
							}
							sLastSelectedResNo = "";

							for (int iCount = 0; iCount < listAdapter.getCount(); iCount++) {
								try {
									View selectedJob = listView
											.getChildAt(iCount);
									if (selectedJob != null) {
										ProgressBar prgLocal = (ProgressBar) selectedJob
												.findViewById(R.id.prgbJob);
										if (prgLocal != null) {
											prgLocal.setVisibility(View.GONE);
										}
									}
								} catch (Exception ex) {
									General.SendError(ex);
									General.SendError(ex);
								}
							}
							iLastSelectedIndex = -1;
						}

						// The job's ResNo becomes both the fetch key and the latest selection.
						JobSummary selectedRecord = (JobSummary) listAdapter
								.getItem(position);
						String sKey = String.valueOf(selectedRecord.ResNo);

						sLastSelectedResNo = sKey;
						if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
							iLastSelectedIndex = position
									- listView.getFirstVisiblePosition();
						} else {
							iLastSelectedIndex = position
									- listView.getFirstVisiblePosition();
						}

						// Just a reminder: position is not
						// index! getFirstVisiblePosition() will
						// return 0 if the first item visible is the
						// first item in your list. item 3 is the 4th
						// element.

						View selectedJob = listView
								.getChildAt(iLastSelectedIndex);
						ProgressBar prgLocal = (ProgressBar) selectedJob
								.findViewById(R.id.prgbJob);
						if (prgLocal != null) {
							prgLocal.setVisibility(View.VISIBLE);
						}

						// The fetch gets the tapped row's adapter position and the current job
						// type.
						asyncProcessGetRidePrice = new AsyncProcessGetRidePrice();
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							asyncProcessGetRidePrice
									.executeOnExecutor(
											AsyncTask.THREAD_POOL_EXECUTOR,
											sKey, String.valueOf(position),
											String.valueOf(iSelectedJobType));
						} else {
							asyncProcessGetRidePrice.execute(sKey,
									String.valueOf(position),
									String.valueOf(iSelectedJobType));
						}
					} catch (Exception ex) {
						General.SendError(ex);
					}
				}
			});
		}		
	}
	
	
	/*
	 * Set the tab as visible when future job exists
	 */
	public void setTabColor(Activity activity, TabHost tabHost,
			boolean blFutureTab) {

		// Restyles only tab index 2, and only when FutureJobsMonitorAlways is set and future jobs
		// exist; otherwise it returns without touching the tab. The first call goes to the
		// indicator-colour branch because firstRun starts true. Any exception is reported and the
		// remaining styling is skipped.
		try {
			String sTextColor = "#FFFFFF";
			String sTextAlpha = "1";
			String sBackColor = "#00BB00";
			String sBackAlpha = "1";
			
			
			// The empty then-branch means "continue"; only the else branch returns.
			if(General.session.providerSettings.FutureJobsMonitorAlways && General.myFutureJobs.size() >0){}//Get setting for future job

			else
			{
				return;
			}

			// Future tab selected after the first call: holo selected drawable, white text and
			// alpha 1.
			if (blFutureTab == true && firstRun == false) {
				String sFutureJobAlpha = "1";

				// isOldAndroid chooses setBackgroundDrawable rather than setBackground, the newer
				// call.
				if(General.isOldAndroid())
		    	{
					tabHost.getTabWidget().getChildAt(2).setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_selected_holo));
		    	}
		    	else
		    	{
		    		tabHost.getTabWidget().getChildAt(2).setBackground(getResources().getDrawable(R.drawable.tab_selected_holo));
		    	}  					
				tabHost.getTabWidget().getChildAt(2).setAlpha(Float.parseFloat(sFutureJobAlpha));

				TextView tv = (TextView) tabHost.getTabWidget().getChildAt(2)
						.findViewById(android.R.id.title);
				tv.setTextColor(Color.parseColor(sTextColor));
				tv.setAlpha(Float.parseFloat(sFutureJobAlpha));

			} else {
				// First call, or another tab selected: the future tab gets the provider's
				// indicator colours so it stands out while unselected.
				firstRun = false;
				
				boolean blFutureJobTabVisible = false;
				
				try{
					//get colors from font settings
					String sFontSet = General.session.providerSettings.FutureJobsIndicatorColor;
					
					// A null or empty setting keeps the built-in green background and white text,
					// both with alpha 1.
					if (sFontSet == null || sFontSet.isEmpty()) {
						sTextColor = "#FFFFFF";
						sTextAlpha = "1";
						sBackColor = "#00BB00";
						sBackAlpha = "1";
					} else {
						// parse font settings
						String[] arrSettings = sFontSet.split(";");
						
						// Expected format is "BACK,ALPHA;TEXT,ALPHA" with hex colours without '#'.
						// For example, "00BB00,1;FFFFFF,0.8" gives background #00BB00 with alpha 1
						// and text #FFFFFF with alpha 0.8.
						if(arrSettings.length > 0)
						{
							//get tab back color & alpha
							sBackColor = "#"+arrSettings[0].split(",")[0];
							// The background pair is assigned before the text pair is read, so a
							// setting with no ';' part keeps its background values while the
							// failed index leaves the text defaults in place.
							sBackAlpha = arrSettings[0].split(",")[1];
							
							//get tab text color & alpha
							sTextColor = "#"+arrSettings[1].split(",")[0];
							sTextAlpha = arrSettings[1].split(",")[1];
																	
						}
					}
				}
				catch(Exception ex){General.SendError(ex);}
				
				try{
					//check for setting
					if(General.session.providerSettings.FutureJobsCountBadgeOption == 1){
						blFutureJobTabVisible = true;
					}
					
					//display future jobs count
					if(blFutureJobTabVisible)
					{
						txvNoOfFutureJobs.setText(String.valueOf(General.myFutureJobs.size()));
						txvNoOfFutureJobs.setVisibility(View.VISIBLE);
					}						
						
				}
				catch(Exception ex){General.SendError(ex);}
				
				// Background colour and alpha go on the tab view itself; text colour, alpha and
				// size go on its title, with the size read from R.integer.text_view_size_tabs as
				// sp.
				tabHost.getTabWidget().getChildAt(2)
				.setBackgroundColor(Color.parseColor(sBackColor));
				tabHost.getTabWidget().getChildAt(2)
				.setAlpha(Float.parseFloat(sBackAlpha));
	
				TextView tv = (TextView) tabHost.getTabWidget().getChildAt(2)
						.findViewById(android.R.id.title);
				tv.setTextColor(Color.parseColor(sTextColor));
				tv.setAlpha(Float.parseFloat(sTextAlpha));
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, Integer.parseInt(activity.getString(R.integer.text_view_size_tabs)));
				//disable caps
				 try
				    	{ 
				    		// Its own try, so a failure here is ignored and does not undo the
				    		// styling above.
				    		tv.setAllCaps(false); 
				    	}
				    	catch(Exception ex){}
			}
		} catch (Exception ex) {
			General.SendError(ex);
		}
	}

	/**
	 * Makes the first setTabColor call use the indicator-colour branch whichever tab is selected;
	 * that call sets it to false.
	 */
	boolean firstRun = true;
	
	/**
	 * Each Show method sets the job type through SetView and then asks RunProcess for a load,
	 * which may still be refused while another screen is open.
	 */
	public void ShowArchivedJobs(View v) {
		SetView(3);
		RunProcess();
	}
	
	public void ShowFutureJobs(View v) {
		SetView(4);
		RunProcess();
	}
	
	public void ShowCurrentJobs(View v) {
		SetView(1);
		RunProcess();
	}
	
	public void ShowCompletedJobs(View v) {
		try {
			SetView(2);
			RunProcess();
		} catch (Exception ex) {
			General.SendError(ex);
		}
	}

	/**
	 * No SetView, so this reloads the type already selected and is refused under the same
	 * conditions as RunProcess.
	 */
	public void RefreshJobs(View v) {
		try {
			RunProcess();
		} catch (Exception ex) {
			General.SendError(ex);
		}
	}

	/**
	 * Suppresses the reload on the next resume and opens JobsRidesChangedActivity with request
	 * code 801, handled in onActivityResult.
	 */
	public void ResChanged(View v) {
		try{
			blRefreshJob = false;
			Intent i = new Intent(this, JobsRidesChangedActivity.class);
			startActivityForResult(i, 801);
		}
		catch(Exception ex)
		{
			General.SendError(ex);
		}
	}
	
	/**
	 * Suppresses the reload on the next resume and opens JobNewRideActivity with request code 803,
	 * whose result triggers a reload when a ride was saved.
	 */
	public void NewRide(View v) {
		try{
			blRefreshJob = false;
			Intent i = new Intent(this, JobNewRideActivity.class);
			startActivityForResult(i, 803);
		}
		catch(Exception ex)
		{
			General.SendError(ex);
		}
	}

	//Bind Jobs to Listview
	void BindList(final ListView listView) {
		// Installs a new adapter over the current shared lists on every call:
		// SortedWorkSummariesAdapter over General.myWorkSummaries when packets exist, otherwise
		// JobsListAdapter over General.myCurrentJobs. Rows are made non-focusable so clicks reach
		// the list's item listener, and single choice mode is set.
		try
		{
			if (General.myPackets != null
					&& General.myPackets.size() > 0) {
				listView.setAdapter(new SortedWorkSummariesAdapter(
						General.myWorkSummaries, this));
				listView.setItemsCanFocus(false);
				listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			} else {
				listView.setAdapter(new JobsListAdapter(
						General.myCurrentJobs, this));
				listView.setItemsCanFocus(false);
				listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			}
		}
		catch(Exception ex)
		{
			// If building the chosen adapter fails, the plain job list is tried; only a second
			// failure is shown to the user.
			try
			{
				listView.setAdapter(new JobsListAdapter(
						General.myCurrentJobs, this));
				listView.setItemsCanFocus(false);
				listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);				
			}
			catch(Exception ex2)
			{
				General.SendError(ex2);
    			General.ShowMessage(this, "Error", ex2.getMessage());
			}
		}
		
		
	}
	
	//================================================
	//List Adapter Class
	private class JobsListAdapter extends BaseAdapter {
		/**
		 * Keeps the list reference it is given; rows read from it each time getView runs.
		 */
		private ArrayList<JobSummary> Jobs;
		private LayoutInflater mInflater;

		public JobsListAdapter(ArrayList<JobSummary> results, Context context) {
			Jobs = results;
			mInflater = LayoutInflater.from(context);
		}
		
		
		/**
		 * A null list counts as empty, so an unloaded list shows no rows instead of failing.
		 */
		public int getCount() {
			if(Jobs != null)
			{
				return Jobs.size();
			}
			else
			{
				return 0;
			}
		}

		public Object getItem(int position) {
			return Jobs.get(position);
		}

		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * Reuses convertView when the list supplies one; otherwise it inflates jobslistview,
		 * caches its views in a ViewHolder stored as the tag and applies the zoom text size once.
		 * Recycled rows keep their holder and sizes, and bindJobItemData then overwrites the
		 * content.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			
			super.getViewTypeCount();
			
			ViewHolder holder = null;
			
			try{
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.jobslistview, null);
					holder = new ViewHolder();
					holder.txvDateNTime = (TextView) convertView
							.findViewById(R.id.txvDateNTime);
					holder.txvFromAddress = (TextView) convertView
							.findViewById(R.id.txvFromAddress);
					holder.txvJobNo = (TextView) convertView
							.findViewById(R.id.txvJobNo);
					holder.txvJobStatus = (TextView) convertView
							.findViewById(R.id.txvJobStatus);
					holder.txvResNo = (TextView) convertView
							.findViewById(R.id.txvResNo);
					holder.txvStatusColor = (TextView) convertView
							.findViewById(R.id.txvStatusColor);
					holder.txvToAddress = (TextView) convertView
							.findViewById(R.id.txvToAddress);
					holder.txvPassengerName = (TextView) convertView
							.findViewById(R.id.txvPassengerName);
					holder.tvTo = (TextView) convertView
							.findViewById(R.id.tvTo);
					holder.rlJobSummary = (LinearLayout) convertView
							.findViewById(R.id.rlJobSummary);
					holder.llStops = (LinearLayout) convertView
							.findViewById(R.id.llStops);
					holder.txvStops = (TextView) convertView
							.findViewById(R.id.txvStops);
					holder.imgvSpeInst = (ImageView) convertView
							.findViewById(R.id.imgvSpeInst);
					holder.llPassengers = (LinearLayout) convertView
							.findViewById(R.id.llPassengers);
					holder.txvPassengers = (TextView) convertView
							.findViewById(R.id.txvPassengers);
					holder.llServices = (LinearLayout) convertView
							.findViewById(R.id.llServices);
					holder.txvServices = (TextView) convertView
							.findViewById(R.id.txvServices);
					holder.imgvRidePrice = (ImageView) convertView
							.findViewById(R.id.imgvRidePrice);
					holder.prgbJob = (ProgressBar) convertView
							.findViewById(R.id.prgbJob);
					holder.llHolderTimesDisplay = (LinearLayout) convertView
							.findViewById(R.id.llHolderTimesDisplay);
					holder.txvHolderTimesDisplayStart = (TextView) convertView
							.findViewById(R.id.txvHolderTimesDisplayStart);
					holder.txvHolderTimesDisplayEnd = (TextView) convertView
							.findViewById(R.id.txvHolderTimesDisplayEnd);
					holder.txvHolderTimesDisplayDrop = (TextView) convertView
							.findViewById(R.id.txvHolderTimesDisplayDrop);
					convertView.setTag(holder);
					try {
						// Text sizes are set only when a row is inflated, so a zoom factor change
						// shows on rows created afterwards.
						setZoomTextSize(holder);
					} catch (Exception ex) {
						General.SendError(ex);
					}
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				// Errors while building or binding are reported and shown, and the possibly
				// half-filled view is still returned.
				bindJobItemData(convertView, holder, Jobs, position);
			}
			catch(Exception ex)
			{
				General.SendError(ex);
				General.ShowMessage(JobsActivity.this, "Error", ex.getMessage());
			}
			
			
			return convertView;
		}

	}
	//================================================
	
	//================================================
	//List Adapter Class
	private class SortedWorkSummariesAdapter extends BaseAdapter {
		/**
		 * Ordered entries that point by id to a job in General.myCurrentJobs (type 0) or a packet
		 * in General.myPackets (other types).
		 */
		private ArrayList<WorkSummaryIdentifier> Summaries;
		private LayoutInflater mInflater;

		public SortedWorkSummariesAdapter(ArrayList<WorkSummaryIdentifier> results, Context context) {
			Summaries = results;
			mInflater = LayoutInflater.from(context);
		}
		
		
		public int getCount() {
			if(Summaries != null)
			{
				return Summaries.size();
			}
			else
			{
				return 0;
			}
		}

		public Object getItem(int position) {
			return Summaries.get(position);
		}

		public long getItemId(int position) {
			return position;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			
			super.getViewTypeCount();
			
			ViewHolder holder = null;
			
			try{
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.jobslistview, null);
					holder = new ViewHolder();
					holder.txvDateNTime = (TextView) convertView
							.findViewById(R.id.txvDateNTime);
					holder.txvFromAddress = (TextView) convertView
							.findViewById(R.id.txvFromAddress);
					holder.txvJobNo = (TextView) convertView
							.findViewById(R.id.txvJobNo);
					holder.txvJobStatus = (TextView) convertView
							.findViewById(R.id.txvJobStatus);
					holder.txvResNo = (TextView) convertView
							.findViewById(R.id.txvResNo);
					holder.txvStatusColor = (TextView) convertView
							.findViewById(R.id.txvStatusColor);
					holder.txvToAddress = (TextView) convertView
							.findViewById(R.id.txvToAddress);
					holder.txvPassengerName = (TextView) convertView
							.findViewById(R.id.txvPassengerName);
					holder.rlJobSummary = (LinearLayout) convertView
							.findViewById(R.id.rlJobSummary);
					holder.llStops = (LinearLayout) convertView
							.findViewById(R.id.llStops);
					holder.txvStops = (TextView) convertView
							.findViewById(R.id.txvStops);
					holder.imgvSpeInst = (ImageView) convertView
							.findViewById(R.id.imgvSpeInst);
					holder.llPassengers = (LinearLayout) convertView
							.findViewById(R.id.llPassengers);
					holder.txvPassengers = (TextView) convertView
							.findViewById(R.id.txvPassengers);
					holder.llServices = (LinearLayout) convertView
							.findViewById(R.id.llServices);
					holder.txvServices = (TextView) convertView
							.findViewById(R.id.txvServices);
					holder.imgvRidePrice = (ImageView) convertView
							.findViewById(R.id.imgvRidePrice);
					holder.prgbJob = (ProgressBar) convertView
							.findViewById(R.id.prgbJob);
					holder.tvTo = (TextView) convertView
							.findViewById(R.id.tvTo);
					holder.llHolderTimesDisplay = (LinearLayout) convertView
							.findViewById(R.id.llHolderTimesDisplay);
					holder.txvHolderTimesDisplayStart = (TextView) convertView
							.findViewById(R.id.txvHolderTimesDisplayStart);
					holder.txvHolderTimesDisplayEnd = (TextView) convertView
							.findViewById(R.id.txvHolderTimesDisplayEnd);
					holder.txvHolderTimesDisplayDrop = (TextView) convertView
							.findViewById(R.id.txvHolderTimesDisplayDrop);
					convertView.setTag(holder);
					try {
						setZoomTextSize(holder);
					} catch (Exception ex) {
						General.SendError(ex);
					}
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				// The summary's position is replaced by the index of the matching item in the
				// backing list before binding. For example, a summary at position 5 that names a
				// job at index 2 binds index 2. With no match, the summary's own position is used.
				int packetType = Summaries.get(position).workSummaryType;
				String packetId = Summaries.get(position).workSummaryId;
				
				if(packetType == 0)
				{
					// The scan has no break, so with duplicate ids the last match is bound.
					for(int iCount = 0; iCount < General.myCurrentJobs.size(); iCount++)
					{
						String resNo = General.myCurrentJobs.get(iCount).ResNo;
						if(resNo.equals(packetId)){
							position = iCount;
						}
					}
					bindJobItemData(convertView, holder, General.myCurrentJobs, position);
				}
				else
				{
					// Packets are matched by packetId the same way and bound through
					// bindPacketItemData.
					for(int iCount = 0; iCount < General.myPackets.size(); iCount++)
					{
						String pId = General.myPackets.get(iCount).packetId;
						if(pId.equals(packetId)){
							position = iCount;
						}
					}
					bindPacketItemData(convertView, holder, General.myPackets, position); 
				}
				

			}
			catch(Exception ex)
			{
				General.SendError(ex);
				General.ShowMessage(JobsActivity.this, "Error", ex.getMessage());
			}
			
			
			return convertView;
		}

	}
	
	//================================================
	// Map Adapter Class
	private class JobsMapListAdapter extends BaseAdapter {
		/**
		 * Same row building as JobsListAdapter, over its own list of JobSummary.
		 */
		private ArrayList<JobSummary> Jobs;
		private LayoutInflater mInflater;

		public JobsMapListAdapter(ArrayList<JobSummary> results, Context context) {
			Jobs = results;
			mInflater = LayoutInflater.from(context);
		}
		
		
		public int getCount() {
			if(Jobs != null)
			{
				return Jobs.size();
			}
			else
			{
				return 0;
			}
		}

		public Object getItem(int position) {
			return Jobs.get(position);
		}

		public long getItemId(int position) {
			return position;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			
			super.getViewTypeCount();
			ViewHolder holder = null;
			
			try{
				
				if (convertView == null) {
				
					convertView = mInflater.inflate(R.layout.jobslistview, null);
					holder = new ViewHolder();
					holder.txvDateNTime = (TextView) convertView
							.findViewById(R.id.txvDateNTime);
					holder.txvFromAddress = (TextView) convertView
							.findViewById(R.id.txvFromAddress);
					holder.txvJobNo = (TextView) convertView
							.findViewById(R.id.txvJobNo);
					holder.txvJobStatus = (TextView) convertView
							.findViewById(R.id.txvJobStatus);
					holder.txvResNo = (TextView) convertView
							.findViewById(R.id.txvResNo);
					holder.txvStatusColor = (TextView) convertView
							.findViewById(R.id.txvStatusColor);
					holder.txvToAddress = (TextView) convertView
							.findViewById(R.id.txvToAddress);
					holder.txvPassengerName = (TextView) convertView
							.findViewById(R.id.txvPassengerName);
					holder.tvTo = (TextView) convertView
							.findViewById(R.id.tvTo);
					holder.rlJobSummary = (LinearLayout) convertView
							.findViewById(R.id.rlJobSummary);
					
					holder.llStops = (LinearLayout) convertView
							.findViewById(R.id.llStops);
					holder.txvStops = (TextView) convertView
							.findViewById(R.id.txvStops);
					holder.imgvSpeInst = (ImageView) convertView
							.findViewById(R.id.imgvSpeInst);
					holder.llPassengers = (LinearLayout) convertView
							.findViewById(R.id.llPassengers);
					holder.txvPassengers = (TextView) convertView
							.findViewById(R.id.txvPassengers);
					holder.llServices = (LinearLayout) convertView
							.findViewById(R.id.llServices);
					holder.txvServices = (TextView) convertView
							.findViewById(R.id.txvServices);
					
					holder.imgvRidePrice = (ImageView) convertView
							.findViewById(R.id.imgvRidePrice);
					holder.prgbJob = (ProgressBar) convertView
							.findViewById(R.id.prgbJob);
					holder.llHolderTimesDisplay = (LinearLayout) convertView
							.findViewById(R.id.llHolderTimesDisplay);
					holder.txvHolderTimesDisplayStart = (TextView) convertView
							.findViewById(R.id.txvHolderTimesDisplayStart);
					holder.txvHolderTimesDisplayEnd = (TextView) convertView
							.findViewById(R.id.txvHolderTimesDisplayEnd);
					holder.txvHolderTimesDisplayDrop = (TextView) convertView
							.findViewById(R.id.txvHolderTimesDisplayDrop);
					convertView.setTag(holder);
					try {
						setZoomTextSize(holder);
					} catch (Exception ex) {
						General.SendError(ex);
					}
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
			
				bindJobItemData(convertView, holder, Jobs, position);
					
			}
			catch(Exception ex)
			{
				General.SendError(ex);
				General.ShowMessage(JobsActivity.this, "Error", ex.getMessage());
			}
			
			
			return convertView;
		}

	}
	//================================================
	
	//=================================================================================
	//Common Click Events	
	public void ShowMenu(View v) {
	    try
		{
			//Hide/Show Menu
	    	
		    Animation animation;
		    
			// Toggles the panel: a visible panel is hidden with slide_out_right, a hidden one is
			// shown with slide_in_right.
			if(llMenu.getVisibility() == View.VISIBLE)
			{
			    animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
				llMenu.setVisibility(View.GONE);
			}
			else
			{
			    animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
				llMenu.setVisibility(View.VISIBLE);				
			}
			
		    llMenu.startAnimation(animation);
		}
		catch(Exception ex)
		{
			General.SendError(ex);
		}
	}
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
      // No extra handling here; super applies the default configuration-change behaviour.
      super.onConfigurationChanged(newConfig);
      
    }

	//Back is disabled on this screen
	@Override
	public void onBackPressed() {
	}
	
	//==============================================================
	// Runs process to get Ride price details in background
	public class AsyncProcessGetRidePrice extends AsyncTask<String, Long, Void> {
		
		/**
		 * Params in order: id, adapter row (or "-1" for none) and job type. doInBackground sets
		 * these fields and onPostExecute reads them.
		 */
		String CurrentResNo = "";
		int iSelectedRowNo = -1;
		String sError = "";
		
		@Override
		protected void onPreExecute() {
			try
			{
				//Show progress bar
				prgbJobs.setVisibility(View.VISIBLE);
			}
			catch(Exception ex)
			{
				
			}
			try
			{
				// Cleared before the fetch so that null afterwards means no detail arrived.
				General.session.SelectedJobDetail = null;
			}
			catch(Exception ex)
			{
    			General.SendError(ex);
			}
		}

		@Override
		protected Void doInBackground(String... params) {
			try
			{
				// A missing or non-numeric parameter throws here; the message is kept in sError
				// and shown in onPostExecute.
				CurrentResNo = params[0];
				iSelectedRowNo = Integer.parseInt(params[1]);
				int iJobType = Integer.parseInt(params[2]);
				
				//Get job detail
				General.session.SelectedJobDetail = General.GetJobDetail(CurrentResNo, iJobType, 0);
			}
			catch(Exception ex)
			{
				General.SendError(ex);
				sError = ex.getMessage();
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(final Void unused) {
			if(isCancelled())
				return;
			try
			{
				// An error is shown first. Otherwise the result is used only if this fetch is for
				// the latest selection; a stale fetch shows nothing but still hides its row
				// spinner below.
				if(sError.length() > 0)
				{
					//Error getting job detail, show alert to user
					General.ShowMessage(JobsActivity.this, "Error", sError);
				}
				else if(CurrentResNo.equals(sLastSelectedResNo))
				{
					if(General.session.SelectedJobDetail == null)
					{						
						General.ShowMessage(JobsActivity.this, "Error", "Error in getting job detail.");
					}
					else if(General.session.SelectedJobDetail.ResultCode == Variables.MethodResultBase.ResultCode.Success){
						
						try
						{
							// No second detail screen is opened while one is already open. The
							// JobType extra is read from iSelectedJobType now, not from the type
							// sent with the fetch.
							if(General.session.IsInJobDetailScreen == false)
							{
						    	Intent intent = new Intent(JobsActivity.this, JobDetailActivity.class);
						    	intent.putExtra("JobType", iSelectedJobType);
						    	startActivity(intent);							
							}
						}
						catch(Exception ex)
						{
							General.SendError(ex);
						}
					}
					else
					{
						General.ShowMessage(JobsActivity.this, "Error", General.session.SelectedJobDetail.ResultDescription);
					}

				}
	        	
	        	if(iSelectedRowNo > -1)
	        	{
	    			try
	    			{
	    				// Row position minus first visible position gives the child index: row 12
	    				// with first visible 10 hides the spinner on child 2. A row scrolled out
	    				// of view gives null and is skipped.
	    				View selectedJob = lstvJobs.getChildAt(iSelectedRowNo - lstvJobs.getFirstVisiblePosition());
	    				if(selectedJob != null)
	    				{
	    		    		ProgressBar prgLocal = (ProgressBar)selectedJob.findViewById(R.id.prgbJob);
	    		    		prgLocal.setVisibility(View.GONE);
	    				}
	    			}
	    			catch(Exception ex)
	    			{
		    			General.SendError(ex);
	    				General.SendError(ex);
	    			}
	        	}	
			}
			catch(Exception ex)
			{
    			General.SendError(ex);
    			General.ShowMessage(JobsActivity.this, "Error", ex.getMessage());
			}
			try
			{
				//Hide progress bar
				prgbJobs.setVisibility(View.GONE);
			}
			catch(Exception ex)
			{			
			}
			
		}

		@Override
		protected void onProgressUpdate(Long... progress) {
		}
	}


	/**
	 * Same flow as AsyncProcessGetRidePrice, but for a packet: params are the packet id and
	 * adapter row, the detail goes into SelectedPacketDetail, and PacketDetailActivity is opened.
	 */
	private class AsyncProcessGetPacketDetails extends AsyncTask<String, Long, Void> {
		
		String packetId = "";
		int iSelectedRowNo = -1;
		String sError = "";
		
		@Override
		protected void onPreExecute() {
			try
			{
				//Show progress bar
				prgbJobs.setVisibility(View.VISIBLE);
			}
			catch(Exception ex)
			{
				
			}
			try
			{
				General.session.SelectedPacketDetail = null;
			}
			catch(Exception ex)
			{
    			General.SendError(ex);
			}
		}

		@Override
		protected Void doInBackground(String... params) {
			try
			{
				// A missing or non-numeric row parameter throws here; the message is kept in
				// sError.
				packetId = params[0];
				iSelectedRowNo = Integer.parseInt(params[1]);
				
				//Get packet detail
				General.session.SelectedPacketDetail = General.GetPacketDetail(packetId, 0);
			}
			catch(Exception ex)
			{
				General.SendError(ex);
				sError = ex.getMessage();
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(final Void unused) {
			if(isCancelled())
				return;
			try
			{
				// An error is shown first; otherwise the result is used only while this packet is
				// still the latest selection.
				if(sError.length() > 0)
				{
					//Error getting packet detail, show alert to user
					General.ShowMessage(JobsActivity.this, "Error", sError);
				}
				else if(packetId.equals(sLastSelectedResNo))
				{
					if(General.session.SelectedPacketDetail == null)
					{						
						General.ShowMessage(JobsActivity.this, "Error", "Error in getting packet detail.");
					}
					else if(General.session.SelectedPacketDetail.ResultCode == Variables.MethodResultBase.ResultCode.Success){
						
						try
						{
							if(General.session.IsInJobDetailScreen == false)
							{
						    	// Opened only when the job-detail screen is not already open, with
						    	// the type selected at that moment as JobType.
						    	Intent intent = new Intent(JobsActivity.this, PacketDetailActivity.class);
						    	intent.putExtra("JobType", iSelectedJobType);
						    	startActivity(intent);
							}
						}
						catch(Exception ex)
						{
							General.SendError(ex);
							General.SendError(ex);
						}
					}
					else
					{
						General.ShowMessage(JobsActivity.this, "Error", General.session.SelectedPacketDetail.ResultDescription);
					}

				}
	        	
	        	if(iSelectedRowNo > -1)
	        	{
	        		
	    			try
	    			{
	    				View selectedJob = lstvJobs.getChildAt(iSelectedRowNo - lstvJobs.getFirstVisiblePosition());
	    				if(selectedJob != null)
	    				{
	    		    		ProgressBar prgLocal = (ProgressBar)selectedJob.findViewById(R.id.prgbJob);
	    		    		prgLocal.setVisibility(View.GONE);
	    				}
	    			}
	    			catch(Exception ex)
	    			{
		    			General.SendError(ex);
	    				General.SendError(ex);
	    			}
	        	}	
			}
			catch(Exception ex)
			{
    			General.SendError(ex);
    			General.ShowMessage(JobsActivity.this, "Error", ex.getMessage());
			}
			try
			{
				//Hide progress bar
				prgbJobs.setVisibility(View.GONE);
			}
			catch(Exception ex)
			{			
			}
			
		}

		@Override
		protected void onProgressUpdate(Long... progress) {
		}
	}
	
	//====================================================================================
    //Get jobs
    private class AsyncProcessGetCurrentJobs extends AsyncTask<String, Long, Void> {

        /**
         * Job type parsed from the task's only parameter; onPostExecute compares it with
         * iSelectedJobType.
         */
        int iJobType; //Current, completed, archived or future
        String sError = "";

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the calling thread during execute, so RunProcess calls made
            // right after this one already see the flag and return.
            isStartedBinding = true;
            try
            {
                //Show progress bar
                prgbJobs.setVisibility(View.VISIBLE);
            }
            catch(Exception ex)
            {

            }
        }

        @Override
        protected Void doInBackground(String... params) {
            try
            {
                // General.GetJobs runs off the UI thread for the requested type.
                iJobType = Integer.parseInt(params[0]);
                ArrayList<JobSummary> jobs = General.GetJobs(iJobType);
                // The result goes into General.myCurrentJobs whatever the type, so that list holds
                // whichever type loaded last; a null result becomes an empty list so later size
                // checks and binding work.
                General.myCurrentJobs = jobs != null ? jobs : new ArrayList<JobSummary>();

            }
            catch(Exception ex)
            {
                General.SendError(ex);
                sError = ex.getMessage();
            }

            return null;
        }

        @Override
        protected void onPostExecute(final Void unused) {

            try
            {
            	// The countdown restarts and the running flag is cleared before the cancellation
            	// check, so a new load can be started afterwards.
            	iCountdownTimerValue = 30;
            	isStartedBinding = false;
                if(isCancelled())
                    return;

                if(General.myCurrentJobs != null)
                {
                    // Repaints only when the loaded type still matches the selection. For example,
                    // a completed (2) load that finishes after the user moved to future (4)
                    // repaints nothing, but the rides-changed button below is still updated.
                    if (iJobType == iSelectedJobType) {
                    	
                    	setHeader(iSelectedJobType);

                        //If error exception occurred
                        if (sError.length() > 0) {
                            //Error getting jobs, show alert to user
                            General.ShowMessage(JobsActivity.this, "Error", sError);
                        }

                        try {
                            // Redraw via ShowJobs, then the future badge, then a new adapter.
                            ShowJobs();
                            
                            try
            				{
            					if(General.session.providerSettings.FutureJobsCountBadgeOption == 1 && General.myFutureJobs.size() > 0)
            					{
            						//Add future jobs count
            						txvNoOfFutureJobs.setText(String.valueOf(General.myFutureJobs.size()));
            						txvNoOfFutureJobs.setVisibility(View.VISIBLE);
            					}
            					else
            					{
            						txvNoOfFutureJobs.setText(String.valueOf(General.myFutureJobs.size()));
            						txvNoOfFutureJobs.setVisibility(View.GONE);
            					}
            				}
            				catch(Exception ex)
            				{
            					General.SendError(ex);
            				}

                            //Bind Jobs list
                            if(blMapSelected){
                                // Adapter and click listener are replaced together so the
                                // listener's cast matches the new adapter.
                                BindList(lstvMapJobs);
                                bindListAdapter(lstvMapJobs);
                            }
                            else
                            {
                                BindList(lstvJobs);
                                bindListAdapter(lstvJobs);
                            }
                            // Marks that the list now shows a finished load.
                            blShowSavedStatus = true;

                            // The empty label is decided from lstvJobs's new adapter; a count of 0
                            // shows it.
                            if(lstvJobs.getAdapter().getCount() > 0) {
                            	txvEmpty.setVisibility(View.GONE);
                            }
                            else {
                            	txvEmpty.setVisibility(View.VISIBLE);
                            }

                            try
                            {
                                // When General.bma's connectivity-issues button is shown, the
                                // empty label gets the network note appended on a new line.
                                if(General.bma.bntConnectivityIssues.isShown())
                                {
                                    txvEmpty.setText((getResources().getString(R.string.text_jobs_no_jobs_available)) + "\n Network connection or system error");
                                }
                                else
                                {
                                    txvEmpty.setText(getResources().getString(R.string.text_jobs_no_jobs_available));
                                }
                            }
                            catch(Exception ex)
                            {
                                General.SendError(ex);
                            }

                        } catch (Exception ex) {
                            General.SendError(ex);
                        }
                    }

                    // Updated for every finished, non-cancelled load, even when the type no longer
                    // matches the selection.
                    if(General.myJobsChanged == 0){
                        btnResChanged.setVisibility(View.GONE);
                    }
                    else{
                        btnResChanged.setVisibility(View.VISIBLE);
                        btnResChanged.setText(getString(R.string.RidesChangedMenu) + " (" + General.myJobsChanged + ")");
                    }
                }



            }
            catch(Exception ex){

                General.SendError(ex);
            }

            try
            {
                //Hide progress bar
                if(prgbJobs != null)
                {
                    prgbJobs.setVisibility(View.GONE);
                }
            }
            catch(Exception ex)
            {
                General.SendError(ex);

            }

        }

        @Override
        protected void onProgressUpdate(Long... progress) {
        }
    }

	//================================================
	//Bind job's data to list
	public void bindJobItemData(View convertView, ViewHolder holder, ArrayList<JobSummary> Jobs, int position) {
    	// Fills one job row from Jobs.get(position). Most fields sit in their own try, so one bad
    	// value leaves that field as it was and the rest still bind; the outer catch silently ends
    	// binding on any other failure. Because rows are recycled, most visibilities and
    	// backgrounds are set in both directions. The times row is made visible only when
    	// jobTimesDisplayOption is 1; otherwise its visibility is left as the row had it.
    	try 
    	{    		
			//Times Display Option
			if(Jobs.size() > 0)
			{
				// Each time goes through General.formatTime; a null, whitespace-only or failing
				// value shows the blank string resource instead.
				if(General.session.providerSettings.jobDetailSettings.jobTimesDisplayOption == 1){
					holder.llHolderTimesDisplay.setVisibility(View.VISIBLE);
					try{
						String start = General.formatTime(Jobs.get(position).JobStartDateTime);
						if(start != null && !start.trim().isEmpty())
						{
							holder.txvHolderTimesDisplayStart.setText(start);
						}
						else
						{
							holder.txvHolderTimesDisplayStart.setText(getString(R.string.blank));
						}
					}
					catch(Exception ex)
					{
						holder.txvHolderTimesDisplayStart.setText(getString(R.string.blank));
					}
					
					try{

						String end = General.formatTime(Jobs.get(position).JobEndDateTime);
						if(end != null && !end.trim().isEmpty())
						{
							holder.txvHolderTimesDisplayEnd.setText(end);
						}
						else
						{
							holder.txvHolderTimesDisplayEnd.setText(getString(R.string.blank));
						}
					}
					catch(Exception ex)
					{
						holder.txvHolderTimesDisplayEnd.setText(getString(R.string.blank));
					}
					
					try{
						String drop = General.formatTime(Jobs.get(position).DropoffDateTimeActual);
						if(drop != null && !drop.trim().isEmpty())
						{
							holder.txvHolderTimesDisplayDrop.setText(drop);
						}
						else
						{
							holder.txvHolderTimesDisplayDrop.setText(getString(R.string.blank));
						}
					}
					catch(Exception ex)
					{
						holder.txvHolderTimesDisplayDrop.setText(getString(R.string.blank));
					}
				}
			}
			
			
    		// Counts default to 0 when they cannot be read, which hides their icons further down.
    		int iStops = 0;
			try
			{
				iStops = Jobs.get(position).NumOfStops;
			}
			catch(Exception ex)
			{
    			General.SendError(ex);
			}
			
			int iServices = 0;
			try
			{
				iServices = Jobs.get(position).NumOfServices;
			}
			catch(Exception ex)
			{
    			General.SendError(ex);
			}
			
			int iPassengers = 0;
			try
			{
				iPassengers = Jobs.get(position).NumOfPassengers; 
			}
			catch(Exception ex)
			{
    			General.SendError(ex);
			}
			
			// These reads have no own try; a failure here stops the rest of the row through the
			// outer catch.
			int iResStatus = Jobs.get(position).ResStatus;
			int iDispatchStatus = Jobs.get(position).DispatchStatus;
			Boolean blHasSpecialInstructions =  Jobs.get(position).HasSpecialInstructions;
			Boolean blRidePriced = false;
			try
			{
				blRidePriced = Jobs.get(position).RideIsPriced;
			}
			catch(Exception ex)
			{
    			General.SendError(ex);
			}
			Boolean blResHasChanged = false;
			try
			{
				blResHasChanged = Jobs.get(position).ResHasChanged;
			}
			catch(Exception ex)
			{
    			General.SendError(ex);
			}
			
			// Changed reservations get the yellow background and all others a transparent one, so
			// a recycled row does not keep an earlier highlight.
			if(blResHasChanged){
				if (General.SDK < Build.VERSION_CODES.JELLY_BEAN) {
					convertView.setBackgroundDrawable(getResources()
							.getDrawable(R.color.color_comment_yellow));
				} else {
					convertView.setBackground(getResources()
							.getDrawable(R.color.color_comment_yellow));
				}
			}
			else {
				if (General.SDK < Build.VERSION_CODES.JELLY_BEAN) {
					convertView.setBackgroundDrawable(getResources()
							.getDrawable(R.color.color_transparent));
				} else {
					convertView.setBackground(getResources()
							.getDrawable(R.color.color_transparent));
				}
			}
			try
			{
				// Pickup shown as the day format, then " at ", then the formatted time.
				String Day = General.dayFormat.format(Jobs.get(position).PickupDateTimeScheduled);
				String sTime = General.formatTime(Jobs.get(position).PickupDateTimeScheduled);
	
				holder.txvDateNTime.setText(Day + " at " + sTime);
			}
			catch(Exception ex)
			{
    			General.SendError(ex);
			}
			

			try
			{
				holder.txvFromAddress.setText(Jobs.get(position).PickupCity);
			}
			catch(Exception ex)
			{
				General.SendError(ex);
			}
			
			try
			{
				holder.txvJobNo.setText(String.valueOf(Jobs.get(position).JobNo));
			}
			catch(Exception ex)
			{
				General.SendError(ex);
			}
			
			// Dispatched or in-progress rides show the dispatch-status description. If no config
			// is found and the provider has custom configs that are not loaded yet, a background
			// load is started and the lookup is retried once. That retry may still find nothing,
			// and then the raw number is shown until a later rebind.
			if(iResStatus == Variables.Job.ResStatus.Dispatched || iResStatus == Variables.Job.ResStatus.RideInProgress) {
				DispatchStatusConfig dspConfig = General.GetDispatchSetting(iDispatchStatus);
				if (dspConfig == null) {
					try {
						if (General.session.getProviderSettings().HasCustomDispatchStatusConfigs
								&& !General.session.customDispatchStatusLoaded) {
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
								(new General.AsyncProcessLoadCustomerDispatchStatus()).executeOnExecutor(
										AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
							} else {

								(new General.AsyncProcessLoadCustomerDispatchStatus()).execute(new String[0]);
							}
						}
					} catch (Exception ex1) {
						General.SendError(ex1);
						holder.txvJobStatus.setText(String.valueOf(iDispatchStatus));
					}
					dspConfig = General.GetDispatchSetting(iDispatchStatus);
					if (dspConfig == null) {
						holder.txvJobStatus.setText(String.valueOf(iDispatchStatus));
					} else {
						holder.txvJobStatus.setText(dspConfig.longDescription);
					}
				} else {
					holder.txvJobStatus.setText(dspConfig.longDescription);
				}
			}
			else {		
				// Other statuses are described from the reservation status, dispatch status and
				// selected job type.
				holder.txvJobStatus.setText(Variables.Job.DispatchStatus.getStatusDesc(iResStatus, iDispatchStatus, iSelectedJobType));
			}
			 
			try
    		{
				// The Res# label is reset to dark-gray text on a transparent background because a
				// recycled packet row may carry the purple "Packet" style.
				holder.txvResNo.setText(Jobs.get(position).ResNo);
				holder.txvResNo.setBackgroundColor(getResources().getColor(R.color.color_transparent));
				holder.txvResNo.setTextColor(getResources().getColor(R.color.color_graydark));
    		}
    		catch(Exception ex)
    		{
    			General.SendError(ex);
    		}
			
			// Counts are written even when their icons are hidden below.
			try{holder.txvStops.setText(String.valueOf(iStops));} catch(Exception ex){}
			try{holder.txvServices.setText(String.valueOf(iServices));} catch(Exception ex){}
			try{holder.txvPassengers.setText(String.valueOf(iPassengers));} catch(Exception ex){}
			try{holder.txvToAddress.setText(Jobs.get(position).DropoffCity);} catch(Exception ex){}
			
			// Made visible again because packet rows hide it.
			holder.txvPassengerName.setVisibility(View.VISIBLE);
			// Name as "Last, First"; the account display option then adds account details.
			String sPassengerName = Jobs.get(position).PassengerLastName + ", " + Jobs.get(position).PassengerFirstName;

			try{
				int accountCodeNameDisplayOption = General.session.providerSettings.jobsListSettings.accountCodeNameDisplayOption;

				// 0 adds "(CODE - NAME)" unless HideAccountOnJobs; 1 name only; 2 "(CODE - NAME)";
				// 3 "(CODE)"; 4 "(NAME)". Any other value leaves the label's text unchanged.
				// Example for 3: "Last, First (CODE)".
				switch (accountCodeNameDisplayOption){
					case 0:
						try {

				            if(!General.session.providerSettings.HideAccountOnJobs)
							{
								holder.txvPassengerName.setText(sPassengerName + " (" + Jobs.get(position).AccountCode + " - " + Jobs.get(position).AccountName + ")");
							}
							else
							{
								holder.txvPassengerName.setText(sPassengerName);
							}
						}
						catch(Exception Ex){
							General.SendError(Ex);
						}
						break;
					case 1:
						holder.txvPassengerName.setText(sPassengerName);
						break;
					case 2:
						holder.txvPassengerName.setText(sPassengerName + " (" + Jobs.get(position).AccountCode + " - " + Jobs.get(position).AccountName + ")");
						break;
					case 3:
						holder.txvPassengerName.setText(sPassengerName + " (" + Jobs.get(position).AccountCode + ")");
						break;
					case 4:
						holder.txvPassengerName.setText(sPassengerName + " (" + Jobs.get(position).AccountName + ")");
						break;
				}
			}
			catch(Exception ex){
				// If the settings cannot be read, option 0's rule is applied instead.
				General.SendError(ex);
				try {

					if(!General.session.providerSettings.HideAccountOnJobs)
					{
						holder.txvPassengerName.setText(sPassengerName + " (" + Jobs.get(position).AccountCode + " - " + Jobs.get(position).AccountName + ")");
					}
					else
					{
						holder.txvPassengerName.setText(sPassengerName);
					}
				}
				catch(Exception Ex){
					General.SendError(Ex);
				}
			}

			// The status colour strip comes from General.GetColor for the reservation status; the
			// SDK check picks setBackgroundDrawable below Jelly Bean.
			if (General.SDK < Build.VERSION_CODES.JELLY_BEAN) {
	    		holder.txvStatusColor.setBackgroundDrawable(General.GetColor(this, iResStatus));
	    	} else {
	    		holder.txvStatusColor.setBackground(General.GetColor(this, iResStatus));
	    	}
			
			// Stops and services show only above 0; passengers show only above 1, so a single
			// passenger shows no count.
			if(iStops > 0)
			{
				holder.txvStops.setVisibility(View.VISIBLE);
				holder.llStops.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.txvStops.setVisibility(View.GONE);
				holder.llStops.setVisibility(View.GONE);
			}
			
			if(iServices > 0)
			{
				holder.txvServices.setVisibility(View.VISIBLE);
				holder.llServices.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.txvServices.setVisibility(View.GONE);
				holder.llServices.setVisibility(View.GONE);
			}
			
			if(iPassengers > 1)
			{
				holder.txvPassengers.setVisibility(View.VISIBLE);
				holder.llPassengers.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.txvPassengers.setVisibility(View.GONE);
				holder.llPassengers.setVisibility(View.GONE);
			}
			
			// Special-instructions icon follows HasSpecialInstructions.
			if(blHasSpecialInstructions)
			{
				holder.imgvSpeInst.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.imgvSpeInst.setVisibility(View.GONE);
			}
			
			// Price icon shows for unpriced rides unless PricingFlowMethod is 1.
			if(blRidePriced == false && General.session.getProviderSettings().PricingFlowMethod != 1)
			{
				holder.imgvRidePrice.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.imgvRidePrice.setVisibility(View.GONE);
			}
			
			
    	}
    	catch(Exception Ex)
    	{
    	}
	}

	//================================================
	//Bind packet's data to list
	public void bindPacketItemData(View convertView, ViewHolder holder, ArrayList<PacketSummary> Packets, int position) {
		// Fills a job-layout row from a packet: numberOfJobs goes in the stops slot,
		// numberOfPassengers in passengers and numberOfBags in the services slot. The start and
		// end locations go in from and to, and the packet id in the job-number field.
		int iStops = 0;
		try
		{
			iStops = Packets.get(position).numberOfJobs;
		}
		catch(Exception ex)
		{
			General.SendError(ex);
		}

		int iPassengers = 0;
		try
		{
			iPassengers = Packets.get(position).numberOfPassengers;
		}
		catch(Exception ex)
		{
			General.SendError(ex);
		}

		int iServices = 0;
		try
		{
			iServices = Packets.get(position).numberOfBags;
		}
		catch(Exception ex)
		{
			General.SendError(ex);
		}

		// Both statuses stay -1 if the packet cannot be read; that value then reaches the status
		// text and colour lookups.
		int iResStatus = -1;
		int iDispatchStatus = -1;

		try
		{
			iResStatus = Packets.get(position).packetResStatus;
			iDispatchStatus = Packets.get(position).packetDispatchStatus;
		}
		catch(Exception ex)
		{
			General.SendError(ex);
		}

		Boolean blResHasChanged = false;
		try
		{
			blResHasChanged = Packets.get(position).packetHasChanged;
		}
		catch(Exception ex)
		{
			General.SendError(ex);
		}
		
		// Yellow for changed packets and transparent otherwise, the same rule as job rows.
		if(blResHasChanged){
			if (General.SDK < Build.VERSION_CODES.JELLY_BEAN) {
				convertView.setBackgroundDrawable(getResources()
						.getDrawable(R.color.color_comment_yellow));
			} else {
				convertView.setBackground(getResources()
						.getDrawable(R.color.color_comment_yellow));
			}
		}
		else {
			if (General.SDK < Build.VERSION_CODES.JELLY_BEAN) {
				convertView.setBackgroundDrawable(getResources()
						.getDrawable(R.color.color_transparent));
			} else {
				convertView.setBackground(getResources()
						.getDrawable(R.color.color_transparent));
			}
		}
		try
		{
			String Day = General.dayFormat.format(Packets.get(position).startDateTime);
			String sTime = General.formatTime(Packets.get(position).startDateTime);

			holder.txvDateNTime.setText(Day + " at " + sTime);
		}
		catch(Exception ex)
		{
			General.SendError(ex);
		}


		try
		{
			// Locations are turned into text by General.getLocationString.
			holder.txvFromAddress.setText(General.getLocationString(Packets.get(position).startLocation));
		}
		catch(Exception ex)
		{
			General.SendError(ex);
		}

		try
		{
			holder.txvJobNo.setText(String.valueOf(Packets.get(position).packetId));
		}
		catch(Exception ex)
		{
			General.SendError(ex);
		}

		// Same status rule as job rows: dispatch config description, a one-time custom config
		// load, then a numeric fallback.
		if(iResStatus == Variables.Job.ResStatus.Dispatched || iResStatus == Variables.Job.ResStatus.RideInProgress) {
			DispatchStatusConfig dspConfig = General.GetDispatchSetting(iDispatchStatus);
			if (dspConfig == null) {
				try {
					if (General.session.getProviderSettings().HasCustomDispatchStatusConfigs
							&& !General.session.customDispatchStatusLoaded) {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							(new General.AsyncProcessLoadCustomerDispatchStatus()).executeOnExecutor(
									AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
						} else {

							(new General.AsyncProcessLoadCustomerDispatchStatus()).execute(new String[0]);
						}
					}
				} catch (Exception ex1) {
					General.SendError(ex1);
					holder.txvJobStatus.setText(String.valueOf(iDispatchStatus));
				}
				dspConfig = General.GetDispatchSetting(iDispatchStatus);
				if (dspConfig == null) {
					holder.txvJobStatus.setText(String.valueOf(iDispatchStatus));
				} else {
					holder.txvJobStatus.setText(dspConfig.longDescription);
				}
			} else {
				holder.txvJobStatus.setText(dspConfig.longDescription);
			}
		}
		else {
			holder.txvJobStatus.setText(Variables.Job.DispatchStatus.getStatusDesc(iResStatus, iDispatchStatus, iSelectedJobType));
		}

		try
		{
			// The Res# slot becomes a purple "Packet" label with white text; bindJobItemData
			// resets that style when the row is reused for a job.
			holder.txvResNo.setText("Packet" + "     ");
			holder.txvResNo.setTextColor(getResources().getColor(R.color.color_white));
			holder.txvResNo.setBackgroundColor(getResources().getColor(R.color.color_purple));
		}
		catch(Exception ex)
		{
			General.SendError(ex);
		}

		try{holder.txvStops.setText(String.valueOf(iStops));} catch(Exception ex){}
		try{holder.txvServices.setText(String.valueOf(iServices));} catch(Exception ex){}
		try{holder.txvPassengers.setText(String.valueOf(iPassengers));} catch(Exception ex){}
		try{holder.txvToAddress.setText(General.getLocationString(Packets.get(position).endLocation));} catch(Exception ex){}
		// Packet rows show no times, passenger name, special-instructions icon or price icon.
		try{holder.llHolderTimesDisplay.setVisibility(View.GONE);} catch(Exception ex){}
		try{holder.txvPassengerName.setVisibility(View.GONE);} catch(Exception ex){}
		try{holder.imgvRidePrice.setVisibility(View.GONE);} catch(Exception ex){}

		if (General.SDK < Build.VERSION_CODES.JELLY_BEAN) {
			holder.txvStatusColor.setBackgroundDrawable(General.GetColor(this, iResStatus));
		} else {
			holder.txvStatusColor.setBackground(General.GetColor(this, iResStatus));
		}

		if(iStops > 0)
		{
			holder.txvStops.setVisibility(View.VISIBLE);
			holder.llStops.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.txvStops.setVisibility(View.GONE);
			holder.llStops.setVisibility(View.GONE);
		}

		if(iServices > 0)
		{
			holder.txvServices.setVisibility(View.VISIBLE);
			holder.llServices.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.txvServices.setVisibility(View.GONE);
			holder.llServices.setVisibility(View.GONE);
		}

		if(iPassengers > 1)
		{
			holder.txvPassengers.setVisibility(View.VISIBLE);
			holder.llPassengers.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.txvPassengers.setVisibility(View.GONE);
			holder.llPassengers.setVisibility(View.GONE);
		}

		// Icons that packets never use are hidden here so a recycled job row does not show them.
		holder.imgvSpeInst.setVisibility(View.GONE);

		holder.imgvRidePrice.setVisibility(View.GONE);
	}
	
    /**
     * Cached child views of one jobslistview row, stored as the row's tag and shared by all three
     * adapters and both bind methods.
     */
    static class ViewHolder {
        TextView txvDateNTime;
        TextView txvFromAddress;
        TextView txvJobNo;
        TextView txvJobStatus;
        TextView txvPassengerName;
        TextView txvResNo;
        TextView txvStatusColor;
        TextView txvToAddress; 
        TextView txvStops;
        ImageView imgvSpeInst; 
        TextView txvServices;
        ImageView imgvRidePrice;        
        LinearLayout rlJobSummary;
        LinearLayout llStops;
        LinearLayout llPassengers;
        LinearLayout llServices;
        TextView txvPassengers;
        ProgressBar prgbJob;
        TextView tvTo;
        LinearLayout llHolderTimesDisplay = null;
        TextView txvHolderTimesDisplayStart = null;
        TextView txvHolderTimesDisplayEnd = null;
        TextView txvHolderTimesDisplayDrop = null;
        
    }
    
    /**
     * Sets the size of the eight main text views from the job_status_size dimension times a stored
     * zoom factor. Only the part before the last '.' of the dimension text is kept: "14.0sp"
     * becomes 14, and with a "JobsTabZoomFactor" of "1.5" that gives 21.0.
     */
    private void setZoomTextSize(ViewHolder holder)
    {
    	
    	//get default text size
    	String sTextSize = getResources().getString(R.dimen.job_status_size);
    	// Text with no '.' makes lastIndexOf return -1 and substring throw; the adapters catch and
    	// report it.
    	sTextSize = sTextSize.substring(0, sTextSize.lastIndexOf('.'));    	    	
    	
    	//get zoom factor
    	double dZoomFactor = 1;    	
    	// An empty stored factor keeps 1, the unscaled size.
    	if(!General.GetFromDevice("JobsTabZoomFactor").isEmpty())
    	{
    		dZoomFactor =  Double.valueOf(General.GetFromDevice("JobsTabZoomFactor"));
    	}
    	// A stored value that is not a number makes valueOf throw, so the row keeps its layout
    	// sizes.
    	double dblTextSize =  Double.valueOf(sTextSize) * dZoomFactor;
    	
    	// setTextSize with a float alone uses sp units.
    	holder.txvDateNTime.setTextSize((float) dblTextSize);
    	holder.txvFromAddress.setTextSize((float) dblTextSize);
    	holder.txvJobNo.setTextSize((float) dblTextSize);
    	holder.txvJobStatus.setTextSize((float) dblTextSize);
    	holder.txvPassengerName.setTextSize((float) dblTextSize);
    	holder.txvToAddress.setTextSize((float) dblTextSize);
    	holder.tvTo.setTextSize((float) dblTextSize);
    	holder.txvResNo.setTextSize((float) dblTextSize);
    }
    
    /**
     * Same calculation as setZoomTextSize, based on the job_maplist_status_size dimension.
     */
    private void setJobsListZoomTextSize(ViewHolder holder)
    {
    	
    	//get default text size
    	String sTextSize = getResources().getString(R.dimen.job_maplist_status_size);
    	sTextSize = sTextSize.substring(0, sTextSize.lastIndexOf('.'));    	    	
    	
    	//get zoom factor
    	double dZoomFactor = 1;    	
    	if(!General.GetFromDevice("JobsTabZoomFactor").isEmpty())
    	{
    		dZoomFactor =  Double.valueOf(General.GetFromDevice("JobsTabZoomFactor"));
    	}
    	double dblTextSize =  Double.valueOf(sTextSize) * dZoomFactor;
    	
    	holder.txvDateNTime.setTextSize((float) dblTextSize);
    	holder.txvFromAddress.setTextSize((float) dblTextSize);
    	holder.txvJobNo.setTextSize((float) dblTextSize);
    	holder.txvJobStatus.setTextSize((float) dblTextSize);
    	holder.txvPassengerName.setTextSize((float) dblTextSize);
    	holder.txvToAddress.setTextSize((float) dblTextSize);
    	holder.tvTo.setTextSize((float) dblTextSize);
    	holder.txvResNo.setTextSize((float) dblTextSize);
    }
	
    //Save current information on rotation
    private void SaveOnOrientationChange(Bundle savedInstState) 
    {
    	// The tab tag, which is its indicator text, is stored under the tab host's id as a string
    	// key; when the tab host is missing, the exception is reported and nothing is saved.
    	try
        {
        	// Save the selected tab to the savedInstanceState.
    	  savedInstState.putString(String.valueOf(tabHost.getId()), tabHost.getCurrentTabTag());
        }
    	catch(Exception ex)
    	{
    		General.SendError(ex);
    		
    	}
    	
    } 
    
    //Restores the information before rotation
    private void LoadOnOrientationChange(Bundle savedInstState) 
    {
        try
        {
        	// When no tag was saved, getString gives null and the comparison below throws; the
        	// catch only reports it.
        	String sTabName = savedInstState.getString(String.valueOf(tabHost.getId()));
        	// Tags map to types 1 to 4; the tab index is 0 current, 1 completed, and 2 for both
        	// future and archived, since only three tabs exist.
        	if(sTabName.equalsIgnoreCase(getString(R.string.text_jobs_current))){ iSelectedJobType = 1; ShowCurrentJobs(null); tabHost.setCurrentTab(0);}
    		else if(sTabName.equalsIgnoreCase(getString(R.string.text_jobs_completed))){ iSelectedJobType = 2; ShowCompletedJobs(null); tabHost.setCurrentTab(1);}
    		else if(sTabName.equalsIgnoreCase(getString(R.string.text_jobs_archived))){ iSelectedJobType = 3; ShowArchivedJobs(null); tabHost.setCurrentTab(2);}
    		else if(sTabName.equalsIgnoreCase(getString(R.string.text_jobs_future))){ iSelectedJobType = 4; ShowFutureJobs(null); tabHost.setCurrentTab(2);}

        	// The heading follows the restored type even if no tag matched and the type stayed as
        	// it was.
        	setHeader(iSelectedJobType);
    		// When a branch above has just started a load, this call returns early because
    		// onPreExecute has already set isStartedBinding.
    		RunProcess();
        }    	        
    	catch(Exception ex)
    	{
    		General.SendError(ex);
    	}
    }

}
