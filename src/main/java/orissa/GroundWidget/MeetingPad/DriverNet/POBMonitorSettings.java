package orissa.GroundWidget.MeetingPad.DriverNet;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Passenger-on-board monitor: geofences around airports and addresses and the alert shown when
 * the driver leaves one. Indexes 0-8 agree across the four ksoap2 methods.
 */
public class POBMonitorSettings implements KvmSerializable, Serializable
{
	private static final long serialVersionUID = 1L;
	public static class Property
	{
		public static final String mainOption = "mainOption";
		public static final String geofenceAirportRadiusMeters = "geofenceAirportRadiusMeters";
		public static final String geofenceAddressRadiusMeters = "geofenceAddressRadiusMeters";
		public static final String geofenceAirportExitMinutesRequired = "geofenceAirportExitMinutesRequired";
		public static final String geofenceAddressExitMinutesRequired = "geofenceAddressExitMinutesRequired";
		public static final String alertPopupTimeoutSeconds = "alertPopupTimeoutSeconds";
		public static final String alertPopupMessage = "alertPopupMessage";
		public static final String alertPopupCirclingButtonTitle = "alertPopupCirclingButtonTitle";
		public static final String alertPopupPOBButtonTitle = "alertPopupPOBButtonTitle";
	}

	public int mainOption;
	public int geofenceAirportRadiusMeters;
	public int geofenceAddressRadiusMeters;
	public int geofenceAirportExitMinutesRequired;
	public int geofenceAddressExitMinutesRequired;
	public int alertPopupTimeoutSeconds;
	public String alertPopupMessage;
	public String alertPopupCirclingButtonTitle;
	public String alertPopupPOBButtonTitle;

	@Override
	public Object getProperty(int index)
	{
		switch (index)
		{
		case 0: return mainOption;
		case 1: return geofenceAirportRadiusMeters;
		case 2: return geofenceAddressRadiusMeters;
		case 3: return geofenceAirportExitMinutesRequired;
		case 4: return geofenceAddressExitMinutesRequired;
		case 5: return alertPopupTimeoutSeconds;
		case 6: return alertPopupMessage;
		case 7: return alertPopupCirclingButtonTitle;
		case 8: return alertPopupPOBButtonTitle;
		}
		return null;
	}

	@Override
	public int getPropertyCount()
	{
		return 9;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		info.type = index < 6 ? PropertyInfo.INTEGER_CLASS : PropertyInfo.STRING_CLASS;
		switch (index)
		{
		case 0: info.name = Property.mainOption; break;
		case 1: info.name = Property.geofenceAirportRadiusMeters; break;
		case 2: info.name = Property.geofenceAddressRadiusMeters; break;
		case 3: info.name = Property.geofenceAirportExitMinutesRequired; break;
		case 4: info.name = Property.geofenceAddressExitMinutesRequired; break;
		case 5: info.name = Property.alertPopupTimeoutSeconds; break;
		case 6: info.name = Property.alertPopupMessage; break;
		case 7: info.name = Property.alertPopupCirclingButtonTitle; break;
		case 8: info.name = Property.alertPopupPOBButtonTitle; break;
		}
	}

	@Override
	public void setProperty(int index, Object value)
	{
		switch (index)
		{
		case 0: mainOption = Integer.parseInt(value.toString()); break;
		case 1: geofenceAirportRadiusMeters = Integer.parseInt(value.toString()); break;
		case 2: geofenceAddressRadiusMeters = Integer.parseInt(value.toString()); break;
		case 3: geofenceAirportExitMinutesRequired = Integer.parseInt(value.toString()); break;
		case 4: geofenceAddressExitMinutesRequired = Integer.parseInt(value.toString()); break;
		case 5: alertPopupTimeoutSeconds = Integer.parseInt(value.toString()); break;
		case 6: alertPopupMessage = value.toString(); break;
		case 7: alertPopupCirclingButtonTitle = value.toString(); break;
		case 8: alertPopupPOBButtonTitle = value.toString(); break;
		}
	}
}
