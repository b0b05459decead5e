/*
 * Plain mutable holder for one user in search results. Each setter stores its argument as given,
 * and fields are null until set.
 */
package com.MW.model;

/**
 * One user found by the gift search. All values are text.
 */
public class SearchUser {

	/**
	 * The user id is text and is not checked for format or presence.
	 */
	private String userId;
	private String userName;
	private String userThumbImage;
	private String userFullImage;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserThumbImage(String userThumbImage) {
		this.userThumbImage = userThumbImage;
	}

	public void setUserFullImage(String userFullImage) {
		this.userFullImage = userFullImage;
	}
}
