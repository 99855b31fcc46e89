/*
 * Static helpers and process-wide state shared by the app's screens. A SOAP layer sends requests
 * with CreateSoapRequest and maps replies onto result classes by field name with ParseSoapObject.
 * Login helpers (CheckProviderCode, RestoreSession, SaveSession, ClearSession) fill and clear the
 * AppSession and the static job lists. Job, new ride, name sign and settings helpers call the
 * services through that layer and keep what they get in static fields. Most members need
 * RestoreSession to have set session and _Context first, and DeviceStore switches between the
 * provider store and a user store depending on whether SharedPrefrences is bound.
 */
package orissa.GroundWidget.MeetingPad;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import android.os.Environment;
import orissa.GroundWidget.MeetingPad.DriverNet.Airport;
import orissa.GroundWidget.MeetingPad.DriverNet.EnterNewRideAccount;
import orissa.GroundWidget.MeetingPad.DriverNet.EnterNewRideAirport;
import orissa.GroundWidget.MeetingPad.DriverNet.EnterNewRideLandmark;
import orissa.GroundWidget.MeetingPad.DriverNet.EnterNewRidePaymentMethod;
import orissa.GroundWidget.MeetingPad.DriverNet.GetAirlinesListInput;
import orissa.GroundWidget.MeetingPad.DriverNet.GetAirlinesListResult;
import orissa.GroundWidget.MeetingPad.DriverNet.GetAirportsListInput;
import orissa.GroundWidget.MeetingPad.DriverNet.GetAirportsListResult;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import android.app.NotificationManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.content.BroadcastReceiver;
import android.location.Location;
import android.location.LocationManager;
import orissa.GroundWidget.MeetingPad.BrahmaServer.LogGpsActivityInput;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Currency;
import android.content.DialogInterface;
import orissa.GroundWidget.MeetingPad.DriverNet.GetEtaToNextLocationInput;
import orissa.GroundWidget.MeetingPad.DriverNet.GetEtaToNextLocationResult;
import orissa.GroundWidget.MeetingPad.DriverNet.Job;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalFloat;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import orissa.GroundWidget.MeetingPad.BrahmaServer.GetProviderInfoInput;
import orissa.GroundWidget.MeetingPad.BrahmaServer.GetProviderInfoResult;
import orissa.GroundWidget.MeetingPad.DriverNet.DispatchStatusConfig;
import orissa.GroundWidget.MeetingPad.DriverNet.GetDispatchStatusConfigsListResult;
import orissa.GroundWidget.MeetingPad.DriverNet.GetJobStatsResult;
import orissa.GroundWidget.MeetingPad.DriverNet.GetPacketDetailInput;
import orissa.GroundWidget.MeetingPad.DriverNet.GetPacketDetailResult;
import orissa.GroundWidget.MeetingPad.DriverNet.GetRidePricingDetailResult;
import orissa.GroundWidget.MeetingPad.DriverNet.JobLocation;
import orissa.GroundWidget.MeetingPad.DriverNet.JobSummary;
import orissa.GroundWidget.MeetingPad.DriverNet.JobSummaryListResult;
import orissa.GroundWidget.MeetingPad.DriverNet.MethodResultBase;
import orissa.GroundWidget.MeetingPad.DriverNet.PacketSummary;
import orissa.GroundWidget.MeetingPad.DriverNet.WorkSummaryIdentifier;
import orissa.GroundWidget.MeetingPad.DriverNet.GetNameSignCompaniesListInput;
import orissa.GroundWidget.MeetingPad.DriverNet.GetNameSignCompaniesListResult;
import orissa.GroundWidget.MeetingPad.DriverNet.MeetingPlannerAuthInput;
import orissa.GroundWidget.MeetingPad.DriverNet.NameSignCompany;
import orissa.GroundWidget.MeetingPad.DriverNet.ProviderSettings;
import orissa.GroundWidget.MeetingPad.DriverNet.Server;
import orissa.GroundWidget.MeetingPad.DriverNet.Variables;

/**
 * The app's shared helpers and process-wide state: SOAP calls to the provider server and the
 * dispatch service, device storage, the session, formats and UI helpers used by every screen.
 */
public class General
{
	// ---- SOAP data layer

	public static AppSession session;
	/**
	 * Holds the defaults from InitializeDispatchSettingsToDefault or the provider's list from
	 * LoadCustomerDispatchStatus; GetDispatchSetting searches it and ClearSession empties it.
	 */
	public static List<DispatchStatusConfig> DispatchCodes = new ArrayList<DispatchStatusConfig>();
	public static int DeviceSleepOption;
	/** Google's web services; the setting meetingpad.googleApisUrl points them elsewhere. */
	public static String GoogleApisUrl = System.getProperty("meetingpad.googleApisUrl", "https://maps.googleapis.com");
	public static DateFormat fullDateFormatMilitary = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss", Locale.getDefault());

	public static void SendError(Exception e)
	{
		// Only writes the exception and its stack trace to logcat under MeetingPad; the caller
		// carries on.
		Log.e("MeetingPad", String.valueOf(e), e);
	}

	/**
	 * Calls methodName (.NET style, SOAPAction namespace + methodName) at url with the params and
	 * returns the response's &lt;methodName&gt;Result element as a SoapObject, or null when it has none.
	 * Faults and HTTP errors are thrown. byte[] values always go as base64; floatValues allows
	 * Float/Double values, dateValues Date values. The result is read as a plain SoapObject tree, so
	 * resultName, resultClass and the last flag take no part.
	 */
	public static SoapObject CreateSoapRequest(String namespace, String url, String methodName, String resultName, Class resultClass,
			boolean floatValues, boolean dateValues, boolean unused, PropertyInfo... params) throws Exception
	{
		// Parameters are added in the order given, which is the order they are sent.
		SoapObject request = new SoapObject(namespace, methodName);
		for (PropertyInfo param : params)
			request.addProperty(param);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// dotNet makes ksoap2 write elements the way .NET services read them; implicitTypes leaves
		// out the xsi:type attributes.
		envelope.dotNet = true;
		envelope.implicitTypes = true;
		envelope.setOutputSoapObject(request);
		// Each call builds a fresh envelope, so every marshal must be registered again here.
		new MarshalByte().register(envelope);
		if (floatValues)
			new MarshalFloat().register(envelope);
		if (dateValues)
			new MarshalDate_Custom().register(envelope);
		// Blocks the calling thread until the reply arrives or 30 seconds pass.
		new HttpTransportSE(url, 30000).call(namespace + methodName, envelope);
		return (SoapObject) envelope.getResponse();
	}

