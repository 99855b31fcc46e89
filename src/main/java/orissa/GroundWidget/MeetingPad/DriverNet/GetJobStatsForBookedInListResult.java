/*
 * Holds the booked-in zone's unique id and code together with a list of JobStatsListItem entries,
 * on top of MethodResultBase. Property gives the element names, with ResultCode and
 * ResultDescription among them.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.util.ArrayList;

public class GetJobStatsForBookedInListResult extends MethodResultBase {
    private static final long serialVersionUID = 3078322093951106097L;

    public String BookedInZoneUniqueId;
    public String BookedInZoneCode;

    public ArrayList<JobStatsListItem> JobStatsList;
    public static class Property {
        public static final String
                JobStatsList = "JobStatsList",
                BookedInZoneUniqueId = "BookedInZoneUniqueId",
                BookedInZoneCode = "BookedInZoneCode",

                ResultCode = "ResultCode",
                ResultDescription = "ResultDescription";
    }
}
