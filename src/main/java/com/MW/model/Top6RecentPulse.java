package com.MW.model;

/**
 * One recent pulse line of the news feed. All values are text as read from the feed.
 */
public class Top6RecentPulse {

	private String datetime;
	private String msg;
	private String prefix;
	private String timestamp;

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
}
