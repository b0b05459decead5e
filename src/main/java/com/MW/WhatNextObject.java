/*
 * Mutable record of one listing, plus song and restaurant-id fields, that can be duplicated into a
 * fresh instance. Each setter except setResturant_id trims its argument. Passing null to those
 * setters throws NullPointerException, and values stored through them carry no leading or trailing
 * whitespace. copy2 builds a new object holding the same listing strings. toString, hashCode and
 * compareTo return fixed results whatever the fields hold.
 */
package com.MW;

public class WhatNextObject implements Comparable<WhatNextObject> {
	private String ObjTitle;
	private String ObjName;
	private String ObjId;
	private String ObjLocation;
	private String LastUpdate;
	private String ObjDistance;
	private String WaitTime;
	private String ParkName;
	private String Longitude;
	private String Latitude;
	private String EventDescription;
	private String EventInstDate;
	private String ObjUrl;
	private String isFastPass;
	private String subCatID;
	private String resturant_id;
	
		/**
		 * The song fields are set and read on their own; copy2 does not carry them over.
		 */
		private String songUrl;
		private String songName;
		private String songRankToShow;
		
		
		
		
		public String getsongUrl() {
			return songUrl;
		}

		public void setsongUrl(String songUrl) {
			this.songUrl = songUrl.trim();
		}
		
		public String getsongName() {
			return songName;
		}

		public void setsongName(String songName) {
			this.songName = songName.trim();
		}
		
		public String getsongRankToShow() {
			return songRankToShow;
		}

		public void setsongRankToShow(String songRankToShow) {
			this.songRankToShow = songRankToShow.trim();
		}
		
		
	
	public String getIsFastPass(){
		
		return isFastPass;
	}
	
	public void setIsFastPass(String isFastPass){
		
		this.isFastPass=isFastPass.trim();
	}
	
	public String getSubCatID(){
		
		return subCatID;
	}
	
	public void setSubCatID(String subCatID){
		
		this.subCatID=subCatID.trim();
	}
	
	public String getObjectTitle(){
		
		return ObjTitle;
	}

	public void setObjTitle(String objTitle){
		
		this.ObjTitle=objTitle.trim();
	}
	
	public String getObjectId(){
		
		return ObjId;
	}
	
	public void setObjId(String objId){
		
		this.ObjId=objId.trim();
	}
	
	public String getObjectName(){
		
		return ObjName;
	}
	
	public void setObjName(String objName){
		
		this.ObjName=objName.trim();
	}
	
	public String getObjLocation(){
		
		return ObjLocation;
	}
	
	public void setObjLocation(String objLocation){
		
		this.ObjLocation=objLocation.trim();
	}
	
	public String getLastUpdate(){
		
		return LastUpdate;
	}
	
	public void setLastUpdate(String lastUpdate){
		
		this.LastUpdate=lastUpdate.trim();
	}
	
	public String getDistance(){
		
		return ObjDistance;
	}
	
	public void setObjDistance(String objDistance){
		
		this.ObjDistance=objDistance.trim();
	}
	
	public String getWaitTime(){
		return WaitTime;
	}
	
	public void setWaitTime(String waitTime){
		this.WaitTime=waitTime.trim();
	}
	
	public String getParkName(){
		return ParkName;
	}
	
	public void setParkName(String parkName){
		this.ParkName=parkName.trim();
	}
	
	public String getEventDescription(){
		
		return EventDescription;
	}
	
	public void setEventDescription(String eventDescription){
		
		this.EventDescription=eventDescription.trim();
	}
	
	public String getEventInstDate(){
		
		return EventInstDate;
	}
	
	public void setEventInstDate(String eventInstDate){
		
		this.EventInstDate=eventInstDate.trim();
	}
	
	public String getObjectURL(){
		
		return ObjUrl;
	}
	
	public void setObjUrl(String objUrl){
		
		this.ObjUrl=objUrl.trim();
	}
	
	public String getLongitude(){
		
		return Longitude;
	}
	
	public void setLongitude(String longitude){
		
		this.Longitude=longitude.trim();
	}
	
	public String getLatitude(){
		
		return Latitude;
	}
	
	public void setLatitude(String latitude){
		
		this.Latitude=latitude.trim();
	}
	
	
	
	
	/**
	 * Copies the fifteen listing fields by reference, which is enough because String is immutable;
	 * resturant_id and the three song fields are left null in the copy.
	 */
	public WhatNextObject copy2(){
		
		WhatNextObject c=new WhatNextObject();
		c.EventDescription=this.EventDescription;
		c.EventInstDate=this.EventInstDate;
		c.LastUpdate=this.LastUpdate;
		c.Latitude=this.Latitude;
		c.Longitude=this.Longitude;
		c.ObjDistance=this.ObjDistance;
		c.ObjId=this.ObjId;
		c.ObjLocation=this.ObjLocation;
		c.ObjName=this.ObjName;
		c.ObjTitle=this.ObjTitle;
		c.ObjUrl=this.ObjUrl;
		c.ParkName=this.ParkName;
		c.WaitTime=this.WaitTime;
		c.subCatID=this.subCatID;
		c.isFastPass=this.isFastPass;
		return c;
		
		
	}
	
	/**
	 * Prints the four labels with no values after them, so every instance yields the same text.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Title: ").append('\n');
		sb.append("Date: ").append('\n');
		sb.append("Link: ").append('\n');
		sb.append("Description: ");
		return sb.toString();
	}
	/**
	 * Every instance hashes to 1. equals is not overridden, so hash collections still tell
	 * instances apart by identity but put them all in one bucket.
	 */
	@Override
	public int hashCode() {
		return 1;
	}
	/**
	 * Every pair compares equal, so a stable sort such as Collections.sort leaves a list of these
	 * in its input order.
	 */
	@Override
	public int compareTo(WhatNextObject another) {
		
		return 0;
	}

	public String getResturant_id() {
		return resturant_id;
	}

	/**
	 * Unlike the other setters, this one stores its argument untrimmed and accepts null.
	 */
	public void setResturant_id(String resturant_id) {
		this.resturant_id = resturant_id;
	}
	
	
	
}
