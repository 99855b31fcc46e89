package orissa.GroundWidget.MeetingPad.DriverNet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * A packet with its jobs and the dispatch statuses it may be moved to (packetDispatchStatus -1 = none).
 */
public class PacketDetail implements Serializable
{
	private static final long serialVersionUID = 1L;
	public String packetId;
	public int packetResStatus;
	public int packetDispatchStatus;
	public ArrayList<Integer> possibleStatusUpdates;
	public Date startDateTime;
	public Date endDateTime;
	public int numberOfJobs;
	public int numberOfPassengers;
	public int numberOfBags;
	public ArrayList<JobSummary> jobSummaries;
	public JobLocation startLocation;
	public JobLocation endLocation;
}
