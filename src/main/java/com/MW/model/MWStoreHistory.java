/*
 * Holds one store history row as five plain strings, each with its own getter and setter, with no
 * parsing, checks or defaults, so every field reads null until its setter runs.
 */
package com.MW.model;

public class MWStoreHistory {
	
	private String productName;
	private String currentBalance;
	/**
	 * Kept as text exactly as given; nothing here computes currentBalance from it and credits, or
	 * checks them against each other.
	 */
	private String dabits;
	private String credits;
	private String dateTimes;
	
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getCurrentBalance() {
		return currentBalance;
	}
	public void setCurrentBalance(String currentBalance) {
		this.currentBalance = currentBalance;
	}
	public String getDabits() {
		return dabits;
	}
	public void setDabits(String dabits) {
		this.dabits = dabits;
	}
	public String getCredits() {
		return credits;
	}
	public void setCredits(String credits) {
		this.credits = credits;
	}
	public String getDateTimes() {
		return dateTimes;
	}
	public void setDateTimes(String dateTimes) {
		this.dateTimes = dateTimes;
	}
}
