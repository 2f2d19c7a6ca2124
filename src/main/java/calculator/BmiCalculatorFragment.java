/*
 * Drives a BMI calculator screen. It reads height, weight, age and sex from text fields and
 * computes BMI with helpers inherited from HealthCalculator. It then shows adult results
 * (category, ideal weight, body fat) or, for ages 20 and under, child results (z-score,
 * percentile, category). onCreateView inflates the layout, binds every view through setMetric,
 * restores the stored profile, attaches listeners and runs a first calculation, in that order.
 * Each edit or sex choice reruns calculate, which saves the inputs as a JSON profile in the global
 * settings before showing results. The updatingInputs flag mutes the listeners while code fills
 * the fields itself, and bmiValue carries the last result to the track button.
 */
package calculator;

import app.res.resources.StringResIds;

import app.calculator.HealthCalculator;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import app.util.AppUtils;
import app.util.MeasureFormatter;
import app.util.FitnessProfile;

import app.res.resources.ColorResIds;
import app.res.resources.IdResIds;
import app.res.resources.LayoutResIds;

import app.model.DiaryEntry;

import app.dialogs.EditDialogFragment;

import app.calculator.EntryEditFragment;

import com.firstcenturythinking.trackingtemplate.GlobalApp;
import com.firstcenturythinking.trackingtemplate.activities.HomeActivity;
import com.joanzapata.iconify.Iconify;

import java.util.Date;

/**
 * logger, formatter and the calc, pick and category helpers called below are all inherited from
 * the superclass.
 */
public class BmiCalculatorFragment extends HealthCalculator {

	/**
	 * Set in onCreateView and used for every findViewById, so setMetric and bindListeners only
	 * work after it is set.
	 */
	protected View rootView;

	//Information Data Entry
	EditText heightPrimaryInput, heightSecondaryInput, weightInput, ageInput;
	/**
	 * Sex choice. Only femaleRadio's checked state feeds the calculations, while maleRadio is
	 * written on LOAD and triggers recalculation on click.
	 */
	RadioButton maleRadio, femaleRadio;
	TextView categoryLabel, bmiResultText, categoryText, idealWeightText, bodyFatText, healthyRangeText, childRangeText, percentileText, childValueText;
	RelativeLayout categoryBackground;

	LinearLayout adultLayout1, adultLayout2, adultLayout3, childLayout1, childLayout2, childLayout3;
	TableLayout adultTable, childTable;

	/**
	 * True while code sets field text itself. The text watchers and radio handlers skip calculate
	 * while it is set, so programmatic fills don't recalculate or save half-filled data.
	 */
	boolean updatingInputs = false;

	/**
	 * Read only in setMetric, so it must be set before onCreateView to take effect.
	 * STATIC_CALCULATOR shows the static layout and hides reset and track, and MAIN_CALCULATOR
	 * does the reverse.
	 */
	public CalculatorMode calculatorMode = CalculatorMode.MAIN_CALCULATOR;
	/**
	 * Chosen by applyAgeGroupLayout from the parsed age, and read by the result switch in
	 * calculate.
	 */
	AgeGroup ageGroup = AgeGroup.ADULT;

	/**
	 * Last BMI computed; it keeps its value when calculate returns early. A value of 0, from start
	 * or reset, makes the track button do nothing.
	 */
	double bmiValue = 0;

