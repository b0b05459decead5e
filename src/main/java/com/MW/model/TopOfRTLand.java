/*
 * Plain mutable holder for one post of a land, filled only through setters. Each value is stored
 * as given with no conversion, and every field stays null until its setter runs.
 */
package com.MW.model;

/**
 * One top real-time post of a land. All values are text as read from the feed.
 */
public class TopOfRTLand {

	private String chat_img;
	private String createdon;
	/**
	 * id and user_id are text, so comparing them compares strings: "10" sorts before "9".
	 */
	private String id;
	private String news_description_mob;
	/**
	 * The land is free text; no fixed set of lands is enforced here.
	 */
	private String newsLand;
	private String post_url;
	/**
	 * createdon and timestamp are kept unparsed; ordering by time needs the caller to parse them.
	 */
	private String timestamp;
	private String user_id;
	private String user_image;
	private String user_name;

	public void setChat_img(String chat_img) {
		this.chat_img = chat_img;
	}

	public void setCreatedon(String createdon) {
		this.createdon = createdon;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNews_description_mob(String news_description_mob) {
		this.news_description_mob = news_description_mob;
	}

	public void setNewsLand(String newsLand) {
		this.newsLand = newsLand;
	}

	public void setPost_url(String post_url) {
		this.post_url = post_url;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setUser_image(String user_image) {
		this.user_image = user_image;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
}
