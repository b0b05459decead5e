/*
 * Carries one news entry as ten separate string fields behind getters and setters. No field is
 * derived from another and none is validated, so each reads null until set and holds whatever text
 * the caller stored.
 */
package com.MW.model;

public class MW_News {
	
	private String type;
	/**
	 * The field starts with a capital letter, so the lower-case setter parameter does not shadow
	 * it and the setter assigns it without a this prefix.
	 */
	private String SoCal;
	private String SoCal_Select;
	private String dl_park;
	private String dca_park;
	private String deluxe;
	private String refurbishment;
	/**
	 * Both crowd index values are text, so a caller that compares or ranks them must parse them
	 * first.
	 */
	private String dl_crowd_index;
	private String dca_crowd_index;
	/**
	 * Declared last but its accessors come first; the order of members has no effect on behaviour.
	 */
	private String magic_hours;
	
	public String getMagic_hours() {
		return magic_hours;
	}
	public void setMagic_hours(String magic_hours) {
		this.magic_hours = magic_hours;
	}
	public String getDl_park() {
		return dl_park;
	}
	public void setDl_park(String dl_park) {
		this.dl_park = dl_park;
	}
	public String getDca_park() {
		return dca_park;
	}
	public void setDca_park(String dca_park) {
		this.dca_park = dca_park;
	}
	public String getDeluxe() {
		return deluxe;
	}
	public void setDeluxe(String deluxe) {
		this.deluxe = deluxe;
	}
	public String getSoCal() {
		return SoCal;
	}
	public void setSoCal(String soCal) {
		SoCal = soCal;
	}
	public String getSoCal_Select() {
		return SoCal_Select;
	}
	public void setSoCal_Select(String soCal_Select) {
		SoCal_Select = soCal_Select;
	}
	public String getRefurbishment() {
		return refurbishment;
	}
	public void setRefurbishment(String refurbishment) {
		this.refurbishment = refurbishment;
	}
	public String getDl_crowd_index() {
		return dl_crowd_index;
	}
	public void setDl_crowd_index(String dl_crowd_index) {
		this.dl_crowd_index = dl_crowd_index;
	}
	public String getDca_crowd_index() {
		return dca_crowd_index;
	}
	public void setDca_crowd_index(String dca_crowd_index) {
		this.dca_crowd_index = dca_crowd_index;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
