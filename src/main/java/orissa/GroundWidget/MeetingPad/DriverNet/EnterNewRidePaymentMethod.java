/*
 * Holds one payment method option for entering a new ride and lets ksoap2 read and fill its four
 * public fields by index. getPropertyCount, getPropertyInfo, getProperty and setProperty all use
 * the same index order: 0 is the backoffice code, 1 the description, 2 the credit card flag and 3
 * the display order. That order is not the order of the keys in Property, so an index cannot be
 * found from the key listing.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class EnterNewRidePaymentMethod implements KvmSerializable {
    
    /**
     * Wire names for the fields; getPropertyInfo copies them into info.name.
     */
    public static class Property {
        public static final String BackofficePaymentMethodCode = "BackofficePaymentMethodCode";
        public static final String DisplayDescription = "DisplayDescription";
        public static final String DisplayOrder = "DisplayOrder";
        public static final String IsCreditCard = "IsCreditCard";
    }
    
    public String BackofficePaymentMethodCode, DisplayDescription;
    public int DisplayOrder;
    public boolean IsCreditCard;
    
    /**
     * Index 2 returns the boolean and index 3 the int, both boxed; any index outside 0 to 3
     * returns null.
     */
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return BackofficePaymentMethodCode;
            case 1:
                return DisplayDescription;
            case 2:
                return IsCreditCard;
            case 3:
                return DisplayOrder;
        }
        return null;
    }
    
    public int getPropertyCount() {
        return 4;
    }
    
    /**
     * Sets the type and name for the given index; an unknown index leaves info unchanged.
     */
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
        switch (index) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = Property.BackofficePaymentMethodCode;
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = Property.DisplayDescription;
                break;
            case 2:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = Property.IsCreditCard;
                break;
            case 3:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = Property.DisplayOrder;
                break;
            default:
                break;
        }
    }
    
    /**
     * value must be non-null because every case calls toString. The flag parses leniently, so any
     * text other than "true" in any case gives false, e.g. "1" becomes false. The order parse
     * throws NumberFormatException on text such as "" or "2.0".
     */
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0:
                this.BackofficePaymentMethodCode = value.toString();
                break;
            case 1:
                this.DisplayDescription = value.toString();
                break;
            case 2:
                this.IsCreditCard = Boolean.parseBoolean(value.toString());
                break;
            case 3:
                this.DisplayOrder = Integer.parseInt(value.toString());
                break;
            default:
                break;
        }
    }
}
