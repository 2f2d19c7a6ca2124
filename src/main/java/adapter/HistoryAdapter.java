/*
 * Shows diary entries as history rows with category, amount, timestamp, notes and the change from
 * the entry after it in the list. Whether each row's notes are shown is kept in a map keyed by
 * entry id, so recycled row views do not lose it. The buttons read the row's id back from a hidden
 * text view. Delete is handed to the list fragment, and edit loads the entry into the first pager
 * page and switches to it. The fragment must be a HistoryListFragment whose activity is a
 * HistoryLogActivity, or the casts throw.
 */
package adapter;

import app.db.AppDatabase;
import app.calculator.EntryEditFragment;
import app.calculator.HistoryListFragment;
import app.model.DiaryEntry;
import app.res.resources.ColorResIds;
import app.res.resources.IdResIds;
import app.res.resources.LayoutResIds;
import app.res.resources.StringResIds;
import app.util.ErrorLogger;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.firstcenturythinking.trackingtemplate.activities.HistoryLogActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class HistoryAdapter extends BaseAdapter
{

	public LayoutInflater inflater;
	public ArrayList entries;
	/**
	 * Maps entry id strings to Boolean. An absent key means the notes are hidden.
	 */
	HashMap notesVisible;
	AppDatabase database;
	ErrorLogger reporter;

	HistoryListFragment listFragment;

	private final ContextWrapper context;
	private final Fragment fragment;

	public HistoryAdapter(
		Context context,
		ArrayList entries,
		AppDatabase database,
		ErrorLogger reporter,
		Fragment fragment
	)
	{
		this.entries = entries;
		inflater = LayoutInflater.from(context);
		this.database = database;
		this.reporter = reporter;
		this.context = (ContextWrapper)context;
		this.fragment = fragment;

		// Throws ClassCastException here if the fragment is of any other type. The fragment's
		// formatter is used for all amounts.
		this.listFragment = (HistoryListFragment)fragment;

		notesVisible = new HashMap();
	}

	@Override
	public int getCount()
	{
		return entries.size();
	}

	@Override
	public Object getItem(int position)
	{
		return entries.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Positions serve as ids, so the ids do not stay with an entry when the list changes.
		return position;
	}

	/**
	 * The first toggle shows the notes and each later one flips them. For example: absent becomes
	 * true, true becomes false, and false becomes true.
	 */
	private void onToggleNotes(ViewHolder holder, View v)
	{
		String idKey = holder.idView.getText().toString();

		boolean isVisible;

		if(notesVisible.containsKey(idKey))
		{
			// Gives true when the stored value was false, and false when it was true.
			isVisible = Boolean.FALSE.equals(notesVisible.get(idKey));
			notesVisible.put(idKey, isVisible);
		}
		else
		{
			isVisible = true;
			notesVisible.put(idKey, true);
		}

		holder.notesView.setVisibility(
			isVisible ? android.view.View.VISIBLE : android.view.View.GONE
		);

		Log.d(
			"777Debug",
			"TOGGLE NOTES FOR " + holder.amountView.getText()
		);
	}

	/**
	 * Throws NumberFormatException if the hidden id text is not an integer. The actual deletion is
	 * left to the fragment's confirmDelete.
	 */
	private void onDelete(ViewHolder holder, View v)
	{
		int id = Integer.parseInt(holder.idView.getText().toString());

		listFragment.confirmDelete(id);

		Log.d("777Debug", "REMOVED " + holder.amountView.getText());
	}

	private void onEdit(ViewHolder holder, DiaryEntry entry, View v)
	{
		Log.d("777Debug", "EDIT " + holder.amountView.getText());

		HistoryLogActivity activity = (HistoryLogActivity)fragment.getActivity();
		// The activity is null when the fragment is not attached, and then nothing happens.
		if(activity == null)
		{
			return;
		}

		// Tag of the first ViewPager2 page
		EntryEditFragment editFragment = ((EntryEditFragment)activity
			.getSupportFragmentManager()
			.findFragmentByTag("f0"));

		// If the edit page has not been created yet, the pager still switches to it but no entry
		// is loaded.
		if(editFragment != null)
		{
			editFragment.setEntry(EntryEditFragment.Mode.FRAGMENT_HISTORY_EDIT, entry);
		}

		activity.selectPage(0, true);
	}

	private void bindRow(ViewHolder holder, DiaryEntry entry)
	{
		holder.titleView.setText(entry.getCategory());
		holder.titleView.setTextColor(entry.getPriority());

		holder.idView.setText(entry.getId() + "");

		holder.amountView.setText(
			listFragment.formatter.formatValue(entry.getAmount(), true) + listFragment.formatter.getShortLabel(entry.getAmount())
		);

		// Two lines, with the date above a 12-hour time, in the device's default locale.
		SimpleDateFormat dateFormat =
			new SimpleDateFormat(
				"MMM dd, yyyy\nhh:mm:ss aa",
				Locale.getDefault()
			);

		holder.timeView.setText(dateFormat.format(entry.getDate()));

		holder.notesView.setText(
			entry.getLabel().isEmpty()
				? context.getString(StringResIds.notes_none)
				: entry.getLabel()
		);

		// Hidden first, because a recycled row may still show the notes of its previous entry.
		holder.notesView.setVisibility(android.view.View.GONE);

		if(notesVisible.containsKey(entry.getId() + ""))
		{
			boolean visible =
				(Boolean)notesVisible.get(entry.getId() + "");
			holder.notesView.setVisibility(
				visible ? android.view.View.VISIBLE : android.view.View.GONE
			);
		}

		holder.changeView.setText("--");

		// Finds this entry by id, then compares with the next element. If the entry is last or its
		// id is not found, the change stays "--". Example: amounts 72.5 and then 70 give diff 2.5,
		// shown as "+" plus the formatted 2.5 in the positive colour.
		boolean found = false;

		// Compare against the entry that follows this one in the list
		for (DiaryEntry e : (ArrayList<DiaryEntry>)entries)
		{
			if(!found)
			{
				if(e.getId() == entry.getId())
				{
					found = true;
				}
				continue;
			}

			double diff = entry.getAmount() - e.getAmount();
			// The minus sign is removed so the sign can be added explicitly in each branch below.
			String diffStr = listFragment.formatter.formatValue(diff, true)
				.replace("-", "");

			if(diff > 0)
			{
				holder.changeView.setText("+" + diffStr + listFragment.formatter.getShortLabel(diff));
				holder.changeView.setTextColor(
					ContextCompat.getColor(
						context,
						ColorResIds.change_positive
					)
				);
			}
			else if(diff < 0)
			{
				holder.changeView.setText("-" + diffStr + listFragment.formatter.getShortLabel(diff));
				holder.changeView.setTextColor(
					ContextCompat.getColor(
						context,
						ColorResIds.change_negative
					)
				);
			}
			else
			{
				holder.changeView.setText("--");
			}

			// Only the first entry after this one is compared.
			break;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Any failure is reported to Crashlytics, and the row view is returned as it is.
		try
		{
			ViewHolder holder;

			if(convertView == null)
			{
				convertView = inflater.inflate(LayoutResIds.history_row, parent, false);

				holder = new ViewHolder();
				holder.position = position;

				holder.titleView = convertView.findViewById(IdResIds.history_title);
				holder.amountView = convertView.findViewById(IdResIds.history_amount);
				holder.changeView = convertView.findViewById(IdResIds.history_change);
				holder.timeView = convertView.findViewById(IdResIds.history_time);
				holder.notesView = convertView.findViewById(IdResIds.history_notes);
				holder.idView = convertView.findViewById(IdResIds.history_id);
				holder.toggleButton = convertView.findViewById(IdResIds.history_notes_button);
				holder.deleteButton = convertView.findViewById(IdResIds.history_delete_button);
				holder.editButton = convertView.findViewById(IdResIds.history_edit_button);

				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder)convertView.getTag();
			}

			DiaryEntry entry = (DiaryEntry)entries.get(position);

			bindRow(holder, entry);

			// Listeners are set again on every bind so they capture this position's holder and
			// entry, not those of the row this view showed before.
			holder.toggleButton.setOnClickListener(
				v -> onToggleNotes(holder, v)
			);

			holder.deleteButton.setOnClickListener(
				v -> onDelete(holder, v)
			);

			holder.editButton.setOnClickListener(
				v -> onEdit(holder, entry, v)
			);

		}
		catch(Exception e)
		{
			FirebaseCrashlytics.getInstance().recordException(e);
		}
		return convertView;
	}

	/**
	 * Caches the row's child views in the view tag, so recycled rows skip the findViewById
	 * lookups.
	 */
	public static class ViewHolder
	{
		int position = 0;
		Button toggleButton;
		Button deleteButton;
		Button editButton;

		TextView changeView;
		TextView amountView;
		TextView timeView;
		TextView titleView;
		TextView notesView;
		TextView idView;
	}
}
