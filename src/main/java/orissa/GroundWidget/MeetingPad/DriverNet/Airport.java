/*
 * Serializable value object describing an airport: its code, name, city, state and country text, a
 * geographic coordinate and a distance value. Property repeats each field name as a string key,
 * matching the field names exactly.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.io.Serializable;

public class Airport implements Serializable
{
  private static final long serialVersionUID = 7526312798630928002L;
  public static class Property
  {
    public static final String airportCodeIATA = "airportCodeIATA";
    public static final String airportName = "airportName";
    public static final String city = "city";
    public static final String stateCode = "stateCode";
    public static final String countryCodeISO = "countryCodeISO";
    public static final String coordinate = "coordinate";
    public static final String dDistance = "dDistance";
  }
  
  public String airportCodeIATA = "";
	public String airportName = "";
	public String city = "";
	public String stateCode = "";
	public String countryCodeISO = "";
	/**
	 * Each instance gets its own new GeoCoordinate, so coordinate is non-null unless reassigned;
	 * the string fields likewise start empty and dDistance starts at 0.
	 */
	public GeoCoordinate coordinate = new GeoCoordinate();
	public double dDistance = 0;

	public Airport()
	{
	}
}
