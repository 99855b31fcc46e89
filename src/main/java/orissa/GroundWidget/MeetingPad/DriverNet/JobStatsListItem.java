/*
 * Holds the counts for one job category, a code and description plus two integer counts, and maps
 * them to ksoap2 through KvmSerializable. getProperty, getPropertyInfo and setProperty share the
 * index order CategoryCode, CategoryDescription, ResCount, AsapCount, and getPropertyCount reports
 * 4 to match. Property gives the element names.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class JobStatsListItem implements KvmSerializable, Serializable {

	private static final long serialVersionUID = 4898042280108004861L;
	
	public static class Property{
		public static final String CategoryCode = "CategoryCode";
		public static final String CategoryDescription = "CategoryDescription";
		public static final String ResCount = "ResCount";
		public static final String AsapCount = "AsapCount";
	}
	
	public String CategoryCode = "";
	public String CategoryDescription = "";
	public int ResCount = 0;
	public int AsapCount = 0;

	@Override
	public Object getProperty(int index) {
		switch(index){
		case 0:
			return CategoryCode;
		case 1:
			return CategoryDescription;
		case 2:
			return ResCount;
		case 3:
			return AsapCount;
		}

		// Any index outside 0 to 3 falls through the switch and returns null.
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 4;
	}

	/**
	 * Types are given as the String and Integer classes directly. The table argument is ignored,
	 * and an index outside 0 to 3 leaves info unchanged.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable table, PropertyInfo info) {
		switch(index){
		case 0:
			info.type = String.class;
			info.name = Property.CategoryCode;
			break;
		case 1:
			info.type = String.class;
			info.name = Property.CategoryDescription;
			break;
		case 2:
			info.type = Integer.class;
			info.name = Property.ResCount;
			break;
		case 3:
			info.type = Integer.class;
			info.name = Property.AsapCount;
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		// Strings are stored from the value's toString, so value must not be null; out-of-range
		// indexes are ignored.
		switch(index){
		case 0:
			CategoryCode = value.toString();
			break;
		case 1:
			CategoryDescription = value.toString();
			break;
		case 2:
			// Integer.valueOf returns a boxed Integer that is unboxed into the int field. Like
			// parseInt, it throws NumberFormatException for non-numeric text such as an empty
			// string.
			ResCount = Integer.valueOf(value.toString());
			break;
		case 3:
			AsapCount = Integer.valueOf(value.toString());
			break;
		}		
	}
}
