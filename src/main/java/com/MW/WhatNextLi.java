package com.MW;

public class WhatNextLi {
	public String ObjTitle=null;
	public String ObjName=null;
	public String ObjId=null;
	public String ObjLocation=null;
	public String LastUpdate=null;
	public String ObjDistance=null;
	public String WaitTime=null;
	public String ParkName=null;
	public String Longitude=null;
	public String Latitude=null;
	public String EventDescription=null;
	public String EventInstDate=null;
	public String ObjUrl=null;
	public String IsFastPass=null;
	/**
	 * The adapter reads this field directly, not through getSubCatID, when matching restaurant
	 * categories.
	 */
	public String subCatID=null;
	public String fastpass=null;
	public String fastPassTime=null;
	
	
    /**
     * No constructor assigns this, so it stays 0 until setId is called.
     */
    private long id;

	
	public int temperature=0;
	public static final int NA=-1;
	public static final int SUNNY=0;
	public static final int OVERCAST=1;
	public static final int RAIN=2;
	/**
	 * Starts at NA (-1) until a caller sets one of SUNNY, OVERCAST or RAIN.
	 */
	public int sky=NA; // 1=overcast  2=rainy  0=sun
	
	public WhatNextLi(){
		
	}
	
	/**
	 * Mind the parameter order: waitTime comes before objLocation, and eventDescription before
	 * longitude and latitude. Because every argument is a String, a swapped position still
	 * compiles. fastpass and fastPassTime stay null with this form.
	 */
	public WhatNextLi(String objTitle,String objName,String objId,String waitTime,String objLocation,String lastUpdate,String
			objDistance,String parkName,String eventDescription,String longitude,String latitude,String eventInstDate,String objUrl,String isFp,String subCat){
		this.ObjTitle=objTitle;
		this.ObjName=objName;
		this.ObjId=objId;
		this.WaitTime=waitTime;
		this.ObjLocation=objLocation;
		this.LastUpdate=lastUpdate;
		this.ObjDistance=objDistance;
		this.ParkName=parkName;
		this.Longitude=longitude;
		this.Latitude=latitude;
		this.EventDescription=eventDescription;
		this.EventInstDate=eventInstDate;
		this.ObjUrl=objUrl;
		this.IsFastPass=isFp;
		this.subCatID=subCat;
		
	}
	
	
	/**
	 * Same assignments as the fifteen-argument form, plus the two fast-pass fields.
	 */
	public WhatNextLi(String objTitle,String objName,String objId,String waitTime,String objLocation,String lastUpdate,String
			objDistance,String parkName,String eventDescription,String longitude,String latitude,String eventInstDate,String objUrl,String isFp,String subCat
			,String fastpass,String fastPassTime){
		this.ObjTitle=objTitle;
		this.ObjName=objName;
		this.ObjId=objId;
		this.WaitTime=waitTime;
		this.ObjLocation=objLocation;
		this.LastUpdate=lastUpdate;
		this.ObjDistance=objDistance;
		this.ParkName=parkName;
		this.Longitude=longitude;
		this.Latitude=latitude;
		this.EventDescription=eventDescription;
		this.EventInstDate=eventInstDate;
		this.ObjUrl=objUrl;
		this.IsFastPass=isFp;
		this.subCatID=subCat;
		this.fastpass=fastpass;
		this.fastPassTime=fastPassTime;
		
		
		
	}
	
	public String getSubCatID(){
		
		return subCatID;
	}
	
	public String getIsFastPass(){
		
		return IsFastPass;
	}
	
	public String getObjectTitle(){
		
		return ObjTitle;
	}
	
	public String getObjectId(){
		
		return ObjId;
	}
	
	public String getObjectName(){
		
		return ObjName;
	}
	
	public String getObjLocation(){
		
		return ObjLocation;
	}
	
	public String getLastUpdate(){
		
		return LastUpdate;
	}
	
	/**
	 * Returns ObjDistance; the getter name drops the Obj prefix.
	 */
	public String getDistance(){
		
		return ObjDistance;
	}
	
	public String getWaitTime(){
		
		return WaitTime;
	}
	
	public String getParkName(){
		
		return ParkName;
	}
	
	public String getEventDescription(){
		
		return EventDescription;
	}
	
	public String getEventInstDate(){
		
		return EventInstDate;
	}
	
	public String getObjectURL(){
		
		return ObjUrl;
	}
	
	public String getLongitude(){
		
		return Longitude;
	}
	
	public String getLatitude(){
		
		return Latitude;
	}


	public long getId() {
		return id;
	}


	public void setId(long id) {
		this.id = id;
	}


	public String getFastpass() {
		return fastpass;
	}


	public void setFastpass(String fastpass) {
		this.fastpass = fastpass;
	}


	public String getFastPassTime() {
		return fastPassTime;
	}


	public void setFastPassTime(String fastPassTime) {
		this.fastPassTime = fastPassTime;
	}
	
	
	
}
