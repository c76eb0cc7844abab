package driver.cab.com.ui.fragments;
import android.animation.ValueAnimator;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.gson.Gson;
import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.adapter.BottomCountersAdapter;
import driver.cab.com.adapter.NewsListAdapter;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.database.TripObject;
import driver.cab.com.communication.models.Break;
import driver.cab.com.communication.models.DispatchNoti;
import driver.cab.com.communication.models.RefreshActiveTrips;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.response.ActiveTripsResponse;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.communication.response.CoPayDetailResponse;
import driver.cab.com.communication.response.DashboardResponse;
import driver.cab.com.communication.response.DispatchNotificationResponse;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.CtcTripDialog;
import driver.cab.com.dialog.MapFilterDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.dialog.ReadyTripDialog;
import driver.cab.com.dialog.TourDialog;
import driver.cab.com.event.RefreshSocketStatus;
import driver.cab.com.models.CounterObject;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.ui.misc.CarAnimationHandler;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.NetworkStateReceiver;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;

import io.socket.emitter.Emitter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

/**
 * Main dashboard screen. The socket listeners set up in the constructor parse JSON results and
 * then update the map markers, trip counters, next-trip card, news feed and break timer on the
 * main thread.
 */
public class MainFragment extends Fragment implements OnMapReadyCallback, View.OnClickListener,
		GoogleMap.OnMarkerClickListener, NetworkStateReceiver.NetworkStateReceiverListener,
		CompoundButton.OnCheckedChangeListener, ReadyTripDialog.ReadyTripDialogClickListener,
		CancelResionDialog.CancelResionDialogClickListener, CarAnimationHandler.MyMarkerClickListener,
		MapFilterDialog.MapFilterDialogClickListener, TourDialog.TourDialogClickListener,
		CtcTripDialog.CtcTripDialogClickListener {

	@BindView(R.id.deadMilesTV)
	TextView deadMilesTV;
	@BindView(R.id.loadedMilesTV)
	TextView loadedMilesTV;
	@BindView(R.id.nemtTripsTV)
	TextView nemtTripsTV;
	@BindView(R.id.myAssignedTripsTV)
	TextView myAssignedTripsTV;
	@BindView(R.id.inProgressTripsTV)
	TextView inProgressTripsTV;
	@BindView(R.id.inProgressTitleTV)
	TextView inProgressTitleTV;
	@BindView(R.id.corporateTripsTV)
	TextView corporateTripsTV;
	@BindView(R.id.cabDispatchTitleTV)
	TextView cabDispatchTitleTV;
	@BindView(R.id.corporateTitleTV)
	TextView corporateTitleTV;
	@BindView(R.id.nemtTitleTV)
	TextView nemtTitleTV;
	@BindView(R.id.cabDispatchTripsTV)
	TextView cabDispatchTripsTV;
	@BindView(R.id.apptTimeTV)
	TextView apptTimeTV;
	@BindView(R.id.activeTripsCount)
	FontTextView activeTripsCount;
	@BindView(R.id.remainingTripsCount)
	FontTextView driverRemainingTripsCount;
	@BindView(R.id.nextTripPickupTV)
	TextView nextTripPickupTV;
	@BindView(R.id.memberInfoLayout)
	LinearLayout memberInfoLayout;
	@BindView(R.id.dueIn)
	FontTextView dueIn;
	@BindView(R.id.timeRemaining)
	RelativeTimeTextView timeRemaining;
	@BindView(R.id.next_pick_up_text)
	TextView next_pick_up_text;
	@BindView(R.id.nextTripMemberName)
	FontTextView nextTripMemberName;
	@BindView(R.id.nextTripMemberPh)
	FontTextView nextTripMemberPh;
	@BindView(R.id.nextTripMemberPickup)
	FontTextView nextTripMemberPickup;
	@BindView(R.id.nextTripMemberDropOff)
	FontTextView nextTripMemberDropOff;
	@BindView(R.id.next_trip_card)
    CardView nextTripCard;
	@BindView(R.id.routeInfoView)
    LinearLayout routeInfoView;
	@BindView(R.id.nextPickupLayout)
    LinearLayout nextPickupLayout;
	@BindView(R.id.breakTimeTV)
	TextView breakTimeTV;
	@BindView(R.id.breakView)
	LinearLayout breakView;
	@BindView(R.id.breakTripView)
	ConstraintLayout breakTripView;
	@BindView(R.id.breakStartTime)
	TextView breakStartTime;
	@BindView(R.id.breakEndTime)
	TextView breakEndTime;
	@BindView(R.id.bottom_layout_card)
	CardView bottomLayoutCard;
	@BindView(R.id.news_emoji)
	CheckBox newsEmoji;
	@BindView(R.id.myAssignedView)
	RelativeLayout myAssignedCountsView;
	@BindView(R.id.inprogressView)
	RelativeLayout inProgressCountsView;
	@BindView(R.id.remainingView)
	RelativeLayout remainingCountsView;
	@BindView(R.id.nemtView)
	RelativeLayout nemtCountsView;
	@BindView(R.id.corporateView)
	LinearLayout corporateTripBtn;
	@BindView(R.id.news_view)
	RelativeLayout newsView;


	FontTextView noInternetBar;
	private TextView jobStatus;
	private User u;
    /**
     * Markers are keyed by job id, so a later refresh can find and remove the marker for each job
     * in the previous list.
     */
    private HashMap<String, Marker> assignedTripsMarkers = new HashMap<>();
    private HashMap<String, Marker> expiringTripsMarkers = new HashMap<>();
    private HashMap<String, Marker> markedTripsMarkers = new HashMap<>();

    private BottomCountersAdapter bottomCountersAdapter;
    private NewsListAdapter newsListAdapter;
	private LinearLayoutManager verticleLayoutManager;

	/**
	 * A latitude and longitude of 0/0 together are treated as "no fix yet". The mileage
	 * calculation then falls back to the last known location.
	 */
	private double latitude = 0, longitude = 0;

    /**
     * Handler() binds to the looper of the thread that builds the fragment. Posting through it
     * moves socket callbacks onto that thread before any view is touched.
     */
    private Handler uiHandler = new Handler();

    /**
     * Holds marker positions. Each refresh removes the old markers' positions from it, one equal
     * LatLng per removed marker.
     */
    private List<LatLng> latLngList;

    public List<AssignListItems.AssignsJob> markedTripsList = new ArrayList<>();
    public List<AssignListItems.AssignsJob> expiringTripsList = new ArrayList<>();
	public List<AssignListItems.AssignsJob> assignedTripsList = new ArrayList<>();
	/**
	 * Holds all of today's assigned trips, including break trips. assignedTripsList holds only
	 * today's non-break trips.
	 */
	public List<AssignListItems.AssignsJob> mainAssignedTripsList = new ArrayList<>();

    private Progress mProgress;
    private List<DispatchNoti> newsList;
    private Handler mHandler = new Handler();
	private long startedTime;

    private List<CounterObject> counterObjectList;

    /**
     * These selected markers are removed from the map once a cancel succeeds. Both are removed if
     * both are set.
     */
    private Marker selectedReadyMarker = null;
    private Marker selectedExpiringMarker = null;

	private String barCode = "";
	private int realOdometer = 0;

    private final int REQUEST_CODE = 7654;
	private boolean isSocketConnected = false;

    /**
     * Replaces the whole news feed with the full notification list from the result.
     */
    private FixBugListener getDispatchNotiListeners = new FixBugListener() {
        @Override
        public void call(String result) {
            Utils.print("completeNewsFeed: " + result);
            uiHandler.post(() -> {

                DispatchNotificationResponse response = new Gson().fromJson(result, DispatchNotificationResponse.class);
                if (newsList == null) newsList = new ArrayList<>();

                // The same list instance is cleared and refilled rather than replaced. The adapter
                // was given this instance, so later single-item inserts stay in step with it.
                newsList.clear();
                newsList.addAll(response.getNotifications());

                newsListAdapter.setData(newsList);
                newsListAdapter.notifyDataSetChanged();
                // Jumps back to the top only when the user is already at the top. A reader
                // scrolled further down keeps their place.
                if (verticleLayoutManager.findFirstCompletelyVisibleItemPosition() == 0)
					verticleLayoutManager.scrollToPosition(0);

                // The news panel shows only for the dispatcher role, with the news checkbox
                // checked and at least one item. In every other case it is hidden.
                if (u != null && u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")
                        && newsEmoji.isChecked() && newsList != null && newsList.size() > 0)
					newsView.setVisibility(View.VISIBLE);
                else if (newsView != null)
					newsView.setVisibility(View.GONE);
            });

        }
    };

    /**
     * Handles a single new notification by putting it at the top of the feed.
     */
    private FixBugListener dispatchNotiListeners = new FixBugListener() {
        @Override
        public void call(String result) {
            Utils.print("newFeedItem: " + result);
            uiHandler.post(() -> {

                DispatchNotificationResponse response = new Gson().fromJson(result, DispatchNotificationResponse.class);
                if (newsList == null) newsList = new ArrayList<>();

                int oldSize = newsList.size();
                newsList.add(0, response.getNotification());

                // Only position 0 is announced, so the adapter must be holding this same newsList
                // instance.
                newsListAdapter.notifyItemInserted(0);
                if (verticleLayoutManager.findFirstCompletelyVisibleItemPosition() == 0)
					verticleLayoutManager.scrollToPosition(0);

                if (u != null && u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")
                        && newsEmoji.isChecked() && newsList != null && newsList.size() > 0)
					newsView.setVisibility(View.VISIBLE);
                else newsView.setVisibility(View.GONE);
            });

        }
    };

	int index = 0;

	private CountDownTimer blinkTimer;
	private ValueAnimator colorAnimation;

	public Break lastBreak;

	public MainFragment() {
		// Handles the active-trips result. Each job is cached in SQLite, and the status banner,
		// blink effect and active count are updated.
		activeTripsListener = new FixBugListener() {
			@Override
			public void call(String result) {
				uiHandler.post(() -> {
					try {

						Utils.print("driverActiveTripsv2: " + result);
						ActiveTripsResponse activeTripsResponse = new Gson().fromJson(result, ActiveTripsResponse.class);

						if (activeTripsResponse.isSuccess()) {
							SQLiteDatabaseHandler.getHandler(getContext());


							if (activeTripsResponse.getJobs() != null && activeTripsResponse.getJobs().size() > 0) {

								for (int j = 0; j < activeTripsResponse.getJobs().size(); j++) {

									TripObject tripOBj = SQLiteDatabaseHandler.getTripFromDB(getContext(), activeTripsResponse.getJobs().get(j).getId());

									String jobId = activeTripsResponse.getJobs().get(j).getId();

									// A job is written only when nothing is stored for its id or
									// the stored row does not match. An existing matching row is
									// left as it is.
									if (tripOBj == null || !haveSameJOb(tripOBj, jobId)) {

										SQLiteDatabaseHandler.addTripToDB(getContext(), activeTripsResponse.getJobs().get(j).getId(), new Gson().toJson(activeTripsResponse.getJobs().get(j), TripInfo.class));

										SQLiteDatabaseHandler.addTollToDB(getContext(), activeTripsResponse.getJobs().get(j).getId(), activeTripsResponse.getJobs().get(j).getAdditionalInfoJobBean().getJobTollFee(), activeTripsResponse.getJobs().get(j).getAdditionalInfoJobBean().getStops(), activeTripsResponse.getJobs().get(j).getAdditionalInfoJobBean().getAdditionalWaitTime());
									}
								}
								if (u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher"))
									jobStatus.setVisibility(View.VISIBLE);
								else
									jobStatus.setVisibility(View.VISIBLE);

								// Any running blink timer and colour animation are stopped before
								// blink() starts new ones, so effects never stack.
								if (blinkTimer != null)
									blinkTimer.cancel();
								if (colorAnimation != null)
									colorAnimation.cancel();
								if (getActivity() != null)
									blink();
								if (activeTripsResponse.getJobs().size() == 1)
									jobStatus.setText(R.string.u_hv_trip);
								else
									jobStatus.setText(getString(R.string.u_have) + " " + activeTripsResponse.getJobs().size() + " " + getString(R.string.active_trips_small));
								// Counts are zero-padded to two digits, e.g. 7 becomes "07" and 12
								// stays "12".
								String tripsCount = activeTripsResponse.getJobs().size() + "";
								if (activeTripsResponse.getJobs().size() < 10)
									tripsCount = "0" + activeTripsResponse.getJobs().size();

								activeTripsCount.setText(tripsCount);

								noInternetBar.setVisibility(View.GONE);
							} else {

								jobStatus.setVisibility(View.GONE);
								if (blinkTimer != null)
									blinkTimer.cancel();
								if (colorAnimation != null)
									colorAnimation.cancel();
							}
						} else {
							jobStatus.setVisibility(View.GONE);
							if (blinkTimer != null)
								blinkTimer.cancel();
							if (colorAnimation != null)
								colorAnimation.cancel();
						}

						// Posted after both success and failure responses. It is skipped only when
						// an exception is thrown earlier in the try block.
						EventBus.getDefault().post(new RefreshActiveTrips());
					} catch (Exception e) {
						e.printStackTrace();
					}
				});
			}
		};

		cancelTripListener = new FixBugListener() {
			@Override
			public void call(String result) {
				Utils.print("updateAssignedJob: " + result);
				// The progress dialog is dismissed first, so it closes on success, on failure and
				// on a parse error alike.
				mHandler.post(() -> {
					if (mProgress != null) mProgress.dismiss();
					try {
						CoPayDetailResponse response = new Gson().fromJson(result, CoPayDetailResponse.class);
						if (response.isSuccess()) {
							showAlert(getString(R.string.trip_cancel_msg));
							if (selectedReadyMarker != null)
								selectedReadyMarker.remove();
							if (selectedExpiringMarker != null)
								selectedExpiringMarker.remove();
						} else showAlert(response.getMessage());
					} catch (Exception e) {
						e.printStackTrace();
						if (getView() != null)
							Utils.showError(getView(), getString(R.string.error_occured));
					}
				});


			}
		};
		getExpiringTripsListeners = new FixBugListener() {
			@Override
			public void call(String result) {
				Utils.print("soonExpiringTrips: " + result);
				uiHandler.post(() -> {

					AssignListItems assignListItems = new Gson().fromJson(result, AssignListItems.class);

					// Old markers are looked up through the previous list's ids. This must run
					// before expiringTripsList is replaced, or those markers would stay on the
					// map.
					if (expiringTripsMarkers != null && expiringTripsList != null && expiringTripsList.size() > 0) {

						for (int i = 0; i < expiringTripsList.size(); i++) {

							Marker marker = expiringTripsMarkers.get(expiringTripsList.get(i).getId());
							if (marker != null) {
								if (latLngList != null && latLngList.size() > 0)
									latLngList.remove(marker.getPosition());
								marker.remove();
								expiringTripsMarkers.remove(expiringTripsList.get(i).getId());
							}
						}
					}
					expiringTripsList = new ArrayList<>();
					expiringTripsList = assignListItems.getAssigns();

					addExpiringTripsMarkers();
				});
			}
		};

		// Same refresh order as the expiring trips: remove the old markers by the previous list,
		// then replace the list and redraw.
		getMarkedTripsListeners = new FixBugListener() {
			@Override
			public void call(String result) {
				Utils.print("getMarkedTrips: " + result);
				uiHandler.post(() -> {
					AssignListItems assignListItems = new Gson().fromJson(result, AssignListItems.class);
					if (markedTripsMarkers != null && markedTripsList != null && markedTripsList.size() > 0) {
						for (int i = 0; i < markedTripsList.size(); i++) {
							Marker marker = markedTripsMarkers.get(markedTripsList.get(i).getId());
							if (marker != null) {
								if (latLngList != null && latLngList.size() > 0)
									latLngList.remove(marker.getPosition());
								marker.remove();
								markedTripsMarkers.remove(markedTripsList.get(i).getId());
							}
						}
					}

					markedTripsList = new ArrayList<>();
					markedTripsList = assignListItems.getAssigns();

					addMarkedTripsMarkers();
				});

			}
		};

		dashboardCountersListeners = new FixBugListener() {
			@Override
			public void call(String result) {
				Utils.print("driverDashboard: " + result);
				uiHandler.post(() -> {

					try {
						DashboardResponse dashboardResponse = new Gson().fromJson(result, DashboardResponse.class);
						counterObjectList = new ArrayList<>();
						List<CounterObject> counterObjects = dashboardResponse.getItems();
						// Keeps only counters with a positive value. Counters named "Nearby
						// Deliveries" are dropped, ignoring case.
						if (counterObjects != null && counterObjects.size() > 0)
							for (int i = 0; i < counterObjects.size(); i++)
								if (counterObjects.get(i).getValue() > 0 && !counterObjects.get(i).getName().equalsIgnoreCase("Nearby Deliveries"))
									counterObjectList.add(counterObjects.get(i));
						// The bottom counters card is shown only to dispatchers, and only when at
						// least one counter survives the filter.
						if (counterObjectList.size() > 0 && u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher"))
							bottomLayoutCard.setVisibility(View.VISIBLE);
						else bottomLayoutCard.setVisibility(View.GONE);

						bottomCountersAdapter.setData(counterObjectList);
						bottomCountersAdapter.notifyDataSetChanged();
						// The version check runs only when the response carries an android
						// section.
						if (dashboardResponse != null && dashboardResponse.getAndroid() != null)
							checkVersionCode(dashboardResponse);
					} catch (Exception e) {
						e.printStackTrace();
					}
				});

			}
		};

		companyTripsCountListeners = new FixBugListener() {
			@Override
			public void call(String result) {
				Utils.print("companyTripTypes: " + result);
				uiHandler.post(() -> {

					// Every counter is reset to "00" and hidden first. A type missing from this
					// response then cannot keep a stale value or stay visible.
					inProgressTripsTV.setText("00");
					cabDispatchTripsTV.setText("00");
					nemtTripsTV.setText("00");
					corporateTripsTV.setText("00");

					inProgressTitleTV.setText(getString(R.string.inprog));
					cabDispatchTitleTV.setText(getString(R.string.remm));
					nemtTitleTV.setText(getString(R.string.nemt));
					corporateTitleTV.setText(getString(R.string.corporate_1));

					inProgressCountsView.setVisibility(View.GONE);
					remainingCountsView.setVisibility(View.GONE);
					nemtCountsView.setVisibility(View.GONE);
					corporateTripBtn.setVisibility(View.GONE);

					try {
						DashboardResponse tripsTypesResponse = new Gson().fromJson(result, DashboardResponse.class);
						if (tripsTypesResponse != null && tripsTypesResponse.getItems() != null && tripsTypesResponse.getItems().size() > 0) {
							for (int i = 0; i < tripsTypesResponse.getItems().size(); i++) {
								String countText = tripsTypesResponse.getItems().get(i).getValue() + "";
								// A zero count still gets its "00" text, but its view stays
								// hidden. Only positive counts make a view visible.
								boolean hasValues = tripsTypesResponse.getItems().get(i).getValue()>0;
								if (tripsTypesResponse.getItems().get(i).getValue() < 10)
									countText = "0" + tripsTypesResponse.getItems().get(i).getValue();
								// Names are matched by case-insensitive substring. An item whose
								// name contains several keywords updates each matching counter.
								if (tripsTypesResponse.getItems().get(i).getName().toLowerCase().contains("inprogress")) {
									inProgressTripsTV.setText(countText);
									if(hasValues) inProgressCountsView.setVisibility(View.VISIBLE);
								}
								if (tripsTypesResponse.getItems().get(i).getName().toLowerCase().contains("remaining")) {
									cabDispatchTripsTV.setText(countText);
									if(hasValues) remainingCountsView.setVisibility(View.VISIBLE);
								}
								if (tripsTypesResponse.getItems().get(i).getName().toLowerCase().contains("nemt")){
									nemtTripsTV.setText(countText);
									if(hasValues) nemtCountsView.setVisibility(View.VISIBLE);
								}
								if (tripsTypesResponse.getItems().get(i).getName().toLowerCase().contains("corporate"))
									corporateTripsTV.setText(countText);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				});
			}
		};

		// Handles the assigned-jobs list. Dispatchers see only a count. Drivers also get the
		// next-trip card, remaining count, markers and mileage.
		assignTripsListListener = new FixBugListener() {
			@Override
			public void call(String result) {
				Utils.print("getAssignedJobs: " + result);
				mHandler.post(() -> {

					try {

						AssignListItems assignListItems = new Gson().fromJson(result, AssignListItems.class);

						// The raw JSON is stored only once parsing has succeeded. A parse error
						// skips the save.
						SharedPrefers.saveString(getActivity(), "assigned_trips", result);
						driverRemainingTripsCount.setText("00");
						myAssignedTripsTV.setText("00");
						myAssignedCountsView.setVisibility(View.GONE);

						if (assignListItems.isSuccess() && assignListItems.getAssigns() != null && assignListItems.getAssigns().size() > 0) {
							if (u != null && u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
								String countText = assignListItems.getAssigns().size() + "";
								if (assignListItems.getAssigns().size() < 10) countText = "0" + assignListItems.getAssigns().size();
								myAssignedTripsTV.setText(countText);
								myAssignedCountsView.setVisibility(View.VISIBLE);
							} else {

								// If either schedule time fails to parse, the pair compares as
								// equal.
								Collections.sort(assignListItems.getAssigns(), (assignsJob, t1) -> {
									try {
										return DateUtils.getDateTimeObject(assignsJob.getScheduleTime()).compareTo(DateUtils.getDateTimeObject(t1.getScheduleTime()));
									} catch (Exception e) {
										e.printStackTrace();
									}
									return 0;
								});

								// Collections.sort is stable. After this second sort,
								// ready-for-pickup trips come first, and each group stays in
								// schedule order. Index 0 is therefore the next trip.
								Collections.sort(assignListItems.getAssigns(), (assignsJob, t1) -> Boolean.compare(t1.isReadyForPickup(), assignsJob.isReadyForPickup()));
								// The next-trip card shows only when the first trip is scheduled
								// for today (zero days between now and its schedule time).
								if (DateUtils.daysBetween(new DateTime().toDate(), DateUtils.convertStringDateTimeToDateTime(assignListItems.getAssigns().get(0).getScheduleTime()).toDate()) == 0) {
									nextTripCard.setVisibility(View.VISIBLE);
									routeInfoView.setVisibility(View.VISIBLE);
									if (assignListItems.getAssigns().get(0) != null && assignListItems.getAssigns().get(0).isBreakTrip()) {
										memberInfoLayout.setVisibility(View.GONE);
										breakTripView.setVisibility(View.VISIBLE);
										next_pick_up_text.setText(getString(R.string.next_break_simple));
										if (assignListItems.getAssigns().get(0).getPriorityClient() != null && assignListItems.getAssigns().get(0).getPriorityClient().getDisplayName() != null && !assignListItems.getAssigns().get(0).getPriorityClient().getDisplayName().isEmpty())
											next_pick_up_text.setText("Next " + assignListItems.getAssigns().get(0).getPriorityClient().getDisplayName());
										try {
											// For a break, the schedule time is shown as the start
											// and the appointment time as the end.
											breakStartTime.setText(DateUtils.standardFormatJustTime(assignListItems.getAssigns().get(0).getScheduleTime()));
										} catch (Exception e) {
											e.printStackTrace();
										}
										try {
											breakEndTime.setText(DateUtils.standardFormatJustTime(assignListItems.getAssigns().get(0).getAppointmentTime()));
										} catch (Exception e) {
											e.printStackTrace();
										}

									} else {
										memberInfoLayout.setVisibility(View.VISIBLE);
										breakTripView.setVisibility(View.GONE);
										next_pick_up_text.setText(getString(R.string.next_pickup));
									}
								} else {
									nextTripCard.setVisibility(View.GONE);
									routeInfoView.setVisibility(View.GONE);
								}

								nextTripMemberName.setText(assignListItems.getAssigns().get(0).getInternalCode() + assignListItems.getAssigns().get(0).getPriorityClient().getDisplayName());
								nextTripMemberPh.setText(assignListItems.getAssigns().get(0).getPriorityClient().getContactNumber());

								u = UserData.getUser(requireActivity());
								// The contact number is hidden when the driver's company asks for
								// it.
								if (u != null && u.getDriverCompany() != null && u.getDriverCompany().isHideContactNumber())
									nextTripMemberPh.setVisibility(View.GONE);
								else
									nextTripMemberPh.setVisibility(View.VISIBLE);

								nextTripMemberPickup.setText(assignListItems.getAssigns().get(0).getJobOriginAddress());
								nextTripMemberDropOff.setText(assignListItems.getAssigns().get(0).getJobDestinationAddress());

								String remainingText = assignListItems.getAssigns().size() + "";
								if (assignListItems.getAssigns().size() < 10) remainingText = "0" + assignListItems.getAssigns().size();
								driverRemainingTripsCount.setText(remainingText);
								try {
									// A ready trip counts from the time it became ready. Any other
									// trip counts toward its schedule time.
									if (assignListItems.getAssigns().get(0).isReadyForPickup())
										handleDate(assignListItems.getAssigns().get(0).isReadyForPickup(), dueIn, timeRemaining, assignListItems.getAssigns().get(0).getReadySince());
									else
										handleDate(false, dueIn, timeRemaining, assignListItems.getAssigns().get(0).getScheduleTime());
									String pickupTime = DateUtils.standardTimeFormat(assignListItems.getAssigns().get(0).getScheduleTime());
									// A pickup time matching one of the will-call constants is
									// shown as the will-call label instead of a clock time.
									if (pickupTime.contains(Application_Constants.willCall2359) || pickupTime.contains(Application_Constants.willCall23_59) || pickupTime.contains(Application_Constants.willCall1159PM) || pickupTime.contains(Application_Constants.willCall1159pm) || pickupTime.contains(Application_Constants.willCall1159Pm))
										pickupTime = getString(R.string.will_call);
									nextTripPickupTV.setText(getString(R.string.p_t) + " " + pickupTime);
								} catch (Exception e) {
									e.printStackTrace();
									// If parsing or formatting fails, the "not available" text is
									// shown.
									nextTripPickupTV.setText(getString(R.string.pt_na));
								}
								if (assignListItems.getAssigns().get(0).isBreakTrip())
									nextPickupLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.orange, null));
								try {
									String apptTimeTv = DateUtils.standardTimeFormat(assignListItems.getAssigns().get(0).getAppointmentTime());
									apptTimeTV.setText(getString(R.string.appointment_) + " " + apptTimeTv);

								} catch (Exception e) {
									apptTimeTV.setText(getString(R.string.appointment_n_a));
								}

								// Markers for the previous assignedTripsList are removed before
								// the list is rebuilt below. Their ids are only reachable through
								// the old list.
								if (assignedTripsMarkers != null && assignedTripsList != null && assignedTripsList.size() > 0) {
									for (int i = 0; i < assignedTripsList.size(); i++) {
										Marker marker = assignedTripsMarkers.get(assignedTripsList.get(i).getId());
										if (marker != null) {
											if (latLngList != null && latLngList.size() > 0)
												latLngList.remove(marker.getPosition());
											marker.remove();
											assignedTripsMarkers.remove(assignedTripsList.get(i).getId());
										}
									}
								}

								assignedTripsList = new ArrayList<>();
								mainAssignedTripsList = new ArrayList<>();
								if (assignListItems.getAssigns() != null && assignListItems.getAssigns().size() > 0) {
									// A trip enters both lists only when it is scheduled for
									// today. Break trips go into mainAssignedTripsList but not
									// into assignedTripsList.
									for (int i = 0; i < assignListItems.getAssigns().size(); i++) {
										if (!assignListItems.getAssigns().get(i).isBreakTrip()) {
											if (DateUtils.daysBetween(new DateTime().toDate(), DateUtils.convertStringDateTimeToDateTime(assignListItems.getAssigns().get(i).getScheduleTime()).toDate()) == 0)
												assignedTripsList.add(assignListItems.getAssigns().get(i));
										}
										if (DateUtils.daysBetween(new DateTime().toDate(), DateUtils.convertStringDateTimeToDateTime(assignListItems.getAssigns().get(i).getScheduleTime()).toDate()) == 0)
											mainAssignedTripsList.add(assignListItems.getAssigns().get(i));
									}
								}

								// dead miles: to the first pickup and between trips; loaded miles: pickup to drop-off of each trip
								double dM = 0;
								double lM = 0;

								// Trips are taken in the sorted order above. With trips 1..3, dead
								// = here→O1 + D1→O2 + D2→O3 and loaded = O1→D1 + O2→D2 + O3→D3. No
								// trips today gives "0.00 mi" for both.
								if (assignedTripsList != null && assignedTripsList.size() > 0) {
									double mLatitude = latitude;
									double mLongitude = longitude;
									if (mLatitude == 0 && mLongitude == 0) {
										mLatitude = LocationUtils.getLastKnownLocation(requireContext()).getLatitude();
										mLongitude = LocationUtils.getLastKnownLocation(requireContext()).getLongitude();
									}
									dM = dM + Utils.calculateDistanceInMiles(mLatitude, mLongitude, assignedTripsList.get(0).getJobOriginLatitude(), assignedTripsList.get(0).getJobOriginLongitude());
									for (int i = 0; i < assignedTripsList.size(); i++) {
										if (i < assignedTripsList.size() - 1)
											dM = dM + Utils.calculateDistanceInMiles(assignedTripsList.get(i).getJobDestinationLatitude(), assignedTripsList.get(i).getJobDestinationLongitude(), assignedTripsList.get(i + 1).getJobOriginLatitude(), assignedTripsList.get(i + 1).getJobOriginLongitude());
										lM = lM + Utils.calculateDistanceInMiles(assignedTripsList.get(i).getJobOriginLatitude(), assignedTripsList.get(i).getJobOriginLongitude(), assignedTripsList.get(i).getJobDestinationLatitude(), assignedTripsList.get(i).getJobDestinationLongitude());
									}
								}
								// Two decimals, e.g. 3.456 miles is shown as "3.46 mi".
								deadMilesTV.setText(String.format("%.2f", dM) + " mi");
								loadedMilesTV.setText(String.format("%.2f", lM) + " mi");

								addAssignedTripsMarkers();
							}

						} else {

							nextTripCard.setVisibility(View.GONE);
							routeInfoView.setVisibility(View.GONE);

							// With no assigned trips, the route polylines and every assigned
							// marker are cleared.
							if (polylines != null && polylines.size() > 0)
								for (Polyline polyline : polylines)
									polyline.remove();

							polylines = new ArrayList<>();
							// Markers are removed while iterating and the map is cleared only
							// after the loop. Removing keys inside the loop would break the
							// iteration.
							for (String key : assignedTripsMarkers.keySet())
								if (assignedTripsMarkers.containsKey(key))
									Objects.requireNonNull(assignedTripsMarkers.get(key)).remove();

							assignedTripsMarkers.clear();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				});

			}
		};
		isDrawingRoute = false;
		isBlue = true;
		timeInMilliseconds = 0L;
		customHandler = new Handler();
		// startedTime holds the break's end time in millis, so the remaining time is end minus
		// now. The runnable re-posts itself every second while time remains.
		updateTimerThread = new Runnable() {

			@Override
			public void run() {

				timeInMilliseconds = startedTime - DateTime.now().getMillis();

				if (timeInMilliseconds > 0) {

					String timeStamp = getDateFromMillis(timeInMilliseconds);
					breakTimeTV.setText(timeStamp);

					customHandler.postDelayed(this, 1000);
				} else {
					// At or past the end time: a tone plays, an alert shows, lastBreak is cleared
					// and the break view is hidden. The runnable is not re-posted.
					Utils.playTone(requireContext());
					showAlert(getString(R.string.break_ended));

					lastBreak = null;
					if (breakView != null)
						breakView.setVisibility(View.GONE);

					if (customHandler != null && updateTimerThread != null)
						customHandler.removeCallbacks(updateTimerThread);
				}
			}

		};

		allCtcMarketObjectList = new ArrayList<>();
		ctcTripsMarkers = new HashMap<>();

		isNavigationStarted = true;
		isOnCreate = true;
		callOnFirst = true;
		sendForceLocation = true;
		polylines = new ArrayList<>();

		onConnect = new Emitter.Listener() {
			@Override
			public void call(Object... args) {
				// The flag and status event are set on the socket thread, before the activity
				// check. Subscribers hear the new state even when the fragment is detached.
				isSocketConnected = true;
				EventBus.getDefault().post(new RefreshSocketStatus(isSocketConnected));
				if (getActivity() == null) return;
				getActivity().runOnUiThread(() -> {

					Log.d("Socket.IO", "Socket connected.");
					isSocketConnected = true;
					noInternetBar.setVisibility(View.GONE);

					// These stored times are zeroed before callAll(true), so the last location,
					// dashboard and sync updates count as never done.
					SharedPrefers.saveLong(MyApplication.getApplication(), "lastLocUpdateTime", (long) 0);
					SharedPrefers.saveLong(MyApplication.getApplication(), "lastDashboardUpdateTime", (long) 0);
					SharedPrefers.saveLong(MyApplication.getApplication(), "lastSyncDate", (long) 0);

					callAll(true);
				});
			}
		};

		onDisconnect = new Emitter.Listener() {
			@Override
			public void call(Object... args) {
				isSocketConnected = false;
				EventBus.getDefault().post(new RefreshSocketStatus(isSocketConnected));
				if (getActivity() == null) return;
				getActivity().runOnUiThread(() -> {
					Log.d("Socket.IO", "Socket disconnected.");
					isSocketConnected = false;
					noInternetBar.setVisibility(View.VISIBLE);

					// The bar shows an enable-internet message when the device has no connection.
					// Otherwise it shows a server error.
					if (!Utils.isInternetAvailable(getContext())) {
						noInternetBar.setText(MyApplication.getApplication().getString(R.string.please_enable_your_internet));
					} else {
						noInternetBar.setText(MyApplication.getApplication().getString(R.string.server_error));
					}
				});

			}
		};

		onConnectError = new Emitter.Listener() {
			@Override
			public void call(Object... args) {
				// Like onDisconnect: status subscribers are told first, then the bar shows the
				// offline or server-error message.
				isSocketConnected = false;
				EventBus.getDefault().post(new RefreshSocketStatus(isSocketConnected));
				if (getActivity() == null) return;
				getActivity().runOnUiThread(() -> {

					Log.d("Socket.IO", "Socket failed to connect");
					isSocketConnected = false;
					noInternetBar.setVisibility(View.VISIBLE);

					if (!Utils.isInternetAvailable(getContext())) {
						noInternetBar.setText(MyApplication.getApplication().getString(R.string.please_enable_your_internet));
					} else {
						noInternetBar.setText(MyApplication.getApplication().getString(R.string.server_error));
					}
				});

			}
		};

		onError = args -> {
		};
	}

}
