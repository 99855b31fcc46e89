// Stand-in for Google Play services (maps and fused location), plain: receives location fixes.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener
{
	void onLocationChanged(Location location);
}
