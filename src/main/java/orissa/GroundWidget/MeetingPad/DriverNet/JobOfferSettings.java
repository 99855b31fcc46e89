/*
 * Holds three integer job-offer options and exposes them to ksoap2 through KvmSerializable.
 * getProperty, getPropertyInfo and setProperty share the index order jobTimesDisplayOption,
 * etaPromptOption, googleDrivingMetricsApiOption, and getPropertyCount reports 3 to match.
 * Property gives each option's element name.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class JobOfferSettings implements KvmSerializable, Serializable{
	
	private static final long serialVersionUID = 18378438855438019L;
	
	public static class Property{
		public final static String jobTimesDisplayOption = "jobTimesDisplayOption";
		public final static String etaPromptOption = "etaPromptOption";
		public final static String googleDrivingMetricsApiOption = "googleDrivingMetricsApiOption";
	}
	
	/**
	 * All three options stay at 0 until setProperty fills them.
	 */
	public int jobTimesDisplayOption = 0;
	public int etaPromptOption = 0;
	public int googleDrivingMetricsApiOption = 0;

	@Override
	public Object getProperty(int index) {
		switch(index){
		case 0:
			return jobTimesDisplayOption;
		case 1:
			return etaPromptOption;
		case 2:
			return googleDrivingMetricsApiOption;
		}
		// Indexes outside 0 to 2 return null here; getPropertyInfo and setProperty likewise do
		// nothing for them.
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 3;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable table, PropertyInfo info) {
		switch(index){
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = Property.jobTimesDisplayOption;
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = Property.etaPromptOption;
			break;
		case 2:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = Property.googleDrivingMetricsApiOption;
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		switch(index){
		case 0:
			// Each option is parsed from the value's text, so a non-integer string throws
			// NumberFormatException and a null value throws NullPointerException.
			jobTimesDisplayOption = Integer.parseInt(value.toString());
			break;
		case 1:
			etaPromptOption = Integer.parseInt(value.toString());
			break;
		case 2:
			googleDrivingMetricsApiOption = Integer.parseInt(value.toString());
			break;
		}
	}
}
