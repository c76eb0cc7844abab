package driver.cab.com.communication.models;

/**
 * One day of the timesheet history (GET /api/timelines): the day's timeline, as the current one
 * is sent.
 */
public class AllTimingsObject extends CheckInOutObject {
}
