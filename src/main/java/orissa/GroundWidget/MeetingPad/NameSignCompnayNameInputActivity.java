package orissa.GroundWidget.MeetingPad;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/**
 * Popup where the driver types the name-sign company name (NameSignLogoMethod 0). Extra in:
 * "CompanyName" ("" while the provider name is in use). Result: "NameSignCompanyName".
 */
public class NameSignCompnayNameInputActivity extends PopupActivity {
	EditText etCompanyName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			setContentView(R.layout.namesigncompanynameinput);
			super.onCreate(savedInstanceState);
			General.setDialogPopupLayout(this, getWindow());
			etCompanyName = (EditText) findViewById(R.id.etCompanyName);
			if (savedInstanceState == null)
				etCompanyName.setText(getIntent().getStringExtra("CompanyName"));
		} catch (Exception ex) {
			General.SendError(ex);
		}
	}

	public void onClickOk(View v) {
		setResult(RESULT_OK, new Intent().putExtra("NameSignCompanyName", etCompanyName.getText().toString()));
		finish();
	}

	public void onClickCancel(View v) {
		setResult(RESULT_CANCELED);
		finish();
	}
}
