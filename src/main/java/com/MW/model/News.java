/*
 * Plain mutable holder for one news post, filled by setters one field at a time. Values are stored
 * as given with no conversion, and any field not yet set is null.
 */
package com.MW.model;

/**
 * One news post of the news feed. All values are text as read from the feed.
 */
public class News {

	private String chat_img;
	/**
	 * createdon and timestamp are separate unparsed strings; ordering posts by time needs parsing
	 * by the caller.
	 */
	private String createdon;
	/**
	 * The id is a String, not a number, so comparing ids compares text: "10" sorts before "9".
	 */
	private String id;
	private String news_description_mob;
	private String post_url;
	private String timestamp;
	/**
	 * The type is free text with no fixed set of values enforced here.
	 */
	private String type;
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

	public String getNews_description_mob() {
		return news_description_mob;
	}

	public void setNews_description_mob(String news_description_mob) {
		this.news_description_mob = news_description_mob;
	}

	public String getPost_url() {
		return post_url;
	}

	public void setPost_url(String post_url) {
		this.post_url = post_url;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_image() {
		return user_image;
	}

	public void setUser_image(String user_image) {
		this.user_image = user_image;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
}
