package orissa.GroundWidget.MeetingPad.DriverNet;

import java.io.Serializable;

/**
 * An element of GetDisagreeWithChargesReasonsListResult; no code reads its members.
 */
public class DisagreeWithChargesReason implements Serializable
{
	private static final long serialVersionUID = 1L;
}
