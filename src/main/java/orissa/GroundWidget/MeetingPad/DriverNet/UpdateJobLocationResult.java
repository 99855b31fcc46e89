/*
 * Takes all its data from GetRidePricingDetailResult and adds only the Property names ResultCode,
 * ResultDescription, RidePricingDetail and JobDetail, with no fields of its own.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

public class UpdateJobLocationResult extends GetRidePricingDetailResult
{
	public static class Property
	{
		public static final String ResultCode = "ResultCode";
		public static final String ResultDescription = "ResultDescription";
		public static final String RidePricingDetail = "RidePricingDetail";
		public static final String JobDetail = "JobDetail";
	}
	
	public UpdateJobLocationResult()
	{		
	}
}
