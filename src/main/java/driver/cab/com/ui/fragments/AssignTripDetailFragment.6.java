package driver.cab.com.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import com.directions.route.RoutingListener;
import com.google.android.gms.maps.OnMapReadyCallback;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.app_settings.AppSettingsOptionsActivity;
import driver.cab.com.communication.models.Fleet;
import driver.cab.com.communication.models.Fleet2;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.response.CoPayDetailResponse;
import driver.cab.com.dialog.CancelDropResionDialog;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.NavigationSelectionDialog;
import driver.cab.com.dialog.TodaysVehicleDialog;
import driver.cab.com.dialog.TodaysVehicleDialogTwo;
import driver.cab.com.dialog.TripChecklistDialog;
import driver.cab.com.event.RefreshAssignList;
import driver.cab.com.event.RefreshDriverTodayManifest;
import driver.cab.com.models.DailyInspectionObject;
import driver.cab.com.ui.DecoderActivity;
import driver.cab.com.ui.ODOMeterReadingActivity;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Trip detail screen that also receives callbacks from the vehicle, cancel, navigation and
 * checklist dialogs it opens.
 */
public class AssignTripDetailFragment extends BaseFragment implements OnMapReadyCallback, RoutingListener, CancelDropResionDialog.CancelDropResionDialogClickListener, TodaysVehicleDialog.TodaysVehicleDialogClickListener, TodaysVehicleDialogTwo.TodaysVehicleDialogClickListenerTwo, CancelResionDialog.CancelResionDialogClickListener, NavigationSelectionDialog.NavigationSelectionDialogClickListener, TripChecklistDialog.TripChecklistDialogClickListener {
    private boolean forcedAcceptTrips;
    private String assignId;
    @BindView(R.id.okay)
    Button okay;
    private User u;
    private CoPayDetailResponse.AssignDetail data;
    private boolean showDayStartOdometer;
    private String barCode;
    private int realOdometer;
    private boolean isFromCancel;


