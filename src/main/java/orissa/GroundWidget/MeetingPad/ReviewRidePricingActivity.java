/*
 * Shows the selected job's ride price, row by row, in a popup window. onCreate reads the caller's
 * button flags and job type from the intent extras, then looks up the views, hides rows according
 * to the provider's pricing settings and turns on buttons. Each onStart runs a task that does no
 * background work and calls FillData on the UI thread. FillData copies the figures from the
 * session's selected job detail into the rows and hides some rows by their values. Refresh reloads
 * the job detail from General.GetJobDetail off the UI thread, stores it in the session and calls
 * FillData again unless an error message was captured.
 */
package orissa.GroundWidget.MeetingPad;

import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import orissa.GroundWidget.MeetingPad.DriverNet.ProviderSettings;
import orissa.GroundWidget.MeetingPad.DriverNet.RidePricingDetail;

public class ReviewRidePricingActivity extends PopupActivity
{	
	TextView txvHeading ;
	Button btnGoBack;	
	ImageButton btnRefresh;
	TextView tvResJobNumber ;
	TextView txvVoucherNo ;
	TextView txvBaseCharge ;
	/**
	 * Relabelled in FillData when the waiting-time layout option is 1.
	 */
	TextView txvStopChargesLabel;
	TextView txvStopCharges;
	TextView txvTolls ;
	TextView txvWaitingTimeActualMins ;
	TextView txvWaitingTimeBilledMins ;
	TextView txvWaitingTimeBilled ;
	TextView txvGratuity ;
	TextView txvMeetNGreet ;
	TextView txvMiscellaneous ;
	TextView txvParking ;
	TextView txvSubTotal ;
	TextView txvTaxes ;
	TextView txvServiceFee ;
	TextView txvTotal;
	TextView txvFuelSurcharge;
	TextView txvSTCCharge ;
	
	LinearLayout llDiscount;
	TextView txvDiscountLabel;
	TextView txvDiscount;
	
	LinearLayout llBaseCharge ;
	LinearLayout llTolls ;	
	LinearLayout llStopCharges ;	
	LinearLayout llWaitingTimeActualMins ;
	LinearLayout llWaitingTimeBilledMins ;
	LinearLayout llWaitingTimeBilled ;
	LinearLayout llGratuity ;
	LinearLayout llParking ;
	LinearLayout llMeetNGreet ;
	LinearLayout llMiscellaneous ;
	LinearLayout llSubTotal ;
	LinearLayout llTaxes ;
	LinearLayout llServiceFee ;
	LinearLayout llFuelSurcharge;
	LinearLayout llSTCCharge ;
	LinearLayout llTotal;
	/**
	 * Relabelled in FillData when the waiting-time layout option is 1.
	 */
	TextView txvWaitingTimeActualMinsLabel ;
	
	
	
	
	/**
	 * Set from intent extras in onCreate and left false when an extra or the extras bundle is
	 * missing; the back and cancel flags decide whether the back key leaves the screen.
	 */
	boolean blShowBackButton = false;
	boolean blShowCancelButton = false;
	boolean blShowRefreshButton = false;
	boolean blShowReceiptButton = false;
	boolean blShowNextButton = false;

	/**
	 * Job type from the JobType extra, passed back to General.GetJobDetail on refresh; stays 0 if
	 * it can't be read.
	 */
	int iJobType = 0;
	
	/**
	 * Read from the session once, when the instance is constructed; FindAllControls, SetButtons
	 * and FillData all read this field.
	 */
	ProviderSettings providerSettings = General.session.getProviderSettings();
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// A failure in any step below is reported through General.SendError and skips the steps
		// after it, leaving the screen as far as it got.
		try
		{
			// Phones get MyTheme before the layout is inflated, so that it applies to its views.
			if(!General.isTablet(this) && !General.isTabletAndLandscape(this))
			{
				setTheme(R.style.MyTheme);
			}
			
			// requestWindowFeature has to come before setContentView, or the framework throws once
			// content is set.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.reviewridepricing);
			super.onCreate(savedInstanceState) ;
			
			//setFinishOnTouchOutside(false) works only on api 11 and above
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB){
				// Keeps a tap outside the popup from closing it, so the screen is left through its
				// buttons or the back key.
				setFinishOnTouchOutside(false);
			}
			
