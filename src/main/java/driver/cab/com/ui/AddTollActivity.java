/*
 * Collects extra details for a job and hands them back to the caller as a result intent: toll,
 * wait time, stop locations, add-ons, odometer readings, escort name, relation and signature.
 * onCreate loads the trip from SQLite using the JOB_ID extra and parses its stored JSON into
 * TripInfo to prefill the form. When the trip has a corporate id, it also fetches that corporate's
 * add-ons for the add dialog. The add-on list always ends with a placeholder entry; the dialog
 * inserts new add-ons before it, and save removes it before returning the list. Picked stop
 * locations and a captured signature arrive through onActivityResult.
 */
package driver.cab.com.ui;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;

import driver.cab.com.DispatcherModule.ui.activities.DispatcherDashboardActivity;
import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.DynamicFareModule.ui.AdditionalWaitTimeAdapter;
import driver.cab.com.MapClasses.MapActivity;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.addons.AddAddonDialog;
import driver.cab.com.addons.AddonsFlexboxListAdapter;
import driver.cab.com.addons.CorporateAddonObject;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.database.TripObject;
import driver.cab.com.communication.models.TargetLocation;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestCorporateUsers;
import driver.cab.com.models.AddonsModel;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontEditText;
import driver.cab.com.widgets.FontTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddTollActivity extends BaseActivity implements AddAddonDialog.AddAddonDialogClickListener {
    /**
     * Extra keys under which save returns each value. The receiving activity must read the result
     * with the same keys.
     */
    public static final String TOLL_KEY = "tol";
    public static final String WAIT_TIME_KEY = "waijt";
    public static final String STOPS_KEY = "stip";
    public static int REQUEST_RESULT = 2874;
    public static final String JOB_TYPE = "jobtypetoll";
    public static final String NAME = "name";
    public static final String RELATION = "relation";
    public static final String ESCORT_SIGNATURE = "escort_sign";
    public static final String STOPS_LOC = "Stopsloc";
    public static final String ADD_ONS = "ADD_ONS";
    public static final String ODO_START = "odo_start";
    public static final String ODO_STOP = "odo_stop";
    /**
     * Extra key read in onCreate to look up the trip row in the database.
     */
    public static final String JOB_ID = "id54";

    @BindView(R.id.backbtn)
    ImageView backbtn;

    @BindView(R.id.signature)
    ImageView signatureImage;

    @BindView(R.id.readings_layout)
    LinearLayout readingsLayout;

    @BindView(R.id.start_reading)
    FontEditText startReading;

    @BindView(R.id.stop_reading)
    FontEditText stopReading;


    @BindView(R.id.toolbar_actionbar)
    Toolbar toolbarActionbar;




    @BindView(R.id.minus)
    FontButton minus;

    @BindView(R.id.plus)
    FontButton plus;

    @BindView(R.id.wait_time)
    FontTextView waitTime;

    @BindView(R.id.toll)
    FontEditText toll;

    @BindView(R.id.stops)
    FontEditText stops;

    @BindView(R.id.name)
    EditText name;

    @BindView(R.id.relation)
    EditText relation;

    @BindView(R.id.save)
    FontButton save;

    @BindView(R.id.addBtn)
    Button addBtn;

    @BindView(R.id.titleTV)
            RelativeLayout topTitleTV;


    @BindView(R.id.list)
    RecyclerView recycleView;

    @BindView(R.id.addStops)
    LinearLayout addStops;

    /**
     * Not bound by ButterKnife; onCreate finds this view manually.
     */
    FontTextView title;

    @BindView(R.id.update_sign)
    TextView updateEscortSign;

    @BindView(R.id.tapIcon)
    ImageView tapIcon;

    private AdditionalWaitTimeAdapter adapter;

    /**
     * The same list instance is handed to the adapter. Adding to it and then calling
     * notifyDataSetChanged updates the stop list on screen.
     */
    private ArrayList<TargetLocation> additionalModel;

    /**
     * Starts empty, so save returns an empty string when no signature was loaded or captured.
     */
    private String signatureBase64 = "";

    @BindView(R.id.addonsRecyclerView)
    RecyclerView addonsRecyclerView;

    /**
     * Placeholder with id "-1", zero fare and deletion disabled, titled with the add-new-addon
     * string. It is kept as the last entry of myAddedAddonsList.
     */
    AddonsModel dummyObject;
    private ArrayList<AddonsModel> myAddedAddonsList = new ArrayList<>();
    /**
     * Replaced and then filled when the network response arrives. The dialog can therefore open
     * while it is still empty.
     */
    private ArrayList<AddonsModel> corporateAddonsList = new ArrayList<>();
    private AddonsFlexboxListAdapter addonsAdapter;

    /**
     * Taken from TripInfo.getCooperate(). When it is null or empty, no corporate add-ons are
     * fetched.
     */
    private String corporateId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        setContentView(R.layout.activity_toll_new);
        myAddedAddonsList = new ArrayList<>();
        corporateAddonsList = new ArrayList<>();
        dummyObject = new AddonsModel();
        dummyObject.set_id("-1");
        dummyObject.setAddonId("-1");
        dummyObject.setTitle(getResources().getString(R.string.add_new_addon));
        dummyObject.setFare(0.0);
        dummyObject.setTotal(0.0);
        dummyObject.setCanBeDeleted(false);
        ButterKnife.bind(this);

        Toolbar actionBar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        title=(FontTextView) findViewById(R.id.title);
        setSupportActionBar(actionBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_v2);

        actionBar.setTitle("");
        title.setText(R.string.additional_info);

        additionalModel = new ArrayList<>();
        recycleView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new AdditionalWaitTimeAdapter(additionalModel, false, false) {
        };

        addStops.setOnClickListener(view -> {
            ActivityUtils.startStopLocation(this, null, false);
        });

        // This third instance is the one the adapter holds. Later code must mutate it and never
        // reassign it, or the screen stops reflecting changes.
        myAddedAddonsList = new ArrayList<>();
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        flexboxLayoutManager.setAlignItems(AlignItems.FLEX_START);
        addonsRecyclerView.setLayoutManager(flexboxLayoutManager);
        addonsAdapter = new AddonsFlexboxListAdapter(this, myAddedAddonsList);
        addonsRecyclerView.setAdapter(addonsAdapter);
        tapIcon.setVisibility(View.GONE);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        User u = UserData.getProfileInfo(this);

        if (u != null && u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher") ){
            tapIcon.setVisibility(View.VISIBLE);
        }

        topTitleTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Also skips the launch when the current activity is already the dispatcher
                // dashboard, so the dashboard is not started on top of itself.
                if (u != null && u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher") && !(MyApplication.getCurrentActivity() instanceof DispatcherDashboardActivity)){
                    ActivityUtils.startDispatcherDashboardActivity(MyApplication.getCurrentActivity());

                }
            }
        });

        recycleView.setAdapter(adapter);
        // INVISIBLE keeps the readings' space in the layout. showReading fills the fields but
        // never makes them visible.
        readingsLayout.setVisibility(View.INVISIBLE);
        SQLiteDatabaseHandler.getHandler(this);
        TripObject job=SQLiteDatabaseHandler.getTripFromDB(this,intent.getStringExtra(JOB_ID));
        // tripInfo is null when no row matches the id. Gson also returns null when the stored job
        // info is null.
        final TripInfo tripInfo = job != null ? new Gson().fromJson(job.getJobInfo(), TripInfo.class) : null;
        if (job!=null && tripInfo!=null){
            // getAdditionalInfoJobBean() is used without a null check, so any stored trip must
            // include it. The stop-details list goes into the parameter named additionalWaitTime,
            // and the wait minutes into additionalWaitTime1.
            showTollTimeStopsData(tripInfo.getAdditionalInfoJobBean().getName(),tripInfo.getAdditionalInfoJobBean().getRelation(),
                    tripInfo.getAdditionalInfoJobBean().getEscortSignatureBase64(),
                    tripInfo.getAdditionalInfoJobBean().getStopDetails(), tripInfo.getAdditionalInfoJobBean().getJobTollFee(),tripInfo.getAdditionalInfoJobBean().getStops(),tripInfo.getAdditionalInfoJobBean().getAdditionalWaitTime());
            if ((tripInfo.getAddonServices() != null && tripInfo.getAddonServices().size() > 0)) {
                myAddedAddonsList.addAll(tripInfo.getAddonServices());
            }
            corporateId = tripInfo.getCooperate();
        }
        // Appended after any saved add-ons, whether or not a trip was found, so the placeholder is
        // always the last item.
        myAddedAddonsList.add(dummyObject);
        addonsAdapter.notifyDataSetChanged();
        if (tripInfo!=null) {
            showReading(tripInfo.getOdometerStart(),tripInfo.getOdometerStop());
        }


        updateEscortSign.setOnClickListener((View view) -> {
            ActivityUtils.startEscortSignatureActivity(AddTollActivity.this);
        });

        if (corporateId != null && !corporateId.isEmpty()) {
            getCorporateAddons(corporateId);
        }



    }

    public void showAddAddonDialog() {
        AddAddonDialog
                .newInstance(this, this, corporateAddonsList)
                .show(getFragmentManager(), "addon_dialog");
    }

    /**
     * Rejects an add-on whose title matches an existing entry, ignoring case; the placeholder's
     * title also counts. Because the placeholder is always present, the else branch runs only for
     * an empty list. quantity must be an integer string, or parseInt throws.
     */
    @Override
    public void onAddonAddButtonClick(DialogFragment dialog, AddonsModel addon, String quantity) {
        dialog.dismiss();
        boolean shouldBeAdded = false;
        if (myAddedAddonsList != null && myAddedAddonsList.size() > 0) {
            shouldBeAdded = true;
            for (int i = 0; i < myAddedAddonsList.size(); i ++) {
                if (addon.getTitle().equalsIgnoreCase(myAddedAddonsList.get(i).getTitle())) {
                    shouldBeAdded = false;
                }
            }
        } else {
            shouldBeAdded = true;
        }
        if (shouldBeAdded) {
            addon.setCanBeDeleted(true);
            addon.setQuantity(Integer.parseInt(quantity));
            // Inserting at size-1 keeps the placeholder last. For example, [A, placeholder] has
            // size 2, so B goes in at index 1, giving [A, B, placeholder].
            myAddedAddonsList.add(myAddedAddonsList.size() - 1, addon);
            addonsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAddonCancelButtonClick(DialogFragment dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Zero numbers and empty strings leave the layout's default text untouched. The signature is
     * decoded from Base64 to a bitmap. If the bytes are not an image, decodeByteArray returns null
     * and the image view is cleared.
     */
    private void showTollTimeStopsData(String name,String relation,String signature,List<TargetLocation> additionalWaitTime, double toll1, int stops1, int additionalWaitTime1) {
        // Wait time is shown as the number, a space, then the mins string, for example 15 followed
        // by " " and mins. addMints and save strip this suffix again to parse the number back.
        if (additionalWaitTime1!=0)
            waitTime.setText(String.valueOf(additionalWaitTime1)+" "+getString(R.string.mins));

        if (toll1!=0)
            this.toll.setText(String.valueOf(toll1));

        if (stops1!=0)
            this.stops.setText(String.valueOf(stops1));

        if (!TextUtils.isEmpty(name))
            this.name.setText(name);

        if (!TextUtils.isEmpty(relation))
            this.relation.setText(relation);

        if (!TextUtils.isEmpty(signature)) {
            this.signatureBase64 = signature;
            byte[] decodedString = Base64.decode(signature, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            signatureImage.setImageBitmap(bitmap);
        }
        if (additionalWaitTime!=null)
            additionalModel.addAll(additionalWaitTime);
        adapter.notifyDataSetChanged();
    }

    private void showReading(String odoStart,String odoStop){
        startReading.setText(odoStart);
        stopReading.setText(odoStop);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * plus and minus adjust the wait time and return early. Only save goes on to validation and
     * building the result.
     */
    @OnClick({R.id.plus, R.id.minus, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.plus:
                addMints(true);
                return;
            case R.id.minus:
                addMints(false);
                return;

            case R.id.save:
                break;

            default:
                return;
        }

        // Blank toll and stops fields become "0" so the number parsing below cannot fail on empty
        // text.
        if (TextUtils.isEmpty(toll.getText().toString())) {
            toll.setText("0");
        }

        if (TextUtils.isEmpty(stops.getText().toString())) {
            stops.setText("0");
        }

        // An over-limit or unparseable toll shows an error on the field and keeps the screen open.
        if (!hasLessThen999(toll.getText().toString())) {
            toll.setError(getString(R.string.error_toll_max));
        } else {
            Intent intent = new Intent();
            if (additionalModel != null) {
                // STOPS_KEY carries the number of picked stop locations, not the text of the stops
                // field.
                intent.putExtra(STOPS_KEY, additionalModel.size());
            } else {
                additionalModel = new ArrayList<>();
                intent.putExtra(STOPS_KEY, 0);
            }
            if (myAddedAddonsList != null && myAddedAddonsList.size() > 0) {
                // Removes the trailing placeholder so that only real add-ons are returned. This
                // changes the adapter's list, but the activity finishes immediately after.
                myAddedAddonsList.remove(myAddedAddonsList.size() - 1);
            }
            intent.putParcelableArrayListExtra(ADD_ONS, myAddedAddonsList);

            intent.putParcelableArrayListExtra(STOPS_LOC, additionalModel);
            intent.putExtra(TOLL_KEY, Double.parseDouble(toll.getText().toString()));
            // The wait time text must reduce to a number once the mins suffix is removed,
            // otherwise parseDouble throws.
            intent.putExtra(WAIT_TIME_KEY, Double.parseDouble(waitTime.getText().toString().replace(" "+getString(R.string.mins),"")));
            intent.putExtra(ODO_START, startReading.getText().toString());
            intent.putExtra(ODO_STOP, stopReading.getText().toString());
            intent.putExtra(NAME, name.getText().toString());
            intent.putExtra(RELATION, relation.getText().toString());
            intent.putExtra(ESCORT_SIGNATURE, signatureBase64);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * true adds one minute and false subtracts one, with the result floored at zero. For example,
     * 3 minus gives 2, and 0 minus gives -1, which checkValueNotZero turns into "0".
     */
    private void addMints(boolean direction) {

        if (direction)
            waitTime.setText(String.valueOf(Integer.parseInt(waitTime.getText().toString().replace(" "+getString(R.string.mins),""))+1)+" "+getString(R.string.mins));
        else
            waitTime.setText(checkValueNotZero(Integer.parseInt(waitTime.getText().toString().replace(" "+getString(R.string.mins),"")) - 1) + " "+getString(R.string.mins));

    }

    private String checkValueNotZero(int waitingTime) {

        if (waitingTime <= 0)
            return "0";

        return String.valueOf(waitingTime);
    }

    /**
     * Tries an integer parse first, then a double parse, and accepts any value below 999.99. For
     * example, "999" passes, "1000" fails, "12.5" fails the integer parse but passes as 12.5, and
     * "abc" returns false. Negative values also pass. A true result means the text parsed, so save
     * can safely call parseDouble on it. Every decimal entry prints a stack trace from the failed
     * integer parse.
     */
    private boolean hasLessThen999(String tolValue) {

        int tollAmount;
        try {
            tollAmount = Integer.parseInt(tolValue);
            return tollAmount < 999.99;

        } catch (Exception e) {
            e.printStackTrace();
        }

        double tollAmount2;

        try {
            tollAmount2 = Double.parseDouble(tolValue);
            return tollAmount2 < 999.99;

        } catch (Exception e) {

        }

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // MapActivity.REQUEST_MAP_CODE_CURRENT appends the TargetLocation from
        // MapActivity.KEY_ADDRESS to the stop locations. 123 replaces the signature with the base64
        // string in InsertEscortSignatureFragment.KEY_SIGNATURE and redraws it. Any other result is
        // ignored.
        if (requestCode == MapActivity.REQUEST_MAP_CODE_CURRENT) {

            if (resultCode == RESULT_OK) {

                TargetLocation targetLocation = data.getParcelableExtra(MapActivity.KEY_ADDRESS);
                additionalModel.add(targetLocation);
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == 123) {

            if (resultCode == RESULT_OK) {
                signatureBase64 = data.getStringExtra(InsertEscortSignatureFragment.KEY_SIGNATURE);
                // signatureBase64 keeps the Base64 text exactly as received, and save returns that
                // text; only the preview is decoded to a bitmap.
                byte[] decodedString = Base64.decode(signatureBase64, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                signatureImage.setImageBitmap(bitmap);
            }
        }
    }


    /**
     * Each call starts a new list, shows a progress dialog and authenticates with "JWT " plus the
     * saved token. Both callbacks dismiss the dialog. A failed, empty or body-less response leaves
     * the list empty without telling the user.
     */
    private void getCorporateAddons(String corporateId) {
        corporateAddonsList = new ArrayList<>();
        Utils.showDialogs2(this);
        getRetrofit()
                .create(RequestCorporateUsers.class)
                .requestCorporateAddons("JWT " + UserData.getToken(this), corporateId)
                .enqueue(new Callback<CorporateAddonObject>() {
                    @Override
                    public void onResponse(Call<CorporateAddonObject> call, Response<CorporateAddonObject> response) {
                        if (response.isSuccessful() && response.body() != null &&
                                response.body().getAddonServices() != null && response.body().getAddonServices().size() > 0) {
                            corporateAddonsList.addAll(response.body().getAddonServices());
                        }
                        Utils.dissmissdialog();
                    }

                    @Override
                    public void onFailure(Call<CorporateAddonObject> call, Throwable t) {
                        t.printStackTrace();
                        Utils.dissmissdialog();
                    }
                });
    }

    @OnClick(R.id.offline_job_indicator)
    public void onViewClicked() {
    }
}
