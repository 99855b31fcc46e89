package orissa.GroundWidget.MeetingPad.DriverNet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.TimeZone;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Request for SubmitGPSUpdate with a flat GPS fix: time, latitude, longitude, heading and speed,
 * then three credential fields.
 */
public class SubmitGPSUpdateInput extends MeetingPlannerAuthInput implements KvmSerializable
{
	private static final long serialVersionUID = 7775108877931447827L;
	
	public static class Property
	{
		public static final String GPSDateTimeUTC = "GPSDateTimeUTC";
		public static final String LatitudeDegrees = "LatitudeDegrees";
		public static final String LongitudeDegrees = "LongitudeDegrees";
		public static final String HeadingDegrees = "HeadingDegrees";
		public static final String SpeedKnots = "SpeedKnots";
		public static final String MeetingId = "MeetingId";
		public static final String UserId = "UserId";
		public static final String Password = "Password";
	}

	/**
	 * These are doubles. setProperty reads latitude and longitude at full precision, heading and
	 * speed through Float.parseFloat, which keeps about seven significant digits.
	 */
	public double LongitudeDegrees;
	public double LatitudeDegrees;
	public Date    GPSDateTimeUTC;
	public double HeadingDegrees;
	public double SpeedKnots;
	
	public SubmitGPSUpdateInput()
	{	
	}

	@Override
	public Object getProperty(int index)
	{
		switch (index)
		{
		case 0:
			return GPSDateTimeUTC;
		case 1:
			return LatitudeDegrees;
		case 2:
			return LongitudeDegrees;
		case 3:
			return HeadingDegrees;
		case 4:
			return SpeedKnots;
		case 5:
			return MeetingId;
		case 6:
			return UserId;
		case 7:
			return Password;
		}
		
		return null;
	}

	@Override
	public int getPropertyCount()
	{
		// 5 properties + 3 parent properties
		return 8;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable ht, PropertyInfo info)
	{
		switch (index)
		{
		case 0:
			info.type = Date.class;
			info.name = Property.GPSDateTimeUTC;
			break;
		case 1:
			info.type = Float.class;
			info.name = Property.LatitudeDegrees;
			break;
		case 2:
			info.type = Float.class;
			info.name = Property.LongitudeDegrees;
			break;
		case 3:
			info.type = Float.class;
			info.name = Property.HeadingDegrees;
			break;
		case 4:
			info.type = Float.class;
			info.name = Property.SpeedKnots;
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.MeetingId;
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.UserId;
			break;
		case 7:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.Password;
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value)
	{
		switch (index)
		{
		case 0:
			// Expects month-day-year followed by the time, with no AM/PM marker and no zone. HH is
			// the 24-hour field (00-23), and the text is parsed in UTC.
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
			dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			try
			{
				GPSDateTimeUTC = dateFormat.parse(value.toString());
			}
			catch (ParseException e)
			{
				// an unparsable date leaves the previous value
			}
			
			break;
		case 1:
			// Double.parseDouble throws NumberFormatException on empty or non-numeric text, and the
			// exception propagates. Unlike the date field, there is no fallback.
			this.LatitudeDegrees = Double.parseDouble(value.toString());
			break;
		case 2:
			this.LongitudeDegrees = Double.parseDouble(value.toString());
			break;
		case 3:
			this.HeadingDegrees = Float.parseFloat(value.toString());
			break;
		case 4:
			this.SpeedKnots = Float.parseFloat(value.toString());
			break;
		case 5:
			this.MeetingId = value.toString();
			break;
		case 6:
			this.UserId = value.toString();
			break;
		case 7:
			this.Password = value.toString();
			break;
		}
		
	}

}
