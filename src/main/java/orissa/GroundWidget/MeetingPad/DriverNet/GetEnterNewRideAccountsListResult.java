/*
 * Holds a list of EnterNewRideAccount entries returned by a service call, on top of
 * MethodResultBase; Property keeps the matching element names, including ResultCode and
 * ResultDescription, as string constants.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.util.List;

public class GetEnterNewRideAccountsListResult extends MethodResultBase {
    public List<EnterNewRideAccount> EnterNewRideAccounts;

    private static final long serialVersionUID = 3261329392337345923L;

    public static class Property {
        public static final String
                EnterNewRideAccounts = "EnterNewRideAccounts",
                ResultCode = "ResultCode",
                ResultDescription = "ResultDescription";

    }
}
