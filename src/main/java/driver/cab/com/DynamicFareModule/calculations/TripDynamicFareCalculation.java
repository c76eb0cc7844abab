/*
 * Computes a trip's fare on the device from stored GPS points, the trip's event timestamps and the
 * fare rules held in a TripInfo, and builds JSON payloads from trip data. getOfflineFare and
 * getTripCurrentFare run the same steps in order: distance from point lists tagged "onway" and
 * "started", then pickup surcharge, base fare, zone fare, per-mile and per-minute charges, wait,
 * passenger and stop charges, a minimum-fare floor, and a booking fee from getBookingFee.
 * getOfflineFare writes every figure back into the TripInfo and saves it as Gson JSON in the local
 * database, which getSyncJobs later reads back and reshapes for sending. getTripCurrentFare only
 * returns the total as text. Both may rewrite a zero "per" divisor in the shared fare beans to 1.
 */
package driver.cab.com.DynamicFareModule.calculations;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import driver.cab.com.DynamicFareModule.models.FareCalculationsBean;
import driver.cab.com.DynamicFareModule.models.JobFareDetailBean;
import driver.cab.com.DynamicFareModule.models.JobFareFormulaBean;
import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.R;
import driver.cab.com.communication.database.DataBaseJobPoints;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.database.TripObject;
import driver.cab.com.communication.models.FareParameters;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class TripDynamicFareCalculation {

    /**
     * Fixed amount and fraction used by getBookingFee: the fare plus BRAINTREE_FEE is divided by
     * BRAINTREE_PERCENTAGE_FEE, so the grossed-up amount times 0.971 minus 0.30 equals the fare
     * again.
     */
    public static final double BRAINTREE_FEE = 0.30;
    public static final double BRAINTREE_PERCENTAGE_FEE = 0.971;

    /**
     * Recomputes the complete fare of a trip from data stored on the device, writes every
     * component back into tripInfo, then saves the whole object to the database under
     * tripInfo.getId(). Unlike getTripCurrentFare, it checks the job fare bean and its sub-beans
     * for null. It reads toll, stops and additional wait time from the trip's additional info bean
     * instead of taking them as arguments. The additional info bean and the formula bean are
     * dereferenced without checks.
     */
    public static void getOfflineFare(final Context context, TripInfo tripInfo) {
        SQLiteDatabaseHandler.getHandler(context);
        // Points recorded while driving to the pickup; their path length, pickupMiles, feeds only
        // the pickup surcharge and the reported total miles.
        final List<DataBaseJobPoints> onwayPoints = SQLiteDatabaseHandler.getLocationPoints(context, tripInfo.getId(), "onway");
        double pickupMiles = 0.0;
        for (int index = 0; index < onwayPoints.size(); index++) {
            // Adds the distance between each point and the next, so the path is summed leg by leg.
            // The last point has no successor and adds nothing, and a list of zero or one point
            // yields 0 miles. Example: three points with legs of 0.4 and 0.6 miles give 1.0.
            if (onwayPoints.size() > index + 1) {
                pickupMiles = pickupMiles + Utils.calculateDistanceInMiles(onwayPoints.get(index).getLat(),
                        onwayPoints.get(index).getLon(), onwayPoints.get(index + 1).getLat(),
                        onwayPoints.get(index + 1).getLon());
            }
        }
        // Points recorded after the trip started; their path length, tripMiles, drives the
        // base-fare, zone and per-mile charges.
        final List<DataBaseJobPoints> startedPoints = SQLiteDatabaseHandler.getLocationPoints(context, tripInfo.getId(), "started");
        double tripMiles = 0.0;
        for (int index = 0; index < startedPoints.size(); index++) {
            if (startedPoints.size() > index + 1) {
                tripMiles = tripMiles + Utils.calculateDistanceInMiles(startedPoints.get(index).getLat(),
                        startedPoints.get(index).getLon(), startedPoints.get(index + 1).getLat(),
                        startedPoints.get(index + 1).getLon());
            }
        }
        double totalMiles = pickupMiles + tripMiles;
        // The =TRIP_FARE== lines print each intermediate value to standard output for tracing and
        // do not affect the result.
        System.out.println("=TRIP_FARE==pickupMiles=" + pickupMiles);
        System.out.println("=TRIP_FARE==tripMiles=" + tripMiles);
        System.out.println("=TRIP_FARE==totalMiles=" + totalMiles);

        int pickupExtraDistance = 0;
        int perPointPickupExtraDistance = 0;
        double pickupExtraDistanceFare = 0.0;
        // The surcharge applies only to pickup distance beyond the bean's 'after' threshold,
        // counted in whole blocks of 'per' miles. Example: pickupMiles 7.6, after 2, per 2, fare
        // 1.5 gives extra (int)5.6 = 5, blocks (int)(5/2) = 2, and surcharge 3.0. The int casts
        // drop partial miles and partial blocks.
        if (tripInfo.getJobFareBean() != null && tripInfo.getJobFareBean().getPickupSurchargeBean() != null && pickupMiles > 0 && pickupMiles > tripInfo.getJobFareBean().getPickupSurchargeBean().getAfter()) {
            pickupExtraDistance = (int) (pickupMiles - tripInfo.getJobFareBean().getPickupSurchargeBean().getAfter());
            // A per of 0 would divide by zero, so it is set to 1 on the bean itself; because
            // tripInfo is saved afterwards, the change is stored with the trip.
            if (tripInfo.getJobFareBean().getPickupSurchargeBean().getPer() == 0) {
                tripInfo.getJobFareBean().getPickupSurchargeBean().setPer(1);
            }
            perPointPickupExtraDistance = (int) (pickupExtraDistance / tripInfo.getJobFareBean().getPickupSurchargeBean().getPer());
            pickupExtraDistanceFare = perPointPickupExtraDistance * tripInfo.getJobFareBean().getPickupSurchargeBean().getFare();
        }
        System.out.println("=TRIP_FARE==pickupAfterMiles=" + pickupExtraDistance);
        System.out.println("=TRIP_FARE==pickupPerPoints=" + perPointPickupExtraDistance);
        System.out.println("=TRIP_FARE==pickupSurcharge=" + pickupExtraDistanceFare);
        // Base fare is charged in full whenever the base fare bean exists, whatever the distance;
        // with no bean it stays 0.
        double baseFare = 0.0;
        if (tripInfo.getJobFareBean() != null && tripInfo.getJobFareBean().getBaseFareBean() != null) {
            baseFare = tripInfo.getJobFareBean().getBaseFareBean().getFare();
        }
        System.out.println("=TRIP_FARE==baseFare=" + baseFare);
        double afterBaseMiles = 0.0;
        // Only trip miles beyond the base fare's forX allowance move on to the zone and per-mile
        // steps. Example: tripMiles 9 with forX 2 gives afterBaseMiles 7.
        if (tripInfo.getJobFareBean() != null && tripInfo.getJobFareBean().getBaseFareBean() != null && tripMiles > 0 && tripMiles > tripInfo.getJobFareBean().getBaseFareBean().getForX()) {
            afterBaseMiles = tripMiles - tripInfo.getJobFareBean().getBaseFareBean().getForX();
        }
        System.out.println("=TRIP_FARE==afterBaseMiles=" + afterBaseMiles);
        double fare = 0;
        // Default zone built from three zeros; it is kept when there are no extra miles or no zone
        // list.
        JobFareFormulaBean.ZonesBean zonesBean = new JobFareFormulaBean.ZonesBean(0, 0, 0);
        if (afterBaseMiles > 0) {
            if (tripInfo.getJobFareBean() != null && tripInfo.getJobFareBean().getZonesBean() != null) {
                final List<JobFareFormulaBean.ZonesBean> zonesBeans = tripInfo.getJobFareBean().getZonesBean();
                // Picks the first zone whose [from, to) range contains afterBaseMiles. If none
                // matches, the loop runs to the end and the last zone stays selected, so its fare
                // is charged and the miles past its 'to' are billed per mile below. Example: zones
                // 0-5 at 3.00 and 5-10 at 6.00; afterBaseMiles 7 selects the second zone with
                // nothing left over, and 12 also ends on the second zone, leaving 2 miles past it.
                for (int index = 0; index < zonesBeans.size(); index++) {
                    double from = zonesBeans.get(index).getFrom();
                    double to = zonesBeans.get(index).getTo();
                    zonesBean = zonesBeans.get(index);
                    if (afterBaseMiles >= from && afterBaseMiles < to) {
                        break;
                    }
                }
            }
            // The zone fare is one flat amount for the selected zone, not a rate per mile.
            fare = zonesBean.getFare();
        }
        System.out.println("=TRIP_FARE==zoneFare=" + fare);
        double afterZoneMiles = 0.0;
        // Miles beyond the selected zone's upper bound are charged at the per-mile rate.
        // Continuing the example, 12 miles after base with a last zone ending at 10 gives 2 miles
        // times getPerMile().
        if (afterBaseMiles > 0 && afterBaseMiles > zonesBean.getTo()) {
            afterZoneMiles = afterBaseMiles - zonesBean.getTo();
        }
        double perMile = 0.0;
        if (tripInfo.getJobFareBean() != null) {
            perMile = afterZoneMiles * tripInfo.getJobFareBean().getPerMile();
        }
        System.out.println("=TRIP_FARE==afterZoneMiles=" + afterZoneMiles);
        System.out.println("=TRIP_FARE==perMile=" + perMile);

        long tripWaitTimeDifference = 0;
        try {
            // Wait time runs from the arrived event to the started event, and trip time runs from
            // started to completed. A missing timestamp leaves the span at 0. Any exception,
            // including a null track bean or an unparsable time, is caught and also leaves 0.
            if (tripInfo.getTrackInfoJobBean().getJobStartedBean().getTime() != null && tripInfo.getTrackInfoJobBean().getJobArrivedBean().getTime() != null) {
                tripWaitTimeDifference = DateUtils.parseIso(tripInfo.getTrackInfoJobBean().getJobStartedBean().getTime()).getMillis()
                        - DateUtils.parseIso(tripInfo.getTrackInfoJobBean().getJobArrivedBean().getTime()).getMillis();
            }
        } catch (Exception e) {
            tripWaitTimeDifference = 0;
            e.printStackTrace();
        }

        long tripTimeDifference = 0;
        try {
            if (tripInfo.getTrackInfoJobBean().getJobStartedBean().getTime() != null && tripInfo.getTrackInfoJobBean().getJobCompletedBean().getTime() != null) {
                tripTimeDifference = DateUtils.parseIso(tripInfo.getTrackInfoJobBean().getJobCompletedBean().getTime()).getMillis()
                        - DateUtils.parseIso(tripInfo.getTrackInfoJobBean().getJobStartedBean().getTime()).getMillis();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("=TRIP_FARE==tripWaitTimeDifference=" + tripWaitTimeDifference);
        System.out.println("=TRIP_FARE==tripTimeDifference=" + tripTimeDifference);

        // Both millisecond spans are turned into minutes by Utils.getDurationmintsTwo. Wait and
        // trip minutes are then billed together at the same per-minute rate.
        double waitingTime = Utils.getDurationmintsTwo(tripWaitTimeDifference);
        double tripTime = Utils.getDurationmintsTwo(tripTimeDifference);
        double totalTripTime = waitingTime + tripTime;
        double perMin = 0.0;
        if (tripInfo.getJobFareBean() != null) {
            perMin = totalTripTime * tripInfo.getJobFareBean().getPerMin();
        }
        System.out.println("=TRIP_FARE==waitingTime=" + waitingTime);
        System.out.println("=TRIP_FARE==tripTime=" + tripTime);
        System.out.println("=TRIP_FARE==totalTripTime=" + totalTripTime);
        System.out.println("=TRIP_FARE==perMin=" + perMin);

        // Additional wait time, stop count and toll are read from the trip's additional info bean,
        // not passed in as in getTripCurrentFare.
        int additionalWaitTime = tripInfo.getAdditionalInfoJobBean().getAdditionalWaitTime();
        int stops = tripInfo.getAdditionalInfoJobBean().getStops();
        double tollFare = tripInfo.getAdditionalInfoJobBean().getJobTollFee();
        double additionalWaitTimeCharges = 0.0;
        if (tripInfo.getJobFareBean() != null && tripInfo.getJobFareBean().getWaitTimeBean() != null) {
            double afterDue = 0;
            // Only wait minutes past the 'after' allowance are billed, in whole blocks of 'per'
            // minutes, and a zero per is rewritten to 1 as for the pickup surcharge. Example: 17
            // minutes, after 5, per 5, fare 2.00 gives 12 due, 2 whole blocks and a charge of
            // 4.00.
            if (additionalWaitTime > 0 && additionalWaitTime > tripInfo.getJobFareBean().getWaitTimeBean().getAfter()) {
                afterDue = (int) (additionalWaitTime - tripInfo.getJobFareBean().getWaitTimeBean().getAfter());
            }
            if (tripInfo.getJobFareBean().getWaitTimeBean().getPer() == 0) {
                tripInfo.getJobFareBean().getWaitTimeBean().setPer(1);
            }
            afterDue = (int) (afterDue / tripInfo.getJobFareBean().getWaitTimeBean().getPer());
            additionalWaitTimeCharges = afterDue * tripInfo.getJobFareBean().getWaitTimeBean().getFare();
            System.out.println("=TRIP_FARE==additionalWaitTimeCharges=" + additionalWaitTimeCharges);
        }
        double passengerCharges = 0.0;
        if (tripInfo.getJobFareBean() != null) {
            // The first passenger is covered by the fare and each further one adds
            // getAdditionalPassengerRate(); one passenger gives 0.
            passengerCharges = (tripInfo.getPassengerNumber() - 1) * tripInfo.getJobFareBean().getAdditionalPassengerRate();
            System.out.println("=TRIP_FARE==passengerCharges=" + passengerCharges);
        }

        // The stop count is added to the sum as a plain amount. Toll is left out here because
        // flatFee is the basis for the minimum fare and for the company and service charges.
        double flatFee = pickupExtraDistanceFare + baseFare + fare + perMile + perMin + passengerCharges + additionalWaitTimeCharges + stops;
        System.out.println("=TRIP_FARE==flatFee=" + flatFee);
        boolean isRoundedOff = false;
        String msg = "";
        // When the summed fare is below the minimum fare, it is replaced by the minimum and a
        // message with the new amount is built from the string resource. isRoundedOff is also set,
        // which makes getBookingFee return 0 here because both its extra arguments are 0.
        if (tripInfo.getJobFareBean() != null && flatFee < tripInfo.getJobFareBean().getMinimumFare()) {
            flatFee = tripInfo.getJobFareBean().getMinimumFare();
            msg = context.getString(R.string.minum_charge_message) + flatFee;
            isRoundedOff = true;
        }
        System.out.println("=TRIP_FARE==flatFee2=" + flatFee);
        // Company and service charges are percentages of the flat fee without toll. The service
        // charge is a fixed minimum until flatFee exceeds the minimum limit, and above that the
        // percentage applies. Example: flatFee 40, limit 30, serviceCharge 5 gives 2.00, while
        // flatFee 20 gives the fixed minimum. Neither charge is added to totalFareSum; they are
        // only stored in the fare detail.
        double companyCharges = flatFee * tripInfo.getFormulaBean().getCompanyInTake() / 100;
        double serviceCharges = tripInfo.getFormulaBean().getServiceMinimumCharge();
        if (flatFee > tripInfo.getFormulaBean().getServiceMinimumLimit()) {
            serviceCharges = flatFee * tripInfo.getFormulaBean().getServiceCharge() / 100;
        }
        // flat fee is stored without the toll, the totals include it
        double fareWithToll = flatFee + tollFare;
        System.out.println("=TRIP_FARE==tollFare=" + fareWithToll);
        double bookingCharges = 0.0;
        // The booking fee is charged only when the trip asks for a processing fee, and it is
        // computed on the fare including toll.
        if (tripInfo.isAddProcessingFee()) {
            bookingCharges = getBookingFee(isRoundedOff, fareWithToll, 0, 0);
        }
        double bookingServiceCharge = bookingCharges + serviceCharges;
        System.out.println("=TRIP_FARE==companyCharges=" + companyCharges);
        System.out.println("=TRIP_FARE==serviceCharges=" + serviceCharges);
        System.out.println("=TRIP_FARE==bookingCharges=" + bookingCharges);
        System.out.println("=TRIP_FARE==bookingServiceCharge=" + bookingServiceCharge);
        // The amount owed is the fare with toll plus the booking fee; company and service charges
        // are not part of it.
        double totalFareSum = fareWithToll + bookingCharges;
        System.out.println("=TRIP_FARE==totalFareSum=" + totalFareSum);

        // jobId is set from the trip id before the trip is saved.
        tripInfo.setJobId(tripInfo.getId());
        tripInfo.setIsRoundedOff(isRoundedOff);
        tripInfo.setRoundedOffMsg(msg);
        // Every stored figure goes through Utils.roundTwoDigits and back to double, so saved
        // values carry two decimals while the sums above used unrounded values. jobTotalMiles
        // includes pickup miles, while totalMiles and jobMiles hold trip miles only.
        tripInfo.getAdditionalInfoJobBean().setJobTotalMiles(Double.parseDouble(Utils.roundTwoDigits(totalMiles)));
        tripInfo.getAdditionalInfoJobBean().setTotalMiles(Double.parseDouble(Utils.roundTwoDigits(tripMiles)));
        tripInfo.getAdditionalInfoJobBean().setJobMiles(Double.parseDouble(Utils.roundTwoDigits(tripMiles)));
        tripInfo.getAdditionalInfoJobBean().setSurchargeMiles(Double.parseDouble(Utils.roundTwoDigits(pickupMiles)));
        tripInfo.getAdditionalInfoJobBean().setJobTotalTime(Double.parseDouble(Utils.roundTwoDigits(totalTripTime)));
        tripInfo.getAdditionalInfoJobBean().setJobMinutes(Double.parseDouble(Utils.roundTwoDigits(tripTime)));
        tripInfo.getAdditionalInfoJobBean().setJobWaitTime(Double.parseDouble(Utils.roundTwoDigits(waitingTime)));
        tripInfo.getAdditionalInfoJobBean().setCopay(tripInfo.getCopay());

        // A fare detail bean is created if missing so the setters below have a target.
        if (tripInfo.getJobFareDetailBean() == null) {
            tripInfo.setJobFareDetailBean(new JobFareDetailBean());
        }
        tripInfo.getJobFareDetailBean().setAdditionalWaitTimeCharges(Double.parseDouble(Utils.roundTwoDigits(additionalWaitTimeCharges)));
        tripInfo.getJobFareDetailBean().setStopCharges(stops);
        tripInfo.getJobFareDetailBean().setBookingServiceCharge(Double.parseDouble(Utils.roundTwoDigits(bookingServiceCharge)));
        tripInfo.getJobFareDetailBean().setBookingCharge(Double.parseDouble(Utils.roundTwoDigits(bookingCharges)));
        tripInfo.getJobFareDetailBean().setCompanyCharge(Double.parseDouble(Utils.roundTwoDigits(companyCharges)));
        tripInfo.getJobFareDetailBean().setServiceCharge(Double.parseDouble(Utils.roundTwoDigits(serviceCharges)));
        tripInfo.getJobFareDetailBean().setJobTollFee(Double.parseDouble(Utils.roundTwoDigits(tollFare)));
        tripInfo.getJobFareDetailBean().setJobFlatFee(Double.parseDouble(Utils.roundTwoDigits(flatFee)));
        tripInfo.getJobFareDetailBean().setJobFee(Double.parseDouble(Utils.roundTwoDigits(totalFareSum)));
        tripInfo.getJobFareDetailBean().setTotalFare(Double.parseDouble(Utils.roundTwoDigits(totalFareSum)));
        tripInfo.getJobFareDetailBean().setTimeDuration(Double.parseDouble(Utils.roundTwoDigits(totalTripTime)));
        tripInfo.getJobFareDetailBean().setTotalMinuteRate(Double.parseDouble(Utils.roundTwoDigits(perMin)));
        if (tripInfo.getJobFareBean() != null) {
            tripInfo.getJobFareDetailBean().setPerMinuteRate(Double.parseDouble(Utils.roundTwoDigits(tripInfo.getJobFareBean().getPerMin())));
        }
        // The distance charge is the zone fare plus the per-mile charge past the zone; it is
        // stored under both distance and extraBaseMileFare.
        tripInfo.getJobFareDetailBean().setDistance(Double.parseDouble(Utils.roundTwoDigits(fare + perMile)));
        if (tripInfo.getJobFareBean() != null) {
            tripInfo.getJobFareDetailBean().setPerMile(Double.parseDouble(Utils.roundTwoDigits(tripInfo.getJobFareBean().getPerMile())));
        }
        tripInfo.getJobFareDetailBean().setExtraBaseMileFare(Double.parseDouble(Utils.roundTwoDigits(fare + perMile)));
        tripInfo.getJobFareDetailBean().setExtraBaseMiles(Double.parseDouble(Utils.roundTwoDigits(afterBaseMiles)));
        tripInfo.getJobFareDetailBean().setBaseFare(Double.parseDouble(Utils.roundTwoDigits(baseFare)));
        tripInfo.getJobFareDetailBean().setTotalMile(Double.parseDouble(Utils.roundTwoDigits(tripMiles)));
        tripInfo.getJobFareDetailBean().setPickUpSurchargeFare(Double.parseDouble(Utils.roundTwoDigits(pickupExtraDistanceFare)));
        tripInfo.getJobFareDetailBean().setPickUpSurchargeDistance(Double.parseDouble(Utils.roundTwoDigits(pickupMiles)));
        tripInfo.getJobFareDetailBean().setPassengerCharges(Double.parseDouble(Utils.roundTwoDigits(passengerCharges)));


        // Builds the labelled breakdown list in a fixed order, with the third argument of each
        // entry rising from 10 to 110 along that order.
        final List<FareCalculationsBean> fareCalculationsBeans = new ArrayList<>();
        fareCalculationsBeans.add(new FareCalculationsBean("Total Charges", Double.parseDouble(Utils.roundTwoDigits(totalFareSum)), 10));
        fareCalculationsBeans.add(new FareCalculationsBean("Base Fare", Double.parseDouble(Utils.roundTwoDigits(baseFare)), 20));
        fareCalculationsBeans.add(new FareCalculationsBean("Pickup Surcharge", Double.parseDouble(Utils.roundTwoDigits(pickupExtraDistanceFare)), 30));
        fareCalculationsBeans.add(new FareCalculationsBean("Distance Charges", Double.parseDouble(Utils.roundTwoDigits(fare + perMile)), 50));
        fareCalculationsBeans.add(new FareCalculationsBean("Time Charges", Double.parseDouble(Utils.roundTwoDigits(perMin)), 60));
        fareCalculationsBeans.add(new FareCalculationsBean("Additional Wait Time Charges", Double.parseDouble(Utils.roundTwoDigits(additionalWaitTimeCharges)), 70));
        fareCalculationsBeans.add(new FareCalculationsBean("Toll Charges", Double.parseDouble(Utils.roundTwoDigits(tollFare)), 80));
        fareCalculationsBeans.add(new FareCalculationsBean("Tip Charges", Double.parseDouble(Utils.roundTwoDigits(0.0)), 90));
        fareCalculationsBeans.add(new FareCalculationsBean("Stop Charges", Double.parseDouble(Utils.roundTwoDigits(stops)), 100));
        fareCalculationsBeans.add(new FareCalculationsBean("Passenger Charges", Double.parseDouble(Utils.roundTwoDigits(passengerCharges)), 110));

        // Entries of zero or less are dropped through the iterator, which removes while iterating
        // without a ConcurrentModificationException. The tip entry is always 0, so it never stays.
        for (Iterator<FareCalculationsBean> iterator = fareCalculationsBeans.iterator(); iterator.hasNext(); ) {
            double value = iterator.next().getValue();
            if (value <= 0) {
                iterator.remove();
            }
        }
        // The filtered list is stored on the trip before serialization, so the saved JSON includes
        // it; getSyncJobs clears it again before sending.
        tripInfo.setFareFormat(fareCalculationsBeans);
        // The whole TripInfo is serialized with Gson and written over the stored trip for this id.
        // It carries all the values set above and any per values rewritten to 1.
        SQLiteDatabaseHandler.updateTripToDB(context, tripInfo.getId(), new Gson().toJson(tripInfo, TripInfo.class));
        Log.i("Offline Calculation", "Trip :: " + tripInfo.toString());
    }

    /**
     * Subtracts the second span from the first and truncates the result to whole minutes. Example:
     * 150000 ms minus 30000 ms is 120000 ms, giving 2.
     */
    public static double getMintuesBetweenTwoDateTime(long tripWaitTimeDifference, long tripTimeDifference) {
        return TimeUnit.MILLISECONDS.toMinutes(tripWaitTimeDifference - tripTimeDifference);
    }

    /**
     * Builds a JSON body from the fare parameters: the current, source and destination positions,
     * a fare object with the base fare and the per-minute and per-mile rates, and the passenger
     * count. Each position reads its coords list as latitude at index 0 and longitude at index 1.
     * If a put fails, the exception is printed and the partly filled object is returned.
     */
    public static JSONObject getFareJobObject(final Context context, final FareParameters fareJobObject) {
        JSONObject mainJObject = new JSONObject();
        try {
            JSONObject currentJObject = new JSONObject();
            currentJObject.put("latitude", fareJobObject.getJobCurrentBean().getCoords().get(0));
            currentJObject.put("longitude", fareJobObject.getJobCurrentBean().getCoords().get(1));
            mainJObject.put("current", currentJObject);
            JSONObject sourceJObject = new JSONObject();
            sourceJObject.put("latitude", fareJobObject.getPickUpBean().getCoords().get(0));
            sourceJObject.put("longitude", fareJobObject.getPickUpBean().getCoords().get(1));
            mainJObject.put("source", sourceJObject);
            JSONObject destinationJObject = new JSONObject();
            destinationJObject.put("latitude", fareJobObject.getDestinationBean().getCoords().get(0));
            destinationJObject.put("longitude", fareJobObject.getDestinationBean().getCoords().get(1));
            mainJObject.put("destination", destinationJObject);
            JSONObject fareJObject = new JSONObject();
            fareJObject.put("baseFare", fareJobObject.getBaseFare());
            fareJObject.put("perMinuteRate", fareJobObject.getPerMin());
            fareJObject.put("perMile", fareJobObject.getPerMiles());
            mainJObject.put("fare", fareJObject);
            mainJObject.put("passengerNumber", fareJobObject.getNumberOfPassenger());
            Log.i("Offline Object  ", mainJObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mainJObject;
    }

    /**
     * Loads the stored trip for jobId, removes the display breakdown, copies the nested job's id
     * into jobId when present, and converts the Gson output into a JSONObject. It returns an empty
     * object when no row exists or the stored text deserializes to null. If the reparse fails, the
     * empty object made at the start is returned.
     */
    public static JSONObject getSyncJobs(final Context context, final String jobId) {
        JSONObject mainJObject = new JSONObject();
        SQLiteDatabaseHandler.getHandler(context);
        TripObject dataBaseObject = SQLiteDatabaseHandler.getTripFromDB(context, jobId);
        if (dataBaseObject != null) {
            TripInfo trackJobFormat = new Gson().fromJson(dataBaseObject.getJobInfo(), TripInfo.class);
            // Gson yields null for empty stored text, which ends here with an empty object.
            if (trackJobFormat == null) {
                return new JSONObject();
            }
            trackJobFormat.setFareFormat(null);
            if (trackJobFormat.getJob() != null && trackJobFormat.getJob().getId() != null) {
                trackJobFormat.setJobId(trackJobFormat.getJob().getId());
            }
            String string = new Gson().toJson(trackJobFormat);
            try {
                mainJObject = new JSONObject(string);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i("Offline mainJObject", "" + mainJObject.toString());
        }
        return mainJObject;
    }

    /**
     * Computes the running fare of a trip with the same steps as getOfflineFare and returns only
     * the total. Nothing is stored, except that a zero 'per' value in the pickup or wait bean is
     * rewritten to 1 in memory. Toll, stops and additional wait time come from the arguments. The
     * job fare bean and its sub-beans are dereferenced without the null checks getOfflineFare
     * makes.
     */
    public static String getTripCurrentFare(final Context context, TripInfo tripInfo, double tollFare, int stops, int additionalWaitTime) {
        SQLiteDatabaseHandler.getHandler(context);
        final List<DataBaseJobPoints> onwayPoints = SQLiteDatabaseHandler.getLocationPoints(context, tripInfo.getId(), "onway");
        double pickupMiles = 0.0;
        for (int index = 0; index < onwayPoints.size(); index++) {
            if (onwayPoints.size() > index + 1) {
                pickupMiles = pickupMiles + Utils.calculateDistanceInMiles(onwayPoints.get(index).getLat(),
                        onwayPoints.get(index).getLon(), onwayPoints.get(index + 1).getLat(),
                        onwayPoints.get(index + 1).getLon());
            }
        }
        final List<DataBaseJobPoints> startedPoints = SQLiteDatabaseHandler.getLocationPoints(context, tripInfo.getId(), "started");
        double tripMiles = 0.0;
        for (int index = 0; index < startedPoints.size(); index++) {
            if (startedPoints.size() > index + 1) {
                tripMiles = tripMiles + Utils.calculateDistanceInMiles(startedPoints.get(index).getLat(),
                        startedPoints.get(index).getLon(), startedPoints.get(index + 1).getLat(),
                        startedPoints.get(index + 1).getLon());
            }
        }
        System.out.println("=TRIP_FARE==pickupMiles=" + pickupMiles);
        System.out.println("=TRIP_FARE==tripMiles=" + tripMiles);
        System.out.println("=TRIP_FARE==totalMiles=" + (pickupMiles + tripMiles));

        int pickupExtraDistance = 0;
        int perPointPickupExtraDistance = 0;
        double pickupExtraDistanceFare = 0.0;
        // Same whole-block surcharge rule as in getOfflineFare; the surcharge bean is only read
        // when some pickup distance was recorded.
        if (pickupMiles > 0 && pickupMiles > tripInfo.getJobFareBean().getPickupSurchargeBean().getAfter()) {
            pickupExtraDistance = (int) (pickupMiles - tripInfo.getJobFareBean().getPickupSurchargeBean().getAfter());
            if (tripInfo.getJobFareBean().getPickupSurchargeBean().getPer() == 0) {
                tripInfo.getJobFareBean().getPickupSurchargeBean().setPer(1);
            }
            perPointPickupExtraDistance = (int) (pickupExtraDistance / tripInfo.getJobFareBean().getPickupSurchargeBean().getPer());
            pickupExtraDistanceFare = perPointPickupExtraDistance * tripInfo.getJobFareBean().getPickupSurchargeBean().getFare();
        }
        System.out.println("=TRIP_FARE==pickupAfterMiles=" + pickupExtraDistance);
        System.out.println("=TRIP_FARE==pickupPerPoints=" + perPointPickupExtraDistance);
        System.out.println("=TRIP_FARE==pickupSurcharge=" + pickupExtraDistanceFare);
        // The base fare bean is read unconditionally here, so a trip without one fails rather than
        // charging 0.
        double baseFare = tripInfo.getJobFareBean().getBaseFareBean().getFare();
        System.out.println("=TRIP_FARE==baseFare=" + baseFare);
        double afterBaseMiles = 0.0;
        if (tripMiles > 0 && tripMiles > tripInfo.getJobFareBean().getBaseFareBean().getForX()) {
            afterBaseMiles = tripMiles - tripInfo.getJobFareBean().getBaseFareBean().getForX();
        }
        System.out.println("=TRIP_FARE==afterBaseMiles=" + afterBaseMiles);
        JobFareFormulaBean.ZonesBean zonesBean = new JobFareFormulaBean.ZonesBean(0, 0, 0);
        double fare = 0;
        if (afterBaseMiles > 0) {
            final List<JobFareFormulaBean.ZonesBean> zonesBeans = tripInfo.getJobFareBean().getZonesBean();
            for (int index = 0; index < zonesBeans.size(); index++) {
                double from = zonesBeans.get(index).getFrom();
                double to = zonesBeans.get(index).getTo();
                zonesBean = zonesBeans.get(index);
                if (afterBaseMiles >= from && afterBaseMiles < to) {
                    break;
                }
            }
            fare = zonesBean.getFare();
        }
        System.out.println("=TRIP_FARE==zoneFare=" + fare);
        double afterZoneMiles = 0;
        if (afterBaseMiles > 0 && afterBaseMiles > zonesBean.getTo()) {
            afterZoneMiles = afterBaseMiles - zonesBean.getTo();
        }
        double perMile = afterZoneMiles * tripInfo.getJobFareBean().getPerMile();
        System.out.println("=TRIP_FARE==afterZoneMiles=" + afterZoneMiles);
        System.out.println("=TRIP_FARE==perMile=" + perMile);

        long tripWaitTimeDifference = 0;
        try {
            // Exceptions, including a null track bean or an unparsable time, reset the span to 0,
            // so the fare then leaves that time out.
            tripWaitTimeDifference = tripInfo.getTrackInfoJobBean().getJobStartedBean().getTime() != null && tripInfo.getTrackInfoJobBean().getJobArrivedBean().getTime() != null
                    ? DateUtils.parseIso(tripInfo.getTrackInfoJobBean().getJobStartedBean().getTime()).getMillis() - DateUtils.parseIso(tripInfo.getTrackInfoJobBean().getJobArrivedBean().getTime()).getMillis()
                    : 0;
        } catch (Exception e) {
            tripWaitTimeDifference = 0;
            e.printStackTrace();
        }

        long tripTimeDifference = 0;
        try {
            tripTimeDifference = tripInfo.getTrackInfoJobBean().getJobStartedBean().getTime() != null && tripInfo.getTrackInfoJobBean().getJobCompletedBean().getTime() != null
                    ? DateUtils.parseIso(tripInfo.getTrackInfoJobBean().getJobCompletedBean().getTime()).getMillis() - DateUtils.parseIso(tripInfo.getTrackInfoJobBean().getJobStartedBean().getTime()).getMillis()
                    : 0;
        } catch (Exception e) {
            tripTimeDifference = 0;
            e.printStackTrace();
        }
        System.out.println("=TRIP_FARE==tripWaitTimeDifference=" + tripWaitTimeDifference);
        System.out.println("=TRIP_FARE==tripTimeDifference=" + tripTimeDifference);

        double waitingTime = Utils.getDurationmintsTwo(tripWaitTimeDifference);
        double tripTime = Utils.getDurationmintsTwo(tripTimeDifference);
        double totalTripTime = waitingTime + tripTime;
        double perMin = totalTripTime * tripInfo.getJobFareBean().getPerMin();
        System.out.println("=TRIP_FARE==waitingTime=" + waitingTime);
        System.out.println("=TRIP_FARE==tripTime=" + tripTime);
        System.out.println("=TRIP_FARE==totalTripTime=" + totalTripTime);
        System.out.println("=TRIP_FARE==perMin=" + perMin);

        // Wait charge is the minutes past the allowance in whole 'per' blocks; an
        // additionalWaitTime of 0 gives 0.
        double afterDue = 0;
        if (additionalWaitTime > 0 && additionalWaitTime > tripInfo.getJobFareBean().getWaitTimeBean().getAfter()) {
            afterDue = (int) (additionalWaitTime - tripInfo.getJobFareBean().getWaitTimeBean().getAfter());
        }
        if (tripInfo.getJobFareBean().getWaitTimeBean().getPer() == 0) {
            tripInfo.getJobFareBean().getWaitTimeBean().setPer(1);
        }
        afterDue = (int) (afterDue / tripInfo.getJobFareBean().getWaitTimeBean().getPer());
        double additionalWaitTimeCharges = afterDue * tripInfo.getJobFareBean().getWaitTimeBean().getFare();
        System.out.println("=TRIP_FARE==additionalWaitTimeCharges=" + additionalWaitTimeCharges);

        double passengerCharges = (tripInfo.getPassengerNumber() - 1) * tripInfo.getJobFareBean().getAdditionalPassengerRate();
        System.out.println("=TRIP_FARE==passengerCharges=" + passengerCharges);
        double flatFee = pickupExtraDistanceFare + baseFare + fare + perMile + perMin + passengerCharges + additionalWaitTimeCharges + stops;
        System.out.println("=TRIP_FARE==flatFee=" + flatFee);
        boolean isRoundedOff = false;
        String msg = "";
        // Same minimum-fare floor as in getOfflineFare; isRoundedOff again makes the booking fee
        // 0.
        if (flatFee < tripInfo.getJobFareBean().getMinimumFare()) {
            flatFee = tripInfo.getJobFareBean().getMinimumFare();
            msg = context.getString(R.string.minum_charge_message) + flatFee;
            isRoundedOff = true;
        }
        System.out.println("=TRIP_FARE==flatFee2=" + flatFee);
        double companyCharges = flatFee * tripInfo.getFormulaBean().getCompanyInTake() / 100;
        double serviceCharges = tripInfo.getFormulaBean().getServiceMinimumCharge();
        if (flatFee > tripInfo.getFormulaBean().getServiceMinimumLimit()) {
            serviceCharges = flatFee * tripInfo.getFormulaBean().getServiceCharge() / 100;
        }
        // From here flatFee includes the toll, so the booking fee and total are based on it, while
        // the company and service charges above were taken before it was added.
        flatFee += tollFare;
        System.out.println("=TRIP_FARE==tollFare=" + flatFee);
        double bookingCharges = 0;
        if (tripInfo.isAddProcessingFee()) {
            bookingCharges = getBookingFee(isRoundedOff, flatFee, 0, 0);
        }
        double bookingServiceCharge = bookingCharges + serviceCharges;
        System.out.println("=TRIP_FARE==companyCharges=" + companyCharges);
        System.out.println("=TRIP_FARE==serviceCharges=" + serviceCharges);
        System.out.println("=TRIP_FARE==bookingCharges=" + bookingCharges);
        System.out.println("=TRIP_FARE==bookingServiceCharge=" + bookingServiceCharge);
        double totalFareSum = flatFee + bookingCharges;
        System.out.println("=TRIP_FARE==totalFareSum=" + totalFareSum);
        // The total is returned as text with two decimals, e.g. 23.456 becomes "23.46".
        return String.format("%.2f", totalFareSum);
    }

    /**
     * Returns the extra amount that, added to the fare, leaves the fare once
     * BRAINTREE_PERCENTAGE_FEE and BRAINTREE_FEE are taken off. It returns 0 when the fare was
     * raised to the minimum and no surcharge or passenger amount is passed, and both calls in this
     * class pass 0 for these. Example: fare 20.00 gives (20.30 / 0.971) − 20 ≈ 0.91.
     */
    public static double getBookingFee(boolean isRoundedOff, double totalFare, double surCharge, double passCharge) {
        if (isRoundedOff && surCharge == 0 && passCharge == 0) {
            return 0;
        }
        // Surcharge and passenger amounts, when given, are grossed up together with the fare.
        totalFare = totalFare + surCharge + passCharge;
        double grossedUpFare = (totalFare + BRAINTREE_FEE) / BRAINTREE_PERCENTAGE_FEE;
        return grossedUpFare - totalFare;
    }
}
