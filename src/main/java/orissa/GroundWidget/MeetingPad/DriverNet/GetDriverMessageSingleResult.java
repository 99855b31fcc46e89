/*
 * Reply holding one DriverMessage in the Message field, added to the result data of
 * MethodResultBase.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

public class GetDriverMessageSingleResult extends MethodResultBase {
    
    private static final long serialVersionUID = 8850238701792686324L;

    public static class Property {
        public static final String Message = "Message";
        public static final String ResultCode = "ResultCode";
        public static final String ResultDescription = "ResultDescription";
    }
    
    public DriverMessage Message;
}
