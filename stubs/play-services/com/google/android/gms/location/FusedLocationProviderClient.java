// Stand-in for Google Play services (maps and fused location), plain: fixes come from Android's LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import java.util.HashMap;

public class FusedLocationProviderClient
{
	private final LocationManager manager;
	private final HashMap<LocationCallback, android.location.LocationListener> listeners = new HashMap<>();

	FusedLocationProviderClient(Context context)
	{
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/** Listens on the network provider, and on GPS too at high accuracy, handing each fix to the callback. */
	public void requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper)
	{
		removeLocationUpdates(callback);
		android.location.LocationListener listener = location -> callback.onLocationResult(new LocationResult(location));
		listeners.put(callback, listener);
		for (String provider : manager.getAllProviders())
			if (provider.equals(LocationManager.NETWORK_PROVIDER)
					|| provider.equals(LocationManager.GPS_PROVIDER) && request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY)
				manager.requestLocationUpdates(provider, request.interval, 0, listener, looper);
	}

	public void removeLocationUpdates(LocationCallback callback)
	{
		android.location.LocationListener listener = listeners.remove(callback);
		if (listener != null)
			manager.removeUpdates(listener);
	}
}
