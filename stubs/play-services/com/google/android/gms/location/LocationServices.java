// Stand-in for Google Play services (maps and fused location), plain: entry point of the location services.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices
{
	public static FusedLocationProviderClient getFusedLocationProviderClient(Context context)
	{
		return new FusedLocationProviderClient(context);
	}
}
