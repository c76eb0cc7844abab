/*
 * One list instance is shared by the activity and the adapter. The full-feed reply refills it in
 * place, and each pushed item is inserted at index 0. Both listeners are registered before the
 * feed is requested and removed in onDestroy. No progress dialog is shown, and a failed request
 * leaves the list empty.
 */
package driver.cab.com.DispatcherModule.ui.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import driver.cab.com.R;
import driver.cab.com.adapter.NewsListAdapter;
import driver.cab.com.communication.Events;
import driver.cab.com.communication.models.DispatchNoti;
import driver.cab.com.communication.response.DispatchNotificationResponse;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The dispatcher's notifications: the whole news feed ("completeNewsFeed") on opening, with each
 * new item ("newFeedItem") put on top while the screen is open.
 */
public class NotificationActivity extends BaseActivity {

    private Handler handler = new Handler();
    /**
     * The adapter is given this same list, so changes made here are what it shows after a notify
     * call.
     */
    private List<DispatchNoti> newsList = new ArrayList<>();
    private NewsListAdapter newsListAdapter;
    private LinearLayout empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        setActionBarTitle(FontUtils.getStyledTitle(this, getString(R.string.notifications), Fonts.helviteca.getName()));
        empty = findViewById(R.id.empty_view);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Constructed with the list while it is still empty; the feed reply fills it later.
        newsListAdapter = new NewsListAdapter(this, newsList);
        list.setAdapter(newsListAdapter);

        // Registered before the emit so the full-feed reply cannot arrive unheard; the new-item
        // listener receives pushes for as long as the screen lives.
        WebIO.getInstance().addEvent(Events.GET_DISPATCH_NOTIFICATION, newsFeedListener);
        WebIO.getInstance().addEvent(Events.DISPATCH_NOTIFICATION, newFeedItemListener);
        // The return value is ignored, so a request that wasn't sent leaves the list empty with no
        // error shown.
        WebIO.getInstance().emit(Events.GET_DISPATCH_NOTIFICATION, new JSONObject());
    }

    @Override
    protected void onDestroy() {
        // Removes both listeners so pushes after the screen closes don't reach a destroyed
        // activity.
        WebIO.getInstance().remove(Events.GET_DISPATCH_NOTIFICATION, newsFeedListener);
        WebIO.getInstance().remove(Events.DISPATCH_NOTIFICATION, newFeedItemListener);
        super.onDestroy();
    }

    private FixBugListener newsFeedListener = new FixBugListener() {
        @Override
        public void call(String result) {
            Utils.print("completeNewsFeed: " + result);
            // List and view changes run on the main thread, as the adapter requires.
            handler.post(() -> {
                DispatchNotificationResponse response = new Gson().fromJson(result, DispatchNotificationResponse.class);
                // Clear and refill in place rather than replace the list, because the adapter
                // holds this reference; a null notifications field leaves it empty.
                newsList.clear();
                if (response.getNotifications() != null)
                    newsList.addAll(response.getNotifications());
                // The list passed in is the adapter's own, and notifyDataSetChanged then redraws
                // every row.
                newsListAdapter.setData(newsList);
                newsListAdapter.notifyDataSetChanged();
                // For example, a reply with 0 notifications shows the empty view, and one with 3
                // hides it.
                empty.setVisibility(newsList.size() == 0 ? View.VISIBLE : View.GONE);
            });
        }
    };

    private FixBugListener newFeedItemListener = new FixBugListener() {
        @Override
        public void call(String result) {
            Utils.print("newFeedItem: " + result);
            handler.post(() -> {
                DispatchNotificationResponse response = new Gson().fromJson(result, DispatchNotificationResponse.class);
                // The newest item goes to index 0, and notifyItemInserted(0) matches that index,
                // so the rows below shift down by one.
                newsList.add(0, response.getNotification());
                newsListAdapter.notifyItemInserted(0);
                // The list now holds at least one item, so the empty view is hidden whatever it
                // showed before.
                empty.setVisibility(View.GONE);
            });
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up acts as Back; other items go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
