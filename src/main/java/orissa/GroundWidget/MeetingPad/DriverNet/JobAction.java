/*
 * Pairs two integer codes, actionType and actionStyle, both starting at 0, with Property keys
 * equal to their names. It has no methods.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.io.Serializable;

public class JobAction implements Serializable {
	private static final long serialVersionUID = -2368735484406713548L;

	public int actionType = 0;
	public int actionStyle = 0;

	public static class Property {
		public static final String actionType = "actionType";
		public static final String actionStyle = "actionStyle";
	}

}
