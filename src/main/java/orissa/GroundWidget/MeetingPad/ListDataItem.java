/*
 * Holds one selectable list entry: a title paired with either a URI or a code, starting
 * unselected.
 */
package orissa.GroundWidget.MeetingPad;

import android.net.Uri;

public class ListDataItem{
	public ListDataItem(String title, Uri uri){
		Title=title;
		Uri = uri;
		selected=false;
	}
	public ListDataItem(String code, String title){
		Code= code;
		Title=title;
		selected=false;
		// Only the "Silent" title gets a URI here; other coded items keep Uri null.
		if (title.equals("Silent")){
			Uri = android.net.Uri.parse("Silent");
		}
	}
	public Uri Uri;
	public String Title;
	public boolean selected;
	public String Code;
}