	/**
	 * Fills the public fields of a result object from the response's elements of the same name
	 * (case aside): text, numbers, booleans, dates, nested objects and lists of them.
	 */
	public static <T> T ParseSoapObject(SoapObject so, T target) throws Exception
	{
		// A single PropertyInfo is reused; each getPropertyInfo call overwrites its name.
		PropertyInfo info = new PropertyInfo();
		for (Field field : target.getClass().getFields())
		{
			// Constants such as serialVersionUID are never written.
			if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers()))
			{
				continue;
			}
			// Elements are scanned once per field; the first element whose name matches wins and
			// later ones with the same name are ignored.
			for (int i = 0; i < so.getPropertyCount(); i++)
			{
				so.getPropertyInfo(i, info);
				if (field.getName().equalsIgnoreCase(info.name))
				{
					Object value = SoapValue(so.getProperty(i), field.getType(), field.getGenericType());
					// Storing null in a primitive would throw, so a primitive keeps its initial
					// value when the element is empty: a DispatchStatusConfig next status stays
					// -1, and an int with no initial value stays 0.
					if (value != null || !field.getType().isPrimitive())
					{
						field.set(target, value);
					}
					break;
				}
			}
		}
		return target;
	}

	private static Object SoapValue(Object value, Class<?> type, Type genericType) throws Exception
	{
		boolean isList = List.class.isAssignableFrom(type);
		// Only an element with children becomes an object or list; an empty element falls to the
		// text path below.
		if (value instanceof SoapObject && ((SoapObject) value).getPropertyCount() > 0)
		{
			SoapObject so = (SoapObject) value;
			if (!isList)
			{
				// The field's type needs a public no-argument constructor; the child object is
				// filled recursively by the same name rules.
				return ParseSoapObject(so, type.newInstance());
			}
			// The item class comes from the list field's generic argument, and each child is one
			// item whatever its element name.
			Type itemType = ((ParameterizedType) genericType).getActualTypeArguments()[0];
			ArrayList<Object> list = new ArrayList<Object>();
			for (int i = 0; i < so.getPropertyCount(); i++)
			{
				list.add(SoapValue(so.getProperty(i), (Class<?>) itemType, itemType));
			}
			return list;
		}
		// ksoap2 renders an empty element as "anyType{}", so removing it makes empty elements read
		// as empty text.
		String text = value == null ? "" : value.toString().replace("anyType{}", "");
		if (type == String.class)
		{
			// String fields get "" rather than null for an empty element, which is why callers may
			// call isEmpty on them directly.
			return text;
		}
		if (text.isEmpty())
		{
			// An empty value gives an empty list for list fields and null for the rest.
			return isList ? new ArrayList<Object>() : null;
		}
		if (type == int.class || type == Integer.class)
		{
			// Text that is not a number throws NumberFormatException and stops the whole parse.
			return Integer.valueOf(text);
		}
		if (type == long.class || type == Long.class)
		{
			return Long.valueOf(text);
		}
		if (type == boolean.class || type == Boolean.class)
		{
			// Boolean.valueOf gives true only for "true" in any case; any other text is false.
			return Boolean.valueOf(text);
		}
		if (type == float.class || type == Float.class)
		{
			return Float.valueOf(text);
		}
		if (type == double.class || type == Double.class)
		{
			return Double.valueOf(text);
		}
		if (type == char.class || type == Character.class)
		{
			// Only the first character is kept.
			return text.charAt(0);
		}
		if (type == Date.class)
		{
			// Text in another format throws ParseException from parseFullDateTime.
			return parseFullDateTime(text);
		}
		// Any other type is left unset: null, or the initial value for a primitive.
		return null;
	}

	/**
	 * The services' xsd dateTime text, such as 2026-12-17T14:30:00.
	 */
	public static Date parseFullDateTime(String text) throws ParseException
	{
		// The pattern has no time zone, so the text is read in the device's default zone.
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(text);
	}

	// ---- Start and login

	public static Resources Resources;
	/**
	 * Opened lazily by DeviceStore from the app_data file.
	 */
	public static SharedPreferences SharedPreferencesForProviders;
	/**
	 * The per-user store; while null, DeviceStore uses the provider store, and sign-off sets it
	 * back to null.
	 */
	public static SharedPreferences SharedPrefrences;
	public static String PreferencesString = "";
	public static Context _Context;
	/**
	 * Used by Exit and by the no-argument HideKeyboard.
	 */
	public static Activity _CurrentActivity;
	public static BottomMenuActivity bma;
	public static boolean isCrashlyticsRegistered = false;
	public static boolean IsLoggedIn = false;
	public static boolean blIsAppSignOff = false;
	public static boolean isAutoLoggedOff = false;
	public static boolean IsLocationServicesRequired = false;
	public static boolean IsLocationServicesDisalbeAndShowMessage = false;
	public static int SDK = Build.VERSION.SDK_INT;
	/**
	 * Fine and coarse location, the permissions the location features need.
	 */
	public static String[] PERMISSIONS = { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
	public static Date AppVersionDate = new GregorianCalendar(2019, Calendar.MARCH, 14).getTime();
	/**
	 * A US locale keeps the digits ASCII in any device language.
	 */
	public static DateFormat dayFormatYYYYMMDD = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
	public static ArrayList<NameSignCompany> nameSignCompany = new ArrayList<NameSignCompany>();

	public static String GetAppVersion()
	{
		return BuildConfig.VERSION_NAME;
	}

	/**
	 * The platform's Android id, or else an id made once and kept on the device.
	 */
	public static String GetDeviceID(Context context)
	{
		// A platform that yields no id falls back to a random UUID kept under DeviceID in
		// app_data, so the id survives restarts but not a wipe of the app's data.
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (id == null || id.isEmpty())
		{
			SharedPreferences store = context.getSharedPreferences(context.getString(R.string.app_data), Context.MODE_PRIVATE);
			id = store.getString("DeviceID", "");
			if (id.isEmpty())
			{
				id = UUID.randomUUID().toString();
				// commit writes synchronously, so the id is stored before it is used.
				store.edit().putString("DeviceID", id).commit();
			}
		}
		return id;
	}

	public static String getDeviceName()
	{
		// The model is used alone when it already starts with the maker's name (case counts), so
		// the maker is not repeated.
		return Build.MODEL.startsWith(Build.MANUFACTURER) ? Build.MODEL : Build.MANUFACTURER + " " + Build.MODEL;
	}

	public static boolean isTablet(Context context)
	{
		// Large and extra-large screens count as tablets; the size bits come from the screen
		// layout.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static boolean isTabletAndLandscape(Context context)
	{
		return isTablet(context) && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	public static void ShowDeviceID(Activity activity, TextView txvDeviceID, TextView txvResolution)
	{
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		txvDeviceID.setText(GetDeviceID(activity));
		// Pixel size as width x height in the current orientation.
		txvResolution.setText(metrics.widthPixels + " x " + metrics.heightPixels);
	}

	/**
	 * The signed-in user's store once login has bound it, the provider store before that.
	 */
	private static SharedPreferences DeviceStore()
	{
		// Requires _Context to be set, by RestoreSession, before the provider store is first
		// opened.
		if (SharedPrefrences != null)
		{
			return SharedPrefrences;
		}
		if (SharedPreferencesForProviders == null)
		{
			SharedPreferencesForProviders = _Context.getSharedPreferences(_Context.getString(R.string.app_data), Context.MODE_PRIVATE);
		}
		return SharedPreferencesForProviders;
	}

	public static void SaveToDevice(String key, String value)
	{
		// commit blocks until the value is written to disk.
		DeviceStore().edit().putString(key, value).commit();
	}

	public static String GetFromDevice(String key)
	{
		// A key never saved reads as "".
		return DeviceStore().getString(key, "");
	}

	/**
	 * Binds the session to the application and, when the process was started anew on this
	 * screen, brings back the login that SaveSession kept.
	 */
	public static void RestoreSession(Activity activity, Application application, boolean restoreLogin)
	{
		// The application must be the AppSession subclass, or this cast throws.
		session = (AppSession) application;
		_Context = activity.getApplicationContext();
		if (Resources == null)
		{
			Resources = activity.getResources();
		}
		// Nothing is restored unless the caller asks and the session has no provider yet, so a
		// process that kept its session is left alone.
		if (!restoreLogin || session.providerCode != null)
		{
			return;
		}
		SharedPreferences saved = activity.getSharedPreferences("Session", Context.MODE_PRIVATE);
		if (saved.contains("providerCode"))
		{
			session.providerCode = saved.getString("providerCode", "");
			session.providerName = saved.getString("providerName", "");
			session.DriverNetServerURL = saved.getString("DriverNetServerURL", "");
			session.meetingId = saved.getString("meetingId", "");
			session.loginName = saved.getString("loginName", "");
			session.loginPassword = saved.getString("loginPassword", "");
			session.sessionToken = saved.getString("sessionToken", "");
			// Base64 of "" decodes to an empty array, so a session saved without settings restores
			// none.
			byte[] settings = Base64.decode(saved.getString("providerSettings", ""), Base64.DEFAULT);
			if (settings.length > 0)
			{
				session.providerSettings = (ProviderSettings) orissa.GroundWidget.MeetingPad.DriverNet.General.toObject(settings);
			}
		}
	}

	public static void SaveSession(AppSession appSession, Context context)
	{
		// Nothing is written before a provider has been checked.
		if (appSession == null || appSession.providerCode == null)
		{
			return;
		}
		// SharedPreferences holds only strings, so the serialized settings are kept as base64 text
		// and decoded again in RestoreSession.
		byte[] settings = orissa.GroundWidget.MeetingPad.DriverNet.General.toByteArray(appSession.providerSettings);
		context.getSharedPreferences("Session", Context.MODE_PRIVATE).edit()
				.putString("providerCode", appSession.providerCode)
				.putString("providerName", appSession.providerName)
				.putString("DriverNetServerURL", appSession.DriverNetServerURL)
				.putString("meetingId", appSession.meetingId)
				.putString("loginName", appSession.loginName)
				.putString("loginPassword", appSession.loginPassword)
				.putString("sessionToken", appSession.sessionToken)
				.putString("providerSettings", settings == null ? "" : Base64.encodeToString(settings, Base64.NO_WRAP))
				.commit();
	}

	public static void RemoveSession(Context context)
	{
		// Drops every value in the Session file, so RestoreSession has nothing to bring back.
		context.getSharedPreferences("Session", Context.MODE_PRIVATE).edit().clear().commit();
	}

	/**
	 * Drops the login state; at sign off (signedOff true) also the user's store and the data
	 * loaded for the user.
	 */
	public static void ClearSession(boolean signedOff)
	{
		if (session == null)
		{
			return;
		}
		// The provider's code, name and server address are left in place by both kinds of logoff.
		session.meetingPlannerAuthInput = null;
		session.providerSettings = null;
		session.sessionToken = "";
		session.customDispatchStatusLoaded = false;
		session.SelectedJobDetail = null;
		session.SelectedPacketDetail = null;
		nameSignCompany.clear();
		DispatchCodes.clear();
		// myCurrentJobs goes back to null, its state before the first load, while the other lists
		// are emptied in place.
		myCurrentJobs = null;
		myFutureJobs.clear();
		myPackets.clear();
		myWorkSummaries.clear();
		myCurrentJobsRidesChanged.clear();
		myJobsChanged = 0;
		IsLoggedIn = false;
		// Sign-off also forgets the login and unbinds the user store, so DeviceStore falls back to
		// the provider store.
		if (signedOff)
		{
			session.meetingId = "";
			session.loginName = "";
			session.loginPassword = "";
			session.iNoOfCurrentJobs = 0;
			SharedPrefrences = null;
			PreferencesString = "";
		}
	}

	public static void Exit()
	{
		// The task is only moved to the back, not finished; with no current activity nothing
		// happens.
		if (_CurrentActivity != null)
		{
			_CurrentActivity.moveTaskToBack(true);
		}
	}

	public static void ShowMessage(Context context, String title, String message)
	{
		// A dialog needs an activity context and the UI thread.
		AlertDialog.Builder builder = createAlertDialog(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("OK", null);
		builder.create().show();
	}

	public static void ShowToastLong(Context context, String message)
	{
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	public static MyCustomProgressBar showProgressDialog(Context context, String message)
	{
		MyCustomProgressBar dialog = new MyCustomProgressBar(context, message);
		dialog.show();
		return dialog;
	}

	public static Dialog createDialog(Context context, int layoutId)
	{
		// The title feature has to be requested before setContentView.
		Dialog dialog = new Dialog(context, R.style.MyThemeDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layoutId);
		return dialog;
	}

	public static AlertDialog.Builder createAlertDialogTransparent(Context context)
	{
		return new AlertDialog.Builder(context, android.R.style.Theme_Translucent_NoTitleBar);
	}

	public static int GetScreenWidthSmallPopupConfirm(Activity activity)
	{
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		// For example, a phone 1080 pixels wide gives 972 and a tablet 1600 pixels wide gives 800.
		return isTablet(activity) ? width / 2 : width * 9 / 10;
	}

	/**
	 * A tablet shows the screen as a centred popup over the one below it.
	 */
	public static void setDialogPopupLayout(Activity activity, Window window)
	{
		if (isTablet(activity))
		{
			DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
			// A tablet 1200 x 1920 gives an 800 x 1440 window; phones keep their layout.
			window.setLayout(metrics.widthPixels * 2 / 3, metrics.heightPixels * 3 / 4);
		}
	}

	/**
	 * Hides the soft keyboard when anything but an edit box is touched.
	 */
	public static void setupUI(View view, final Activity activity)
	{
		// Edit boxes are skipped so a touch there can still raise the keyboard.
		if (!(view instanceof EditText))
		{
			view.setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					JobNewRidePickupDropoffListActivity.hideSoftKeyboard(activity);
					// Returning false lets the touch go on to the view's normal handling.
					return false;
				}
			});
		}
		// Walks every child at any depth, so views added later are not covered.
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				setupUI(((ViewGroup) view).getChildAt(i), activity);
			}
		}
	}

	public static void setHeaderCenter(TextView txvHeading, String heading)
	{
		txvHeading.setText(heading);
		txvHeading.setGravity(Gravity.CENTER);
	}

	public static void HideKeyboard()
	{
		HideKeyboard(_Context, _CurrentActivity);
	}

	public static void HideKeyboard(Context context, Activity activity)
	{
		JobNewRidePickupDropoffListActivity.hideSoftKeyboard(activity);
	}

	public static void openWebSiteInBrowser(Context context, String url)
	{
		if (url == null || url.trim().isEmpty())
		{
			ShowMessage(context, "Help", "No web address is set.");
			return;
		}
		// Without an app to open the address, startActivity throws ActivityNotFoundException to
		// the caller.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim())));
	}

	/**
	 * Checks a provider code with the provider server and, when it is known, fills the session
	 * with the provider's details. Returns "" on success, else the reason.
	 */
	public static String CheckProviderCode(Activity activity, String providerCode) throws Exception
	{
		// A blocking network call, so it must run off the UI thread.
		GetProviderInfoInput input = new GetProviderInfoInput();
		// The device type 4 is sent the same way in the other requests built here.
		input.DeviceType = 4;
		input.DeviceId = GetDeviceID(activity);
		input.ProviderCodeCipher = providerCode;
		input.AppVersionNumber = GetAppVersion();
		input.AppVersionDateTime = AppVersionDate;
		input.AppId = "orissa.groundwidget.meetingpad";
		input.OSVersion = Build.VERSION.RELEASE;
		input.DeviceModel = getDeviceName();
		PropertyInfo pi = new PropertyInfo();
		pi.type = GetProviderInfoInput.class;
		pi.name = "getProviderInfoInput";
		pi.namespace = orissa.GroundWidget.MeetingPad.BrahmaServer.Server.NAMESPACE;
		pi.setValue(input);
		// dateValues is on because the input carries AppVersionDateTime.
		SoapObject so = CreateSoapRequest(orissa.GroundWidget.MeetingPad.BrahmaServer.Server.NAMESPACE, orissa.GroundWidget.MeetingPad.BrahmaServer.Server.URL,
				orissa.GroundWidget.MeetingPad.BrahmaServer.Server.Methods.GetProviderInfo, GetProviderInfoResult.class.getSimpleName(), GetProviderInfoResult.class, false, true, false, pi);
		GetProviderInfoResult result = new GetProviderInfoResult();
		PropertyInfo info = new PropertyInfo();
		// The result is read through its own indexed properties: each one found by name in the
		// reply is set from its text with "anyType{}" removed, and any missing one keeps its
		// default.
		for (int i = 0; i < result.getPropertyCount(); i++)
		{
			result.getPropertyInfo(i, null, info);
			if (so.hasProperty(info.name))
			{
				result.setProperty(i, so.getProperty(info.name).toString().replace("anyType{}", ""));
			}
		}
		// A failed check gives the service's description, or else the name of its result code.
		if (result.ResultCode != orissa.GroundWidget.MeetingPad.BrahmaServer.Variables.MethodResultBase.ResultCode.Success)
		{
			return result.ResultDescription != null && !result.ResultDescription.isEmpty() ? result.ResultDescription
					: orissa.GroundWidget.MeetingPad.BrahmaServer.Variables.MethodResultBase.ResultCode.getType(result.ResultCode);
		}
		session.providerCode = providerCode;
		session.providerName = result.ProviderName;
		// Later dispatch calls go to this address through session.getDriverNetServerURL.
		session.DriverNetServerURL = result.DriverNetWebServiceUrl;
		session.LoginDriverIdDefaultKeyboardType = result.LoginDriverIdDefaultKeyboardType;
		session.LoginPinDefaultKeyboardType = result.LoginPinDefaultKeyboardType;
		IsLocationServicesRequired = result.LocationServicesRequired;
		session.setLogConnectionFailures(result.LogConnectionFailures);
		session.setLogGpsActivity(result.LogGpsActivity);
		session.setNameSignAppDriverId(result.NameSignAppDriverId);
		session.setLoginMethodOption(result.LoginMethodOption);
		session.LoginPinResetOption = result.LoginPinResetOption;
		session.LoginHelpOption = result.LoginHelpOption;
		session.LoginHelpUrl = result.LoginHelpUrl;
		session.LoginDriverIdSaveOption = result.LoginDriverIdSaveOption;
		session.GoogleDirectionsApiKey = result.GoogleDirectionsApiKey;
		session.GoogleDistanceMatrixApiKey = result.GoogleDistanceMatrixApiKey;
		session.GoogleGeocodingApiKey = result.GoogleGeocodingApiKey;
		session.GooglePlacesApiKey = result.GooglePlacesApiKey;
		// Both images download synchronously here; a missing address or a failed download leaves
		// the bitmap null and does not fail the check.
		session.LoginBackgroundBitmap = downloadBitmap(result.LoginBackgroundImageUrl);
		session.TabbarBackgroundBitmap = downloadBitmap(result.TabbarBackgroundImageUrl);
		return "";
	}

	private static Bitmap downloadBitmap(String url)
	{
		try
		{
			// No download is attempted for a null or empty address.
			return url == null || url.isEmpty() ? null : downloadFile(url);
		}
		catch (Exception e)
		{
			SendError(e);
			return null;
		}
	}

	/**
	 * A fresh auth input from the login just typed (never the cached one).
	 */
	public static MeetingPlannerAuthInput buildDriverAuthInput(Context context)
	{
		// The device type 4 and this device's id go with the login, along with the current session
		// token.
		return new MeetingPlannerAuthInput(session.getMeetingId(), session.getLoginName(), session.getLoginPassword(), 4,
				GetDeviceID(context), session.sessionToken, session.providerCode);
	}

	/**
	 * The dispatch statuses and their next steps that apply while the provider has no custom ones.
	 */
	public static void InitializeDispatchSettingsToDefault()
	{
		// Each row is a status, then its primary next status, then its alternate (-1 for none);
		// OnLocation, for example, goes on to PassengerOnBoard or to Callout, while Receipted and
		// DriverRejected have no next step.
		int[][] flow = {
				{ Variables.Job.DispatchStatus.DispatchedAwaitingDriverAck, Variables.Job.DispatchStatus.DriverAcknowledged, Variables.Job.DispatchStatus.DriverRejected },
				{ Variables.Job.DispatchStatus.DriverAcknowledgedAwaitingDriverETA, Variables.Job.DispatchStatus.DriverAcknowledged, -1 },
				{ Variables.Job.DispatchStatus.DriverAcknowledged, Variables.Job.DispatchStatus.OnLocation, -1 },
				{ Variables.Job.DispatchStatus.OnLocation, Variables.Job.DispatchStatus.PassengerOnBoard, Variables.Job.DispatchStatus.Callout },
				{ Variables.Job.DispatchStatus.Callout, Variables.Job.DispatchStatus.PassengerOnBoard, -1 },
				{ Variables.Job.DispatchStatus.PassengerOnBoard, Variables.Job.DispatchStatus.EnRoute, Variables.Job.DispatchStatus.StopBegin },
				{ Variables.Job.DispatchStatus.StopBegin, Variables.Job.DispatchStatus.StopEnd, -1 },
				{ Variables.Job.DispatchStatus.StopEnd, Variables.Job.DispatchStatus.EnRoute, Variables.Job.DispatchStatus.StopBegin },
				{ Variables.Job.DispatchStatus.EnRoute, Variables.Job.DispatchStatus.NearDropoff, Variables.Job.DispatchStatus.StopBegin },
				{ Variables.Job.DispatchStatus.NearDropoff, Variables.Job.DispatchStatus.Completed, -1 },
				{ Variables.Job.DispatchStatus.Circling, Variables.Job.DispatchStatus.PassengerOnBoard, -1 },
				{ Variables.Job.DispatchStatus.Completed, Variables.Job.DispatchStatus.Receipted, -1 },
				{ Variables.Job.DispatchStatus.Receipted, -1, -1 },
				{ Variables.Job.DispatchStatus.DriverRejected, -1, -1 } };
		// Clearing first keeps repeated calls from adding duplicates.
		DispatchCodes.clear();
		for (int[] step : flow)
		{
			DispatchStatusConfig config = new DispatchStatusConfig();
			config.dispatchStatus = step[0];
			// Both texts come from the same status name.
			config.longDescription = Variables.Job.DispatchStatus.getStatus(step[0]);
			config.shortDescription = config.longDescription;
			config.nextDispatchStatusPrimary = step[1];
			config.nextDispatchStatusAlternate = step[2];
			config.nextDispatchStatus3rd = -1;
			config.nextDispatchStatus4th = -1;
			DispatchCodes.add(config);
		}
	}

	public static DispatchStatusConfig GetDispatchSetting(int dispatchStatus)
	{
		// A linear search that returns the first match, or null for a status not in the list.
		for (DispatchStatusConfig config : DispatchCodes)
		{
			if (config.dispatchStatus == dispatchStatus)
			{
				return config;
			}
		}
		return null;
	}

	/**
	 * Loads the provider's own dispatch statuses into DispatchCodes.
	 */
	public static void LoadCustomerDispatchStatus()
	{
		try
		{
			// A blocking call; AsyncProcessLoadCustomerDispatchStatus runs it off the UI thread.
			SoapObject so = CreateSoapRequest(Server.NAMESPACE, session.getDriverNetServerURL(), Server.Methods.GetDispatchStatusConfigsList,
					GetDispatchStatusConfigsListResult.class.getSimpleName(), GetDispatchStatusConfigsListResult.class, false, false, false,
					session.getDriverAuthInputPropertyInfo());
			GetDispatchStatusConfigsListResult result = ParseSoapObject(so, new GetDispatchStatusConfigsListResult());
			// On failure, or without a list, the current DispatchCodes and the loaded flag are
			// kept, so the defaults stay in use.
			if (result.ResultCode == Variables.MethodResultBase.ResultCode.Success && result.dispatchStatusConfigs != null)
			{
				DispatchCodes.clear();
				DispatchCodes.addAll(result.dispatchStatusConfigs);
				session.customDispatchStatusLoaded = true;
			}
		}
		catch (Exception e)
		{
			// Errors are only logged, unlike the other loaders here, which throw to their caller.
			SendError(e);
		}
	}

	public static class AsyncProcessLoadCustomerDispatchStatus extends AsyncTask<String, Void, Void>
	{
		@Override
		protected Void doInBackground(String... params)
		{
			// The task's parameters are not used.
			LoadCustomerDispatchStatus();
			return null;
		}
	}

	/**
	 * Loads the name sign companies of the provider into nameSignCompany.
	 */
	public static void GetNameSignCompaniesList() throws Exception
	{
		GetNameSignCompaniesListInput input = new GetNameSignCompaniesListInput();
		input.DeviceType = 4;
		PropertyInfo pi = new PropertyInfo();
		pi.type = GetNameSignCompaniesListInput.class;
		pi.name = "getNameSignCompaniesListInput";
		pi.setValue(input);
		SoapObject so = CreateSoapRequest(Server.NAMESPACE, session.getDriverNetServerURL(), Server.Methods.GetNameSignCompaniesList,
				GetNameSignCompaniesListResult.class.getSimpleName(), GetNameSignCompaniesListResult.class, false, false, false,
				session.getDriverAuthInputPropertyInfo(), pi);
		GetNameSignCompaniesListResult result = ParseSoapObject(so, new GetNameSignCompaniesListResult());
		// A reply without a list keeps the companies already loaded.
		if (result.NameSignCompanies != null)
		{
			nameSignCompany.clear();
			nameSignCompany.addAll(result.NameSignCompanies);
		}
	}

	// ---- Jobs

	/**
	 * A plain request value named as the service reads it.
	 */
	private static PropertyInfo JobsParam(String name, Object value)
	{
		// The SOAP type is the value's class, so an int is sent as an Integer and a null value
		// would throw here.
		PropertyInfo pi = new PropertyInfo();
		pi.name = name;
		pi.namespace = Server.NAMESPACE;
		pi.type = value.getClass();
		pi.setValue(value);
		return pi;
	}

	/**
	 * The job and its pricing; jobNo 0 names the reservation by ResNo alone, jobType 4 (future) asks for the planned pricing.
	 */
	public static GetRidePricingDetailResult GetJobDetail(String resNo, int jobType, int jobNo) throws Exception
	{
		// jobNo is sent as an Integer; only the method depends on jobType.
		SoapObject so = CreateSoapRequest(Server.NAMESPACE, session.getDriverNetServerURL(),
				jobType == 4 ? Server.Methods.GetFutureRidePricingDetail : Server.Methods.GetRidePricingDetail,
				GetRidePricingDetailResult.class.getSimpleName(), GetRidePricingDetailResult.class, false, false, false,
				session.getDriverAuthInputPropertyInfo(), JobsParam("jobResNo", resNo), JobsParam("jobNo", jobNo));
		return ParseSoapObject(so, new GetRidePricingDetailResult());
	}

	/**
	 * The number of the driver's current jobs, for the jobs badge of the bottom bar.
	 */
	public static int GetNoOfCurrentJobs() throws Exception
	{
		SoapObject so = CreateSoapRequest(Server.NAMESPACE, session.getDriverNetServerURL(), Server.Methods.GetJobStats,
				GetJobStatsResult.class.getSimpleName(), GetJobStatsResult.class, false, false, false, session.getDriverAuthInputPropertyInfo());
		GetJobStatsResult result = ParseSoapObject(so, new GetJobStatsResult());
		// A failed result is raised as an exception carrying the service's description.
		if (result.ResultCode != Variables.MethodResultBase.ResultCode.Success)
		{
			throw new Exception(result.ResultDescription);
		}
		return result.AllJobsCount;
	}

	/**
	 * One line for a location: the airport or landmark, the street, then "City, State Zip".
	 */
	public static String getLocationString(JobLocation location)
	{
		if (location == null)
		{
			return "";
		}
		// Type 1 names the location by its zone code and description, other types by the landmark
		// name; City, State and ZipCode must not be null.
		String name = location.JobLocationType == 1 ? (location.DispatchZoneCode + " - " + location.DispatchZoneDesc) : location.LandmarkName;
		String cityLine = (location.City + (location.State.isEmpty() ? "" : ", " + location.State) + " " + location.ZipCode).trim();
		StringBuilder line = new StringBuilder();
		for (String part : new String[] { name, (location.StreetNo + " " + location.StreetName).trim(), cityLine })
		{
			// Empty parts are dropped, and " - " is what a type 1 location with no zone code or
			// description produces: zone "Z1", "North", no street, city "Town", no state and zip
			// "123" give "Z1 - North, Town 123".
			if (part != null && !part.trim().isEmpty() && !part.equals(" - "))
			{
				line.append(line.length() > 0 ? ", " : "").append(part.trim());
			}
		}
		return line.toString();
	}

	/**
	 * The list of the last loaded jobs tab (null before the first load).
	 */
	public static ArrayList<JobSummary> myCurrentJobs;
	/**
	 * Replaced by GetJobs for the future tab and emptied by ClearSession.
	 */
	public static ArrayList<JobSummary> myFutureJobs = new ArrayList<JobSummary>();
	public static ArrayList<PacketSummary> myPackets = new ArrayList<PacketSummary>();
	public static ArrayList<WorkSummaryIdentifier> myWorkSummaries = new ArrayList<WorkSummaryIdentifier>();
	/**
	 * The current jobs whose reservation has changed, and their number.
	 */
	public static ArrayList<JobSummary> myCurrentJobsRidesChanged = new ArrayList<JobSummary>();
	/**
	 * Kept equal to the size of myCurrentJobsRidesChanged by GetJobs.
	 */
	public static int myJobsChanged = 0;
	public static DateFormat dayFormat = new SimpleDateFormat("EEE, MMM d", Locale.getDefault());

	/**
	 * Loads a jobs tab (1 current, 2 completed, 3 archived, 4 future) and returns its jobs; its packets and display
	 * order go to myPackets and myWorkSummaries, the changed current jobs and the future jobs to their lists.
	 */
	public static ArrayList<JobSummary> GetJobs(int jobType) throws Exception
	{
		// jobType selects by position; a value outside 1 to 4 throws
		// ArrayIndexOutOfBoundsException.
		String[] methods = { Server.Methods.GetCurrentJobs, Server.Methods.GetCompletedJobs, Server.Methods.GetArchivedJobs, Server.Methods.GetFutureJobs };
		SoapObject so = CreateSoapRequest(Server.NAMESPACE, session.getDriverNetServerURL(), methods[jobType - 1],
				JobSummaryListResult.class.getSimpleName(), JobSummaryListResult.class, false, false, false, session.getDriverAuthInputPropertyInfo());
		JobSummaryListResult result = ParseSoapObject(so, new JobSummaryListResult());
		if (result.ResultCode != Variables.MethodResultBase.ResultCode.Success)
		{
			throw new Exception(result.ResultDescription);
		}
		ArrayList<JobSummary> jobs = result.jobSummaries != null ? result.jobSummaries : new ArrayList<JobSummary>();
		// Loading any tab replaces these two, so they always hold the last tab loaded.
		myPackets = result.PacketSummaries != null ? result.PacketSummaries : new ArrayList<PacketSummary>();
		myWorkSummaries = result.SortedWorkSummaries != null ? result.SortedWorkSummaries : new ArrayList<WorkSummaryIdentifier>();
		// Only the current tab refreshes the changed-jobs list and count; only the future tab
		// replaces myFutureJobs.
		if (jobType == 1)
		{
			ArrayList<JobSummary> changed = new ArrayList<JobSummary>();
			for (JobSummary job : jobs)
			{
				if (job.ResHasChanged)
				{
					changed.add(job);
				}
			}
			myCurrentJobsRidesChanged = changed;
			myJobsChanged = changed.size();
		}
		else if (jobType == 4)
		{
			myFutureJobs = jobs;
		}
		return jobs;
	}

	/**
	 * A packet with its trips and possible status updates. Both callers pass 0 as the second value; it is not sent.
	 */
	public static GetPacketDetailResult GetPacketDetail(String packetId, int unused) throws Exception
	{
		// The cached auth input supplies the credentials inside the packet input rather than as a
		// separate parameter.
		MeetingPlannerAuthInput auth = session.getMeetingPlannerAuthInput();
		GetPacketDetailInput input = new GetPacketDetailInput();
		input.packetId = packetId;
		input.MeetingId = auth.MeetingId;
		input.UserId = auth.UserId;
		input.Password = auth.Password;
		PropertyInfo pi = new PropertyInfo();
		pi.type = GetPacketDetailInput.class;
		pi.name = "getPacketDetailInput";
		pi.namespace = Server.NAMESPACE;
		pi.setValue(input);
		SoapObject so = CreateSoapRequest(Server.NAMESPACE, session.getDriverNetServerURL(), Server.Methods.GetPacketDetail,
				GetPacketDetailResult.class.getSimpleName(), GetPacketDetailResult.class, false, false, false, pi);
		return ParseSoapObject(so, new GetPacketDetailResult());
	}

	/**
	 * Moves a packet, with its trips, to one of its possible dispatch statuses.
	 */
	public static MethodResultBase UpdatePacketStatus(String packetId, int packetDispatchStatus) throws Exception
	{
		SoapObject so = CreateSoapRequest(Server.NAMESPACE, session.getDriverNetServerURL(), Server.Methods.UpdatePacketStatus, "UpdatePacketStatusResult",
				MethodResultBase.class, false, false, false, session.getDriverAuthInputPropertyInfo(), JobsParam("packetId", packetId),
				JobsParam("packetDispatchStatus", packetDispatchStatus));
		return ParseSoapObject(so, new MethodResultBase());
	}

	public static String formatTime(Date date)
	{
		// Null gives "", so a missing time shows nothing.
		return date == null ? "" : timeFormatCivilianAMPM.format(date);
	}

	/**
	 * The status strip colour of a reservation status.
	 */
	public static Drawable GetColor(Context context, int resStatus)
	{
		int color;
		// Four canceled-type statuses share one colour and two scheduled-type statuses another;
		// any status not listed gets the assigned colour.
		switch (resStatus)
		{
		case Variables.Job.ResStatus.Dispatched:
			color = R.color.color_status_dispatched;
			break;
		case Variables.Job.ResStatus.RideInProgress:
			color = R.color.color_status_in_progress;
			break;
		case Variables.Job.ResStatus.Completed:
			color = R.color.color_status_completed;
			break;
		case Variables.Job.ResStatus.Canceled:
		case Variables.Job.ResStatus.NoShow:
		case Variables.Job.ResStatus.Declined:
		case Variables.Job.ResStatus.CanceledAwaitingDispatchAck:
			color = R.color.color_status_canceled;
			break;
		case Variables.Job.ResStatus.Scheduled:
		case Variables.Job.ResStatus.Confirmed:
			color = R.color.color_status_scheduled;
			break;
		default:
			color = R.color.color_status_assigned;
		}
		return new ColorDrawable(context.getResources().getColor(color));
	}

	/**
	 * Gives every tab the selectable tab background and the tab text size.
	 */
	public static void setTabStyle(Activity activity, TabHost tabHost)
	{
		TabWidget tabs = tabHost.getTabWidget();
		for (int i = 0; i < tabs.getChildCount(); i++)
		{
			tabs.getChildAt(i).setBackgroundResource(R.drawable.tab_selected_holo);
			TextView title = (TextView) tabs.getChildAt(i).findViewById(android.R.id.title);
			// The integer resource is read as text and parsed; the size is in sp so it follows the
			// user's font scale.
			title.setTextSize(TypedValue.COMPLEX_UNIT_SP, Integer.parseInt(activity.getString(R.integer.text_view_size_tabs)));
			title.setAllCaps(false);
			title.setTextColor(Color.WHITE);
		}
	}

	/**
	 * Makes a list inside a scroll view as tall as all its rows.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView)
	{
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null)
		{
			return;
		}
		// Rows are measured at most as wide as the list, with free height, as in a real layout.
		int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++)
		{
			View row = adapter.getView(i, null, listView);
			row.measure(width, View.MeasureSpec.UNSPECIFIED);
			height += row.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows: three rows of 100 pixels with a 2-pixel divider give
		// 304.
		params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	/**
	 * Cancels every notification the app has posted.
	 */
	public static void RemoveNotification(Context context)
	{
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	}

	/**
	 * True before Jelly Bean (no View.setBackground).
	 */
	public static boolean isOldAndroid()
	{
		return SDK < Build.VERSION_CODES.JELLY_BEAN;
	}

	/**
	 * Turns a "part|part|" map string into an address for geocoding: "350|5th Avenue|New York|" gives "350, 5th Avenue, New York".
	 */
	public static String FormatString(String mapAddress)
	{
		StringBuilder address = new StringBuilder();
		// The bar is escaped because split takes a regular expression; empty and blank parts are
		// skipped.
		for (String part : mapAddress.split("\\|"))
		{
			if (!part.trim().isEmpty())
			{
				address.append(address.length() > 0 ? ", " : "").append(part.trim());
			}
		}
		return address.toString();
	}

	public static String GetNewLineCharacter()
	{
		return "\n";
	}

	// ---- New ride

	public static ArrayList<EnterNewRideAccount> EnterNewRideAccounts = new ArrayList<EnterNewRideAccount>();
	public static ArrayList<EnterNewRideAirport> EnterNewRideAirports = new ArrayList<EnterNewRideAirport>();
	public static ArrayList<EnterNewRideLandmark> EnterNewRideLandmarks = new ArrayList<EnterNewRideLandmark>();
	public static ArrayList<EnterNewRidePaymentMethod> EnterNewRidePaymentMethods = new ArrayList<EnterNewRidePaymentMethod>();
	/**
	 * The flight chosen in the new ride screens, shared between them.
	 */
	public static FlightInfo flightInfo;
	public static DateFormat fullDateWithDayFormatCivilian = new SimpleDateFormat("EEE, MMM d, yyyy h:mm a", Locale.US);
	/**
	 * The same instance as timeFormalFormat.
	 */
	public static DateFormat timeFormatCivilianAMPM = new SimpleDateFormat("h:mm a", Locale.US);

	/**
	 * A tablet shows a pick list as a popup beside the row tapped (its top and right edge).
	 */
	public static void setPopupListLayoutPopupLocationFlightInfo(Activity activity, Window window, int viewTop, int viewRight)
	{
		// Half the screen wide and two thirds high, at the row's right edge and top, pulled back
		// to fit: on a 1600 x 2560 screen a row with right 1200 and top 2000 gives x 800 and y
		// 854.
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.TOP | Gravity.LEFT;
		params.width = metrics.widthPixels / 2;
		params.height = metrics.heightPixels * 2 / 3;
		params.x = Math.min(viewRight, metrics.widthPixels - params.width);
		params.y = Math.min(viewTop, metrics.heightPixels - params.height);
		window.setAttributes(params);
	}

	/**
	 * Loads the airports and airlines into the session on a background thread; AirportListActivity
	 * sorts the airports when it opens.
	 */
	public static void ProcessAirportData()
	{
		// A plain thread with no completion signal; screens see the lists only once both calls
		// have succeeded.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					GetAirportsListInput airportsInput = new GetAirportsListInput();
					GetAirlinesListInput airlinesInput = new GetAirlinesListInput();
					// Both requests carry the cached login's credentials.
					MeetingPlannerAuthInput auth = session.getMeetingPlannerAuthInput();
					airportsInput.MeetingId = airlinesInput.MeetingId = auth.MeetingId;
					airportsInput.UserId = airlinesInput.UserId = auth.UserId;
					airportsInput.Password = airlinesInput.Password = auth.Password;
					PropertyInfo pi = new PropertyInfo();
					pi.type = GetAirportsListInput.class;
					pi.name = "getAirportsListInput";
					pi.setValue(airportsInput);
					GetAirportsListResult airports = ParseSoapObject(CreateSoapRequest(Server.NAMESPACE, session.getDriverNetServerURL(), Server.Methods.GetAirportsList,
							GetAirportsListResult.class.getSimpleName(), GetAirportsListResult.class, false, false, false, pi), new GetAirportsListResult());
					pi = new PropertyInfo();
					pi.type = GetAirlinesListInput.class;
					pi.name = "getAirlinesListInput";
					pi.setValue(airlinesInput);
					GetAirlinesListResult airlines = ParseSoapObject(CreateSoapRequest(Server.NAMESPACE, session.getDriverNetServerURL(), Server.Methods.GetAirlinesList,
							GetAirlinesListResult.class.getSimpleName(), GetAirlinesListResult.class, false, false, false, pi), new GetAirlinesListResult());
					// The session lists change only if both calls succeed; otherwise the old lists
					// stay and the error is logged.
					if (airports.ResultCode != Variables.MethodResultBase.ResultCode.Success || airlines.ResultCode != Variables.MethodResultBase.ResultCode.Success)
					{
						throw new Exception("Airports/airlines not loaded: " + airports.ResultDescription + " " + airlines.ResultDescription);
					}
					// New list objects are assigned, so screens that copied the old ones keep
					// their copies.
					session.Airlines = airlines.airlinesList;
					session.Airports = airports.airportsList;
				}
				catch (Exception e)
				{
					SendError(e);
				}
			}
		}).start();
	}

	// ---- Job screens

	public static DateFormat dateFormalFormat = new SimpleDateFormat("EEE, MMM d, yyyy", Locale.getDefault());
	/**
	 * Shares the same formatter instance as timeFormatCivilianAMPM.
	 */
	public static DateFormat timeFormalFormat = timeFormatCivilianAMPM;

	/** A money amount with two decimals, half up (7.005 gives "7.01"). */
	public static String round(float amount)
	{
		// Float.toString gives the shortest decimal text that reads back as the float, so the
		// rounding works on that text rather than on the float's longer binary expansion.
		return new BigDecimal(Float.toString(amount)).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/** The selected job's currency symbol, else its currency code's, else the device locale's. */
	public static String GetCurrencySymbol()
	{
		// Needs a selected job with a non-null CurrencySymbol.
		Job job = session.SelectedJobDetail.JobDetail;
		if (!job.CurrencySymbol.isEmpty())
		{
			return job.CurrencySymbol;
		}
		try
		{
			// An unknown or null currency code throws here and falls back to the device locale's
			// currency.
			return Currency.getInstance(job.CurrencyCode).getSymbol();
		}
		catch (Exception e)
		{
			return Currency.getInstance(Locale.getDefault()).getSymbol();
		}
	}

	/** The age of a time from the elapsed milliseconds, e.g. "1h 5m 3s ago". */
	public static String secondsToString(long elapsedMillis)
	{
		// Negative times count as 0; larger units keep their zero parts once reached: 90061
		// seconds give "1d 1h 1m 1s ago" and 86405 give "1d 0h 0m 5s ago".
		long s = Math.max(0, elapsedMillis / 1000);
		return (s >= 86400 ? s / 86400 + "d " : "") + (s >= 3600 ? s / 3600 % 24 + "h " : "") + (s >= 60 ? s / 60 % 60 + "m " : "") + s % 60 + "s ago";
	}

	/** Asks whether to call the number under its caption and opens the dialer with it. */
	public static void makeCall(final Context context, String caption, final String number)
	{
		createAlertDialog(context).setTitle("Call " + caption).setMessage(number)
				.setPositiveButton("Call", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// ACTION_DIAL only fills in the dialer and never places the call itself,
						// so no call permission is needed.
						context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
					}
				}).setNegativeButton("Cancel", null).show();
	}

	/** GetEtaToNextLocation: where the job's vehicle drives next, and its driving time and distance. */
	public static GetEtaToNextLocationResult GetEtaToNextLocation(String jobResNo) throws Exception
	{
		GetEtaToNextLocationInput input = new GetEtaToNextLocationInput();
		// Uses the session's cached auth input directly, so it must be set before this is called.
		input.MeetingId = session.meetingPlannerAuthInput.MeetingId;
		input.UserId = session.meetingPlannerAuthInput.UserId;
		input.Password = session.meetingPlannerAuthInput.Password;
		input.jobResNo = jobResNo;
		PropertyInfo pi = new PropertyInfo();
		pi.type = GetEtaToNextLocationInput.class;
		pi.name = "getEtaToNextLocationInput";
		pi.setNamespace(Server.NAMESPACE);
		pi.setValue(input);
		SoapObject so = CreateSoapRequest(Server.NAMESPACE, session.getDriverNetServerURL(), Server.Methods.GetEtaToNextLocation,
				GetEtaToNextLocationResult.class.getSimpleName(), GetEtaToNextLocationResult.class, false, false, false, pi);
		return ParseSoapObject(so, new GetEtaToNextLocationResult());
	}

	// ---- Name sign

	/** The folder of the name-sign company images. */
	public static String sPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/MeetingPad/NameSign";

	/** The company of this id in nameSignCompany, or null. */
	public static NameSignCompany GetNameSignCompany(int companyId)
	{
		// A linear search of the loaded companies; the first match wins.
		for (NameSignCompany company : nameSignCompany)
		{
			if (company.CompanyId == companyId)
			{
				return company;
			}
		}
		return null;
	}

	/** The file name of a company's image of the provider: type 1 portrait, 2 landscape (as GetOrientation). */
	public static String GetImageName(int companyId, int type, String extension)
	{
		// Provider "P", company 7, type 1 and "png" give "NameSign_P_7_1.png".
		return "NameSign_" + session.getProviderCode() + "_" + companyId + "_" + type + "." + extension;
	}

	/** True when the company's image of this type was saved from url and its file is still there. */
	public static boolean ExistNameSignImages(int companyId, String url, int type)
	{
		// The key matches SaveNameSignImagesWithURL, so a new address from the service counts as
		// missing and the image is fetched again.
		if (!GetFromDevice("NameSignImageUrl" + session.getProviderCode() + "_" + companyId + "_" + type).equals(url))
		{
			return false;
		}
		// The file may have any of the three extensions.
		for (String extension : new String[] { "png", "jpg", "jpeg" })
		{
			if (new File(sPath, GetImageName(companyId, type, extension)).exists())
			{
				return true;
			}
		}
		return false;
	}

	public static void DeleteImage(int companyId, int type)
	{
		for (String extension : new String[] { "png", "jpg", "jpeg" })
		{
			// All three extensions are tried; a missing file is simply skipped.
			new File(sPath, GetImageName(companyId, type, extension)).delete();
		}
	}

	public static Bitmap downloadFile(String url) throws IOException
	{
		// A blocking download; the stream is closed even when decoding fails.
		InputStream in = new URL(url).openStream();
		try
		{
			Bitmap image = BitmapFactory.decodeStream(in);
			if (image == null)
			{
				// Data that does not decode to an image is turned into an IOException.
				throw new IOException("No image at " + url);
			}
			return image;
		}
		finally
		{
			in.close();
		}
	}

	public static void saveImage(Bitmap image, String dir, String fileName, String extension) throws IOException
	{
		// Creates the folder and any missing parents first.
		new File(dir).mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, fileName));
		try
		{
			// Anything other than png, in any case, is written as JPEG; quality 100 is ignored for
			// PNG.
			image.compress("png".equalsIgnoreCase(extension) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
		}
		finally
		{
			out.close();
		}
	}

	/** Records the URLs the company's saved images came from. */
	public static void SaveNameSignImagesWithURL(int companyId, String landscapeUrl, String portraitUrl)
	{
		// Type 2 is landscape and 1 portrait, the same numbering as GetOrientation and
		// GetImageName.
		SaveToDevice("NameSignImageUrl" + session.getProviderCode() + "_" + companyId + "_2", landscapeUrl);
		SaveToDevice("NameSignImageUrl" + session.getProviderCode() + "_" + companyId + "_1", portraitUrl);
	}


	// ---- Settings, card reader, flight search

	/**
	 * Gives a user's new store the app sound on and the default notification sounds.
	 */
	public static void setSound(Context context)
	{
		// Only missing values are filled, so choices the user has made are kept.
		if (GetFromDevice("Settings").isEmpty())
		{
			SaveToDevice("Settings", "true");
		}
		String[][] sounds = { { "SettingsNewMessages", "33" }, { "SettingsUnReadMessages", "21" }, { "SettingsNewJobOffer", "26" },
				{ "SettingsNewJobOfferCountdown", "16" }, { "SettingsConnectionError", "15" } };
		for (String[] sound : sounds)
		{
			// Each key left empty gets the internal media content URI built from its listed id.
			if (GetFromDevice(sound[0]).isEmpty())
			{
				SaveToDevice(sound[0], "content://media/internal/audio/media/" + sound[1]);
			}
		}
	}

	/**
	 * The sound at uri, played as a notification.
	 */
	public static Ringtone getRingtone(Context context, Uri uri)
	{
		Ringtone ringtone = RingtoneManager.getRingtone(context, uri);
		// The notification usage makes the sound follow the notification volume.
		ringtone.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
		return ringtone;
	}

	public static boolean isAppInstalled(String packageName)
	{
		try
		{
			// NameNotFoundException is the only way the package manager reports that a package is
			// absent.
			_Context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}

	/**
	 * Hands the app's log (logcat) to the device's mail app; its last 100,000 characters, the
	 * most an Intent carries safely.
	 */
	public static void SendLoagcatMail(Activity activity)
	{
		try
		{
			// "-d" dumps the buffered log and exits, so the read loop ends; "-v time" adds a
			// timestamp to each line.
			Process process = Runtime.getRuntime().exec(new String[] { "logcat", "-d", "-v", "time" });
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			StringBuilder log = new StringBuilder();
			for (String line = reader.readLine(); line != null; line = reader.readLine())
			{
				log.append(line).append('\n');
			}
			reader.close();
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("message/rfc822");
			intent.putExtra(Intent.EXTRA_SUBJECT, "MeetingPad " + GetAppVersion() + " log: " + session.providerCode + " " + session.getLoginName());
			// Only the tail is kept: a 250,000-character log is sent from character 150,000
			// onward.
			intent.putExtra(Intent.EXTRA_TEXT, log.substring(Math.max(0, log.length() - 100000)));
			activity.startActivity(Intent.createChooser(intent, "Send log"));
		}
		catch (Exception e)
		{
			SendError(e);
			ShowMessage(activity, "Send Log", "The log could not be sent: " + e.getMessage());
		}
	}

	/**
	 * Swaps panel current for next; direction 1 slides next in from the right, -1 from the left,
	 * 0 shows it at once.
	 */
	private static void SwapViews(View current, View next, int direction)
	{
		if (direction != 0)
		{
			// With direction 1 the current panel slides from 0 to -1 widths (out to the left) and
			// the next from 1 to 0 (in from the right).
			current.startAnimation(Slide(0, -direction));
			next.startAnimation(Slide(direction, 0));
		}
		// Visibility changes at once; the animations then play over the panels already swapped.
		current.setVisibility(View.GONE);
		next.setVisibility(View.VISIBLE);
	}

	private static Animation Slide(float from, float to)
	{
		// Horizontal movement is in parent widths; vertical movement stays 0.
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, from, Animation.RELATIVE_TO_PARENT, to, Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, 0);
		animation.setDuration(300);
		return animation;
	}

	public static void showNextView(Activity activity, View current, View next)
	{
		HideKeyboard(activity, activity);
		// Direction 1 brings the next panel in from the right.
		SwapViews(current, next, 1);
	}

	public static void showNextViewNoAnimation(Activity activity, View current, View next)
	{
		HideKeyboard(activity, activity);
		SwapViews(current, next, 0);
	}

	public static void showPreviousView(Activity activity, View previous, View current)
	{
		HideKeyboard(activity, activity);
		// Direction -1 brings the previous panel in from the left as the current one leaves to the
		// right.
		SwapViews(current, previous, -1);
	}

	public static Dialog createFullScreenDialog(Context context, int layoutId)
	{
		// The full-screen theme has no title bar.
		Dialog dialog = new Dialog(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
		dialog.setContentView(layoutId);
		return dialog;
	}

	/**
	 * Places a tablet's list popup of width x height beside the anchor, kept on the screen.
	 */
	public static void setDialogListLayoutPopupLocationWithWidth(Activity activity, Dialog dialog, int width, int height, View anchor)
	{
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.gravity = Gravity.TOP | Gravity.LEFT;
		// The popup starts at the anchor's right edge and top, is moved back to fit on screen, and
		// never goes below 0.
		params.x = Math.max(0, Math.min(location[0] + anchor.getWidth(), metrics.widthPixels - width));
		params.y = Math.max(0, Math.min(location[1], metrics.heightPixels - height));
		params.width = width;
		params.height = height;
		dialog.getWindow().setAttributes(params);
	}

	/**
	 * Vibrates for 300 ms.
	 */
	public static void Vibrate(Context context)
	{
		((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(300);
	}

	public static AlertDialog.Builder createAlertDialog(Context context)
	{
		// Every app alert shares this dialog style.
		return new AlertDialog.Builder(context, R.style.MyThemeDialog);
	}

	public static int GetScreenWidth(Activity activity)
	{
		return activity.getResources().getDisplayMetrics().widthPixels;
	}

	public static int GetScreenHeight(Activity activity)
	{
		return activity.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 1 portrait, 2 landscape (Configuration.ORIENTATION_*), the name sign's image types.
	 */
	public static int GetOrientation(Context context)
	{
		// Gives the platform's orientation constant, which is also the name sign image type.
		return context.getResources().getConfiguration().orientation;
	}

	// ---- Location service

	public static Location myCurrentLocation;
	/** Set once the location-services-required dialog is shown, so it is not stacked; cleared by its OK or when services are back. */
	public static boolean isHandlingLocationTriggered = false;

	/**
	 * Implemented by screens that must react when location providers change.
	 */
	public interface LocationCallBack
	{
		void onLocationTriggered();
	}

	/**
	 * Calls back whenever location providers are switched on or off.
	 */
	public static class GpsReceiver extends BroadcastReceiver
	{
		private final LocationCallBack callBack;

		public GpsReceiver(LocationCallBack callBack)
		{
			this.callBack = callBack;
		}

		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Other broadcasts are ignored.
			if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(intent.getAction()))
			{
				callBack.onLocationTriggered();
			}
		}
	}

	/**
	 * Location services count as on while the GPS or the network provider is enabled.
	 */
	public static boolean IsLocationServicesEnabled(Context context)
	{
		// Without a context the session is used, as it is the application.
		LocationManager manager = (LocationManager) (context != null ? context : session).getSystemService(Context.LOCATION_SERVICE);
		return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	public static void ShowLocationServicesRequiredDialog(final Activity activity)
	{
		// The flag keeps a second dialog from stacking on the first while it is shown.
		if (activity == null || isHandlingLocationTriggered)
		{
			return;
		}
		isHandlingLocationTriggered = true;
		AlertDialog.Builder builder = createAlertDialog(activity);
		builder.setTitle("Location Services Required");
		builder.setMessage(activity.getString(R.string.GPSDisableMessageRunningApp));
		// Not cancelable, so only OK clears the flag and opens location settings.
		builder.setCancelable(false);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				isHandlingLocationTriggered = false;
				activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			}
		});
		builder.create().show();
	}

	/**
	 * Logs a location-service event with the provider server, when the provider asks for it. The
	 * values are taken now and sent in the background.
	 */
	public static void LogGpsActivity_Brahma(String userInfo)
	{
		// Nothing is sent unless the provider turned GPS logging on.
		if (session == null || !session.LogGpsActivity)
		{
			return;
		}
		// The values are captured on the caller's thread, before the background send.
		final LogGpsActivityInput input = new LogGpsActivityInput();
		input.DeviceType = 4;
		input.DeviceId = GetDeviceID(session);
		input.ProviderCodeCipher = session.providerCode;
		input.AppVersionNumber = GetAppVersion();
		input.AppVersionDateTime = AppVersionDate;
		input.AppId = "orissa.groundwidget.meetingpad";
		input.OSVersion = Build.VERSION.RELEASE;
		input.DeviceModel = getDeviceName();
		input.DriverId = session.getLoginName();
		input.UserInfo = userInfo;
		input.deviceLocation = session.getDeviceLocation();
		// Sent on the shared thread pool; the reply is ignored and failures are only logged.
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable()
		{
			public void run()
			{
				try
				{
					PropertyInfo pi = new PropertyInfo();
					pi.type = LogGpsActivityInput.class;
					pi.name = "logGpsActivityInput";
					pi.namespace = orissa.GroundWidget.MeetingPad.BrahmaServer.Server.NAMESPACE;
					pi.setValue(input);
					// floatValues covers the location's numbers and dateValues the app version
					// time; the null result class is unused.
					CreateSoapRequest(orissa.GroundWidget.MeetingPad.BrahmaServer.Server.NAMESPACE, orissa.GroundWidget.MeetingPad.BrahmaServer.Server.URL,
							orissa.GroundWidget.MeetingPad.BrahmaServer.Server.Methods.LogGpsActivity, "LogGpsActivityResult", null, true, true, false, pi);
				}
				catch (Exception e)
				{
					SendError(e);
				}
			}
		});
	}
}
