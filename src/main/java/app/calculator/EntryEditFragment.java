/*
 * Shows one diary entry in a form for logging or editing, with a layout chosen by one of three
 * modes. onCreateView reads the mode and entry from the arguments, and initViews binds the
 * buttons, spinner and color picker before updateUi fills the labels for that mode. The date and
 * time pickers, the icon spinner, the color picker and the save step all write into the same entry
 * object. Saving updates or inserts the row through the tracker log DAO. closeDialog then either
 * switches the history page or ends the parent dialog.
 */
package app.calculator;

import app.res.resources.ArrayResIds;
import app.res.resources.IdResIds;
import app.res.resources.LayoutResIds;
import app.res.resources.StringResIds;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import app.util.MeasureFormatter;
import app.util.FitnessProfile;
import app.util.AppUtils;
import app.util.ExerciseEntry;
import app.model.DiaryEntry;
import app.dialogs.EditDialogFragment;

import calculator.CalculatorFragment;

import com.firstcenturythinking.trackingtemplate.GlobalApp;
import com.firstcenturythinking.trackingtemplate.activities.HistoryLogActivity;
import com.firstcenturythinking.trackingtemplate.activities.HomeActivity;
import com.joanzapata.iconify.Iconify;
import com.larswerkman.holocolorpicker.ColorPicker;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class EntryEditFragment extends CallbackFragment {

    /**
     * Date, icon, color, label and amount are all written into this one object. In calculator mode
     * it is replaced by the instance that the DAO insert returns.
     */
    DiaryEntry entry;
    /**
     * Chooses the layout in updateUi, the DAO call in onSaveClick and the close behaviour in
     * closeDialog. It must be set before updateUi runs.
     */
    Mode mode;
    protected View rootView;
    public Button closeButton;
    public Button saveButton;
    public Button resetButton;
    /**
     * Spinner positions index straight into this array, and position 0 is the placeholder item.
     */
    String[] iconNames;
    Spinner iconSpinner;
    EditText amountInput;
    TextView iconView;
    TextView noteView;
    TextView unitView;
    TextView amountLabel;
    TextView rateView;
    /**
     * True only while initViews runs; onColorChanged ignores picker callbacks while it is set.
     */
    boolean loading = false;

    public enum Mode {
        MENU_TRACKING,
        FRAGMENT_HISTORY_EDIT,
        FRAGMENT_CALCULATOR
    }


    // region Constructors
    public EntryEditFragment() {
    }

    /**
     * Packs a new empty DiaryEntry and history-edit mode under the same two keys that onCreateView
     * reads back.
     */
    public static EntryEditFragment newInstance() {
        EntryEditFragment fragment = new EntryEditFragment();
        Bundle args = new Bundle();
        args.putSerializable("historyLog", new DiaryEntry());
        args.putSerializable("CallingActivity", Mode.FRAGMENT_HISTORY_EDIT);
        fragment.setArguments(args);
        return fragment;
    }
    // endregion


    // region Set Values
    public void updateUi(boolean forceIt) {

        // Guard statements
        if (getContext() == null) { return; }
        // Before setEntry or the arguments supply an entry there is nothing to show.
        if (entry == null) { return; }

        try {

            LinearLayout detailsRow;
            LinearLayout noteRow;
            TextView titleView;
            TextView detailsCaption;
            TextView detailsText;
            TextView dateView;
            TextView timeView;
            LinearLayout dateRow;
            LinearLayout timeRow;

            // When forced, global settings are re-read and the formatter is rebuilt, so unit
            // changes made elsewhere show on resume.
            if (forceIt) {
                // Retrieve the app settings/preferences
                GlobalApp.refreshSettings();

                // Reload the preferences so we have latest data available
                initPreferences();
            }

            // Get references to the text views
            titleView = rootView.findViewById(IdResIds.titleView);
            unitView = rootView.findViewById(IdResIds.unitLabel);
            amountLabel = rootView.findViewById(IdResIds.amountLabel);
            amountInput = rootView.findViewById(IdResIds.amountInput);
            rateView = rootView.findViewById(IdResIds.rateView);

            // A null mode throws here, and the catch below logs it.
            switch (mode) {
                case FRAGMENT_HISTORY_EDIT:
                    // Set the Title label
                    titleView.setText(StringResIds.editTitle);

                    // Amount View
                    amountLabel.setVisibility(View.GONE);
                    amountInput.setVisibility(View.VISIBLE);
                    // In edit mode the stored amount is pre-filled so it can be changed, and the
                    // unit label follows the formatter's short label.
                    amountInput.setText(formatter.formatValue(entry.getAmount(), true));

                    // Unit View
                    unitView.setText(formatter.getShortLabel(entry.getAmount()).toUpperCase());
                    noteView.setText(entry.getLabel());

                    saveButton.setText(StringResIds.updateLabel);

                    resetButton.setVisibility(View.GONE);
                    break;

                case FRAGMENT_CALCULATOR:
                    // Set the Title label
                    titleView.setText(StringResIds.newTitle);

                    // Amount View
                    amountLabel.setVisibility(View.VISIBLE);
                    // The calculator already computed the amount, so it is shown as a read-only
                    // label. The input is hidden and disabled, and onSaveClick uses
                    // entry.getAmount() in this mode.
                    amountInput.setVisibility(View.INVISIBLE);
                    amountInput.setEnabled(false);

                    noteView.setText(entry.getLabel());
                    amountLabel.setText(formatter.formatValue(entry.getAmount(), true));
                    amountInput.setText(formatter.formatValue(entry.getAmount(), true));

                    // Unit View
                    unitView.setText(formatter.getShortLabel(entry.getAmount()).toUpperCase());

                    resetButton.setVisibility(View.GONE);
                    break;

                // Quick tracking starts with an empty input and a hint. Close is hidden, Reset is
                // shown, and the details row shows the menu HTML.
                case MENU_TRACKING:
                    titleView.setVisibility(View.GONE);

                    // Amount View
                    amountLabel.setVisibility(View.GONE);
                    amountInput.setVisibility(View.VISIBLE);
                    amountInput.setText("");
                    amountInput.setHint("00.0");

                    // Unit View
                    unitView.setText(formatter.getShortLabel(entry.getAmount()).toUpperCase());
                    saveButton.setText(StringResIds.logLabel);

                    closeButton.setVisibility(View.GONE);
                    resetButton.setVisibility(View.VISIBLE);

                    detailsRow = rootView.findViewById(IdResIds.detailsRow);
                    detailsCaption = rootView.findViewById(IdResIds.detailsCaption);
                    detailsText = rootView.findViewById(IdResIds.detailsText);

                    detailsRow.setVisibility(View.VISIBLE);
                    detailsCaption.setText(getString(StringResIds.menuLabel));
                    detailsText.setText(Html.fromHtml(getString(StringResIds.menuHtml)));
                    break;
            }

            // Get references to the views
            dateView = rootView.findViewById(IdResIds.dateView);
            timeView = rootView.findViewById(IdResIds.timeView);
            dateRow = rootView.findViewById(IdResIds.dateRow);
            timeRow = rootView.findViewById(IdResIds.timeRow);

            // Set the labels
            DateFormat df = DateFormat.getDateInstance(DateFormat.LONG);
            // Date is shown in long style, upper-cased; time in short style. Both are underlined
            // to mark them as tappable.
            dateView.setText(df.format(entry.getDate()).toUpperCase());
            timeView.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(entry.getDate()));
            dateView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            timeView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            // One Calendar is shared by both pickers. Each picker reloads it from the entry before
            // opening, and the set callbacks read the part not being changed from it.
            final Calendar calendar = Calendar.getInstance();

            // Bind the click events
            dateRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDatePicker(calendar, dateView, view);
                }
            });
            timeRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTimePicker(calendar, timeView, view);
                }
            });

            // Note row/view
            noteRow = rootView.findViewById(IdResIds.noteRow);

            // Bind the click event
            noteRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    focusNotes(view);
                }
            });

            handleStateAction(HealthCalculator.StorageAction.LOAD);

            amountInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
                    // nothing to do here for now
                }

                @Override
                public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                    // nothing to do here for now
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    handleStateAction(HealthCalculator.StorageAction.SAVE);
                }
            });

            // When the time setting is off the time row is hidden, and the entry keeps whatever
            // time it already has.
            if (!GlobalApp.showTime) { timeRow.setVisibility(View.GONE); }
        } catch (Exception ex) {
            logger.handleException("Tracking Fragment InitUI Load Error: " + ex.getMessage(), ex, false);
        }
    }

    /**
     * Order matters: noteView and the three buttons are found before updateUi writes to them. The
     * spinner and picker are set up only after the labels are filled.
     */
    public void initViews() {

        // Guard statements
        if (getContext() == null) { return; }
        if (entry == null) { return; }

        loading = true;
        iconSpinner = rootView.findViewById(IdResIds.iconSpinner);
        iconNames = getContext().getResources().getStringArray(ArrayResIds.entryIcons);
        noteView = rootView.findViewById(IdResIds.noteView);

        bindResetButton();
        bindSaveButton();
        bindCloseButton();

        iconView = rootView.findViewById(IdResIds.iconLabel);
        // The category is icon markup that Iconify renders, and the priority int is used directly
        // as the text color.
        iconView.setText(entry.getCategory());
        iconView.setTextColor(entry.getPriority());
        Iconify.addIcons(iconView);

        updateUi(false);

        // Bind the details toggle/collapse function
        bindDetailsToggle();
        initIconSpinner();
        initColorPicker(entry.getPriority());
        loading = false;
    }

    /**
     * Writing into the existing arguments means a later onCreateView reads this same mode and
     * entry. rootView must already be inflated, because initViews looks views up in it.
     */
    public void setEntry(Mode newMode, DiaryEntry newEntry) {
        mode = newMode;
        entry = newEntry;

        // Set the arguments just in case they have already been set
        Bundle args = this.getArguments();
        if (args != null) {
            args.putSerializable("historyLog", entry);
            args.putSerializable("CallingActivity", mode);
        }

        initViews();
    }

    /**
     * Picks an icon and color, then keeps the icon label, color picker and spinner selection in
     * step with the entry. Failures are reported to the user, not thrown.
     */
    public void randomizeIcon() {
        try {
            String category = DiaryEntry.pickRandomIcon(getActivity());
            entry.setCategory(category);
            iconView.setText(category);
            entry.setPriority(AppUtils.randomColor());
            iconView.setTextColor(entry.getPriority());
            initColorPicker(entry.getPriority());

            int iconIndex = Arrays.asList(iconNames).indexOf(category);
            iconSpinner.setSelection(iconIndex, true);
        } catch (Exception ex) {
            logger.showErrorAndReport("Image random selection is not available. Error Code: 203", "TrackItPop : setAutoIconColo", ex, true);
        }
    }
    // endregion


    // region Events
    private void closeDialog() {
        // Close the modal or reset the activity screen
        Bundle args = this.getArguments();
        EditDialogFragment parentDialog;

        switch (mode) {
            case FRAGMENT_HISTORY_EDIT:
                HistoryLogActivity activity = (HistoryLogActivity) this.getActivity();
                if (activity != null) {
                    activity.selectPage(1, true);
                }
                break;
            case FRAGMENT_CALCULATOR:
                if (args != null) {
                    // Calculator mode closes its host dialog, the parent of this fragment.
                    parentDialog = (EditDialogFragment) getParentFragment();
                    if (parentDialog != null) {
                        parentDialog.terminateInstance();
                    }
                }
                break;
        }
    }

    private void handleStateAction(HealthCalculator.StorageAction action) {
        FitnessProfile profile;

        switch (action) {
            case SAVE:
                break;
            case RESET:
                break;
            case LOAD:
                if (GlobalApp.settings != null) {
                    profile = new FitnessProfile(GlobalApp.settings.getTitle());
                    if (!profile.isSet()) { break; }
                }
                break;
            default:
                break;
        }
    }

    /**
     * This only previews the color on the icon; the entry's priority is taken from the picker when
     * saving.
     */
    private void onColorChanged(ColorPicker picker, int color) {
        if (loading) { return; }
        iconView.setTextColor(picker.getColor());
    }

    private void toggleDetails(LinearLayout detailsLayout, View view) {
        // A tap expands the details panel, and the next tap collapses it again.
        if (detailsLayout.getVisibility() == View.GONE) {
            detailsLayout.setVisibility(View.VISIBLE);
        } else {
            detailsLayout.setVisibility(View.GONE);
        }
    }

    private void onCloseClick(View v) {
        closeDialog();
    }

    private void onResetClick(View v) {
        resetEntry(true);
    }

    /**
     * The amount starts as the entry's own value, which calculator mode keeps. The other two modes
     * parse the typed text instead.
     */
    private void onSaveClick(View v) {
        try {
            AppUtils.hideKeyboard(rootView);

            Double amount = entry.getAmount();
            if (mode == Mode.FRAGMENT_HISTORY_EDIT || mode == Mode.MENU_TRACKING) {

                String amountDisplay = ((EditText) rootView.findViewById(IdResIds.amountInput)).getText().toString().trim();

                // Just return if no amount was entered
                if (amountDisplay.isEmpty()) { return; }

                try {
                    // Grouping commas are stripped before parsing, e.g. "1,250.5" becomes 1250.5.
                    amount = Double.parseDouble(amountDisplay.replace(",",""));
                } catch (NumberFormatException nfe) {
                    return;
                }

                // Convert the entered amount when the metric system is selected
                if (formatter.getUnitSystem() == MeasureFormatter.UnitSystem.METRIC) {
                    amount = formatter.convert(amount, MeasureFormatter.UnitSystem.IMPERIAL, false);
                }
            }

            String noteText = noteView.getText().toString().trim();
            // Guard statement to check if the user wanted to enable developer mode
            if (mode != Mode.FRAGMENT_HISTORY_EDIT && noteText.equalsIgnoreCase("developermode:on")) {
                GlobalApp.developerMode = true;
                HomeActivity a = (HomeActivity) this.getActivity();
                if (a != null) { a.showMessage("Developer Mode ENABLED", HomeActivity.MessageType.INFO); }
                closeDialog();
                return;
            }


            String category = iconSpinner.getSelectedItem().toString();
            // The placeholder item, "X", and the arrow-down entry are not real icons, so the
            // default icon is used.
            if (category.isEmpty() || category.equals("X") || category.contains("{fa-arrow-down}")) { category = DiaryEntry.defaultIcon; }
            entry.setCategory(category);

            ColorPicker colorPicker = rootView.findViewById(IdResIds.colorPicker);
            entry.setPriority(colorPicker.getColor());

            entry.setLabel(noteText);

            // History edit updates the row. Calculator mode inserts a new row and keeps the
            // returned entry. Quick tracking inserts, then clears the form.
            switch (mode) {
                case FRAGMENT_HISTORY_EDIT:
                    entry.setAmount(amount);

                    // Update database with edited entry
                    GlobalApp.database.getTrackerLogDao().updateTrackerLog(entry);

                    // Inform the calling activity that entry has changed. (AKA Log Edit performed)
                    final HistoryLogActivity a = (HistoryLogActivity) getActivity();
                    if (a != null) { a.showMessage(getString(StringResIds.updatedMessage), false); }
                    // Tells the host activity that an edit was saved.
                    listener.onChanged(HistoryLogActivity.ViewType.EDIT);

                    break;
                case FRAGMENT_CALCULATOR:
                    // Insert edited entry as new log entry
                    entry = GlobalApp.database.getTrackerLogDao().insertTrackerLog(entry);
                    // From the exercise screen (the dialog's host), as its quick tracking does: the
                    // note's exercise id becomes the new row's id, and its day list shows the row.
                    if (getParentFragment().getParentFragment() instanceof CalculatorFragment) {
                        ExerciseEntry.saveSession(entry);
                        ((CalculatorFragment) getParentFragment().getParentFragment()).refreshList();
                    }

                    // Show the message to let user know entry was logged
                    final HomeActivity b = (HomeActivity) getActivity();
                    if (b != null) { b.showMessage(getString(StringResIds.loggedMessage), HomeActivity.MessageType.LOG); }

                    break;
                case MENU_TRACKING:
                    entry.setAmount(amount);

                    // Insert edited entry as new log entry
                    GlobalApp.database.getTrackerLogDao().insertTrackerLog(entry);

                    // Show the message to let user know entry was logged
                    final HomeActivity c = (HomeActivity) getActivity();
                    if (c != null) { c.showMessage(getString(StringResIds.loggedMessage), HomeActivity.MessageType.LOG); }

                    // Reset calculator for new tracking entry
                    resetEntry(false);
                    break;
            }
        }
        catch (Exception ex) {
            logger.showErrorAndReport("There was an error trying to update/log this entry. Error Code: 202", "TrackItPop : Save or Updating Error", ex, true);
        }

        // Close or reset the screen
        closeDialog();
    }

    /**
     * Year, month and day come from the picker, while hour and minute are kept from the shared
     * calendar. Seconds come from the current clock, because set does not clear them. The label
     * uses the default date style, not the long upper-case style of updateUi.
     */
    private void onDateSet(Calendar calendar, TextView dateView, DatePicker view, int year, int month, int day) {
        Calendar newCalendar = Calendar.getInstance();
        newCalendar.set(year, month, day, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        dateView.setText(DateFormat.getDateInstance().format(newCalendar.getTime()));
        entry.setDate(newCalendar.getTime());
    }

    /**
     * Calendar months and DatePickerDialog months are both zero-based, so they pass through
     * unchanged.
     */
    private void showDatePicker(Calendar calendar, final TextView dateView, View v) {
        calendar.setTime(entry.getDate());

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        final DatePickerDialog mDatePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year,
                  int month, int day) {
                    EntryEditFragment.this.onDateSet(calendar, dateView, view, year, month, day);
                }
            }, year, month, day);

        mDatePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDatePickerDialog.show();
    }

    /**
     * The date is kept from the shared calendar and only the hour and minute change. The label is
     * US 12-hour text, e.g. 14:05 shows as "02:05 PM".
     */
    private void onTimeSet(Calendar calendar, TextView timeView, TimePicker view, int hourOfDay, int minute) {
        Calendar newCalendar = Calendar.getInstance();
        newCalendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), hourOfDay, minute);
        DateFormat df = new SimpleDateFormat("hh:mm a", Locale.US);
        String formattedDate = df.format(newCalendar.getTime());
        timeView.setText(formattedDate);
        entry.setDate(newCalendar.getTime());
    }

    /**
     * The final false asks for a 12-hour picker, matching the label format of onTimeSet.
     */
    private void showTimePicker(Calendar calendar, final TextView timeView, View v) {
        calendar.setTime(entry.getDate());

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        final TimePickerDialog mTimePickerDialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            public void onTimeSet(TimePicker view, int hourOfDay,  int minute) {
                EntryEditFragment.this.onTimeSet(calendar, timeView, view, hourOfDay, minute);
            }
        }, hour, minute, false);

        mTimePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mTimePickerDialog.show();
    }

    /**
     * Tapping anywhere on the note row focuses the note field and opens the keyboard.
     */
    private void focusNotes(View view) {
        noteView.requestFocus();
        AppUtils.showKeyboard(noteView);
    }

    //endregion


    // region Binders
    private void bindCloseButton() {
        closeButton = rootView.findViewById(IdResIds.btnClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EntryEditFragment.this.onCloseClick(v);
            }
        });
    }

    private void bindSaveButton() {
        saveButton = rootView.findViewById(IdResIds.btnSave);
        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EntryEditFragment.this.onSaveClick(v);
            }
        });
    }

    private void bindResetButton() {
        resetButton = rootView.findViewById(IdResIds.btnReset);
        resetButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EntryEditFragment.this.onResetClick(v);
            }
        });
    }

    /**
     * A tap on the toggle row shows or hides the details layout, which resetEntry collapses again.
     */
    private void bindDetailsToggle() {
        LinearLayout detailsPanel = rootView.findViewById(IdResIds.detailsToggle);
        final LinearLayout detailsLayout = rootView.findViewById(IdResIds.detailsLayout);
        detailsPanel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EntryEditFragment.this.toggleDetails(detailsLayout, v);
            }
        });
    }

    /**
     * Choosing an item updates only the icon label; the entry's category is written from the
     * spinner when saving. Position 0 is skipped as the placeholder.
     */
    private void initIconSpinner() {
        IconSpinnerAdapter iconAdapter = new IconSpinnerAdapter(getActivity(), LayoutResIds.icon_spinner_item, iconNames);
        iconSpinner.setAdapter(iconAdapter);
        iconSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first item is the placeholder entry
                if (position > 0) {
                    iconView.setText(iconNames[position]);
                    Iconify.addIcons(iconView);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // In edit mode the stored category is preselected, so a save without changes keeps the
        // same icon.
        if (mode == Mode.FRAGMENT_HISTORY_EDIT && entry != null) {
            int iconIndex = Arrays.asList(iconNames).indexOf(entry.getCategory());
            iconSpinner.setSelection(iconIndex, true);
        }
    }

    /**
     * Each call sets the center color and replaces the change listener. Failures are reported
     * rather than thrown.
     */
    private void initColorPicker(int color) {
        try {
            final ColorPicker colorPicker = rootView.findViewById(IdResIds.colorPicker);
            colorPicker.setShowOldCenterColor(false);
            colorPicker.setNewCenterColor(color);
            colorPicker.setOnColorChangedListener(newColor -> onColorChanged(colorPicker, newColor));
        } catch (Exception ex) {
            logger.showErrorAndReport("Color selection is not available. Error Code: 204", "TrackItPop : InitColorPicker", ex, true);
        }
    }
    // endregion


    private void resetEntry(boolean alert) {

        // Guard statement
        if (getContext() == null) { return; }

        // Sets the entry back to defaults: today's date, default color and icon, an empty label
        // and amount 0.0. It then redraws and re-syncs the spinner, icon and picker, and collapses
        // details. alert is true only for the Reset button.
        if (entry != null) {
            if (alert) { handleStateAction(HealthCalculator.StorageAction.RESET); }
            noteView.setText("");
            entry.setDate(new Date());
            entry.setPriority(DiaryEntry.defaultColor);
            entry.setCategory(DiaryEntry.defaultIcon);
            entry.setLabel("");
            entry.setAmount(0.0);

            updateUi(false);

            int iconIndex = Arrays.asList(iconNames).indexOf(entry.getCategory());
            iconSpinner.setSelection(iconIndex, true);
            iconView.setText(entry.getCategory());
            initColorPicker(entry.getPriority());

            LinearLayout detailsLayout = rootView.findViewById(IdResIds.detailsLayout);
            detailsLayout.setVisibility(View.GONE);
        }
    }


    // region Lifecycle Events
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // logger is created in onCreate, which runs before this.
        rootView = inflater.inflate(LayoutResIds.fragment_entry_picker, container, false);

        logger.logInfo("!! Fragment LOAD: Tracking !!");

        try {

            // Read the arguments if available
            Bundle args = getArguments();
            // Mode and entry are restored from the keys written by newInstance or setEntry.
            if (args != null) {
                mode = (Mode) args.get("CallingActivity");
                entry = (DiaryEntry) args.get("historyLog");
            }

            // Guard statements
            if (entry != null) {
                Date entryDate = entry.getDate();
                // updateUi formats entry.getDate(), so an entry without a date returns the bare
                // layout without binding views.
                if (entryDate == null) { return rootView; }
            }

            initViews();

        } catch (Exception ex) {
            logger.showErrorAndReport("There was a fatal error trying to track these results. Error Code: 201", "TrackItPop : Loading Error", ex, true);
        }

        return rootView;
    }

    /**
     * In calculator mode, leaving the screen also closes its host dialog.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mode == Mode.FRAGMENT_CALCULATOR) {
            closeDialog();
        }
    }

    /**
     * Forcing the refresh here shows settings that changed while the fragment was paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateUi(true);
    }
    // endregion


    class IconSpinnerAdapter extends CallbackFragment.IconArrayAdapter {

        IconSpinnerAdapter(Context context, int textResourceId, String[] values) {
            super(context, textResourceId, values);
        }

        /**
         * The parent returns plain rows for drop-downs; this runs them through Iconify too. The
         * row layout must be a TextView, or the cast fails.
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(super.getDropDownView(position, convertView, parent));
        }

        private View getCustomView(View convertView) {
            Iconify.addIcons((TextView) convertView);
            return convertView;
        }

    }
}
