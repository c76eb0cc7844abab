/*
 * Lets a driver pick a past day, load that day's check-in, check-out and break record, adjust the
 * times and post an amendment request with a written reason. Picking a date in setTimeViews
 * fetches the record, and setViews then clears all edit state and seeds it from that record. Every
 * picker shares one listener, and CURRENT_PICKER_TAG, set just before a picker opens, decides
 * which field setTimeViews updates. The request button checks the state in a fixed order and then
 * calls requestAmendments, which turns the shared fields (record, ISO time strings, meal1 and
 * meal2) into one JSON payload. A date must be chosen first, because the request is refused while
 * amendmentDate is empty.
 */
package driver.cab.com.checkin_checkout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.google.gson.Gson;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.Break;
import driver.cab.com.communication.models.CheckInOutObject;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.ui.fragments.BaseFragment;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen state lives in plain fields. The ISO strings use an empty value to mean "nothing set",
 * and the two Break slots use null to mean "no break shown".
 */
public class AmendmentFragment extends BaseFragment{

    public static final String TAG = AmendmentFragment.class.getName();

    /**
     * Handle returned by ButterKnife.bind in onCreateView; onDestroy releases the view bindings
     * through it.
     */
    Unbinder unbinder;

    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.amendmentLayout)
    RelativeLayout amendmentLayout;
    @BindView(R.id.checkin_actual_tv)
    TextView checkInActualTV;
    @BindView(R.id.checkin_change_tv)
    TextView checkInChangeTV;
    @BindView(R.id.meal1Layout)
    RelativeLayout meal1Layout;
    @BindView(R.id.meal1StartActualTV)
    TextView meal1StartActualTV;
    @BindView(R.id.meal1StartChangeTV)
    TextView meal1StartChangeTV;
    @BindView(R.id.meal1StopActualTV)
    TextView meal1StopActualTV;
    @BindView(R.id.meal1StopChangeTV)
    TextView meal1StopChangeTV;
    @BindView(R.id.delMeal1)
    Button delMeal1;
    @BindView(R.id.meal2Layout)
    RelativeLayout meal2Layout;
    @BindView(R.id.meal2StartActualTV)
    TextView meal2StartActualTV;
    @BindView(R.id.meal2StartChangeTV)
    TextView meal2StartChangeTV;
    @BindView(R.id.meal2StopActualTV)
    TextView meal2StopActualTV;
    @BindView(R.id.meal2StopChangeTV)
    TextView meal2StopChangeTV;
    @BindView(R.id.delMeal2)
    Button delMeal2;
    @BindView(R.id.checkout_actual_tv)
    TextView checkOutActualTV;
    @BindView(R.id.checkout_change_tv)
    TextView checkOutChangeTV;
    @BindView(R.id.requestBtn)
    TextView requestBtn;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.notesET)
    EditText notesET;
    @BindView(R.id.addMealBreakBtn)
    Button addMealBreakBtn;

    /**
     * The selected day's record from getAmendments. It is set to null at every date pick and
     * replaced only by a successful, non-empty response, so it stays null after a failed fetch.
     */
    private CheckInOutObject checkInOutObject;
    /**
     * ISO time strings sent in the payload. setViews seeds each change date with the record's
     * actual time, so an unedited field still carries the recorded value rather than an empty
     * string.
     */
    private String amendmentDate = "", checkInChangeDate = "", meal1StartChangeDate = "", meal1StopChangeDate = "", meal2StartChangeDate = "", meal2StopChangeDate = "" , checkOutChangeDate = "";
    /**
     * At most two break slots. Each holds either an approved break from the record or a new Break
     * with an empty id and action "add".
     */
    private Break meal1, meal2;
    private Date amendmentDateObject;

    /**
     * Read by setTimeViews when the shared listener fires. setViews resets it to 0, which matches
     * no case, so a later callback with no picker opened changes nothing.
     */
    private int CURRENT_PICKER_TAG = 0;
    /**
     * The values only need to differ from each other and from 0; they are compared for equality
     * and never used as numbers.
     */
    private final int TAG_DATE = 50;
    private final int TAG_CHECK_IN = 100;
    private final int TAG_MEAL1_START = 200;
    private final int TAG_MEAL1_STOP = 300;
    private final int TAG_MEAL2_START = 400;
    private final int TAG_MEAL2_STOP = 500;
    private final int TAG_CHECK_OUT = 600;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.new_fragment_amendments, container, false);

        // Fills every @BindView field and wires the @OnClick handler. All later view access
        // depends on this having run.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * A single handler serves all eleven clickable ids and tells them apart with a switch on the
     * clicked view's id.
     */
    @OnClick({R.id.amendmentDate, R.id.addMealBreakBtn, R.id.changeCheckIn, R.id.changeMeal1StartTime, R.id.changeMeal1StopTime, R.id.changeMeal2StartTime, R.id.changeMeal2StopTime, R.id.changeCheckOut, R.id.delMeal1, R.id.delMeal2, R.id.requestBtn})
    public void onViewClicked(View view) {
        // Fallback starting value for the time pickers: the chosen amendment date, or the current
        // moment if no date has been picked yet.
        Date today = new Date();
        if(amendmentDateObject != null){
            today = amendmentDateObject;
        }
        switch (view.getId()) {
            // Fills the first empty break slot. With both slots null, the first tap shows meal1
            // and keeps the button visible; the second tap shows meal2 and hides the button, so no
            // third break can be added.
            case R.id.addMealBreakBtn:
                if(meal1 == null){
                    meal1Layout.setVisibility(View.VISIBLE);
                    meal1 = new Break();
                    meal1.set_id("");
                    meal1.setAction("add");
                    addMealBreakBtn.setVisibility(View.VISIBLE);
                }
                else if(meal2 == null){
                    meal2Layout.setVisibility(View.VISIBLE);
                    meal2 = new Break();
                    meal2.set_id("");
                    meal2.setAction("add");
                    addMealBreakBtn.setVisibility(View.GONE);
                }
                break;
            case R.id.amendmentDate:
                // The tag must be set before the picker opens, because the shared listener reads
                // it only when the user confirms.
                CURRENT_PICKER_TAG = TAG_DATE;
                openDatePicker(dateTimeListener);
                break;
            case R.id.changeCheckIn:
                CURRENT_PICKER_TAG = TAG_CHECK_IN;
                // The picker opens at the recorded check-in time when one exists. If parsing
                // throws, the exception is printed and the fallback date is kept.
                if (checkInOutObject != null && checkInOutObject.getCheckin() != null) {
                    try {
                        today = DateUtils.standardFormatDateObject(checkInOutObject.getCheckin());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                openTimePicker(dateTimeListener, today);
                break;
            case R.id.changeMeal1StartTime:
                // Full opacity means the break is not marked for removal. While delMeal1 has
                // dimmed the layout to 0.5, taps on its time fields are ignored.
                if (meal1Layout.getAlpha() == 1) {
                    CURRENT_PICKER_TAG = TAG_MEAL1_START;
                    if (meal1 != null && meal1.getStart() != null) {
                        try {
                            today = DateUtils.standardFormatDateObject(meal1.getStart());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    openTimePicker(dateTimeListener, today);
                }
                break;
            case R.id.changeMeal1StopTime:
                if (meal1Layout.getAlpha() == 1) {
                    CURRENT_PICKER_TAG = TAG_MEAL1_STOP;
                    if (meal1 != null && meal1.getStop() != null) {
                        try {
                            today = DateUtils.standardFormatDateObject(meal1.getStop());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    openTimePicker(dateTimeListener, today);
                }
                break;
            case R.id.changeMeal2StartTime:
                if (meal2Layout.getAlpha() == 1) {
                    CURRENT_PICKER_TAG = TAG_MEAL2_START;
                    if (meal2 != null && meal2.getStart() != null) {
                        try {
                            today = DateUtils.standardFormatDateObject(meal2.getStart());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    openTimePicker(dateTimeListener, today);
                }
                break;
            case R.id.changeMeal2StopTime:
                if (meal2Layout.getAlpha() == 1) {
                    CURRENT_PICKER_TAG = TAG_MEAL2_STOP;
                    if (meal2 != null && meal2.getStop() != null) {
                        try {
                            today = DateUtils.standardFormatDateObject(meal2.getStop());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    openTimePicker(dateTimeListener, today);
                }
                break;
            case R.id.changeCheckOut:
                CURRENT_PICKER_TAG = TAG_CHECK_OUT;
                if (checkInOutObject != null && checkInOutObject.getCheckout() != null) {
                    try {
                        today = DateUtils.standardFormatDateObject(checkInOutObject.getCheckout());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                openTimePicker(dateTimeListener, today);
                break;
            // For a loaded break, the button toggles the action: "Delete" sets "remove", dims the
            // layout and relabels the button "Undo", and "Undo" restores "update". For a new break
            // (empty id) the second block below runs as well and removes the slot entirely.
            case R.id.delMeal1:
                if (meal1 != null) {
                    if (delMeal1.getText().toString().equalsIgnoreCase(getString(R.string.delete))) {
                        meal1.setAction("remove");
                        delMeal1.setText(getString(R.string.undo));
                        delMeal1.setBackground(getResources().getDrawable(R.drawable.button_pressed_black));
                        meal1Layout.setAlpha((float) 0.5);
                    } else if (delMeal1.getText().toString().equalsIgnoreCase(getString(R.string.undo))) {
                        meal1.setAction("update");
                        delMeal1.setText(getString(R.string.delete));
                        delMeal1.setBackground(getResources().getDrawable(R.drawable.button_pressed_red));
                        meal1Layout.setAlpha(1);
                    }

                    // The change dates are reset to the break's stored times, so any picked but
                    // unsent edits are dropped on either toggle.
                    meal1StartChangeDate = meal1.getStart();
                    meal1StopChangeDate = meal1.getStop();
                }
                // For a new break, the slot is cleared and the add button shown again. The
                // button's label, colour and the layout's opacity are reset so the next added
                // break starts in the "Delete" state.
                if(meal1 == null || meal1.get_id().isEmpty()) {
                    meal1Layout.setVisibility(View.GONE);
                    meal1 = null;
                    meal1StartChangeDate = "";
                    meal1StopChangeDate = "";
                    addMealBreakBtn.setVisibility(View.VISIBLE);

                    delMeal1.setText(getString(R.string.delete));
                    delMeal1.setBackground(getResources().getDrawable(R.drawable.button_pressed_red));
                    meal1Layout.setAlpha(1);
                }
                break;
            case R.id.delMeal2:
                if (meal2 != null) {
                    if (delMeal2.getText().toString().equalsIgnoreCase(getString(R.string.delete))) {
                        meal2.setAction("remove");
                        delMeal2.setText(getString(R.string.undo));
                        delMeal2.setBackground(getResources().getDrawable(R.drawable.button_pressed_black));
                        meal2Layout.setAlpha((float) 0.5);
                    } else if (delMeal2.getText().toString().equalsIgnoreCase(getString(R.string.undo))) {
                        meal2.setAction("update");
                        delMeal2.setText(getString(R.string.delete));
                        delMeal2.setBackground(getResources().getDrawable(R.drawable.button_pressed_red));
                        meal2Layout.setAlpha((float) 1);
                    }
                    meal2StartChangeDate = meal2.getStart();
                    meal2StopChangeDate = meal2.getStop();
                }
                if(meal2 == null || meal2.get_id().isEmpty())
                {
                    meal2Layout.setVisibility(View.GONE);
                    meal2 = null;
                    meal2StartChangeDate = "";
                    meal2StopChangeDate = "";
                    addMealBreakBtn.setVisibility(View.VISIBLE);
                    delMeal2.setText(getString(R.string.delete));
                    delMeal2.setBackground(getResources().getDrawable(R.drawable.button_pressed_red));
                    meal2Layout.setAlpha((float) 1);
                }
                break;
            // Checks run in this order: a date is picked, something is set, each new break has
            // both times, and a reason is written. The first failing check shows an error and
            // stops.
            case R.id.requestBtn:
                if(amendmentDate == null || amendmentDate.isEmpty()){
                    Utils.showNotifier(requireActivity(), "Please select date on which you want to submit amendment!", "ERROR");
                    return;
                }
                // Because setViews seeds the change dates from the record, this check only fails
                // when the record had no times, nothing was picked and the notes are empty.
                if(checkInChangeDate.isEmpty() && meal1StartChangeDate.isEmpty() && meal1StopChangeDate.isEmpty() && meal2StartChangeDate.isEmpty() && meal2StopChangeDate.isEmpty() && checkOutChangeDate.isEmpty() && notesET.getText().toString().isEmpty()){
                    Utils.showNotifier(requireActivity(), "Please make some changes to submit an amendment!", "ERROR");
                    return;
                }
                else{
                    // A newly added break passes this check only when both of its times are picked.
                    if(meal1 != null && meal1.get_id().isEmpty()) {
                        if (meal1StartChangeDate != null && !meal1StartChangeDate.isEmpty() && (meal1StopChangeDate != null && !meal1StopChangeDate.isEmpty())) {
                        } else {
                            Utils.showNotifier(requireActivity(), "Please enter Meal Break 1 details!", "ERROR");
                            return;
                        }
                    }
                    if(meal2 != null && meal2.get_id().isEmpty()) {
                        if (meal2StartChangeDate != null && !meal2StartChangeDate.isEmpty() && (meal2StopChangeDate != null && !meal2StopChangeDate.isEmpty())) {
                        } else {
                            Utils.showNotifier(requireActivity(), "Please enter Meal Break 2 details!", "ERROR");
                            return;
                        }
                    }
                    // The reason is still required even though non-empty notes alone would pass
                    // the earlier check.
                    if(notesET.getText().toString().isEmpty()){
                        Utils.showNotifier(requireActivity(), "Please write your reason!", "ERROR");
                        return;
                    }
                    requestAmendments();
                }

                break;
        }
    }

    /**
     * Builds the payload: the whole record as "timeline", its id, the check-in and check-out
     * strings, the notes as "reason", and a "breaks" array. It then posts the payload with the
     * stored token.
     */
    private void requestAmendments() {
        JSONObject jsonObject = new JSONObject();
        try {
            Gson gson = new Gson();
            // The record is turned into JSON text by Gson and parsed back, so it nests as a JSON
            // object rather than as a quoted string.
            JSONObject timelineObject = new JSONObject(gson.toJson(checkInOutObject));
            jsonObject.put("timeline",timelineObject);
            jsonObject.put("timelineId", checkInOutObject.get_id());
            jsonObject.put("checkin", checkInChangeDate);
            jsonObject.put("checkout", checkOutChangeDate);
            jsonObject.put("reason", notesET.getText().toString());

            JSONArray jsonArray = new JSONArray();
            // meal1 is added only when both of its times are set, carrying its id (empty for a new
            // break), both times and its current action.
            if(meal1 != null && !meal1StartChangeDate.isEmpty() && !meal1StopChangeDate.isEmpty()){
                JSONObject breaksObject = new JSONObject();

                breaksObject.put("breakId", meal1.get_id());
                breaksObject.put("start",meal1StartChangeDate);
                breaksObject.put("stop",meal1StopChangeDate);
                breaksObject.put("action",meal1.getAction());
                jsonArray.put(breaksObject);
            }
            // An entry is appended whenever meal2 exists. Its fields are filled only when both
            // times are set; otherwise an empty object is appended.
            if(meal2 != null){
                JSONObject breaksObject = new JSONObject();
                if(!meal2StartChangeDate.isEmpty() && !meal2StopChangeDate.isEmpty()) {
                    breaksObject.put("breakId", meal2.get_id());
                    breaksObject.put("start", meal2StartChangeDate);
                    breaksObject.put("stop", meal2StopChangeDate);
                    breaksObject.put("action", meal2.getAction());
                }
                jsonArray.put(breaksObject);
            }

            // The "breaks" key is left out entirely when no entry was added.
            if(jsonArray.length() > 0) {
                jsonObject.put("breaks", jsonArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The progress dialog is shown before enqueueing, and both callbacks dismiss it.
        Utils.showDialogs2(getContext());
        // The stored token is sent with a "JWT " prefix, together with the payload as a JSON
        // string.
        MyApplication.getApplication().getRetrofit().create(RequestAPIs.class).postAmendments("JWT " + UserData.getToken(requireContext()), jsonObject.toString()).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                // A successful HTTP status shows the success dialog, whose OK button finishes the
                // activity. Any other status shows a generic error notifier instead.
                if(response.isSuccessful()){
                    showAlert("Your request has been sent successfully.");
                }
                else{
                    Utils.showNotifier(requireActivity(), "Error occurred, please try later!", "ERROR");
                }
                Utils.dissmissdialog();
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                Utils.dissmissdialog();
                // On a network failure, the error shown is the throwable's own message.
                Utils.showNotifier(requireActivity(), t.getMessage(), "ERROR");
            }
        });
    }

    /**
     * Shows a custom-layout success dialog. Pressing OK dismisses it and finishes the host
     * activity, which ends the amendment flow.
     */
    private void showAlert(String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());

        View parentView = getLayoutInflater().inflate(
                R.layout.dialog_layout, null);

        builder.setView(parentView);

        final TextView messageTV = (TextView) parentView.findViewById(R.id.message);
        TextView title = (TextView) parentView.findViewById(R.id.title);

        title.setText(getString(R.string.sucess));
        messageTV.setText(message);
        Button okBtn = (Button) parentView.findViewById(R.id.ok_btn);

        final AlertDialog alertDialog = builder.create();
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                requireActivity().finish();
            }
        });
        alertDialog.show();

        // The window background is changed after show(), and is made transparent so only the
        // inflated layout's own background is visible.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    /**
     * Date-only picker that reopens at the previously chosen day if there is one. Its maximum is
     * the current moment, so future days cannot be chosen.
     */
    private void openDatePicker(SlideDateTimeListener slideDateTimeListener) {
        Date initialDate = new Date();
        if(amendmentDateObject != null){
            initialDate = amendmentDateObject;
        }

        new SlideDateTimePicker.Builder(requireActivity().getSupportFragmentManager())
                .setListener(slideDateTimeListener)
                .setInitialDate(initialDate)
                .setMaxDate(new Date())
                .setIsShowTimePicker(false)
                .setTheme(2)
                .build()
                .show();
    }

    /**
     * Date-and-time picker that takes the same Date as its initial, minimum and maximum value.
     */
    private void openTimePicker(SlideDateTimeListener slideDateTimeListener, Date today) {
        new SlideDateTimePicker.Builder(requireActivity().getSupportFragmentManager())
                .setListener(slideDateTimeListener)
                .setInitialDate(today)
                .setMaxDate(today)
                .setMinDate(today)
                .setIsShowTimePicker(true)
                .setTheme(2)
                .build()
                .show();
    }

    /**
     * One listener serves every picker. What a confirmed value updates depends on
     * CURRENT_PICKER_TAG at that moment, and a cancel leaves all state as it was.
     */
    private SlideDateTimeListener dateTimeListener = new SlideDateTimeListener() {

        @Override
        public void onDateTimeSet(Date date) {
            setTimeViews(date);
        }

        @Override
        public void onDateTimeCancel() {}

    };

    /**
     * Stores the picked value in the field selected by CURRENT_PICKER_TAG. Each stored value is
     * kept as an ISO string for the payload and shown in a shorter time format.
     */
    private void setTimeViews(Date date) {
        switch (CURRENT_PICKER_TAG) {
            case TAG_DATE:
                // The picked day is kept both as a Date, so later pickers start on it, and as an
                // ISO string for the fetch and the request check.
                amendmentDateObject = date;
                amendmentDate = DateUtils.dateToISO(amendmentDateObject);
                titleTV.setText(DateUtils.changeToDayFormat(amendmentDate));
                // The record is cleared before the request so that setViews shows the empty view
                // if the fetch fails or returns no body.
                checkInOutObject = null;
                Utils.showDialogs2(getContext());
                Call<CheckInOutObject> call = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class).getAmendments("JWT " + UserData.getToken(requireContext()), amendmentDate);
                call.enqueue(new Callback<CheckInOutObject>() {
                    @Override
                    public void onResponse(Call<CheckInOutObject> call, Response<CheckInOutObject> response) {
                        if(response.isSuccessful() && response.body() != null){
                            checkInOutObject = response.body();
                        }
                        Utils.dissmissdialog();
                        // Both callbacks end in setViews, so every date pick resets all edits,
                        // whatever the server returns.
                        setViews();
                    }

                    @Override
                    public void onFailure(Call<CheckInOutObject> call, Throwable t) {
                        Utils.dissmissdialog();
                        setViews();
                    }
                });
                break;
            case TAG_CHECK_IN:
                // The ISO value is stored before formatting. If formatting throws, the value is
                // still kept and only the displayed text stays unchanged.
                checkInChangeDate = DateUtils.dateToISO(date);
                try {
                    checkInChangeTV.setText(DateUtils.standardTimeFormatWithCollon(checkInChangeDate));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The action follows the break's id: a loaded break with a non-empty id becomes
            // "update", and one added through addMealBreakBtn (id "") stays "add". Picking a time
            // also replaces the "update" set by Undo, with the same outcome.
            case TAG_MEAL1_START:
                if(meal1 != null){
                    if(meal1.get_id() != null && !meal1.get_id().isEmpty()){
                        meal1.setAction("update");
                    }
                    else{
                        meal1.setAction("add");
                    }
                }
                meal1StartChangeDate = DateUtils.dateToISO(date);
                try {
                    meal1StartChangeTV.setText(DateUtils.standardTimeFormatWithCollon(meal1StartChangeDate));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case TAG_MEAL1_STOP:
                if(meal1 != null){
                    if(meal1.get_id() != null && !meal1.get_id().isEmpty()){
                        meal1.setAction("update");
                    }
                    else{
                        meal1.setAction("add");
                    }
                }
                meal1StopChangeDate = DateUtils.dateToISO(date);
                try {
                    meal1StopChangeTV.setText(DateUtils.standardTimeFormatWithCollon(meal1StopChangeDate));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case TAG_MEAL2_START:
                if(meal2 != null){
                    if(meal2.get_id() != null && !meal2.get_id().isEmpty()){
                        meal2.setAction("update");
                    }
                    else{
                        meal2.setAction("add");
                    }
                }
                meal2StartChangeDate = DateUtils.dateToISO(date);
                try {
                    meal2StartChangeTV.setText(DateUtils.standardTimeFormatWithCollon(meal2StartChangeDate));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case TAG_MEAL2_STOP:
                if(meal2 != null){
                    if(meal2.get_id() != null && !meal2.get_id().isEmpty()){
                        meal2.setAction("update");
                    }
                    else{
                        meal2.setAction("add");
                    }
                }
                meal2StopChangeDate = DateUtils.dateToISO(date);
                try {
                    meal2StopChangeTV.setText(DateUtils.standardTimeFormatWithCollon(meal2StopChangeDate));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case TAG_CHECK_OUT:
                checkOutChangeDate = DateUtils.dateToISO(date);
                try {
                    checkOutChangeTV.setText(DateUtils.standardTimeFormatWithCollon(checkOutChangeDate));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * Releases the ButterKnife bindings made in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Clears every edit field, label and slot, then fills them from checkInOutObject if it is
     * present. Only the date-fetch callbacks call it.
     */
    private void setViews(){
        CURRENT_PICKER_TAG = 0;
        checkInChangeDate = "";
        checkInActualTV.setText("Actual: N/A");
        checkInChangeTV.setText("");

        meal1 = null;
        meal1StartChangeDate = "";
        meal1StopChangeDate = "";
        meal1Layout.setVisibility(View.GONE);
        meal1StartActualTV.setText("Start: N/A");
        meal1StopActualTV.setText("Stop: N/A");
        meal1StartChangeTV.setText("");
        meal1StopChangeTV.setText("");

        meal2 = null;
        meal2StartChangeDate = "";
        meal2StopChangeDate = "";
        meal2Layout.setVisibility(View.GONE);
        meal2StartActualTV.setText("Start: N/A");
        meal2StopActualTV.setText("Stop: N/A");
        meal2StartChangeTV.setText("");
        meal2StopChangeTV.setText("");

        checkOutChangeDate = "";
        checkOutActualTV.setText("Actual: N/A");
        checkOutChangeTV.setText("");

        // The empty view is the default; it is swapped for the amendment layout only when a record
        // exists.
        amendmentLayout.setVisibility(View.GONE);
        addMealBreakBtn.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        if(checkInOutObject != null){
            amendmentLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            if(checkInOutObject.getCheckin() != null && !checkInOutObject.getCheckin().isEmpty()){
                // Seeding the change date with the recorded time means an unedited check-in is
                // sent back unchanged in the payload.
                checkInChangeDate = checkInOutObject.getCheckin();
                try {
                    checkInActualTV.setText("Actual: " + DateUtils.standardTimeFormatWithCollon(checkInOutObject.getCheckin()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Takes the first two breaks whose status is "approved", in list order. For statuses
            // [pending, approved, approved, approved], meal1 is index 1, meal2 is index 2, and
            // index 3 is not shown.
            if(checkInOutObject.getBreaks() != null){
                for (int i = 0; i < checkInOutObject.getBreaks().size(); i++) {
                    if(checkInOutObject.getBreaks().get(i).getStatus().equals("approved")) {
                        if (meal1 == null) {
                            meal1 = checkInOutObject.getBreaks().get(i);
                        } else if (meal2 == null) {
                            meal2 = checkInOutObject.getBreaks().get(i);
                        }
                    }
                }
                if(meal1 != null) {
                    meal1Layout.setVisibility(View.VISIBLE);
                    if(meal1.getStart() != null && !meal1.getStart().isEmpty()){
                        meal1StartChangeDate = meal1.getStart();
                        // A loaded break with a stored time is marked "update", so it is sent with
                        // that action even if it is never edited.
                        meal1.setAction("update");
                        try {
                            meal1StartActualTV.setText("Start: " + DateUtils.standardTimeFormatWithCollon(meal1.getStart()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if(meal1.getStop() != null && !meal1.getStop().isEmpty()){
                        meal1StopChangeDate = meal1.getStop();
                        meal1.setAction("update");
                        try {
                            meal1StopActualTV.setText("Stop: " + DateUtils.standardTimeFormatWithCollon(meal1.getStop()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if(meal2 != null) {
                    meal2Layout.setVisibility(View.VISIBLE);
                    if(meal2.getStart() != null && !meal2.getStart().isEmpty()){
                        meal2StartChangeDate = meal2.getStart();
                        meal2.setAction("update");
                        try {
                            meal2StartActualTV.setText("Start: " + DateUtils.standardTimeFormatWithCollon(meal2.getStart()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if(meal2.getStop() != null && !meal2.getStop().isEmpty()){
                        meal2StopChangeDate = meal2.getStop();
                        meal2.setAction("update");
                        try {
                            meal2StopActualTV.setText("Stop: " + DateUtils.standardTimeFormatWithCollon(meal2.getStop()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // The check-out time is seeded the same way as the check-in time, so an unedited value
            // is sent back unchanged.
            if(checkInOutObject.getCheckout() != null && !checkInOutObject.getCheckout().isEmpty()){
                checkOutChangeDate = checkInOutObject.getCheckout();
                try {
                    checkOutActualTV.setText("Actual: " + DateUtils.standardTimeFormatWithCollon(checkInOutObject.getCheckout()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The add button is hidden only when both slots are filled. With one approved break
        // loaded, it stays visible so a second break can be added.
        if(meal1 != null && meal2 != null){
            addMealBreakBtn.setVisibility(View.GONE);
        }
        else {
            addMealBreakBtn.setVisibility(View.VISIBLE);
        }
    }
}
