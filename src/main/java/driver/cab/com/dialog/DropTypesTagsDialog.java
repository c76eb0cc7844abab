/*
 * Full-screen picker for one location type and one time, reporting the chosen values to a listener
 * set through newInstance. The done button takes the first selected entry from each of the types
 * and times lists and calls the listener only when both are found; otherwise it shows an error
 * notifier. The back button dismisses without notifying, while after a successful done the
 * listener receives the dialog and decides whether to close it.
 */
package driver.cab.com.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.R;
import driver.cab.com.adapter.FlexboxAdapter;
import driver.cab.com.communication.models.CustomSelectableObject;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class DropTypesTagsDialog extends DialogFragment implements View.OnClickListener {

    private View fragmentView;
    private Activity myActivity;
    private ImageView backBtn;
    private TextView doneBtn;
    private String selectedType = "";

    /**
     * Static, so all instances share it and each newInstance call replaces it with the latest
     * caller's listener.
     */
    static DropTypesTagsDialogClickListener newListener;
    Progress loading;

    /**
     * Entries the done button scans; each one carries its own selected flag and value.
     */
    List<CustomSelectableObject> times = new ArrayList<>();
    List<CustomSelectableObject> types = new ArrayList<>();

    public interface DropTypesTagsDialogClickListener {
        void onTagClick(DialogFragment dialogFragment, String type, String time);
    }

    public static DropTypesTagsDialog newInstance(Activity activity, DropTypesTagsDialogClickListener listener) {
        DropTypesTagsDialog dropTypesTagsDialog = new DropTypesTagsDialog();
        // onAttach overwrites this with the attaching activity; onCreate needs it set by then to
        // build the progress view.
        dropTypesTagsDialog.myActivity = activity;
        newListener = listener;
        return dropTypesTagsDialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        myActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.AppTheme);
        loading = new Progress();
        loading.make(myActivity);
        loading.setMessage(getString(R.string.please_wait));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.dialog_drop_type_tag_selection, container, false);

        return fragmentView;
    }

    RecyclerView recyclerView;
    RecyclerView recyclerViewTimes;
    FlexboxAdapter adapter;
    FlexboxAdapter adapterTimes;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        backBtn = view.findViewById(R.id.back_btn);
        backBtn.setOnClickListener(this);
        doneBtn = view.findViewById(R.id.doneBtn);
        doneBtn.setOnClickListener(this);
    }

    public void getTypesAndTimesAPI() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                dismiss();
                break;

            case R.id.doneBtn:
                // These locals shadow the selectedType field, which this method leaves empty.
                String selectedType = "", selectedTime = "";

                // The first item flagged as selected wins: with items 1 and 3 selected, item 1's
                // value is used; an empty list or no selection leaves the value empty.
                for (int index = 0; index < types.size(); index++) {
                    if (types.get(index).isSelected()) {
                        selectedType = types.get(index).getValue();
                        break;
                    }
                }

                for (int index = 0; index < times.size(); index++) {
                    if (times.get(index).isSelected()) {
                        selectedTime = times.get(index).getValue();
                        break;
                    }
                }
                // An empty value from either list blocks the callback, and the dialog stays open.
                if (!selectedType.isEmpty() && !selectedTime.isEmpty())
                    newListener.onTagClick(this, selectedType, selectedTime);
                else
                    Utils.showNotifier(myActivity, "Please select location type and time!", "ERROR");
                break;
        }
    }
}
