/*
 * Runs a rating prompt as a small state machine driven by its two buttons. From START, yes moves
 * to YES_RATE and yes again opens the store listing. No from START or YES_RATE moves to
 * NO_FEEDBACK, where yes opens an email chooser and no closes the dialog. refreshUi sets the
 * message and button labels for the current state. Failures are passed to the reporter, and most
 * of them close the dialog.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import app.res.resources.BoolResIds;
import app.res.resources.IdResIds;
import app.res.resources.LayoutResIds;
import app.res.resources.StringResIds;
import app.util.ErrorLogger;

import com.firstcenturythinking.trackingtemplate.GlobalApp;

public class RateDialog extends Dialog
{
	ErrorLogger reporter;

	private enum RateState
	{
		START, YES_RATE, NO_FEEDBACK, FEEDBACK
	}

	/**
	 * Reset to START each time init runs.
	 */
	private RateState state = RateState.START;

	public RateDialog(AppCompatActivity context, ErrorLogger reporter)
	{
		super(context);
		this.reporter = reporter;
	}

	/**
	 * Must run after setContentView, because it looks up the buttons in the inflated layout.
	 */
	private void init()
	{
		state = RateState.START;

		refreshUi();

		AppCompatButton btnYes = findViewById(IdResIds.rate_positive_button);
		AppCompatButton btnNo = findViewById(IdResIds.rate_negative_button);

		btnYes.setOnClickListener(v -> onPrimaryClick(v));
		btnNo.setOnClickListener(v -> onSecondaryClick(v));
	}

	private void onPrimaryClick(View v)
	{
		try
		{
			switch(state)
			{
				case START:
				{
					state = RateState.YES_RATE;
					refreshUi();
					break;
				}

				case YES_RATE:
				{ // open store
					openStore();
					dismiss();
					break;
				}

				case NO_FEEDBACK:
				{
					// refreshUi for FEEDBACK opens the email chooser and dismisses the dialog
					// straight away, so choosing yes here sends feedback at once.
					state = RateState.FEEDBACK;
					refreshUi();
					break;
				}

				case FEEDBACK:
				{ // send
					sendFeedbackEmail();
					dismiss();
					break;
				}
			}
		}
		catch(Exception ex)
		{
			reporter.logError(ex);
			dismiss();
		}
	}

	private void onSecondaryClick(View v)
	{
		try
		{
			// FEEDBACK has no case here, so the negative button does nothing in that state.
			switch(state)
			{
				case START:
				case YES_RATE:
				{
					state = RateState.NO_FEEDBACK;
					refreshUi();
					break;
				}

				case NO_FEEDBACK:
				{
					dismiss();
					break;
				}
			}
		}
		catch(Exception ex)
		{
			reporter.logError(ex);

			dismiss();
		}
	}

	// ---------------- ACTIONS ----------------

	private void openStore()
	{
		try
		{
			// Opens the store app's listing for this package.
			Uri market = Uri.parse("market://details?id=" + getContext().getPackageName());

			// Debug builds point at a fixed package id instead of their own.
			if(GlobalApp.debugBuild)
			{
				market = Uri.parse("market://details?id=com.example.exercisecalculator");
			}

			Intent intent = new Intent(Intent.ACTION_VIEW, market);
			// Opens the store as a separate document and task, and keeps it out of the history
			// stack.
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
				Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
				Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

			getContext().startActivity(intent);
		}
		catch(ActivityNotFoundException e)
		{
			reporter.logError(e);

			try
			{
				Uri web = Uri.parse(GlobalApp.appStoreUrl);
				Intent intent = new Intent(Intent.ACTION_VIEW, web);
				getContext().startActivity(intent);
			}
			catch(Exception ex)
			{
				reporter.logError(ex);

				dismiss();
			}
		}
	}

	private void sendFeedbackEmail()
	{
		try
		{
			// SENDTO with a mailto: URI limits the handlers to email apps. The recipient comes
			// from a string resource.
			Intent intent = new Intent(Intent.ACTION_SENDTO);
			intent.setData(Uri.parse("mailto:"));

			intent.putExtra(Intent.EXTRA_EMAIL, new String[] {
				getContext().getString(StringResIds.app_developer_email) });
			intent.putExtra(Intent.EXTRA_SUBJECT,
				getContext().getString(StringResIds.app_name) + " Feedback, Version: 3.0.3");

			String info = "";
			// Device details are best effort. If any part fails, info stays empty and the rest of
			// the message is still sent.
			try
			{
				info = "Device Model/OS/View: " + Build.MODEL + "/" + Build.VERSION.RELEASE + "/" +
					((getContext().getResources().getBoolean(BoolResIds.is_phone)) ? "Phone" : "Tab") +
					" (" + GlobalApp.settings.getDisplayInfo() +
					")\n";
			}
			catch(Exception e)
			{}
			info +=
				"BlueSky:" + GlobalApp.settings.getBlueSkyStatus() + "\n\nPlease enter your feedback or feature requests regarding the " + getContext().getString(
					StringResIds.app_name) + " Application for Android.  Thank You!\n---------\n\n ";

			intent.putExtra(Intent.EXTRA_TEXT, info);

			// Shows a chooser so the user picks which email app sends the message.
			getContext().startActivity(Intent.createChooser(intent, "Send Feedback..."));
		}
		catch(Exception e)
		{
			reporter.logError(e);
		}
	}

	// ---------------- UI UPDATE ----------------

	private void refreshUi()
	{
		try
		{
			AppCompatEditText feedback = findViewById(IdResIds.rate_feedback_input);
			AppCompatTextView titleView = findViewById(IdResIds.rate_message);

			AppCompatButton btnYes = findViewById(IdResIds.rate_positive_button);
			AppCompatButton btnNo = findViewById(IdResIds.rate_negative_button);

			// Reset in every state: the feedback input is hidden and the negative button shown,
			// then each case sets its own texts.
			feedback.setVisibility(View.GONE);
			btnNo.setVisibility(View.VISIBLE);

			switch(state)
			{
				case START:
				{
					titleView.setText(String.format(getContext().getString(StringResIds.prompt_want_to_rate_app_fmt),
						getContext().getString(StringResIds.app_name)));
					btnYes.setText(getContext().getString(StringResIds.btn_yes_ok));
					btnNo.setText(getContext().getString(StringResIds.btn_no_thanks));
					// Only START clears any text left in the feedback input.
					feedback.setText("");
					break;
				}

				case YES_RATE:
				{
					titleView.setText(getContext().getString(StringResIds.prompt_yes_rate_app));
					btnYes.setText(getContext().getString(StringResIds.btn_rate_app));
					btnNo.setText(getContext().getString(StringResIds.btn_remind_me_later));
					break;
				}

				case NO_FEEDBACK:
				{
					titleView.setText(getContext().getString(StringResIds.prompt_no_provide_feedback));
					btnYes.setText(getContext().getString(StringResIds.btn_yes_ok));
					btnNo.setText(getContext().getString(StringResIds.btn_remind_me_later));
					break;
				}

				case FEEDBACK:
				{
					sendFeedbackEmail();
					dismiss();
					break;
				}
			}
		}
		catch(Exception ex)
		{
			reporter.logError(ex);
		}
	}

	@Override
	public void addContentView(View view, ViewGroup.LayoutParams params)
	{
		super.addContentView(view, params);
	}

	@Override
	protected void onCreate(Bundle bundle)
	{
		try
		{
			// requestWindowFeature must come before setContentView, since Android rejects window
			// features once content has been added.
			super.onCreate(bundle);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(LayoutResIds.dialog_rate);
			init();
		}
		catch(Exception e)
		{
			// A failure while setting up the dialog is shown to the user and reported with a fixed
			// message and error code.
			reporter.showErrorAndReport("There was a fatal error loading these stats. Error Code: 801",
				"Goals and Stats : Loading Error", e, true);
		}
	}
}
