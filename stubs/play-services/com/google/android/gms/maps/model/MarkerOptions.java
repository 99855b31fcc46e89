// Stand-in for Google Play services (maps and fused location), plain: a marker to be put on the map.
package com.google.android.gms.maps.model;

public final class MarkerOptions
{
	LatLng position;
	String title = "";

	public MarkerOptions position(LatLng position)
	{
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title)
	{
		this.title = title;
		return this;
	}

	@Override
	public String toString()
	{
		return title + " " + position;
	}
}
