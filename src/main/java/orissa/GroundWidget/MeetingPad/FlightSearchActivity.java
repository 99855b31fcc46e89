/*
 * Builds a flight status query from an airport, an airline, a flight number, a date and an arrival
 * or departure choice, and shows the first flight found in a dialog. Airport and airline come from
 * AirportListActivity and AirlineListActivity, started for result with request codes 41 and 42.
 * onActivityResult writes the chosen "CODE - Name" label and saves it on the device, where
 * onCreate finds it the next time. Search runs AsyncProcessSearchFlight: the URL is built on the
 * UI thread, fetched and parsed in the background, and the result goes to ShowFlightFound or to a
 * message.
 */
package orissa.GroundWidget.MeetingPad;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import orissa.GroundWidget.MeetingPad.DriverNet.FlightInfoWebServiceInfo;

/**
 * The bottom bar's flight check: looks a flight up by airport, airline, flight number, date and
 * arrival or departure with the provider's flight info web service.
 */
public class FlightSearchActivity extends BottomMenuActivity {

	TextView txvAirport, txvAirline, txvFlightDate;
	EditText txeFlightNumber;
	RadioButton rbArrival;
	/**
	 * Starts as now; the picker changes only year, month and day, and only the date part is shown
	 * or sent.
	 */
	Calendar flightDate = Calendar.getInstance();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			// The theme has to be applied before setContentView inflates the layout.
			if (!General.isTablet(this)) {
				setTheme(R.style.MyTheme);
			}
			setContentView(R.layout.flightsearch);
			super.onCreate(savedInstanceState);
			txvAirport = (TextView) findViewById(R.id.txvAirport);
			txvAirline = (TextView) findViewById(R.id.txvAirline);
			txvFlightDate = (TextView) findViewById(R.id.txvFlightDate);
			txeFlightNumber = (EditText) findViewById(R.id.txeFlightNumber);
			rbArrival = (RadioButton) findViewById(R.id.rbArrival);
			// The last search, as the job location's flight lookup also keeps it.
			txvAirport.setText(General.GetFromDevice("FlightAirportCode"));
			// The saved value is the whole label, such as "AB - Name", so Code() is used wherever
			// only the code is needed.
			txvAirline.setText(General.GetFromDevice("FlightAirlineCode"));
			txeFlightNumber.setText(General.GetFromDevice("FlightNo"));
			ShowDate();
			txvAirport.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tapped row's top and right edge go along so a tablet can open the list
					// beside it; 41 marks the reply as the airport's.
					SelectFromList(AirportListActivity.class, "FlightAirportCode", txvAirport.getText().toString(), v, 41);
				}
			});
			txvAirline.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SelectFromList(AirlineListActivity.class, "FlightAirlineCode", Code(txvAirline), v, 42);
				}
			});
			txvFlightDate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new DatePickerDialog(FlightSearchActivity.this, new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year, int month, int day) {
							// DatePicker and Calendar.set both use zero-based months, so month
							// passes through unchanged.
							flightDate.set(year, month, day);
							ShowDate();
						}
					}, flightDate.get(Calendar.YEAR), flightDate.get(Calendar.MONTH), flightDate.get(Calendar.DAY_OF_MONTH)).show();
				}
			});
			findViewById(R.id.btnSearch).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// All three values must be present before any network call; only the code part
					// of each label is checked.
					if (Code(txvAirport).isEmpty() || Code(txvAirline).isEmpty() || txeFlightNumber.getText().toString().trim().isEmpty()) {
						General.ShowMessage(FlightSearchActivity.this, getString(R.string.title_flight_check), "Please select the airport and the airline and enter the flight number.");
						return;
					}
					// A new task is needed on each search, because an AsyncTask runs only once.
					new AsyncProcessSearchFlight().execute();
				}
			});
		} catch (Exception ex) {
			General.SendError(ex);
		}
	}

	private void ShowDate() {
		// Shown in the device's language; the query formats the same date separately as yyyyMMdd.
		txvFlightDate.setText(new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.getDefault()).format(flightDate.getTime()));
	}

	/**
	 * The code of a "CODE - Name" label.
	 */
	private static String Code(TextView label) {
		// Everything before the first "-", trimmed: "AB - Name" gives "AB", a label without "-"
		// gives itself trimmed, and "" gives "".
		return label.getText().toString().split("-")[0].trim();
	}

	/**
	 * The list screen receives the current code under extra, plus the row's position; the result
	 * comes back to onActivityResult under requestCode.
	 */
	private void SelectFromList(Class<?> list, String extra, String code, View row, int requestCode) {
		Intent intent = new Intent(this, list);
		intent.putExtra(extra, code);
		intent.putExtra("viewTop", row.getTop());
		intent.putExtra("viewRight", row.getRight());
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Cancelled picks and other request codes leave the labels as they are.
			if (resultCode == RESULT_OK && (requestCode == 41 || requestCode == 42)) {
				String key = requestCode == 41 ? "FlightAirportCode" : "FlightAirlineCode";
				TextView label = requestCode == 41 ? txvAirport : txvAirline;
				// The airline list's Done sends an empty name, so typing "AB" gives the label "AB
				// - ", from which Code() still reads "AB".
				label.setText(data.getStringExtra(key).trim() + " - " + data.getStringExtra(requestCode == 41 ? "FlightAirportName" : "FlightAirlineName").trim());
				// Saved under the same key onCreate reads, so the label comes back on the next
				// visit.
				General.SaveToDevice(key, label.getText().toString());
			}
		} catch (Exception ex) {
			General.SendError(ex);
		}
	}

	/**
	 * Asks the flight info service for the flight and shows it, or the service's message.
	 */
	private class AsyncProcessSearchFlight extends AsyncTask<Void, Void, String> {

		/**
		 * Set in onPreExecute on the UI thread and read afterwards; AsyncTask runs onPreExecute,
		 * doInBackground and onPostExecute in that order.
		 */
		MyCustomProgressBar dialog;
		FlightInfo flightInfo;
		boolean arrival;
		String url;

		@Override
		protected void onPreExecute() {
			try {
				// The flight number is kept for the next visit whether or not the search succeeds.
				dialog = General.showProgressDialog(FlightSearchActivity.this, "Searching for flight status, Please wait...");
				General.SaveToDevice("FlightNo", txeFlightNumber.getText().toString());
				// Read now, because the background step must not touch views.
				arrival = rbArrival.isChecked();
				FlightInfoWebServiceInfo service = General.session.getProviderSettings().flightInfoWebServiceInfo;
				// Credentials are URL-encoded; ACID joins the airline code and flight number with
				// no separator (airline "AB", flight "123" gives ACID=AB123); the date uses a US
				// locale so its digits are ASCII. A failure here is only logged and leaves url
				// unset.
				url = service.FlightInfoWebServiceUrl + "?NumberOfFlights=1&A=" + URLEncoder.encode(service.FlightInfoWebServiceUsername, "UTF-8")
						+ "&B=" + URLEncoder.encode(service.FlightInfoWebServicePassword, "UTF-8") + "&ACID=" + Code(txvAirline)
						+ txeFlightNumber.getText().toString().trim() + (arrival ? "&ARRAP=" : "&DEPAP=") + Code(txvAirport)
						+ (arrival ? "&ARRDATE=" : "&DEPDATE=") + new SimpleDateFormat("yyyyMMdd", Locale.US).format(flightDate.getTime());
			} catch (Exception ex) {
				General.SendError(ex);
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// Fetching and parsing block, which is why they run off the UI thread.
				flightInfo = new FlightInfo(url);
				flightInfo.parse();
				// A null return means success; result code "0" is the only success, and any other
				// code returns the service's own message.
				return "0".equals(flightInfo.ResultCode) ? null : flightInfo.ResultMessage;
			} catch (Exception ex) {
				General.SendError(ex);
				// The exception's message is shown to the user in place of a result.
				return ex.getMessage();
			}
		}

		@Override
		protected void onPostExecute(String message) {
			try {
				// The dialog may already be gone if the screen was closed meanwhile, hence the
				// checks.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				if (message == null) {
					// The arrival choice captured before the search decides which side is shown,
					// even if the radio button changed since.
					ShowFlightFound(flightInfo, arrival);
				} else {
					General.ShowMessage(FlightSearchActivity.this, getString(R.string.title_flight_check), message);
				}
			} catch (Exception ex) {
				General.SendError(ex);
			}
		}
	}

	private void ShowFlightFound(FlightInfo flightInfo, boolean arrival) throws Exception {
		// Arrival shows the arrival airport and times, departure the departure ones.
		FlightInfo.Airport airport = arrival ? flightInfo.ArrivalAirport : flightInfo.DepartureAirport;
		ArrayList<FlightInfo.DateTime> times = arrival ? flightInfo.ArrivalDateTime : flightInfo.DepartureDateTime;
		final Dialog dialog = General.createDialog(this, R.layout.customdialog_flight_info_found);
		((TextView) dialog.findViewById(R.id.textview_dialog_title)).setText("FLIGHT INFO FOUND");
		((TextView) dialog.findViewById(R.id.textview_dialog_text)).setText(airport.AirportCode + (arrival ? " arrival " : " departure ")
				+ flightInfo.AirlineCode + " " + flightInfo.FlightNumber + " (" + flightInfo.AirlineName + ")\n" + flightInfo.FlightStatus);
		ShowFlightDetail(dialog, R.id.tvTerminal, R.id.vTerminal, "Terminal: ", airport.Terminal);
		ShowFlightDetail(dialog, R.id.tvGate, R.id.vGate, "Gate: ", airport.Gate);
		ShowFlightDetail(dialog, R.id.tvBaggage, R.id.vBaggage, "Baggage Carousel: ", airport.Baggage);
		String time = null;
		// With no times, time stays null and its row is hidden.
		if (!times.isEmpty()) {
			// The first entry's date and time fields are joined, read as yyyy-MM-dd HH:mm:ss,
			// shown in local style and followed by the entry's type.
			time = new SimpleDateFormat("EEE, MMM d h:mm a", Locale.getDefault()).format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
					.parse(times.get(0).Date + " " + times.get(0).Time)) + " " + times.get(0).Type;
		}
		ShowFlightDetail(dialog, R.id.tvTime, R.id.vTime, "Time: ", time);
		// Nothing is saved from here: the save buttons are the job location's.
		dialog.findViewById(R.id.button_dialog_no).setVisibility(View.GONE);
		dialog.findViewById(R.id.button_dialog_yes).setVisibility(View.GONE);
		TextView close = (TextView) dialog.findViewById(R.id.button_dialog_cancel);
		close.setText(R.string.ok);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Half the screen width on a tablet and nine tenths on a phone; the height follows the
		// content.
		dialog.getWindow().setLayout(General.GetScreenWidthSmallPopupConfirm(this), ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.show();
	}

	private static void ShowFlightDetail(Dialog dialog, int textId, int lineId, String caption, String value) {
		// A null or empty value hides both the caption row and its divider line, so no blank row
		// remains.
		if (value != null && !value.isEmpty()) {
			((TextView) dialog.findViewById(textId)).setText(caption + value);
		} else {
			dialog.findViewById(textId).setVisibility(View.GONE);
			dialog.findViewById(lineId).setVisibility(View.GONE);
		}
	}
}
