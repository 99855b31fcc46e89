/*
 * Holds a list of EnterNewRideAirport entries returned by a service call, on top of
 * MethodResultBase; Property keeps the matching element names, including ResultCode and
 * ResultDescription, as string constants.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.util.List;

public class GetEnterNewRideAirportsListResult extends MethodResultBase {
    public List<EnterNewRideAirport> EnterNewRideAirports;

    private static final long serialVersionUID = 351519558848569043L;

    public static class Property {
        public static final String
                EnterNewRideAirports = "EnterNewRideAirports",
                ResultCode = "ResultCode",
                ResultDescription = "ResultDescription";

    }
}
