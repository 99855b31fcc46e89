/*
 * Runs a settings screen made of a parameter list and four detail panels: notification sounds,
 * card reader test, navigation app choice and text zoom. Each choice is saved with
 * General.SaveToDevice under a string key and read back with General.GetFromDevice in onCreate
 * (through ShowData) and in onStart. Tapping a parameter row swaps the visible panel using
 * General's view helpers; rlCurrentScreen tracks the open panel, and
 * General.session.blIsInSettingsSecondScreen is set while a panel is open. Sound rows open a
 * dialog listing the device's notification sounds, and the pick is written both to storage and to
 * the row's adapter. Inner adapters bind the lists and keep selection flags on the items
 * themselves rather than on the views.
 */
package orissa.GroundWidget.MeetingPad;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Extends BottomMenuActivity; its onCreate runs only after the layout is set here, and its
 * ShowReleaseInfo is called at the end of onCreate.
 */
public class SettingsActivity extends BottomMenuActivity {

	ListView lstvSettings;
	ListView lstvSettingsSounds;
	Button btnBack;
	Button btnSendLog, btnSignOffNExit;
	ToggleButton chkApplicationSound;
	RelativeLayout rlParamScreen;
	RelativeLayout rlResultScreen;
	RelativeLayout rlNavigationScreen;
	RelativeLayout rlAccessibilityScreen;
	RelativeLayout rlCreditCardReaderScreen;
    /**
     * Panel shown last. It starts as rlResultScreen in FindAllControls and is replaced by each
     * Show*View method, so onBackClick can slide back whichever panel is open.
     */
    RelativeLayout rlCurrentScreen;
    TextView txvHeading;
    TextView txvProviderId, txvMeetingId, txvUserId;
    
    ListView lstvNavigationOptions;
    Button btnNavigationBack;
    
    Button btnAccessibilityBack;
    
    ListView lstvCreditCardReaderOptions;
    Button btnCreditCardReaderBack;
    
    /**
     * onStart pairs each of the five zoom bars with an example label, a value label and its own
     * storage key; setSeekerBarValues does the wiring.
     */
    SeekBar sbMessageZoomSeekBar;
    SeekBar sbZoneZoomSeekBar;
    SeekBar sbJobsTabZoomSeekBar;
    SeekBar sbJobDetailZoomSeekBar;
    SeekBar sbJobOfferZoomSeekBar;
    TextView tvMessageZoomExample, tvMessageZoomValue;
    TextView tvZoneZoomExample, tvZoneZoomValue;
    TextView tvJobsTabZoomExample, tvJobsTabZoomValue;
    TextView tvJobDetailZoomExample, tvJobDetailZoomValue;
    TextView tvJobOfferZoomExample, tvJobOfferZoomValue;
	
    /**
     * Built once in onCreate from the notification-sound cursor. Each sound dialog wraps this same
     * list, so the selected flags on its items persist between dialogs until SoundAdapter's
     * constructor resets them.
     */
    ArrayList<ListDataItem> notificationSound = null;
	/**
	 * Left open for the activity's lifetime and closed in onDestroy; getNotificationSounds queries
	 * a new cursor only while this field is null.
	 */
	Cursor alarmsCursor = null;	
	/**
	 * Stored URI text for the sound whose dialog is open; the dialog uses it to find the entry to
	 * pre-select.
	 */
	String sSelectUri = "";
    Button btnHelp;
	
	public void onCreate(Bundle savedInstanceState) {
		try {
            // Phones get MyTheme. setTheme has to run before setContentView, because the theme is
            // applied when the layout is inflated.
            if(!General.isTablet(this))
            {
                setTheme(R.style.MyTheme);
            }
            setContentView(R.layout.settings);
            super.onCreate(savedInstanceState);

            // No panel is open on a fresh start, so the shared session flag is cleared.
            General.session.blIsInSettingsSecondScreen = false;
            // Order matters here. Controls must be found before listeners are attached, and
            // notificationSound must be filled before any sound dialog can open. ShowData then
            // installs the adapters that the click listeners cast back to their concrete types.
            FindAllControls();
            notificationSound = getNotificationSounds();
            attachEvents();
            ShowData();
            
        } catch (Exception ex) {
            General.SendError(ex);
        }
        // Runs in its own try block, so the release info still shows when the setup above fails.
        try {
            super.ShowReleaseInfo();
        } catch (Exception ex) {
            General.SendError(ex);
        }
	}