	/**
	 * Returns without change when there is no context or a required field is blank, and shows an
	 * error message when a field fails to parse. On success it saves the inputs, picks the age
	 * group layout, shows the BMI, then fills the child or adult panel. Failures in that second
	 * stage are only logged and leave the BMI already shown.
	 */
	private void calculate() {
		if(this.getContext() ==  null) {
			return;
		}

		//Verify that all of the required inputs have been entered
		if(heightPrimaryInput.getText().toString().trim().isEmpty() | weightInput.getText().toString().trim().isEmpty() | ageInput.getText().toString().trim().isEmpty()) {
			return;
		} else if (GlobalApp.settings != null) {
			// When usesImperialUnits() is true the height is split across two fields, so the secondary
			// field is also required.
			if(GlobalApp.settings.usesImperialUnits() & heightSecondaryInput.getText().toString().trim().isEmpty()) {
				return;
			}
		}
		
		// Zeros are defaults. height2 stays 0 when imperial units are off, so calcBmi and the
		// ideal weight get only the primary height.
		int height1 = 0;
		int height2 = 0;
		int age = 0;
		double weight = 0;

		//Parse the data entry
		try{
			// Heights and age go through Integer parsing, so a value such as "5.5" fails and shows
			// the error message; only weight may be decimal.
			height1 = Integer.parseInt(heightPrimaryInput.getText().toString().trim());
			if(GlobalApp.settings.usesImperialUnits()) {
				height2 = Integer.parseInt(heightSecondaryInput.getText().toString().trim());
			}
			age = Integer.parseInt(ageInput.getText().toString().trim());
			weight = Double.parseDouble(weightInput.getText().toString().trim());
		} catch (Exception e) {
			logger.logInfo("Calculation validation error");

			//Display an error message on the screen
			HomeActivity activity = (HomeActivity) getActivity();
			if(activity != null) {
				activity.showMessage(getString(StringResIds.errorCalculationInput), HomeActivity.MessageType.ERROR);
			}


			return;
		}

		//Automatically save the data entered
		persistState(StorageAction.SAVE);


		// The inputs were saved just above, and only after every field parsed, so each keystroke
		// that yields valid numbers writes the database again. The layout is applied before the
		// switch so the shown panel matches ageGroup.
		applyAgeGroupLayout(age);

		// Sex affects the z-score, ideal weight and body fat, but it is not passed to calcBmi.
		boolean female = femaleRadio.isChecked();

		//Calculate the BMI
		bmiValue = calcBmi(weight, height1, height2, false);
		bmiResultText.setText(formatter.formatValue(bmiValue, true));

		//Calculate results for both children and adults
		try{
			// Only the chosen group's fields are written. The other group's texts keep what they
			// last held, hidden by applyAgeGroupLayout.
			switch(ageGroup) {
				case CHILD:
					// Fixed display text, not computed.
					childRangeText.setText("5% - 85%");

					double zScore = calcZScore(age, bmiValue, female);
					childValueText.setText(formatter.formatValue(zScore, true));

					// The percentile comes from the z-score through the normal CDF. Both the
					// category and the background colour are then chosen from that percentile, not
					// from the raw BMI.
					double percentile = normalCdf(zScore);
					percentileText.setText(formatter.formatValue(percentile, true) + "%");
					String category = getBodyFatCategory(percentile);
					categoryText.setText(category.toUpperCase());

					// Starts from the default category colour and lets pickBodyFatColor replace it
					// based on the percentile.
					int color = ContextCompat.getColor(getContext(), ColorResIds.categoryDefault);
					color = pickBodyFatColor(percentile, color);
					categoryBackground.setBackgroundColor(color);

					break;
				case ADULT:
					category = getBmiCategory(bmiValue);
					categoryText.setText(category.toUpperCase());

					color = ContextCompat.getColor(getContext(), ColorResIds.categoryDefault);
					color = pickBmiColor(bmiValue, color);
					categoryBackground.setBackgroundColor(color);

					// Uses the raw height fields rather than BMI, so the imperial split into
					// height2 matters here.
					double hamwi = calcHamwiIdealWeight(female, height1, height2);
					// The ideal weight is converted only when the formatter's unit system is
					// METRIC. The radio read above is the sex choice, not a unit.
					if(formatter.getUnitSystem() == MeasureFormatter.UnitSystem.METRIC) {
						hamwi = formatter.convertWeight(hamwi, MeasureFormatter.UnitSystem.METRIC, false);
					}
					idealWeightText.setText(formatter.formatValue(hamwi, true) + " " + formatter.getWeightLabel(true, false).trim());

					double bodyfat =  calcBodyFat(age, bmiValue, female);
					bodyFatText.setText(formatter.formatValue(bodyfat, true) + "%");

					// Fixed display text, like the child range.
					healthyRangeText.setText("18.5 - 24");

					break;
				default:
				    break;
			}

		} catch (Exception e) {
			// Any error here is only logged, and the BMI text set above stays on screen.
			logger.handleException("BMI Sub Stat Calculation Error", e, true);
		}

	}

