/*
 * Starts the app by setting shared state and crash reporting, then does one of two things. If an
 * authenticated session already exists, it jumps straight to LoginActivity. Otherwise it shows a
 * screen for entering a provider code, prefilled from the device store or else a resource default.
 * The code is checked at once when it is not empty, and again on each OK tap.
 * AsyncProcessCheckProvider runs the check off the UI thread. An empty error result records the
 * session's code and name in the stored provider list and opens login; any other result is shown
 * as a message.
 */
package orissa.GroundWidget.MeetingPad;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class ProviderCodeActivity extends HeaderActivity
{

	//Heading
	TextView txvHeading;
	
	//controls
	EditText txeProviderCode;
	Button btnCheckProviderCode;
	Button btnCancel;

	/**
	 * Holds the code last loaded or typed; CheckCode does nothing while it is empty, and the
	 * background task reads it when it runs.
	 */
	String sProviderCode = "";
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		try 
		{
			super.onCreate(savedInstanceState);

			// Shared globals are set first, before any General helper below is called.
			General._Context = getApplicationContext();
			General._CurrentActivity = this;
			General.RemoveSession(this);

			// Crash reporting is set up and tagged with the device id before the layout is
			// inflated.
			FirebaseApp.initializeApp(this);
			FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
			FirebaseCrashlytics.getInstance().setCustomKey("DEVICE_ID", General.GetDeviceID(this));
			General.isCrashlyticsRegistered = true;

			setContentView(R.layout.providercode);

			// General.session is only assigned in the other branch, so this path is taken when a
			// session kept from earlier in the process already has auth input; the setup below is
			// then skipped and the screen closes in RunLogin.
			if(General.session != null && General.session.meetingPlannerAuthInput != null)
			{
				RunLogin();
			}
			else 
			{
				try
				{
					ShowReleaseInfo();
					
					General.session = (AppSession) this.getApplication();
					General.Resources = this.getResources();
					General.SharedPreferencesForProviders = getSharedPreferences(General.Resources.getString(R.string.app_data), MODE_PRIVATE);
					
					try
					{
						// A failure to save this flag is reported but does not stop the rest of
						// the screen from being set up.
						General.SaveToDevice("AppStarted", String.valueOf(false));
					} 
					catch (Exception e) 
					{
						General.SendError(e);
					}

					txvHeading = (TextView) findViewById(R.id.txvHeading);
					if(txvHeading != null)
					{
						General.setHeaderCenter(txvHeading, getString(R.string.app_name));
					}

					txeProviderCode = (EditText) findViewById(R.id.txeProviderCode);
					btnCheckProviderCode = (Button) findViewById(R.id.btnCheckProviderCode);
					btnCancel = (Button) findViewById(R.id.btnCancel);

					//---------------------------------------------
					//Set Provider code
					//---------------------------------------------
					sProviderCode = General.GetFromDevice("ProviderCode");
					// Falls back to the resource default only when nothing was stored; once
					// onClickOk has saved a code, that code takes precedence on later launches.
					if (sProviderCode.isEmpty())
					{
						sProviderCode = General.Resources.getString(R.string.PROVIDER_CODE);
					}

					txeProviderCode.setText(sProviderCode);  
					
					// Validates the prefilled code immediately, so with a valid non-empty default
					// the user may never need to press OK.
					CheckCode();
					attachEvents();
					txeProviderCode.requestFocus();
				}
				catch (Exception e1) 
				{
					General.SendError(e1);
					General.ShowMessage(this, "Error", e1.getMessage());
				}
			}
		} 
		catch (Exception e) 
		{
			General.SendError(e);
			General.ShowMessage(this, "Error", e.getMessage());
			return;
		}

		try
		{
			// Climbs three parents from the heading to reach the view handed to setupUI; any
			// exception here, including in the login branch where txvHeading was never looked up,
			// is ignored.
			General.setupUI((View)(txvHeading.getParent().getParent().getParent()), this);
		}
		catch(Exception e)
		{
			
		}
	}
	
	//click event of ok button
	public void onClickOk(View v)
	{
		try
		{	
			// Upper-cases the input, so "ab12" is stored and checked as "AB12".
			sProviderCode = txeProviderCode.getText().toString().toUpperCase();
			if(sProviderCode.length() == 0)
			{
				General.ShowMessage(this, getString(R.string.hint_required), getString(R.string.alert_provider_code_required));
			}
			else
			{
				// Saved before the check runs, so the next launch prefills this code even if the
				// check fails.
				General.SaveToDevice("ProviderCode", sProviderCode);
				CheckCode();
			}
		} 
		catch (Exception e) 
		{
			General.SendError(e);
			General.ShowMessage(this, "Error", e.getMessage());
		}
	}

	//click event of cancel button
	public void onClickCancel(View v)
	{
		// Closes this screen and then calls General.Exit for the app-wide exit.
		this.finish();
		General.Exit();
	}
	
	private void attachEvents()
	{
		try 
		{
			if(btnCheckProviderCode != null)
			{
				btnCheckProviderCode.setOnClickListener(new Button.OnClickListener() 
				{
			    	@Override
					public void onClick(View v) 
					{
			    		onClickOk(v);
					}
				});
			}
			
			if(btnCancel != null)
			{
				btnCancel.setOnClickListener(new Button.OnClickListener() 
				{
			    	@Override
					public void onClick(View v) 
					{
			    		onClickCancel(v);
					}
				});
			}
			
			txeProviderCode.setOnFocusChangeListener(new View.OnFocusChangeListener() 
			{
				@Override
				public void onFocusChange(View v, boolean hasFocus) 
				{
					if(hasFocus)
					{
				        try 
				        {
							// Keeps the soft keyboard shown whenever the code field gains focus.
							getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
						} 
				        catch (Exception e) 
				        {
				        	General.SendError(e);
						}
					}
				}
			});
		} 
		catch (Exception e) 
		{
			General.SendError(e);
			General.ShowMessage(this, "Error", e.getMessage());
		}
	}
	
	private void CheckCode()
	{
		try
		{
			if(!sProviderCode.equals(""))
			{
				// From Honeycomb on, the task goes to the thread pool executor so it runs in
				// parallel instead of queuing behind other AsyncTasks on the default serial
				// executor.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				{
					new AsyncProcessCheckProvider().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
				else
				{
					new AsyncProcessCheckProvider().execute();
				}
			}
		}
		catch(Exception e)
		{
			General.SendError(e);
			General.ShowMessage(this, "Error", e.getMessage());
		}
	}

	protected void ShowReleaseInfo() 
	{
		try
		{
			TextView txvReleaseVersion = (TextView) findViewById(R.id.txvReleaseVersion);
			TextView txvReleaseDate = (TextView) findViewById(R.id.txvReleaseDate);
			
			txvReleaseVersion.setText(General.GetAppVersion());
			// The date is wrapped in parentheses next to the version text.
			txvReleaseDate.setText("(" + General.dayFormatYYYYMMDD.format(General.AppVersionDate) + ")");

			General.ShowDeviceID(this, (TextView) findViewById(R.id.txvDeviceID),(TextView) findViewById(R.id.txvResolution));
		}
		catch(Exception e)
		{
			General.SendError(e);
		}
	}

	private void RunLogin()
	{
		try
		{
			Intent loginActivity = new Intent(this, LoginActivity.class);
			startActivity(loginActivity);
			// Finishing after starting login means Back from the login screen does not return
			// here.
			this.finish();
		} 
		catch (Exception e) 
		{
			General.SendError(e);
		}
	}
	
	/**
	 * Checks sProviderCode in the background; the error text it collects decides in onPostExecute
	 * whether to show a message or move on to login.
	 */
	private class AsyncProcessCheckProvider extends AsyncTask<String, Long, Void>
	{
		MyCustomProgressBar dialog = null;
		String sError = "";

		@Override
		protected void onPreExecute()
		{
			try
			{
				dialog = General.showProgressDialog(ProviderCodeActivity.this, "Checking provider, Please wait...");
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
				// The helper returns error text, and an empty result counts as the code being
				// accepted, as onPostExecute reads it.
				sError = General.CheckProviderCode(ProviderCodeActivity.this, sProviderCode);
			}
			catch(Exception e)
			{
				General.SendError(e);
				// sError was reset to empty in onPreExecute, so when the helper throws, this fixed
				// message is what the user sees.
				if(sError == null || sError.isEmpty())
				{
					sError = "Error while checking provider. Please confirm the code is correct try again";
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
				// The auto-logout flag is cleared whatever the check result was.
				General.session.isGettingAutoLoggedOut = false;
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
					General.ShowMessage(ProviderCodeActivity.this, "MeetingPad Provider Code", sError);
				}
				else
				{
					String sProviderCodeAll = General.GetFromDevice("ProviderCodeAll");
					
					// The session's code is only appended when no stored entry has that code.
					if(!(":" + sProviderCodeAll).contains(":" + General.session.getProviderCode() + ";"))
					{
						// Example: stored "AB;Alpha" with session code CD named Delta becomes
						// "AB;Alpha:CD;Delta"; the colon separator is only added when something
						// was already stored.
						General.SaveToDevice("ProviderCodeAll", sProviderCodeAll + ((sProviderCodeAll.length() > 0) ? ":" : "") + General.session.getProviderCode() + ";" + General.session.getProviderName());
					}
					
					//go to login screen
					RunLogin();
				}
			}
			catch (Exception e) 
			{
				General.SendError(e);
			}
		}
	}
}
