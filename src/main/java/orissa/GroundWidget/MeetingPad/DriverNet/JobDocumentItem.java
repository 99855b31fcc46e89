/*
 * Serializable record for one job document entry: internal and display ids, a display name and
 * description, an integer document type and the item's data as a string. Every string starts empty
 * and the type starts at 0, and Property holds the matching key names.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.io.Serializable;

public class JobDocumentItem implements Serializable {
	
	private static final long serialVersionUID = -1244313245099995552L;
	
	public static class Property{
		public final static String InternalId = "InternalId";
		public final static String DisplayId = "DisplayId";
		public final static String DisplayName = "DisplayName";
		public final static String DisplayDescription = "DisplayDescription";
		public final static String DocumentType = "DocumentType";
		public final static String ItemData = "ItemData";
	}
	
	public String InternalId = "";
	public String DisplayId = "";
	public String DisplayName = "";
	public String DisplayDescription= "";
	public int DocumentType = 0;
	public String ItemData = "";
}
