package app.calendar;

import androidx.fragment.app.B_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

/**
 * Always four pages. getFragments builds the four GridFragments once and n(position) returns the
 * same instance each time. Positions outside 0 to 3 throw.
 */
public class CalendarPagerAdapter extends B_2 {
    private ArrayList fragments;

    public CalendarPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int c() {
        return 4;
    }

    @Override
    public Fragment n(int position) {
        final GridFragment fragment = (GridFragment) getFragments().get(position);
        return fragment;
    }

    public ArrayList getFragments() {
        if (fragments == null) {
            fragments = new ArrayList();

            for (int i = 0; i < c(); i++) {
                final GridFragment gridFragment = new GridFragment();
                fragments.add(gridFragment);
            }
        }
        return fragments;
    }
}
