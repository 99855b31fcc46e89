/*
 * Reply holding one EnterNewRideAccountDefaults object, added to the result data of
 * MethodResultBase.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

public class GetEnterNewRideAccountDefaultsResult extends MethodResultBase {
    
    /**
     * Shares its number with GetDriverMessageSingleResult; this does not clash, since the check is
     * made per class.
     */
    private static final long serialVersionUID = 8850238701792686324L;

    public static class Property {
        public static final String EnterNewRideAccountDefaults = "EnterNewRideAccountDefaults";
        public static final String ResultCode = "ResultCode";
        public static final String ResultDescription = "ResultDescription";
    }
    
    public EnterNewRideAccountDefaults EnterNewRideAccountDefaults;
}
