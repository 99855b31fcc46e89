package orissa.GroundWidget.MeetingPad;

import android.app.Activity;

/**
 * Base of the app's full screens: a plain Activity, so that screens may call requestWindowFeature
 * and setContentView before super.onCreate.
 */
public class BaseActivity extends Activity {
}
