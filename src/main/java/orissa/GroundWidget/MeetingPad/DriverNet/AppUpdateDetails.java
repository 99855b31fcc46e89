/*
 * Reads an app-update response from a ksoap2 SoapObject in its constructor and then exposes the
 * values through plain getters and setters. The constructor looks up the nested "appUpdateDetails"
 * object and reads four properties from it, each in its own try block, so a failure on one is
 * reported through General.SendError and the remaining properties are still read.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import android.util.Log;

import org.ksoap2.serialization.SoapObject;

import orissa.GroundWidget.MeetingPad.General;

public class AppUpdateDetails
{
  /**
   * String keys used to look up each value inside the nested SOAP object.
   */
  public static class Property
  {
    public static final String AppUpdateAvailable = "AppUpdateAvailable";
    public static final String AppUpdateRequired = "AppUpdateRequired";
    public static final String CurrentAppVersionNumber = "CurrentAppVersionNumber";
    public static final String AppDownloadUrl = "AppDownloadUrl";
  }

  private boolean AppUpdateAvailable;

  public boolean isAppUpdateAvailable()
  {
    return AppUpdateAvailable;
  }

  public void setAppUpdateAvailable(boolean appUpdateAvailable)
  {
    AppUpdateAvailable = appUpdateAvailable;
  }

  public boolean isAppUpdateRequired() {
    return AppUpdateRequired;
  }

  public void setAppUpdateRequired(boolean appUpdateRequired) {
    AppUpdateRequired = appUpdateRequired;
  }

  private boolean AppUpdateRequired;
  private String CurrentAppVersionNumber;

  public String getCurrentAppVersionNumber() {
    return CurrentAppVersionNumber;
  }

  public void setCurrentAppVersionNumber(String currentAppVersionNumber) {
    CurrentAppVersionNumber = currentAppVersionNumber;
  }

  public String getAppDownloadUrl() {
    return AppDownloadUrl;
  }

  public void setAppDownloadUrl(String appDownloadUrl) {
    AppDownloadUrl = appDownloadUrl;
  }

  private String AppDownloadUrl;

  /**
   * If the nested object is absent or is not a SoapObject, the outer catch reports it and every
   * field keeps its default: false for both flags and null for both strings.
   */
  public AppUpdateDetails(SoapObject soRoot)
  {
    try {
    SoapObject soResult = (SoapObject)soRoot.getProperty("appUpdateDetails");

    try  {
      // Boolean.parseBoolean yields true only for the text "true" in any letter case; any other
      // text gives false.
      AppUpdateAvailable  =Boolean.parseBoolean(soResult.getProperty(Property.AppUpdateAvailable).toString());
      Log.d("UpdateApp " + Property.AppUpdateAvailable, "AppUpdateAvailable: " + Boolean.toString(AppUpdateAvailable)); }
		catch (Exception ex)
		{ General.SendError(ex); }
		
		try  {
      AppUpdateRequired  =Boolean.parseBoolean(soResult.getProperty(Property.AppUpdateRequired).toString());
      Log.d("UpdateApp " + Property.AppUpdateRequired, "AppUpdateRequired: " + Boolean.toString(AppUpdateRequired)); }
		catch (Exception ex)
		{ General.SendError(ex); }
		
		try  {
      CurrentAppVersionNumber  = soResult.getProperty(Property.CurrentAppVersionNumber).toString();

      // strip off the leading character
      if (CurrentAppVersionNumber.startsWith("v")) {
        CurrentAppVersionNumber = CurrentAppVersionNumber.substring(1);
        // removes all text in parentheses
        CurrentAppVersionNumber = CurrentAppVersionNumber.replaceAll("\\(.*\\)","").trim();
      }
      Log.d("UpdateApp " + Property.CurrentAppVersionNumber, "CurrentAppVersionNumber: " + CurrentAppVersionNumber);
 }
		catch (Exception ex)
		{ General.SendError(ex); }
		
		try  {
      AppDownloadUrl  = soResult.getProperty(Property.AppDownloadUrl).toString();
      Log.d("UpdateApp " + Property.AppDownloadUrl, "AppDownloadUrl: " + AppDownloadUrl); }
		catch (Exception ex)
		{ General.SendError(ex); }
    }
    catch (Exception ex)
    { General.SendError(ex); }
		
  }
}
