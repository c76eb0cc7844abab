/*
 * Odometer entry through an on-screen keypad that fills six digit slots and returns the reading to
 * the hosting activity. Each key press shifts the digits left through char1 to char6, and count
 * tracks how many digits are entered; setDigits copies the char fields into the d1 to d6 views.
 * clickDone joins the six views into a number, checks it against the minimum, the last reading and
 * the jump threshold, and returns the result intent. The user's profile role decides whether skip
 * is offered, and the host activity must be an ODOMeterReadingActivity because of the cast in
 * onViewCreated.
 */
package driver.cab.com.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import driver.cab.com.R;
import driver.cab.com.communication.models.User;
import driver.cab.com.ui.ODOMeterReadingActivity;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontTextView;

public class ODOMeterReadingFragmentNew extends Fragment {
    public static final String TAG = ODOMeterReadingFragmentNew.class.getName();

    /**
     * The six display slots, from left to right. Digits enter at d6 and move toward d1.
     */
    @BindView(R.id.d1)
    FontTextView d1;
    @BindView(R.id.d2)
    FontTextView d2;
    @BindView(R.id.d3)
    FontTextView d3;
    @BindView(R.id.d4)
    FontTextView d4;
    @BindView(R.id.d5)
    FontTextView d5;
    @BindView(R.id.d6)
    FontTextView d6;

    /**
     * The ten keypad keys, each routed through onViewClicked to addCharacter.
     */
    @BindView(R.id.num0)
    FontTextView num0;
    @BindView(R.id.num1)
    FontTextView num1;
    @BindView(R.id.num2)
    FontTextView num2;
    @BindView(R.id.num3)
    FontTextView num3;
    @BindView(R.id.num4)
    FontTextView num4;
    @BindView(R.id.num5)
    FontTextView num5;
    @BindView(R.id.num6)
    FontTextView num6;
    @BindView(R.id.num7)
    FontTextView num7;
    @BindView(R.id.num8)
    FontTextView num8;
    @BindView(R.id.num9)
    FontTextView num9;

    @BindView(R.id.odo_img)
    ImageView odoImg;

    @BindView(R.id.day_end_text)
    TextView dayEndTV;

    @BindView(R.id.skip_btn)
    FontButton skipBtn;

    @BindView(R.id.title_txt)
    TextView heading;

    public static final int REQUEST_CODE = 176;

    private String tag, qrCode = "";
    Unbinder unbinder;
    private boolean bool;
    private int lastReading = 0;
    /**
     * Back the six slots, where char6 is the rightmost and newest digit. An empty string means the
     * slot is unused.
     */
    private String char1 = "";
    private String char2 = "";
    private String char3 = "";
    private String char4 = "";
    private String char5 = "";
    private String char6 = "";
    /**
     * Number of digits currently entered, kept between 0 and 6 by addCharacter and delCharacter.
     */
    private int count = 0;
    private boolean fromEnroute;
    /**
     * Loaded in onCreate and used without a null check in onViewCreated, so a stored profile must
     * exist.
     */
    private User u;

    public static final String KEY_START = "odometerStart";
    public static final String KEY_STOP = "odometerStop";
    public static final String KEY_BEGIN = "odometerBegin";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        u = UserData.getProfileInfo(requireContext());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_meter_reading_new2, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * When true, clickDone skips the last-reading and large-jump checks, and only the above-99
     * rule applies.
     */
    boolean isFromTripDetail = false;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        heading.setText(R.string.please_insert_odometer_reading);
        // The entry state is reset each time the view is created, because these fields outlive a
        // destroyed view while the fragment instance lives on.
        count = 0;
        char1 = "";
        char2 = "";
        char3 = "";
        char4 = "";
        char5 = "";
        char6 = "";
        // getExtras() is dereferenced without a check, so the activity must be started with an
        // extras bundle.
        tag = getActivity().getIntent().getExtras().getString("tag");
        bool = getActivity().getIntent().getExtras().getBoolean("bool");
        fromEnroute = getActivity().getIntent().getExtras().getBoolean("from_enroute");
        if (getActivity().getIntent().hasExtra("qr_code")) {
            qrCode = getActivity().getIntent().getExtras().getString("qr_code");
        }
        // Throws ClassCastException if the host activity is any other type.
        isFromTripDetail = ((ODOMeterReadingActivity) getActivity()).isFromTripDetail();
        if (getActivity().getIntent().hasExtra("real_odometer")) {
            lastReading = getActivity().getIntent().getExtras().getInt("real_odometer", 0);
        }

