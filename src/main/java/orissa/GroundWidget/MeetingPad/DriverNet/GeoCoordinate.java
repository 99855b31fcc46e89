/*
 * A latitude and longitude pair that can go through both ksoap2 and Java serialization. For SOAP,
 * index 0 is Latitude and index 1 is Longitude. Both are described as strings on the wire and are
 * parsed back into doubles when set.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class GeoCoordinate implements KvmSerializable, Serializable{
    
    private static final long serialVersionUID = 508357130306152738L;

    public static class Property {
        public static final String Latitude = "Latitude";
        public static final String Longitude = "Longitude";
    }
    
    public double Latitude, Longitude;
    
    public GeoCoordinate() {
    }
    
    /**
     * Joins the two values with Java's double-to-string conversion; 51.5 and -0.12 give
     * "51.5,-0.12".
     */
    public String print() {
        return Latitude + "," + Longitude;
    }
    
    public GeoCoordinate(double lat, double lon) {
        Latitude = lat;
        Longitude = lon;
    }
    
    /**
     * Returns the boxed double; any other index returns null.
     */
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return this.Latitude;
            case 1:
                return this.Longitude;
        }
        return null;
    }
    
    public int getPropertyCount() {
        return 2;
    }
    
    /**
     * Both coordinates are described as STRING_CLASS, so they are sent as text and setProperty
     * converts the text back into doubles.
     */
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
        switch (index) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = Property.Latitude;
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = Property.Longitude;
                break;
            default:
                break;
        }
    }
    
    /**
     * value must be non-null; Double.valueOf throws NumberFormatException on text that is not a
     * number, such as "".
     */
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0:
                this.Latitude = Double.valueOf(value.toString());
                break;
            case 1:
                this.Longitude = Double.valueOf(value.toString());
                break;
            default:
                break;
        }
    }
}
