/*
 * Idle-detection thresholds exposed to ksoap2 as four integer properties addressed by index, and
 * also Java-serializable. Each index maps to one field, in the same order in getProperty,
 * getPropertyInfo and setProperty, and getPropertyCount returns 4 to match.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class DeviceIdleSettings implements KvmSerializable, Serializable
{
  private static final long serialVersionUID = 2163101942005550030L;
  public static class Property
  {
    public static final String deviceIdleReportingOption = "deviceIdleReportingOption";
    public static final String durationMinimumMinutes = "durationMinimumMinutes";
    public static final String speedMaximumMilesPerHour = "speedMaximumMilesPerHour";
    public static final String trackedLocationRadiusFeet = "trackedLocationRadiusFeet";
  }

	/**
	 * These starting values stay in force for any property the incoming data never sets: reporting
	 * option 0, 5 minutes, 5 miles per hour and 150 feet.
	 */
	public int deviceIdleReportingOption = 0;
	public int durationMinimumMinutes = 5;
	public int speedMaximumMilesPerHour = 5;
	public int trackedLocationRadiusFeet = 150;
	
	
	@Override
	public Object getProperty(int index) 
	{
		Object retval = null;
		switch (index) 
    {
		case 0:	
			// Each int is returned boxed as an Integer; an index outside 0 to 3 returns null.
			retval = deviceIdleReportingOption;		
			break;		
		case 1:	
			retval = durationMinimumMinutes;
			break;		
		case 2:	
			retval = speedMaximumMilesPerHour;
			break;		
		case 3:	
			retval = trackedLocationRadiusFeet;
			break;		
		}
		return retval;		
	}

	@Override
	public int getPropertyCount() 
	{
		return 4;
	}
	
  @SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) 
	{
		// Every index declares INTEGER_CLASS, matching the parseInt conversion in setProperty.
		switch (index) 
		{
		case 0:	
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = Property.deviceIdleReportingOption;
			break;		
		case 1:	
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = Property.durationMinimumMinutes;
			break;		
		case 2:	
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = Property.speedMaximumMilesPerHour;
			break;		
		case 3:	
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = Property.trackedLocationRadiusFeet;
			break;		
		}
	}
	
	@Override
	public void setProperty(int index, Object value) 
	{
		// Each value goes through toString and Integer.parseInt, so "10" sets 10, while "10.5" or
		// blank text throws NumberFormatException and leaves the field unchanged. A null value
		// throws NullPointerException, and indexes outside 0 to 3 are ignored.
		switch (index) 
    {
		case 0:	
			this.deviceIdleReportingOption = Integer.parseInt(value.toString());
			break;		
		case 1:		
      this.durationMinimumMinutes = Integer.parseInt(value.toString());
			break;		
		case 2:		
      this.speedMaximumMilesPerHour = Integer.parseInt(value.toString());
			break;		
		case 3:		
      this.trackedLocationRadiusFeet = Integer.parseInt(value.toString());
			break;		
		}		
	}
}
