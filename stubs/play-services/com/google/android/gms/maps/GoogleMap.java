// Stand-in for Google Play services (maps and fused location), plain: the map draws no tiles; its view shows the camera position and the markers.
package com.google.android.gms.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

public final class GoogleMap
{
	private final TextView view;
	private boolean myLocationEnabled;
	private String camera = "";
	private final ArrayList<MarkerOptions> markers = new ArrayList<>();

	GoogleMap(TextView view)
	{
		this.view = view;
	}

	public void setMyLocationEnabled(boolean enabled)
	{
		myLocationEnabled = enabled;
	}

	/** The newest last-known fix of the enabled providers while the my-location layer is on, else null. */
	public Location getMyLocation()
	{
		if (!myLocationEnabled)
			return null;
		LocationManager manager = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
		Location newest = null;
		for (String provider : manager.getProviders(true))
		{
			Location location = manager.getLastKnownLocation(provider);
			if (location != null && (newest == null || location.getTime() > newest.getTime()))
				newest = location;
		}
		return newest;
	}

	public void moveCamera(CameraUpdate update)
	{
		camera = update.target + " zoom " + update.zoom;
		show();
	}

	public void addMarker(MarkerOptions options)
	{
		markers.add(options);
		show();
	}

	private void show()
	{
		StringBuilder text = new StringBuilder(camera);
		for (MarkerOptions marker : markers)
			text.append('\n').append(marker);
		view.setText(text);
	}
}
