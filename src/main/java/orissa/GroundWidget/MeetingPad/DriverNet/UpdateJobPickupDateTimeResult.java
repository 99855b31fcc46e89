/*
 * Response to the pickup-time update, reusing GetRidePricingDetailResult's data and listing its
 * SOAP element names in Property.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

public class UpdateJobPickupDateTimeResult extends GetRidePricingDetailResult
{
    public static class Property
    {
        public static final String JobDetail = "JobDetail";
        public static final String ResultCode = "ResultCode";
        public static final String ResultDescription = "ResultDescription";
        public static final String RidePricingDetail = "RidePricingDetail";
    }
}
