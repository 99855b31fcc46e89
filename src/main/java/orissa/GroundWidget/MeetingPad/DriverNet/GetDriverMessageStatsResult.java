/*
 * Reply with driver message statistics: the total message count and whether new messages exist,
 * added to MethodResultBase.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

public class GetDriverMessageStatsResult extends MethodResultBase {
    
    private static final long serialVersionUID = -6178375077433270686L;

    public static class Property {
        public static final String AllMessagesCount = "AllMessagesCount";
        public static final String HasNewMessages = "HasNewMessages";
        public static final String ResultCode = "ResultCode";
        public static final String ResultDescription = "ResultDescription";
    }
    
    public int AllMessagesCount;
    /**
     * The boxed Boolean can be null when unset, while the int count defaults to 0.
     */
    public Boolean HasNewMessages;
}
