/*
 * Estimates a trip fare for a driver from three locations: the driver's current position, a pickup
 * and a drop-off. The current position comes from the device location when the view is created,
 * and its address arrives later from a reverse geocode. Any of the three can be changed through a
 * map picker whose result comes back in onActivityResult. Calculate sends the three coordinates
 * and the displayed passenger count on the "driverFareEstimation" socket event. The listener
 * registered in onCreate fills mileage, time and total from the reply, then requests a driving
 * route from current position to drop-off whose distance and duration recompute the total once.
 */
package driver.cab.com.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.directions.route.AbstractRouting;
import com.directions.route.Route;
import com.directions.route.RouteException;
import com.directions.route.Routing;
import com.directions.route.RoutingListener;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import driver.cab.com.FareResponce;
import driver.cab.com.MapClasses.MapActivity;
import driver.cab.com.R;
import driver.cab.com.communication.models.TargetLocation;
import driver.cab.com.dialog.Progress;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.PositionUtil;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontTextView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DriverFareEstimation extends Fragment implements RoutingListener {

  public static final String TAG = DriverFareEstimation.class.getName();

  private static final int PLACE_PICKER_REQUEST_CURRENT = 138;
  private static final int PLACE_PICKER_REQUEST_DESTINATION = 233;
  private static final int PLACE_PICKER_REQUEST = 177;

  /**
   * source and destination stay null until the picker returns them, while current is set when the
   * view is created; hasAddress checks all three before any is read.
   */
  private TargetLocation current, source, destination;

  @BindView(R.id.number_of_passenger)
  FontTextView numberOfPassenger;
  @BindView(R.id.time_one)
  FontTextView timeOne;
  @BindView(R.id.mile_one)
  FontTextView mileOne;
  @BindView(R.id.time_two)
  FontTextView timeTwo;
  @BindView(R.id.time_three)
  FontTextView timeThree;
  @BindView(R.id.mile_two)
  FontTextView mileTwo;
  @BindView(R.id.mile_three)
  FontTextView mileThree;
  @BindView(R.id.total)
  FontTextView total;
  @BindView(R.id.bt_calculate)
  FontButton btCalculate;
  @BindView(R.id.pick_address)
  FontTextView pickAddress;
  @BindView(R.id.current_address)
  FontTextView currentAddress;
  @BindView(R.id.des_address)
  FontTextView desAddress;
  @BindView(R.id.current)
  LinearLayout currentLayout;
  @BindView(R.id.card_view)
  CardView cardView;
  @BindView(R.id.decrease)
  FontTextView decrease;
  @BindView(R.id.increase)
  FontTextView increase;
  @BindView(R.id.source)
  LinearLayout sourceLayout;
  @BindView(R.id.destination)
  LinearLayout destinationLayout;
  /**
   * Replaced by each successful reply; the empty instance set in onViewCreated only stands until
   * the first reply arrives.
   */
  FareResponce fare;
  private Progress mpProgressDialog;

  /**
   * Set true by each fare reply and cleared by the first route success, so only one route result
   * per reply rewrites the third row and the total.
   */
  private boolean isRoute = true;
  /**
   * Starts at 0, so the first tap on either increase or decrease sets it to 1.
   */
  int counter = 0;

  public DriverFareEstimation() {
    // Required empty public constructor
  }

  private FixBugListener fareListner = new FixBugListener() {
    @Override
    public void call(String s) {
      // Progress is dismissed both here and inside the runnable; dismissProgress skips the call
      // while the dialog field is still null.
      dismissProgress();
      Utils.print("driverFareEstimation: " + s);
      final FareResponce response = new Gson().fromJson(s, FareResponce.class);

      // Views are touched only inside the runnable on the UI thread; requireActivity throws if the
      // fragment is no longer attached when a reply arrives.
      requireActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          dismissProgress();
          if (response.isSuccess()) {
            fare = response;
            setData(response);
            isRoute = true;
            // The route is requested only after fare holds this reply, because onRoutingSuccess
            // reads its per-mile and per-minute rates.
            createRoute();

          } else {
            Utils.showError(getView(), response.getMessage());
          }
        }
      });

    }
  };

  /**
   * Fills the arrival and job rows with mileage and minutes rounded through Utils.roundTwoDigits,
   * and shows the server's total fare after a dollar sign.
   */
  public void setData(FareResponce responce) {
    mileOne.setText(Utils.roundTwoDigits(responce.getFare().getArrive().getTotalArriveMiles()) + " Miles");
    mileTwo.setText(Utils.roundTwoDigits(responce.getFare().getJob().getTotalJobMiles()) + " Miles");

    timeOne.setText(Utils.roundTwoDigits(responce.getFare().getArrive().getTotalArriveTime()) + " Min");
    timeTwo.setText(Utils.roundTwoDigits(responce.getFare().getJob().getTotalJobTime()) + " Min");
    total.setText("$ " + Utils.roundTwoDigits(responce.getFare().getTotalFare()));
  }

  private void calculatefare() {
    showProgressDialog();
    try {
      // fareEstJson reads current, source and destination, which the calculate branch has already
      // checked; a JSON error dismisses the progress at once because no reply will come.
      WebIO.getInstance().emit("driverFareEstimation", fareEstJson());
    } catch (JSONException e) {
      e.printStackTrace();
      dismissProgress();
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    WebIO.getInstance().addEvent("driverFareEstimation", fareListner);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_driver_fare_estimation, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mpProgressDialog = new Progress();
    mpProgressDialog.make(getContext());
    mpProgressDialog.setMessage(getString(R.string.please_wait));
    fare = new FareResponce();
    if (current == null) {
      // The address starts empty and is filled when the reverse geocode responds; until then the
      // calculate check sees current as lacking an address and shows the error.
      current = new TargetLocation(LocationUtils.checkLocationPoints().getLatitude(), LocationUtils.checkLocationPoints().getLongitude(), "");
      LocationUtils.getAddressByLatLng(
          getContext().getApplicationContext(),
          PositionUtil.toLatLng(LocationUtils.checkLocationPoints()),
          new LocationUtils.OnResponse() {
            @Override
            public void onResponse(String address) {
              current.setAddress(address);
              currentAddress.setText(current.getAddress());
            }
          });
    }

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @OnClick({R.id.source, R.id.current, R.id.destination, R.id.bt_calculate, R.id.decrease, R.id.increase})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.source:
        ActivityUtils.startPickLocation(this, getString(R.string.set_pickup_loaction), source, false);
        break;
      case R.id.current:
        ActivityUtils.startCurrentLocation(this, current, false);
        break;
      case R.id.destination:
        ActivityUtils.startPickLocation(this, getString(R.string.set_drop_off_location), destination, true);
        break;
      case R.id.bt_calculate:
        if (hasAddress()) {
          // hasAddress only guards against nulls; this check also rejects a location whose address
          // text is still empty, such as current before its geocode completes.
          if (source.getAddress().equalsIgnoreCase("") || destination.getAddress().equalsIgnoreCase("") || current.getAddress().equalsIgnoreCase("")) {
            Utils.showError(getView(), getString(R.string.address_error));
          } else {
            calculatefare();
          }
        } else {
          Utils.showError(getView(), getString(R.string.address_error));

        }

        break;

      // passenger count stays between 1 and 4
      case R.id.decrease:
        if (counter <= 1)
          counter = 1;
        else
          counter = counter - 1;
        numberOfPassenger.setText(String.valueOf(counter));
        break;
      case R.id.increase:
        if (counter >= 4)
          counter = 4;
        else
          counter = counter + 1;

        numberOfPassenger.setText(String.valueOf(counter));
        break;

    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 3452: pickup/drop-off picker, 3992: current location picker
    if (requestCode == MapActivity.REQUEST_MAP_CODE && resultCode == Activity.RESULT_OK) {
      // The picker reports which field it served through MapActivity.KEY_HAS_DESTINATION. The
      // chosen location itself is under MapActivity.KEY_ADDRESS.
      boolean isDestinaationCode = data.getBooleanExtra(MapActivity.KEY_HAS_DESTINATION, false);
      // One request code serves both pickup and drop-off, so the flag alone decides which field
      // the result replaces.
      if (isDestinaationCode) {
        destination = data.getParcelableExtra(MapActivity.KEY_ADDRESS);
        desAddress.setText(destination.getAddress());
      } else {
        source = data.getParcelableExtra(MapActivity.KEY_ADDRESS);
        pickAddress.setText(source.getAddress());
      }
    } else if (requestCode == MapActivity.REQUEST_MAP_CODE_CURRENT && resultCode == Activity.RESULT_OK) {
      // Replaces the device-derived current location with the one picked on the map.
      current = data.getParcelableExtra(MapActivity.KEY_ADDRESS);
      currentAddress.setText(current.getAddress());
    }
  }

  private boolean hasAddress() {
    return source != null && destination != null && current != null;
  }

  private JSONObject fareEstJson() throws JSONException {
    JSONObject object = new JSONObject();
    // Sends the count text as displayed rather than the counter field, so before any tap it
    // carries whatever the layout shows at first.
    object.put("passengerNumber", numberOfPassenger.getText());
    JSONObject objectcurrentLatLng = new JSONObject();
    objectcurrentLatLng.put("latitude", current.getLatitude());
    objectcurrentLatLng.put("longitude", current.getLongitude());
    object.put("current", objectcurrentLatLng);
    JSONObject objectsourceLatLng = new JSONObject();
    objectsourceLatLng.put("latitude", source.getLatitude());
    objectsourceLatLng.put("longitude", source.getLongitude());
    object.put("source", objectsourceLatLng);

    JSONObject objectdestinationLatLng = new JSONObject();
    objectdestinationLatLng.put("latitude", destination.getLatitude());
    objectdestinationLatLng.put("longitude", destination.getLongitude());
    object.put("destination", objectdestinationLatLng);
    return object;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    WebIO.getInstance().remove("driverFareEstimation", fareListner);
  }

  private void showProgressDialog() {
    mpProgressDialog.show();
  }

  private void dismissProgress() {
    if (mpProgressDialog != null) {
      mpProgressDialog.dismiss();
    }
  }

  public void createRoute() {
    Routing routing = new Routing.Builder()
        .travelMode(AbstractRouting.TravelMode.DRIVING)
        .withListener(this)
        .alternativeRoutes(false)
        .waypoints(new LatLng(current.getLatitude(), current.getLongitude()), getCurrentSource())
        .key("")
        .build();
    routing.execute();
  }

  private LatLng getCurrentSource() {

    return new LatLng(destination.getLatitude(), destination.getLongitude());
  }

  @Override
  public void onRoutingFailure(RouteException e) {
    // A failed route shows zeros in the third row and leaves the total that setData wrote.
    timeThree.setText("0");
    mileThree.setText("0");
  }

  @Override
  public void onRoutingStart() {
  }

  @Override
  public void onRoutingSuccess(ArrayList<Route> route, int shortestRouteIndex) {
    if (route != null && route.size() > 0) {
      if (timeThree != null && mileThree != null) {
        if (isRoute) {
          timeThree.setText(route.get(0).getDurationText().replace("mins", "Min"));

          mileThree.setText(route.get(0).getDistanceText().replace(" km".replace(" mi", "Miles"), "Miles"));

          // The distance text has " km" removed and the duration text has "mins" removed before
          // parsing; text left with other characters throws NumberFormatException here.
          double milesT = Double.parseDouble(route.get(0).getDistanceText().replace(" km".replace(" mi", ""), ""));
          double timeT = Double.parseDouble(route.get(0).getDurationText().replace("mins", ""));
          // Adds distance times the job's per-mile rate and minutes times its per-minute rate to
          // the server's total fare. For 5 and 10 at rates 2 and 0.5 on a total of 20, this gives
          // 10 + 5 + 20 = 35, shown as "$ 35.0" after rounding and Double.toString.
          String fare_est = "$ " + Double.toString(Double.parseDouble(Utils.roundTwoDigits((milesT *
                  fare.getFare().getJob().getPerMile()) + (timeT *
                  fare.getFare().getJob().getPerMinuteRate()) +
                  fare.getFare().getTotalFare())));

          total.setText(fare_est);

          isRoute = false;
        }


      }
    }

  }

  @Override
  public void onRoutingCancelled() {
  }


}
