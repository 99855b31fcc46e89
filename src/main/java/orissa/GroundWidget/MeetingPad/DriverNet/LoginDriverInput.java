/*
 * Builds the login request for ksoap2 from a nested auth input, device app metadata, a vehicle
 * number and an odometer reading, at indexes 0 to 3 in that order. Although it extends
 * MeetingPlannerAuthInput, it overrides all four KvmSerializable methods. The inherited fields
 * such as MeetingId are therefore not among its properties, and the auth data travels only inside
 * driverAuthInput.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class LoginDriverInput  extends MeetingPlannerAuthInput implements KvmSerializable {
	
	public static class Property {
			/**
			 * The constant is named driverAuthInput, but its text, meetingPlannerAuthInput, is the
			 * name given to the property in getPropertyInfo.
			 */
			public static final String driverAuthInput = "meetingPlannerAuthInput";
			public static final String deviceAppMetadata = "deviceAppMetadata";
			public static final String VehicleNumber = "VehicleNumber";
			public static final String OdometerReading = "OdometerReading";
	}

	public MeetingPlannerAuthInput driverAuthInput;
	public DeviceAppMetadata deviceAppMetadata;
	public String VehicleNumber;
	public int OdometerReading;
	

	//Methods needed to allow serialization


	@Override
	public int getPropertyCount() {
		return 4;
	}

	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0: return driverAuthInput;
		case 1: return deviceAppMetadata;
		case 2: return VehicleNumber;
		case 3: return OdometerReading;
		}
		return null;
	}
	
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0: 
			driverAuthInput=(MeetingPlannerAuthInput)value; break;
		case 1: 
			deviceAppMetadata=(DeviceAppMetadata)value; break;
		case 2: 
			// Calling toString on a null value throws NullPointerException, so VehicleNumber can
			// only be cleared by assigning the field directly.
			VehicleNumber=value.toString(); break;
		case 3: 
			// Parsed from text, so non-numeric input throws NumberFormatException.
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
			info.type = DeviceAppMetadata.class;
			info.name = Property.deviceAppMetadata;
			break;
		case 2: 
			info.type = String.class;
			info.name = Property.VehicleNumber;
			break;
		case 3: 
			info.type = Integer.class;
			info.name = Property.OdometerReading;
			break;
		default: break;
		}
		
	}
}