			SetHeightWidth();
			
			// getExtras can return null; each read below sits in its own try, so one failure is
			// reported and leaves that field's default without stopping the others.
			Bundle extras = getIntent().getExtras(); 

			try
			{
			iJobType = extras.getInt("JobType");
			}
			catch(Exception ex){
				General.SendError(ex);
			}
			try
			{
				blShowBackButton = extras.getBoolean("JobDetailReviewRidePriceShowBack") ;
			}
			catch(Exception ex){
				General.SendError(ex);
			}
			try
			{
				blShowCancelButton = extras.getBoolean("JobDetailReviewRidePriceShowCancel") ;
			}
			catch(Exception ex){
				General.SendError(ex);
			}
			try
			{
				blShowRefreshButton = extras.getBoolean("JobDetailReviewRidePriceShowRefresh") ;
			}
			catch(Exception ex){
				General.SendError(ex);
			}
			try
			{
				blShowReceiptButton = extras.getBoolean("JobDetailReviewRidePriceShowReceipt") ;
			}
			catch(Exception ex){
				General.SendError(ex);
			}
			try
			{
				blShowNextButton = extras.getBoolean("JobDetailReviewRidePriceShowNext") ;
			}
			catch(Exception ex){
				General.SendError(ex);
			}					
			// The refresh flag is forced on whatever the extra said; SetButtons still shows the
			// button only for pricing flow methods 0 and 3.
			blShowRefreshButton = true;
	
			// FindAllControls has to run before attachEvents and SetButtons, which use the buttons
			// it looks up.
			FindAllControls();		
			
			attachEvents();		
			
	        SetButtons();
	        
