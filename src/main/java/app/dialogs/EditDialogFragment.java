/*
 * Hosts an EntryEditFragment inside a dialog with no title bar that is stretched to full width
 * when it starts. onCreateView inflates the edit layout, creates the error tracker, and reads the
 * calling mode and the diary entry from the dialog's arguments. It then hands both to a freshly
 * built child fragment placed in the history container. The argument keys are the same ones the
 * child fragment is given, so the values pass straight through.
 */
package app.dialogs;

import app.calculator.EntryEditFragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.util.ErrorLogger;

import res.R;

import app.model.DiaryEntry;

import com.firstcenturythinking.trackingtemplate.GlobalApp;

import java.io.Serializable;

public class EditDialogFragment extends DialogFragment implements Serializable {

    View rootView;
    DiaryEntry historyLog;
    EntryEditFragment.Mode callingActivity;
    ErrorLogger tracker;
    private DialogInterface.OnDismissListener dismissListener;

    public void showHistoryFragment(Bundle savedInstanceState){

        // Only does anything when the inflated layout has the history container; otherwise no
        // editor is shown.
        if (rootView.findViewById(R.id.fragment_container_history) != null) {

            // On recreation the child fragment manager restores the earlier child, so adding
            // another here would put a second editor in the container.
            if (savedInstanceState != null) {
                return;
            }

            Bundle b = new Bundle();
            b.putSerializable("historyLog", historyLog);
            b.putSerializable("CallingActivity", callingActivity);

            EntryEditFragment editFrag = new EntryEditFragment();
            editFrag.setArguments(b);

            // replace removes any fragment already in the container before adding the new editor.
            getChildFragmentManager().beginTransaction().replace(R.id.fragment_container_history, editFrag).commit();
        }
    }

    public void terminateInstance(){
        try {

            // Any exception from dismiss is only logged under a debug tag; the caller sees no
            // failure.
            dismiss();

        }catch (Exception e){
            Log.d("777Debug", "EditDialog Terminate Instance Error : " + e.getMessage());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_entry_edit, container);

        try {

            //Set tracker
            GlobalApp app = (GlobalApp) getActivity().getApplicationContext();
            // The tracker is built first inside the try so the catch below can report through it.
            tracker = new ErrorLogger(getActivity().getApplicationContext(), app);

            if (this.getArguments() != null) {
                Bundle b = this.getArguments();
                callingActivity = (EntryEditFragment.Mode) b.get("CallingActivity");
                historyLog = (DiaryEntry) b.get("historyLog");
            }

            showHistoryFragment(savedInstanceState);

        }catch (Exception x){
            tracker.showErrorAndReport("There was a fatal error trying to track or update these results. Error Code: 201", "TrackItPop : Loading Error", x, true);
        }

        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
        dialog.cancel();
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if(dialog != null){
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Done in onStart, after the dialog is shown and its window exists, so the width fills
            // the screen and the height follows the content.
            dialog.getWindow().setLayout(width,height);
        }
    }
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // The title feature must be requested before any content is set on the window, which is
        // why it is done while the dialog is created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }
}
