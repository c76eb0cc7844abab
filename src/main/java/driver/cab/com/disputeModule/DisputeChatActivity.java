/*
 * Hosts the driver's dispute screens in one container and picks a route from the intent. With the
 * support flag it opens a conversation straight from the intent's id and subject. Otherwise it
 * shows the dispute list, and a click on a list item swaps in a conversation on the back stack so
 * Back returns to the list. Each resume resets the toolbar to the disputed-jobs title, and the
 * conversation fragment calls back to set and restore its own title.
 */
package driver.cab.com.disputeModule;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import driver.cab.com.R;
import driver.cab.com.communication.models.SupportChatList;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;

public class DisputeChatActivity extends BaseActivity implements DisputeChatMainFragmen.OnListFragmentInteractionListener {
    public static final String KEY_ID = "id";
    public static final String KEY_SUBJECT = "subject";
    public static final String IS_SUPPPORT = "support_route";
    /**
     * Read in onCreate and again in addChatConversationFragment to decide whether the conversation
     * joins the back stack.
     */
    private boolean isSupport = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispute_chat);
        isSupport = getIntent().getBooleanExtra(IS_SUPPPORT, false);
        if (isSupport) {
            String id = getIntent().getStringExtra(KEY_ID);
            String subject = getIntent().getStringExtra(KEY_SUBJECT);
            // This runs on every create, including after recreation, because this branch does not
            // check savedInstanceState.
            addChatConversationFragment(id, subject);
        } else if (savedInstanceState == null) {
            // Reuses a fragment already registered under the tag, so only one copy is used. After
            // recreation the fragment manager restores the displayed screen and back stack itself.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(DisputeChatMainFragmen.TAG);
            if (fragment == null) {
                // TAG is the class's full name, so instantiate builds the list fragment by
                // reflection and passes it all the intent extras as arguments.
                fragment = Fragment.instantiate(DisputeChatActivity.this, DisputeChatMainFragmen.TAG, getIntent().getExtras());
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, DisputeChatMainFragmen.TAG).commit();
        }

    }

    /**
     * The bundle only reaches a newly instantiated fragment; a fragment found under the tag keeps
     * the arguments it was created with.
     */
    public void addChatConversationFragment(String id, String subject) {

        Fragment fragment = getSupportFragmentManager().findFragmentByTag(DisputeChatFragment.TAG);
        Bundle bundle = new Bundle();
        bundle.putString(DisputeChatFragment.KEY_ID, id);
        bundle.putString(DisputeChatFragment.KEY_SUBJECT, subject);
        if (fragment == null) {
            fragment = Fragment.instantiate(DisputeChatActivity.this, DisputeChatFragment.TAG, bundle);
        }
        if (isSupport) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, DisputeChatFragment.TAG).commit();
        } else {
            // Added to the back stack so Back, or the home arrow through onBackPressed, returns to
            // the dispute list.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, DisputeChatFragment.TAG).addToBackStack(null).commit();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        defaulToolbarTittle();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onListFragmentInteraction(SupportChatList item) {
        // The clicked dispute's job id selects the conversation, and the messenger string serves
        // as its subject.
        addChatConversationFragment(item.getJob().get_id(), getString(R.string.messanger));
    }

    public void setToolbarTitle(String title) {
        setActionBarTitle(FontUtils.getStyledTitle(this, getString(R.string.messanger), Fonts.helviteca.getName()));
    }

    public void defaulToolbarTittle() {

        setActionBarTitle(FontUtils.getStyledTitle(this, R.string.disputed_jobs, Fonts.helviteca.getName()));
    }
}
