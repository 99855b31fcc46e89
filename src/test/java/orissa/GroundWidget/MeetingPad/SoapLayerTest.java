package orissa.GroundWidget.MeetingPad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.RobolectricTestRunner;

import orissa.GroundWidget.MeetingPad.DriverNet.DeviceAppMetadata;
import orissa.GroundWidget.MeetingPad.DriverNet.MeetingPlannerAuthInput;
import orissa.GroundWidget.MeetingPad.DriverNet.ProviderSettings;

@RunWith(RobolectricTestRunner.class)
public class SoapLayerTest
{
	private static final String NS = "http://www.soapservice.example/MeetingPlanner";

	private SoapObject login(String pin) throws Exception
	{
		PropertyInfo auth = new PropertyInfo();
		auth.type = MeetingPlannerAuthInput.class;
		auth.name = "meetingPlannerAuthInput";
		auth.setValue(new MeetingPlannerAuthInput("M100", "driver1", pin, 4, "device-1", "", "DEMO"));
		DeviceAppMetadata metadata = new DeviceAppMetadata();
		metadata.DeviceType = 4;
		metadata.AppVersionNumber = BuildConfig.VERSION_NAME;
		metadata.AppVersionDateTime = new Date();
		PropertyInfo meta = new PropertyInfo();
		meta.type = DeviceAppMetadata.class;
		meta.name = "deviceAppMetadata";
		meta.setValue(metadata);
		return General.CreateSoapRequest(NS, StandIn.url() + "/DriverNet/Service.asmx", "LoginMeetingPlanner", "", null, false, true, false, auth, meta);
	}

	@Test
	public void loginResponseBuildsTheProviderSettings() throws Exception
	{
		SoapObject result = login("1234");
		assertEquals("999", result.getProperty("ResultCode").toString());
		ProviderSettings settings = new ProviderSettings(result);
		assertEquals(2, settings.NameSignLogoMethod);
		assertTrue(settings.HasCustomDispatchStatusConfigs);
		assertTrue(StandIn.log().contains("LOGIN driver1"));
	}

	@Test
	public void wrongPinIsRefusedWithTheServersReason() throws Exception
	{
		SoapObject result = login("9999");
		assertEquals("-1", result.getProperty("ResultCode").toString());
		assertEquals("Invalid meeting id, user id or PIN.", result.getProperty("ResultDescription").toString());
	}
}
