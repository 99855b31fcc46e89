/*
 * Request for the airline list, carrying only the meeting id, user id and password that it
 * inherits from MeetingPlannerAuthInput. ksoap2 reaches them by index: MeetingId is 0, UserId 1
 * and Password 2. getPropertyInfo, getProperty and setProperty must keep that order in step.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class GetAirlinesListInput extends MeetingPlannerAuthInput implements KvmSerializable {
    
    private static final long serialVersionUID = -416186582185955151L;

    /**
     * Element names for the three inherited fields, used by getPropertyInfo.
     */
    public static class Property {
        public static final String MeetingId = "MeetingId";
        public static final String Password = "Password";
        public static final String UserId = "UserId";
    }
    
    /**
     * Any index outside 0 to 2 returns null.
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
     * All three fields go on the wire as strings; an unknown index leaves info as it was.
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
     * value must be non-null because each case calls toString; an unknown index is ignored.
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
