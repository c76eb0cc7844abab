/*
 * Holds a record mapped by Gson, with check-in and check-out text, hours, a status, breaks, work
 * and break durations in milliseconds, and rest and meal counters. Gson fills each field under its
 * own name, except action, which maps to the JSON key "status". getStatus/setStatus and
 * getAction/setAction are two views of that same field. toString turns the whole object back into
 * JSON.
 */
package driver.cab.com.communication.models;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckInOutObject {
    private String _id;
    private String reason;


    private boolean breakSource;
    private int day;

    /**
     * Gson matches on the field name, so the JSON key must be "isEnabled", not "enabled"; the
     * isEnabled and setEnabled accessors don't affect that.
     */
    private boolean isEnabled;
    private String shiftAlign;

    /**
     * __v and the two timestamps are kept as raw strings, and nothing here parses them.
     */
    private String __v;
    private String updatedAt;
    private String createdAt;
    /**
     * Typed as Object, so Gson fills these with whatever JSON shape arrives, such as a string id
     * or a map for a nested object.
     */
    private Object company;
    private Object driver;
    private String label;
    private String checkin;
    private String checkout;
    private String hours;
    /**
     * Maps the JSON key "status" onto action, and Gson writes it back under "status" as well.
     */
    @SerializedName("status")
    private String action;
    private List<Break> breaks;
    /**
     * These primitive fields default to 0 when the JSON lacks their key.
     */
    private long workTimeInMillis;
    private long breakTimeInMillis;
    private int restDue;
    private int restTaken;
    private int mealTaken;
    private int mealDue;
    private String ack;


    /**
     * Gson can create instances through this no-argument constructor, which leaves every field at
     * its default until Gson sets it.
     */
    public CheckInOutObject() {
    }

    /**
     * Sets only label, checkin and action; the shiftString argument becomes label.
     */
    public CheckInOutObject(String shiftString, String checkin, String action) {
        this.label = shiftString;
        this.checkin = checkin;
        this.action = action;
    }


    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String get__v() {
        return __v;
    }

    public void set__v(String __v) {
        this.__v = __v;
    }


    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public Object getCompany() {
        return company;
    }

    public void setCompany(Object company) {
        this.company = company;
    }

    public Object getDriver() {
        return driver;
    }

    public void setDriver(Object driver) {
        this.driver = driver;
    }


    public String getCheckin() {
        return checkin;
    }

    public void setCheckin(String checkin) {
        this.checkin = checkin;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Returns action, the same field that getAction returns.
     */
    public String getStatus() {
        return action;
    }

    /**
     * Writes action, so it also changes what getAction returns.
     */
    public void setStatus(String action) {
        this.action = action;
    }

    public String getCheckout() {
        return checkout;
    }

    public void setCheckout(String checkout) {
        this.checkout = checkout;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }


    public boolean isBreakSource() {
        return breakSource;
    }

    public void setBreakSource(boolean breakSource) {
        this.breakSource = breakSource;
    }

    public List<Break> getBreaks() {
        return breaks;
    }

    public void setBreaks(List<Break> breaks) {
        this.breaks = breaks;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }


    public long getWorkTimeInMillis() {
        return workTimeInMillis;
    }

    public void setWorkTimeInMillis(long workTimeInMillis) {
        this.workTimeInMillis = workTimeInMillis;
    }


    public long getBreakTimeInMillis() {
        return breakTimeInMillis;
    }

    public void setBreakTimeInMillis(long breakTimeInMillis) {
        this.breakTimeInMillis = breakTimeInMillis;
    }

    public int getRestTaken() {
        return restTaken;
    }

    public void setRestTaken(int restTaken) {
        this.restTaken = restTaken;
    }

    public int getRestDue() {
        return restDue;
    }

    public void setRestDue(int restDue) {
        this.restDue = restDue;
    }

    public int getMealTaken() {
        return mealTaken;
    }

    public void setMealTaken(int mealTaken) {
        this.mealTaken = mealTaken;
    }

    public int getMealDue() {
        return mealDue;
    }

    public void setMealDue(int mealDue) {
        this.mealDue = mealDue;
    }

    public String getAck() {
        return ack;
    }

    public void setAck(String ack) {
        this.ack = ack;
    }

    @Override
    public String toString() {
        // A new Gson is built on each call. With default settings, null fields are left out of the
        // JSON, while primitive fields appear even when they are 0 or false.
        Gson gson = new GsonBuilder()
                .create();
        return gson.toJson(this, CheckInOutObject.class);
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public String getShiftAlign() {
        return shiftAlign;
    }

    public void setShiftAlign(String shiftAlign) {
        this.shiftAlign = shiftAlign;
    }
}
