/*
 * EditText that shows a clear icon at its right end while it has focus and holds text. Tapping the
 * icon empties the field and notifies an optional Listener. init registers the widget as its own
 * touch and focus listener, and the overridden setters only store outside listeners, which are
 * called after the widget's own handling. A text watcher keeps the icon in step with edits. When
 * the session's save option is 1, losing focus on a view tagged LoginDriverId saves its text to
 * the device.
 */
package orissa.GroundWidget.MeetingPad;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class ClearableEditText extends EditText implements View.OnTouchListener, View.OnFocusChangeListener, TextWatcherAdapter.TextWatcherListener {

	public interface Listener {
		void didClearText();
	}

	private Listener listener;

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	private Drawable clearDrawable;
	private OnFocusChangeListener focusListener;
	private OnTouchListener touchListener;

	public ClearableEditText(Context context) {
		super(context);
		init();
	}

	public ClearableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	@Override
	public void setOnTouchListener(OnTouchListener l) {
		touchListener = l;
	}

	@Override
	public void setOnFocusChangeListener(OnFocusChangeListener f) {
		focusListener = f;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (getCompoundDrawables()[2] != null) {

			// Only the right-hand icon area counts. Example: with a width of 300, right padding of
			// 10 and a 24 px icon, any x above 266 is a hit. Every event in that area is consumed,
			// but the text clears only on ACTION_UP.
			boolean tappedX = event.getX() > (getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth());
			if (tappedX) {

				if (event.getAction() == MotionEvent.ACTION_UP) {
					setText("");
					if (listener != null) {
						listener.didClearText();
					}
				}

				return true;
			}
		}

		if (touchListener != null) {
			return touchListener.onTouch(v, event);
		} else {
			return false;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			setClearIconVisible(getText().toString().isEmpty() ? false : true);
		} else {
			setClearIconVisible(false);
		}

		if (focusListener != null) {
			focusListener.onFocusChange(v, hasFocus);
		}

		try {
			if (General.session.LoginDriverIdSaveOption == 1) {
				if (v.getTag() != null) {
					if (v.getTag().equals("LoginDriverId") && hasFocus == false) {
						General.SaveToDevice("DriverID", ((EditText) v).getText().toString());
					}
				}
			}
		} catch (Exception exc) {
			General.SendError(exc);
		}
	}

	@Override
	public void onTextChanged(EditText view, String text) {
		if (isFocused()) {
			setClearIconVisible(getText().toString().isEmpty() ? false : true);
		}
	}

	private void init() {
		// A right drawable from the layout is reused as the clear icon, and x_icon is loaded only
		// when there is none. Bounds are set because setCompoundDrawables draws with the
		// drawable's own bounds.
		clearDrawable = getCompoundDrawables()[2];

		if (clearDrawable == null) {
			clearDrawable = getResources().getDrawable(R.drawable.x_icon);
		}

		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
		setClearIconVisible(false);
		super.setOnTouchListener(this);
		super.setOnFocusChangeListener(this);
		addTextChangedListener(new TextWatcherAdapter(this, this));
	}

	protected void setClearIconVisible(boolean visible) {
		boolean wasVisible = (getCompoundDrawables()[2] != null);
		if (visible != wasVisible) {
			Drawable x = visible ? clearDrawable : null;
			setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], x, getCompoundDrawables()[3]);
		}
	}
}
