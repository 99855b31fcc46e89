/*
 * Holds one waypoint region as plain Java-serializable data: an id, a title, a description, fill
 * and stroke colour strings, a selection order and a list of GeoCoordinate points. Every field
 * starts non-null, as 0, "" or an empty list. Property holds the element names, which match the
 * field names exactly.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.io.Serializable;
import java.util.ArrayList;

public class WaypointRegion implements Serializable
{
	/**
	 * Fixed value; changing it makes previously serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -4608513926504791893L;
	public int waypointId = 0;
    public String waypointTitle = "";
    public String waypointDescription = "";
    public String fillColor = "";
    public String strokeColor = "";
    public int selectionOrder = 0;
    public ArrayList<GeoCoordinate> coordinates = new ArrayList<GeoCoordinate>();

    public static class Property
    {
        public static final String waypointId = "waypointId";
        public static final String waypointTitle = "waypointTitle";
        public static final String waypointDescription = "waypointDescription";
        public static final String fillColor = "fillColor";
        public static final String strokeColor = "strokeColor";
        public static final String selectionOrder = "selectionOrder";
        public static final String coordinates = "coordinates";
    }
}
