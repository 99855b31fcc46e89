/*
 * Holds the reply describing the driver and vehicle assigned to a job, on top of MethodResultBase.
 * It combines two integer status codes, the driver's number, name, two captioned phone numbers and
 * a photo-availability flag, and the vehicle's identifiers, type, make, model, colour, capacity
 * and description. It also carries the vehicle's last position (coordinate, place description,
 * speed, course and timestamp) and two ETA strings. Property gives the element name for each field
 * plus ResultCode and ResultDescription.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.util.Date;

public class GetJobDriverVehicleDetailsResult extends MethodResultBase {
    private static final long serialVersionUID = 3078322093951106097L;

    /**
     * Both status values are plain ints; this class attaches no meaning to their numbers.
     */
    public int DispatchStatus;
    public int ResStatus;
    public String DriverNo;
    public String DriverFirstName;
    public String DriverLastName;
    public String VehiclePlateNo;
    public String VehicleNo;
    public String VehicleType;
    public String VehicleLocationDescription;
    /**
     * Speed and course are doubles, while most other measures in this class, such as capacity and
     * ETA, are strings.
     */
    public double VehicleSpeedMetersPerSecond;
    public double VehicleCourseDegrees;
    /**
     * Each phone number is paired with a caption field, DriverPhone1Caption and
     * DriverPhone2Caption.
     */
    public String DriverPhone1Number;
    /**
     * Two ETA values travel side by side as strings, SubmittedEta and CalculatedEta; this class
     * does not parse or compare them.
     */
    public String SubmittedEta;
    public Date VehicleLocationTimestamp;
    public String DriverPhone1Caption;
    public GeoCoordinate VehicleCoordinate;
    public String VehicleCapacity;
    public String VehicleColor;
    /**
     * A flag only; the photo itself is not part of this result.
     */
    public boolean DriverPhotoIsAvailable;
    public String DriverPhone2Caption;
    public String DriverPhone2Number;
    public String VehicleMake;
    public String VehicleModel;
    public String VehicleDescription;
    public String CalculatedEta;

    /**
     * One constant per field plus ResultCode and ResultDescription; the constants are in a
     * different order from the fields, which nothing in this class depends on.
     */
    public static class Property {
        public static final String
                DispatchStatus = "DispatchStatus",
                ResStatus = "ResStatus",
                DriverNo = "DriverNo",
                DriverFirstName = "DriverFirstName",
                DriverLastName = "DriverLastName",
                VehiclePlateNo = "VehiclePlateNo",
                VehicleNo = "VehicleNo",
                VehicleType = "VehicleType",
                VehicleLocationDescription = "VehicleLocationDescription",
                VehicleSpeedMetersPerSecond = "VehicleSpeedMetersPerSecond",
                VehicleCourseDegrees = "VehicleCourseDegrees",
                DriverPhone1Number = "DriverPhone1Number",
                SubmittedEta = "SubmittedEta",
                VehicleLocationTimestamp = "VehicleLocationTimestamp",
                DriverPhone1Caption = "DriverPhone1Caption",
                VehicleCapacity = "VehicleCapacity",
                VehicleColor = "VehicleColor",
                DriverPhone2Caption = "DriverPhone2Caption",
                DriverPhone2Number = "DriverPhone2Number",
                VehicleMake = "VehicleMake",
                VehicleModel = "VehicleModel",
                VehicleDescription = "VehicleDescription",
                CalculatedEta = "CalculatedEta",
                ResultCode = "ResultCode",
                ResultDescription = "ResultDescription",
                DriverPhotoIsAvailable = "DriverPhotoIsAvailable",
                VehicleCoordinate = "VehicleCoordinate";
    }
}
