/*
 * Three strings (apiKey, businessClientId and businessSignature) exposed to ksoap2 as indexes 0, 1
 * and 2, the same order in every method. The class also implements Serializable.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class GoogleDirectionsApiSettings implements KvmSerializable, Serializable {

	private static final long serialVersionUID = 5553519743533169784L;

	public static class Property {
		public static final String apiKey = "apiKey";
		public static final String businessClientId = "businessClientId";
		public static final String businessSignature = "businessSignature";
	}

	/**
	 * These start as empty strings, so getProperty returns "" rather than null for them before a
	 * response fills them.
	 */
	public String apiKey = "";
	public String businessClientId = "";
	public String businessSignature = "";

	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return apiKey;
		case 1:
			return businessClientId;
		case 2:
			return businessSignature;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 3;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.apiKey;
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.businessClientId;
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.businessSignature;
			break;
		}

	}

	@Override
	public void setProperty(int index, Object obj) {
		switch (index) {
		case 0:
			// Stores obj's text form. A null obj throws NullPointerException, and indexes outside
			// 0 to 2 are ignored by every method here.
			apiKey = obj.toString();
			break;
		case 1:
			businessClientId = obj.toString();
			break;
		case 2:
			businessSignature = obj.toString();
			break;
		}

	}
}
