/*
 * Holds a set of GPS job status settings and exposes them to ksoap2 as 18 indexed properties, so
 * the object can be written into and read back from SOAP messages. getProperty, getPropertyInfo
 * and setProperty share one index-to-field mapping. getPropertyCount limits that mapping to
 * indexes 0 through 17, and ksoap2 uses it as the bound when it walks the properties. Element
 * names come from the nested Property constants, each equal to its field name. Index 17 holds a
 * nested POBMonitorSettings object, which is handled as its own complex type.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class EnableJobStatusWithGPSSettings implements KvmSerializable, Serializable{

	/**
	 * A fixed serialization ID keeps previously serialized instances loadable after compatible
	 * changes to the class; changing the number makes them fail to load.
	 */
	private static final long serialVersionUID = 4699676203687752895L;
	public boolean enableJobStatusWithGPSForOL = false;
	public int minimumAirportMeters;
	public int minimumAddressMeters;
	public int distanceDisplayFormat;
	public int distanceCalculationOption;

	/**
	 * The NDO group and the OVER group each hold an option value plus airport and address values,
	 * in meters and in minutes as the names read; no code here checks their ranges.
	 */
	public int enableJobStatusWithGPSOptionForNDO;
	public int minimumAirportMetersForNDO;
	public int minimumAddressMetersForNDO;
	public int minimumAirportMinutesForNDO;
	public int minimumAddressMinutesForNDO;
	
	public int enableJobStatusWithGPSOptionForOVER;
	public int minimumAirportMetersForOVER;
	public int minimumAddressMetersForOVER;
	public int minimumAirportMinutesForOVER;
	public int minimumAddressMinutesForOVER;
	
	public boolean autoSendJobStatusOL;
	public boolean autoSendJobStatusNDO;
	
	/**
	 * Sent at index 17; the no-argument constructor creates one, while the four-argument
	 * constructor leaves it null.
	 */
	public POBMonitorSettings pobMonitorSettings;
	
	
	/**
	 * Sets starting values before any setProperty call overwrites them: airport 1500 and address
	 * 50 for the first group, every NDO and OVER value 0, both auto-send flags false, and a new
	 * POBMonitorSettings so index 17 does not start out null.
	 */
	public EnableJobStatusWithGPSSettings()
	{
		this.enableJobStatusWithGPSForOL = false;
		this.minimumAirportMeters = 1500;
		this.minimumAddressMeters = 50;
		this.distanceDisplayFormat = 0;
		this.distanceCalculationOption = 0;

		this.enableJobStatusWithGPSOptionForNDO = 0;
		this.minimumAirportMetersForNDO = 0;
		this.minimumAddressMetersForNDO = 0;
		this.minimumAirportMinutesForNDO = 0;
		this.minimumAddressMinutesForNDO = 0;

		this.enableJobStatusWithGPSOptionForOVER = 0;
		this.minimumAirportMetersForOVER = 0;
		this.minimumAddressMetersForOVER = 0;
		this.minimumAirportMinutesForOVER = 0;
		this.minimumAddressMinutesForOVER = 0;
		

		this.autoSendJobStatusOL = false;
		this.autoSendJobStatusNDO = false;
		
		this.pobMonitorSettings = new POBMonitorSettings();
	}
	
	/**
	 * Sets only the first four values. distanceCalculationOption and every NDO and OVER value keep
	 * Java's default 0, the auto-send flags stay false and pobMonitorSettings stays null, so
	 * getProperty(17) returns null for an object built this way.
	 */
	public EnableJobStatusWithGPSSettings (boolean enableJobStatusWithGPSForOL, int minimumAirportMeters, int minimumAddressMeters, int distanceDisplayFormat)
	{
		this.enableJobStatusWithGPSForOL = enableJobStatusWithGPSForOL;
		this.minimumAirportMeters = minimumAirportMeters;
		this.minimumAddressMeters = minimumAddressMeters;
		this.distanceDisplayFormat = distanceDisplayFormat;
	}

	/**
	 * Returns the field at the given index, boxing ints to Integer and booleans to Boolean; any
	 * index outside 0..17 yields null. The order must match getPropertyInfo and setProperty,
	 * because ksoap2 pairs the three methods by index alone.
	 */
	@Override
	public Object getProperty(int index) {
		switch(index) 
        { 
        case 0: 
            return this.enableJobStatusWithGPSForOL; 
        case 1: 
            return this.minimumAirportMeters; 
        case 2: 
            return this.minimumAddressMeters; 
        case 3: 
            return this.distanceDisplayFormat; 
        case 4: 
            return this.distanceCalculationOption; 
        case 5: 
            return this.enableJobStatusWithGPSOptionForNDO;
        case 6: 
            return this.minimumAirportMetersForNDO;
        case 7: 
            return this.minimumAddressMetersForNDO;
        case 8: 
            return this.minimumAirportMinutesForNDO;
        case 9: 
            return this.minimumAddressMinutesForNDO;
            
        case 10: 
            return this.enableJobStatusWithGPSOptionForOVER;
        case 11: 
            return this.minimumAirportMetersForOVER;
        case 12: 
            return this.minimumAddressMetersForOVER;
        case 13: 
            return this.minimumAirportMinutesForOVER;
        case 14: 
            return this.minimumAddressMinutesForOVER;
        case 15: 
            return this.autoSendJobStatusOL;
        case 16: 
            return this.autoSendJobStatusNDO; 
        case 17: 
            return this.pobMonitorSettings; 
        default:        
        	return null;     
        }		
	}



	/**
	 * Must equal the number of indexed cases in the three switch methods (18, for indexes 0
	 * through 17), since ksoap2 uses it as the upper bound when it walks the properties.
	 */
	@Override
	public int getPropertyCount() {
		return 18;
	}
	
	 /**
	  * Fills in the SOAP element name and value type for an index. The properties table is not
	  * used, and an unknown index leaves info as the caller passed it. Booleans map to
	  * BOOLEAN_CLASS and ints to INTEGER_CLASS, while index 17 maps to the POBMonitorSettings
	  * class so it is handled as a nested complex object.
	  */
	 @Override  
	    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {  
		 switch(index) 
	        { 
	        case 0: 
	        	info.type = PropertyInfo.BOOLEAN_CLASS;  
	            info.name = Property.enableJobStatusWithGPSForOL;   
	        	break;
	        case 1: 
	        	info.type = PropertyInfo.INTEGER_CLASS;  
	            info.name = Property.minimumAirportMeters;   
	        	break;
	        case 2: 
	        	info.type = PropertyInfo.INTEGER_CLASS;  
	            info.name = Property.minimumAddressMeters;   
	        	break;
	        case 3: 
	        	info.type = PropertyInfo.INTEGER_CLASS;  
	            info.name = Property.distanceDisplayFormat;   
	        	break;
	        case 4: 
	        	info.type = PropertyInfo.INTEGER_CLASS;  
	            info.name = Property.distanceCalculationOption;   
	        	break;
	        case 5: 
	        	info.type = PropertyInfo.INTEGER_CLASS;  
	            info.name = Property.enableJobStatusWithGPSOptionForNDO;   
	        	break;
	        case 6: 
	        	info.type = PropertyInfo.INTEGER_CLASS;  
	            info.name = Property.minimumAirportMetersForNDO;   
	        	break;
	        case 7: 
	        	info.type = PropertyInfo.INTEGER_CLASS;  
	            info.name = Property.minimumAddressMetersForNDO;   
	        	break;
	        case 8: 
	        	info.type = PropertyInfo.INTEGER_CLASS;  
	            info.name = Property.minimumAirportMinutesForNDO;   
	        	break;
	        case 9: 
	        	info.type = PropertyInfo.INTEGER_CLASS;  
	            info.name = Property.minimumAddressMinutesForNDO;   
	        	break;
	        case 10: 
	        	info.type = PropertyInfo.INTEGER_CLASS;  
	            info.name = Property.enableJobStatusWithGPSOptionForOVER;   
	        	break;
	        case 11: 
	        	info.type = PropertyInfo.INTEGER_CLASS;  
	            info.name = Property.minimumAirportMetersForOVER;   
	        	break;
	        case 12: 
	        	info.type = PropertyInfo.INTEGER_CLASS;  
	            info.name = Property.minimumAddressMetersForOVER;   
	        	break;
	        case 13: 
	        	info.type = PropertyInfo.INTEGER_CLASS;  
	            info.name = Property.minimumAirportMinutesForOVER;   
	        	break;
	        case 14: 
	        	info.type = PropertyInfo.INTEGER_CLASS;  
	            info.name = Property.minimumAddressMinutesForOVER;   
	        	break;
	        case 15: 
	        	info.type = PropertyInfo.BOOLEAN_CLASS;  
	            info.name = Property.autoSendJobStatusOL;   
	        	break;
	        case 16: 
	        	info.type = PropertyInfo.BOOLEAN_CLASS;  
	            info.name = Property.autoSendJobStatusNDO;   
	        	break;
	        case 17: 
	        	info.type = POBMonitorSettings.class;  
	            info.name = Property.pobMonitorSettings;   
	        	break;
            
            default:
            	break;
	        }
	    }

	/**
	 * Stores a received value by converting its text form. Boolean.valueOf gives true only for
	 * "true" in any letter case and false for anything else. Integer.valueOf throws
	 * NumberFormatException for non-numeric text such as "1.5". A null value throws
	 * NullPointerException at toString, and indexes outside 0..17 are ignored.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch(index) 
        { 
        case 0: 
            this.enableJobStatusWithGPSForOL = Boolean.valueOf(value.toString()); 
            break;
        case 1: 
            this.minimumAirportMeters = Integer.valueOf(value.toString()); 
            break;
        case 2: 
            this.minimumAddressMeters = Integer.valueOf(value.toString()); 
            break;
        case 3: 
            this.distanceDisplayFormat = Integer.valueOf(value.toString()); 
            break;
        case 4: 
            this.distanceCalculationOption = Integer.valueOf(value.toString()); 
            break;
        case 5: 
            this.enableJobStatusWithGPSOptionForNDO = Integer.valueOf(value.toString());  
            break;
        case 6: 
            this.minimumAirportMetersForNDO = Integer.valueOf(value.toString());  
            break;
        case 7: 
            this.minimumAddressMetersForNDO = Integer.valueOf(value.toString());  
            break;
        case 8: 
            this.minimumAirportMinutesForNDO = Integer.valueOf(value.toString());  
            break;
        case 9: 
            this.minimumAddressMinutesForNDO = Integer.valueOf(value.toString()); 
            break;
        case 10: 
            this.enableJobStatusWithGPSOptionForOVER = Integer.valueOf(value.toString());  
            break;
        case 11: 
            this.minimumAirportMetersForOVER = Integer.valueOf(value.toString());  
            break;
        case 12: 
            this.minimumAddressMetersForOVER = Integer.valueOf(value.toString());  
            break;
        case 13: 
            this.minimumAirportMinutesForOVER = Integer.valueOf(value.toString());  
            break;
        case 14: 
            this.minimumAddressMinutesForOVER = Integer.valueOf(value.toString());
            break;
        case 15: 
            this.autoSendJobStatusOL = Boolean.valueOf(value.toString()); 
            break;
        case 16: 
            this.autoSendJobStatusNDO = Boolean.valueOf(value.toString()); 
            break;    
        // Unlike the other indexes, this value is cast rather than parsed, so it must already be a
        // POBMonitorSettings instance or a ClassCastException is thrown.
        case 17: 
            this.pobMonitorSettings = (POBMonitorSettings)value; 
            break;    
        default:    
        	break;
        }
	}
	
    /**
     * These are the element names for the SOAP properties, and each constant equals its field's
     * name. getPropertyInfo reads them by index, so renaming a constant changes the name sent and
     * expected on the wire.
     */
    public static class Property  
    {
      public static final String enableJobStatusWithGPSForOL = "enableJobStatusWithGPSForOL";
      public static final String minimumAirportMeters = "minimumAirportMeters";
      public static final String minimumAddressMeters = "minimumAddressMeters";
      public static final String distanceDisplayFormat = "distanceDisplayFormat";
      public static final String distanceCalculationOption = "distanceCalculationOption";
      
      public static final String enableJobStatusWithGPSOptionForNDO = "enableJobStatusWithGPSOptionForNDO";
      public static final String minimumAirportMetersForNDO = "minimumAirportMetersForNDO";
      public static final String minimumAddressMetersForNDO = "minimumAddressMetersForNDO";
      public static final String minimumAirportMinutesForNDO = "minimumAirportMinutesForNDO";
      public static final String minimumAddressMinutesForNDO = "minimumAddressMinutesForNDO";
      
      public static final String enableJobStatusWithGPSOptionForOVER = "enableJobStatusWithGPSOptionForOVER";
      public static final String minimumAirportMetersForOVER = "minimumAirportMetersForOVER";
      public static final String minimumAddressMetersForOVER = "minimumAddressMetersForOVER";
      public static final String minimumAirportMinutesForOVER = "minimumAirportMinutesForOVER";
      public static final String minimumAddressMinutesForOVER = "minimumAddressMinutesForOVER";
      
      public static final String autoSendJobStatusOL = "autoSendJobStatusOL";
      public static final String autoSendJobStatusNDO = "autoSendJobStatusNDO";
      
      public static final String pobMonitorSettings = "pobMonitorSettings";
    }
}
