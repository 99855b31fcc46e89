/*
 * Serializable result type for one canned message code: its code string, description and whether
 * extra input is required. Property holds string keys for those fields and for the base result
 * fields.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.io.Serializable;

public class CannedMessageCode extends MethodResultBase implements Serializable
{
  private static final long serialVersionUID = -7931641333045210569L;
  public static class Property
  {
    public static final String ResultCode = "ResultCode";
    public static final String ResultDescription = "ResultDescription";

    public static final String DriverNetCode = "DriverNetCode";
    public static final String Description = "Description";
    public static final String ExtraInputRequired = "ExtraInputRequired";
  }

  /**
   * Variables is a non-static inner class, but its int can still be read as
   * CannedMessageCode.Variables.NoShow because it is a compile-time constant.
   */
  public class Variables
  {
    public static final int NoShow = 101;
  }

  public String DriverNetCode;
  public String Description;
  /**
   * Boolean wrapper, so it stays null after the no-argument constructor.
   */
  public Boolean ExtraInputRequired;

  public CannedMessageCode()
  {
  }

  public CannedMessageCode(String driverNetCode, String description, Boolean extraInputRequired)
  {
    DriverNetCode = driverNetCode;
    Description = description;
    ExtraInputRequired = extraInputRequired;
  }
}
