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

/** The job's own screens (pricing, feedback and messages, driver and vehicle, ETA) opened from a job detail. */
@RunWith(RobolectricTestRunner.class)
public class JobScreensTest
{
	/** Logs in as driver1, loads the job as the jobs list does and opens its detail screen. */
	private static void openJob(String resNo) throws Exception
	{
		Flow.logIn();
		General.session.SelectedJobDetail = General.GetJobDetail(resNo, 1, 0);
		Flow.start(new Intent(RuntimeEnvironment.getApplication(), JobDetailActivity.class).putExtra("JobType", 1), -1);
	}

	private static String text(int id)
	{
		return ((TextView) Flow.current().findViewById(id)).getText().toString();
	}

	private static void send(String text) throws Exception
	{
		Flow.type(R.id.etFeedback, text);
		Flow.click(R.id.txvSave);
		Flow.waitFor(JobDetailActivity.class, 10000);
	}

	@Test
	public void reviewPricingShowsTheJobsChargesAndRefreshesThem() throws Exception
	{
		openJob("1001");
		Flow.click(R.id.btnReviewPricing);
		Flow.waitFor(ReviewRidePricingActivity.class, 5000);
		Flow.waitForText("183.93", 5000);
		assertEquals("Res# 1001 / Job# 1", text(R.id.tvResJobNumber));
		assertEquals("95.00", text(R.id.txvBaseCharge));
		assertEquals("14.99", text(R.id.txvTaxes));
		Object before = General.session.SelectedJobDetail;
		Flow.click(R.id.btnRefresh);
		for (int i = 0; i < 250 && General.session.SelectedJobDetail == before; i++)
		{
			Flow.settle(20);
		}
		assertEquals("1001", General.session.SelectedJobDetail.ridePricingDetail.ResNo);
		Flow.settle(200);
		assertEquals("183.93", text(R.id.txvTotal));
		Flow.click(R.id.btnGoBack);
		Flow.waitFor(JobDetailActivity.class, 5000);
	}

	@Test
	public void feedbackAndAMessageToDispatchReachTheServer() throws Exception
	{
		openJob("1001");
		Flow.click(R.id.btnFeedback);
		Flow.waitFor(AddFeedbackActivity.class, 5000);
		assertEquals("Res# 1001 - Feedback", text(R.id.txvResNoFeedback));
		send("Smooth pickup");
		Flow.click(R.id.btnMessage);
		Flow.waitFor(AddFeedbackActivity.class, 5000);
		assertEquals("Send Message to Dispatch", text(R.id.txvHeading));
		send("Running 5 minutes late");
		String log = StandIn.log();
		assertTrue(log, log.contains("FEEDBACK driver1 job=1001 Smooth pickup"));
		assertTrue(log, log.contains("MESSAGE driver1 job=1001 destination=1 Running 5 minutes late"));
	}

	@Test
	public void newSpecialInstructionsAreSavedAndShowOnTheJobDetail() throws Exception
	{
		openJob("1003");
		Flow.click(R.id.btnSpecialInstructions);
		Flow.waitFor(AddFeedbackActivity.class, 5000);
		assertEquals("Res# 1003", text(R.id.txvHeading));
		assertEquals("Child seat", text(R.id.etFeedback));
		send("Child seat, call the passenger on arrival");
		Flow.waitForText("Child seat, call the passenger on arrival", 10000);
		assertEquals("Child seat, call the passenger on arrival", General.GetJobDetail("1003", 1, 0).JobDetail.SpecialInstructions);
	}

	@Test
	public void overLongTextIsRefusedWithTheWarningAndExactly500Passes() throws Exception
	{
		openJob("1001");
		Flow.click(R.id.btnFeedback);
		Activity screen = Flow.waitFor(AddFeedbackActivity.class, 5000);
		String tooLong = new String(new char[501]).replace('\0', 'x'), fits = tooLong.substring(1).replace('x', 'y');
		Flow.type(R.id.etFeedback, tooLong);
		assertEquals("-1", text(R.id.txvCounter));
		assertEquals(screen.getColor(R.color.color_dark_red), ((TextView) screen.findViewById(R.id.txvCounter)).getCurrentTextColor());
		Flow.click(R.id.txvSave);
		Flow.waitForText(screen.getString(R.string.error_addfeedback_charactercount_warning), 2000);
		assertFalse(screen.isFinishing());
		Flow.dismissDialog();
		send(fits);
		String log = StandIn.log();
		assertTrue(log.contains("job=1001 " + fits));
		assertFalse(log.contains(tooLong));
	}

	@Test
	public void driverAndVehicleShowTheJobsDriverPhotoAndCallHisPhone() throws Exception
	{
		openJob("1001");
		Flow.click(R.id.btnDriverVehicle);
		Activity screen = Flow.waitFor(DriverVehicleDetailsActivity.class, 5000);
		Flow.waitForText("Marco Rossi", 5000);
		assertEquals("Res# 1001", text(R.id.txvHeadingResNo));
		assertEquals("Lincoln", text(R.id.tvVehicleMake));
		assertEquals("T123456C", text(R.id.tvVehiclePlateNo));
		assertEquals("E at 0mph", text(R.id.tvVehicleDirectionAndSpeed));
		assertEquals("Accepted", text(R.id.tvJobStatus));
		assertTrue(text(R.id.tvGPSTime).endsWith("s ago)"));
		for (int i = 0; i < 250 && screen.findViewById(R.id.ivDriverImage).getVisibility() != View.VISIBLE; i++)
		{
			Flow.settle(20);
		}
		assertEquals(View.VISIBLE, screen.findViewById(R.id.ivDriverImage).getVisibility());

		screen.findViewById(R.id.tvDriverPhoneM).performClick();
		AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("212-555-0112", shadowOf(call).getMessage().toString());
		call.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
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
		openJob("1001");
		Flow.click(R.id.btnEta);
		Flow.waitFor(EtaToNextLocationActivity.class, 5000);
		Flow.waitForText("John F. Kennedy International in 43 minutes", 5000);
		assertEquals("Vehicle is 18 miles from John F. Kennedy International", text(R.id.tvVehicleDetails));
		assertTrue(text(R.id.tvGPSData).endsWith("s ago)"));
		Flow.click(R.id.txvDone);
		Flow.waitFor(JobDetailActivity.class, 5000);
	}

	@Test
	public void etaAndDriverDetailsTheServerCannotGiveShowTheError() throws Exception
	{
		openJob("1006");
		Flow.click(R.id.btnEta);
		Flow.waitFor(EtaToNextLocationActivity.class, 5000);
		Flow.waitForText("Job 1006 has no next location.", 5000);
		Flow.click(R.id.txvDone);
		Flow.start(new Intent(RuntimeEnvironment.getApplication(), DriverVehicleDetailsActivity.class).putExtra("SubmitETAResNo", "2001"), -1);
		Flow.waitForText(Flow.current().getString(R.string.text_driver_info_not_available), 5000);
		assertEquals(View.GONE, Flow.current().findViewById(R.id.scrollView1).getVisibility());
		Flow.click(R.id.txvDone);
	}
}
