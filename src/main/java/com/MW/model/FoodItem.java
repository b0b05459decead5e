package com.MW.model;

/**
 * One menu item of a restaurant. The price is text, not parsed here.
 */
public class FoodItem {

	private String item_name;
	private String item_description;
	private String item_price;

	public String getItem_name() {
		return item_name;
	}

	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}

	public void setItem_description(String item_description) {
		this.item_description = item_description;
	}

	public String getItem_price() {
		return item_price;
	}

	public void setItem_price(String item_price) {
		this.item_price = item_price;
	}
}
