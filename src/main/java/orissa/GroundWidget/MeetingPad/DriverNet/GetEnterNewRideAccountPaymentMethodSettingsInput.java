/*
 * Carries an AccountCode plus the inherited MeetingId, UserId and Password as a ksoap2
 * KvmSerializable request object, so the SOAP serializer can walk it by index. The serializer asks
 * getPropertyCount how many slots exist, then for each index from 0 to 3 calls getPropertyInfo for
 * the element name and type and getProperty for the value; setProperty fills the same slots from
 * incoming values. The four methods must keep the same index order, because the index is the only
 * link between a name and its value.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class GetEnterNewRideAccountPaymentMethodSettingsInput  extends MeetingPlannerAuthInput
        implements KvmSerializable {

    private static final long serialVersionUID = 8224120503769154080L;

    public String AccountCode;

    /**
     * Element names handed to the serializer by getPropertyInfo; each string matches the name of
     * the field it labels.
     */
    public static class Property {
        public static final String
                AccountCode = "AccountCode",
                MeetingId = "MeetingId",
                UserId = "UserId",
                Password = "Password";

    }

    @Override
    public Object getProperty(int i) {
        switch (i) {
            case 0:
                return AccountCode;
            case 1:
                return MeetingId;
            case 2:
                return UserId;
            case 3:
                return Password;
        }
        return null;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        switch (i) {
            case 0:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = Property.AccountCode;
                break;
            case 1:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = Property.MeetingId;
                break;
            case 2:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = Property.UserId;
                break;
            case 3:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = Property.Password;
                break;
        }
    }

    @Override
    public void setProperty(int i, Object o) {
        switch (i) {
            case 0:
                AccountCode = o.toString();
                break;
            case 1:
                MeetingId = o.toString();
                break;
            case 2:
                UserId = o.toString();
                break;
            case 3:
                Password = o.toString();
                break;
        }
    }

    @Override
    public int getPropertyCount() {
        return 4;
    }
}
