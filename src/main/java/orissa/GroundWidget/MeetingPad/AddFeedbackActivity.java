/*
 * A popup screen where the user types up to 500 characters and sends them to a SOAP service, with
 * the action chosen by the intent extra iSendMessage_DestinationType: 0 submits driver feedback, 3
 * replaces the selected job's special instructions, and any other value sends a message with that
 * destination type. onCreate reads the extras, sets the title, wires the listeners and then labels
 * the views in Show. Save checks the length and starts one of three AsyncTasks. Each task builds
 * its request from session credentials and the SubmitETAResNo extra, calls the service off the UI
 * thread, then reads ResultCode and either closes the popup or shows the error.
 */
package orissa.GroundWidget.MeetingPad;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

import orissa.GroundWidget.MeetingPad.DriverNet.SubmitDriverFeedbackInput;
import orissa.GroundWidget.MeetingPad.DriverNet.SubmitDriverFeedbackResult;
import orissa.GroundWidget.MeetingPad.DriverNet.SubmitMeetingPlannerMessageInput;
import orissa.GroundWidget.MeetingPad.DriverNet.SubmitMeetingPlannerMessageResult;
import orissa.GroundWidget.MeetingPad.DriverNet.UpdateJobSpecialInstructionsInput;
import orissa.GroundWidget.MeetingPad.DriverNet.UpdateJobSpecialInstructionsResult;
import orissa.GroundWidget.MeetingPad.DriverNet.Variables;

public class AddFeedbackActivity extends PopupActivity {

	private TextView txvCancel, txvHeading, txvSave, txvCounter,
			txvResNoFeedback;
	private EditText etFeedback;

	/**
	 * Intent extras, kept as a field because the background tasks read SubmitETAResNo from it long
	 * after onCreate has returned.
	 */
	Bundle bundle = null;
	/**
	 * Defaults to 0 (feedback) when the extra is absent; values other than 0 and 3 all take the
	 * sendMessage path in save().
	 */
	int iSendMessage_DestinationType = 0;

	/**
	 * Used only as the title of the length-warning dialog in save(); the on-screen heading is set
	 * separately in Show().
	 */
	String sTitle = "Add Feedback";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			// Only phones get MyTheme here; tablets in either orientation keep the manifest theme.
			// It is set before the layout is inflated, so the views take it.
			if (!General.isTablet(this) && !General.isTabletAndLandscape(this)) {
				setTheme(R.style.MyTheme);
			}

			// Window features must be requested before setContentView adds content, or Android
			// throws.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.addfeedback);

			super.onCreate(savedInstanceState);

			// A tap outside the popup does not close it, so typed text is not lost by accident.
			setFinishOnTouchOutside(false);

			// Sized once here and again on every configuration change.
			SetHeightWidth();

			txvCancel = (TextView) findViewById(R.id.txvCancel);
			txvHeading = (TextView) findViewById(R.id.txvHeading);
			txvSave = (TextView) findViewById(R.id.txvSave);
			txvResNoFeedback = (TextView) findViewById(R.id.txvResNoFeedback);
			txvCounter = (TextView) findViewById(R.id.txvCounter);
			etFeedback = (EditText) findViewById(R.id.etFeedback);

			// If the intent has no extras, bundle is null and getInt throws; the catch below
			// reports it and the rest of the setup is skipped.
			bundle = getIntent().getExtras();
			iSendMessage_DestinationType = bundle.getInt(
					"iSendMessage_DestinationType", 0);

			if (iSendMessage_DestinationType == 1) {
				sTitle = "Send Message to Dispatch";
			}

			if (iSendMessage_DestinationType == 2) {
				sTitle = "Send Message to Driver";
			}

			attachEvents();

			// Checked after attachEvents, unlike types 1 and 2, so that setText triggers the
			// counter watcher.
			if (iSendMessage_DestinationType == 3) {
				sTitle = "Res# " + bundle.getString("SubmitETAResNo");
				// The watcher is attached above, so the counter shows what is left of this
				// pre-filled text.
				etFeedback
						.setText(General.session.SelectedJobDetail.JobDetail.SpecialInstructions);
			}

