package com.MW.db;

/**
 * Entity stored through TodoDao.
 */
public class Todo {

    private Long id;
    private String Title;
    private String Name;
    private String objId;
    private String Location;
    private String LastUpdate;
    private String Distance;
    private String WhatTime;
    private String ParkName;
    /**
     * Longitude and Latitude are text, not numbers, so map or distance code must parse them and
     * cope with null or malformed values.
     */
    private String Longitude;
    private String Latitude;
    private String Description;
    private String EventInsDate;
    private String URL;
    private String subCatId;
    /**
     * isFastPass is a String, not a boolean, so callers compare its values as text; nothing here
     * ties it to fastPass or fp_postedon.
     */
    private String isFastPass;
    private String fastPass;
    private String fp_postedon;

    /**
     * Leaves every field null; callers fill it in through the setters.
     */
    public Todo() {
    }

    /**
     * Sets only the key and leaves all seventeen String fields null.
     */
    public Todo(Long id) {
        this.id = id;
    }

    /**
     * Arguments are positional in declaration order, and seventeen of the eighteen share type
     * String, so swapping two, such as Longitude and Latitude, still compiles; call sites must
     * match this order exactly, including whenever a field is added.
     */
    public Todo(Long id, String Title, String Name, String objId, String Location, String LastUpdate, String Distance, String WhatTime, String ParkName, String Longitude, String Latitude, String Description, String EventInsDate, String URL, String subCatId, String isFastPass, String fastPass, String fp_postedon) {
        this.id = id;
        this.Title = Title;
        this.Name = Name;
        this.objId = objId;
        this.Location = Location;
        this.LastUpdate = LastUpdate;
        this.Distance = Distance;
        this.WhatTime = WhatTime;
        this.ParkName = ParkName;
        this.Longitude = Longitude;
        this.Latitude = Latitude;
        this.Description = Description;
        this.EventInsDate = EventInsDate;
        this.URL = URL;
        this.subCatId = subCatId;
        this.isFastPass = isFastPass;
        this.fastPass = fastPass;
        this.fp_postedon = fp_postedon;
    }

    /**
     * Returns null until a key is supplied through a constructor or setId.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String Location) {
        this.Location = Location;
    }

    public String getLastUpdate() {
        return LastUpdate;
    }

    public void setLastUpdate(String LastUpdate) {
        this.LastUpdate = LastUpdate;
    }

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String Distance) {
        this.Distance = Distance;
    }

    public String getWhatTime() {
        return WhatTime;
    }

    public void setWhatTime(String WhatTime) {
        this.WhatTime = WhatTime;
    }

    public String getParkName() {
        return ParkName;
    }

    public void setParkName(String ParkName) {
        this.ParkName = ParkName;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String Longitude) {
        this.Longitude = Longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String Latitude) {
        this.Latitude = Latitude;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getEventInsDate() {
        return EventInsDate;
    }

    public void setEventInsDate(String EventInsDate) {
        this.EventInsDate = EventInsDate;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getSubCatId() {
        return subCatId;
    }

    public void setSubCatId(String subCatId) {
        this.subCatId = subCatId;
    }

    public String getIsFastPass() {
        return isFastPass;
    }

    public void setIsFastPass(String isFastPass) {
        this.isFastPass = isFastPass;
    }

    public String getFastPass() {
        return fastPass;
    }

    public void setFastPass(String fastPass) {
        this.fastPass = fastPass;
    }

    /**
     * Accessor names follow the field spelling, so the underscore of fp_postedon carries into
     * getFp_postedon and setFp_postedon.
     */
    public String getFp_postedon() {
        return fp_postedon;
    }

    public void setFp_postedon(String fp_postedon) {
        this.fp_postedon = fp_postedon;
    }

}
