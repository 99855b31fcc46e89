package orissa.GroundWidget.MeetingPad.DriverNet;

import java.io.Serializable;

/**
 * One of the provider's dispatch statuses: its texts and the statuses that may follow it (-1 = none).
 */
public class DispatchStatusConfig implements Serializable
{
	private static final long serialVersionUID = 1L;
	public int dispatchStatus;
	public String longDescription;
	public String shortDescription;
	public int nextDispatchStatusPrimary = -1;
	public int nextDispatchStatusAlternate = -1;
	public int nextDispatchStatus3rd = -1;
	public int nextDispatchStatus4th = -1;
}
