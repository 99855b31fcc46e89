/*
 * Carries a payment method code and credit card details as six ksoap2 KvmSerializable properties
 * indexed 0 to 5. The constructor starts every string as empty text and both expiry numbers at 0,
 * so getProperty returns no null for a fresh object. getProperty, getPropertyInfo and setProperty
 * all follow the same index order.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class EnterNewRidePaymentInput implements KvmSerializable {
	
	public String backofficePaymentMethodCode;
	public String creditCardNo;
	public String creditCardHolderName;
	/**
	 * Expiry month and year are plain ints with no range check, so values such as 13 or 0 are kept
	 * and sent as given.
	 */
	public int creditCardExpMonth;
	public int creditCardExpYear;
	public String creditCardSecurityCode;
	
	public EnterNewRidePaymentInput()
	{
		backofficePaymentMethodCode="";
		creditCardNo="";
		creditCardHolderName="";
		creditCardExpMonth=0;
		creditCardExpYear=0;
		creditCardSecurityCode="";
	}
	
    public static class Property
    {
        public static final String backofficePaymentMethodCode = "backofficePaymentMethodCode";
        public static final String creditCardNo = "creditCardNo";
        public static final String creditCardHolderName = "creditCardHolderName";
        public static final String creditCardExpMonth = "creditCardExpMonth";
        public static final String creditCardExpYear = "creditCardExpYear";
        public static final String creditCardSecurityCode = "creditCardSecurityCode";
    }

	/**
	 * Returns the field at an index, boxing the expiry month and year; indexes outside 0..5 return
	 * null.
	 */
	@Override
	public Object getProperty(int index) {
        switch(index) 
        { 
        case 0: 
            return this.backofficePaymentMethodCode; 
        case 1: 
            return this.creditCardNo; 
        case 2: 
            return this.creditCardHolderName; 
        case 3: 
            return this.creditCardExpMonth; 
        case 4: 
            return this.creditCardExpYear; 
        case 5: 
            return this.creditCardSecurityCode; 
        default:        
        	return null;     
        }
	}

	@Override
	public int getPropertyCount() {
		return 6;
	}
	
	 /**
	  * Only the two expiry values are declared as integers. The card number and security code are
	  * strings, so leading zeros in them survive, whereas an int field would drop them.
	  */
	 @Override  
	    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {  
		 switch(index) 
	        { 
	        case 0: 
	        	info.type = PropertyInfo.STRING_CLASS;  
	            info.name = Property.backofficePaymentMethodCode;   
	        	break;
	        case 1: 
	        	info.type = PropertyInfo.STRING_CLASS;  
	            info.name = Property.creditCardNo;   
	        	break;
	        case 2: 
	        	info.type = PropertyInfo.STRING_CLASS;  
	            info.name = Property.creditCardHolderName;   
	        	break;
	        case 3: 
	        	info.type = PropertyInfo.INTEGER_CLASS;  
	            info.name = Property.creditCardExpMonth;   
	        	break;
	        case 4: 
	        	info.type = PropertyInfo.INTEGER_CLASS;  
	            info.name = Property.creditCardExpYear;   
	        	break;
	        case 5: 
	        	info.type = PropertyInfo.STRING_CLASS;  
	            info.name = Property.creditCardSecurityCode;   
	        	break;
	        default:
	        	break;
	        }
	    }

	/**
	 * Converts received text into fields. The expiry values go through Integer.parseInt, which
	 * throws NumberFormatException on text such as "7a". A null value throws NullPointerException
	 * at toString, so no field can be set to null here. Unknown indexes are ignored.
	 */
	@Override
	public void setProperty(int index, Object value) {
        switch(index) 
        { 
        case 0: 
            this.backofficePaymentMethodCode = value.toString(); 
            break;
        case 1: 
            this.creditCardNo = value.toString(); 
            break;
        case 2: 
            this.creditCardHolderName = value.toString(); 
            break;
        case 3: 
            this.creditCardExpMonth = Integer.parseInt(value.toString()); 
            break;
        case 4: 
            this.creditCardExpYear = Integer.parseInt(value.toString()); 
            break;
        case 5: 
            this.creditCardSecurityCode = value.toString(); 
            break;
        default:        
        	break;
        }
	}
}
