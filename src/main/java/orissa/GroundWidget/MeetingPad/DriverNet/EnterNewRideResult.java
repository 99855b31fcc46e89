/*
 * Carries the reply to entering a new ride: the reservation number ResNo, added to the result data
 * of MethodResultBase.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

public class EnterNewRideResult extends MethodResultBase {
    
    private static final long serialVersionUID = 7903895294959252940L;

    public static class Property {
        public static final String ResNo = "ResNo";
        public static final String ResultCode = "ResultCode";
        public static final String ResultDescription = "ResultDescription";
    }
    
    public String ResNo;
}
