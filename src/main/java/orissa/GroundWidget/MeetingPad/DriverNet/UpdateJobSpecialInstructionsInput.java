/*
 * Carries the request that replaces a job's special instructions, exposed to ksoap2 as five string
 * properties in a fixed index order: the inherited MeetingId, UserId and Password, then JobResNo
 * and SpecialInstructions. The three accessor methods and getPropertyCount must stay aligned on
 * indices 0 to 4, so adding a field means extending every switch and the count together.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class UpdateJobSpecialInstructionsInput extends MeetingPlannerAuthInput implements KvmSerializable
{
	public String JobResNo;
	public String SpecialInstructions;

    public static class Property
    {
        public static final String MeetingId = "MeetingId";
        public static final String Password = "Password";
        public static final String UserId = "UserId";
        public static final String JobResNo = "JobResNo";
        public static final String SpecialInstructions = "SpecialInstructions";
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
			return JobResNo;
		case 4:
			return SpecialInstructions;
		}
		
		// Unknown indices return null here; getPropertyInfo and setProperty simply ignore them.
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
            info.name = Property.JobResNo;
            break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
            info.name = Property.SpecialInstructions;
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
			// Values are stored through toString, so a null value throws NullPointerException and
			// any non-string value is kept as its text form.
			MeetingId = value.toString();
			break;
		case 1:
			UserId = value.toString();
			break;
		case 2:
			Password = value.toString();
			break;
		case 3:
			JobResNo = value.toString();
			break;
		case 4:
			SpecialInstructions = value.toString();
			break;
		default:
			break;
		}
	}
}
