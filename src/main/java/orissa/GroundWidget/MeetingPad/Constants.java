package orissa.GroundWidget.MeetingPad;

public final class Constants {
	/**
	 * UPDATE_INTERVAL = 1000 × 30 = 30000 ms. FASTEST_INTERVAL is the same, 30000 ms.
	 */
	private static final int MILLISECONDS_PER_SECOND = 1000;
	// Update frequency in seconds
	private static final int UPDATE_INTERVAL_IN_SECONDS = 30;

	// Update frequency in milliseconds
	public static final long UPDATE_INTERVAL = MILLISECONDS_PER_SECOND * UPDATE_INTERVAL_IN_SECONDS;

	// The fastest update frequency, in seconds
	private static final int FASTEST_INTERVAL_IN_SECONDS = 30;

	// A fast frequency ceiling in milliseconds
	public static final long FASTEST_INTERVAL = MILLISECONDS_PER_SECOND * FASTEST_INTERVAL_IN_SECONDS;

	public static final String LOCATION_FILE = "sdcard/location.txt";

	public static final String LOG_FILE = "sdcard/log.txt";

	/**
	 * Throwing stops instantiation even through reflection.
	 */
	private Constants() {
		throw new AssertionError();
	}
}
