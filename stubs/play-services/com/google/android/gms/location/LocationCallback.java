// Stand-in for Google Play services (maps and fused location), plain: receives location results.
package com.google.android.gms.location;

public abstract class LocationCallback
{
	public abstract void onLocationResult(LocationResult locationResult);
}
