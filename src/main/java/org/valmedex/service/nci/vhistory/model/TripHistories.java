package org.valmedex.service.nci.vhistory.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Handles trips list.
 */
public class TripHistories {

    /** trip list */
    public List<TripHistory> summaries;

    /**
     * Gets the most recent trip summary from trips list.
     *
     * @return the most recent trip summary
     */
    public TripHistory getLatestSummary() {
        // Sorting a copy leaves the order of summaries unchanged for callers of getSummaries. A
        // null summaries list throws NullPointerException here instead of returning null.
        List<TripHistory> list = new ArrayList<>(summaries);

        // The comparator compares the second argument to the first, so the newest end date sorts
        // first. A null entry or a null parsed date throws NullPointerException.
        Collections.sort(list, (tripHistory, tripHistory1) -> tripHistory1.getLastTripEndDate().compareTo(tripHistory.getLastTripEndDate()));

        // An empty list throws IndexOutOfBoundsException here rather than returning null.
        return list.get(0);
    }

    /**
     * Get trips list.
     *
     * @return trips list
     */
    public List<TripHistory> getSummaries() {
        return summaries;
    }

    /**
     * Calculates total fuel consumption on all the trips in list
     *
     * @return total fuel consumption
     */
    public float getTotalConsumedFuel() {
        float totalConsumedFuel = 0;
        // A null list, null entries and null values each add 0, so a missing list totals 0.
        if (summaries != null) {
            for (TripHistory summary : summaries) {
                totalConsumedFuel += summary != null && summary.getConsumedFuel() != null ? summary.getConsumedFuel() : 0;
            }
        }

        return totalConsumedFuel;
    }

    /**
     * Calculates total distance on all the trips in list
     *
     * @return total distance
     */
    public float getTotalDistance() {
        float totalDistance = 0;
        if(summaries != null) {
            for (TripHistory summary : summaries) {
                totalDistance += summary != null && summary.getDistance() != null ? summary.getDistance() : 0;
            }
        }
        return totalDistance;
    }

    /**
     * Calculates total duration on all the trips in list
     *
     * @return total duration
     */
    public int getTotalDuration() {
        int totalDuration = 0;
        if(summaries != null) {
            for (TripHistory summary : summaries) {
                totalDuration += summary != null && summary.getDuration() != null ? summary.getDuration() : 0;
            }
        }
        return totalDuration;
    }

    /**
     * Calculates total trips on all the trips in list
     *
     * @return total trips
     */
    public int getTotalTrips() {
        int totalTrips = 0;
        if(summaries != null) {
            for (TripHistory summary : summaries) {
                // Plain int addition: a total above Integer.MAX_VALUE wraps to a negative number.
                totalTrips += summary != null && summary.getTripsNumber() != null ? summary.getTripsNumber() : 0;
            }
        }
        return totalTrips;
    }
}
