/*
 * Holds one ride's status record, almost all as strings: name, id, location, coordinates, FastPass
 * return text, wait time, when each was submitted, the user's position and a FastPass flag. The
 * public fields can be read directly or through the getters. lastUpdated is private and is reached
 * only through getLastUpdated and setLastUpdated. WaitTimeUpdatedAdapter reads the name, FastPass,
 * submit times, wait time and position to fill one list row. The int fields temperature and sky
 * sit beside the ride data, and sky takes one of the constants declared first.
 */
package com.MW;

/**
 * <p>Data class containing information about Rides, and the Wait Times, and Fast Passes.
 */
public class WaitTimeLi {
	/**
	 * Values for sky; NA (-1) marks that none of the three applies.
	 */
	public static final int SUNNY = 0;
	public static final int OVERCAST = 1;
	public static final int RAIN = 2;
	public static final int NA = -1;

	public String RideName = null;
	public String RideId = null;
	public String RideLocation = null;
	public String FastPass = null;
	public String FastPassSubmit_t = null;
	public String WaitTime = null;
	public String WaitTimeSubmit_t = null;
	public String UserPosition = null;
	public String IsFastPass = null;
	public String Longitude = null;
	public String Latitude = null;

	private String lastUpdated = null;

	public int temperature = 0;
	/**
	 * Starts at NA, and neither constructor assigns it, so it stays NA until code writes the field
	 * directly.
	 */
	public int sky = NA;

	/**
	 * Leaves every string field, lastUpdated included, null.
	 */
	public WaitTimeLi() {
	}

	/**
	 * The argument order differs from the field order: the flag IsFP comes seventh and rideId
	 * eighth, so callers must pass by position with care. temperature and sky keep their defaults
	 * of 0 and NA.
	 */
	public WaitTimeLi(String RideName, String FastPass, String FastPassSubmit_t,
					  String WaitTime, String WaitTimeSubmit_t, String UserPosition,
					  String IsFP, String rideId, String location, String longitude,
					  String latitude, String lastUpdated) {
		this.RideName = RideName;
		this.FastPass = FastPass;
		this.FastPassSubmit_t = FastPassSubmit_t;
		this.WaitTime = WaitTime;
		this.WaitTimeSubmit_t = WaitTimeSubmit_t;
		this.UserPosition = UserPosition;
		IsFastPass = IsFP;
		this.RideId = rideId;
		RideLocation = location;
		Longitude = longitude;
		Latitude = latitude;

		this.lastUpdated = lastUpdated;
	}

	public String getRideId() {
		return RideId;
	}

	public String setRideId() {
		return RideId;
	}

	public String getRideName() {
		return RideName;
	}

	public String getFastPass() {
		return FastPass;
	}

	public String getRideLocation() {
		return RideLocation;
	}

	public String getIsFastPass() {
		return IsFastPass;
	}

	public String setIsFastPass() {
		return IsFastPass;
	}

	public String getFastPassSubmit_t() {
		return FastPassSubmit_t;
	}

	public String getWaitTime() {
		return WaitTime;
	}

	public String getWaitTimeSubmit_t() {
		return WaitTimeSubmit_t;
	}

	public String getUserPosition() {
		return UserPosition;
	}

	public String getLongitude() {
		return Longitude;
	}

	public String getLatitude() {
		return Latitude;
	}

	public String getLastUpdated() {
		return lastUpdated;
	}

	public void setLastUpdated(String lastUpdated) {
		this.lastUpdated = lastUpdated;
	}
}
