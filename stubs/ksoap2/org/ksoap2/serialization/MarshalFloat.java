// Stand-in for ksoap2-android 3.x org.ksoap2.serialization.MarshalFloat: xsd float/double as decimal text.
package org.ksoap2.serialization;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class MarshalFloat implements Marshal
{
	public Object readInstance(XmlPullParser parser, String namespace, String name, PropertyInfo expected) throws IOException, XmlPullParserException
	{
		String text = parser.nextText().trim();
		return name.equals("float") ? (Object) Float.valueOf(text) : Double.valueOf(text);
	}

	public void writeInstance(XmlSerializer writer, Object instance) throws IOException
	{
		writer.text(instance.toString());
	}

	public void register(SoapSerializationEnvelope envelope)
	{
		envelope.addMapping(envelope.xsd, "float", Float.class, this);
		// No decimal mapping here; ksoap2 also maps xsd decimal to BigDecimal.
		envelope.addMapping(envelope.xsd, "double", Double.class, this);
	}
}
