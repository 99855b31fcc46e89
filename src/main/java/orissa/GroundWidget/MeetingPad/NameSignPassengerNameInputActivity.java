/*
 * Fills two text fields from the incoming extras and, on OK, returns whatever they hold, blanks
 * included; Cancel returns no data.
 */
package orissa.GroundWidget.MeetingPad;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/**
 * Popup where the driver types the passenger's first and last name for the name sign. Extras in
 * and result: "NameSignFirstName" and "NameSignLastName".
 */
public class NameSignPassengerNameInputActivity extends PopupActivity {
	EditText etFirstName;
	EditText etLastName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			setContentView(R.layout.namesignpassengernameinput);
			super.onCreate(savedInstanceState);
			General.setDialogPopupLayout(this, getWindow());
			etFirstName = (EditText) findViewById(R.id.etFirstName);
			etLastName = (EditText) findViewById(R.id.etLastName);
			// The fields are filled only on first creation. After a recreation the EditTexts
			// restore what the driver had typed, and it is not overwritten.
			if (savedInstanceState == null) {
				etFirstName.setText(getIntent().getStringExtra("NameSignFirstName"));
				etLastName.setText(getIntent().getStringExtra("NameSignLastName"));
			}
		} catch (Exception ex) {
			General.SendError(ex);
		}
	}

	public void onClickOk(View v) {
		Intent data = new Intent();
		// Empty fields still come back as empty strings, never null.
		data.putExtra("NameSignFirstName", etFirstName.getText().toString());
		data.putExtra("NameSignLastName", etLastName.getText().toString());
		setResult(RESULT_OK, data);
		finish();
	}

	public void onClickCancel(View v) {
		setResult(RESULT_CANCELED);
		finish();
	}
}
