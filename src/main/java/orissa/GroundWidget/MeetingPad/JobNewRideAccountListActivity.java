/*
 * Shows the accounts held in General.EnterNewRideAccounts in a popup list and hands the picked
 * account back to the caller as the activity result. onCreate reads the optional "AccountCode"
 * extra into sCode before Bind attaches the adapter, so getView can mark the row whose code
 * matches. The Cancel button and a row tap both go through the private setResult, which reports an
 * empty code as a cancel and closes the popup in either case.
 */
package orissa.GroundWidget.MeetingPad;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import orissa.GroundWidget.MeetingPad.DriverNet.EnterNewRideAccount;

public class JobNewRideAccountListActivity extends PopupActivity {
	Button btnCancel;
	TextView txvEmpty;
	ListView lstvAccounts;
	TextView txvHeading;
	/**
	 * Code of the account to mark as selected; stays "" when no extra was passed, so normally no
	 * row is marked.
	 */
	String sCode = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		try
		{
			if(!General.isTablet(this))
				super.setTheme(R.style.MyTheme);
			// Android requires requestWindowFeature to be called before setContentView, so this
			// order must be kept.
			requestWindowFeature(Window.FEATURE_NO_TITLE);	
			setContentView(R.layout.jobnewrideaccountlist);
			super.onCreate(savedInstanceState);	
			SetHeightWidth();	
			btnCancel = (Button)findViewById(R.id.btnCancel);		
			txvEmpty= (TextView) findViewById(R.id.txvEmpty);
			lstvAccounts = (ListView) findViewById(R.id.lstvAccounts);
			txvHeading = (TextView) findViewById(R.id.txvHeading);		
			txvHeading.setText(getString(R.string.title_new_ride_select_account));
			// The empty message is only made visible here and is never hidden again, so it relies
			// on the layout's default visibility when accounts exist.
			if(General.EnterNewRideAccounts.size()==0) { txvEmpty.setVisibility(View.VISIBLE); }
			attachEvents();
			// getExtras can be null when the activity is started without extras; the catch then
			// reports it and resets sCode to "".
			try {
	    		if(getIntent().getExtras().containsKey("AccountCode"))
	    		{
	    			sCode = getIntent().getExtras().getString("AccountCode");
	    		}
			} catch (Exception e) {     		
	    		General.SendError(e);
	    		sCode = "";
	    	}
			// Bind runs after sCode is set, because getView compares each row against it.
			Bind();		
			// Passes the view three parents above the heading to General.setupUI.
			General.setupUI((View) txvHeading.getParent().getParent().getParent(), this);
		}
		catch (Exception e) 
		{
   		   General.SendError(e);
		}
	    
	}
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);        
        // Reapplies the tablet dialog sizing after a configuration change such as rotation.
        SetHeightWidth();
    }
	
	public void SetHeightWidth()
	{
		try
		{
			if(General.isTablet(this))
			{
				General.setDialogPopupLayout(this, getWindow());
			}
		}
		catch (Exception e) 
		{
   		   General.SendError(e);
		}	
	}
	
	 private void attachEvents() {
	    try {
	    	btnCancel.setOnClickListener(new View.OnClickListener() {				
				public void onClick(View v) { 
					// An empty code makes setResult report RESULT_CANCELED.
					setResult("", "", false, false, false, false); }
			});
	    	lstvAccounts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    			try
	    			{
	    				// getItem returns Object, so the row is cast back to EnterNewRideAccount
	    				// before its fields are copied into the result.
	    				EnterNewRideAccount account = (EnterNewRideAccount) ((AccountListAdapter)lstvAccounts.getAdapter()).getItem(position);
	    				setResult(account.AccountCode, account.AccountName, account.PromptForPassengerName, account.PromptForBookingAgent, account.HasDefaults,account.PromptForPaymentMethod);    			
	    			}
	    			catch (Exception e) 
	    			{
	    			   General.SendError(e);
	    			   General.ShowMessage(JobNewRideAccountListActivity.this, "Error", e.getMessage());
	    			}	    			
	    		}
	    	});
	    	
	    } catch (Exception e) {
    		General.SendError(e);
    		General.ShowMessage(this, "Error", e.getMessage());
    	}
	}
	 
	 private void setResult(String code, String name, boolean promptForPassengerName, boolean promptForBookingAgent,
			 				boolean hasDefaults, boolean promptForPaymentMethod) {
 	    try {  	     
 	        // Cancel passes "", giving RESULT_CANCELED with no data; an account whose own code is
 	        // empty would be reported the same way.
 	        if(code.length()==0) {
 	        	setResult(RESULT_CANCELED);
 	        } else {
 	    	 
	 	        Intent data = new Intent();
	 	        data.putExtra("AccountCode", code);
	 	        data.putExtra("AccountName", name);
	 	       data.putExtra("PromptForPassengerName",promptForPassengerName);
	 	       data.putExtra("PromptForBookingAgent", promptForBookingAgent);
	 	       data.putExtra("HasDefaults", hasDefaults);
	 	       data.putExtra("PromptForPaymentMethod", promptForPaymentMethod);	 	        
	 	        setResult(RESULT_OK, data);
 	        }
 	         
 	         // finish runs in both branches, so the popup closes whether an account was chosen or
 	         // not.
 	         finish();
 	    } catch (Exception e) {
     		General.SendError(e);
     		General.ShowMessage(this, "Error", e.getMessage());
     	}            
 	 }
		 
	 
	private void Bind(){  
		 try{
			 // The adapter keeps the same list object, not a copy, so it reads
			 // General.EnterNewRideAccounts directly.
			 lstvAccounts.setAdapter(new AccountListAdapter(General.EnterNewRideAccounts, this));
			 lstvAccounts.setItemsCanFocus(true);
			 lstvAccounts.setChoiceMode(ListView.CHOICE_MODE_SINGLE);   			 
	     }
		 catch(Exception ex)
		 {
			 General.SendError(ex);
		 }
	}
	
	private class AccountListAdapter  extends BaseAdapter {		
		private ArrayList<EnterNewRideAccount> Accounts;  
		private LayoutInflater mInflater;		
	    public AccountListAdapter( ArrayList<EnterNewRideAccount> data,Context context) {
	        Accounts=data;	        
	         mInflater = LayoutInflater.from(context);
	    }	
	    public int getCount() {
	        return Accounts.size();
	    }	
	    public Object getItem(int position) {
	        return Accounts.get(position);
	    }	
	    /**
	     * The row position doubles as its id.
	     */
	    public long getItemId(int position) { return position; }	
		public View getView(int position, View convertView, ViewGroup parent) {
			super.getViewTypeCount();
			ViewHolder holder;					
            try { 		                
                // A new row is inflated only when ListView offers no recycled view; recycled rows
                // reuse the holder stored in the tag.
                if (convertView == null) {
                	convertView = mInflater.inflate(R.layout.codenamelistview_gray_sub, null);		                    
                    holder = new ViewHolder() ;
                    holder.txvCode = (TextView) convertView.findViewById(R.id.txvCode);   	
                    holder.txvName = (TextView) convertView.findViewById(R.id.txvName);   	
                    holder.imgSelected = (ImageView) convertView.findViewById(R.id.imgSelected);
                    convertView.setTag(holder);
                } else {		            	
                    holder = (ViewHolder)convertView.getTag();
                }		
                holder.txvCode.setText(Accounts.get(position).AccountCode); 
                holder.txvName.setText(Accounts.get(position).AccountName);
                // The marker is hidden first because a recycled row may still show it from an
                // earlier account.
                holder.imgSelected.setVisibility(View.GONE);		                
                // For example, with sCode "A1" only the row whose AccountCode is "A1" shows the
                // marker.
                if(sCode.equals(Accounts.get(position).AccountCode)) holder.imgSelected.setVisibility(View.VISIBLE);
             } 
	            catch (Exception e) 
	            {	    		      		   
	     		   General.SendError(e);
	     		   General.ShowMessage(JobNewRideAccountListActivity.this, "Error", e.getMessage());
	     		} 	    
	        return convertView;
	    }	
	}
	
	/**
	 * Caches a row's three child views in its tag so getView skips findViewById on recycled rows.
	 */
	static class ViewHolder {
		TextView txvCode;
		TextView txvName;			
		ImageView imgSelected;
	} 
	
}
