/*
 * Runs a scripted tour of the settings screen. Each step shows one tooltip anchored to a
 * placeholder view in the tour layout. The first tooltip opens by itself. After that, tapping the
 * highlighted element hides the drawer mock-up, shows exactly one settings card (or none at the
 * final step), and fires a posted click on the next anchor view, which shows the next tooltip. The
 * five Tooltip fields are shared state: every anchor handler dismisses all of them before building
 * a new one, so only the latest tooltip stays visible. Tapping the bottom layout closes any
 * tooltip and leaves the screen.
 */
package driver.cab.com.walkthrough;

import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.ui.CommonActivity;
import driver.cab.com.utils.Utils;

import it.sephiroth.android.library.xtooltip.ClosePolicy;
import it.sephiroth.android.library.xtooltip.Tooltip;
import it.sephiroth.android.library.xtooltip.Tooltip.Animation;
import it.sephiroth.android.library.xtooltip.Tooltip.Builder;
import it.sephiroth.android.library.xtooltip.Tooltip.Gravity;

public class SettingsWalkthrough extends CommonActivity {

    /**
     * Drawer mock-up shown for the first step; it is hidden as soon as the tour moves into the
     * settings cards.
     */
    @BindView(R.id.drawer_view)
    RelativeLayout drawerView;
    /**
     * Container for the settings cards; it starts GONE and is made VISIBLE by every later step.
     */
    @BindView(R.id.main_view)
    RelativeLayout main_view;
    /**
     * Anchor for the first tooltip; its click listener is also triggered from code when the tour
     * starts.
     */
    @BindView(R.id.button1_view)
    View button1View;
    /**
     * Tap target that moves the tour from the drawer step to the first settings card.
     */
    @BindView(R.id.button1)
    RelativeLayout button1;

