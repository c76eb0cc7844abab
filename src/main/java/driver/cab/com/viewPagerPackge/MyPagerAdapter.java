/*
 * Provides the tutorial pager with a fixed count of five pages and builds one TutsFragment for
 * each page on request.
 */
package driver.cab.com.viewPagerPackge;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pages of the tutorial: one TutsFragment for each of the five pages TutsFragment has text for.
 */
public class MyPagerAdapter extends FragmentPagerAdapter {
    private static final int NUM_ITEMS = 5;

    public MyPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return NUM_ITEMS;
    }

    @Override
    public Fragment getItem(int position) {
        // Titles count from one: position 0 gives "Page 1" and position 4 gives "Page 5".
        return TutsFragment.newInstance(position, "Page " + (position + 1));
    }
}