        if (getActivity().getIntent().hasExtra("tag")) {
            tag = getActivity().getIntent().getExtras().getString("tag");
            // The day-end note is shown only for the "DAY_END" tag, with case ignored.
            if (tag.equalsIgnoreCase("DAY_END")) {
                dayEndTV.setVisibility(View.VISIBLE);
            } else {
                dayEndTV.setVisibility(View.GONE);
            }
        } else {
            dayEndTV.setVisibility(View.GONE);
        }
        // Only users with the dispatcher role see the last reading in the heading, and they get
        // the skip button only when the activity was opened with "from_enroute".
        if (u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
            if (getActivity().getIntent().hasExtra("real_odometer")) {
                lastReading = getActivity().getIntent().getExtras().getInt("real_odometer", 0);
                if (lastReading > 0) {
                    heading.setText(getString(R.string.last_enter) + " " + String.valueOf(lastReading));
                } else {
                    heading.setText(R.string.please_insert_odometer_reading);
                }
            }
            if (fromEnroute) {
                skipBtn.setVisibility(View.VISIBLE);
            } else {
                skipBtn.setVisibility(View.GONE);
            }
        } else {
            skipBtn.setVisibility(View.GONE);
            heading.setText(R.string.please_insert_odometer_reading);
        }

        // lastReading is read again here whatever the role, so the checks in clickDone always use
        // the passed value.
        if (getActivity().getIntent().hasExtra("real_odometer")) {
            lastReading = getActivity().getIntent().getExtras().getInt("real_odometer", 0);
        }

