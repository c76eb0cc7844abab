/*
 * Shows a change-password form with three password fields, each with its own show/hide toggle, and
 * submits it through Retrofit. onViewCreated binds the views, wires the click listeners and sizes
 * every label, field and the button with Utils.getBodyFontSize. onClick either switches a field's
 * input type or, for the update button, runs three checks in order and calls changePassword only
 * when all pass. changePassword shows a progress dialog, sends the three values as JSON with the
 * user token, and on success clears the fields. Every response and failure path shows a notifier
 * and dismisses the dialog.
 */
package driver.cab.com.ui.fragments;

import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;

import java.io.File;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordFragment extends Fragment implements View.OnClickListener {
    public static final int REQUEST_CODE_CROP_IMAGE = 3456;
    public static final String TAG = ChangePasswordFragment.class.getCanonicalName();
    public static final String IMAGE_PATH = "image-path";
    private EditText currentPassword;
    private EditText newPassword;
    private EditText confirmPassword;
    private Button update;
    private File imgFile;
    private String picLic;
    private String picCard;
    private ImageView profilepic;
    private RelativeLayout imagepicker;
    /**
     * showHide toggles the new-password field and cmShow the confirm field; each view's selected
     * state records which input type its field currently has.
     */
    private View showHide, cmShow;
    /**
     * Toggles the current-password field the same way.
     */
    private View current_hide;
    /**
     * These three labels and the fields below share the body font size set in onViewCreated.
     */
    private FontTextView curr;
    private FontTextView new_password;
    private FontTextView confirm_pass;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance and its fields across activity re-creation; the view references are
        // rebound in onViewCreated each time a new view is made.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.changepassword, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.currentPassword = view.findViewById(R.id.currentpassword);
        this.newPassword = view.findViewById(R.id.newpassword);
        this.confirmPassword = view.findViewById(R.id.confirmpassword);
        curr = view.findViewById(R.id.curr);
        new_password = view.findViewById(R.id.new_password);
        confirm_pass = view.findViewById(R.id.confirm_pass);
        this.update = view.findViewById(R.id.update);
        update.setOnClickListener(this);
        showHide = view.findViewById(R.id.hide_pass);
        current_hide = view.findViewById(R.id.current_hide_pass);
        cmShow = view.findViewById(R.id.cm_hide_pass);

        cmShow.setOnClickListener(this);
        showHide.setOnClickListener(this);
        current_hide.setOnClickListener(this);

        curr.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        currentPassword.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        newPassword.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        new_password.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        confirm_pass.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        confirmPassword.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        update.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cm_hide_pass:
                // Unselected applies TYPE_CLASS_TEXT plus the password variation; selected applies
                // the password variation flag alone. Each branch then moves the cursor after the
                // last character. The other two toggles follow the same pattern.
                if (cmShow.isSelected()) {
                    cmShow.setSelected(false);
                    confirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    confirmPassword.setSelection(confirmPassword.getText().length());
                } else {
                    cmShow.setSelected(true);
                    confirmPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    confirmPassword.setSelection(confirmPassword.getText().length());
                }
                break;

            case R.id.current_hide_pass:
                if (current_hide.isSelected()) {
                    current_hide.setSelected(false);
                    currentPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    currentPassword.setSelection(currentPassword.getText().length());
                } else {
                    current_hide.setSelected(true);
                    currentPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    currentPassword.setSelection(currentPassword.getText().length());
                }
                break;

            case R.id.hide_pass:
                if (showHide.isSelected()) {
                    showHide.setSelected(false);
                    newPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    newPassword.setSelection(newPassword.getText().length());
                } else {
                    showHide.setSelected(true);
                    newPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    newPassword.setSelection(newPassword.getText().length());
                }
                break;

            case R.id.update:
                // The checks stop at the first failure, so one tap shows at most one toast.
                // Example: both passwords pass hasValidPassword, but new is "pass1234" and confirm
                // is "pass1235"; the third branch fires with error_passwrd_not_match.
                if (!Utils.hasValidPassword(currentPassword.getText().toString())) {
                    Toast.makeText(getContext(), R.string.invalid_curr_pass, Toast.LENGTH_SHORT).show();
                } else if (!Utils.hasValidPassword(newPassword.getText().toString())) {
                    Toast.makeText(getContext(), "" + getString(R.string.error_pass_length_two), Toast.LENGTH_SHORT).show();
                } else if (!newPassword.getText().toString().equals(confirmPassword.getText().toString())) {
                    Toast.makeText(getContext(), "" + getString(R.string.error_passwrd_not_match), Toast.LENGTH_SHORT).show();
                } else {
                    changePassword();
                }
                break;
        }
    }


    public void changePassword() {
        Utils.showDialogs2(getActivity());
        JSONObject object = new JSONObject();
        // If a put throws, the error is only logged and the request is still sent with the fields
        // added so far.
        try {
            object.put("currentPassword", currentPassword.getText().toString());
            object.put("newPassword", newPassword.getText().toString());
            object.put("verifyPassword", confirmPassword.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The token is passed prefixed with "JWT ", and the body is the JSON object's string form.
        MyApplication.getApplication().getRetrofit().create(RequestAPIs.class)
                .updatePassword("JWT " + UserData.getToken(getContext()), object.toString())
                .enqueue(new Callback<CommonResponse>() {
                    @Override
                    public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                        // Retrofit gives a null body for non-2xx replies or an empty body; then
                        // the HTTP status message is shown instead.
                        CommonResponse baseResponse = response.body();
                        if (baseResponse == null) {
                            Utils.showNotifier(getActivity(), response.message(), "ERROR");
                            Utils.dissmissdialog();
                            return;
                        }
                        // The fields are cleared only on success, so a rejected attempt keeps what
                        // the user typed.
                        if (baseResponse.isSuccess()) {
                            currentPassword.setText("");
                            newPassword.setText("");
                            confirmPassword.setText("");
                            Utils.showNotifier(getActivity(), baseResponse.getMessage(), "SUCCESS");
                        } else {
                            Utils.showNotifier(getActivity(), baseResponse.getMessage(), "ERROR");
                        }
                        // Reached after both the success and error branches, so the dialog from
                        // changePassword is always dismissed here.
                        Utils.dissmissdialog();
                    }

                    @Override
                    public void onFailure(Call<CommonResponse> call, Throwable t) {
                        // Called for network or conversion errors, when no response was received;
                        // the throwable's message is shown and the dialog is dismissed.
                        t.printStackTrace();
                        Utils.showNotifier(getActivity(), t.getMessage(), "ERROR");
                        Utils.dissmissdialog();
                    }
                });
    }
}
