/*
 * Supplies the wizard's fragments to a pager in list order. Only the page on screen is resumed.
 */
package driver.cab.com.ui.appConfiguration;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the configuration wizard, in the order of the given list.
 */
public class MyPagerAdapter extends FragmentPagerAdapter {

    /**
     * Holds the caller's list itself, with no copy made.
     */
    private final List<Fragment> fragmentList;

    public MyPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragmentList) {
        // With this behavior only the current page reaches RESUMED and the others stop at STARTED.
        // The notification step's onResume therefore runs when that page comes into view.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment for the position. It hands
        // back the list's own instance rather than a new one.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
