package orissa.GroundWidget.MeetingPad;

/**
 * Base of the popup screens (window feature and layout are set by each screen before
 * super.onCreate; on a tablet General.setDialogPopupLayout sizes the window as a popup).
 */
public class PopupActivity extends BaseActivity {
}
