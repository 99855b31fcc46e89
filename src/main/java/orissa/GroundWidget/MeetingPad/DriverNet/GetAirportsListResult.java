/*
 * Reply to an airport list request: the Airport entries and the IATA code of the default airport,
 * added to MethodResultBase.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.util.ArrayList;

public class GetAirportsListResult extends MethodResultBase {
    
    /**
     * Same number as in GetAirlinesListResult, which does no harm because serialVersionUID is
     * checked for each class on its own.
     */
    private static final long serialVersionUID = -1698951841465791187L;

    public static class Property {
        public static final String ResultCode = "ResultCode";
        public static final String ResultDescription = "ResultDescription";
        public static final String airportsList = "airportsList";
        public static final String defaultAirportCodeIATA = "defaultAirportCodeIATA";
    }
    
    public String defaultAirportCodeIATA;
    public ArrayList<Airport> airportsList;
}
