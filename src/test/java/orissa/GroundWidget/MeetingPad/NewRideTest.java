package orissa.GroundWidget.MeetingPad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import java.util.Date;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import orissa.GroundWidget.MeetingPad.DriverNet.Airline;
import orissa.GroundWidget.MeetingPad.DriverNet.Airport;
import orissa.GroundWidget.MeetingPad.DriverNet.EnterNewRidePaymentInput;
import orissa.GroundWidget.MeetingPad.DriverNet.EnterNewRidePaymentMethod;
import orissa.GroundWidget.MeetingPad.DriverNet.JobLocation;

/**
 * Booking a new ride (job 9) and changing a job's pickup with the flight lookup (job 10), against
 * the stand-in servers.
 */
@RunWith(RobolectricTestRunner.class)
public class NewRideTest
{
	/** Taps the first row of the list whose item matches. */
	@SuppressWarnings("unchecked")
	private static <T> void tapRow(int listId, Predicate<T> match) throws Exception
	{
		ListView list = (ListView) Flow.current().findViewById(listId);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (match.test((T) list.getAdapter().getItem(i)))
			{
				list.performItemClick(null, i, i);
				Flow.settle(100);
				return;
			}
		throw new AssertionError("no such row");
	}

	/** Logs in and opens New Ride, once the default account's defaults and payment methods are in. */
	private static JobNewRideActivity openNewRide() throws Exception
	{
		Flow.logIn();
		Flow.click(R.id.btnNewRide);
		JobNewRideActivity screen = Flow.waitFor(JobNewRideActivity.class, 2000);
		Flow.waitForText("Credit Card (CC)", 15000);
		Flow.until("the screen", () -> JobNewRideActivity.enterNewRideInput.Pickup.JobLocationType == 2);
		return screen;
	}

	private static JobLocation pickupOnServer(String resNo) throws Exception
	{
		return General.GetJobDetail(resNo, 1, 0).JobDetail.Pickup;
	}

	/** Logs in, opens the job's detail as the jobs list does and there its pickup editor. */
	private static void editPickup(String resNo) throws Exception
	{
		Flow.logIn();
		General.session.SelectedJobDetail = General.GetJobDetail(resNo, 1, 0);
		Flow.start(new Intent(Flow.current(), JobDetailActivity.class).putExtra("JobType", 1), -1);
		Flow.click(R.id.btnChangePickup);
		Flow.waitFor(JobNewRidePickupDropoffListActivity.class, 2000);
	}

