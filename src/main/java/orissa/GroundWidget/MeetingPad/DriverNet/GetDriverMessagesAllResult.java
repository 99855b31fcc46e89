/*
 * Reply holding every DriverMessage in a list, added to the result data of MethodResultBase.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.util.List;

public class GetDriverMessagesAllResult extends MethodResultBase {
    
    private static final long serialVersionUID = 937346205975007393L;

    public static class Property {
        public static final String DriverMessages = "DriverMessages";
        public static final String ResultCode = "ResultCode";
        public static final String ResultDescription = "ResultDescription";
    }
    
    public List<DriverMessage> driverMessages;
}