	        // Hands General.setupUI the view three parents above the heading, which depends on how
	        // the reviewridepricing layout nests it.
	        General.setupUI((View) txvHeading.getParent().getParent().getParent(), this);
		}
		catch(Exception ex){
			General.SendError(ex);
		}
	}
	
	@Override
	protected void onStart() 
	{
		super.onStart();
		// Runs on every start, so the figures are refilled when the user comes back from another
		// screen; from API 11 the thread pool executor keeps the task from queuing behind other
		// AsyncTasks on the serial default.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            new AsyncProcessShowData().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else 
        {
            new AsyncProcessShowData().execute();
        }
	}
	
	@Override
	protected void onStop() 
	{
		super.onStop();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
	    super.onConfigurationChanged(newConfig);
	    // Re-applies the window size when a configuration change is delivered here, switching
	    // between the tablet-landscape width and full screen.
	    SetHeightWidth();
	}
	/**
	 * Tablets in landscape get a fixed width from landscape_popup_window_width and a
	 * content-wrapping height; every other case fills the screen both ways.
	 */
	public void SetHeightWidth()
	{
		if(General.isTabletAndLandscape(this))
		{
			getWindow().setLayout(getResources().getDimensionPixelSize(R.dimen.landscape_popup_window_width), LayoutParams.WRAP_CONTENT);
		}
		else
		{
			getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
	}
	
	//On very old SDKs the back key is routed to onBackPressed by hand
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {	
   		if(General.SDK < Build.VERSION_CODES.ECLAIR_MR1)
		{
   			// Only the first key-down of a press is routed, so a held back key isn't acted on
   			// repeatedly; the event still goes on to super.onKeyDown.
   			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) 
			{
   				onBackPressed();
	        }
		}
	    
   		return super.onKeyDown(keyCode, event);
    }
	
	@Override
	public void onBackPressed() 
	{
		// The back key is ignored unless the caller set the back or the cancel extra.
		if(blShowBackButton == false && blShowCancelButton == false)
		{
			return;
		}
   	 	super.onBackPressed();
	}
	
	private void FindAllControls()
	{
		try
		{
			txvHeading = (TextView)findViewById(R.id.txvHeading);
			if(txvHeading != null)
				txvHeading.setText(getString(R.string.title_job_detail_ride_review_pricing));  
			
			btnGoBack = (Button)findViewById(R.id.btnGoBack);
			btnRefresh = (ImageButton)findViewById(R.id.btnRefresh);
			txvVoucherNo = (TextView)findViewById(R.id.txvVoucherNo);            
			txvBaseCharge = (TextView)findViewById(R.id.txvBaseCharge);
			txvStopChargesLabel = (TextView)findViewById(R.id.txvStopChargesLabel);
			txvTolls = (TextView)findViewById(R.id.txvTolls);
			txvStopCharges = (TextView)findViewById(R.id.txvStopCharges);
			txvWaitingTimeActualMins = (TextView)findViewById(R.id.txvWaitingTimeActualMins);
			txvWaitingTimeBilledMins = (TextView)findViewById(R.id.txvWaitingTimeBilledMins); 
			txvWaitingTimeBilled = (TextView)findViewById(R.id.txvWaitingTimeBilled);
			txvGratuity = (TextView)findViewById(R.id.txvGratuity);
			txvParking = (TextView)findViewById(R.id.txvParking);
			txvMeetNGreet = (TextView)findViewById(R.id.txvMeetNGreet);
			txvMiscellaneous = (TextView)findViewById(R.id.txvMiscellaneous); 
			txvSubTotal = (TextView)findViewById(R.id.txvSubTotal);
			txvTaxes = (TextView)findViewById(R.id.txvTaxes);
			txvServiceFee = (TextView)findViewById(R.id.txvServiceFee);
			txvTotal = (TextView)findViewById(R.id.txvTotal);
			txvFuelSurcharge = (TextView)findViewById(R.id.txvFuelSurcharge);
			txvSTCCharge = (TextView)findViewById(R.id.txvSTCCharge);
	
			llBaseCharge = (LinearLayout)findViewById(R.id.llBaseCharge);
			llTolls = (LinearLayout)findViewById(R.id.llTolls);	
			llStopCharges = (LinearLayout)findViewById(R.id.llStopCharges);	
			llWaitingTimeActualMins = (LinearLayout)findViewById(R.id.llWaitingTimeActualMins);
			llWaitingTimeBilledMins = (LinearLayout)findViewById(R.id.llWaitingTimeBilledMins);
			llWaitingTimeBilled = (LinearLayout)findViewById(R.id.llWaitingTimeBilled);
			llGratuity = (LinearLayout)findViewById(R.id.llGratuity);
			llParking = (LinearLayout)findViewById(R.id.llParking);
			llMeetNGreet = (LinearLayout)findViewById(R.id.llMeetNGreet);
			llMiscellaneous = (LinearLayout)findViewById(R.id.llMiscellaneous);
			llSubTotal = (LinearLayout)findViewById(R.id.llSubTotal);
			llTaxes = (LinearLayout)findViewById(R.id.llTaxes);
			llServiceFee = (LinearLayout)findViewById(R.id.llServiceFee);
			llFuelSurcharge = (LinearLayout)findViewById(R.id.llFuelSurcharge);
			llSTCCharge = (LinearLayout)findViewById(R.id.llSTCCharge);
			llTotal = (LinearLayout)findViewById(R.id.llTotal);
			
			tvResJobNumber = (TextView) findViewById(R.id.tvResJobNumber);
			
			llDiscount = (LinearLayout) findViewById(R.id.llDiscount);
			txvDiscountLabel = (TextView) findViewById(R.id.txvDiscountLabel);
			txvDiscount = (TextView) findViewById(R.id.txvDiscount);
			txvWaitingTimeActualMinsLabel = (TextView)findViewById(R.id.txvWaitingTimeActualMinsLabel);

			// Unless all pricing is to be shown, flow methods 2 and 5 hide nearly every row; 5
			// differs from 2 only by keeping Miscellaneous, and neither hides Tolls or Parking.
			// FillData later sets the discount row's visibility itself, so it can show that row
			// again.
			if (providerSettings.pricingSettings.reviewRidePricingShowAllPricing == false)
			{
				if (General.session.getProviderSettings().PricingFlowMethod == 2)
				{
					llBaseCharge.setVisibility(View.GONE);
					llStopCharges.setVisibility(View.GONE);
					llWaitingTimeActualMins.setVisibility(View.GONE);
					llWaitingTimeBilledMins.setVisibility(View.GONE);
					llWaitingTimeBilled.setVisibility(View.GONE);
					llGratuity.setVisibility(View.GONE);
					llMeetNGreet.setVisibility(View.GONE);
					llMiscellaneous.setVisibility(View.GONE);
					llSubTotal.setVisibility(View.GONE);
					llTaxes.setVisibility(View.GONE);
					llServiceFee.setVisibility(View.GONE);
					llFuelSurcharge.setVisibility(View.GONE);
					llSTCCharge.setVisibility(View.GONE);
					llDiscount.setVisibility(View.GONE);
					
					llTotal.setVisibility(View.GONE);
				}
				else if(General.session.getProviderSettings().PricingFlowMethod == 5)
				{
					llBaseCharge.setVisibility(View.GONE);
					llStopCharges.setVisibility(View.GONE);
					llWaitingTimeActualMins.setVisibility(View.GONE);
					llWaitingTimeBilledMins.setVisibility(View.GONE);
					llWaitingTimeBilled.setVisibility(View.GONE);
					llGratuity.setVisibility(View.GONE);
					llMeetNGreet.setVisibility(View.GONE);
					llSubTotal.setVisibility(View.GONE);
					llTaxes.setVisibility(View.GONE);
					llServiceFee.setVisibility(View.GONE);
					llFuelSurcharge.setVisibility(View.GONE);
					llSTCCharge.setVisibility(View.GONE);
					llDiscount.setVisibility(View.GONE);
					llTotal.setVisibility(View.GONE);
				}
			}			
		}
		catch (Exception e)
		{
			General.SendError(e) ;
		}
	}
	
	/**
	 * Has no try of its own: if a button wasn't found, the exception ends the rest of onCreate.
	 */
	private void attachEvents()
	{
        btnGoBack.setOnClickListener(new View.OnClickListener()
        {			
			@Override
			public void onClick(View v)
			{				
				onClickCancel(v);
			}
		});
        
        
        btnRefresh.setOnClickListener(new View.OnClickListener()
        {			
			@Override
			public void onClick(View v) 
			{
				onClickRefresh(v);
			}
		});
    }
	

	/**
	 * Only turns buttons on; a button not turned on keeps the visibility the layout gave it.
	 */
	private void SetButtons()
	{
		try
		{
			if(blShowBackButton)
				btnGoBack.setVisibility(View.VISIBLE);
			if(blShowRefreshButton && (providerSettings.PricingFlowMethod == 0 || providerSettings.PricingFlowMethod == 3))
				btnRefresh.setVisibility(View.VISIBLE);
		}
		catch(Exception ex)
		{
			General.SendError(ex);
		}
	}
	
	/**
	 * Each tap starts a new refresh task with its own progress dialog; from API 11 it runs on the
	 * thread pool.
	 */
	public void onClickRefresh(View v)
	{
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            new AsyncProcessGetRidePrice().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else 
        {
            new AsyncProcessGetRidePrice().execute();
        }
	}
	/**
	 * Closes the screen directly, without the back-key rule in onBackPressed.
	 */
	public void onClickCancel(View v)
	{		
		finish();
	}	
	public void onClickReceipt(View v)
	{
		General.ShowMessage(this,"LimoPad Message","Receipt is under development.");
	}
	
	/**
	 * Must run on the UI thread, which both tasks ensure by calling it from onPostExecute. Money
	 * amounts go through General.round; minute counts are shown as plain numbers.
	 */
	protected void FillData()
	{
		try
		{
			RidePricingDetail ridePricingDetail = General.session.SelectedJobDetail.ridePricingDetail;
			
			txvVoucherNo.setText(ridePricingDetail.VoucherNo);
			// A null or empty VoucherNo leaves the view holding a single space.
			if(txvVoucherNo.length() == 0)
				txvVoucherNo.setText(" ");

			String strJobNumber = "";
			
			// If building this text throws, the label is set to an empty string and the rest of
			// the rows still fill; otherwise it reads res prefix + ResNo, " / ", job prefix +
			// JobNo.
			try
			{
				String strResNumber = "";
				strResNumber = getString(R.string.text_job_detail_signature_res_number)  + ridePricingDetail.ResNo;
				strJobNumber = getString(R.string.text_job_detail_signature_job_number)  + General.session.SelectedJobDetail.JobDetail.JobNo;
				
				strJobNumber = strResNumber + " / " + strJobNumber;
			}
			catch (Exception ex) 
			{
				General.SendError(ex);
			}
			
			tvResJobNumber.setText(strJobNumber);
			
			
			txvBaseCharge.setText(General.round(ridePricingDetail.BaseCharge));	
			txvGratuity.setText(General.round(ridePricingDetail.GratuityBilled));
			txvMeetNGreet.setText(General.round(ridePricingDetail.MeetGreetChg));
			// Miscellaneous shows the two paid-by parts together: 5.0 from the company and 2.5
			// from the driver show as General.round(7.5).
			float miscChg = ridePricingDetail.MiscChg1PaidByCompany + ridePricingDetail.MiscChg1PaidByDriver;
			txvMiscellaneous.setText(General.round(miscChg));
			txvParking.setText(General.round(ridePricingDetail.ParkingBilled));
			
			try
			{
				// Option 1 relabels the row and puts stop minutes and WaitTimeAtStopChg into it,
				// e.g. "(Actual: 12, Billed: 10)  " + currency symbol + rounded charge. Any other
				// option, or an exception, shows StopChgTotal instead.
				if(providerSettings.ReviewRidePricingWTLayoutOption  == 1)
				{
					txvStopChargesLabel.setText("Stop Waiting Time");
					txvStopCharges.setText("(Actual: " + ridePricingDetail.WaitTimeAtStopsMinutesActual + ", Billed: " + ridePricingDetail.WaitTimeAtStopsMinutesBilled + ")  " + General.GetCurrencySymbol() + General.round(ridePricingDetail.WaitTimeAtStopChg));
				}
				else
				{
					txvStopCharges.setText(General.round(ridePricingDetail.StopChgTotal));	
				}
				
			}
			catch (Exception ex)
			{
				General.SendError(ex);
				txvStopCharges.setText(General.round(ridePricingDetail.StopChgTotal));	
			}
			
			
			try
			{
				// Option 1 puts actual and billed pickup minutes and the charge into the
				// actual-minutes row and hides the two billed rows. Any other option, or an
				// exception, gives each of the three rows its own value.
				if(providerSettings.ReviewRidePricingWTLayoutOption == 1)
				{
					txvWaitingTimeActualMinsLabel.setText("Waiting Time");
					txvWaitingTimeActualMins.setText("(Actual: " + String.valueOf(ridePricingDetail.WaitTimeAtPUMinutesActual) + ", Billed: " + String.valueOf(ridePricingDetail.WaitTimeAtPUMinutesBilled) + ")  " + General.GetCurrencySymbol() + General.round(ridePricingDetail.WaitTimeAtPUChg));
					llWaitingTimeBilledMins.setVisibility(View.GONE);
					llWaitingTimeBilled.setVisibility(View.GONE);					
				}
				else
				{
					txvWaitingTimeActualMins.setText(String.valueOf(ridePricingDetail.WaitTimeAtPUMinutesActual));
					txvWaitingTimeBilled.setText(General.round(ridePricingDetail.WaitTimeAtPUChg));
					txvWaitingTimeBilledMins.setText(String.valueOf(ridePricingDetail.WaitTimeAtPUMinutesBilled) ); 
				}
				
			}
			catch (Exception ex)
			{
				General.SendError(ex);
				txvWaitingTimeActualMins.setText(String.valueOf(ridePricingDetail.WaitTimeAtPUMinutesActual));
				txvWaitingTimeBilled.setText(General.round(ridePricingDetail.WaitTimeAtPUChg));
				txvWaitingTimeBilledMins.setText(String.valueOf(ridePricingDetail.WaitTimeAtPUMinutesBilled) );
			}
			
			txvTolls.setText(General.round(ridePricingDetail.TollsBilled));
			txvSubTotal.setText(General.round(ridePricingDetail.VoucherTotal));

			// The taxes row sums WorkCompTax and SalesTax.
			txvTaxes.setText(General.round(ridePricingDetail.WorkCompTax + ridePricingDetail.SalesTax));
			txvServiceFee.setText(General.round(ridePricingDetail.AcctSvcChg));
			txvFuelSurcharge.setText(General.round(ridePricingDetail.FuelSurcharge));
			txvSTCCharge.setText(General.round(ridePricingDetail.STCCharge));
			
			Log.e("AccountDiscount", String.valueOf(ridePricingDetail.AccountDiscount));
			
			// The discount shows only with display option 1 and a positive amount, negated so that
			// it reads as a deduction: 12.5 shows as General.round(-12.5). Zero or less, or any
			// other option, hides the row.
			if(providerSettings.AccountDiscountDisplayOption == 1)
			{
				// for discount if 0 then not display discount
				if(ridePricingDetail.AccountDiscount > 0)
				{
					txvDiscount.setText(General.round(ridePricingDetail.AccountDiscount * -1));
					llDiscount.setVisibility(View.VISIBLE);
				}
				else
				{
					llDiscount.setVisibility(View.GONE);
				}
			}
			else
			{
				llDiscount.setVisibility(View.GONE);
			}
			
			txvTotal.setText(General.round(ridePricingDetail.InvoiceTotal));
			
			// A zero fuel surcharge or STC charge hides its row; this code only hides these rows,
			// so a row hidden here or in FindAllControls stays hidden after a refresh with a
			// non-zero value.
			if(ridePricingDetail.FuelSurcharge == 0)
			{
				llFuelSurcharge.setVisibility(View.GONE);
			}
			
			if(ridePricingDetail.STCCharge == 0)
			{
				llSTCCharge.setVisibility(View.GONE);
			}
			
		}
		catch (Exception ex)
		{
			General.SendError(ex);
		}
	}
	
	/**
	 * doInBackground does nothing, so this task shows a progress dialog, then fills the views on
	 * the UI thread and dismisses the dialog.
	 */
	private class AsyncProcessShowData extends AsyncTask<String, Long, Void>	
	{
		MyCustomProgressBar dialog = null;
		
		protected void onPreExecute() 
		{
			try
			{
				dialog = General.showProgressDialog(ReviewRidePricingActivity.this,
													"Loading review ride pricing screen. Please wait...");
				
			}
			catch(Exception ex)
			{
				General.SendError(ex);
			}
        };
			
		
		protected Void doInBackground(String... params) 
		{				
		    return null;
		};
			
		protected void onProgressUpdate(Long... progress) 
		{
		}; 
	
		protected void onPostExecute(Void result) 
		{
			try
			{
				FillData();
			}
			catch(Exception ex)
			{
				General.SendError(ex);
			}
			
			// dialog stays null if showProgressDialog threw, so it is checked before the showing
			// check and dismiss.
			if(dialog != null)
			{
				if(dialog.isShowing())
				{
					dialog.dismiss();
				}
			}
		}
	}
	
	/**
	 * Fetches a fresh job detail in the background, then refills the rows or shows the captured
	 * error.
	 */
	private class AsyncProcessGetRidePrice extends AsyncTask<String, Long, Void>	
	{
		MyCustomProgressBar dialog = null;
		/**
		 * Stays empty on success; doInBackground sets it and onPostExecute reads it on the UI
		 * thread.
		 */
		String sError = "";
		
		protected void onPreExecute() 
		{
			try
			{
				dialog = General.showProgressDialog(ReviewRidePricingActivity.this,
													"Refreshing review ride pricing screen. Please wait...");
				
			}
			catch(Exception ex)
			{
				General.SendError(ex);
			}
        };
			
		
		protected Void doInBackground(String... params) 
		{				
			try
			{

				// Looks up by the current detail's ResNo and JobNo and the job type from the
				// intent. If the call throws, no assignment happens and the old detail stays in
				// the session, so the screen keeps its old figures.
				General.session.SelectedJobDetail = General.GetJobDetail(General.session.SelectedJobDetail.JobDetail.ResNo, iJobType, General.session.SelectedJobDetail.JobDetail.JobNo);
				
				
			}
			catch(Exception e)
			{
				General.SendError(e);
				// A non-empty message makes onPostExecute show it instead of refilling the screen;
				// an exception without a message shows its name.
				sError = e.getMessage() != null ? e.getMessage() : e.toString();

			}
		    return null;
		};
			
		protected void onProgressUpdate(Long... progress) 
		{

		}; 
	
		protected void onPostExecute(Void result) 
		{
			try
			{
				if(sError.length() > 0)
	        	{	
	        		General.ShowMessage(ReviewRidePricingActivity.this,"Error",sError);
	        	}
	        	else
	        	{
	        		FillData();
	        	}
			}
			catch(Exception ex)
			{
				General.SendError(ex);
			}
			
			// Dismisses whether the refresh worked or failed, if the dialog was created and is
			// still showing.
			if(dialog != null)
			{
				if(dialog.isShowing())
				{
					dialog.dismiss();
				}
			}
		}
	}
}