	/**
	 * Needs the view fields bound by setMetric first. Every input listener calls calculate unless
	 * updatingInputs is set, so code that fills fields after this point must raise the flag.
	 */
	private void bindListeners() {
		rootView.findViewById(IdResIds.resetButton).setOnClickListener(this::onResetClicked);
		rootView.findViewById(IdResIds.trackButton).setOnClickListener(this::onTrackClicked);

		maleRadio.setOnClickListener(this::onMaleSelected);
		femaleRadio.setOnClickListener(this::onFemaleSelected);

		// The four text watchers are identical, and only afterTextChanged acts, so every completed
		// edit recalculates.
		heightPrimaryInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable editable) {
				if(!updatingInputs) {
					calculate();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
		});
		heightSecondaryInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable editable) {
				if(!updatingInputs) {
					calculate();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
		});

		weightInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable editable) {
				if(!updatingInputs) {
					calculate();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
		});
		ageInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable editable) {
				if(!updatingInputs) {
					calculate();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
		});

		//Set up the activity on click listeners

		rootView.findViewById(IdResIds.infoToggleRow1).setOnClickListener(this::toggleInfoDetail1);
		// Each toggle row is paired with the toggle method of the same number, which shows or
		// hides its matching detail row.
		rootView.findViewById(IdResIds.infoToggleRow2).setOnClickListener(this::toggleInfoDetail2);
		rootView.findViewById(IdResIds.infoToggleRow3).setOnClickListener(this::toggleInfoDetail3);
		rootView.findViewById(IdResIds.infoToggleRow4).setOnClickListener(this::toggleInfoDetail4);

		rootView.findViewById(IdResIds.infoToggleRow5).setOnClickListener(this::toggleInfoDetail5);
		rootView.findViewById(IdResIds.infoToggleRow6).setOnClickListener(this::toggleInfoDetail6);
		rootView.findViewById(IdResIds.infoToggleRow7).setOnClickListener(this::toggleInfoDetail7);
		rootView.findViewById(IdResIds.infoToggleRow8).setOnClickListener(this::toggleInfoDetail8);

		rootView.findViewById(IdResIds.infoToggleRow9).setOnClickListener(this::toggleInfoDetail9);
		rootView.findViewById(IdResIds.infoToggleRow10).setOnClickListener(this::toggleInfoDetail10);
	}

	//Switch labels and visibility between the child (age 20 and under) and adult layouts
	private void applyAgeGroupLayout(int age) {

		// Boundary case: age 20 gives CHILD and the child panel, while 21 gives ADULT.
		if(age <= 20) {
			ageGroup = AgeGroup.CHILD;
		} else {
			ageGroup = AgeGroup.ADULT;
		}

		// Both branches set the label and all eight views, so the screen state depends only on the
		// latest age.
		switch(ageGroup){
			case CHILD:
				categoryLabel.setText(getString(StringResIds.labelChildCategory));

				adultTable.setVisibility(View.GONE);
				childTable.setVisibility(View.VISIBLE);

				adultLayout1.setVisibility(View.GONE);
				adultLayout2.setVisibility(View.GONE);
				adultLayout3.setVisibility(View.GONE);

				childLayout1.setVisibility(View.VISIBLE);
				childLayout2.setVisibility(View.VISIBLE);
				childLayout3.setVisibility(View.VISIBLE);
				break;
			case ADULT:
				categoryLabel.setText(getString(StringResIds.labelAdultCategory));

				adultTable.setVisibility(View.VISIBLE);
				childTable.setVisibility(View.GONE);

				adultLayout1.setVisibility(View.VISIBLE);
				adultLayout2.setVisibility(View.VISIBLE);
				adultLayout3.setVisibility(View.VISIBLE);

				childLayout1.setVisibility(View.GONE);
				childLayout2.setVisibility(View.GONE);
				childLayout3.setVisibility(View.GONE);
				break;
			default:
			    break;
		}

	}

	/**
	 * With reset true it also clears the stored profile; with false it only resets the screen. The
	 * flag is raised first so the setText calls below don't reach calculate, and lowered at the
	 * end.
	 */
	private void resetInputs(boolean reset) {
		// Returns before raising updatingInputs, so an early exit leaves the flag as it was.
		if(this.getContext() ==  null || GlobalApp.settings == null) {
			return;
		}

		//Perform the background operations upon reset
		updatingInputs = true;
		logger.logInfo("Calculate Reset");

		if(reset) {
			persistState(StorageAction.RESET);
		}

		//Default height values
		if(GlobalApp.settings != null && GlobalApp.settings.usesImperialUnits()) {
			// In imperial mode both height fields get defaults. Otherwise only the primary does,
			// and the hidden secondary keeps its text.
			heightPrimaryInput.setText("5");
			heightSecondaryInput.setText("4");
		} else {
			heightPrimaryInput.setText("141");
		}
		// Age and weight are left blank, so calculate would stop at its empty check even if the
		// listeners ran.
		ageInput.setText("");
		weightInput.setText("");
		femaleRadio.setChecked(true);
		categoryText.setText("");
		bmiResultText.setText("0");
		categoryBackground.setBackgroundColor(ContextCompat.getColor(getContext(), ColorResIds.categoryDefault));

		idealWeightText.setText("--");
		bodyFatText.setText("--");
		healthyRangeText.setText("--");
		childValueText.setText("--");
		percentileText.setText("--");
		childRangeText.setText("--");

		categoryLabel.setText(getString(StringResIds.labelDefaultCategory));

		// 21 is just above the child cutoff, which forces the adult layout.
		applyAgeGroupLayout(21);

		// Zero disables tracking until a new result is computed.
		bmiValue = 0;

		updatingInputs = false;
	}

	//Persist user height, weight, age and sex to database
	private void persistState(StorageAction action) {
		// The profile is stored as JSON in the settings title field. LOAD fills the inputs from
		// it, SAVE writes the current trimmed texts, and RESET writes an empty profile. SAVE and
		// RESET both push the settings to the database.
		if(GlobalApp.settings == null) {
			return;
		}

		FitnessProfile profile;

		//Save user data
		switch (action) {
			case LOAD:
				profile = new FitnessProfile(GlobalApp.settings.getTitle());
				// A profile is applied only when it is set; otherwise the inputs keep the defaults
				// from resetInputs.
				if (profile.isSet()) {
					femaleRadio.setChecked(profile.isFemale());
					maleRadio.setChecked(!profile.isFemale());
					// During onCreateView these setText calls run before the listeners are bound,
					// so they don't trigger a calculation.
					heightPrimaryInput.setText(profile.getHeight1());
					heightSecondaryInput.setText(profile.getHeight2());
					weightInput.setText(profile.getWeight());
					ageInput.setText(profile.getAge());
				}
				break;
			case SAVE:
				// Argument order is age, weight, sex, primary height, then secondary height. The
				// secondary text is saved even when its field is hidden.
				profile = new FitnessProfile(
						ageInput.getText().toString().trim(),
						weightInput.getText().toString().trim(),
						femaleRadio.isChecked(),
						heightPrimaryInput.getText().toString().trim(),
						heightSecondaryInput.getText().toString().trim()
				);
				GlobalApp.settings.setTitle(profile.toJson(true));
				GlobalApp.database.getSettingsDao().updateSettings(GlobalApp.settings);
				break;
			case RESET:
				profile = new FitnessProfile();
				GlobalApp.settings.setTitle(profile.toJson(false));
				GlobalApp.database.getSettingsDao().updateSettings(GlobalApp.settings);
				break;
			default:
				break;

		}
	}


	private void onResetClicked(View view) {
		resetInputs(true);
	}

	private void onTrackClicked(View view) {
		logger.logInfo("TrackResult");

		// 0 means no result since start or reset. A non-zero value from an earlier calculation can
		// still be tracked after a field is cleared.
		if(bmiValue == 0) {
			return;
		}

		AppUtils.hideKeyboard(rootView);

		// The entry holds the BMI as its amount, with the default colour and icon, the current
		// time and an empty label.
		DiaryEntry historyLog = new DiaryEntry();
		historyLog.setPriority(DiaryEntry.defaultColor);
		historyLog.setCategory(DiaryEntry.defaultIcon);
		historyLog.setAmount(bmiValue);
		historyLog.setDate(new Date());
		historyLog.setLabel("");

		// With getSimpleTracking() true the entry is inserted at once. Otherwise a dialog receives
		// the entry and the calling mode so the user can edit it first.
		if(GlobalApp.settings != null && GlobalApp.settings.getSimpleTracking()) {
			GlobalApp.database.getTrackerLogDao().insertTrackerLog(historyLog);

			// Notify the user that the entry was added
			HomeActivity activity = (HomeActivity) getActivity();
			if(activity != null) {
				activity.showMessage("Log Entry Added!", HomeActivity.MessageType.LOG);
			}
		} else {

			//Show a dialog so the user can label the entry before it is logged
			FragmentManager fragmentManager = getChildFragmentManager();
			EditDialogFragment newFragment = new EditDialogFragment();

			// Bundle keys are plain strings, so they must match the names the dialog reads.
			Bundle bundle = new Bundle();
			bundle.putSerializable("historyLog", historyLog);
			bundle.putSerializable("CallingActivity", EntryEditFragment.Mode.FRAGMENT_CALCULATOR);

			newFragment.setArguments(bundle);

			// Back presses and outside taps don't dismiss it.
			newFragment.setCancelable(false);
			newFragment.show(fragmentManager, "Fragment Dialog Popup Holder");
		}
	}

	/**
	 * All ten toggles follow this pattern: a GONE row becomes VISIBLE, and any other state,
	 * INVISIBLE included, becomes GONE.
	 */
	private void toggleInfoDetail7(View view) {
		TableRow tr = rootView.findViewById(IdResIds.infoDetailRow7);

		if (tr.getVisibility() == View.GONE) {
			tr.setVisibility(View.VISIBLE);
		} else {
			tr.setVisibility(View.GONE);
		}
	}

	private void toggleInfoDetail8(View view) {
		TableRow tr = rootView.findViewById(IdResIds.infoDetailRow8);

		if (tr.getVisibility() == View.GONE) {
			tr.setVisibility(View.VISIBLE);
		} else {
			tr.setVisibility(View.GONE);
		}
	}

	private void toggleInfoDetail9(View view) {
		TableRow tr = rootView.findViewById(IdResIds.infoDetailRow9);

		if (tr.getVisibility() == View.GONE) {
			tr.setVisibility(View.VISIBLE);
		} else {
			tr.setVisibility(View.GONE);
		}
	}

	private void toggleInfoDetail10(View view) {
		TableRow tr = rootView.findViewById(IdResIds.infoDetailRow10);

		if (tr.getVisibility() == View.GONE) {
			tr.setVisibility(View.VISIBLE);
		} else {
			tr.setVisibility(View.GONE);
		}
	}

	/**
	 * Reruns because sex changes the z-score, ideal weight and body fat. updatingInputs mutes this
	 * during code-driven changes.
	 */
	private void onMaleSelected(View view) {
		if(!updatingInputs) {
			calculate();
		}
	}

	private void onFemaleSelected(View view) {
		if(!updatingInputs) {
			calculate();
		}
	}

	private void toggleInfoDetail1(View view) {
		TableRow tr = rootView.findViewById(IdResIds.infoDetailRow1);

		if (tr.getVisibility() == View.GONE) {
			tr.setVisibility(View.VISIBLE);
		} else {
			tr.setVisibility(View.GONE);
		}
	}

	private void toggleInfoDetail2(View view) {
		TableRow tr = rootView.findViewById(IdResIds.infoDetailRow2);

		if (tr.getVisibility() == View.GONE) {
			tr.setVisibility(View.VISIBLE);
		} else {
			tr.setVisibility(View.GONE);
		}
	}

	private void toggleInfoDetail3(View view) {
		TableRow tr = rootView.findViewById(IdResIds.infoDetailRow3);

		if (tr.getVisibility() == View.GONE) {
			tr.setVisibility(View.VISIBLE);
		} else {
			tr.setVisibility(View.GONE);
		}
	}

	private void toggleInfoDetail4(View view) {
		TableRow tr = rootView.findViewById(IdResIds.infoDetailRow4);

		if (tr.getVisibility() == View.GONE) {
			tr.setVisibility(View.VISIBLE);
		} else {
			tr.setVisibility(View.GONE);
		}
	}

	private void toggleInfoDetail5(View view) {
		TableRow tr = rootView.findViewById(IdResIds.infoDetailRow5);

		if (tr.getVisibility() == View.GONE) {
			tr.setVisibility(View.VISIBLE);
		} else {
			tr.setVisibility(View.GONE);
		}
	}

	private void toggleInfoDetail6(View view) {
		TableRow tr = rootView.findViewById(IdResIds.infoDetailRow6);

		if (tr.getVisibility() == View.GONE) {
			tr.setVisibility(View.VISIBLE);
		} else {
			tr.setVisibility(View.GONE);
		}
	}

	/**
	 * Rebinds all views, sets the unit labels and height fields from the settings, applies the
	 * calculator mode, then resets the inputs. With reset true it first reloads the global
	 * settings and preferences, and later clears the stored profile. With false the stored profile
	 * is kept for LOAD to restore.
	 */
	@Override
	public void setMetric(boolean reset) {
		if(this.getContext() ==  null) {
			return;
		}

		//Initialized based on the selected preference
		if(reset) {
			GlobalApp.refreshSettings();
			initPreferences();
		}

		// Views are looked up again on every call, so the fields always point into the current
		// rootView.
		maleRadio = rootView.findViewById(IdResIds.radioImperial);
		femaleRadio = rootView.findViewById(IdResIds.radioMetric);

		Iconify.addIcons(maleRadio);
		Iconify.addIcons(femaleRadio);

		heightPrimaryInput = rootView.findViewById(IdResIds.inputHeightPrimary);
		heightSecondaryInput = rootView.findViewById(IdResIds.inputHeightSecondary);

		TextView height1Units = rootView.findViewById(IdResIds.labelHeightPrimaryUnits);
		TextView height2Units = rootView.findViewById(IdResIds.labelHeightSecondaryUnits);

		// Imperial mode shows two height fields, taking the primary label from getLengthLabel and
		// the secondary from getHeightLabel. Otherwise the secondary field and its label are
		// hidden, and the primary uses the height label.
		if(GlobalApp.settings != null && GlobalApp.settings.usesImperialUnits()) {
			heightSecondaryInput.setVisibility(View.VISIBLE);
			height2Units.setVisibility(View.VISIBLE);
			height1Units.setText(formatter.getLengthLabel(true, false).trim().toUpperCase());
			height2Units.setText(formatter.getHeightLabel(true, false).trim().toUpperCase());
		} else {
			heightSecondaryInput.setVisibility(View.GONE);
			height2Units.setVisibility(View.GONE);
			height1Units.setText(formatter.getHeightLabel(true, false).trim().toUpperCase());
		}

		weightInput = rootView.findViewById(IdResIds.inputWeight);
		TextView weightUnits = rootView.findViewById(IdResIds.labelWeightUnits);
		weightUnits.setText(formatter.getWeightLabel(true, false).trim().toUpperCase());
		// Clearing these may fire the watchers once they are bound, but calculate stops at its
		// empty check.
		weightInput.setText("");
		ageInput = rootView.findViewById(IdResIds.inputAge);

		categoryLabel = rootView.findViewById(IdResIds.labelCategory);

		ageInput.setText("");
		categoryLabel.setText(getString(StringResIds.labelDefaultCategory));

		bmiResultText = rootView.findViewById(IdResIds.textBmiResult);
		categoryText = rootView.findViewById(IdResIds.textCategory);
		categoryBackground = rootView.findViewById(IdResIds.layoutCategoryBackground);
		categoryText.setText("");

		adultTable = rootView.findViewById(IdResIds.tableAdult);
		childTable = rootView.findViewById(IdResIds.tableChild);

		adultLayout1 = rootView.findViewById(IdResIds.layoutAdult1);
		adultLayout2 = rootView.findViewById(IdResIds.layoutAdult2);
		adultLayout3 = rootView.findViewById(IdResIds.layoutAdult3);

		childLayout1 = rootView.findViewById(IdResIds.layoutChild1);
		childLayout2 = rootView.findViewById(IdResIds.layoutChild2);
		childLayout3 = rootView.findViewById(IdResIds.layoutChild3);

		idealWeightText = rootView.findViewById(IdResIds.textIdealWeight);
		bodyFatText = rootView.findViewById(IdResIds.textBodyFat);
		healthyRangeText = rootView.findViewById(IdResIds.textHealthyRange);

		childValueText = rootView.findViewById(IdResIds.textChildValue);
		percentileText = rootView.findViewById(IdResIds.textPercentile);
		childRangeText = rootView.findViewById(IdResIds.textChildRange);

		//For Static Calculator View
		if(calculatorMode == CalculatorMode.STATIC_CALCULATOR) {
			rootView.findViewById(IdResIds.layoutStaticCalculator).setVisibility(View.VISIBLE);
			rootView.findViewById(IdResIds.resetButton).setVisibility(View.GONE);
			rootView.findViewById(IdResIds.trackButton).setVisibility(View.GONE);
		} else if(calculatorMode == CalculatorMode.MAIN_CALCULATOR) {
			rootView.findViewById(IdResIds.layoutStaticCalculator).setVisibility(View.GONE);
			rootView.findViewById(IdResIds.resetButton).setVisibility(View.VISIBLE);
			rootView.findViewById(IdResIds.trackButton).setVisibility(View.VISIBLE);
		}

		//Reset the inputs, also persisting the reset when requested
		if(reset) {
			resetInputs(true);
		} else {
			resetInputs(false);
		}
	}

	/**
	 * Fills the two info sections. The bodies are parsed as HTML, so markup in those strings
	 * renders as styled text.
	 */
	public void setInfoLabels() {
		TextView heading  = rootView.findViewById(IdResIds.textInfoHeading1);
		heading.setText(getString(StringResIds.infoHeading1));
		TextView info = rootView.findViewById(IdResIds.textInfoBody1);
		info.setText(Html.fromHtml(getString(StringResIds.infoBody1)));

		heading = rootView.findViewById(IdResIds.textInfoHeading2);
		heading.setText(getString(StringResIds.infoHeading2));
		info = rootView.findViewById(IdResIds.textInfoBody2);
		info.setText(Html.fromHtml(getString(StringResIds.infoBody2)));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		rootView = inflater.inflate(LayoutResIds.fragmentBmiCalculator, container, false);

		//Log the fragment load
		logger.logInfo("!! Fragment LOAD: BMI Calculator!!");

		try {

			// Raised for the whole setup. resetInputs inside setMetric lowers it, which is
			// harmless only because the listeners are bound after LOAD fills the fields.
			updatingInputs = true;

			//Initialize the calculator inputs and view
			setMetric(false);
			persistState(StorageAction.LOAD);
			bindListeners();
			// Called directly because the setup changes reached no listener. It shows a result
			// only if LOAD restored a full profile; otherwise it returns at the empty check.
			calculate();
			setInfoLabels();

			updatingInputs = false;

		} catch(Exception e) {
			// Lowered here too, so a failed setup doesn't leave the handlers muted.
			updatingInputs = false;
			logger.showErrorAndReport("There was a fatal error trying to track these results. Error Code: 701", "Fragment Calculator Generic : Loading Error", e, true);
		}

		return rootView;
	}

}
