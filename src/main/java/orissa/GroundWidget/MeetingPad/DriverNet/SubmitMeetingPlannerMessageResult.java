/*
 * Adds to MethodResultBase only the Property names ResultCode and ResultDescription, with no
 * fields of its own.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

public class SubmitMeetingPlannerMessageResult extends MethodResultBase
{
	public static class Property
	{
		public static final String ResultCode = "ResultCode";
		public static final String ResultDescription = "ResultDescription";
	}
	
	public SubmitMeetingPlannerMessageResult()
	{
	}
}
