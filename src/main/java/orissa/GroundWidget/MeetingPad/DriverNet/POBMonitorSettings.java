package orissa.GroundWidget.MeetingPad.DriverNet;

import java.io.Serializable;

/**
 * Passenger-on-board monitor: geofences around airports and addresses and the alert shown when
 * the driver leaves one; filled by ProviderSettings.
 */
public class POBMonitorSettings implements Serializable
{
	private static final long serialVersionUID = 1L;
	public int mainOption;
	public int geofenceAirportRadiusMeters;
	public int geofenceAddressRadiusMeters;
	public int geofenceAirportExitMinutesRequired;
	public int geofenceAddressExitMinutesRequired;
	public int alertPopupTimeoutSeconds;
	public String alertPopupMessage;
	public String alertPopupCirclingButtonTitle;
	public String alertPopupPOBButtonTitle;
}
