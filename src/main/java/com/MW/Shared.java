package com.MW;

public class Shared {
	
	private static Shared object;
	public String deviceUDID;
	public boolean isSongPlaying;
	public boolean isSortedRides;
	public boolean isMax;
	public boolean isFromPostToLounge;
	public boolean isToDo;
	public boolean isDelete;
	WhatNextLi obj;
	
	public static Shared instance(){
		
		if(object == null)
		{
		object = new Shared();
		object.isSongPlaying = false;
		object.isSortedRides = false;
		object.isMax = false;
		object.isFromPostToLounge = false;
		object.deviceUDID="";
		object.isToDo=false;
		object.isDelete=false;
		object.obj=null;
		}
		
		return object;
	}
}
