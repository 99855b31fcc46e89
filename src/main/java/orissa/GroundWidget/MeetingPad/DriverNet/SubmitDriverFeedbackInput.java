/*
 * Carries a request of five string properties for ksoap2: the three inherited credential fields
 * MeetingId, UserId and Password, followed by jobResNo and feedbackText. When writing, ksoap2
 * calls getPropertyCount, then getPropertyInfo and getProperty for each index from 0 to 4. When
 * reading, it calls setProperty. All three switches must map each index to the same field, or a
 * value goes out under another field's name.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class SubmitDriverFeedbackInput extends MeetingPlannerAuthInput implements KvmSerializable
{
	public String jobResNo;
	public String feedbackText;
	
	public static class Property
	{
		public static final String MeetingId = "MeetingId";
		public static final String Password = "Password";
		public static final String UserId = "UserId";
		public static final String jobResNo = "jobResNo";
		public static final String feedbackText = "feedbackText";
	}
	
	public SubmitDriverFeedbackInput()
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
			return UserId;
		case 2:
			return Password;
		case 3:
			return jobResNo;
		case 4:
			return feedbackText;
		}
		
		// Any index outside 0 to 4 yields null.
		return null;
	}

	@Override
	public int getPropertyCount()
	{
		// 2 properties + 3 parent properties
		return 5;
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
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.feedbackText;
		}
	}

	@Override
	public void setProperty(int index, Object value)
	{
		// A null value throws NullPointerException at toString, and any index outside 0 to 4 is
		// silently ignored.
		switch (index)
		{
		case 0:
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
			feedbackText = value.toString();
		}
	}
}