        // Pushes the cleared char fields to the views, so all six slots start blank.
        setDigits();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.continue_btn, R.id.skip_btn, R.id.num0, R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5, R.id.num6, R.id.num7, R.id.num8, R.id.num9, R.id.del, R.id.odo_img, R.id.done})
    public void onViewClicked(View view) {
        // This intent is used only by skip; clickDone builds its own.
        Intent intent = new Intent();
        intent.putExtra("TAG", tag);
        if (qrCode.length() > 0) {
            intent.putExtra("qr_code", qrCode);
        }
        switch (view.getId()) {
            case R.id.skip_btn:
                Utils.hideKeyboard(view);
                intent.putExtra("data1", "" + lastReading);
                intent.putExtra("bool", bool);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                break;
            case R.id.continue_btn:
            case R.id.done:
                clickDone();
                break;
            // Tapping the odometer image refreshes the heading with the last reading for any role,
            // including roles whose heading was not set from it at creation.
            case R.id.odo_img:
                if (getActivity().getIntent().hasExtra("real_odometer")) {
                    lastReading = getActivity().getIntent().getExtras().getInt("real_odometer", 0);
                    if (lastReading > 0) {
                        heading.setText(getString(R.string.last_enter) + " " + String.valueOf(lastReading));
                    } else {
                        heading.setText(R.string.please_insert_odometer_reading);
                    }
                } else {
                    heading.setText(R.string.please_insert_odometer_reading);
                }
                break;
            case R.id.num0:
                addCharacter("0");
                break;
            case R.id.num1:
                addCharacter("1");
                break;
            case R.id.num2:
                addCharacter("2");
                break;
            case R.id.num3:
                addCharacter("3");
                break;
            case R.id.num4:
                addCharacter("4");
                break;
            case R.id.num5:
                addCharacter("5");
                break;
            case R.id.num6:
                addCharacter("6");
                break;
            case R.id.num7:
                addCharacter("7");
                break;
            case R.id.num8:
                addCharacter("8");
                break;
            case R.id.num9:
                addCharacter("9");
                break;
            case R.id.del:
                delCharacter();
                break;
        }
    }

    private void clickDone() {
        Intent intent = new Intent();
        intent.putExtra("TAG", tag);
        if (qrCode.length() > 0) {
            intent.putExtra("qr_code", qrCode);
        }
        // Empty slots add nothing, so entering 1, 2, 3 leaves d4 to d6 as "1", "2", "3" and gives
        // "123". Six digits at most keep the value within int range.
        String finalString = d1.getText().toString() + d2.getText().toString() + d3.getText().toString() + d4.getText().toString() + d5.getText().toString() + d6.getText().toString();
        User u = UserData.getProfileInfo(requireContext());
        // The large-increase confirmation is skipped for this one company
        boolean isCompany = true;
        if (u != null && u.getDriverCompany() != null && u.getDriverCompany().getId() != null && u.getDriverCompany().getId().equals("67ab9a6694144a46a5f45d7d")) {
            isCompany = true;
        } else {
            isCompany = false;
        }
        // No digits entered only shows a prompt.
        if (finalString.length() > 0) {
            // The value must be at least 100. Entering 0, 9, 9 gives "099", which parses to 99 and
            // is rejected.
            if (Integer.parseInt(finalString) > 99) {
                if (isFromTripDetail) {
                    setResult(intent, finalString);
                } else {
                    if (Integer.parseInt(finalString) >= lastReading) {
                        // The value is already at least lastReading here, so this is the increase.
                        // With a last reading of 5000, an entry of 5300 asks yes/no, while 5299 is
                        // returned directly.
                        if (!isCompany && Math.abs(Integer.parseInt(finalString) - lastReading) >= 300) {
                            showAlertWithButton(getString(R.string.odometer_value_is_more_then_error), intent, finalString);
                        } else {
                            setResult(intent, finalString);
                        }
                    } else {
                        // A reading below the last one shows an alert with the last reading, and
                        // nothing is returned.
                        showAlert(getString(R.string.key_higher) + " " + String.valueOf(lastReading));
                    }
                }
            } else {
                showAlert(getString(R.string.greater_than_99));
            }
        } else {
            showAlert(getString(R.string.please_insert_odometer_reading));
        }
    }

    /**
     * Puts the joined digits in "data1" and the caller's "bool" in the result, then closes the
     * activity.
     */
    private void setResult(Intent intent, String finalString) {
        intent.putExtra("data1", finalString);
        intent.putExtra("bool", bool);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Presses beyond the sixth digit are ignored. Each accepted digit drops the oldest slot and
     * enters at the right; for example, after 4 and then 5, char5 is "4" and char6 is "5".
     */
    private void addCharacter(String character) {
        if (count < 6) {
            char1 = char2;
            char2 = char3;
            char3 = char4;
            char4 = char5;
            char5 = char6;
            char6 = character;
            setDigits();
            count++;
        }
    }

    private void setDigits() {
        d1.setText(char1);
        d2.setText(char2);
        d3.setText(char3);
        d4.setText(char4);
        d5.setText(char5);
        d6.setText(char6);
    }

    /**
     * Removes the newest digit by shifting every slot right and blanking char1. From "4","5" in
     * char5 and char6, one delete leaves char6 as "4". It does nothing when count is 0.
     */
    private void delCharacter() {
        if (count > 0) {
            char6 = char5;
            char5 = char4;
            char4 = char3;
            char3 = char2;
            char2 = char1;
            char1 = "";
            setDigits();
            count--;
        }

    }

    private void showAlert(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_layout, null);
        builder.setView(dialogLayout);
        TextView headTV = dialogLayout.findViewById(R.id.title);
        TextView msgTV = dialogLayout.findViewById(R.id.message);
        headTV.setText(getString(R.string.alert));
        msgTV.setText(msg);
        Button ok = dialogLayout.findViewById(R.id.ok_btn);
        AlertDialog dialog = builder.create();
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // The window background is made transparent so only the custom dialog layout is visible.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    /**
     * Yes/no confirmation for a large jump. Yes dismisses the dialog and returns finalString, and
     * no only dismisses it so the digits can be edited.
     */
    private void showAlertWithButton(String msg, final Intent intent, final String finalString) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogLayout = getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        builder.setView(dialogLayout);
        TextView headTV = dialogLayout.findViewById(R.id.title);
        TextView msgTV = dialogLayout.findViewById(R.id.message);
        headTV.setText(getString(R.string.alert));
        msgTV.setText(msg);
        Button ok = dialogLayout.findViewById(R.id.ok_btn);
        ok.setText(getString(R.string.yes));
        Button cancle = dialogLayout.findViewById(R.id.cancel_btn);
        cancle.setText(getString(R.string.no));
        final AlertDialog dialog = builder.create();
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                setResult(intent, finalString);
            }
        });
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
    }
}
