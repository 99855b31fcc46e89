/*
 * Response body for the version call, with one text field of its own plus ResultCode and
 * ResultDescription from MethodResultBase. It overrides all four KvmSerializable methods, so its
 * own text sits at slot 0. The two result fields move to slots 1 and 2, one place later than in
 * the base class.
 */
package orissa.GroundWidget.MeetingPad.BrahmaServer;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class GetVersionResult extends MethodResultBase implements KvmSerializable {

	/**
	 * Shares its name with the class; inside this class the bare name GetVersionResult in an
	 * expression refers to this field.
	 */
	public String GetVersionResult;

	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return GetVersionResult;
		case 1:
			return ResultCode;
		case 2:
			return ResultDescription;
		default:
			return null;
		}
	}

	@Override
	public int getPropertyCount() {
		return 3;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo propertyInfo) {
		switch(index) {
			case 0 :
				propertyInfo.type = PropertyInfo.STRING_CLASS;
				propertyInfo.name = Property.GetVersionResult;
				break;
			case 1 :
				propertyInfo.type = PropertyInfo.INTEGER_CLASS;
				propertyInfo.name = Property.ResultCode;
				break;
			case 2 :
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
		// A null value throws NullPointerException through toString. ResultCode text at slot 1
		// that is not a whole number throws NumberFormatException.
		switch(index) {
			case 0 :
				GetVersionResult = value.toString();
				break;
			case 1 :
				ResultCode = Integer.parseInt(value.toString());
				break;
			case 2 :
				ResultDescription = value.toString();
				break;
		}
	}
	
	public static class Property
	{
		public static final String GetVersionResult = "GetVersionResult";
		public static final String ResultCode = "ResultCode";
		public static final String ResultDescription = "ResultDescription";
	}

}
