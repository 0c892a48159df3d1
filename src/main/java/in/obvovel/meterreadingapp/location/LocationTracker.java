package in.obvovel.meterreadingapp.location;

import android.location.Location;

/**
 * Stateful interface for interacting with the device's location.
 */
public interface LocationTracker {

    /**
     * Begins tracking with no listener; the location is then read through the getters below.
     */
    void start();
    /**
     * Same as start(), but the listener is also told each new location with its old and new ages.
     */
    void start(LocationUpdateListener listener);

    /**
     * Ends tracking begun by either start method.
     */
    void stop();

    /**
     * Returns whether a recent location is available.
     */
    boolean hasLocation();

    /**
     * Returns whether a location, possibly stale, is available.
     */
    boolean hasPossiblyStaleLocation();

    /**
     * Returns the most recent location.
     */
    Location getLocation();

    /**
     * Returns the most recent location, which might be stale.
     */
    Location getPossiblyStaleLocation();

    /**
     * Listener for any location changes.
     */
    public interface LocationUpdateListener {

        /**
         * Called when there is a new location.
         */
        void onUpdate(Location oldLocation, long oldAge, Location newLocation, long newAge);

    }

}
