/*
 * Dialog for adding a corporate add-on. A spinner lists the add-on titles, and Add checks the
 * quantity typed in and passes the chosen AddonsModel with that text to the listener. Cancel also
 * just calls the listener, so closing the dialog is left to it. newInstance must be used so that
 * the listener and the add-on list are set before the view is built.
 */
package driver.cab.com.addons;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import driver.cab.com.R;
import driver.cab.com.models.AddonsModel;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the driver pick one of the corporate account's add-on services and a quantity, and hands
 * them to the listener, which also dismisses the dialog.
 */
public class AddAddonDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Static like the other dialogs' listeners: the latest newInstance call sets it.
     */
    static AddAddonDialogClickListener myListener;
    /**
     * Set by newInstance and again in onAttach, so the spinner adapter has a context when the view
     * is created.
     */
    private Activity myActivity;
    /**
     * Starts empty, so a dialog built without newInstance shows the empty message and ignores Add.
     */
    private List<AddonsModel> addons = new ArrayList<>();
    private Spinner addonSpinner;
    private EditText quantityET;

    public interface AddAddonDialogClickListener {
        void onAddonAddButtonClick(DialogFragment dialog, AddonsModel addon, String quantity);

        void onAddonCancelButtonClick(DialogFragment dialog, View view);
    }

    public static AddAddonDialog newInstance(AddAddonDialogClickListener listener, Activity activity, List<AddonsModel> addons) {
        AddAddonDialog dialog = new AddAddonDialog();
        myListener = listener;
        dialog.myActivity = activity;
        dialog.addons = addons;
        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.myActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_add_addon, container, false);
        addonSpinner = view.findViewById(R.id.addon_spinner);
        quantityET = view.findViewById(R.id.quantity_et);
        List<String> titles = new ArrayList<>();
        for (AddonsModel addon : addons) {
            titles.add(addon.getTitle());
        }
        // Spinner positions match the indices of addons, which is how the selection maps back to
        // an AddonsModel on Add.
        addonSpinner.setAdapter(new ArrayAdapter<>(myActivity, android.R.layout.simple_spinner_dropdown_item, titles));
        view.findViewById(R.id.add_btn).setOnClickListener(this);
        view.findViewById(R.id.cancel_btn).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.empty_msg)).setVisibility(addons.isEmpty() ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_btn:
                String quantity = quantityET.getText().toString().trim();
                // With no add-ons, Add does nothing; the empty message already explains why.
                if (addons.isEmpty()) {
                    return;
                } else if (quantity.isEmpty() || !quantity.matches("\\d+") || Integer.parseInt(quantity) == 0) {
                    Utils.showNotifier(getActivity(), getString(R.string.addon_quantity_missing), "ERROR");
                    return;
                }
                // The quantity goes on as the trimmed text, so "007" is passed as typed, not as 7.
                myListener.onAddonAddButtonClick(this, addons.get(addonSpinner.getSelectedItemPosition()), quantity);
                break;
            case R.id.cancel_btn:
                // The view passed is the Cancel button itself.
                myListener.onAddonCancelButtonClick(this, view);
                break;
        }
    }
}
