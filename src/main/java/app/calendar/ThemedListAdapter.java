/*
 * Array adapter that renders each item's string as a header cell using the given theme. The
 * constructor clones the system inflater into a ContextThemeWrapper so every cell takes that
 * theme's styles, and isEnabled and areAllItemsEnabled return false so no cell can be selected.
 */
package app.calendar;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.res.styles.LayoutIds;

import java.util.List;

public class ThemedListAdapter extends ArrayAdapter {
    LayoutInflater inflater;

    public ThemedListAdapter(Context context, int textViewResourceId, List objects, int themeResId) {
        super(context, textViewResourceId, objects);
        this.inflater = createThemedInflater(this.getContext(), themeResId);
    }

    private LayoutInflater createThemedInflater(Context ctx, int themeResource) {
        final ContextThemeWrapper themeWrapper = new ContextThemeWrapper(ctx, themeResource);
        final LayoutInflater inflaterService = (LayoutInflater) ctx.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        return inflaterService.cloneInContext(themeWrapper);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated for every position, without reusing convertView; each item must
        // be a String.
        final TextView textView = (TextView) this.inflater.inflate(LayoutIds.gridHeaderCell, null);
        final String text = (String) getItem(position);
        textView.setText(text);
        return textView;
    }
}
