/*
 * Request type for the booked-in job statistics call; it declares no fields or property methods of
 * its own and takes them from MeetingPlannerAuthInput, while Property names DriverId and
 * DriverPin.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import org.ksoap2.serialization.KvmSerializable;

public class GetJobStatsForBookedInListInput extends MeetingPlannerAuthInput
        implements KvmSerializable {

    private static final long serialVersionUID = -4689027508778509718L;

    public static class Property {
        public static final String DriverId = "DriverId",
                DriverPin = "DriverPin";
    }
}
