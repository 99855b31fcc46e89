/*
 * Displays the job held in General.session.SelectedJobDetail and routes the user to that job's
 * follow-up screens. onCreate binds the views and click handlers once. Each onResume points
 * General's shared fields at this screen and redraws through ShowJob, so the screen shows whatever
 * job detail the session holds at that moment. The pickup, dropoff and special-instruction screens
 * are started for a result, and an OK from any of them starts AsyncProcessReloadJob, which
 * replaces the session's job detail and redraws. Document buttons are rebuilt on each redraw, and
 * a tap on one starts AsyncProcessGetJobDocument, which fetches that document over SOAP and opens
 * its HTML.
 */
package orissa.GroundWidget.MeetingPad;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

import orissa.GroundWidget.MeetingPad.DriverNet.DispatchStatusConfig;
import orissa.GroundWidget.MeetingPad.DriverNet.GetJobDocumentDetailInput;
import orissa.GroundWidget.MeetingPad.DriverNet.GetJobDocumentDetailResult;
import orissa.GroundWidget.MeetingPad.DriverNet.GetRidePricingDetailResult;
import orissa.GroundWidget.MeetingPad.DriverNet.Job;
import orissa.GroundWidget.MeetingPad.DriverNet.JobDocumentItem;
import orissa.GroundWidget.MeetingPad.DriverNet.MeetingPlannerAuthInput;
import orissa.GroundWidget.MeetingPad.DriverNet.Server;
import orissa.GroundWidget.MeetingPad.DriverNet.Variables;

/**
 * Shows the job in General.session.SelectedJobDetail ("JobType" extra: the jobs tab it came from) and opens the
 * job's own screens: pricing, pickup and dropoff change, special instructions, driver and vehicle, ETA, feedback,
 * message to dispatch and its documents. A changed location or instructions load the job again.
 */
public class JobDetailActivity extends BaseActivity
{
	/**
	 * onActivityResult tells the screens apart by these request codes. REQUEST_PICKUP and
	 * REQUEST_DROPOFF are also sent to the list screen as its "RequestCode" extra.
	 */
	static final int REQUEST_SPECIAL_INSTRUCTIONS = 3;
	static final int REQUEST_PICKUP = 8032;
	static final int REQUEST_DROPOFF = 8033;

