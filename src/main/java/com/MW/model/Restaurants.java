package com.MW.model;

/**
 * One restaurant entry of the news feed. All values are text as read from the feed.
 */
public class Restaurants {

	private String id;
	private String res_name;
	private String resturant_page_url;
	private String timestamp;
	private String url;

	public void setID(String id) {
		this.id = id;
	}

	public void setRes_name(String res_name) {
		this.res_name = res_name;
	}

	public void setResturant_page_url(String resturant_page_url) {
		this.resturant_page_url = resturant_page_url;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
