/*
 * Holds one landmark choice (a numeric id, a name and a default flag), with Property constants
 * naming each field.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

public class EnterNewRideLandmark {
	public int LandmarkId;
	public String LandmarkName;
	public boolean IsDefault;
	
    public static class Property
    {
        public static final String LandmarkId = "LandmarkId";
        public static final String LandmarkName = "LandmarkName";
        public static final String IsDefault = "IsDefault";

    }

}