	@Test
	public void rideWithStreetPickupAndAirportDropoffIsBooked() throws Exception
	{
		JobNewRideActivity screen = openNewRide();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.rlPaymentMethod).getVisibility());
		Flow.click(R.id.rlPickUp);
		Flow.waitFor(JobNewRidePickupDropoffListActivity.class, 2000);
		Flow.type(R.id.txeBuilding, "429");
		Flow.type(R.id.txeStreet, "11th Avenue");
		Flow.type(R.id.txeCity, "New York");
		Flow.type(R.id.txeState, "NY");
		Flow.click(R.id.btnSave);
		Flow.waitForText("[429 11th Avenue, New York, NY]", 2000);
		Flow.click(R.id.rlDropoff);
		Flow.waitFor(JobNewRidePickupDropoffListActivity.class, 2000);
		Flow.until("the screen", () -> General.session.Airports != null);
		Flow.click(R.id.txvAirport);
		Flow.waitFor(AirportListActivity.class, 2000);
		tapRow(R.id.lstvAirports, (Airport a) -> a.airportCodeIATA.equals("LGA"));
		Flow.waitForText("[LGA - LaGuardia]", 2000);
		Flow.click(R.id.btnSave);
		Flow.waitForText("[LGA - LaGuardia]", 2000);
		Flow.click(R.id.rlPaymentMethod);
		Flow.waitFor(JobNewRidePaymentMethodListActivity.class, 2000);
		tapRow(R.id.lstvPaymentMethods, (EnterNewRidePaymentMethod m) -> m.BackofficePaymentMethodCode.equals("DB"));
		Flow.waitForText("[Direct Bill (DB)]", 2000);
		Flow.click(R.id.btnSave);
		Flow.waitFor(JobsActivity.class, 15000);
		Flow.waitForText("Ride saved with Res# ", 15000);
		String resNo = Flow.texts().replaceAll("(?s).*Ride saved with Res# (\\d+).*", "$1");
		assertTrue(StandIn.log().contains("NEWRIDE driver1 job=" + resNo + " account=DEMO01 passenger=  pickup=429 11th Avenue dropoff=LaGuardia"));
	}

	@Test
	public void saveWithNoAccountSelectedAsksForOne() throws Exception
	{
		// Save is tapped before the account list (and its default account) has come in.
		JobNewRideActivity screen = Robolectric.buildActivity(JobNewRideActivity.class).create().get();
		screen.findViewById(R.id.btnSave).performClick();
		assertEquals("Please select an account.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void creditCardPaymentComesBackWithItsFields() throws Exception
	{
		openNewRide();
		Flow.click(R.id.rlPaymentMethod);
		Flow.waitFor(JobNewRidePaymentMethodListActivity.class, 2000);
		Flow.click(R.id.btnDone);
		Flow.waitForText("Please enter the card number, name on card and expiry month and year.", 2000);
		Flow.dismissDialog();
		Flow.type(R.id.txeCardNo, "4111111111111111");
		Flow.type(R.id.txeCardHolderName, "Alice Walker");
		Flow.type(R.id.txeExpMonth, "7");
		Flow.type(R.id.txeExpYear, "30");
		Flow.type(R.id.txeSecurityCode, "123");
		Flow.click(R.id.btnDone);
		Flow.waitForText("[CC (****1111, 7/30)]", 2000);
		EnterNewRidePaymentInput payment = JobNewRideActivity.enterNewRideInput.PaymentInput;
		assertEquals("CC 4111111111111111 Alice Walker 7/30 123", payment.backofficePaymentMethodCode + " " + payment.creditCardNo + " "
				+ payment.creditCardHolderName + " " + payment.creditCardExpMonth + "/" + payment.creditCardExpYear + " " + payment.creditCardSecurityCode);
	}

	@Test
	public void changedPickupAddressIsStoredOnTheServer() throws Exception
	{
		editPickup("1002");
		Flow.type(R.id.txeBuilding, "429");
		Flow.type(R.id.txeStreet, "11th Avenue");
		Flow.type(R.id.txeZipCode, "10001");
		Flow.click(R.id.btnSave);
		Flow.waitFor(JobDetailActivity.class, 15000);
		JobLocation pickup = pickupOnServer("1002");
		assertEquals("429 11th Avenue New York NY 10001", pickup.StreetNo + " " + pickup.StreetName + " " + pickup.City + " " + pickup.State + " " + pickup.ZipCode);
	}

	@Test
	public void flightLookupShowsTheSeedFlightAndSavesIt() throws Exception
	{
		editPickup("1001");
		Date flightTime = General.session.SelectedJobDetail.JobDetail.Pickup.FlightTime;
		Flow.until("the screen", () -> General.session.Airlines != null);
		Flow.click(R.id.txvAirline);
		Flow.waitFor(AirlineListActivity.class, 2000);
		tapRow(R.id.lstvAirports, (Airline a) -> a.airlineCodeIATA.equals("AA"));
		Flow.waitForText("[AA - American Airlin...]", 2000);
		Flow.type(R.id.txeFlightNumber, "100");
		Flow.click(R.id.btnSave);
		Flow.waitForText("FLIGHT INFO FOUND", 15000);
		String time = General.timeFormatCivilianAMPM.format(flightTime);
		String texts = Flow.texts();
		assertTrue(texts, texts.contains("JFK arrival AA 100 on") && texts.contains("[Terminal: 8] [Gate: B12] [Baggage Carousel: 5] [Time: " + time + " (your edit: " + time + ")]"));
		ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_no).performClick();
		Flow.waitFor(JobDetailActivity.class, 15000);
		JobLocation pickup = pickupOnServer("1001");
		assertEquals("Terminal: 8, Gate: B12, Baggage Carousel: 5,", pickup.AddressOnLocation);
		assertEquals(flightTime, pickup.FlightTime);
	}

	@Test
	public void flightNotFoundSavesTheFlightAsEntered() throws Exception
	{
		editPickup("1001");
		Flow.type(R.id.txeFlightNumber, "999");
		Flow.type(R.id.txeNotes, "Call on landing");
		Flow.click(R.id.btnSave);
		Flow.waitForText("Flight info was not found.", 15000);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.button_dialog_yes).performClick();
		Flow.waitFor(JobDetailActivity.class, 15000);
		assertTrue(!dialog.isShowing());
		JobLocation pickup = pickupOnServer("1001");
		assertEquals("AA 999 Call on landing", pickup.FlightAirlinePK + " " + pickup.FlightNo + " " + pickup.AddressOnLocation);
	}
}
