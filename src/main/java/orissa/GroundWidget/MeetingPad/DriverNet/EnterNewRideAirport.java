/*
 * Holds one airport choice (its code, its name and whether it is the default), with Property
 * constants naming each field.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

public class EnterNewRideAirport {
	public String AirportCode;
	public String AirportName;
	public boolean IsDefault;
	
    public static class Property
    {
      public static final String AirportCode = "AirportCode";
      public static final String AirportName = "AirportName";
      public static final String IsDefault = "IsDefault";
    }
}
