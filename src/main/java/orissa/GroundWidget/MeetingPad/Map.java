/*
 * Full-screen Google map that centres on the device's position. onCreate checks Play services and
 * wires the red globe button to close the screen. When GPS or network location is enabled, it
 * calls getLocation to start location updates and requests the map asynchronously. onMapReady then
 * moves the camera, and onLocationChanged keeps the latest fix in location, dLatitude and
 * dLongitude; onDestroy removes the updates registered by getLocation.
 */
package orissa.GroundWidget.MeetingPad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.util.Arrays;
import java.util.List;

public class Map extends FragmentActivity implements OnMapReadyCallback, LocationListener {

	private GoogleMap mMap;
	Context context;
	TextView markerText;
	/**
	 * Set to false after the first setup in onCreate.
	 */
	private boolean firstRun = true;
	ImageButton redGlobe = null;


	private static final long MIN_TIME = 1000 * 15;
	private static final float MIN_DISTANCE = 25;
	boolean isGPSEnabled = false;
	boolean isNetworkEnabled = false;
	boolean canGetLocation = false;

	Location location; 
	double dLatitude; 
	double dLongitude;
	private LocationManager locationManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		context = this.getBaseContext();
		setContentView(R.layout.map_fragment); 
		// A non-success status shows Play services' own error dialog when one exists; setup
		// continues either way.
		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext()); 

		if (status != ConnectionResult.SUCCESS) { 
			int requestCode = 1;
			Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(status, this, requestCode);
			if (errorDialog != null) errorDialog.show();
		}
		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE); 
		

		redGlobe = (ImageButton) findViewById(R.id.btnbGlobe_red) ;
		redGlobe.setOnClickListener(new View.OnClickListener() {

			@Override 
			public void onClick(View v) { 
				// Close the map screen
				finish();   
			}

		}); 

		//getting GPS status
		boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

		//getting network status 
		boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

		// With both providers off, only a toast is shown, so neither getLocation nor the map
		// request runs from here; onResume still requests the map because mMap is null.
		if (!isGPSEnabled && !isNetworkEnabled) 
		{ 
			General.ShowToastLong( getApplicationContext() , "GPS signal not found");
		} 
		else 
		{ 
			getLocation();
			setUpMapIfNeeded();
			firstRun = false;
		}
	}

	private String formatColorString(String src)
	{
		// Splits "hex, opacity", ignoring spaces around the comma: "ff0000, 0.5" becomes
		// "#50ff0000", while an opacity of 1 gives "#ff0000".
		List<String> items = Arrays.asList(src.split("\\s*,\\s*"));
		double opacity = Double.valueOf(items.get(1));

		if(opacity == 1)
		{
			return "#" + items.get(0);
		}
		else
		{
			// The int cast truncates the scaled opacity, so 0.255 is written as 25.
			return "#"+(int)(opacity * 100)+items.get(0);
		}
	}

	/**
	 * Renders a view to a bitmap by laying it out at wrap_content within the screen size and
	 * drawing it onto a canvas of its measured width and height. The context must be an Activity
	 * because of the cast.
	 */
	public static Bitmap createDrawableFromView(Context context, View view) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
		view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
		view.buildDrawingCache();
		Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), 
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);

		return bitmap;
	}

	private void setUpMapIfNeeded() {
		try {
			// Requests the map only while mMap is null; onMapReady fills it, so later calls and
			// onResume skip the request.
			if (mMap == null) {
				// Try to obtain the map from the SupportMapFragment.
				((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map))
				.getMapAsync(this);
			}   
		} catch (Exception e) {     
			General.SendError(e);
		} 
	} 

	@Override
	public void onMapReady(GoogleMap googleMap) {
		mMap = googleMap;
		mMap.setMyLocationEnabled(true);
		try {

			// Prefers the session's location and falls back to the map's own my-location fix,
			// using zoom 6 for both; with neither, the camera stays where it is.
			if (General.session.getCurrentLocation() != null) 
			{
				mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng( General.session.getCurrentLocation().getLatitude(), General.session.getCurrentLocation().getLongitude()), 6));
			}
			else if(mMap.getMyLocation() != null)
			{
				mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng( mMap.getMyLocation().getLatitude(), mMap.getMyLocation().getLongitude()), 6));
			}                      
		} catch (Exception e) {     
			General.SendError(e);
		} 
	}

	public Location getLocation() 
	{
		try {
			// A location already held in the session is returned directly, without registering any
			// listener.
			if (General.session.currentLocation == null) {
				locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);

				locationManager.getProvider(LocationManager.FUSED_PROVIDER);

				//getting GPS status 
				isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

				//getting network status 
				isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

					// With both GPS and network off, updates are requested from the fused provider
					// instead.
					if (!isGPSEnabled && !isNetworkEnabled) {
						// Request location updates 
						locationManager.requestLocationUpdates(LocationManager.FUSED_PROVIDER, 5, 2, this);
					} else {
						this.canGetLocation = true;

						// Get lat/long from the network provider
						if (isNetworkEnabled) {
							// Updates are requested at 5 ms or 2 m, and the last known network
							// fix, if any, is used at once.
							locationManager.requestLocationUpdates( LocationManager.NETWORK_PROVIDER, 5, 2, this);
							Log.d("Network", "Network Enabled"); 
							if (locationManager != null) {
								location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER); 
								if (location != null) {
									dLatitude = location.getLatitude(); 
									dLongitude = location.getLongitude();


								} 
							}
						}

						// if GPS Enabled get lat/long using GPS Services
						if (isGPSEnabled) { 
							// GPS is asked only when the network gave no last known fix, so the
							// network fix wins when both exist.
							if (location == null) {
								locationManager.requestLocationUpdates(
										LocationManager.GPS_PROVIDER, 5, 2, this);
								Log.d("GPS", "GPS Enabled");
								if (locationManager != null) {
									location = locationManager
											.getLastKnownLocation(LocationManager.GPS_PROVIDER);

									if (location != null) {
										dLatitude = location.getLatitude();
										dLongitude = location.getLongitude(); 

									}
								} 
							}
						}


					}
				} else {
					location = General.session.currentLocation;
				}
		}  catch (Exception e) {     
			General.SendError(e);
		}
		// May be null when no last known fix exists yet; onLocationChanged fills it in later.
		return location;
	}

	// The fixes getLocation asked for.
	@Override
	public void onLocationChanged(Location location)
	{
		this.location = location;
		dLatitude = location.getLatitude();
		dLongitude = location.getLongitude();
	}

	@Override
	public void onResume() { 
		super.onResume();
		// On return, the my-location layer is re-enabled, or the map is requested if it never
		// arrived.
		if(mMap != null)
		{

			mMap.setMyLocationEnabled(true);
		}
		else{
			setUpMapIfNeeded();
		}

	} 


	@Override
	public void onPause() {
		super.onPause();
		// The same slide animation is applied on pause, stop and destroy.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Drops the updates this activity registered as listener in getLocation.
		locationManager.removeUpdates(this);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any items.
		return true; 
	}

}
