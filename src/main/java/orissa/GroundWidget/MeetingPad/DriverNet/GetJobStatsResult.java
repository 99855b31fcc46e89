/*
 * Holds a job statistics reply: the count of all jobs, whether the driver is signed on and ready
 * to work, and a new job's reservation number, vehicle type, packet id, GMT dispatch time and
 * extra services. It also carries the provider's current GMT time and an auto book-in flag.
 * Property lists the element names for each field, plus ResultCode and ResultDescription.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.util.ArrayList;
import java.util.Date;

public class GetJobStatsResult extends MethodResultBase {
    public int AllJobsCount;
    public boolean driverIsSignedOnReadyToWork;
    public String NewJobResNo;
    public String NewJobVehicleType;
    public String newPacketId;
    /**
     * Both timestamps are GMT by name, so comparing the new job's dispatch time with
     * ProviderCurrentDateTimeGMT needs no time-zone shift between them.
     */
    public Date NewJobDispatchDateTimeActualGMT;
    public Date ProviderCurrentDateTimeGMT;
    public ArrayList<JobExtraService> NewJobExtraService;
    /**
     * Package-private, unlike the other fields, so code outside this package cannot read or set it
     * directly.
     */
    boolean canUseAutoBookIn;
    private static final long serialVersionUID = 2613100933741916163L;

    public static class Property {
        public static final String
                AllJobsCount = "AllJobsCount",
                driverIsSignedOnReadyToWork = "driverIsSignedOnReadyToWork",
                NewJobResNo = "NewJobResNo",
                NewJobVehicleType = "NewJobVehicleType",
                NewJobDispatchDateTimeActualGMT = "NewJobDispatchDateTimeActualGMT",
                ProviderCurrentDateTimeGMT = "ProviderCurrentDateTimeGMT",
                canUseAutoBookIn = "canUseAutoBookIn",
                ResultCode = "ResultCode",
                newPacketId = "newPacketId",
                NewJobExtraService = "NewJobExtraService",
                ResultDescription = "ResultDescription";
    }
}
