package app.calculator;

import app.res.resources.IdResIds;
import app.res.resources.LayoutResIds;
import app.res.resources.StringResIds;

import adapter.HistoryAdapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.firstcenturythinking.trackingtemplate.GlobalApp;
import com.firstcenturythinking.trackingtemplate.activities.HistoryLogActivity;
import com.google.android.material.snackbar.Snackbar;

import app.db.AppDatabase;
import app.model.DiaryEntry;

import java.util.ArrayList;

/**
 * Shows the stored log entries newest first and lets the user delete one after confirming. The
 * hosting activity must implement HistoryListener, or attaching throws.
 */
public class HistoryListFragment extends BaseFragment {

    protected View rootView;
    public HistoryListener listener;
    public ArrayList entries;
    public HistoryAdapter adapter;
    public ListView listView;

    public HistoryListFragment() {
        // Required empty public constructor
    }

    public static HistoryListFragment newInstance() {
        return new HistoryListFragment();
    }

    // region Data
    public void loadEntries() {
        Log.d("777Debug", "--Loading List Tab Data");
        // Reloads the full list from the database on every call and builds a fresh adapter, so
        // earlier in-memory edits to the list are dropped.
        entries = GlobalApp.database.getTrackerLogDao().getAllTrackerLogs(AppDatabase.SortOrder.DESC);
        TextView emptyList = rootView.findViewById(IdResIds.emptyView);
        // The empty-state label is toggled against this freshly loaded list; after a delete it is
        // only ever switched back on, never off.
        if (entries.size() < 1) {
            emptyList.setVisibility(View.VISIBLE);
        } else {
            emptyList.setVisibility(View.GONE);
        }

        listView = rootView.findViewById(IdResIds.listView);
        adapter = new HistoryAdapter(getActivity(), entries, GlobalApp.database, logger, this);
        listView.setAdapter(adapter);
    }

    /**
     * Entries are matched by id, not by identity, so only the first adapter item with this
     * id is deleted. If none matches, nothing happens and no message is shown.
     */
    public void confirmDelete(final int id) {
        // A detached fragment has no context to build the dialog, so the request is dropped
        // silently.
        if (getActivity() == null) { return; }
        new AlertDialog.Builder(getActivity())
                .setTitle("Delete Entry")
                .setMessage("Are you sure you want to delete this entry?")

                // Specifying a listener allows you to take an action before dismissing the dialog.
                // The dialog is automatically dismissed when a dialog button is clicked.
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Continue with delete operation

                        DiaryEntry entry;
                        // The break after the removal is required, because removing from
                        // adapter.entries while this loop keeps iterating would fail on the next
                        // step.
                        for (Object arrayAdapterItem : adapter.entries) {
                            entry = (DiaryEntry) arrayAdapterItem;
                            if (entry.getId() == id) {

                                // The row is deleted from the database before it is dropped from
                                // the adapter, so the list never shows a row that is still stored.
                                GlobalApp.database.getTrackerLogDao().deleteTrackerLog(entry);
                                adapter.entries.remove(entry);
                                adapter.notifyDataSetChanged();

                                if (adapter.entries.size() < 1) {
                                    TextView emptyList = rootView.findViewById(IdResIds.emptyView);
                                    emptyList.setVisibility(View.VISIBLE);
                                }

                                // Tells the host that the list changed so it can refresh other
                                // tabs; the listener is null if onAttach never ran.
                                if (listener != null) { listener.onChanged(HistoryLogActivity.ViewType.LIST); }

                                showMessage("Log Entry Removed");
                                break;
                            }
                        }
                    }
                })

                // An empty listener lets the button dismiss the dialog without further action.
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }
    // endregion


    // region Interface
    public interface HistoryListener {
        public void onChanged(HistoryLogActivity.ViewType viewType);
    }
    // endregion


    // region Lifecycle Events
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Any failed cast is rethrown, so this fragment cannot be attached to a host that does
            // not implement HistoryListener.
            listener = (HistoryListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutResIds.fragment_historylist, container, false);

        logger.logInfo("!! Fragment Tag List Loading !!");

        // Any failure while tracking the page or loading entries is reported, and the inflated
        // view is still returned so the fragment stays attached.
        try {
            app.trackPage(getString(StringResIds.historyTitle) + ": Tab List");
            loadEntries();
        } catch (Exception e) {
            logger.showErrorAndReport("There was a fatal error trying to initialize the history LIST tab.  Error Code: 501", "History Tabs (fragment tab list) : Loading Error", e, true);
        }
        return rootView;
    }
    // endregion

    public void showMessage(String message) {
        Snackbar.make(rootView, message, Snackbar.LENGTH_LONG).setAction("Action", null).show();
    }
}
