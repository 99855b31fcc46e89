/*
 * Test screen for a card reader: onCreate binds the form views and listeners, then an AsyncTask
 * builds, registers and configures the uniMag reader on a worker thread and connects it in
 * onPostExecute. The reader's callbacks update the status label. On connect a swipe is armed, and
 * each swipe is matched against a track-1 pattern whose number, name and expiry fill the form
 * before the swipe is armed again. The expiry can also be picked in a month/year dialog that
 * refuses past months, and isValidCreditCard checks the form, including a Luhn checksum. The
 * volatile myUniMagReader field is written on the worker thread and read by UI handlers, and is
 * released by onDestroy or by onPostExecute, whichever runs once it exists.
 */
package orissa.GroundWidget.MeetingPad;

import IDTech.MSR.XMLManager.StructConfigParameters;
import IDTech.MSR.uniMag.Common;
import IDTech.MSR.uniMag.uniMagReader;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * Screen to test the credit card reader using uniMag
 * 
 */
public class TestCardReaderActivity extends HeaderActivity implements IDTech.MSR.uniMag.uniMagReaderMsg {

	Button btnCancel;
	Switch switchCardAvailable;
	EditText etCardData, etHolderName, etCardSecurityCodeData;
	TextView tvExpDateData, tvReset;
	LinearLayout llCardNo, llName, llExpDate, llCardSecurityCode,
			llNewRideCreditCardInfo;
	private TextView tvReader, tvReaderStatus;

