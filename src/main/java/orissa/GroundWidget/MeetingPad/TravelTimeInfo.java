/*
 * Builds a directions request URL from origin and destination coordinates and the key held in
 * General.session. parse() then downloads the XML reply and reads duration and distance text from
 * it. The constructor only prepares the URL, so Distance and Duration stay null until parse() has
 * run, and parse() blocks while it reads from the network. A text element sets Duration or
 * Distance according to the last duration or distance tag seen outside a step element. Tags inside
 * a step do not change that choice, and a later text overwrites an earlier one.
 */
package orissa.GroundWidget.MeetingPad;

import android.app.Application;
import android.util.Xml;

import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;

public class TravelTimeInfo extends Application {
	String url;
	public String Distance;
	public  String Duration;

	public TravelTimeInfo(double olatitude, double olongitude,
			double dlatitude, double dlongitude) {

		// The @origin and @destination placeholders are replaced below, and the key is appended
		// after "key=".
		String urlTemplate = General.GoogleApisUrl + "/maps/api/directions/xml?origin=@origin&destination=@destination&sensor=false&key=";
		url = urlTemplate + General.session.GoogleDirectionsApiKey;

		try {
		
			// Each pair is written with Double.toString, e.g. 12.5 and -3.25 give "12.5,-3.25".
			String origins = olatitude + "," + olongitude;
			String destinations = dlatitude + "," + dlongitude;
		
			url = url.replace("@origin", origins);
			url = url.replace("@destination", destinations);
		
		} catch (Exception ex) {
			General.SendError(ex);
		}
	}

	public void parse() throws Exception {
		InputStream in = null;
		try {

			URL get_travel_time_url = new URL(url);

			XmlPullParser parser = Xml.newPullParser();
			in = get_travel_time_url.openConnection().getInputStream();
			parser.setInput(in, null);
			int event;
			String currentTagName;
			String currentTagMeasureName;
			currentTagName = currentTagMeasureName = "";

			event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					// Entering a step element is remembered until its end tag, so duration and
					// distance tags inside it are not tracked.
					if (name.equalsIgnoreCase(Property.step))
						currentTagName = name;
					else if (!currentTagName.equalsIgnoreCase(Property.step)
							&& (name.equalsIgnoreCase(Property.duration)
							|| name.equalsIgnoreCase(Property.distance))) {
						currentTagMeasureName = name;
					} else if (currentTagMeasureName
							.equalsIgnoreCase(Property.duration)
							&& name.equalsIgnoreCase(Property.text)) {
						// nextText returns the element's text and moves the parser to its end tag.
						this.Duration = parser.nextText();
					} else if (currentTagMeasureName
							.equalsIgnoreCase(Property.distance)
							&& name.equalsIgnoreCase(Property.text)) {
						this.Distance = parser.nextText();
					}

					break;
				case XmlPullParser.END_TAG:
					if (parser.getName().equalsIgnoreCase(Property.step)) {
						currentTagName = "";
					}

					break;
				}
				event = parser.next();

			}

		} catch (SocketTimeoutException ex) {
			// A timeout becomes an Exception carrying a readable message; any other exception is
			// rethrown unchanged.
			throw new Exception(
					"Connection timeout, please check your internet connection.");
		} catch (Exception ex) {

			throw ex;
		} finally {
			// The reply's stream, and with it the connection, is closed on every path.
			if (in != null)
				in.close();
		}

	}

	/**
	 * Tag names used by parse, always compared case-insensitively.
	 */
	public static class Property {
		public static String distance = "distance";
		public static String step = "step";
		public static String duration = "duration";
		public static String value = "value";
		public static String text = "text";
	}

}
