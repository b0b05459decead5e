/*
 * Holds a single static string constant named as a Base64 public key.
 */
package com.MW.AppProperties;

public class AppProperty {

	public static final String BASE_64_KEY = "YOUR_BASE64_PUBLIC_KEY";

}
