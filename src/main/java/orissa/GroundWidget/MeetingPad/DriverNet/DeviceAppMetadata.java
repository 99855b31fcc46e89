/*
 * Device and app details exchanged with ksoap2 as ten indexed properties through KvmSerializable,
 * on top of MethodResultBase. Index 0 is the integer DeviceType, index 3 the app version timestamp
 * as a Date, and every other index a string. getProperty, getPropertyInfo and setProperty must
 * keep the same index order, and getPropertyCount must equal the number of cases. setProperty
 * converts incoming values from text, using parseInt for the device type and a month-day-year
 * pattern with 24-hour time for the timestamp.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class DeviceAppMetadata extends MethodResultBase implements KvmSerializable
{
  private static final long serialVersionUID = 5526832745160332099L;
  public static class Property
  {
    public static final String ResultCode = "ResultCode";
    public static final String ResultDescription = "ResultDescription";

    public static final String DeviceType = "DeviceType";
    public static final String DeviceId = "DeviceId";
    public static final String AppVersionNumber = "AppVersionNumber";
    public static final String AppVersionDateTime = "AppVersionDateTime";
    public static final String LocaleID = "LocaleID";
    public static final String LanguageID = "LanguageID";
    public static final String PushNotificationToken = "PushNotificationToken";
    public static final String AppId = "AppId";
    public static final String OSVersion = "OSVersion";
    public static final String DeviceModel = "DeviceModel";
  }

  /**
   * DeviceType is the only int property; getProperty returns it boxed as an Integer.
   */
  public int DeviceType;
  public String DeviceId;
  public String AppVersionNumber;
  public Date AppVersionDateTime;
  public String LocaleID;
  public String LanguageID;
  public String PushNotificationToken;
  public String AppId;
  public String OSVersion;
  public String DeviceModel;

  @Override
  public Object getProperty(int index)
  {
    // An index outside 0 to 9 matches no case and returns null.
    Object retval = null;
    switch (index)
    {
      case 0:
        retval = DeviceType;
        break;
      case 1:
        retval = DeviceId;
        break;
      case 2:
        retval = AppVersionNumber;
        break;
      case 3:
        retval = AppVersionDateTime;
        break;
      case 4:
        retval = LocaleID;
        break;
      case 5:
        retval = LanguageID;
        break;
      case 6:
        retval = PushNotificationToken;
        break;
      case 7:
        retval = AppId;
        break;
      case 8:
        retval = OSVersion;
        break;
      case 9:
        retval = DeviceModel;
        break;
    }
    return retval;
  }

  @Override
  public int getPropertyCount()
  {
    return 10;
  }

  @Override
  public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
  {
    switch (index)
    {
      case 0:
        // Declared as INTEGER_CLASS to match the int field and the parseInt call in setProperty.
        info.type = PropertyInfo.INTEGER_CLASS;
        info.name = Property.DeviceType;
        break;
      case 1:
        info.type = PropertyInfo.STRING_CLASS;
        info.name = Property.DeviceId;
        break;
      case 2:
        info.type = PropertyInfo.STRING_CLASS;
        info.name = Property.AppVersionNumber;
        break;
      case 3:
        // Declared as Date.class; setProperty turns the incoming text back into a Date.
        info.type = Date.class;
        info.name = Property.AppVersionDateTime;
        break;
      case 4:
        info.type = PropertyInfo.STRING_CLASS;
        info.name = Property.LocaleID;
        break;
      case 5:
        info.type = PropertyInfo.STRING_CLASS;
        info.name = Property.LanguageID;
        break;
      case 6:
        info.type = PropertyInfo.STRING_CLASS;
        info.name = Property.PushNotificationToken;
        break;
      case 7:
        info.type = PropertyInfo.STRING_CLASS;
        info.name = Property.AppId;
        break;
      case 8:
        info.type = PropertyInfo.STRING_CLASS;
        info.name = Property.OSVersion;
        break;
      case 9:
        info.type = PropertyInfo.STRING_CLASS;
        info.name = Property.DeviceModel;
        break;
    }
  }

  @Override
  public void setProperty(int index, Object value)
  {
    // A new formatter is built on every call, so no SimpleDateFormat instance is shared between
    // calls. The pattern is two-digit month, day and four-digit year separated by hyphens, then
    // 24-hour hours, minutes and seconds separated by colons.
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
    // Indexes outside 0 to 9 fall through the switch and change nothing.
    switch (index)
    {
      case 0:
        // Non-numeric text throws NumberFormatException out of setProperty, and a null value
        // throws NullPointerException.
        this.DeviceType = Integer.parseInt(value.toString());
        break;
      case 1:
        this.DeviceId = value.toString();
        break;
      case 2:
        this.AppVersionNumber = value.toString();
        break;
      case 3:
        try
        {
          // Text that does not match the pattern throws ParseException, which is swallowed, so
          // AppVersionDateTime keeps its previous value, null if it was never set.
          // SimpleDateFormat is lenient by default, so an out-of-range part such as month 13 rolls
          // over into the next year instead of failing.
          this.AppVersionDateTime = dateTimeFormat.parse(value.toString());
        } catch (ParseException e)
        {
        }
        break;
      case 4:
        this.LocaleID = value.toString();
        break;
      case 5:
        this.LanguageID = value.toString();
        break;
      case 6:
        this.PushNotificationToken = value.toString();
        break;
      case 7:
        this.AppId = value.toString();
        break;
      case 8:
        this.OSVersion = value.toString();
        break;
      case 9:
        this.DeviceModel = value.toString();
        break;
    }
  }
}
