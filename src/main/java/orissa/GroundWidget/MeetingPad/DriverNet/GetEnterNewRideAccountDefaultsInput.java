/*
 * Request for an account's defaults when entering a new ride: an account code plus the inherited
 * meeting id, user id and password. Here AccountCode takes index 0 and the inherited fields shift
 * to 1, 2 and 3, unlike the other inputs, where MeetingId is 0. getPropertyInfo, getProperty and
 * setProperty must all follow this shifted order.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class GetEnterNewRideAccountDefaultsInput extends MeetingPlannerAuthInput implements KvmSerializable {
    
    private static final long serialVersionUID = -2475615764450929368L;

    public static class Property {
        public static final String AccountCode = "AccountCode";
        public static final String MeetingId = "MeetingId";
        public static final String Password = "Password";
        public static final String UserId = "UserId";
    }
    
    /**
     * The account whose defaults are requested; it is sent first, at index 0.
     */
    public String AccountCode;
    
    /**
     * Returns AccountCode at 0, then MeetingId, UserId and Password; any other index returns null.
     */
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return this.AccountCode;
            case 1:
                return this.MeetingId;
            case 2:
                return this.UserId;
            case 3:
                return this.Password;
        }
        return null;
    }
    
    public int getPropertyCount() {
        return 4;
    }
    
    /**
     * Each of the four fields is described as a string; an unknown index leaves info as it was.
     */
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
        switch (index) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = Property.AccountCode;
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = Property.MeetingId;
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = Property.UserId;
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = Property.Password;
                break;
            default:
                break;
        }
    }
    
    /**
     * value must be non-null because every case calls toString; for example, index 1 sets
     * MeetingId, not AccountCode.
     */
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0:
                this.AccountCode = value.toString();
                break;
            case 1:
                this.MeetingId = value.toString();
                break;
            case 2:
                this.UserId = value.toString();
                break;
            case 3:
                this.Password = value.toString();
                break;
            default:
                break;
        }
    }
    
}
