/*
 * Sends one DeviceLocation object and the inherited MeetingId, UserId and Password as four ksoap2
 * properties, with the location at index 0 and the credentials at 1 to 3. getPropertyInfo declares
 * index 0 with DeviceLocation.class so ksoap2 handles it as a nested object rather than text, and
 * setProperty casts the incoming value back to that type.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class SubmitGPSUpdate2Input extends MeetingPlannerAuthInput implements KvmSerializable
{
	private static final long serialVersionUID = 8254501198735062428L;
	
	public static class Property
	{
		public static final String DeviceLocation = "deviceLocation";
		public static final String MeetingId = "MeetingId";
		public static final String UserId = "UserId";
		public static final String Password = "Password";
	}

	public DeviceLocation deviceLocation;
	
	public SubmitGPSUpdate2Input()
	{	
	}	

	@Override
	public Object getProperty(int index)
	{
		switch (index)
		{
		case 0:
			return deviceLocation;
		case 1:
			return MeetingId;
		case 2:
			return UserId;
		case 3:
			return Password;
		}
		
		return null;
	}

	@Override
	public int getPropertyCount()
	{
		// 4 properties
		return 4;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable ht, PropertyInfo info)
	{
		switch (index)
		{
		case 0:
			info.type = DeviceLocation.class;
			info.name = Property.DeviceLocation;
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.MeetingId;
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.UserId;
			break;
		case 3:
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
			// A null value is stored as null, but a value of any other type throws
			// ClassCastException.
			this.deviceLocation = (DeviceLocation)value;
			break;
		case 1:
			// Unlike case 0, a null value here throws NullPointerException from toString.
			this.MeetingId = value.toString();
			break;
		case 2:
			this.UserId = value.toString();
			break;
		case 3:
			this.Password = value.toString();
			break;
		}
		
	}


}
