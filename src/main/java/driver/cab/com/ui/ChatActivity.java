/*
 * Hosts the support-chat screens in a single container and swaps fragments there. With the IS_CHAT
 * extra set, the activity opens straight into one conversation; otherwise it shows the query list.
 * The list calls back through onListFragmentInteraction to open a conversation, and
 * createChatQueryFragment opens the form for a new query. Screens opened from the list are pushed
 * onto the back stack, so Back returns to the list.
 */
package driver.cab.com.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import driver.cab.com.R;
import driver.cab.com.communication.models.ChatList;
import driver.cab.com.chatModule.AddQueryFragment;
import driver.cab.com.ui.fragments.ChatFragment;
import driver.cab.com.ui.fragments.ChatMainFragment;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;

public class ChatActivity extends BaseActivity implements ChatMainFragment.OnListFragmentInteractionListener {
    /**
     * Boolean extra that makes the activity open directly into a conversation and skip the query
     * list.
     */
    public static final String IS_CHAT = "ssxr";
    public static final String KEY_ID = "id";
    public static final String KEY_SUBJECT = "subject";

    private boolean isChat = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat);

        isChat = getIntent().getBooleanExtra(IS_CHAT, false);
        if (isChat)
            addChatConversationFragment(getIntent().getStringExtra(KEY_ID), getIntent().getStringExtra(KEY_SUBJECT));
        else if (savedInstanceState == null) {
            // Reuses a fragment the manager already holds instead of stacking a new one. After
            // recreation the manager restores the shown fragment and back stack itself.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(ChatMainFragment.TAG);
            if (fragment == null) {
                // Fragment.instantiate loads the class by name, so each fragment's TAG has to be
                // its full class name.
                fragment = Fragment.instantiate(this, ChatMainFragment.TAG, getIntent().getExtras());
            }
            getSupportFragmentManager().
                beginTransaction().
                replace(R.id.container, fragment, ChatMainFragment.TAG).
                commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setActionBarTitle(FontUtils.getStyledTitle(this, R.string.queries,Fonts.helviteca.getName()));
    }

    public void createChatQueryFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(AddQueryFragment.TAG);
        if (fragment == null) {
            fragment = Fragment.instantiate(this, AddQueryFragment.TAG, getIntent().getExtras());
        }
        // Adding to the back stack lets Back leave the new-query form and return to the query
        // list.
        getSupportFragmentManager().
            beginTransaction().
            replace(R.id.container, fragment, AddQueryFragment.TAG).
            addToBackStack(null).
            commit();
    }

    public void addChatConversationFragment(String id, String subject) {
        // A fragment already held under this tag is reused as it is, so bundle b only reaches a
        // newly created ChatFragment.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(ChatFragment.TAG);
        Bundle b = new Bundle();
        b.putString(ChatFragment.KEY_ID, id);
        b.putString(ChatFragment.KEY_SUBJECT, subject);
        b.putBoolean(IS_CHAT, isChat);
        if (fragment == null) {
            fragment = Fragment.instantiate(this, ChatFragment.TAG, b);
        }
        // When the activity was opened straight into a conversation there is no list underneath,
        // so no back-stack entry is added and Back leaves the activity.
        if (isChat)
            getSupportFragmentManager().
                beginTransaction().
                replace(R.id.container, fragment, ChatFragment.TAG).
                commit();
        else
            getSupportFragmentManager().
                beginTransaction().
                replace(R.id.container, fragment, ChatFragment.TAG).
                addToBackStack(null).
                commit();
    }

    /**
     * Lets a hosted fragment replace the default title with a conversation subject; onResume sets
     * the title back to the queries label.
     */
    public void setToolbarTitle(String subject) {
        setActionBarTitle(FontUtils.getStyledTitle(this, subject,Fonts.helviteca.getName()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onListFragmentInteraction(ChatList chatList) {
        // Opens the tapped query's conversation by its id and subject, pushed onto the back stack
        // because isChat is false in this path.
        addChatConversationFragment(chatList.get_id(), chatList.getSubject());
    }
}
