package orissa.GroundWidget.MeetingPad;

import android.os.CountDownTimer;

/**
 * A CountDownTimer for the passenger-on-board monitor while the driver is out of the geofence.
 */
public abstract class MyCountDownTimer extends CountDownTimer {
	public MyCountDownTimer(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}
}
