/*
 * Drives the app from its launcher through Flow, which steps the main looper and starts, finishes
 * and resumes activities as Android would. Each entry screen is checked by the texts it shows and
 * the values it saves on the device. Every test begins with Flow.launch or Flow.logIn, and
 * Flow.launch clears the shared General state first. The servers here know the provider codes DEMO
 * and ACME, but not NOPE.
 */
package orissa.GroundWidget.MeetingPad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Start, provider code, provider list and login (jobs 1-4), against the stand-in servers.
 */
@RunWith(RobolectricTestRunner.class)
public class EntryTest
{
	/**
	 * Writes straight into the app's preferences, so the next launch starts with this code already
	 * saved.
	 */
	private static void savedProviderCode(String code)
	{
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences(app.getString(R.string.app_data), Context.MODE_PRIVATE).edit().putString("ProviderCode", code).commit();
	}

	@Test
	public void launcherChecksTheDefaultCodeAndWaitsOnLogin() throws Exception
	{
		Flow.launch();
		Flow.waitFor(ProviderCodeActivity.class, 5000);
		Flow.waitFor(LoginActivity.class, 15000);
		// Flow.texts wraps each shown text in brackets, so this matches the provider name as a
		// whole view text.
		assertTrue(Flow.texts().contains("[Demo Limousine]"));
	}

	@Test
	public void backOnTheSplashOpensNoScreenLater() throws Exception
	{
		Flow.launch();
		Activity splash = Flow.current();
		// Back is pressed while the splash is still waiting. Letting 4000 ms pass gives any
		// delayed start time to fire, and none may.
		splash.onBackPressed();
		Flow.settle(4000);
		assertNull(Flow.current());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void providerCodeScreenShowsTheServersAndTheRequiredMessages() throws Exception
	{
		// An unknown saved code stops the launch on the provider code screen with its error.
		savedProviderCode("NOPE");
		Flow.launch();
		Flow.waitForText("Provider not found", 15000);
		Flow.dismissDialog();
		// An empty code is refused on the screen itself, before any check.
		Flow.type(R.id.txeProviderCode, "");
		Flow.click(R.id.btnCheckProviderCode);
		Flow.waitForText("Please enter the provider code.", 2000);
		Flow.dismissDialog();
		// Lower case is accepted because the code is upper-cased first, and this one entry becomes
		// the whole saved list.
		Flow.type(R.id.txeProviderCode, "acme");
		Flow.click(R.id.btnCheckProviderCode);
		Flow.waitFor(LoginActivity.class, 15000);
		assertTrue(Flow.texts().contains("[Acme Executive Cars]"));
		assertEquals("ACME;Acme Executive Cars", General.GetFromDevice("ProviderCodeAll"));
	}

	@Test
	public void providerListAddsSelectsAndDeletes() throws Exception
	{
		Flow.launch();
		Flow.waitFor(LoginActivity.class, 15000);
		Flow.click(R.id.btnProvider);
		Flow.waitFor(ProviderListActivity.class, 2000);
		Flow.waitForText("[DEMO]", 5000);
		ListView rows = (ListView) Flow.current().findViewById(R.id.lstvProviders);
		// Captured before the add, while it holds the single DEMO row.
		Adapter shown = rows.getAdapter();
		Flow.click(R.id.btnAdd);
		Flow.waitFor(ProviderAddActivity.class, 2000);
		// An unknown code keeps ProviderAddActivity open with its error.
		Flow.type(R.id.txeProviderCode, "NOPE");
		Flow.click(R.id.btnAdd);
		Flow.waitForText("Provider not found", 15000);
		Flow.dismissDialog();
		Flow.type(R.id.txeProviderCode, "acme");
		Flow.click(R.id.btnAdd);
		// After RESULT_OK the list screen is on top again and reloads.
		Flow.waitFor(ProviderListActivity.class, 15000);
		Flow.waitForText("[ACME]", 5000);
		// The new entry follows the existing one after ':' and becomes the selected code.
		assertEquals("DEMO;Demo Limousine:ACME;Acme Executive Cars", General.GetFromDevice("ProviderCodeAll"));
		assertEquals("ACME", General.GetFromDevice("ProviderCode"));
		// The reload after the add fills a new list: the one shown until then is not changed off the UI thread.
		assertEquals(1, shown.getCount());

		// Deleting the selected provider (ACME) selects the one left, and Done checks that one.
		Flow.until("the ACME row", () -> rows.getChildCount() == 2);
		View acme = rows.getChildAt(0);
		assertEquals("ACME", ((TextView) acme.findViewById(R.id.txvProviderCode)).getText().toString());
		acme.findViewById(R.id.btnDelete).performClick();
		Flow.waitForText("Do you want to delete this provider?", 2000);
		Flow.click(R.id.button_dialog_yes);
		// Gives the delete time to be saved before the stored list is read.
		Flow.settle(500);
		assertEquals("DEMO;Demo Limousine", General.GetFromDevice("ProviderCodeAll"));
		Flow.click(R.id.btnDone);
		Flow.waitFor(LoginActivity.class, 15000);
		Flow.settle(500);
		// After returning to login, the session's provider is the one left.
		assertEquals("DEMO", General.session.getProviderCode());
		assertTrue(Flow.texts().contains("[Demo Limousine]"));
	}

	@Test
	public void loginStartsTheJobsScreenWithTheSessionFilled() throws Exception
	{
		Flow.logIn();
		// A successful login fills the session: settings, token and custom dispatch statuses.
		assertNotNull(General.session.getProviderSettings());
		assertFalse(General.session.sessionToken.isEmpty());
		assertTrue(General.session.customDispatchStatusLoaded);
		// The driver id is stored with the provider's preferences, but the PIN 1234 must not
		// appear among the saved values.
		assertEquals("driver1", General.SharedPreferencesForProviders.getString("DriverID", ""));
		assertFalse(General.SharedPrefrences.getAll().containsValue("1234"));
		// DEMO's settings use NameSignLogoMethod 2, the company-list mode, which is why the
		// company list must come back non-empty.
		assertEquals(2, General.session.getProviderSettings().NameSignLogoMethod);
		assertEquals(300, General.session.getProviderSettings().locationEtaTrackingSettings.deviceIdleSettings.trackedLocationRadiusFeet);
		assertFalse(General.nameSignCompany.isEmpty());
	}

	@Test
	public void loginRefusesABlankFieldAndAWrongPin() throws Exception
	{
		Flow.launch();
		Flow.waitFor(LoginActivity.class, 15000);
		Flow.type(R.id.txeMeetingId, "M100");
		Flow.type(R.id.txeUserId, "driver1");
		// The PIN is still blank, so the form is refused before any request.
		Flow.click(R.id.btnLogin);
		Flow.waitForText("Please enter the meeting id, user id and PIN.", 2000);
		Flow.dismissDialog();
		Flow.type(R.id.txePassword, "9999");
		// A wrong PIN is refused by the server, and the login screen stays on top.
		Flow.click(R.id.btnLogin);
		Flow.waitForText("Invalid meeting id, user id or PIN.", 15000);
		assertTrue(Flow.current() instanceof LoginActivity);
	}
}
