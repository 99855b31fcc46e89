// Stand-in for ksoap2-android 3.x org.ksoap2.serialization.SoapPrimitive: a leaf element's text.
package org.ksoap2.serialization;

public class SoapPrimitive
{
	private final String value;

	public SoapPrimitive(String value)
	{
		this.value = value;
	}

	@Override
	public String toString()
	{
		return value;
	}
}
