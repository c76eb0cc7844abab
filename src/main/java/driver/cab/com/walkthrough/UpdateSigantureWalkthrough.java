/*
 * Runs a scripted tour of the profile and signature update screen, using mock views with tooltips
 * instead of real editing. Each step works the same way: a click on a "*_view" anchor shows one
 * tooltip, and a tap on the highlighted target changes which panels are visible and then clicks
 * the next anchor in code. The order is edit_btn_view, then edit_profile, my_qr_code_view,
 * my_qr_code, signature_img_view, signature_img, save_view and finally save, which opens a dialog.
 * The four tooltip fields are shared by all handlers, and every tooltip-showing handler dismisses
 * all four before it creates its own.
 */
package driver.cab.com.walkthrough;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.ui.CommonActivity;

import it.sephiroth.android.library.xtooltip.ClosePolicy;
import it.sephiroth.android.library.xtooltip.Tooltip;

public class UpdateSigantureWalkthrough extends CommonActivity {

        DisplayMetrics metrics;
        Typeface typeface;


        /**
         * Each field stays null until its step first runs, which is why every handler checks for
         * null before calling dismiss.
         */
        private Tooltip tooltip_edit, tooltip_my_qr_code, tooltip_signature_img,
                tooltip_save;

        @BindView(R.id.drawer_view)
        RelativeLayout drawerView;

        @BindView(R.id.user_profile_view)
        RelativeLayout user_profile_view;

        @BindView(R.id.edit_profile)
        View edit_profile;

        @BindView(R.id.my_qr_code)
        View my_qr_code;

        @BindView(R.id.signature_img)
        View signature_img;

        @BindView(R.id.save)
        View save;

        @BindView(R.id.top_view)
        View top_view;

        @BindView(R.id.form_view)
        View form_view;
        @BindView(R.id.bottom_layout)
        View bottom_layout;

        @BindView(R.id.edit_btn_view)
        View edit_btn_view;

        @BindView(R.id.my_qr_code_view)
        View my_qr_code_view;
        @BindView(R.id.signature_img_view)
        View signature_img_view;

