/*
 * Shows a full-screen name sign: a company name or logo and background, plus a passenger first and
 * last name, each sized to fill the screen. The content comes from screens started with request
 * codes 1 (company), 2 (passenger) and 3 (gallery logo). onActivityResult stores each answer on
 * the device under keys suffixed with the provider code, and ShowDataFromMemory reads them back
 * when the activity is next created. The provider setting NameSignLogoMethod picks the layout: 0
 * uses a user logo and typed company name, 1 hides the logo and company views, and 2 uses a
 * company list with downloaded background images. Many changes end in reload(), which restarts
 * this activity so that onCreate rebuilds every view from the stored values.
 */
package orissa.GroundWidget.MeetingPad;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;

import orissa.GroundWidget.MeetingPad.DriverNet.NameSignCompany;
import orissa.GroundWidget.MeetingPad.DriverNet.ProviderSettings;

public class NameSignActivity extends BottomMenuActivity {
	public class ContextMenuItems {
		/**
		 * Dialog id passed to showDialog by onClickChangeLogo and matched in onCreateDialog.
		 */
		public static final int ChangeLogo = 1;
		public static final String CloseNameSign = "Close Name Sign";
	}

	/**
	 * Read once, when this activity instance is built. Every branch on NameSignLogoMethod uses
	 * this copy, so a settings change only shows in a new instance, such as the one reload()
	 * starts.
	 */
	ProviderSettings providerSettings = General.session
			.getProviderSettings();
	ImageView imgvLogo;
	TextView txvCompanyNameSign;
	TextView txvFirstNameSign;
	TextView txvLastNameSign;
	/**
	 * Company name shown on the sign. It is set from the stored value, from request 1 results, and
	 * compared with the provider name when the company input screen is opened.
	 */
	String sCName = "";
	Button btnChangeCompanyName;
	Button btnChangeLogo;
	Button btnChangePassengerName;
	Button btnSelectPassengerName;
	Button btnDisplayNameSign;
	Button btnCloseNameSign;
	Button btnReverseColors;

