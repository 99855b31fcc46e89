// Stand-in for Google Play services (maps and fused location), plain: connection result codes.
package com.google.android.gms.common;

public final class ConnectionResult
{
	public static final int SUCCESS = 0;
}