        @BindView(R.id.save_view)
        View save_view;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tooltip_tour_update_signature);
        ButterKnife.bind(this);


        metrics = getResources().getDisplayMetrics();
        // The font is loaded once here and passed to every tooltip builder below.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/helviteca.otf");

        // Starting state: the drawer mock is shown and the profile mock stays hidden until
        // edit_profile is tapped.
        drawerView.setVisibility(View.VISIBLE);
        user_profile_view.setVisibility(View.GONE);


        // First step. A repeated click closes whatever tooltip is open and builds a new one, so
        // the tooltips never stack.
        edit_btn_view.setOnClickListener(view -> {

            if(tooltip_edit != null)
                tooltip_edit.dismiss();

            if(tooltip_my_qr_code != null)
                tooltip_my_qr_code.dismiss();

            if(tooltip_signature_img != null)
                tooltip_signature_img.dismiss();

            if(tooltip_save != null)
                tooltip_save.dismiss();


            // maxWidth is half the screen width, for example 540 px on a 1080 px wide display. A
            // showDuration of 999999999 ms is about 11.5 days, so in practice the tooltip stays
            // until a handler dismisses it.
            tooltip_edit = new Tooltip.Builder(this)
                    .anchor(view, 0, 0, false)
                    .text("Tap on edit icon to update your profile and signature.")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true)
                    .create();

            tooltip_edit.show(view, Tooltip.Gravity.BOTTOM, true);

                });

        // Posting the click runs it after onCreate returns instead of during it, so the tour opens
        // on the first tooltip without any user input.
        edit_btn_view.post(() -> {
            edit_btn_view.performClick();
        });


        // Swaps the drawer for the profile mock. INVISIBLE, unlike GONE, keeps the form and bottom
        // bar's layout space, so other views keep their positions.
        edit_profile.setOnClickListener(view -> {
            drawerView.setVisibility(View.GONE);
            user_profile_view.setVisibility(View.VISIBLE);
            top_view.setVisibility(View.VISIBLE);
            form_view.setVisibility(View.INVISIBLE);
            bottom_layout.setVisibility(View.INVISIBLE);

            // Moves the tour on to the QR code step by clicking its anchor after this click
            // finishes.
            my_qr_code_view.post(() -> {
                my_qr_code_view.performClick();
            });
        });

        my_qr_code_view.setOnClickListener(view -> {

            if(tooltip_edit != null)
                tooltip_edit.dismiss();

            if(tooltip_my_qr_code != null)
                tooltip_my_qr_code.dismiss();

            if(tooltip_signature_img != null)
                tooltip_signature_img.dismiss();

            if(tooltip_save != null)
                tooltip_save.dismiss();


            tooltip_my_qr_code = new Tooltip.Builder(this)
                    .anchor(view, 0, 0, false)
                    .text("You can see your QR code from here")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true)
                    .create();

            tooltip_my_qr_code.show(view, Tooltip.Gravity.BOTTOM, true);
        });


        // Sets the same visibility as the edit_profile step, then moves on to the signature
        // anchor.
        my_qr_code.setOnClickListener(view -> {
            drawerView.setVisibility(View.GONE);
            user_profile_view.setVisibility(View.VISIBLE);
            top_view.setVisibility(View.VISIBLE);
            form_view.setVisibility(View.INVISIBLE);
            bottom_layout.setVisibility(View.INVISIBLE);

            signature_img_view.post(() -> {
                signature_img_view.performClick();
            });
        });

        signature_img_view.setOnClickListener(view -> {
            if(tooltip_edit != null)
                tooltip_edit.dismiss();

            if(tooltip_my_qr_code != null)
                tooltip_my_qr_code.dismiss();

            if(tooltip_signature_img != null)
                tooltip_signature_img.dismiss();

            if(tooltip_save != null)
                tooltip_save.dismiss();


            tooltip_signature_img = new Tooltip.Builder(this)
                    .anchor(view, 0, 0, false)
                    .text("You can update your signature from here")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true)
                    .create();

            tooltip_signature_img.show(view, Tooltip.Gravity.BOTTOM, true);
        });


        // Hides the top section, keeping its space, and reveals the form and bottom bar so the
        // save anchor is on screen when its tooltip is shown.
        signature_img.setOnClickListener(view -> {
            drawerView.setVisibility(View.GONE);
            user_profile_view.setVisibility(View.VISIBLE);
            top_view.setVisibility(View.INVISIBLE);
            form_view.setVisibility(View.VISIBLE);
            bottom_layout.setVisibility(View.VISIBLE);

            save_view.post(() -> {
                save_view.performClick();
            });
        });

        save_view.setOnClickListener(view -> {
            if(tooltip_edit != null)
                tooltip_edit.dismiss();

            if(tooltip_my_qr_code != null)
                tooltip_my_qr_code.dismiss();

            if(tooltip_signature_img != null)
                tooltip_signature_img.dismiss();

            if(tooltip_save != null)
                tooltip_save.dismiss();


            tooltip_save = new Tooltip.Builder(this)
                    .anchor(view, 0, 0, false)
                    .text("After editing your profile information. Press update to submit all the changes.")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true)
                    .create();

            tooltip_save.show(view, Tooltip.Gravity.BOTTOM, true);
        });



        // Final step. All tooltips are closed before the dialog opens, so none stays over it.
        save.setOnClickListener(view -> {
            if(tooltip_edit != null)
                tooltip_edit.dismiss();

            if(tooltip_my_qr_code != null)
                tooltip_my_qr_code.dismiss();

            if(tooltip_signature_img != null)
                tooltip_signature_img.dismiss();

            if(tooltip_save != null)
                tooltip_save.dismiss();

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The view is inflated with no parent, and the dialog becomes its container through
            // setView.
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_layout, null);
            builder.setView(dialogView);

            TextView messageTextView = dialogView.findViewById(R.id.message);
            TextView title = dialogView.findViewById(R.id.title);
            title.setText(getString(R.string.alert));

            messageTextView.setText("Your profile has been updated successfully.");

            Button okButton = dialogView.findViewById(R.id.ok_btn);
            AlertDialog alertDialog = builder.create();

            // OK first closes the dialog, then leaves the tour through the normal back handling.
            okButton.setOnClickListener(view1 -> {
                alertDialog.dismiss();
                onBackPressed();

            });

            alertDialog.show();
            // Replaces the dialog window's default background with transparent, so only the custom
            // layout's own background shows.
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        });



    }

    /**
     * A new policy instance is built for each tooltip: touches inside the tooltip may close it,
     * touches outside may not, and touches are not consumed.
     */
    private ClosePolicy getClosePolicy() {
            return new ClosePolicy.Builder()
                    .inside(true)
                    .outside(false)
                    .consume(false)
                    .build();
        }

    @Override
        protected void onResume() {
        super.onResume();
        // Registers this activity as the application's current activity each time it comes to the
        // foreground.
        MyApplication.setCurrentActivity(this);
        }
    }