	/**
	 * Jobs-tab type from the "JobType" extra, 1 when the extra is absent. It is passed on to the
	 * status text, the reload call and the pricing screen.
	 */
	int iJobType = 1;
	TextView txvHeading, txvResJobNo, txvStatus, txvPickupTime, txvPickup, txvDropoff, txvPassenger, txvAccount, txvSpecialInstructions;
	Button btnReviewPricing, btnChangePickup, btnChangeDropoff;
	LinearLayout llDocuments;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		try
		{
			// The no-title feature must be requested before setContentView adds content, or
			// Android throws. The catch would then send the error and leave the views unbound.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.jobdetail);
			super.onCreate(savedInstanceState);

			iJobType = getIntent().getIntExtra("JobType", 1);
			txvHeading = (TextView) findViewById(R.id.txvHeading);
			txvHeading.setText(R.string.title_job_detail);
			txvResJobNo = (TextView) findViewById(R.id.txvResJobNo);
			txvStatus = (TextView) findViewById(R.id.txvStatus);
			txvPickupTime = (TextView) findViewById(R.id.txvPickupTime);
			txvPickup = (TextView) findViewById(R.id.txvPickup);
			txvDropoff = (TextView) findViewById(R.id.txvDropoff);
			txvPassenger = (TextView) findViewById(R.id.txvPassenger);
			txvAccount = (TextView) findViewById(R.id.txvAccount);
			txvSpecialInstructions = (TextView) findViewById(R.id.txvSpecialInstructions);
			btnReviewPricing = (Button) findViewById(R.id.btnReviewPricing);
			btnChangePickup = (Button) findViewById(R.id.btnChangePickup);
			btnChangeDropoff = (Button) findViewById(R.id.btnChangeDropoff);
			llDocuments = (LinearLayout) findViewById(R.id.llDocuments);
			// Handlers are attached once here. ShowJob only changes text and visibility, so the
			// same listeners serve every redraw.
			attachEvents();
		}
		catch (Exception ex)
		{
			General.SendError(ex);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		try
		{
			// Shared static state is pointed at this screen on each resume. IsInJobDetailScreen
			// stays true only until onPause clears it.
			General._Context = getApplicationContext();
			General._CurrentActivity = this;
			General.session.IsInJobDetailScreen = true;
			// After a sign-off the screen closes without drawing the job.
			if (General.blIsAppSignOff)
			{
				finish();
				return;
			}
			// Screens opened from here may have loaded the job again (pricing refresh), so it is shown anew.
			ShowJob();
		}
		catch (Exception ex)
		{
			General.SendError(ex);
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		General.session.IsInJobDetailScreen = false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK from the three screens started for a result triggers a reload; a cancel or
		// any other request code leaves the shown job alone. Android delivers this before
		// onResume, so onResume first redraws the held job and the reload redraws again when it
		// finishes.
		if (resultCode == Activity.RESULT_OK
				&& (requestCode == REQUEST_SPECIAL_INSTRUCTIONS || requestCode == REQUEST_PICKUP || requestCode == REQUEST_DROPOFF))
		{
			new AsyncProcessReloadJob().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	private void ShowJob()
	{
		try
		{
			Job job = General.session.SelectedJobDetail.JobDetail;
			txvResJobNo.setText("Res# " + job.ResNo + "   Job# " + job.JobNo);
			DispatchStatusConfig config = General.GetDispatchSetting(job.DispatchStatus);
			// The dispatch setting's long description is used only while the reservation is
			// Dispatched or RideInProgress and a setting exists for its dispatch status. Otherwise
			// the text comes from getStatusDesc, which also takes the jobs-tab type.
			txvStatus.setText((job.ResStatus == Variables.Job.ResStatus.Dispatched || job.ResStatus == Variables.Job.ResStatus.RideInProgress) && config != null ? config.longDescription
					: Variables.Job.DispatchStatus.getStatusDesc(job.ResStatus, job.DispatchStatus, iJobType));
			// A missing scheduled time leaves the field blank instead of formatting null.
			txvPickupTime.setText(job.PickupDateTimeScheduled == null ? ""
					: General.dayFormat.format(job.PickupDateTimeScheduled) + " at " + General.formatTime(job.PickupDateTimeScheduled));
			txvPickup.setText("Pickup: " + General.getLocationString(job.Pickup));
			txvDropoff.setText("Dropoff: " + General.getLocationString(job.Dropoff));
			// The phone number is appended after a comma only when it is non-empty, so a job
			// without one shows just the two names.
			txvPassenger.setText("Passenger: " + job.PassengerFirstName + " " + job.PassengerLastName
					+ (job.PassengerPhoneNumber.isEmpty() ? "" : ", " + job.PassengerPhoneNumber));
			txvAccount.setText("Account: " + job.AccountCode + " - " + job.AccountName);
			txvSpecialInstructions.setText(job.SpecialInstructions);
			txvSpecialInstructions.setVisibility(job.SpecialInstructions.isEmpty() ? View.GONE : View.VISIBLE);
			// Each optional button shows only when its data allows it. Pricing shows when the
			// detail carries pricing, and a location change shows when that location exists and
			// has CanChangeLocation set.
			btnReviewPricing.setVisibility(General.session.SelectedJobDetail.ridePricingDetail != null ? View.VISIBLE : View.GONE);
			btnChangePickup.setVisibility(job.Pickup != null && job.Pickup.CanChangeLocation ? View.VISIBLE : View.GONE);
			btnChangeDropoff.setVisibility(job.Dropoff != null && job.Dropoff.CanChangeLocation ? View.VISIBLE : View.GONE);

			// Old document buttons are removed first, because ShowJob runs on every resume and
			// after every reload and would otherwise stack duplicates.
			llDocuments.removeAllViews();
			for (final JobDocumentItem item : job.DocumentItems)
			{
				Button button = new Button(this);
				button.setText(item.DisplayName);
				button.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v)
					{
						// item is final, so each button fetches its own document.
						new AsyncProcessGetJobDocument(item).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}
				});
				llDocuments.addView(button);
			}
		}
		catch (Exception ex)
		{
			General.SendError(ex);
		}
	}

