package orissa.GroundWidget.MeetingPad.DriverNet;

import java.io.Serializable;

/**
 * The provider's pushNotificationsSettings block, filled by ProviderSettings.
 */
public class PushNotificationsSettings implements Serializable
{
	private static final long serialVersionUID = 1L;
	public int pushNotificationsOptions;
	public int willPushNewMessages;
}
