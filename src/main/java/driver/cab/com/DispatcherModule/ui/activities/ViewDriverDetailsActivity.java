/*
 * Shows the login details of a driver that was just created, read from a parcelable AddDriver
 * passed in the intent under KEY_DATA. It builds a welcome message from the same values, and the
 * share, copy and done buttons act on that message. onCreate must run first, because it fills the
 * views bound by ButterKnife and sets details, which the click handler reads. The toolbar home
 * item behaves like back.
 */
package driver.cab.com.DispatcherModule.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import driver.cab.com.R;
import driver.cab.com.communication.models.AddDriver;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontTextView;

public class ViewDriverDetailsActivity extends BaseActivity {
    /**
     * The caller must put the AddDriver under this key. onCreate reads it without a null check, so
     * starting this screen without it fails on the first getter.
     */
    public static final String KEY_DATA = "rrrswwr";

    @BindView(R.id.tv_message)
    FontTextView tvMessage;
    @BindView(R.id.tv_email)
    FontTextView tvEmail;
    @BindView(R.id.tv_name)
    FontTextView tvName;
    @BindView(R.id.tv_password)
    FontTextView tvPassword;
    @BindView(R.id.share)
    LinearLayout share;
    @BindView(R.id.copy)
    LinearLayout copy;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.done)
    FontButton done;

    AddDriver addedDriver;
    String details;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_driver_details);
        // Binding must follow setContentView so the @BindView fields find their views; the text
        // setters below depend on it.
        ButterKnife.bind(this);

        CharSequence title = FontUtils.getStyledTitle(this, R.string.driver_details, Fonts.helviteca.getName());
        setActionBarTitle(title);

        addedDriver = getIntent().getParcelableExtra(KEY_DATA);

        String label = "A new driver has been created in the system.";
        tvMessage.setText(Html.fromHtml(label));
        tvName.setText(addedDriver.getLegalName());
        tvEmail.setText(addedDriver.getEmail());
        tvPassword.setText(addedDriver.getPassword());

        // details is assembled once here from the same name, email and password shown on screen,
        // with blank lines between sections and app store links at the end. It is not rebuilt
        // later, so share and copy always use these values.
        details = "Welcome to TransitPro\n"
                + "\n\nThank you for joining TransitPro as a driver."
                + "\n\nWe are excited to have you on board and hope to provide excellent service to our valued customers together.\n"

                + "\n\nYour details are:"
                + "\n\nName:" + "\n" + addedDriver.getLegalName()
                + "\n\nEmail:" + "\n" + addedDriver.getEmail()
                + "\n\nPassword:" + "\n" + addedDriver.getPassword()
                + "\n\n\nGoogle Play Store:" + "\n" + "https://play.google.com/store/apps/details?id=APP_PACKAGE_ID"
                + "\n\nApple Store:" + "\n" + "https://apps.apple.com/us/app/idAPP_STORE_ID?mt=8";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * One handler serves all three bound views and dispatches on the clicked view id. Share sends
     * details as plain text through an ACTION_SEND intent to whichever app the system picks, copy
     * puts it on the clipboard, and done closes the screen.
     */
    @OnClick({R.id.share, R.id.copy, R.id.done})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share:
                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_TEXT, details);
                i.setType("text/plain");
                startActivity(i);
                break;
            case R.id.copy:
                Utils.copyToClipboard(this, details);
                break;
            case R.id.done:
                finish();
                break;
        }
    }
}
