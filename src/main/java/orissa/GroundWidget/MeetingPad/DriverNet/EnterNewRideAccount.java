/*
 * Holds one account entry, with its code, name and several yes/no flags, plus a Property class of
 * matching name strings; the class has no serialization code of its own.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

public class EnterNewRideAccount {
	public String AccountCode;
	public String AccountName;
	public boolean IsDefault;
	public boolean HasDefaults;
	public boolean PromptForPassengerName;
	public boolean PromptForBookingAgent;
	public boolean PromptForPaymentMethod;
	
    /**
     * Name constants that match the field names one for one; nothing in this class reads them.
     */
    public static class Property
    {
      public static final String AccountCode = "AccountCode";
      public static final String AccountName = "AccountName";
      public static final String IsDefault = "IsDefault";
      public static final String HasDefaults = "HasDefaults";
      public static final String PromptForPassengerName = "PromptForPassengerName";
      public static final String PromptForBookingAgent = "PromptForBookingAgent";
      public static final String PromptForPaymentMethod = "PromptForPaymentMethod";
    }
}
