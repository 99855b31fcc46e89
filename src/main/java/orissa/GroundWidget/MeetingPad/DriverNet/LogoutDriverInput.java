/*
 * Builds the logout request for ksoap2 with two properties: the nested auth input at index 0 and
 * the odometer reading at index 1. It extends MeetingPlannerAuthInput but overrides all four
 * KvmSerializable methods, so the inherited auth fields travel only inside driverAuthInput.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class LogoutDriverInput  extends MeetingPlannerAuthInput implements KvmSerializable {

	public static class Property {
			/**
			 * The property is named meetingPlannerAuthInput even though the constant is called
			 * driverAuthInput.
			 */
			public static final String driverAuthInput = "meetingPlannerAuthInput";
			public static final String OdometerReading = "OdometerReading";
	}

	public MeetingPlannerAuthInput driverAuthInput;
	public int OdometerReading;
	

	//Methods needed to allow serialization


	@Override
	public int getPropertyCount() {
		return 2;
	}

	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0: return driverAuthInput;
		case 1: return OdometerReading;
		}
		return null;
	}
	
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0: 
			driverAuthInput=(MeetingPlannerAuthInput)value; break;
		case 1: 
			// Text such as "12345" is parsed to 12345, and non-numeric text throws
			// NumberFormatException.
			OdometerReading=Integer.parseInt(value.toString()); break;
		default: break;
		}
	}
	
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0: 
			info.type = MeetingPlannerAuthInput.class;
			info.name = Property.driverAuthInput;
			break;
		case 1: 
			info.type = Integer.class;
			info.name = Property.OdometerReading;
			break;
		default: break;
		}
		
	}
	
}
