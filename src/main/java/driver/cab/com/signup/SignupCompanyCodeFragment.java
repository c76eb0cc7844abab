/*
 * Runs the signup step that takes an optional company code and prefills it from the "company_code"
 * entry in MainActivity's signup map. Sign-up needs a non-empty code; skip stores an empty string
 * instead. Both then pass the value to saveDataSignUpBasic1 and switch to the basic-info step
 * through replaceBasicFragment. A text watcher hides the keyboard once the code reaches six
 * characters.
 */
package driver.cab.com.signup;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import driver.cab.com.MainActivity;
import driver.cab.com.R;
import driver.cab.com.dialog.Progress;
import driver.cab.com.ui.fragments.BaseFragment;
import driver.cab.com.utils.Utils;

import java.util.HashMap;

public class SignupCompanyCodeFragment extends BaseFragment {
    final public static String TAG = SignupCompanyCodeFragment.class.getName();

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.ccode)
    EditText cCodeET;
    Unbinder unbinder;

    /**
     * Same signup map as the basic-info step, taken from MainActivity; only "company_code" is read
     * here.
     */
    private HashMap<String, String> data;
    private Progress dialog;

    public SignupCompanyCodeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the view exists so that fillPreviousData can use it in onViewCreated.
        data = ((MainActivity)getActivity()).getSignupBasicData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v =  inflater.inflate(R.layout.fragment_signup_company_code, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dialog = new Progress();
        dialog.make(getContext());
        dialog.setMessage(getString(R.string.please_wait));

        // Added before fillPreviousData, so a saved code of six or more characters also hides the
        // keyboard when it is filled in. Typing a sixth character hides it, and every later change
        // at that length does too.
        cCodeET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() >= 6) {
                    Utils.hideKeyboard(cCodeET);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        fillPreviousData();
    }

    @OnClick({R.id.back_btn, R.id.sign_up, R.id.bottom_layout, R.id.skip_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                getActivity().onBackPressed();
                break;
            case R.id.bottom_layout:
                ((MainActivity)getActivity()).LoadSignInFragment();
                break;
            case R.id.skip_layout:
                ((MainActivity)getActivity()).saveDataSignUpBasic1("");
                ((MainActivity)getActivity()).replaceBasicFragment();
                break;
            case R.id.sign_up:
                // The scroll is posted so it runs after pending layout. It comes before the check,
                // so it also happens when the code is missing.
                scrollView.post(() -> {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                });
                // An empty code stops here with focus on the field and an error shown.
                if (TextUtils.isEmpty(cCodeET.getText().toString())) {
                    cCodeET.requestFocus();
                    Utils.showNotifier(getActivity(), "Company code is missing", "ERROR");
                    return;
                }
                ((MainActivity)getActivity()).saveDataSignUpBasic1(cCodeET.getText().toString());
                ((MainActivity)getActivity()).replaceBasicFragment();
                break;
        }
    }

    public void fillPreviousData() {
        cCodeET.setText(data.get("company_code"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and removes the click listeners set up by ButterKnife.bind.
        unbinder.unbind();
    }
}
