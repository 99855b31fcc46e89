/*
 * Holds the result code and description that the result classes extend; ResultCode reads 0 and
 * ResultDescription reads null until set.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.io.Serializable;

public class MethodResultBase implements Serializable  {

	public static class Property {
			public static final String ResultCode = "ResultCode";
			public static final String ResultDescription = "ResultDescription";
	}

	private static final long serialVersionUID = -1420781004981768212L;

	public int ResultCode;
	public String ResultDescription;
}
