/*
 * Lets the user pick a ride payment method from General.EnterNewRidePaymentMethods and returns it
 * to the caller. onCreate preselects the method whose code came in as
 * "backofficePaymentMethodCode" and prefills the card fields from the other extras. select records
 * the choice and shows the card panel only for card methods. A tap on a non-card method returns at
 * once, while a card method waits for Done; setResult then checks the card fields before finishing
 * with RESULT_OK.
 */
package orissa.GroundWidget.MeetingPad;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import orissa.GroundWidget.MeetingPad.DriverNet.EnterNewRidePaymentMethod;

/**
 * Popup that lists General.EnterNewRidePaymentMethods of the chosen account. A method that is not
 * a card is returned at once; a card method first asks for the card fields.
 */
public class JobNewRidePaymentMethodListActivity extends PopupActivity {
	ListView lstvPaymentMethods;
	LinearLayout llCreditCard;
	EditText txeCardNo, txeCardHolderName, txeExpMonth, txeExpYear, txeSecurityCode;
	TextView txvHeading;
	/**
	 * Code passed in by the caller, empty when absent. It only decides the initial selection.
	 */
	String sCode = "";
	/**
	 * Current choice, compared by reference in the list rows to place the check mark. It is null
	 * until a method is picked or preselected.
	 */
	EnterNewRidePaymentMethod selected = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try
		{
			// Phones get MyTheme before content is set, while tablets get popup sizing from
			// SetHeightWidth instead.
			if(!General.isTablet(this))
				super.setTheme(R.style.MyTheme);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.jobnewridepaymentmethodlist);
			super.onCreate(savedInstanceState);
			SetHeightWidth();
			txvHeading = (TextView) findViewById(R.id.txvHeading);
			txvHeading.setText(getString(R.string.title_new_ride_select_payment_method));
			lstvPaymentMethods = (ListView) findViewById(R.id.lstvPaymentMethods);
			llCreditCard = (LinearLayout) findViewById(R.id.llCreditCard);
			txeCardNo = (EditText) findViewById(R.id.txeCardNo);
			txeCardHolderName = (EditText) findViewById(R.id.txeCardHolderName);
			txeExpMonth = (EditText) findViewById(R.id.txeExpMonth);
			txeExpYear = (EditText) findViewById(R.id.txeExpYear);
			txeSecurityCode = (EditText) findViewById(R.id.txeSecurityCode);
			Bundle b = getIntent().getExtras();
			if (b != null)
			{
				sCode = b.getString("backofficePaymentMethodCode", "");
				txeCardNo.setText(b.getString("creditCardNo", ""));
				txeCardHolderName.setText(b.getString("creditCardHolderName", ""));
				txeSecurityCode.setText(b.getString("creditCardSecurityCode", ""));
				// Bundle.getInt returns 0 for a missing key, so an absent or zero expiry leaves
				// the field blank instead of showing 0.
				if (b.getInt("creditCardExpMonth") > 0)
					txeExpMonth.setText(String.valueOf(b.getInt("creditCardExpMonth")));
				if (b.getInt("creditCardExpYear") > 0)
					txeExpYear.setText(String.valueOf(b.getInt("creditCardExpYear")));
			}
			// If no method has the passed code, nothing is selected and the card panel keeps its
			// layout visibility. If several methods match, the last one wins.
			for (EnterNewRidePaymentMethod m : General.EnterNewRidePaymentMethods)
				if (m.BackofficePaymentMethodCode.equals(sCode))
					select(m);
			lstvPaymentMethods.setAdapter(new ArrayAdapter<EnterNewRidePaymentMethod>(this, R.layout.codenamelistview_gray_sub, General.EnterNewRidePaymentMethods) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					if (convertView == null)
						convertView = LayoutInflater.from(getContext()).inflate(R.layout.codenamelistview_gray_sub, parent, false);
					EnterNewRidePaymentMethod m = getItem(position);
					((TextView) convertView.findViewById(R.id.txvCode)).setText(m.BackofficePaymentMethodCode);
					((TextView) convertView.findViewById(R.id.txvName)).setText(m.DisplayDescription);
					// Rows are recycled through convertView, so the check mark's visibility is set
					// both ways on every bind.
					convertView.findViewById(R.id.imgSelected).setVisibility(m == selected ? View.VISIBLE : View.GONE);
					return convertView;
				}
			});
			lstvPaymentMethods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					select(General.EnterNewRidePaymentMethods.get(position));
					((ArrayAdapter<?>) lstvPaymentMethods.getAdapter()).notifyDataSetChanged();
					// A card method keeps the popup open so its fields can be filled in, and Done
					// then returns it.
					if (!selected.IsCreditCard)
						setResult();
				}
			});
			((Button) findViewById(R.id.btnCancel)).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Cancel returns no data.
					setResult(RESULT_CANCELED);
					finish();
				}
			});
			((Button) findViewById(R.id.btnDone)).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					setResult();
				}
			});
			General.setupUI((View) txvHeading.getParent().getParent().getParent(), this);
		}
		catch (Exception e)
		{
			General.SendError(e);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Reapplies the tablet popup size after a configuration change such as rotation.
		SetHeightWidth();
	}

	public void SetHeightWidth()
	{
		try
		{
			if(General.isTablet(this))
				General.setDialogPopupLayout(this, getWindow());
		}
		catch (Exception e)
		{
			General.SendError(e);
		}
	}

	private void select(EnterNewRidePaymentMethod m) {
		selected = m;
		llCreditCard.setVisibility(m.IsCreditCard ? View.VISIBLE : View.GONE);
	}

	/**
	 * Returns the selected method, with the card fields for a card (number of at least 4 digits,
	 * holder, month 1-12 and year required).
	 */
	private void setResult() {
		try {
			Intent data = new Intent();
			if (selected.IsCreditCard)
			{
				String cardNo = txeCardNo.getText().toString().trim();
				int month = parse(txeExpMonth), year = parse(txeExpYear);
				// A number under four characters, an empty holder name, a month outside 1-12 or a
				// missing year keeps the popup open. For example, month "13" fails because parse
				// gives 13, and "ab" fails because parse gives 0. The security code is not
				// checked.
				if (cardNo.length() < 4 || txeCardHolderName.getText().toString().trim().isEmpty() || month < 1 || month > 12 || year < 1)
				{
					General.ShowMessage(this, txvHeading.getText().toString(), "Please enter the card number, name on card and expiry month and year.");
					return;
				}
				data.putExtra("creditCardNo", cardNo);
				data.putExtra("creditCardHolderName", txeCardHolderName.getText().toString().trim());
				data.putExtra("creditCardSecurityCode", txeSecurityCode.getText().toString().trim());
				data.putExtra("creditCardExpMonth", month);
				data.putExtra("creditCardExpYear", year);
			}
			// The code goes under both key spellings, so callers reading either key get it. Card
			// extras are added only for card methods.
			data.putExtra("backofficePaymentMethodCode", selected.BackofficePaymentMethodCode);
			data.putExtra("BackofficePaymentMethodCode", selected.BackofficePaymentMethodCode);
			data.putExtra("DisplayDescription", selected.DisplayDescription);
			data.putExtra("IsCreditCard", selected.IsCreditCard);
			setResult(RESULT_OK, data);
			finish();
		} catch (Exception e) {
			General.SendError(e);
			General.ShowMessage(this, "Error", e.getMessage());
		}
	}

	private static int parse(EditText txe) {
		try {
			// Empty or non-numeric text yields 0, which setResult treats as missing.
			return Integer.parseInt(txe.getText().toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
