/*
 * Builds an AlertDialog around a plain EditText made in code, and answers OK by publishing the
 * typed name on the default EventBus, wrapped in a CallBackEventBus. The dialog returns nothing to
 * its caller directly; whoever subscribes to that event receives the new document row. Cancel and
 * an empty OK both close the dialog without posting anything.
 */
package driver.cab.com.ui.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import driver.cab.com.CallBackEventBus;
import driver.cab.com.R;
import driver.cab.com.ui.fragments.dummy.ModelSignUpPicture;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks for the name of one more document. OK posts a CallBackEventBus with a new, still empty
 * document row of that name; its picture is picked from the list afterwards.
 */
public class OtherDocumentDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final EditText name = new EditText(requireContext());
        name.setHint(R.string.other_document);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.other_document)
                .setView(name)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // TextUtils.isEmpty checks only for null or zero length, so text made only of
                    // spaces still passes and is posted as a document name. For example,
                    // "Insurance" posts a row with id "1", content "Insurance", an empty image,
                    // status false and the placeholder drawable.
                    if (!TextUtils.isEmpty(name.getText()))
                        EventBus.getDefault().post(new CallBackEventBus(new ModelSignUpPicture("1", name.getText().toString(), "", false, R.drawable.doc_placeholder)));
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
