/*
 * Lists the pro tips that apply to the current user in a staggered grid. onCreate picks the column
 * count, wires the adapter and its empty view, then calls loadProTips. That method fetches tips
 * through Retrofit with the stored token while a progress dialog shows. On success only active
 * tips addressed to everyone or to the matching role are kept and handed to the adapter; on
 * failure the error text is shown in a notifier.
 */
package driver.cab.com.protips;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.ProTip;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.dialog.Progress;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProTipsActivity extends BaseActivity {

    @BindView(R.id.recyclerProTips)
    RecyclerView proTripRecylerView;

    List<ProTip> list;
    /**
     * Two columns is the phone default; onCreate raises it only on tablets.
     */
    int columns = 2;
    ProTipAdaptor adaptor;

    @BindView(R.id.empty_text)
    FontTextView empty_text;

    @BindView(driver.cab.com.R.id.empty)
    LinearLayout empty;

    private Progress mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_tips);
        ButterKnife.bind(this);
        setActionBarTitle(FontUtils.getStyledTitle(this, getString(R.string.nemt_pro_tip), Fonts.helviteca.getName()));
        empty_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

        mProgress = new Progress();
        mProgress.make(this);
        list = new ArrayList<>();
        // Tablets get 4 columns in landscape and 3 in portrait, so a phone keeps 2 whatever the
        // orientation.
        if (Utils.isTablet(this)) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                columns = 4;
            } else {
                columns = 3;
            }
        }
        adaptor = new ProTipAdaptor(this, list);
        StaggeredGridLayoutManager llm = new StaggeredGridLayoutManager(columns, StaggeredGridLayoutManager.VERTICAL);
        // Staggered cells differ in height, so this strategy lets the manager move items between
        // spans to fill gaps.
        llm.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        proTripRecylerView.setLayoutManager(llm);
        proTripRecylerView.setAdapter(adaptor);
        // The empty view is handed over after the adapter is attached; from then on each count
        // query shows it while the list is empty.
        adaptor.setEmpty(empty);
        loadProTips();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }


    private void loadProTips() {
        mProgress.show();
        // The token is sent with a "JWT " prefix, and enqueue runs the call asynchronously, so the
        // dialog stays up until one of the callbacks below dismisses it.
        MyApplication.getApplication().getRetrofit().create(RequestAPIs.class).getProTipsAPI("JWT " + UserData.getToken(this)).enqueue(new Callback<List<ProTip>>() {
            @Override
            public void onResponse(Call<List<ProTip>> call, Response<List<ProTip>> response) {
                // The dialog is closed before the status is checked, so it goes away for error
                // statuses as well as success.
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                // A non-success status leaves the current list on screen and shows no message.
                if (response.isSuccessful()) {
                    list = new ArrayList<>();
                    if (response.body() != null && response.body().size() > 0) {
                        for (int i = 0; i < response.body().size(); i++) {

                            // Filter rule, case-insensitive: only "active" tips pass; those for
                            // "all" are kept for everyone; with a "dispatcher" profile role only
                            // "dispatcher" tips are added, and any other role adds only "driver"
                            // tips. Example for a driver: active tips for "all", "dispatcher" and
                            // "driver" keep the first and third.
                            if (response.body().get(i).getStatus().equalsIgnoreCase("active")) {
                                if (response.body().get(i).getForUser().equalsIgnoreCase("all")) {
                                    list.add(response.body().get(i));
                                } else if (u.getProfileRole().equalsIgnoreCase("dispatcher")) {

                                    if (response.body().get(i).getForUser().equalsIgnoreCase("dispatcher")) {
                                        list.add(response.body().get(i));
                                    }

                                } else {

                                    if (response.body().get(i).getForUser().equalsIgnoreCase("driver")) {
                                        list.add(response.body().get(i));
                                    }
                                }

                            }


                        }
                    }
                    // A fresh list is built on every successful response, so earlier results never
                    // carry over.
                    adaptor.setData(list);
                    adaptor.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<ProTip>> call, Throwable t) {
                // On failure the stack trace is printed and the throwable's message is shown as an
                // "ERROR" notifier before the dialog is closed.
                t.printStackTrace();
                Utils.showNotifier(ProTipsActivity.this, t.getMessage(), "ERROR");
                if (mProgress != null) {
                    mProgress.dismiss();
                }
            }
        });
    }
}
