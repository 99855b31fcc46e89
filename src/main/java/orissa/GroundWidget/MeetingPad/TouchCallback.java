/*
 * Lets an implementer react to a touch going down and coming up; no event data is passed.
 */
package orissa.GroundWidget.MeetingPad;

public interface TouchCallback {
	public void onTouchDown();
	public void onTouchUp();
	
}