			Show();
		} catch (Exception ex) {
			General.SendError(ex);
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// An orientation change can move a tablet into or out of landscape, so the window size is
		// recomputed; any failure here is ignored.
		super.onConfigurationChanged(newConfig);
		try {
			SetHeightWidth();

		} catch (Exception ex) {
		}
	}

	/**
	 * Tablets in landscape get a fixed-width dialog from a dimension resource and wrap-content
	 * height; every other case fills the screen.
	 */
	public void SetHeightWidth() {

		if (General.isTabletAndLandscape(AddFeedbackActivity.this)) {

			getWindow().setLayout(
					getResources().getDimensionPixelSize(
							R.dimen.landscape_popup_window_width),
					LayoutParams.WRAP_CONTENT);

		} else {
			getWindow().setLayout(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
		}
	}

	public void attachEvents() {
		try {
			txvCancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
			txvSave.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					save();
				}
			});

			// The counter can go negative because the field itself is not capped; save() is what
			// enforces the limit. For example, 520 characters shows -20 in dark red, and exactly
			// 500 shows 0 in blue gray.
			etFeedback.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// remaining characters out of the 500 allowed
					txvCounter.setText(String.valueOf(500 - s.length()));
					if ((500 - s.length()) < 0) {
						txvCounter.setTextColor(getResources().getColor(
								R.color.color_dark_red));
					} else {
						txvCounter.setTextColor(getResources().getColor(
								R.color.color_blue_gray));
					}
				}
			});

		} catch (Exception ex) {
			// Any failure while wiring listeners is both reported and shown to the user with the
			// exception message.
			General.SendError(ex);
			General.ShowMessage(AddFeedbackActivity.this, "Error",
					ex.getMessage());
		}
	}

	/**
	 * The length check runs before any routing, so no request is started for text over the limit,
	 * whatever the type.
	 */
	private void save() {
		if (checkCharacterCount()) {
			if (iSendMessage_DestinationType == 0) {
				saveFeedback();
			} else if (iSendMessage_DestinationType == 3) {
				updateSpecialInstructions();
			} else {
				sendMessage();
			}
		} else {
			General.ShowMessage(
					AddFeedbackActivity.this,
					sTitle,
					getResources().getString(
							R.string.error_addfeedback_charactercount_warning));
		}
	}

	private void saveFeedback() {
		// From Honeycomb on, plain execute() runs tasks one at a time on a shared serial executor;
		// the thread pool lets this request run without waiting behind other AsyncTasks. The same
		// pattern is used by the two methods below.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			new AsyncProcessSubmitDriverFeedback().executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR,
					new String[] { etFeedback.getText().toString() });
		else
			new AsyncProcessSubmitDriverFeedback()
					.execute(new String[] { etFeedback.getText().toString() });
	}

	private void sendMessage() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			new AsyncProcessSubmitMessageToDispatchOrDriver().executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR,
					new String[] { etFeedback.getText().toString() });
		else
			new AsyncProcessSubmitMessageToDispatchOrDriver()
					.execute(new String[] { etFeedback.getText().toString() });
	}

	private void updateSpecialInstructions() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			new AsyncProcessUpdateSpecialInstructions().executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR,
					new String[] { etFeedback.getText().toString() });
		else
			new AsyncProcessUpdateSpecialInstructions()
					.execute(new String[] { etFeedback.getText().toString() });
	}

	/**
	 * The limit is inclusive: 500 characters pass and 501 fail, which matches the counter showing
	 * 0 versus a negative number.
	 */
	private boolean checkCharacterCount() {
		boolean bFine = false;

		if (etFeedback.length() <= 500) {
			bFine = true;
		}
		return bFine;
	}

	private class AsyncProcessSubmitDriverFeedback extends
			AsyncTask<String, Long, Void> {

		/**
		 * Created on the UI thread in onPreExecute and dismissed in onPostExecute; it stays null
		 * if creating it threw.
		 */
		MyCustomProgressBar dialog = null;
		/**
		 * Holds the service response, written in doInBackground and read in onPostExecute; null
		 * means the call failed.
		 */
		SoapObject sendMessage;

		@Override
		protected void onPreExecute() {

			try {

				dialog = General.showProgressDialog(
						AddFeedbackActivity.this,
						"Submitting feedback, Please wait...");

			} catch (Exception ex) {
				General.SendError(ex);
			}
		}

		@Override
		protected void onProgressUpdate(Long... values) {

		}

		@Override
		protected Void doInBackground(String... params) {
			try {

				final String METHOD_NAME = "SubmitDriverFeedback";
				final String NAMESPACE = "http://www.soapservice.example/MeetingPlanner";
				final String URL = General.session.getDriverNetServerURL();
				final String RESPONSE_FAULT = SubmitDriverFeedbackResult.class
						.getSimpleName();

				SubmitDriverFeedbackInput submitDriverFeedbackInput = new SubmitDriverFeedbackInput();
				submitDriverFeedbackInput.MeetingId = General.session.meetingPlannerAuthInput.MeetingId;
				submitDriverFeedbackInput.UserId = General.session.meetingPlannerAuthInput.UserId;
				submitDriverFeedbackInput.Password = General.session.meetingPlannerAuthInput.Password;
				submitDriverFeedbackInput.DeviceId = General
						.GetDeviceID(AddFeedbackActivity.this);
				submitDriverFeedbackInput.DeviceType = 4;

				// The text was captured on the UI thread when the task started, so edits made
				// after tapping Save do not reach the request.
				submitDriverFeedbackInput.feedbackText = params[0];
				// Ties the feedback to the reservation number the caller passed in; this is null
				// if the extra is missing.
				submitDriverFeedbackInput.jobResNo = bundle
						.getString("SubmitETAResNo");

				// ksoap2 serializes the input object as one request parameter, using this element
				// name inside NAMESPACE.
				PropertyInfo pInfo = new PropertyInfo();
				pInfo.type = SubmitDriverFeedbackInput.class;
				pInfo.name = "submitDriverFeedbackInput";
				pInfo.setNamespace(NAMESPACE);
				pInfo.setValue(submitDriverFeedbackInput);

				// The returned SoapObject, which may hold the result fields, becomes sendMessage
				// for onPostExecute.
				sendMessage = General.CreateSoapRequest(
						NAMESPACE, URL, METHOD_NAME, RESPONSE_FAULT,
						SubmitDriverFeedbackResult.class, false, false, false,
						pInfo);

			} catch (Exception ex) {
				General.SendError(ex);
				// Clearing the response lets onPostExecute show the generic retry message instead
				// of parsing a partial result.
				sendMessage = null;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void res) {

			try {

				// The dialog check covers a null dialog when onPreExecute failed, and one that is
				// already closed.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}

				if (sendMessage == null) {
					General.ShowMessage(AddFeedbackActivity.this,
							"Error in sending feedback",
							"Please try sending again.");

				} else {
					// 999 is the service's success code
					if (Integer.parseInt(sendMessage.getProperty("ResultCode")
							.toString()) == Variables.MethodResultBase.ResultCode.Success) {
						General.ShowToastLong(AddFeedbackActivity.this,
								"Feedback sent successfully.");
						// The popup closes only on success; on any failure it stays open with the
						// text still in place, so the user can retry.
						finish();
					} else {
						// The service's ResultDescription is shown when it is non-empty, otherwise
						// a generic retry prompt.
						General.ShowMessage(
								AddFeedbackActivity.this,
								"Error in sending Feedback",
								sendMessage != null
										&& !sendMessage
												.getProperty(
														"ResultDescription")
												.toString().isEmpty() ? sendMessage
										.getProperty("ResultDescription")
										.toString() : "Please try sending again.");
					}
				}
			} catch (Exception ex) {
				General.SendError(ex);
			}
		}
	}

	private class AsyncProcessSubmitMessageToDispatchOrDriver extends
			AsyncTask<String, Long, Void> {

		MyCustomProgressBar dialog = null;
		SoapObject sendMessage = null;

		@Override
		protected void onPreExecute() {

			try {
				String msg = "Sending message feedback, Please wait...";
				// Only types 1 and 2 get a specific wait message; any other type reaching this
				// task keeps the generic one.
				if (iSendMessage_DestinationType == 1) {
					msg = "Sending message to Dispatch, please wait...";
				} else if (iSendMessage_DestinationType == 2) {
					msg = "Sending message to Driver, please wait...";
				}

				dialog = General.showProgressDialog(
						AddFeedbackActivity.this, msg);

			} catch (Exception ex) {
				General.SendError(ex);
			}
		}

		@Override
		protected void onProgressUpdate(Long... values) {

		}

		@Override
		protected Void doInBackground(String... params) {
			try {

				final String METHOD_NAME = "SubmitMeetingPlannerMessage";
				final String NAMESPACE = "http://www.soapservice.example/MeetingPlanner";
				final String URL = General.session.getDriverNetServerURL();
				final String RESPONSE_FAULT = SubmitMeetingPlannerMessageResult.class
						.getSimpleName();

				SubmitMeetingPlannerMessageInput submitMeetingPlannerMessageInput = new SubmitMeetingPlannerMessageInput();
				submitMeetingPlannerMessageInput.MeetingId = General.session.meetingPlannerAuthInput.MeetingId;
				submitMeetingPlannerMessageInput.UserId = General.session.meetingPlannerAuthInput.UserId;
				submitMeetingPlannerMessageInput.Password = General.session.meetingPlannerAuthInput.Password;
				submitMeetingPlannerMessageInput.DeviceId = General
						.GetDeviceID(AddFeedbackActivity.this);
				submitMeetingPlannerMessageInput.DeviceType = 4;
				// The raw extra value is passed through unchanged, so types 1 and 2 share this
				// task and the request carries which one it is.
				submitMeetingPlannerMessageInput.destinationType = iSendMessage_DestinationType;
				submitMeetingPlannerMessageInput.messageText = params[0];

				// Same reservation-number extra as the feedback task, read on the background
				// thread.
				submitMeetingPlannerMessageInput.jobResNo = bundle
						.getString("SubmitETAResNo");

				PropertyInfo pInfo = new PropertyInfo();
				pInfo.type = SubmitMeetingPlannerMessageInput.class;
				pInfo.name = "submitMeetingPlannerMessageInput";
				pInfo.setNamespace(NAMESPACE);
				pInfo.setValue(submitMeetingPlannerMessageInput);

				// Same request helper and flags as the feedback task; only the method name, input
				// and result class differ.
				sendMessage = General.CreateSoapRequest(
						NAMESPACE, URL, METHOD_NAME, RESPONSE_FAULT,
						SubmitMeetingPlannerMessageResult.class, false, false,
						false, pInfo);

			} catch (Exception ex) {
				General.SendError(ex);
				sendMessage = null;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void res) {

			try {

				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}

				if (sendMessage == null) {
					General.ShowMessage(AddFeedbackActivity.this,
							"Error in sending message",
							"Please try sending again.");
				} else {
					// Same result handling as the feedback task: success toasts and closes the
					// popup, failure keeps it open.
					if (Integer.parseInt(sendMessage.getProperty("ResultCode")
							.toString()) == Variables.MethodResultBase.ResultCode.Success) {
						General.ShowToastLong(AddFeedbackActivity.this,
								"Message sent successfully.");
						finish();
					} else {
						General.ShowMessage(
								AddFeedbackActivity.this,
								"Error in sending Message",
								sendMessage != null
										&& !sendMessage
												.getProperty(
														"ResultDescription")
												.toString().isEmpty() ? sendMessage
										.getProperty("ResultDescription")
										.toString() : "Please try sending again.");
					}
				}
			} catch (Exception ex) {
				General.SendError(ex);
			}
		}
	}

	private class AsyncProcessUpdateSpecialInstructions extends
			AsyncTask<String, Long, Void> {

		MyCustomProgressBar dialog = null;
		SoapObject sendMessage = null;

		@Override
		protected void onPreExecute() {

			try {

				dialog = General.showProgressDialog(
						AddFeedbackActivity.this,
						"Updating Special Instructions, Please wait...");

			} catch (Exception ex) {
				General.SendError(ex);
			}
		}

		@Override
		protected void onProgressUpdate(Long... values) {

		}

		@Override
		protected Void doInBackground(String... params) {
			try {

				final String METHOD_NAME = "UpdateJobSpecialInstructions";
				final String NAMESPACE = "http://www.soapservice.example/MeetingPlanner";
				final String URL = General.session.getDriverNetServerURL();
				final String RESPONSE_FAULT = UpdateJobSpecialInstructionsResult.class
						.getSimpleName();

				UpdateJobSpecialInstructionsInput updateJobSpecialInstructionsInput = new UpdateJobSpecialInstructionsInput();
				updateJobSpecialInstructionsInput.MeetingId = General.session.meetingPlannerAuthInput.MeetingId;
				updateJobSpecialInstructionsInput.UserId = General.session.meetingPlannerAuthInput.UserId;
				updateJobSpecialInstructionsInput.Password = General.session.meetingPlannerAuthInput.Password;
				updateJobSpecialInstructionsInput.DeviceId = General
						.GetDeviceID(AddFeedbackActivity.this);
				updateJobSpecialInstructionsInput.DeviceType = 4;
				// The whole field content is sent and replaces the job's special instructions; the
				// field was pre-filled with the current value in onCreate.
				updateJobSpecialInstructionsInput.SpecialInstructions = params[0];

				// Here the reservation number identifies which job's instructions are replaced.
				updateJobSpecialInstructionsInput.JobResNo = bundle
						.getString("SubmitETAResNo");

				PropertyInfo pInfo = new PropertyInfo();
				pInfo.type = UpdateJobSpecialInstructionsInput.class;
				pInfo.name = "updateJobSpecialInstructionsInput";
				pInfo.setNamespace(NAMESPACE);
				pInfo.setValue(updateJobSpecialInstructionsInput);

				sendMessage = General.CreateSoapRequest(
						NAMESPACE, URL, METHOD_NAME, RESPONSE_FAULT,
						UpdateJobSpecialInstructionsResult.class, false, false,
						false, pInfo);

			} catch (Exception ex) {
				General.SendError(ex);
				sendMessage = null;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void res) {

			try {

				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}

				if (sendMessage == null) {
					General.ShowMessage(AddFeedbackActivity.this,
							"Error updating Special Instructions",
							"Please try sending again.");
				} else {
					if (Integer.parseInt(sendMessage.getProperty("ResultCode")
							.toString()) == Variables.MethodResultBase.ResultCode.Success) {
						General.ShowToastLong(AddFeedbackActivity.this,
								"Special Instructions updated successfully.");
						// Only this task sets RESULT_OK, so a caller that started the popup for a
						// result can tell that the instructions changed; the other tasks finish
						// with the default RESULT_CANCELED.
						setResult(Activity.RESULT_OK);
						finish();
					} else {
						General.ShowMessage(
								AddFeedbackActivity.this,
								"Error updating Special Instructions",
								sendMessage != null
										&& !sendMessage
												.getProperty(
														"ResultDescription")
												.toString().isEmpty() ? sendMessage
										.getProperty("ResultDescription")
										.toString() : "Please try sending again.");
					}
				}
			} catch (Exception ex) {
				General.SendError(ex);
			}
		}
	}

	/**
	 * Labels the views from the destination type; type 0 keeps the layout's heading and button
	 * text and only gets the feedback label.
	 */
	public void Show() {
		try {
			// This default label is overwritten below for types 1, 2 and 3; if the extra is
			// missing it reads "Res# null - Feedback".
			txvResNoFeedback.setText("Res# "
					+ bundle.getString("SubmitETAResNo") + " - Feedback");

			if (iSendMessage_DestinationType == 1) {
				String headText = "Send Message to Dispatch";
				txvHeading.setText(headText);
				txvSave.setText(getString(R.string.text_button_send));
				txvResNoFeedback.setText("Res# "
						+ bundle.getString("SubmitETAResNo") + " - " + headText);
			}

			if (iSendMessage_DestinationType == 2) {
				String headText = "Send Message to Driver";
				txvHeading.setText(headText);
				txvSave.setText(getString(R.string.text_button_send));
				txvResNoFeedback.setText("Res# "
						+ bundle.getString("SubmitETAResNo") + " - " + headText);
			}

			// For special instructions the heading shows the reservation number and the button is
			// relabeled Save instead of Send.
			if (iSendMessage_DestinationType == 3) {
				String headText = "Res# " + bundle.getString("SubmitETAResNo");
				txvHeading.setText(headText);
				txvSave.setText(getString(R.string.text_button_save));
				txvResNoFeedback.setText("Change Special Instructions");
			}

		} catch (Exception ex) {
			// Labelling failures are reported and also shown to the user, but the popup stays open
			// with whatever labels were already set.
			General.SendError(ex);
			General.ShowMessage(AddFeedbackActivity.this, "Error",
					ex.getMessage());
		}
	}
}
