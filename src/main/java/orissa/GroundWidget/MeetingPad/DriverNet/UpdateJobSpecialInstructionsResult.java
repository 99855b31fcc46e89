/*
 * Response to the special-instructions update, reusing GetRidePricingDetailResult's data and
 * listing the SOAP element names for its fields in Property.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

public class UpdateJobSpecialInstructionsResult extends GetRidePricingDetailResult
{
    public static class Property
    {
        public static final String JobDetail = "JobDetail";
        public static final String ResultCode = "ResultCode";
        public static final String ResultDescription = "ResultDescription";
        public static final String RidePricingDetail = "RidePricingDetail";
    }
}
