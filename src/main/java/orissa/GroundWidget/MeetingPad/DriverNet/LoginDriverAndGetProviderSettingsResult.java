/*
 * Extends the base result with the data returned at driver login: app update details, provider
 * settings, two flags and a session token. It does not implement KvmSerializable; its fields are
 * public and set by assignment or through the two setters.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.io.Serializable;

public class LoginDriverAndGetProviderSettingsResult extends MethodResultBase implements Serializable {

	public static class Property {
			public static final String ResultCode = "ResultCode";
			public static final String ResultDescription = "ResultDescription";
			public static final String ProviderSettings = "ProviderSettings";
			public static final String AppUpdateDetails = "appUpdateDetails";
			public static final String DriverIsSignedOnReadyToWork = "driverIsSignedOnReadyToWork";
			public static final String canUseAutoBookIn = "canUseAutoBookIn";
			public static final String sessionToken = "sessionToken";
	}

	public AppUpdateDetails appUpdateDetails;
	public ProviderSettings providerSettings;
	/**
	 * Both flags default to false, so a result whose flags are never set reads as not signed on
	 * and not allowed to auto book in.
	 */
	public boolean driverIsSignedOnReadyToWork=false;
	public boolean isDriverIsSignedOnReadyToWork() {
		return driverIsSignedOnReadyToWork;
	}
	public void setDriverIsSignedOnReadyToWork(boolean driverIsSignedOnReadyToWork) {
		this.driverIsSignedOnReadyToWork = driverIsSignedOnReadyToWork;
	}
	
	public boolean canUseAutoBookIn=false;
	
	public boolean isCanUseAutoBookIn() {
		return canUseAutoBookIn;
	}
	public void setCanUseAutoBookIn(boolean canUseAutoBookIn) {
		this.canUseAutoBookIn = canUseAutoBookIn;
	}
	
	/**
	 * Starts as an empty string rather than null.
	 */
	public String sessionToken="";


	private static final long serialVersionUID = 6875874935460061737L;
}
