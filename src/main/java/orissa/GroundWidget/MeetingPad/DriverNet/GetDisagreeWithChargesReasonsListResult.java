/*
 * Reply holding the list of reasons a driver can give for disagreeing with charges, added to
 * MethodResultBase.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.util.List;

public class GetDisagreeWithChargesReasonsListResult extends MethodResultBase {
    
    private static final long serialVersionUID = 7586533468140146703L;

    public static class Property {
        public static final String DisagreeWithChargesReasons = "DisagreeWithChargesReasons";
        public static final String ResultCode = "ResultCode";
        public static final String ResultDescription = "ResultDescription";
    }
    
    /**
     * The field name starts lowercase, while the matching Property key DisagreeWithChargesReasons
     * is capitalised.
     */
    public List<DisagreeWithChargesReason> disagreeWithChargesReasons;
}
