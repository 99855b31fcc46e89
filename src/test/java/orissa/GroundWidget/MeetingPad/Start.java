package orissa.GroundWidget.MeetingPad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (see README): runs the app from its launcher activity against the stand-in servers,
 * then the user's steps given in -Dsteps ("type id text; click id; row listid n; tab n; ok; back; wait ms;
 * fix lat lng", separated by ";"; fix is a location fix of the device), prints the texts of the
 * screen it reaches and what the stand-in stored, and saves a screenshot of it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class Start
{
	@Test
	public void run() throws Exception
	{
		Flow.launch();
		Flow.settle(6000);
		for (String step : System.getProperty("steps", "").split(";"))
		{
			String[] words = step.trim().split(" ", 3);
			if (words[0].equals("type"))
			{
				Flow.type(R.id.class.getField(words[1]).getInt(null), words.length > 2 ? words[2] : "");
			}
			else if (words[0].equals("click"))
			{
				Flow.click(R.id.class.getField(words[1]).getInt(null));
			}
			else if (words[0].equals("row"))
			{
				Flow.row(R.id.class.getField(words[1]).getInt(null), Integer.parseInt(words[2]));
			}
			else if (words[0].equals("tab"))
			{
				Flow.tab(Integer.parseInt(words[1]));
			}
			else if (words[0].equals("ok"))
			{
				Flow.dismissDialog();
			}
			else if (words[0].equals("fix"))
			{
				Location fix = new Location(LocationManager.GPS_PROVIDER);
				fix.setLatitude(Double.parseDouble(words[1]));
				fix.setLongitude(Double.parseDouble(words[2]));
				fix.setTime(System.currentTimeMillis());
				fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
				shadowOf((LocationManager) Flow.current().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
			}
			else if (words[0].equals("back"))
			{
				Flow.current().onBackPressed();
			}
			else if (words[0].equals("wait"))
			{
				Flow.settle(Long.parseLong(words[1]));
				continue;
			}
			Flow.settle(3000);
		}
		Activity screen = Flow.current();
		System.out.println("SCREEN " + screen.getClass().getSimpleName() + ": " + Flow.texts());
		System.out.print("STORED\n" + StandIn.log());
		View root = screen.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		root.draw(canvas);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing())
		{
			View front = dialog.getWindow().getDecorView();
			canvas.translate((root.getWidth() - front.getWidth()) / 2f, (root.getHeight() - front.getHeight()) / 2f);
			front.draw(canvas);
		}
		try (FileOutputStream out = new FileOutputStream("target/start.png"))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
