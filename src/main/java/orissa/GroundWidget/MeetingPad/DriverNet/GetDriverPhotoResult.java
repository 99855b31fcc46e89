/*
 * Reply holding the driver number and the photo as raw image bytes, added to MethodResultBase.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

public class GetDriverPhotoResult extends MethodResultBase {
    public static class Property {
        public static final String DriverNo = "DriverNo";
        public static final String DriverPhotoImageBytes = "DriverPhotoImageBytes";
        public static final String ResultCode = "ResultCode";
        public static final String ResultDescription = "ResultDescription";
    }
    
    public String DriverNo;
    public byte[] DriverPhotoImageBytes;
}
