/*
 * Drives, under Robolectric, the screens a job detail opens: pricing, special instructions,
 * feedback and messages, driver and vehicle, and ETA. Each test opens a job by ResNo with
 * Flow.openJob, clicks one button, waits for the target activity and checks the texts it shows.
 * What the screens send back is checked in General.session or in the text of StandIn.log(). The
 * send helper is shared by every AddFeedbackActivity screen and expects each save to end on
 * JobDetailActivity.
 */
package orissa.GroundWidget.MeetingPad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The job's own screens (pricing, feedback and messages, driver and vehicle, ETA) opened from a job detail. */
@RunWith(RobolectricTestRunner.class)
public class JobScreensTest
{
	/**
	 * Types the text, saves and waits up to 10 s for JobDetailActivity, so it fits only a save the
	 * screen accepts; the refused 501-character case must not use it.
	 */
	private static void send(String text) throws Exception
	{
		Flow.type(R.id.etFeedback, text);
		Flow.click(R.id.txvSave);
		Flow.waitFor(JobDetailActivity.class, 10000);
	}

	@Test
	public void reviewPricingShowsTheJobsChargesAndRefreshesThem() throws Exception
	{
		Flow.openJob("1001");
		Flow.click(R.id.btnReviewPricing);
		Flow.waitFor(ReviewRidePricingActivity.class, 5000);
		Flow.waitForText("183.93", 5000);
		assertEquals("Res# 1001 / Job# 1", Flow.text(R.id.tvResJobNumber));
		assertEquals("95.00", Flow.text(R.id.txvBaseCharge));
		assertEquals("14.99", Flow.text(R.id.txvTaxes));
		// The previous detail object is kept so that the refresh is seen as a new reference, since
		// the refreshed pricing carries the same amounts.
		Object before = General.session.SelectedJobDetail;
		Flow.click(R.id.btnRefresh);
		Flow.until("the refreshed pricing", () -> General.session.SelectedJobDetail != before);
		assertEquals("1001", General.session.SelectedJobDetail.ridePricingDetail.ResNo);
		// Gives the screen time to redraw from the new detail before its total is read.
		Flow.settle(200);
		assertEquals("183.93", Flow.text(R.id.txvTotal));
		Flow.click(R.id.btnGoBack);
		Flow.waitFor(JobDetailActivity.class, 5000);
	}

	@Test
	public void newSpecialInstructionsAreSavedAndShowOnTheJobDetail() throws Exception
	{
		Flow.openJob("1003");
		Flow.click(R.id.btnSpecialInstructions);
		Flow.waitFor(AddFeedbackActivity.class, 5000);
		assertEquals("Res# 1003", Flow.text(R.id.txvHeading));
		assertEquals("Child seat", Flow.text(R.id.etFeedback));
		send("Child seat, call the passenger on arrival");
		Flow.waitForText("Child seat, call the passenger on arrival", 10000);
		assertEquals("Child seat, call the passenger on arrival", General.GetJobDetail("1003", 1, 0).JobDetail.SpecialInstructions);
	}

	@Test
	public void feedbackOver500CharactersIsRefusedAndFeedbackAndMessagesReachTheServer() throws Exception
	{
		Flow.openJob("1001");
		Flow.click(R.id.btnFeedback);
		Activity screen = Flow.waitFor(AddFeedbackActivity.class, 5000);
		assertEquals("Res# 1001 - Feedback", Flow.text(R.id.txvResNoFeedback));
		// new char[501] holds 501 '\0' characters, each replaced by 'x'; fits drops one of them,
		// leaving 500, the longest text the test expects the screen to accept.
		String tooLong = new String(new char[501]).replace('\0', 'x'), fits = tooLong.substring(1);
		Flow.type(R.id.etFeedback, tooLong);
		// With 501 characters the counter shows -1, which is 500 minus the length, and turns dark
		// red.
		assertEquals("-1", Flow.text(R.id.txvCounter));
		assertEquals(screen.getColor(R.color.color_dark_red), ((TextView) screen.findViewById(R.id.txvCounter)).getCurrentTextColor());
		Flow.click(R.id.txvSave);
		Flow.waitForText(screen.getString(R.string.error_addfeedback_charactercount_warning), 2000);
		// The screen is still open after the warning, so the over-long text was not saved.
		assertFalse(screen.isFinishing());
		Flow.dismissDialog();
		send(fits);
		Flow.click(R.id.btnMessage);
		Flow.waitFor(AddFeedbackActivity.class, 5000);
		assertEquals("Send Message to Dispatch", Flow.text(R.id.txvHeading));
		send("Running 5 minutes late");
		Flow.click(R.id.btnMessageToDriver);
		Flow.waitFor(AddFeedbackActivity.class, 5000);
		assertEquals("Send Message to Driver", Flow.text(R.id.txvHeading));
		send("Passenger waits at door 4");
		String log = StandIn.log();
		// The trailing newline proves the entry ends after exactly the 500 characters, because
		// fits is also a prefix of tooLong.
		assertTrue(log, log.contains("FEEDBACK driver1 job=1001 " + fits + "\n"));
		assertFalse(log.contains(tooLong));
		// The dispatch screen is logged with destination=1 and the driver screen with
		// destination=2.
		assertTrue(log, log.contains("MESSAGE driver1 job=1001 destination=1 Running 5 minutes late"));
		assertTrue(log, log.contains("MESSAGE driver1 job=1001 destination=2 Passenger waits at door 4"));
	}

