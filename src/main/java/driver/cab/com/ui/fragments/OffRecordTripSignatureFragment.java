/*
 * A fragment with a signature pad and clear and save buttons. Save refuses an empty pad. Otherwise
 * it replaces any stored signature row for the trip id with a new base64-encoded one inside a
 * single local database transaction, then closes the host activity.
 */
package driver.cab.com.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.gcacace.signaturepad.views.SignaturePad;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.realmDB.TripsSignatures;
import driver.cab.com.utils.Utils;

import io.realm.Realm;

/**
 * Takes the member's signature for an off-record trip (argument "data1", the trip's track id) and
 * keeps it in the local store until it is shared with the server; the off-record trips list shows
 * the trip as completed from then on.
 */
public class OffRecordTripSignatureFragment extends Fragment {

    public static final String TAG = OffRecordTripSignatureFragment.class.getName();

    /**
     * Set in onViewCreated and read by both button handlers, so those handlers work only after the
     * view exists.
     */
    private SignaturePad mPad;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_off_record_signature, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPad = view.findViewById(R.id.signature);
        view.findViewById(R.id.clear).setOnClickListener(v -> mPad.clear());
        view.findViewById(R.id.save).setOnClickListener(v -> save());
    }

    private void save() {
        // An untouched or cleared pad counts as empty, so the user gets a short toast and nothing
        // is stored.
        if (mPad.isEmpty()) {
            Toast.makeText(requireContext(), R.string.off_record_sign_first, Toast.LENGTH_SHORT).show();
            return;
        }
        // This is null when the fragment was created without arguments or without data1.
        String tripId = getArguments() != null ? getArguments().getString("data1") : null;
        Realm realm = MyApplication.getApplication().getRealm();
        realm.beginTransaction();
        // Deleting earlier rows first keeps one signature per trip and avoids a duplicate key when
        // the object is created with tripId as its primary key.
        realm.where(TripsSignatures.class).equalTo("tripId", tripId).findAll().deleteAllFromRealm();
        TripsSignatures signature = realm.createObject(TripsSignatures.class, tripId);
        signature.setTripId(tripId);
        signature.setBase64Sign(Utils.convertBitmapToBase64(mPad.getSignatureBitmap()));
        realm.commitTransaction();
        // Ends the whole host activity, not just this fragment, once the transaction is committed.
        requireActivity().finish();
    }
}
