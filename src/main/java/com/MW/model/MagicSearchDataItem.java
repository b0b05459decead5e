/*
 * Holds one search result item as a flat set of fields for many kinds of entry, with one getter
 * and one setter per field. Nothing links the fields: no setter changes any other field and
 * nothing is parsed or checked. Which fields are filled for a given item is up to the caller.
 * Every field is a string except is_fastpass, so all but that one read null until set.
 */
package com.MW.model;

public class MagicSearchDataItem {

	/**
	 * The query text is kept apart from the display fields; nothing here builds it from them, so
	 * it must be set on its own.
	 */
	private String searchString;
	private String name;
	private String titel;
	private String rideLocation;
	private String menu_description;
	private String res_name;
	private String res_description;
	private String res_location_id;
	private String waittime;
	private String lastupdate;
	private String parkName;
	/**
	 * Coordinates are stored as strings, so they must be parsed before any distance or map use.
	 */
	private String location_lat;
	private String location_long;
	/**
	 * This text field and the boolean is_fastpass are separate and never kept in step; setting one
	 * leaves the other as it was.
	 */
	private String fastpass;
	private String last_updated_wt_user_id;
	/**
	 * These two flags are strings, not booleans, so what counts as true is whatever text the
	 * caller stores.
	 */
	private String is_show_username_fp;
	private String is_show_username_wt;
	private String url;
	private String rest_id;
	private String price;
	private String ride_id;
	private String subcatid;
	private String subcat_name;
	/**
	 * type and type_org are set independently; changing type does not update type_org.
	 */
	private String type;
	private String type_org;
	private String show_time;
	/**
	 * A primitive boolean defaults to false, so an item whose flag was never set reads false
	 * rather than null.
	 */
	private boolean is_fastpass;
	/**
	 * The capitalised name means the setter parameter iD does not shadow it, so the setter assigns
	 * it without a this prefix.
	 */
	private String ID;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMenu_description() {
		return menu_description;
	}

	public void setMenu_description(String menu_description) {
		this.menu_description = menu_description;
	}

	public String getRest_id() {
		return rest_id;
	}

	public void setRest_id(String rest_id) {
		this.rest_id = rest_id;
	}

	public String getRes_name() {
		return res_name;
	}

	public void setRes_name(String res_name) {
		this.res_name = res_name;
	}

	public String getRes_description() {
		return res_description;
	}

	public void setRes_description(String res_description) {
		this.res_description = res_description;
	}

	public String getRes_location_id() {
		return res_location_id;
	}

	public void setRes_location_id(String res_location_id) {
		this.res_location_id = res_location_id;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getType_org() {
		return type_org;
	}

	public void setType_org(String type_org) {
		this.type_org = type_org;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getLocation_lat() {
		return location_lat;
	}

	public void setLocation_lat(String location_lat) {
		this.location_lat = location_lat;
	}

	public String getLocation_long() {
		return location_long;
	}

	public void setLocation_long(String location_long) {
		this.location_long = location_long;
	}

	public String getFastpass() {
		return fastpass;
	}

	public void setFastpass(String fastpass) {
		this.fastpass = fastpass;
	}

	/**
	 * The boolean getter uses the is prefix, which gives the doubled name isIs_fastpass;
	 * bean-style lookup maps it back to the property is_fastpass.
	 */
	public boolean isIs_fastpass() {
		return is_fastpass;
	}

	public void setIs_fastpass(boolean is_fastpass) {
		this.is_fastpass = is_fastpass;
	}

	public String getLast_updated_wt_user_id() {
		return last_updated_wt_user_id;
	}

	public void setLast_updated_wt_user_id(String last_updated_wt_user_id) {
		this.last_updated_wt_user_id = last_updated_wt_user_id;
	}

	public String getIs_show_username_fp() {
		return is_show_username_fp;
	}

	public void setIs_show_username_fp(String is_show_username_fp) {
		this.is_show_username_fp = is_show_username_fp;
	}

	public String getIs_show_username_wt() {
		return is_show_username_wt;
	}

	public void setIs_show_username_wt(String is_show_username_wt) {
		this.is_show_username_wt = is_show_username_wt;
	}

	public String getShow_time() {
		return show_time;
	}

	public void setShow_time(String show_time) {
		this.show_time = show_time;
	}

	public String getSubcatid() {
		return subcatid;
	}

	public void setSubcatid(String subcatid) {
		this.subcatid = subcatid;
	}

	public String getSubcat_name() {
		return subcat_name;
	}

	public void setSubcat_name(String subcat_name) {
		this.subcat_name = subcat_name;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitel() {
		return titel;
	}

	public void setTitel(String titel) {
		this.titel = titel;
	}

	public String getRide_id() {
		return ride_id;
	}

	public void setRide_id(String ride_id) {
		this.ride_id = ride_id;
	}

	public String getSearchString() {
		return searchString;
	}

	public void setSearchString(String searchString) {
		this.searchString = searchString;
	}
}
