package orissa.GroundWidget.MeetingPad;

public final class BuildConfig {
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  
  public static final String VERSION_NAME = "01.00.08";
  public static final int VERSION_CODE = 10;
  public static final String APPLICATION_ID = "orissa.GroundWidget.MeetingPad.appstore";

  public static final String FLAVOR = "appstore";
}
