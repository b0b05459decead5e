/*
 * Holds one ride record as twelve strings, each with its own getter and setter. No value is
 * parsed, computed or checked, so wait times, coordinates and time stamps stay as text and read
 * null until set.
 */
package com.MW.model;

public class Ride {
	private String rideID;
	private String title;
	private String rideLocation;
	private String waittime;
	private String lastupdate;
	private String parkName;
	private String lat;
	/**
	 * Paired with lat as the second coordinate; its accessors keep the same name, getLong1 and
	 * setLong1.
	 */
	private String long1;
	private String fastpass;
	/**
	 * This is_fastpass is a string, unlike the primitive boolean of the same name in
	 * MagicSearchDataItem, so it can be null and needs a text check rather than a boolean test.
	 */
	private String is_fastpass;
	/**
	 * This and fp_postedon are separate text time stamps with no ordering or comparison between
	 * them, so a caller that sorts rides must parse them.
	 */
	private String timestamp;
	private String fp_postedon;

	/********************************************* getter and setter *****************************************/

	public String getRideID() {
		return rideID;
	}

	public void setRideID(String rideID) {
		this.rideID = rideID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getRideLocation() {
		return rideLocation;
	}

	public void setRideLocation(String rideLocation) {
		this.rideLocation = rideLocation;
	}

	public String getWaittime() {
		return waittime;
	}

	public void setWaittime(String waittime) {
		this.waittime = waittime;
	}

	public String getLastupdate() {
		return lastupdate;
	}

	public void setLastupdate(String lastupdate) {
		this.lastupdate = lastupdate;
	}

	public String getParkName() {
		return parkName;
	}

	public void setParkName(String parkName) {
		this.parkName = parkName;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLong1() {
		return long1;
	}

	public void setLong1(String long1) {
		this.long1 = long1;
	}

	public String getFastpass() {
		return fastpass;
	}

	public void setFastpass(String fastpass) {
		this.fastpass = fastpass;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getFp_postedon() {
		return fp_postedon;
	}

	public void setFp_postedon(String fp_postedon) {
		this.fp_postedon = fp_postedon;
	}

	public String getIs_fastpass() {
		return is_fastpass;
	}

	public void setIs_fastpass(String is_fastpass) {
		this.is_fastpass = is_fastpass;
	}
}
