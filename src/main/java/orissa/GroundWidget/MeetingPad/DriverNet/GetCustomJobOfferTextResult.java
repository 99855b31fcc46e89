/*
 * Reply carrying ten job offer text strings on top of MethodResultBase. They cover prompts and
 * no-response warnings for alert and actual job offers, plus the no-response warning for
 * submitting an ETA. Each comes in a long and a short form.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

public class GetCustomJobOfferTextResult extends MethodResultBase {
    
    private static final long serialVersionUID = -6362977842581245552L;

    public static class Property {
        public static final String JobOfferActualNoResponseWarningLong = "JobOfferActualNoResponseWarningLong";
        public static final String JobOfferActualNoResponseWarningShort = "JobOfferActualNoResponseWarningShort";
        public static final String JobOfferActualPromptLong = "JobOfferActualPromptLong";
        public static final String JobOfferActualPromptShort = "JobOfferActualPromptShort";
        public static final String JobOfferAlertNoResponseWarningLong = "JobOfferAlertNoResponseWarningLong";
        public static final String JobOfferAlertNoResponseWarningShort = "JobOfferAlertNoResponseWarningShort";
        public static final String JobOfferAlertPromptLong = "JobOfferAlertPromptLong";
        public static final String JobOfferAlertPromptShort = "JobOfferAlertPromptShort";
        public static final String ResultCode = "ResultCode";
        public static final String ResultDescription = "ResultDescription";
        public static final String SubmitETANoResponseWarningLong = "SubmitETANoResponseWarningLong";
        public static final String SubmitETANoResponseWarningShort = "SubmitETANoResponseWarningShort";
    }
    
    /**
     * Each public string starts null until something assigns it; the names pair up as Long and
     * Short forms of the same message.
     */
    public String JobOfferActualNoResponseWarningLong, JobOfferActualNoResponseWarningShort, JobOfferActualPromptLong,
            JobOfferActualPromptShort, JobOfferAlertNoResponseWarningLong, JobOfferAlertNoResponseWarningShort,
            JobOfferAlertPromptLong, JobOfferAlertPromptShort, SubmitETANoResponseWarningLong, SubmitETANoResponseWarningShort;
}
