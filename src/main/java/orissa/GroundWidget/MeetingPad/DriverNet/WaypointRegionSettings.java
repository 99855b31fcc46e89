/*
 * Carries one integer setting, waypointRegionFeatureOption, both as a ksoap2 property at index 0
 * and as a Java-serializable object; the setting defaults to 0.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class WaypointRegionSettings implements KvmSerializable, Serializable
{
	private static final long serialVersionUID = 8485730058484733889L;
	public int waypointRegionFeatureOption = 0;

    public static class Property
    {
        public static final String waypointRegionFeatureOption = "waypointRegionFeatureOption";
    }
	
	@Override
	public Object getProperty(int index)
	{
		switch (index)
		{
		case 0:
			return waypointRegionFeatureOption;
		}
		
		// Any index other than 0 returns null, and the other two methods ignore it.
		return null;
	}

	@Override
	public int getPropertyCount()
	{
		return 1;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info)
	{
		switch (index)
		{
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = Property.waypointRegionFeatureOption;
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value)
	{
		switch (index)
		{
		case 0:
			// The value is parsed from its text, so "2" becomes 2. Non-numeric text throws
			// NumberFormatException, and null throws NullPointerException.
			waypointRegionFeatureOption = Integer.parseInt(value.toString());
			break;
		}
	}

}
