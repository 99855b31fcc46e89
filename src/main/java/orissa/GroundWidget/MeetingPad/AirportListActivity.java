/*
 * Shows a popup list of the session's airports, lets the user switch between a distance order and
 * a city order, and returns the chosen or typed airport code to the caller. onCreate rebuilds the
 * two sorted session lists through SortAirport, which runs sortByDistance and then sortByCity, and
 * gives a copy of the distance list to the inner BaseAdapter. The By Distance and By City buttons
 * call fillAirports to swap the adapter's contents. A row tap, Done and Cancel all end in
 * setResult(String, String), which finishes with RESULT_OK plus code and name extras, or
 * RESULT_CANCELED when the code is empty. sCode and blIsCodeEntered are shared with the adapter,
 * which highlights the row matching the prefilled code.
 */
package orissa.GroundWidget.MeetingPad;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import orissa.GroundWidget.MeetingPad.DriverNet.Airport;

/**
 * Lets the user pick an airport from a list sorted by distance or by city, or enter an airport code.
 */
public class AirportListActivity extends BottomMenuActivity {
    ListView lstvAirports;
    EditText txeAirportCodeValue;
    Button btnDone;
    Button btnCancel;
    Button btnByCity = null;
    Button btnByDistance = null;
    /**
     * Trimmed text before the first "-" of the "FlightAirportCode" extra; the adapter compares
     * each row's IATA code with it, ignoring case. It stays empty if the extra cannot be read.
     */
    String sCode = "";
    /**
     * Becomes true on the first key event in the code field; until then, drawing the row that
     * matches sCode empties that field.
     */
    boolean blIsCodeEntered = false;
    TextView txvHeading;
    AirportListAdapter adapterAirportList;
    /**
     * Read from the "viewTop" and "viewRight" extras only on tablets, and passed to the popup
     * layout call in SetHeightWidth; they stay 0 on phones.
     */
    int iViewTop = 0;
    int iViewRight = 0;
    LinearLayout llListTypeSwitch = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        try {
            // The theme is applied before setContentView because a theme set after the layout is
            // inflated does not affect views that already exist.
            if (!General.isTablet(this)) {
                super.setTheme(R.style.MyTheme);
                this.setFinishOnTouchOutside(true);
            }
            // requestWindowFeature must run before setContentView, or Android throws an exception.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            setContentView(R.layout.airportlist);

            super.onCreate(savedInstanceState);
            if (General.isTablet(this)) {
                // If the intent has no extras, getInt on the null bundle throws, and the outer
                // catch reports it and skips the rest of setup.
                Bundle bundle = getIntent().getExtras();
                iViewTop = bundle.getInt("viewTop");
                iViewRight = bundle.getInt("viewRight");
                SetHeightWidth();
            }
            txvHeading = (TextView) findViewById(R.id.txvHeading);
            btnDone = (Button) findViewById(R.id.btnDone);
            btnCancel = (Button) findViewById(R.id.btnCancel);
            txeAirportCodeValue = (EditText) findViewById(R.id.txeAirportCodeValue);
            lstvAirports = (ListView) findViewById(R.id.lstvAirports);
            lstvAirports.setItemsCanFocus(false);
            txvHeading.setText(getString(R.string.title_flight_check_airport_select));
            llListTypeSwitch = (LinearLayout) findViewById(R.id.llListTypeSwitch);
            llListTypeSwitch.setOnClickListener(null);
            btnByCity = (Button) findViewById(R.id.btnByCity);
            btnByDistance = (Button) findViewById(R.id.btnByDistance);
            attachEvents();
            btnDone.requestFocus();
            // Sorted again on each opening, so "By Distance" follows the current location.
            // SortAirport appends, so the session lists are emptied first.
            if (General.session.Airports != null) {
                General.session.SortedAirportsByDistance.clear();
                General.session.SortedAirportsByCity.clear();
                SortAirport();
            }
            // The adapter gets its own list, so clearing it in fillAirports leaves the session
            // lists untouched.
            ArrayList<Airport> airportsNew = new ArrayList<Airport>();
            airportsNew.addAll(General.session.SortedAirportsByDistance);
            adapterAirportList = new AirportListAdapter(airportsNew, this);
            lstvAirports.setAdapter(adapterAirportList);
            lstvAirports.setItemsCanFocus(false);
            lstvAirports.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            try {
                Bundle b = getIntent().getExtras();
                // Example: "LAX - Los Angeles" splits into "LAX " and " Los Angeles", which gives
                // sCode "LAX". A missing extra throws, the error is reported, and sCode stays
                // empty.
                String[] code = b.getString("FlightAirportCode").split("-");
                sCode = code[0].trim();
                txeAirportCodeValue.setText(sCode);
            } catch (Exception e) {
                General.SendError(e);
            }
            btnByDistance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selected tab gets a white background with grey text, and the other tab
                    // gets the tab drawable with white text; the By City listener mirrors this.
                    btnByDistance.setBackgroundColor(getResources().getColor(R.color.color_white));
                    btnByDistance.setTextColor(Color.parseColor("#787878"));
                    btnByCity.setBackgroundResource(R.drawable.tabs_location_type_background);
                    btnByCity.setTextColor(Color.parseColor("#ffffff"));
                    fillAirports(true);
                }
            });
            btnByCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btnByCity.setBackgroundColor(getResources().getColor(R.color.color_white));
                    btnByCity.setTextColor(Color.parseColor("#787878"));
                    btnByDistance.setBackgroundResource(R.drawable.tabs_location_type_background);
                    btnByDistance.setTextColor(Color.parseColor("#ffffff"));
                    fillAirports(false);
                }
            });
            // Runs the By Distance listener once, so the tab styling and the list contents both
            // start in distance order.
            btnByDistance.performClick();

            General.setupUI((View) txvHeading.getParent().getParent().getParent(), this);

        } catch (Exception e) {
            General.SendError(e);
        }
    }

    /**
     * set airports list on the current view depending whether the airports needs to be sorted by distance or name
     * @param byDistance: if true then get the airport from the general sorted by distance else sorted by city
     */
    public void fillAirports(boolean byDistance) {
        try {
            ArrayList<Airport> airportsNew = new ArrayList<Airport>();
            // The adapter's list is cleared first, so each switch replaces the rows rather than
            // appending to them.
            adapterAirportList.Airports.clear();

            // The city list is used when byDistance is false or when the distance list is null.
            if (byDistance && General.session.SortedAirportsByDistance != null) {
                airportsNew.addAll(General.session.SortedAirportsByDistance);
                adapterAirportList.Airports.addAll(airportsNew);
            } else {
                airportsNew.addAll(General.session.SortedAirportsByCity);
                adapterAirportList.Airports.addAll(airportsNew);
            }
            // If the chosen sorted list is empty, for example because sorting was skipped while
            // the session Airports list was null, the unsorted session list is shown instead.
            if (airportsNew.size() == 0) {
                airportsNew.addAll(General.session.Airports);
                adapterAirportList.Airports.addAll(airportsNew);
            }
            adapterAirportList.notifyDataSetChanged();

        } catch (Exception e) {
            // After any failure the error is reported and the unsorted session airports, if there
            // are any, are added to the adapter.
            General.SendError(e);
            ArrayList<Airport> airportsNew = new ArrayList<Airport>();
            if (General.session.Airports != null) {
                airportsNew.addAll(General.session.Airports);
            }
            adapterAirportList.Airports.addAll(airportsNew);
            adapterAirportList.notifyDataSetChanged();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On tablets this recomputes the popup's size and position after a rotation or other
        // configuration change, using the saved iViewTop and iViewRight.
        if (General.isTablet(this))
            SetHeightWidth();
    }

    public void SetHeightWidth() {
        try {
            General.setPopupListLayoutPopupLocationFlightInfo(this, this.getWindow(), iViewTop, iViewRight);
        } catch (Exception ex) {
            General.SendError(ex);
        }
    }

    private void attachEvents() {
        try {
            btnDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Done returns whatever is in the code field with an empty name, so an empty
                    // field counts as a cancel.
                    setResult(txeAirportCodeValue.getText().toString(), "");
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult("", "");
                }
            });
            lstvAirports.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // position indexes the adapter's current list, which is the order on
                        // screen.
                        Airport item = (Airport) adapterAirportList.getItem(position);
                        setResult(item.airportCodeIATA, item.airportName);
                    } catch (Exception e) {
                        General.SendError(e);
                        General.ShowMessage(AirportListActivity.this, "Error", e.getMessage());
                    }
                }
            });
            txeAirportCodeValue.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int i, KeyEvent keyEvent) {
                    // Returning false lets the EditText still handle the key normally.
                    blIsCodeEntered = true;
                    return false;
                }
            });
        } catch (Exception ex) {
            General.SendError(ex);
            General.ShowMessage(this, "Error", ex.getMessage());
        }
    }

    /**
     * Passes the selected airport (code, name) back to the calling activity and finishes.
     * @param code: selected airport code; an empty code cancels
     * @param sName: selected airport name
     */
    private void setResult(String code, String sName) {
        try {
            // A null code throws here, and the catch reports the error and shows a message instead
            // of finishing.
            if (code.length() == 0) {
                setResult(RESULT_CANCELED);
            } else {
                Intent intent = new Intent();
                intent.putExtra("FlightAirportCode", code);
                intent.putExtra("FlightAirportName", sName);
                setResult(RESULT_OK, intent);
            }
            // finish runs for both the cancelled case and the OK case.
            finish();
        } catch (Exception ex) {
            General.SendError(ex);
            General.ShowMessage(AirportListActivity.this, "Error", ex.getMessage());
        }
    }

    /**
     * Fills the list with the airports sorted by distance and binds the adapter.
     */
    private void BindAirports() {
        try {
            fillAirports(true);
            lstvAirports.setAdapter(adapterAirportList);
            lstvAirports.setItemsCanFocus(false);
            lstvAirports.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);

        } catch (Exception e) {
            General.SendError(e);
        }
    }

    /**
     * Sorts the session airports by distance and by city.
     */
    public void SortAirport() {
        // Copies the session list, so the sorts never reorder it; a null session Airports list
        // throws, which is why onCreate checks it first.
        ArrayList<Airport> airports = new ArrayList<>();
        airports.addAll(General.session.Airports);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Both sorts append to the session lists, so callers empty those lists first.
            // sortByDistance also writes dDistance onto the shared Airport objects.
            sortByDistance(airports);
            sortByCity(airports);
        } else {
            sortByDistance(airports);
            sortByCity(airports);
        }
    }

    /**
     * Sorts the airports by city and adds them to the session's city-sorted list.
     * @param airports: airports to sort
     */
    public void sortByCity(final List<Airport> airports) {
        List<Airport> sorted = new ArrayList<>();
        sorted.addAll(airports);

        Collections.sort(sorted, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                Airport p1 = (Airport) o1;
                Airport p2 = (Airport) o2;
                // Collections.sort is stable, so airports whose cities compare equal keep their
                // order from the session list. A null city throws.
                return (p1.city.compareToIgnoreCase(p2.city));
            }
        });
        General.session.SortedAirportsByCity.addAll(sorted);
    }

    /**
     * Uses the session's current location, or the device's last known location when it is null, to sort the
     * airports by distance, and adds them to the session's distance-sorted list (unsorted if no location is known).
     * @param airports: airports to sort
     */
    public void sortByDistance(final List<Airport> airports) {
        List<Airport> sorted = new ArrayList<>();
        sorted.addAll(airports);
        Location l = null;

        // With no session location, the last known fix is tried from the fused provider, then GPS,
        // then network. Without location permission, getLastKnownLocation throws
        // SecurityException, which this method does not catch.
        if (General.session.currentLocation == null) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            l = locationManager.getLastKnownLocation(LocationManager.FUSED_PROVIDER);
            if (l == null || l.equals(new Location(""))) {
                l = new Location("");
                l = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (l == null || l.equals(new Location(""))) {
                l = new Location("");
                l = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } else {
            l = General.session.currentLocation;
        }
        // When no location is found, no distances are computed and the list is added in session
        // order.
        if (l != null && !l.equals(new Location(""))) {
            for (Airport s : sorted) {

                // Each airport's coordinates are wrapped in a Location so that distanceTo can
                // return the straight-line distance in meters as a float.
                Location l1 = new Location(LocationManager.FUSED_PROVIDER);
                l1.setLatitude(s.coordinate.Latitude);
                l1.setLongitude(s.coordinate.Longitude);
                // The distance is stored on the Airport object itself, so the same objects in
                // other lists carry the value too.
                s.dDistance = l.distanceTo(l1);
            }
            Collections.sort(sorted, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    // The large default applies only if reading the distances throws.
                    // Float.compare sorts in ascending order, so the nearest airport comes first.
                    float f1 = 1000000000.0f;
                    float f2 = 1000000000.0f;
                    Airport p1 = (Airport) o1;
                    Airport p2 = (Airport) o2;
                    try {
                        f1 = (float) p1.dDistance;
                        f2 = (float) p2.dDistance;
                    } catch (Exception e) {
                        General.SendError(e);
                        Log.e("Sorting Error", p1.airportName);
                    }
                    return Float.compare(f1, f2);
                }
            });
        }
        General.session.SortedAirportsByDistance.addAll(sorted);
    }

    /**
     * Holds a row's three TextViews in the row's tag, so recycled rows skip the findViewById
     * lookups.
     */
    static class ViewHolder {
        TextView txvAirportName;
        TextView txvAirportCode;
        TextView txvAirportAddress;
    }

    /**
     * Shows its Airports list directly; fillAirports changes that list in place and then calls
     * notifyDataSetChanged.
     */
    private class AirportListAdapter extends BaseAdapter {

        private ArrayList<Airport> Airports = null;
        private LayoutInflater mInflater;

        public AirportListAdapter(ArrayList<Airport> results, Context context) {
            Airports = results;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return Airports.size();
        }

        @Override
        public Object getItem(int position) {
            return Airports.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position is used as the id, so ids follow the current order and are not
            // fixed per airport.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            super.getViewTypeCount();
            try {

                ViewHolder holder;
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.airportlistview, null);
                    holder = new ViewHolder();
                    holder.txvAirportAddress = (TextView) convertView.findViewById(R.id.txvAirportAddress);
                    holder.txvAirportCode = (TextView) convertView.findViewById(R.id.txvAirportCode);
                    holder.txvAirportName = (TextView) convertView.findViewById(R.id.txvAirportName);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                try {
                    Airport airport = Airports.get(position);
                    // Example: city "Denver" and stateCode "CO" give "Denver, CO".
                    String airportAddress = airport.city + ", " + airport.stateCode;
                    holder.txvAirportAddress.setText(airportAddress);
                    holder.txvAirportCode.setText(airport.airportCodeIATA);
                    holder.txvAirportName.setText(airport.airportName);
                    String currentAirport = holder.txvAirportCode.getText().toString().trim();
                    // The color is set on every bind because recycled rows keep the color from
                    // their last use: orange for the prefilled code, silver blue otherwise.
                    if (sCode.equalsIgnoreCase(currentAirport)) {
                        holder.txvAirportCode.setTextColor(General.Resources.getColor(R.color.color_orange));
                        // While the user has not typed, drawing the matching row empties the
                        // field, so pressing Done without typing anything returns a cancel.
                        if (!blIsCodeEntered) {
                            txeAirportCodeValue.setText("");
                        }
                    } else {
                        holder.txvAirportCode.setTextColor(General.Resources.getColor(R.color.color_silver_blue));
                    }
                } catch (Exception e) {
                    General.SendError(e);
                    General.ShowMessage(AirportListActivity.this, "Error", e.getMessage());
                }
            } catch (Exception e) {
                General.SendError(e);
            }
            return convertView;
        }

    }


}
