/*
 * Carries one integer, DeviceType, as a ksoap2 request body. The serializer reads the property
 * count, then asks getPropertyInfo for each index's name and type and getProperty for its value.
 * On the way back it writes values through setProperty using the same index.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class GetNameSignCompaniesListInput implements KvmSerializable {
	public static class Property {
		public static final String DeviceType = "DeviceType";
	}

	public int DeviceType;

	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return DeviceType;
		}

		return null;
	}

	@Override
	public int getPropertyCount() {
		return 1;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = Property.DeviceType;
			break;
		}
	}

	@Override
	public void setProperty(int index, Object obj) {
		switch (index) {
		case 0:
			// Parses the text form, so either "3" or Integer 3 gives 3. Non-numeric text throws
			// NumberFormatException, and a null obj throws NullPointerException from toString.
			DeviceType = Integer.parseInt(obj.toString());
			break;
		}
	}
}
