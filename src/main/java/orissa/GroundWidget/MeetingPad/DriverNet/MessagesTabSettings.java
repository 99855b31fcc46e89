/*
 * Holds display settings for the messages list: four row color strings, one per message type
 * (normal, personal, fleet manual and fleet auto), and an integer option for showing the last
 * refresh time. Through KvmSerializable the color strings sit at indexes 0 to 3 and the option at
 * index 4, and that order must match across all four methods. The class does not interpret the
 * color text; it stores and returns it as received.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class MessagesTabSettings  implements KvmSerializable, Serializable  {
	
	public static class Property {
			public static final String messagesListRowColorMessageTypeNormal = "messagesListRowColorMessageTypeNormal";
			public static final String messagesListRowColorMessageTypePersonal = "messagesListRowColorMessageTypePersonal";
			public static final String messagesListRowColorMessageTypeFleetManual = "messagesListRowColorMessageTypeFleetManual";
			public static final String messagesListRowColorMessageTypeFleetAuto = "messagesListRowColorMessageTypeFleetAuto";
			public static final String lastRefreshTimeDisplayOption = "lastRefreshTimeDisplayOption";
	}


	public MessagesTabSettings() {
	}
	
	/**
	 * Color strings start empty rather than null, and setProperty cannot store null. As a result
	 * getProperty returns a non-null string for indexes 0 to 3 unless a field is assigned null
	 * directly.
	 */
	public String messagesListRowColorMessageTypeNormal = "";
	public String messagesListRowColorMessageTypePersonal = "";
	public String messagesListRowColorMessageTypeFleetManual = "";
	public String messagesListRowColorMessageTypeFleetAuto = "";
	public int lastRefreshTimeDisplayOption;

	//Methods needed to allow serialization ---------------------
	@Override
	public int getPropertyCount() {
		return 5;
	}

	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0: return messagesListRowColorMessageTypeNormal;
		case 1: return messagesListRowColorMessageTypePersonal;
		case 2: return messagesListRowColorMessageTypeFleetManual;
		case 3: return messagesListRowColorMessageTypeFleetAuto;
		case 4: return lastRefreshTimeDisplayOption;
		}
		// Indexes outside 0 to 4 return null.
		return null;
	}
	
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0: 
			messagesListRowColorMessageTypeNormal=value.toString(); 
			break;
		case 1: 
			messagesListRowColorMessageTypePersonal=value.toString(); 
			break;
		case 2: 
			messagesListRowColorMessageTypeFleetManual=value.toString(); 
			break;
		case 3: 
			messagesListRowColorMessageTypeFleetAuto=value.toString(); 
			break;
		case 4: 
			// Only this property is parsed, so non-numeric text here throws NumberFormatException,
			// while any text is accepted for the color entries.
			lastRefreshTimeDisplayOption=Integer.parseInt(value.toString()); 
			break;
		default: break;
		}
	}
	
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0: 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.messagesListRowColorMessageTypeNormal;
			break;
		case 1: 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.messagesListRowColorMessageTypePersonal;
			break;
		case 2: 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.messagesListRowColorMessageTypeFleetManual;
			break;
		case 3: 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.messagesListRowColorMessageTypeFleetAuto;
			break;
		case 4: 
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = Property.lastRefreshTimeDisplayOption;
			break;
		// Unknown indexes leave info unchanged.
		default: break;
		}
		
	}


	private static final long serialVersionUID = 3862357597082312802L;

}
