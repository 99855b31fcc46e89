/*
 * Holds three integer display options for the jobs list and exposes them to ksoap2 through
 * KvmSerializable, which reads and writes properties by index. The order 0, 1, 2 must match across
 * getPropertyCount, getProperty, setProperty and getPropertyInfo, because a value is paired with
 * its name and type only through that shared index.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class JobsListSettings implements KvmSerializable, Serializable {
	public static class Property {
			public static final String jobTimesOnJobSummariesDisplayOption = "jobTimesOnJobSummariesDisplayOption";
			public static final String accountCodeNameDisplayOption = "accountCodeNameDisplayOption";
			public static final String lastRefreshTimeDisplayOption = "lastRefreshTimeDisplayOption";
	}


	public JobsListSettings() {
	}
	
	public int jobTimesOnJobSummariesDisplayOption;
	public int accountCodeNameDisplayOption;
	public int lastRefreshTimeDisplayOption;

	//Methods needed to allow serialization ---------------------
	@Override
	public int getPropertyCount() {
		return 3;
	}

	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0: return jobTimesOnJobSummariesDisplayOption;
		case 1: return accountCodeNameDisplayOption;
		case 2: return lastRefreshTimeDisplayOption;
		}
		// Any index outside 0 to 2 falls through to null.
		return null;
	}
	
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0: 
			// Incoming values are parsed from their text form, so an Integer 2 or the string "2"
			// both store 2. Non-numeric text throws NumberFormatException, and a null value throws
			// NullPointerException.
			jobTimesOnJobSummariesDisplayOption=Integer.parseInt(value.toString()); 
			break;
		case 1: 
			accountCodeNameDisplayOption=Integer.parseInt(value.toString()); 
			break;
		case 2: 
			lastRefreshTimeDisplayOption=Integer.parseInt(value.toString()); 
			break;
		// Unknown indexes are ignored without error.
		default: break;
		}
	}
	
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0: 
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = Property.jobTimesOnJobSummariesDisplayOption;
			break;
		case 1: 
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = Property.accountCodeNameDisplayOption;
			break;
		case 2: 
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = Property.lastRefreshTimeDisplayOption;
			break;
		default: break;
		}
		
	}


	private static final long serialVersionUID = 5553519743533169784L;


}
