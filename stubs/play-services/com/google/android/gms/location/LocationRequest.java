// Stand-in for Google Play services (maps and fused location), plain: how often and how precisely fixes are wanted.
package com.google.android.gms.location;

public final class LocationRequest
{
	public static final int PRIORITY_HIGH_ACCURACY = 100;
	int priority;
	long interval;

	public static LocationRequest create()
	{
		return new LocationRequest();
	}

	public LocationRequest setPriority(int priority)
	{
		this.priority = priority;
		return this;
	}

	public LocationRequest setInterval(long millis)
	{
		interval = millis;
		return this;
	}
}
