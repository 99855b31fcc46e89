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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import orissa.GroundWidget.MeetingPad.BrahmaServer.GetProviderInfoInput;
import orissa.GroundWidget.MeetingPad.BrahmaServer.GetProviderInfoResult;
import orissa.GroundWidget.MeetingPad.DriverNet.DispatchStatusConfig;
import orissa.GroundWidget.MeetingPad.DriverNet.GetDispatchStatusConfigsListResult;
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
	public static List<DispatchStatusConfig> DispatchCodes = new ArrayList<DispatchStatusConfig>();
	public static int DeviceSleepOption;
	public static DateFormat fullDateFormatMilitary = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss", Locale.getDefault());

	public static void SendError(Exception e)
	{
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
		SoapObject request = new SoapObject(namespace, methodName);
		for (PropertyInfo param : params)
			request.addProperty(param);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.implicitTypes = true;
		envelope.setOutputSoapObject(request);
		new MarshalByte().register(envelope);
		if (floatValues)
			new MarshalFloat().register(envelope);
		if (dateValues)
			new MarshalDate_Custom().register(envelope);
		new HttpTransportSE(url, 30000).call(namespace + methodName, envelope);
		return (SoapObject) envelope.getResponse();
	}

	/**
	 * Fills the public fields of a result object from the response's elements of the same name
	 * (case aside): text, numbers, booleans, dates, nested objects and lists of them.
	 */
	public static <T> T ParseSoapObject(SoapObject so, T target) throws Exception
	{
		PropertyInfo info = new PropertyInfo();
		for (Field field : target.getClass().getFields())
		{
			if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers()))
			{
				continue;
			}
			for (int i = 0; i < so.getPropertyCount(); i++)
			{
				so.getPropertyInfo(i, info);
				if (field.getName().equalsIgnoreCase(info.name))
				{
					Object value = SoapValue(so.getProperty(i), field.getType(), field.getGenericType());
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
		if (value instanceof SoapObject && ((SoapObject) value).getPropertyCount() > 0)
		{
			SoapObject so = (SoapObject) value;
			if (!isList)
			{
				return ParseSoapObject(so, type.newInstance());
			}
			Type itemType = ((ParameterizedType) genericType).getActualTypeArguments()[0];
			ArrayList<Object> list = new ArrayList<Object>();
			for (int i = 0; i < so.getPropertyCount(); i++)
			{
				list.add(SoapValue(so.getProperty(i), (Class<?>) itemType, itemType));
			}
			return list;
		}
		String text = value == null ? "" : value.toString().replace("anyType{}", "");
		if (type == String.class)
		{
			return text;
		}
		if (text.isEmpty())
		{
			return isList ? new ArrayList<Object>() : null;
		}
		if (type == int.class || type == Integer.class)
		{
			return Integer.valueOf(text);
		}
		if (type == long.class || type == Long.class)
		{
			return Long.valueOf(text);
		}
		if (type == boolean.class || type == Boolean.class)
		{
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
			return text.charAt(0);
		}
		if (type == Date.class)
		{
			return parseFullDateTime(text);
		}
		return null;
	}

	/**
	 * The services' xsd dateTime text, such as 2026-12-17T14:30:00.
	 */
	public static Date parseFullDateTime(String text) throws ParseException
	{
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(text);
	}

	// ---- Start and login

	/**
	 * The platform's Android id, or else an id made once and kept on the device.
	 */
	public static String GetDeviceID(Context context)
	{
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (id == null || id.isEmpty())
		{
			SharedPreferences store = context.getSharedPreferences(context.getString(R.string.app_data), Context.MODE_PRIVATE);
			id = store.getString("DeviceID", "");
			if (id.isEmpty())
			{
				id = UUID.randomUUID().toString();
				store.edit().putString("DeviceID", id).commit();
			}
		}
		return id;
	}

	// ---- Jobs

	// ---- New ride

	// ---- Job screens

	// ---- Name sign

	// ---- Settings, card reader, flight search

	// ---- Location service
}
