/*
 * Display and behaviour options for job detail. It holds integer display and navigation options, a
 * nested compliance section, label texts for reservation statuses and action buttons, and two
 * ride-over location options. All four KvmSerializable methods share one index map from 0 to 11.
 * ksoap2 walks it from 0 to getPropertyCount() minus one, reading names and types from
 * getPropertyInfo and values from getProperty, or writing values back through setProperty.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class JobDetailSettings implements KvmSerializable, Serializable {

	private static final long serialVersionUID = 5553519743533169784L;

	public static class Property {
		public static final String jobTimesDisplayOption = "jobTimesDisplayOption";
		public static final String stopTimesDisplayOption = "stopTimesDisplayOption";
		public static final String locationsDisplayOption = "locationsDisplayOption";
		public static final String locationsNavigateOption = "locationsNavigateOption";
		public static final String complianceSectionSettings = "complianceSectionSettings";
		public static final String resStatusDriverScheduledText = "resStatusDriverScheduledText";
		public static final String resStatusDriverConfirmedText = "resStatusDriverConfirmedText";
		public static final String resStatusDriverDeclinedText = "resStatusDriverDeclinedText";
		public static final String actionButtonConfirmTitle = "actionButtonConfirmTitle";
		public static final String actionButtonDeclineTitle = "actionButtonDeclineTitle";
		public static final String rideOverDropoffLocationOption = "rideOverDropoffLocationOption";
		public static final String rideOverDeviceLocationOption = "rideOverDeviceLocationOption";
	}

	/**
	 * Java runs the field initialisers before this body, so these defaults apply to the text
	 * fields, which have no initialisers of their own. A response can replace each text through
	 * setProperty cases 5 to 9.
	 */
	public JobDetailSettings() {
		resStatusDriverScheduledText = "Scheduled";
		resStatusDriverConfirmedText = "Confirmed";
		resStatusDriverDeclinedText = "Declined";
		actionButtonConfirmTitle = "Confirm";
		actionButtonDeclineTitle = "Decline";

		// Explicitly 0, the same as an int's default, so both ride-over options read 0 until set.
		rideOverDropoffLocationOption = 0;
		rideOverDeviceLocationOption = 0;
	}

	public int jobTimesDisplayOption = 0;
	public int stopTimesDisplayOption = 0;
	public int locationsDisplayOption = 0;
	/**
	 * Created eagerly, so index 3 hands a non-null child object to the serializer unless
	 * setProperty replaces it.
	 */
	public JobDetailComplianceSectionSettings complianceSectionSettings = new JobDetailComplianceSectionSettings();
	public int locationsNavigateOption = 0;

	public String resStatusDriverScheduledText;
	public String resStatusDriverConfirmedText;
	public String resStatusDriverDeclinedText;
	public String actionButtonConfirmTitle;
	public String actionButtonDeclineTitle;

	public int rideOverDropoffLocationOption;
	public int rideOverDeviceLocationOption;

	/**
	 * The index order here is the wire order. A new property needs the same index in
	 * getPropertyInfo and setProperty and a raised count, or it is skipped or labelled wrongly.
	 */
	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return jobTimesDisplayOption;
		case 1:
			return stopTimesDisplayOption;
		case 2:
			return locationsDisplayOption;
		case 3:
			return complianceSectionSettings;
		case 4:
			return locationsNavigateOption;
		case 5:
			return resStatusDriverScheduledText;
		case 6:
			return resStatusDriverConfirmedText;
		case 7:
			return resStatusDriverDeclinedText;
		case 8:
			return actionButtonConfirmTitle;
		case 9:
			return actionButtonDeclineTitle;
		case 10:
			return rideOverDropoffLocationOption;
		case 11:
			return rideOverDeviceLocationOption;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Equals the highest index plus one; with 11, rideOverDeviceLocationOption would never be
		// read or written.
		return 12;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = Property.jobTimesDisplayOption;
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = Property.stopTimesDisplayOption;
			break;
		case 2:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = Property.locationsDisplayOption;
			break;
		case 3:
			// Typing this entry by class rather than by a primitive constant tells ksoap2 to treat
			// the value as a nested object with its own properties.
			info.type = JobDetailComplianceSectionSettings.class;
			info.name = Property.complianceSectionSettings;
			break;
		case 4:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = Property.locationsNavigateOption;
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.resStatusDriverScheduledText;
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.resStatusDriverConfirmedText;
			break;
		case 7:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.resStatusDriverDeclinedText;
			break;
		case 8:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.actionButtonConfirmTitle;
			break;
		case 9:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.actionButtonDeclineTitle;
			break;
		case 10:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = Property.rideOverDropoffLocationOption;
			break;
		case 11:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = Property.rideOverDeviceLocationOption;
			break;
		}
	}

	@Override
	public void setProperty(int index, Object obj) {
		switch (index) {
		case 0:
			jobTimesDisplayOption = Integer.parseInt(obj.toString());
			break;
		case 1:
			stopTimesDisplayOption = Integer.parseInt(obj.toString());
			break;
		case 2:
			locationsDisplayOption = Integer.parseInt(obj.toString());
			break;
		case 3:
			// This case casts rather than parses, so obj must already be a
			// JobDetailComplianceSectionSettings or a ClassCastException follows. A null obj is
			// stored as null.
			complianceSectionSettings = (JobDetailComplianceSectionSettings) obj;
			break;
		case 4:
			locationsNavigateOption = Integer.parseInt(obj.toString());
			break;
		case 5:
			resStatusDriverScheduledText = obj.toString();
			break;
		case 6:
			resStatusDriverConfirmedText = obj.toString();
			break;
		case 7:
			resStatusDriverDeclinedText = obj.toString();
			break;
		case 8:
			actionButtonConfirmTitle = obj.toString();
			break;
		case 9:
			actionButtonDeclineTitle = obj.toString();
			break;
		case 10:
			// For example, obj "1" gives 1, while text such as "1.0" fails with
			// NumberFormatException.
			rideOverDropoffLocationOption = Integer.parseInt(obj.toString());
			break;
		case 11:
			rideOverDeviceLocationOption = Integer.parseInt(obj.toString());
			break;
		}

	}
}