	RelativeLayout rlBottomBar;
	ProgressBar prgbJobRefresh;
	RelativeLayout rlMainBar;
	/**
	 * Company selected in list mode. -1 shows the company name on a coloured background with no
	 * company image. The value is restored from the device in ShowDataFromMemory and keeps its
	 * default of 0 if the stored text can't be parsed.
	 */
	int _CompanyID;
	/**
	 * True while the black background with white text replaces the normal background. Each press
	 * of the reverse button flips it.
	 */
	boolean isReversed = false;
	final String text10 = "OOOOOOOOOO";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			setContentView(R.layout.namesign);
			super.onCreate(savedInstanceState);
			// Order matters here. Controls must be found before events are attached, and FillData
			// sets the provider name as a default that ShowDataFromMemory may overwrite. SetSize
			// runs last so it measures the final texts.
			FindAllControls();
			attachEvents();
			FillData();
			ShowDataFromMemory();
			SetSize();
			try {// display name display if ever to be shown
				// The flag is stored as true by onClickDisplayNameSign and as false by
				// onClickCloseNameSign, so after a reload or relaunch the sign reopens in the same
				// mode. Any value other than "true" (case ignored), including null, parses as
				// false.
				if (Boolean.parseBoolean(General
						.GetFromDevice("NameSignDisplay"))) {
					onClickDisplayNameSign(btnDisplayNameSign);
				}
			} catch (Exception ex) {
				General.SendError(ex);
			}
		} catch (Exception ex) {
			General.SendError(ex);
		}
	}

	@Override
	public void onConfigurationChanged(android.content.res.Configuration newConfig) // when screen is rotate
	{
		// Rotation changes the screen width and height, so text sizes are computed again. SetSize
		// also reapplies the background, and in list mode that picks the image file for the new
		// orientation.
		super.onConfigurationChanged(newConfig);
		SetSize();
	}

	@Override
	protected void onStart() {
		super.onStart();
		General._Context = this.getApplicationContext(); // prevent nullpoint exception when restore
		General._CurrentActivity = this;

	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onResume() {
		try {
			General._Context = this.getApplicationContext(); // prevent nullpoint exception when restore
			General._CurrentActivity = this;
		} catch (Exception ex) {
			General.SendError(ex);
		}
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { // Call when return from gallery
																					// or input activities
		super.onActivityResult(requestCode, resultCode, data);
		// Request 3 is the gallery chooser opened from the Change Logo dialog. The picked Uri is
		// shown at once and saved with logo type 2, so ShowDataFromMemory can load it again after
		// a restart.
		if (resultCode == Activity.RESULT_OK && requestCode == 3) {
			try {
				Uri selectedImage = data.getData();
				imgvLogo.setImageURI(selectedImage);
				General.SaveToDevice("NameSignLogoType" + General.session.getProviderCode(), String.valueOf(2)); // 2:custom
				General.SaveToDevice("NameSignLogoUri" + General.session.getProviderCode(), selectedImage.toString());
			} catch (Exception ex) {
				General.SendError(ex);
			}
		} else if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			// Request 1 returns from the company name input (method 0) or the company list (method
			// 2), whichever onClickChangeCompanyName opened.
			try {
				Bundle DataBundle = data.getExtras();
				if (providerSettings.NameSignLogoMethod == 0) {

					// Get Custom Comanny Name Activity
					sCName = DataBundle.getString("NameSignCompanyName").trim();
					// A blank typed name falls back to the provider name. For example, "  " trims
					// to "" and the sign shows the provider name.
					if (sCName.length() == 0)
						sCName = General.session.getProviderName();

				} else if (2 == providerSettings.NameSignLogoMethod) {

					// Get Company ID and Name from list Activity
					_CompanyID = Integer.parseInt(DataBundle.getString("CompanyId"));
					sCName = DataBundle.getString("CompanyName");

					General.SaveToDevice("CompanyId" + General.session.getProviderCode(), String.valueOf(_CompanyID));

					// Id -1 shows the company text with the colours of the -1 entry and then
					// restarts. Any other id hides the text, applies the cached background and
					// downloads any missing images; that task reloads the activity when it
					// succeeds.
					if (-1 == _CompanyID) {
						txvCompanyNameSign.setVisibility(TextView.VISIBLE);
						SetColor(General.GetNameSignCompany(-1));
						reload();
					} else {
						txvCompanyNameSign.setVisibility(TextView.INVISIBLE);
						ShowBackgroundImage();

						// On API 11 and later, plain execute() runs tasks one after another on a
						// shared serial executor, so the thread pool is requested explicitly.
						if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
							AsyncProcessDownloadImages downloadImages = new AsyncProcessDownloadImages();
							downloadImages.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						} else
							new AsyncProcessDownloadImages().execute();

					}
				} else if (1 == providerSettings.NameSignLogoMethod) {
					// DO NOTHHING
				}

				// ----show company name---------------

				txvCompanyNameSign.setText(sCName.replace("anyType{}", ""));
				General.SaveToDevice("CompanyName" + General.session.getProviderCode(), sCName);
			} catch (Exception ex) {
				General.SendError(ex);
			}
		} else if (resultCode == Activity.RESULT_OK && requestCode == 2) {
			// Request 2 returns from either the passenger name input or the passenger list. Both
			// send a first and last name. The company block below only completes when a
			// PassengerNameSignInfo bundle holding a NameSignCompany is attached.
			String sPassengerFirstName = "";
			String sPassengerLastName = "";

			try {
				Bundle DataBundle = data.getExtras();
				Bundle passengerNameSignInfo = data
						.getBundleExtra("PassengerNameSignInfo");

				// Get Name Activity
				sPassengerFirstName = DataBundle.getString(
						"NameSignFirstName").trim();
				sPassengerLastName = DataBundle.getString(
						"NameSignLastName").trim();

				SetNameText(sPassengerFirstName, sPassengerLastName);

				// Stays true unless an attached company is applied. In that case the background
				// download updates the sign in place, so no restart is needed.
				boolean reload = true;
				try {
					NameSignCompany company = new NameSignCompany();
					// If the bundle or its company is absent, a NullPointerException goes to the
					// catch below and reload stays true.
					company = (NameSignCompany) passengerNameSignInfo
							.getSerializable("NameSignCompany");
					Log.e("NameSignCompany", company.CompanyName);

					txvCompanyNameSign.setText(company.CompanyName);
					// The company is added to the front of the shared list only when
					// GetNameSignCompany finds no entry for its id, so choosing the same company
					// again adds no duplicate.
					if (General.GetNameSignCompany(company.CompanyId) == null)
						General.nameSignCompany.add(0, company);
					_CompanyID = company.CompanyId;
					SetColor(company);
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
						AsyncProcessDownloadCompanyBackgroundImage loadImage = new AsyncProcessDownloadCompanyBackgroundImage();
						loadImage.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, company.LandscapeImageUrl);
					} else {
						AsyncProcessDownloadCompanyBackgroundImage loadImage = new AsyncProcessDownloadCompanyBackgroundImage();
						loadImage.execute(company.LandscapeImageUrl);
					}
					reload = false;
				} catch (Exception ex) {
					General.SendError(ex);
				}

				// The names are saved even when the company step failed, so after the restart
				// ShowDataFromMemory shows them.
				General.SaveToDevice("NameSignFirstName" + General.session.getProviderCode(), sPassengerFirstName);
				General.SaveToDevice("NameSignLastName" + General.session.getProviderCode(), sPassengerLastName);

				if (reload)
					reload();
			} catch (Exception ex) {
				General.SendError(ex);
			}
		}
	}

	/**
	 * Blocking HTTP fetch of an image, decoded with BitmapFactory. It has to run off the main
	 * thread, as it does inside the background task. Network errors reach the caller as
	 * IOException.
	 */
	public static Drawable drawableFromUrl(String url) throws IOException {
		Bitmap bitmap;

		HttpURLConnection connection = (HttpURLConnection) new URL(url)
				.openConnection();
		connection.connect();
		InputStream input = connection.getInputStream();

		bitmap = BitmapFactory.decodeStream(input);
		return new BitmapDrawable(General.Resources, bitmap);
	}

	/**
	 * Puts a first and last name on the two sign lines and hides a line whose text is empty. On
	 * the session's first run, two blank names become the placeholders "First Name" and "Last
	 * Name" once, and the flag is then cleared so later blanks stay blank.
	 */
	private void SetNameText(String FirstName, String LastName) {
		txvLastNameSign.setVisibility(TextView.VISIBLE);
		txvFirstNameSign.setVisibility(TextView.VISIBLE);
		if (FirstName.trim().isEmpty() && LastName.trim().isEmpty()
				&& General.session.isNameSignFirstRun) {
			General.session.isNameSignFirstRun = false;
			FirstName = "First Name";
			LastName = "Last Name";
		}
		FirstName = FirstName.replace("anyType{}", "");
		LastName = LastName.replace("anyType{}", "");

		/*** parsing of first name and last name **/
		try {
			// A single field such as "SMITH/JOHN" with no last name is split at the slash, giving
			// "SMITH/" on the first line and "JOHN" on the second. With more slashes only the
			// first two parts are used: "A/B/C" gives "A/" and "B". "SMITH/" splits into one part,
			// so name[1] throws and the catch keeps the text as it was.
			if (!FirstName.isEmpty() && FirstName.contains("/")
					&& LastName.trim().isEmpty()) {
				String[] name = FirstName.split("/");
				FirstName = name[0] + "/";
				LastName = name[1];
			}
		} catch (Exception ex) {
			General.SendError(ex);
		}
		// When both names are empty, the lines keep the VISIBLE state set at the top and get empty
		// text.
		if (FirstName.length() > 0 || LastName.length() > 0) {
			txvFirstNameSign.setText(FirstName);
			txvLastNameSign.setText(LastName);
			if (FirstName == null || FirstName.length() == 0)
				txvFirstNameSign.setVisibility(TextView.GONE);
			else
				txvFirstNameSign.setVisibility(TextView.VISIBLE);

			if (LastName == null || LastName.length() == 0)
				txvLastNameSign.setVisibility(TextView.GONE);
			else
				txvLastNameSign.setVisibility(TextView.VISIBLE);
		} else {
			txvFirstNameSign.setText("");
			txvLastNameSign.setText("");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Below ECLAIR_MR1, a first back press (no repeat) is routed to onBackPressed here. The
		// event still goes on to the superclass.
		if (General.SDK < android.os.Build.VERSION_CODES.ECLAIR_MR1) {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
				this.onBackPressed();
		} // pre android 2 then send back button

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() // DISABLE BACK BUTTON
	{

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		if (id == ContextMenuItems.ChangeLogo) {
			try {
				AlertDialog.Builder builder = General.createAlertDialog(this);
				builder.setTitle("Change Logo");
				builder.setItems(R.array.change_logo_options,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								switch (which) {
									case 0:
										// set image coming from gallery
										Intent intent = new Intent();
										intent.setType("image/*");
										intent.setAction(Intent.ACTION_GET_CONTENT);
										startActivityForResult(Intent.createChooser(intent, "Select Logo"), 3);
										break;
									case 1:
										// set image to default
										imgvLogo.setImageDrawable(General.Resources.getDrawable(R.drawable.icoapplogo));
										General.SaveToDevice("NameSignLogoType" + General.session.getProviderCode(), String.valueOf(1)); // set it to device
										General.SaveToDevice("NameSignLogoUri" + General.session.getProviderCode(), "");
										break;
									case 2:
										// clean logo
										imgvLogo.setImageBitmap(null);
										General.SaveToDevice("NameSignLogoType" + General.session.getProviderCode(), String.valueOf(0)); // set it to device
										General.SaveToDevice("NameSignLogoUri" + General.session.getProviderCode(), "");
										break;
								}
							}
						});
				dialog = builder.create();
			} catch (Exception ex) {
				General.SendError(ex);
			}
		}
		return dialog;
	}

	private void FindAllControls() {
		try {
			imgvLogo = (ImageView) findViewById(R.id.imgvLogo);
			txvCompanyNameSign = (TextView) findViewById(R.id.txvCompanyNameSign);
			txvFirstNameSign = (TextView) findViewById(R.id.txvFirstNameSign);
			txvLastNameSign = (TextView) findViewById(R.id.txvLastNameSign);

			btnChangeCompanyName = (Button) findViewById(R.id.btnChangeCompanyName);
			btnChangeLogo = (Button) findViewById(R.id.btnChangeLogo);
			btnChangePassengerName = (Button) findViewById(R.id.btnChangePassengerName);
			btnSelectPassengerName = (Button) findViewById(R.id.btnSelectPassengerName);
			btnDisplayNameSign = (Button) findViewById(R.id.btnDisplayNameSign);
			btnCloseNameSign = (Button) findViewById(R.id.btnCloseNameSign);
			btnReverseColors = (Button) findViewById(R.id.btnReverseColors);
			rlBottomBar = (RelativeLayout) findViewById(R.id.rlBottomBar);
			prgbJobRefresh = (ProgressBar) findViewById(R.id.prgbJobRefresh);
			rlMainBar = (RelativeLayout) findViewById(R.id.rlMainBar);

			// Both buttons start hidden. onClickDisplayNameSign shows them, and SetSize reads the
			// close button's visibility to tell display mode from edit mode.
			btnReverseColors.setVisibility(Button.GONE);
			btnCloseNameSign.setVisibility(Button.GONE);
		} catch (Exception ex) {
			General.SendError(ex);
		}
	}

	private void attachEvents() {
		btnChangeLogo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClickChangeLogo(v);
			}

		});
		btnChangeCompanyName.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClickChangeCompanyName(v);
			}
		});

		btnChangePassengerName.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClickChangePassengerName(v);
			}
		});
		btnSelectPassengerName.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClickSelectPassengerName(v);
			}
		});
		btnDisplayNameSign.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClickDisplayNameSign(v);
			}
		});
		btnReverseColors.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClickReverseColors(v);
			}
		});
		btnCloseNameSign.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClickCloseNameSign(v);
			}
		});

	}

	public void onClickChangeLogo(View v) {
		// showDialog calls onCreateDialog the first time this id is used and reuses that dialog
		// afterwards.
		showDialog(ContextMenuItems.ChangeLogo);
	}

	public void onClickChangeCompanyName(View v) {
		// Opens the editor for the current method, answered as request 1. In method 0 the
		// typed-name screen gets a blank name while the sign still shows the provider default, so
		// the user starts from empty. In method 2 the company list gets the current id and name.
		try {
			Intent intent = null;
			if (providerSettings.NameSignLogoMethod == 0) {
				intent = new Intent(this, NameSignCompnayNameInputActivity.class);
				intent.putExtra("CompanyId", _CompanyID);
				if (!sCName.equalsIgnoreCase(General.session.getProviderName()))
					intent.putExtra("CompanyName", sCName);
				else
					intent.putExtra("CompanyName", "");
			} else if (2 == providerSettings.NameSignLogoMethod) {
				intent = new Intent(this, NameSignCompanyListActivity.class);
				intent.putExtra("CompanyId", _CompanyID);
				intent.putExtra("CompanyName", sCName);
			} else if (1 == providerSettings.NameSignLogoMethod) {
				// DO NOTHING
			}
			startActivityForResult(intent, 1);

		} catch (Exception ex) {
			General.SendError(ex);
		}
	}

	public void onClickChangePassengerName(View v) {
		try {
			// The names are sent as they are currently shown, so a placeholder such as "First
			// Name" or a split "SMITH/" line is what the input screen receives.
			Intent intent = new Intent(this, NameSignPassengerNameInputActivity.class);
			String PassengerFirstName = txvFirstNameSign.getText().toString();
			String PassengerLastName = txvLastNameSign.getText().toString();

			intent.putExtra("NameSignFirstName",	PassengerFirstName);
			intent.putExtra("NameSignLastName",	PassengerLastName);
			startActivityForResult(intent, 2);
		} catch (Exception ex) {
			General.SendError(ex);
		}
	}

	public void onClickSelectPassengerName(View v) {
		try {
			// The list answers with request code 2, the same as the name input, so
			// onActivityResult handles both the same way.
			startActivityForResult(new Intent(this, NameSignPassengerNameListActivity.class), 2);
		} catch (Exception ex) {
			General.SendError(ex);
		}
	}

	/**
	 * Saves the display state, hides all editing buttons and shows the reverse and close
	 * buttons. It then resizes, because the text space grows in display mode.
	 */
	public void onClickDisplayNameSign(View v) {
		try {
			// Saved before any view changes, so onCreate reopens in display mode after a reload or
			// restart.
			General.SaveToDevice("NameSignDisplay", String.valueOf(true));

			try {
				// Set company name button intruction
				if (2 == providerSettings.NameSignLogoMethod) { // company list

					btnChangeCompanyName.startAnimation(AnimationUtils.loadAnimation(btnChangeCompanyName.getContext(), android.R.anim.fade_out));
					btnChangeCompanyName.setVisibility(View.GONE);

				} else if (1 == providerSettings.NameSignLogoMethod) {
					// users input
					btnChangeCompanyName.setVisibility(View.GONE);
				} else { // default use input
					btnChangeCompanyName.setVisibility(View.GONE);

				}
			} catch (Exception ex) {
				General.SendError(ex);
			}

			try {
				// Set logo button intructions
				if (0 == providerSettings.NameSignLogoMethod) { // Default Mode
																// - Users input

					btnChangeLogo.startAnimation(AnimationUtils.loadAnimation(btnChangeLogo.getContext(), android.R.anim.fade_out));
					btnChangeLogo.setVisibility(View.GONE);

				} else {
					btnChangeLogo.setVisibility(View.GONE);
				}
			} catch (Exception ex) {
				General.SendError(ex);
			}
			btnReverseColors.setVisibility(View.VISIBLE);
			btnReverseColors.setText(getString(R.string.text_button_hide_background));
			btnChangePassengerName.startAnimation(AnimationUtils.loadAnimation(btnChangePassengerName.getContext(), android.R.anim.fade_out));
			btnChangePassengerName.setVisibility(View.GONE);// hides passenger name button

			btnSelectPassengerName.startAnimation(AnimationUtils.loadAnimation(btnSelectPassengerName.getContext(), android.R.anim.fade_out));
			btnSelectPassengerName.setVisibility(View.GONE);// hides select passenger name button

			btnDisplayNameSign.startAnimation(AnimationUtils.loadAnimation(
					btnChangeCompanyName.getContext(), android.R.anim.fade_out));
			btnDisplayNameSign.setVisibility(View.GONE);

			btnCloseNameSign.startAnimation(AnimationUtils.loadAnimation(
					btnChangeCompanyName.getContext(), android.R.anim.fade_in));
			btnCloseNameSign.setVisibility(View.VISIBLE);

			// Runs after the close button becomes visible, so SetSize uses the larger height/5.5
			// band.
			SetSize();
		} catch (Exception ex) {
			General.SendError(ex);
		}

		// This sits outside the try, so the bottom bar is hidden even if a step above failed.
		rlBottomBar.startAnimation(AnimationUtils.loadAnimation(rlBottomBar.getContext(), android.R.anim.fade_out));
		rlBottomBar.setVisibility(View.GONE);

	}

	public void onClickCloseNameSign(View v) {
		// Clears the display flag and restarts, so onCreate rebuilds the edit layout with its
		// buttons. The bottom bar is shown again here only when the restart throws.
		try {
			General.SaveToDevice("NameSignDisplay", String.valueOf(false));
			reload();

		} catch (Exception ex) {
			General.SendError(ex);

			rlBottomBar.startAnimation(AnimationUtils.loadAnimation(rlBottomBar.getContext(), android.R.anim.fade_in));
			rlBottomBar.setVisibility(View.VISIBLE);
		}
	}

	public void onClickReverseColors(View v) {
		// Switches between a black background with white text and the normal look from
		// ShowBackgroundImage. The button label names the next action. If an error occurs before
		// the flip, isReversed keeps its old value.
		try {
			if (isReversed) {
				btnReverseColors
						.setText(getString(R.string.text_button_hide_background));
				ShowBackgroundImage();

			} else {
				btnReverseColors
						.setText(getString(R.string.text_show_background));
				rlMainBar.setBackgroundColor(General.Resources
						.getColor(R.color.color_black));
				txvCompanyNameSign.setTextColor(General.Resources
						.getColor(R.color.color_white));
				txvFirstNameSign.setTextColor(General.Resources
						.getColor(R.color.color_white));
				txvLastNameSign.setTextColor(General.Resources
						.getColor(R.color.color_white));
			}
			isReversed = !isReversed;

		} catch (Exception ex) {
		}
	}

	private void ShowDataFromMemory() {
		// get companyid
		try {
			// A missing or unreadable id leaves _CompanyID unchanged, and the error is not
			// reported.
			_CompanyID = Integer.parseInt(General.GetFromDevice("CompanyId"+ General.session.getProviderCode()));
		} catch (Exception ex) {
		}
		try {
			if (providerSettings.NameSignLogoMethod == 0) {// default logo method

				int logoType;
				try {
					logoType = Integer.parseInt(General.GetFromDevice("NameSignLogoType"	+ General.session.getProviderCode()));
				} catch (Exception ex) {
					General.SendError(ex);
					logoType = 1;// if absenst of logo type exist
				}

				// Type 0 and any unknown value clear the logo, type 1 keeps the layout's default
				// image, and type 2 loads the saved Uri again.
				switch (logoType) {
					case 0:// cleared logo
					default:
						imgvLogo.setImageBitmap(null);
						break;
					case 1:// default logo
						break;
					case 2:// custom logo
					{
						String sUri = General.GetFromDevice("NameSignLogoUri" + General.session.getProviderCode());
						try {
							// The saved string is parsed as an intent URI, and the intent's data
							// is the logo Uri. A malformed string throws URISyntaxException.
							Intent intent = Intent.getIntent(sUri);
							Uri selectedImage = intent.getData();
							imgvLogo.setImageURI(selectedImage);
						} catch (URISyntaxException e) {
							General.SendError(e);
						}
						break;
					}
				} // end of switch case
			}
		} catch (Exception ex) {
		}

		// get company name
		try {
			// sCName stays "" if reading fails. An empty name leaves the provider name that
			// FillData set.
			sCName = General.GetFromDevice("CompanyName"	+ General.session.getProviderCode());
		} catch (Exception ex) {
			General.SendError(ex);
		}
		try {
			if (sCName.length() > 0)
				txvCompanyNameSign.setText(sCName);
			String First = "";
			String Last = "";

			try {
				First = General.GetFromDevice("NameSignFirstName"
						+ General.session.getProviderCode());
			} catch (Exception ex) {
				General.SendError(ex);
			}

			try {
				Last = General.GetFromDevice("NameSignLastName"
						+ General.session.getProviderCode());

			} catch (Exception ex) {
				General.SendError(ex);
			}
			SetNameText(First, Last);

			// Method 0 removes the layout background. Method 1 hides the logo and company views.
			// Method 2 hides the logo and shows the company name only for id -1.
			switch (providerSettings.NameSignLogoMethod) {
				case 0:
					// Disable back ground color
					if (General.SDK < android.os.Build.VERSION_CODES.JELLY_BEAN)
						rlMainBar.setBackgroundDrawable(null);
					else
						rlMainBar.setBackground(null);
					break;
				case 1:
					btnChangeCompanyName.setVisibility(View.GONE);
					txvCompanyNameSign.setVisibility(View.GONE);
					imgvLogo.setVisibility(View.GONE);
					btnChangeLogo.setVisibility(View.GONE);

					break;
				case 2:
					imgvLogo.setVisibility(View.GONE);
					btnChangeLogo.setVisibility(View.GONE);
					if (-1 == _CompanyID)
						txvCompanyNameSign.setVisibility(View.VISIBLE);
					else
						txvCompanyNameSign.setVisibility(View.GONE);
					break;
			}
		} catch (Exception ex) {
			General.SendError(ex);
		}
	}

	/**
	 * Sets the provider name as the company text before any stored value is applied.
	 */
	private void FillData() {
		try {
			txvCompanyNameSign.setText(General.session.getProviderName());// set default

		} catch (Exception ex) {
			General.SendError(ex);
		}
	}

	/**
	 * Restarts this activity with its own intent and no transition, so onCreate rebuilds every
	 * view from stored values. overridePendingTransition is called around finish to suppress both
	 * the closing and opening animations.
	 */
	public void reload() {
		try {
			Intent intent = getIntent();
			overridePendingTransition(0, 0);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			finish();
			overridePendingTransition(0, 0);
			startActivity(intent);
		} catch (Exception ex) {
			General.SendError(ex);
		}
	}

	/**
	 * Sizes the three text lines to the screen. The company line gets a band of height/6 and each
	 * name line twice that. In display mode the band grows to height/5.5. For example, with a
	 * height of 1200 the bands are 200 and 400 px in edit mode, and 218 and 436 px in display
	 * mode. The method ends by reapplying the background.
	 */
	private void SetSize() {
		try {
			int height = General.GetScreenHeight(this);
			int width = General.GetScreenWidth(this);
			int space = (height / 6);

			// The close button is visible only in display mode, so its visibility stands for the
			// mode here.
			if (btnCloseNameSign.getVisibility() == View.VISIBLE)
				space = (int) (height / 5.5);
			TextPaint tp = txvFirstNameSign.getPaint();
			int len = txvFirstNameSign.getText().toString().length();
			Paint p = adjustTextSize(tp, len, width, 2 * space);
			txvFirstNameSign.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					p.getTextSize());

			tp = txvLastNameSign.getPaint();
			len = txvLastNameSign.getText().toString().length();
			p = adjustTextSize(tp, len, width, 2 * space);
			txvLastNameSign.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					p.getTextSize());

			tp = txvCompanyNameSign.getPaint();
			len = txvCompanyNameSign.getText().toString().length();
			p = adjustTextSize(tp, len, width, space);
			txvCompanyNameSign.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					p.getTextSize());

			ShowBackgroundImage();
		} catch (Exception ex) {
			General.SendError(ex);
		}

	}

	/**
	 * Applies colours and a background for the current method. Method 0 uses a transparent
	 * background with white text. Method 1 takes the colours of the first company in the shared
	 * list and uses the cached image or downloads its landscape image. Method 2 uses the selected
	 * company: -1 clears the background and uses the colours of the -1 entry, and other ids use
	 * the cached file and hide the company text, or start a download.
	 */
	void ShowBackgroundImage() {
		try {
			switch (providerSettings.NameSignLogoMethod) {

				case 0:// default
					rlMainBar.setBackgroundColor(General.Resources
							.getColor(R.color.color_transparent));
					txvCompanyNameSign.setTextColor(General.Resources
							.getColor(R.color.color_white));
					txvFirstNameSign.setTextColor(General.Resources
							.getColor(R.color.color_white));
					txvLastNameSign.setTextColor(General.Resources
							.getColor(R.color.color_white));

					break;
				case 1:// input method
					SetColor(General.nameSignCompany.get(0));

					Drawable d = GetCompnayBackgroundImage();
					if (d != null) {
						if (General.SDK < android.os.Build.VERSION_CODES.JELLY_BEAN)
							rlMainBar.setBackgroundDrawable(d);
						else
							rlMainBar.setBackground(d);
					} else
						// next api 11
						if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
							AsyncProcessDownloadCompanyBackgroundImage loadImage = new AsyncProcessDownloadCompanyBackgroundImage();
							loadImage.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, General.nameSignCompany.get(0).LandscapeImageUrl);
						} else {
							AsyncProcessDownloadCompanyBackgroundImage loadImage = new AsyncProcessDownloadCompanyBackgroundImage();
							loadImage.execute(General.nameSignCompany.get(0).LandscapeImageUrl);
						}
					break;
				case 2: {// company list

					NameSignCompany company;
					if (-1 == _CompanyID) {
						if (General.SDK < android.os.Build.VERSION_CODES.JELLY_BEAN)
							rlMainBar.setBackgroundDrawable(null);
						else
							rlMainBar.setBackground(null);
						SetColor(General.GetNameSignCompany(-1));
					} else {
						company = General.GetNameSignCompany(_CompanyID);
						SetColor(company);

						// Reuses the d declared in case 1, since all cases of a switch share one
						// scope.
						d = GetCompnayBackgroundImage();
						if (d != null) {
							if (General.SDK < android.os.Build.VERSION_CODES.JELLY_BEAN)
								rlMainBar.setBackgroundDrawable(d);
							else
								rlMainBar.setBackground(d);
							txvCompanyNameSign.setVisibility(View.INVISIBLE);
						} else {
							// next api 11
							if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
								// The landscape URL is fetched whatever the orientation. The image
								// is set directly and not written under sPath, so a later call
								// looks for the files again.
								AsyncProcessDownloadCompanyBackgroundImage loadImage = new AsyncProcessDownloadCompanyBackgroundImage();
								loadImage.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, company.LandscapeImageUrl);
							} else {
								AsyncProcessDownloadCompanyBackgroundImage loadImage = new AsyncProcessDownloadCompanyBackgroundImage();
								loadImage.execute(company.LandscapeImageUrl);
							}
						}
					}
					break;
				}
			}

		} catch (Exception ex) {
			General.SendError(ex);
		}
	}

	/**
	 * Looks under General.sPath for the company image matching the current orientation, trying
	 * png, then jpg, then jpeg. createFromPath returns null for a missing or undecodable file, and
	 * null is returned if none of the three loads.
	 */
	private Drawable GetCompnayBackgroundImage() {
		Drawable d = null;
		try {
			d = Drawable.createFromPath(General.sPath
					+ "/"
					+ General.GetImageName(_CompanyID,
					General.GetOrientation(this), "png"));
			if (d == null) {
				d = Drawable.createFromPath(General.sPath
						+ "/"
						+ General.GetImageName(_CompanyID,
						General.GetOrientation(this), "jpg"));
				if (d == null) {
					d = Drawable.createFromPath(General.sPath
							+ "/"
							+ General.GetImageName(_CompanyID,
							General.GetOrientation(this), "jpeg"));
				}
			}
		} catch (Exception ex) {
			General.SendError(ex);
		}
		return d;
	}

	/**
	 * Downloads any missing landscape (2) and portrait (1) images for the company found at start,
	 * saves them under sPath, records their URLs, and on success restarts the activity so the new
	 * files are picked up.
	 */
	private class AsyncProcessDownloadImages extends
			AsyncTask<String, Long, Void> {

		/**
		 * Stays empty unless doInBackground fails. onPostExecute uses it to choose between a toast
		 * and a reload.
		 */
		String sError = "";
		NameSignCompany company = null;

		@Override
		protected void onPreExecute() {
			try {
				prgbJobRefresh.setVisibility(View.VISIBLE);
				// The company is looked up here on the UI thread, before the background step reads
				// it.
				company = General.GetNameSignCompany(_CompanyID);
			} catch (Exception ex) {
				General.SendError(ex);
			}

		}

		@Override
		protected Void doInBackground(String... params) {

			try {
				boolean IsDownload = false;
				// Each image is fetched only when ExistNameSignImages reports no stored image for
				// this URL. The old image is deleted before the new one is saved.
				if (!General.ExistNameSignImages(company.CompanyId,
						company.LandscapeImageUrl, 2)) {
					General.DeleteImage(company.CompanyId, 2);
					// The extension is the last four characters of the URL, minus a leading dot.
					// ".../a.png" gives ".png" and then "png", while ".../a.jpeg" gives "jpeg"
					// unchanged.
					String extention = company.LandscapeImageUrl.substring(
							company.LandscapeImageUrl.length() - 4, company.LandscapeImageUrl.length());
					if (extention.contains(".")) {
						extention = extention.substring(1, extention.length());
					}
					General.saveImage(General.downloadFile(company.LandscapeImageUrl), General.sPath,
							General.GetImageName(company.CompanyId, 2,
									extention), extention);
					IsDownload = true;
				}

				if (!General.ExistNameSignImages(company.CompanyId,
						company.PortraitImageUrl, 1)) {
					General.DeleteImage(company.CompanyId, 1);
					String extention = company.PortraitImageUrl.substring(
							company.PortraitImageUrl.length() - 4, company.PortraitImageUrl.length());
					if (extention.contains(".")) {
						extention = extention.substring(1, extention.length());
					}
					General.saveImage(General.downloadFile(company.PortraitImageUrl), General.sPath,
							General.GetImageName(company.CompanyId, 1, extention), extention);

					IsDownload = true;
				}
				// The URLs are recorded only when something was downloaded.
				if (IsDownload)
					General.SaveNameSignImagesWithURL(company.CompanyId,
							company.LandscapeImageUrl, company.PortraitImageUrl);

			} catch (Exception ex) {
				General.SendError(ex);
				sError = ex.getMessage();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Long... values) {

		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				prgbJobRefresh.setVisibility(View.GONE);

				// A failure shows the message in a long toast. Success restarts the activity so
				// that GetCompnayBackgroundImage finds the new files.
				if (sError.length() > 0)
					General.ShowToastLong(btnChangeCompanyName.getContext(),
							"Image load failed:" + sError);
				else {
					reload();
				}

			} catch (Exception ex) {
				General.SendError(ex);
			}

		}

	}

	/**
	 * Fetches one image URL with drawableFromUrl and sets it as the sign background. The company
	 * name is hidden when an image arrives and shown when the fetch yields null.
	 */
	private class AsyncProcessDownloadCompanyBackgroundImage extends AsyncTask<String, Long, Drawable> {
		Drawable d = null;

		@Override
		protected Drawable doInBackground(String... params) {

			// Only the first parameter is read; every caller passes one URL.
			String sUrl = params[0];
			try {
				d = drawableFromUrl(sUrl);

			} catch (Exception ex) {
				General.SendError(ex);
			}

			return d;
		}

		@Override
		protected void onProgressUpdate(Long... values) {

		}

		@Override
		protected void onPostExecute(Drawable drawable) {
			try {
				if (drawable != null) {
					if (General.SDK < android.os.Build.VERSION_CODES.JELLY_BEAN)
						rlMainBar.setBackgroundDrawable(drawable);
					else
						rlMainBar.setBackground(drawable);
					txvCompanyNameSign.setVisibility(View.INVISIBLE);

				} else
					txvCompanyNameSign.setVisibility(View.VISIBLE);

			} catch (Exception ex) {
				General.SendError(ex);
			}
		}

		@Override
		protected void onPreExecute() {
		}

	}

	/**
	 * Scales the paint so Charlen characters fit the width, taking one tenth of the width of ten
	 * "O"s as the width of each character. It then shrinks the size if the line is taller than
	 * height. Texts longer than five characters are counted two short, which gives them a little
	 * extra size. Example: ten O's measure 500 px at size 40, the text has 12 characters (counted
	 * as 10), and the width is 1000; the size becomes 1000/(500*10/10)*40 = 80.
	 */
	public Paint adjustTextSize(Paint paint, int Charlen, int width, int height) {
		try {
			if (Charlen > 5)
				Charlen = Charlen - 2;
			String fontChar = "OOOOOOOOOO"; // character for iterate in font
											// size

			// adjust the font size so it fits to the width
			paint.setTextSize((int) ((width / ((paint.measureText(fontChar) * Charlen) / 10)) * paint
					.getTextSize()));

			// Measured again at the new size. Text width grows about in step with size, so the
			// ratio is near 1 and this pass mainly corrects the integer rounding of the first.
			float textSize = (int) ((width / ((paint.measureText(fontChar) * Charlen) / 10)) * paint
					.getTextSize());
			paint.setTextSize(textSize);
			// set the paint for that size.

			// past this size the textsize passed the height let undo last
			// change
			// ask the paint for the bounding rect if it was a string of this
			// size.
			Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
			float textHeight = fmi.descent - fmi.ascent; // Since fmi.top and
															// fmi.bottom are
															// wrong.

			// Only down size.
			if (textHeight > height) {
				paint.setTextSize((int) (textSize * (height / textHeight)));
			}
		} catch (Exception ex) {
			General.SendError(ex);
		}

		return paint;
	}

	/**
	 * Applies a company's hex colours, given without "#" (for example "FF0000" becomes "#FF0000"),
	 * to the background, the company text, the passenger text and all seven buttons. Each group
	 * has its own try, so a bad value only resets its own group: white background, black text,
	 * gray buttons. An empty value uses the press colour for buttons. A null company fails every
	 * group and gets each fallback.
	 */
	void SetColor(NameSignCompany companyInformation) {
		try {
			// Company Background Color
			try {
				if (companyInformation.BackgroundColor == null
						|| companyInformation.BackgroundColor.length() == 0)
					rlMainBar.setBackgroundColor(General.Resources
							.getColor(R.color.color_white));
				else
					rlMainBar.setBackgroundColor(Color
							.parseColor("#" + companyInformation.BackgroundColor));
			} catch (Exception ex1) {
				rlMainBar
						.setBackgroundColor(General.Resources
								.getColor(R.color.color_white));
				General.SendError(ex1);
			}

				// Company Text color
			try {
				if (companyInformation.CompanyTextColor == null
						|| companyInformation.CompanyTextColor.length() == 0)

					txvCompanyNameSign.setTextColor(General.Resources
							.getColor(R.color.color_black));
				else
					txvCompanyNameSign.setTextColor(Color
							.parseColor("#"	+ companyInformation.CompanyTextColor));
			} catch (Exception ex2) {
				txvCompanyNameSign.setTextColor(General.Resources
						.getColor(R.color.color_black));
				General.SendError(ex2);
			}

			// Passenger Text Color
			try {
				if (companyInformation.PassengerTextColor == null
						|| companyInformation.PassengerTextColor.length() == 0) {

					txvFirstNameSign.setTextColor(General.Resources
							.getColor(R.color.color_black));
					txvLastNameSign.setTextColor(General.Resources
							.getColor(R.color.color_black));
				} else {
					txvFirstNameSign.setTextColor(Color
							.parseColor("#"	+ companyInformation.PassengerTextColor));
					txvLastNameSign.setTextColor(Color
							.parseColor("#"	+ companyInformation.PassengerTextColor));
				}
			} catch (Exception ex3) {
				txvFirstNameSign.setTextColor(General.Resources
						.getColor(R.color.color_black));
				txvLastNameSign.setTextColor(General.Resources
						.getColor(R.color.color_black));
				General.SendError(ex3);
			}

			// button Text Color
			try {
				if (companyInformation.ButtonTextColor == null
						|| companyInformation.ButtonTextColor.length() == 0) {

					btnChangeCompanyName.setTextColor(General.Resources
							.getColor(R.color.namesign_button_press));
					btnChangeLogo.setTextColor(General.Resources
							.getColor(R.color.namesign_button_press));
					btnChangePassengerName.setTextColor(General.Resources
							.getColor(R.color.namesign_button_press));
					btnCloseNameSign.setTextColor(General.Resources
							.getColor(R.color.namesign_button_press));
					btnDisplayNameSign.setTextColor(General.Resources
							.getColor(R.color.namesign_button_press));
					btnSelectPassengerName.setTextColor(General.Resources
							.getColor(R.color.namesign_button_press));
					btnReverseColors.setTextColor(General.Resources
							.getColor(R.color.namesign_button_press));
				} else {
					btnChangeCompanyName.setTextColor(Color
							.parseColor("#" + companyInformation.ButtonTextColor));
					btnChangeLogo.setTextColor(Color
							.parseColor("#" + companyInformation.ButtonTextColor));
					btnChangePassengerName.setTextColor(Color
							.parseColor("#" + companyInformation.ButtonTextColor));
					btnCloseNameSign.setTextColor(Color
							.parseColor("#" + companyInformation.ButtonTextColor));
					btnDisplayNameSign.setTextColor(Color
							.parseColor("#" + companyInformation.ButtonTextColor));
					btnSelectPassengerName.setTextColor(Color
							.parseColor("#" + companyInformation.ButtonTextColor));
					btnReverseColors.setTextColor(Color
							.parseColor("#" + companyInformation.ButtonTextColor));
				}
			} catch (Exception ex4) {
				General.SendError(ex4);
				btnChangeCompanyName.setTextColor(General.Resources
						.getColor(R.color.color_gray));
				btnChangeLogo.setTextColor(General.Resources
						.getColor(R.color.color_gray));
				btnChangePassengerName.setTextColor(General.Resources
						.getColor(R.color.color_gray));
				btnCloseNameSign.setTextColor(General.Resources
						.getColor(R.color.color_gray));
				btnDisplayNameSign.setTextColor(General.Resources
						.getColor(R.color.color_gray));
				btnSelectPassengerName.setTextColor(General.Resources
						.getColor(R.color.color_gray));
				btnReverseColors.setTextColor(General.Resources
						.getColor(R.color.color_gray));
			}
		} catch (Exception ex) {
			General.SendError(ex);
			rlMainBar.setBackgroundColor(General.Resources
					.getColor(R.color.color_white));
		}

	}

}
