/*
 * Shows a single-choice list whose row 0 is the no-company entry and whose row n is item n-1 of
 * General.nameSignCompany. The row that matches the incoming id is checked first. A tap ends the
 * popup at once; there is no OK button. Row positions map straight onto list indexes, so
 * General.nameSignCompany must not change while the popup is open.
 */
package orissa.GroundWidget.MeetingPad;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import orissa.GroundWidget.MeetingPad.DriverNet.NameSignCompany;

/**
 * Popup listing "No Company" and the companies of General.nameSignCompany (NameSignLogoMethod 2),
 * the one of the "CompanyId" extra checked. Result: "CompanyId" as text ("-1" for no company, then
 * the provider name) and "CompanyName".
 */
public class NameSignCompanyListActivity extends PopupActivity {
	ListView lstvItems;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			setContentView(R.layout.namesignlist);
			super.onCreate(savedInstanceState);
			General.setDialogPopupLayout(this, getWindow());
			((TextView) findViewById(R.id.txvHeading)).setText(R.string.namesign_title_company_list);
			lstvItems = (ListView) findViewById(R.id.lstvItems);
			ArrayList<String> names = new ArrayList<String>();
			names.add(getString(R.string.namesign_no_company));
			// Stays 0, the no-company row, when the extra is -1, is missing or matches no company.
			// When ids are duplicated, the last match wins.
			int selected = 0;
			int companyId = getIntent().getIntExtra("CompanyId", -1);
			for (NameSignCompany company : General.nameSignCompany) {
				names.add(company.CompanyName);
				if (company.CompanyId == companyId)
					selected = names.size() - 1;
			}
			lstvItems.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, names));
			lstvItems.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			lstvItems.setItemChecked(selected, true);
			lstvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Position 0 is the no-company row. For example, position 3 maps to company
					// index 2.
					NameSignCompany company = position == 0 ? null : General.nameSignCompany.get(position - 1);
					Intent data = new Intent();
					// The id goes back as text, not as an int, so the reader must parse it.
					data.putExtra("CompanyId", String.valueOf(company == null ? -1 : company.CompanyId));
					data.putExtra("CompanyName", company == null ? General.session.getProviderName() : company.CompanyName);
					setResult(RESULT_OK, data);
					finish();
				}
			});
		} catch (Exception ex) {
			General.SendError(ex);
		}
	}

	/**
	 * Cancel returns no data, so the caller keeps its current company.
	 */
	public void onClickCancel(View v) {
		setResult(RESULT_CANCELED);
		finish();
	}
}
