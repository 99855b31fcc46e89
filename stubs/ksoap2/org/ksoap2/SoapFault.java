// Stand-in for ksoap2-android 3.x org.ksoap2.SoapFault: a SOAP 1.1 Fault read from a response, as an exception.
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SoapFault extends IOException
{
	public String faultcode;
	public String faultstring;

	/** Reads the children of the Fault element the parser is on, up to its end tag. */
	public SoapFault(XmlPullParser parser) throws IOException, XmlPullParserException
	{
		while (parser.nextTag() == XmlPullParser.START_TAG)
		{
			String name = parser.getName();
			if (name.equals("faultcode") || name.equals("faultstring"))
			{
				String text = parser.nextText();
				if (name.equals("faultcode"))
					faultcode = text;
				else
					faultstring = text;
			}
			else
				SoapEnvelope.skip(parser);
		}
	}

	@Override
	public String getMessage()
	{
		return faultstring;
	}
}