	/**
	 * An intent for one of the job's screens, with the job's ResNo as those screens read it.
	 */
	private Intent JobScreen(Class<?> screen)
	{
		Intent intent = new Intent(this, screen);
		// ResNo is read when the intent is built, so after a reload the reloaded detail's number
		// is sent.
		intent.putExtra("SubmitETAResNo", General.session.SelectedJobDetail.JobDetail.ResNo);
		return intent;
	}

	private void attachEvents()
	{
		btnReviewPricing.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// The pricing screen is not started for a result, so returning from it relies on
				// onResume's redraw rather than a reload.
				Intent intent = new Intent(JobDetailActivity.this, ReviewRidePricingActivity.class);
				intent.putExtra("JobType", iJobType);
				intent.putExtra("JobDetailReviewRidePriceShowBack", true);
				startActivity(intent);
			}
		});
		btnChangePickup.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// The request code travels both as an extra and as the result code, so the list
				// screen knows which end it is editing and its answer is routed back here.
				startActivityForResult(new Intent(JobDetailActivity.this, JobNewRidePickupDropoffListActivity.class).putExtra("RequestCode", REQUEST_PICKUP), REQUEST_PICKUP);
			}
		});
		btnChangeDropoff.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				startActivityForResult(new Intent(JobDetailActivity.this, JobNewRidePickupDropoffListActivity.class).putExtra("RequestCode", REQUEST_DROPOFF), REQUEST_DROPOFF);
			}
		});
		findViewById(R.id.btnSpecialInstructions).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// All four message buttons open AddFeedbackActivity and differ only in
				// iSendMessage_DestinationType (3 here, then 0, 1 and 2 below). Only this one is
				// started for a result, so only it can trigger a reload.
				startActivityForResult(JobScreen(AddFeedbackActivity.class).putExtra("iSendMessage_DestinationType", 3), REQUEST_SPECIAL_INSTRUCTIONS);
			}
		});
		findViewById(R.id.btnFeedback).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				startActivity(JobScreen(AddFeedbackActivity.class).putExtra("iSendMessage_DestinationType", 0));
			}
		});
		findViewById(R.id.btnMessage).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				startActivity(JobScreen(AddFeedbackActivity.class).putExtra("iSendMessage_DestinationType", 1));
			}
		});
		findViewById(R.id.btnMessageToDriver).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				startActivity(JobScreen(AddFeedbackActivity.class).putExtra("iSendMessage_DestinationType", 2));
			}
		});
		findViewById(R.id.btnDriverVehicle).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				startActivity(JobScreen(DriverVehicleDetailsActivity.class));
			}
		});
		findViewById(R.id.btnEta).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				startActivity(JobScreen(EtaToNextLocationActivity.class));
			}
		});
		findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				finish();
			}
		});
	}

	/**
	 * Loads the shown job again from the dispatch service.
	 */
	private class AsyncProcessReloadJob extends AsyncTask<String, Long, Void>
	{
		/**
		 * These fields are filled on the worker thread and read in onPostExecute. A non-empty
		 * sError marks a thrown exception and is checked before result.
		 */
		GetRidePricingDetailResult result = null;
		String sError = "";

		@Override
		protected Void doInBackground(String... params)
		{
			try
			{
				// ResNo and JobNo come from the job held when the task runs. No progress dialog is
				// shown for this call.
				Job job = General.session.SelectedJobDetail.JobDetail;
				result = General.GetJobDetail(job.ResNo, iJobType, job.JobNo);
			}
			catch (Exception ex)
			{
				General.SendError(ex);
				sError = ex.getMessage();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void unused)
		{
			try
			{
				if (sError.length() > 0)
				{
					General.ShowMessage(JobDetailActivity.this, "Error", sError);
				}
				else if (result.ResultCode != Variables.MethodResultBase.ResultCode.Success)
				{
					General.ShowMessage(JobDetailActivity.this, "Error", result.ResultDescription);
				}
				else
				{
					// On success the session's detail is replaced before the redraw, so later
					// screens and resumes see the reloaded job.
					General.session.SelectedJobDetail = result;
					ShowJob();
				}
			}
			catch (Exception ex)
			{
				General.SendError(ex);
			}
		}
	}

	/**
	 * Fetches one of the job's documents (GetJobDocumentDetail) and shows its HTML.
	 */
	private class AsyncProcessGetJobDocument extends AsyncTask<String, Long, Void>
	{
		JobDocumentItem item;
		GetJobDocumentDetailResult result = null;
		String sError = "";
		MyCustomProgressBar dialog = null;

		AsyncProcessGetJobDocument(JobDocumentItem item)
		{
			this.item = item;
		}

		@Override
		protected void onPreExecute()
		{
			try
			{
				// The dialog is shown on the UI thread before the fetch, and onPostExecute
				// dismisses it whatever the outcome.
				dialog = General.showProgressDialog(JobDetailActivity.this, "Loading document. Please wait...");
			}
			catch (Exception ex)
			{
				General.SendError(ex);
			}
		}

		@Override
		protected Void doInBackground(String... params)
		{
			try
			{
				MeetingPlannerAuthInput auth = General.session.getMeetingPlannerAuthInput();
				DisplayMetrics metrics = getResources().getDisplayMetrics();
				// Both orientations are sent whatever the current one is. For example, a 1080 by
				// 1920 screen gives landscape 1920 by 1080 and portrait 1080 by 1920.
				int longSide = Math.max(metrics.widthPixels, metrics.heightPixels), shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
				GetJobDocumentDetailInput input = new GetJobDocumentDetailInput();
				input.MeetingId = auth.MeetingId;
				input.UserId = auth.UserId;
				input.Password = auth.Password;
				input.jobResNo = General.session.SelectedJobDetail.JobDetail.ResNo;
				input.jobDocumentInternalId = item.InternalId;
				input.jobDocumentType = item.DocumentType;
				input.screenLandscapeWidth = longSide;
				input.screenLandscapeHeight = shortSide;
				input.screenPortraitWidth = shortSide;
				input.screenPortraitHeight = longSide;
				// The input is wrapped as the SOAP parameter getJobDocumentDetailInput in the
				// service namespace, and the reply is parsed into a GetJobDocumentDetailResult.
				PropertyInfo pi = new PropertyInfo();
				pi.type = GetJobDocumentDetailInput.class;
				pi.name = "getJobDocumentDetailInput";
				pi.namespace = Server.NAMESPACE;
				pi.setValue(input);
				SoapObject so = General.CreateSoapRequest(Server.NAMESPACE, General.session.getDriverNetServerURL(), Server.Methods.GetJobDocumentDetail,
						GetJobDocumentDetailResult.class.getSimpleName(), GetJobDocumentDetailResult.class, false, false, false, pi);
				result = General.ParseSoapObject(so, new GetJobDocumentDetailResult());
			}
			catch (Exception ex)
			{
				General.SendError(ex);
				sError = ex.getMessage();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void unused)
		{
			try
			{
				if (dialog != null && dialog.isShowing())
				{
					dialog.dismiss();
				}
				if (sError.length() > 0)
				{
					General.ShowMessage(JobDetailActivity.this, "Error", sError);
				}
				else if (result.ResultCode != Variables.MethodResultBase.ResultCode.Success)
				{
					General.ShowMessage(JobDetailActivity.this, "Error", result.ResultDescription);
				}
				else
				{
					// The HTML and the item's display name go to the viewer as "documentHtml" and
					// "title".
					Intent intent = new Intent(JobDetailActivity.this, JobDocumentItemHtmlActivity.class);
					intent.putExtra("documentHtml", result.htmlData);
					intent.putExtra("title", item.DisplayName);
					startActivity(intent);
				}
			}
			catch (Exception ex)
			{
				General.SendError(ex);
			}
		}
	}
}
