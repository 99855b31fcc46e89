/*
 * Pairs a work summary's string id with its int type; the Property names match the field names
 * exactly.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

public class WorkSummaryIdentifier
{
    public String workSummaryId;
    public int workSummaryType;

    public static class Property
    {
        public static final String workSummaryId = "workSummaryId";
        public static final String workSummaryType = "workSummaryType";
    }
}
