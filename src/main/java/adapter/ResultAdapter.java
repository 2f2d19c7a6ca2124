/*
 * Lists exercise results with name, calories, duration and a hidden id. The remove button parses
 * that id and asks the host CalculatorFragment to confirm deletion. Numbers are formatted with the
 * host's formatter, so the parent fragment must be a CalculatorFragment or the constructor's cast
 * throws.
 */
package adapter;

import calculator.CalculatorFragment;
import app.res.resources.IdResIds;
import app.res.resources.LayoutResIds;
import app.util.ErrorLogger;
import app.util.ExerciseEntry;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class ResultAdapter extends BaseAdapter
{

	public LayoutInflater inflater;
	public ArrayList<ExerciseEntry> items;
	ErrorLogger logger;
	CalculatorFragment host;
	private final ContextWrapper context;

	public ResultAdapter(Context context, ArrayList results, ErrorLogger logger, Fragment parent)
	{
		items = results;
		inflater = LayoutInflater.from(context);
		this.logger = logger;
		this.context = (ContextWrapper)context;

		host = (CalculatorFragment)parent;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * The id comes from the hidden text set in bindRow. Text that is not an integer throws
	 * NumberFormatException.
	 */
	private void onRemoveClicked(ViewHolder holder, View v)
	{
		int id = Integer.parseInt(holder.idView.getText().toString());

		host.confirmDelete(id);

		Log.d("777Debug", "REMOVED " + holder.nameView.getText());
	}

	private void bindRow(ViewHolder holder, ExerciseEntry entry)
	{
		holder.nameView.setText(entry.getExerciseName());
		holder.caloriesView.setText(host.formatter.formatNumber(entry.getCalories(), true));

		// A duration of exactly -1.0 means none was given, and the row shows "--" instead.
		if(entry.getDuration() != -1.0)
		{
			holder.durationView.setText(host.formatter.formatNumber(entry.getDuration(), true) + host.formatter.getTimeLabel(true));
		}
		else
		{
			holder.durationView.setText("--");
		}

		holder.idView.setText("" + entry.getExerciseId());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;

		if(convertView == null)
		{
			convertView = inflater.inflate(LayoutResIds.result_row, parent, false);

			holder = new ViewHolder();
			holder.position = position;

			holder.nameView = convertView.findViewById(IdResIds.result_name);
			holder.caloriesView = convertView.findViewById(IdResIds.result_value);
			holder.durationView = convertView.findViewById(IdResIds.result_duration);

			holder.idView = convertView.findViewById(IdResIds.result_id);

			holder.removeButton = convertView.findViewById(IdResIds.result_remove_button);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)convertView.getTag();
		}

		ExerciseEntry entry = items.get(position);

		bindRow(holder, entry);

		// Set again on every bind so the click uses this row's holder after view recycling.
		holder.removeButton.setOnClickListener(v -> onRemoveClicked(holder, v));

		return convertView;
	}

	/**
	 * Caches the row's child views in the view tag, so recycled rows skip the findViewById
	 * lookups.
	 */
	public static class ViewHolder
	{
		int position = 0;
		Button removeButton;
		TextView durationView;
		TextView caloriesView;
		TextView nameView;
		TextView idView;
	}
}
