/*
 * Serializable holder for one raw HTML string, starting empty, with its key name in Property.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.io.Serializable;

public class JobDocumentDetailHtml implements Serializable {

	private static final long serialVersionUID = 7083997252992342681L;
	
	public static class Property{
		public static final String htmlRaw = "htmlRaw";
	}
	
	public String htmlRaw = "";
}
