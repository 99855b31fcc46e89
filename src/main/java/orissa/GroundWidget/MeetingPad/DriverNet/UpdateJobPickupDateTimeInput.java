/*
 * Carries the request that sets a job's scheduled pickup time, exposed to ksoap2 as five indexed
 * properties: the inherited MeetingId, UserId and Password, then JobResNo and
 * PickupDateTimeScheduled. getProperty, getPropertyInfo and setProperty must agree on the same
 * index order 0 to 4, and getPropertyCount must stay at 5. If they fall out of step, values are
 * written under the wrong element names.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class UpdateJobPickupDateTimeInput extends MeetingPlannerAuthInput implements KvmSerializable
{
	public String jobResNo;
	public Date PickupDateTimeScheduled;

    public static class Property
    {
        public static final String MeetingId = "MeetingId";
        public static final String Password = "Password";
        public static final String UserId = "UserId";
        public static final String jobResNo = "JobResNo";
        public static final String PickupDateTimeScheduled = "PickupDateTimeScheduled";
    }
	
	public Object getProperty(int index)
	{
		switch (index)
		{
		case 0:
			return MeetingId;
		case 1:
			return UserId;
		case 2:
			return Password;
		case 3:
			return jobResNo;
		case 4:
			return PickupDateTimeScheduled;
		}
		
		// Indices outside 0 to 4 yield null.
		return null;
	}

	public int getPropertyCount()
	{
		return 5;
	}

	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		switch (index)
		{
		case 0:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = Property.MeetingId;
            break;
		case 1:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = Property.UserId;
            break;
		case 2:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = Property.Password;
            break;
		case 3:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = Property.jobResNo;
            break;
		case 4:
            // Only this property is typed as Date; the other four are declared as strings.
            info.type = Date.class;
            info.name = Property.PickupDateTimeScheduled;
            break;
		default:
            break;
		}
	}

	public void setProperty(int index, Object value)
	{
		switch (index)
		{
		case 0:
			// Every case calls toString on value, so a null value throws NullPointerException.
			MeetingId = value.toString();
			break;
		case 1:
			UserId = value.toString();
			break;
		case 2:
			Password = value.toString();
			break;
		case 3:
			jobResNo = value.toString();
			break;
		case 4:
            // Incoming text must match MM-dd-yyyy HH:mm:ss, month first with a 24-hour clock. A
            // new formatter is built on each call and parses in the device's default time zone.
            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
            try
            {
                // If parsing fails, the exception is swallowed and PickupDateTimeScheduled keeps
                // its previous value, which is null on a fresh instance.
                PickupDateTimeScheduled = formatter.parse(value.toString());
            } catch (ParseException e) {}
			break;
		default:
			break;
		}
	}
}
