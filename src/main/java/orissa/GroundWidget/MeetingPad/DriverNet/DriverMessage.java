package orissa.GroundWidget.MeetingPad.DriverNet;

import java.io.Serializable;

/**
 * A message to the driver, held in AppSession.myMessages; no code reads its members.
 */
public class DriverMessage implements Serializable
{
	private static final long serialVersionUID = 1L;
}
