/*
 * Logs in as driver2, starts ServiceAutoBookin under Robolectric and feeds it GPS fixes and
 * provider changes through the shadow LocationManager. Each test checks where a fix ends up: the
 * location, geocoded placemark, address and airports in General.session, the GPS and GPSLOG
 * entries of StandIn.log(), the no-GPS banner on General.bma and the location-required dialog. The
 * manager and the service controller are shared by the helpers within a test. tearDown resets two
 * static General flags and destroys the service if it is still running.
 */
package orissa.GroundWidget.MeetingPad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import orissa.GroundWidget.MeetingPad.DriverNet.Airport;
import orissa.GroundWidget.MeetingPad.DriverNet.Placemark;

@RunWith(RobolectricTestRunner.class)
public class LocationTest
{
	/**
	 * Taken from the application context; the fixes and provider changes simulated on it are what
	 * the running service receives.
	 */
	private final LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
	private ServiceController<ServiceAutoBookin> service;

	/**
	 * Logs in and runs the service LoginActivity started, as Android would. As driver2, whose fixes
	 * move no vehicle that other tests read.
	 */
	private void logInAndStartService() throws Exception
	{
		Flow.logIn("driver2", "5678");
		// The controller is kept so that tearDown can destroy the service and
		// signOffStopsTheService can inspect it.
		service = Flow.service(ServiceAutoBookin.class);
	}

	/** A GPS fix at that place, as the device gives it. */
	private void fix(double latitude, double longitude)
	{
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setTime(System.currentTimeMillis());
		shadowOf(manager).simulateLocation(fix);
	}

	@After
	public void tearDown()
	{
		// General's static flags are set back to false so that a test that sets them cannot change
		// the next one.
		General.IsLocationServicesRequired = false;
		General.isHandlingLocationTriggered = false;
		// A null instance means the service has already stopped, as after sign off, so it is not
		// destroyed a second time.
		if (ServiceAutoBookin.getInstance() != null)
			service.destroy();
	}

	@Test
	public void aFixReachesTheSessionGeocodedAndIsLoggedAndReported() throws Exception
	{
		logInAndStartService();
		// Before the first fix the no-GPS banner shows; the fix hides it.
		assertEquals(View.VISIBLE, General.bma.llNoGPSMessage.getVisibility());
		fix(40.7484, -73.9857);
		Flow.until("the placemark", () -> General.session.getDeviceLocation() != null && General.session.getDeviceLocation().geocodedPlacemark != null);

		assertEquals(40.7484, General.session.currentLocation.getLatitude(), 1e-9);
		assertEquals(-73.9857, General.session.getDeviceLocation().coordinate.Longitude, 1e-9);
		Placemark placemark = General.session.getDeviceLocation().geocodedPlacemark;
		assertEquals("350 5th Avenue", placemark.thoroughfare);
		assertEquals("New York", placemark.locality);
		assertTrue(General.session.currentAddress, General.session.currentAddress.startsWith("350 5th Avenue"));
		assertEquals(View.GONE, General.bma.llNoGPSMessage.getVisibility());
		// Airports are loaded after the first fix.
		Flow.until("the airports", () -> General.session.Airports != null && !General.session.Airports.isEmpty());

		// A provider change is logged with the location; a newly opened tab screen reports it.
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Flow.click(R.id.btnBottomSettings);
		// Opening the settings tab sends the GPS report checked here.
		Flow.until("the dispatch report", () -> StandIn.log().contains("GPS driver2 at=40.7484,-73.9857"));
		String log = StandIn.log();
		assertTrue(log, log.contains("GPSLOG driver=driver2 provider=DEMO at=, LocationController|Started"));
		assertTrue(log, log.contains("GPSLOG driver=driver2 provider=DEMO at=40.7484,-73.9857 LocationController|Location Services Status Changed|status=Enabled"));
	}

	@Test
	public void aPlaceNameWithAccentsIsStoredAsTheGeocodingServiceGivesIt() throws Exception
	{
		logInAndStartService();
		fix(35.9911, -106.0806);
		Flow.until("the placemark", () -> General.session.getDeviceLocation() != null && General.session.getDeviceLocation().geocodedPlacemark != null);
		// The non-ASCII ñ is kept exactly as the geocoding reply gives it, in the device location
		// and in session.placemark alike.
		assertEquals("Espa\u00f1ola", General.session.getDeviceLocation().geocodedPlacemark.locality);
		assertEquals("1 Paseo de O\u00f1ate", General.session.placemark.thoroughfare);
	}

	@Test
	public void airportsLoadedBeforeTheFirstFixAreListedByDistanceFromIt() throws Exception
	{
		logInAndStartService();
		// The job detail is set on the session directly before its screen starts, in place of a
		// tap on a list row.
		General.session.SelectedJobDetail = General.GetJobDetail("2001", 1, 0);
		Flow.start(new Intent(Flow.current(), JobDetailActivity.class).putExtra("JobType", 1), -1);
		Flow.click(R.id.btnChangePickup);
		Flow.waitFor(JobNewRidePickupDropoffListActivity.class, 2000);
		// Airports are present before any fix, so the list order must come from the later fix.
		Flow.until("the airports", () -> General.session.Airports != null);
		fix(40.7000, -74.1700);
		Flow.until("the fix", () -> General.session.currentLocation != null);
		Flow.tab(1);
		Flow.click(R.id.txvAirport);
		AirportListActivity list = Flow.waitFor(AirportListActivity.class, 2000);
		ListView airports = list.findViewById(R.id.lstvAirports);
		// From the fix at 40.70, -74.17 the nearest airport, EWR, comes first.
		assertEquals("EWR", ((Airport) airports.getAdapter().getItem(0)).airportCodeIATA);
	}

	@Test
	public void signOffStopsTheService() throws Exception
	{
		logInAndStartService();
		((BottomMenuActivity) Flow.current()).Exit();
		Flow.waitFor(ProviderCodeActivity.class, 20000);
		// The service stopped itself on sign off, and its stop is logged with the reason.
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		assertTrue(StandIn.log().contains("LocationController|Stopped|Just logged out"));
	}

	@Test
	public void locationTurnedOffWhenRequiredAsksOnceToTurnItOn() throws Exception
	{
		logInAndStartService();
		General.IsLocationServicesRequired = true;
		// Dialogs from earlier in the test stay in ShadowDialog's list, so only the increase is
		// counted.
		int shown = ShadowDialog.getShownDialogs().size();
		// Three provider changes while off: asked once.
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		shadowOf(manager).setProviderEnabled(LocationManager.PASSIVE_PROVIDER, false);
		Flow.settle(200);
		// Three providers were switched off, and only one dialog was added.
		assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
		assertTrue(Flow.texts(), Flow.texts().contains("Location Services Required"));
		// Once they are back on, turning them off again asks again.
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Flow.settle(200);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		Flow.settle(200);
		// After GPS was turned back on, switching it off again shows a second dialog.
		assertEquals(shown + 2, ShadowDialog.getShownDialogs().size());
	}
}
