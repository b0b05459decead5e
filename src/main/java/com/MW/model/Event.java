package com.MW.model;

/**
 * One dashboard event of a park. All values are text as read from the news feed.
 */
public class Event {

	private String event_name;
	private String event_desc;
	private String timestamp;
	private String type;

	public String getEvent_name() {
		return event_name;
	}

	public void setEvent_name(String event_name) {
		this.event_name = event_name;
	}

	public String getEvent_desc() {
		return event_desc;
	}

	public void setEvent_desc(String event_desc) {
		this.event_desc = event_desc;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setType(String type) {
		this.type = type;
	}
}
