// Stand-in for Firebase (crash reporting service), plain: what would be reported is logged.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics
{
	private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

	public static FirebaseCrashlytics getInstance()
	{
		return INSTANCE;
	}

	public void setCrashlyticsCollectionEnabled(boolean enabled)
	{
		Log.i("FirebaseCrashlytics", "collection enabled " + enabled);
	}

	public void setCustomKey(String key, String value)
	{
		Log.i("FirebaseCrashlytics", "custom key " + key + "=" + value);
	}
}
