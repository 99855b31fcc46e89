/*
 * Lets a ksoap2 envelope read and write byte[] values as Base64 text, once register has been
 * called on that envelope.
 */
package orissa.GroundWidget.MeetingPad;

import java.io.IOException;
import net.iharder.Base64;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/** Marshals byte arrays as base64 text. */

public class MarshalByte implements Marshal {

	/**
	 * Empty array kept only to obtain the byte[] Class object below.
	 */
	static byte[] BA_WORKAROUND = new byte[]{};

	public static Class BYTE_ARRAY_CLASS = BA_WORKAROUND.getClass(); 

	public Object readInstance(XmlPullParser parser, String namespace, String name,
			PropertyInfo expected) throws IOException, XmlPullParserException {
		// Reads the element's full text and decodes it into a new byte array.
		return Base64.decode(parser.nextText()); 
	}


	public void register(SoapSerializationEnvelope cm) {
		// Maps both the XML Schema base64Binary type and the SOAP encoding base64 type to byte[].
		cm.addMapping(cm.xsd, "base64Binary", BYTE_ARRAY_CLASS, this);
		cm.addMapping(SoapEnvelope.ENC, "base64", BYTE_ARRAY_CLASS, this);

	} 


	public void writeInstance(XmlSerializer writer, Object obj)  
			throws IOException {
		// Writes the whole array as a single Base64 text node.
		writer.text(Base64.encodeBytes((byte[]) obj).toString());
	}

}
