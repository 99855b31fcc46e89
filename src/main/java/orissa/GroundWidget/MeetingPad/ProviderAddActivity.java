/*
 * The typed code is upper-cased and checked on a background thread by General.CheckProviderCode;
 * an empty return means the code was accepted, and any other text is the error message. On
 * acceptance the code is added to the saved ProviderCodeAll list unless it is already there, saved
 * as ProviderCode, and the screen closes with RESULT_OK. An error leaves the screen open with a
 * message so the code can be corrected.
 */
package orissa.GroundWidget.MeetingPad;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Adds a provider to the provider list: the code is checked with the provider server and, when
 * known, stored as the selected provider, and RESULT_OK is returned.
 */
public class ProviderAddActivity extends HeaderActivity
{
	EditText txeProviderCode;
	String sProviderCode = "";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		try
		{
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.provideradd);
			super.onCreate(savedInstanceState);

			((TextView) findViewById(R.id.txvHeading)).setText(getString(R.string.title_provider_add));
			txeProviderCode = (EditText) findViewById(R.id.txeProviderCode);
			((Button) findViewById(R.id.btnAdd)).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					onClickAdd();
				}
			});
			((Button) findViewById(R.id.btnCancel)).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					finish();
				}
			});
		}
		catch (Exception e)
		{
			General.SendError(e);
		}
	}

	private void onClickAdd()
	{
		// Trimmed and upper-cased, so " acme " is checked and stored as "ACME".
		sProviderCode = txeProviderCode.getText().toString().trim().toUpperCase();
		if (sProviderCode.length() == 0)
		{
			General.ShowMessage(this, getString(R.string.hint_required), getString(R.string.alert_provider_code_required));
		}
		else
		{
			new AsyncProcessAddProvider().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	private class AsyncProcessAddProvider extends AsyncTask<Void, Void, Void>
	{
		MyCustomProgressBar dialog = null;
		String sError = "";

		@Override
		protected void onPreExecute()
		{
			try
			{
				dialog = General.showProgressDialog(ProviderAddActivity.this, "Checking provider, Please wait...");
			}
			catch (Exception e)
			{
				General.SendError(e);
			}
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			try
			{
				sError = General.CheckProviderCode(ProviderAddActivity.this, sProviderCode);
			}
			catch (Exception e)
			{
				General.SendError(e);
				sError = "Error while checking provider. Please confirm the code is correct try again";
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			try
			{
				// The dialog is null if showing it failed in onPreExecute.
				if (dialog != null && dialog.isShowing())
				{
					dialog.dismiss();
				}
				if (sError.length() > 0)
				{
					General.ShowMessage(ProviderAddActivity.this, "MeetingPad Provider Code", sError);
					return;
				}
				String sProviderCodeAll = General.GetFromDevice("ProviderCodeAll");
				// ProviderCodeAll holds CODE;Name entries joined by ':'. The leading ':' lets the
				// first entry match too, and the ';' stops a prefix from matching. For example,
				// with "DEMO;Demo Limousine", the code "DEM" looks for ":DEM;" and is not found.
				if (!(":" + sProviderCodeAll).contains(":" + sProviderCode + ";"))
				{
					// The name is read from General.session after the check. For example, adding
					// ACME to "DEMO;Demo Limousine" gives "DEMO;Demo Limousine:ACME;Acme Executive
					// Cars".
					General.SaveToDevice("ProviderCodeAll", sProviderCodeAll + ((sProviderCodeAll.length() > 0) ? ":" : "") + sProviderCode + ";" + General.session.getProviderName());
				}
				// This is saved even when the code was already listed, so re-adding an existing
				// code still selects it.
				General.SaveToDevice("ProviderCode", sProviderCode);
				setResult(RESULT_OK);
				finish();
			}
			catch (Exception e)
			{
				General.SendError(e);
			}
		}
	}
}
