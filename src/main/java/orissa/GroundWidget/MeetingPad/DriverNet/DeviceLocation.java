/*
 * A device position fix exposed to ksoap2 as eight indexed properties, and also Java-serializable.
 * getProperty, getPropertyInfo and setProperty share one index order, and getPropertyCount returns
 * 8 to match. The numeric fields are declared to ksoap2 as Float and parsed from text, the
 * timestamp is parsed through General.fullDateFormatMilitary, and the coordinate and placemark
 * must arrive as objects that are already built.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import orissa.GroundWidget.MeetingPad.General;

public class DeviceLocation implements KvmSerializable, Serializable
{
  private static final long serialVersionUID = 4898042280108004861L;
  public static class Property
  {
    public static final String coordinate = "coordinate";
    public static final String altitudeMeters = "altitudeMeters";
    public static final String horizontalAccuracyMeters = "horizontalAccuracyMeters";
    public static final String verticalAccuracyMeters = "verticalAccuracyMeters";
    public static final String timestampUtc = "timestampUtc";
    public static final String speedMetersPerSecond = "speedMetersPerSecond";
    public static final String courseDegrees = "courseDegrees";
    public static final String geocodedPlacemark = "geocodedPlacemark";
  };

	/**
	 * There are no initial values: coordinate, timestampUtc and geocodedPlacemark start null and
	 * the doubles start at 0.
	 */
	public GeoCoordinate coordinate;
	public double altitudeMeters;
	public double horizontalAccuracyMeters;
	public double verticalAccuracyMeters;
	public Date timestampUtc;
	public double speedMetersPerSecond;
	public double courseDegrees;
	public Placemark geocodedPlacemark;
	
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
			// The double fields are returned boxed as Double, although getPropertyInfo declares
			// them as Float.
			retval = altitudeMeters;
			break;		
		case 2:	
			retval = horizontalAccuracyMeters;
			break;		
		case 3:	
			retval = verticalAccuracyMeters;
			break;		
		case 4:		
			retval = timestampUtc;
			break;		
		case 5:		
			retval = speedMetersPerSecond;
			break;		
		case 6:		
			retval = courseDegrees;
			break;		
		case 7:		
			retval = geocodedPlacemark;
			break;		
		}
		return retval;		
	}

	@Override
	public int getPropertyCount() 
	{
		return 8;
	}
	
   @SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) 
	{
		switch (index) 
		{
		case 0:	
			info.type = GeoCoordinate.class;
			info.name = Property.coordinate;
			break;		
		case 1:	
			// Float.class is declared for every double field, and setProperty parses each of them
			// with Float.valueOf.
			info.type = Float.class;
			info.name = Property.altitudeMeters;
			break;		
		case 2:	
			info.type = Float.class;
			info.name = Property.horizontalAccuracyMeters;
			break;		
		case 3:	
			info.type = Float.class;
			info.name = Property.verticalAccuracyMeters;
			break;		
		case 4:		
			info.type = Date.class;
			info.name = Property.timestampUtc;
			break;		
		case 5:		
			info.type = Float.class;
			info.name = Property.speedMetersPerSecond;
			break;		
		case 6:		
			info.type = Float.class;
			info.name = Property.courseDegrees;
			break;		
		case 7:		
			info.type = Placemark.class;
			info.name = Property.geocodedPlacemark;
			break;		
		}
	}
	
	@Override
	public void setProperty(int index, Object value) 
	{
		switch (index) 
    {
		case 0:	
			// Casts directly, so the value must already be a GeoCoordinate; any other type throws
			// ClassCastException.
			this.coordinate = (GeoCoordinate)value;
			break;		
		case 1:		
			// Float.valueOf parses the text at float precision and the result is widened to
			// double, so "12.5" stores exactly 12.5 while "0.1" stores the float nearest to 0.1.
			// Non-numeric text throws NumberFormatException.
			this.altitudeMeters = Float.valueOf(value.toString());
			break;		
		case 2:		
			this.horizontalAccuracyMeters = Float.valueOf(value.toString());
			break;		
		case 3:		
			this.verticalAccuracyMeters = Float.valueOf(value.toString());
			break;		
		case 4:		
			try  
      {
        // A ParseException is swallowed, so timestampUtc keeps its previous value, null if it was
        // never set.
        this.timestampUtc = General.fullDateFormatMilitary.parse(value.toString());	
      }
			catch (ParseException p) {  }
			break;		
		case 5:		
			this.speedMetersPerSecond = Float.valueOf(value.toString());			
			break;		
		case 6:		
			this.courseDegrees = Float.valueOf(value.toString());			
			break;		
		case 7:		
			// Casts directly, so the value must already be a Placemark; any other type throws
			// ClassCastException.
			this.geocodedPlacemark = (Placemark)value;
			break;		
		}		
	}
}
