package app.calendar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Always four pages. getFragments builds the four GridFragments once and getItem(position) returns
 * the same instance each time. Positions outside 0 to 3 throw.
 */
public class CalendarPagerAdapter extends FragmentPagerAdapter {
    private ArrayList fragments;

    public CalendarPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public Fragment getItem(int position) {
        return (GridFragment) getFragments().get(position);
    }

    public ArrayList getFragments() {
        if (fragments == null) {
            fragments = new ArrayList();

            for (int i = 0; i < getCount(); i++) {
                final GridFragment gridFragment = new GridFragment();
                fragments.add(gridFragment);
            }
        }
        return fragments;
    }
}
