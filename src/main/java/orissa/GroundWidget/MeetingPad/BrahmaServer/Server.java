/*
 * Holds the service endpoint, read once at class load from the meetingpad.providerServerUrl system
 * property with a built-in fallback, plus the SOAP namespace and the method names used in
 * requests.
 */
package orissa.GroundWidget.MeetingPad.BrahmaServer;

public class Server {

	public static final String URL = System.getProperty("meetingpad.providerServerUrl", "https://mobile.example/BrahmaServer/ServerApi.asmx");
	public static final String NAMESPACE = "http://www.example/BrahmaServer";

	public abstract class Methods {
		public final static String GetProviderInfo = "MeetingPlannerGetProviderInfo";
		public final static String GetVersion = "GetVersion";
		public final static String LogGpsActivity = "LogGpsActivity";
	}
}
