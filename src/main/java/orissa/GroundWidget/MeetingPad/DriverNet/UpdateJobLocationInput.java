/*
 * Builds a ten-property ksoap2 request. It puts the job reference, a location point type and a
 * JobLocation object first, then seven inherited fields: MeetingId, UserId, Password, DeviceType,
 * DeviceId, SessionToken and ContextInfo. Index 2 is declared with JobLocation.class so ksoap2
 * serializes it as a nested object. LocationPointType and DeviceType go out as integers and all
 * other properties as strings. The four KvmSerializable methods share one index order, so any
 * reordering must be made in all of them.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class UpdateJobLocationInput extends MeetingPlannerAuthInput implements KvmSerializable
{
	private static final long serialVersionUID = 7894326113784386773L;
	
	public static class Property
	{
		public static final String JobResNo = "JobResNo";
		public static final String LocationPointType = "LocationPointType";
		public static final String JobLocationPoint = "JobLocationPoint";
		public static final String MeetingId = "MeetingId";
		public static final String UserId = "UserId";
		public static final String Password = "Password";
		public static final String DeviceType = "DeviceType";
		public static final String DeviceId = "DeviceId";
		public static final String SessionToken = "SessionToken";
		public static final String ContextInfo = "ContextInfo";
	}

	public String JobResNo;
	/**
	 * Written as an integer and read back through Integer.parseInt.
	 */
	public int LocationPointType;
	public JobLocation JobLocationPoint;

	
	public UpdateJobLocationInput()
	{	
	}	

	@Override
	public Object getProperty(int index)
	{
		switch (index)
		{
		case 0:
			return JobResNo;
		case 1:
			return LocationPointType;
		case 2:
			return JobLocationPoint;
		case 3:
			return MeetingId;
		case 4:
			return UserId;
		case 5:
			return Password;
		case 6:
			return DeviceType;
		case 7:
			return DeviceId;
		case 8:
			return SessionToken;
		case 9:
			return ContextInfo;
		}
		
		// Any index outside 0 to 9 yields null.
		return null;
	}

	@Override
	public int getPropertyCount()
	{
		// 10 properties
		return 10;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable ht, PropertyInfo info)
	{
		switch (index)
		{
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.JobResNo;
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = Property.LocationPointType;
			break;
		case 2:
			info.type = JobLocation.class;
			info.name = Property.JobLocationPoint;
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.MeetingId;
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.UserId;
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.Password;
			break;
		case 6:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = Property.DeviceType;
			break;
		case 7:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.DeviceId;
			break;
		case 8:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.SessionToken;
			break;
		case 9:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.ContextInfo;
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value)
	{
		switch (index)
		{
		case 0:
			this.JobResNo = value.toString();
			break;
		case 1:
			this.LocationPointType = Integer.parseInt(value.toString());
			break;
		case 2:
			// A null value is stored as null, but a value of any other type throws
			// ClassCastException.
			this.JobLocationPoint = (JobLocation)value;
			break;
		case 3:
			this.MeetingId = value.toString();
			break;
		case 4:
			this.UserId = value.toString();
			break;
		case 5:
			this.Password = value.toString();
			break;
		case 6:
			// Parsed like LocationPointType: "1" becomes 1, while empty or non-integer text throws
			// NumberFormatException, which is not caught.
			this.DeviceType = Integer.parseInt(value.toString());
			break;
		case 7:
			this.DeviceId = value.toString();
			break;
		case 8:
			this.SessionToken = value.toString();
			break;
		case 9:
			this.ContextInfo = value.toString();
			break;
		}
		
	}


}
