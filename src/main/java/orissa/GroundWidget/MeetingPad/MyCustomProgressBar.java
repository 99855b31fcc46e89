/*
 * Builds a busy dialog in code, with no layout file: a spinning progress bar beside the message in
 * one padded horizontal row.
 */
package orissa.GroundWidget.MeetingPad;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The busy dialog General.showProgressDialog shows: a spinner and a message, not cancelable.
 */
public class MyCustomProgressBar extends Dialog {
	public MyCustomProgressBar(Context context, String message)
	{
		super(context);
		// This must come before setContentView, because Android refuses a window feature that is
		// requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(30, 30, 30, 30);
		layout.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText(message);
		text.setPadding(20, 0, 0, 0);
		layout.addView(text);
		setContentView(layout);
		// Back and taps outside the dialog can't close it, so whoever shows it must dismiss it.
		setCancelable(false);
	}
}
