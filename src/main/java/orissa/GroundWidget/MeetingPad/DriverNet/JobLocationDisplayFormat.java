/*
 * Final holder for how a location is laid out: an indentation width starting at 0 and a background
 * colour string starting empty, with key names in Property.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

public final class JobLocationDisplayFormat {
	
	public static class Property{
		public static final String IndentationWidth = "IndentationWidth";
		public static final String ExtraServiceDescription = "ExtraServiceDescription";
		public static final String BackgroundColor = "BackgroundColor";
	}
	
	public int IndentationWidth = 0;
	public String BackgroundColor = "";
}
