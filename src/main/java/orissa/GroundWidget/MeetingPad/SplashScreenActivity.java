/*
 * Shows an animated logo for three seconds, then opens ProviderCodeActivity and finishes. onStart
 * shows the logo, loads the animation and schedules timerTask on a new Timer; onResume starts the
 * animation; onStop cancels the timer. The timer's thread hands the screen switch to the UI thread
 * through runOnUiThread.
 */
package orissa.GroundWidget.MeetingPad;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

public class SplashScreenActivity extends BaseActivity
{
	ImageView ivLogo = null;
	private Animation heartbeatAnimation = null;
	/**
	 * Milliseconds from onStart until the next screen opens.
	 */
	private final int DELAY_FOR_SPLASH = 3000;
	private Timer timer = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		try
		{
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			setContentView(R.layout.splashscreen);
			super.onCreate(savedInstanceState);
			
			ivLogo =  (ImageView)findViewById(R.id.ivLogo);		
			
		}
		catch(Exception ex)
		{
			General.SendError(ex);
		}        
	};
	
	@Override 
	protected void onStart() 
	{ 
	    super.onStart(); 
	    ivLogo.setVisibility(View.VISIBLE);
	    ivLogo.setImageResource(R.drawable.provider_splash);
		heartbeatAnimation = AnimationUtils.loadAnimation(this,R.anim.show_logo);
		// timerTask is one instance for the activity's life, and a TimerTask can be scheduled only
		// once. A second onStart therefore throws here, and the catch opens the next screen
		// straight away.
		try
		{
			timer = new Timer();
			timer.schedule(timerTask, DELAY_FOR_SPLASH);
		}
		catch(Exception ex)
		{
			General.SendError(ex);
			Intent intent = new Intent(SplashScreenActivity.this,ProviderCodeActivity.class);
			startActivity(intent);
			finish();
		}
	    
	}

	/**
	 * Leaving the splash (back, home, or the next screen) ends its timer, so that it opens no
	 * screen after the user left; the next onStart moves on at once, as above.
	 */
	@Override
	protected void onStop()
	{
		super.onStop();
		timer.cancel();
	}
	
	private TimerTask timerTask = new TimerTask()
	{	
		@Override
		public void run()
		{
			// Timer runs tasks on its own background thread, so starting the activity and
			// finishing go through the UI thread.
			SplashScreenActivity.this.runOnUiThread(new Runnable()
			{
				public void run()
				{
					Intent intent = new Intent(SplashScreenActivity.this,ProviderCodeActivity.class);
					startActivity(intent);
					finish();
				}
			});
		}
	};
	
	@Override
	public void onResume()
	{
		super.onResume();
		// The animation is loaded in onStart, which always runs before onResume.
		ivLogo.startAnimation(heartbeatAnimation);
	}
}