	private volatile uniMagReader myUniMagReader = null;
	private DateDialog dateDialog = null;
	private GregorianCalendar newDateWithoutNumber = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {

			// The theme has to be set before the layout is inflated so the views pick it up;
			// tablets keep the default theme.
			if (!General.isTablet(this)) {
				setTheme(R.style.MyTheme);
			}
			// requestWindowFeature must come before setContentView, or Android throws an
			// AndroidRuntimeException.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.test_creditcard_reader);
			super.onCreate(savedInstanceState);
			SetHeightWidth();
			// Touching outside the window does not close the screen, which matters when tablets
			// show it as a popup.
			this.setFinishOnTouchOutside(false);
			btnCancel = (Button) findViewById(R.id.btnCancel);
			llCardNo = (LinearLayout) findViewById(R.id.llCardNo);
			llName = (LinearLayout) findViewById(R.id.llName);
			llCardSecurityCode = (LinearLayout) findViewById(R.id.llCardSecurityCode);
			llExpDate = (LinearLayout) findViewById(R.id.llExpDate);
			llExpDate.setOnClickListener(listenerForDatePicker);
			tvReader = (TextView) findViewById(R.id.tvReader);
			tvReaderStatus = (TextView) findViewById(R.id.tvReaderStatus);

			tvReset = (TextView) findViewById(R.id.tvReset);
			tvReset.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					resetCreditCardInfo();
					// Clears the form and arms the reader again, once it exists, so the next swipe
					// fills it afresh.
					if (myUniMagReader != null)
						myUniMagReader.startSwipeCard();
				}
			});

			tvReader.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {

						// If tapped before the background task has built the reader, the field is
						// still null and the exception goes to General.SendError.
						myUniMagReader.connect();
					} catch (Exception ex) {
						General.SendError(ex);

					}
				}
			});
			etCardData = (EditText) findViewById(R.id.etCardData);
			etHolderName = (EditText) findViewById(R.id.etHolderName);
			tvExpDateData = (TextView) findViewById(R.id.tvExpDateData);
			etCardSecurityCodeData = (EditText) findViewById(R.id.etCardSecurityCodeData);

			switchCardAvailable = (Switch) findViewById(R.id.switchCardAvailable);
			llNewRideCreditCardInfo = (LinearLayout) findViewById(R.id.llNewRideCreditCardInfo);
			attachEvents();
			try {

				runAsyncInitializeReader();
			} catch (Exception ex) {
				General.SendError(ex);

			}
		} catch (Exception ex) {
			General.SendError(ex);

		}
	}

	private void resetCreditCardInfo() {
		try {

			etCardData.setText("");

			// Card Security code
			etCardSecurityCodeData.setText("");

			// Back to make sure all new credit card fields are visible
			switchCardAvailable.setChecked(true);
			// The name is reset to a non-empty placeholder, so the name check in isValidCreditCard
			// passes on it.
			etHolderName.setText("Passenger Name");
			// An empty label counts as a missing expiry in isValidCreditCard, the same as
			// "(blank)".
			updateDate("");

		} catch (Exception ex) {
			General.SendError(ex);

		}
	}

	private void attachEvents() {
		try {

			btnCancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();

				}
			});
			try {

				switchCardAvailable
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(CompoundButton buttonView,
									boolean isChecked) {
								// The switch shows or hides the number, name, expiry and security
								// code groups together.
								if (!isChecked) {
									llCardNo.setVisibility(View.GONE);

									llName.setVisibility(View.GONE);

									llExpDate.setVisibility(View.GONE);
									llCardSecurityCode.setVisibility(View.GONE);

								} else {
									llCardNo.setVisibility(View.VISIBLE);

									llName.setVisibility(View.VISIBLE);

									llExpDate.setVisibility(View.VISIBLE);
									llCardSecurityCode.setVisibility(View.VISIBLE);
								}
							}
						});
			} catch (Exception ex) {
				General.SendError(ex);

			}

			// The date dialog starts at the current year and month until the user picks another.
			Calendar cal = Calendar.getInstance();
			newDateWithoutNumber = getNewDateMonthAndYear(
					cal.get(Calendar.YEAR), cal.get(Calendar.MONTH));
		} catch (Exception ex) {
			General.SendError(ex);
			General.ShowMessage(TestCardReaderActivity.this, "Error 2", ex.getMessage());
			General.SendError(ex);


		}

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	protected boolean isValidCreditCard() {

		String title = "Payment Method";

		// Card Number
		if (etCardData.getText().toString().trim().isEmpty()) {
			General.ShowMessage(TestCardReaderActivity.this, title, "Please enter Credit Card Number.");
			return false;
		}

		else if (!passesLuhnValidityCheck(etCardData.getText().toString())) {
			General.ShowMessage(TestCardReaderActivity.this, title, "Credit Card Number is not valid.");
			return false;
		}

		// Expiration Date
		if (tvExpDateData.getText().toString().equals("(blank)")
				|| tvExpDateData.getText().toString().trim().length() == 0) {
			General.ShowMessage(TestCardReaderActivity.this, title, "Please enter Expiration Date.");
			return false;
		}

		if (etHolderName.getText().toString().trim().isEmpty()) {
			General.ShowMessage(TestCardReaderActivity.this, title, "Please enter Name on Card.");
			return false;
		}

		return true;

	}

	/***
	 * Luhn checksum of the card number.
	 */
	public static boolean passesLuhnValidityCheck(String ccNumber) {
		// Digits are walked from the right and every second one is doubled. For "18", 8 is kept
		// and 1 is doubled to 2, so the sum is 10 and the number passes. A non-digit makes
		// Integer.parseInt throw to the caller. An empty string sums to 0 and passes, which is why
		// the caller tests for empty first.
		int sum = 0;
		boolean alternate = false;

		for (int i = ccNumber.length() - 1; i >= 0; i--) {
			int n = Integer.parseInt(ccNumber.substring(i, i + 1));
			if (alternate) {
				n *= 2;
				if (n > 9) {
					// For a two-digit product this gives the sum of its digits, e.g. 7*2=14 gives
					// 4+1=5.
					n = (n % 10) + 1;
				}
			}
			sum += n;
			alternate = !alternate;
		}
		return (sum % 10 == 0);
	}

	private DateDialog getDateDialog(GregorianCalendar newDateWithoutNumber) {
		// Button presses on the number picker dialog go to listenerDialog, which reads the chosen
		// year and month back from the dateDialog field.
		DateDialog d = new DateDialog(TestCardReaderActivity.this, newDateWithoutNumber);
		d.setViewWithoutDate(R.layout.number_picker_dialog, listenerDialog);
		return d;
	}

	private View.OnClickListener listenerForDatePicker = new View.OnClickListener() {
		public void onClick(View v) {

			// A new dialog is built on each click from newDateWithoutNumber, so it opens at the
			// last accepted month.
			dateDialog = getDateDialog(newDateWithoutNumber);
			dateDialog.show();
		}

	};

	/**
	 * clear() leaves the day and time unset, so getTime gives the first of the month at midnight.
	 * month is the 0-based Calendar.MONTH, e.g. (2030, 0) is 1 January 2030.
	 */
	public GregorianCalendar getNewDateMonthAndYear(int year, int month) {

		GregorianCalendar gcTmpDate = new GregorianCalendar();
		gcTmpDate.clear();
		gcTmpDate.set(Calendar.YEAR, year);
		gcTmpDate.set(Calendar.MONTH, month);

		return gcTmpDate;
	}

	protected void updateDate(String newDate) {

		// The exact text "Jan 0001" is shown as "(blank)", which isValidCreditCard refuses as a
		// missing date.
		if (newDate.equals("Jan 0001"))
			tvExpDateData.setText("(blank)");
		else
			tvExpDateData.setText(newDate);

	}

	private DialogInterface.OnClickListener listenerDialog = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (which == DialogInterface.BUTTON_POSITIVE) {

				int year = dateDialog.getYear();
				int month = dateDialog.getMonth();

				// Any later year is accepted; a past year, or a past month of this year (against
				// Calendar.MONTH + 1), is refused. month - 1 is passed on, so the dialog month is
				// handled as 1-based.
				if (year > Calendar.getInstance().get(Calendar.YEAR)) {
					// For example, month 2 in any later year becomes getNewDateMonthAndYear(year,
					// 1). The pattern with six M letters formats it as the full month name and
					// year.
					newDateWithoutNumber = getNewDateMonthAndYear(year, month - 1);
					updateDate(new SimpleDateFormat("MMMMMM yyyy")
							.format(newDateWithoutNumber.getTime()));
				} else if (year < Calendar.getInstance().get(Calendar.YEAR) || month < (Calendar.getInstance().get(Calendar.MONTH) + 1)) {
					// The picked month is refused, and the label and newDateWithoutNumber keep
					// their previous values.
					General.ShowMessage(TestCardReaderActivity.this, "New Payment Method", getString(R.string.invalid_date));
				} else {
					// This is the current year with a month at or after Calendar.MONTH + 1. If
					// Calendar.MONTH is 5, picking 6 is accepted and 5 is refused.
					newDateWithoutNumber = getNewDateMonthAndYear(year, month - 1);
					updateDate(new SimpleDateFormat("MMMMMM yyyy")
							.format(newDateWithoutNumber.getTime()));
				}

			}
			if (which == DialogInterface.BUTTON_NEGATIVE) {

				dateDialog.dismiss();
			}
		}
	};

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The popup sizing for tablets is applied again after rotation.
		SetHeightWidth();

	}

	@SuppressWarnings("deprecation")
	public void SetHeightWidth() {

		try {

			if (General.isTablet(TestCardReaderActivity.this)) {

				General.setDialogPopupLayout(TestCardReaderActivity.this, getWindow());

			}
		} catch (Exception ex) {
			General.SendError(ex);

		}
	}

	/**
	 * Makes a ListView as tall as all its rows so it does not scroll on its own. Each row is
	 * measured with an unspecified height, and the heights are summed with one divider between
	 * each pair. For example, three 40 px rows with 1 px dividers give 122.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {

		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}

		int totalHeight = 0;
		int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
				View.MeasureSpec.UNSPECIFIED);
		View listItem = null;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			// The previous row view is passed back as the convertView, so the adapter may reuse
			// it.
			listItem = listAdapter.getView(i, listItem, listView);

			if (i == 0)
				listItem.setLayoutParams(new ViewGroup.LayoutParams(width,
						ViewGroup.LayoutParams.WRAP_CONTENT));

			listItem.measure(width, View.MeasureSpec.UNSPECIFIED);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));

		listView.setLayoutParams(params);

	}

	private void runAsyncInitializeReader() {

		// From Honeycomb on, execute() runs tasks one at a time on a shared thread. The thread
		// pool lets this task run beside others.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			new AsyncProcessInitializeReader().executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

		} else {
			new AsyncProcessInitializeReader().execute(new Void[0]);

		}
	}

	private class AsyncProcessInitializeReader extends
	AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			// Runs off the UI thread; the reader is only connected in onPostExecute, after this
			// returns.
			initializeReader();
			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				// A screen closed while its reader was being made releases that reader here, as
				// onDestroy may have run before the reader existed or was registered.
				if (isDestroyed()) {
					myUniMagReader.unregisterListen();
					myUniMagReader.release();
					return;
				}
				// The outcome arrives through the uniMagReaderMsg callbacks below;
				// onReceiveMsgConnected then arms the swipe.
				myUniMagReader.connect();
			} catch (Exception ex) {
				General.SendError(ex);

			}

		}
	}

	private void initializeReader() {

		// Any earlier reader is unregistered and released, so only one listens at a time.
		if (myUniMagReader != null) {
			myUniMagReader.unregisterListen();
			myUniMagReader.release();
			myUniMagReader = null;
		}

		// The activity is passed both as the context and as the listener for reader messages.
		myUniMagReader = new uniMagReader(this, this, true);

		myUniMagReader.setSaveLogEnable(false);
		if (null == myUniMagReader) {



			return;
		}

		// initialize reader
		myUniMagReader.setVerboseLoggingEnable(true);
		myUniMagReader.registerListen();
		myUniMagReader.setTimeoutOfSwipeCard(0);

		String configurationFileName = getConfigurationFileFromRaw();
		// If the copy failed or the file is missing, null is passed as the XML path.
		if (Common.isFileExist(configurationFileName) == false)
			configurationFileName = null;

		myUniMagReader.setXMLFileNameWithPath(configurationFileName);
		myUniMagReader.loadingConfigurationXMLFile(true);
	}

	private String getConfigurationFileFromRaw() {
		// Copies the bundled "idt_unimagcfg_default.xml" reader configuration
		// to internal storage.
		return getXMLFileFromRaw("idt_unimagcfg_default.xml");

	}

	private String getAutoConfigProfileFileFromRaw() {
		return getXMLFileFromRaw("idt_unimagcfg_default.xml");
	}

	/**
	 * Reads the whole raw resource into a buffer sized by available(), deletes any old copy and
	 * writes it as a private file. It returns that file's path, or null if any step throws. The
	 * resource read and the file name in the returned path are fixed; fileName names only the file
	 * that is deleted and written.
	 */
	private String getXMLFileFromRaw(String fileName) {
		String ret = null;
		try {
			// open XML profile from raw
			InputStream is = this.getResources().openRawResource(
					R.raw.idt_unimagcfg_default);

			// allocate buffer
			byte[] buffer = new byte[is.available()];

			// read whole buffer
			is.read(buffer);

			// close stream
			is.close();

			// delete old file
			this.deleteFile(fileName);

			// open output file
			FileOutputStream fos = this.openFileOutput(fileName,
					Context.MODE_PRIVATE);

			// write buffer
			fos.write(buffer);

			// close output stream
			fos.close();

			// build file path
			File fileDir = this.getFilesDir();

			// Parent plus name of the files directory is that directory's own path, followed by
			// the file name.
			ret = fileDir.getParent() + File.separator + fileDir.getName()
					+ File.separator + "idt_unimagcfg_default.xml";

		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	@Override
	public void onDestroy() {
		// the reader is created asynchronously and may not exist yet; onPostExecute releases one
		// made after this
		if (myUniMagReader != null) {
			// The swipe is stopped before the listener is removed and the reader released.
			myUniMagReader.stopSwipeCard();
			myUniMagReader.unregisterListen();
			myUniMagReader.release();
		}
		super.onDestroy();
	}

	@Override
	public void onReceiveMsgConnected() {

		// Attaching arms a swipe at once, so the user can swipe without further taps.
		tvReaderStatus.setText("Attached");
		myUniMagReader.startSwipeCard();
	}

	@Override
	public void onReceiveMsgDisconnected() {
		// A swipe still waiting when the reader detaches is stopped first.
		if (myUniMagReader.isSwipeCardRunning())
			myUniMagReader.stopSwipeCard();
		tvReaderStatus.setText("Detached");
	}

	@Override
	public void onReceiveMsgToSwipeCard() {
		tvReaderStatus.setText("Swipe Ready");
	}

	@Override
	public void onReceiveMsgProcessingCardData() {

	}

	@Override
	public void onReceiveMsgCommandResult(int commandID, byte[] result) {

	}

	@Override
	public void onReceiveMsgFailureInfo(int errorType, String message) {
	}

	@Override
	public void onReceiveMsgCardData(byte flagOfCardData, byte[] cardData) {

		tvReaderStatus.setText("Processing data");
		General.Vibrate(TestCardReaderActivity.this);

		// The bytes are decoded with the platform's default charset.
		String strTmp = new String(cardData);

		// card data itself is not logged
		Log.e("UniMag", "SWIPE - " + strTmp.length() + " chars");

		// The swipe is stopped while the data is parsed, and started again once a match fills the
		// form.
		if (myUniMagReader.isSwipeCardRunning())
			myUniMagReader.stopSwipeCard();

		// Track 1: card number after %B, then name and expiry (YYMM),
		// separated by ^
		Pattern p = Pattern.compile("%B(\\d+)\\^([^\\^]+)\\^(\\d{4})");
		// For example, "%B1234^LAST/FIRST^2705" gives number "1234", name "FIRST LAST" and expiry
		// "May 2027".
		Matcher m = p.matcher(strTmp);

		// With no match the form keeps its previous values and the swipe is not started again
		// here.
		if (m.find()) {
			// Log the length of every capture section
			for (int i = 0; i < m.groupCount(); i++) {
				// i runs from 0 to groupCount()-1, so this logs the whole match and the first two
				// groups.
				Log.e("UniMag", i + " - " + m.group(i).length());
			}

			String pan = m.group(1);
			String fullName = m.group(2);
			String exp = m.group(3);

			etCardData.setText(pan);
			etHolderName.setText(formatCardHolderNameFromSwipe(fullName));
			tvExpDateData.setText(formatCreditCardDateFromSwipe(exp));

			try {
				myUniMagReader.startSwipeCard();
			} catch (Exception ex) {
				General.SendError(ex);
			}

		}

	}

	@Override
	public boolean getUserGrant(int auth_type, String terminalTime) {
		// Every grant request from the reader is answered with true.
		return true;

	}

	@Override
	public void onReceiveMsgTimeout(String message) {
		// After a timeout the swipe is armed again, so the reader keeps waiting for a card.
		if (myUniMagReader != null) {
			myUniMagReader.startSwipeCard();
		}
	}

	@Override
	public void onReceiveMsgToCalibrateReader() {
	}

	@Override
	public void onReceiveMsgAutoConfigProgress(int progressValue) {

	}

	@Override
	public void onReceiveMsgAutoConfigCompleted(StructConfigParameters profile) {

	}

	@Override
	public void onReceiveMsgAutoConfigProgress(int progression, double percent,
			String label) {

	}

	@Override
	public void onReceiveMsgToConnect() {
		tvReaderStatus.setText("Attached");
	}

	@Override
	public void onReceiveMsgSDCardDFailed(String message) {

	}

	// The name on the card comes as two parts separated by "/";
	// return them swapped and separated by a space
	private String formatCardHolderNameFromSwipe(String fullName) {
		// Trailing empty parts are dropped by split, so "A/" stays as it is. "B/A/C" gives "A B",
		// and parts after the second are dropped.
		String[] splittedStrings = fullName.split("/");

		// For example, "B/A" gives "A B". A name with no part after a "/" is returned as it is.
		if (splittedStrings.length < 2)
			return fullName;
		String firstName = splittedStrings[1];
		String lastName = splittedStrings[0];

		return firstName + " " + lastName;

	}

	private String formatCreditCardDateFromSwipe(String date) {
		// The swipe gives YYMM, and the year is read as 20YY. "2705" becomes month index 4 in
		// 2027, formatted "May 2027". Any other length gives "", which isValidCreditCard treats as
		// missing.
		if (date.length() == 4) {			
			String mm = date.substring(2);
			String yy = "20" + date.substring(0, 2);
			int month = Integer.parseInt(mm) - 1;
			GregorianCalendar dd = getNewDateMonthAndYear(
					Integer.parseInt(yy), month);
			return new SimpleDateFormat("MMMMMM yyyy")
			.format(dd.getTime());	
		}
		return "";


	}

}
