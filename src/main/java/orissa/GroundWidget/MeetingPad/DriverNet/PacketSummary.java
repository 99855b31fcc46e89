package orissa.GroundWidget.MeetingPad.DriverNet;

import java.io.Serializable;
import java.util.Date;

/**
 * A packet (a group of jobs) as a row of the jobs list.
 */
public class PacketSummary implements Serializable
{
	private static final long serialVersionUID = 1L;
	public String packetId;
	public int numberOfJobs;
	public int numberOfPassengers;
	public int numberOfBags;
	public int packetResStatus;
	public int packetDispatchStatus;
	public boolean packetHasChanged;
	public Date startDateTime;
	public JobLocation startLocation;
	public JobLocation endLocation;
}
