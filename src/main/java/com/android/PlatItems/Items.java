/*
 * Holds one parsed entry as twelve text fields, each with a plain setter and getter that store and
 * return the value with no checks or conversion.
 */
package com.android.PlatItems;

public class Items {
	
	/**
	 * Every field starts as an empty string, so a getter returns "" when its setter was never
	 * called; lat and lon stay as unparsed text.
	 */
	String title = "", url="", lat="", lon = "", subName = "",waitTime = "",lastUpdate = "",
		   fastPass = "",fpPost = "",desc = "",hyperLink = "", textLink = "";

	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getUrl() {
		return url;
	}
	
	public void setLat(String lat) {
		this.lat = lat;
	}
	
	public String getLat() {
		return lat;
	}
	
	public void setLon(String lon) {
		this.lon = lon;
	}
	
	public String getLon() {
		return lon;
	}
	
	public void setSubName(String subName) {
		this.subName = subName;
	}
	
	public String getSubName() {
		return subName;
	}
	
	public void setWaitTime(String waitTime) {
		this.waitTime = waitTime;
	}
	
	public String getWaitTime(){
		return waitTime;
	}
	
	public void setLastUpdate(String lastUpdate) {
		this.lastUpdate = lastUpdate;
	}
	
	public String getLastUpdate() {
		return lastUpdate;
	}
	
	public void setFastPass(String fastPass){
		this.fastPass = fastPass;
	}
	
	public String getFastPass() {
		return fastPass;
	}
	
	public void setFpPost(String fpPost) {
		this.fpPost = fpPost;
	}
	
	public String getFpPost() {
		return fpPost;
	}
	
	public void setDesc(String desc) {
		this.desc = desc;
	}
	
	public String getDesc() {
		return desc;
	}
	
	public void setHyperLink(String hyperLink) {
		this.hyperLink = hyperLink;
	}
	
	public String getHyperLink() {
		return hyperLink;
	}
	
	public void setTextLink(String textLink) {
		this.textLink = textLink;
	}
	
	public String getTextLink() {
		return textLink;
	}
	
	/**
	 * Returns only the title, so an entry whose title was never set prints as an empty string.
	 */
	@Override
	public String toString() {
		return title;
	}
}
