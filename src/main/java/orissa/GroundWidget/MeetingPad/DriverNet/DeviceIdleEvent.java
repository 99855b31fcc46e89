/*
 * Idle-period record exposed to ksoap2 as four indexed properties, and also Java-serializable: a
 * coordinate, start and end times, and a duration in seconds. getProperty, getPropertyInfo and
 * setProperty share the index order 0 to 3, and getPropertyCount returns 4 to match.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.io.Serializable;
import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class DeviceIdleEvent implements KvmSerializable, Serializable
{
  private static final long serialVersionUID = -1763538678439548375L;
  public static class Property
  {
    public static final String coordinate = "coordinate";
    public static final String startTime = "startTime";
    public static final String endTime = "endTime";
    public static final String durationSeconds = "durationSeconds";
  }

	/**
	 * The fields start as null or 0 until setProperty or a direct assignment fills them.
	 */
	public GeoCoordinate coordinate = null;
	public Date startTime = null;
	public Date endTime = null;
	public int durationSeconds = 0;
	
	@Override
	public Object getProperty(int index) 
	{
		Object retval = null;
		switch (index) 
    {
		case 0:	
			retval = coordinate;		
			break;		
		case 1:	
			retval = startTime;
			break;		
		case 2:	
			retval = endTime;
			break;		
		case 3:	
			// The int is returned boxed as an Integer.
			retval = durationSeconds;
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
		switch (index) 
		{
		case 0:	
			// The coordinate and both times are declared by class type, and setProperty expects
			// objects of those types.
			info.type = GeoCoordinate.class;
			info.name = Property.coordinate;
			break;		
		case 1:	
			info.type = Date.class;
			info.name = Property.startTime;
			break;		
		case 2:	
			info.type = Date.class;
			info.name = Property.endTime;
			break;		
		case 3:	
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = Property.durationSeconds;
			break;		
		}
	}
	
	@Override
	public void setProperty(int index, Object value) 
	{
		switch (index) 
    {
		case 0:	
			// Cases 0 to 2 cast the value directly, so it must already be a GeoCoordinate or a
			// Date; a string or any other type throws ClassCastException, and a null value is
			// stored as null.
			this.coordinate = (GeoCoordinate)value;
			break;		
		case 1:		
      this.startTime = (Date)value;
			break;		
		case 2:		
      this.endTime = (Date)value;
			break;		
		case 3:		
      // Only the duration is parsed from text, so "90" becomes 90; non-numeric text throws
      // NumberFormatException and null throws NullPointerException.
      this.durationSeconds = Integer.parseInt(value.toString());
			break;		
		}		
	}
}