	@Override
    protected void onStart() {
        super.onStart();
        // Stored in General so that shared helpers act on this screen.
        General._Context = getApplicationContext();
        General._CurrentActivity = this;
        General.session.blIsInSettingsSecondScreen = false;
        // SET NAVIGATION HIGHLIGHT
        try {
        	// The stored option is the position written by the navigation list click. A missing or
        	// non-numeric value throws; the error is reported and the stored option is reset to
        	// "0".
        	lstvNavigationOptions.setSelection(Integer.valueOf(General.GetFromDevice("NavigationOption")));
		} catch (Exception e) {
			General.SendError(e);
			General.SaveToDevice("NavigationOption", "0");
		}
        try{
            // The help button shows only when the session's LoginHelpOption is 1. Any other value
            // hides it and frees its space.
            if(General.session.LoginHelpOption == 1)
            {
                btnHelp.setVisibility(View.VISIBLE);
            }
            else
            {
                btnHelp.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            General.SendError(e);
        }
        
        try{
        	// Runs on every start, so each bar and its labels match the factor stored under its
        	// key. For example, a stored factor of 1.25 puts the bar at 25.
        	setSeekerBarValues(sbMessageZoomSeekBar, tvMessageZoomExample, tvMessageZoomValue, "MessageTabZoomFactor");
        	setSeekerBarValues(sbZoneZoomSeekBar, tvZoneZoomExample, tvZoneZoomValue, "ZoneTabZoomFactor");
        	setSeekerBarValues(sbJobsTabZoomSeekBar, tvJobsTabZoomExample, tvJobsTabZoomValue, "JobsTabZoomFactor");
        	setSeekerBarValues(sbJobDetailZoomSeekBar, tvJobDetailZoomExample, tvJobDetailZoomValue, "JobDetailZoomFactor");
        	setSeekerBarValues(sbJobOfferZoomSeekBar, tvJobOfferZoomExample, tvJobOfferZoomValue, "JobOfferZoomFactor");
        }catch(Exception e){
        	General.SendError(e);
        }
    }
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            General.session.blIsInSettingsSecondScreen = false;
            // Closes the cursor that getNotificationSounds left open. Any failure here is ignored.
            if (alarmsCursor != null) {
                alarmsCursor.close();
            }
        } catch (Exception e) {
        }
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }
    
	@Override
    protected void onResume() {
        super.onResume();
        chkApplicationSound.isChecked();

    }

	@Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) { 
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            try {
                Uri uri = data .getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                String sUri = "Silent";
                String sTitle = "Silent";
                if (uri != null) {

                    Ringtone ringtone = RingtoneManager.getRingtone(SettingsActivity.this, uri);
                    sUri = uri.toString();
                    sTitle = ringtone.getTitle(SettingsActivity.this);
                }
                SoundListAdapter soundlistAdapter = (SoundListAdapter) lstvSettingsSounds.getAdapter();
                switch (requestCode) {
                case 91:
                    General.SaveToDevice("SettingsNewMessages", sUri);
                    soundlistAdapter.updateList(getString(R.string.settings_new_messages), sTitle);
                    break;
                case 92:
                    General.SaveToDevice("SettingsUnReadMessages", sUri);
                    soundlistAdapter.updateList(getString(R.string.settings_unread_messages), sTitle);
                    break;
                case 93:
                    General.SaveToDevice("SettingsNewJobOffer", sUri);
                    soundlistAdapter.updateList(getString(R.string.settings_newjoboffer), sTitle);
                    break;
                case 94:
                    General.SaveToDevice("SettingsNewJobOfferCountdown", sUri);
                    soundlistAdapter.updateList(getString(R.string.settings_newjoboffer_countdown), sTitle);
                    break;
                case 95:
                    General.SaveToDevice("SettingsConnectionError", sUri);
                    soundlistAdapter.updateList(getString(R.string.settings_connection_error), sTitle);
                    break;
                }
                soundlistAdapter.notifyDataSetChanged();
            } catch (Exception ex) {
                // A null exception message gets a fixed text, so the user never sees a blank
                // error.
                General.SendError(ex);
                if (ex.getMessage() == null) {
                    General.ShowMessage(SettingsActivity.this, "Error", "No ringtone availale.");
                } else {
                    General.ShowMessage(SettingsActivity.this, "Error", ex.getMessage());
                }
            }
        }
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a press with repeat count 0 is forwarded, so holding the key calls onBackPressed
        // once. super.onKeyDown still receives the key afterwards.
        if (General.SDK < Build.VERSION_CODES.ECLAIR_MR1) {
            // Take care of calling this method on earlier versions of
            // the platform where it doesn't exist.
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
	
	/**
	 * Because this is empty, the default back action of finishing the activity does not run.
	 * Panels are closed with the on-screen back buttons instead.
	 */
	@Override
    public void onBackPressed() {
    }
	
	@Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves each panel's visibility so the panel that was open can be reopened after the
        // activity is recreated.
        SaveOnOrientationChange(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        LoadOnOrientationChange(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }
    
	/**
	 * Binds every view field from the settings layout. findViewById returns null for views the
	 * layout lacks; some later null checks in attachEvents and the Show*View methods allow for
	 * that.
	 */
	private void FindAllControls() {
        try {
        	lstvSettings = (ListView) findViewById(R.id.lstvSettings);
            lstvSettingsSounds = (ListView) findViewById(R.id.lstvSettingsSounds);
            lstvNavigationOptions = (ListView) findViewById(R.id.lstvNavigationOptions);
            lstvCreditCardReaderOptions = (ListView) findViewById(R.id.lstvCreditCardReaderOptions);
            chkApplicationSound = (ToggleButton) findViewById(R.id.chkApplicationSound);
            btnSignOffNExit = (Button) findViewById(R.id.btnSignOffNExit);
            rlParamScreen = (RelativeLayout) findViewById(R.id.rlParamScreen);
            rlResultScreen = (RelativeLayout) findViewById(R.id.rlResultScreen);
            rlNavigationScreen = (RelativeLayout) findViewById(R.id.rlNavigationScreen);
            rlAccessibilityScreen = (RelativeLayout) findViewById(R.id.rlAccessibilityScreen);
            rlCreditCardReaderScreen = (RelativeLayout) findViewById(R.id.rlCreditCardReaderScreen);
            // The sounds panel counts as the open one until a row is tapped.
            rlCurrentScreen = rlResultScreen;
            txvHeading = (TextView)findViewById(R.id.txvHeading);
            txvHeading.setText(getString(R.string.title_settings));
            
            txvProviderId = (TextView)findViewById(R.id.txvProviderId);
            txvMeetingId = (TextView)findViewById(R.id.txvMeetingId);
            txvUserId = (TextView)findViewById(R.id.txvUserId);
            
            btnBack = (Button) findViewById(R.id.btnBack);
            btnNavigationBack = (Button) findViewById(R.id.btnNavigationBack);
            btnAccessibilityBack = (Button) findViewById(R.id.btnAccessibilityBack);
            btnCreditCardReaderBack = (Button) findViewById(R.id.btnCreditCardReaderBack);
            // Stays hidden until a panel slides in over the parameter list.
            btnBack.setVisibility(View.GONE);
            // help button
            btnHelp = (Button)findViewById(R.id.btnHelp);
            
            btnSendLog = (Button)findViewById(R.id.btnSendLog);
            btnSendLog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	// Passes the log mailing to General, with this activity as the context.
                	General.SendLoagcatMail(SettingsActivity.this);
                }
            });
        	
            tvMessageZoomExample = (TextView) findViewById(R.id.tvMessageZoomExample);
            sbMessageZoomSeekBar = (SeekBar) findViewById(R.id.sbMessageZoomSeekBar);
            tvMessageZoomValue = (TextView) findViewById(R.id.tvMessageZoomValue);
            
            tvZoneZoomValue = (TextView) findViewById(R.id.tvZoneZoomValue);
            sbZoneZoomSeekBar = (SeekBar) findViewById(R.id.sbZoneZoomSeekBar);
            tvZoneZoomExample = (TextView) findViewById(R.id.tvZoneZoomExample);
            
            tvJobsTabZoomExample = (TextView) findViewById(R.id.tvJobsTabZoomExample);
            sbJobsTabZoomSeekBar = (SeekBar) findViewById(R.id.sbJobsTabZoomSeekBar);
            tvJobsTabZoomValue = (TextView) findViewById(R.id.tvJobsTabZoomValue);
            
            tvJobDetailZoomExample = (TextView) findViewById(R.id.tvJobDetailZoomExample);
            sbJobDetailZoomSeekBar = (SeekBar) findViewById(R.id.sbJobDetailZoomSeekBar);
            tvJobDetailZoomValue = (TextView) findViewById(R.id.tvJobDetailZoomValue);
            
            tvJobOfferZoomExample = (TextView) findViewById(R.id.tvJobOfferZoomExample);
            sbJobOfferZoomSeekBar = (SeekBar) findViewById(R.id.sbJobOfferZoomSeekBar);
            tvJobOfferZoomValue = (TextView) findViewById(R.id.tvJobOfferZoomValue);
            
        } catch (Exception ex) {
            General.SendError(ex);
        }
    }
	
	/**
	 * Attaches listeners and shows the session identifiers. It must run after FindAllControls. The
	 * list listeners cast adapters that ShowData installs later; this works because clicks can
	 * only arrive once rows exist, and rows exist only after an adapter is set.
	 */
	private void attachEvents() {
        try {
            // Each optional button gets its listener only when the layout contains it.
            if (btnSignOffNExit != null) {
                btnSignOffNExit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	Exit();
                    }
                });
            }
            if (btnBack != null) {
                btnBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackClick();
                    }
                });
            }
            
            if (btnNavigationBack != null) {
                btnNavigationBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onNavigationBackClick();
                    }
                });
            }
            
            if (btnAccessibilityBack != null) {
                btnAccessibilityBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAccessibilityBackClick();
                    }
                });
            }
            
            if (btnCreditCardReaderBack != null) {
                btnCreditCardReaderBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCreditCardBackClick();
                    }
                });
            }
            
            // Stores the switch state as "true" or "false" under "Settings", which ShowData parses
            // back. It then seeds any empty sound keys with their defaults.
            chkApplicationSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    General.SaveToDevice("Settings", String.valueOf(isChecked));
                    SetDefaultSound();
                }
            });            
            
            lstvSettings.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions must match the order of entries in the settings_param_array
                    // resource: 0 opens sounds, 1 the card reader, 2 navigation and 3
                    // accessibility. Any other position does nothing.
                    if (0 == position) {
                        ShowResultView();
                    }
                    if (1 == position) {
                    	ShowCreditCardReaderView();
                    }
                    if (2 == position) {
                        ShowNavigationView();
                    }
                    if (3 == position) {
                        ShowAccessibilityView();
                    }
                }
            });
            
            // NAVIGATION LISTVIEW CLICK EVENT
            lstvNavigationOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                	// onStart and NavigationAdapter's constructor read back the saved position.
                	// setSelected(position, true) then leaves only this row marked before the list
                	// redraws.
                	General.SaveToDevice("NavigationOption", String.valueOf(position));
                	NavigationAdapter adapter = (NavigationAdapter) lstvNavigationOptions.getAdapter();
                	adapter.setSelected(position, true);
                	adapter.notifyDataSetChanged();
                }
            });
            
            // Credit Card Reader LISTVIEW CLICK EVENT
            lstvCreditCardReaderOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                	// Only the first reader row opens the test screen, and it is the only row
                	// ShowData adds.
                	if(position == 0){
	                	Intent i = new Intent(SettingsActivity.this, TestCardReaderActivity.class);         	
	                	startActivity(i);
                	}
                }
            });
            
            lstvSettingsSounds.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row item is a SoundItem whose key identifies which sound setting the
                    // dialog edits.
                    SoundItem item = (SoundItem) parent.getItemAtPosition(position);
                    ShowNotificaitonDialog(item, view);
                }
            });
            
            if(btnHelp!=null){
                btnHelp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null help URL is passed on as an empty string.
                        String url = "";
                        if(General.session.LoginHelpUrl!=null){
                            url =  General.session.LoginHelpUrl;
                        }
                        General.openWebSiteInBrowser(SettingsActivity.this, url);
                    }
                });
            }
            
            // set provider, meeting and user id
            txvProviderId.setText(General.session.providerName);
            txvMeetingId.setText(General.session.meetingId);
            txvUserId.setText(General.session.meetingPlannerAuthInput.UserId);
            
        } catch (Exception ex) {
            General.SendError(ex);
        }
    }

    /**
     * Attaches a listener that turns bar progress into a zoom factor of 1 + progress/100, resizes
     * the example text and saves the factor under sPrefsKey. It then restores the bar from the
     * stored factor. The listener is attached before setProgress so the restoring call can reach
     * it when the progress changes.
     */
    private void setSeekerBarValues(SeekBar sbZoomSeekBar, final TextView tvZoomExample, final TextView tvZoomValue, final String sPrefsKey) {
        sbZoomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {           
                double ZoomFactor = 1.0,ZoomFactorValue;
                // The example's base size comes from a dimension resource read as text. Everything
                // from the last '.' onward is cut, so a string such as "16.0sp" yields 16.
                String sValue = getResources().getString(R.dimen.settings_accessibility_example_text_size);
                
                double dValue = Double.valueOf(sValue.substring(0, sValue.lastIndexOf('.')));
                
                // For example, progress 50 gives a factor of 1.50, so the example is drawn at the
                // base size times 1.5 and both labels show "1.50".
                ZoomFactorValue = (progress / 100.0) + ZoomFactor;
                tvZoomExample.setTextSize((float) (dValue * ZoomFactorValue));
                // Formatted to two decimals in the device's default locale.
                tvZoomValue.setText(String.format("%.2f", ZoomFactorValue));
                tvZoomExample.setText("Zoom Factor " + String.format("%.2f", ZoomFactorValue));
                // Saved on every progress change as the double's text, for example "1.5".
                General.SaveToDevice(sPrefsKey, String.valueOf(ZoomFactorValue));
            }
        });
        // Reverses the mapping: a stored "1.25" gives round((1.25 - 1.0) * 100) = 25, and an empty
        // value gives 0, which is factor 1.0. Math.round keeps floating-point error from dropping
        // a step, as plain int truncation could turn 28.999... into 28.
        sbZoomSeekBar.setProgress((int) Math.round(!General.GetFromDevice(sPrefsKey).isEmpty() ? (Double.valueOf(General.GetFromDevice(sPrefsKey))-1.0)*100 : 0.0));
    }
	
	/**
	 * Returns the display title for the URI stored under the setting. The result is empty when
	 * nothing is stored or the ringtone cannot be resolved. It is "Silent" when the stored text is
	 * "Silent" or the title contains "UNKNOWN RINGTONE" in any letter case. Otherwise it is the
	 * ringtone's own title. Callers keep their default label when the result is empty.
	 */
	private String GetTitle(String setting) {
        String sRetVal = "";
        try {
            String sUri = General.GetFromDevice(setting);
            if (sUri.length() > 0) {
                if (!sUri.equalsIgnoreCase("Silent")) {
                    Ringtone ringtone = RingtoneManager.getRingtone(getBaseContext(), Uri.parse(sUri));
                    if (ringtone == null) {
                        return sRetVal;
                    }
                    sRetVal = ringtone.getTitle(this);
                    // Compared in upper case under the default locale, so any casing of the phrase
                    // matches.
                    if (!sRetVal.toUpperCase(Locale.getDefault()).contains("UNKNOWN RINGTONE")) {
                        return sRetVal;
                    }
                }
                sRetVal = "Silent";
            }
        } catch (Exception ex) {
            General.SendError(ex);
        }
        return sRetVal;
    }
	
	/**
	 * Writes the URI only when the setting has no stored value, so a user's earlier choice,
	 * including "Silent", is never overwritten.
	 */
	private void SetDefaultSound(String setting, String uri) {
        try {
            String sUri = General.GetFromDevice(setting);
            if (sUri.length() == 0) {
                General.SaveToDevice(setting, uri);
            }
        } catch (Exception ex) {
            General.SendError(ex);
        }
    }

    /**
     * Seeds all five sound keys. Each call does nothing for keys that are already set, so this can
     * run repeatedly.
     */
    private void SetDefaultSound() {
        try {
            SetDefaultSound("SettingsNewMessages", "content://media/internal/audio/media/33");
            SetDefaultSound("SettingsUnReadMessages", "content://media/internal/audio/media/21");
            SetDefaultSound("SettingsNewJobOffer", "content://media/internal/audio/media/26");
            SetDefaultSound("SettingsNewJobOfferCountdown", "content://media/internal/audio/media/16");
            SetDefaultSound("SettingsConnectionError", "content://media/internal/audio/media/15");
        } catch (Exception ex) {
            General.SendError(ex);
        }
    }
	
	/**
	 * Installs the adapters for the four lists in separate try blocks, so one failing list does
	 * not stop the others. It then loads the sound switch and the five sound rows.
	 */
	private void ShowData() {
        try {
        	String SettingsArray[] = this.getResources().getStringArray(R.array.settings_param_array);
        	SettingsListAdapter settingsListAdapter = new SettingsListAdapter(SettingsArray, SettingsActivity.this);            
            lstvSettings.setAdapter(settingsListAdapter);
            lstvSettings.setItemsCanFocus(false);
            lstvSettings.setChoiceMode(ListView.CHOICE_MODE_SINGLE);          
        } catch (Exception ex) {
            General.SendError(ex);
        }
        try {
        	// Navigation Options
        	ArrayList<NavigationItem> NavigationItemList = new ArrayList<NavigationItem>();
        	
        	// Order matters here. NavigationAdapter.getView treats positions 0 and 1 as these two
        	// apps for the install check and the icon, and the stored option is a position in this
        	// list.
        	NavigationItem googleMaps = new NavigationItem();       	
        	googleMaps.Title = "Google";
        	googleMaps.selected = false;
        	NavigationItem waze = new NavigationItem();
        	waze.Title = "Waze";
        	waze.selected = false;
        	
        	NavigationItemList.add(googleMaps);
        	NavigationItemList.add(waze);
        	
        	NavigationAdapter NavigationListAdapter = new NavigationAdapter(NavigationItemList, SettingsActivity.this);
        	lstvNavigationOptions.setAdapter(NavigationListAdapter);
        	lstvNavigationOptions.setItemsCanFocus(false);
        	lstvNavigationOptions.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        } catch (Exception ex) {
            General.SendError(ex);
        }
        
        try {
        	// Credit Card Reader Options
        	ArrayList<String> CreditCardReaderItemList = new ArrayList<String>();
        	
        	// The single reader entry; the click listener opens the test screen only for position
        	// 0.
        	CreditCardReaderItemList.add("ID Tech UniMag II");
        	
        	CreditCardReaderListAdapter NavigationListAdapter = new CreditCardReaderListAdapter(CreditCardReaderItemList, SettingsActivity.this);
        	lstvCreditCardReaderOptions.setAdapter(NavigationListAdapter);
        	lstvCreditCardReaderOptions.setItemsCanFocus(false);
        	lstvCreditCardReaderOptions.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        } catch (Exception ex) {
            General.SendError(ex);
        }
        
        try {
            boolean bSound = false;
            try {
                // Boolean.parseBoolean returns false for anything other than a case-insensitive
                // "true", including empty text, so the switch defaults to off.
                bSound = Boolean.parseBoolean(General.GetFromDevice("Settings"));
            } catch (Exception ex) {
                General.SendError(ex);
            }
            chkApplicationSound.setChecked(bSound);
            chkApplicationSound.isChecked();

            // These labels are fallbacks, shown only when GetTitle returns empty for the stored
            // URI.
            SoundItem newMessages = new SoundItem(getString(R.string.settings_new_messages), "Pure bell");
            SoundItem unreadMessages = new SoundItem(getString(R.string.settings_unread_messages), "Charming bell");
            SoundItem newjoboffer = new SoundItem(getString(R.string.settings_newjoboffer), "Good news");
            SoundItem newJobofferCountDown = new SoundItem(getString(R.string.settings_newjoboffer_countdown), "Merope");
            SoundItem errorSound = new SoundItem(getString(R.string.settings_connection_error), "Cheeper");
            // Defaults are seeded before titles are read, so each key has a URI to resolve.
            SetDefaultSound();
            String sTitle = GetTitle("SettingsNewMessages");
            if (sTitle.length() > 0) {
                newMessages.value = sTitle;
            }
            sTitle = GetTitle("SettingsUnReadMessages");
            if (sTitle.length() > 0) {
                unreadMessages.value = sTitle;
            }
            sTitle = GetTitle("SettingsNewJobOffer");
            if (sTitle.length() > 0) {
                newjoboffer.value = sTitle;
            }
            sTitle = GetTitle("SettingsNewJobOfferCountdown");
            if (sTitle.length() > 0) {
                newJobofferCountDown.value = sTitle;
            }
            sTitle = GetTitle("SettingsConnectionError");
            if (sTitle.length() > 0) {
                errorSound.value = sTitle;
            }
            // Row order here is the display order. Rows are later found by key, not by position.
            ArrayList<SoundItem> items = new ArrayList<SettingsActivity.SoundItem>();
            items.add(newMessages);
            items.add(unreadMessages);
            items.add(newjoboffer);
            items.add(newJobofferCountDown);
            items.add(errorSound);
            SoundListAdapter listAdapter = new SoundListAdapter(items, SettingsActivity.this);
            lstvSettingsSounds.setAdapter(listAdapter);
            lstvSettingsSounds.setItemsCanFocus(false);
            lstvSettingsSounds.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        } catch (Exception ex) {
            General.SendError(ex);
        }
    }
	
	
	/**
	 * Bundle keys match the ones read in LoadOnOrientationChange; "SoundsScreen" holds the result
	 * panel's visibility.
	 */
	private void SaveOnOrientationChange(Bundle outState) {
        try {
            if (rlResultScreen != null) {
                outState.putInt("SoundsScreen", rlResultScreen.getVisibility());
            }
            if (rlNavigationScreen != null) {
                outState.putInt("NavigationScreen", rlNavigationScreen.getVisibility());
            }
            if (rlAccessibilityScreen != null) {
                outState.putInt("AccessibilityScreen", rlAccessibilityScreen.getVisibility());
            }
            if (rlCreditCardReaderScreen != null) {
                outState.putInt("CreditCardReaderScreen", rlCreditCardReaderScreen.getVisibility());
            }
        } catch (Exception ex) {
        }
    }
	
	/**
	 * Reopens each panel that was saved as visible, in the order sounds, navigation,
	 * accessibility, card reader. Each call sets rlCurrentScreen, so the last visible panel ends
	 * up treated as the open one. Separate try blocks keep one failure from skipping the rest.
	 */
	private void LoadOnOrientationChange(Bundle savedInstanceState) {
        try {
            if (rlResultScreen != null) {
                if (savedInstanceState.getInt("SoundsScreen") == View.VISIBLE) {
                	ShowResultView();
                }
            }
        } catch (Exception ex) {
            General.SendError(ex);
        }
        try {
            if (rlNavigationScreen != null) {
                if (savedInstanceState.getInt("NavigationScreen") == View.VISIBLE) {
                	ShowNavigationView();
                }
            }
        } catch (Exception ex) {
        }
        
        try {
            if (rlAccessibilityScreen != null) {
                if (savedInstanceState.getInt("AccessibilityScreen") == View.VISIBLE) {
                	ShowAccessibilityView();
                }
            }
        } catch (Exception ex) {
            General.SendError(ex);
        }
        try {
            if (rlCreditCardReaderScreen != null) {
                if (savedInstanceState.getInt("CreditCardReaderScreen") == View.VISIBLE) {
                	ShowCreditCardReaderView();
                }
            }
        } catch (Exception ex) {
            General.SendError(ex);
        }
    }
	
    /** Get notification Sounds uri */
    private ArrayList<ListDataItem> getNotificationSounds() {
        // Builds the sound choices: a "Silent" entry first, then every notification sound the
        // RingtoneManager cursor lists. Returns null when the cursor has no rows, and a partial
        // list when reading fails partway.
        ArrayList<ListDataItem> notificationSounds = new ArrayList<ListDataItem>();

        try {
            RingtoneManager alarmManager = new RingtoneManager(this);
            alarmManager.setType(RingtoneManager.TYPE_NOTIFICATION);
            if (alarmsCursor == null) {
                alarmsCursor = alarmManager.getCursor();
            }
            // When rows exist, && stops before moveToFirst runs, so the cursor stays before its
            // first row and the loop's first moveToNext lands on row 0. A cursor reused from an
            // earlier call is already past its end and adds no rows.
            if (alarmsCursor.getCount() == 0 && !alarmsCursor.moveToFirst()) {
                return null;
            }
            // The silent entry sits at index 0, which the sound dialog falls back to when the
            // stored URI is not in the list.
            notificationSounds.add(new ListDataItem("Silent", "Silent"));
            while (!alarmsCursor.isAfterLast() && alarmsCursor.moveToNext()) {
                // The URI is looked up by the cursor's current position, so it matches the row the
                // loop just moved to.
                Uri ringtoneUri = alarmManager.getRingtoneUri(alarmsCursor.getPosition());
                Ringtone ringtone = General.getRingtone(this, ringtoneUri);
                notificationSounds.add(new ListDataItem(ringtone.getTitle(SettingsActivity.this), ringtoneUri));
            }
        } catch (Exception ex) {
            General.SendError(ex);
        }
        return notificationSounds;
    }
	
	/**
	 * Opens a single-choice list of notification sounds for the tapped row and pre-selects the
	 * stored sound. Tapping an entry previews it, stores it and closes the dialog. Only
	 * NullPointerException is caught here; any other exception reaches the row click listener.
	 */
	private void ShowNotificaitonDialog(final SoundItem item, View v) {
        try {
            Dialog dialog;
            final TextView txv;
            String sTitle = "";
            // Rows are told apart by their display label, so SoundItem keys must equal these
            // string resources exactly. A key that matches none leaves the title empty and keeps
            // the previous sSelectUri.
            if (item.key.equals(getString(R.string.settings_connection_error))) {
                sTitle += getString(R.string.settings_connection_error);
                sSelectUri = General.GetFromDevice("SettingsConnectionError");
            } else if (item.key.equals(getString(R.string.settings_new_messages))) {
                sTitle += getString(R.string.settings_new_messages);
                sSelectUri = General.GetFromDevice("SettingsNewMessages");
            } else if (item.key.equals(getString(R.string.settings_newjoboffer))) {
                sTitle += getString(R.string.settings_newjoboffer);
                sSelectUri = General.GetFromDevice("SettingsNewJobOffer");
            } else if (item.key.equals(getString(R.string.settings_newjoboffer_countdown))) {
                sTitle += getString(R.string.settings_newjoboffer_countdown);
                sSelectUri = General.GetFromDevice("SettingsNewJobOfferCountdown");
            } else if (item.key.equals(getString(R.string.settings_unread_messages))) {
                sTitle += getString(R.string.settings_unread_messages);
                sSelectUri = General.GetFromDevice("SettingsUnReadMessages");
            }
            
            // Tablets get a popup sized from dimension resources and placed next to the tapped
            // row; phones get a full-screen dialog from the same layout.
            if (General.isTablet(this)) {
                dialog = General.createDialog(this, R.layout.settings_sounds_dialoglistview);
                int[] location = new int[2];
                v.getLocationInWindow(location);
                int iWidth = (int) getResources().getDimension(R.dimen.sounds_list_popup_window_width);
                int iHeight = (int) getResources().getDimension(R.dimen.sounds_list_popup_window_height);
                General.setDialogListLayoutPopupLocationWithWidth(this, dialog, iWidth, iHeight, v);
            } else {
                dialog = General.createFullScreenDialog(this, R.layout.settings_sounds_dialoglistview);
            }

            // Write title
            txv = (TextView) dialog.findViewById(R.id.txvHeading);
            if (txv != null) {
                txv.setText(sTitle);
            }
            
            // Finds the stored URI by case-insensitive text comparison. When nothing matches, i
            // ends equal to the list size and falls back to 0, the first entry. For example, a
            // stored URI for a sound no longer listed opens with the first entry selected.
            int i = 0;
            for (ListDataItem nsi : notificationSound) {
                if (nsi.Uri.toString().equalsIgnoreCase(sSelectUri)) {
                    break;
                }
                i++;
            }

            if (i == notificationSound.size()) {
                i = 0;
            }

            final Dialog currentDialog = dialog;

            final ListView lstview = (ListView) currentDialog.findViewById(R.id.lstview);

            // The adapter marks index i as selected on the shared notificationSound items,
            // clearing flags left by any earlier dialog.
            SoundAdapter adapter = new SoundAdapter(notificationSound, i, SettingsActivity.this);
            lstview.setAdapter(adapter);
            lstview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

            final Button btnYes = (Button) currentDialog.findViewById(R.id.button_dialog_yes);
            btnYes.setText(getString(R.string.text_button_ok));
            // OK commits the adapter's selected entry: it stores the entry's URI under this row's
            // key, relabels the row and closes the dialog.
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        SoundListAdapter lstAdapter = (SoundListAdapter) lstvSettingsSounds.getAdapter();
                        SoundAdapter a = (SoundAdapter) lstview.getAdapter();
                        ListDataItem item1 = a.getSelectedItem();
                        String sName = "", sDisplayName = "";
                        if (item.key.equals(getString(R.string.settings_connection_error))) {
                            sName = "SettingsConnectionError";
                            sDisplayName = getString(R.string.settings_connection_error);
                        } else if (item.key.equals(getString(R.string.settings_new_messages))) {
                            sName = "SettingsNewMessages";
                            sDisplayName = getString(R.string.settings_new_messages);
                        } else if (item.key.equals(getString(R.string.settings_newjoboffer))) {
                            sName = "SettingsNewJobOffer";
                            sDisplayName = getString(R.string.settings_newjoboffer);
                        } else if (item.key.equals(getString(R.string.settings_newjoboffer_countdown))) {
                            sName = "SettingsNewJobOfferCountdown";
                            sDisplayName = getString(R.string.settings_newjoboffer_countdown);
                        } else if (item.key.equals(getString(R.string.settings_unread_messages))) {
                            sName = "SettingsUnReadMessages";
                            sDisplayName = getString(R.string.settings_unread_messages);
                        }
                        // Stores the chosen entry's URI text under the row's key, and shows the
                        // entry's title on the matching row.
                        General.SaveToDevice(sName, item1.Uri.toString());
                        lstAdapter.updateList(sDisplayName, item1.Title);
                        lstAdapter.notifyDataSetChanged();
                        if (currentDialog != null && currentDialog.isShowing()) {
                            currentDialog.dismiss();
                        }
                    } catch (Exception ex) {
                        General.SendError(ex);
                        General.ShowMessage(SettingsActivity.this, "Error", ex.getMessage());
                    }
                }
            });
            // Hidden; the list tap handler below commits by calling performClick on it, so no
            // separate confirmation step appears.
            btnYes.setVisibility(View.GONE);
            Button btnNo = (Button) currentDialog.findViewById(R.id.button_dialog_no);
            btnNo.setText(getString(R.string.text_button_back));
            // Back closes the dialog without saving anything; errors during dismiss are ignored.
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (currentDialog != null && currentDialog.isShowing()) {
                            currentDialog.dismiss();
                        }
                    } catch (Exception ex) {
                    }
                }
            });

            lstview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SoundAdapter a = (SoundAdapter) lstview.getAdapter();
                    RadioButton rb = (RadioButton) view.findViewById(R.id.rbtnOption);
                    // The entry index is read from the radio button tag set in
                    // SoundAdapter.getView, not from the position argument.
                    int index = Integer.parseInt(rb.getTag().toString());
                    ListDataItem item = (ListDataItem) a.getItem(index);
                    // setSelected(index, false) briefly marks every other entry. The loop then
                    // always matches at least the tapped entry itself by title and calls
                    // setSelected(index, true), which leaves only this entry selected.
                    a.setSelected(index, false);
                    for (ListDataItem item_i : a.getItems()) {
                        if (item.Title.equalsIgnoreCase(item_i.Title)) {
                            a.setSelected(index, true);
                            // A preview plays for every entry except the one titled exactly
                            // "Silent".
                            if (!item.Title.equals("Silent")) {
                                Ringtone ringtone = General.getRingtone(SettingsActivity.this, item_i.Uri);
                                ringtone.play();
                            }
                            break;
                        }
                    }
                    a.notifyDataSetChanged();
                    // Commits the choice immediately through the hidden OK handler, which also
                    // closes the dialog.
                    btnYes.performClick();
                }
            });
            dialog.show();
        } catch (NullPointerException ex) {
            General.SendError(ex);
        }
    }
	
	/**
	 * When the parameter list exists, the panel slides in over it and the shared back button
	 * appears. Otherwise the open panel is swapped without animation. In both cases the session
	 * flag marks a second screen as open, and rlCurrentScreen is updated even when neither branch
	 * ran.
	 */
	private void ShowResultView() {
        try {
            if (rlParamScreen != null && rlResultScreen != null) {
                General.session.blIsInSettingsSecondScreen = true;
                General.showNextView(this, rlParamScreen, rlResultScreen);
                btnBack.setVisibility(View.VISIBLE);
            } else if (rlCurrentScreen != null && rlResultScreen != null) {
                General.session.blIsInSettingsSecondScreen = true;
                General.showNextViewNoAnimation(this, rlCurrentScreen, rlResultScreen);
            }
            rlCurrentScreen = rlResultScreen;
        } catch (Exception ex) {
            General.SendError(ex);
        }
    }

    /**
     * Same flow as ShowResultView, except that in the branch without animation the navigation
     * panel's own back button is hidden.
     */
    private void ShowNavigationView() {
        try {
            if (rlParamScreen != null && rlNavigationScreen != null) {
                General.session.blIsInSettingsSecondScreen = true;
                General.showNextView(this, rlParamScreen, rlNavigationScreen);
                btnBack.setVisibility(View.VISIBLE);
            } else if (rlCurrentScreen != null && rlNavigationScreen != null) {
            	btnNavigationBack.setVisibility(View.GONE);
                General.session.blIsInSettingsSecondScreen = true;
                General.showNextViewNoAnimation(this, rlCurrentScreen, rlNavigationScreen);
            }
            rlCurrentScreen = rlNavigationScreen;
        } catch (Exception ex) {
            General.SendError(ex);
        }
    }
    
    /**
     * Same flow as ShowResultView, except that in the branch without animation the accessibility
     * panel's own back button is hidden.
     */
    private void ShowAccessibilityView() {
        try {
            if (rlParamScreen != null && rlAccessibilityScreen != null) {
                General.session.blIsInSettingsSecondScreen = true;
                General.showNextView(this, rlParamScreen, rlAccessibilityScreen);
                btnBack.setVisibility(View.VISIBLE);
            } else if (rlCurrentScreen != null && rlAccessibilityScreen != null) {
            	btnAccessibilityBack.setVisibility(View.GONE);
                General.session.blIsInSettingsSecondScreen = true;
                General.showNextViewNoAnimation(this, rlCurrentScreen, rlAccessibilityScreen);
            }
            rlCurrentScreen = rlAccessibilityScreen;
        } catch (Exception ex) {
            General.SendError(ex);
        }
    }
    
    /**
     * Same flow as ShowResultView, except that in the branch without animation the card reader
     * panel's own back button is hidden.
     */
    private void ShowCreditCardReaderView() {
        try {
            if (rlParamScreen != null && rlCreditCardReaderScreen != null) {
                General.session.blIsInSettingsSecondScreen = true;
                General.showNextView(this, rlParamScreen, rlCreditCardReaderScreen);
                btnBack.setVisibility(View.VISIBLE);
            } else if (rlCurrentScreen != null && rlCreditCardReaderScreen != null) {
            	btnCreditCardReaderBack.setVisibility(View.GONE);
                General.session.blIsInSettingsSecondScreen = true;
                General.showNextViewNoAnimation(this, rlCurrentScreen, rlCreditCardReaderScreen);
            }
            rlCurrentScreen = rlCreditCardReaderScreen;
        } catch (Exception ex) {
            General.SendError(ex);
        }
    }

    /**
     * Acts only while the parameter list is hidden. When the sounds panel is not visible, the
     * panel last opened is the one sent back.
     */
    public void onBackClick() {
        if (rlParamScreen != null && rlParamScreen.getVisibility() != View.VISIBLE) {
            General.session.blIsInSettingsSecondScreen = false;
            if (rlResultScreen.getVisibility() == View.VISIBLE) {
                General.showPreviousView(this, rlParamScreen, rlResultScreen);
            } else {
            	General.showPreviousView(this, rlParamScreen, rlCurrentScreen);
            }
        }
    }
    
    /**
     * Acts only while the parameter list exists and is hidden. The session flag is cleared even
     * when the navigation panel is not the visible one; in that case nothing slides.
     */
    public void onNavigationBackClick() {
        if (btnNavigationBack != null && rlParamScreen != null && rlParamScreen.getVisibility() != View.VISIBLE) {
            General.session.blIsInSettingsSecondScreen = false;
            if (rlNavigationScreen.getVisibility() == View.VISIBLE) {
            	General.showPreviousView(this, rlParamScreen, rlNavigationScreen);
            }
        }
    }
    
    /**
     * Same rule as onNavigationBackClick, applied to the accessibility panel.
     */
    public void onAccessibilityBackClick() {
        if (btnAccessibilityBack != null && rlParamScreen != null && rlParamScreen.getVisibility() != View.VISIBLE) {
            General.session.blIsInSettingsSecondScreen = false;
            if (rlAccessibilityScreen.getVisibility() == View.VISIBLE) {
            	General.showPreviousView(this, rlParamScreen, rlAccessibilityScreen);
            }
        }
    }
    
    /**
     * Same rule as onNavigationBackClick, applied to the card reader panel.
     */
    public void onCreditCardBackClick() {
        if (btnCreditCardReaderBack != null && rlParamScreen != null && rlParamScreen.getVisibility() != View.VISIBLE) {
            General.session.blIsInSettingsSecondScreen = false;
            if (rlCreditCardReaderScreen.getVisibility() == View.VISIBLE) {
            	General.showPreviousView(this, rlParamScreen, rlCreditCardReaderScreen);
            }
        }
    }
	
	
	// ADAPTER
	private class SettingsListAdapter extends BaseAdapter {

        /**
         * Each entry is a comma-separated string, with the label before the first comma and the
         * subtitle after it.
         */
        private String[] Items;
        private LayoutInflater mInflater;

        public SettingsListAdapter(String[] strarray, Context context) {
            Items = strarray;
            mInflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return Items.length;
        }

        public Object getItem(int position) {
            return Items[position];
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycles rows through the holder kept in the view's tag. The label is shown in bold. The
         * subtitle is set only when the row layout has no imgv view; an entry without a comma then
         * makes param[1] throw, and the error is caught and reported.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            super.getViewTypeCount();
            SoundViewHolder holder;
            try {
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.settingslitsitem, null);
                    holder = new SoundViewHolder();
                    holder.txvItem1 = (TextView) convertView.findViewById(R.id.txvItem1);
                    holder.txvItem2 = (TextView) convertView.findViewById(R.id.txvItem2);
                    holder.imgv = (ImageView) convertView.findViewById(R.id.imgv);
                    convertView.setTag(holder);
                } else {
                    holder = (SoundViewHolder) convertView.getTag();
                }
                
                String[] param = Items[position].split(",");
                holder.txvItem1.setText(param[0]);
                holder.txvItem1.setTypeface(null, Typeface.BOLD);
                
                if(holder.imgv==null)
                	holder.txvItem2.setText(param[1]);
                	
            } catch (Exception ex) {
                General.SendError(ex);
            }
            return convertView;
        }

    }
	
	/**
	 * Marks the stored navigation position as selected when constructed. A missing, non-numeric or
	 * out-of-range stored value is reported and leaves no row selected. It keeps the caller's
	 * list, not a copy.
	 */
	private class NavigationAdapter extends BaseAdapter {

        private ArrayList<NavigationItem> Items;
        private LayoutInflater mInflater;

        public NavigationAdapter(ArrayList<NavigationItem> items, Context context) {
            try {
				Items = items;
				mInflater = LayoutInflater.from(context);
				// SET SETTINGS
				Items.get(Integer.valueOf(General.GetFromDevice("NavigationOption"))).selected = true;
			} catch (Exception e) {
				General.SendError(e);
			}
        }

        public int getCount() {
            return Items.size();
        }

        public Object getItem(int position) {
            return Items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows 0 and 1 get their app's icon and an install status from General.isAppInstalled. The
         * radio button shows the item's selected flag, and its tag carries the position.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            super.getViewTypeCount();
            NavigationViewHolder holder = null;
            try {
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.custom_row_navigation_settings, null);
                    holder = new NavigationViewHolder();
                    holder.txvAppTitle = (TextView) convertView.findViewById(R.id.txvAppTitle);
                    holder.txvStatus = (TextView) convertView.findViewById(R.id.txvStatus);
                    holder.rbRadioButton = (RadioButton) convertView.findViewById(R.id.rbtnOption);
                    holder.ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
                    convertView.setTag(holder);
                } else {
                    holder = (NavigationViewHolder) convertView.getTag();
                }
                NavigationItem objItem = Items.get(position);
                
                holder.txvAppTitle.setText(objItem.Title);
                
                if(position==0){
                	if(General.isAppInstalled("com.google.android.apps.maps"))
                		holder.txvStatus.setText("Availble");
                	else
                		holder.txvStatus.setText("Not Installed");
                	holder.ivIcon.setImageDrawable(getResources().getDrawable(R.drawable.gmaps_icon));
                }
                
                if(position==1){
                	if(General.isAppInstalled("com.waze"))
                		holder.txvStatus.setText("Availble");
                	else
                		holder.txvStatus.setText("Not Installed");
                	holder.ivIcon.setImageDrawable(getResources().getDrawable(R.drawable.waze_icon));
                }
                
                holder.rbRadioButton.setTag(position);
                // Cleared before setting, so a recycled row never keeps the previous row's check.
                holder.rbRadioButton.setChecked(false);
                if (objItem.selected) {
                    holder.rbRadioButton.setChecked(true);
                }   
            } catch (Exception ex) {
                General.SendError(ex);
            }
            return convertView;
        }

        public ArrayList<NavigationItem> getItems() {
            return Items;
        }

        /**
         * Returns the first item flagged as selected, or null when none is.
         */
        public NavigationItem getSelectedItem() {
            NavigationItem StateItem = null;
            for (NavigationItem navigationItem : Items) {
                if (navigationItem.selected) {
                	StateItem = navigationItem;
                    break;
                }
            }
            return StateItem;
        }

        /**
         * With selected true, only index ends up marked. With false, the flags invert, so every
         * other item is marked. An index outside the list sets every item to !selected.
         */
        public void setSelected(int index, boolean selected) {
            for (int i = 0; i < Items.size(); i++) {
                if (i == index) {
                    Items.get(i).selected = selected;
                } else {
                    Items.get(i).selected = ! selected;
                }
            }
        }

    }
	
	/**
	 * Each row shows the reader name and a fixed hint, reusing the sound row layout and its
	 * holder.
	 */
	private class CreditCardReaderListAdapter extends BaseAdapter {
        ArrayList<String> Items;
        private LayoutInflater mInflater;

        public CreditCardReaderListAdapter(ArrayList<String> items, Context c) {
            Items = items;
            mInflater = LayoutInflater.from(c);
        }

        public int getCount() {
            return Items.size();
        }

        public Object getItem(int position) {
            return Items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            super.getViewTypeCount();
            SoundViewHolder holder;
            try {
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.settingssounditem, null);
                    holder = new SoundViewHolder();
                    holder.txvItem1 = (TextView) convertView.findViewById(R.id.txvItem1);
                    holder.txvItem2 = (TextView) convertView.findViewById(R.id.txvItem2);
                    convertView.setTag(holder);
                } else {
                    holder = (SoundViewHolder) convertView.getTag();
                }

                String reader = Items.get(position);

                holder.txvItem1.setText(reader);
                holder.txvItem2.setText("(Tap to test)");
            }
            catch (Exception ex) {
                General.SendError(ex);
            }
            return convertView;
        }
    }


	/**
	 * Each row pairs a sound setting label (key) with the title of the chosen sound (value).
	 */
	private class SoundListAdapter extends BaseAdapter {

        ArrayList<SoundItem> Items;
        private LayoutInflater mInflater;

        public SoundListAdapter(ArrayList<SoundItem> items, Context c) {
            Items = items;
            mInflater = LayoutInflater.from(c);
        }

        /**
         * Sets value on every item whose key equals the given key exactly; when nothing matches,
         * nothing changes. Callers call notifyDataSetChanged afterwards to redraw.
         */
        public void updateList(String key, String value) {
            for (SoundItem item : Items) {
                if (item.key.equals(key)) {
                    item.value = value;
                }
            }
        }

        public int getCount() {
            return Items.size();
        }

        public Object getItem(int position) {
            return Items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            super.getViewTypeCount();
            SoundViewHolder holder;
            try {
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.settingssounditem, null);
                    holder = new SoundViewHolder();
                    holder.txvItem1 = (TextView) convertView.findViewById(R.id.txvItem1);
                    holder.txvItem2 = (TextView) convertView.findViewById(R.id.txvItem2);
                    convertView.setTag(holder);
                } else {
                    holder = (SoundViewHolder) convertView.getTag();
                }
                SoundItem item = Items.get(position);
                holder.txvItem1.setText(item.key);
                try {
                    // Strips the wrapper from titles such as "Default ringtone (Chime)", leaving
                    // "Chime", and writes the shortened title back into the item. Every ")" is
                    // removed, not just the wrapper's closing one.
                    item.value = item.value.replace("Default ringtone (", "");
                    item.value = item.value.replace(")", "");
                } catch (Exception ex) {
                    General.SendError(ex);
                }
                holder.txvItem2.setText(item.value);
            } catch (Exception ex) {
                General.SendError(ex);
            }
            return convertView;
        }

    }

    /**
     * Shared by several adapters; each fills only the views its row layout uses and leaves the
     * rest null.
     */
    static class SoundViewHolder {
        TextView txvTitle;
        RadioButton rbtnOption;
        TextView txvItem1;
        TextView txvItem2;
        ImageView imgv;
        CheckedTextView checkedTextView;
    }
    
    /**
     * Holds the views of one navigation row, so recycled rows skip repeated lookups.
     */
    static class NavigationViewHolder {
        TextView txvAppTitle;
        TextView txvStatus;
        RadioButton rbRadioButton;
        ImageView ivIcon;
        Boolean IsRead;
    }

    /**
     * Selection is stored on the item, so NavigationAdapter's flags survive view recycling.
     */
    public class NavigationItem {
        public String Title;        
        public boolean selected;
    }
    
    /**
     * key is the display label and also the lookup value used by updateList and by the sound
     * dialog.
     */
    private class SoundItem {
        public String key;
        public String value;

        public SoundItem(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * Works directly on the caller's ListDataItem objects, so its selection flags also change the
     * items in notificationSound.
     */
    private class SoundAdapter extends BaseAdapter {

        private ArrayList<ListDataItem> Items;
        private LayoutInflater mInflater;

        /**
         * Marks only the entry at selected and clears every other one. For example, selected 0
         * flags the first entry, which is the silent entry in the sound dialog.
         */
        public SoundAdapter(ArrayList<ListDataItem> items, int selected, Context context) {
            Items = items;
            mInflater = LayoutInflater.from(context);
            int i = 0;
            for (ListDataItem di : Items) {
                di.selected = (selected == i);
                i++;
            }
        }

        public int getCount() {
            return Items.size();
        }

        public Object getItem(int position) {
            return Items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            super.getViewTypeCount();
            SoundViewHolder holder;
            try {
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.customsingleselectlistview, null);
                    holder = new SoundViewHolder();
                    holder.txvTitle = (TextView) convertView.findViewById(R.id.txvTitle);
                    holder.rbtnOption = (RadioButton) convertView.findViewById(R.id.rbtnOption);
                    convertView.setTag(holder);
                } else {
                    holder = (SoundViewHolder) convertView.getTag();
                }
                ListDataItem objItem = Items.get(position);
                holder.txvTitle.setText(objItem.Title);
                // The position stored in the tag lets the dialog's click handler find the entry
                // from the radio button.
                holder.rbtnOption.setTag(position);
                holder.rbtnOption.setChecked(false);
                if (objItem.selected) {
                    holder.rbtnOption.setChecked(true);
                }
            } catch (Exception ex) {
                General.SendError(ex);
            }
            return convertView;
        }

        public ArrayList<ListDataItem> getItems() {
            return Items;
        }

        /**
         * Returns the first flagged entry, or null when none is flagged; the OK handler reads its
         * Uri and Title.
         */
        public ListDataItem getSelectedItem() {
            ListDataItem StateItem = null;
            for (ListDataItem StateItem2 : Items) {
                if (StateItem2.selected) {
                    StateItem = StateItem2;
                    break;
                }
            }
            return StateItem;
        }

        /**
         * Same flag rule as NavigationAdapter.setSelected: true marks only index, and false marks
         * everything except index.
         */
        public void setSelected(int index, boolean selected) {
            for (int i = 0; i < Items.size(); i++) {
                if (i == index) {
                    Items.get(i).selected = selected;
                } else {
                    Items.get(i).selected = ! selected;
                }
            }
        }

    }

}
