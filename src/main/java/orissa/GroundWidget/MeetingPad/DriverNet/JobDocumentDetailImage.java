/*
 * Serializable holder for an image carried as a string plus a button colour string, with key names
 * in Property.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.io.Serializable;

public class JobDocumentDetailImage implements Serializable {
	
	private static final long serialVersionUID = 6299132792903187877L;
	
	public static class Property{
		public static final String imageBytes = "imageBytes";
		public static final String buttonColor = "buttonColor";
	}
	
	/**
	 * Starts null rather than empty, so an unset image can be told apart from an empty one.
	 */
	public String imageBytes = null;
	public String buttonColor = "";

}
