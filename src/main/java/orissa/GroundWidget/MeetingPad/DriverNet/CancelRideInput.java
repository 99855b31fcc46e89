/*
 * Request object for cancelling a ride, exposed to ksoap2 through KvmSerializable as four string
 * properties addressed by index. Indexes 0 to 2 map to the MeetingId, UserId and Password fields
 * inherited from MeetingPlannerAuthInput, and index 3 maps to jobResNo. getProperty,
 * getPropertyInfo and setProperty all use this same order, and getPropertyCount must equal the
 * number of cases.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class CancelRideInput extends MeetingPlannerAuthInput implements KvmSerializable 
{
  public static class Property
  {
    public static final String MeetingId = "MeetingId";
    public static final String UserId = "UserId";
    public static final String Password = "Password";
    /**
     * The wire name is "JobResNo", starting with a capital letter, although the field is jobResNo.
     */
    public static final String jobResNo = "JobResNo";
  }

	public String jobResNo;

  @Override
  public Object getProperty(int index) 
  {
    // An index outside 0 to 3 matches no case and returns null.
    Object retval = null;
    switch (index)
    {
      case 0:	
        retval = MeetingId;
        break;
      case 1:	
        retval = UserId;
        break;
      case 2:
        retval = Password;
        break;
      case 3:
        retval = jobResNo;
        break;
    }
    return retval;
  }

  @Override
  public int getPropertyCount() 
  {
    return 4;
  }

  @Override
  public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) 
  {
    // For an index outside 0 to 3, info is left unchanged.
    switch (index) 
    {
      case 0:	
        info.type = PropertyInfo.STRING_CLASS;
        info.name = Property.MeetingId;
        break;
      case 1:	
        info.type = PropertyInfo.STRING_CLASS;
        info.name = Property.UserId;
        break;
      case 2:
        info.type = PropertyInfo.STRING_CLASS;
        info.name = Property.Password;
        break;
      case 3:
        info.type = PropertyInfo.STRING_CLASS;
        info.name = Property.jobResNo;
        break;
    }
  }

  @Override
  public void setProperty(int index, Object value) 
  {
    // Every value is converted with toString, so a null value throws NullPointerException; an
    // index outside 0 to 3 is ignored.
    switch (index) 
    {
      case 0:	
        this.MeetingId = value.toString();
        break;
      case 1:		
        this.UserId = value.toString();
        break;
      case 2:		
        this.Password = value.toString();
        break;
      case 3:		
        this.jobResNo = value.toString();
        break;
    }
  }
}
