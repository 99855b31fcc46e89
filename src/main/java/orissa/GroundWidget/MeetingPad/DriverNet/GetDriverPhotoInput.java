/*
 * Request for a driver photo: the inherited meeting id, user id and password plus the job
 * reservation number. ksoap2 reaches the fields by index: MeetingId is 0, UserId 1, Password 2 and
 * jobResNo 3. getPropertyInfo, getProperty and setProperty all follow that order.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class GetDriverPhotoInput extends MeetingPlannerAuthInput implements KvmSerializable {
    
    public static class Property {
        public static final String MeetingId = "MeetingId";
        public static final String Password = "Password";
        public static final String UserId = "UserId";
        /**
         * The wire name is "JobResNo" with a capital J, unlike the constant and field name.
         */
        public static final String jobResNo = "JobResNo";
    }
    
    /**
     * The one field this request adds to the inherited credentials; it is sent at index 3.
     */
    public String jobResNo;
    
    /**
     * Index 3 returns the job reservation number; any index outside 0 to 3 returns null.
     */
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return this.MeetingId;
            case 1:
                return this.UserId;
            case 2:
                return this.Password;
            case 3:
                return this.jobResNo;
        }
        return null;
    }
    
    public int getPropertyCount() {
        return 4;
    }
    
    /**
     * All four fields are described as strings; an unknown index leaves info untouched.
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
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = Property.jobResNo;
                break;
            default:
                break;
        }
    }
    
    /**
     * value must be non-null because each case calls toString; an index outside 0 to 3 is ignored.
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
            case 3:
                this.jobResNo = value.toString();
                break;
            default:
                break;
        }
    }
    
}
