package calculator;

import app.res.resources.IdResIds;
import app.res.resources.LayoutResIds;
import app.res.resources.StringResIds;

import app.model.DiaryEntry;
import app.model.AppSettings;

import app.calculator.HealthCalculator;
import app.calculator.CallbackFragment;
import app.calculator.EntryEditFragment;

import app.db.AppDatabase;

import adapter.ResultAdapter;

import app.dialogs.EditDialogFragment;

import app.util.AppUtils;
import app.util.FitnessProfile;
import app.util.ExerciseEntry;
import app.util.ActivityCatalog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.firstcenturythinking.trackingtemplate.GlobalApp;
import com.firstcenturythinking.trackingtemplate.activities.HistoryLogActivity;
import com.firstcenturythinking.trackingtemplate.activities.HomeActivity;
import com.firstcenturythinking.trackingtemplate.shared.ExpandableHeightListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Calculator Fragment
 *
 * MODES: MAIN_CALCULATOR - Main MET Calc,  :  STATIC_CALCULATOR - Quick MET Calculator
 */


public class CalculatorFragment extends HealthCalculator implements CallbackFragment.Listener {

    protected View rootView;
    EditText weightEdit; // (Resettable) Bodyweight input
    EditText durationEdit; // (Resettable) length of Exercise input
    Spinner exerciseSpinner; // (Resettable) Exercise Type spinner
    TextView resultText; // calculation results, auto-calculated modifed after input change
    TextView totalText; // total of today

    TextView dateText;

    ActivityCatalog exerciseTypes; // list of exercise types with MET values
    ExerciseEntry lastResult; // The main MET calculation object
    public ExpandableHeightListView historyList; // history entries of the selected day
    public ResultAdapter resultAdapter;

    // Suppress event listener on text change, when loading stuff
    boolean suppressListeners = false;
    public CalculatorMode mode = CalculatorMode.MAIN_CALCULATOR;
    double lastValue = 0; // The MET calculation result
    Date selectedDate = new Date();  // The Date that we're showing results for

    /**
     * Events
     */
     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

         // The layout is inflated without attaching it to the container; every view lookup below
         // goes through rootView, so it must be assigned before anything else runs.
         rootView =  inflater.inflate(LayoutResIds.fragmentCalculator, container, false);

         logger.logInfo("!! Fragment LOAD: EXERCISE Calculator!!");
         try {
             // Setup Variables and Defaults
             suppressListeners = true; // suppress events while loading
             resultText = rootView.findViewById(IdResIds.txtResult);
             totalText  = rootView.findViewById(IdResIds.txtTotal);
             exerciseTypes = new ActivityCatalog(); // Loads exercise Types
             lastResult = new ExerciseEntry();
             // This must come before handleState and setupListeners: it is what assigns
             // weightEdit, durationEdit and exerciseSpinner, which both of those use. It ends in
             // reset(false), which clears suppressListeners again. That is harmless here only
             // because no listeners are attached yet.
             setMetric(false); // Dont reload settings
             // Restores the last valid inputs saved by calculate, on top of the empty fields that
             // setMetric just left.
             handleState(StorageAction.LOAD);
             setupListeners();
             // Runs once by hand because the restored values were set while events were
             // suppressed. It returns early if either field is still empty.
             calculate();
             loadHistory();
             suppressListeners = false; // re-enable events after loading

         } catch (Exception ex) {
             // The flag is cleared here too, so a failed load does not leave the input listeners
             // permanently silenced.
             suppressListeners = false; // re-enable events after loading
             logger.showErrorAndReport("There was a fatal error trying to track these results. Error Code: 901", "Fragment Calculator Generic : Loading Error", ex, true);
         }

