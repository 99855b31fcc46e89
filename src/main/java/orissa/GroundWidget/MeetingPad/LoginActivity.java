/*
 * Runs the login screen: it collects a meeting id, user id and password, checks location services
 * and runtime permissions, then signs in through a SOAP call on a background AsyncTask. A
 * successful response fills General.session with provider settings, update details, the session
 * token and flags, switches the preferences store, restarts the auto book-in service, and loads
 * name-sign and custom dispatch data. onPostExecute then either opens JobsActivity or, when the
 * server reports a newer version, shows an update dialog that downloads an APK and installs it
 * only if its signature matches the installed app. The field sError carries failure text from
 * CheckLogin and doInBackground to onPostExecute.
 */
package orissa.GroundWidget.MeetingPad;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Date;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

import orissa.GroundWidget.MeetingPad.DriverNet.AppUpdateDetails;
import orissa.GroundWidget.MeetingPad.DriverNet.DeviceAppMetadata;
import orissa.GroundWidget.MeetingPad.DriverNet.LoginDriverAndGetProviderSettingsResult;
import orissa.GroundWidget.MeetingPad.DriverNet.MeetingPlannerAuthInput;
import orissa.GroundWidget.MeetingPad.DriverNet.NameSignCompany;
import orissa.GroundWidget.MeetingPad.DriverNet.ProviderSettings;
import orissa.GroundWidget.MeetingPad.DriverNet.Variables;

public class LoginActivity extends BaseActivity implements TextWatcher {
	EditText txeUserId, txePassword, txeMeetingId;
	TextView txvProviderName, txvHeading, txvSubHeading;
	/**
	 * Failure text for the current login attempt. onPreExecute clears it, CheckLogin and
	 * doInBackground set it, and onPostExecute shows it if it is non-empty, even when blIsLoggedIn
	 * is true.
	 */
	String sError = "";
	Button btnLogin, btnTermsOfUse, btnHelp;
	ImageView imglogo;
	ImageButton btnProvider;
	AppUpdateDetails objAppUpdateDetails;
	/**
	 * Request code passed to startActivityForResult for the provider picker; onActivityResult does
	 * not check it.
	 */
	private final int PROVIDER_LIST_CODE = 999;
	RelativeLayout rlMain;
	/**
	 * Set by RunAutoUpdate when an update dialog is shown, so onPostExecute leaves navigation to
	 * JobsActivity to that dialog.
	 */
	boolean isAppAutoUpdating = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Any failure while binding views is reported and swallowed, so the screen still opens,
		// possibly with some fields left null.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.login);
			General.RestoreSession(this, getApplication(), true);
			General.IsLoggedIn=false;
			General._Context=getApplicationContext();
			General._CurrentActivity=this;
			rlMain=(RelativeLayout)this.findViewById(R.id.rlMain);
			btnLogin=(Button)this.findViewById(R.id.btnLogin);
			btnTermsOfUse=(Button) findViewById(R.id.btnTermsOfUse);
			btnProvider=(ImageButton)this.findViewById(R.id.btnProvider);
			imglogo = ((ImageView) findViewById(R.id.imglogo));
			btnHelp = (Button) findViewById(R.id.btnHelp);
			txeMeetingId=((EditText)findViewById(R.id.txeMeetingId));
			txeUserId=((EditText)findViewById(R.id.txeUserId));
			txePassword=((EditText)findViewById(R.id.txePassword));
			txvProviderName=(TextView)this.findViewById(R.id.txvProviderName);
			txvHeading=(TextView)this.findViewById(R.id.txvHeading);
			txvSubHeading=(TextView)this.findViewById(R.id.txvSubHeading);
			txvHeading.setText(General.session.providerName);
			
			

