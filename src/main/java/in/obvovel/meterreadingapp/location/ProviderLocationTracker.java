package in.obvovel.meterreadingapp.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Tracks the location from one LocationManager provider, network or GPS.
 */
public class ProviderLocationTracker implements LocationListener, LocationTracker {

	// Updates at most once a minute or every 10 m, as DisplayConsumerActivity asks for.
	private static final long MIN_UPDATE_DISTANCE = 10;
	private static final long MIN_UPDATE_TIME = 1000 * 60;
	// A fix older than this is stale.
	private static final long MAX_AGE = 1000 * 60 * 5;

	public enum ProviderType {
		NETWORK,
		GPS
	}

	private final LocationManager lm;
	private final String provider;
	private Location lastLocation;
	private boolean isRunning;
	private LocationUpdateListener listener;

	public ProviderLocationTracker(Context context, ProviderType type) {
		lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		provider = type == ProviderType.NETWORK ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
	}

	@Override
	public void start() {
		if (isRunning) {
			return;
		}
		lm.requestLocationUpdates(provider, MIN_UPDATE_TIME, MIN_UPDATE_DISTANCE, this);
		isRunning = true;
	}

	@Override
	public void start(LocationUpdateListener update) {
		start();
		listener = update;
	}

	@Override
	public void stop() {
		if (isRunning) {
			lm.removeUpdates(this);
			isRunning = false;
			listener = null;
		}
	}

	@Override
	public boolean hasLocation() {
		return getLocation() != null;
	}

	@Override
	public boolean hasPossiblyStaleLocation() {
		return getPossiblyStaleLocation() != null;
	}

	/**
	 * The latest fix, or null when it is older than five minutes.
	 */
	@Override
	public Location getLocation() {
		Location location = getPossiblyStaleLocation();
		if (location == null || age(location) > MAX_AGE) {
			return null;
		}
		return location;
	}

	/**
	 * The latest fix received, or else the provider's last known location.
	 */
	@Override
	public Location getPossiblyStaleLocation() {
		if (lastLocation != null) {
			return lastLocation;
		}
		return lm.getLastKnownLocation(provider);
	}

	private static long age(Location location) {
		return System.currentTimeMillis() - location.getTime();
	}

	@Override
	public void onLocationChanged(Location newLocation) {
		if (listener != null) {
			listener.onUpdate(lastLocation, lastLocation == null ? 0 : age(lastLocation), newLocation, age(newLocation));
		}
		lastLocation = newLocation;
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
