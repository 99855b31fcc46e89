/*
 * Wraps one PacketDetail alongside MethodResultBase's result state.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

public class GetPacketDetailResult extends MethodResultBase {
	private static final long serialVersionUID = -8752185646470092547L;

	public static class Property {
		public static final String packetDetail = "packetDetail";
		
		public static final String ResultCode = "ResultCode";
		public static final String ResultDescription = "ResultDescription";
	}

	/**
	 * Created eagerly, so reading packetDetail never yields null unless something assigns null.
	 */
	public PacketDetail packetDetail = new PacketDetail();

	
}
