/*
 * Reply that carries a list of CannedMessageCode entries, added to the result data of
 * MethodResultBase.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.util.List;

public class GetCannedMessageCodesResult extends MethodResultBase {
    
    private static final long serialVersionUID = -2424612457039808195L;

    public static class Property {
        public static final String CannedMessageCodes = "CannedMessageCodes";
        public static final String ResultCode = "ResultCode";
        public static final String ResultDescription = "ResultDescription";
    }
    
    public List<CannedMessageCode> CannedMessageCodes;
}
