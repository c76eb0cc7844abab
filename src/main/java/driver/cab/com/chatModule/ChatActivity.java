/*
 * Hosts the chat screens in one container. The query list fragment is placed there at start, and
 * the new-query and conversation fragments replace it on demand. Both of those are added to the
 * back stack, so back returns to the list. The list fragment reports a tapped query through
 * onListFragmentInteraction, which opens that query's conversation by its id and subject. The
 * toolbar home button is routed into the normal back handling.
 */
package driver.cab.com.chatModule;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import driver.cab.com.R;
import driver.cab.com.communication.models.ChatList;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;

public class ChatActivity extends BaseActivity implements ChatMainFragment.OnListFragmentInteractionListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // After recreation the fragment manager restores the fragments it already had, so adding
        // the list again would put a second copy in the container.
        if (savedInstanceState != null) return;
        // Reuses a fragment already registered under the tag, and otherwise builds one from the
        // activity's intent extras.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(ChatMainFragment.TAG);
        if (fragment == null) {
            fragment = ChatMainFragment.instantiate(this, ChatMainFragment.TAG, getIntent().getExtras());
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container,
                fragment, ChatMainFragment.TAG)
                .commit();

    }

    @Override
    protected void onResume() {
        super.onResume();
        setActionBarTitle(FontUtils.getStyledTitle(ChatActivity.this,R.string.queries,Fonts.helviteca.getName()));

    }


    public void createChatQueryFragment() {

        Fragment fragment = getSupportFragmentManager().findFragmentByTag(AddQueryFragment.TAG);
        if (fragment == null) {
            fragment = AddQueryFragment.instantiate(this, AddQueryFragment.TAG, getIntent().getExtras());
        }
        // Putting this transaction on the back stack lets back remove the new-query screen and
        // bring the list back.
        getSupportFragmentManager().beginTransaction().replace(R.id.container,
                fragment, AddQueryFragment.TAG).addToBackStack(null)
                .commit();

    }

    public void addChatConversationFragment(String id,String subject) {
        // The bundle is applied only when a new fragment is created here, so a reused fragment
        // keeps the id and subject it was first built with.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(ChatFragment.TAG);
        Bundle bundle = new Bundle();
        bundle.putString(ChatFragment.KEY_ID,id);
        bundle.putString(ChatFragment.KEY_SUBJECT,subject);
        if (fragment == null) {
            fragment = ChatFragment.instantiate(this, ChatFragment.TAG,bundle);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container,
                fragment, ChatFragment.TAG).addToBackStack(null)
                .commit();

    }

    public void setToolbarTitle(String title) {
        setActionBarTitle(FontUtils.getStyledTitle(ChatActivity.this,getString(R.string.messanger),Fonts.helviteca.getName()));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                // Sends the home button through the same path as the device back key, popping the
                // top screen or finishing the activity.
                onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onListFragmentInteraction(ChatList item) {
        addChatConversationFragment(item.get_id(),item.getSubject());

    }
}
