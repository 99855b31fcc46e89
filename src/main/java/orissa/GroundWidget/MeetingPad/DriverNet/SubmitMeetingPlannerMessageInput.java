/*
 * Serializes a message request as six ksoap2 properties in the order MeetingId, destinationType,
 * messageText, UserId, Password, jobResNo. The inherited credential fields are interleaved with
 * this class's own three rather than grouped together. getPropertyCount, getProperty,
 * getPropertyInfo and setProperty all key on these same indexes, so a change to one switch must be
 * repeated in the others.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class SubmitMeetingPlannerMessageInput extends MeetingPlannerAuthInput implements KvmSerializable
{
	/**
	 * Goes out as an integer property (index 1) and is read back by parsing text.
	 */
	public int destinationType;
	public String messageText;
	public String jobResNo;
	
	public static class Property
	{
		public static final String MeetingId = "MeetingId";
		public static final String Password = "Password";
		public static final String UserId = "UserId";
		public static final String destinationType = "destinationType";
		public static final String messageText = "messageText";
		public static final String jobResNo = "jobResNo";
	}
	
	public SubmitMeetingPlannerMessageInput()
	{		
	}
	
	@Override
	public Object getProperty(int index)
	{
		switch (index)
		{
		case 0:
			return MeetingId;
		case 1:
			return destinationType;
		case 2:
			return messageText;
		case 3:
			return UserId;
		case 4:
			return Password;
		case 5:
			return jobResNo;
		}
		
		// Any index outside 0 to 5 yields null.
		return null;
	}

	@Override
	public int getPropertyCount()
	{
		// 3 properties + 3 parent properties
		return 6;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable ht, PropertyInfo info)
	{
		switch (index)
		{
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.MeetingId;
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = Property.destinationType;
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.messageText;
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.UserId;
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.Password;
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.jobResNo;
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value)
	{
		switch (index)
		{
		case 0:
			MeetingId = value.toString();
			break;
		case 1:
			// Integer.parseInt turns "2" into 2, but throws NumberFormatException for text such as
			// "2.0" or an empty string. The exception is not caught here, and the field keeps its
			// previous value.
			destinationType = Integer.parseInt(value.toString());
			break;
		case 2:
			messageText = value.toString();
			break;
		case 3:
			UserId = value.toString();
			break;
		case 4:
			Password = value.toString();
			break;
		case 5:
			jobResNo = value.toString();
			break;
		}
	}
}
