/*
 * Request for the airport list, with the same three inherited credentials as the airline request:
 * MeetingId at index 0, UserId at 1 and Password at 2. getPropertyCount, getPropertyInfo,
 * getProperty and setProperty share this index order.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class GetAirportsListInput extends MeetingPlannerAuthInput implements KvmSerializable {
    
    /**
     * Element names for the inherited fields; getPropertyInfo puts them into info.name.
     */
    public static class Property {
        public static final String MeetingId = "MeetingId";
        public static final String Password = "Password";
        public static final String UserId = "UserId";
    }
    
    private static final long serialVersionUID = -6816790782944983473L;
    
    /**
     * Any index other than 0, 1 or 2 returns null.
     */
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return this.MeetingId;
            case 1:
                return this.UserId;
            case 2:
                return this.Password;
        }
        return null;
    }
    
    public int getPropertyCount() {
        return 3;
    }
    
    /**
     * Each field is described as a string; an unknown index leaves info unset.
     */
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
        switch (index) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = Property.MeetingId;
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = Property.UserId;
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = Property.Password;
                break;
            default:
                break;
        }
    }
    
    /**
     * Calls toString on value, so value must not be null; an index outside 0 to 2 changes nothing.
     */
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0:
                this.MeetingId = value.toString();
                break;
            case 1:
                this.UserId = value.toString();
                break;
            case 2:
                this.Password = value.toString();
                break;
            default:
                break;
        }
    }
    
}