    /**
     * Card revealed at the second step; tapping it advances the tour to the password card.
     */
    @BindView(R.id.datetime_formate)
    CardView datetime_formate;
    @BindView(R.id.datetime_formate_view)
    View datetime_formate_view;
    @BindView(R.id.password)
    CardView password;
    @BindView(R.id.change_password_view)
    View change_password_view;
    @BindView(R.id.documents)
    CardView documents;
    @BindView(R.id.doc_view)
    View doc_view;
    /**
     * Anchor for the final tooltip; it has no card of its own, and every card is INVISIBLE when it
     * is shown.
     */
    @BindView(R.id.versionCode_view)
    View versionCode_view;
    /**
     * Tapping here ends the tour at any step.
     */
    @BindView(R.id.bottom_layout)
    LinearLayout bottom_layout;
    /**
     * Read once in onCreate; used only to cap tooltip width at half the screen.
     */
    DisplayMetrics metrics;
    Typeface typeface;
    /**
     * Each handler may find any mix of these null or already shown, so each one is null-checked
     * and dismissed before a new tooltip is assigned.
     */
    private Tooltip tooltip1, tooltip_datetime_formate, tooltip_password, tooltip_documents, tooltip_versionCode;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.tooltip_tour_settings);
        // Phones are locked to portrait, while tablets keep whatever orientation the system
        // allows.
        if (!Utils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Binding must run after setContentView so the annotated views exist; every field access
        // below depends on it.
        ButterKnife.bind(this);
        metrics = getResources().getDisplayMetrics();
        // Loaded once and shared by all tooltips instead of being created on every click.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/helviteca.otf");
        drawerView.setVisibility(View.VISIBLE);
        main_view.setVisibility(View.GONE);
        // Builds and shows the drawer-step tooltip above the anchor view, after closing any
        // tooltip from another step.
        button1View.setOnClickListener(v -> {
            if (tooltip1 != null) tooltip1.dismiss();
            if (tooltip_datetime_formate != null) tooltip_datetime_formate.dismiss();
            if (tooltip_password != null) tooltip_password.dismiss();
            if (tooltip_documents != null) tooltip_documents.dismiss();
            if (tooltip_versionCode != null) tooltip_versionCode.dismiss();
            // maxWidth is half the screen width in pixels; for example, 1080 px gives 540 px.
            // showDuration is in milliseconds, so 999999999 keeps the tooltip up far longer than a
            // tour lasts, and only the close policy or a dismiss removes it.
            Builder builder1 = new Builder(SettingsWalkthrough.this)
                    .anchor(v, 0, 0, false)
                    .text("Tap to open app settings from the side menu.")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999)
                    .overlay(true);
            tooltip1 = builder1.create();
            tooltip1.show(v, Gravity.TOP, true);
        });
        // View.post delays the click until the view is attached and onCreate has returned, so the
        // first tooltip opens with a laid-out anchor and without any user action.
        button1View.post(() -> button1View.performClick());
        // Second step: switch from the drawer mock-up to the card container, show only the
        // date/time card, then post a click so its tooltip follows the visibility change.
        button1.setOnClickListener(v -> {
            drawerView.setVisibility(View.GONE);
            main_view.setVisibility(View.VISIBLE);
            datetime_formate.setVisibility(View.VISIBLE);
            password.setVisibility(View.INVISIBLE);
            documents.setVisibility(View.INVISIBLE);
            datetime_formate_view.post(() -> datetime_formate_view.performClick());
        });

        // Shows the date/time tooltip below its anchor; like every anchor handler, it first clears
        // all five tooltip fields.
        datetime_formate_view.setOnClickListener(v -> {
            if (tooltip1 != null) tooltip1.dismiss();
            if (tooltip_datetime_formate != null) tooltip_datetime_formate.dismiss();
            if (tooltip_password != null) tooltip_password.dismiss();
            if (tooltip_documents != null) tooltip_documents.dismiss();
            if (tooltip_versionCode != null) tooltip_versionCode.dismiss();
            Builder builder1 = new Builder(SettingsWalkthrough.this)
                    .anchor(v, 0, 0, false)
                    .text("Change app date/time formate")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999)
                    .overlay(true);
            tooltip_datetime_formate = builder1.create();
            tooltip_datetime_formate.show(v, Gravity.BOTTOM, true);
        });

        // Third step: hide the date/time card, reveal only the password card, and chain to its
        // tooltip through a posted click.
        datetime_formate.setOnClickListener(v -> {
            drawerView.setVisibility(View.GONE);
            main_view.setVisibility(View.VISIBLE);
            datetime_formate.setVisibility(View.INVISIBLE);
            password.setVisibility(View.VISIBLE);
            documents.setVisibility(View.INVISIBLE);
            change_password_view.post(() -> change_password_view.performClick());
        });

        // Shows the password tooltip below its anchor, replacing whichever tooltip is currently
        // up.
        change_password_view.setOnClickListener(v -> {
            if (tooltip1 != null) tooltip1.dismiss();
            if (tooltip_datetime_formate != null) tooltip_datetime_formate.dismiss();
            if (tooltip_password != null) tooltip_password.dismiss();
            if (tooltip_documents != null) tooltip_documents.dismiss();
            if (tooltip_versionCode != null) tooltip_versionCode.dismiss();
            Builder builder1 = new Builder(SettingsWalkthrough.this)
                    .anchor(v, 0, 0, false)
                    .text("You can change password from here")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999)
                    .overlay(true);
            tooltip_password = builder1.create();
            tooltip_password.show(v, Gravity.BOTTOM, true);
        });

        // Fourth step: only the documents card stays visible, and its tooltip is triggered next.
        password.setOnClickListener(v -> {
            drawerView.setVisibility(View.GONE);
            main_view.setVisibility(View.VISIBLE);
            datetime_formate.setVisibility(View.INVISIBLE);
            password.setVisibility(View.INVISIBLE);
            documents.setVisibility(View.VISIBLE);
            doc_view.post(() -> doc_view.performClick());
        });

        // Shows the documents tooltip below its anchor, after dismissing the others.
        doc_view.setOnClickListener(v -> {
            if (tooltip1 != null) tooltip1.dismiss();
            if (tooltip_datetime_formate != null) tooltip_datetime_formate.dismiss();
            if (tooltip_password != null) tooltip_password.dismiss();
            if (tooltip_documents != null) tooltip_documents.dismiss();
            if (tooltip_versionCode != null) tooltip_versionCode.dismiss();
            Builder builder1 = new Builder(SettingsWalkthrough.this)
                    .anchor(v, 0, 0, false)
                    .text("You can upload your necessary documents from here")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999)
                    .overlay(true);
            tooltip_documents = builder1.create();
            tooltip_documents.show(v, Gravity.BOTTOM, true);
        });

        // Last step: every card becomes INVISIBLE rather than GONE, so the layout keeps its space
        // and the version anchor stays in place.
        documents.setOnClickListener(v -> {
            drawerView.setVisibility(View.GONE);
            main_view.setVisibility(View.VISIBLE);
            datetime_formate.setVisibility(View.INVISIBLE);
            password.setVisibility(View.INVISIBLE);
            documents.setVisibility(View.INVISIBLE);
            versionCode_view.post(() -> versionCode_view.performClick());
        });

        versionCode_view.setOnClickListener(v -> {
            if (tooltip1 != null) tooltip1.dismiss();
            if (tooltip_datetime_formate != null) tooltip_datetime_formate.dismiss();
            if (tooltip_password != null) tooltip_password.dismiss();
            if (tooltip_documents != null) tooltip_documents.dismiss();
            if (tooltip_versionCode != null) tooltip_versionCode.dismiss();
            Builder builder1 = new Builder(SettingsWalkthrough.this)
                    .anchor(v, 0, 0, false)
                    .text("You can see current app version from here.")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999)
                    .overlay(true);
            tooltip_versionCode = builder1.create();
            // Unlike the card tooltips, this one opens above its anchor.
            tooltip_versionCode.show(v, Gravity.TOP, true);
        });

        // Dismisses every tooltip before onBackPressed so none is left showing when the activity
        // is left.
        bottom_layout.setOnClickListener(v -> {
            if (tooltip1 != null) tooltip1.dismiss();
            if (tooltip_datetime_formate != null) tooltip_datetime_formate.dismiss();
            if (tooltip_password != null) tooltip_password.dismiss();
            if (tooltip_documents != null) tooltip_documents.dismiss();
            if (tooltip_versionCode != null) tooltip_versionCode.dismiss();
            onBackPressed();
        });
    }

    /**
     * A new policy is built on each call. The tooltip closes on a touch inside it but not outside,
     * and consume(false) keeps it from swallowing that touch.
     */
    private ClosePolicy getClosePolicy() {
        ClosePolicy consumeInside = new ClosePolicy.Builder()
                .inside(true)
                .outside(false)
                .consume(false)
                .build();

        return consumeInside;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity each time it returns to the foreground, not only on first
        // creation.
        MyApplication.setCurrentActivity(this);
    }

}
