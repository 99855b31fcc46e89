package orissa.GroundWidget.MeetingPad;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A month and year picker with no day, such as for a card's expiry; it offers the years from ten
 * back to twenty ahead.
 */
public class DateDialog extends AlertDialog {

	private final GregorianCalendar initialMonthYear;
	private NumberPicker npMonth, npYear;

	public DateDialog(Context context, GregorianCalendar initialMonthYear) {
		super(context);
		this.initialMonthYear = initialMonthYear;
	}

	/**
	 * Shows the layout's pickers (npMonth, npYear) at the initial month; OK and Cancel go to the
	 * listener as BUTTON_POSITIVE and BUTTON_NEGATIVE.
	 */
	public void setViewWithoutDate(int layoutId, DialogInterface.OnClickListener listener) {
		View view = LayoutInflater.from(getContext()).inflate(layoutId, null);
		npMonth = (NumberPicker) view.findViewById(R.id.npMonth);
		npMonth.setMinValue(1);
		npMonth.setMaxValue(12);
		npMonth.setDisplayedValues(Arrays.copyOf(new DateFormatSymbols().getMonths(), 12));
		npMonth.setValue(initialMonthYear.get(Calendar.MONTH) + 1);
		npYear = (NumberPicker) view.findViewById(R.id.npYear);
		int year = Calendar.getInstance().get(Calendar.YEAR);
		npYear.setMinValue(year - 10);
		npYear.setMaxValue(year + 20);
		npYear.setValue(initialMonthYear.get(Calendar.YEAR));
		setView(view);
		setButton(BUTTON_POSITIVE, getContext().getString(R.string.ok), listener);
		setButton(BUTTON_NEGATIVE, getContext().getString(R.string.cancel), listener);
	}

	public int getYear() {
		return npYear.getValue();
	}

	/**
	 * 1 for January.
	 */
	public int getMonth() {
		return npMonth.getValue();
	}
}
