/*
 * Shows the support screen, with entries to phone the driver's company, open a chat, open dispute
 * chat and open notifications. The unread markers for dispatch and dispute messages are refreshed
 * from shared preferences on every resume, so they reflect flags set elsewhere while the screen
 * was hidden. Phoning needs the CALL_PHONE runtime permission. The request uses
 * MY_PERMISSIONS_REQUEST_CALL, and the call goes out either at once or when the matching result
 * comes back granted.
 */
package driver.cab.com.ui.fragments;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.disputeModule.DisputeChatActivity;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;

public class SupportFragment extends Fragment implements View.OnClickListener {
    private ImageView dispatchAlert,disputeAlert;
    private FontTextView message_dispatch, call_dispatch_text,dipute;
    /**
     * Request code that ties the permission request to its result; a result with any other code is
     * ignored in onRequestPermissionsResult.
     */
    private final int MY_PERMISSIONS_REQUEST_CALL = 1524;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed_back2, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.call).setOnClickListener(this);
        view.findViewById(R.id.chat).setOnClickListener(this);
        view.findViewById(R.id.dispute_chat).setOnClickListener(this);
        view.findViewById(R.id.notification_card).setOnClickListener(this);
        dispatchAlert = view.findViewById(R.id.dispatch_alert);
        disputeAlert = view.findViewById(R.id.disputes_alert);
        message_dispatch = view.findViewById(R.id.message_dispatch);
        call_dispatch_text = view.findViewById(R.id.call_dispatch_text);
        dipute = view.findViewById(R.id.dipute);
        // All three labels use the same body font size from Utils, in scaled pixels so the user's
        // font scaling still applies.
        message_dispatch.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        call_dispatch_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        dipute.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        // When the dispute module is switched off, the dispute entry is removed from the layout
        // entirely rather than just disabled.
        if (Application_Constants.SHOW_DISPUTE_MODULE) {
            view.findViewById(R.id.dispute_chat).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.dispute_chat).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.call:
                callRequestPermission();
                break;
            case R.id.chat:

                // The chat is keyed by the logged-in driver's profile id.
                ActivityUtils.getChatScreen(getContext(), UserData.getProfileInfo(getContext()).getId(), getString(R.string.messanger), true);

                break;

            case R.id.dispute_chat:
                startActivity(new Intent(getContext(), DisputeChatActivity.class));
                break;


          case R.id.notification_card:
                ActivityUtils.startNotificationActivity(getContext());
                break;
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Both flags default to false, so a missing preference hides the marker.
        if (SharedPrefers.getBoolean(getActivity(), Application_Constants.HAS_DISPATCH_MSG, false)) {
            dispatchAlert.setVisibility(View.VISIBLE);
        } else {
            dispatchAlert.setVisibility(View.GONE);
        }if (SharedPrefers.getBoolean(getActivity(), Application_Constants.HAS_DISPUTE_MSG, false)) {
            disputeAlert.setVisibility(View.VISIBLE);
        } else {
            disputeAlert.setVisibility(View.GONE);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL) {
            // An empty result array means the request was cancelled. Only an explicit grant places
            // the call; a denial does nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callFuncation();
            }
        }
    }

    /**
     * Asks for the permission only when it is not already held; otherwise the call goes out at
     * once.
     */
    public void callRequestPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL);
        } else
            callFuncation();
    }

    /**
     * Dials the company contact number from the stored profile directly rather than opening the
     * dialer. A null or empty number shows a toast instead, and if no app handles the call intent
     * the failure is only logged.
     */
    public void callFuncation() {
        String phNo = UserData.getProfileInfo(MyApplication.getApplication()).getDriverCompany().getContactNumber();
        if (phNo != null && !phNo.isEmpty()) {
            try {
                Intent intent = new Intent(Intent.ACTION_CALL);
                // NEW_TASK lets the call activity start in its own task; CLEAR_TOP and SINGLE_TOP
                // reuse an existing instance instead of stacking another.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setData(Uri.parse("tel:" + phNo));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                Log.e("Call Request", "Call failed");
            }
        } else {
            Toast.makeText(getContext(), getString(R.string.company_number_error), Toast.LENGTH_SHORT).show();
        }
    }
}
