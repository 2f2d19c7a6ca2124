/*
 * Hosts one page of the calendar month grid as a GridView. The adapter, layout and click listeners
 * are set through setters before the view is created. onCreateView inflates the grid once with the
 * adapter's theme and applies them; later calls return the same GridView after detaching it from
 * its old parent.
 */
package app.calendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import app.res.styles.LayoutIds;

public class GridFragment extends Fragment {
    private DayGridAdapter adapter;
    /**
     * 0 means unset; onCreateView then falls back to LayoutIds.dateGrid.
     */
    private int layoutResId = 0;
    /**
     * 0 means unset; onCreateView takes the theme from the adapter, as nothing else sets it.
     */
    private int themeResId = 0;
    private GridView gridView;
    private AdapterView.OnItemClickListener itemClickListener;
    private AdapterView.OnItemLongClickListener itemLongClickListener;

    /**
     * Applied only when the grid is first inflated, so setters called after that do not reach the
     * existing GridView.
     */
    private void applyAdapterAndListeners() {
        if (adapter != null) {
            gridView.setAdapter(adapter);
        }
        if (itemClickListener != null) {
            gridView.setOnItemClickListener(itemClickListener);
        }
        if (itemLongClickListener != null) {
            gridView.setOnItemLongClickListener(itemLongClickListener);
        }
    }

    public void setAdapter(DayGridAdapter adapter) {
        this.adapter = adapter;
    }

    public void setLayoutResId(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(AdapterView.OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (layoutResId == 0) {
            layoutResId = LayoutIds.dateGrid;
        }
        if (themeResId == 0) {
            if (adapter != null) themeResId = adapter.getThemeResource();
        }
        if (gridView == null) {
            final LayoutInflater localInflater = CalendarFragment.getThemeInflater(getActivity(), inflater, themeResId);
            gridView = (GridView) localInflater.inflate(layoutResId, container, false);
            applyAdapterAndListeners();
        } else {
            // A reused grid may still sit in its previous container; removing it first lets it be
            // returned again as this fragment's view.
            final ViewGroup parent = (ViewGroup) gridView.getParent();
            if (parent != null) {
                parent.removeView(gridView);
            }
        }
        return gridView;
    }
}
