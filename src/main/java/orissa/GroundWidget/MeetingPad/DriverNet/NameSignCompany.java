package orissa.GroundWidget.MeetingPad.DriverNet;

import java.io.Serializable;

/**
 * A company shown on the name sign: its logos and its colours as hex text without "#".
 */
public class NameSignCompany implements Serializable
{
	private static final long serialVersionUID = 1L;
	public int CompanyId;
	public String CompanyName;
	public String BackgroundColor;
	public String ButtonTextColor;
	public String CompanyTextColor;
	public String PassengerTextColor;
	public String LandscapeImageUrl;
	public String PortraitImageUrl;
}
