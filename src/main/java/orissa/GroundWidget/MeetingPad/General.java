package orissa.GroundWidget.MeetingPad;

/**
 * The app's shared helpers and process-wide state: SOAP calls to the provider server and the
 * dispatch service, device storage, the session, formats and UI helpers used by every screen.
 */
public class General
{
	// ---- SOAP data layer

	// ---- Start and login

	// ---- Jobs

	// ---- New ride

	// ---- Job screens

	// ---- Name sign

	// ---- Settings, card reader, flight search

	// ---- Location service
}
