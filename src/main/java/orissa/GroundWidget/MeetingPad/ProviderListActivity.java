/*
 * Shows the stored providers as a single-choice list and lets the user pick, add or delete one.
 * Before closing, it confirms the choice through General.CheckProviderCode. The device value
 * ProviderCodeAll holds "code;name" entries joined by colons. AsyncProcessProvidersList parses it
 * into maps off the UI thread, and BindList attaches them to ProviderListAdapter. Row, radio and
 * delete taps edit the adapter's maps in place and write ProviderCode or ProviderCodeAll back to
 * the device. Done clears the session and runs AsyncProcessCheckProvider on the selected code,
 * which records the provider and finishes on success; Back is ignored.
 */
package orissa.GroundWidget.MeetingPad;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class ProviderListActivity extends HeaderActivity
{
	TextView txvHeading;
	
	Button btnDone;
	Button btnAdd;
	ListView lstvProviders;
	
	/**
	 * Code of the highlighted provider: it starts from the session, changes on each row, radio or
	 * delete tap, and is the value Done checks.
	 */
	String sSelectedProviderCode = "";
	
	/**
	 * Each map has the keys ProviderCode, ProviderName and ProviderSelected, as built by
	 * CreateProvider.
	 */
	ArrayList<HashMap<String, Object>> providers = new ArrayList<HashMap<String, Object>>();
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		try
		{
			// A window feature has to be requested before content is set, which is why this call
			// comes first.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.providerlist);
			
			super.onCreate(savedInstanceState);

			txvHeading = (TextView) findViewById(R.id.txvHeading);
			if(txvHeading != null)
			{
				txvHeading.setText(getString(R.string.title_provider_provider_list));
			}
			
			btnDone = (Button) findViewById(R.id.btnDone);
			btnAdd = (Button) findViewById(R.id.btnAdd);
			
			lstvProviders = (ListView) findViewById(R.id.lstvProviders);
			lstvProviders.setItemsCanFocus(false);
			
			// Preselects whichever provider the current session uses.
			sSelectedProviderCode = General.session.getProviderCode();
			
			attachEvents();
			
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			{
				new AsyncProcessProvidersList().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
			else
			{
				new AsyncProcessProvidersList().execute();
			}
		} 
		catch (Exception e) 
		{
			General.SendError(e);
		}
	}

	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Below ECLAIR_MR1 the first Back press is routed to onBackPressed by hand; since that
		// method is empty, Back has no effect there either, while super still receives the key.
		if ((General.SDK < Build.VERSION_CODES.ECLAIR_MR1) && (keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0)
        {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Left empty so Back cannot leave this screen; it closes only after Done's check succeeds.
	 */
	@Override
	public void onBackPressed()
	{
		//don't do anything
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) 
	{
		super.onActivityResult(requestCode, resultCode, intent);

		// 999 matches the request code used by the Add button; on success the selection is re-read
		// from the session and the list reloaded from storage.
		if(resultCode == RESULT_OK && requestCode == 999)
		{
			try
			{
				sSelectedProviderCode = General.session.getProviderCode();
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				{
					new AsyncProcessProvidersList().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
				else
				{
					new AsyncProcessProvidersList().execute();
				}
			}
			catch(Exception e)
			{
				General.SendError(e);	
			}
		}
	}

	private void attachEvents()
	{
		try
		{
			btnDone.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View view) 
				{
					try
					{
						// The session is cleared first, and the check then runs on the code that
						// was selected at the moment of the tap.
						General.ClearSession(false);
						
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
						{
							new AsyncProcessCheckProvider(sSelectedProviderCode).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						}
						else
						{
							new AsyncProcessCheckProvider(sSelectedProviderCode).execute();
						}
					}
					catch(Exception e)
					{}
				}
			});
			
			btnAdd.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View view) 
				{
					Intent providerAddActivity = new Intent(ProviderListActivity.this, ProviderAddActivity.class);
					// Started for a result so that onActivityResult can reload the list when the
					// add screen returns OK.
					startActivityForResult(providerAddActivity, 999);
				}
			});
		}
		catch(Exception e)
		{
			General.SendError(e);
			General.ShowMessage(this, "Error", e.getMessage());
		}
	}
	
	/**
	 * This rebuilds the list from storage and runs on the background thread, into a new list so
	 * that the bound adapter's list is not changed off the UI thread. Splitting an empty stored
	 * string still yields one entry, with an empty code.
	 */
	private void FillProviderList()
	{
		try
		{
			providers = new ArrayList<HashMap<String, Object>>();

			// Example: "AB;Alpha:CD" splits into "AB;Alpha" and "CD"; the second has no name part,
			// so reading index 1 throws, the error is reported and the name stays empty.
			String sProviderCodeAll[] = General.GetFromDevice("ProviderCodeAll").split(":");
			
			for(int i = 0 ; i < sProviderCodeAll.length; i++)
			{
				String sProviderAll[] = sProviderCodeAll[i].split(";");
				
				boolean isSelected = false;
				
				// Matching ignores case, so a selected "ab" marks the entry "AB".
				if(sSelectedProviderCode.equalsIgnoreCase(sProviderAll[0]))
				{
					isSelected = true;
				}
				
				String sName = "";
				try { sName = sProviderAll[1];  } catch(ArrayIndexOutOfBoundsException e) { General.SendError(e); }
				
				providers.add(CreateProvider(sProviderAll[0], sName, isSelected));
			}
			
			// Sorted here on the background thread, before BindList shows the list.
			Sort();
		}
		catch(Exception e)
		{
			General.SendError(e);
			General.ShowMessage(this, "Error", e.getMessage());
		}
	}
	
	private void BindList()
	{
		try
		{
			// The scroll state is saved before the new adapter replaces the old one and restored
			// afterwards, so reloading does not jump back to the top.
			Parcelable state = lstvProviders.onSaveInstanceState();
			// At bind time the adapter shares this list object with the activity, so edits through
			// plAdapter.providers change the activity's list too.
			lstvProviders.setAdapter(new ProviderListAdapter(providers, this));
			lstvProviders.setItemsCanFocus(false);
			lstvProviders.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			
			
			if(state != null)
			{
				lstvProviders.onRestoreInstanceState(state);
			}
		}
		catch(Exception e)
		{
			General.SendError(e);
			General.ShowMessage(this, "Error", e.getMessage());
		}
	}
	
	private void Sort()
	{
		try
		{
			// Orders by name followed by code, ignoring case. For example, "Alpha"+"CD" gives
			// "AlphaCD", which sorts after "alpha"+"AB", so equal names fall back to code order.
			Collections.sort(providers, new Comparator<HashMap<String, Object>>() 
			{
				public int compare(HashMap<String, Object> m1, HashMap<String, Object> m2) 
				{
					String name1 = m1.get("ProviderName").toString() + m1.get("ProviderCode").toString();
					String name2 = m2.get("ProviderName").toString() + m2.get("ProviderCode").toString();
					return name1.compareToIgnoreCase(name2);
				}
			});
		} 
		catch (Exception e) 
		{
			General.SendError(e);
		}
	}
	
	private HashMap<String, Object> CreateProvider(String sProviderCode, String sProviderName, boolean isProviderSelected)
	{
		HashMap<String, Object> mp = new HashMap<String, Object>();

		try
		{
			mp.put("ProviderCode", sProviderCode);
			mp.put("ProviderName", sProviderName);
			// Stored as a Boolean; getView reads it back through toString and Boolean.valueOf.
			mp.put("ProviderSelected", isProviderSelected);
		} 
		catch (Exception e) 
		{
			General.SendError(e);
		}

		return mp;
	}

	//Row views of the provider list
	static class  ViewHolder 
	{
		RelativeLayout rlProviderRow;
		TextView txvProviderCode;
		TextView txvProviderName;
		RadioButton rbtnProvider;
		Button btnDelete;
	}

	/**
	 * Adapter over the provider maps: rows display the map values, and their click handlers change
	 * those maps and call notifyDataSetChanged to redraw.
	 */
	private class ProviderListAdapter extends BaseAdapter 
	{
		private ArrayList<HashMap<String, Object>> providers;
		private LayoutInflater mInflater;

		public ProviderListAdapter(ArrayList<HashMap<String, Object>> providers, Context context)
		{
			this.providers = providers;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount()
		{
			return providers.size();
		}

		@Override
		public Object getItem(int position) 
		{
			return providers.get(position);
		}

		@Override
		public long getItemId(int position)  
		{
			// The position serves as the id because the maps carry no numeric key.
			return position;
		}

		public View getView(final int iPosition, View convertView, ViewGroup parent) 
		{
			super.getViewTypeCount();

			final ViewHolder holder;

			try 
			{
				//create view
				if (convertView == null) 
				{
					convertView = mInflater.inflate(R.layout.providerlistview, null);

					holder = new ViewHolder();
					
					holder.rlProviderRow = (RelativeLayout) convertView.findViewById(R.id.rlProviderRow);
					holder.txvProviderCode = (TextView) convertView.findViewById(R.id.txvProviderCode);
					holder.txvProviderName = (TextView) convertView.findViewById(R.id.txvProviderName);
					holder.rbtnProvider = (RadioButton) convertView.findViewById(R.id.rbtnProvider);
					holder.btnDelete = (Button) convertView.findViewById(R.id.btnDelete);

					convertView.setTag(holder);
				}
				else 
				{
					holder = (ViewHolder) convertView.getTag();
				}

				//Set Provider Name
				if (holder.txvProviderName == null)
				{
					holder.rbtnProvider.setText((String) providers.get(iPosition).get("ProviderName"));
				}
				else
				{
					holder.txvProviderName.setText((String) providers.get(iPosition).get("ProviderName"));
				}

				//set provider code
				holder.txvProviderCode.setText((String) providers.get(iPosition).get("ProviderCode"));
				
				//set selected provider
				if(Boolean.valueOf(providers.get(iPosition).get("ProviderSelected").toString()))
				{
					holder.txvProviderName.setTypeface(null, Typeface.BOLD);
					holder.txvProviderName.setTextColor(Color.parseColor("#0000a0"));
					holder.rbtnProvider.setChecked(true);
				}
				else
				{
					holder.txvProviderName.setTypeface(null, Typeface.NORMAL);
					holder.txvProviderName.setTextColor(Color.parseColor("#000000"));
					holder.rbtnProvider.setChecked(false);
				}
				
				// Both tags hold the row's code, which the click handlers below use to find the
				// matching map.
				holder.rbtnProvider.setTag(holder.txvProviderCode.getText());
				holder.btnDelete.setTag(holder.txvProviderCode.getText());

				//Hide the delete button when only one provider is left
				if(providers.size() == 1)
				{
					holder.btnDelete.setVisibility(View.INVISIBLE);
				}
				
				// A row tap reads the code from the tag of the row's second child, makes that map
				// the selected one, and saves the code as ProviderCode.
				holder.rlProviderRow.setOnClickListener(new OnClickListener() 
				{
					@Override
					public void onClick(View selectedProvider) 
					{
						RelativeLayout rlProviderRow = (RelativeLayout)selectedProvider;
						View txvProvider = rlProviderRow.getChildAt(1);

						ProviderListAdapter plAdapter = (ProviderListAdapter)lstvProviders.getAdapter();

						// Each pass sets ProviderSelected on every map: true where the code
						// matches ignoring case, false elsewhere, so when codes are distinct at
						// most one stays selected.
						for(int iProvider = 0; iProvider < plAdapter.getCount(); iProvider++)
						{
							HashMap<String, Object> mpProvider = (HashMap<String, Object>) plAdapter.getItem(iProvider);
							
							if(txvProvider.getTag().toString().equalsIgnoreCase(mpProvider.get("ProviderCode").toString()))
							{
								mpProvider.put("ProviderSelected", true);
								sSelectedProviderCode = mpProvider.get("ProviderCode").toString();
								General.SaveToDevice("ProviderCode", sSelectedProviderCode);
							}
							else
							{
								mpProvider.put("ProviderSelected", false);
							}
						}

						plAdapter.notifyDataSetChanged();
					}
				});
				
				// Same selection logic as the row tap, except that the code comes from the radio
				// button's own tag.
				holder.rbtnProvider.setOnClickListener(new OnClickListener() 
				{
					@Override  
					public void onClick(View selectedProvider) 
					{
						ProviderListAdapter plAdapter = (ProviderListAdapter)lstvProviders.getAdapter();

						for(int iProvider = 0; iProvider < plAdapter.getCount(); iProvider++)
						{
							HashMap<String, Object> mpProvider = (HashMap<String, Object>) plAdapter.getItem(iProvider);
							
							if(selectedProvider.getTag().toString().equalsIgnoreCase(mpProvider.get("ProviderCode").toString()))
							{
								mpProvider.put("ProviderSelected", true);
								sSelectedProviderCode = mpProvider.get("ProviderCode").toString();
								General.SaveToDevice("ProviderCode", sSelectedProviderCode);
							}
							else
							{
								mpProvider.put("ProviderSelected", false);
							}
						}

						plAdapter.notifyDataSetChanged();
					}
				});
				
				holder.btnDelete.setOnClickListener(new OnClickListener() 
				{
					@Override
					public void onClick(View view) 
					{
						// Deletion first asks for confirmation in a custom dialog; the Yes handler
						// does the actual work.
						final Dialog dialog = General.createDialog(view.getContext(), R.layout.customdialogview);
						TextView txvDialogTitle = (TextView) dialog.findViewById(R.id.textview_dialog_title);
						txvDialogTitle.setText("Confirmation");
						TextView txvDialogText = (TextView) dialog.findViewById(R.id.textview_dialog_text);
						txvDialogText.setText("Do you want to delete this provider?");
						Button btnOk = (Button) dialog.findViewById(R.id.button_dialog_yes);
						btnOk.setOnClickListener(new OnClickListener() 
						{
							@Override
							public void onClick(View v)
							{
								try
								{
									if(dialog != null && dialog.isShowing())
									{
										dialog.dismiss();
									}
									
									ProviderListAdapter plAdapter = (ProviderListAdapter) lstvProviders.getAdapter();
									boolean isSelectedProvider = false;
									
									// Whether the removed row held the selection is decided before
									// removal, since afterwards iPosition points at a different
									// entry or at none.
									if (plAdapter.providers.get(iPosition).get("ProviderCode").toString().equalsIgnoreCase(sSelectedProviderCode))
									{
										isSelectedProvider = true;
									}
									
									plAdapter.providers.remove(iPosition);
									
									if(isSelectedProvider)
									{
										// The first remaining entry, first in sort order, inherits
										// the selection and is saved as ProviderCode. Example:
										// deleting the selected AB from AB;Alpha and CD;Delta
										// leaves CD selected.
										plAdapter.providers.get(0).put("ProviderSelected", true);
										sSelectedProviderCode = plAdapter.providers.get(0).get("ProviderCode").toString();
										General.SaveToDevice("ProviderCode", sSelectedProviderCode);
									}
									
									try
									{
										String sp = "";
										
										// Rebuilds ProviderCodeAll from the remaining maps in list
										// order, joined by colons; in the example above it stores
										// "CD;Delta".
										for(int iProvider = 0; iProvider < plAdapter.providers.size(); iProvider++)
										{
											if(sp.length() > 0) sp += ":";
											sp += plAdapter.providers.get(iProvider).get("ProviderCode").toString() + ";" + plAdapter.providers.get(iProvider).get("ProviderName").toString();
										}
										
										General.SaveToDevice("ProviderCodeAll", sp);
									} 
									catch (Exception e) 
									{
										General.SendError(e);
									}
									
									plAdapter.notifyDataSetChanged();
								} 
								catch (Exception e) 
								{}
							}
						});
						Button btnCancel = (Button) dialog.findViewById(R.id.button_dialog_no);
						btnCancel.setOnClickListener(new OnClickListener() 
						{
							@Override
							public void onClick(View v)
							{
								try 
								{
									if(dialog != null && dialog.isShowing())
									{
										dialog.dismiss();
									}
								}
								catch (Exception e) 
								{}
							}
						});
						
						// The dialog width comes from the helper, and its height wraps the
						// content.
						dialog.getWindow().setLayout(General.GetScreenWidthSmallPopupConfirm(ProviderListActivity.this), ViewGroup.LayoutParams.WRAP_CONTENT);
						dialog.show();
					}
				});
			} 
			catch (Exception e) 
			{
				General.SendError(e);
				General.ShowMessage(ProviderListActivity.this, "Error", e.getMessage());
			}

			return convertView;
		}
	}
	
	/**
	 * Loads and parses the stored list off the UI thread, then binds it on the UI thread in
	 * onPostExecute, with a progress dialog shown throughout.
	 */
	private class AsyncProcessProvidersList extends AsyncTask<String, Long, Void>
	{
		MyCustomProgressBar dialog = null;

		@Override
		protected void onPreExecute()
		{
			try
			{
				dialog = General.showProgressDialog(ProviderListActivity.this, "Loading provider list. Please wait...");
			}
			catch (Exception e) 
			{
				General.SendError(e);
			}
		}

		@Override
		protected Void doInBackground(String... params) 
		{
			try
			{
				FillProviderList();
			}
			catch(Exception e)
			{
				General.SendError(e);
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Long... value) 
		{}

		protected void onPostExecute(Void result) 
		{
			try
			{
				BindList();
			}
			catch(Exception e)
			{
				General.SendError(e);
			}
			
			// Dismissed only after binding, so the dialog stays up until the rows are attached.
			if(dialog != null && dialog.isShowing())
			{
				dialog.dismiss();
			}
		}
	}
	
	/**
	 * Verifies one provider code in the background; the code is captured when Done is tapped, so
	 * later selection changes do not alter what this task checks.
	 */
	private class AsyncProcessCheckProvider extends AsyncTask<String, Long, Void>
	{
		MyCustomProgressBar dialog = null;
		String sError = "";
		String providerCode = "";

		public AsyncProcessCheckProvider(String providerCode)
		{
			this.providerCode = providerCode;
		}
		
		@Override
		protected void onPreExecute()
		{
			try
			{
				dialog = General.showProgressDialog(ProviderListActivity.this, "Checking provider, Please wait...");
				sError = "";
			}
			catch (Exception e) 
			{
				General.SendError(e);
			}
		}

		@Override
		protected Void doInBackground(String... params) 
		{
			try
			{
				// An empty result means the code was accepted, as onPostExecute reads it.
				sError = General.CheckProviderCode(ProviderListActivity.this, providerCode);
			}
			catch(Exception e)
			{
				General.SendError(e);
				// On failure the exception's message becomes the error text, with a fixed fallback
				// when that message is null.
				sError = e.getMessage();
				if(sError == null)
				{
					sError = "Error in provider checking.";
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Long... value) 
		{}

		protected void onPostExecute(Void result) 
		{
			try
			{
				if(dialog != null && dialog.isShowing())
				{
					dialog.dismiss();
				}
			}
			catch (Exception e) 
			{
				General.SendError(e);
			}
			
			try
			{
				if(sError.length() > 0)
				{
					General.ShowMessage(ProviderListActivity.this, "MeetingPad Provider Code", sError);
				}
				else
				{
					String sProviderCodeAll = General.GetFromDevice("ProviderCodeAll");
					
					// Prefixing a colon lets the first entry match too: for stored
					// "AB;Alpha:CD;Delta" and session code AB, ":AB;" is found and nothing is
					// appended.
					if(!(":" + sProviderCodeAll).contains(":" + General.session.getProviderCode() + ";"))
					{
						General.SaveToDevice("ProviderCodeAll", sProviderCodeAll + ((sProviderCodeAll.length() > 0) ? ":" : "") + General.session.getProviderCode() + ";" + General.session.getProviderName());
					}
					
					// Success closes the screen; on an error the screen stays open with the
					// message shown.
					finish();
				}
			}
			catch (Exception e) 
			{
				General.SendError(e);
			}
		}
	}
}
