/*
 * Supplies ViewPager2 pages from a fixed position-to-fragment table: edit, history list, chart and
 * calendar. Any other position gets another history list. The number of pages is whatever the
 * constructor was given.
 */
package adapter;

import app.calculator.BaseFragment;
import app.calculator.CalendarHistoryFragment;
import app.calculator.ChartHistoryFragment;
import app.calculator.EntryEditFragment;
import app.calculator.HistoryListFragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class StatsPagerAdapter extends FragmentStateAdapter
{

	private final int pageCount;

	public StatsPagerAdapter(
		@NonNull FragmentActivity fragmentActivity,
		int pageCount
	)
	{
		super(fragmentActivity);
		this.pageCount = pageCount;
	}

	@NonNull
	@Override
	public BaseFragment createFragment(int position)
	{
		BaseFragment fragment;

		// The edit page must stay at position 0, because HistoryAdapter's edit action looks up the
		// fragment tag "f0" and selects page 0.
		switch(position)
		{
			case 0:
				fragment = EntryEditFragment.newInstance();
				break;

			case 1:
				fragment = HistoryListFragment.newInstance();
				break;

			case 2:
				fragment = ChartHistoryFragment.newInstance();
				break;

			case 3:
				fragment = CalendarHistoryFragment.newInstance();
				break;

			default:
				fragment = HistoryListFragment.newInstance();
				break;
		}

		return fragment;
	}

	@Override
	public int getItemCount()
	{
		// Any count above four adds extra history list pages through the default case.
		return pageCount;
	}
}
