/*
 * Result of a ride cancellation: a cancellation number and policy text added to MethodResultBase,
 * with Property holding the result-code keys and the names of both new fields.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

public class CancelRideResult extends MethodResultBase
{
	public String CancellationNo;
	public String CancellationPolicy;

  public static class Property
  {
    public static final String ResultCode = "ResultCode";
    public static final String ResultDescription = "ResultDescription";

    public static final String CancellationNo = "CancellationNo";
    public static final String CancellationPolicy = "CancellationPolicy";
  }
}
