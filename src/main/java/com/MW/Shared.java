/*
 * Lazily creates a single process-wide Shared object holding the device id and screen flags. On
 * first access it sets the flags to false, the id to empty and the selection to null; later calls
 * return that same object.
 */
package com.MW;

public class Shared {
	
	private static Shared instance;
	public String deviceUDID;
	public boolean isSongPlaying;
	public boolean isSortedRides;
	public boolean isMax;
	public boolean isFromPostToLounge;
	public boolean isToDo;
	public boolean isDelete;
	WhatNextLi selectedItem;
	
	public static Shared instance(){
		
		if(instance == null)
		{
		instance = new Shared();
		instance.isSongPlaying = false;
		instance.isSortedRides = false;
		instance.isMax = false;
		instance.isFromPostToLounge = false;
		instance.deviceUDID="";
		instance.isToDo=false;
		instance.isDelete=false;
		instance.selectedItem=null;
		}
		
		return instance;
	}
}
