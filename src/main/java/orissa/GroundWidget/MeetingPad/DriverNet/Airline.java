/*
 * Plain serializable holder for an airline's IATA code and name, with Property constants spelling
 * each field's name as a string key.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.io.Serializable;

public class Airline implements Serializable
{
  private static final long serialVersionUID = -2367726140775495474L;
  public static class Property
  {
    public static final String airlineCodeIATA = "airlineCodeIATA";
    public static final String airlineName = "airlineName";
  }

	/**
	 * Both fields start as empty strings rather than null.
	 */
	public String airlineCodeIATA = "";
	public String airlineName = "";

	public Airline()
	{
	}
}
