// Stand-in for ksoap2-android 3.x org.ksoap2.serialization.KvmSerializable: an object written as indexed child elements.
package org.ksoap2.serialization;

import java.util.Hashtable;

public interface KvmSerializable
{
	Object getProperty(int index);

	int getPropertyCount();

	void setProperty(int index, Object value);

	void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);
}
