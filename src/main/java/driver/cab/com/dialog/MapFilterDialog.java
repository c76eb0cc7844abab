/*
 * Extends the framework android.app.DialogFragment, not the androidx one the other dialogs here
 * use, so it must be shown through the framework fragment manager. Each checkbox mirrors one
 * boolean preference. onCreateView loads the four values, apply writes all four back and then
 * calls the listener, and close leaves the preferences untouched. newInstance sets the static
 * listener, and the activity is set both there and again in onAttach.
 */
package driver.cab.com.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import driver.cab.com.R;
import driver.cab.com.utils.CommonKeys;
import driver.cab.com.utils.SharedPrefers;

/**
 * Chooses which trip markers the map shows (CTC marketplace, ready, approaching, expired). Apply
 * saves the choice in the preferences the map reads and tells the listener; close only tells it.
 */
public class MapFilterDialog extends DialogFragment implements View.OnClickListener {

    private Activity myActivity;
    private CheckBox ctc, ready, approaching, expired;

    public static MapFilterDialog newInstance(MapFilterDialogClickListener listener, Activity activity) {
        MapFilterDialog fragment = new MapFilterDialog();
        // The field is static, so the listener from the most recent newInstance call serves every
        // instance.
        myListener = listener;
        fragment.myActivity = activity;
        return fragment;
    }

    public MapFilterDialog() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Set again here so that preference reads and writes use the activity the dialog is
        // attached to.
        myActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_map_filter, container, false);
        ctc = view.findViewById(R.id.ctc_markers);
        ready = view.findViewById(R.id.ready_markers);
        approaching = view.findViewById(R.id.approaching_markers);
        expired = view.findViewById(R.id.expired_markers);
        // The defaults apply before the first apply: only the ready markers start checked.
        ctc.setChecked(SharedPrefers.getBoolean(myActivity, CommonKeys.PREF_IS_CTC_MARKERS, false));
        ready.setChecked(SharedPrefers.getBoolean(myActivity, CommonKeys.PREF_READY_MARKERS, true));
        approaching.setChecked(SharedPrefers.getBoolean(myActivity, CommonKeys.PREF_APPROACHING_MARKERS, false));
        expired.setChecked(SharedPrefers.getBoolean(myActivity, CommonKeys.PREF_EXPIRED_MARKERS, false));
        view.findViewById(R.id.close_btn).setOnClickListener(this);
        view.findViewById(R.id.apply_btn).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply_btn:
                // All four values are written even when unchanged, so after apply the stored set
                // always matches the boxes.
                SharedPrefers.saveBoolean(myActivity, CommonKeys.PREF_IS_CTC_MARKERS, ctc.isChecked());
                SharedPrefers.saveBoolean(myActivity, CommonKeys.PREF_READY_MARKERS, ready.isChecked());
                SharedPrefers.saveBoolean(myActivity, CommonKeys.PREF_APPROACHING_MARKERS, approaching.isChecked());
                SharedPrefers.saveBoolean(myActivity, CommonKeys.PREF_EXPIRED_MARKERS, expired.isChecked());
                // Called after saving, so the listener already sees the new preferences. The
                // dialog does not dismiss itself.
                myListener.onFilterActionsButtonClick(this, myActivity, v);
                break;
            case R.id.close_btn:
                // Nothing is saved, so any box changes made before close are discarded.
                myListener.onFilterCloseButtonClick(this, myActivity, v);
                break;
        }
    }

    static MapFilterDialogClickListener myListener;

    /**
     * Both callbacks leave dismissing the dialog to the code that implements them.
     */
    public interface MapFilterDialogClickListener {
        void onFilterCloseButtonClick(DialogFragment dialog, Activity activity, View view);

        void onFilterActionsButtonClick(DialogFragment dialog, Activity activity, View view);
    }
}
