// Stand-in for Firebase (crash reporting service), plain: initialisation is only logged.
package com.google.firebase;

import android.content.Context;
import android.util.Log;

public class FirebaseApp
{
	public static FirebaseApp initializeApp(Context context)
	{
		Log.i("FirebaseApp", "initializeApp " + context.getPackageName());
		return new FirebaseApp();
	}
}
