/*
 * Serializable record of one extra service on a job: a service number, a code and a description,
 * starting at 0 and empty strings, with matching key names in Property.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.io.Serializable;

public class JobExtraService implements Serializable {
	
	private static final long serialVersionUID = -6866971565403533263L;
	
	public static class Property{
		public final static String ServiceNumber = "ServiceNumber";
		public final static String ExtraServiceCode = "ExtraServiceCode";
		public final static String ExtraServiceDescription = "ExtraServiceDescription";
	}
	
	public int ServiceNumber = 0;
	public  String ExtraServiceCode = "";
	public String ExtraServiceDescription = "";
}
