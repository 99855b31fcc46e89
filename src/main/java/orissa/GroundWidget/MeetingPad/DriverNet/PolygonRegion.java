package orissa.GroundWidget.MeetingPad.DriverNet;

import java.util.ArrayList;

import com.google.android.gms.maps.model.LatLng;

/**
 * A map region given by its vertices in order; a new region has none.
 */
public class PolygonRegion
{
	public ArrayList<GeoCoordinate> geoCoordinateList = new ArrayList<GeoCoordinate>();

	public LatLng[] getGeoCoordinateList()
	{
		LatLng[] points = new LatLng[geoCoordinateList.size()];
		for (int i = 0; i < points.length; i++)
			points[i] = new LatLng(geoCoordinateList.get(i).Latitude, geoCoordinateList.get(i).Longitude);
		return points;
	}
}
