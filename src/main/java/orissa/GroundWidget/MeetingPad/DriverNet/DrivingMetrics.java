package orissa.GroundWidget.MeetingPad.DriverNet;

import java.io.Serializable;

/**
 * Driving time and distance to the next location.
 */
public class DrivingMetrics implements Serializable
{
	private static final long serialVersionUID = 1L;
	public double durationSeconds;
	public double distanceMeters;
}
