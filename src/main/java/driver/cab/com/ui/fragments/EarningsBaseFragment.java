/*
 * Holds the layout plumbing shared by the earnings pages. onViewCreated finds the heading, the
 * next button and the fare container, and sends both previous and next clicks to the subclass's
 * onClick. Subclasses supply the period's type, data and fare rows, then call initData,
 * setHeadingDate and enableNextButton to redraw. Those helpers use fields set in onViewCreated, so
 * a subclass must call super.onViewCreated before any of them.
 */
package driver.cab.com.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import driver.cab.com.DynamicFareModule.models.FareCalculationsBean;
import driver.cab.com.R;
import driver.cab.com.communication.models.EarningBase;
import driver.cab.com.utils.Utils;

import java.util.List;

/**
 * Base of the daily, weekly and monthly earnings pages: the period heading, the previous and next
 * buttons (their clicks go to the page's onClick) and the fare breakdown of the period shown.
 */
public abstract class EarningsBaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Null until onViewCreated runs; the three fields are only valid while the view exists.
     */
    private TextView headingDate;
    private View nextButton;
    private LinearLayout fareList;

    /**
     * The earnType the page asks the server for: 0 daily, 1 weekly, 2 monthly.
     */
    protected abstract int earningType();

    /**
     * The earnings of the period shown, or null when there are none.
     */
    protected abstract EarningBase getData();

    /**
     * The fare rows of the period shown; null means no rows.
     */
    protected abstract List<FareCalculationsBean> getFareList();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headingDate = view.findViewById(R.id.heading_date);
        nextButton = view.findViewById(R.id.next);
        fareList = view.findViewById(R.id.fare_list);
        // this is the subclass, so its onClick must tell next from previous by view id.
        nextButton.setOnClickListener(this);
        view.findViewById(R.id.previous).setOnClickListener(this);
    }

    /**
     * Shows the fare breakdown of the period, one "name: $amount" row each; a period without
     * earnings shows none.
     */
    protected void initData() {
        // Cleared first so that moving to another period replaces the rows instead of appending to
        // them.
        fareList.removeAllViews();
        List<FareCalculationsBean> fares = getFareList();
        // Both the earnings and the fare list must be non-null; if either is missing, the list is
        // left empty.
        if (getData() == null || fares == null) {
            return;
        }
        for (FareCalculationsBean fare : fares) {
            TextView row = new TextView(getContext());
            // The amount goes through Utils.roundTwoDigits after a literal "$", so a row reads as
            // the key, a colon, then the rounded value.
            row.setText(fare.getKey() + ": $" + Utils.roundTwoDigits(fare.getValue()));
            fareList.addView(row);
        }
    }

    protected void setHeadingDate(String date) {
        headingDate.setText(date);
    }

    /**
     * Next is disabled on the current period, which has no later one.
     */
    protected void enableNextButton(boolean enable) {
        nextButton.setEnabled(enable);
        // Besides being disabled, the button is drawn at 40% opacity so the state is visible.
        nextButton.setAlpha(enable ? 1f : 0.4f);
    }
}
