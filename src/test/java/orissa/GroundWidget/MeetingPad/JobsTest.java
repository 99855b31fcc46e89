/*
 * Exercises the jobs list and the screens its rows, tabs, menus and buttons open, for the drivers
 * driver1 (the Flow.logIn default) and driver2. Rows of a list hold either JobSummary jobs or
 * WorkSummaryIdentifier packets. id() reduces both to one string, so ids() and tapRow can compare
 * and pick rows by ResNo or packet id. Tests wait with Flow.until for the adapter to hold the
 * expected ids before acting, then check server effects in StandIn.log() and client state in
 * General.session. opens() checks a started intent without running the screen it names.
 */
package orissa.GroundWidget.MeetingPad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import orissa.GroundWidget.MeetingPad.DriverNet.JobDocumentDetailHtml;
import orissa.GroundWidget.MeetingPad.DriverNet.JobStatsListItem;
import orissa.GroundWidget.MeetingPad.DriverNet.JobSummary;
import orissa.GroundWidget.MeetingPad.DriverNet.WorkSummaryIdentifier;

/**
 * The jobs screens against the stand-in servers: jobs list (job 5), job detail (6), packet detail (7), rides
 * changed (8), sign off (20), map and jobs-on-list (22).
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest
{
	/** The ResNo or packet id of a row. */
	private static String id(Object item)
	{
		// Any item that is not a JobSummary is cast to WorkSummaryIdentifier, so a third item type
		// would throw ClassCastException.
		return item instanceof JobSummary ? ((JobSummary) item).ResNo : ((WorkSummaryIdentifier) item).workSummaryId;
	}

	private static List<String> ids(ListView list)
	{
		List<String> ids = new ArrayList<String>();
		// The null check sits in the loop condition, so a list not yet bound gives an empty list
		// instead of failing, and a Flow.until condition built on it can simply be false.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
		{
			ids.add(id(list.getAdapter().getItem(i)));
		}
		return ids;
	}

	private static void tapRow(int listId, String id) throws Exception
	{
		// The first row whose id equals the given one is the match; ids are expected to be unique
		// within a list.
		Flow.row(listId, (Object item) -> id.equals(id(item)));
	}

	/** Clicks a button of the screen and checks the screen it starts, its request code and extras (name, value, ...). */
	private static void opens(Activity screen, View button, Class<?> target, int requestCode, Object... extras)
	{
		button.performClick();
		// The next started screen is only recorded, not run; a screen started with plain
		// startActivity is recorded with request code -1.
		ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(target.getName(), started.intent.getComponent().getClassName());
		assertEquals(requestCode, started.requestCode);
		// Extras come in name, value pairs, so i steps by 2 and an odd count would throw on the
		// last name; the name is also the assertion message.
		for (int i = 0; i < extras.length; i += 2)
			assertEquals(String.valueOf(extras[i]), extras[i + 1], started.intent.getExtras().get((String) extras[i]));
	}

	@Test
	public void tabsListTheDriversCurrentCompletedFutureAndArchivedJobs() throws Exception
	{
		JobsActivity jobs = Flow.logIn();
		ListView list = (ListView) jobs.findViewById(R.id.lstvJobs);
		Flow.until("the screen", () -> ids(list).containsAll(Arrays.asList("1003", "1001", "1002", "P500")));
		// Job 1006 belongs to the second tab only, never to the current jobs.
		assertFalse(ids(list).contains("1006"));
		// A row view that showed a packet (no passenger name) is reused for a job.
		View row = list.getAdapter().getView(ids(list).indexOf("1001"), list.getAdapter().getView(ids(list).indexOf("P500"), null, list), list);
		assertEquals("Walker, Alice (DEMO01 - Demo Corporate)", ((TextView) row.findViewById(R.id.txvPassengerName)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.txvPassengerName).getVisibility());
		assertEquals("Accepted", ((TextView) row.findViewById(R.id.txvJobStatus)).getText().toString());
		// And a job's row view reused for a packet shows none of the job's times.
		assertEquals(View.GONE, list.getAdapter().getView(ids(list).indexOf("P500"), row, list).findViewById(R.id.llHolderTimesDisplay).getVisibility());
		TextView badge = (TextView) jobs.findViewById(R.id.txvNoOfCurrentJobs);
		// The badge must equal the number of rows, packets included.
		Flow.until("the screen", () -> badge.getText().toString().equals(String.valueOf(list.getAdapter().getCount())));

		jobs.tabHost.setCurrentTab(1);
		// Tab 1 replaces the rows: its jobs appear and the current job 1001 leaves.
		Flow.until("the screen", () -> ids(list).containsAll(Arrays.asList("1006", "1007")) && !ids(list).contains("1001"));
		shadowOf(jobs).clickMenuItem(R.id.mnuJobsArchived);
		// The archived menu lists only 1008 and keeps tab 1 selected.
		Flow.until("the screen", () -> ids(list).equals(Arrays.asList("1008")));
		assertEquals("Archived Jobs", ((TextView) jobs.findViewById(R.id.txvHeading)).getText().toString());
		// Archived jobs have no tab: the tab shown stays.
		assertEquals(1, jobs.tabHost.getCurrentTab());
		shadowOf(jobs).clickMenuItem(R.id.mnuJobsFuture);
		Flow.until("the screen", () -> ids(list).equals(Arrays.asList("1009", "1010")));
		// The future menu, unlike the archived one, also moves the tab host to tab 2.
		assertEquals(2, jobs.tabHost.getCurrentTab());
		assertEquals("2", ((TextView) jobs.findViewById(R.id.txvNoOfFutureJobs)).getText().toString());
	}

	@Test
	public void jobRowOpensItsDetailWhichOpensTheJobScreens() throws Exception
	{
		ListView list = (ListView) Flow.logIn().findViewById(R.id.lstvJobs);
		Flow.until("the screen", () -> ids(list).contains("1001"));
		tapRow(R.id.lstvJobs, "1001");
		JobDetailActivity detail = Flow.waitFor(JobDetailActivity.class, 15000);
		// A job row opens the detail with JobType 1.
		assertEquals(1, detail.getIntent().getIntExtra("JobType", 0));
		Flow.waitForText("Res# 1001", 5000);
		assertTrue(Flow.texts(), Flow.texts().contains("Passenger: Alice Walker"));
		assertTrue(General.session.IsInJobDetailScreen);

		// The other job screens are opened by their own tests (JobScreensTest, NewRideTest).
		opens(detail, detail.findViewById(R.id.btnReviewPricing), ReviewRidePricingActivity.class, -1, "JobType", 1, "JobDetailReviewRidePriceShowBack", true);
		// Changing the dropoff uses request code 8033 and passes that same number as the
		// RequestCode extra.
		opens(detail, detail.findViewById(R.id.btnChangeDropoff), JobNewRidePickupDropoffListActivity.class, 8033, "RequestCode", 8033);

		((LinearLayout) detail.findViewById(R.id.llDocuments)).getChildAt(0).performClick();
		JobDocumentItemHtmlActivity document = Flow.waitFor(JobDocumentItemHtmlActivity.class, 15000);
		assertEquals("Itinerary", document.getIntent().getStringExtra("title"));
		assertTrue(((JobDocumentDetailHtml) document.getIntent().getSerializableExtra("documentHtml")).htmlRaw.contains("baggage claim"));
	}

	@Test
	public void packetRowOpensThePacketWhoseStatusButtonsChangeItOnTheServer() throws Exception
	{
		ListView list = (ListView) Flow.logIn().findViewById(R.id.lstvJobs);
		Flow.until("the screen", () -> ids(list).contains("P500"));
		tapRow(R.id.lstvJobs, "P500");
		PacketDetailActivity packet = Flow.waitFor(PacketDetailActivity.class, 15000);
		Button first = (Button) packet.findViewById(R.id.btnUpdateButton1), second = (Button) packet.findViewById(R.id.btnUpdateButton2);
		// A packet at status 110 offers two next statuses, one per button.
		Flow.until("the screen", () -> "On Location".contentEquals(first.getText()) && "Callout".contentEquals(second.getText()));

		second.performClick();
		// The server log records the change from status 110 to 125.
		Flow.until("the screen", () -> StandIn.log().contains("PACKETSTATUS driver1 packet=P500 110->125"));
		// Callout has one next status only: the second button goes.
		Flow.until("the screen", () -> "Passenger On Board".contentEquals(first.getText()) && second.getVisibility() == View.GONE);

		ListView trips = (ListView) packet.findViewById(R.id.lstvTrips);
		Flow.until("the screen", () -> ids(trips).equals(Arrays.asList("1004", "1005")));
		// A trip that is not assigned (status 120) offers no status update.
		((JobSummary) trips.getAdapter().getItem(0)).ResStatus = 120;
		assertEquals(View.GONE, trips.getAdapter().getView(0, null, trips).findViewById(R.id.btnJobSummaryUpdateButton1).getVisibility());
		tapRow(R.id.lstvTrips, "1005");
		Flow.waitFor(JobDetailActivity.class, 15000);
		Flow.waitForText("Res# 1005", 5000);
	}

	@Test
	public void packetMapShowsItsPointsAndGeocodesThoseWithoutCoordinates() throws Exception
	{
		// The map packet P600 belongs to driver2.
		ListView list = (ListView) Flow.logIn("driver2", "5678").findViewById(R.id.lstvJobs);
		Flow.until("the screen", () -> ids(list).contains("P600"));
		tapRow(R.id.lstvJobs, "P600");
		Flow.waitFor(PacketDetailActivity.class, 15000);
		Flow.click(R.id.btnMap);
		Flow.waitFor(PacketOnMapActivity.class, 5000);
		// The last dropoff (Grand Central) has no coordinates in the packet; the geocoding service gives them.
		Flow.waitForText("End: Grand Central Terminal, 89 East 42nd Street, New York, NY 10017 lat/lng: (40.7527,-73.9772)", 15000);
		String map = Flow.texts();
		// The map is centred on the packet's start at zoom 11.0.
		assertTrue(map, map.contains("lat/lng: (40.7578,-74.0022) zoom 11.0"));
		assertTrue(map, map.contains("Start: Javits Center, 429 11th Avenue, New York, NY 10001 lat/lng: (40.7578,-74.0022)"));
		assertTrue(map, map.contains("Res# 2003 pickup lat/lng: (40.7578,-74.0022)"));
	}

	@Test
	public void changedRideOpensItsDetail() throws Exception
	{
		JobsActivity jobs = Flow.logIn("driver2", "5678");
		ListView list = (ListView) jobs.findViewById(R.id.lstvJobs);
		Flow.until("the screen", () -> ids(list).containsAll(Arrays.asList("2001", "P600")));
		Button changed = (Button) jobs.findViewById(R.id.btnResChanged);
		// The button names the number of changed rides, here 1.
		Flow.until("the screen", () -> "Rides Changed (1)".contentEquals(changed.getText()));
		Flow.click(R.id.btnResChanged);
		Flow.waitFor(JobsRidesChangedActivity.class, 5000);
		tapRow(R.id.lstvJobsRidesChangedList, "2001");
		// The jobs list holds a packet too, so the picked ride is found among work summaries.
		Flow.waitFor(JobDetailActivity.class, 15000);
		Flow.waitForText("Res# 2001", 5000);
	}

	@Test
	public void jobOfferEtaOpensItsDetail() throws Exception
	{
		JobsActivity jobs = Flow.logIn();
		// The job offer screen (started with 73) returns the ResNo it sent an ETA for.
		jobs.onActivityResult(73, Activity.RESULT_OK, new Intent().putExtra("NewJobOfferETASubmit", "1002"));
		Flow.waitFor(JobDetailActivity.class, 15000);
		Flow.waitForText("Res# 1002", 5000);
	}

	@Test
	public void aPacketTheServerRefusesShowsItsReason() throws Exception
	{
		JobsActivity jobs = Flow.logIn();
		ListView list = (ListView) jobs.findViewById(R.id.lstvJobs);
		// Waits until no load is running, so the later tap is not taken during one.
		Flow.until("the screen", () -> ids(list).contains("P500") && !jobs.isStartedBinding);
		// The driver's PIN was changed since login.
		General.session.getMeetingPlannerAuthInput().Password = "0000";
		tapRow(R.id.lstvJobs, "P500");
		// The server's refusal text is shown in place of the packet.
		Flow.waitForText("Invalid meeting id, user id or PIN.", 15000);
	}

	@Test
	public void anExpiredSessionShowsTheServersReason() throws Exception
	{
		JobsActivity jobs = Flow.logIn();
		ListView list = (ListView) jobs.findViewById(R.id.lstvJobs);
		// A refresh tapped while a load runs is skipped.
		Flow.until("the screen", () -> ids(list).contains("1002") && !jobs.isStartedBinding);
		// Replaces the token the following calls send, so both the refresh and the row tap get the
		// server's refusal.
		General.session.getMeetingPlannerAuthInput().SessionToken = "expired";
		Flow.click(R.id.btnRefresh);
		Flow.waitForText("Session expired. Please log in again.", 15000);
		Flow.dismissDialog();
		tapRow(R.id.lstvJobs, "1002");
		Flow.waitForText("Session expired. Please log in again.", 15000);
		// After the refused row tap the jobs screen stays current.
		assertTrue(Flow.current() instanceof JobsActivity);
	}

	@Test
	public void signOffReachesTheProviderCodeScreen() throws Exception
	{
		Flow.logIn();
		Flow.click(R.id.btnBottomHome);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Sign off is a button inside the dialog that the home button shows.
		dialog.findViewById(R.id.btnSignOffNExit).performClick();
		Flow.waitFor(ProviderCodeActivity.class, 25000);
		assertTrue(StandIn.log().contains("SIGNOFF driver1"));
		// Signing off clears the login from the session.
		assertNull(General.session.meetingPlannerAuthInput);
		assertEquals("", General.session.loginName);
	}

	@Test
	public void mapShowsTheCurrentLocationAndJobsOnListTheStatsItIsGiven() throws Exception
	{
		Flow.logIn();
		Location here = new Location("gps");
		here.setLatitude(40.7484);
		here.setLongitude(-73.9857);
		// Map reads General.session.currentLocation, so it is set before the screen starts.
		General.session.currentLocation = here;
		Flow.start(new Intent(RuntimeEnvironment.getApplication(), Map.class), -1);
		// Without a job the map centres on that location at zoom 6.0.
		Flow.waitForText("lat/lng: (40.7484,-73.9857) zoom 6.0", 5000);
		Flow.click(R.id.btnbGlobe_red);
		Flow.waitFor(JobsActivity.class, 5000);

		General.session.setCurrentBookInZoneName("Midtown");
		ArrayList<JobStatsListItem> stats = new ArrayList<JobStatsListItem>();
		JobStatsListItem sedans = new JobStatsListItem();
		sedans.CategoryDescription = "Sedan";
		sedans.AsapCount = 2;
		sedans.ResCount = 3;
		stats.add(sedans);
		// The zone code goes in as an extra, while the name shown comes from the session.
		Flow.start(new Intent(RuntimeEnvironment.getApplication(), JobsOnListActivity.class).putExtra("JobStatsList", stats).putExtra("BookedInZoneCode", "MID"), -1);
		// The count shown is AsapCount plus ResCount: 2 + 3 = 5.
		Flow.waitForText("[Midtown] [Sedan] [5]", 5000);
	}

	@Test
	public void mapWithoutASessionLocationTakesItsOwnFix() throws Exception
	{
		Flow.logIn("driver2", "5678");
		// driver2's session is given no location, so Map has to take its own fix from the
		// LocationManager.
		Map map = Flow.start(new Intent(RuntimeEnvironment.getApplication(), Map.class), -1);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(40.7527);
		fix.setLongitude(-73.9772);
		fix.setTime(System.currentTimeMillis());
		// The fix is delivered to the listeners the started Map registered on its LocationManager.
		shadowOf((LocationManager) map.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		Flow.until("the map's fix", () -> map.location != null);
		assertEquals(-73.9772, map.dLongitude, 1e-9);
	}
}
