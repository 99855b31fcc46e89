/*
 * Carries the authentication fields: meeting id, user id, password, device type, device id,
 * session token and context info. The seven fields map to KvmSerializable indexes 0 to 6 in that
 * order. That order must agree across all four serialization methods, because ksoap2 links values,
 * names and types only by index. The login and logout inputs each hold an instance of this class
 * as a nested property.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class MeetingPlannerAuthInput  implements KvmSerializable, Serializable {

	public static class Property {
			public static final String MeetingId = "MeetingId";
			public static final String UserId = "UserId";
			public static final String Password = "Password";
			public static final String DeviceType = "DeviceType";
			public static final String DeviceId = "DeviceId";
			public static final String SessionToken = "SessionToken";
			public static final String ContextInfo = "ContextInfo";
	}

	private static final long serialVersionUID = 4373522788672997468L;

	
	/**
	 * The no-argument form leaves every string null and DeviceType at 0.
	 */
	public MeetingPlannerAuthInput() {
	}
	

	// The deviceType argument is ignored; the device type is always sent as 4.
	public MeetingPlannerAuthInput(String meetingId, String userId,
			String password, int deviceType, String deviceId, String sessionToken,
			String contextInfo) {
		MeetingId = meetingId;
		UserId = userId;
		Password = password;
		DeviceType = 4;
		DeviceId = deviceId;
		SessionToken = sessionToken;
		ContextInfo = contextInfo;
	}

	public String MeetingId;
	public String UserId;
	public String Password;
	public int DeviceType;
	public String DeviceId;
	public String SessionToken;
	public String ContextInfo;


	//Methods needed to allow serialization

	@Override
	public int getPropertyCount() {
		return 7;
	}

	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0: return MeetingId;
		case 1: return UserId;
		case 2: return Password;
		// The int is boxed to Integer when returned.
		case 3: return DeviceType;
		case 4: return DeviceId;
		case 5: return SessionToken;
		case 6: return ContextInfo;
		}
		// Indexes outside 0 to 6 return null.
		return null;
	}
	
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0: 
			// Every string property goes through toString, so a null value throws
			// NullPointerException rather than clearing the field.
			MeetingId=value.toString(); 
			break;
		case 1: 
			UserId=value.toString(); 
			break;
		case 2: 
			Password=value.toString(); 
			break;
		case 3: 
			// Values read back through setProperty overwrite DeviceType with whatever is received,
			// so the value 4 holds only for objects built by the full constructor.
			DeviceType=Integer.parseInt(value.toString()); 
			break;
		case 4: 
			DeviceId=value.toString(); 
			break;
		case 5: 
			SessionToken=value.toString(); 
			break;
		case 6: 
			ContextInfo=value.toString(); 
			break;
		default: break;
		}
	}
	
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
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
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = Property.DeviceType;
			break;
		case 4: 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.DeviceId;
			break;
		case 5: 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.SessionToken;
			break;
		case 6: 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.ContextInfo;
			break;
		default: break;
		}
		
	}
	
}
