/*
 * Describes one pickup or dropoff place as eight ksoap2 KvmSerializable properties: a location
 * type number, an airport code, a landmark id and street address parts. The three switch methods
 * share the index order 0 to 7, and getPropertyCount returns 8 to match.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class EnterNewRideLocation implements KvmSerializable {

	/**
	 * With no constructor, the ints start at 0 and every string starts at null until set, so
	 * getProperty returns null for those string indexes on a fresh object.
	 */
	public int JobLocationType;
	public String AirportCode;
	public int LandmarkId;
    public String StreetNo;
    public String StreetName;
    public String City;
    public String State;
    public String PostalCode;
    
	
    public static class Property
    {
      public static final String JobLocationType = "JobLocationType";
      public static final String AirportCode = "AirportCode";
      public static final String LandmarkId = "LandmarkId";
      public static final String StreetNo = "StreetNo";
      public static final String StreetName = "StreetName";
      public static final String City = "City";
      public static final String State = "State";
      public static final String PostalCode = "PostalCode";

    }

	/**
	 * Returns the field at an index, boxing the two ints; indexes outside 0..7 return null.
	 */
	@Override
	public Object getProperty(int index) {
        switch(index) 
        { 
        case 0: 
            return this.JobLocationType; 
        case 1: 
            return this.AirportCode; 
        case 2: 
            return this.LandmarkId; 
        case 3: 
            return this.StreetNo; 
        case 4: 
            return this.StreetName; 
        case 5: 
            return this.City; 
        case 6: 
            return this.State; 
        case 7: 
            return this.PostalCode; 
        default:        
        	return null;     
        }
	}

	@Override
	public int getPropertyCount() {
		return 8;
	}
	
	 /**
	  * Declares JobLocationType and LandmarkId as integers and the other six as strings. The
	  * properties table is ignored, and unknown indexes leave info unchanged.
	  */
	 @Override  
	    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {  
		 switch(index) 
	        { 
	        case 0: 
	        	info.type = PropertyInfo.INTEGER_CLASS;  
	            info.name = Property.JobLocationType;   
	        	break;
	        case 1: 
	        	info.type = PropertyInfo.STRING_CLASS;  
	            info.name = Property.AirportCode;   
	        	break;
	        case 2: 
	        	info.type = PropertyInfo.INTEGER_CLASS;  
	            info.name = Property.LandmarkId;   
	        	break;
	        case 3: 
	        	info.type = PropertyInfo.STRING_CLASS;  
	            info.name = Property.StreetNo;   
	        	break;
	        case 4: 
	        	info.type = PropertyInfo.STRING_CLASS;  
	            info.name = Property.StreetName;   
	        	break;
	        case 5: 
	        	info.type = PropertyInfo.STRING_CLASS;  
	            info.name = Property.City;   
	        	break;
	        case 6: 
	        	info.type = PropertyInfo.STRING_CLASS;  
	            info.name = Property.State;   
	        	break;
	        case 7: 
	        	info.type = PropertyInfo.STRING_CLASS;  
	            info.name = Property.PostalCode;   
	        	break;
	        default:
	        	break;
	        }
	    }

	/**
	 * Converts received text into fields. Integer.parseInt throws NumberFormatException for empty
	 * or non-numeric text, for example "" or "12a" at index 0 or 2. A null value throws
	 * NullPointerException. String fields store value.toString() unchanged, and unknown indexes
	 * are ignored.
	 */
	@Override
	public void setProperty(int index, Object value) {
        switch(index) 
        { 
        case 0: 
            this.JobLocationType = Integer.parseInt(value.toString()); 
            break;
        case 1: 
            this.AirportCode = value.toString(); 
            break;
        case 2: 
            this.LandmarkId = Integer.parseInt(value.toString()); 
            break;
        case 3: 
            this.StreetNo = value.toString(); 
            break;
        case 4: 
            this.StreetName = value.toString(); 
            break;
        case 5: 
            this.City = value.toString(); 
            break;
        case 6: 
            this.State = value.toString(); 
            break;
        case 7: 
            this.PostalCode = value.toString(); 
            break;
        default:        
        	break;
        }
	}

}
