/*
 * Reply to an airline list request: the Airline entries and the IATA code of the default airline,
 * added to MethodResultBase.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.util.ArrayList;

public class GetAirlinesListResult extends MethodResultBase {
    
    private static final long serialVersionUID = -1698951841465791187L;

    public static class Property {
        public static final String ResultCode = "ResultCode";
        public static final String ResultDescription = "ResultDescription";
        /**
         * These two keys start lowercase, as the matching field names do.
         */
        public static final String airlinesList = "airlinesList";
        public static final String defaultAirlineCodeIATA = "defaultAirlineCodeIATA";
    }
    
    public String defaultAirlineCodeIATA;
    public ArrayList<Airline> airlinesList;
}
