// Stand-in for ksoap2-android 3.x org.ksoap2.serialization.PropertyInfo: name, namespace, type and value of one element.
package org.ksoap2.serialization;

public class PropertyInfo
{
	public static final Class STRING_CLASS = String.class;
	public static final Class INTEGER_CLASS = Integer.class;
	public static final Class BOOLEAN_CLASS = Boolean.class;

	public Object type;
	public String name;
	public String namespace;
	private Object value;

	public void setNamespace(String namespace)
	{
		this.namespace = namespace;
	}

	public void setValue(Object value)
	{
		this.value = value;
	}

	public Object getValue()
	{
		return value;
	}
}
