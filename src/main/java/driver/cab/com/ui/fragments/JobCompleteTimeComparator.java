/*
 * Puts completed history jobs in chronological order by parsing each job's created timestamp.
 */
package driver.cab.com.ui.fragments;

import driver.cab.com.communication.models.HistoryDataValues;

import org.joda.time.DateTime;

import java.util.Comparator;

/**
 * Orders history jobs by the time they were completed (their ISO "created" time), oldest first.
 */
public class JobCompleteTimeComparator implements Comparator<HistoryDataValues> {

    @Override
    public int compare(HistoryDataValues o1, HistoryDataValues o2) {
        // Both strings become Joda instants, so timestamps written with different zone offsets
        // still compare by the actual moment; a string that does not parse throws instead of
        // comparing.
        return new DateTime(o1.getCreated()).compareTo(new DateTime(o2.getCreated()));
    }
}
