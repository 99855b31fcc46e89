/*
 * Request body with four strings exposed to ksoap2 by index: packetId plus UserId, Password and
 * MeetingId, which are declared in MeetingPlannerAuthInput. getProperty, getPropertyInfo and
 * setProperty share one index map, so packetId is index 0 and Password is index 3.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class GetPacketDetailInput extends MeetingPlannerAuthInput implements KvmSerializable {
	private static final long serialVersionUID = -5524254925001860002L;

	public static class Property {
		public static final String UserId = "UserId";
		public static final String Password = "Password";
		public static final String MeetingId = "MeetingId";
		public static final String packetId = "packetId";
	}

	public String packetId;

	@Override
	public Object getProperty(int index) {
		// Indexes run in reverse of the Property listing: 0 packetId, 1 MeetingId, 2 UserId, 3
		// Password. Changing a case here means changing the same case in getPropertyInfo and
		// setProperty, or names and values pair wrongly.
		switch (index) {
		case 3:
			return Password;
		case 2:
			return UserId;
		case 1:
			return MeetingId;
		case 0:
			return packetId;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the highest case plus one, since ksoap2 only visits indexes 0 to 3.
		return 4;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.Password;
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.UserId;
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.MeetingId;
			break;
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.packetId;
			break;
		}
	}

	@Override
	public void setProperty(int index, Object obj) {
		switch (index) {
		case 3:
			// Each case stores obj's text form; a null obj throws NullPointerException, and
			// indexes outside 0 to 3 are ignored.
			Password = obj.toString();
			break;
		case 2:
			UserId = obj.toString();
			break;
		case 1:
			MeetingId = obj.toString();
			break;
		case 0:
			packetId = obj.toString();
			break;
		}

	}

}