			txvSubHeading.setVisibility(View.VISIBLE);
			txvSubHeading.setText(getString(R.string.app_name));
			General.setupUI((View) txvHeading.getParent().getParent().getParent(), 
					LoginActivity.this);
		} catch (Exception e) {
			General.SendError(e);
		}
		// Outside the try block, so release info is shown even if view setup failed.
		ShowReleaseInfo();
	
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			
			// A stored bitmap replaces the logo image; with none, the layout's own image stays.
			if(General.session.LoginBackgroundBitmap!=null){
				imglogo.setImageBitmap(General.session.LoginBackgroundBitmap);
			}
			
		
			
		} catch (Exception e) {
			General.SendError(e);
		}
		
		if (txvProviderName != null) {
			txvProviderName.setText(General.session.getProviderName());
		}
		
		
		// Runs on every start. Each setter replaces the previous listener, so repeated starts do
		// not stack handlers.
		attachEvents();
		try {
			txeMeetingId.requestFocus();
		} catch (Exception ex) {
		}
		// This one-shot flag is cleared after the message, so the warning appears once per time it
		// is set.
		if (General.IsLocationServicesDisalbeAndShowMessage) {
			General.ShowMessage(this, "Location Service Error",
					getString(R.string.GPSDisableMessageRunningApp));
			General.IsLocationServicesDisalbeAndShowMessage = false;
		}
		
		//Set Default Keyboard for UserId - Text/Number
		try {
			// A keyboard-type setting of 4 gives a numeric keypad; any other value gives an
			// upper-case text keyboard. The PIN field below follows the same rule, with password
			// masking in both cases.
			if(General.session.LoginDriverIdDefaultKeyboardType==4) txeUserId.setInputType(InputType.TYPE_CLASS_NUMBER);
			else txeUserId.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		}
		catch(Exception ex){
			General.SendError(ex);
		}
		
		
		//Set Default Keyboard for Password/PIN - Text/Number
		try {
			
			if(General.session.LoginPinDefaultKeyboardType==4) txePassword.setInputType( InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
			else txePassword.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		catch(Exception ex){
			General.SendError(ex);
		}

		//Show Message if user has been Auto Logged Off
		try {
			// The flag is cleared before the message is shown, so a later onStart does not repeat
			// it.
			if(General.isAutoLoggedOff){
				General.isAutoLoggedOff=false;
				General.ShowMessage(this,"Location Services Disabled",getString(R.string.location_services_disabled));
			}
		}
		catch(Exception ex){
			General.SendError(ex);
		}
		
		//Set Help option 
		try {
			// Only the value 1 shows Help; any other value hides it and frees its space (GONE).
			if (General.session.LoginHelpOption == 1){
				btnHelp.setVisibility(View.VISIBLE);
			}else{
				btnHelp.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			General.SendError(e);
		}
		
		
	}
	
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		
		try {
			// When the provider allows it, the user id saved by a previous successful login under
			// "DriverID" is prefilled. Since onResume runs after onStart, this focus choice
			// overrides the meeting-id focus set there.
			if(General.session.LoginDriverIdSaveOption==1){
				this.txeUserId.setText(General.GetFromDevice("DriverID"));
				if(txeUserId.length()==0) txeUserId.requestFocus();
				else txePassword.requestFocus();
			}
		}catch (Exception e) {
			General.SendError(e);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Saving on every stop keeps the session in sync with values changed during login or in
		// the provider picker.
		General.SaveSession(General.session, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads the heading after the provider picker returns, whatever the result code, because
		// the picked provider is read back from General.session.
		txvHeading.setText(General.session.providerName);
	}

	public void onClickProvider(View v) {
		try {
			Intent i = new Intent(this, ProviderListActivity.class);
			startActivityForResult(i, PROVIDER_LIST_CODE);

		} catch (Exception ex) {
			General.SendError(ex);
		}
	}

	private void attachEvents() {
		try {

			this.btnLogin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					loginClicked();
				}
			});
			
			if(btnProvider!=null)
				btnProvider.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onClickProvider(v);
					}
				});

				if(btnTermsOfUse != null){
					btnTermsOfUse.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								General.ShowMessage(LoginActivity.this,
										getResources().getString(R.string.Login_Label_TermsOfUseTitle),
										General.Resources.getString(R.string.TermsOfUse)
										);
							}
							catch(Exception ex){
								General.SendError(ex);
							}
							 
						}
					});
				}
				
				if(btnHelp != null){
					btnHelp.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// A null help URL is passed on as an empty string.
							String sUrlToOpen=General.session.LoginHelpUrl != null? General.session.LoginHelpUrl:"";
							General.openWebSiteInBrowser(LoginActivity.this, sUrlToOpen);
						}
					});
				}
				
				this.txeUserId.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						
						if(hasFocus) {
							try {
								// Asks for the soft keyboard to stay visible while the user id
								// field has focus.
								getWindow().setSoftInputMode(  
								WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE); 
							} catch (Exception e) {
								General.SendError(e);
							}
						}
					}
				});

		}

		catch (Exception ex) {
			General.SendError(ex);
			General.SendError(ex);
			General.ShowMessage(this, "Error", ex.getMessage());
		}
	}
	
	/**
	 * Requires non-blank meeting id, user id and password, measured after trimming, so
	 * whitespace-only input counts as empty. Passing this, the flow goes to the location check,
	 * then checkPermissions, then runAsyncLogin.
	 */
	private void loginClicked() {

		try {
			if (txeUserId.getText().toString().trim().length() == 0
					|| txePassword.getText().toString().trim().length() == 0 || txeMeetingId.getText().toString().trim().length() == 0) {
				General.ShowMessage(this,
						getResources().getString(R.string.login),
						getResources().getString(R.string.login_validation_error));
			} else {
				General.HideKeyboard();
				// Check for GPS Setting on Tablet
				if (General.IsLocationServicesRequired) {

					LocationManager lm_gps = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
					// Login is blocked only when both GPS and network location providers are off;
					// either one enabled is enough.
					if (!lm_gps.isProviderEnabled(LocationManager.GPS_PROVIDER)
							&& !lm_gps
									.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								this,
								R.style.MyThemeDialog);
						builder.setTitle("Location Services Not Active");
						builder.setMessage("Please enable Location Services and GPS");
						builder.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialogInterface, int i) {
										// Show location settings when the user
										// acknowledges the alert dialog
										Intent intent = new Intent(
												Settings.ACTION_LOCATION_SOURCE_SETTINGS);
										startActivity(intent);
									}
								});
						Dialog alertDialog = builder.create();
						alertDialog.setCanceledOnTouchOutside(false);
						alertDialog.show();
						// Stops the login here; the user must press Login again after enabling
						// location.
						return;
					}

				}
				
				checkPermissions();
		
			}

		} catch (Exception ex) {
			General.SendError(ex);
		}
	}
	
	@SuppressLint("NewApi")
	private void runAsyncLogin(){
		// The three texts are read on the UI thread and passed in the fixed order meeting id, user
		// id, password, which doInBackground reads by index. On Honeycomb and later the
		// thread-pool executor is used, so the task does not wait behind other serial AsyncTasks.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			new AsyncProcessLogin().executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, txeMeetingId.getText().toString(), 
							txeUserId.getText().toString(),
							txePassword.getText().toString());
		} else {
			new AsyncProcessLogin().execute(txeMeetingId.getText().toString(), 
					txeUserId.getText().toString(), txePassword.getText().toString());
		}
		
	}
	
	void checkPermissions() {
				
        // With everything granted the login runs at once; otherwise it resumes from
        // onRequestPermissionsResult after the system prompt. Request code 1 is not checked there.
        if (!hasPermissions(this, General.PERMISSIONS)) {
            requestPermissions(General.PERMISSIONS, 1);
        } else {
            runAsyncLogin();
        }
    }
	
	boolean hasPermissions(Context context, String... permissions) {                                                                                                                                                                            
        // A null context or permission list yields true, so the check passes and login goes ahead.
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
	
	 @Override
	 public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		    	
		 	 // Any single denial blocks login. An empty result array, as when the request is
		 	 // interrupted, leaves isGranted true and login proceeds.
		 	 boolean isGranted = true;
	       
	        for (int result : grantResults) {
	            if (result != PackageManager.PERMISSION_GRANTED) {
	                isGranted = false;
	                break;
	            }
	        }
	        
	        if(isGranted)
	 			runAsyncLogin();
	 		else
	 			showPermissionLogout();
	        		 
	    }

	 public void showPermissionLogout() 
	  {
	        General.ShowMessage(this, "Permissions Error", "Please go to Settings to review and accept the required permissions. Once accepted, please login again.");
	  }
	
	
    @Override
	public void afterTextChanged(Editable arg0) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	public void onClick(View v) {
		
	}
	
	/**
	 * Overridden without calling super, so Back does nothing on this screen.
	 */
	public void onBackPressed() {

	}
	
	
	/**
	 * Performs the sign-in off the UI thread. The progress dialog is shown in onPreExecute and
	 * dismissed in onPostExecute on every path.
	 */
	private class AsyncProcessLogin extends AsyncTask<String, Long, Void> {
		MyCustomProgressBar dialog = null;
		boolean blIsLoggedIn = false;

		@Override
		protected void onPreExecute() {
			try {
				dialog = General.showProgressDialog(LoginActivity.this,
						getResources().getString(R.string.Login_Msg_SigningIn));
				dialog.show();
				// Clears any text left from a previous attempt so an old error does not block this
				// one.
				sError = "";
			} catch (Exception e) {
				General.SendError(e);
			}
		}

		@SuppressWarnings({ "unused" })
		@Override
		protected Void doInBackground(String... params) {
			try {
				String meetingId = params[0];
				String userId = params[1];
				String password = params[2];

				// The entered values go into the session before the server call, so they stay
				// there even if the login fails.
				General.session.setMeetingId(meetingId);
				General.session.setLoginName(userId);
				General.session.setLoginPassword(password);

				SoapObject soapResponse = CheckLogin(meetingId,  userId, password);
				
				// A null response means CheckLogin has already put the reason in sError, and
				// blIsLoggedIn stays false.
				if (soapResponse == null) {
					return null;
				} else {
					ProviderSettings pi = null;
					try {
						General.IsLoggedIn = true;
						General.session.setCurrentJob("");
						// Saved before setSharedPreferencesFields switches
						// General.SharedPrefrences, so this write happens while the earlier store
						// is still the current one.
						General.SaveToDevice("DriverID", userId);
						pi = new ProviderSettings(soapResponse); 
						// Both ProviderSettings and AppUpdateDetails are read from the same login
						// response.
						General.session.appUpdateDetails = new AppUpdateDetails(soapResponse);
						General.session.setProviderSettings(pi);
						try{
							// The auto book-in service is restarted after the provider settings
							// are stored in the session.
							startServices();
						}
						catch(Exception ex){
							General.SendError(ex);
						}
						
						
						try {
							setSharedPreferencesFields();
							
							
						} catch (Exception e) {
							General.SendError(e);
						}
						
						try {
							
							// A missing token, or one that is empty after removing the "anyType{}"
							// text, falls back to the token saved on the device by an earlier
							// login.
							boolean propertyExists = soapResponse.hasProperty("sessionToken");
							if(propertyExists && !soapResponse.getProperty("sessionToken").toString().replace("anyType{}","")
									.isEmpty()){
								General.session.sessionToken = soapResponse.getProperty("sessionToken").toString();
								General.SaveToDevice("SessionToken", General.session.sessionToken);
							}
							else {
								General.session.sessionToken =General.GetFromDevice("SessionToken");
							}
						}
						catch(Exception ex) {
							
						}
						
						try {
							
							// Uses the same device-type value 4 that CheckLogin sends in
							// DeviceAppMetadata, together with the token chosen just above.
							General.session.setMeetingPlannerAuthInput( new MeetingPlannerAuthInput(meetingId, userId, password, 4, 
									General.GetDeviceID(getApplicationContext()), 
									General.session.sessionToken, General.session.providerCode));
							
							
							try {
								//If Fleet does not contain settings key, store with default value
								if (!General.SharedPrefrences.contains("NavigationOption")) {
									General.SaveToDevice("NavigationOption",
											"0");
								}
							}
							
							catch(Exception ex) {
								General.SendError(ex);
								
								General.SaveToDevice("NavigationOption",
										"0");
							}
							
							// The PIN is not kept in the device store; this also clears one kept there before.
							General.SaveToDevice("DriverPin", "");
							// Login time in milliseconds since the epoch, stored as a decimal
							// string.
							General.SaveToDevice("DriverLoginTime", String.valueOf(new Date().getTime()));
							
							
						
						    
						  }
						 catch (Exception e) {
							General.SendError(e);
						}
					} catch (Exception e) {
						General.SendError(e);
					}
						
					try {
						
						// Boolean.parseBoolean gives true only for "true", ignoring case. A
						// missing property throws and is ignored, so the session keeps its
						// previous value.
						General.session.driverIsSignedOnReadyToWork = Boolean.parseBoolean(soapResponse.getProperty("driverIsSignedOnReadyToWork").toString());
					} catch (Exception e) {
						
					}
					
					try {
						General.session.canUseAutoBookIn = Boolean.parseBoolean(soapResponse.getProperty("canUseAutoBookIn").toString());
					} catch (Exception e) {
						
					}
					
					try {
						
						// Method 2 fetches the full company list. Method 1 builds one company from
						// the provider's own name-sign colours and logo URLs, and any other value
						// does neither.
						if (2 == General.session.getProviderSettings().NameSignLogoMethod) {
								General.GetNameSignCompaniesList();
						}else if(1 == General.session.getProviderSettings().NameSignLogoMethod) {
							NameSignCompany nsc = new NameSignCompany();
							nsc.BackgroundColor =  pi.NameSignBackgroundColor;
							nsc.ButtonTextColor = pi.NameSignButtonTextColor;
							// Id 0 matches the "0" passed to AsyncProcessDownloadImages below,
							// which looks the company up by this id.
							nsc.CompanyId = 0;
							nsc.CompanyName = "SingleCompany";
							nsc.CompanyTextColor = pi.NameSignCompanyTextColor;
							nsc.LandscapeImageUrl = pi.NameSignLogoLandscapeUrl;
							nsc.PassengerTextColor = pi.NameSignPassengerTextColor;
							nsc.PortraitImageUrl = pi.NameSignLogoPortraitUrl;
							General.nameSignCompany.add(nsc);
							new AsyncProcessDownloadImages().executeOnExecutor(
									AsyncTask.THREAD_POOL_EXECUTOR, "0");
						}
					} catch (Exception e) {
						General.SendError(e);
					}
					
					
					
					try {
						// Dispatch settings are reset to defaults before any custom statuses are
						// loaded over them.
						General.InitializeDispatchSettingsToDefault();
					}catch (Exception e) {
						General.SendError(e);
					}
					
					
					
					try {
						
						
						
						if (General.session.getProviderSettings().HasCustomDispatchStatusConfigs)
						{
							// The do-while makes at most 11 attempts: counter reaches 1 on the
							// first call, and the loop ends after the call made at counter 11
							// because 11 <= 10 fails.
							int counter=0;
							do
							{
								counter++;
								General.LoadCustomerDispatchStatus();
							}while(!General.session.customDispatchStatusLoaded && counter<=10);
							
							if(!General.session.customDispatchStatusLoaded)
								sError ="Custom Dispatch Status' could not be loaded. Please login again." ;
						}
						
					}catch (Exception e) {
						General.SendError(e);
					}
					
					// Reached even when sError was set above, for example by the dispatch-status
					// failure. onPostExecute checks sError first, so that error still stops
					// navigation.
					blIsLoggedIn = true;
				}
			} catch (Exception ex) {
				// A null exception message is replaced, so onPostExecute always has text to show.
				blIsLoggedIn = false;
				General.SendError(ex);
				sError = ex.getMessage();
				if (sError == null)
					sError = "Server Error.\nPlease try again.";
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				// Any non-empty error text wins over blIsLoggedIn. Messages containing "null
				// object reference", the wording of Android null-pointer errors, are replaced with
				// a generic retry message.
				if (sError.length() > 0) {
					if (sError.contains("null object reference"))
						sError = "Error logging in. Please try again.";
					General.ShowMessage(LoginActivity.this, "Login Error",
							sError);
					
					txePassword.requestFocus();
				} else {
					if (blIsLoggedIn) {
						General.blIsAppSignOff = false;

						try {
							// May show an update dialog and set isAppAutoUpdating. If it throws,
							// the flag stays false and login continues to JobsActivity.
							RunAutoUpdate();
						} catch (Exception ex) {
							General.SendError(ex);
						}
						// The activity finishes after starting JobsActivity, so Back from the jobs
						// screen does not return to this login form.
						if (!isAppAutoUpdating) {
							Intent i = new Intent(LoginActivity.this,
									JobsActivity.class);
							if (dialog != null && dialog.isShowing())
								dialog.dismiss();
							startActivity(i);
							if (dialog != null && dialog.isShowing())
								dialog.dismiss();
							finish();

						}
					}
				}
			} catch (Exception ex) {
				General.SendError(ex);
				General.ShowMessage(LoginActivity.this, "Error", ex.getMessage());
			}
			// Final dismissal covers the error and update-dialog paths, which do not dismiss
			// earlier.
			try {
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();

			} catch (Exception ex) {

			}
		}

		@Override
		protected void onProgressUpdate(Long... values) {

		}
	}
	
	
	/**
	 * Sends LoginMeetingPlanner with an auth input from General.buildDriverAuthInput and a
	 * DeviceAppMetadata describing this device and app build. It returns the response only when
	 * ResultCode equals the Success code; otherwise it sets sError and returns null.
	 */
	private SoapObject CheckLogin(String meetingId, String loginName, String password) throws Exception {

		
		PropertyInfo pMeetingPlannerAuthInput = new PropertyInfo();
		pMeetingPlannerAuthInput.type = MeetingPlannerAuthInput.class;
		pMeetingPlannerAuthInput.name = "meetingPlannerAuthInput";
		pMeetingPlannerAuthInput.namespace = "http://www.soapservice.example/MeetingPlanner";
		MeetingPlannerAuthInput meetingPlannerAuthInput = General.buildDriverAuthInput(this);
		pMeetingPlannerAuthInput.setValue(meetingPlannerAuthInput);
		
		DeviceAppMetadata deviceAppMetadata = new DeviceAppMetadata();
		deviceAppMetadata.AppVersionDateTime = General.AppVersionDate;
		deviceAppMetadata.AppVersionNumber = General.GetAppVersion();
		deviceAppMetadata.DeviceType = 4;
		deviceAppMetadata.DeviceId = General.GetDeviceID(getApplicationContext());
		// Locale text such as "en_US", with the language part, "en", in LanguageID; both come from
		// the system configuration, not the app's.
		deviceAppMetadata.LocaleID = String.valueOf(android.content.res.Resources.getSystem().getConfiguration().locale);
		deviceAppMetadata.LanguageID = String.valueOf(android.content.res.Resources.getSystem().getConfiguration().locale.getLanguage());
		deviceAppMetadata.PushNotificationToken = "";
		deviceAppMetadata.AppId = "orissa.groundwidget.meetingpad";
		deviceAppMetadata.OSVersion = Build.VERSION.RELEASE;
		deviceAppMetadata.DeviceModel = General.getDeviceName();
		 
		PropertyInfo pDeviceAppMetadata = new PropertyInfo();
		pDeviceAppMetadata.type = deviceAppMetadata.getClass();
		pDeviceAppMetadata.name = "deviceAppMetadata";
		pDeviceAppMetadata.namespace = "http://www.soapservice.example/MeetingPlanner";

		pDeviceAppMetadata.setValue(deviceAppMetadata);

		SoapObject SOResult = General.CreateSoapRequest(
				"http://www.soapservice.example/MeetingPlanner",
				General.session.getDriverNetServerURL(),
				"LoginMeetingPlanner",
				LoginDriverAndGetProviderSettingsResult.class.getSimpleName(),
				LoginDriverAndGetProviderSettingsResult.class, false, true,
				false, pMeetingPlannerAuthInput, pDeviceAppMetadata);
		
		try {
			if (SOResult != null) {
				Integer ResultCode = Integer.parseInt(SOResult
						.getProperty("ResultCode").toString());
				// Any non-success code is a failure. The server's ResultDescription is used when
				// it has text after removing "anyType{}" and trimming; otherwise a generic message
				// is used.
				if (ResultCode != Variables.MethodResultBase.ResultCode.Success) {
					try {
						if (SOResult.getProperty("ResultDescription").toString()
								.replace("anyType{}", "").trim().length() > 0) {
							sError = SOResult.getProperty("ResultDescription")
									.toString();
						} else {
							sError = "Server Error.\nPlease try again.";
						}
					} catch (Exception ex) {
						sError = "Server Error.\nPlease try again.";
					}
					return null;
				} else {
					return SOResult;
				}
			} else {
				// A null response, with no exception raised, is also reported as a server error.
				sError = "Server Error.\nPlease try again.";
			}
			return null;

		} catch (Exception ex) {
			throw ex;
		}
	}
	
	private void setSharedPreferencesFields() {
		// The store name joins provider code and login name, for example "MeetingPad_ABC_JSMITH",
		// so each provider and user pair gets its own preferences file.
		General.PreferencesString = "MeetingPad" + "_" + General.session.providerCode + "_" + General.session.getLoginName();
		General.blIsAppSignOff = false;
		General.SharedPrefrences = getSharedPreferences(
				General.PreferencesString, MODE_PRIVATE);
		General.setSound(this);

		// Set AppStarted Sessions = True
		General.SaveToDevice("AppStarted", String.valueOf(true));

		// Save All ProviderCodes
		String sProviderCodeAll = General.GetFromDevice("ProviderCodeAll");
		// ProviderCodeAll holds entries "code;name" joined by ":". With "A1;Alpha" stored,
		// ":A1;Alpha" contains ":A1;", so A1 is skipped, while B2 is appended as
		// "A1;Alpha:B2;Beta". The leading ":" keeps code "1" from matching inside "A1;".
		if (!(":" + sProviderCodeAll).contains(":" + General.session.getProviderCode() + ";")) {
			if (sProviderCodeAll.length() > 0) {
				sProviderCodeAll += ":";
			}
			sProviderCodeAll += General.session.getProviderCode() + ";"
					+ General.session.getProviderName();
			General.SaveToDevice("ProviderCodeAll", sProviderCodeAll);
		}
	}
	
	/**
	 * Makes sure the auto book-in service is started anew after login: a running instance is
	 * stopped first, then started again.
	 */
	public void startServices() {

		try {
			Intent streamer;
			boolean isServiceRunning = ServiceAutoBookin
					.isRunning(this);
			streamer = new Intent(this,
					ServiceAutoBookin.class);
			if (isServiceRunning == false) {
				startService(streamer);
			} else {
				ServiceAutoBookin.Stop();
				startService(streamer);
			}

		} catch (Exception ex) {
			General.SendError(ex);
		}
	}
	
	public void Update(final String strURL) {

		try {

			// Runs on the AsyncProcessUpdateApp worker thread. It downloads the APK into a fixed
			// file under external storage, checks its signature, and only then hands it to the
			// package installer. Any failure is reported through SendError and nothing is
			// installed.
			URL url = new URL(strURL);
			HttpURLConnection c = (HttpURLConnection) url.openConnection();
			c.setRequestMethod("GET");
			c.connect();
			String PATH = Environment.getExternalStorageDirectory()
					+ "/download/";
			File file = new File(PATH);
			file.setReadable(true, false);
			file.mkdirs();
			File outputFile = new File(file, "update.apk");
			// An old update.apk is deleted first so the new download is never mixed with a stale
			// file.
			if (outputFile.exists()) {
				outputFile.delete();
			}
			FileOutputStream fos = new FileOutputStream(outputFile);

			InputStream is = c.getInputStream();

			byte[] buffer = new byte[1024];
			int len1 = 0;
			// Copies the stream in chunks of up to 1024 bytes until read returns -1 at end of
			// stream.
			while ((len1 = is.read(buffer)) != -1) {
				fos.write(buffer, 0, len1);
			}

			fos.close();
			is.close();
			// A file that fails the signature or package-name check is deleted, and the thrown
			// exception goes to the catch below, so no install starts.
			if (!isSignedLikeInstalledApp(outputFile)) {
				outputFile.delete();
				throw new Exception("Downloaded update package does not match the installed application signature.");
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(outputFile),
					"application/vnd.android.package-archive");
			// NEW_TASK lets the installer open as a separate task from this activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);

		} catch (Exception ex) {
			General.SendError(ex);
		}

	}
	
	/**
	 * True only when the archive parses, carries at least one signature, has this app's package
	 * name, and its signature array equals the installed one element by element and in order. Any
	 * parse failure or lookup miss returns false.
	 */
	private boolean isSignedLikeInstalledApp(File apk) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	/**
	 * Shows a progress dialog while Update runs in the background and dismisses it when the task
	 * ends, whether or not the install was started.
	 */
	public class AsyncProcessUpdateApp extends AsyncTask<Void, Long, Void> {
		MyCustomProgressBar dialog = null;

		@Override
		protected void onPreExecute() {
			dialog = General.showProgressDialog(LoginActivity.this,
					"Please wait...");

		}

		@Override
		protected Void doInBackground(Void... nothing) {
			// The download URL comes from the update details stored in the session at login.
			Update(General.session.appUpdateDetails.getAppDownloadUrl());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();
			} catch (Exception ex) {
				General.SendError(ex);
			}
		}

	}
	
	/**
	 * The current version is stripped to digits and dots, for example "1.4.2b" becomes "1.4.2",
	 * before comparing. Only a strictly newer server version leads to a dialog; equal versions
	 * return -1 from compare and are ignored.
	 */
	public void RunAutoUpdate() {
		if (General.session.appUpdateDetails.isAppUpdateAvailable()) {
			long versionCheck = compare(General.GetAppVersion().replaceAll("[^\\d.]", ""),
					General.session.appUpdateDetails.getCurrentAppVersionNumber());
			if (versionCheck > 0)// Update Version is Greater Than Current Version
			{
				
				// The flag is set before either dialog opens, so onPostExecute, which runs next,
				// does not also open JobsActivity.
				isAppAutoUpdating = true;
				if(!General.session.appUpdateDetails.isAppUpdateRequired()){
					showAutoUpdateAvailableDialog(General.session.appUpdateDetails);
				}
				else{
					showAutoUpdateForcedDialog(General.session.appUpdateDetails);
				}
				
			}

		}
	}
	
	
	
	/**
	 * Optional update: "Update App" starts the download, and "Continue Login" does what
	 * onPostExecute would have done: clear blIsAppSignOff, mark AppStarted, open JobsActivity and
	 * finish.
	 */
	private void showAutoUpdateAvailableDialog(final AppUpdateDetails updatedetails) {
		try {
			final Dialog dialog = General.createDialog(LoginActivity.this,
					R.layout.customdialogview);
			dialog.setCanceledOnTouchOutside(false);
			TextView tvHeader = (TextView) dialog
					.findViewById(R.id.textview_dialog_title);
			tvHeader.setText("Login");
			TextView tv = (TextView) dialog
					.findViewById(R.id.textview_dialog_text);
			String message = "An application update is available.\n";
			message += "\nYour version: " + General.GetAppVersion() + "  ("
					+ General.dayFormatYYYYMMDD.format(General.AppVersionDate) 
					+ ")" + "\nUpdate version: "
					+ updatedetails.getCurrentAppVersionNumber();
			tv.setText(message);
			Button yes = (Button) dialog.findViewById(R.id.button_dialog_yes);
			yes.setText("Update App");
			yes.setOnClickListener(new View.OnClickListener() {
				@SuppressLint("NewApi")
				@Override
				public void onClick(View arg0) {
					
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						new AsyncProcessUpdateApp().executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR);
					} else {
						new AsyncProcessUpdateApp().execute();
					}

					// The dialog closes as soon as the download task starts; progress is then
					// shown by AsyncProcessUpdateApp.
					if (dialog != null && dialog.isShowing())
						dialog.dismiss();
				}
			});

			Button no = (Button) dialog.findViewById(R.id.button_dialog_no);
			no.setText("Continue Login");
			no.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						General.blIsAppSignOff = false;
						General.SaveToDevice("AppStarted",
								String.valueOf(true));
						Intent i = new Intent(LoginActivity.this,
								JobsActivity.class);
						if (dialog != null && dialog.isShowing())
							dialog.dismiss();
						startActivity(i);
						if (dialog != null && dialog.isShowing())
							dialog.dismiss();
						finish();
						if (dialog != null && dialog.isShowing())
							dialog.dismiss();

					} catch (Exception ex) {
						General.SendError(ex);
					}
				}
			});

			Button cancel = (Button) dialog
					.findViewById(R.id.button_dialog_cancel);
			cancel.setVisibility(View.GONE);

			dialog.getWindow().setLayout(General.GetScreenWidthSmallPopupConfirm(LoginActivity.this),
					LayoutParams.WRAP_CONTENT);
			dialog.show();

		} catch (Exception ex) {
			General.SendError(ex);
		}
	}
	
	
	/**
	 * Required update: the only visible button is "Update App". The dialog cannot be dismissed by
	 * Back or an outside touch, so login cannot continue past it.
	 */
	private void showAutoUpdateForcedDialog(final AppUpdateDetails updatedetails) {
		try {
			final Dialog dialog = General.createDialog(LoginActivity.this,
					R.layout.customdialogview);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			TextView tvHeader = (TextView) dialog
					.findViewById(R.id.textview_dialog_title);
			tvHeader.setText("Login");
			TextView tv = (TextView) dialog
					.findViewById(R.id.textview_dialog_text);
			String message = "An application update is required.\n";
			message += "\nYour version: " + General.GetAppVersion() + "  ("
					+ General.dayFormatYYYYMMDD.format(General.AppVersionDate)
					+ ")" + "\nUpdate version: "
					+ updatedetails.getCurrentAppVersionNumber();
			tv.setText(message);
			Button yes = (Button) dialog.findViewById(R.id.button_dialog_yes);
			yes.setText("Update App");
			yes.setOnClickListener(new View.OnClickListener() {
				@SuppressLint("NewApi")
				@Override
				public void onClick(View arg0) {
					
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						new AsyncProcessUpdateApp().executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR);
					} else {
						new AsyncProcessUpdateApp().execute();
					}

					if (dialog != null && dialog.isShowing())
						dialog.dismiss();
				}
			});

			Button no = (Button) dialog.findViewById(R.id.button_dialog_no);
			no.setVisibility(View.GONE);
			Button cancel = (Button) dialog
					.findViewById(R.id.button_dialog_cancel);
			cancel.setVisibility(View.GONE);

			dialog.getWindow().setLayout(General.GetScreenWidthSmallPopupConfirm(LoginActivity.this),
					LayoutParams.WRAP_CONTENT);
			dialog.show();

		} catch (Exception ex) {
			General.SendError(ex);
		}
	}
	
	/**
	 * Fills the version and build date labels. The device id and resolution labels are set
	 * INVISIBLE, which hides them but keeps their layout space.
	 */
	protected void ShowReleaseInfo() {
		try {
			TextView txvReleaseVersion = (TextView) findViewById(R.id.txvReleaseVersion);
			TextView txvReleaseDate = (TextView) findViewById(R.id.txvReleaseDate);
			txvReleaseVersion.setText(General.GetAppVersion());
			txvReleaseDate.setText(" ("
					+ General.dayFormatYYYYMMDD.format(General.AppVersionDate)
					+ ")");
			txvReleaseVersion.setTextColor(Color.BLACK);
			txvReleaseDate.setTextColor(Color.BLACK);
			TextView txvDeviceID = (TextView) findViewById(R.id.txvDeviceID);
			TextView txvResolution = (TextView) findViewById(R.id.txvResolution);
			txvDeviceID.setVisibility(View.INVISIBLE);
			txvResolution.setVisibility(View.INVISIBLE);
		} catch (Exception ex) {
			General.SendError(ex);
		}
	}
	
	/**
	 * Saves the landscape (type 2) and portrait (type 1) images of the name-sign company whose id
	 * is params[0] into General.sPath, as NameSignActivity does for a picked company.
	 */
	private class AsyncProcessDownloadImages extends AsyncTask<String, Long, Void> {
		@Override
		protected Void doInBackground(String... params) {
			try {
				NameSignCompany company = General.GetNameSignCompany(Integer.parseInt(params[0]));
				boolean IsDownload = false;
				// Type 1 uses the portrait URL and type 2 the landscape URL. A type whose image
				// already exists for the same URL is skipped, so an unchanged logo is not
				// downloaded again.
				for (int type = 1; type <= 2; type++) {
					String url = type == 2 ? company.LandscapeImageUrl : company.PortraitImageUrl;
					if (General.ExistNameSignImages(company.CompanyId, url, type))
						continue;
					General.DeleteImage(company.CompanyId, type);
					// The extension is the last four characters with dots removed: "logo.png"
					// gives ".png" and then "png", and "pic.jpeg" gives "jpeg". The URL must be at
					// least four characters long.
					String extention = url.substring(url.length() - 4).replace(".", "");
					General.saveImage(General.downloadFile(url), General.sPath,
							General.GetImageName(company.CompanyId, type, extention), extention);
					IsDownload = true;
				}
				// The URLs are recorded only when at least one image was downloaded. An exception
				// ends the loop and skips this step.
				if (IsDownload)
					General.SaveNameSignImagesWithURL(company.CompanyId, company.LandscapeImageUrl, company.PortraitImageUrl);
			} catch (Exception ex) {
				General.SendError(ex);
			}
			return null;
		}
	}

	// Returns 1 if v2 is a newer version than v1, otherwise -1
	public long compare(String v1, String v2) {
		// Segments must be plain integers; an empty or non-numeric segment makes Long.parseLong
		// throw.
		String[] s1 = v1.split("\\.");
		String[] s2 = v2.split("\\.");

		// Segment by segment up to the first that differs, a missing segment counting as 0
		long intv1 = 0;
		long intv2 = 0;
		// Compares "2.10" with "2.9": at i=0 both are 2 and the loop goes on; at i=1 the values
		// are 10 and 9, and the loop stops because they differ. 9 > 10 is false, so the result is
		// -1.
		for (int i = 0; i < Math.max(s1.length, s2.length) && intv1 == intv2; i++) {
			intv1 = i < s1.length ? Long.parseLong(s1[i]) : 0;
			intv2 = i < s2.length ? Long.parseLong(s2[i]) : 0;
		}

		// Equal versions, such as "1.2" against "1.2.0", also give -1.
		if (intv2 > intv1) {
			return 1;
		} else {
			return -1;
		}
	}
	
}
