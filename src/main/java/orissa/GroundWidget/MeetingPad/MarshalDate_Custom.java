/*
 * Converts between element text and java.util.Date in both directions for a ksoap2 envelope,
 * taking effect only after register adds it to that envelope's mappings.
 */
package orissa.GroundWidget.MeetingPad;

import java.io.IOException;
import java.util.Date;

import org.kobjects.isodate.IsoDate;
import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/** Marshals xsd DateTime values as ISO date-time strings. */

public class MarshalDate_Custom implements Marshal {

	public Object readInstance(XmlPullParser parser, String namespace, String name,
			PropertyInfo expected) throws IOException, XmlPullParserException {
		String d = parser.nextText();
		// Reads the element's whole text, which IsoDate parses as a full date and time.
		return IsoDate.stringToDate(d,IsoDate.DATE_TIME);  

	}

	public void register (SoapSerializationEnvelope cm) {
		// Maps the xsd type named "DateTime", with a capital D, to Date.
		cm.addMapping(cm.xsd, "DateTime", Date.class, this);  
	}

	public void writeInstance(XmlSerializer writer, Object obj) throws IOException {
		// Writes the date with the same DATE_TIME format used when reading.
		writer.text(IsoDate.dateToString((Date) obj, IsoDate.DATE_TIME)); 
	}
}