	@Test
	public void driverAndVehicleShowTheJobsDriverPhotoAndCallHisPhone() throws Exception
	{
		Flow.openJob("1001");
		Flow.click(R.id.btnDriverVehicle);
		Activity screen = Flow.waitFor(DriverVehicleDetailsActivity.class, 5000);
		Flow.waitForText("Marco Rossi", 5000);
		assertEquals("Res# 1001", Flow.text(R.id.txvHeadingResNo));
		assertEquals("Lincoln", Flow.text(R.id.tvVehicleMake));
		assertEquals("T123456C", Flow.text(R.id.tvVehiclePlateNo));
		assertEquals("E at 0mph", Flow.text(R.id.tvVehicleDirectionAndSpeed));
		assertEquals("Accepted", Flow.text(R.id.tvJobStatus));
		// The GPS time is relative to now, so only its fixed suffix is compared.
		assertTrue(Flow.text(R.id.tvGPSTime).endsWith("s ago)"));
		Flow.until("the driver photo", () -> screen.findViewById(R.id.ivDriverImage).getVisibility() == View.VISIBLE);

		screen.findViewById(R.id.tvDriverPhoneM).performClick();
		AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("212-555-0112", shadowOf(call).getMessage().toString());
		call.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work posted on the main looper by the button click, so the dial intent has been
		// started before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent dial = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:212-555-0112", dial.getDataString());
		Flow.click(R.id.txvDone);
		Flow.waitFor(JobDetailActivity.class, 5000);
	}

	@Test
	public void etaShowsTheTimeAndDistanceToTheNextLocation() throws Exception
	{
		Flow.openJob("1001");
		Flow.click(R.id.btnEta);
		Flow.waitFor(EtaToNextLocationActivity.class, 5000);
		Flow.waitForText("John F. Kennedy International in 43 minutes", 5000);
		assertEquals("Vehicle is 18 miles from John F. Kennedy International", Flow.text(R.id.tvVehicleDetails));
		assertTrue(Flow.text(R.id.tvGPSData).endsWith("s ago)"));
		// Back from another screen, the details are fetched again.
		Flow.start(new Intent(RuntimeEnvironment.getApplication(), DriverVehicleDetailsActivity.class).putExtra("SubmitETAResNo", "1001"), -1);
		Flow.click(R.id.txvDone);
		Flow.waitFor(EtaToNextLocationActivity.class, 5000);
		// Dialogs shown so far are counted, so that any newly shown dialog proves the ETA screen
		// reacted to coming back.
		int back = ShadowDialog.getShownDialogs().size();
		Flow.until("a refresh", () -> ShadowDialog.getShownDialogs().size() > back);
		Flow.click(R.id.txvDone);
		Flow.waitFor(JobDetailActivity.class, 5000);
	}

	@Test
	public void etaAndDriverDetailsTheServerCannotGiveShowTheError() throws Exception
	{
		Flow.openJob("1006");
		Flow.click(R.id.btnEta);
		Flow.waitFor(EtaToNextLocationActivity.class, 5000);
		// For job 1006 the server gives no next location, and its error text appears in place of
		// the ETA.
		Flow.waitForText("Job 1006 has no next location.", 5000);
		Flow.click(R.id.txvDone);
		// With SubmitETAResNo 2001 the driver screen gets no driver info, shows the not-available
		// text and hides scrollView1.
		Flow.start(new Intent(RuntimeEnvironment.getApplication(), DriverVehicleDetailsActivity.class).putExtra("SubmitETAResNo", "2001"), -1);
		Flow.waitForText(Flow.current().getString(R.string.text_driver_info_not_available), 5000);
		assertEquals(View.GONE, Flow.current().findViewById(R.id.scrollView1).getVisibility());
		Flow.click(R.id.txvDone);
	}
}
