/*
 * Holds the reply to an ETA request for the next location: a pointType integer, the next
 * location's name and JobLocation, the DrivingMetrics, and the Date at which the vehicle's
 * position was recorded. Property lists these element names plus ResultCode and ResultDescription
 * as constants.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.util.Date;

public class GetEtaToNextLocationResult extends MethodResultBase {
    public int pointType;
    public String nextLocationName;
    public JobLocation nextLocation;
    public DrivingMetrics drivingMetrics;
    public Date vehicleLocationTimestamp;

    public static class Property {
        public static final String
                pointType = "pointType",
                nextLocationName = "nextLocationName",
                nextLocation = "nextLocation",
                drivingMetrics = "drivingMetrics",
                vehicleLocationTimestamp = "vehicleLocationTimestamp",
                ResultCode = "ResultCode",
                ResultDescription = "ResultDescription";
    }
}
