/*
 * Holds a job's vehicle metrics reply, on top of MethodResultBase: two integer status codes, the
 * driver's number, name and phone number, the vehicle number, an ETA to pickup, and the vehicle's
 * GeoCoordinate with the Date it was recorded. Property gives each element name plus ResultCode
 * and ResultDescription.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.util.Date;

public class GetJobVehicleMetricsResult extends MethodResultBase {
    private static final long serialVersionUID = 2248808188042882769L;

    public int DispatchStatus;
    public int ResStatus;
    public String DriverNo;
    public String DriverFirstName;
    public String DriverLastName;
    public String VehicleNo;
    /**
     * The pickup ETA is kept as a String, not a Date or a number, so this class does no time
     * arithmetic on it.
     */
    public String EtaToPickup;
    public Date VehicleLocationTimestamp;
    public GeoCoordinate VehicleCoordinate;
    public String DriverPhoneNo;

    public static class Property {
        public static final String
                DispatchStatus = "DispatchStatus",
                ResStatus = "ResStatus",
                DriverNo = "DriverNo",
                DriverFirstName = "DriverFirstName",
                DriverLastName = "DriverLastName",
                VehicleNo = "VehicleNo",
                EtaToPickup = "EtaToPickup",
                VehicleLocationTimestamp = "VehicleLocationTimestamp",
                VehicleCoordinate = "VehicleCoordinate",
                DriverPhoneNo = "DriverPhoneNo",
                ResultCode = "ResultCode",
                ResultDescription = "ResultDescription";

    }
}
