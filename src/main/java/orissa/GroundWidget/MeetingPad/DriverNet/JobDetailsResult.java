/*
 * Holds a job-details result: a preformatted details string and a JobSummary, added to whatever
 * MethodResultBase holds, with key names, including ResultCode and ResultDescription, in Property.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

public class JobDetailsResult extends MethodResultBase{
	
	private static final long serialVersionUID = -4263891430358353573L;
	
	public static class Property{
		public static final String ResultCode = "ResultCode";
		public static final String ResultDescription = "ResultDescription";
		public static final String JobDetailsFormatted = "JobDetailsFormatted";
		public static final String JobSummary = "JobSummary";
	}
	
	public String JobDetailsFormatted;
	public JobSummary jobSummary;
	
}
