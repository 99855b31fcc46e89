// Stand-in for ksoap2-android 3.x org.ksoap2.serialization.SoapSerializationEnvelope: writes the request object graph, reads the response tree.
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope
{
	/** .NET style: the method element declares its namespace as the default one, so unqualified children fall in it. */
	public boolean dotNet;
	/** Leave out xsi:type attributes. */
	public boolean implicitTypes;

	/** Each mapping: { namespace, type name, Class, Marshal or null }. */
	private final ArrayList<Object[]> mappings = new ArrayList<Object[]>();

	public SoapSerializationEnvelope(int version)
	{
		super(version);
		addMapping(xsd, "string", String.class, null);
		addMapping(xsd, "int", Integer.class, null);
		addMapping(xsd, "long", Long.class, null);
		addMapping(xsd, "boolean", Boolean.class, null);
	}

	public void addMapping(String namespace, String name, Class clazz, Marshal marshal)
	{
		mappings.add(new Object[] { namespace, name, clazz, marshal });
	}

	public void setOutputSoapObject(Object soapObject)
	{
		bodyOut = soapObject;
	}

	/** The first child of the response element (for .NET, the &lt;Method&gt;Result element), or null when it has none. */
	public Object getResponse()
	{
		SoapObject body = (SoapObject) bodyIn;
		return body.getPropertyCount() == 0 ? null : body.getProperty(0);
	}

	@Override
	protected void writeBody(XmlSerializer writer) throws IOException
	{
		SoapObject request = (SoapObject) bodyOut;
		if (dotNet)
			writer.setPrefix("", request.namespace);
		writeElement(writer, request.namespace, request.name, request);
	}

	private void writeElement(XmlSerializer writer, String namespace, String name, Object value) throws IOException
	{
		if (namespace != null && namespace.length() == 0)
			namespace = null;
		writer.startTag(namespace, name);
		Object[] mapping = null;
		if (value != null)
			for (Object[] m : mappings)
				if (m[2] == value.getClass())
				{
					mapping = m;
					break;
				}
		if (mapping != null && !implicitTypes)
			writer.attribute(xsi, "type", writer.getPrefix((String) mapping[0], true) + ":" + mapping[1]);
		if (value == null)
			writer.attribute(xsi, "nil", "true");
		else if (value instanceof SoapObject)
		{
			SoapObject so = (SoapObject) value;
			for (int i = 0; i < so.getPropertyCount(); i++)
			{
				PropertyInfo info = so.getPropertyInfo(i);
				writeElement(writer, info.namespace, info.name, info.getValue());
			}
		}
		else if (mapping != null && mapping[3] != null)
			((Marshal) mapping[3]).writeInstance(writer, value);
		else if (mapping != null)
			writer.text(value.toString());
		else if (value instanceof KvmSerializable)
		{
			KvmSerializable kvm = (KvmSerializable) value;
			Hashtable properties = new Hashtable();
			for (int i = 0; i < kvm.getPropertyCount(); i++)
			{
				PropertyInfo info = new PropertyInfo();
				kvm.getPropertyInfo(i, properties, info);
				writeElement(writer, info.namespace, info.name, kvm.getProperty(i));
			}
		}
		else
			throw new RuntimeException("Cannot serialize: " + value);
		writer.endTag(namespace, name);
	}

	@Override
	protected void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException
	{
		bodyIn = read(parser);
	}

	/**
	 * Reads the element the parser is on: through a Marshal when its xsi:type is mapped to one;
	 * else a SoapObject of its child elements in order, or a SoapPrimitive of its text when it has
	 * no children but text. An empty element is an empty SoapObject ("anyType{}").
	 */
	private Object read(XmlPullParser parser) throws IOException, XmlPullParserException
	{
		String type = parser.getAttributeValue(xsi, "type");
		if (type != null)
		{
			int colon = type.indexOf(':');
			String typeNamespace = colon < 0 ? null : parser.getNamespace(type.substring(0, colon));
			String typeName = type.substring(colon + 1);
			for (Object[] m : mappings)
				if (m[3] != null && m[1].equals(typeName) && m[0].equals(typeNamespace))
					return ((Marshal) m[3]).readInstance(parser, typeNamespace, typeName, null);
		}
		SoapObject so = new SoapObject();
		StringBuilder text = new StringBuilder();
		while (parser.next() != XmlPullParser.END_TAG)
		{
			if (parser.getEventType() == XmlPullParser.START_TAG)
				so.addProperty(parser.getName(), read(parser));
			else if (parser.getEventType() == XmlPullParser.TEXT)
				text.append(parser.getText());
		}
		if (so.getPropertyCount() == 0 && text.toString().trim().length() > 0)
			return new SoapPrimitive(text.toString());
		return so;
	}
}
