/*
 * Base type for call results, holding ResultCode and ResultDescription and exposing them to ksoap2
 * as slots 0 and 1. Each result class here extends it, and some of them override all four
 * KvmSerializable methods to place these two fields at other slots. The slot numbers below
 * therefore hold only for this class and for subclasses that keep its layout.
 */
package orissa.GroundWidget.MeetingPad.BrahmaServer;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class MethodResultBase implements KvmSerializable {

	/**
	 * Stays 0 until setProperty writes slot 0; Variables.MethodResultBase.ResultCode names the
	 * values 999, -999 and -1.
	 */
	public int ResultCode;
	public String ResultDescription;

	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return ResultCode;
		case 1:
			return ResultDescription;
		default:
			return null;
		}
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo propertyInfo) {
		switch(index) {
			case 0 :
				propertyInfo.type = PropertyInfo.INTEGER_CLASS;
				propertyInfo.name = Property.ResultCode;
				break;
			case 1 :
				propertyInfo.type = PropertyInfo.STRING_CLASS;
				propertyInfo.name = Property.ResultDescription;
				break;
		}
	}

	/*
	* Note: We need to set our response to type. Parse can also be included in case if you expect any specific data type
	*/
	@Override
	public void setProperty(int index, Object value) {
		// Slot 0 goes through Integer.parseInt, so text such as "abc" throws
		// NumberFormatException; a null value throws NullPointerException.
		switch(index) {
			case 0 :
				ResultCode = Integer.parseInt(value.toString());
				break;
			case 1 :
				ResultDescription = value.toString();
				break;
		}
	}
	
	public static class Property
	{
		public static final String ResultCode = "ResultCode";
		public static final String ResultDescription = "ResultDescription";
	}

}
