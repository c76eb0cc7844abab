/*
 * Static helpers with no state. One passes the building of the fare-estimate request to the
 * dynamic-fare module. The other prices a finished trip from its locally stored trail points and
 * writes the result back to the same job row.
 */
package driver.cab.com.calculations;

import android.content.Context;

import driver.cab.com.DynamicFareModule.calculations.TripDynamicFareCalculation;
import driver.cab.com.communication.database.DataBaseJobPoints;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.models.FareParameters;
import driver.cab.com.communication.models.JobInfo;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.Utils;

import java.util.List;

import org.json.JSONObject;

/**
 * Fare helpers of the fare calculator and of the trips driven on the older on-the-way screens.
 */
public class JobCalculation {

    /**
     * The "remindFareEstimation" request of an estimate: current place, pickup, destination, the
     * fare rates and the number of passengers, built as the dynamic-fare module builds it.
     */
    public static JSONObject getFareJobObject(final Context context, final FareParameters fareJobObject) {
        return TripDynamicFareCalculation.getFareJobObject(context, fareJobObject);
    }

    /**
     * Prices a trip finished offline from its own rates: the base fare, the miles driven with the
     * member on board (the "started" trail points) at the per-mile rate, the minutes from start to
     * completion at the per-minute rate, and the toll. The priced trip is stored in its local row.
     */
    public static void getOfflineFare(final Context context, JobInfo jobInfo) {
        SQLiteDatabaseHandler.getHandler(context);
        List<DataBaseJobPoints> points = SQLiteDatabaseHandler.getLocationPoints(context, jobInfo.getId(), "started");
        double miles = 0.0;
        // Adds the distance between each pair of consecutive points, so fewer than two points give
        // 0 miles. Example: three points 0.5 and 0.7 miles apart give 1.2 miles.
        for (int index = 0; index + 1 < points.size(); index++) {
            miles = miles + Utils.calculateDistanceInMiles(points.get(index).getLat(), points.get(index).getLon(),
                    points.get(index + 1).getLat(), points.get(index + 1).getLon());
        }
        long tripTime = 0;
        try {
            // If either time is missing or fails to parse, tripTime stays 0.
            if (jobInfo.getJobStartTime() != null && jobInfo.getJobCompletedTime() != null) {
                tripTime = DateUtils.parseIso(jobInfo.getJobCompletedTime()).getMillis() - DateUtils.parseIso(jobInfo.getJobStartTime()).getMillis();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        double minutes = Utils.getDurationmintsTwo(tripTime);
        // A job without a fare object gets a new one so the setters below have a target. Its rates
        // are then whatever a new FareBean holds.
        if (jobInfo.getFare() == null) {
            jobInfo.setFare(new JobInfo.FareBean());
        }
        JobInfo.FareBean fare = jobInfo.getFare();
        double distanceCharge = miles * fare.getPerMile();
        double timeCharge = minutes * fare.getPerMinute();
        // Example: base 3, 4.2 miles at 2, 10 minutes at 0.5 and a toll of 1 give 3 + 8.4 + 5 + 1
        // = 17.4. The total is built from the unrounded charges, so it can differ slightly from
        // the sum of the stored fields.
        double total = fare.getBaseFare() + distanceCharge + timeCharge + jobInfo.getJobTollFee();
        fare.setTotalMile(Double.parseDouble(Utils.roundTwoDigits(miles)));
        fare.setDistance(Double.parseDouble(Utils.roundTwoDigits(distanceCharge)));
        fare.setTimeDuration(Utils.roundTwoDigits(minutes));
        fare.setTotalMinuteRate(Double.parseDouble(Utils.roundTwoDigits(timeCharge)));
        fare.setTotalFare(Double.parseDouble(Utils.roundTwoDigits(total)));
        SQLiteDatabaseHandler.updateJobToDB(context, jobInfo);
    }
}
