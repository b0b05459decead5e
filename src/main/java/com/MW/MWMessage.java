/*
 * Holds text fields for several kinds of records in one class: ride entries with wait time,
 * location, rank and fastpass data, food categories, rooms with a ban flag, and titled items. Each
 * kind uses its own subset of fields. Every setter trims the value before storing it, so a null
 * argument throws NullPointerException, and any field never set reads back as null.
 */
package com.MW;

import java.text.SimpleDateFormat;

public class MWMessage implements Comparable<MWMessage> {
	/**
	 * Pattern for day-name, day, month, year, time and zone-offset timestamps. It is static, so
	 * every instance shares one formatter.
	 */
	static SimpleDateFormat FORMATTER = 
		new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z");
	
	private String rideID;
	private String rideName;
	private String rideLocation;
	/**
	 * Numeric-looking values such as waitTime, lat, longi, position and rank are kept as the given
	 * text; nothing in this class parses them.
	 */
	private String waitTime;
	private String lastUpdate;
	private String lat;
	private String longi;
	private String position;
	private String rank;
	private String fastpass;
	private String is_fastpass;
	private String fp_postedon;
	
	private String FoodCategoryID;
	private String FoodCategoryName;
	
	private String RoomId;
	private String RoomName;
	/**
	 * The ban flag is stored as text, not as a boolean, so callers compare strings.
	 */
	private String isUserBan;
	
	private String item_id;
	private String title;
	
	public String getFoodCategoryID() {
		return FoodCategoryID;
	}
	public void setFoodCategoryID(String arg) {
		// For example, " Snacks " is stored as "Snacks". The same trim rule holds for every setter
		// below.
		FoodCategoryID = arg.trim();
	}
	
	public String getFoodCategoryName() {
		return FoodCategoryName;
	}
	public void setFoodCategoryName(String arg) {
		FoodCategoryName = arg.trim();
	}
	
	public String getRoomId() {
		return RoomId;
	}
	public void setRoomId(String rid) {
		RoomId = rid.trim();
	}
	
	public String getRoomName() {
		return RoomName;
	}
	public void setRoomName(String roomname) {
		RoomName = roomname.trim();
	}
	
	public String getIsUserBan() {
		return isUserBan;
	}
	public void setIsUserBan(String isBan) {
		isUserBan = isBan.trim();
	}

	
	public String getItemId() {
		return item_id;
	}
	public void setItemId(String itemid) {
		item_id = itemid.trim();
	}
	
	public String getTitle() {
	    return title;
	  }
	  public void setTitle(String msgtitle) {
	    this.title = msgtitle.trim();
	  }
	  

	  public String getrideID() {
		    return rideID;
		  }
		  public void setrideID(String rideID) {
		    this.rideID = rideID.trim();
		  }
		  
	  public String getrideName() {
		    return rideName;
		  }
		  public void setrideName(String rideName) {
		    this.rideName = rideName.trim();
		  }
		  
	  public String getrideLocation() {
		    return rideLocation;
		  }
		  public void setrideLocation(String rideLocation) {
		    this.rideLocation = rideLocation.trim();
		  }
		  
	  public String getwaitTime() {
		    return waitTime;
		  }
		  public void setwaitTime(String waitTime) {
		    this.waitTime = waitTime.trim();
		  }

	  public String getlastUpdate() {
		    return lastUpdate;
		  }
		  public void setlastUpdate(String lastUpdate) {
		    this.lastUpdate = lastUpdate.trim();
		  }
		  
	  public String getlat() {
		    return lat;
		  }
		  public void setlat(String lat) {
		    this.lat = lat.trim();
		  }
		  
	  public String getlongi() {
		    return longi;
		  }
		  public void setlongi(String longi) {
		    this.longi = longi.trim();
		  }
		  
	  public String getposition() {
		    return position;
		  }
		  public void setposition(String position) {
		    this.position = position.trim();
		  }
		  
	  public String getrank() {
		    return rank;
		  }
		  public void setrank(String rank) {
		    this.rank = rank.trim();
		  }
	  
	  public String getfastpass() {
		    return fastpass;
		  }
		  public void setfastpass(String fastpass) {
		    this.fastpass = fastpass.trim();
		  }
		  
	  public void setis_fastpass(String is_fastpass) {
		    this.is_fastpass = is_fastpass.trim();
		  }
	  public String getis_fastpass() {
		    return is_fastpass;
		  }
		  
	  public void setfp_postedon(String fp_postedon) {
		    this.fp_postedon = fp_postedon.trim();
		  }
	  public String getfp_postedon() {
		    return fp_postedon;
		  }
	  
	  
	  /**
	   * Returns a new instance carrying the twelve ride, position, rank and fastpass fields.
	   * Sharing the String references is enough because Strings are immutable, so a setter call on
	   * either object never changes the other.
	   */
	  public MWMessage copy() {
		    MWMessage msg = new MWMessage();
		    msg.rideID = this.rideID;
		    msg.rideName = this.rideName;
		    msg.rideLocation = this.rideLocation;
		    msg.waitTime = this.waitTime;
		    msg.lastUpdate = this.lastUpdate;
		    msg.lat = this.lat;
		    msg.longi = this.longi;
		    msg.position = this.position;
		    msg.rank = this.rank;
		    msg.fastpass = this.fastpass;
		    msg.is_fastpass = this.is_fastpass;
		    msg.fp_postedon = this.fp_postedon;
		    return msg;
	  }

	  
	public String toString() {
		  	StringBuilder sb = new StringBuilder();
		  	sb.append("Title: ");
		  	sb.append('\n');
		  	sb.append("Date: ");
		  	sb.append('\n');
		  	sb.append("Link: ");
		  	sb.append('\n');
		  	sb.append("Description: ");
		  	return sb.toString();
		  }

	  @Override
	  public int hashCode() {
		  	return 1;
	  }

	@Override
	public int compareTo(MWMessage another) {
		return 0;
	}
}
