/*
 * Has no fields, so parsing a reply into it keeps none of the reply's data.
 */
package driver.cab.com.models;

public class DailyChecklistResponse {
}
