/*
 * Shows per-category job counts for the booked-in zone as a list, with a Cancel button that closes
 * the screen. onCreate reads the zone name from the session and the stats list from the launching
 * intent. It then wires the button and binds the list to an inner adapter that holds the same
 * ArrayList. On tablets, a configuration change re-positions the popup window through
 * SetHeightWidth.
 */
package orissa.GroundWidget.MeetingPad;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import orissa.GroundWidget.MeetingPad.DriverNet.JobStatsListItem;

public class JobsOnListActivity extends BaseActivity {
	TextView txvHeading;
	Button btnCancel;

	ListView lstvJobStatsList;

	/**
	 * Filled once in onCreate and handed by reference to the adapter, so the adapter reads exactly
	 * these items.
	 */
	ArrayList<JobStatsListItem> listJobStats;
	String sCode = "";
	boolean blIsCodeEntered = false;

	/**
	 * Offsets passed to the popup layout helper; both start at 0 and nothing in this class changes
	 * them.
	 */
	int iViewTop = 0;
	int iViewRight = 0;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			// Only phones get MyTheme, and it is applied before setContentView so the inflated
			// layout uses it.
			if (General.isTablet(this)) {}else{
				super.setTheme(R.style.MyTheme);
			}
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			
			

			setContentView(R.layout.jobstatslist);
			super.onCreate(savedInstanceState);

			listJobStats = new ArrayList<JobStatsListItem>();

			txvHeading =  (TextView) findViewById(R.id.txvHeading);
			
			btnCancel = (Button) findViewById(R.id.btnCancel);

			lstvJobStatsList = (ListView) findViewById(R.id.lstvJobStatsList);
			lstvJobStatsList.setItemsCanFocus(false);
			

			try {
				Bundle bundle = getIntent().getExtras();
				String sBookedInZoneName = "";
				// If reading the session's zone name throws, the heading falls back to the
				// "BookedInZoneCode" extra instead.
				try {
					sBookedInZoneName = General.session.currentBookInZoneName;
				} catch (Exception e) {
					sBookedInZoneName = bundle.getString("BookedInZoneCode");
					General.SendError(e);					
				}

				txvHeading.setText(sBookedInZoneName);

				// A missing "JobStatsList" extra makes addAll throw. The catch below reports it,
				// and the screen continues with an empty list while keeping the heading already
				// set.
				listJobStats.addAll((ArrayList<JobStatsListItem>)bundle.getSerializable("JobStatsList"));



			} catch (Exception e) {
				General.SendError(e);
			}

			attachEvents();
			BindList();

			// Walks three levels up from the heading to reach the view handed to General.setupUI,
			// so changing the layout's nesting changes which view this reaches.
			View v = (View) txvHeading.getParent().getParent().getParent();
			General.setupUI(v, this);

		} catch (Exception e) {
			General.SendError(e);
		}
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only tablets re-run the window positioning when the configuration changes.
		if (General.isTablet(this)) {
			SetHeightWidth();
		}
	}
	public void SetHeightWidth() {
		try {
			General.setPopupListLayoutPopupLocationFlightInfo(this, getWindow(), iViewTop,
					iViewRight);
		} catch (Exception e) {
			General.SendError(e);
		}
	}

	private void attachEvents() {
		try {
			btnCancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
		} catch (Exception e) {
			General.SendError(e);
			General.ShowMessage(this, "Error", e.getMessage());;
		}		
	}

	private void BindList() {
		try {

			lstvJobStatsList.setAdapter(new JobStatsListAdapter(listJobStats, this));
			// Non-focusable items in single-choice mode let a whole row take the selection rather
			// than its child views.
			lstvJobStatsList.setItemsCanFocus(false);
			lstvJobStatsList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		} catch (Exception e) {
			General.SendError(e);
		}

	}


	private class JobStatsListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private ArrayList<JobStatsListItem> listAdapterJobStats;

		public JobStatsListAdapter(ArrayList<JobStatsListItem> listAdapterJobStats, Context context) {

			this.listAdapterJobStats = listAdapterJobStats;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return listAdapterJobStats.size();
		}

		@Override
		public Object getItem(int position) {
			return listAdapterJobStats.get(position);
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
				// Rows are recycled: a row is inflated and its child views cached in a ViewHolder
				// tag only when there is no view to reuse.
				if (convertView == null) {



					convertView = mInflater.inflate(R.layout.jobstatslistview, null);

					holder = new ViewHolder();

					holder.txvCategory = (TextView) convertView.findViewById(R.id.txvCategory);
					holder.rlJobStatItemRow = (RelativeLayout) convertView.findViewById(R.id.rlJobStatItemRow);
					holder.txvNumOfJobs = (TextView) convertView.findViewById(R.id.txvNumOfJobs);

					convertView.setTag(holder);
				} else {

					holder = (ViewHolder) convertView.getTag();
				}

				JobStatsListItem jobStatItem = listAdapterJobStats.get(position);

				holder.txvCategory.setText(jobStatItem.CategoryDescription);
				;				
				// The count shown is the sum of both counters, so an AsapCount of 3 and a ResCount
				// of 2 display as "5".
				holder.txvNumOfJobs.setText(String.valueOf(jobStatItem.AsapCount +jobStatItem.ResCount));				
			} catch (Exception e) {
				General.SendError(e);
				General.ShowMessage(JobsOnListActivity.this, "Error", e.getMessage());
			}

			return convertView;
		}

	}

	/**
	 * Caches a row's child views so recycled rows skip repeated findViewById lookups.
	 */
	static class ViewHolder {

		TextView txvCategory;
		RelativeLayout rlJobStatItemRow;
		TextView txvNumOfJobs;
	}
}
