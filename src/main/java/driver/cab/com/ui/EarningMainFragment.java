/*
 * Embeds the earnings tab strip in another screen as a fragment and reuses EarningMainActivity's
 * layout. The tab views are found in onViewCreated and wired to this fragment's onClick. The
 * select methods keep at most one tab selected and swap the matching fragment into the container
 * through the child fragment manager, so the nested fragments are tied to this one's lifecycle. It
 * opens on the weekly tab and hides the monthly tab.
 */
package driver.cab.com.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import driver.cab.com.R;
import driver.cab.com.ui.fragments.DailyFragment;
import driver.cab.com.ui.fragments.MonthlyFragment;
import driver.cab.com.ui.fragments.WeeklyFragment;

public class EarningMainFragment extends Fragment implements View.OnClickListener {


    private View dailyEarning;
    private View weeklyEarning;
    private View monthlyEarning;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.activity_earning_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dailyEarning = view.findViewById(R.id.daily);
        dailyEarning.setOnClickListener(this);

        weeklyEarning = view.findViewById(R.id.weekly);
        weeklyEarning.setOnClickListener(this);

        monthlyEarning = view.findViewById(R.id.monthly);
        monthlyEarning.setOnClickListener(this);
        // Weekly is selected before the monthly tab is hidden, so the first fragment shown is the
        // weekly one, and a gone monthly tab cannot be tapped.
        selectWeeklyEarning();
        monthlyEarning.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weekly:
                selectWeeklyEarning();
                break;
            case R.id.monthly:
                selectMonthlyEarning();
                break;
            default:
                selectDailyEarning();
        }


    }

    private void selectDailyEarning() {
        weeklyEarning.setSelected(false);
        monthlyEarning.setSelected(false);
        if (dailyEarning.isSelected()) {
            return;
        }
        dailyEarning.setSelected(true);
        replaceFragment(DailyFragment.TAG);
    }

    private void selectWeeklyEarning() {
        dailyEarning.setSelected(false);
        monthlyEarning.setSelected(false);
        // Tapping the tab that is already selected stops here, so the shown fragment is not
        // replaced again.
        if (weeklyEarning.isSelected()) {
            return;
        }
        weeklyEarning.setSelected(true);
        replaceFragment(WeeklyFragment.TAG);
    }

    private void selectMonthlyEarning() {
        dailyEarning.setSelected(false);
        weeklyEarning.setSelected(false);
        if (monthlyEarning.isSelected()) {
            return;
        }
        monthlyEarning.setSelected(true);
        replaceFragment(MonthlyFragment.TAG);
    }

    private void replaceFragment(String tag) {
        // The child fragment manager keeps these tags separate from the host activity's; as in the
        // activity, the tag also serves as the class name for Fragment.instantiate.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            // Selection only runs after onViewCreated, while the fragment is attached, so
            // getContext() is available here.
            fragment = Fragment.instantiate(getContext(), tag);
        }
        getChildFragmentManager().
                beginTransaction().
                replace(R.id.container, fragment, tag).
                commit();

    }

}
