/*
 * Extends the base result code and description with three lists returned together: job summaries,
 * packet summaries and sorted work summary identifiers.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.util.ArrayList;

public class JobSummaryListResult extends MethodResultBase {


	public static class Property {
			public static final String ResultCode = "ResultCode";
			public static final String ResultDescription = "ResultDescription";
			public static final String JobSummaries = "JobSummaries";
			public static final String PacketSummaries = "PacketSummaries";
			public static final String SortedWorkSummaries = "SortedWorkSummaries";
	}

	private static final long serialVersionUID = 6558568081019724817L;

	/**
	 * Each list stays null until assigned, so readers must check for null before iterating.
	 */
	public ArrayList<JobSummary> jobSummaries;
	public ArrayList<PacketSummary> PacketSummaries;
	public ArrayList<WorkSummaryIdentifier> SortedWorkSummaries;

}
