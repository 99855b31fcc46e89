/*
 * Loads the driver's jobs in the background with General.GetJobs(1) and lists one row per job: the
 * passenger name plus the reservation number. A tap on a job without a name-sign override returns
 * its names at once. For a job with an override, a second background task first reads the job
 * detail and then returns the names together with that company. Both tasks report failure through
 * an error popup and leave the screen open.
 */
package orissa.GroundWidget.MeetingPad;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import orissa.GroundWidget.MeetingPad.DriverNet.GetRidePricingDetailResult;
import orissa.GroundWidget.MeetingPad.DriverNet.JobSummary;
import orissa.GroundWidget.MeetingPad.DriverNet.NameSignCompany;
import orissa.GroundWidget.MeetingPad.DriverNet.Variables;

/**
 * Popup listing the passengers of the driver's current jobs. Result: "NameSignFirstName",
 * "NameSignLastName" and, for a job with a name-sign override, the bundle "PassengerNameSignInfo"
 * holding that company as "NameSignCompany".
 */
public class NameSignPassengerNameListActivity extends PopupActivity {
	ListView lstvItems;
	ProgressBar prgbLoading;
	TextView txvEmpty;
	/**
	 * Starts empty and is replaced whole only by a successful load. The click listener reads it by
	 * row position, so its order must match the adapter's rows.
	 */
	ArrayList<JobSummary> jobs = new ArrayList<JobSummary>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			setContentView(R.layout.namesignlist);
			super.onCreate(savedInstanceState);
			General.setDialogPopupLayout(this, getWindow());
			((TextView) findViewById(R.id.txvHeading)).setText(R.string.namesign_select_passenger);
			lstvItems = (ListView) findViewById(R.id.lstvItems);
			prgbLoading = (ProgressBar) findViewById(R.id.prgbLoading);
			txvEmpty = (TextView) findViewById(R.id.txvEmpty);
			lstvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					JobSummary job = jobs.get(position);
					// The override company sits only in the job detail, which must be fetched off
					// the main thread. The result is returned later from that task's
					// onPostExecute.
					if (job.HasNameSignOverride)
						new AsyncProcessGetCompany().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, job);
					else
						setResult(job, null);
				}
			});
			new AsyncProcessGetJobs().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} catch (Exception ex) {
			General.SendError(ex);
		}
	}

	public void onClickCancel(View v) {
		setResult(RESULT_CANCELED);
		finish();
	}

	/**
	 * Null names become empty strings, so neither the result extras nor the row text ever contain
	 * null.
	 */
	private static String text(String s) {
		return s == null ? "" : s;
	}

	private void setResult(JobSummary job, NameSignCompany company) {
		Intent data = new Intent();
		data.putExtra("NameSignFirstName", text(job.PassengerFirstName));
		data.putExtra("NameSignLastName", text(job.PassengerLastName));
		// Without an override the bundle is left out entirely, so the reader must handle a missing
		// PassengerNameSignInfo.
		if (company != null) {
			Bundle info = new Bundle();
			info.putSerializable("NameSignCompany", company);
			data.putExtra("PassengerNameSignInfo", info);
		}
		setResult(RESULT_OK, data);
		finish();
	}

	private class AsyncProcessGetJobs extends AsyncTask<Void, Long, ArrayList<JobSummary>> {
		String sError = "";

		@Override
		protected void onPreExecute() {
			prgbLoading.setVisibility(View.VISIBLE);
		}

		@Override
		protected ArrayList<JobSummary> doInBackground(Void... params) {
			try {
				return General.GetJobs(1);
			} catch (Exception ex) {
				General.SendError(ex);
				// String.valueOf turns a null exception message into the text "null" rather than
				// failing.
				sError = String.valueOf(ex.getMessage());
				return null;
			}
		}

		@Override
		protected void onPostExecute(ArrayList<JobSummary> result) {
			try {
				prgbLoading.setVisibility(View.GONE);
				// A null result counts as failure: the previous rows and jobs stay, and sError is
				// shown.
				if (result == null) {
					General.ShowMessage(NameSignPassengerNameListActivity.this, "Error", sError);
					return;
				}
				jobs = result;
				ArrayList<String> rows = new ArrayList<String>();
				for (JobSummary job : jobs)
					rows.add((text(job.PassengerFirstName) + " " + text(job.PassengerLastName)).trim() + "  (Res# " + job.ResNo + ")");
				lstvItems.setAdapter(new ArrayAdapter<String>(NameSignPassengerNameListActivity.this, android.R.layout.simple_list_item_1, rows));
				// The empty note shows only after a successful load that found no jobs.
				txvEmpty.setVisibility(jobs.isEmpty() ? View.VISIBLE : View.GONE);
			} catch (Exception ex) {
				General.SendError(ex);
			}
		}
	}

	/**
	 * Reads the job's name-sign override company from its detail, then returns the passenger.
	 */
	private class AsyncProcessGetCompany extends AsyncTask<JobSummary, Long, NameSignCompany> {
		JobSummary job;
		String sError = "";

		@Override
		protected void onPreExecute() {
			prgbLoading.setVisibility(View.VISIBLE);
		}

		@Override
		protected NameSignCompany doInBackground(JobSummary... params) {
			// Kept in a field because onPostExecute receives only the company, while setResult
			// also needs the job's names.
			job = params[0];
			try {
				GetRidePricingDetailResult result = General.GetJobDetail(job.ResNo, 1, 0);
				// Turning a failed code or a missing detail into an exception sends both cases
				// through the one catch, which logs the error, keeps the message and returns null.
				if (result.ResultCode != Variables.MethodResultBase.ResultCode.Success || result.JobDetail == null)
					throw new Exception(result.ResultDescription);
				return result.JobDetail.NameSignOverride;
			} catch (Exception ex) {
				General.SendError(ex);
				sError = String.valueOf(ex.getMessage());
				return null;
			}
		}

		@Override
		protected void onPostExecute(NameSignCompany company) {
			try {
				prgbLoading.setVisibility(View.GONE);
				// A null company, whether the fetch failed or the detail held no override, shows
				// the error popup, and nothing is returned.
				if (company == null)
					General.ShowMessage(NameSignPassengerNameListActivity.this, "Error", sError);
				else
					setResult(job, company);
			} catch (Exception ex) {
				General.SendError(ex);
			}
		}
	}
}
