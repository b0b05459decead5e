/*
 * Holds one upcoming event entry as eight strings with one getter and one setter each. Nothing is
 * parsed or checked, and each field reads null until set.
 */
package com.MW.model;

public class Upcoming_Events {
	/**
	 * It is the only field without the upc_ prefix; its accessors follow the field name as it is.
	 */
	private String event_date;
	private String upc_Event_name;
	private String upc_Event_desc;
	private String upc_post_url;
	private String upc_user_id;
	private String upc_user_name;
	private String upc_user_image;
	/**
	 * Kept as text apart from event_date; nothing here compares or sorts the two, so any date
	 * order needs parsing by the caller.
	 */
	private String upc_timestamp;

	public String getUpc_timestamp() {
		return upc_timestamp;
	}

	public void setUpc_timestamp(String upc_timestamp) {
		this.upc_timestamp = upc_timestamp;
	}

	public String getEvent_date() {
		return event_date;
	}

	public void setEvent_date(String event_date) {
		this.event_date = event_date;
	}

	public String getUpc_Event_name() {
		return upc_Event_name;
	}

	public void setUpc_Event_name(String upc_Event_name) {
		this.upc_Event_name = upc_Event_name;
	}

	public String getUpc_post_url() {
		return upc_post_url;
	}

	public void setUpc_post_url(String upc_post_url) {
		this.upc_post_url = upc_post_url;
	}

	public String getUpc_Event_desc() {
		return upc_Event_desc;
	}

	public void setUpc_Event_desc(String upc_Event_desc) {
		this.upc_Event_desc = upc_Event_desc;
	}

	public String getUpc_user_id() {
		return upc_user_id;
	}

	public void setUpc_user_id(String upc_user_id) {
		this.upc_user_id = upc_user_id;
	}

	public String getUpc_user_name() {
		return upc_user_name;
	}

	public void setUpc_user_name(String upc_user_name) {
		this.upc_user_name = upc_user_name;
	}

	public String getUpc_user_image() {
		return upc_user_image;
	}

	public void setUpc_user_image(String upc_user_image) {
		this.upc_user_image = upc_user_image;
	}
}
