/*
 * Holds account-level default values in a Serializable object: account code, passenger and booking
 * agent names, and pickup and dropoff locations. The no-argument constructor fills every field
 * with an empty string or a new EnterNewRideLocation, while the other constructor stores whatever
 * it is given.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.io.Serializable;

public class EnterNewRideAccountDefaults implements Serializable{
	
	public EnterNewRideAccountDefaults()
	{
		AccountCode = "";
		PassengerFirstName = "";
		PassengerLastName = "";
		BookingAgentFirstName = "";
		BookingAgentLastName = "";
		Pickup = new EnterNewRideLocation();
		Dropoff = new EnterNewRideLocation();
	}
	
	/**
	 * Assigns the arguments as given, without null checks. The pickup and dropoff objects are
	 * therefore shared with the caller, and later changes on either side show in both.
	 */
	public EnterNewRideAccountDefaults(String accountCode, String passengerFirstName, String passengerLastName, 
									   String bookingAgentFirstName, String bookingAgentLastName,
									   EnterNewRideLocation pickup, EnterNewRideLocation dropoff)
	{
		AccountCode = accountCode;
		PassengerFirstName = passengerFirstName;
		PassengerLastName = passengerLastName;
		BookingAgentFirstName = bookingAgentFirstName;
		BookingAgentLastName = bookingAgentLastName;
		Pickup = pickup;
		Dropoff = dropoff;
	}
public String AccountCode;
public String PassengerFirstName;
public String PassengerLastName;
public String BookingAgentFirstName;
public String BookingAgentLastName;
public EnterNewRideLocation Pickup;
public EnterNewRideLocation Dropoff;
	
	
    public static class Property
    {
      public static final String AccountCode = "AccountCode";
      public static final String PassengerFirstName = "PassengerFirstName";
      public static final String PassengerLastName = "PassengerLastName";
      public static final String BookingAgentFirstName = "BookingAgentFirstName";
      public static final String BookingAgentLastName = "BookingAgentLastName";
      public static final String Pickup = "Pickup";
      public static final String Dropoff = "Dropoff";
    }
    
    /**
     * An inner class whose only member is the NoShow constant, which is read as
     * EnterNewRideAccountDefaults.Variables.NoShow without creating an instance.
     */
    public class Variables
    {
        public static final int NoShow = 101;
    }
	private static final long serialVersionUID = -7931641333045210569L;
	
}
