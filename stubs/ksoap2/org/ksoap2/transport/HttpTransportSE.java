// Stand-in for ksoap2-android 3.x org.ksoap2.transport.HttpTransportSE: POSTs an envelope over HttpURLConnection and parses the answer into it.
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class HttpTransportSE
{
	private final String url;
	private final int timeout;

	/** timeout: connect and read timeout in milliseconds. */
	public HttpTransportSE(String url, int timeout)
	{
		this.url = url;
		this.timeout = timeout;
	}

	/**
	 * Sends the envelope's bodyOut and fills its bodyIn. A SOAP Fault is thrown as SoapFault; any
	 * other status than 200 as an IOException naming it.
	 */
	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException
	{
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		ByteArrayOutputStream request = new ByteArrayOutputStream();
		XmlSerializer writer = factory.newSerializer();
		writer.setOutput(request, "UTF-8");
		envelope.write(writer);

		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try
		{
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			connection.setFixedLengthStreamingMode(request.size());
			OutputStream os = connection.getOutputStream();
			request.writeTo(os);
			os.close();

			int status = connection.getResponseCode();
			InputStream is = status < 400 ? connection.getInputStream() : connection.getErrorStream();
			if (is != null)
			{
				XmlPullParser parser = factory.newPullParser();
				parser.setInput(is, null);
				try
				{
					envelope.parse(parser);
				}
				catch (XmlPullParserException e)
				{
					if (status == HttpURLConnection.HTTP_OK)
						throw e;
				}
			}
			if (status != HttpURLConnection.HTTP_OK)
				throw new IOException("HTTP request failed, HTTP status: " + status);
		}
		finally
		{
			connection.disconnect();
		}
	}
}
