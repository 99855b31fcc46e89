/*
 * Holds the location and ETA tracking option, the tracking interval in seconds and a nested
 * DeviceIdleSettings, and exposes them to ksoap2 by index through KvmSerializable. Indexes 0 and 1
 * are integers parsed from text. Index 2 carries the nested object whole and is declared as
 * DeviceIdleSettings.class rather than a simple type, so that declaration must change if the
 * field's type does.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class LocationEtaTrackingSettings  implements KvmSerializable, Serializable {
	
	public static class Property {
			public static final String locationEtaTrackingOption = "locationEtaTrackingOption";
			public static final String trackingFrequencySeconds = "trackingFrequencySeconds";
			public static final String deviceIdleSettings = "deviceIdleSettings";
	}


	public LocationEtaTrackingSettings() {
	}
	
	public int locationEtaTrackingOption;
	public int trackingFrequencySeconds;
	/**
	 * Created eagerly, so the field is non-null even when no value arrives for index 2.
	 */
	public DeviceIdleSettings deviceIdleSettings = new DeviceIdleSettings();
	

	private static final long serialVersionUID = 40388446179458103L;

	//Methods needed to allow serialization ---------------------
	@Override
	public int getPropertyCount() {
		return 3;
	}

	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0: return locationEtaTrackingOption;
		case 1: return trackingFrequencySeconds;
		case 2: return deviceIdleSettings;
		}
		return null;
	}
	
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0: 
			locationEtaTrackingOption=Integer.parseInt(value.toString()); 
			break;
		case 1: 
			trackingFrequencySeconds=Integer.parseInt(value.toString()); 
			break;
		case 2: 
			// Cast directly, so a value of any other type throws ClassCastException, and a null
			// value replaces the default instance with null.
			deviceIdleSettings=(DeviceIdleSettings)value; 
			break;
		default: break;
		}
	}
	
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0: 
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = Property.locationEtaTrackingOption;
			break;
		case 1: 
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = Property.trackingFrequencySeconds;
			break;
		case 2: 
			info.type = DeviceIdleSettings.class;
			info.name = Property.deviceIdleSettings;
			break;
		default: break;
		}
		
	}
	

}
