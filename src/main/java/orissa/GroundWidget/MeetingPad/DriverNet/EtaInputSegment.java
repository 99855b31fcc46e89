/*
 * Holds one ETA choice as three strings, a minutes value and a long and short caption, each behind
 * a getter and setter.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

public class EtaInputSegment {
    
    public static class Property {
        public static final String longCaption = "longCaption";
        public static final String minutes = "minutes";
        public static final String shortCaption = "shortCaption";
    }
    
    private String minutes, longCaption, shortCaption;
    
    /**
     * Starts each field as an empty string, so a new object's getters return "" rather than null
     * until a setter is passed null.
     */
    public EtaInputSegment() {
        setMinutes("");
        setLongCaption("");
        setShortCaption("");
    }
    
    public String getMinutes() {
        return minutes;
    }
    
    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }
    
    public String getLongCaption() {
        return longCaption;
    }
    
    public void setLongCaption(String longCaption) {
        this.longCaption = longCaption;
    }
    
    public String getShortCaption() {
        return shortCaption;
    }
    
    public void setShortCaption(String shortCaption) {
        this.shortCaption = shortCaption;
    }
}
