/*
 * Carries the data for entering a new ride as a ksoap2 KvmSerializable request object with 13
 * indexed properties: account, pickup and dropoff locations, passenger and booking agent names
 * with their prompt flags, and payment details. Indexes 0 to 9 map to fields declared here.
 * Indexes 10 to 12 map to MeetingId, UserId and Password, which come from the
 * MeetingPlannerAuthInput superclass. getProperty, getPropertyInfo and setProperty share that
 * mapping, and the location and payment fields are sent as nested objects of their own
 * KvmSerializable types.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class EnterNewRideInput extends MeetingPlannerAuthInput implements KvmSerializable {

	private static final long serialVersionUID = 7894326113784386773L;
	
	public String AccountCode;
	public EnterNewRideLocation Pickup;
	public EnterNewRideLocation Dropoff;
	public boolean DidPromptForPassengerName;
	public String PassengerFirstName;
	public String PassengerLastName;
	public boolean DidPromptForBookingAgent;
	public String BookingAgentFirstName;
	public String BookingAgentLastName;
	public EnterNewRidePaymentInput PaymentInput;

	/**
	 * Returns the field at an index, boxing the two booleans; the credential fields come last at
	 * 10 to 12, and any other index returns null. A field that was never set, such as Pickup or
	 * PaymentInput, is returned as null.
	 */
	@Override
	public Object getProperty(int index) {
        switch(index) 
        { 
        case 0: 
            return this.AccountCode; 
        case 1: 
            return this.Pickup; 
        case 2: 
            return this.Dropoff; 
        case 3: 
            return this.DidPromptForPassengerName; 
        case 4: 
            return this.PassengerFirstName; 
        case 5: 
            return this.PassengerLastName; 
        case 6: 
            return this.DidPromptForBookingAgent; 
        case 7: 
            return this.BookingAgentFirstName; 
        case 8: 
            return this.BookingAgentLastName; 
        case 9: 
            return this.PaymentInput; 
        case 10: 
            return this.MeetingId; 
        case 11: 
            return this.UserId; 
        case 12: 
            return this.Password; 
        default:        
        	return null;     
        }
	}

	/**
	 * Counts the 10 fields declared here plus the three inherited credential fields; it must equal
	 * the highest handled index plus one, here 12 + 1 = 13.
	 */
	@Override
	public int getPropertyCount() {
		return 13;
	}
	
	 /**
	  * Gives ksoap2 the element name and type for each index. Pickup and Dropoff use
	  * EnterNewRideLocation.class and PaymentInput uses EnterNewRidePaymentInput.class, so those
	  * three are written as nested objects; the rest are strings or booleans. The properties table
	  * is ignored, and an unknown index leaves info unchanged.
	  */
	 @Override  
	    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {  
		 switch(index) 
	        { 
	        case 0: 
	        	info.type = PropertyInfo.STRING_CLASS;  
	            info.name = Property.AccountCode;   
	        	break;
	        case 1: 
	        	info.type = EnterNewRideLocation.class;  
	            info.name = Property.Pickup;   
	        	break;
	        case 2: 
	        	info.type = EnterNewRideLocation.class;  
	            info.name = Property.Dropoff;   
	        	break;
	        case 3: 
	        	info.type = PropertyInfo.BOOLEAN_CLASS;  
	            info.name = Property.DidPromptForPassengerName;   
	        	break;
	        case 4: 
	        	info.type = PropertyInfo.STRING_CLASS;  
	            info.name = Property.PassengerFirstName;   
	        	break;
	        case 5: 
	        	info.type = PropertyInfo.STRING_CLASS;  
	            info.name = Property.PassengerLastName;   
	        	break;
	        case 6: 
	        	info.type = PropertyInfo.BOOLEAN_CLASS;  
	            info.name = Property.DidPromptForBookingAgent;   
	        	break;
	        case 7: 
	        	info.type = PropertyInfo.STRING_CLASS;  
	            info.name = Property.BookingAgentFirstName;   
	        	break;
	        case 8: 
	        	info.type = PropertyInfo.STRING_CLASS;  
	            info.name = Property.BookingAgentLastName;   
	        	break;
	        case 9: 
	        	info.type = EnterNewRidePaymentInput.class;  
	            info.name = Property.PaymentInput;   
	        	break;
	        // The names for the inherited credential fields come from this class's Property
	        // constants, so renaming them here changes the elements sent even though the fields
	        // live in the superclass.
	        case 10: 
	        	info.type = PropertyInfo.STRING_CLASS;  
	            info.name = Property.MeetingId;   
	        	break;
	        case 11: 
	        	info.type = PropertyInfo.STRING_CLASS;  
	            info.name = Property.UserId;   
	        	break;
	        case 12: 
	        	info.type = PropertyInfo.STRING_CLASS;  
	            info.name = Property.Password;   
	        	break;
	        default:
	        	break;
	        }
	    }

	/**
	 * Writes a received value by converting its text. Boolean.parseBoolean gives true only for
	 * "true" in any letter case, string fields take value.toString(), and a null value throws
	 * NullPointerException before any field changes. Pickup, Dropoff and PaymentInput are cast, so
	 * they need already-built objects of those types. Unknown indexes are ignored.
	 */
	@Override
	public void setProperty(int index, Object value) {
        switch(index) 
        { 
        case 0: 
            this.AccountCode = value.toString(); 
            break;
        case 1: 
            this.Pickup = (EnterNewRideLocation)value; 
            break;
        case 2: 
            this.Dropoff = (EnterNewRideLocation)value; 
            break;
        case 3: 
            this.DidPromptForPassengerName = Boolean.parseBoolean(value.toString()); 
            break;
        case 4: 
            this.PassengerFirstName = value.toString(); 
            break;
        case 5: 
            this.PassengerLastName = value.toString(); 
            break;
        case 6: 
            this.DidPromptForBookingAgent = Boolean.parseBoolean(value.toString()); 
            break;
        case 7: 
            this.BookingAgentFirstName = value.toString(); 
            break;
        case 8: 
            this.BookingAgentLastName = value.toString(); 
            break;
        case 9: 
            this.PaymentInput = (EnterNewRidePaymentInput)value; 
            break;
        case 10: 
            this.MeetingId = value.toString(); 
            break;
        case 11: 
            this.UserId = value.toString(); 
            break;
        case 12: 
            this.Password = value.toString(); 
            break;
        default:        
        	break;
        }
	}
	
    /**
     * Element names for each field, including the three inherited credential fields;
     * getPropertyInfo reads them by index.
     */
    public static class Property  
    {
      public static final String AccountCode = "AccountCode";
      public static final String Pickup = "Pickup";
      public static final String Dropoff = "Dropoff";
      public static final String DidPromptForPassengerName = "DidPromptForPassengerName";
      public static final String PassengerFirstName = "PassengerFirstName";
      public static final String PassengerLastName = "PassengerLastName";
      public static final String DidPromptForBookingAgent = "DidPromptForBookingAgent";
      public static final String BookingAgentFirstName = "BookingAgentFirstName";
      public static final String BookingAgentLastName = "BookingAgentLastName";
      public static final String PaymentInput = "PaymentInput";
      public static final String MeetingId = "MeetingId";
      public static final String UserId = "UserId";
      public static final String Password = "Password";
    }
}
