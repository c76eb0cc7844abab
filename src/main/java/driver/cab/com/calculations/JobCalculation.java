package driver.cab.com.calculations;

import android.content.Context;

import driver.cab.com.DynamicFareModule.calculations.TripDynamicFareCalculation;
import driver.cab.com.communication.models.FareParameters;

import org.json.JSONObject;

/**
 * Fare helpers of the fare calculator.
 */
public class JobCalculation {

    /**
     * The "remindFareEstimation" request of an estimate: current place, pickup, destination, the
     * fare rates and the number of passengers, built as the dynamic-fare module builds it.
     */
    public static JSONObject getFareJobObject(final Context context, final FareParameters fareJobObject) {
        return TripDynamicFareCalculation.getFareJobObject(context, fareJobObject);
    }
}
