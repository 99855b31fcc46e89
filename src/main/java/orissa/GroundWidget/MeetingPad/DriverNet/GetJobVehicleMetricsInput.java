/*
 * Sends a job reservation number with the inherited MeetingId, UserId and Password as a ksoap2
 * KvmSerializable request for a job's vehicle metrics. The serializer gets four slots from
 * getPropertyCount, reads each slot's String name from getPropertyInfo and its value from
 * getProperty, and setProperty writes back by the same index. Credentials occupy slots 0 to 2 and
 * jobResNo slot 3, and the four methods must agree on this order.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class GetJobVehicleMetricsInput extends MeetingPlannerAuthInput implements KvmSerializable {
    private static final long serialVersionUID = -416186582185955151L;

    public String jobResNo;
    /**
     * Element names used by getPropertyInfo; each matches the field it labels.
     */
    public static class Property {
        public static final String
                jobResNo = "jobResNo",
                MeetingId = "MeetingId",
                UserId = "UserId",
                Password = "Password";

    }
    @Override
    public Object getProperty(int i) {
        switch (i) {
            case 0:
                return MeetingId;
            case 1:
                return UserId;
            case 2:
                return Password;
            case 3:
                return jobResNo;
        }
        return null;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        switch (i) {
            case 0:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = Property.MeetingId;
                break;
            case 1:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = Property.UserId;
                break;
            case 2:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = Property.Password;
                break;
            case 3:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = Property.jobResNo;
                break;
        }
    }

    @Override
    public void setProperty(int i, Object o) {
        switch (i) {
            case 0:
                MeetingId = o.toString();
                break;
            case 1:
                UserId = o.toString();
                break;
            case 2:
                Password = o.toString();
                break;
            case 3:
                jobResNo = o.toString();
                break;
        }
    }

    @Override
    public int getPropertyCount() {
        return 4;
    }
}
