/*
 * Serializable record of one extra passenger on a job: a passenger number plus first and last
 * name, starting at 0 and empty strings, with key names in Property.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.io.Serializable;

public class JobExtraPassenger implements Serializable {

	private static final long serialVersionUID = 5780751774557175214L;
	
	public static class Property{
		public static final String PassengerNumber = "PassengerNumber";
		public static final String FirstName = "FirstName";
		public static final String LastName = "LastName";
	}
	
	public int PassengerNumber = 0;
	public String FirstName = "";
	public String LastName = "";

}
