/*
 * Popup that lists jobs whose rides changed, taken from General.myCurrentJobsRidesChanged, and
 * returns the chosen job to the caller. Tapping a row passes its ResNo to the private
 * setResult(String), which sets RESULT_OK with a "SubmitETAResNo" extra. The Close button passes
 * an empty string instead, which yields RESULT_CANCELED. Either way the activity finishes right
 * afterwards.
 */
package orissa.GroundWidget.MeetingPad;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import orissa.GroundWidget.MeetingPad.DriverNet.JobSummary;
import orissa.GroundWidget.MeetingPad.DriverNet.Variables;

public class JobsRidesChangedActivity	extends PopupActivity {


	TextView txvHeading;
	ListView lstvJobsRidesChangedList;	
	Button btnClose;
	/**
	 * A per-screen copy of the global list, filled in BindList and read by the adapter.
	 */
	ArrayList<JobSummary> myCurrentJobsRidesChanged = new ArrayList<JobSummary>();


	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {

			requestWindowFeature(Window.FEATURE_NO_TITLE);

			setContentView(R.layout.jobsrideschanged);
			super.onCreate(savedInstanceState);
			// Sizes the window as a dialog popup once the layout is set.
			SetHeightWidth();
			txvHeading =  (TextView) this.findViewById(R.id.txvHeading);
			if (txvHeading != null) {
				txvHeading.setText(getString(R.string.title_job_rides_changed));
			}

			lstvJobsRidesChangedList = (ListView) findViewById(R.id.lstvJobsRidesChangedList);
			
			btnClose = (Button)findViewById(R.id.btnClose);			

			attachEvents();
			BindList();
		} catch (Exception e) {
			General.SendError(e);
		}
	}

	public void SetHeightWidth() {
		try {
			General.setDialogPopupLayout(this, getWindow());

		} catch (Exception e) {
			General.SendError(e);
		}
	}
	 
	/**
	 * Serves as the Close handler; an empty ResNo is how setResult(String) tells a cancel apart
	 * from a pick.
	 */
	public void Cancel(View v) {

		setResult("");
	}



	public   void attachEvents() {
		try {
			btnClose.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Handle clicks for the Close button, this button cancels this form.
					Cancel(v);
				}
			});
            
			
			lstvJobsRidesChangedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
					try {
						// Looks the item up through the bound adapter, so the position maps onto
						// the copied list.
						JobsRidesChangedListAdapter lvRidesChangedJobsAdapter = (JobsRidesChangedListAdapter) lstvJobsRidesChangedList.getAdapter();
						
						JobSummary item = (JobSummary) lvRidesChangedJobsAdapter.getItem(position);
						setResult(item.ResNo);

					} catch (Exception e) {

						General.SendError(e);

						General.ShowMessage(JobsRidesChangedActivity.this, "Error", e.getMessage());
					}
				}
			});

		} catch (Exception e) {
			General.SendError(e);
		}
	}


	void BindList() {
		try {		
			
			try {
			// Copies entries one by one into this screen's list. If the global list is null,
			// size() throws, the catch reports it, and the adapter is still bound to whatever was
			// copied.
			for (int lcv = 0; lcv < General.myCurrentJobsRidesChanged.size(); lcv++) {
				myCurrentJobsRidesChanged.add(General.myCurrentJobsRidesChanged.get(lcv));
			}
			
			
			}
			catch(Exception e){
				General.SendError(e);
				
			}
			lstvJobsRidesChangedList.setAdapter(new JobsRidesChangedListAdapter(myCurrentJobsRidesChanged, this));
			lstvJobsRidesChangedList.setItemsCanFocus(false);
			lstvJobsRidesChangedList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		} catch (Exception e) {
			General.SendError(e);
		}

	}

	private void setResult(String selectedResNo) {
		try {

			// A null ResNo throws here; the catch reports it, and finish still runs without a
			// result set by this method.
			if (selectedResNo.length() == 0) {
				this.setResult(RESULT_CANCELED);

			} else {
				Intent intentResult = new Intent();

				intentResult.putExtra("SubmitETAResNo", selectedResNo);
				setResult(RESULT_OK, intentResult);
			}
		} catch (Exception e) {
			General.SendError(e);
		}
		// Sits outside the try so the screen closes even when building the result fails.
		finish();
	}


	private class JobsRidesChangedListAdapter extends BaseAdapter {
		private ArrayList<JobSummary> Jobs;
		private LayoutInflater mInflater;

		public JobsRidesChangedListAdapter(ArrayList<JobSummary> Jobs, Context context) {

			this.Jobs = Jobs;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {

			// Treats a null list as empty instead of throwing.
			return (Jobs == null) ? 0 : Jobs.size();
		}

		@Override
		public Object getItem(int position) {
			try {

				return Jobs.get(position);
			} catch (Exception e) {
				General.SendError(e);
				General.ShowMessage(JobsRidesChangedActivity.this, "Error", e.getMessage());
			}
			// Reached only when get throws, for example on a position past the end, so callers
			// receive null after the error is reported.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			int type = this.getViewTypeCount();

			try {
				if (convertView == null) {

					convertView = mInflater.inflate(R.layout.jobslistviewrideschanged, null);
					holder = new ViewHolder();

					holder.txvStatusColor = (TextView) convertView.findViewById(R.id.txvStatusColor);
					holder.txvPassengerName = (TextView) convertView.findViewById(R.id.txvPassengerName);
					holder.txvJobDetail = (TextView) convertView.findViewById(R.id.txvJobDetail);
					
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				int iStatus = Jobs.get(position).ResStatus;
				int iDispatchStatus = Jobs.get(position).DispatchStatus;
				// Builds "ResNo - status text - scheduled pickup", where the status text is
				// derived from both the reservation status and the dispatch status.
				holder.txvJobDetail.setText(Jobs.get(position).ResNo + " - "
						+ Variables.Job.DispatchStatus.getStatusDesc(iStatus, iDispatchStatus, 1) + " - "
						+ Jobs.get(position).PickupDateTimeScheduled);

				// Formats the passenger as "Last, First (AccountCode - AccountName)".
				holder.txvPassengerName.setText(Jobs.get(position).PassengerLastName + ", "
						+ Jobs.get(position).PassengerFirstName + " (" + Jobs.get(position).AccountCode + " - "
						+ Jobs.get(position).AccountName + ")");

				// The colour strip depends on ResStatus alone.
				holder.txvStatusColor.setBackgroundDrawable(General.GetColor(JobsRidesChangedActivity.this, iStatus));

			} catch (Exception e) {
				General.SendError(e);
				General.ShowMessage(JobsRidesChangedActivity.this, "Error", e.getMessage());
			}

			return convertView;
		}
	}

	static class ViewHolder {

		TextView txvStatusColor;
		TextView txvPassengerName;
		TextView txvJobDetail;
		
	}

	
}
