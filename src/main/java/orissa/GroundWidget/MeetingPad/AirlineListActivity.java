/*
 * Lets the user pick an airline from the session's airline list, or type a code, and hands the
 * choice back to the caller as an activity result. onCreate reads the current code and the tapped
 * row's screen position from the intent extras. It then fills the list, marking the row whose code
 * matches, and wires three exits (row tap, Done and Cancel), each ending in setResult(String,
 * String), which also finishes the screen. On tablets SetHeightWidth places the window beside the
 * calling row, both at start and after a configuration change.
 */
package orissa.GroundWidget.MeetingPad;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import orissa.GroundWidget.MeetingPad.DriverNet.Airline;

/**
 * The airline counterpart of AirportListActivity: lists session.Airlines, or takes a typed code,
 * and returns FlightAirlineCode and FlightAirlineName.
 */
public class AirlineListActivity extends PopupActivity {
	EditText txeAirlineCodeValue;
	/**
	 * The caller's code, trimmed; it prefills the edit box and picks the row drawn with the
	 * selected mark. It stays "" when the intent has no extras.
	 */
	String sCode = "";
	/**
	 * Top and right edge of the caller's row, used only on tablets to place the popup; both stay 0
	 * without extras.
	 */
	int iViewTop = 0;
	int iViewRight = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			// The theme must be set before setContentView so the inflated layout uses it; phones
			// also close the popup on a touch outside it.
			if (!General.isTablet(this)) {
				super.setTheme(R.style.MyTheme);
				this.setFinishOnTouchOutside(true);
			}
			// The platform throws if a window feature is requested after content is added, so this
			// has to precede setContentView.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.airportlist);
			super.onCreate(savedInstanceState);
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				// getString with a default returns "" for a missing or null value, so trim never
				// sees null.
				sCode = bundle.getString("FlightAirlineCode", "").trim();
				iViewTop = bundle.getInt("viewTop");
				iViewRight = bundle.getInt("viewRight");
			}
			SetHeightWidth();
			TextView txvHeading = (TextView) findViewById(R.id.txvHeading);
			txvHeading.setText(getString(R.string.title_flight_check_airline_select));
			// The layout and ids are the airport list's; its list-type switch is hidden on this
			// screen.
			findViewById(R.id.llListTypeSwitch).setVisibility(View.GONE);
			txeAirlineCodeValue = (EditText) findViewById(R.id.txeAirportCodeValue);
			txeAirlineCodeValue.setText(sCode);
			// A private copy, so the adapter and the click handler index the same list even if
			// ProcessAirportData later replaces session.Airlines; it is empty until the airlines
			// are loaded.
			final ArrayList<Airline> airlines = new ArrayList<Airline>();
			if (General.session.Airlines != null)
				airlines.addAll(General.session.Airlines);
			ListView lstvAirlines = (ListView) findViewById(R.id.lstvAirports);
			lstvAirlines.setAdapter(new ArrayAdapter<Airline>(this, R.layout.codenamelistview, airlines) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					// A recycled row is reused as is; every field is rewritten below, so no
					// earlier row's values survive.
					if (convertView == null)
						convertView = LayoutInflater.from(getContext()).inflate(R.layout.codenamelistview, parent, false);
					Airline airline = getItem(position);
					((TextView) convertView.findViewById(R.id.txvCode)).setText(airline.airlineCodeIATA);
					((TextView) convertView.findViewById(R.id.txvName)).setText(airline.airlineName);
					// The mark follows sCode with case ignored, so a typed "ab" still marks the
					// row coded "AB".
					convertView.findViewById(R.id.imgSelected).setVisibility(sCode.equalsIgnoreCase(airline.airlineCodeIATA) ? View.VISIBLE : View.GONE);
					return convertView;
				}
			});
			lstvAirlines.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// A row tap returns the airline's IATA code together with its name.
					setResult(airlines.get(position).airlineCodeIATA, airlines.get(position).airlineName);
				}
			});
			findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Done returns the typed code with an empty name; an empty box ends as a
					// cancel in setResult.
					setResult(txeAirlineCodeValue.getText().toString().trim(), "");
				}
			});
			findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setResult("", "");
				}
			});
			// Touching anything outside the edit box hides the soft keyboard, starting from the
			// heading's third ancestor.
			General.setupUI((View) txvHeading.getParent().getParent().getParent(), this);
		} catch (Exception e) {
			// A failure during setup is only logged, so the screen may open partly wired.
			General.SendError(e);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The window size changes on rotation, so the tablet popup is placed again.
		SetHeightWidth();
	}

	public void SetHeightWidth() {
		try {
			// Phones keep the size and position given by the theme.
			if (General.isTablet(this))
				General.setPopupListLayoutPopupLocationFlightInfo(this, getWindow(), iViewTop, iViewRight);
		} catch (Exception ex) {
			General.SendError(ex);
		}
	}

	/**
	 * An empty code cancels; otherwise the code and name go back to the caller.
	 */
	private void setResult(String code, String name) {
		// An empty code, for example from Cancel or an empty box, reports RESULT_CANCELED with no
		// intent, so the caller keeps its label.
		if (code.length() == 0) {
			setResult(RESULT_CANCELED);
		} else {
			Intent intent = new Intent();
			intent.putExtra("FlightAirlineCode", code);
			intent.putExtra("FlightAirlineName", name);
			setResult(RESULT_OK, intent);
		}
		// Each path closes the screen, so every exit is a single tap.
		finish();
	}
}
