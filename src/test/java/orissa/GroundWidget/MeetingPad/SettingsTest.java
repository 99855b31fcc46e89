/*
 * Tests for the Settings screen, the card reader test screen and the flight search, partly through
 * Flow after a login and partly on activities built directly with Robolectric after
 * Flow.closeAll(). Before each test, Sounds is registered under the "media" authority and every
 * sound URI is given media info on the shadow media player, so the settings code can list and play
 * notification sounds. The card reader tests reach the private myUniMagReader field by reflection
 * to swipe or connect. Expiry picking goes through pickExpiry, which returns whatever text the
 * screen shows afterwards.
 */
package orissa.GroundWidget.MeetingPad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import IDTech.MSR.uniMag.uniMagReader;

/**
 * Settings, the card reader test and the flight check (jobs 17-19), against the stand-in servers.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest
{
	/** The device's notification sounds, as the media store lists them. */
	public static class Sounds extends ContentProvider
	{
		/**
		 * Each row is an id and a title; the id becomes the last path segment of the sound's URI,
		 * and the rows are listed out of title order.
		 */
		static final Object[][] ROWS = { { 33, "Pure Bell" }, { 21, "Charming Bell" }, { 26, "Good News" }, { 16, "Merope" }, { 15, "Cheeper" }, { 40, "Tinkle" } };

		@Override
		public boolean onCreate()
		{
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order)
		{
			// Columns follow the requested projection: "_id" gets the row's id, and every other
			// column gets its title.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (Object[] row : ROWS)
			{
				// The collection path returns every row, a path ending in an id returns just that
				// row, and any other path returns an empty cursor.
				if (uri.getPath().equals("/internal/audio/media") || uri.getPath().equals("/internal/audio/media/" + row[0]))
				{
					Object[] values = new Object[projection.length];
					for (int i = 0; i < projection.length; i++)
					{
						values[i] = projection[i].equals("_id") ? row[0] : row[1];
					}
					cursor.addRow(values);
				}
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri)
		{
			// Every URI reports the same audio/ogg type.
			return "audio/ogg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values)
		{
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args)
		{
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args)
		{
			return 0;
		}
	}

	@Before
	public void deviceSounds()
	{
		Robolectric.buildContentProvider(Sounds.class).create("media");
		for (Object[] row : Sounds.ROWS)
		{
			// The shadow media player keeps info per data source, so each sound URI is given one,
			// with a 500 ms duration.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse("content://media/internal/audio/media/" + row[0])),
					new ShadowMediaPlayer.MediaInfo(500, 0));
		}
	}

	@Test
	public void chosenSoundAndZoomFactorAreStoredAndShownAgain() throws Exception
	{
		Flow.logIn();
		Flow.click(R.id.btnBottomSettings);
		SettingsActivity settings = Flow.waitFor(SettingsActivity.class, 5000);
		Flow.row(R.id.lstvSettings, 0);
		// With nothing chosen yet, New messages shows Pure Bell.
		Flow.waitForText("[New messages] [Pure Bell]", 2000);
		Flow.row(R.id.lstvSettingsSounds, 0);
		Dialog sounds = ShadowDialog.getLatestDialog();
		// Silent, then the sounds by title: Charming Bell, Cheeper, Good News, Merope, Pure Bell, Tinkle.
		Flow.row((ListView) sounds.findViewById(R.id.lstview), 6);
		assertFalse(sounds.isShowing());
		assertEquals("content://media/internal/audio/media/40", General.GetFromDevice("SettingsNewMessages"));
		Flow.click(R.id.btnBack);
		// Row 3 opens the accessibility panel that holds the zoom seek bar.
		Flow.row(R.id.lstvSettings, 3);
		((SeekBar) settings.findViewById(R.id.sbJobsTabZoomSeekBar)).setProgress(20);
		assertEquals("1.2", General.GetFromDevice("JobsTabZoomFactor"));

		// The Settings tab reloads the screen from a panel.
		Flow.click(R.id.btnBottomSettings);
		SettingsActivity again = Flow.waitFor(SettingsActivity.class, 5000);
		// Tapping the Settings tab again gives a new activity instance, and it reads the stored
		// values back.
		assertTrue(again != settings);
		assertEquals(20, ((SeekBar) again.findViewById(R.id.sbJobsTabZoomSeekBar)).getProgress());
		assertEquals("1.20", Flow.text(R.id.tvJobsTabZoomValue));
		assertEquals("1.2", General.GetFromDevice("JobsTabZoomFactor"));
		Flow.row(R.id.lstvSettings, 0);
		Flow.waitForText("[New messages] [Tinkle]", 2000);
	}

	@Test
	public void panelOpenAtRotationStaysAndBackLeavesIt() throws Exception
	{
		Flow.logIn();
		ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
		// Row 3 opens the accessibility panel; recreate then rebuilds the activity as a rotation
		// would.
		Flow.row((ListView) controller.get().findViewById(R.id.lstvSettings), 3);
		controller.recreate();
		SettingsActivity settings = controller.get();
		assertEquals(View.VISIBLE, settings.findViewById(R.id.rlAccessibilityScreen).getVisibility());
		assertEquals(View.GONE, settings.findViewById(R.id.rlParamScreen).getVisibility());
		// Back leaves the panel and returns to the parameter list on the recreated instance.
		settings.findViewById(R.id.btnBack).performClick();
		assertEquals(View.VISIBLE, settings.findViewById(R.id.rlParamScreen).getVisibility());
		assertEquals(View.GONE, settings.findViewById(R.id.rlAccessibilityScreen).getVisibility());
	}

	@Test
	public void swipedCardShowsItsNumberNameAndExpiry() throws Exception
	{
		Flow.logIn();
		Flow.click(R.id.btnBottomSettings);
		Flow.waitFor(SettingsActivity.class, 5000);
		Flow.row(R.id.lstvSettings, 1);
		// Row 1 of the settings list opens the card reader options, and their row 0 opens the
		// reader test screen.
		Flow.row(R.id.lstvCreditCardReaderOptions, 0);
		TestCardReaderActivity reader = Flow.waitFor(TestCardReaderActivity.class, 2000);
		Flow.waitForText("[Swipe Ready]", 5000);
		Field device = TestCardReaderActivity.class.getDeclaredField("myUniMagReader");
		device.setAccessible(true);
		// The swipe call returns true when accepted; "WALKER/ALICE" is shown as "ALICE WALKER",
		// and the expiry digits 2812 as December 2028.
		assertTrue(((uniMagReader) device.get(reader)).swipe("%B4111111111111111^WALKER/ALICE^2812101000000000000?;4111111111111111=2812101?".getBytes()));
		Flow.waitForText("[ALICE WALKER]", 2000);
		assertEquals("4111111111111111", Flow.text(R.id.etCardData));
		assertEquals("December 2028", Flow.text(R.id.tvExpDateData));
		// A name with no "/" is shown as it is.
		assertTrue(((uniMagReader) device.get(reader)).swipe("%B5500000000000004^ACME TRAVEL^2901101?".getBytes()));
		Flow.waitForText("[ACME TRAVEL]", 2000);
	}

	@Test
	public void resetAndCloseBeforeTheReaderIsMadeLeaveNoReaderListening() throws Exception
	{
		Flow.closeAll();
		List<Runnable> making = new ArrayList<Runnable>();
		// AsyncTask work is collected instead of run, so the reader is still not made while reset
		// and close happen.
		ShadowPausedAsyncTask.overrideExecutor(making::add);
		ActivityController<TestCardReaderActivity> screen = Robolectric.buildActivity(TestCardReaderActivity.class).setup();
		// Reset is tapped and the screen closed while the reader is still being made.
		screen.get().findViewById(R.id.tvReset).performClick();
		screen.pause().stop().destroy();
		// The held tasks run only after destroy, and idling the main looper then delivers their
		// results.
		making.forEach(Runnable::run);
		shadowOf(Looper.getMainLooper()).idle();
		// The reader made after the close is released: it no longer listens, so it cannot connect.
		Field device = TestCardReaderActivity.class.getDeclaredField("myUniMagReader");
		device.setAccessible(true);
		// connect() returning false shows the reader made late is not left listening.
		assertFalse(((uniMagReader) device.get(screen.get())).connect());
	}

	private static String pickExpiry(Activity reader, int year, int month)
	{
		// Tapping the expiry row opens a DateDialog; year and month are set on its number pickers
		// and confirmed.
		reader.findViewById(R.id.llExpDate).performClick();
		DateDialog dialog = (DateDialog) ShadowDialog.getLatestDialog();
		((NumberPicker) dialog.findViewById(R.id.npYear)).setValue(year);
		((NumberPicker) dialog.findViewById(R.id.npMonth)).setValue(month);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The main looper is idled so the confirmed date reaches the screen before its text is
		// read; an empty text means the date was refused.
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) reader.findViewById(R.id.tvExpDateData)).getText().toString();
	}

	@Test
	public void pastExpiryIsRefusedAndALaterOneShown() throws Exception
	{
		Flow.closeAll();
		TestCardReaderActivity reader = Robolectric.buildActivity(TestCardReaderActivity.class).setup().get();
		int year = Calendar.getInstance().get(Calendar.YEAR);
		// December of last year: its month is never before this month, so only the year tells it is past.
		assertEquals("", pickExpiry(reader, year - 1, 12));
		// A refused date also shows the invalid_date alert.
		assertEquals(reader.getString(R.string.invalid_date), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// A later date is accepted and shown as the month's name and the year, for example "March"
		// and next year.
		assertEquals("March " + (year + 1), pickExpiry(reader, year + 1, 3));
	}

	@Test
	public void flightSearchShowsTheSeedFlightOrTheServicesMessage() throws Exception
	{
		Flow.logIn();
		Flow.click(R.id.btnBottomFlightCheck);
		Flow.waitFor(FlightSearchActivity.class, 5000);
		Flow.click(R.id.txvAirport);
		Flow.waitFor(AirportListActivity.class, 2000);
		// The code is typed into the field and confirmed with Done instead of picking a row; the
		// airline list uses the same field id.
		Flow.type(R.id.txeAirportCodeValue, "LGA");
		Flow.click(R.id.btnDone);
		Flow.waitFor(FlightSearchActivity.class, 2000);
		Flow.click(R.id.txvAirline);
		Flow.waitFor(AirlineListActivity.class, 2000);
		Flow.type(R.id.txeAirportCodeValue, "DL");
		Flow.click(R.id.btnDone);
		Flow.waitFor(FlightSearchActivity.class, 2000);
		Flow.type(R.id.txeFlightNumber, "200");
		Flow.click(R.id.btnSearch);
		Flow.waitForText("FLIGHT INFO FOUND", 15000);
		String found = Flow.texts();
		// A found flight is shown as airport, arrival, airline code, number and airline name,
		// followed by terminal, gate, carousel and time.
		assertTrue(found, found.contains("[LGA arrival DL 200 (Delta Air Lines)"));
		assertTrue(found, found.contains("[Terminal: C] [Gate: C33] [Baggage Carousel: 2] [Time: "));
		Flow.dismissDialog();
		Flow.type(R.id.txeFlightNumber, "999");
		Flow.click(R.id.btnSearch);
		// For an unknown flight number, the search shows the service's own "No flights found."
		// text.
		Flow.waitForText("[No flights found.]", 15000);
	}
}
