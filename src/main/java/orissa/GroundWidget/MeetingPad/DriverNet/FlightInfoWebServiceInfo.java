/*
 * Holds the settings for a flight information web service: its address, user name and password,
 * two flags for provider-specified airports and airlines, and a default location. It implements
 * Serializable, so General.toByteArray can turn it into bytes.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.io.Serializable;

public class FlightInfoWebServiceInfo implements Serializable{
    
    private static final long serialVersionUID = -6981557784587900174L;

    public static class Property {
        public static final String FlightInfoWebServicePassword = "FlightInfoWebServicePassword";
        public static final String FlightInfoWebServiceUrl = "FlightInfoWebServiceUrl";
        public static final String FlightInfoWebServiceUsername = "FlightInfoWebServiceUsername";
        public static final String ProviderDefaultLocation = "ProviderDefaultLocation";
        public static final String ProviderSpecifiedAirlines = "ProviderSpecifiedAirlines";
        public static final String ProviderSpecifiedAirports = "ProviderSpecifiedAirports";
    }
    
    public String FlightInfoWebServiceUrl, FlightInfoWebServiceUsername, FlightInfoWebServicePassword;
    public boolean ProviderSpecifiedAirports, ProviderSpecifiedAirlines;
    /**
     * GeoCoordinate is itself Serializable, and Java serialization needs that to write this field.
     */
    public GeoCoordinate ProviderDefaultLocation;
    
    /**
     * Leaves the strings and the location null and both flags false, for callers that set the
     * public fields afterwards.
     */
    public FlightInfoWebServiceInfo() {
    }
    
    /**
     * withAirport and withAirline map to ProviderSpecifiedAirports and ProviderSpecifiedAirlines;
     * defaultLocation is stored as the same reference and is not copied.
     */
    public FlightInfoWebServiceInfo(String url, String username, String password, boolean withAirport, boolean withAirline,
            GeoCoordinate defaultLocation) {
        FlightInfoWebServiceUrl = url;
        FlightInfoWebServiceUsername = username;
        FlightInfoWebServicePassword = password;
        ProviderSpecifiedAirports = withAirport;
        ProviderSpecifiedAirlines = withAirline;
        ProviderDefaultLocation = defaultLocation;
    }
}
