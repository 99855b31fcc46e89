/*
 * Two things reach the main thread in either order: the map through onMapReady, and the marker
 * list from a background task that geocodes points lacking coordinates. Each arrival calls
 * ShowMarkers, which draws only once both are present, so whichever comes second does the drawing.
 * Points are visited in order: start, then each trip's pickup and dropoff, then end. The first
 * point found becomes the camera target. Points whose lookup fails or finds nothing are skipped.
 * Coordinates found for the start and end locations are written back into the packet.
 */
package orissa.GroundWidget.MeetingPad;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import orissa.GroundWidget.MeetingPad.DriverNet.GeoCoordinate;
import orissa.GroundWidget.MeetingPad.DriverNet.JobLocation;
import orissa.GroundWidget.MeetingPad.DriverNet.JobSummary;
import orissa.GroundWidget.MeetingPad.DriverNet.PacketDetail;

/**
 * The packet of the "PacketDetail" extra on a map: its start and end locations and the pickup and dropoff of each
 * trip. A point without coordinates is looked up with the geocoding web service.
 */
public class PacketOnMapActivity extends FragmentActivity implements OnMapReadyCallback
{
	PacketDetail packet;
	GoogleMap mMap;
	ArrayList<MarkerOptions> markers = new ArrayList<MarkerOptions>();
	LatLng cameraTarget;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_fragment);
		try
		{
			packet = (PacketDetail) getIntent().getSerializableExtra("PacketDetail");
			findViewById(R.id.btnbGlobe_red).setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					finish();
				}
			});
			((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
			new AsyncProcessLocatePacket().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		catch (Exception ex)
		{
			General.SendError(ex);
		}
	}

	@Override
	public void onMapReady(GoogleMap googleMap)
	{
		mMap = googleMap;
		ShowMarkers();
	}

	/**
	 * Puts the located points on the map once both the map and the points are there; the camera goes to the first.
	 */
	private void ShowMarkers()
	{
		try
		{
			// This also returns when no point was located at all, so an empty result leaves the
			// map unmarked and unmoved.
			if (mMap == null || markers.isEmpty())
			{
				return;
			}
			for (MarkerOptions marker : markers)
			{
				mMap.addMarker(marker);
			}
			// Zooms to level 11 on the first point. cameraTarget is set together with markers, so
			// it is non-null whenever markers is non-empty.
			mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(cameraTarget, 11));
		}
		catch (Exception ex)
		{
			General.SendError(ex);
		}
	}

	/**
	 * The coordinate of an address from the geocoding web service, or null when it is not found.
	 */
	static GeoCoordinate Geocode(String address) throws Exception
	{
		// The address is URL-encoded as UTF-8, so spaces and commas survive the query. The key is
		// read from General.session, which must already be set.
		InputStream in = new URL(General.GoogleApisUrl + "/maps/api/geocode/json?address=" + URLEncoder.encode(address, "utf-8")
				+ "&sensor=true&key=" + General.session.GoogleGeocodingApiKey).openStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try
		{
			byte[] buffer = new byte[4096];
			// read returns -1 at the end of the stream. It returns 0 only for an empty buffer,
			// which this 4096-byte one never is.
			for (int n; (n = in.read(buffer)) > 0;)
			{
				body.write(buffer, 0, n);
			}
		}
		finally
		{
			in.close();
		}
		JSONObject result = new JSONObject(body.toString("UTF-8"));
		// Any status other than OK gives null rather than an exception, so the caller simply skips
		// that point.
		if (!result.getString("status").equalsIgnoreCase("OK"))
		{
			return null;
		}
		// Only the first match is used.
		JSONObject location = result.getJSONArray("results").getJSONObject(0).getJSONObject("geometry").getJSONObject("location");
		return new GeoCoordinate(location.getDouble("lat"), location.getDouble("lng"));
	}

	private class AsyncProcessLocatePacket extends AsyncTask<String, Long, ArrayList<MarkerOptions>>
	{
		ArrayList<MarkerOptions> found = new ArrayList<MarkerOptions>();
		LatLng first;

		/**
		 * Adds a marker at the coordinate, or at the address's geocoded one; returns the point used (null if none).
		 */
		private GeoCoordinate Add(String title, GeoCoordinate coordinate, String... address)
		{
			try
			{
				StringBuilder text = new StringBuilder();
				for (String part : address)
				{
					// Null or empty parts are skipped and the rest are joined with spaces. For
					// example, "12", null, "Main St" becomes "12 Main St" after the trim.
					text.append(part == null || part.isEmpty() ? "" : part + " ");
				}
				// A coordinate that is already known is used as it is and never geocoded.
				GeoCoordinate point = coordinate != null ? coordinate : Geocode(text.toString().trim());
				if (point != null)
				{
					LatLng position = new LatLng(point.Latitude, point.Longitude);
					// Keeps only the first located point, so later points don't move the camera
					// target.
					first = first == null ? position : first;
					found.add(new MarkerOptions().position(position).title(title));
				}
				return point;
			}
			catch (Exception ex)
			{
				General.SendError(ex);
				return null;
			}
		}

		private void Add(String title, JobLocation location)
		{
			if (location != null)
			{
				// The title is the prefix followed by the location text. The coordinate that was
				// used or found is stored back into the packet's location, and null is stored when
				// there is none.
				location.Coordinate = Add(title + General.getLocationString(location), location.Coordinate, location.LandmarkName, location.StreetNo,
						location.StreetName, location.City, location.State, location.ZipCode);
			}
		}

		@Override
		protected ArrayList<MarkerOptions> doInBackground(String... params)
		{
			Add("Start: ", packet.startLocation);
			if (packet.jobSummaries != null)
			{
				for (JobSummary trip : packet.jobSummaries)
				{
					Add("Res# " + trip.ResNo + " pickup", trip.PickupCoordinate, trip.PickupStreetNo, trip.PickupStreetName, trip.PickupCity, trip.PickupState,
							trip.PickupZipCode);
					Add("Res# " + trip.ResNo + " dropoff", trip.DropoffCoordinate, trip.DropoffStreetNo, trip.DropoffStreetName, trip.DropoffCity,
							trip.DropoffState, trip.DropoffZipCode);
				}
			}
			Add("End: ", packet.endLocation);
			return found;
		}

		@Override
		protected void onPostExecute(ArrayList<MarkerOptions> result)
		{
			// Runs on the main thread, the same thread as onMapReady, so ShowMarkers never sees
			// markers and cameraTarget from different runs.
			markers = result;
			cameraTarget = first;
			ShowMarkers();
		}
	}
}
