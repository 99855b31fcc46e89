/*
 * Base activity whose onCreate runs the parent setup and then calls setHeader on itself; setHeader
 * has an empty body.
 */
package orissa.GroundWidget.MeetingPad;

import android.app.Activity;
import android.os.Bundle;

public class HeaderActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setHeader(this);
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
	}
	
	public static void setHeader(Activity activity)
	{

	}
	
}
