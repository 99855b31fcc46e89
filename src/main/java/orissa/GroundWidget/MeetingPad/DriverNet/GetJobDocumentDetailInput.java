/*
 * Builds the request for a job document's detail as a ksoap2 KvmSerializable object. It carries a
 * job reservation number, the document's internal id and type, and the device screen's width and
 * height in landscape and in portrait, followed by the inherited MeetingId, UserId and Password.
 * The serializer takes ten slots from getPropertyCount, then for each index reads the name and
 * type from getPropertyInfo and the value from getProperty, and setProperty writes to the same
 * indices. Slots 2 to 6 are ints declared as INTEGER_CLASS; the rest are strings.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class GetJobDocumentDetailInput extends MeetingPlannerAuthInput implements KvmSerializable {
    private static final long serialVersionUID = -3349240426369571427L;

    public String jobResNo;
    public String jobDocumentInternalId;
    public int jobDocumentType;
    public int screenLandscapeWidth;
    public int screenLandscapeHeight;
    public int screenPortraitWidth;
    public int screenPortraitHeight;

    /**
     * Element names used by getPropertyInfo; each string equals the name of the field it labels.
     */
    public static class Property {
        public static final String
                jobResNo = "jobResNo",
                jobDocumentInternalId = "jobDocumentInternalId",
                jobDocumentType = "jobDocumentType",
                screenLandscapeWidth = "screenLandscapeWidth",
                screenLandscapeHeight = "screenLandscapeHeight",
                screenPortraitWidth = "screenPortraitWidth",
                screenPortraitHeight = "screenPortraitHeight",
                MeetingId = "MeetingId",
                UserId = "UserId",
                Password = "Password";

    }

    @Override
    public Object getProperty(int i) {
        switch (i) {
            case 0:
                return jobResNo;
            case 1:
                return jobDocumentInternalId;
            case 2:
                return jobDocumentType;
            case 3:
                return screenLandscapeWidth;
            case 4:
                return screenLandscapeHeight;
            case 5:
                return screenPortraitWidth;
            case 6:
                return screenPortraitHeight;
            case 7:
                return MeetingId;
            case 8:
                return UserId;
            case 9:
                return Password;
        }
        return null;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        switch (i) {
            case 0:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = Property.jobResNo;
                break;
            case 1:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = Property.jobDocumentInternalId;
                break;
            case 2:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = Property.jobDocumentType;
                break;
            case 3:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = Property.screenLandscapeWidth;
                break;
            case 4:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = Property.screenLandscapeHeight;
                break;
            case 5:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = Property.screenPortraitWidth;
                break;
            case 6:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = Property.screenPortraitHeight;
                break;
            case 7:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = Property.MeetingId;
                break;
            case 8:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = Property.UserId;
                break;
            case 9:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = Property.Password;
                break;
        }
    }

    @Override
    public void setProperty(int i, Object o) {
        switch (i) {
            case 0:
                jobResNo = o.toString();
                break;
            case 1:
                jobDocumentInternalId = o.toString();
                break;
            case 2:
                jobDocumentType = Integer.parseInt(o.toString());
                break;
            case 3:
                screenLandscapeWidth = Integer.parseInt(o.toString());
                break;
            case 4:
                screenLandscapeHeight = Integer.parseInt(o.toString());
                break;
            case 5:
                screenPortraitWidth = Integer.parseInt(o.toString());
                break;
            case 6:
                screenPortraitHeight = Integer.parseInt(o.toString());
                break;
            // The inherited credentials sit after the seven request fields, at slots 7 to 9.
            case 7:
                MeetingId = o.toString();
                break;
            case 8:
                UserId = o.toString();
                break;
            case 9:
                Password = o.toString();
                break;
        }
    }

    @Override
    public int getPropertyCount() {
        return 10;
    }
}
