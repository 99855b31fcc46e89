// Stand-in for ksoap2-android 3.x org.ksoap2.serialization.SoapObject: an element with named, ordered child properties.
package org.ksoap2.serialization;

import java.util.ArrayList;

public class SoapObject
{
	final String namespace;
	final String name;
	private final ArrayList<PropertyInfo> properties = new ArrayList<PropertyInfo>();

	/** An untyped object, as read from an element without xsi:type. */
	public SoapObject()
	{
		this("http://www.w3.org/2001/XMLSchema", "anyType");
	}

	public SoapObject(String namespace, String name)
	{
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(PropertyInfo info)
	{
		properties.add(info);
		return this;
	}

	public SoapObject addProperty(String name, Object value)
	{
		PropertyInfo info = new PropertyInfo();
		info.name = name;
		info.setValue(value);
		return addProperty(info);
	}

	public Object getProperty(int index)
	{
		return properties.get(index).getValue();
	}

	PropertyInfo getPropertyInfo(int index)
	{
		return properties.get(index);
	}

	/** Copies the name, namespace and value of the property at index into info. */
	public void getPropertyInfo(int index, PropertyInfo info)
	{
		PropertyInfo p = properties.get(index);
		info.name = p.name;
		info.namespace = p.namespace;
		info.setValue(p.getValue());
	}

	/** The first property of that name; throws when there is none. */
	public Object getProperty(String name)
	{
		for (PropertyInfo info : properties)
			if (name.equals(info.name))
				return info.getValue();
		throw new RuntimeException("illegal property: " + name);
	}

	public int getPropertyCount()
	{
		return properties.size();
	}

	public boolean hasProperty(String name)
	{
		for (PropertyInfo info : properties)
			if (name.equals(info.name))
				return true;
		return false;
	}

	/** "anyType{A=1; B=x; }", so an empty element reads "anyType{}". */
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder(name).append('{');
		for (PropertyInfo info : properties)
			sb.append(info.name).append('=').append(info.getValue()).append("; ");
		return sb.append('}').toString();
	}
}
