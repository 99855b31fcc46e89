/*
 * One integer option and two texts, a heading and a body, exposed to ksoap2 as indexes 0, 1 and 2.
 * JobDetailSettings holds one of these as its complianceSectionSettings property and types it with
 * this class, so ksoap2 handles it as a child object.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class JobDetailComplianceSectionSettings implements KvmSerializable, Serializable {

	private static final long serialVersionUID = 5553519743533169784L;

	public static class Property {
		public static final String complianceSectionOption = "complianceSectionOption";
		public static final String headingText = "headingText";
		public static final String bodyText = "bodyText";
	}

	/**
	 * Defaults of 0 and empty strings apply until a response sets them, so a fresh instance
	 * returns no nulls from getProperty.
	 */
	public int complianceSectionOption = 0;
	public String headingText = "";
	public String bodyText = "";

	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return complianceSectionOption;
		case 1:
			return headingText;
		case 2:
			return bodyText;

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
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = Property.complianceSectionOption;
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.headingText;
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.bodyText;
			break;
		}

	}

	@Override
	public void setProperty(int index, Object obj) {
		switch (index) {
		case 0:
			// Parses the text form, so "2" gives 2. Non-numeric text throws NumberFormatException,
			// and a null obj throws NullPointerException.
			complianceSectionOption = Integer.parseInt(obj.toString());
			break;
		case 1:
			headingText = obj.toString();
			break;
		case 2:
			bodyText = obj.toString();
			break;
		}

	}
}