         return rootView;
    }

    private void setupListeners()
    {
        // Reset
        Button btnReset = rootView.findViewById(IdResIds.btnReset);
        btnReset.setOnClickListener(this::onResetClick);
        // Manual Entry
        Button btnCustom = rootView.findViewById(IdResIds.btnCustom);
        btnCustom.setOnClickListener(this::showCustomEntryDialog);
        // Save/Log
        Button btnSave = rootView.findViewById(IdResIds.btnSave);
        btnSave.setOnClickListener(this::onSaveClick);
        // Body weight Values
        weightEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable tempEditText) {
                // The same guard sits on all three input listeners. Programmatic changes from
                // reset, setMetric and state loading must not recalculate or overwrite the saved
                // state.
                if (suppressListeners==false) {
                    calculate();
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });
        // Duration
        durationEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable tempEditText) {
                if (suppressListeners==false) {
                    calculate();
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });
        // Exercise type
        exerciseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            public void onItemSelected(AdapterView<?> parent, View view,int pos, long id) {
                if (suppressListeners==false) {
                    calculate();
                }
            }
            public void onNothingSelected(AdapterView<?> arg0) {}
        });
        // Day navigation
        TextView prevDayButton = rootView.findViewById(IdResIds.prevDay);
        prevDayButton.setOnClickListener(this::previousDay);
        TextView nextDayButton = rootView.findViewById(IdResIds.nextDay);
        nextDayButton.setOnClickListener(this::nextDay);
        TextView dateButton = rootView.findViewById(IdResIds.dateText);
        dateButton.setOnClickListener(this::showDatePicker);
    }

    private void reset(boolean saveState)
    {

        // Nothing is cleared unless the fragment is attached and settings are loaded. Otherwise
        // the fields keep their values.
        if (getContext() != null)
        {
            if (GlobalApp.settings != null) {
                suppressListeners = true; // suppress events while loading
                logger.logInfo("Calculate Reset");
                // The saved state is wiped only when asked. setMetric passes false on first load,
                // so the state restored next is not erased.
                if (saveState==true)
                    handleState(StorageAction.RESET); // Reset saved state
                durationEdit.setText("");
                weightEdit.setText("");
                resultText.setText("0");
                // Index 0 is the first exercise type. calculate indexes exerciseTypes.getActivities() by
                // this same position.
                exerciseSpinner.setSelection(0);
                lastValue = 0;
                suppressListeners = false;
            }
        }
    }

    private void handleState(StorageAction action) {

        // State lives inside the user settings record, so without settings nothing is saved,
        // loaded or reset.
        if (GlobalApp.settings==null)
            return;

        FitnessProfile savedState;
        switch(action) {
            case SAVE:
               // Saving state
               savedState = new FitnessProfile(durationEdit.getText().toString().trim(), weightEdit.getText().toString().trim(), exerciseSpinner.getSelectedItemPosition(), GlobalApp.settings.getTitle());
               GlobalApp.settings.setTitle(savedState.toJson(true));
               // Persisted immediately, so the latest valid inputs survive an app restart.
               GlobalApp.database.getSettingsDao().updateSettings(GlobalApp.settings);
               break;
            case LOAD:
                // Loading state
                savedState = new FitnessProfile(GlobalApp.settings.getTitle());
                // Populate UI fields
                if (savedState.isSet()==true)
                {
                   weightEdit.setText(savedState.getWeight());
                   durationEdit.setText(savedState.getDuration());
                   // The stored value is a spinner position, not an exercise id, so it matches
                   // only while the exercise type list keeps its order.
                   exerciseSpinner.setSelection(savedState.getExercise());
                }
                break;
            case RESET:
                // Reseting
                savedState = new FitnessProfile();
                GlobalApp.settings.setTitle(savedState.toJson(false));
                GlobalApp.database.getSettingsDao().updateSettings(GlobalApp.settings);
                break;
         }
    }

    private void calculate() {

        if (getContext()==null)
            return;

        // Both fields must hold text before any parsing. The plain | evaluates both sides, which
        // is harmless here.
        if (weightEdit.getText().toString().trim().isEmpty() | durationEdit.getText().toString().trim().isEmpty())
           return;

        // Handle user input to enable auto-calculate
        double weight = 0;
        int duration = 0;
        try {
            // Duration must be a whole number: "30" parses, but "30.5" or "abc" lands in the catch
            // and shows the calculation error. Weight may be decimal.
            duration = Integer.parseInt(durationEdit.getText().toString().trim());
            weight = Double.parseDouble(weightEdit.getText().toString().trim());
        } catch (Exception e) {
            logger.logInfo("Calculation validation error");
            ((HomeActivity)getActivity()).showMessage(getString(StringResIds.calculationError), HomeActivity.MessageType.ERROR);
            return;
        }
        logger.logInfo("Calc Validation Passed");
        // Saving only happens after both parses succeed, so invalid input never replaces the
        // stored state.
        handleState(StorageAction.SAVE); // saving latest for next time we start the app

        // The spinner adapter is built from exerciseTypes.getActivityNames(), so its position indexes the
        // same list here.
        ActivityCatalog selectedExerciseType = (ActivityCatalog) exerciseTypes.getActivities().get(exerciseSpinner.getSelectedItemPosition());

        // Calories burned, from the MET value of the exercise type, the body weight and the duration
        double caloriesBurned =  calcMetCalories(weight, duration, selectedExerciseType.getMet(), true);
        // lastValue and lastResult are what the save button logs. They keep the previous
        // calculation whenever this method returns early.
        lastValue = caloriesBurned;
        lastResult = new ExerciseEntry(caloriesBurned, duration, selectedExerciseType.getName(), selectedExerciseType.getCode());

        resultText.setText(formatter.formatValue(lastValue, true));
    }

    private void onResetClick(View v)
    {
        reset(true);
    }

    private static void decrement(SeekBar seekBar, View v) {
        seekBar.incrementProgressBy(-1);
    }
    private static void increment(SeekBar seekBar, View v) {
        seekBar.incrementProgressBy(1);
    }

    private void saveCustomEntry(TextView valueText,EditText descEdit, Dialog dialog, View v) {

        // The value text is filled by the seekbar listener with whole numbers. Until the bar first
        // moves, it holds whatever text the layout supplies.
        double result = Double.parseDouble(valueText.getText().toString());
        String description = descEdit.getText().toString().trim();
        if (description.isEmpty()) {
             description = getString(StringResIds.customEntry);
        }

        // A duration of -1 marks a manual entry. The id is the current time in milliseconds
        // narrowed to int, which keeps only the low 32 bits and can come out negative.
        ExerciseEntry customEntry = new ExerciseEntry(result, -1, description, (int)(new Date()).getTime());
        trackResult(result, customEntry);
        dialog.dismiss();
    }

    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    // Dialog to enter a custom value with a description
    private void showCustomEntryDialog(View rv)
    {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(LayoutResIds.dialogCustomEntry);

        //This makes the dialog take up the full width
        Window window = dialog.getWindow();
        // Applied after setContentView, so the window already holds the dialog's layout when its
        // width is forced to match the parent.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // set the custom dialog components - text, image and button
        Button btnCancel = dialog.findViewById(IdResIds.btnDialogCancel);
        Button btnSave = dialog.findViewById(IdResIds.btnDialogSave);
        TextView btnDecr = dialog.findViewById(IdResIds.btnDecrement);
        TextView btnIncr = dialog.findViewById(IdResIds.btnIncrement);
        TextView valueText = dialog.findViewById(IdResIds.txtCustomValue);
        EditText descEdit = dialog.findViewById(IdResIds.editCustomDescription);
        SeekBar seekBar = dialog.findViewById(IdResIds.seekCustomValue);

        //This will make the seekbar thumb widget change its numeric value,
        // The seekbar only accepts integer values.. onProgressChanged gets called from both
        // the setProgress and incrementProgressby methods
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            /**
             * Notification that the progress level has changed. Clients can use the fromUser parameter
             *         to distinguish user-initiated changes from those that occurred programmatically.
             *
             * @param seekBar The SeekBar whose progress has changed
             * @param progress The current progress level. This will be in the range 0..max where max
             *                 was set by {@link ProgressBar#setMax(int)}. (The default value for max is 100.)
             * @param fromUser True if the progress change was initiated by the user.
             */
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
               // Both the +/- buttons and dragging end up here, because incrementProgressBy also
               // fires onProgressChanged. The text always shows the bar's current integer.
               valueText.setText("" + progress);
            }

            @Override
            /**
             * Notification that the user has started a touch gesture. Clients may want to use this
             * to disable advancing the seekbar.
             */
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            /**
             * Notification that the user has finished a touch gesture. Clients may want to use this
             * to re-enable advancing the seekbar.
             */
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Decrementor
        btnDecr.setOnClickListener(view -> decrement(seekBar, view));
        // Incrementor
        btnIncr.setOnClickListener(view -> increment(seekBar, view));
        // Save the custom values.
        btnSave.setOnClickListener(view -> saveCustomEntry(valueText, descEdit, dialog, view));
        // Just dismiss the dialog, leave everything the way it was
        btnCancel.setOnClickListener(view -> dismissDialog(dialog, view));

        dialog.show();

    }

    /**
     * Save result button event, hides the keyboard and tracks the last calculation result
     */
    private void onSaveClick(View rv) {

        AppUtils.hideKeyboard(rootView);
        // Logs the most recent valid calculation. If nothing has been calculated yet, lastValue is
        // 0 and trackResult does nothing.
        trackResult(lastValue, lastResult);

    }

    /**
     * Navigate to previous Day, and update diary
     * @param v
     */
    private void previousDay(View v)
    {
        // Only the date changes. The inputs and the current result stay as they are.
        selectedDate = AppUtils.addDays(selectedDate,-1);
        loadHistory();
    }

    /**
     * Navigate to next Day and update diary
     * @param v
     */
    private void nextDay(View v)
    {
        selectedDate = AppUtils.addDays(selectedDate, 1);
        loadHistory();
    }

    /**
     * Open a datepicker, to navigate to any other Diary Date
     * @param v
     */
    private void showDatePicker(View v) {

        final Calendar c = Calendar.getInstance();

        // The picker opens on the currently shown day, not on today.
        c.setTime(this.selectedDate);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(
                getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {


                            // Keep the time of day of the previously selected date
                            Calendar chosen = Calendar.getInstance();
                            // Hour and minute come from the previously selected date, while
                            // seconds and milliseconds come from the moment of picking.
                            chosen.set(year, monthOfYear, dayOfMonth, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
                            selectedDate = chosen.getTime();
                            loadHistory();


                    }
                }, year, month, day);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    @Override
    public void onChanged(HistoryLogActivity.ViewType change) {
        Log.i("777Debug","dsd");
    }

    /**
     * Helpers
     */

    public void refreshList() {
        loadHistory();
        // loadHistory has already installed a new adapter, so this notifies that new one.
        resultAdapter.notifyDataSetChanged();

    }

    /**
     * Creates a diary row for this calculator result and displays it
     * if quick tracking is off it will display a popup dialog, so they can edit the entry before
     * it is saved
     * @param calcValue
     * @param exerciseEntry
     */
    private void trackResult(double calcValue, ExerciseEntry exerciseEntry) {
        logger.logInfo("TrackResult");
        // A zero value is never logged. This covers the save button before any calculation and a
        // custom entry left at 0.
        if(calcValue != 0) {

            // Setup the diary log entry
            DiaryEntry tracker = new DiaryEntry();
            tracker.setCategory(DiaryEntry.CATEGORY_EXERCISE);
            tracker.setTag(DiaryEntry.TYPE_CALCULATOR);
            tracker.setAmount(calcValue);
            tracker.setDate(selectedDate);
            // The full ExerciseEntry goes in as JSON data. loadHistory rebuilds list rows from this
            // data, not from the value column.
            tracker.setNote(exerciseEntry.toJson());
            tracker.setLabel(exerciseEntry.describe(formatter, false));

            // Quick tracking on?
            AppSettings myProfile = GlobalApp.settings;
            // Only quick tracking writes straight to the local database. A missing profile is
            // treated like quick tracking off.
            if (myProfile != null && myProfile.getSimpleTracking() == true)
            {
                // Quick tracking, lets save it locally
                // Saving tracker to local database
                DiaryEntry entry = GlobalApp.database.getTrackerLogDao().insertTrackerLog(tracker);
                if (entry!=null)
                    ExerciseEntry.saveSession(entry);
                // The list is rebuilt from the database, so the new row and the new total show up
                // on the selected day.
                refreshList();
                // Show message that the tracker was added
                HomeActivity act = (HomeActivity) getActivity();
                if (act!=null)
                {
                    act.showMessage("Log Entry Added!", HomeActivity.MessageType.LOG);
                }
            } else {
                // No quick tracking, show the popup dialog to save it.
                FragmentManager fm = getChildFragmentManager();
                EditDialogFragment exerciseLogEntryPopup = new EditDialogFragment();
                Bundle bundle = new Bundle();
                // The unsaved log is handed to the popup whole. It is tagged with the calling
                // screen so the popup knows where it came from.
                bundle.putSerializable("historyLog", tracker);
                bundle.putSerializable("CallingActivity", EntryEditFragment.Mode.FRAGMENT_CALCULATOR);
                exerciseLogEntryPopup.setArguments(bundle);
                // The popup cannot be dismissed with back or an outside tap, so the user must
                // choose an action in it.
                exerciseLogEntryPopup.setCancelable(false);
                exerciseLogEntryPopup.show(fm, "Fragment Dialog Popup Holder");
            }
        }
    }

    @Override
    public void setMetric(boolean reloadSettings) {

        // Settings are re-read only on a real unit change. The initial load from onCreateView
        // passes false.
        if (reloadSettings==true)  {
            GlobalApp.refreshSettings();
            initPreferences();
        }
        // Update metric vs imperial label for body weight
        weightEdit = rootView.findViewById(IdResIds.editWeight);
        TextView txtLabel = rootView.findViewById(IdResIds.lblWeight);
        txtLabel.setText(formatter.getWeightLabel(true, false).trim().toUpperCase());
        // Both inputs are cleared because values typed under the old unit would be misread under
        // the new one.
        weightEdit.setText("");
        // Update the metric vs imperial label for calculation duration
        durationEdit = rootView.findViewById(IdResIds.editReps);
        TextView txtDurationLabel = rootView.findViewById(IdResIds.lblReps);
        durationEdit.setText("");
        txtDurationLabel.setText(formatter.getTimeLabel(false).trim().toUpperCase());

        // Load Exercise Type spinner
        exerciseSpinner = rootView.findViewById(IdResIds.spinnerExercise);
        ArrayAdapter<String> exerciseTypeAdapter = new ArrayAdapter<String>(getContext(), LayoutResIds.spinnerItem, exerciseTypes.getActivityNames()) ;
        exerciseTypeAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice );
        exerciseSpinner.setAdapter(exerciseTypeAdapter);
        // The adapter was just rebuilt, so the selection is put back to the first type, matching
        // reset.
        exerciseSpinner.setSelection(0);
        // Update the exercise label

        TextView txtExerciseLabel = rootView.findViewById(IdResIds.lblExercise);
        txtExerciseLabel.setText(formatter.getExerciseLabel(false, true).toUpperCase());

        // Static mode hides saving, the custom entry, reset, and the whole history. Only the
        // calculator itself stays.
        if (mode== CalculatorMode.STATIC_CALCULATOR) {
            rootView.findViewById(IdResIds.staticModeLayout).setVisibility(View.VISIBLE);
            rootView.findViewById(IdResIds.btnReset).setVisibility(View.GONE);
            rootView.findViewById(IdResIds.btnSave).setVisibility(View.GONE);
            rootView.findViewById(IdResIds.btnCustom).setVisibility(View.GONE);

            rootView.findViewById(IdResIds.mainModeLayout).setVisibility(View.GONE);
            rootView.findViewById(IdResIds.mainModeHeader).setVisibility(View.GONE);
            rootView.findViewById(IdResIds.mainModeHistory).setVisibility(View.GONE);
        }
        else if(mode== CalculatorMode.MAIN_CALCULATOR) {
            rootView.findViewById(IdResIds.staticModeLayout).setVisibility(View.GONE);
            rootView.findViewById(IdResIds.btnReset).setVisibility(View.VISIBLE);
            rootView.findViewById(IdResIds.btnSave).setVisibility(View.VISIBLE);
            rootView.findViewById(IdResIds.btnCustom).setVisibility(View.VISIBLE);

            rootView.findViewById(IdResIds.mainModeHistory).setVisibility(View.VISIBLE);
        }
        // Saved state is erased only when settings were reloaded, meaning the unit changed.
        reset(reloadSettings);
    }

    /**
     * Removes Exercise Log Entry from Diary, this method is called by the dialog yes button
     * it also removes the entry from the Diary.
     * @param id
     * @param dialog
     * @param which
     */
    private void removeEntry(int id, DialogInterface dialog, int which) {
        for (ExerciseEntry curResult : resultAdapter.items ) {
            // Rows are matched on the ExerciseEntry exercise id, and that same number is used as the
            // tracker log id for the lookup.
            if (curResult.getExerciseId() == id) {
                DiaryEntry entry = GlobalApp.database.getTrackerLogDao().getTrackerLogById(id);
                if (entry!=null)
                {
                    GlobalApp.database.getTrackerLogDao().deleteTrackerLog(entry);
                }
                // The matching row is dropped from the list even when no database entry was found.
                // The total is then recomputed from what is left.
                resultAdapter.items.remove(curResult);
                resultAdapter.notifyDataSetChanged();
                updateTotal();
                showSnackbar("Exercise Entry Removed");
                // Stopping right after the removal keeps the for-each loop from continuing over a
                // list it has just changed.
                break;
            }
        }
    }
    /**
     * Popup dialog IgnoreClick: This will do nothing, and dismiss the dialog
     * @param dialog
     * @param which
     */
    private static void ignoreClick(DialogInterface dialog, int which) {
        return;
    }

    /**
     * Loads the diary, shows the days entries and todays total.
     * It's show based on selectedDate
     */
    final void loadHistory()
    {
        Log.d("777Debug", "--Loading List Tab Data");

        // Newest entries come first.
        ArrayList<DiaryEntry> histLog = GlobalApp.database.getTrackerLogDao().getTrackerLogsByTimespan(selectedDate, AppDatabase.SortOrder.DESC);

        this.dateText = rootView.findViewById(IdResIds.dateText);
        String todayStr = AppUtils.formatDate(new Date(), "");
        String selectedDateStr = AppUtils.formatDate(selectedDate, "");
        // Both dates are compared as formatted strings, so any time on the same calendar day
        // counts as today.
        if(todayStr.equals(selectedDateStr) == true)
        {
            this.dateText.setText(this.getString(StringResIds.today));
        } else {
            this.dateText.setText(AppUtils.formatDate(selectedDate, ""));
        }

        // @todo: replace this with a filter (lambda or other)
        ArrayList<ExerciseEntry> listData = new ArrayList<ExerciseEntry>();
        // Rows come from the stored JSON data. Entries with no name or a zero value are left out,
        // so they count toward neither the list nor the total.
        for (DiaryEntry tracker : histLog) {
             ExerciseEntry log = new ExerciseEntry(tracker.getNote());
            if (!log.getExerciseName().isEmpty())
            {
                // No need to show blank entries ever
                if (log.getCalories() != 0) {
                    listData.add(log);
                }
            }
        }

        RelativeLayout historyHeader = rootView.findViewById(IdResIds.historyHeader);
        if(listData.isEmpty()) {
            // INVISIBLE keeps the header's space in the layout, so the content below does not jump
            // when the day has no entries.
            historyHeader.setVisibility(View.INVISIBLE);
        } else {
            historyHeader.setVisibility(View.VISIBLE);
        }

        historyList = rootView.findViewById(IdResIds.listHistory);
        historyList.setExpanded(true);
        // Create the adapter to convert the diary-tracker tracker objects
        resultAdapter = new ResultAdapter(getActivity(), listData, logger, this);
        historyList.setAdapter(resultAdapter);
        updateTotal();
    }

    /**
     * Helper to update the daily diary total, on every calculation event
     * or every save event
     */
    private void updateTotal()
    {
        double total = 0.0;
        // The total is summed from the rows that are shown, so hidden zero or unnamed entries
        // never count.
        for (ExerciseEntry result : resultAdapter.items ) {
            total += result.getCalories();
        }
        totalText.setText(formatter.formatValue(total, true));

    }

    /**
     * Remove entry confirmation popup
     *
     * @param id Sets the entry to delete, once the user confirms with the yes button
     */
    public void confirmDelete(int id) {

        // Returns early when the fragment is detached, because the dialog needs an activity
        // context.
        if (getActivity() == null)
            return;

        new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                .setTitle("Delete Entry")
                .setMessage("Are you sure you want to delete this entry?")

                .setPositiveButton(android.R.string.yes, (dialog, which) -> removeEntry(id, dialog, which))
                .setNegativeButton(android.R.string.no, (dialog, which) -> ignoreClick(dialog, which))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Universal snackbar method, use it anywhere to show popups small popup messages at the bottom
     * of the screen
     * @param msg message to show inside the popup
     */
    public void showSnackbar(String msg) {
        com.google.android.material.snackbar.Snackbar snackbar = com.google.android.material.snackbar.Snackbar
                .make(rootView, msg, com.google.android.material.snackbar.Snackbar.LENGTH_LONG)
                .setAction("Action", null);
        snackbar.show();
    }

}
