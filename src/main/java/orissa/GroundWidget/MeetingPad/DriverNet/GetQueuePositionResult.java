/*
 * Plain holder for a queue-position reply, kept beside MethodResultBase's state. It holds list
 * position, vehicle count, elapsed seconds, response time, zone identifiers and back-office error
 * text, and has no serialization methods of its own.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.util.Date;

public class GetQueuePositionResult extends MethodResultBase {
	public static class Property {
		public static final String SecondsSinceBookInToList = "SecondsSinceBookInToList";
		public static final String PositionResponseTime = "PositionResponseTime";
		public static final String NumberOfVehicles = "NumberOfVehicles";
		public static final String CurrentListPosition = "CurrentListPosition";
		public static final String ZoneUniqueId = "ZoneUniqueId";
		public static final String ZoneCode = "ZoneCode";
		public static final String BackofficeErrorMessage = "BackofficeErrorMessage";
		public static final String BackofficeErrorCode = "BackofficeErrorCode";

		public static final String ResultCode = "ResultCode";
		public static final String ResultDescription = "ResultDescription";
	}

	/**
	 * An int that defaults to 0, so an unset value reads the same as zero seconds.
	 */
	public int SecondsSinceBookInToList;
	/**
	 * Null until set, unlike the int fields, which start at 0; the String fields are also null
	 * until set.
	 */
	public Date PositionResponseTime;
	public int NumberOfVehicles;
	public int CurrentListPosition;
	public String ZoneUniqueId;
	public String ZoneCode;
	public String BackofficeErrorMessage;
	public String BackofficeErrorCode;
}
