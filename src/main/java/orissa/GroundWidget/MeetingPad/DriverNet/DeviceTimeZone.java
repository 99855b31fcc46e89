/*
 * The device's time zone state exposed to ksoap2 as six indexed properties, and also
 * Java-serializable. Index 0 is the local date-time, parsed from text with the class's own
 * formatter; indexes 1 and 2 are strings, 3 and 5 integer counts of seconds, and 4 a boolean.
 * getProperty, getPropertyInfo and setProperty share this order, and getPropertyCount returns 6 to
 * match.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class DeviceTimeZone implements KvmSerializable, Serializable
{
  private static final long serialVersionUID = 4898042280108004861L;
  public static class Property
  {
    public static final String LocalDateTime = "LocalDateTime";
    public static final String TimeZoneName = "TimeZoneName";
    public static final String TimeZoneAbbreviation = "TimeZoneAbbreviation";
    public static final String GMTOffsetSeconds = "GMTOffsetSeconds";
    public static final String IsDaylightSavingTime = "IsDaylightSavingTime";
    public static final String DSTOffsetSeconds = "DSTOffsetSeconds";
  }

  public Date LocalDateTime;
  public String TimeZoneName;
  public String TimeZoneAbbreviation;
  public int GMTOffsetSeconds;
  public boolean IsDaylightSavingTime;
  public int DSTOffsetSeconds;

  /**
   * A single static formatter is shared by every instance and every call. It uses month-day-year
   * with 24-hour time and is built with the default locale when the class loads.
   */
  public static final SimpleDateFormat fullDateFormatMilitary = new SimpleDateFormat(
      "MM-dd-yyyy HH:mm:ss", Locale.getDefault());

	@Override
	public Object getProperty(int index) 
	{
		Object retval = null;
		switch (index) 
    {
		case 0:	
			retval = LocalDateTime;		
			break;		
		case 1:	
			retval = TimeZoneName;
			break;		
		case 2:	
			retval = TimeZoneAbbreviation;
			break;		
		case 3:	
			retval = GMTOffsetSeconds;
			break;		
		case 4:	
			// Returned boxed as a Boolean, while the ints at indexes 3 and 5 are boxed as Integer.
			retval = IsDaylightSavingTime;
			break;		
		case 5:	
			retval = DSTOffsetSeconds;
			break;		
		}
		return retval;		
	}

	@Override
	public int getPropertyCount() 
	{
		return 6;
	}
	
   @SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) 
	{
		switch (index) 
		{
		case 0:	
			info.type = Date.class;
			info.name = Property.LocalDateTime;
			break;		
		case 1:	
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.TimeZoneName;
			break;		
		case 2:	
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.TimeZoneAbbreviation;
			break;		
		case 3:	
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = Property.GMTOffsetSeconds;
			break;		
		case 4:		
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = Property.IsDaylightSavingTime;
			break;		
		case 5:		
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = Property.DSTOffsetSeconds;
			break;		
		}
	}
	
	@Override
	public void setProperty(int index, Object value) 
	{
		// Indexes outside 0 to 5 are ignored, and a null value throws NullPointerException at
		// toString.
		switch (index) 
    {
		case 0:	
			try  
      {
        // Text that does not fit the pattern throws ParseException, which is swallowed, so
        // LocalDateTime keeps its previous value, null if it was never set.
        this.LocalDateTime = fullDateFormatMilitary.parse(value.toString());	
      } catch (ParseException p) {  }
			break;		
		case 1:		
			this.TimeZoneName = value.toString();			
			break;		
		case 2:		
			this.TimeZoneAbbreviation = value.toString();			
			break;		
		case 3:		
			// Integer.valueOf accepts signed text, so "-18000" gives -18000, which is unboxed into
			// the int field; non-numeric text throws NumberFormatException.
			this.GMTOffsetSeconds = Integer.valueOf(value.toString());
			break;		
		case 4:		
			// Boolean.valueOf gives true only for "true" in any letter case; "1", "yes" or
			// anything else gives false.
			this.IsDaylightSavingTime = Boolean.valueOf(value.toString());
			break;		
		case 5:		
			this.DSTOffsetSeconds = Integer.valueOf(value.toString());			
			break;		
		}		
	}
}
