/*
 * Plain mutable holder for one restaurant and its menu. Text fields are stored as given.
 * setFoodItem copies the list it receives, and getFoodItem returns the stored list.
 */
package com.MW.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One restaurant with its menu. All values are text; the menu is kept in an ArrayList, which
 * callers cast to.
 */
public class RestaurantDetail {

	private String name;
	private String description;
	/**
	 * Ratings and the opening and closing times are text, so comparing or averaging them needs
	 * parsing by the caller.
	 */
	private String ratings;
	private String location_lat;
	private String location_long;
	private String openingTime;
	private String closingTime;
	/**
	 * Declared as ArrayList, so the getter's List result is always an ArrayList or null.
	 */
	private ArrayList<FoodItem> foodItem;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getRatings() {
		return ratings;
	}

	public void setRatings(String ratings) {
		this.ratings = ratings;
	}

	public void setLocation_lat(String location_lat) {
		this.location_lat = location_lat;
	}

	public void setLocation_long(String location_long) {
		this.location_long = location_long;
	}

	public String getOpeningTime() {
		return openingTime;
	}

	public void setOpeningTime(String openingTime) {
		this.openingTime = openingTime;
	}

	public String getClosingTime() {
		return closingTime;
	}

	public void setClosingTime(String closingTime) {
		this.closingTime = closingTime;
	}

	/**
	 * Returns the stored list itself, so an item added through the result shows up here too.
	 */
	public List<FoodItem> getFoodItem() {
		return foodItem;
	}

	public void setFoodItem(List<FoodItem> foodItem) {
		// Copying means later changes to the caller's list do not reach this object: after
		// setFoodItem(list) and list.clear(), the menu still has its items. A null argument stores
		// null rather than an empty list.
		this.foodItem = foodItem == null ? null : new ArrayList<FoodItem>(foodItem);
	}
}
