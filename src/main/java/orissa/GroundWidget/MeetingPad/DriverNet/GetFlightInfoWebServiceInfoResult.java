/*
 * Holds the URL, username and password of a flight information web service as public strings, and
 * it extends no base class. Property gives the element names as constants, with ResultCode and
 * ResultDescription among them.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

public class GetFlightInfoWebServiceInfoResult {
    public String FlightInfoWebServiceUrl;
    public String FlightInfoWebServiceUsername;
    public String FlightInfoWebServicePassword;


    public static class Property {
        public static final String
                FlightInfoWebServiceUrl = "FlightInfoWebServiceUrl",
                FlightInfoWebServiceUsername = "FlightInfoWebServiceUsername",
                FlightInfoWebServicePassword = "FlightInfoWebServicePassword",
                ResultCode = "ResultCode",
                ResultDescription = "ResultDescription";

    }
}
