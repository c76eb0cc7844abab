/*
 * Shows one pro tip passed in the launching intent: its title above a swipeable pager of its
 * images, with a dot indicator that follows the pager. onCreate builds the whole screen in one
 * pass, and the action bar's home button acts as back.
 */
package driver.cab.com.protips;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import driver.cab.com.R;
import driver.cab.com.communication.models.ProTip;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;
import driver.cab.com.utils.Utils;

import me.relex.circleindicator.CircleIndicator;

public class ImageViewerActivity extends BaseActivity {

    @BindView(R.id.viewPagr)
    ViewPager viewPager;

    @BindView(R.id.titleTextView)
    TextView titleTextView;

    @BindView(R.id.circleIndicator)
    CircleIndicator indicator;

    ProTip proTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        ButterKnife.bind(this);
        // The header font size is applied to the title once, before any text is set, so it holds
        // for the tip title written below.
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());

        // The tip must be in the intent under "KEY_PRO_TIP"; its title and image list are read
        // right away with no null check.
        proTip = getIntent().getParcelableExtra("KEY_PRO_TIP");
        setActionBarTitle(FontUtils.getStyledTitle(this, getString(R.string.nemt_pro_tip), Fonts.helviteca.getName()));
        titleTextView.setText(proTip.getTitle());
        ProTipViewPagerAdaptor adaptor = new ProTipViewPagerAdaptor(this, proTip.getImages());
        viewPager.setAdapter(adaptor);
        // The indicator is bound after the adapter is set, so it is attached to a pager that
        // already holds the tip's image pages.
        indicator.setViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Home is consumed here and reported as handled with true; every other item goes to
        // BaseActivity's handling and returns its result.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
