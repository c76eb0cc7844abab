/*
 * Lists active drivers received over a socket connection, lets the user filter them from an
 * action-bar search box, and returns the tapped driver through the adapter. onCreate registers two
 * WebIO listeners, which onDestroy removes; each onResume emits "getDispachActiveDrivers" with a
 * loader shown, and the reply refills assignDriverList on the main thread through the Handler. The
 * fleet passed in the arguments feeds a REST call that assigns the fleet to a driver after a
 * confirmation dialog, and a text sent through "newAlertSender". A bottom panel of call, message
 * and dismiss buttons slides up and down with translate animations, tracked by isUp and
 * isFirstTime.
 */
package driver.cab.com.maintenance;

import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.AssignDriverModel;
import driver.cab.com.communication.models.CustomLocation;
import driver.cab.com.communication.models.Fleet;
import driver.cab.com.communication.request.RequestAssignedFleet;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.communication.response.DriverListResponce;
import driver.cab.com.communication.response.NewResponceNewMessage;
import driver.cab.com.dialog.Progress;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.fragments.BaseFragment;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DriversListFragment extends BaseFragment {


    public static final String TAG = DriversListFragment.class.getName();
    /**
     * Argument key under which the Parcelable Fleet is read in onCreate.
     */
    public static final String KEY_DATA = "data";
    /**
     * Master list of the last socket reply; the adapter starts out sharing this object, and every
     * search filters from it rather than from the shown list.
     */
    List<AssignDriverModel> assignDriverList = new ArrayList<>();
    DriversListAdapter adapter;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.empty_view)
    LinearLayout empty;
    @BindView(R.id.my_view)
    LinearLayout myView;
    Progress loading;
    Unbinder unbinder;
    @BindView(R.id.empty_text)
    FontTextView empty_text;
    /**
     * True until the panel first starts sliding up, so only the first slideUp snaps the panel down
     * before animating.
     */
    boolean isFirstTime = true;
    /**
     * Whether the contact panel is shown; onSlideViewButtonClick flips it on every toggle.
     */
    boolean isUp = false;
    @BindView(R.id.call)
    FontTextView call;
    @BindView(R.id.messange)
    FontTextView messange;
    @BindView(R.id.dismiss)
    FontTextView dismiss;
    /**
     * Set by openBottomSheet and read by the call and message buttons.
     */
    String phoneNumber = "";
    String driverId = "";
    @BindView(R.id.main)
    RelativeLayout main;
    @BindView(R.id.contect_button_layout)
    FrameLayout contectButtonLayout;
    Fleet fleetObject;
    /**
     * A no-argument Handler binds to the Looper of the thread that builds the fragment, and socket
     * callbacks post their UI work to it.
     */
    private Handler handler = new Handler();
    /**
     * Parses the reply on the socket's thread, then posts the list change to the Handler because
     * views may only be touched on the UI thread.
     */
    private FixBugListener assignListListner = new FixBugListener() {
        @Override
        public void call(String s) {
            Utils.print("getDispachActiveDrivers: " + s);
            DriverListResponce driverListResponce = new Gson().fromJson(s, DriverListResponce.class);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dissMiss();
                    assignDriverList.clear();
                    // A null drivers field leaves the list empty, and getItemCount then shows the
                    // empty view.
                    if (driverListResponce.getDrivers() != null)
                        assignDriverList.addAll(driverListResponce.getDrivers());
                    // The adapter still shares assignDriverList unless a search has replaced its
                    // list, so this redraw shows the new contents.
                    adapter.notifyDataSetChanged();
                }
            });
        }
    };
    private FixBugListener newAlertListener = new FixBugListener() {
        @Override
        public void call(String data) {
            // The loader is dismissed on the socket's thread before the reply is posted; parsing
            // and the dialog run on the Handler.
            dissMiss();
            Utils.print("newAlertSender: " + data);
            final String result = data;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    NewResponceNewMessage responce = new Gson().fromJson(result, NewResponceNewMessage.class);

                    // On success the dialog's OK button finishes the activity; on failure the
                    // server's message is shown and the screen stays open.
                    if (responce.isSuccess()) {
                        showDialog(getString(R.string.msg_snt_succ));
                    } else {
                        Utils.showError(getView(), responce.getMessage());
                    }
                }
            });
        }
    };

    /**
     * Safe to call before onCreate has built the loader.
     */
    public void dissMiss() {
        if (loading != null)
            loading.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here so the listeners exist before onResume emits the first request.
        WebIO.getInstance().addEvent("getDispachActiveDrivers", assignListListner);
        WebIO.getInstance().addEvent("newAlertSender", newAlertListener);
        setHasOptionsMenu(true);
        // Built once and reused by every showLoader call.
        loading = new Progress();
        loading.make(requireContext());
        loading.setMessage(getString(R.string.please_wait));

        // Without arguments fleetObject stays null; assignFleetToDriver reads its id and odometer,
        // so it needs this argument.
        if (getArguments() == null)
            return;

        fleetObject = getArguments().getParcelable(KEY_DATA);
    }

    private void showLoader() {
        loading.show();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_active_drivers_list, container, false);

        // Binding must come before the font calls below, which use the bound views; the Unbinder
        // is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        empty_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) Utils.getBodyFontSize());
        call.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) Utils.getBodyFontSize());
        messange.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) Utils.getBodyFontSize());
        dismiss.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) Utils.getBodyFontSize());

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Made here because the class is abstract; it gets the fragment's own list object, so
        // later clear and addAll calls reach it directly.
        adapter = new DriversListAdapter(assignDriverList, fleetObject, this) {
            @Override
            public void onClickListner(AssignDriverModel model) {

            }
        };
        // Set before setAdapter so the first getItemCount call can already toggle the empty view.
        adapter.setEmpty(empty);
        list.setAdapter(adapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetched on every resume, so coming back to this screen reloads the drivers.
        getDriverList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The same listener instances given to addEvent must be passed to remove them.
        WebIO.getInstance().remove("getDispachActiveDrivers", assignListListner);
        WebIO.getInstance().remove("newAlertSender", newAlertListener);
    }

    public void getDriverList() {
        showLoader();
        JSONObject jsonObject = new JSONObject();
        // The request carries an empty JSON object; the answer arrives in assignListListner.
        WebIO.getInstance().emit("getDispachActiveDrivers", jsonObject);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the views and closes the loader so it is not left showing once the view is gone.
        unbinder.unbind();
        dissMiss();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuInflater menuInflater = inflater;
        menuInflater.inflate(R.menu.search_menu, menu);

        final MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
        // The search item's action view; MAX_VALUE width lets it stretch across the whole action
        // bar.
        SearchView searchViewAndroidActionBar = (SearchView) MenuItemCompat.getActionView(myActionMenuItem);
        searchViewAndroidActionBar.setBackgroundColor(requireActivity().getResources().getColor(R.color.white));
        searchViewAndroidActionBar.setQueryHint(getString(R.string.search));
        searchViewAndroidActionBar.setMaxWidth(Integer.MAX_VALUE);
        searchViewAndroidActionBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchViewAndroidActionBar.clearFocus();

                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                searchQuery(query);
                // Returning false lets the SearchView keep its default handling of the change.
                return false;
            }

        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Filters from the master list and gives the result to the adapter, which then holds the
     * filtered list. An empty query matches every driver with at least one non-null searched
     * field, because any string contains "".
     */
    public void searchQuery(String query) {
        List<AssignDriverModel> filterData = new ArrayList<>();
        filterData = queryFilter(assignDriverList, query);

        adapter.setData(filterData);
        adapter.notifyDataSetChanged();
    }

    /**
     * A driver matches when the lower-cased query occurs in any non-null one of name, car number,
     * car, contact number or car model; for example "ab" matches car number "AB-12". Order of the
     * master list is kept.
     */
    private List<AssignDriverModel> queryFilter(List<AssignDriverModel> oldDataList, String query) {
        query = query.toLowerCase();
        List<AssignDriverModel> newFilterDriverList = new ArrayList<>();
        for (AssignDriverModel driver : oldDataList) {
            if (driver.getDisplayName() != null && driver.getDisplayName().toLowerCase().contains(query.toLowerCase()) || (driver.getDriverCarNumber() != null && driver.getDriverCarNumber().toLowerCase().contains(query.toLowerCase())) || (driver.getDriverCar() != null && driver.getDriverCar().toLowerCase().contains(query.toLowerCase())) || (driver.getContactNumber() != null && driver.getContactNumber().toLowerCase().contains(query.toLowerCase())) || (driver.getDriverCarModel() != null && driver.getDriverCarModel().toLowerCase().contains(query.toLowerCase()))) {
                //Realization of filtering
                newFilterDriverList.add(driver);
            }
        }

        return newFilterDriverList;
    }

    @OnClick({2131428004, 2131429709, 2131428551, 2131428297})
    public void onViewClicked(View view) {
        // message opens a chat with driverId, dismiss toggles the contact panel, and call dials
        // phoneNumber; any other id does nothing.
        switch (view.getId()) {
            case R.id.messange:
                message();
                break;
            case R.id.dismiss:
                onSlideViewButtonClick(contectButtonLayout);
                break;
            case R.id.call:
                Utils.call(requireContext(), phoneNumber);
                break;
        }
    }

    public void message() {
        ActivityUtils.startChatActivity(requireContext(), driverId);
    }

    /**
     * The panel layout is made visible before sliding up so the slide can be seen; after sliding
     * down it is hidden in the animation's end callback.
     */
    public void onSlideViewButtonClick(View view) {
        if (isUp) {
            slideDown(myView);
        } else {
            contectButtonLayout.setVisibility(View.VISIBLE);
            slideUp(myView);
        }
        isUp = !isUp;
    }

    public void slideDown(View view) {

        // Moves the view down by its own height over 500 ms; fillAfter keeps it there after the
        // animation ends.
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, view.getHeight());
        animate.setDuration(500);
        animate.setFillAfter(true);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                contectButtonLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                animate.setStartOffset(500);
            }
        });

        view.startAnimation(animate);
    }

    /**
     * No duration is set, so Animation's default of 0 ms applies and the view jumps down at once.
     */
    public void slideFastDown(View view) {

        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, view.getHeight());
        animate.setFillAfter(true);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                contectButtonLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                animate.setStartOffset(500);
            }
        });

        view.startAnimation(animate);
    }

    public void slideUp(View view) {
        if (isFirstTime) {
            // On the first show the view is pushed below its place first, so the upward slide
            // starts out of sight.
            slideFastDown(view);
        }
        // Moves from one view height below back to the view's own place over 500 ms.
        TranslateAnimation animate = new TranslateAnimation(0, 0, view.getHeight(), 0);
        animate.setDuration(500);
        animate.setFillAfter(true);

        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Cleared on start, so later slideUp calls skip the snap down.
                isFirstTime = false;

                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                animate.setStartOffset(500);
            }
        });

        view.startAnimation(animate);
    }

    public void openBottomSheet(String driverId, String number) {
        // This toggles, so calling it while the panel is up slides the panel down instead.
        onSlideViewButtonClick(contectButtonLayout);
        this.phoneNumber = number;
        this.driverId = driverId;
    }

    public void sendMessageToFleet(String driverId) {
        showLoader();
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("receiver", driverId);
            // fleetObject is joined to the text through its toString; the server's answer is
            // handled by newAlertListener.
            jSONObject.put("message", "Vehicle Tracking Number:" + fleetObject);
            jSONObject.put("dispatcherIds", new JSONArray());
            WebIO.getInstance().emit("newAlertSender", jSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showDialog(String message) {
        // Non-cancelable, so only OK closes it, and OK also finishes the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        // Get the layout inflater
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.dialog_layout, null);
        builder.setView(v);
        final TextView tvMessage = (TextView) v.findViewById(R.id.message);
        tvMessage.setText(message);
        Button btn = (Button) v.findViewById(R.id.ok_btn);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                requireActivity().finish();
            }
        });
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog box.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
    }


    /**
     * Shows a single-button notice: the cancel button is hidden and OK only closes the dialog.
     */
    public void showBusyDriverDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        // Get the layout inflater
        LayoutInflater inflater = getLayoutInflater();
        View v = inflater.inflate(R.layout.end_trip_dialog_layout, null);
        builder.setView(v);
        final TextView tvMessage = v.findViewById(R.id.message);
        final TextView tvTitle = v.findViewById(R.id.title);
        tvTitle.setText(getString(R.string.alert));
        tvMessage.setText(getString(R.string.alrdy_do_trp));
        Button okBtn = v.findViewById(R.id.ok_btn);
        okBtn.setText(getString(R.string.ok));
        Button cancel_btn = v.findViewById(R.id.cancel_btn);
        cancel_btn.setText(getString(R.string.no));
        cancel_btn.setVisibility(View.GONE);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
    }

    /**
     * Yes starts the fleet assignment for driverId and closes the dialog; No only closes it.
     */
    public void showConfirmationDialog(final String driverId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        // Get the layout inflater
        LayoutInflater inflater = getLayoutInflater();
        View v = inflater.inflate(R.layout.end_trip_dialog_layout, null);
        builder.setView(v);
        final TextView tvMessage = v.findViewById(R.id.message);
        final TextView tvTitle = v.findViewById(R.id.title);
        tvTitle.setText(getString(R.string.confirmation_required));
        tvMessage.setText(getString(R.string.sur_asgn_flt));
        Button okBtn = v.findViewById(R.id.ok_btn);
        okBtn.setText(getString(R.string.yes));
        Button cancel_btn = v.findViewById(R.id.cancel_btn);
        cancel_btn.setText(getString(R.string.no));
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                assignFleetToDriver(driverId);
                dialog.dismiss();
            }
        });
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
    }

    /**
     * Sends the saved token with a "JWT " prefix, the fleet id, the driver id and the fleet's real
     * odometer. The call runs asynchronously, so each callback checks getActivity because the
     * fragment may have been detached by then. Success shows the server message through the
     * application context and finishes the activity; otherwise the server message, or a generic
     * error when the body is null, is shown. The progress dialog is dismissed on every path.
     */
    public void assignFleetToDriver(String driverId) {
        Utils.showDialogs2(requireContext());
        RequestAssignedFleet request = getRetrofit().create(RequestAssignedFleet.class);
        Call<CommonResponse> call = request.request("JWT " + UserData.getToken(requireContext()), fleetObject.get_id(), driverId, fleetObject.getRealOdometer());
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (getActivity() == null) {
                    Utils.dissmissdialog();
                    return;
                }
                if (response.body() != null && response.body().isSuccess()) {
                    Toast.makeText(MyApplication.getApplication(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    requireActivity().finish();
                } else {
                    Utils.showError(requireActivity().getWindow().getDecorView().getRootView(), response.body() != null ? response.body().getMessage() : getString(R.string.error_occured));
                }
                Utils.dissmissdialog();
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                t.printStackTrace();
                if (getActivity() != null) Utils.showError(requireActivity().getWindow().getDecorView().getRootView(), getString(R.string.error_internet));
                Utils.dissmissdialog();
            }
        });
    }

    /**
     * Emits "requestDriverSnapshot" with the requested type and the driver id, shows a success
     * notice at once, copies the driver's fields into a CustomLocation, and opens the camera
     * history screen for it 1000 ms later. A JSONException is only printed and the request is
     * still sent with whatever fields were put.
     */
    public void requestSnapshotVideo(AssignDriverModel assignDriverModel, String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("driver", assignDriverModel.get_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        WebIO.getInstance().emit("requestDriverSnapshot", jsonObject);
        Utils.showNotifier(getActivity(), getString(R.string.rq_st), "SUCCESS");
        final CustomLocation customLocation = new CustomLocation();
        customLocation.setId(assignDriverModel.get_id());
        customLocation.setDisplayName(assignDriverModel.getDisplayName());
        customLocation.setDriverCar(assignDriverModel.getDriverCar());
        customLocation.setDriverCarModel(assignDriverModel.getDriverCarModel());
        customLocation.setContactNumber(assignDriverModel.getContactNumber());
        customLocation.setDriverCarNumber(assignDriverModel.getDriverCarNumber());
        customLocation.setLatitude(assignDriverModel.getLatitude());
        customLocation.setLongitude(assignDriverModel.getLongitude());
        customLocation.setProfileImageURL(assignDriverModel.getProfileImageURL());
        customLocation.setMiles(assignDriverModel.getGoogleMiles());
        customLocation.setActiveTrips(assignDriverModel.getActiveTrips());
        customLocation.setStatus(assignDriverModel.getStatus());

        Handler handler = new Handler();
        handler.postDelayed(() -> ActivityUtils.startDriverCameraHistoryActivity(getActivity(), customLocation), 1000);
    }
}
