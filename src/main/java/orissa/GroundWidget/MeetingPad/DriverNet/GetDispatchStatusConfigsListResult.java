/*
 * Reply holding a list of DispatchStatusConfig entries, added to the result data of
 * MethodResultBase.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.util.List;

public class GetDispatchStatusConfigsListResult extends MethodResultBase {
    
    private static final long serialVersionUID = -8191873044146644179L;

    public static class Property {
        public static final String DispatchStatusConfigs = "DispatchStatusConfigs";
        public static final String ResultCode = "ResultCode";
        public static final String ResultDescription = "ResultDescription";
    }
    
    /**
     * The field starts lowercase, while its Property key DispatchStatusConfigs is capitalised.
     */
    public List<DispatchStatusConfig> dispatchStatusConfigs;
}
