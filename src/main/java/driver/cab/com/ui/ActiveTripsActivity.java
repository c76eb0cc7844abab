/*
 * Shows the driver's active trips and routes a tapped trip to the screen that fits its status and
 * job type. Each load comes from one of two sources: online, it emits "driverActiveTripsv2" over
 * the WebIO socket and activeTripsListener builds the list from the reply and the local SQLite
 * trips; offline, getActiveTripsList builds it from the local trips alone. Both paths fold trips
 * that share a group id into one row, compute each row's distance to its drop-off, and re-apply
 * the sort saved in SharedPrefers by the sort popup. Socket listeners are added in onResume and
 * removed in onPause and onDestroy, while the EventBus subscription lasts from onCreate to
 * onDestroy. A "finished" trip is synced through TripDynamicFareCalculation, and syncListener uses
 * the shared id field to delete that trip's local rows.
 */
package driver.cab.com.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;

import driver.cab.com.DynamicFareModule.calculations.TripDynamicFareCalculation;
import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.DynamicFareModule.ui.DropTypeActivity;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.adapter.ActiveTripsAdapter;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.database.TripObject;
import driver.cab.com.communication.models.CancelTripObject;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.response.ActiveTripsResponse;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.dialog.DropTypesTagsDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.event.CancelDialog;
import driver.cab.com.event.DialogAlertEvent;
import driver.cab.com.event.RefreshDBTrips;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.CommonKeys;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class ActiveTripsActivity extends BaseActivity implements DropTypesTagsDialog.DropTypesTagsDialogClickListener {

  public final static int REQUEST_RESULT = 4897;

  @BindView(R.id.main) RelativeLayout main;
  @BindView(R.id.list) RecyclerView list;
  @BindView(R.id.empty) LinearLayout empty;
  @BindView(R.id.routeViewBtn) CardView routeViewBtn;
  @BindView(R.id.wayPointsBtn) CardView wayPointsBtn;

  private ActiveTripsAdapter adapter;
  private List<TripInfo> tripsList;
  private List<TripObject> dbTripsObjects;
  private Progress mProgress;
  /**
   * Job id of the finished trip being synced. It is set just before getSyncJobs, read by
   * syncListener to delete that trip's local rows, and reset to "" after a successful sync.
   */
  public String id = "";
  /**
   * The no-argument Handler binds to the looper of the thread that builds the activity, which is
   * the main thread. The socket listeners post through it so their UI work runs there.
   */
  private Handler handler = new Handler();
  TextView see_manifest_view_text;
  TextView see_route_view;

  Unbinder unbinder;
  TextView activeTripsTV, emptyMsg, routeTripsTV;
  private boolean isMilesSort = false;
  /**
   * Sort code saved under PREF_LAST_SORT. The popup stores 4001 for schedule time, 4002 for
   * appointment time and 4003 for drop-off distance, and each load re-reads it to choose the sort;
   * any other value falls back to schedule time.
   */
  private int lastSort = 4001;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered before any event can reach the subscribers below (refreshDBList,
    // cancelDialogEvent, onDisplayDialogEvent); the matching unregister is in onDestroy.
    EventBus.getDefault().register(this);

    setContentView(R.layout.activity_active_trips);
    // These text views are plain fields looked up by hand, so they do not depend on the
    // ButterKnife.bind call further down.
    see_manifest_view_text = findViewById(R.id.see_manifest_view_text);
    see_route_view = findViewById(R.id.see_route_view);

    activeTripsTV = findViewById(R.id.activeTripsTV);
    routeTripsTV = findViewById(R.id.routeTripsTV);
    emptyMsg = findViewById(R.id.empty_msg);

    see_manifest_view_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());
    see_route_view.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());

    routeTripsTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
    emptyMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

    // Restores the last chosen sort so it survives restarts; the field initialisers act as
    // defaults when nothing has been saved yet.
    isMilesSort = SharedPrefers.getBoolean(this, Application_Constants.PREF_MILES_SORT, isMilesSort);
    lastSort = SharedPrefers.getInteger(this, Application_Constants.PREF_LAST_SORT, lastSort);
    getSortButton().setVisibility(View.VISIBLE);

    if (lastSort == 4003) {
      getSortButton().setImageResource(R.drawable.svg_sort_time_v2);
    } else if (lastSort == 4002) {
      getSortButton().setImageResource(R.drawable.svg_sort_time_v2);
    } else {
      getSortButton().setImageResource(R.drawable.svg_sort_time_v2);
    }

    // Each menu choice saves both preferences and re-sorts the current list at once. Because the
    // load paths re-read PREF_LAST_SORT, the choice also applies to every later refresh.
    getSortButton().setOnClickListener(v -> {
      ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.PopupMenu);
      PopupMenu popup = new PopupMenu(ctw, getSortButton());
      popup.getMenuInflater().inflate(R.menu.menu_filter, popup.getMenu());
      popup.setOnMenuItemClickListener(item -> {
        if (item.getItemId() == R.id.time) {
          isMilesSort = false;
          SharedPrefers.saveBoolean(this, Application_Constants.PREF_MILES_SORT, isMilesSort);
          lastSort = 4001;
          SharedPrefers.saveInteger(this, Application_Constants.PREF_LAST_SORT, lastSort);
          sortTripsByTime();

        } else if (item.getItemId() == R.id.miles) {
          isMilesSort = true;
          SharedPrefers.saveBoolean(this, Application_Constants.PREF_MILES_SORT, isMilesSort);
          lastSort = 4003;
          SharedPrefers.saveInteger(this, Application_Constants.PREF_LAST_SORT, lastSort);
          sortTripsByDropOffDistance();

        } else if (item.getItemId() == R.id.appt_time) {
          isMilesSort = false;
          SharedPrefers.saveBoolean(this, Application_Constants.PREF_MILES_SORT, isMilesSort);
          lastSort = 4002;
          SharedPrefers.saveInteger(this, Application_Constants.PREF_LAST_SORT, lastSort);
          sortTripsByApptTime();
        }
        return true;
      });

      popup.show();
    });

    // Created here because onResume, which runs after onCreate, calls getActiveTripsList, and that
    // method shows this progress.
    mProgress = new Progress();
    mProgress.make(this);
    // Called with this context before any database access in this screen; the returned value is
    // not kept.
    SQLiteDatabaseHandler.getHandler(this);
    // Must run before list, empty, routeViewBtn and wayPointsBtn are used below, since those
    // fields are filled by the binding.
    ButterKnife.bind(this);

    setActionBarTitle(FontUtils.getStyledTitle(this, R.string.active_trips, Fonts.helviteca.getName()));

    list.setLayoutManager(new LinearLayoutManager(this));
    // Backing list of the adapter. Both load paths clear and refill this same list, then call
    // notifyDataSetChanged, instead of assigning a new list.
    tripsList = new ArrayList<>();
    adapter = new ActiveTripsAdapter(tripsList) {
      // Tap routing. The trip is first reported active (only when online) and the code then
      // navigates without waiting for a reply. "completed" trips go to the line-trip screen when
      // grouped, to finish confirmation, the signature flow or the company receipt for
      // priority/assigned/cooperate jobs, and to the plain receipt otherwise. "finished" trips are
      // synced. Any other status opens an on-the-way screen chosen by job type, and an unknown
      // type only shows a toast.
      @Override public void onClickListener(TripInfo selectedJobInfo1) {
        markTripAsActive(selectedJobInfo1.getId());

        if (selectedJobInfo1.getJobStatus().equalsIgnoreCase("completed")) {

          if (selectedJobInfo1.getGroupTrips() != null && selectedJobInfo1.getGroupTrips().size() > 0) {
            ActivityUtils.startLineTripsScreen(ActiveTripsActivity.this, selectedJobInfo1.getGroupId());
          } else if (selectedJobInfo1.getJobType().equalsIgnoreCase("priority")
              || selectedJobInfo1.getJobType().equalsIgnoreCase("assigned")
              || selectedJobInfo1.getJobType().equalsIgnoreCase("cooperate")) {

            if (selectedJobInfo1.getDisplayMode() != null && selectedJobInfo1.getDisplayMode().equalsIgnoreCase("none")) {
              ActivityUtils.startFinishConfirmationActivity(ActiveTripsActivity.this, selectedJobInfo1.getId(), selectedJobInfo1.getJobType(),
                  selectedJobInfo1.getCopay(), selectedJobInfo1.isOdometer());
            } else {
              if (selectedJobInfo1.isTakeSignaturesOnly()) {
                // Kept in a field because showTypeDialog and onTagClick read selectedJobInfo
                // rather than taking the trip as a parameter.
                selectedJobInfo = selectedJobInfo1;
                showTypeDialog();
              } else {
                ActivityUtils.startCompanyReceiptActivity(ActiveTripsActivity.this, selectedJobInfo1.getId(), selectedJobInfo1.getJobType());
              }
            }
          } else {
            ActivityUtils.startReceiptActivity(ActiveTripsActivity.this, selectedJobInfo1.getId());
          }
        } else if (selectedJobInfo1.getJobStatus().equalsIgnoreCase("finished")) {
          // Must be set before the sync starts so syncListener deletes the right local rows when
          // the reply arrives.
          id = selectedJobInfo1.getId();
          getSyncJobs(selectedJobInfo1, selectedJobInfo1.getId());
        } else {

          if (selectedJobInfo1.getJobType().equalsIgnoreCase("priority")
              || selectedJobInfo1.getJobType().equalsIgnoreCase("cooperate")
              || selectedJobInfo1.getJobType().equalsIgnoreCase("assigned")) {

            if (selectedJobInfo1.getGroupTrips() != null && selectedJobInfo1.getGroupTrips().size() > 0) {
              ActivityUtils.startLineTripsScreen(ActiveTripsActivity.this, selectedJobInfo1.getGroupId());
            } else {
              ActivityUtils.startCompanyDriverOnWayScreen(ActiveTripsActivity.this, selectedJobInfo1.getId(), selectedJobInfo1.getJobType(),
                  selectedJobInfo1.getRealOdometer());
            }
          } else if (selectedJobInfo1.getJobType().equalsIgnoreCase("hail")
              || selectedJobInfo1.getJobType().equalsIgnoreCase("takemehome")
              || selectedJobInfo1.getJobType().equalsIgnoreCase("normal")) {

            ActivityUtils.startDriverOnWayScreen(ActiveTripsActivity.this, selectedJobInfo1.getId(), selectedJobInfo1.getJobType());
          } else {
            Toast.makeText(ActiveTripsActivity.this, getString(R.string.onvd_jb_type), Toast.LENGTH_SHORT).show();
          }
        }
      }
    };
    adapter.setEmpty(empty);
    list.setAdapter(adapter);

    wayPointsBtn.setOnClickListener(view -> {
      ActivityUtils.startWayPointsScreen(ActiveTripsActivity.this);
    });

    // A static flag decides whether the route view entry is offered at all.
    if (Application_Constants.showRouteView) {
      routeViewBtn.setVisibility(View.VISIBLE);
    } else {
      routeViewBtn.setVisibility(View.GONE);
    }

    routeViewBtn.setOnClickListener(view -> {
      ActivityUtils.startTripsRouteScreen(ActiveTripsActivity.this);
    });
  }

  /**
   * Handles "syncOfflineJob" replies on the main thread through the handler. On success it plays a
   * tone, deletes the local trip and its trail for id, shows the server message, clears id and
   * reloads. On failure, a message containing "cancelled" or "finished" means the trip is gone, so
   * the local rows are still deleted and a non-cancelable dialog is shown whose OK reloads the
   * list. Any other failure only shows a toast. The progress is dismissed in every case.
   */
  private FixBugListener syncListener = new FixBugListener() {
    @Override public void call(final String result) {
      Utils.print("syncOfflineJob:trips_list:" + result);
      handler.post(new Runnable() {
        @Override public void run() {
          CommonResponse responseObject = new Gson().fromJson(result, CommonResponse.class);
          if (responseObject.isSuccess()) {
            Utils.playStatusChangeTone(MyApplication.getApplication());

            SQLiteDatabaseHandler.getHandler(ActiveTripsActivity.this);
            SQLiteDatabaseHandler.deleteTripFromDB(ActiveTripsActivity.this, id);
            SQLiteDatabaseHandler.deleteTripTrailFromDB(ActiveTripsActivity.this, id);
            showDialog(responseObject.getMessage());
            id = "";
            getActiveTripsList();
          } else {
            if (responseObject.getMessage().contains("cancelled") || responseObject.getMessage().contains("finished")) {
              SQLiteDatabaseHandler.getHandler(ActiveTripsActivity.this);
              SQLiteDatabaseHandler.deleteTripFromDB(ActiveTripsActivity.this, id);
              SQLiteDatabaseHandler.deleteTripTrailFromDB(ActiveTripsActivity.this, id);
              tripCancelDialog(getString(R.string.tip_cncled), responseObject.getMessage());
            } else {
              Toast.makeText(MyApplication.getApplication(), responseObject.getMessage(), Toast.LENGTH_SHORT).show();
            }
          }
          dissmissProgressD();
        }
      });
    }
  };

  /**
   * Going ahead needs both network access and a connected socket. The progress shown here is
   * dismissed by syncListener when a reply arrives. When offline, any open progress is dismissed
   * and a toast asks for a connection.
   */
  public void getSyncJobs(TripInfo jobInfo, String job_id) {
    if (Utils.isOnline(this, WebIO.getInstance().connected())) {
      showProgressDialogs(this);
      TripDynamicFareCalculation.getOfflineFare(this, jobInfo);
    } else {
      Progress mProgress = this.mProgress;
      if (mProgress != null) {
        mProgress.dismiss();
      }

      Toast.makeText(MyApplication.getApplication(), getString(R.string.check_your_internet), Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Sends {"jobId": jobId} on "markActiveJob" only when online. When offline nothing is sent and
   * the tap still navigates.
   */
  public void markTripAsActive(String jobId) {
    if (Utils.isOnline(this, WebIO.getInstance().connected())) {
      try {
        JSONObject data = new JSONObject();
        data.put("jobId", jobId);
        WebIO.getInstance().emit("markActiveJob", data);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  private FixBugListener markActiveListener = new FixBugListener() {
    @Override public void call(final String result) {
      Utils.print("markActiveJob:" + result);
      handler.post(new Runnable() {
        @Override public void run() {
          CommonResponse responseObject = new Gson().fromJson(result, CommonResponse.class);
        }
      });
    }
  };

  /**
   * Main online loader, run on the main thread through the handler. On success it reconciles the
   * local trips with the server jobs, builds the row list, groups line trips, computes distances,
   * notifies the adapter and applies the saved sort. On failure it shows the server message over
   * the main layout and leaves the list unchanged.
   */
  private FixBugListener activeTripsListener = new FixBugListener() {
    @Override public void call(final String result) {
      handler.post(new Runnable() {
        @Override public void run() {
          Utils.print("driverActiveTripsv2: " + result);
          List<TripInfo> listObject = new ArrayList<>();
          ActiveTripsResponse responseObject = new Gson().fromJson(result, ActiveTripsResponse.class);
          if (responseObject.isSuccess()) {

            // Each stored trip whose job id is not among the server jobs is deleted together with
            // its trail. For example, with stored trips A and B and server jobs B and C, A is
            // removed.
            dbTripsObjects = SQLiteDatabaseHandler.getMyTripsFromDB(ActiveTripsActivity.this);
            if (dbTripsObjects != null && dbTripsObjects.size() > 0) {
              for (int dbIndex = 0; dbIndex < dbTripsObjects.size(); dbIndex++) {
                boolean isTripAvailable = false;
                if (responseObject.getJobs() != null && responseObject.getJobs().size() > 0) {
                  for (int i = 0; i < responseObject.getJobs().size(); i++) {
                    if (dbTripsObjects.get(dbIndex).getJobId().equals(responseObject.getJobs().get(i).getId())) {
                      isTripAvailable = true;
                      break;
                    }
                  }
                }
                if (!isTripAvailable) {
                  SQLiteDatabaseHandler.deleteTripFromDB(MyApplication.getApplication(), dbTripsObjects.get(dbIndex).getJobId());
                  SQLiteDatabaseHandler.deleteTripTrailFromDB(MyApplication.getApplication(), dbTripsObjects.get(dbIndex).getJobId());
                }
              }
              // Re-read because the earlier list still holds the rows just deleted. While local
              // trips exist the list is built only from them, so in the example only B is shown
              // and C is left out.
              dbTripsObjects = SQLiteDatabaseHandler.getMyTripsFromDB(ActiveTripsActivity.this);
              for (int i = 0; i < dbTripsObjects.size(); i++) {
                listObject.add(new Gson().fromJson(dbTripsObjects.get(i).getJobInfo(), TripInfo.class));
              }
            } else if (responseObject.getJobs() != null) {
              listObject.addAll(responseObject.getJobs());
            }

            // Row building. A trip with a real group id (not null, not the literal "null", not
            // empty) becomes a row only at the first trip of its group, and later members are
            // skipped because a row with that id already exists. For example, [A(g1), B(no group),
            // C(g1)] yields rows [A holding [A, C], B].
            tripsList.clear();
            if (listObject.size() > 0) {
              for (int i = 0; i < listObject.size(); i++) {
                String groupId = listObject.get(i).getGroupId();
                if (groupId != null && !groupId.equalsIgnoreCase("null") && !groupId.isEmpty()) {
                  boolean isGroupTrip = false;
                  for (int j = 0; j < tripsList.size(); j++) {
                    String tripGroupId = tripsList.get(j).getGroupId();
                    if (tripGroupId != null && !tripGroupId.isEmpty() && groupId.equals(tripGroupId)) {
                      isGroupTrip = true;
                      break;
                    }
                  }
                  if (!isGroupTrip) {
                    // The member scan includes trip i itself, so groupTrips always has at least
                    // one entry and the representative is the group's first trip in list order.
                    List<TripInfo> groupTrips = new ArrayList<>();
                    for (int k = 0; k < listObject.size(); k++) {
                      String trGroupId = listObject.get(k).getGroupId();
                      if (trGroupId != null && trGroupId.equals(groupId)) {
                        groupTrips.add(listObject.get(k));
                      }
                    }
                    TripInfo groupedTrip = null;
                    if (groupTrips.size() > 0) {
                      groupedTrip = groupTrips.get(0);
                      groupedTrip.getPriorityClient().setDisplayName(groupTrips.size() + " Members - Line Trip");
                      // DOWN mode (isUp false) copies the destination of the last member, in list
                      // order and before sorting, onto the representative. The representative is
                      // also inside groupTrips, so its member entry carries that destination too.
                      boolean isArrangeMode = groupedTrip.isUp();
                      if (!isArrangeMode) {
                        groupedTrip.setJobDestinationAddress(groupTrips.get(groupTrips.size() - 1).getJobDestinationAddress());
                        groupedTrip.setJobDestinationLatitude(groupTrips.get(groupTrips.size() - 1).getJobDestinationLatitude());
                        groupedTrip.setJobDestinationLongitude(groupTrips.get(groupTrips.size() - 1).getJobDestinationLongitude());
                      }
                      if (!isArrangeMode) {
                        // DOWN sorts members by ascending priority and UP by descending priority.
                        // For priorities 3, 1, 2 that gives 1, 2, 3 or 3, 2, 1. The label set here
                        // overwrites the one set just above.
                        Collections.sort(groupTrips, Comparator.comparingInt(TripInfo::getPriority));
                        groupedTrip.getPriorityClient().setDisplayName(groupTrips.size() + " Members - Line Trip (DOWN)");
                      } else {
                        Collections.sort(groupTrips, Comparator.comparingInt(TripInfo::getPriority).reversed());
                        groupedTrip.getPriorityClient().setDisplayName(groupTrips.size() + " Members - Line Trip (UP)");
                      }
                      groupedTrip.setGroupTrips(groupTrips);
                    } else {
                      groupedTrip = listObject.get(i);
                    }
                    tripsList.add(groupedTrip);
                  }
                } else {
                  tripsList.add(listObject.get(i));
                }
              }
            }
            // Distances are computed after grouping and before sorting, so the distance sort uses
            // current values, including the copied destination of DOWN groups.
            setDriverToDOMiles();
            adapter.notifyDataSetChanged();
            // The empty message is made visible when no rows remain after loading.
            if (tripsList.size() == 0) {
              emptyMsg.setVisibility(View.VISIBLE);
            }

            // Re-read so that a sort picked while the request was in flight still applies to the
            // new rows.
            lastSort = SharedPrefers.getInteger(ActiveTripsActivity.this, Application_Constants.PREF_LAST_SORT, lastSort);
            if (lastSort == 4003) {
              sortTripsByDropOffDistance();
            } else if (lastSort == 4002) {
              sortTripsByApptTime();
            } else {
              sortTripsByTime();
            }
          } else {
            Utils.showError(main, responseObject.getMessage());
          }
          // Dismissed on both success and failure so the progress from getActiveTripsList never
          // stays open.
          if (mProgress != null) {
            mProgress.dismiss();
          }
        }
      });
    }
  };

  /**
   * True between onStart and onStop. showCancelTripDialog checks it so cancel alerts appear only
   * while this screen is started.
   */
  private boolean isActivityOnTop = false;

  /**
   * Simple alert with a single OK button that dismisses it. The transparent window background lets
   * the custom layout provide the visible frame.
   */
  private void showDialog(final String string) {
    final AlertDialog.Builder dialog = new AlertDialog.Builder(this);

    final View v = getLayoutInflater().inflate(R.layout.dialog_layout, null);
    dialog.setView(v);
    TextView tv = (TextView) v.findViewById(R.id.message);
    TextView title = (TextView) v.findViewById(R.id.title);
    title.setText(getString(R.string.alert));
    tv.setText(string);
    Button add = (Button) v.findViewById(R.id.ok_btn);

    final AlertDialog alert = dialog.create();
    add.setOnClickListener(new View.OnClickListener() {

      @Override public void onClick(View v) {
        alert.dismiss();
      }
    });
    alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
    alert.show();
  }

  @Override public void onStart() {
    super.onStart();
    isActivityOnTop = true;
  }

  /**
   * Dismisses any open instance before showing, so repeated calls leave a single progress visible.
   */
  public void showProgressDialogs(Context context) {
    if (mProgress != null) {
      mProgress.dismiss();
    }
    mProgress.show();
  }

  public void dissmissProgressD() {
    if (mProgress != null) {
      mProgress.dismiss();
    }
  }

  @Override public void onStop() {
    super.onStop();
    isActivityOnTop = false;
  }

  /**
   * Listeners are re-added on every resume, since onPause removes them, and the list reloads each
   * time the screen returns. Replies that arrive while the screen is paused are not handled here.
   */
  @Override protected void onResume() {
    super.onResume();
    // Registered here so the listener is already in place when driverActiveTripsv2 is emitted
    // below.
    WebIO.getInstance().addEvent("driverActiveTripsv2", activeTripsListener);
    WebIO.getInstance().addEvent("syncOfflineJob", syncListener);
    WebIO.getInstance().addEvent("markActiveJob", markActiveListener);
    getActiveTripsList();
  }

  /**
   * Runs whenever a RefreshDBTrips event is posted while the activity exists, paused or not, since
   * EventBus registration lasts until onDestroy. An online reload's reply is only handled if the
   * socket listener is currently added.
   */
  @Subscribe public void refreshDBList(RefreshDBTrips refreshDBTrips) {
    getActiveTripsList();
  }

  /**
   * Online status here comes from Utils.isInternetAvailable alone, unlike the socket-aware check
   * in getSyncJobs and markTripAsActive. Online, the empty request is emitted and
   * activeTripsListener finishes the work asynchronously.
   */
  public void getActiveTripsList() {
    if (Utils.isInternetAvailable(this)) {
      if (mProgress != null) {
        mProgress.dismiss();
      }
      mProgress.show();

      JSONObject data = new JSONObject();
      WebIO.getInstance().emit("driverActiveTripsv2", data);
    } else {
      // Offline: build the list from the trips stored locally
      List<TripInfo> listObject = new ArrayList<>();
      // No reconciliation happens offline: every stored trip is shown.
      dbTripsObjects = SQLiteDatabaseHandler.getMyTripsFromDB(ActiveTripsActivity.this);
      if (dbTripsObjects != null && dbTripsObjects.size() > 0) {
        for (int i = 0; i < dbTripsObjects.size(); i++) {
          listObject.add(new Gson().fromJson(dbTripsObjects.get(i).getJobInfo(), TripInfo.class));
        }
      }

      // Same grouping, distance, notify and sort steps as in activeTripsListener; changes to one
      // path should be made in both to keep the rows identical.
      tripsList.clear();
      if (listObject.size() > 0) {
        for (int i = 0; i < listObject.size(); i++) {

          String groupId = listObject.get(i).getGroupId();
          if (groupId != null && !groupId.equalsIgnoreCase("null") && !groupId.isEmpty()) {
            boolean isGroupTrip = false;
            for (int j = 0; j < tripsList.size(); j++) {
              String tripGroupId = tripsList.get(j).getGroupId();
              if (tripGroupId != null && !tripGroupId.isEmpty() && groupId.equals(tripGroupId)) {
                isGroupTrip = true;
                break;
              }
            }

            if (!isGroupTrip) {
              List<TripInfo> groupTrips = new ArrayList<>();
              for (int k = 0; k < listObject.size(); k++) {
                String trGroupId = listObject.get(k).getGroupId();
                if (trGroupId != null && trGroupId.equals(groupId)) {
                  groupTrips.add(listObject.get(k));
                }
              }
              TripInfo groupedTrip = null;
              if (groupTrips.size() > 0) {
                groupedTrip = groupTrips.get(0);
                groupedTrip.getPriorityClient().setDisplayName(groupTrips.size() + " Members - Line Trip");
                boolean isArrangeMode = groupedTrip.isUp();
                if (!isArrangeMode) {
                  groupedTrip.setJobDestinationAddress(groupTrips.get(groupTrips.size() - 1).getJobDestinationAddress());
                  groupedTrip.setJobDestinationLatitude(groupTrips.get(groupTrips.size() - 1).getJobDestinationLatitude());
                  groupedTrip.setJobDestinationLongitude(groupTrips.get(groupTrips.size() - 1).getJobDestinationLongitude());
                }
                if (!isArrangeMode) {
                  Collections.sort(groupTrips, Comparator.comparingInt(TripInfo::getPriority));
                  groupedTrip.getPriorityClient().setDisplayName(groupTrips.size() + " Members - Line Trip (DOWN)");
                } else {
                  Collections.sort(groupTrips, Comparator.comparingInt(TripInfo::getPriority).reversed());
                  groupedTrip.getPriorityClient().setDisplayName(groupTrips.size() + " Members - Line Trip (UP)");
                }
                groupedTrip.setGroupTrips(groupTrips);
              } else {
                groupedTrip = listObject.get(i);
              }
              tripsList.add(groupedTrip);
            }
          } else {
            tripsList.add(listObject.get(i));
          }
        }
      }
      setDriverToDOMiles();
      adapter.notifyDataSetChanged();
      lastSort = SharedPrefers.getInteger(ActiveTripsActivity.this, Application_Constants.PREF_LAST_SORT, lastSort);
      if (lastSort == 4003) {
        sortTripsByDropOffDistance();
      } else if (lastSort == 4002) {
        sortTripsByApptTime();
      } else {
        sortTripsByTime();
      }

      // The offline path finishes synchronously, so the progress is closed here.
      if (mProgress != null)
        mProgress.dismiss();
    }
  }

  /**
   * Stores on each row the straight-line miles from the device's current location to that row's
   * drop-off; sortTripsByDropOffDistance relies on these values.
   */
  private void setDriverToDOMiles() {
    if (tripsList != null && tripsList.size() > 0) {
      for (int i = 0; i < tripsList.size(); i++) {
        double driverToDropOffMiles = Utils.calculateDistanceInMiles(LocationUtils.checkLocationPoints().getLatitude(), LocationUtils.checkLocationPoints().getLongitude(), tripsList.get(i).getJobDestinationLatitude(), tripsList.get(i).getJobDestinationLongitude());
        tripsList.get(i).setDriverToDropOffMiles(driverToDropOffMiles);
      }
    }
  }

  /**
   * Orders rows ascending by stored miles, nearest drop-off first. With fewer than two rows
   * nothing is done, because callers have already notified the adapter.
   */
  private void sortTripsByDropOffDistance() {
    // Ensure tripsList is not null and contains items to sort
    if (tripsList != null && tripsList.size() > 1) {
      Collections.sort(tripsList, Comparator.comparingDouble(TripInfo::getDriverToDropOffMiles));
      adapter.notifyDataSetChanged();
      getSortButton().setImageResource(R.drawable.svg_sort_time_v2);
    }
  }

  /**
   * Orders rows by schedule time parsed through DateUtils. When parsing throws, the pair compares
   * as equal, and because Collections.sort is stable that pair keeps its current relative order.
   */
  private void sortTripsByTime() {
    if (tripsList != null && tripsList.size() > 1) {
      Collections.sort(tripsList, new Comparator<TripInfo>() {
        @Override public int compare(TripInfo trip1, TripInfo trip2) {
          try {
            return DateUtils.getDateTimeObject(trip1.getScheduleTime()).compareTo(DateUtils.getDateTimeObject(trip2.getScheduleTime()));
          } catch (Exception e) {
            e.printStackTrace();
          }
          return 0;
        }
      });
      adapter.notifyDataSetChanged();
      getSortButton().setImageResource(R.drawable.svg_sort_time_v2);
    }
  }

  /**
   * Same as sortTripsByTime but keyed on appointment time, with the same equal-on-parse-failure
   * rule.
   */
  private void sortTripsByApptTime() {
    if (tripsList != null && tripsList.size() > 1) {
      Collections.sort(tripsList, new Comparator<TripInfo>() {
        @Override public int compare(TripInfo trip1, TripInfo trip2) {
          try {
            return DateUtils.getDateTimeObject(trip1.getAppointmentTime()).compareTo(DateUtils.getDateTimeObject(trip2.getAppointmentTime()));
          } catch (Exception e) {
            e.printStackTrace();
          }
          return 0;
        }
      });
      adapter.notifyDataSetChanged();
      getSortButton().setImageResource(R.drawable.svg_sort_time_v2);
    }
  }

  /**
   * Removes the socket listeners, ends the EventBus registration made in onCreate, and closes the
   * progress so it does not outlive the window.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    WebIO.getInstance().remove("driverActiveTripsv2", activeTripsListener);
    WebIO.getInstance().remove("syncOfflineJob", syncListener);
    WebIO.getInstance().remove("markActiveJob", markActiveListener);
    EventBus.getDefault().unregister(this);
    if (mProgress != null) {
      mProgress.dismiss();
    }
  }

  /**
   * Pairs with the registration in onResume so socket replies are handled only while this screen
   * is in the foreground.
   */
  @Override protected void onPause() {
    super.onPause();
    WebIO.getInstance().remove("driverActiveTripsv2", activeTripsListener);
    WebIO.getInstance().remove("syncOfflineJob", syncListener);
    WebIO.getInstance().remove("markActiveJob", markActiveListener);
  }

  /**
   * The action bar home arrow behaves like the back button.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:

        onBackPressed();
        return true;
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * Events without a cancel object are ignored.
   */
  @Subscribe public void cancelDialogEvent(CancelDialog event) {
    if (event.getCancelTripObject() != null) {
      showCancelTripDialog(event.getCancelTripObject());
    }
  }

  /**
   * Does nothing unless the screen is started. On the UI thread it deletes the cancelled trip and
   * its trail when a job id is present, reloads the list, and, unless the event asks to suppress
   * it, shows the server message in a dialog that only its OK button can close.
   */
  private void showCancelTripDialog(CancelTripObject cancelTripObject) {
    if (isActivityOnTop) {
      runOnUiThread(new Runnable() {
        @Override public void run() {

          if (cancelTripObject.getJobId() != null && cancelTripObject.getJobId().length() > 0) {
            SQLiteDatabaseHandler.getHandler(MyApplication.getApplication());
            SQLiteDatabaseHandler.deleteTripFromDB(MyApplication.getApplication(), cancelTripObject.getJobId());
            SQLiteDatabaseHandler.deleteTripTrailFromDB(MyApplication.getApplication(), cancelTripObject.getJobId());
          }
          getActiveTripsList();

          if (!cancelTripObject.isDontShowAlert()) {
            final AlertDialog.Builder dialog = new AlertDialog.Builder(ActiveTripsActivity.this);

            final View v = getLayoutInflater().inflate(R.layout.dialog_layout, null);
            dialog.setView(v);
            TextView tv = (TextView) v.findViewById(R.id.message);
            TextView title = (TextView) v.findViewById(R.id.title);
            title.setText(R.string.tp_upd);
            String string = "";
            if (cancelTripObject.getPriorityClient() != null) {
              string = getString(R.string.member) + " " + cancelTripObject.getPriorityClient().getDisplayName() + " " + getString(R.string.from) + " " + cancelTripObject.getJobOriginAddress() + " " + getString(R.string.has_removed);
            } else {
              string = getString(R.string.trip_from) + " " + cancelTripObject.getJobOriginAddress() + " " + getString(R.string.has_removed);
            }

            tv.setText(cancelTripObject.getMessage());
            Button add = (Button) v.findViewById(R.id.ok_btn);

            final AlertDialog alert = dialog.create();
            alert.setCancelable(false);

            add.setOnClickListener(new View.OnClickListener() {
              @Override public void onClick(View v) {
                alert.dismiss();
              }
            });
            alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
            alert.show();
          }
        }
      });
    }
  }

  /**
   * Non-cancelable dialog whose OK both dismisses it and reloads the list, so the removed trip
   * drops off screen.
   */
  private void tripCancelDialog(final String title, final String msg) {
    runOnUiThread(new Runnable() {
      @Override public void run() {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(ActiveTripsActivity.this);
        final View v = getLayoutInflater().inflate(R.layout.dialog_layout, null);
        dialog.setView(v);
        TextView tv = (TextView) v.findViewById(R.id.message);
        TextView tv_title = (TextView) v.findViewById(R.id.title);
        tv_title.setText(title);
        tv.setText(msg);
        Button add = (Button) v.findViewById(R.id.ok_btn);
        final AlertDialog alert = dialog.create();
        alert.setCancelable(false);
        add.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            alert.dismiss();
            getActiveTripsList();
          }
        });
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert.show();
      }
    });
  }

  /**
   * Shows the message carried by a posted DialogAlertEvent.
   */
  @Subscribe public void onDisplayDialogEvent(DialogAlertEvent event) {
    showAlert(event.getMessage());
  }

  /**
   * Same layout and OK behaviour as showDialog, but built with the framework
   * android.app.AlertDialog rather than the AppCompat one.
   */
  private void showAlert(String msg) {
    final android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(this);

    final View v = getLayoutInflater().inflate(R.layout.dialog_layout, null);
    dialog.setView(v);
    TextView tv = (TextView) v.findViewById(R.id.message);
    TextView title = (TextView) v.findViewById(R.id.title);
    title.setText(getString(R.string.alert));
    tv.setText(msg);
    Button add = (Button) v.findViewById(R.id.ok_btn);

    final android.app.AlertDialog alert = dialog.create();
    add.setOnClickListener(new View.OnClickListener() {

      @Override public void onClick(View v) {
        alert.dismiss();
      }
    });
    alert.show();
    alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
  }

  /**
   * Needs selectedJobInfo to be set. A medical-type company with a non-empty state code gets
   * DropTypeActivity, with the job id under "data1" plus job type, copay and odometer; every other
   * case gets the company signature screen. Both branches then finish this activity.
   */
  public void showTypeDialog() {
    User user = UserData.getUser(this);
    if (user != null && user.getDriverCompany() != null && user.getDriverCompany().getStateCode() != null && !user.getDriverCompany().getStateCode().isEmpty() && user.getDriverCompany().isMedicalType()) {
      Intent receipt = new Intent(this, DropTypeActivity.class);
      receipt.putExtra("data1", selectedJobInfo.getId());
      receipt.putExtra(CommonKeys.KEY_JOB_TYPE, selectedJobInfo.getJobType());
      receipt.putExtra(CommonKeys.KEY_COPAY, selectedJobInfo.getCopay());
      receipt.putExtra(CommonKeys.KEY_ODO, selectedJobInfo.isOdometer());
      startActivity(receipt);
    } else {
      ActivityUtils.startCompanySignatureActivityNew(this, selectedJobInfo.getId(), selectedJobInfo.getJobType(), selectedJobInfo.getCopay(), selectedJobInfo.isOdometer());
    }
    finish();
  }

  /**
   * Dismisses the tag dialog, then opens the signature screen for the stored selectedJobInfo.
   */
  @Override public void onTagClick(DialogFragment dialog, String type, String copay) {
    dialog.dismiss();
    ActivityUtils.startCompanySignatureActivityNew(this, selectedJobInfo.getId(), selectedJobInfo.getJobType(), selectedJobInfo.getCopay(), selectedJobInfo.isOdometer());
  }

  /**
   * Trip chosen for the signature flow; set just before showTypeDialog is called.
   */
  TripInfo selectedJobInfo;

  /**
   * Same status and job-type routing as the adapter tap, but without the line-trip check, and it
   * closes this screen after most navigations. The finish-confirmation route, the sync of a
   * finished trip and the invalid-type toast leave it open, while showTypeDialog finishes it by
   * itself.
   */
  private void startTripImmediately(TripInfo selectedJobInfo1) {
    markTripAsActive(selectedJobInfo1.getId());
    if (selectedJobInfo1.getJobStatus().equalsIgnoreCase("completed")) {
      if (selectedJobInfo1.getJobType().equalsIgnoreCase("priority")
          || selectedJobInfo1.getJobType().equalsIgnoreCase("assigned")
          || selectedJobInfo1.getJobType().equalsIgnoreCase("cooperate")) {

        if (selectedJobInfo1.getDisplayMode() != null && selectedJobInfo1.getDisplayMode().equalsIgnoreCase("none")) {
          ActivityUtils.startFinishConfirmationActivity(this, selectedJobInfo1.getId(), selectedJobInfo1.getJobType(), selectedJobInfo1.getCopay(), selectedJobInfo1.isOdometer());
        } else {
          if (selectedJobInfo1.isTakeSignaturesOnly()) {
            this.selectedJobInfo = selectedJobInfo1;
            showTypeDialog();
          } else {
            ActivityUtils.startCompanyReceiptActivity(this, selectedJobInfo1.getId(), selectedJobInfo1.getJobType());
            finish();
          }
        }
      } else {
        ActivityUtils.startReceiptActivity(this, selectedJobInfo1.getId());
        finish();
      }
    } else if (selectedJobInfo1.getJobStatus().equalsIgnoreCase("finished")) {
      id = selectedJobInfo1.getId();
      getSyncJobs(selectedJobInfo1, selectedJobInfo1.getId());
    } else {
      if (selectedJobInfo1.getJobType().equalsIgnoreCase("priority")
          || selectedJobInfo1.getJobType().equalsIgnoreCase("cooperate")
          || selectedJobInfo1.getJobType().equalsIgnoreCase("assigned")) {
        ActivityUtils.startCompanyDriverOnWayScreen(this, selectedJobInfo1.getId(), selectedJobInfo1.getJobType(), selectedJobInfo1.getRealOdometer());
        finish();
      } else if (selectedJobInfo1.getJobType().equalsIgnoreCase("hail")
          || selectedJobInfo1.getJobType().equalsIgnoreCase("takemehome")
          || selectedJobInfo1.getJobType().equalsIgnoreCase("normal")) {
        ActivityUtils.startDriverOnWayScreen(this, selectedJobInfo1.getId(), selectedJobInfo1.getJobType());
        finish();
      } else {
        Toast.makeText(this, getString(R.string.onvd_jb_type), Toast.LENGTH_SHORT).show();
      }
    }
  }
}
