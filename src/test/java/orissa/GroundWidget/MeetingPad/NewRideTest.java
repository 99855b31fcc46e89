/*
 * Tests for booking a new ride and for editing a job's pickup or dropoff, including the flight
 * lookup, all driven through Flow. State is shared through statics:
 * JobNewRideActivity.enterNewRideInput holds the ride being entered, and General.session holds
 * loaded lists and the selected job. Bookings are checked against the lines StandIn.log() returns.
 * Edits are checked by reading the job back with General.GetJobDetail. openNewRide and openJob
 * must run first, because every other helper acts on the screen they leave on top.
 */
package orissa.GroundWidget.MeetingPad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import orissa.GroundWidget.MeetingPad.DriverNet.Airline;
import orissa.GroundWidget.MeetingPad.DriverNet.Airport;
import orissa.GroundWidget.MeetingPad.DriverNet.EnterNewRideAccount;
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
	/** Logs in and opens New Ride, once the default account's defaults and payment methods are in. */
	private static JobNewRideActivity openNewRide() throws Exception
	{
		Flow.logIn();
		Flow.click(R.id.btnNewRide);
		JobNewRideActivity screen = Flow.waitFor(JobNewRideActivity.class, 2000);
		// The payment method list and the account defaults arrive separately; the text wait covers
		// the first, and the poll on the static input covers the second.
		Flow.waitForText("Credit Card (CC)", 15000);
		// Waiting on enterNewRideInput rather than on a view makes sure the defaults have landed
		// before a test edits that same object.
		Flow.until("the screen", () -> JobNewRideActivity.enterNewRideInput.Pickup.JobLocationType == 2);
		return screen;
	}

	/** Picks Direct Bill as the payment and saves the ride; returns its Res#. */
	private static String saveWithDirectBill() throws Exception
	{
		Flow.click(R.id.rlPaymentMethod);
		Flow.waitFor(JobNewRidePaymentMethodListActivity.class, 2000);
		// Rows on this list are EnterNewRidePaymentMethod objects, so the match is on the
		// backoffice code "DB", not on a label.
		Flow.row(R.id.lstvPaymentMethods, (EnterNewRidePaymentMethod m) -> m.BackofficePaymentMethodCode.equals("DB"));
		Flow.waitForText("[Direct Bill (DB)]", 2000);
		Flow.click(R.id.btnSave);
		Flow.waitFor(JobsActivity.class, 15000);
		Flow.waitForText("Ride saved with Res# ", 15000);
		// (?s) lets .* cross line breaks in the joined texts, so the result is only the captured
		// digits, for example "1005" from "...Ride saved with Res# 1005...".
		return Flow.texts().replaceAll("(?s).*Ride saved with Res# (\\d+).*", "$1");
	}

	private static JobLocation pickupOnServer(String resNo) throws Exception
	{
		// Each call reads the job fresh, so what it returns is what was stored, not what the
		// screen shows.
		return General.GetJobDetail(resNo, 1, 0).JobDetail.Pickup;
	}

	/** Opens the pickup editor of the job detail on top. */
	private static void editPickup() throws Exception
	{
		// btnChangePickup must be on the screen on top, which is the job detail that Flow.openJob
		// leaves open.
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
		// Tab 0 holds the street address fields; the saved pickup is summarized as "[429 11th
		// Avenue, New York, NY]".
		Flow.tab(0);
		Flow.type(R.id.txeBuilding, "429");
		Flow.type(R.id.txeStreet, "11th Avenue");
		Flow.type(R.id.txeCity, "New York");
		Flow.type(R.id.txeState, "NY");
		Flow.click(R.id.btnSave);
		Flow.waitForText("[429 11th Avenue, New York, NY]", 2000);
		Flow.click(R.id.rlDropoff);
		Flow.waitFor(JobNewRidePickupDropoffListActivity.class, 2000);
		// The airport list is loaded into General.session separately, so the field is tapped only
		// once that list is there.
		Flow.until("the screen", () -> General.session.Airports != null);
		Flow.click(R.id.txvAirport);
		Flow.waitFor(AirportListActivity.class, 2000);
		Flow.row(R.id.lstvAirports, (Airport a) -> a.airportCodeIATA.equals("LGA"));
		Flow.waitForText("[LGA - LaGuardia]", 2000);
		Flow.click(R.id.btnSave);
		Flow.waitForText("[LGA - LaGuardia]", 2000);
		String resNo = saveWithDirectBill();
		// Two spaces after "passenger=" mean the ride is booked with an empty passenger name.
		assertTrue(StandIn.log().contains("NEWRIDE driver1 job=" + resNo + " account=DEMO01 passenger=  pickup=429 11th Avenue dropoff=LaGuardia"));
	}

	@Test
	public void rideWithLandmarkPickupIsBooked() throws Exception
	{
		openNewRide();
		Flow.click(R.id.rlPickUp);
		JobNewRidePickupDropoffListActivity editor = Flow.waitFor(JobNewRidePickupDropoffListActivity.class, 2000);
		// The editor opens on the account's default landmark.
		assertEquals(2, editor.tabHost.getCurrentTab());
		assertEquals(0, ((ListView) editor.findViewById(R.id.lvLandmarks)).getCheckedItemPosition());
		Flow.row(R.id.lvLandmarks, (String name) -> name.equals("Grand Central Terminal"));
		Flow.click(R.id.btnSave);
		Flow.waitForText("[Grand Central Terminal]", 2000);
		String resNo = saveWithDirectBill();
		// The log is passed as the failure message so that a mismatch shows every line; only the
		// start of the dropoff part is checked.
		assertTrue(StandIn.log(), StandIn.log().contains(" job=" + resNo + " account=DEMO01 passenger=  pickup=Grand Central Terminal dropoff="));
	}

	@Test
	public void saveWithNoAccountSelectedAsksForOne() throws Exception
	{
		// Save is tapped before the account list (and its default account) has come in.
		Flow.closeAll();
		// Only create() runs, so the activity is never started or resumed before Save is tapped.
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
		// Done with empty card fields is refused with this message; the dialog must be dismissed
		// before typing.
		Flow.click(R.id.btnDone);
		Flow.waitForText("Please enter the card number, name on card and expiry month and year.", 2000);
		Flow.dismissDialog();
		Flow.type(R.id.txeCardNo, "4111111111111111");
		Flow.type(R.id.txeCardHolderName, "Alice Walker");
		Flow.type(R.id.txeExpMonth, "7");
		Flow.type(R.id.txeExpYear, "30");
		Flow.type(R.id.txeSecurityCode, "123");
		Flow.click(R.id.btnDone);
		// The summary shows only the last four digits and month/year, while the stored input keeps
		// every field as typed, security code included.
		Flow.waitForText("[CC (****1111, 7/30)]", 2000);
		EnterNewRidePaymentInput payment = JobNewRideActivity.enterNewRideInput.PaymentInput;
		assertEquals("CC 4111111111111111 Alice Walker 7/30 123", payment.backofficePaymentMethodCode + " " + payment.creditCardNo + " "
				+ payment.creditCardHolderName + " " + payment.creditCardExpMonth + "/" + payment.creditCardExpYear + " " + payment.creditCardSecurityCode);
	}

	/** Picks that account on the account list. */
	private static void chooseAccount(String code, String label) throws Exception
	{
		Flow.click(R.id.rlAccountNo);
		Flow.waitFor(JobNewRideAccountListActivity.class, 2000);
		// Accounts are matched by code; the screen then shows "[CODE - label]".
		Flow.row(R.id.lstvAccounts, (EnterNewRideAccount a) -> a.AccountCode.equals(code));
		Flow.waitForText("[" + code + " - " + label + "]", 2000);
	}

	@Test
	public void anotherAccountStartsWithNoPaymentMethod() throws Exception
	{
		openNewRide();
		// RET07 asks for a payment method and preselects none.
		chooseAccount("RET07", "Board Retreat");
		// RET07 loads exactly one payment method, yet none is preselected, and PaymentInput stays
		// null.
		Flow.until("the screen", () -> General.EnterNewRidePaymentMethods.size() == 1);
		assertEquals("(not selected)", Flow.text(R.id.txvPaymentMethod));
		assertNull(JobNewRideActivity.enterNewRideInput.PaymentInput);
	}

	@Test
	public void defaultsComingAfterAnotherAccountIsChosenAreDropped() throws Exception
	{
		// driver5 gets the default account's defaults 3 s late.
		Flow.logIn("driver5", "2468");
		Flow.click(R.id.btnNewRide);
		Flow.waitFor(JobNewRideActivity.class, 2000);
		// The default account's label shows before its late defaults arrive, and that gap is when
		// EVT22 is chosen.
		Flow.waitForText("[DEMO01 - Demo Corporate]", 15000);
		chooseAccount("EVT22", "Annual Sales Meeting");
		// The stand-in answers the log once it has answered the defaults.
		StandIn.log();
		// The 1 s wait lets the late defaults reach the app; the check is that they leave the
		// chosen AccountCode in place.
		Flow.settle(1000);
		assertEquals("EVT22", JobNewRideActivity.enterNewRideInput.AccountCode);
	}

	@Test
	public void changedPickupAddressIsStoredOnTheServer() throws Exception
	{
		Flow.openJob("1002");
		editPickup();
		Flow.type(R.id.txeBuilding, "429");
		Flow.type(R.id.txeStreet, "11th Avenue");
		// City and state are not typed, yet the stored pickup still reads New York NY, so
		// untouched fields keep the job's earlier values.
		Flow.type(R.id.txeZipCode, "10001");
		Flow.click(R.id.btnSave);
		Flow.waitFor(JobDetailActivity.class, 15000);
		JobLocation pickup = pickupOnServer("1002");
		assertEquals("429 11th Avenue New York NY 10001", pickup.StreetNo + " " + pickup.StreetName + " " + pickup.City + " " + pickup.State + " " + pickup.ZipCode);
	}

	@Test
	public void flightLookupSavesTheFoundFlightOrTheFlightAsEntered() throws Exception
	{
		Flow.openJob("1001");
		editPickup();
		// The flight time is read before any edit, so later checks compare against the job's
		// original value.
		Date flightTime = General.session.SelectedJobDetail.JobDetail.Pickup.FlightTime;
		Flow.until("the screen", () -> General.session.Airlines != null);
		Flow.click(R.id.txvAirline);
		Flow.waitFor(AirlineListActivity.class, 2000);
		// The airline list uses the list id lstvAirports; its rows are Airline objects matched by
		// IATA code.
		Flow.row(R.id.lstvAirports, (Airline a) -> a.airlineCodeIATA.equals("AA"));
		// Long airline names are cut short with "..." on the screen.
		Flow.waitForText("[AA - American Airlin...]", 2000);
		Flow.type(R.id.txeFlightNumber, "100");
		Flow.click(R.id.btnSave);
		Flow.waitForText("FLIGHT INFO FOUND", 15000);
		String time = General.timeFormatCivilianAMPM.format(flightTime);
		String texts = Flow.texts();
		// The found flight's time and the user's own time are the same here, so both slots show
		// the same formatted time.
		assertTrue(texts, texts.contains("JFK arrival AA 100 on") && texts.contains("[Terminal: 8] [Gate: B12] [Baggage Carousel: 5] [Time: " + time + " (your edit: " + time + ")]"));
		// Answering No still stores the found terminal, gate and carousel in AddressOnLocation,
		// but keeps the job's flight time.
		Flow.click(R.id.button_dialog_no);
		Flow.waitFor(JobDetailActivity.class, 15000);
		JobLocation pickup = pickupOnServer("1001");
		assertEquals("Terminal: 8, Gate: B12, Baggage Carousel: 5,", pickup.AddressOnLocation);
		assertEquals(flightTime, pickup.FlightTime);

		// A flight the service does not know is saved as entered.
		editPickup();
		Flow.type(R.id.txeFlightNumber, "999");
		Flow.type(R.id.txeNotes, "Call on landing");
		Flow.click(R.id.btnSave);
		// Flight 999 is not found; answering Yes saves the entered airline, number and notes, and
		// the notes replace the earlier terminal text in AddressOnLocation.
		Flow.waitForText("Flight info was not found.", 15000);
		Dialog notFound = ShadowDialog.getLatestDialog();
		Flow.click(R.id.button_dialog_yes);
		Flow.waitFor(JobDetailActivity.class, 15000);
		assertFalse(notFound.isShowing());
		pickup = pickupOnServer("1001");
		assertEquals("AA 999 Call on landing", pickup.FlightAirlinePK + " " + pickup.FlightNo + " " + pickup.AddressOnLocation);
	}

	@Test
	public void airportDropoffWithNoFlightTimeTakesTheNoonFlightFound() throws Exception
	{
		Flow.openJob("1002");
		Flow.click(R.id.btnChangeDropoff);
		JobNewRidePickupDropoffListActivity editor = Flow.waitFor(JobNewRidePickupDropoffListActivity.class, 2000);
		// LGA, DL 410 and no flight time: the editor opens on the airport tab.
		assertEquals(1, editor.tabHost.getCurrentTab());
		// DL 410 leaves LGA at 12:10 today.
		Calendar noon = Calendar.getInstance();
		// Today at 12:10:00 local time, for example 12:10 on the run's date; milliseconds are
		// cleared next so the Date equality below holds.
		noon.set(noon.get(Calendar.YEAR), noon.get(Calendar.MONTH), noon.get(Calendar.DAY_OF_MONTH), 12, 10, 0);
		noon.set(Calendar.MILLISECOND, 0);
		// The flight time field only takes a time once the checkbox is ticked; the date picker
		// comes first, then the time picker.
		Flow.click(R.id.cbFlightTimeAvailable);
		Flow.click(R.id.txvFlightTime);
		DatePickerDialog day = (DatePickerDialog) ShadowDialog.getLatestDialog();
		day.updateDate(noon.get(Calendar.YEAR), noon.get(Calendar.MONTH), noon.get(Calendar.DAY_OF_MONTH));
		day.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The short settle lets the time dialog open after the date is confirmed, so
		// getLatestDialog returns the time picker.
		Flow.settle(100);
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(12, 10);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Flow.settle(100);
		Flow.click(R.id.btnSave);
		Flow.waitForText("FLIGHT INFO FOUND", 15000);
		Flow.click(R.id.button_dialog_no);
		Flow.waitFor(JobDetailActivity.class, 15000);
		// After No on the found-flight dialog, the picked time is what the server stores as the
		// dropoff's flight time.
		assertEquals(noon.getTime(), General.GetJobDetail("1002", 1, 0).JobDetail.Dropoff.FlightTime);
	}
}
