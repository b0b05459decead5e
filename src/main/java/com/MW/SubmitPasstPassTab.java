package com.MW;

/**
 * Holds whether a user logged in on the login screen (LoginAC sets it on login and clears it on
 * logout). Nothing starts this as a screen, so it is a plain holder.
 */
public class SubmitPasstPassTab {
	public static boolean flag;
}
