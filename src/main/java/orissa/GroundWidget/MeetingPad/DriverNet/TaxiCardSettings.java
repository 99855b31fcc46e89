/*
 * Holds four settings values that ksoap2 can fill from or write to SOAP, and that Java
 * serialization can also store, since the class implements both KvmSerializable and Serializable.
 * The indexes are 0 taxiCardFeatureOption, 1 webServiceTestUrl, 2 webServiceProductionUrl and 3
 * companyId, used the same way by all four KvmSerializable methods.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class TaxiCardSettings implements KvmSerializable, Serializable
{
	/**
	 * Fixed so that instances written by Java serialization stay readable while the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = 1051230720257125534L;

	public static class Property
	{
		public static final String taxiCardFeatureOption = "taxiCardFeatureOption";
		public static final String webServiceTestUrl = "webServiceTestUrl";
		public static final String webServiceProductionUrl = "webServiceProductionUrl";
		public static final String companyId = "companyId";
	}
	
	/**
	 * Starts at 0 and empty strings, and setProperty cannot store null because toString on null
	 * throws, so these fields stay non-null unless code assigns them directly.
	 */
	public int taxiCardFeatureOption = 0;
	public String webServiceTestUrl = "";
	public String webServiceProductionUrl = "";
	public String companyId = "";

	@Override
	public Object getProperty(int index)
	{
		switch (index)
		{
		case 0:
			return taxiCardFeatureOption;
		case 1:
			return webServiceTestUrl;
		case 2:
			return webServiceProductionUrl;
		case 3:
			return companyId;
		}
		// Any index outside 0 to 3 yields null.
		return null;
	}

	@Override
	public int getPropertyCount()
	{
		return 4;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable ht, PropertyInfo info)
	{
		switch (index)
		{
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = Property.taxiCardFeatureOption;
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.webServiceTestUrl;
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.webServiceProductionUrl;
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = Property.companyId;
			break;
		}		
	}

	@Override
	public void setProperty(int index, Object value)
	{
		switch (index)
		{
		case 0:
			// Non-integer text makes Integer.parseInt throw NumberFormatException, which
			// propagates and leaves the field at its previous value, 0 on a fresh instance.
			this.taxiCardFeatureOption = Integer.parseInt(value.toString());
			break;
		case 1:
			this.webServiceTestUrl = value.toString();
			break;
		case 2:
			this.webServiceProductionUrl = value.toString();
			break;
		case 3:
			this.companyId = value.toString();
			break;
		}
	}
	
	public TaxiCardSettings()
	{
	}
}