    /**
     * Shows a two-button Close/Start dialog. openPanelIntent 2 turns it into a single OK button
     * that only closes. Any other value keeps the Start path below.
     */
    private void showAlertDialogWithOptions(String s, String msg, int openPanelIntent) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.end_trip_dialog_layout, null);
        dialog.setView(dialogLayout);
        TextView message = dialogLayout.findViewById(R.id.message);
        TextView tvTitle = dialogLayout.findViewById(R.id.title);
        tvTitle.setText(s);
        message.setText(msg);
        Button OkBtn = (Button) dialogLayout.findViewById(R.id.ok_btn);
        Button CancelBtn = (Button) dialogLayout.findViewById(R.id.cancel_btn);

        CancelBtn.setText(getString(R.string.close));
        OkBtn.setText(getString(R.string.start));
        OkBtn.setBackgroundResource(R.drawable.button_pressed);
        CancelBtn.setBackgroundResource(R.drawable.button_pressed_black);
        if (openPanelIntent == 2) {
            CancelBtn.setText(getString(R.string.ok));
            CancelBtn.setBackgroundResource(R.drawable.button_pressed);
            OkBtn.setVisibility(View.GONE);
        }


        final AlertDialog alertDialog = dialog.create();
        CancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        OkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                // Late-evening will-call trips may only start once they are ready for pickup
                boolean canPickUp = true;
                // At 20:00 or later, a schedule time containing one of the will-call markers gates
                // the start on isReadyForPickup(). Before 20:00, or when data is null, the start
                // is always allowed. If formatting the schedule time throws, canPickUp stays true
                // and the start is not blocked.
                if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 20 && data != null) {
                    try {
                        String standardDate = DateUtils.standardFormat(data.getScheduleTime());
                        if (standardDate.contains(Application_Constants.willCall2359)
                                || standardDate.contains(Application_Constants.willCall23_59)
                                || standardDate.contains(Application_Constants.willCall1159PM)
                                || standardDate.contains(Application_Constants.willCall1159pm)
                                || standardDate.contains(Application_Constants.willCall1159Pm)
                        ) {
                            canPickUp = data.isReadyForPickup();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                // With forced acceptance there is no accept step. The button always runs the start
                // flow, and no refresh events are posted.
                if (forcedAcceptTrips) {
                    if (Utils.isInternetAvailable(getActivity())) {
                        if (canPickUp) {
                            u = UserData.getProfileInfo(requireContext());
                            // Companies with time tracking and timeinAt "onway" go through
                            // getCurrentTimingAPI() instead of the fleet and checklist checks.
                            if (u != null && u.getDriverCompany() != null && u.getDriverCompany().isTime() && u.getDriverCompany().getTimeinAt().equalsIgnoreCase("onway")) {
                                getCurrentTimingAPI();

                            } else {
                                // A missing "last_date" defaults to 0L, the epoch. Its date part
                                // never equals today, so the first start after install, or after a
                                // skip, always goes to getCurrentFleet().
                                long lastDate = SharedPrefers.getLong(getActivity(), "last_date", 0L);

                                Date last = DateUtils.getDatePart(new Date(lastDate)).getTime();
                                Date today = DateUtils.getDatePart(new Date()).getTime();

                                DateUtils.daysBetween(last, today);

                                u = UserData.getProfileInfo(requireContext());
                                // The fleet is re-fetched when the last checklist day is not
                                // today, or when the profile has no usable fleet (not a fleet
                                // user, or a null or empty fleet list). With a null profile only
                                // the date test decides.
                                if (last.getTime() != today.getTime() || (u != null && !(u.isFleet() && u.getFleet() != null && !u.getFleet().isEmpty()))
                                ) {
                                    getCurrentFleet();

                                } else {

                                    // Notes, if any, are shown instead of starting the job
                                    // directly here.
                                    if (data.getCombineNotes() != null && !TextUtils.isEmpty(data.getCombineNotes())) {
                                        genericDialog(getString(R.string.notes), data.getCombineNotes());
                                    } else {
                                        startJob(assignId);
                                    }
                                }
                            }
                        } else {
                            showAlertDialog(getString(R.string.alert), getString(R.string.cal_dis));

                        }
                    } else {
                        Utils.showError(getView(), getString(R.string.unable_to_complete_transaction));
                    }
                } else {
                    // Events are posted only when someone subscribes. The lists refresh before the
                    // accept or start request is made.
                    if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)) {
                        EventBus.getDefault().post(new RefreshAssignList(true));
                    }
                    if (EventBus.getDefault().hasSubscriberForEvent(RefreshDriverTodayManifest.class)) {
                        EventBus.getDefault().post(new RefreshDriverTodayManifest());
                    }
                    // The branch depends on the button's current label. Changing the label text or
                    // R.string.accept changes which action runs.
                    if (okay.getText().toString().equalsIgnoreCase(getString(R.string.accept))) {
                        isFromCancel = false;


                        // Accepts with an empty second argument. isFromCancel is cleared first so
                        // this call is not treated as coming from a cancel.
                        updateAssignList(assignId, "", "accepted");
                    } else {
                        if (Utils.isInternetAvailable(getActivity())) {
                            if (canPickUp) {
                                u = UserData.getProfileInfo(requireContext());
                                if (u != null && u.getDriverCompany() != null && u.getDriverCompany().isTime() && u.getDriverCompany().getTimeinAt().equalsIgnoreCase("onway")) {

                                    getCurrentTimingAPI();

                                } else {
                                    long lastDate = SharedPrefers.getLong(getActivity(), "last_date", 0L);

                                    Date last = DateUtils.getDatePart(new Date(lastDate)).getTime();
                                    Date today = DateUtils.getDatePart(new Date()).getTime();

                                    DateUtils.daysBetween(last, today);

                                    u = UserData.getProfileInfo(requireContext());
                                    if (last.getTime() != today.getTime() || (u != null && !(u.isFleet() && u.getFleet() != null && !u.getFleet().isEmpty()))
                                    ) {
                                        getCurrentFleet();

                                    } else {
                                        if (data.getCombineNotes() != null && !TextUtils.isEmpty(data.getCombineNotes())) {
                                            genericDialog(getString(R.string.notes), data.getCombineNotes());
                                        } else {
                                            startJob(assignId);
                                        }
                                    }
                                }

                            } else {
                                showAlertDialog(getString(R.string.alert), getString(R.string.cal_dis));

                            }
                        } else {
                            Utils.showError(getView(), getString(R.string.unable_to_complete_transaction));
                        }
                    }
                }


            }
        });

        // The transparent window lets the inflated layout supply its own background shape.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();

    }


    /**
     * When a navigation app is saved, it is launched directly and the method returns. An unknown
     * saved name matches no case and does nothing. Only an empty or missing preference shows the
     * prompt to pick one in settings.
     */
    private void showNavigationSelectionDialog(double lat, double lng) {
        String navigationApp = SharedPrefers.getString(requireContext(), "prefSelectedNavigationApp", "");
        if (navigationApp != null && !navigationApp.isEmpty()) {
            String uri = null;
            Intent navigationIntentUri = null;

            switch (navigationApp) {
                case "Google Maps":
                    uri = "google.navigation:q=" + lat + "," + lng + "&mode=d";
                    navigationIntentUri = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    navigationIntentUri.setPackage("com.google.android.apps.maps");
                    if (getActivity() != null) {
                        getActivity().startActivity(navigationIntentUri);
                    }
                    break;
                case "TomTom GO":
                    // TomTom is sent the same google.navigation URI as Google Maps, pinned to the
                    // TomTom package.
                    uri = "google.navigation:q=" + lat + "," + lng + "&mode=d";
                    navigationIntentUri = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    navigationIntentUri.setPackage("com.tomtom.gplay.navapp");
                    if (getActivity() != null) {
                        getActivity().startActivity(navigationIntentUri);
                    }
                    break;
                case "Waze":
                    // Waze and Sygic intents set no package, so the system picks a handler by URI
                    // scheme.
                    uri = "waze://?ll=" + lat + "," + lng + "&navigate=yes";
                    navigationIntentUri = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    if (getActivity() != null) {
                        getActivity().startActivity(navigationIntentUri);
                    }
                    break;
                case "Sygic":
                    uri = "com.sygic.aura://coordinate|" + lng + "|" + lat + "|show";
                    navigationIntentUri = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    if (getActivity() != null) {
                        getActivity().startActivity(navigationIntentUri);
                    }
                    break;
            }
            return;
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_layout, null);
        dialog.setView(dialogLayout);
        TextView message = dialogLayout.findViewById(R.id.message);
        TextView tvTitle = dialogLayout.findViewById(R.id.title);
        tvTitle.setText(getString(R.string.navi));
        message.setText(getString(R.string.def_navi));
        Button btn = (Button) dialogLayout.findViewById(R.id.ok_btn);
        btn.setText(getString(R.string.st_nw));

        final AlertDialog alertDialog = dialog.create();
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Opens the settings screen on its navigation section so a default app can be
                // chosen.
                Intent intent = new Intent(requireActivity(), AppSettingsOptionsActivity.class);
                intent.putExtra("KEY_SCREEN_TITLE", getString(R.string.navi));
                intent.putExtra("KEY_FRAGMENT_TAG", "NAVIGATION");
                requireActivity().startActivity(intent);
            }
        });

        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }


    @Override
    public void onCancelButtonClick(DialogFragment dialog, View v) {
        dialog.dismiss();
    }

    @Override
    public void onGMapClick(DialogFragment dialog, View v, double lat, double lng) {
        dialog.dismiss();

        // A launch failure, such as no app handling the intent, is shown as an error message
        // instead of propagating.
        try {

            String uri = "google.navigation:q=" + lat + "," + lng + "&mode=d";
            Intent navigationIntentUri = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            navigationIntentUri.setPackage("com.google.android.apps.maps");
            requireActivity().startActivity(navigationIntentUri);
        } catch (Exception e) {
            Utils.showError(getView(), e.getMessage());
        }


    }

    @Override
    public void onSygicClick(DialogFragment dialog, View v, double lat, double lng) {
        dialog.dismiss();
        String uri = "com.sygic.aura://coordinate" + "|" + lng + "|" + lat + "|show";
        Intent navigationIntentUri = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        requireActivity().startActivity(navigationIntentUri);
    }

    @Override
    public void onWazeClick(DialogFragment dialog, View v, double lat, double lng) {
        dialog.dismiss();
        String uri = "waze://?ll=" + lat + "," + lng + "&navigate=yes";
        Intent navigationIntentUri = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        requireActivity().startActivity(navigationIntentUri);
    }

    /**
     * Not cancelable, so the driver must start, change or skip. Nothing is shown when activity is
     * null.
     */
    public void showTodaysVehicleDialog(Activity activity) {
        if (activity != null) {
            TodaysVehicleDialog todaysVehicleDialog = TodaysVehicleDialog.newInstance(this, activity);
            todaysVehicleDialog.setCancelable(false);
            todaysVehicleDialog.show(activity.getFragmentManager(), "vehicle_dialog");
        }
    }


    /**
     * Re-reads the profile into u as a side effect. True only when the profile and its company
     * exist and the company enables the checklist odometer.
     */
    private boolean dayEndOdometerRequired() {
        u = UserData.getProfileInfo(requireContext());
        return u != null && u.getDriverCompany() != null
                && u.getDriverCompany().isCheckListOdometer();
    }

    /**
     * Asks the server for today's inspection of this fleet, comparing fleet ids
     * case-insensitively. Only a matching successful response counts as done. Any other response
     * or a failure falls back to the checklist dialog, so a network error means the checklist is
     * shown again.
     */
    private void getCurrentDayOdometerStatus(final Fleet2 fleet) {
        Utils.showDialogs2(getContext());
        MyApplication.getApplication().getRetrofit()
                .create(RequestAPIs.class)
                .getCurrentDailyInspection("JWT " + UserData.getToken(requireContext()), fleet.get_id()).enqueue(new Callback<DailyInspectionObject>() {
            @Override
            public void onResponse(Call<DailyInspectionObject> call, Response<DailyInspectionObject> response) {
                DailyInspectionObject indexResponse = response.body();
                Utils.dissmissdialog();
                if (response.isSuccessful() && indexResponse != null && fleet != null && indexResponse.getFleet().equalsIgnoreCase(fleet.get_id())) {
                    // Stamping today here makes the next start on the same day skip the fleet and
                    // checklist round trip, as long as the profile still has a fleet.
                    SharedPrefers.saveLong(getActivity(), "last_date", new Date().getTime());
                    if (data.getCombineNotes() != null && !TextUtils.isEmpty(data.getCombineNotes())) {
                        genericDialog(getString(R.string.notes), data.getCombineNotes());
                    } else {
                        startJob(assignId);
                    }
                } else {
                    getDailyChecklist(fleet);
                }
                Utils.dissmissdialog();
            }

            @Override
            public void onFailure(Call<DailyInspectionObject> call, Throwable t) {
                Utils.dissmissdialog();
                t.printStackTrace();
                getDailyChecklist(fleet);
            }
        });

    }





    /**
     * Always passes an empty id list.
     */
    private void getDailyChecklist(Fleet2 fleet2) {
        showDailyChecklistNow(fleet2, new ArrayList<String>());
    }

    /**
     * Not cancelable, so the checklist can only be left through its buttons.
     */
    private void showDailyChecklistNow(Fleet2 fleet2, List<String> checkListIds) {
        TripChecklistDialog tripChecklistDialog = TripChecklistDialog.newInstance(
                this,
                getActivity(),
                getString(R.string.dly_veh),
                getString(R.string.ch_lst),
                fleet2
        );
        tripChecklistDialog.setCancelable(false);
        tripChecklistDialog.show(getFragmentManager(), "checklist_dialog");


    }

    /**
     * Despite the name, this first checks the server. The checklist appears only when no
     * inspection for this fleet is found for today.
     */
    public void showTripChecklistDialog(Fleet2 fleet2) {
        getCurrentDayOdometerStatus(fleet2);
    }

    @Override
    public void onTripChecklistDialogDoneButtonClick(DialogFragment dialog) {
        dialog.dismiss();
        // Completing the checklist counts as today's inspection, the same as a server match in
        // getCurrentDayOdometerStatus.
        SharedPrefers.saveLong(getActivity(), "last_date", new Date().getTime());
        if (data.getCombineNotes() != null && !TextUtils.isEmpty(data.getCombineNotes())) {
            genericDialog(getString(R.string.notes), data.getCombineNotes());
        } else {
            startJob(assignId);
        }
    }


    @Override
    public void onSkipButtonClick(android.app.DialogFragment dialog, Activity activity, View v) {
        dialog.dismiss();
        // Resetting to 0L makes the next start treat the checklist day as never done, because the
        // epoch date never equals today.
        SharedPrefers.saveLong(getActivity(), "last_date", 0L);
    }

    @Override
    public void onChangeButtonClick(android.app.DialogFragment dialog, Activity activity, View v) {
        // The decoder result comes back under request code 7654. The vehicle dialog is dismissed
        // after launching.
        startActivityForResult(new Intent(getContext(), DecoderActivity.class), 7654);
        dialog.dismiss();
    }

    /**
     * Unlike TodaysVehicleDialog, this one can be cancelled. The fleet travels as the "data"
     * parcelable argument.
     */
    public void showTodaysVehicleDialogTwo(Activity activity, Fleet fleet) {
        TodaysVehicleDialogTwo todaysVehicleDialogTwo = TodaysVehicleDialogTwo.newInstance(this, activity);
        todaysVehicleDialogTwo.setCancelable(true);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", fleet);
        todaysVehicleDialogTwo.setArguments(bundle);
        if (activity != null) {
            todaysVehicleDialogTwo.show(activity.getFragmentManager(), "vehicle_dialog_two");
        }
    }

    /**
     * barCode and realOdometer are kept in fields because later async and activity-result steps
     * read them from there. Without day-start odometer, the fleet is submitted at once with its
     * real odometer.
     */
    @Override
    public void onStartButtonClick(android.app.DialogFragment dialog, Activity activity, View v, Fleet fleet) {
        dialog.dismiss();
        barCode = fleet.get_id();
        realOdometer = fleet.getRealOdometer();

        if (showDayStartOdometer) {
            if (dayEndOdometerRequired()) {
                getCurrentDayOdometerStatus22(fleet);
            } else {
                // These extras and request code 176 match the ones in
                // getCurrentDayOdometerStatus22. Keep both in step.
                Intent intent = new Intent(requireActivity(), ODOMeterReadingActivity.class);
                intent.putExtra("tag", "NEW");
                intent.putExtra("bool", false);
                intent.putExtra("qr_code", barCode);
                intent.putExtra("real_odometer", realOdometer);
                intent.putExtra("from_enroute", false);
                startActivityForResult(intent, 176);
                Utils.print("barcode: " + barCode);
            }
        } else {
            requestSelectedFleets(barCode, String.valueOf(realOdometer));
        }

    }

    /**
     * Submits barCode and realOdometer from the fields, not from the fleet argument.
     * onStartButtonClick must set them before this call. If today's inspection exists for this
     * fleet, odometer entry is skipped. Otherwise, and on any network failure, the odometer screen
     * opens.
     */
    private void getCurrentDayOdometerStatus22(final Fleet fleet) {
        Utils.showDialogs2(getContext());
        MyApplication.getApplication().getRetrofit()
                .create(RequestAPIs.class)
                .getCurrentDailyInspection("JWT " + UserData.getToken(requireContext()), fleet.get_id()).enqueue(new Callback<DailyInspectionObject>() {
            @Override
            public void onResponse(Call<DailyInspectionObject> call, Response<DailyInspectionObject> response) {
                DailyInspectionObject indexResponse = response.body();
                Utils.dissmissdialog();
                if (response.isSuccessful() && indexResponse != null && fleet != null && indexResponse.getFleet().equalsIgnoreCase(fleet.get_id())) {
                    requestSelectedFleets(barCode, String.valueOf(realOdometer));
                } else {
                    Intent intent = new Intent(requireActivity(), ODOMeterReadingActivity.class);
                    intent.putExtra("tag", "NEW");
                    intent.putExtra("bool", false);
                    intent.putExtra("qr_code", barCode);
                    intent.putExtra("real_odometer", realOdometer);
                    intent.putExtra("from_enroute", false);
                    startActivityForResult(intent, 176);
                    Utils.print("barcode: " + barCode);
                }
                Utils.dissmissdialog();
            }

            @Override
            public void onFailure(Call<DailyInspectionObject> call, Throwable t) {
                Utils.dissmissdialog();
                t.printStackTrace();
                Intent intent = new Intent(requireActivity(), ODOMeterReadingActivity.class);
                intent.putExtra("tag", "NEW");
                intent.putExtra("bool", false);
                intent.putExtra("qr_code", barCode);
                intent.putExtra("real_odometer", realOdometer);
                intent.putExtra("from_enroute", false);
                startActivityForResult(intent, 176);
                Utils.print("barcode: " + barCode);
            }
        });

    }


}
